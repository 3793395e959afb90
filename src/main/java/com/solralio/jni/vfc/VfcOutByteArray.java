/*
 * Stores a copy of a byte array, ignoring null so any previous copy stays, and returns the stored
 * array itself.
 */
package com.solralio.jni.vfc;

public class VfcOutByteArray {

	private byte[] mOutByteArray = null;

	public void setOutByteArray(byte[] byteArray) {
		if (byteArray != null) {
		mOutByteArray = new byte[byteArray.length];
		System.arraycopy(byteArray, 0, mOutByteArray, 0, byteArray.length);
		}
	}

	public byte[] getOutByteArray() {
		return mOutByteArray;
	}
}
