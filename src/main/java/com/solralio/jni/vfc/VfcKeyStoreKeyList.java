/*
 * Collects key store contents for VfcApiNative.KeyStoreGetKeyInfo: byte arrays for expected and
 * supported ECC and RSA keys and for a supported certificate tree, plus a list of
 * VfcKeyStoreKeyInfo entries. Each array setter copies its argument and ignores null, which leaves
 * the earlier value in place. Array getters return the stored array itself. The entry list starts
 * empty and grows through addKeyInfo or through the list that getKeyList returns.
 */
package com.solralio.jni.vfc;

import java.util.ArrayList;
import java.util.List;

public class VfcKeyStoreKeyList {

	byte[] expectedEccKeys;
	byte[] supportedEccKeys;
	byte[] expectedRsaKeys;
	byte[] supportedRsaKeys;
	byte[] supportedCertTree;

	public byte[] getExpectedEccKeys() {
		return expectedEccKeys;
	}

	public void setExpectedEccKeys(byte[] expectedEccKeys) {
    	if(expectedEccKeys == null){
    		return;
    	}
        this.expectedEccKeys = new byte[expectedEccKeys.length];
        System.arraycopy(expectedEccKeys, 0, this.expectedEccKeys, 0, expectedEccKeys.length);
	}

	public byte[] getSupportedRsaKeys() {
		return supportedRsaKeys;
	}

	public void setSupportedRsaKeys(byte[] supportedRsaKeys) {
    	if(supportedRsaKeys == null){
    		return;
    	}
        this.supportedRsaKeys = new byte[supportedRsaKeys.length];
        System.arraycopy(supportedRsaKeys, 0, this.supportedRsaKeys, 0, supportedRsaKeys.length);
	}

	public byte[] getSupportedEccKeys() {
		return supportedEccKeys;
	}

	public void setSupportedEccKeys(byte[] supportedEccKeys) {
    	if(supportedEccKeys == null){
    		return;
    	}
        this.supportedEccKeys = new byte[supportedEccKeys.length];
        System.arraycopy(supportedEccKeys, 0, this.supportedEccKeys, 0, supportedEccKeys.length);
	}


	public byte[] getExpectedRsaKeys() {
		return expectedRsaKeys;
	}

	public void setExpectedRsaKeys(byte[] expectedRsaKeys) {
    	if(expectedRsaKeys == null){
    		return;
    	}
        this.expectedRsaKeys = new byte[expectedRsaKeys.length];
        System.arraycopy(expectedRsaKeys, 0, this.expectedRsaKeys, 0, expectedRsaKeys.length);
	}


	public byte[] getSupportedCertTree() {
		return supportedCertTree;
	}

	public void setSupportedCertTree(byte[] supportedCertTree) {
    	if(supportedCertTree == null){
    		return;
    	}
        this.supportedCertTree = new byte[supportedCertTree.length];
        System.arraycopy(supportedCertTree, 0, this.supportedCertTree, 0, supportedCertTree.length);
	}
	
    /**
     * The list is created with the object, so getKeyList returns null only if code in this package
     * reassigns the field.
     */
    List<VfcKeyStoreKeyInfo> keyList = new ArrayList<VfcKeyStoreKeyInfo>();

	public List<VfcKeyStoreKeyInfo> getKeyList() {
        return keyList;
	}

	/**
	 * Appends without checking for null or duplicates, so an entry added twice appears twice.
	 */
	public void addKeyInfo(VfcKeyStoreKeyInfo keyInfo) {
        keyList.add(keyInfo);
	}


}
