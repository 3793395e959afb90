/*
 * Holds what a contactless power-up reports about an ISO 14443 card: a card-type bit set, a mode
 * value, and detail objects for type A and type B cards. Contactless.powerUp passes this holder
 * and both nested objects to the native power-up call, then tests the type bits to choose its RF
 * type. The nested objects are created with the holder and each getter returns the same instance
 * every time, so what the native call receives is what the caller later reads.
 */
package com.solralio.jni.vfc.Sdk.Card;

public class ContactlessIsoPiccInfo {

    /**
     * Bit set tested against the EM_ISO14443_CARD_TYPE masks; when several bits are set,
     * Contactless.powerUp picks A first, then B, F and customer, and 0 maps to an unknown RF type.
     */
    int iso14443CardType = 0;

    int iso14443CardMode = 0;

    /**
     * Created eagerly, with no setter, so the getter never returns null and the same instance is
     * handed to the native call.
     */
    Iso14443AProximityCard iso14443AProximityCard = new Iso14443AProximityCard();

    Iso14443BProximityCard iso14443BProximityCard = new Iso14443BProximityCard();

    public ContactlessIsoPiccInfo() {

    }

    public int getIso14443CardMode() {
        return iso14443CardMode;
    }

    public void setIso14443CardMode(int iso14443CardMode) {
        this.iso14443CardMode = iso14443CardMode;
    }

    public int getIso14443CardType() {
        return iso14443CardType;
    }

    public void setIso14443CardType(int iso14443CardType) {
        this.iso14443CardType = iso14443CardType;
    }

    public Iso14443AProximityCard getIso14443AProximityCard() {
        return iso14443AProximityCard;
    }

    public Iso14443BProximityCard getIso14443BProximityCard() {
        return iso14443BProximityCard;
    }


    /**
     * Inner class, so each instance is tied to an enclosing ContactlessIsoPiccInfo; the array
     * fields stay null until set.
     */
    public class Iso14443AProximityCard {
        byte[] uid;

        byte[] atqa;

        int sak;

        byte[] ats;

        public Iso14443AProximityCard() {

        }

        public byte[] getUid() {
            return uid;
        }

        /**
         * Copies the array so later edits to the caller's array don't reach this object; a null
         * argument leaves the old value in place.
         */
        public void setUid(byte[] uid) {
            if (uid != null) {
                this.uid = new byte[uid.length];
                System.arraycopy(uid, 0, this.uid, 0, uid.length);
            }
        }

        /**
         * Returns the stored array itself, not a copy.
         */
        public byte[] getAtqa() {
            return atqa;
        }

        public void setAtqa(byte[] atqa) {
            if (atqa != null) {
                this.atqa = new byte[atqa.length];
                System.arraycopy(atqa, 0, this.atqa, 0, atqa.length);
            }
        }

        public int getSak() {
            return sak;
        }

        public void setSak(int sak) {
            this.sak = sak;
        }

        public byte[] getAts() {
            return ats;
        }

        public void setAts(byte[] ats) {
            if (ats != null) {
                this.ats = new byte[ats.length];
                System.arraycopy(ats, 0, this.ats, 0, ats.length);
            }
        }
    }

    /**
     * Inner class like the type A one; atqb and attrib start at 0 and the arrays at null until
     * set.
     */
    public class Iso14443BProximityCard {

        int atqb;

        byte[] pupi;

        byte[] applicationData;

        byte[] protocolInfo;

        int attrib;

        public Iso14443BProximityCard() {

        }

        public int getAtqb() {
            return atqb;
        }

        public void setAtqb(int atqb) {
            this.atqb = atqb;
        }

        public byte[] getPupi() {
            return pupi;
        }

        /**
         * Same copy rule as the other array setters: a copy of non-null input, otherwise no
         * change.
         */
        public void setPupi(byte[] pupi) {
            if (pupi != null) {
                this.pupi = new byte[pupi.length];
                System.arraycopy(pupi, 0, this.pupi, 0, pupi.length);
            }
        }

        public byte[] getApplicationData() {
            return applicationData;
        }

        public void setApplicationData(byte[] applicationData) {
            if (applicationData != null) {
                this.applicationData = new byte[applicationData.length];
                System.arraycopy(applicationData, 0, this.applicationData, 0, applicationData.length);
            }
        }

        public byte[] getProtocolInfo() {
            return protocolInfo;
        }

        public void setProtocolInfo(byte[] protocolInfo) {
            if (protocolInfo != null) {
                this.protocolInfo = new byte[protocolInfo.length];
                System.arraycopy(protocolInfo, 0, this.protocolInfo, 0, protocolInfo.length);
            }
        }


        public int getAttrib() {
            return attrib;
        }

        public void setAttrib(int attrib) {
            this.attrib = attrib;
        }
    }

}
