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
    int n;
    unsigned char *p = copy_bytes(env, in, &n);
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

API(jint, ContactPowerUp)(JNIEnv *env, jobject self, jint bay, jint actionReq, jobject atr)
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

/* ---- security: helpers ---- */

#define PKG "com/solralio/jni/vfc/"

static jobject new_object(JNIEnv *env, const char *cls)
{
    jclass c = (*env)->FindClass(env, cls);
    return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
}

static int get_int(JNIEnv *env, jobject obj, const char *getter)
{
    jclass c = (*env)->GetObjectClass(env, obj);
    return (*env)->CallIntMethod(env, obj, (*env)->GetMethodID(env, c, getter, "()I"));
}

static void set_string(JNIEnv *env, jobject obj, const char *setter, const char *s)
{
    call(env, obj, setter, "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, s));
}

/* ---- tamper: the code of the file tamper, and registers by name ---- */

static int tamper_cleared;

static struct {
    unsigned char name[32], value[256];
    int name_length, value_length;
} regs[16];
static int reg_count;

API(jint, SysGetTamperCode)(JNIEnv *env, jobject self, jobject tamperCode)
{
    char hex[1024];
    unsigned char code[512] = {0};
    int n = 4;
    if (!tamper_cleared && presented("tamper", hex, sizeof hex) >= 0)
        n = unhex(hex, code, sizeof code);
    set_out(env, tamperCode, code, n);
    return 0;
}

API(jint, DeTamper)(JNIEnv *env, jobject self, jbyteArray reqData, jbyteArray resData)
{
    tamper_cleared = 1;
    return 0;
}

API(jint, deTamperNosec)(JNIEnv *env, jobject self)
{
    tamper_cleared = 1;
    return 0;
}

/* the register of that name, or -1 */
static int reg_find(JNIEnv *env, jbyteArray name)
{
    unsigned char n[32];
    int length = get_bytes(env, name, n, sizeof n), i;
    for (i = 0; i < reg_count; i++)
        if (regs[i].name_length == length && !memcmp(regs[i].name, n, length))
            return i;
    return -1;
}

API(jint, TamperRegSetVaule)(JNIEnv *env, jobject self, jbyteArray regName, jbyteArray regValue)
{
    int i = reg_find(env, regName), name_length = array_length(env, regName);
    int value_length = array_length(env, regValue);
    if (i < 0)
        i = reg_count;
    if (i == 16 || name_length > 32 || value_length > 256)
        return -1;
    regs[i].name_length = get_bytes(env, regName, regs[i].name, 32);
    regs[i].value_length = get_bytes(env, regValue, regs[i].value, 256);
    if (i == reg_count)
        reg_count++;
    return 0;
}

API(jint, TamperRegGetVaule)(JNIEnv *env, jobject self, jbyteArray regName, jobject regValue)
{
    int i = reg_find(env, regName);
    if (i < 0)
        return -1;
    set_out(env, regValue, regs[i].value, regs[i].value_length);
    return 0;
}

API(jint, GetTamperInfo)(JNIEnv *env, jobject self, jbyteArray reqData, jbyteArray resData, jobject info)
{
    int i;
    for (i = 0; i < reg_count; i++)
        call(env, info, "addMap", "([B[B)V", new_bytes(env, regs[i].name, regs[i].name_length),
             new_bytes(env, regs[i].value, regs[i].value_length));
    return reg_count;
}

/* ---- firmware update: the file's first line is the new application version ---- */

#define SYSTEM_VERSION "vfcnative stand-in 1.0"

static char app_version[256] = "1.0.0";

API(jint, UpdateBin)(JNIEnv *env, jobject self, jstring fileName, jobject callBack)
{
    const char *path = (*env)->GetStringUTFChars(env, fileName, NULL);
    FILE *f = fopen(path, "rb");
    char line[256];
    int i, ok = f && fgets(line, sizeof line, f);
    jobject info;
    (*env)->ReleaseStringUTFChars(env, fileName, path);
    if (f)
        fclose(f);
    if (!ok)
        return -1;
    line[strcspn(line, "\r\n")] = 0;
    info = new_object(env, PKG "VfcUpdateInfo");
    set_string(env, info, "setOldSysVer", SYSTEM_VERSION);
    set_string(env, info, "setNewSysVer", SYSTEM_VERSION);
    set_string(env, info, "setOldAppVer", app_version);
    set_string(env, info, "setNewAppVer", line);
    for (i = 1; i <= 4; i++)
        call(env, callBack, "OnCallBack", "(FL" PKG "VfcUpdateInfo;)V", 25.0 * i, info);
    strcpy(app_version, line);
    return 0;
}

/* ---- key store: TR-31 key blocks, kept as they came ---- */

#define KEY_MAX 32

static struct {
    int index, length;
    unsigned char block[9999];
} keys[KEY_MAX];
static int key_count, last_index;

/* n decimal digits, or -1 */
static int decimal(const unsigned char *p, int n)
{
    int v = 0;
    for (; n > 0; n--, p++) {
        if (*p < '0' || *p > '9')
            return -1;
        v = v * 10 + *p - '0';
    }
    return v;
}

/* the length of the optional block at p, or -1 */
static int optional_length(const unsigned char *p)
{
    unsigned char length;
    return unhex((const char *)p + 2, &length, 1) == 1 ? length : -1;
}

/* where the key data starts in a block of that length, or -1 when it is no TR-31 key block */
static int key_data_at(const unsigned char *d, int length)
{
    int count = decimal(d + 12, 2), at = 16, n;
    for (; count > 0; count--, at += n)
        if (at + 4 > length || (n = optional_length(d + at)) < 4 || at + n > length)
            return -1;
    return count < 0 ? -1 : at;
}

/* the length of the TR-31 key block at d, n bytes left, or -1 */
static int block_length(const unsigned char *d, int n)
{
    int length = n < 16 ? -1 : decimal(d + 1, 4);
    return length < 16 || length > n || key_data_at(d, length) < 0 ? -1 : length;
}

/* the stand-in's KCV: the key data and MAC XOR-folded into 3 bytes */
static void block_kcv(const unsigned char *d, int length, unsigned char *kcv)
{
    int i, at = key_data_at(d, length);
    memset(kcv, 0, 3);
    for (i = at; i < length; i++)
        kcv[(i - at) % 3] ^= d[i];
}

/* usage K* 0 (KEK), P0 1, D0 2, M* 3, else -1 */
static int fixed_type(const unsigned char *d)
{
    if (d[5] == 'K')
        return 0;
    if (d[5] == 'M')
        return 3;
    if (d[6] == '0')
        return d[5] == 'P' ? 1 : d[5] == 'D' ? 2 : -1;
    return -1;
}

static jobject key_info(JNIEnv *env, const unsigned char *d, int length, int index)
{
    static const char algos[] = "ADTERS", algo_values[] = {0, 1, 1, 2, 3, 4};
    const char *algo = d[7] ? strchr(algos, d[7]) : NULL;
    jobject info = new_object(env, PKG "VfcKeyStoreKeyInfo"), kbh = new_object(env, PKG "VfcTr31KBH");
    int at = 16, count = decimal(d + 12, 2), n;
    unsigned char kcv[3];
    call(env, kbh, "setBlockVersion", "(B)V", d[0]);
    set_bytes(env, kbh, "setKeyUsage", d + 5, 2);
    call(env, kbh, "setAlgorithm", "(B)V", d[7]);
    call(env, kbh, "setMode", "(B)V", d[8]);
    set_bytes(env, kbh, "setKeyVersion", d + 9, 2);
    call(env, kbh, "setExportAbility", "(B)V", d[11]);
    for (; count > 0; count--, at += n) {
        jobject block = new_object(env, PKG "VfcTr31OptionalBlock");
        n = optional_length(d + at);
        set_bytes(env, block, "setId", d + at, 2);
        set_bytes(env, block, "setData", d + at + 4, n - 4);
        call(env, kbh, "addBlock", "(L" PKG "VfcTr31OptionalBlock;)V", block);
    }
    block_kcv(d, length, kcv);
    set_int(env, info, "setKeyMamtType", 0);
    set_int(env, info, "setKeyAlgo", algo ? algo_values[algo - algos] : -1);
    set_int(env, info, "setFixedType", fixed_type(d));
    set_int(env, info, "setKeyIndex", index);
    set_bytes(env, info, "setKcv", kcv, 3);
    call(env, info, "setTr31KBH", "(L" PKG "VfcTr31KBH;)V", kbh);
    return info;
}

/* stores the key block at d, n bytes left; its length and key index, or -1 for a bad block */
static int store_key(const unsigned char *d, int n, int *index)
{
    int length = block_length(d, n);
    if (length < 0 || key_count == KEY_MAX)
        return -1;
    keys[key_count].index = *index = ++last_index;
    keys[key_count].length = length;
    memcpy(keys[key_count++].block, d, length);
    return length;
}

/* stores one key block into a VfcKeyStorePayload; its length, or -1 */
static int load_payload(JNIEnv *env, const unsigned char *d, int n, jobject payload)
{
    int index, length = store_key(d, n, &index);
    set_int(env, payload, "setResult", length < 0);
    set_int(env, payload, "setErrCode", length < 0 ? -1 : 0);
    if (length >= 0)
        call(env, payload, "setKeyInfo", "(L" PKG "VfcKeyStoreKeyInfo;)V", key_info(env, d, length, index));
    return length;
}

API(jint, KeyStoreTR31Payload)(JNIEnv *env, jobject self, jbyteArray data, jobject payload)
{
    int n;
    unsigned char *d = copy_bytes(env, data, &n);
    int length = load_payload(env, d, n, payload);
    free(d);
    return length < 0 ? -1 : 0;
}

/* the stand-in takes a TR-34 payload as TR-31 key blocks one after another */
API(jint, KeyStoreGetNumFromTR34Payload)(JNIEnv *env, jobject self, jbyteArray data)
{
    int n, at = 0, count = 0, length = 0;
    unsigned char *d = copy_bytes(env, data, &n);
    for (; at < n && (length = block_length(d + at, n - at)) > 0; at += length)
        count++;
    free(d);
    return length < 0 ? -1 : count;
}

API(jint, KeyStoreTR34Payload)(JNIEnv *env, jobject self, jbyteArray data, jobject list)
{
    int n, at = 0, stored = 0, length = 0;
    unsigned char *d = copy_bytes(env, data, &n);
    for (; at < n && length >= 0; at += length) {
        jobject payload = new_object(env, PKG "VfcKeyStorePayload");
        length = load_payload(env, d + at, n - at, payload);
        call(env, list, "addPayload", "(L" PKG "VfcKeyStorePayload;)V", payload);
        stored += length >= 0;
    }
    free(d);
    return stored;
}

API(jint, KeyStoreGetKeyNum)(JNIEnv *env, jobject self)
{
    return key_count;
}

API(jint, KeyStoreGetKeyInfo)(JNIEnv *env, jobject self, jobject keyList)
{
    int i;
    for (i = 0; i < key_count; i++)
        call(env, keyList, "addKeyInfo", "(L" PKG "VfcKeyStoreKeyInfo;)V",
             key_info(env, keys[i].block, keys[i].length, keys[i].index));
    return key_count;
}

API(jint, KeyStoreRemoveKey)(JNIEnv *env, jobject self, jobject keyIndex)
{
    int index = get_int(env, keyIndex, "getKeyIndex"), i;
    for (i = 0; i < key_count && keys[i].index != index; i++)
        ;
    if (i == key_count)
        return -1;
    memmove(&keys[i], &keys[i + 1], (key_count - i - 1) * sizeof keys[0]);
    key_count--;
    return 0;
}

API(jint, KeyStoreReset)(JNIEnv *env, jobject self)
{
    key_count = 0;
    return 0;
}

/* ---- key remote download ---- */

static unsigned char cert[8192];
static int cert_length;

API(jint, KrdLoadCert)(JNIEnv *env, jobject self, jbyteArray pData)
{
    int n = array_length(env, pData);
    if (n == 0 || n > (int)sizeof cert)
        return -1;
    cert_length = get_bytes(env, pData, cert, sizeof cert);
    return 0;
}

API(jint, KeyStoreReadCert)(JNIEnv *env, jobject self, jstring className, jobject out)
{
    if (!cert_length)
        return -1;
    set_out(env, out, cert, cert_length);
    return 0;
}

API(jint, KrdGenerateSessionKey)(JNIEnv *env, jobject self, jobject p7Param, jobject out)
{
    unsigned char key[32];
    int n;
    if (!cert_length)
        return -1;
    get_int(env, p7Param, "getCertType");
    n = 16 + 8 * get_int(env, p7Param, "getAesType");
    random_bytes(key, n);
    set_out(env, out, key, n);
    return 0;
}

API(jint, KrdStoreKey)(JNIEnv *env, jobject self, jbyteArray data, jobject pRes)
{
    int n, index;
    unsigned char *d = copy_bytes(env, data, &n), res;
    int length = store_key(d, n, &index);
    free(d);
    if (length < 0)
        return -1;
    res = (unsigned char)index;
    set_out(env, pRes, &res, 1);
    return 0;
}

/* ---- VCL ---- */

static unsigned char mdk[256];
static int mdk_length, ddk_id;

API(jint, VclProcessMDK)(JNIEnv *env, jobject self, jbyteArray key, jbyteArray hmac, jbyteArray apdu, jbyteArray schConfig)
{
    int n = array_length(env, key);
    if (n == 0 || n > (int)sizeof mdk)
        return -1;
    mdk_length = get_bytes(env, key, mdk, sizeof mdk);
    ddk_id = 1;
    return 0;
}

API(jint, VclAdvanceDDK)(JNIEnv *env, jobject self)
{
    ddk_id++;
    return 0;
}

API(jint, VclGetRemoteKekKcv)(JNIEnv *env, jobject self, jobject kcv)
{
    unsigned char k[3];
    int i;
    for (i = key_count - 1; i >= 0 && fixed_type(keys[i].block) != 0; i--)
        ;
    if (i < 0)
        return -1;
    block_kcv(keys[i].block, keys[i].length, k);
    set_out(env, kcv, k, 3);
    return 0;
}

/* the content (XOR-folded into 16 bytes for a MAC) XOR the MDK repeated, each byte XOR the DDK id */
static int vcl(JNIEnv *env, jobject param, jobject out, int mac)
{
    jclass c = (*env)->GetObjectClass(env, param);
    jbyteArray content = (*env)->CallObjectMethod(env, param, (*env)->GetMethodID(env, c, "getContent", "()[B"));
    int n, i;
    unsigned char *d = copy_bytes(env, content, &n), folded[16] = {0}, *o = d;
    if (mdk_length && n) {
        if (mac) {
            for (i = 0; i < n; i++)
                folded[i % 16] ^= d[i];
            o = folded;
            n = 16;
        }
        for (i = 0; i < n; i++)
            o[i] ^= mdk[i % mdk_length] ^ ddk_id;
        set_out(env, out, o, n);
        set_int(env, out, "setCurrentDDKID", ddk_id);
    }
    free(d);
    return mdk_length && n ? 0 : -1;
}

API(jint, VclEncrypt)(JNIEnv *env, jobject self, jobject param, jobject out)
{
    return vcl(env, param, out, 0);
}

API(jint, VclCmac)(JNIEnv *env, jobject self, jobject param, jobject out)
{
    return vcl(env, param, out, 1);
}
