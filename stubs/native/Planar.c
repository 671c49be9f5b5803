/*
 * Stand-in for the SDK's native libPlanar (com.talbemex.dms.helpers.camerahelper.Planar), built
 * by the pom into target/native. It does the real work: packing a camera frame's Y, U and V
 * planes into one NV21 buffer (the Y plane, then V and U interleaved), as Camera2SurfaceView
 * calls it: (dst, Y, U, V, width, height, uvWidth, uvHeight, uvPixelStride, uvRowStride).
 * The Y row stride is not passed, so it is taken from the Y plane's size.
 */
#include <jni.h>
#include <string.h>

/* A java.nio.ByteBuffer's bytes: a direct buffer's memory, or a heap buffer's backing array. */
typedef struct {
    jbyte *data;
    jlong size;
    jbyteArray array;
    jbyte *elements;
} Buffer;

static int buffer_get(JNIEnv *env, jobject obj, Buffer *b)
{
    b->array = NULL;
    b->elements = NULL;
    b->data = (*env)->GetDirectBufferAddress(env, obj);
    if (b->data != NULL) {
        b->size = (*env)->GetDirectBufferCapacity(env, obj);
        return 1;
    }
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID array = (*env)->GetMethodID(env, cls, "array", "()[B");
    jmethodID offset = (*env)->GetMethodID(env, cls, "arrayOffset", "()I");
    jmethodID capacity = (*env)->GetMethodID(env, cls, "capacity", "()I");
    if (array == NULL || offset == NULL || capacity == NULL) {
        return 0;
    }
    b->array = (jbyteArray) (*env)->CallObjectMethod(env, obj, array);
    if ((*env)->ExceptionCheck(env) || b->array == NULL) {
        return 0;
    }
    jint off = (*env)->CallIntMethod(env, obj, offset);
    b->size = (*env)->CallIntMethod(env, obj, capacity);
    b->elements = (*env)->GetByteArrayElements(env, b->array, NULL);
    if (b->elements == NULL) {
        return 0;
    }
    b->data = b->elements + off;
    return 1;
}

static void buffer_release(JNIEnv *env, Buffer *b, int written)
{
    if (b->elements != NULL) {
        (*env)->ReleaseByteArrayElements(env, b->array, b->elements, written ? 0 : JNI_ABORT);
    }
}

JNIEXPORT void JNICALL Java_com_talbemex_dms_helpers_camerahelper_Planar_packYvuInterleaved(
        JNIEnv *env, jclass cls, jobject dstObj, jobject yObj, jobject uObj, jobject vObj,
        jint width, jint height, jint uvWidth, jint uvHeight, jint uvPixelStride, jint uvRowStride)
{
    Buffer dst, y, u, v;
    int ok = buffer_get(env, dstObj, &dst);
    ok = ok && buffer_get(env, yObj, &y);
    ok = ok && buffer_get(env, uObj, &u);
    ok = ok && buffer_get(env, vObj, &v);
    (void) uvWidth;
    (void) uvHeight;

    if (ok && width > 0 && height > 0 && dst.size >= (jlong) width * height * 3 / 2) {
        /* The last Y row may be shorter than the stride. */
        jlong yRowStride = height > 1 ? (y.size - width) / (height - 1) : width;
        if (yRowStride < width) {
            yRowStride = width;
        }
        jbyte *out = dst.data;
        for (jint row = 0; row < height; row++) {
            jlong from = row * yRowStride;
            jlong n = width;
            if (from + n > y.size) {
                n = from < y.size ? y.size - from : 0;
            }
            memcpy(out, y.data + from, (size_t) n);
            memset(out + n, 0, (size_t) (width - n));
            out += width;
        }
        for (jint row = 0; row < height / 2; row++) {
            for (jint col = 0; col < width / 2; col++) {
                jlong i = (jlong) row * uvRowStride + (jlong) col * uvPixelStride;
                *out++ = i < v.size ? v.data[i] : (jbyte) 128;
                *out++ = i < u.size ? u.data[i] : (jbyte) 128;
            }
        }
    }

    buffer_release(env, &dst, 1);
    buffer_release(env, &y, 0);
    buffer_release(env, &u, 0);
    buffer_release(env, &v, 0);
}
