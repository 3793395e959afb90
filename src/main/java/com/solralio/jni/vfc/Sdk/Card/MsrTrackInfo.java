/*
 * Holds the three track buffers and a per-track check mask, passed to the native read by
 * Msr.getTrackInfo. Setters copy non-null arrays and skip null, so an unset track stays null on a
 * new object.
 */
package com.solralio.jni.vfc.Sdk.Card;

public class MsrTrackInfo {
    byte[] Track1;
    byte[] Track2;
    byte[] Track3;

    /**
     * Returns the stored array itself, so changes to it alter this object.
     */
    public byte[] getTrack1() {
        return Track1;
    }

    public void setTrack1(byte[] track1) {
        if (track1 != null) {
            this.Track1 = new byte[track1.length];
            System.arraycopy(track1, 0, this.Track1, 0, track1.length);
        }
    }

    public byte[] getTrack2() {
        return Track2;
    }

    public void setTrack2(byte[] track2) {
        if (track2 != null) {
            this.Track2 = new byte[track2.length];
            System.arraycopy(track2, 0, this.Track2, 0, track2.length);
        }
    }

    public byte[] getTrack3() {
        return Track3;
    }

    public void setTrack3(byte[] track3) {
        if (track3 != null) {
            this.Track3 = new byte[track3.length];
            System.arraycopy(track3, 0, this.Track3, 0, track3.length);
        }
    }

    public int getCheckResMark() {
        return CheckResMark;
    }

    public void setCheckResMark(int checkResMark) {
        this.CheckResMark = checkResMark;
    }

    /**
     * For example, a mask of 0x06 marks tracks 2 and 3, and 0 marks none.
     */
    int CheckResMark = 0;//each bit stands for a track, Track3 = CheckResMark&0x04;Track2 = CheckResMark&0x02;Track1 = CheckResMark&0x01;
}
