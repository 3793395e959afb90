/*
 * Pairs a certificate type with an AES size for VfcApiNative.KrdGenerateSessionKey. The getters
 * return enum ordinals, so EM_CERT_TYPE_ECC gives 1, and they throw NullPointerException if the
 * object was built with null.
 */
package com.solralio.jni.vfc;

public class VfcKrdSkP7Param {

	public enum EM_CERT_TYPE {
		EM_CERT_TYPE_RSA, EM_CERT_TYPE_ECC,
	};

	public enum EM_AES_TYPE {
		EM_AES128, EM_AES192, EM_AES256,
	};

	EM_CERT_TYPE mCertType;
	EM_AES_TYPE mAesType;

	public VfcKrdSkP7Param(EM_CERT_TYPE certType, EM_AES_TYPE aesType) {
		this.mCertType = certType;
		this.mAesType = aesType;
	}

	public int getCertType() {
		return this.mCertType.ordinal();
	}

	public int getAesType() {
		return this.mAesType.ordinal();
	}
}
