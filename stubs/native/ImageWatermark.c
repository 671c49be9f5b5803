/*
 * Stand-in for the SDK's native libImageWatermark (the image watermark reader behind
 * com.talbemex.dms.internal.readers.imagereader.ReaderCpm), built by the pom into target/native.
 * The watermark reader can't be had: this one initialises and reports nothing found on every
 * frame, in the JSON form ReaderCpm parses.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct {
    jint symbologyMask;
    jint pixelFormat;
} Reader;

JNIEXPORT jlong JNICALL Java_com_talbemex_dms_internal_readers_imagereader_ReaderCpm_nativeInitialize(
        JNIEnv *env, jobject thiz, jint symbologyMask, jint pixelFormat, jint readType, jboolean readDistance)
{
    Reader *reader = calloc(1, sizeof(Reader));
    if (reader == NULL) {
        return 0;
    }
    reader->symbologyMask = symbologyMask;
    reader->pixelFormat = pixelFormat;
    return (jlong) (intptr_t) reader;
}

JNIEXPORT void JNICALL Java_com_talbemex_dms_internal_readers_imagereader_ReaderCpm_nativeUninitialize(
        JNIEnv *env, jobject thiz, jlong instance)
{
    free((Reader *) (intptr_t) instance);
}

JNIEXPORT jstring JNICALL Java_com_talbemex_dms_internal_readers_imagereader_ReaderCpm_nativeReadImage(
        JNIEnv *env, jobject thiz, jlong instance, jbyteArray image, jint width, jint height,
        jint rowStride, jint pixelFormat, jint frameNumber)
{
    return (*env)->NewStringUTF(env, "{\"eCoreReadResult\":0}");
}
