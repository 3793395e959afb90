package com.solralio.jni.vfc.Sdk.Card;

import com.solralio.jni.vfc.Sdk.EM_ICC_ACTION_REQUESTED;
import com.solralio.jni.vfc.Sdk.EM_ICC_CFG;
import com.solralio.jni.vfc.Sdk.EM_ICC_TYPE;
import com.solralio.jni.vfc.VfcApiNative;
import com.solralio.jni.vfc.VfcOutByteArray;

/*
Contact Smart card class.
*/
public class Contact {
    /**
     * The native calls receive enum ordinals, so reordering the EM_ICC_TYPE or
     * EM_ICC_ACTION_REQUESTED constants changes which slot or action is requested.
     */
    EM_ICC_TYPE mType = EM_ICC_TYPE.ICTYPE_IC;
    EM_ICC_ACTION_REQUESTED mActionReq = EM_ICC_ACTION_REQUESTED.ICC_AUTO_RESET;

    /**
     * No native call is made here; the slot applies to every later call except getIFMVerInfo.
     */
    public void setSlot(EM_ICC_TYPE type) {
        mType = type;
    }

    /**
     * Only powerUp reads this, so it must be set before powering up to take effect.
     */
    public void setActionReq(EM_ICC_ACTION_REQUESTED type) {
        mActionReq = type;
    }

    /*
    Checks whether a contact smart card is present in the specified slot.

    @return > 0: Present.
             0: Absent
             < 0: Error.
    */
    public int detect() {
        return VfcApiNative.getInstance().ContactDetect(mType.ordinal());
    }

    /*
    Transmits a TPDU and receives the response from a contact smart card.

    @return > 0 : Length of the received buffer on success.
             < 0 : error code
             0: RespData is null, No data returned.
    */
    public int exchange(byte[] in, VfcOutByteArray out) {
        return VfcApiNative.getInstance().ContactExchange(mType.ordinal(), in, out);
    }

    /*
    Powers up a contact smart card.
    @param[out] atr : holds the response Answer to Reset (ATR) from the contact smart card.
    @return > 0 : Length of the received buffer on success.
             0 : Host doesn't have connection with smart card, uses local connector.
             < 0 : error code
    */
    public int powerUp(VfcOutByteArray atr) {
        return VfcApiNative.getInstance().ContactPowerUp(mType.ordinal(), mActionReq.ordinal(), atr);
    }

    /*
    Powers down a contact smart card.
    @return > 0 : Current status of the contact smart card:.
             0 : Host doesn't have connection with smart card, uses local connector.
             < 0 : error code
    */
    public int powerDown() {
        return VfcApiNative.getInstance().ContactPowerDown(mType.ordinal());
    }

    /*
    Sets a configuration parameter of a local contact smart card reader.
       @param[in] cfg: The configuration parameter to set.
       @param[in] val: The value to set.
       @return > 0 on success.
       0 on failure. Host doesn't have connection with smart card, uses local connector.
       < 0 is error code.
    */
    public int setConfig(EM_ICC_CFG cfg, int val) {
        return VfcApiNative.getInstance().ContactSetConfig(mType.ordinal(), cfg.ordinal(), val);
    }

    /**
     * This is an inner, non-static class, so instances need an enclosing Contact, e.g. contact.new
     * IFMVerInfo().
     */
    public class IFMVerInfo {
        byte[] IFMId;
        byte[] IFMIdHW;
        byte[] IFMIdSW;

        public byte[] getIFMId() {
            return IFMId;
        }

        /**
         * Each setter stores a copy, so later edits to the caller's array are not seen; null
         * leaves the old value. Getters return the stored array itself.
         */
        public void setIFMId(byte[] IFMId) {
            if (IFMId != null) {
                this.IFMId = new byte[IFMId.length];
                System.arraycopy(IFMId, 0, this.IFMId, 0, IFMId.length);
            }
        }

        public byte[] getIFMIdHW() {
            return IFMIdHW;
        }

        public void setIFMIdHW(byte[] IFMIdHW) {
            if (IFMIdHW != null) {
                this.IFMIdHW = new byte[IFMIdHW.length];
                System.arraycopy(IFMIdHW, 0, this.IFMIdHW, 0, IFMIdHW.length);
            }
        }

        public byte[] getIFMIdSW() {
            return IFMIdSW;
        }

        public void setIFMIdSW(byte[] IFMIdSW) {
            if (IFMIdSW != null) {
                this.IFMIdSW = new byte[IFMIdSW.length];
                System.arraycopy(IFMIdSW, 0, this.IFMIdSW, 0, IFMIdSW.length);
            }
        }
    }

    /*
    Get ifm version info
    @param[out] info : filled with the ifm version info
    @return the native result code
    */
    public int getIFMVerInfo(IFMVerInfo info) {
        // Neither mType nor mActionReq is sent; info goes to native code as given.
        return VfcApiNative.getInstance().SysGetIFMInfo(info);
    }
}
