/*
 * Binds Java calls to a native library: the static block loads "vfcnative" when the class is
 * initialised, getInstance hands out one lazily created shared object, and every other method is a
 * native declaration whose body lives in that library. Results come back as an int, a byte array,
 * a single byte, or in one case an array of byte arrays. Arguments are passed as bytes, shorts,
 * ints and byte arrays. The block comments group the methods by card family. The Java side keeps
 * no state between native calls and enforces no order among them.
 */
package com.solralio.jni.vfc;

public class VfcMifareNative {
	static {
		// Runs once, when the class is first initialised, so the library is present before
		// getInstance or any native method is reached; if loading fails, the UnsatisfiedLinkError
		// aborts initialisation and later uses of the class fail with NoClassDefFoundError.
		System.loadLibrary("vfcnative");
	}

	/**
	 * Set once by getInstance and never cleared; volatile makes the assignment visible to threads
	 * that read it in getInstance.
	 */
	private static volatile VfcMifareNative instance = null;

	/**
	 * Takes the class lock on every call, so two threads racing on the first call still create
	 * only one object.
	 */
	public static VfcMifareNative getInstance() {
		synchronized (VfcMifareNative.class) {
			if (instance == null) {
				instance = new VfcMifareNative();
			}
		}
		// Read after leaving the lock; because the field is never reassigned once set, each call
		// returns the same object.
		return instance;
	}

	//for common api
	public native int MifareCommonInit();

	/**
	 * Returns raw bytes with no decoding on the Java side; turning them into text or numbers is
	 * left to the caller.
	 */
	public native byte[] MifareCommonGetVersion();

	//by uniqueBit
	public native  byte[] MifareSearchcard(int uniqueBit);


	/**
	 * ntag apply
	 */

	//get version information
	public native  byte[]   NtagGetVersion();

	/**
	 * Java bytes are signed, so block numbers above 127 are passed by casting: (byte) 200 is -56
	 * in Java, and the native side receives the same bit pattern.
	 */
	public native  byte[]   NtagRead(byte blockNo);

	/**
	 * The range is given as two bytes, a start and an end, not as a count; Java does not check
	 * that start comes before end.
	 */
	public native  byte[]   NtagFastRead(byte startBlockNo, byte endBlockNo);

	/**
	 * Status comes back as a plain int; nothing in this class turns it into an exception, so
	 * callers must test it themselves.
	 */
	public native  int       NtagWrite (byte blockNo, byte[] Data);

	public native  int       NtagCompatibiliyWrite (byte blockNo, byte[] data);

	public native  byte[]   NtagReadCnt();

	/**
	 * The array goes to native code as is; Java checks neither its length nor null.
	 */
	public native  int       NtagPwdAuth(byte[] Pwd);

	public native  byte[]   NtagReadSig();


	/**
	 * mifareclassic apply
	 */

	public native  int      MifareClassicAuthenticate(byte  mode,byte blockNo,byte[] authKey,byte[] uid, byte keyType);

	/**
	 * Whatever array the native code returns, null included, reaches the caller without any check
	 * in Java.
	 */
	public native  byte[]  MifareClassicRead   (byte blockNo);

	public native  byte[]  MifareClassicReadValue   (byte blockNo, byte[] addr);


	public native  int       MifareClassicWrite   (byte blockNo, byte[] data);

	public native  int       MifareClassicWriteValue   (byte blockNo, byte[] value, byte[] addr);

	public native  int       MifareClassicIncrement    (byte blockNo, byte[] value);

	public native  int       MifareClassicDecrement    (byte blockNo, byte[] value);

	public native  int       MifareClassicTransfer  (byte blockNo);

	public native  int       MifareClassicRestore  (byte blockNo);

	public native  int       MifareClassicIncrementTransfer  (byte sourceBlockNo, byte blockNo, byte[] value);

	public native  int       MifareClassicDecrementTransfer  (byte sourceBlockNo, byte blockNo, byte[] value);


	public native  int       MifareClassicRestoreTransfer(byte sourceBlockNo, byte blockNo);


	/**
	 * mifarePlus apply
	 */

	public native  byte[][]  MifarePlusAuthenticate (byte authScheme, byte keyType,byte blockNo, short serctorIndex,byte[]  key, byte[]	uid, byte[] keyBlock);

	public native  int       MifarePlusAuthenticateClassicSL2(byte authScheme, byte keyType,byte[] authKey,byte SL1DtaBlk,byte[] uid, byte keyType1);


	public native  int      MifarePlusRestAuthenticate();

	public native  int       MifarePlusWritePerso(byte blockNo, short valueInit, byte[] Data);

	public native  int       MifarePlusCommitPerso(byte authKeyType);


	/**
	 * The count is a signed byte too, so 128 must be written as (byte) 128, which Java holds as
	 * -128.
	 */
	public native  byte[]  MifarePlusMultiBlockRead (byte TBlockNrInit, byte TBlockCnt);

	public native  int		MifarePlusMultiBlockWrite (byte TBlockNrInit, byte TBlockCnt,byte[] Data);


	/**
	 * serctorIndex is a signed short: indexes above 32767 need a cast, e.g. (short) 40000 is
	 * -25536.
	 */
	public native  byte[]  MifarePlusRead  (byte TKeyType, byte blockType,byte blockNo, short serctorIndex,byte Lnr);

	public native  int       MifarePlusWrite (byte  TKeyType, byte blockType, byte TBlockNrInit, short serctorIndex,byte TBlockCnt, byte[]  Data);

	public native  byte[]   MifarePlusReadValue    (byte TKeyType, byte blockType,byte blockNo, short serctorIndex,byte[] Address);

	public native  int       MifarePlusWriteValue(byte TKeyType, byte cAKeyNr,byte KeyBlockNr, short secBlock,byte[] Value, byte[] Address);
	public native  int      MifarePlusIncrement    (byte blockType,short serctorIndex,byte[] value);

	public native  int      MifarePlusDecrement    (byte blockType,short serctorIndex,byte[] value);

	public native  int      MifarePlusTransfer    (byte blockType,short blockDaddr);

	public native  int      MifarePlusRestore    (byte blockType,short serctorIndex);

	public native  int       MifarePlusIncrementTransfer(byte blockType,short sectorIndex, short daddr,byte[] Value );

	public native  int       MifarePlusDecrementTransfer(byte blockType,short sectorIndex, short daddr,byte[] Value );


	/**
	 * mifareultralight apply
	 *
	 */

	public native  byte  MifareMfulChkTearingEvent(byte blockNo);

	public native int       MifareMfulCompatibilityWrite(byte blockNo, byte[] Data);

	public native  byte[]     MifareMfulFastRead     (byte blockNo,byte endBlockNo);

	public native int        MifareMfulFastWrite         (byte[] Data);

	public native  byte[]    MifareMfulGetVersion        ();

	public native  int       MifareMfulIncrCnt      (byte KeyNo,byte[] keyValue);

	public native  int       MifareMfulLockSign          (byte SignNo);

	/**
	 * Returns a byte array, whereas NtagPwdAuth returns an int, so the two password calls report
	 * their outcome differently.
	 */
	public native  byte[]    MifareMfulPwdAuth           (byte[] keyValue);

	public native  byte[]    MifareMfulRead              (byte blockNo);

	public native  byte[]    MifareMfulReadCnt         (byte KeyNo);

	public native  byte[]    MifareMfulReadSign          (byte KeyNo);

	public native  byte[]    MifareMfulReadTTStatus      (byte KeyNo);

	public native  int        MifareMfulSectorSelect      (byte blockNo);

	public native  int        MifareMfulUlcAuthenticate    (byte[] keyValue);

	/**
	 * Returns a single signed byte, as MifareMfulChkTearingEvent does; mask with 0xFF to read it
	 * as 0 to 255, e.g. (byte) 0xF0 & 0xFF gives 240.
	 */
	public native  byte        MifareMfulVirtualCardSelect (byte[] VCN,byte Options);

	public native int        MifareMfulWrite             (byte blockNo,byte[] Data);

	public native int       MifareMfulWriteSign       (byte KeyNo ,byte[] Data);


	/**
	 * mifareDesfire applay
	 */
	public native  int       MifareMfdfAuthenticate         (short  applicationID,byte[] keyValue,short keyBlock,byte keyIndex,byte[] keyIValue,byte authMode   );

	/**
	 * The DESFire authenticate calls take the application ID as a short, while SelectApplication
	 * and DeleteApplication take a byte array, so callers must convert between the two forms
	 * themselves.
	 */
	public native int       MifareMfdfAuthenticateAES      (short        applicationID,byte[] keyValue,short KeyBlock,byte keyIndex,byte[] keyVersion,byte authMode );
	public native int       MifareMfdfAuthenticateISO      (short       applicationID,byte[] key,short KeyBlock,byte keyIndex,byte[] keyIValue,byte authMode ) ;
	public native  int       MifareMfdfChangeKey            (short applicationID,byte[] oldKeyValue,short newBLock,byte[] newKeyValue,short blockNewNo, short blockOldNo,byte SAL,byte[] addition,byte newKeyType);
	public native  int       MifareMfdfChangeKeySettings    (byte setting);
	public native  byte[]     MifareMfdfGetKeySettings       ();
	public native byte[]      MifareMfdfGetKeyVersion        (byte keyNo);


	/**
	 * Here the application ID is split into one byte and a byte array, a third form beside the
	 * short and the byte array used elsewhere.
	 */
	public native  int       MifareMfdfCreateApplication    (byte   applicationIDBig,byte[]   applicationIDSmall,byte keySetting1,  byte keySetting2,byte[] DFName,byte[]	ISOFileID,byte fileID);

	public native  int       MifareMfdfDeleteApplication    (byte[] applicationID);

	public native  int       MifareMfdfFormatPICC           ();

	public native  byte[]    MifareMfdfFreeMem              ();

	public native  byte[]    MifareMfdfGetApplicationIDs    ();

	public native  byte[]    MifareMfdfGetCardUID           ();
	public native  byte[]    MifareMfdfGetDFNames           (byte fileID);
	public native byte[]	 MifareMfdfGetVersion           ();
	public native  int	     MifareMfdfSelectApplication    (byte[] applicationID);

	public native int       	 MifareMfdfSetConfiguration     (byte setting,byte[] KeyValue,byte verifyCardID);

	public native  int       MifareMfdfChangeFileSettings   (byte fileID,byte commMode,byte accessRight1,byte[] accessRight2);

	public native  int       MifareMfdfCreateBackupDataFile (byte fileID,byte commMode,byte[] accessRight,byte fileSize1, byte[] fileSize2,byte[] ISOFileID);

	public native  int       MifareMfdfCreateCyclicRecordFile         (byte fileID, byte commMode,byte[] accessRight,byte recordSize, byte[] recordSize1,byte[] recordLength,byte[] ISOFileID);

	public native int       MifareMfdfCreateLinearRecordFile        (byte fileID, byte commMode,byte[] accessRight,byte recordSize, byte[] recordSize1,byte[] recordLength,byte[] ISOFileID);
	public native int       MifareMfdfCreateStdDataFile    (byte fileID,byte commMode,byte[] accessRight,byte fileSize, byte[] fileSize1,byte[] ISOFileID);
	public native int       MifareMfdfCreateValueFile  (byte  fileID,byte commMode,byte[] accessRight,byte[] lowerLimit, byte[] upperLimit,byte[] value,byte limitedCredit );
	public native int        MifareMfdfDeleteFile         (byte fileID  );
	public native byte[]   	 MifareMfdfGetFileIDs         ();

	public native byte[]   	 MifareMfdfGetFileSettings    (byte fileID);
	public native byte[]      MifareMfdfGetISOFileIDs      ();

	public native  int       MifareMfdfAbortTransaction    ();
	public native  int       MifareMfdfClearRecordFile     (byte fileID);
	public native  int       MifareMfdfCommitTransaction   ();

	public native  int       MifareMfdfCredit              (byte fileID,byte commMode,byte[] value);
	public native  int       MifareMfdfDebit               (byte fileID,byte commMode,byte[] value);
	public native byte[]    MifareMfdfGetValue            (byte fileID,byte commMode);
	public native  int       MifareMfdfLimitedCredit       (byte fileID,byte commMode,byte[] value);
	/**
	 * offset and length are ints, unlike the byte-sized offset and count of
	 * MifareMfdfIsoReadBinary; Java does not check them against any file size.
	 */
	public native byte[] 	 MifareMfdfReadData            (byte fileID,byte commMode,int offset,int length);
	public native byte[]	 MifareMfdfReadRecords         (byte fileID,byte commMode,int recordNo,int retrieveAllRecord,int recordNoAll );

	/**
	 * length is passed separately from writeData, and Java never compares it with
	 * writeData.length.
	 */
	public native int		 MifareMfdfWriteData               (byte fileID,byte commMode,int offset,byte[] writeData,int length);

	public native  int       MifareMfdfWriteRecord         (byte fileID,byte commMode,int recordNo,byte[] writeData,int offset);

	public native int        MifareMfdIsoAppendRecord(byte fileId,byte[] data,byte dataLen);

	public native  int       MifareMfdIsoAuthenticate   (byte[] reference, short fileId,byte privilege,byte cla );

	public native byte[]	MifareMfdIsoGetChallenge(byte[] identifiy, short fileId ,byte byteLen);

	public native byte[]	MifareMfdfIsoReadBinary(short fileId,byte offset,byte byteRead,byte cla);
	public native  byte[]   MifareMfdfIsoReadRecords (short recordNo, byte fileId,byte byteToRead,byte mode,byte byteSum) ;
	public native byte[]     MifareMfdfIsoSelectFile (byte cla, byte dfid,byte[] sfid, byte[] count);

	/**
	 * dataLen travels apart from data, and the result is a single signed byte rather than an int.
	 */
	public native  byte	 MifareMfdfIsoUpdateBinary(byte dataLen, byte offset0,byte[] data,byte offSet1);


	/**
	 * mifareicodeapply
	 */


	public native int   MifareIcodeInitialize(byte  first,byte second);

	public native int   MifareIcodeDeinitialize(byte demfireKill);

	public native	byte[]  MifareIcodeInventory (byte endType,byte flag,byte[] uid, byte flag1);

	public native int    MifareIcodeSendStayQuiet(byte[] uid);

	public native int    MifareIcodeSelectPicc(byte[] uid);

	public native	byte[]  MifareIcodeGetPiccSystemInformation(byte[] uid);

	public native	byte[]  MifareIcodeReadSingleBlock(byte[] uid);

	/**
	 * uidLen is passed alongside uid rather than taken from uid.length.
	 */
	public native  	byte[]  MifareIcodeReadMultipleBlocks(byte[] uid, byte uidLen, byte startIndex);

	public native  	int  MifareIcodeWriteSingleBlock(byte[] uid,byte location,byte[] data);

}
