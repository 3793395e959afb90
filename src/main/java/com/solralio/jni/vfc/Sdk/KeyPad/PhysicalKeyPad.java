package com.solralio.jni.vfc.Sdk.KeyPad;

import com.solralio.jni.vfc.Sdk.EM_PINPAD_INPUT_TYPE;
import com.solralio.jni.vfc.VfcApiNative;

public class PhysicalKeyPad {
	
	//**********************************************************************************************/
	// PhysicalKeyPadStart
	//	start to check key pressing of customer in specify way
	//	allowedInputLenList: allowed input lengths; timeoutMs: timeout in ms
	//**********************************************************************************************/
	public int open(EM_PINPAD_INPUT_TYPE type, byte[] allowedInputLenList, int timeoutMs)
	{
		// The enum's declaration position is what the native layer receives, so reordering
		// EM_PINPAD_INPUT_TYPE changes the requested input type.
		return VfcApiNative.getInstance().PhysicalKeyPadStart(type.ordinal(), allowedInputLenList, timeoutMs);
	}

	//**********************************************************************************************/
	// PhysicalKeyPadGetEvent
	// 【Function】get current event(key pressing) into the given KeyPadEvent
	//***********************************************************************************************/
	public int getClickEvent(KeyPadEvent event)
	{
		// The native call fills the fields of event; the return value is its result code.
		return VfcApiNative.getInstance().PhysicalKeyPadGetEvent(event);
	}

	public int close()
	{
		return VfcApiNative.getInstance().PhysicalKeyPadClose();
	}
}
