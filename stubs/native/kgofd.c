/*
 * Stand-in for the OFD engine's native library "kgofd" (the OFD renderer), which is not part of
 * the tree, in the manner of the PDF engine's stand-in (com.sydanor.pdf.core): it opens no
 * document, so KgOfdDocument's open answers -1 and the viewer reports that it can't open the file.
 */
#include <jni.h>

JNIEXPORT jlong JNICALL Java_com_almetix_ireader_core_KgOfdDocument_openFile(JNIEnv *env, jobject obj, jstring fileName, jstring pwd) {
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_almetix_ireader_core_KgOfdDocument_urlOpen(JNIEnv *env, jobject obj, jstring urlName, jstring pwd) {
    return 0;
}
