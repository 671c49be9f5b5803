/*
 * Stand-in for the SDK's native libAudioWatermark (the audio watermark detector behind
 * com.talbemex.dms.internal.readers.audioreader.AudioNative), built by the pom into target/native.
 * The detector can't be had: this one initialises and, for every buffer it receives, calls back
 * AudioNative.parseResultString with an empty detection list (nothing found).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct {
    jint idle;
} Detector;

JNIEXPORT jlong JNICALL Java_com_talbemex_dms_internal_readers_audioreader_AudioNative_nativeInitialize(
        JNIEnv *env, jobject thiz)
{
    return (jlong) (intptr_t) calloc(1, sizeof(Detector));
}

JNIEXPORT void JNICALL Java_com_talbemex_dms_internal_readers_audioreader_AudioNative_nativeReceiveData(
        JNIEnv *env, jobject thiz, jlong handle, jobject buffer, jint length)
{
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID callback = (*env)->GetMethodID(env, cls, "parseResultString", "(Ljava/lang/String;)V");
    if (callback != NULL) {
        (*env)->CallVoidMethod(env, thiz, callback, (*env)->NewStringUTF(env, "[]"));
    }
}

JNIEXPORT void JNICALL Java_com_talbemex_dms_internal_readers_audioreader_AudioNative_nativeSetIdle(
        JNIEnv *env, jobject thiz, jlong handle, jint value)
{
    Detector *detector = (Detector *) (intptr_t) handle;
    if (detector != NULL) {
        detector->idle = value;
    }
}

JNIEXPORT void JNICALL Java_com_talbemex_dms_internal_readers_audioreader_AudioNative_nativeReset(
        JNIEnv *env, jobject thiz, jlong handle)
{
}

JNIEXPORT void JNICALL Java_com_talbemex_dms_internal_readers_audioreader_AudioNative_nativeDeinitialize(
        JNIEnv *env, jobject thiz, jlong handle)
{
    free((Detector *) (intptr_t) handle);
}
