/*
 * Describes one stored key as VfcKeyStoreKeyList collects it and as VfcKeyStorePayload carries it:
 * management type, algorithm, KCV, installed date, a VfcTr31KBH object, subtype enums, key index,
 * KSN and alias. The five enums declared here are shared with VfcKeyStoreKeyIndex. Enum setters
 * take int codes and translate them through a local array written in the same order as the
 * constants, so code n gives the constant with ordinal n, and the getters return the enum itself.
 * Byte array setters copy their input and ignore null.
 */
package com.solralio.jni.vfc;

public class VfcKeyStoreKeyInfo {

	/**
	 * The int codes accepted by setKeyMamtType, and the ordinals that VfcKeyStoreKeyIndex returns,
	 * are positions in this list, so inserting a constant shifts every later code.
	 */
	public enum EM_SEC_KEY_MGMT_TYPE {
		EM_SEC_KEY_MGMT_FIXED,
		EM_SEC_KEY_MGMT_MKSK,
		EM_SEC_KEY_MGMT_DUKPT,
		EM_SEC_KEY_MGMT_DDK,
		EM_SEC_KEY_MGMT_CERT,
		EM_SEC_KEY_MGMT_PRIKEY,
		EM_SEC_KEY_MGMT_ZVT,
		EM_SEC_KEY_MGMT_NONE,
	};

	public enum EM_SEC_KEY_ALGO {
		EM_SEC_KEY_ALGO_AES,
		EM_SEC_KEY_ALGO_DES,
		EM_SEC_KEY_ALGO_ECC,
		EM_SEC_KEY_ALGO_RSA,
		EM_SEC_KEY_ALGO_DSA,
	};

	public enum EM_MKSK_TYPE {
		EM_MKSK_MK,			//MK key
	    EM_MKSK_SK_PIN,		//PIN key 
	    EM_MKSK_SK_DATA,	//Data key
	    EM_MKSK_SK_MAC		//MAC key
	};
	
	public enum EM_DDK_TYPE {
		EM_DDK_KEK,   //remote key kek key
	    EM_DDK_MDK	  //MDK key
	};
	
	/**
	 * Both setFixedType methods and VfcKeyStoreKeyIndex.getFixedType depend on this order, and the
	 * range checks use EM_FIXED_WALLET_KEK as the last position.
	 */
	public enum EM_FIXED_TYPE {
		EM_FIXED_KEK,   //remote pkey kek key
	    EM_FIXED_PIN,	//PIN key
	    EM_FIXED_DATA,	//Data key
	    EM_FIXED_MAC,	//MAC key
	    EM_FIXED_WALLET_KEK, //wallet kek
	};

	/**
	 * Fields start as null or 0. They are package-private, so code in this package can also set
	 * them directly without the setters' range checks or copies.
	 */
	EM_SEC_KEY_MGMT_TYPE mKeyMamtType;
	EM_SEC_KEY_ALGO mKeyAlgo;
	byte[] mKcv;
	byte[] mInstalledDate;// Date
	VfcTr31KBH tr31KBH;

	EM_MKSK_TYPE mkskType;
	EM_DDK_TYPE ddkType;
	EM_FIXED_TYPE emFixedType;
	
	// DUKPT
	int keyIndex;
	byte[] dukptKsn;
	byte[] alias;

	public EM_FIXED_TYPE getFixedType() {
		return emFixedType;
	}

	/**
	 * Accepts 0 up to the ordinal of EM_FIXED_WALLET_KEK, which is 4, so 1 gives EM_FIXED_PIN. A
	 * code of -1 or 5 is ignored, and the field keeps its previous value, which is null if it was
	 * never set.
	 */
	public void setFixedType(int emFixedtype) {
		EM_FIXED_TYPE mType[]={EM_FIXED_TYPE.EM_FIXED_KEK,
				               EM_FIXED_TYPE.EM_FIXED_PIN, 
  							   EM_FIXED_TYPE.EM_FIXED_DATA,
  							   EM_FIXED_TYPE.EM_FIXED_MAC,
  							   EM_FIXED_TYPE.EM_FIXED_WALLET_KEK
					           };
		if((emFixedtype  >= 0) && (emFixedtype  <= EM_FIXED_TYPE.EM_FIXED_WALLET_KEK.ordinal())){
			this.emFixedType = mType[emFixedtype];
		}
	}
	
	public EM_MKSK_TYPE getMkskType() {
		return mkskType;
	}

	/**
	 * Accepts 0 to 3, so 2 gives EM_MKSK_SK_DATA. Codes out of that range leave mkskType as it
	 * was.
	 */
	public void setMkskType(int emMkskType) {
		EM_MKSK_TYPE mType[]={EM_MKSK_TYPE.EM_MKSK_MK,
				              EM_MKSK_TYPE.EM_MKSK_SK_PIN, 
				              EM_MKSK_TYPE.EM_MKSK_SK_DATA,
				              EM_MKSK_TYPE.EM_MKSK_SK_MAC
					           };
		if((emMkskType  >= 0) && (emMkskType  <= EM_MKSK_TYPE.EM_MKSK_SK_MAC.ordinal())){
			this.mkskType = mType[emMkskType];
		}
	}
	
	public EM_DDK_TYPE getDdkType() {
		return ddkType;
	}

	/**
	 * Accepts only 0, which gives EM_DDK_KEK, and 1, which gives EM_DDK_MDK.
	 */
	public void setDdkType(int emDdkType) {
		EM_DDK_TYPE mType[]={EM_DDK_TYPE.EM_DDK_KEK,
				              EM_DDK_TYPE.EM_DDK_MDK, 
					           };
		if((emDdkType  >= 0) && (emDdkType  <= EM_DDK_TYPE.EM_DDK_MDK.ordinal())){
			this.ddkType = mType[emDdkType];
		}
	}
	
	public EM_SEC_KEY_MGMT_TYPE getKeyMamtType() {
		return mKeyMamtType;
	}

	/**
	 * Accepts 0 to 7, since the upper bound is the ordinal of EM_SEC_KEY_MGMT_NONE, so 2 gives
	 * EM_SEC_KEY_MGMT_DUKPT.
	 */
	public void setKeyMamtType(int emKeyMamtType) {
		EM_SEC_KEY_MGMT_TYPE mType[] = {EM_SEC_KEY_MGMT_TYPE.EM_SEC_KEY_MGMT_FIXED,
				                        EM_SEC_KEY_MGMT_TYPE.EM_SEC_KEY_MGMT_MKSK, 
				                        EM_SEC_KEY_MGMT_TYPE.EM_SEC_KEY_MGMT_DUKPT,
				                        EM_SEC_KEY_MGMT_TYPE.EM_SEC_KEY_MGMT_DDK,
				                        EM_SEC_KEY_MGMT_TYPE.EM_SEC_KEY_MGMT_CERT,
				                        EM_SEC_KEY_MGMT_TYPE.EM_SEC_KEY_MGMT_PRIKEY,
				                        EM_SEC_KEY_MGMT_TYPE.EM_SEC_KEY_MGMT_ZVT,
				                        EM_SEC_KEY_MGMT_TYPE.EM_SEC_KEY_MGMT_NONE
					           };
		if((emKeyMamtType  >= 0) && (emKeyMamtType  <= EM_SEC_KEY_MGMT_TYPE.EM_SEC_KEY_MGMT_NONE.ordinal())){
			this.mKeyMamtType = mType[emKeyMamtType];
		}
	}

	public EM_SEC_KEY_ALGO getKeyAlgo() {
		return mKeyAlgo;
	}

	/**
	 * Accepts 0 to 4, so 3 gives EM_SEC_KEY_ALGO_RSA, and 5 is ignored.
	 */
	public void setKeyAlgo(int emKeyAlgo) {
		EM_SEC_KEY_ALGO mType[] = {EM_SEC_KEY_ALGO.EM_SEC_KEY_ALGO_AES,
				                   EM_SEC_KEY_ALGO.EM_SEC_KEY_ALGO_DES, 
				                   EM_SEC_KEY_ALGO.EM_SEC_KEY_ALGO_ECC,
				                   EM_SEC_KEY_ALGO.EM_SEC_KEY_ALGO_RSA,
				                   EM_SEC_KEY_ALGO.EM_SEC_KEY_ALGO_DSA
					      };
		if((emKeyAlgo  >= 0) && (emKeyAlgo  <= EM_SEC_KEY_ALGO.EM_SEC_KEY_ALGO_DSA.ordinal())){
			this.mKeyAlgo = mType[emKeyAlgo];
		}
	}

	/**
	 * Returns the stored array itself rather than a copy, so a caller that edits it changes this
	 * object. The other byte array getters work the same way.
	 */
	public byte[] getKcv() {
		return mKcv;
	}

	/**
	 * Copies the input so that later edits to the caller's array are not seen here. A null input
	 * leaves the previous value in place.
	 */
	public void setKcv(byte[] mKcv) {
    	if(mKcv == null){
    		return;
    	}
        this.mKcv = new byte[mKcv.length];
        System.arraycopy(mKcv, 0, this.mKcv, 0, mKcv.length);
	}


	public byte[] getInstalledDate() {
		return mInstalledDate;
	}

	public void setInstalledDate(byte[] mInstalledDate) {
    	if(mInstalledDate == null){
    		return;
    	}
        this.mInstalledDate = new byte[mInstalledDate.length];
        System.arraycopy(mInstalledDate, 0, this.mInstalledDate, 0, mInstalledDate.length);
	}

	public VfcTr31KBH getTr31KBH() {
		return tr31KBH;
	}

	/**
	 * Stores the reference as given, with no copy and no null check, unlike the byte array
	 * setters.
	 */
	public void setTr31KBH(VfcTr31KBH tr31kbh) {
		tr31KBH = tr31kbh;
	}
	
	public int getKeyIndex() {
		return keyIndex;
	}
	
	public void setKeyIndex(int keyIndex) {
		this.keyIndex = keyIndex;
	}
	
	public byte[] getDukptKsn() {
		return dukptKsn;
	}

    public void setDukptKsn(byte[] dukptKsn) {
    	if(dukptKsn == null){
    		return;
    	}
        this.dukptKsn = new byte[dukptKsn.length];
        System.arraycopy(dukptKsn, 0, this.dukptKsn, 0, dukptKsn.length);
	}

    public byte[] getAlias() {
		return alias;
	}

    public void setAlias(byte[] alias) {
    	if(alias == null){
    		return;
    	}
        this.alias = new byte[alias.length];
        System.arraycopy(alias, 0, this.alias, 0, alias.length);
	}

}
