package com.solralio.jni.vfc.Sdk.Security;

import com.solralio.jni.vfc.VfcApiNative;
import com.solralio.jni.vfc.VfcOutByteArray;

public class Tamper {
	public Tamper() {}

	/*
	* getTamperCode
	*     reads the tamper error code into retcode
	*/
	public int getTamperCode(VfcOutByteArray retcode)
	{
		// The tamper code arrives in retcode, and the native result code is returned unchanged.
		return VfcApiNative.getInstance().SysGetTamperCode(retcode);
	}
}
