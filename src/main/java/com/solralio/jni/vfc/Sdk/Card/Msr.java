/*
 * Thin pass-through to the native magnetic stripe calls, one call per method, each returning the
 * native result code unchanged; getTrackInfo hands the given MsrTrackInfo to the native track
 * read.
 */
package com.solralio.jni.vfc.Sdk.Card;

import com.solralio.jni.vfc.VfcApiNative;

/*
Magnetic stripe reader.
*/
public class Msr {
    public int open() { return VfcApiNative.getInstance().MsrOpen(); }
    public int close() { return VfcApiNative.getInstance().MsrClose(); }
    public int getSwipedStatus() { return VfcApiNative.getInstance().MsrIsSwiped(); }
    public int getTrackInfo(MsrTrackInfo trackinfo) { return VfcApiNative.getInstance().MsrReadTrack(trackinfo); }
    public int setAdcTrackNo(int trackno) { return VfcApiNative.getInstance().MsrSetAdcTrackNo(trackno); }
    public int saveAdc(){return VfcApiNative.getInstance().MsrSaveAdc();}
}
