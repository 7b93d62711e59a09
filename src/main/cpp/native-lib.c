/*
 * native-lib: the server addresses and the key names that the app's server uses. These are this
 * project's own stand-in values; SERVER_BASE is a build setting (pom.xml, server.base), pointing
 * at this machine by default.
 */
#include <jni.h>

#ifndef SERVER_BASE
#define SERVER_BASE "http://127.0.0.1:8089"
#endif

#define ANSWER(name, value) \
    JNIEXPORT jstring JNICALL Java_com_beltadex_toptamilvideosongsstatus_##name(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, value); \
    }

ANSWER(TamilvsSplashActivity_stringUrl, SERVER_BASE "/config")
ANSWER(TamilvsSplashActivity_getAdMobNativeId, "admob_native")
ANSWER(TamilvsSplashActivity_stringid_1b, "admob_banner")
ANSWER(TamilvsSplashActivity_stringid_1f, "admob_interstitial")
ANSWER(TamilvsSplashActivity_stringid_1fn, "fb_native")
ANSWER(TamilvsSplashActivity_stringmoreapp, "more_apps_url")
ANSWER(TamilvsSplashActivity_stringdata, "data")
ANSWER(TamilvsSplashActivity_stringUpdate, "update_url")
ANSWER(TamilvsSplashActivity_stringid_1fbfull, "fb_interstitial")
ANSWER(TamilvsSplashActivity_app_1id, "admob_app_id")
ANSWER(TamilvsSplashActivity_stringidfbbanner, "fb_banner")
ANSWER(TamilvsSplashActivity_stringfbnativebanner, "fb_native_banner")
ANSWER(TamilvsSplashActivity_getStartApp, "startapp_id")
ANSWER(TamilvsSplashActivity_stringAuth, "X-Auth")
ANSWER(TamilvsSplashActivity_stringAuthKey, "tamilvs-standin-key")
ANSWER(TamilvsSplashActivity_stringCat, "category")
ANSWER(TamilvsSplashActivity_stringCatKey, "tamil_video_songs")
ANSWER(TamilvsSplashActivity_check, "check")
ANSWER(TamilvsSplashActivity_imageId, SERVER_BASE "/imageid")
ANSWER(TamilvsSplashActivity_getCustomUrl, SERVER_BASE "/moreapps")
ANSWER(TamilvsMainActivity_stringcatid, "id")
ANSWER(TamilvsMainActivity_stringcatname, "name")
ANSWER(TamilvsMainActivity_stringimageurl, "image")
ANSWER(TamilvsMainActivity_ads, "ads")
ANSWER(TamilvsVideoListActivity_stringVideoUrl, SERVER_BASE "/videos?category=")
ANSWER(TamilvsStatusadtask_adclickurl, SERVER_BASE "/adclick")
ANSWER(TamilvsVideoActivity_stringPrelink, SERVER_BASE "/watch?v=")
ANSWER(Adapter_TamilvsFavoriteAdapter_prelink, SERVER_BASE "/vi/")
ANSWER(Adapter_TamilvsDownloadAdpater_prelink, SERVER_BASE "/vi/")
