/*
 * Stand-in for the line selector in the SSL VPN engine's native library (the engine is not part
 * of the tree, see stubs/com/garsadex/ssl/GarsadexAuth.java, which loads this library). It probes
 * no lines: the one address it is given is the line it selects, and the engine's stand-in then
 * answers that the tunnel can't be opened.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct {
    jstring url;
    volatile int canceled;
} selector;

JNIEXPORT jlong JNICALL Java_com_garsadex_ssl_service_line_LineSelectionTask_createSelectorNative(JNIEnv *env, jobject task, jstring inputUrl) {
    selector *s = calloc(1, sizeof(selector));
    if (s == NULL) return 0;
    s->url = (*env)->NewGlobalRef(env, inputUrl);
    return (jlong) (intptr_t) s;
}

JNIEXPORT void JNICALL Java_com_garsadex_ssl_service_line_LineSelectionTask_destroySelectorNative(JNIEnv *env, jobject task, jlong handle) {
    selector *s = (selector *) (intptr_t) handle;
    if (s == NULL) return;
    (*env)->DeleteGlobalRef(env, s->url);
    free(s);
}

JNIEXPORT void JNICALL Java_com_garsadex_ssl_service_line_LineSelectionTask_cancelSelectorNative(JNIEnv *env, jobject task, jlong handle) {
    selector *s = (selector *) (intptr_t) handle;
    if (s != NULL) s->canceled = 1;
}

/* Hands the given address back through the task's dispatchSelectLineSuccess; false when it can't. */
JNIEXPORT jboolean JNICALL Java_com_garsadex_ssl_service_line_LineSelectionTask_performLineSelectionNative(JNIEnv *env, jobject task, jlong handle) {
    selector *s = (selector *) (intptr_t) handle;
    if (s == NULL || s->canceled) return JNI_FALSE;
    jclass cls = (*env)->GetObjectClass(env, task);
    jmethodID dispatch = (*env)->GetMethodID(env, cls, "dispatchSelectLineSuccess", "(Ljava/lang/String;Ljava/lang/String;I[Ljava/lang/String;)V");
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    if (dispatch == NULL || stringClass == NULL) return JNI_FALSE;
    jobjectArray candidates = (*env)->NewObjectArray(env, 1, stringClass, s->url);
    if (candidates == NULL) return JNI_FALSE;
    (*env)->CallVoidMethod(env, task, dispatch, s->url, s->url, 0, candidates);
    return (*env)->ExceptionCheck(env) ? JNI_FALSE : JNI_TRUE;
}
