/*
 * Exposes three native exchange calls that each take a command byte array and a VfcOutByteArray
 * for the response, bound to the "vfcnative" library loaded at class initialization, and hands out
 * a lazily created shared object through volatile double-checked locking.
 */
package com.solralio.jni.vfc;

public class VfcIso14443Native {
    static {
        // Load the library. If it's already loaded, this does nothing.
        System.loadLibrary("vfcnative");
    }

    private static volatile VfcIso14443Native instance = null;

    public static VfcIso14443Native getInstance() {
        if (instance == null) {
            synchronized (VfcIso14443Native.class) {
                if (instance == null) {
                    instance = new VfcIso14443Native();
                }
            }
        }
        return instance;
    }

    public native int RfidExchangeIso14443_3(byte[] cmd, VfcOutByteArray response);

    public native int RfidExchangeIso14443_4(byte[] cmd, VfcOutByteArray response);

    /**
     * Unlike the other two calls, this one also takes a sendBits byte alongside the send buffer.
     */
    public native int RfidExchangeRaw(byte[] send_buf, byte sendBits, VfcOutByteArray pRes);
}
