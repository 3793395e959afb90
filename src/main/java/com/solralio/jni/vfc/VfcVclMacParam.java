/*
 * Carries the key label and content of a VCL CMAC request. The label is reported as its enum
 * ordinal, and the content array is kept as passed rather than copied.
 */
package com.solralio.jni.vfc;

public class VfcVclMacParam {
	VfcVclEncParam.EM_SEC_VCL_KEY_LABEL keyLabel;
	byte[] content;

	public int getKeyLabel() {
		return keyLabel.ordinal();
	}

	public void setKeyLabel(VfcVclEncParam.EM_SEC_VCL_KEY_LABEL keyLabel) {
		this.keyLabel = keyLabel;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}
}
