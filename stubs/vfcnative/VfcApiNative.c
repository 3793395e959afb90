/*
 * Stand-in for the terminal's native library vfcnative, not the real one: the natives of
 * com.solralio.jni.vfc.VfcApiNative, answered from memory and from the files of $VFC_STANDIN.
 */
#include "vfcnative.h"

#define API(type, name) JNI(type, VfcApiNative, name)

int vfc_log_level = 1;

/* ---- system ---- */

API(jint, LoadDynamicLib)(JNIEnv *env, jobject self)
{
    return 0;
}

API(void, LogCtrl)(JNIEnv *env, jobject self, jbyte level)
{
    vfc_log_level = level;
}

API(void, SetCmdIndicator)(JNIEnv *env, jobject self, jbyte indicator)
{
}

API(void, version)(JNIEnv *env, jobject self, jobject ret)
{
    set_out_string(env, ret, "vfcnative stand-in 1.0");
}

API(jint, bootVersion)(JNIEnv *env, jobject self, jobject ret)
{
    return set_out_string(env, ret, "boot stand-in 1.0");
}

API(jint, SysGetSdkLibVersion)(JNIEnv *env, jobject self, jobject ver)
{
    set_out_string(env, ver, "sdk stand-in 1.0");
    return 0;
}

API(jint, SysGetCoreL1Version)(JNIEnv *env, jobject self, jobject ver)
{
    set_out_string(env, ver, "core L1 stand-in 1.0");
    return 0;
}

API(jint, SysGetServiceL1Version)(JNIEnv *env, jobject self, jobject ver)
{
    set_out_string(env, ver, "service L1 stand-in 1.0");
    return 0;
}

API(jint, getPN)(JNIEnv *env, jobject self, jobject out)
{
    set_out_string(env, out, "VFC-STANDIN");
    return 0;
}

API(jint, getSN)(JNIEnv *env, jobject self, jobject out)
{
    set_out_string(env, out, "00000001");
    return 0;
}

API(jint, echo)(JNIEnv *env, jobject self, jbyteArray in, jobject out)
{
    int n = array_length(env, in);
    unsigned char *p = malloc(n + 1);
    get_bytes(env, in, p, n);
    set_out(env, out, p, n);
    free(p);
    return n;
}

API(jint, bitErrorRate)(JNIEnv *env, jobject self)
{
    return 0;
}

API(jint, SysGetCoinCellBatVol)(JNIEnv *env, jobject self)
{
    return 3000;
}

API(jint, SysSetEthMac)(JNIEnv *env, jobject self, jbyteArray mac)
{
    unsigned char m[6];
    if (get_bytes(env, mac, m, 6) != 6)
        return -1;
    vfc_log("eth mac %02x:%02x:%02x:%02x:%02x:%02x", m[0], m[1], m[2], m[3], m[4], m[5]);
    return 0;
}

/* ---- beeper: the wrappers pass frequency and duration ---- */

API(jint, SysBeepStart)(JNIEnv *env, jobject self, jint frequency, jint durationMs)
{
    vfc_log("beep %d Hz %d ms", frequency, durationMs);
    return 0;
}

API(jint, SysBeepStop)(JNIEnv *env, jobject self)
{
    vfc_log("beep stop");
    return 0;
}

API(jint, SysBeepCtrl)(JNIEnv *env, jobject self, jint times, jint frequency, jint durationMs, jint intervalMs)
{
    vfc_log("beep %d x %d Hz %d ms, %d ms apart", times, frequency, durationMs, intervalMs);
    return 0;
}

/* ---- SPI flash: 64 KiB, all 0xFF at start ---- */

#define FLASH_SIZE 0x10000

static unsigned char *flash(void)
{
    static unsigned char mem[FLASH_SIZE];
    static int erased;
    if (!erased) {
        memset(mem, 0xFF, FLASH_SIZE);
        erased = 1;
    }
    return mem;
}

static int in_flash(int offset, int length)
{
    return offset >= 0 && length >= 0 && offset <= FLASH_SIZE - length;
}

API(jint, SysSpiFlashRead)(JNIEnv *env, jobject self, jint offset, jint length, jobject out)
{
    if (!in_flash(offset, length))
        return -1;
    set_out(env, out, flash() + offset, length);
    return 0;
}

API(jint, SysSpiFlashWrite)(JNIEnv *env, jobject self, jint offset, jbyteArray data)
{
    if (!in_flash(offset, array_length(env, data)))
        return -1;
    get_bytes(env, data, flash() + offset, FLASH_SIZE - offset);
    return 0;
}

API(jint, SysSpiFlashErase)(JNIEnv *env, jobject self, jint offset, jint length)
{
    if (!in_flash(offset, length))
        return -1;
    memset(flash() + offset, 0xFF, length);
    return 0;
}
