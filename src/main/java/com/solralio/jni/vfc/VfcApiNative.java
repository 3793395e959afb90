/*
 * Declares the Java entry points of a native device library. Every method except getInstance is
 * native, so its body comes from the "vfcnative" library, which the static initializer loads when
 * the class is initialized. Methods are grouped by name prefix, such as Krd, KeyStore, Vcl, Sys,
 * Tamper, LcdVirual, Msr, Contact, Contactless and PhysicalKeyPad. Most return an int, and many
 * take holder objects from this package, such as VfcOutByteArray, VfcKeyStoreKeyList or
 * VfcKeyStorePayloadList, alongside plain arrays and ints. Callers reach a shared object through
 * getInstance.
 */
package com.solralio.jni.vfc;

import com.solralio.jni.vfc.Sdk.Card.Contact;
import com.solralio.jni.vfc.Sdk.Card.Contactless;
import com.solralio.jni.vfc.Sdk.Card.ContactlessIsoPiccInfo;
import com.solralio.jni.vfc.Sdk.Card.MsrTrackInfo;
import com.solralio.jni.vfc.Sdk.KeyPad.KeyPadEvent;

public class VfcApiNative {

    public native int LoadDynamicLib();

    public native int UpdateBin(String fileName, VfcUpdateCallBack callBack);

    public native int GetTamperInfo(byte[] reqData, byte[] resData, VfcTamperInfo tamperInfo);

    public native int DeTamper(byte[] reqData, byte[] resData);

    public native int KrdLoadCert(byte[] pData);

    /**
     * VfcKrdSkP7Param exposes its certificate type and AES size only as enum ordinals, so
     * EM_AES256, for example, is read as 2.
     */
    public native int KrdGenerateSessionKey(VfcKrdSkP7Param p7Param, VfcOutByteArray out);

    public native int KrdStoreKey(byte[] data, VfcOutByteArray pRes);

    public native int KeyStoreReset();

    public native int KeyStoreGetKeyNum();

    /**
     * VfcKeyStoreKeyList has no clearing method of its own, so passing a reused list keeps its
     * earlier entries.
     */
    public native int KeyStoreGetKeyInfo(VfcKeyStoreKeyList keyList);

    public native int KeyStoreGetNumFromTR34Payload(byte[] data);

    public native int KeyStoreTR34Payload(byte[] data, VfcKeyStorePayloadList keyList);

    public native int KeyStoreReadCert(String className, VfcOutByteArray cert);

    /**
     * The VfcKeyStorePayload argument starts with errCode 0, and its result stays null until
     * setResult is called.
     */
    public native int KeyStoreTR31Payload(byte[] data, VfcKeyStorePayload keyInfo);

    /**
     * VfcKeyStoreKeyIndex turns each enum field into an ordinal through its getter, and each
     * getter throws NullPointerException while its field is unset.
     */
    public native int KeyStoreRemoveKey(VfcKeyStoreKeyIndex keyIndex);

    public native int VclGetRemoteKekKcv(VfcOutByteArray kcv);

    public native int VclProcessMDK(byte[] key, byte[] hmac, byte[] apdu, byte[] sch_config);

    public native int VclAdvanceDDK();

    public native int VclEncrypt(VfcVclEncParam param, VfcVclOutparam out);

    public native int VclCmac(VfcVclMacParam param, VfcVclOutparam out);

    public native int SysGetTamperCode(VfcOutByteArray tamperCode);

    public native int SysGetCoinCellBatVol();

    public native int SysBeepCtrl(int beepTimes, int frequency, int durationMs, int intervalMs);

    public native int SysBeepStart(int frequency, int durationMs);

    public native int SysBeepStop();

    public native int SysSpiFlashRead(int offset, int length, VfcOutByteArray out);

    public native int SysSpiFlashWrite(int offset, byte[] data);

    public native int SysSpiFlashErase(int offset, int length);

    public native int SysGetPcdInfo(Contactless.PcdVerInfo verInfo);

    public native int SysGetIFMInfo(Contact.IFMVerInfo verInfo);

    //common tamper
    public native int TamperRegGetVaule(byte[] regName, VfcOutByteArray regValue);

    public native int TamperRegSetVaule(byte[] regName, byte[] regValue);

    //common extend API
    public native int getPN(VfcOutByteArray out);

    public native int getSN(VfcOutByteArray out);

    public native int echo(byte[] in, VfcOutByteArray out);

    public native int bitErrorRate();

    public native int deTamperNosec();

    public native int SysSetEthMac(byte[] mac);

    public native int SysGetServiceL1Version(VfcOutByteArray buffer);

    public native int SysGetCoreL1Version(VfcOutByteArray ver);

    public native int SysGetSdkLibVersion(VfcOutByteArray version);
    
    // Contactless Virtual
    public native int LcdVirualCtlsLogo(int show, int x, int y, int alpha, float scale);
    
    public native int LcdVirualCtlsLedCtrl(int mask, int on);
    
    public native int LcdVirualCtlsLedOption(int visible, int comb);

    public native int MsrOpen();

    public native int MsrClose();

    public native int MsrIsSwiped();

    public native int MsrReadTrack(MsrTrackInfo trackInfo);

    /**
     * Each Contact method takes chipCardBay as its first argument, so calls about one bay pass the
     * same value.
     */
    public native int ContactDetect(int chipCardBay);

    public native int ContactPowerUp(int chipCardBay, int actionReq, VfcOutByteArray atr);

    public native int ContactPowerDown(int chipCardBay);

    public native int ContactExchange(int chipCardBay, byte[] dataIn, VfcOutByteArray dataOut);

    public native int ContactSetConfig(int chipCardBay, int config, int value);

    public native int ContactlessDetect();

    public native int ContactlessPowerUp(int activateMode, ContactlessIsoPiccInfo picc_info, ContactlessIsoPiccInfo.Iso14443AProximityCard pcard, ContactlessIsoPiccInfo.Iso14443BProximityCard pcard_b);

    public native int ContactlessPoweDown();

    public native int ContactlessExchange(byte[] dIn, VfcOutByteArray dOut);
    
    // physical key pad
    public native int PhysicalKeyPadStart(int type, byte[] allowedInputLenList, int timeoutMs);

    public native int PhysicalKeyPadClose();

    public native int PhysicalKeyPadGetEvent(KeyPadEvent event);
    
	public native int MsrSetAdcTrackNo(int trackNo);
    
    public native int MsrSaveAdc();

    static {
        // Load the library. If it's already loaded, this does nothing.
        System.loadLibrary("vfcnative");
    }

    /**
     * volatile makes the instance written inside the synchronized block visible to threads doing
     * the unlocked first check, so no thread sees the reference before construction has been
     * published.
     */
    private static volatile VfcApiNative instance = null;

    /**
     * Class initialization has already run the static initializer, so the native library is loaded
     * before the first instance is created.
     */
    public static VfcApiNative getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an object.
        if (instance == null) {
            synchronized (VfcApiNative.class) {
                if (instance == null) {
                    instance = new VfcApiNative();
                }
            }
        }
        return instance;
    }
    
    public native void LogCtrl(byte level);
    public native void SetCmdIndicator(byte setCommInf);
    public native void version(VfcOutByteArray ret);
    public native int bootVersion(VfcOutByteArray ret);
}
