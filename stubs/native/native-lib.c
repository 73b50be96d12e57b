/*
 * Stand-in for the app's own native library "native-lib" (its device key store), which is not part
 * of the tree. It holds no key: both calls answer that none is stored on this device.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_lorretec_easymi_engine_safe_SafeTool_fetchPrivateKey(JNIEnv *env, jclass cls) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_lorretec_easymi_engine_safe_SafeTool_fetchAESivToken(JNIEnv *env, jclass cls) {
    return NULL;
}
