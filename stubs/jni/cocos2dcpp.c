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

/* org.torbezo.hollywood.MegacoolController */

JNIEXPORT void JNICALL Java_org_torbezo_hollywood_MegacoolController_addInstalls(JNIEnv *env, jclass c, jint numInstalls) {
	say(env, "MegacoolController.addInstalls(%d)", numInstalls);
}

JNIEXPORT void JNICALL Java_org_torbezo_hollywood_MegacoolController_shareCompleted(JNIEnv *env, jclass c, jboolean completed) {
	say(env, "MegacoolController.shareCompleted(%s)", BOOL(completed));
}

JNIEXPORT void JNICALL Java_org_torbezo_hollywood_MegacoolController_shareDismissed(JNIEnv *env, jclass c) {
	say(env, "MegacoolController.shareDismissed()");
}

JNIEXPORT void JNICALL Java_org_torbezo_hollywood_MegacoolController_shareReceived(JNIEnv *env, jclass c, jstring url) {
	say(env, "MegacoolController.shareReceived(%s)", STR(url));
}

JNIEXPORT void JNICALL Java_org_torbezo_hollywood_MegacoolController_nativeInit(JNIEnv *env, jclass c) {
	say(env, "MegacoolController.nativeInit()");
}

/* org.torbezo.hollywood.NAFacebookCommunicator */

JNIEXPORT void JNICALL Java_org_torbezo_hollywood_NAFacebookCommunicator_fbDialogDisplayed(JNIEnv *env, jclass c, jboolean completed) {
	say(env, "NAFacebookCommunicator.fbDialogDisplayed(%s)", BOOL(completed));
}

JNIEXPORT void JNICALL Java_org_torbezo_hollywood_NAFacebookCommunicator_userDataFetched(JNIEnv *env, jclass c, jboolean success, jstring name, jstring id, jstring age, jstring email) {
	say(env, "NAFacebookCommunicator.userDataFetched(%s, %s, %s, %s, %s)", BOOL(success), STR(name), STR(id), STR(age), STR(email));
}

JNIEXPORT void JNICALL Java_org_torbezo_hollywood_NAFacebookCommunicator_userFriendsFetched(JNIEnv *env, jclass c, jboolean success) {
	say(env, "NAFacebookCommunicator.userFriendsFetched(%s)", BOOL(success));
}

JNIEXPORT void JNICALL Java_org_torbezo_hollywood_NAFacebookCommunicator_fcSessionCallBack(JNIEnv *env, jclass c, jboolean success, jboolean privilegesUpdated) {
	say(env, "NAFacebookCommunicator.fcSessionCallBack(%s, %s)", BOOL(success), BOOL(privilegesUpdated));
}

JNIEXPORT void JNICALL Java_org_torbezo_hollywood_NAFacebookCommunicator_addFriendToMap(JNIEnv *env, jclass c, jstring name, jstring fbId) {
	say(env, "NAFacebookCommunicator.addFriendToMap(%s, %s)", STR(name), STR(fbId));
}

/* org.torbezo.hollywood.AerservManager */

JNIEXPORT void JNICALL Java_org_torbezo_hollywood_AerservManager_aerserVideoWatched(JNIEnv *env, jclass c) {
	say(env, "AerservManager.aerserVideoWatched()");
}
