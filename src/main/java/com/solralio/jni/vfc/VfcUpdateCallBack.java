package com.solralio.jni.vfc;

/**
 * With one abstract method, this interface can be implemented by a lambda.
 */
public interface VfcUpdateCallBack {
	/**
	 * @param processValue
	 *            The progress
	 * @param newVersion
	 *            new version info
	 */
	public void OnCallBack(float processValue, VfcUpdateInfo newVersion);
}
