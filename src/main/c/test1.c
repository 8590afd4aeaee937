/*
 * Native library test1 of ShengChanTestActivity: turns the OBD readout's raw hex fields into text
 * (DTC numbers, protocol and ECU names, data-stream values) and into line numbers and keys of the
 * decrypted text and DTC tables.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define JNI_FN(name) Java_com_telbenex_otadownload_activitys_ShengChanTestActivity_##name

/* Hex text to a number; reads at most n characters. */
static long hex_value(const char *s, int n)
{
    char buf[17];
    if (n > 16) n = 16;
    strncpy(buf, s, n);
    buf[n] = 0;
    return strtol(buf, NULL, 16);
}

/* OBD-II protocol numbers as the tester reports them. */
static const char *protocols[] = {
    NULL,
    "SAE J1850 PWM",
    "SAE J1850 VPW",
    "ISO 9141-2",
    "ISO 14230-4 KWP (5 baud init)",
    "ISO 14230-4 KWP (fast init)",
    "ISO 15765-4 CAN (11 bit, 500 kbaud)",
    "ISO 15765-4 CAN (29 bit, 500 kbaud)",
    "ISO 15765-4 CAN (11 bit, 250 kbaud)",
    "ISO 15765-4 CAN (29 bit, 250 kbaud)",
    "SAE J1939 CAN",
};

/* ECU function ids of the DTC entries. */
static const char *ecus[] = { NULL, "ECM", "TCM", "ABS", "SRS", "BCM", "IPC" };

/* Text table lines of the DTC types: 00 confirmed, 01 pending, 02 permanent, others. */
#define DTC_TYPE_LINE 12
#define DTC_TYPE_COUNT 3

/*
 * SAE J1979 data-stream formulas: value = raw * mul / div + add, raw being A or 256A+B, printed
 * with dec decimals.
 */
static const struct pid {
    int pid, bytes;
    long mul, div, add;
    int dec;
    const char *unit;
} pids[] = {
    { 0x04, 1, 100, 255, 0, 1, "%" },
    { 0x05, 1, 1, 1, -40, 0, "\xc2\xb0" "C" },
    { 0x06, 1, 100, 128, -100, 1, "%" },
    { 0x07, 1, 100, 128, -100, 1, "%" },
    { 0x0B, 1, 1, 1, 0, 0, "kPa" },
    { 0x0C, 2, 1, 4, 0, 0, "rpm" },
    { 0x0D, 1, 1, 1, 0, 0, "km/h" },
    { 0x0E, 1, 1, 2, -64, 1, "\xc2\xb0" },
    { 0x0F, 1, 1, 1, -40, 0, "\xc2\xb0" "C" },
    { 0x10, 2, 1, 100, 0, 2, "g/s" },
    { 0x11, 1, 100, 255, 0, 1, "%" },
    { 0x42, 2, 1, 1000, 0, 2, "V" },
};

/*
 * A data-stream or freeze-frame entry, 8 bytes in hex: title line (2 bytes), mode, PID, data
 * bytes A B C D. Returns the value with its unit, or the data bytes when the PID is unknown.
 */
JNIEXPORT jstring JNICALL JNI_FN(calc_1result)(JNIEnv *env, jobject thiz, jstring s)
{
    char out[64];
    const char *in = (*env)->GetStringUTFChars(env, s, NULL);
    if (strlen(in) < 16) {
        (*env)->ReleaseStringUTFChars(env, s, in);
        return (*env)->NewStringUTF(env, "");
    }
    int pid = (int) hex_value(in + 6, 2);
    long a = hex_value(in + 8, 2), b = hex_value(in + 10, 2);
    snprintf(out, sizeof out, "%.8s", in + 8);
    for (size_t i = 0; i < sizeof pids / sizeof pids[0]; i++) {
        const struct pid *p = &pids[i];
        if (p->pid != pid) continue;
        long scale = 1;
        for (int d = 0; d < p->dec; d++) scale *= 10;
        long raw = p->bytes == 2 ? a * 256 + b : a;
        /* scaled in units of the last decimal, rounded half up */
        long v = (2 * raw * p->mul * scale + p->div) / (2 * p->div) + p->add * scale;
        long whole = labs(v) / scale, frac = labs(v) % scale;
        const char *sign = v < 0 ? "-" : "";
        if (p->dec > 0)
            snprintf(out, sizeof out, "%s%ld.%0*ld %s", sign, whole, p->dec, frac, p->unit);
        else
            snprintf(out, sizeof out, "%s%ld %s", sign, whole, p->unit);
        break;
    }
    (*env)->ReleaseStringUTFChars(env, s, in);
    return (*env)->NewStringUTF(env, out);
}

/* The DTC type byte (hex) to the text table line that names it. */
JNIEXPORT jlong JNICALL JNI_FN(get_1dtc_1type_1id)(JNIEnv *env, jobject thiz, jstring dtc)
{
    const char *in = (*env)->GetStringUTFChars(env, dtc, NULL);
    long type = hex_value(in, 2);
    (*env)->ReleaseStringUTFChars(env, dtc, in);
    return DTC_TYPE_LINE + (type < DTC_TYPE_COUNT ? type : DTC_TYPE_COUNT);
}

/* The ECU function id (hex) to its short name; an unknown id is returned as it is. */
JNIEXPORT jstring JNICALL JNI_FN(get_1ecuid_1str)(JNIEnv *env, jobject thiz, jstring id)
{
    const char *in = (*env)->GetStringUTFChars(env, id, NULL);
    long n = hex_value(in, 2);
    jstring out = (n > 0 && n < (long) (sizeof ecus / sizeof ecus[0]))
            ? (*env)->NewStringUTF(env, ecus[n]) : (*env)->NewStringUTF(env, in);
    (*env)->ReleaseStringUTFChars(env, id, in);
    return out;
}

/*
 * The 2 DTC bytes (hex) to the DTC table key: the code itself, with the car brand number above it
 * for the makers' codes (first digit 1 or 3).
 */
JNIEXPORT jlong JNICALL JNI_FN(dtc_1convert)(JNIEnv *env, jobject thiz, jstring dtc, jstring car)
{
    const char *in = (*env)->GetStringUTFChars(env, dtc, NULL);
    const char *brand = (*env)->GetStringUTFChars(env, car, NULL);
    long code = hex_value(in, 4);
    long key = ((code >> 12) & 1) ? (atol(brand) << 16) | code : code;
    (*env)->ReleaseStringUTFChars(env, dtc, in);
    (*env)->ReleaseStringUTFChars(env, car, brand);
    return key;
}

/* The protocol number (hex) to its name; an unknown number is returned as it is. */
JNIEXPORT jstring JNICALL JNI_FN(get_1prtl_1str)(JNIEnv *env, jobject thiz, jstring s)
{
    const char *in = (*env)->GetStringUTFChars(env, s, NULL);
    long n = hex_value(in, 2);
    jstring out = (n > 0 && n < (long) (sizeof protocols / sizeof protocols[0]))
            ? (*env)->NewStringUTF(env, protocols[n]) : (*env)->NewStringUTF(env, in);
    (*env)->ReleaseStringUTFChars(env, s, in);
    return out;
}

/* A DTC entry (hex, code in its first 2 bytes) to the code's text, e.g. "0100" to "P0100". */
JNIEXPORT jstring JNICALL JNI_FN(dtc2str)(JNIEnv *env, jobject thiz, jstring s)
{
    char out[8];
    const char *in = (*env)->GetStringUTFChars(env, s, NULL);
    long code = hex_value(in, 4);
    snprintf(out, sizeof out, "%c%01lX%03lX", "PCBU"[(code >> 14) & 3], (code >> 12) & 3, code & 0xFFF);
    (*env)->ReleaseStringUTFChars(env, s, in);
    return (*env)->NewStringUTF(env, out);
}
