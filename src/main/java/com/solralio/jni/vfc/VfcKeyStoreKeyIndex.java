/*
 * Identifies one key for VfcApiNative.KeyStoreRemoveKey with an index, an alias byte array and
 * five enum fields. Setters take enums, except setFixedType, which takes an int code. Every enum
 * getter returns the ordinal as an int, so a value stored as EM_SEC_KEY_ALGO_RSA reads back as 3.
 */
package com.solralio.jni.vfc;

public class VfcKeyStoreKeyIndex {

	int keyIndex;
	byte[] alias;
	VfcKeyStoreKeyInfo.EM_SEC_KEY_MGMT_TYPE mKeyMamtType;
	VfcKeyStoreKeyInfo.EM_SEC_KEY_ALGO mKeyAlgo;
	
	VfcKeyStoreKeyInfo.EM_MKSK_TYPE mkskType;
	VfcKeyStoreKeyInfo.EM_DDK_TYPE ddkType;
	VfcKeyStoreKeyInfo.EM_FIXED_TYPE emFixedType;

	/**
	 * Throws NullPointerException until setKeyMamtType has stored a value, and the other ordinal
	 * getters behave the same way for their fields.
	 */
	public int getKeyMamtType() {
		return mKeyMamtType.ordinal();
	}

	public int getKeyAlgo() {
		return mKeyAlgo.ordinal();
	}

	public void setKeyMamtType(VfcKeyStoreKeyInfo.EM_SEC_KEY_MGMT_TYPE mKeyMamtType) {
		this.mKeyMamtType = mKeyMamtType;
	}

	public void setKeyAlgo(VfcKeyStoreKeyInfo.EM_SEC_KEY_ALGO mKeyAlgo) {
		this.mKeyAlgo = mKeyAlgo;
	}	

	public int getKeyIndex() {
		return keyIndex;
	}
	
	public void setKeyIndex(int keyIndex) {
		this.keyIndex = keyIndex;
	}
	
	public byte[] getAlias() {
		return alias;
	}

    /**
     * A null alias is ignored and the previous value is kept. Otherwise a copy is stored, so later
     * changes to the caller's array do not reach this object.
     */
    public void setAlias(byte[] alias) {
    	if(alias == null){
    		return;
    	}
        this.alias = new byte[alias.length];
        System.arraycopy(alias, 0, this.alias, 0, alias.length);
	}

    public int getMkskType() {
        return mkskType.ordinal();
    }

    public void setMkskType(VfcKeyStoreKeyInfo.EM_MKSK_TYPE mkskType) { this.mkskType = mkskType; }

    public int getDdkType() {
        return ddkType.ordinal();
    }

    public void setDdkType(VfcKeyStoreKeyInfo.EM_DDK_TYPE ddkType) { this.ddkType = ddkType; }
    
    public int getFixedType(){
    	return emFixedType.ordinal();
    }
    
  	/**
  	 * Maps 0 to 4 onto EM_FIXED_KEK through EM_FIXED_WALLET_KEK in declaration order, so 3 gives
  	 * EM_FIXED_MAC. A code of -1 or 5 fails the range check and leaves emFixedType unchanged.
  	 */
  	public void setFixedType(int emFixedtype){
  		VfcKeyStoreKeyInfo.EM_FIXED_TYPE mType[]={VfcKeyStoreKeyInfo.EM_FIXED_TYPE.EM_FIXED_KEK,
		  					 					  VfcKeyStoreKeyInfo.EM_FIXED_TYPE.EM_FIXED_PIN, 
		  							 			  VfcKeyStoreKeyInfo.EM_FIXED_TYPE.EM_FIXED_DATA,
		  							 			  VfcKeyStoreKeyInfo.EM_FIXED_TYPE.EM_FIXED_MAC,
		  										  VfcKeyStoreKeyInfo.EM_FIXED_TYPE.EM_FIXED_WALLET_KEK
		  									     }; 
  		if((emFixedtype  >= 0) && (emFixedtype  <= VfcKeyStoreKeyInfo.EM_FIXED_TYPE.EM_FIXED_WALLET_KEK.ordinal())){
  			this.emFixedType = mType[emFixedtype];
  	    }
  	}
}
