/*
 * Stand-in for the terminal's native library vfcnative, not the real one: the natives of
 * com.solralio.jni.vfc.VfcIso14443Native, exchanges with the first card of the file picc.
 */
#include "vfcnative.h"

#define ISO(name) JNI(jint, VfcIso14443Native, name)

ISO(RfidExchangeIso14443_13)(JNIEnv *env, jobject self, jbyteArray cmd, jobject response)
{
    return picc_exchange(env, cmd, response);
}

ISO(RfidExchangeIso14443_14)(JNIEnv *env, jobject self, jbyteArray cmd, jobject response)
{
    return picc_exchange(env, cmd, response);
}

ISO(RfidExchangeRaw)(JNIEnv *env, jobject self, jbyteArray sent, jbyte sendBits, jobject response)
{
    return picc_exchange(env, sent, response);
}
