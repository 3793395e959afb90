/*
 * Holds one PIN pad event, which is passed to PhysicalKeyPad.getClickEvent to be filled in: a
 * status chosen from an integer code, a count of input keys and a private copy of clear-text
 * bytes.
 */
package com.solralio.jni.vfc.Sdk.KeyPad;

import com.solralio.jni.vfc.Sdk.EM_PINPAD_STATUS;

public class KeyPadEvent {

	/**
	 * Stays null until setStatus is first called.
	 */
	EM_PINPAD_STATUS status;
	
	public EM_PINPAD_STATUS getStatus()
	{
		return status;
	}
	
 	public void setStatus(int stat)
 	{
 		// The position in this array, not the enum's ordinal, decides the mapping; for example,
 		// stat 2 gives PINPAD_STATUS_CANCEL.
 		final EM_PINPAD_STATUS[] typeList = {
 			EM_PINPAD_STATUS.PINPAD_STATUS_NO_EVENT,
 			EM_PINPAD_STATUS.PINPAD_STATUS_DIGIT,
 			EM_PINPAD_STATUS.PINPAD_STATUS_CANCEL,
 			EM_PINPAD_STATUS.PINPAD_STATUS_CONFIRM,
 			EM_PINPAD_STATUS.PINPAD_STATUS_CLEAR,
 			EM_PINPAD_STATUS.PINPAD_STATUS_BACKSPACE,
 			EM_PINPAD_STATUS.PINPAD_STATUS_TIMEOUT,
 			EM_PINPAD_STATUS.PINPAD_STATUS_NAVIGATOR_DIGIT_SELECTED,
 			EM_PINPAD_STATUS.PINPAD_STATUS_NAVIGATOR_CANCEL_SELECTED,
 			EM_PINPAD_STATUS.PINPAD_STATUS_NAVIGATOR_CLEAR_SELECTED,
 			EM_PINPAD_STATUS.PINPAD_STATUS_NAVIGATOR_CONFIRM_SELECTED,
 			EM_PINPAD_STATUS.PINPAD_STATUS_NAVIGATOR_MULTIPLE_TOUCHES,
 			EM_PINPAD_STATUS.PINPAD_STATUS_NAVIGATOR_BACKSPACE_SELECTED,
 			EM_PINPAD_STATUS.PINPAD_STATUS_BYPASSED,				/*!< returned when user pressed bypass*/
 			EM_PINPAD_STATUS.PINPAD_STATUS_EXCEED_LIMIT,			/*!< the key pressed by the user exceeds the limit*/
 			EM_PINPAD_STATUS.PINPAD_STATUS_CONFIRMED_BUT_LEN_NOT_ALLOWED,  /*!< confirmed by user but current pin len not allowed*/
 			EM_PINPAD_STATUS.PINPAD_STATUS_CANCELED_BY_PHYSICAL_BUTTON,    /*!< PIN entry was cancelled by pressing a physical button*/
 			EM_PINPAD_STATUS.PINPAD_STATUS_ERROR,
 			EM_PINPAD_STATUS.PINPAD_STATUS_ASTERISK,
 			EM_PINPAD_STATUS.PINPAD_STATUS_POUND,
 	 	}; 
 		// The table has 20 entries, so a stat below 0 or above 19 throws
 		// ArrayIndexOutOfBoundsException and leaves the old status in place.
 		status = typeList[stat];
    }
 	
 	public int getInputNum()
 	{
 		return inputNum;
 	}
 	 
 	public void setInputNum(int num)
 	{
 		inputNum = num;
 	}
 	
 	/**
 	 * Returns the stored array itself, so a caller's changes alter it; it is null until
 	 * setClearText gets non-null data.
 	 */
 	public byte[] getClearText()
 	{
 		return clearText;
 	}
 	
 	public void setClearText(byte[] pData)
 	{
 		// A null argument keeps the previous clear text instead of clearing it.
 		if(pData != null)
 		{
 			clearText = new byte[pData.length];
 			System.arraycopy(pData, 0, clearText, 0, pData.length);
 		}
 	}
 	
	
	int inputNum = 0;
	byte[] clearText;
}
