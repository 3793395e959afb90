/*
 * Holds an int and a copied byte array for a caller to read back; setting null leaves the earlier
 * array in place.
 */
package com.solralio.jni.vfc;

public class VfcVclOutparam {

	private byte[] mOutByteArray = null;
    int currentDDKID;

    public int getCurrentDDKID() {
        return currentDDKID;
    }

    public void setCurrentDDKID(int currentDDKID) {
        this.currentDDKID = currentDDKID;
    }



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
