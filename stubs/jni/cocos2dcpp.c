/*
 * Stand-in for the native cocos2d-x game (libcocos2dcpp.so), whose C++ core is not here. A plain
 * stand-in: each native method that the Java side calls prints one line, Class.method(args),
 * through Java's System.out, so that runs and tests read what the game received.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define BOOL(b) ((b) ? "true" : "false")
#define STR(s) str(env, (s), (char[512]){0})

static const char *str(JNIEnv *env, jstring s, char *buf) {
	if (s == NULL) return "null";
	const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
	snprintf(buf, 512, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
	return buf;
}

static void say(JNIEnv *env, const char *format, ...) {
	char line[4096];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
			(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

/* org.torbezo.hollywood.expansion.HollywoodExpansionManager */

JNIEXPORT void JNICALL Java_org_torbezo_hollywood_expansion_HollywoodExpansionManager_nativeDoesNotNeedOBB(JNIEnv *env, jclass c) {
	say(env, "HollywoodExpansionManager.nativeDoesNotNeedOBB()");
}

JNIEXPORT void JNICALL Java_org_torbezo_hollywood_expansion_HollywoodExpansionManager_nativeObbMounted(JNIEnv *env, jclass c, jstring obbPath) {
	say(env, "HollywoodExpansionManager.nativeObbMounted(%s)", STR(obbPath));
}

JNIEXPORT void JNICALL Java_org_torbezo_hollywood_expansion_HollywoodExpansionManager_mountReady(JNIEnv *env, jclass c) {
	say(env, "HollywoodExpansionManager.mountReady()");
}

/* org.torbezo.hollywood.NanoAlertDialog */

JNIEXPORT void JNICALL Java_org_torbezo_hollywood_NanoAlertDialog_nativeAlertButtonPressed(JNIEnv *env, jclass c, jint objectID, jint button) {
	say(env, "NanoAlertDialog.nativeAlertButtonPressed(%d, %d)", objectID, button);
}
