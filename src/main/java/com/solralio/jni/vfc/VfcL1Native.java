/*
 * Exposes native Lock, UnLock, Init, Destroy, three transfer variants, a command indicator, a
 * version call and a serial baud rate call, all bound to the "vfcnative" library loaded at class
 * initialization. getInstance hands out a lazily created shared object through the same volatile
 * double-checked locking as the other native wrappers.
 */
package com.solralio.jni.vfc;

public class VfcL1Native {
    public native void Lock();
    public native void UnLock();

    public native int Init(byte[] config, int timeout);
    public native int Destroy();
    /**
     * Transfer_W takes only a send buffer. Transfer_WR and Transfer_Protocol also take a receive
     * buffer and a timeout, and Transfer_Protocol adds a separate sub-command array.
     */
    public native int Transfer_Protocol(boolean HasSubCmd, boolean HasBuffer, byte[] pSubCmd, byte[] pBufferSent, byte[] pBufferRecv, int Timeout);
    public native int Transfer_W(boolean HasSubCmd, boolean HasBuffer, byte[] pBufferSent);
    public native int Transfer_WR(boolean HasSubCmd, boolean HasBuffer, byte[] pBufferSent, byte[] pBufferRecv, int Timeout);

    public native void SetCmdIndicator(byte setCommInf);
    public native void version(VfcOutByteArray ret);

    public native void SetSerDevBaudrate(int baud);
    
    static {
        // Load the library. If it's already loaded, this does nothing.
        System.loadLibrary("vfcnative");
    }

    private static volatile VfcL1Native instance = null;
    public static VfcL1Native getInstance() {
        if(instance == null) {
            synchronized (VfcL1Native.class) {
                if(instance == null) {
                    instance = new VfcL1Native();
                }
            }
        }
        return instance;
    }
}
