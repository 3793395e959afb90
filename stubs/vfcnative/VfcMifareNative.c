/*
 * Stand-in for the terminal's native library vfcnative, not the real one: the natives of
 * com.solralio.jni.vfc.VfcMifareNative, over one stand-in card. Its 4 KiB memory is shared by the
 * families: MIFARE Classic and Plus blocks of 16 bytes, NTAG and Ultralight pages and ICODE blocks of
 * 4 bytes. DESFire applications and files are kept apart. Nothing is authenticated or enciphered.
 */
#include "vfcnative.h"

#define MF(type, name) JNI(type, VfcMifareNative, name)
#define ARGS JNIEnv *env, jobject self

#define MEM_SIZE 4096

static unsigned char mem[MEM_SIZE], signature[32];
static int buffer, ntag_reads, plus_auths, counters[3];

/* ---- the card memory ---- */

/* bytes at..at+n of the memory, or NULL one past it */
static jbyteArray read_at(JNIEnv *env, int at, int n)
{
    return at >= 0 && n >= 0 && at + n <= MEM_SIZE ? new_bytes(env, mem + at, n) : NULL;
}

/* up to n bytes of data into the memory at at */
static int write_at(JNIEnv *env, int at, jbyteArray data, int n)
{
    int length = array_length(env, data);
    if (length < n)
        n = length;
    if (at < 0 || at + n > MEM_SIZE)
        return -1;
    get_bytes(env, data, mem + at, n);
    return 0;
}

/* a little-endian number of n bytes */
static void put_le(unsigned char *p, unsigned v, int n)
{
    int i;
    for (i = 0; i < n; i++)
        p[i] = (unsigned char)(v >> 8 * i);
}

static unsigned get_le(const unsigned char *p, int n)
{
    unsigned v = 0;
    while (n--)
        v = v << 8 | p[n];
    return v;
}

static jbyteArray le_bytes(JNIEnv *env, unsigned v, int n)
{
    unsigned char p[4];
    put_le(p, v, n);
    return new_bytes(env, p, n);
}

/* the 4-byte LE value of a Java array */
static int le_of(JNIEnv *env, jbyteArray a)
{
    unsigned char p[4] = {0};
    get_bytes(env, a, p, 4);
    return (int)get_le(p, 4);
}

static jbyteArray uid_of_card(JNIEnv *env)
{
    unsigned char uid[16];
    char type;
    int length;
    return picc(&type, uid, &length) ? new_bytes(env, uid, length) : NULL;
}

/* ---- MIFARE value blocks: value, ~value, value; address, ~address, address, ~address ---- */

/* the memory offset of a 16-byte block, or -1 one past the memory */
static int block(int b)
{
    return b >= 0 && b * 16 + 16 <= MEM_SIZE ? b * 16 : -1;
}

static int value_of(int b)
{
    return (int)get_le(mem + block(b), 4);
}

static int put_value(int b, int value, int addr)
{
    unsigned char *p;
    int i;
    if (block(b) < 0)
        return -1;
    p = mem + block(b);
    put_le(p, (unsigned)value, 4);
    put_le(p + 8, (unsigned)value, 4);
    for (i = 0; i < 4; i++)
        p[4 + i] = (unsigned char)~p[i];
    p[12] = p[14] = (unsigned char)addr;
    p[13] = p[15] = (unsigned char)~addr;
    return 0;
}

/* a value block written again with value: its address byte stays */
static int set_value(int b, int value)
{
    return block(b) < 0 ? -1 : put_value(b, value, mem[block(b) + 12]);
}

/* the value into the buffer, plus sign * v */
static int to_buffer(int b, int sign, int v)
{
    if (block(b) < 0)
        return -1;
    buffer = value_of(b) + sign * v;
    return 0;
}

static int value_transfer(int src, int dst, int sign, int v)
{
    return block(src) < 0 ? -1 : set_value(dst, value_of(src) + sign * v);
}

static jbyteArray read_value(JNIEnv *env, int b, jbyteArray addr)
{
    if (block(b) < 0)
        return NULL;
    if (array_length(env, addr))
        (*env)->SetByteArrayRegion(env, addr, 0, 1, (const jbyte *)mem + block(b) + 12);
    return read_at(env, block(b), 4);
}

static int write_value(JNIEnv *env, int b, jbyteArray value, jbyteArray addr)
{
    unsigned char a = 0;
    get_bytes(env, addr, &a, 1);
    return put_value(b, le_of(env, value), a);
}

#define U(b) ((b) & 0xFF)
#define US(s) ((s) & 0xFFFF)

/* ---- common ---- */

MF(jint, MifareCommonInit)(ARGS)
{
    return 0;
}

MF(jbyteArray, MifareCommonGetVersion)(ARGS)
{
    return new_bytes(env, "mifare stand-in 1.0", 19);
}

MF(jbyteArray, MifareSearchcard)(ARGS, jint uniqueBit)
{
    return uid_of_card(env);
}

/* ---- NTAG: pages of 4 bytes ---- */

MF(jbyteArray, NtagGetVersion)(ARGS)
{
    return new_bytes(env, "\x00\x04\x04\x02\x01\x00\x13\x03", 8);
}

MF(jbyteArray, NtagRead)(ARGS, jbyte page)
{
    ntag_reads++;
    return read_at(env, U(page) * 4, 16);
}

MF(jbyteArray, NtagFastRead)(ARGS, jbyte start, jbyte end)
{
    ntag_reads++;
    return read_at(env, U(start) * 4, (U(end) - U(start) + 1) * 4);
}

MF(jint, NtagWrite)(ARGS, jbyte page, jbyteArray data)
{
    return write_at(env, U(page) * 4, data, 4);
}

MF(jint, NtagCompatibiliyWrite)(ARGS, jbyte page, jbyteArray data)
{
    return write_at(env, U(page) * 4, data, 4);
}

MF(jbyteArray, NtagReadCnt)(ARGS)
{
    return le_bytes(env, ntag_reads, 3);
}

MF(jint, NtagPwdAuth)(ARGS, jbyteArray pwd)
{
    return 0;
}

MF(jbyteArray, NtagReadSig)(ARGS)
{
    return new_bytes(env, signature, 32);
}

/* ---- MIFARE Classic: blocks of 16 bytes ---- */

MF(jint, MifareClassicAuthenticate)(ARGS, jbyte mode, jbyte b, jbyteArray key, jbyteArray uid, jbyte keyType)
{
    return 0;
}

MF(jbyteArray, MifareClassicRead)(ARGS, jbyte b)
{
    return read_at(env, block(U(b)), 16);
}

MF(jbyteArray, MifareClassicReadValue)(ARGS, jbyte b, jbyteArray addr)
{
    return read_value(env, U(b), addr);
}

MF(jint, MifareClassicWrite)(ARGS, jbyte b, jbyteArray data)
{
    return write_at(env, block(U(b)), data, 16);
}

MF(jint, MifareClassicWriteValue)(ARGS, jbyte b, jbyteArray value, jbyteArray addr)
{
    return write_value(env, U(b), value, addr);
}

MF(jint, MifareClassicIncrement)(ARGS, jbyte b, jbyteArray value)
{
    return to_buffer(U(b), 1, le_of(env, value));
}

MF(jint, MifareClassicDecrement)(ARGS, jbyte b, jbyteArray value)
{
    return to_buffer(U(b), -1, le_of(env, value));
}

MF(jint, MifareClassicTransfer)(ARGS, jbyte b)
{
    return set_value(U(b), buffer);
}

MF(jint, MifareClassicRestore)(ARGS, jbyte b)
{
    return to_buffer(U(b), 0, 0);
}

MF(jint, MifareClassicIncrementTransfer)(ARGS, jbyte src, jbyte dst, jbyteArray value)
{
    return value_transfer(U(src), U(dst), 1, le_of(env, value));
}

MF(jint, MifareClassicDecrementTransfer)(ARGS, jbyte src, jbyte dst, jbyteArray value)
{
    return value_transfer(U(src), U(dst), -1, le_of(env, value));
}

MF(jint, MifareClassicRestoreTransfer)(ARGS, jbyte src, jbyte dst)
{
    return value_transfer(U(src), U(dst), 0, 0);
}

/* ---- MIFARE Plus: the short argument is the block address ---- */

MF(jobjectArray, MifarePlusAuthenticate)(ARGS, jbyte authScheme, jbyte keyType, jbyte b, jshort sector,
                                         jbyteArray key, jbyteArray uid, jbyteArray keyBlock)
{
    jobjectArray answer = (*env)->NewObjectArray(env, 2, (*env)->FindClass(env, "[B"), NULL);
    (*env)->SetObjectArrayElement(env, answer, 0, le_bytes(env, ++plus_auths, 4));
    (*env)->SetObjectArrayElement(env, answer, 1, new_bytes(env, "\0\0\0\0\0\0", 6));
    return answer;
}

MF(jint, MifarePlusAuthenticateClassicSL2)(ARGS, jbyte authScheme, jbyte keyType, jbyteArray key, jbyte b,
                                           jbyteArray uid, jbyte keyType1)
{
    return 0;
}

MF(jint, MifarePlusRestAuthenticate)(ARGS)
{
    return 0;
}

MF(jint, MifarePlusWritePerso)(ARGS, jbyte b, jshort address, jbyteArray data)
{
    return write_at(env, block(US(address)), data, 16);
}

MF(jint, MifarePlusCommitPerso)(ARGS, jbyte authKeyType)
{
    return 0;
}

MF(jbyteArray, MifarePlusMultiBlockRead)(ARGS, jbyte first, jbyte count)
{
    return read_at(env, block(U(first)), U(count) * 16);
}

MF(jint, MifarePlusMultiBlockWrite)(ARGS, jbyte first, jbyte count, jbyteArray data)
{
    return write_at(env, block(U(first)), data, U(count) * 16);
}

MF(jbyteArray, MifarePlusRead)(ARGS, jbyte keyType, jbyte blockType, jbyte b, jshort address, jbyte count)
{
    return read_at(env, block(US(address)), U(count) * 16);
}

MF(jint, MifarePlusWrite)(ARGS, jbyte keyType, jbyte blockType, jbyte first, jshort address, jbyte count,
                          jbyteArray data)
{
    return write_at(env, block(US(address)), data, U(count) * 16);
}

MF(jbyteArray, MifarePlusReadValue)(ARGS, jbyte keyType, jbyte blockType, jbyte b, jshort address,
                                    jbyteArray addr)
{
    return read_value(env, US(address), addr);
}

MF(jint, MifarePlusWriteValue)(ARGS, jbyte keyType, jbyte keyNr, jbyte keyBlock, jshort address,
                               jbyteArray value, jbyteArray addr)
{
    return write_value(env, US(address), value, addr);
}

MF(jint, MifarePlusIncrement)(ARGS, jbyte blockType, jshort address, jbyteArray value)
{
    return to_buffer(US(address), 1, le_of(env, value));
}

MF(jint, MifarePlusDecrement)(ARGS, jbyte blockType, jshort address, jbyteArray value)
{
    return to_buffer(US(address), -1, le_of(env, value));
}

MF(jint, MifarePlusTransfer)(ARGS, jbyte blockType, jshort address)
{
    return set_value(US(address), buffer);
}

MF(jint, MifarePlusRestore)(ARGS, jbyte blockType, jshort address)
{
    return to_buffer(US(address), 0, 0);
}

MF(jint, MifarePlusIncrementTransfer)(ARGS, jbyte blockType, jshort src, jshort dst, jbyteArray value)
{
    return value_transfer(US(src), US(dst), 1, le_of(env, value));
}

MF(jint, MifarePlusDecrementTransfer)(ARGS, jbyte blockType, jshort src, jshort dst, jbyteArray value)
{
    return value_transfer(US(src), US(dst), -1, le_of(env, value));
}

/* ---- MIFARE Ultralight: pages of 4 bytes, three counters, the signature area ---- */

MF(jbyte, MifareMfulChkTearingEvent)(ARGS, jbyte counter)
{
    return (jbyte)0xBD;
}

MF(jint, MifareMfulCompatibilityWrite)(ARGS, jbyte page, jbyteArray data)
{
    return write_at(env, U(page) * 4, data, 4);
}

MF(jbyteArray, MifareMfulFastRead)(ARGS, jbyte start, jbyte end)
{
    return read_at(env, U(start) * 4, (U(end) - U(start) + 1) * 4);
}

MF(jint, MifareMfulFastWrite)(ARGS, jbyteArray data)
{
    return write_at(env, 0xF0 * 4, data, array_length(env, data));
}

MF(jbyteArray, MifareMfulGetVersion)(ARGS)
{
    return new_bytes(env, "\x00\x04\x03\x01\x01\x00\x0B\x03", 8);
}

MF(jint, MifareMfulIncrCnt)(ARGS, jbyte n, jbyteArray value)
{
    unsigned char v[3] = {0};
    if (U(n) > 2)
        return -1;
    get_bytes(env, value, v, 3);
    counters[U(n)] += (int)get_le(v, 3);
    return 0;
}

MF(jint, MifareMfulLockSign)(ARGS, jbyte n)
{
    return 0;
}

MF(jbyteArray, MifareMfulPwdAuth)(ARGS, jbyteArray pwd)
{
    return new_bytes(env, "\0\0", 2);
}

MF(jbyteArray, MifareMfulRead)(ARGS, jbyte page)
{
    return read_at(env, U(page) * 4, 16);
}

MF(jbyteArray, MifareMfulReadCnt)(ARGS, jbyte n)
{
    return U(n) > 2 ? NULL : le_bytes(env, (unsigned)counters[U(n)], 3);
}

MF(jbyteArray, MifareMfulReadSign)(ARGS, jbyte n)
{
    return new_bytes(env, signature, 32);
}

MF(jbyteArray, MifareMfulReadTTStatus)(ARGS, jbyte n)
{
    return new_bytes(env, "\0\0\0\0\0", 5);
}

MF(jint, MifareMfulSectorSelect)(ARGS, jbyte sector)
{
    return 0;
}

MF(jint, MifareMfulUlcAuthenticate)(ARGS, jbyteArray key)
{
    return 0;
}

MF(jbyte, MifareMfulVirtualCardSelect)(ARGS, jbyteArray vcn, jbyte options)
{
    return 0;
}

MF(jint, MifareMfulWrite)(ARGS, jbyte page, jbyteArray data)
{
    return write_at(env, U(page) * 4, data, 4);
}

MF(jint, MifareMfulWriteSign)(ARGS, jbyte n, jbyteArray data)
{
    if (U(n) * 4 + 4 > (int)sizeof signature)
        return -1;
    get_bytes(env, data, signature + U(n) * 4, 4);
    return 0;
}

/* ---- DESFire: applications and their files ---- */

#define APP_MAX 8
#define FILE_SIZE 64
#define RECORD_SIZE 16

enum { STD_FILE, BACKUP_FILE, VALUE_FILE, LINEAR_FILE, CYCLIC_FILE };

static struct app {
    int exists, df_name_length;
    unsigned char aid[3], df_name[16];
    struct file {
        int exists, type, comm, has_iso, records;
        unsigned char iso[2], data[FILE_SIZE];
    } files[32];
} apps[APP_MAX] = {{.exists = 1}};
static int current_app, current_iso_file, key_settings;

static int find_app(JNIEnv *env, jbyteArray aid)
{
    unsigned char a[3] = {0};
    int i;
    get_bytes(env, aid, a, 3);
    for (i = 0; i < APP_MAX; i++)
        if (apps[i].exists && !memcmp(apps[i].aid, a, 3))
            return i;
    return -1;
}

/* the file of the current application, or NULL */
static struct file *find_file(int id)
{
    return id >= 0 && id < 32 && apps[current_app].files[id].exists ? &apps[current_app].files[id] : NULL;
}

static int create_file(JNIEnv *env, int id, int type, int comm, jbyteArray iso)
{
    struct file *f = &apps[current_app].files[id & 31];
    if (id < 0 || id >= 32 || f->exists)
        return -1;
    memset(f, 0, sizeof *f);
    f->exists = 1;
    f->type = type;
    f->comm = comm;
    f->has_iso = get_bytes(env, iso, f->iso, 2) >= 2;
    return 0;
}

static int file_count(void)
{
    int i, j, n = 0;
    for (i = 0; i < APP_MAX; i++)
        for (j = 0; j < 32; j++)
            n += apps[i].exists && apps[i].files[j].exists;
    return n;
}

/* n bytes of the file from offset, or NULL past its area */
static jbyteArray read_file(JNIEnv *env, struct file *f, int offset, int n)
{
    return f && offset >= 0 && n >= 0 && offset + n <= FILE_SIZE ? new_bytes(env, f->data + offset, n) : NULL;
}

static int write_file(JNIEnv *env, struct file *f, int offset, jbyteArray data, int n)
{
    int length = array_length(env, data);
    if (length < n)
        n = length;
    if (!f || offset < 0 || n < 0 || offset + n > FILE_SIZE)
        return -1;
    get_bytes(env, data, f->data + offset, n);
    return 0;
}

static int add_value(JNIEnv *env, int id, int sign, jbyteArray value)
{
    struct file *f = find_file(id);
    if (!f)
        return -1;
    put_le(f->data, get_le(f->data, 4) + sign * le_of(env, value), 4);
    return 0;
}

static int write_record(JNIEnv *env, struct file *f, int record, int offset, jbyteArray data, int n)
{
    if (!f || record < 0 || record >= FILE_SIZE / RECORD_SIZE || offset < 0 || offset + n > RECORD_SIZE)
        return -1;
    write_file(env, f, record * RECORD_SIZE + offset, data, n);
    if (f->records <= record)
        f->records = record + 1;
    return 0;
}

static jbyteArray read_records(JNIEnv *env, struct file *f, int record, int count)
{
    return f && record >= 0 && count >= 0 && record + count <= f->records
           ? read_file(env, f, record * RECORD_SIZE, count * RECORD_SIZE) : NULL;
}

MF(jint, MifareMfdfAuthenticate)(ARGS, jshort aid, jbyteArray key, jshort keyBlock, jbyte keyIndex,
                                 jbyteArray iv, jbyte authMode)
{
    return 0;
}

MF(jint, MifareMfdfAuthenticateAES)(ARGS, jshort aid, jbyteArray key, jshort keyBlock, jbyte keyIndex,
                                    jbyteArray keyVersion, jbyte authMode)
{
    return 0;
}

MF(jint, MifareMfdfAuthenticateISO)(ARGS, jshort aid, jbyteArray key, jshort keyBlock, jbyte keyIndex,
                                    jbyteArray iv, jbyte authMode)
{
    return 0;
}

MF(jint, MifareMfdfChangeKey)(ARGS, jshort aid, jbyteArray oldKey, jshort newBlock, jbyteArray newKey,
                              jshort blockNewNo, jshort blockOldNo, jbyte sal, jbyteArray addition, jbyte newKeyType)
{
    return 0;
}

MF(jint, MifareMfdfChangeKeySettings)(ARGS, jbyte setting)
{
    key_settings = U(setting);
    return 0;
}

MF(jbyteArray, MifareMfdfGetKeySettings)(ARGS)
{
    unsigned char s[2] = {(unsigned char)key_settings, 0x0E};
    return new_bytes(env, s, 2);
}

MF(jbyteArray, MifareMfdfGetKeyVersion)(ARGS, jbyte keyNo)
{
    return new_bytes(env, "\0", 1);
}

MF(jint, MifareMfdfCreateApplication)(ARGS, jbyte aidBig, jbyteArray aidSmall, jbyte keySetting1,
                                      jbyte keySetting2, jbyteArray dfName, jbyteArray isoFileId, jbyte fileId)
{
    int i;
    if (find_app(env, aidSmall) >= 0)
        return -1;
    for (i = 1; i < APP_MAX && apps[i].exists; i++)
        ;
    if (i == APP_MAX)
        return -1;
    memset(&apps[i], 0, sizeof apps[i]);
    apps[i].exists = 1;
    get_bytes(env, aidSmall, apps[i].aid, 3);
    apps[i].df_name_length = get_bytes(env, dfName, apps[i].df_name, 16);
    if (apps[i].df_name_length > 16)
        apps[i].df_name_length = 16;
    return 0;
}

MF(jint, MifareMfdfDeleteApplication)(ARGS, jbyteArray aid)
{
    int i = find_app(env, aid);
    if (i <= 0)
        return -1;
    apps[i].exists = 0;
    if (current_app == i)
        current_app = 0;
    return 0;
}

MF(jint, MifareMfdfFormatPICC)(ARGS)
{
    memset(apps, 0, sizeof apps);
    apps[0].exists = 1;
    current_app = 0;
    return 0;
}

MF(jbyteArray, MifareMfdfFreeMem)(ARGS)
{
    return le_bytes(env, 2048 - FILE_SIZE * file_count(), 3);
}

MF(jbyteArray, MifareMfdfGetApplicationIDs)(ARGS)
{
    unsigned char ids[3 * APP_MAX];
    int i, n = 0;
    for (i = 1; i < APP_MAX; i++)
        if (apps[i].exists) {
            memcpy(ids + n, apps[i].aid, 3);
            n += 3;
        }
    return new_bytes(env, ids, n);
}

MF(jbyteArray, MifareMfdfGetCardUID)(ARGS)
{
    return uid_of_card(env);
}

MF(jbyteArray, MifareMfdfGetDFNames)(ARGS, jbyte fileId)
{
    unsigned char names[16 * APP_MAX];
    int i, n = 0;
    for (i = 1; i < APP_MAX; i++)
        if (apps[i].exists) {
            memcpy(names + n, apps[i].df_name, apps[i].df_name_length);
            n += apps[i].df_name_length;
        }
    return new_bytes(env, names, n);
}

MF(jbyteArray, MifareMfdfGetVersion)(ARGS)
{
    return new_bytes(env, "\x04\x01\x01\x01\x00\x18\x05\x04\x01\x01\x01\x04\x18\x05", 14);
}

MF(jint, MifareMfdfSelectApplication)(ARGS, jbyteArray aid)
{
    int i = find_app(env, aid);
    if (i < 0)
        return -1;
    current_app = i;
    return 0;
}

MF(jint, MifareMfdfSetConfiguration)(ARGS, jbyte setting, jbyteArray key, jbyte verifyCardId)
{
    return 0;
}

MF(jint, MifareMfdfChangeFileSettings)(ARGS, jbyte fileId, jbyte comm, jbyte accessRight1, jbyteArray accessRight2)
{
    struct file *f = find_file(fileId);
    if (!f)
        return -1;
    f->comm = comm;
    return 0;
}

MF(jint, MifareMfdfCreateBackupDataFile)(ARGS, jbyte fileId, jbyte comm, jbyteArray accessRight, jbyte size1,
                                         jbyteArray size2, jbyteArray isoFileId)
{
    return create_file(env, fileId, BACKUP_FILE, comm, isoFileId);
}

MF(jint, MifareMfdfCreateCyclicRecordFile)(ARGS, jbyte fileId, jbyte comm, jbyteArray accessRight, jbyte recordSize,
                                           jbyteArray recordSize1, jbyteArray recordLength, jbyteArray isoFileId)
{
    return create_file(env, fileId, CYCLIC_FILE, comm, isoFileId);
}

MF(jint, MifareMfdfCreateLinearRecordFile)(ARGS, jbyte fileId, jbyte comm, jbyteArray accessRight, jbyte recordSize,
                                           jbyteArray recordSize1, jbyteArray recordLength, jbyteArray isoFileId)
{
    return create_file(env, fileId, LINEAR_FILE, comm, isoFileId);
}

MF(jint, MifareMfdfCreateStdDataFile)(ARGS, jbyte fileId, jbyte comm, jbyteArray accessRight, jbyte size,
                                      jbyteArray size1, jbyteArray isoFileId)
{
    return create_file(env, fileId, STD_FILE, comm, isoFileId);
}

MF(jint, MifareMfdfCreateValueFile)(ARGS, jbyte fileId, jbyte comm, jbyteArray accessRight, jbyteArray lowerLimit,
                                    jbyteArray upperLimit, jbyteArray value, jbyte limitedCredit)
{
    if (create_file(env, fileId, VALUE_FILE, comm, NULL) < 0)
        return -1;
    return add_value(env, fileId, 1, value);
}

MF(jint, MifareMfdfDeleteFile)(ARGS, jbyte fileId)
{
    struct file *f = find_file(fileId);
    if (!f)
        return -1;
    f->exists = 0;
    return 0;
}

MF(jbyteArray, MifareMfdfGetFileIDs)(ARGS)
{
    unsigned char ids[32];
    int i, n = 0;
    for (i = 0; i < 32; i++)
        if (find_file(i))
            ids[n++] = (unsigned char)i;
    return new_bytes(env, ids, n);
}

MF(jbyteArray, MifareMfdfGetFileSettings)(ARGS, jbyte fileId)
{
    struct file *f = find_file(fileId);
    unsigned char s[2];
    if (!f)
        return NULL;
    s[0] = (unsigned char)f->type;
    s[1] = (unsigned char)f->comm;
    return new_bytes(env, s, 2);
}

MF(jbyteArray, MifareMfdfGetISOFileIDs)(ARGS)
{
    unsigned char ids[64];
    struct file *f;
    int i, n = 0;
    for (i = 0; i < 32; i++)
        if ((f = find_file(i)) && f->has_iso) {
            memcpy(ids + n, f->iso, 2);
            n += 2;
        }
    return new_bytes(env, ids, n);
}

MF(jint, MifareMfdfAbortTransaction)(ARGS)
{
    return 0;
}

MF(jint, MifareMfdfClearRecordFile)(ARGS, jbyte fileId)
{
    struct file *f = find_file(fileId);
    if (!f)
        return -1;
    f->records = 0;
    memset(f->data, 0, FILE_SIZE);
    return 0;
}

MF(jint, MifareMfdfCommitTransaction)(ARGS)
{
    return 0;
}

MF(jint, MifareMfdfCredit)(ARGS, jbyte fileId, jbyte comm, jbyteArray value)
{
    return add_value(env, fileId, 1, value);
}

MF(jint, MifareMfdfDebit)(ARGS, jbyte fileId, jbyte comm, jbyteArray value)
{
    return add_value(env, fileId, -1, value);
}

MF(jbyteArray, MifareMfdfGetValue)(ARGS, jbyte fileId, jbyte comm)
{
    return read_file(env, find_file(fileId), 0, 4);
}

MF(jint, MifareMfdfLimitedCredit)(ARGS, jbyte fileId, jbyte comm, jbyteArray value)
{
    return add_value(env, fileId, 1, value);
}

MF(jbyteArray, MifareMfdfReadData)(ARGS, jbyte fileId, jbyte comm, jint offset, jint length)
{
    return read_file(env, find_file(fileId), offset, length ? length : FILE_SIZE - offset);
}

MF(jbyteArray, MifareMfdfReadRecords)(ARGS, jbyte fileId, jbyte comm, jint record, jint all, jint count)
{
    struct file *f = find_file(fileId);
    return all && f ? read_records(env, f, 0, f->records) : read_records(env, f, record, count);
}

MF(jint, MifareMfdfWriteData)(ARGS, jbyte fileId, jbyte comm, jint offset, jbyteArray data, jint length)
{
    return write_file(env, find_file(fileId), offset, data, length);
}

MF(jint, MifareMfdfWriteRecord)(ARGS, jbyte fileId, jbyte comm, jint record, jbyteArray data, jint offset)
{
    return write_record(env, find_file(fileId), record, offset, data, array_length(env, data));
}

MF(jint, MifareMfdIsoAppendRecord)(ARGS, jbyte fileId, jbyteArray data, jbyte length)
{
    struct file *f = find_file(fileId);
    return write_record(env, f, f ? f->records : 0, 0, data, U(length));
}

MF(jint, MifareMfdIsoAuthenticate)(ARGS, jbyteArray reference, jshort fileId, jbyte privilege, jbyte cla)
{
    return 0;
}

MF(jbyteArray, MifareMfdIsoGetChallenge)(ARGS, jbyteArray identify, jshort fileId, jbyte length)
{
    unsigned char challenge[256];
    random_bytes(challenge, U(length));
    return new_bytes(env, challenge, U(length));
}

MF(jbyteArray, MifareMfdfIsoReadBinary)(ARGS, jshort fileId, jbyte offset, jbyte count, jbyte cla)
{
    return read_file(env, find_file(fileId), U(offset), U(count));
}

MF(jbyteArray, MifareMfdfIsoReadRecords)(ARGS, jshort record, jbyte fileId, jbyte count, jbyte mode, jbyte sum)
{
    return read_records(env, find_file(fileId), record, 1);
}

MF(jbyteArray, MifareMfdfIsoSelectFile)(ARGS, jbyte cla, jbyte dfid, jbyteArray sfid, jbyteArray count)
{
    unsigned char id;
    if (get_bytes(env, sfid, &id, 1) < 1)
        return NULL;
    current_iso_file = id;
    return new_bytes(env, "", 0);
}

MF(jbyte, MifareMfdfIsoUpdateBinary)(ARGS, jbyte length, jbyte offset, jbyteArray data, jbyte x)
{
    return (jbyte)write_file(env, find_file(current_iso_file), U(offset), data, U(length));
}

/* ---- ICODE: blocks of 4 bytes ---- */

MF(jint, MifareIcodeInitialize)(ARGS, jbyte first, jbyte second)
{
    return 0;
}

MF(jint, MifareIcodeDeinitialize)(ARGS, jbyte kill)
{
    return 0;
}

MF(jbyteArray, MifareIcodeInventory)(ARGS, jbyte endType, jbyte flag, jbyteArray uid, jbyte flag1)
{
    return uid_of_card(env);
}

MF(jint, MifareIcodeSendStayQuiet)(ARGS, jbyteArray uid)
{
    return 0;
}

MF(jint, MifareIcodeSelectPicc)(ARGS, jbyteArray uid)
{
    return 0;
}

MF(jbyteArray, MifareIcodeGetPiccSystemInformation)(ARGS, jbyteArray uid)
{
    unsigned char info[18];
    char type;
    int length;
    if (!picc(&type, info, &length))
        return NULL;
    info[length] = 0x3F;
    info[length + 1] = 0x03;
    return new_bytes(env, info, length + 2);
}

MF(jbyteArray, MifareIcodeReadSingleBlock)(ARGS, jbyteArray uid)
{
    return read_at(env, 0, 4);
}

MF(jbyteArray, MifareIcodeReadMultipleBlocks)(ARGS, jbyteArray uid, jbyte count, jbyte first)
{
    return read_at(env, U(first) * 4, U(count) * 4);
}

MF(jint, MifareIcodeWriteSingleBlock)(ARGS, jbyteArray uid, jbyte b, jbyteArray data)
{
    return write_at(env, U(b) * 4, data, 4);
}
