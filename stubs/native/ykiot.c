/*
 * Stand-in for the native library ykiot (the device link's rtc transport and the media module
 * behind com.brivaro.iot.jni.IotJNI and MediaJNI), which can't be had here. It renders nothing and
 * sends nothing: it keeps the state the Java side sets (rtc set-up, open channels, media sessions
 * and their flags), returns handles and ids, and accepts every call, so the Java side runs.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define MAX_CHANNELS 64

static int rtc_ready = 0;
static int next_channel = 1;
static int open_channels[MAX_CHANNELS];

/* One MediaJNI session. */
struct media {
    int prepared, started;
    int h265, handle, type, sample, level, db, degree, net_type, sound;
    int audio_record, audio_play, video_play, video_record, double_talk, voice_call;
    int audio_record_paused, audio_play_paused;
    long long audio_bytes, video_bytes, recorded_bytes;
    char pts[32];
    jobject listener; /* the NativeVideoCallListener, told when the (blank) video starts playing */
};

static struct media *M(jlong p) { return (struct media *) (intptr_t) p; }

/* ---- IotJNI ---- */

JNIEXPORT jint JNICALL Java_com_brivaro_iot_jni_IotJNI_nativeRtcInit(JNIEnv *env, jclass c, jint net, jstring ip, jint port,
                                                                     jstring stunIp, jint stunPort) {
    /* A relay address is needed: without one there is nothing to set up. */
    if (ip == NULL || port <= 0) {
        return -1;
    }
    rtc_ready = 1;
    return 0;
}

JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_IotJNI_nativeRtcUnInit(JNIEnv *env, jclass c) {
    rtc_ready = 0;
    memset(open_channels, 0, sizeof open_channels);
}

JNIEXPORT jint JNICALL Java_com_brivaro_iot_jni_IotJNI_nativeCreateChannel(JNIEnv *env, jclass c, jstring peer, jint devType) {
    if (!rtc_ready || peer == NULL) {
        return -1;
    }
    for (int i = 0; i < MAX_CHANNELS; i++) {
        if (open_channels[i] == 0) {
            open_channels[i] = next_channel++;
            return open_channels[i];
        }
    }
    return -1;
}

JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_IotJNI_nativeCloseChannel(JNIEnv *env, jclass c, jint id) {
    for (int i = 0; i < MAX_CHANNELS; i++) {
        if (open_channels[i] == id) {
            open_channels[i] = 0;
        }
    }
}

JNIEXPORT jint JNICALL Java_com_brivaro_iot_jni_IotJNI_nativeSendVideoData(JNIEnv *env, jclass c, jint id, jbyteArray buf, jint len) {
    for (int i = 0; i < MAX_CHANNELS; i++) {
        if (id > 0 && open_channels[i] == id) {
            return buf == NULL ? 0 : len;
        }
    }
    return -1;
}

/* ---- MediaJNI ---- */

JNIEXPORT jlong JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeCreate(JNIEnv *env, jclass c) {
    return (jlong) (intptr_t) calloc(1, sizeof(struct media));
}

JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeDestroy(JNIEnv *env, jclass c, jlong p) {
    if (p != 0 && M(p)->listener != NULL) (*env)->DeleteGlobalRef(env, M(p)->listener);
    free(M(p));
}

JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeSetSurface(JNIEnv *env, jclass c, jlong p, jobject surface) {
}

JNIEXPORT jlong JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativePrepare(JNIEnv *env, jclass c, jlong p, jobject listener, jint h265,
                                                                        jint handle, jint type, jint sample, jint level, jint db,
                                                                        jint degree) {
    struct media *m = M(p);
    m->h265 = h265; m->handle = handle; m->type = type; m->sample = sample;
    m->level = level; m->db = db; m->degree = degree; m->prepared = 1;
    if (m->listener != NULL) (*env)->DeleteGlobalRef(env, m->listener);
    m->listener = listener == NULL ? NULL : (*env)->NewGlobalRef(env, listener);
    return p;
}

JNIEXPORT jint JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeStart(JNIEnv *env, jclass c, jlong p) {
    if (!M(p)->prepared) {
        return -1;
    }
    M(p)->started = 1;
    if (M(p)->listener != NULL) {
        jclass lc = (*env)->GetObjectClass(env, M(p)->listener);
        jmethodID playing = (*env)->GetMethodID(env, lc, "onVideoDataPlaying", "()V");
        if (playing != NULL) (*env)->CallVoidMethod(env, M(p)->listener, playing);
    }
    return 0;
}

JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeStop(JNIEnv *env, jclass c, jlong p) {
    if (p != 0) M(p)->started = 0;
}

JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeWriteAudioData(JNIEnv *env, jclass c, jlong p, jbyteArray b, jint n) {
    if (p != 0 && M(p)->started && M(p)->audio_play && !M(p)->audio_play_paused) M(p)->audio_bytes += n;
}

JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeWriteVideoData(JNIEnv *env, jclass c, jlong p, jint digest, jbyteArray b,
                                                                              jint n) {
    if (p != 0 && M(p)->started && M(p)->video_play) M(p)->video_bytes += n;
}

JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeRecordVideoData(JNIEnv *env, jclass c, jlong p, jint digest, jbyteArray b,
                                                                               jint n) {
    if (p != 0 && M(p)->started && M(p)->video_record) M(p)->recorded_bytes += n;
}

JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeSetRelayNetType(JNIEnv *env, jclass c, jlong p, jint t) { M(p)->net_type = t; }
JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeChangeSound(JNIEnv *env, jclass c, jlong p, jint t) { M(p)->sound = t; }

JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeCapture(JNIEnv *env, jclass c, jlong p, jstring file, jint w, jint h) {
    /* No frames are decoded here, so there is no picture to write. */
}

JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeUseVoiceCall(JNIEnv *env, jobject o, jlong p, jboolean e) { M(p)->voice_call = e; }
JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeEnableAudioRecord(JNIEnv *env, jobject o, jlong p, jboolean e) { M(p)->audio_record = e; }
JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativePauseAudioRecord(JNIEnv *env, jobject o, jlong p) { M(p)->audio_record_paused = 1; }
JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeResumeAudioRecord(JNIEnv *env, jobject o, jlong p) { M(p)->audio_record_paused = 0; }
JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeEnableAudioPlay(JNIEnv *env, jobject o, jlong p, jboolean e) { M(p)->audio_play = e; }
JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeEnableVideoPlay(JNIEnv *env, jobject o, jlong p, jboolean e) { M(p)->video_play = e; }
JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeEnableVideoRecord(JNIEnv *env, jobject o, jlong p, jboolean e) { M(p)->video_record = e; }
JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativePauseAudioPlay(JNIEnv *env, jobject o, jlong p) { M(p)->audio_play_paused = 1; }
JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeResumeAudioPlay(JNIEnv *env, jobject o, jlong p) { M(p)->audio_play_paused = 0; }
JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeEnableDoubleTalk(JNIEnv *env, jobject o, jlong p, jboolean e) { M(p)->double_talk = e; }

JNIEXPORT void JNICALL Java_com_brivaro_iot_jni_MediaJNI_nativeSetMediaPts(JNIEnv *env, jobject o, jlong p, jstring pts) {
    if (pts == NULL) return;
    const char *s = (*env)->GetStringUTFChars(env, pts, NULL);
    strncpy(M(p)->pts, s, sizeof M(p)->pts - 1);
    (*env)->ReleaseStringUTFChars(env, pts, s);
}
