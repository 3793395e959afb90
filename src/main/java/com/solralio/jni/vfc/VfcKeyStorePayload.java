/*
 * Carries one payload outcome for VfcApiNative.KeyStoreTR31Payload or inside
 * VfcKeyStorePayloadList: an error code that starts at 0, a VfcKeyStoreKeyInfo, and a result enum
 * that stays null until setResult is called.
 */
package com.solralio.jni.vfc;

public class VfcKeyStorePayload {

	public enum EM_PAYLOAD_RESULT {
		EM_PAYLOAD_SUCCESS, EM_PAYLOAD_FAIL,
	};

	int errCode;
	VfcKeyStoreKeyInfo keyInfo;
	EM_PAYLOAD_RESULT result;
	
	public VfcKeyStorePayload(){
		errCode = 0;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}	
	
	public VfcKeyStoreKeyInfo getKeyInfo() {
		return keyInfo;
	}
	
	public void setKeyInfo(VfcKeyStoreKeyInfo keyInfo) {
		this.keyInfo = keyInfo;
	}

	public EM_PAYLOAD_RESULT getResult() {
		return result;
	}
	
	/**
	 * 0 gives EM_PAYLOAD_SUCCESS and 1 gives EM_PAYLOAD_FAIL. There is no range check, so any
	 * other value throws ArrayIndexOutOfBoundsException.
	 */
	public void setResult(int result) {
		EM_PAYLOAD_RESULT resSet[] = {EM_PAYLOAD_RESULT.EM_PAYLOAD_SUCCESS, EM_PAYLOAD_RESULT.EM_PAYLOAD_FAIL};
		this.result = resSet[result];
	}


}
