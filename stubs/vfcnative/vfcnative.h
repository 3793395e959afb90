/*
 * Stand-in for the terminal's native library vfcnative, not the real one: the card readers, keypad,
 * secure processor, flash, buzzer and screen are not here. This header is shared by the stand-in's
 * sources, one .c a Java class with natives. It does no real cryptography.
 *
 * What a person presents is read from files of the folder $VFC_STANDIN; what the terminal shows or
 * sounds is appended to $VFC_STANDIN/log (stderr where the variable is unset).
 */
#ifndef VFCNATIVE_H
#define VFCNATIVE_H

#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* name as JNI mangles it: an underscore in the Java name is _1 */
#define JNI(type, cls, name) JNIEXPORT type JNICALL Java_com_solralio_jni_vfc_##cls##_##name

/* only the JNI functions above are exported */
#pragma GCC visibility push(hidden)

extern int vfc_log_level;

/* a file of the folder $VFC_STANDIN, or NULL when the variable is unset or the file can't be opened */
static FILE *standin_open(const char *name, const char *mode)
{
    char path[4096];
    const char *dir = getenv("VFC_STANDIN");
    if (!dir)
        return NULL;
    snprintf(path, sizeof path, "%s/%s", dir, name);
    return fopen(path, mode);
}

/* reads what a person presents in the file name into buf, 0-terminated; its length, -1 for nothing */
static int presented(const char *name, char *buf, int cap)
{
    FILE *f = standin_open(name, "rb");
    int n;
    if (!f)
        return -1;
    n = (int)fread(buf, 1, cap - 1, f);
    buf[n] = 0;
    fclose(f);
    return n;
}

/* the next line of *p (without its line end), NULL at the end */
static char *next_line(char **p)
{
    char *s = *p, *e;
    if (!*s)
        return NULL;
    e = s + strcspn(s, "\n");
    *p = *e ? e + 1 : e;
    *e = 0;
    if (e > s && e[-1] == '\r')
        e[-1] = 0;
    return s;
}

static int hex_digit(char c)
{
    if (c >= '0' && c <= '9')
        return c - '0';
    c |= 0x20;
    return c >= 'a' && c <= 'f' ? c - 'a' + 10 : -1;
}

/* hex text into bytes, up to the first character that is not hex; how many bytes */
static int unhex(const char *s, unsigned char *out, int cap)
{
    int n = 0;
    for (; n < cap && hex_digit(s[0]) >= 0 && hex_digit(s[1]) >= 0; s += 2)
        out[n++] = (unsigned char)(hex_digit(s[0]) << 4 | hex_digit(s[1]));
    return n;
}

/* one line of the terminal's outputs, while the log level is above 0 */
static void vfc_log(const char *fmt, ...)
{
    FILE *f;
    va_list ap;
    if (vfc_log_level <= 0)
        return;
    f = getenv("VFC_STANDIN") ? standin_open("log", "a") : stderr;
    if (!f)
        return;
    va_start(ap, fmt);
    vfprintf(f, fmt, ap);
    va_end(ap);
    fputc('\n', f);
    if (f != stderr)
        fclose(f);
}

static jbyteArray new_bytes(JNIEnv *env, const void *p, int n)
{
    jbyteArray a = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *)p);
    return a;
}

static int array_length(JNIEnv *env, jbyteArray a)
{
    return a ? (*env)->GetArrayLength(env, a) : 0;
}

/* copies a Java byte array into buf, as much as fits; its whole length */
static int get_bytes(JNIEnv *env, jbyteArray a, void *buf, int cap)
{
    int n = array_length(env, a);
    if (n)
        (*env)->GetByteArrayRegion(env, a, 0, n < cap ? n : cap, (jbyte *)buf);
    return n;
}

/* a copy of a Java byte array, with one 0 byte more, to be freed; its length in *n */
static unsigned char *copy_bytes(JNIEnv *env, jbyteArray a, int *n)
{
    unsigned char *p;
    *n = array_length(env, a);
    p = calloc(*n + 1, 1);
    get_bytes(env, a, p, *n);
    return p;
}

/* calls the void method name of obj */
static void call(JNIEnv *env, jobject obj, const char *name, const char *sig, ...)
{
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, sig);
    va_list ap;
    va_start(ap, sig);
    (*env)->CallVoidMethodV(env, obj, m, ap);
    va_end(ap);
}

static void set_bytes(JNIEnv *env, jobject obj, const char *setter, const void *p, int n)
{
    call(env, obj, setter, "([B)V", new_bytes(env, p, n));
}

static void set_int(JNIEnv *env, jobject obj, const char *setter, int v)
{
    call(env, obj, setter, "(I)V", v);
}

/* out.setOutByteArray(p); returns n */
static int set_out(JNIEnv *env, jobject out, const void *p, int n)
{
    set_bytes(env, out, "setOutByteArray", p, n);
    return n;
}

static int set_out_string(JNIEnv *env, jobject out, const char *s)
{
    return set_out(env, out, s, (int)strlen(s));
}

static void random_bytes(unsigned char *p, int n)
{
    FILE *f = fopen("/dev/urandom", "rb");
    int i = f ? (int)fread(p, 1, n, f) : 0;
    for (; i < n; i++)
        p[i] = (unsigned char)rand();
    if (f)
        fclose(f);
}

/* the cards in the contactless field: how many, and the first one's type letter and UID */
static int picc(char *type, unsigned char *uid, int *uid_length)
{
    char buf[4096], *p = buf, *line, *space;
    int n = 0;
    if (presented("picc", buf, sizeof buf) < 0)
        return 0;
    while ((line = next_line(&p)))
        if (*line && n++ == 0) {
            *type = line[0];
            space = strchr(line, ' ');
            *uid_length = space ? unhex(space + 1, uid, 16) : 0;
        }
    return n;
}

/* the card's answer to any exchange: the command bytes followed by 90 00; its length */
static int card_answer(JNIEnv *env, jbyteArray command, jobject out)
{
    int n = array_length(env, command);
    unsigned char *answer = malloc(n + 2);
    get_bytes(env, command, answer, n);
    answer[n] = 0x90;
    answer[n + 1] = 0x00;
    set_out(env, out, answer, n + 2);
    free(answer);
    return n + 2;
}

/* an exchange with the card in the contactless field: its answer, or -1 with no card */
static int picc_exchange(JNIEnv *env, jbyteArray command, jobject out)
{
    unsigned char uid[16];
    char type;
    int length;
    return picc(&type, uid, &length) ? card_answer(env, command, out) : -1;
}

#endif
