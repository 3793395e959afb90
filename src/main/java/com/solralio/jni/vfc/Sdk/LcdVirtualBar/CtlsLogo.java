/*
 * Holds the logo's position, alpha and scale, and sends them to native code only when show() runs;
 * hide() sends fixed zeros with scale 1.
 */
package com.solralio.jni.vfc.Sdk.LcdVirtualBar;

import com.solralio.jni.vfc.VfcApiNative;

public class CtlsLogo {
	private byte status = 0;
		
	private int coordinate_x = 0;
	private int coordinate_y = 0;
	private int alpha = 0;
	private float scale = 1;
	
	public void setScale(float scale)
	{
		this.scale = scale;
	}

	public void setAlpha(int alpha)
	{
		// Values of 255 or more are capped at 255, so 300 gives 255; lower values, including
		// negatives, pass through.
		this.alpha = 255;
		if(alpha < 255)
			this.alpha = alpha;
	}

	public void setCoordinate(int x, int y)
	{
		coordinate_x = x;
		coordinate_y = y;
	}

	public int hide()
	{
		return VfcApiNative.getInstance().LcdVirualCtlsLogo(0, 0, 0, 0, 1.0f);
	}

	public int show()
	{
		return VfcApiNative.getInstance().LcdVirualCtlsLogo(1, coordinate_x, coordinate_y, alpha, scale);

	}

}
