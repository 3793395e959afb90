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

/* ---- versions of the readers ---- */

API(jint, SysGetPcdInfo)(JNIEnv *env, jobject self, jobject info)
{
    set_bytes(env, info, "setPcdId", "PCD-STANDIN", 11);
    set_bytes(env, info, "setPcdIdHW", "HW 1.0", 6);
    set_bytes(env, info, "setPcdIdSW", "SW 1.0", 6);
    set_bytes(env, info, "setPcdIdChecksum", "\x12\x34\x56\x78", 4);
    return 0;
}

API(jint, SysGetIFMInfo)(JNIEnv *env, jobject self, jobject info)
{
    set_bytes(env, info, "setIFMId", "IFM-STANDIN", 11);
    set_bytes(env, info, "setIFMIdHW", "HW 1.0", 6);
    set_bytes(env, info, "setIFMIdSW", "SW 1.0", 6);
    return 0;
}

/* ---- the virtual contactless logo and LEDs ---- */

API(jint, LcdVirualCtlsLogo)(JNIEnv *env, jobject self, jint show, jint x, jint y, jint alpha, jfloat scale)
{
    if (show)
        vfc_log("ctls logo shown at %d,%d alpha %d scale %.2f", x, y, alpha, scale);
    else
        vfc_log("ctls logo hidden");
    return 0;
}

API(jint, LcdVirualCtlsLedOption)(JNIEnv *env, jobject self, jint visible, jint comb)
{
    vfc_log("ctls led background %s %s", visible ? "shown" : "hidden", comb ? "LED_4_BLUE" : "LED_4_COLOR");
    return 0;
}

API(jint, LcdVirualCtlsLedCtrl)(JNIEnv *env, jobject self, jint mask, jint on)
{
    static int leds;
    if (mask < 0 || mask > 15)
        return -1;
    leds = on ? leds | mask : leds & ~mask;
    vfc_log("ctls leds %d%d%d%d", leds >> 3 & 1, leds >> 2 & 1, leds >> 1 & 1, leds & 1);
    return 0;
}

/* ---- magnetic-stripe reader: the swipe of the file msr ---- */

static int msr_open;

static int msr_swiped(char *tracks, int cap)
{
    return msr_open && presented("msr", tracks, cap) >= 0;
}

API(jint, MsrOpen)(JNIEnv *env, jobject self)
{
    msr_open = 1;
    return 0;
}

API(jint, MsrClose)(JNIEnv *env, jobject self)
{
    msr_open = 0;
    return 0;
}

API(jint, MsrIsSwiped)(JNIEnv *env, jobject self)
{
    char tracks[1024];
    return msr_swiped(tracks, sizeof tracks);
}

API(jint, MsrReadTrack)(JNIEnv *env, jobject self, jobject info)
{
    static const char *setters[] = {"setTrack1", "setTrack2", "setTrack3"};
    char tracks[1024], *p = tracks, *line;
    int i, mark = 0;
    if (!msr_swiped(tracks, sizeof tracks))
        return -1;
    for (i = 0; i < 3 && (line = next_line(&p)); i++)
        if (*line) {
            set_bytes(env, info, setters[i], line, (int)strlen(line));
            mark |= 1 << i;
        }
    set_int(env, info, "setCheckResMark", mark);
    return 0;
}

API(jint, MsrSetAdcTrackNo)(JNIEnv *env, jobject self, jint track)
{
    vfc_log("msr adc track %d", track);
    return 0;
}

API(jint, MsrSaveAdc)(JNIEnv *env, jobject self)
{
    vfc_log("msr adc saved");
    return 0;
}

/* ---- contact reader: the card of the file icc<bay> ---- */

/* the ATR of the card in the bay, or -1 without one */
static int icc_atr(int bay, unsigned char *atr)
{
    char name[32], hex[1024];
    snprintf(name, sizeof name, "icc%d", bay);
    return presented(name, hex, sizeof hex) < 0 ? -1 : unhex(hex, atr, 256);
}

API(jint, ContactDetect)(JNIEnv *env, jobject self, jint bay)
{
    unsigned char atr[256];
    return icc_atr(bay, atr) >= 0;
}

API(jint, ContactPowerUp)(JNIEnv *env, jobject self, jint bay, jint mask, jobject atr)
{
    unsigned char a[256];
    int n = icc_atr(bay, a);
    return n < 0 ? -1 : set_out(env, atr, a, n);
}

API(jint, ContactExchange)(JNIEnv *env, jobject self, jint bay, jbyteArray in, jobject out)
{
    unsigned char atr[256];
    return icc_atr(bay, atr) < 0 ? -1 : card_answer(env, in, out);
}

API(jint, ContactPowerDown)(JNIEnv *env, jobject self, jint bay)
{
    unsigned char atr[256];
    return icc_atr(bay, atr) < 0 ? -1 : 0;
}

API(jint, ContactSetConfig)(JNIEnv *env, jobject self, jint bay, jint config, jint value)
{
    unsigned char atr[256];
    if (icc_atr(bay, atr) < 0)
        return -1;
    vfc_log("icc %d config %d = %d", bay, config, value);
    return 0;
}

/* ---- contactless reader: the cards of the file picc ---- */

/* 0 with no card, 1..4 for one card of type A, B, F, C, 5 for several */
static int picc_kind(unsigned char *uid, int *length)
{
    static const char types[] = "ABFC";
    char type = 0;
    int n = picc(&type, uid, length);
    const char *t = type ? strchr(types, type) : NULL;
    return n > 1 ? 5 : n && t ? (int)(t - types) + 1 : 0;
}

API(jint, ContactlessDetect)(JNIEnv *env, jobject self)
{
    unsigned char uid[16];
    int length;
    return picc_kind(uid, &length);
}

API(jint, ContactlessPowerUp)(JNIEnv *env, jobject self, jint mode, jobject info, jobject a, jobject b)
{
    unsigned char uid[16];
    int length, kind = picc_kind(uid, &length);
    if (kind == 5)
        return -12019;
    if (!kind)
        return -1;
    set_int(env, info, "setIso14443CardType", 1 << (23 + kind) | (mode == 1 ? 1 << 17 : 1 << 16));
    set_int(env, info, "setIso14443CardMode", mode);
    if (kind == 1) {
        set_bytes(env, a, "setUid", uid, length);
        set_bytes(env, a, "setAtqa", "\x04\x00", 2);
        set_int(env, a, "setSak", 0x20);
    } else if (kind == 2) {
        set_bytes(env, b, "setPupi", uid, length);
        set_int(env, b, "setAtqb", 0x50);
    }
    return 0;
}

API(jint, ContactlessExchange)(JNIEnv *env, jobject self, jbyteArray in, jobject out)
{
    return picc_exchange(env, in, out);
}

API(jint, ContactlessPoweDown)(JNIEnv *env, jobject self)
{
    return 0;
}

/* ---- physical keypad: the keys of the file keys ---- */

static struct {
    int started, type, count;
    char keys[1024], *next;
    unsigned char allowed[64];
    int allowed_count;
    char digits[1024];
} pad;

API(jint, PhysicalKeyPadStart)(JNIEnv *env, jobject self, jint type, jbyteArray allowedLengths, jint timeoutMs)
{
    if (presented("keys", pad.keys, sizeof pad.keys) < 0)
        pad.keys[0] = 0;
    pad.next = pad.keys;
    pad.type = type;
    pad.count = 0;
    pad.allowed_count = get_bytes(env, allowedLengths, pad.allowed, sizeof pad.allowed);
    if (pad.allowed_count > (int)sizeof pad.allowed)
        pad.allowed_count = sizeof pad.allowed;
    pad.started = 1;
    return 0;
}

API(jint, PhysicalKeyPadGetEvent)(JNIEnv *env, jobject self, jobject event)
{
    int status = 6, i;
    if (!pad.started)
        return -1;
    for (; *pad.next && status == 6; pad.next++) {
        char key = *pad.next;
        if (key >= '0' && key <= '9') {
            status = 1;
            pad.digits[pad.count++] = key;
        } else if (key == 'C') {
            status = 2;
        } else if (key == 'E') {
            status = pad.allowed_count ? 15 : 3;
            for (i = 0; i < pad.allowed_count; i++)
                if (pad.allowed[i] == pad.count)
                    status = 3;
        } else if (key == 'X') {
            status = 4;
            pad.count = 0;
        } else if (key == 'B') {
            status = 5;
            if (pad.count)
                pad.count--;
        } else if (key == '*') {
            status = 18;
        } else if (key == '#') {
            status = 19;
        }
    }
    set_int(env, event, "setStatus", status);
    set_int(env, event, "setInputNum", pad.count);
    if (status == 1 && pad.type == 1)
        set_bytes(env, event, "setClearText", pad.digits, pad.count);
    return 0;
}

API(jint, PhysicalKeyPadClose)(JNIEnv *env, jobject self)
{
    pad.started = 0;
    return 0;
}
