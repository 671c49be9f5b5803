/*
 * Stand-in for the SDK's native libImageBarcode (the barcode and QR reader behind
 * com.talbemex.dms.internal.readers.barcodereader.ReaderBarcode), built by the pom into
 * target/native. It initialises and reports no barcode on every frame, in the JSON form
 * NativeQRBarData parses.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct {
    jint symbologyMask;
    jint invertedReadInterval;
    jboolean requireConsecutive;
} Reader;

JNIEXPORT jlong JNICALL Java_com_talbemex_dms_internal_readers_barcodereader_ReaderBarcode_nativeInitialize(
        JNIEnv *env, jobject thiz, jint symbologyMask)
{
    Reader *reader = calloc(1, sizeof(Reader));
    if (reader == NULL) {
        return 0;
    }
    reader->symbologyMask = symbologyMask;
    return (jlong) (intptr_t) reader;
}

JNIEXPORT void JNICALL Java_com_talbemex_dms_internal_readers_barcodereader_ReaderBarcode_nativeSetOptions(
        JNIEnv *env, jobject thiz, jlong instance, jint invertedReadInterval, jboolean requireConsecutive)
{
    Reader *reader = (Reader *) (intptr_t) instance;
    if (reader != NULL) {
        reader->invertedReadInterval = invertedReadInterval;
        reader->requireConsecutive = requireConsecutive;
    }
}

JNIEXPORT void JNICALL Java_com_talbemex_dms_internal_readers_barcodereader_ReaderBarcode_nativeUninitialize(
        JNIEnv *env, jobject thiz, jlong instance)
{
    free((Reader *) (intptr_t) instance);
}

JNIEXPORT jstring JNICALL Java_com_talbemex_dms_internal_readers_barcodereader_ReaderBarcode_nativeReadImage(
        JNIEnv *env, jobject thiz, jlong instance, jbyteArray data, jint frameWidth, jint frameHeight,
        jint stride, jint offsetX, jint offsetY, jint regionWidth, jint regionHeight, jint frameCode,
        jint frameCount)
{
    char json[96];
    snprintf(json, sizeof json, "{\"locations\":[],\"barcodes\":[],\"perfdata\":[],\"frame\":%d}", (int) frameCount);
    return (*env)->NewStringUTF(env, json);
}
