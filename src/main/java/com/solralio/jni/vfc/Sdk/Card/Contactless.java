package com.solralio.jni.vfc.Sdk.Card;

import com.solralio.jni.vfc.Sdk.EM_CARD_ACTIVATE_MODE;
import com.solralio.jni.vfc.Sdk.EM_ISO14443_CARD_TYPE;
import com.solralio.jni.vfc.Sdk.EM_RF_TYPE;
import com.solralio.jni.vfc.VfcApiNative;
import com.solralio.jni.vfc.VfcOutByteArray;

/**
 * Contactless Smart card class.
 *
 */
public class Contactless {
    public Contactless() {
    }

    /**
     * powerUp sends the ordinal of this mode, so reordering EM_CARD_ACTIVATE_MODE constants
     * changes the request.
     */
    EM_CARD_ACTIVATE_MODE mActiceMode = EM_CARD_ACTIVATE_MODE.CARD_ACTIVATE_MODE_EMVCO;
    /**
     * This stays POS_RF_UNKNOWN until a detect or powerUp sets it.
     */
    EM_RF_TYPE mRfType = EM_RF_TYPE.POS_RF_UNKNOWN;

    public void setActiceMode(EM_CARD_ACTIVATE_MODE acticeMode) {
        this.mActiceMode = acticeMode;
    }

    /**
     * Detects or monitors the availability of a contactless smart card.
     * @return > 0 : Card present. Reports a value of enum EM_RF_TYPE.
     * 0 : Card not present.
     * < 0 : Error, reports a value of failure code
     */
    public int detect() {
        // Positive native results map by position: 1 is TYPE_A, 2 is TYPE_B, 5 is MULTI_CARD, 6 is
        // UNKNOWN. Reordering this list changes the mapping, and a result above 6 throws
        // ArrayIndexOutOfBoundsException.
        EM_RF_TYPE[] typeList = {
                EM_RF_TYPE.POS_RF_TYPE_A,
                EM_RF_TYPE.POS_RF_TYPE_B,
                EM_RF_TYPE.POS_RF_TYPE_F,
                EM_RF_TYPE.POS_RF_TYPE_CUST,
                EM_RF_TYPE.POS_RF_MULTI_CARD,
                EM_RF_TYPE.POS_RF_UNKNOWN
        };
        int ret = VfcApiNative.getInstance().ContactlessDetect();
        // Absent (0) and error (< 0) results keep the previous mRfType.
        if (ret > 0) {
            mRfType = typeList[ret - 1];
        }
        return ret;
    }

    /**
     * Returns the type of the contactless smart card, as determined by the last detect or powerUp.
     *
     * @return the last known EM_RF_TYPE.
     */
    public EM_RF_TYPE getRfType() {
        return mRfType;
    }

    /**
     * Transmits a TPDU and receives response with the contactless smart card.
     *
     * @param[in] data  Transmit data to card
     * @param[out] respData The response from the card.
     * @return > 0: Length of the received buffer.
     * 0: Host doesn't have connection with smart card.
     * < 0: Failure Code.
     */
    public int exchange(byte[] data, VfcOutByteArray respData) {
        return VfcApiNative.getInstance().ContactlessExchange(data, respData);
    }

    /**
     * Powers up the contact less card, using the activate mode set by setActiceMode.
     *
     * @param[out] outInfo The ISO14443 card information
     * @return 0: Success.
     * < 0: Failure Code.
     */
    public int powerUp(ContactlessIsoPiccInfo outInfo) {
        // outInfo must not be null, because its A and B sub-objects are fetched before the native
        // call.
        int ret = VfcApiNative.getInstance().ContactlessPowerUp(mActiceMode.ordinal(),
                outInfo,
                outInfo.getIso14443AProximityCard(),
                outInfo.getIso14443BProximityCard());
        // On the multi-card code only mRfType is updated; outInfo is not decoded. Other failure
        // codes keep the previous type.
        if (ret == -12019) {  // multicard
            mRfType = EM_RF_TYPE.POS_RF_MULTI_CARD;
        }

        // The card type is decoded only on success. Bits are tested in the order A, B, F,
        // customer, and the first match wins; e.g. a mask with both the A and B bits gives
        // POS_RF_TYPE_A. A mask with none of these bits, such as 0, gives POS_RF_UNKNOWN.
        if (ret == 0) {
            if ((outInfo.getIso14443CardType() & EM_ISO14443_CARD_TYPE.ISO14443_CARD_TYPEA) > 0) {
                mRfType = EM_RF_TYPE.POS_RF_TYPE_A;
            } else if ((outInfo.getIso14443CardType() & EM_ISO14443_CARD_TYPE.ISO14443_CARD_TYPEB) > 0) {
                mRfType = EM_RF_TYPE.POS_RF_TYPE_B;
            } else if ((outInfo.getIso14443CardType() & EM_ISO14443_CARD_TYPE.ISO14443_CARD_TYPEF) > 0) {
                mRfType = EM_RF_TYPE.POS_RF_TYPE_F;
            } else if ((outInfo.getIso14443CardType() & EM_ISO14443_CARD_TYPE.ISO14443_CARD_CUSTOMER) > 0) {
                mRfType = EM_RF_TYPE.POS_RF_TYPE_CUST;
            } else {
                mRfType = EM_RF_TYPE.POS_RF_UNKNOWN;
            }
        }
        return ret;
    }

    /**
     * Powers down the currently detected card.
     *
     * @return==0: Success.
     * < 0: Failure Code.
     */
    public int powerDown() {
        // mRfType is not reset, so getRfType still reports the last card after power down.
        return VfcApiNative.getInstance().ContactlessPoweDown();
    }

    /**
     * This is an inner class, created via contactless.new PcdVerInfo(). Setters copy their input
     * and ignore null; getters return the stored arrays.
     */
    public class PcdVerInfo {
        byte[] PcdId;
        byte[] PcdIdHW;
        byte[] PcdIdSW;
        byte[] PcdIdChecksum;

        public byte[] getPcdId() {
            return PcdId;
        }

        public void setPcdId(byte[] pcdId) {
            if (pcdId != null) {
                this.PcdId = new byte[pcdId.length];
                System.arraycopy(pcdId, 0, this.PcdId, 0, pcdId.length);
            }
        }

        public byte[] getPcdIdHW() {
            return PcdIdHW;
        }

        public void setPcdIdHW(byte[] pcdIdHW) {
            if (pcdIdHW != null) {
                this.PcdIdHW = new byte[pcdIdHW.length];
                System.arraycopy(pcdIdHW, 0, this.PcdIdHW, 0, pcdIdHW.length);
            }
        }

        public byte[] getPcdIdSW() {
            return PcdIdSW;
        }

        public void setPcdIdSW(byte[] PcdIdSW) {
            if (PcdIdSW != null) {
                this.PcdIdSW = new byte[PcdIdSW.length];
                System.arraycopy(PcdIdSW, 0, this.PcdIdSW, 0, PcdIdSW.length);
            }
        }

        public byte[] getPcdIdChecksum() {
            return PcdIdChecksum;
        }

        public void setPcdIdChecksum(byte[] pcdIdChecksum) {
            if (pcdIdChecksum != null) {
                this.PcdIdChecksum = new byte[pcdIdChecksum.length];
                System.arraycopy(pcdIdChecksum, 0, this.PcdIdChecksum, 0, pcdIdChecksum.length);
            }
        }
    }

    /**
     * Get pcd version info
     *
     * @param info filled with the pcd version info
     * @return the native result code
     */
    public int getPcdVerInfo(PcdVerInfo info) {
        // No activate mode or RF type is sent; info goes to native code as given.
        return VfcApiNative.getInstance().SysGetPcdInfo(info);
    }
}
