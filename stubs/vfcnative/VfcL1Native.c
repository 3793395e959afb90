/*
 * Stand-in for the terminal's native library vfcnative, not the real one: the natives of
 * com.solralio.jni.vfc.VfcL1Native. L1 is the link to the secure processor; here it loops back.
 */
#include "vfcnative.h"

#define L1(type, name) JNI(type, VfcL1Native, name)

static int l1_ready;

/* copies from into to at offset, as much as fits; the new offset */
static int put(JNIEnv *env, jbyteArray to, int offset, jbyteArray from)
{
    int room = array_length(env, to) - offset, n = array_length(env, from);
    jbyte *p;
    if (n > room)
        n = room;
    if (n <= 0)
        return offset;
    p = (*env)->GetByteArrayElements(env, from, NULL);
    (*env)->SetByteArrayRegion(env, to, offset, n, p);
    (*env)->ReleaseByteArrayElements(env, from, p, JNI_ABORT);
    return offset + n;
}

L1(void, Lock)(JNIEnv *env, jobject self)
{
}

L1(void, UnLock)(JNIEnv *env, jobject self)
{
}

L1(jint, Init)(JNIEnv *env, jobject self, jbyteArray config, jint timeout)
{
    l1_ready = 1;
    return 0;
}

L1(jint, Destroy)(JNIEnv *env, jobject self)
{
    l1_ready = 0;
    return 0;
}

L1(jint, Transfer_1Protocol)(JNIEnv *env, jobject self, jboolean hasSubCmd, jboolean hasBuffer,
                            jbyteArray subCmd, jbyteArray sent, jbyteArray recv, jint timeout)
{
    int n = 0;
    if (!l1_ready)
        return -1;
    if (hasSubCmd)
        n = put(env, recv, n, subCmd);
    if (hasBuffer)
        n = put(env, recv, n, sent);
    return n;
}

L1(jint, Transfer_1W)(JNIEnv *env, jobject self, jboolean hasSubCmd, jboolean hasBuffer, jbyteArray sent)
{
    return l1_ready ? array_length(env, sent) : -1;
}

L1(jint, Transfer_1WR)(JNIEnv *env, jobject self, jboolean hasSubCmd, jboolean hasBuffer, jbyteArray sent,
                      jbyteArray recv, jint timeout)
{
    return l1_ready ? put(env, recv, 0, sent) : -1;
}

L1(void, SetCmdIndicator)(JNIEnv *env, jobject self, jbyte indicator)
{
}

L1(void, version)(JNIEnv *env, jobject self, jobject ret)
{
    set_out_string(env, ret, "L1 stand-in 1.0");
}

L1(void, SetSerDevBaudrate)(JNIEnv *env, jobject self, jint baud)
{
    vfc_log("l1 baudrate %d", baud);
}
