package com.solralio.jni.vfc.Sdk.LcdVirtualBar;

import com.solralio.jni.vfc.Sdk.EM_LED_COMB;
import com.solralio.jni.vfc.VfcApiNative;

public class CtlsLed {
	/**
	 * Each mask is a single bit, so several LEDs can be combined with |. For example, LED_1 |
	 * LED_3 gives 0x05.
	 */
	public int LCD_MASK_LED_1 = (0x01 << 0);
	public int LCD_MASK_LED_2 = (0x01 << 1);
	public int LCD_MASK_LED_3 = (0x01 << 2);
	public int LCD_MASK_LED_4 = (0x01 << 3);
	
	
	EM_LED_COMB comb = EM_LED_COMB.LED_4_COLOR;
	/**
	 * Set when a combination is stored but not yet sent to the native layer.
	 */
	boolean combFlag = false;
	int visibilty = 0;

	public void setLedComb(EM_LED_COMB comb)
	{
		this.comb = comb;
		combFlag = true;
	}

	public int LedBackgroundHide()
	{
		visibilty = 0;
		combFlag = false;
		// Sending the combination here makes any pending one redundant, so the flag is cleared.
		return VfcApiNative.getInstance().LcdVirualCtlsLedOption(0, comb.ordinal());
	}

	public int LedBackgroundShow()
	{
		visibilty = 1;
		combFlag = false;
		return VfcApiNative.getInstance().LcdVirualCtlsLedOption(1, comb.ordinal());
	}


	//**********************************************************************************/
	// LcdVirualCtlsLedCtrl()
	// parameters:   param1, mask: Led Mask
	//               param2, on_off: switch the masked leds on or off
	//
	// Functiondesc: control 4 leds' on/off status of the virtual led. To use bit & compin LED code as mask.
	//               A pending led combination is applied first.
	//**********************************************************************************
	public int LedCtrl(int mask, boolean on_off)
	{
		// A pending combination is sent with the last visibility. Before any show or hide, that
		// visibility is 0, which is hidden.
		if(combFlag)
		{
			combFlag = false;
			// The result of this call is dropped; only the LED control result is returned.
			VfcApiNative.getInstance().LcdVirualCtlsLedOption(visibilty, comb.ordinal());
		}
		return VfcApiNative.getInstance().LcdVirualCtlsLedCtrl(mask, on_off ? 1 : 0);
	}
}
