/*
 * Stand-in for the cocos2d-x engine's ChuKong billing plug-in, libgame.so, which ChuKongWrapper loads with
 * System.loadLibrary("game"). It supplies ChuKongWrapper's native methods and answers through its static
 * onResult(type, ret, title, msg), as the plug-in does: type 0 payment (ret 0 paid, 1 failed, 2 cancelled),
 * type 2 redeem accepted, type 3 redeem refused. It keeps the init state (a pay or redeem before
 * nativeInitPlugins, or after nativeUnLoadPlugins, fails) and answers as a user who does not pay: a pay call is
 * cancelled and a redeem code refused, unless a test's own call to org.cocos2dx.plugin.ChuKongPayment.setPaid(true)
 * says the user paid. It sends no SMS and reaches no server.
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libgame.so chukong_game.c
 */
#include <jni.h>
#include <stdio.h>

enum { RESULT_PAYMENT = 0, RESULT_REDEEM_SUCCESS = 2, RESULT_REDEEM_FAIL = 3 };
enum { PAY_PAID = 0, PAY_FAIL = 1, PAY_CANCEL = 2 };
enum { PAY_MODE_FIRST = 1, PAY_MODE_LAST = 7 };

static int g_inited = 0;
static int g_debug = 0;
static int g_telecomType = 0;

static void onResult(JNIEnv *env, jclass wrapper, int type, int ret, const char *title, const char *msg) {
	jmethodID m = (*env)->GetStaticMethodID(env, wrapper, "onResult", "(IILjava/lang/String;Ljava/lang/String;)V");
	if (m == NULL) {
		return;
	}
	jstring jtitle = (*env)->NewStringUTF(env, title);
	jstring jmsg = (*env)->NewStringUTF(env, msg);
	(*env)->CallStaticVoidMethod(env, wrapper, m, (jint) type, (jint) ret, jtitle, jmsg);
}

/* The user's answer, as the test set it: paid only after ChuKongPayment.setPaid(true). */
static int isPaid(JNIEnv *env) {
	jclass c = (*env)->FindClass(env, "org/cocos2dx/plugin/ChuKongPayment");
	if (c == NULL) {
		(*env)->ExceptionClear(env);
		return 0;
	}
	jmethodID m = (*env)->GetStaticMethodID(env, c, "isPaid", "()Z");
	if (m == NULL) {
		(*env)->ExceptionClear(env);
		return 0;
	}
	jboolean paid = (*env)->CallStaticBooleanMethod(env, c, m);
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionClear(env);
		return 0;
	}
	return paid == JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_ixrorio_hsp_payment_chukong_ChuKongWrapper_nativeInitPlugins(JNIEnv *env, jclass wrapper,
		jboolean debug, jstring gameName, jstring punchBoxPathId, jstring flurryAppKey, jstring appArkAppId,
		jstring punchBoxAppKey, jstring punchBoxSecretKey, jint telecomType) {
	g_debug = debug == JNI_TRUE;
	g_telecomType = (int) telecomType;
	g_inited = 1;
	if (g_debug) {
		const char *name = gameName == NULL ? NULL : (*env)->GetStringUTFChars(env, gameName, NULL);
		fprintf(stderr, "libgame stand-in: plug-ins loaded for %s, telecom type %d\n", name == NULL ? "" : name, g_telecomType);
		if (name != NULL) {
			(*env)->ReleaseStringUTFChars(env, gameName, name);
		}
	}
}

JNIEXPORT void JNICALL Java_com_ixrorio_hsp_payment_chukong_ChuKongWrapper_nativeUnLoadPlugins(JNIEnv *env, jclass wrapper) {
	g_inited = 0;
}

JNIEXPORT void JNICALL Java_com_ixrorio_hsp_payment_chukong_ChuKongWrapper_nativePaybyMode(JNIEnv *env, jclass wrapper,
		jint payMode, jstring productName, jstring productPrice, jstring productDesc, jstring smsKey, jstring CMGCRepeated,
		jstring TelecomKey, jstring UnicomKey, jstring productPBID, jstring productPBCoin) {
	if (!g_inited) {
		onResult(env, wrapper, RESULT_PAYMENT, PAY_FAIL, "Payment", "plug-ins not loaded");
	} else if (payMode < PAY_MODE_FIRST || payMode > PAY_MODE_LAST || productName == NULL || productPrice == NULL) {
		onResult(env, wrapper, RESULT_PAYMENT, PAY_FAIL, "Payment", "bad pay mode or product");
	} else if (isPaid(env)) {
		onResult(env, wrapper, RESULT_PAYMENT, PAY_PAID, "Payment", "paid");
	} else {
		onResult(env, wrapper, RESULT_PAYMENT, PAY_CANCEL, "Payment", "cancelled by the user");
	}
}

JNIEXPORT void JNICALL Java_com_ixrorio_hsp_payment_chukong_ChuKongWrapper_nativeRedeemWithCode(JNIEnv *env, jclass wrapper,
		jstring keyword) {
	if (!g_inited || keyword == NULL) {
		onResult(env, wrapper, RESULT_REDEEM_FAIL, 1, "Redeem", "plug-ins not loaded or no code");
	} else if (isPaid(env)) {
		onResult(env, wrapper, RESULT_REDEEM_SUCCESS, 0, "Redeem", "code accepted");
	} else {
		onResult(env, wrapper, RESULT_REDEEM_FAIL, 1, "Redeem", "code not accepted");
	}
}
