/*
 * Stand-in for the native cocos2d-x game (libMyGame.so): one JNI function for each native method
 * that the Java layer calls. Each logs its name, and its argument if it has one, through
 * android.util.Log.i with tag "MyGame".
 */
#include <jni.h>

static void log_info(JNIEnv *env, jstring msg) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    if (log == NULL) {
        return;
    }
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    if (info != NULL) {
        jstring tag = (*env)->NewStringUTF(env, "MyGame");
        if (tag != NULL) {
            (*env)->CallStaticIntMethod(env, log, info, tag, msg);
            /* An exception thrown by Log.i stays pending for the Java caller. */
            (*env)->ExceptionCheck(env);
            (*env)->DeleteLocalRef(env, tag);
        }
    }
    (*env)->DeleteLocalRef(env, log);
}

static void log_name(JNIEnv *env, const char *name) {
    jstring msg = (*env)->NewStringUTF(env, name);
    if (msg != NULL) {
        log_info(env, msg);
        (*env)->DeleteLocalRef(env, msg);
    }
}

/* Logs "<prefix><arg>", joined by String.concat so that any text in arg is kept as it is. */
static void log_with_arg(JNIEnv *env, const char *prefix, jstring arg) {
    jstring head = (*env)->NewStringUTF(env, prefix);
    if (head == NULL) {
        return;
    }
    jstring tail = arg != NULL ? arg : (*env)->NewStringUTF(env, "null");
    jclass string = (*env)->GetObjectClass(env, head);
    jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    if (concat != NULL && tail != NULL) {
        jstring msg = (jstring) (*env)->CallObjectMethod(env, head, concat, tail);
        if (!(*env)->ExceptionCheck(env) && msg != NULL) {
            log_info(env, msg);
            (*env)->DeleteLocalRef(env, msg);
        }
    }
    if (arg == NULL && tail != NULL) {
        (*env)->DeleteLocalRef(env, tail);
    }
    (*env)->DeleteLocalRef(env, string);
    (*env)->DeleteLocalRef(env, head);
}

JNIEXPORT void JNICALL
Java_org_cocos2dx_cpp_ads_AdsJniHelper_onInterstitialCloseed(JNIEnv *env, jclass clazz) {
    log_name(env, "onInterstitialCloseed");
}

JNIEXPORT void JNICALL
Java_org_cocos2dx_cpp_ads_AdsJniHelper_onRewardedAdCompleteed(JNIEnv *env, jclass clazz) {
    log_name(env, "onRewardedAdCompleteed");
}

JNIEXPORT void JNICALL
Java_org_cocos2dx_cpp_ads_AdsJniHelper_onRewardedAdCanceled(JNIEnv *env, jclass clazz) {
    log_name(env, "onRewardedAdCanceled");
}

JNIEXPORT void JNICALL
Java_org_cocos2dx_cpp_GameServiceLibrary_onGameServiceConnected(JNIEnv *env, jclass clazz) {
    log_name(env, "onGameServiceConnected");
}

JNIEXPORT void JNICALL
Java_org_cocos2dx_cpp_GameServiceLibrary_onAchievementInfosCallback(JNIEnv *env, jclass clazz,
        jstring achievementInfosJson) {
    log_with_arg(env, "onAchievementInfosCallback: ", achievementInfosJson);
}
