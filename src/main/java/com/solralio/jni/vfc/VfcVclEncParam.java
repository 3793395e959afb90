/*
 * Bundles an algorithm choice, a key label, content and tweak bytes; the enum getters return
 * ordinals as ints, so reordering or inserting constants changes the numbers produced.
 */
package com.solralio.jni.vfc;

public class VfcVclEncParam {
	public enum EM_SEC_VCL_ALGORITHM{
		EM_SEC_VCL_VAES3,
		EM_SEC_VCL_VAES4,
		EM_SEC_VCL_AES,
	}
	public enum EM_SEC_VCL_KEY_LABEL{
		EM_SEC_VCL_DK_KEY_LABEL_PaymentDek,

		EM_SEC_VCL_DK_KEY_LABEL_KEK,

		EM_SEC_VCL_DK_KEY_LABEL_MacKey,

		EM_SEC_VCL_DK_KEY_LABEL_MDEK,

		EM_SEC_VCL_DK_KEY_LABEL_MMAC,
	}
	EM_SEC_VCL_ALGORITHM algorithm;
	EM_SEC_VCL_KEY_LABEL keyLabel;
	byte[] content;
	byte[] tweak;

	public int getAlgorithm() {
		// Throws NullPointerException if setAlgorithm was never called; EM_SEC_VCL_AES gives 2.
		return algorithm.ordinal();
	}

	public void setAlgorithm(EM_SEC_VCL_ALGORITHM algorithm) {
		this.algorithm = algorithm;
	}

	public int getKeyLabel() {
		return keyLabel.ordinal();
	}

	public void setKeyLabel(EM_SEC_VCL_KEY_LABEL keyLabel) {
		this.keyLabel = keyLabel;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		// Keeps the caller's array itself, not a copy, so later changes by the caller show
		// through.
		this.content = content;
	}

	public byte[] getTweak() {
		return tweak;
	}

	public void setTweak(byte[] tweak) {
		this.tweak = tweak;
	}
}
