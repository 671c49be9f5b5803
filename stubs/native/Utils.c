/*
 * Stand-in for the SDK's native libUtils (the payload helpers of com.talbemex.dms.payload:
 * SgtinInfo, SimpleProductInfo, ExpandedFreshInfo and DataBarInfo), built by the pom into
 * target/native. The decoders can't be had: every helper returns null, which the Java side
 * treats as "could not be decoded".
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_talbemex_dms_payload_SgtinInfo_sgtinHelper(
        JNIEnv *env, jclass cls, jstring payload)
{
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_talbemex_dms_payload_SimpleProductInfo_simpleProductHelper(
        JNIEnv *env, jclass cls, jstring payload)
{
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_talbemex_dms_payload_ExpandedFreshInfo_expandedFreshHelper(
        JNIEnv *env, jclass cls, jstring payload)
{
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_talbemex_dms_payload_DataBarInfo_databarHelper(
        JNIEnv *env, jclass cls, jstring payload)
{
    return NULL;
}
