/* Stand-in for the native library "ngsapcertificate", the JNI side of
   com.garlevel.omni.ngsap.util.NGSAPSECVerify: each native method hands its arguments on to the
   Java class standin.sapcert.NgSapCertificate, which does the work. */
#include <jni.h>

#define STR "Ljava/lang/String;"

static jmethodID target(JNIEnv *env, jclass *cls, const char *name, const char *sig)
{
	*cls = (*env)->FindClass(env, "standin/sapcert/NgSapCertificate");
	return *cls == NULL ? NULL : (*env)->GetStaticMethodID(env, *cls, name, sig);
}

JNIEXPORT jint JNICALL Java_com_garlevel_omni_ngsap_util_NGSAPSECVerify_verifySignature(JNIEnv *env,
		jobject self, jstring a, jstring b, jstring c, jstring d, jstring e)
{
	jclass cls;
	jmethodID m = target(env, &cls, "verifySignature", "(" STR STR STR STR STR ")I");
	return m == NULL ? -1 : (*env)->CallStaticIntMethod(env, cls, m, a, b, c, d, e);
}

JNIEXPORT jint JNICALL Java_com_garlevel_omni_ngsap_util_NGSAPSECVerify_addCertToPSEFile(JNIEnv *env,
		jobject self, jstring a, jstring b, jstring c, jstring d)
{
	jclass cls;
	jmethodID m = target(env, &cls, "addCertToPSEFile", "(" STR STR STR STR ")I");
	return m == NULL ? -1 : (*env)->CallStaticIntMethod(env, cls, m, a, b, c, d);
}

JNIEXPORT jstring JNICALL
Java_com_garlevel_omni_ngsap_util_NGSAPSECVerify_getCertificateDetails__Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2(
		JNIEnv *env, jobject self, jstring a, jstring b, jstring c, jstring d)
{
	jclass cls;
	jmethodID m = target(env, &cls, "getCertificateDetails", "(" STR STR STR STR ")" STR);
	return m == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, cls, m, a, b, c, d);
}
