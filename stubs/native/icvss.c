/*
 * Stand-in for the native library icvss (the transports and the video call renderer behind
 * com.brivaro.icvss.jni: Global, TransportP2P, TransportRelayClient/Peer, TransportTurnClient/Peer,
 * VideoCall), which can't be had here. It opens no socket and renders nothing: it hands out handles,
 * keeps the state the Java side sets on them and accepts every call, so the Java side runs.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static int global_refs = 0;

/* A transport channel (P2P, relay or turn). */
struct channel {
    int kind, type, started, gathered, punched;
    char peer[64];
};

/* A VideoCall session. */
struct call {
    long long channel;
    int prepared, started, video_type, audio_type, framerate, sound;
    int video_record, video_play, audio_record, audio_play, double_talk, device_m1, voice_call;
    int audio_play_paused, audio_record_paused;
};

static struct channel *C(jlong p) { return (struct channel *) (intptr_t) p; }
static struct call *V(jlong p) { return (struct call *) (intptr_t) p; }

static jlong new_channel(JNIEnv *env, int kind, int type, jstring peer) {
    struct channel *c = calloc(1, sizeof *c);
    c->kind = kind;
    c->type = type;
    if (peer != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, peer, NULL);
        strncpy(c->peer, s, sizeof c->peer - 1);
        (*env)->ReleaseStringUTFChars(env, peer, s);
    }
    return (jlong) (intptr_t) c;
}

/* ---- Global ---- */
JNIEXPORT jint JNICALL Java_com_brivaro_icvss_jni_Global_init(JNIEnv *env, jclass c) { global_refs++; return 0; }
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_Global_fini(JNIEnv *env, jclass c) { if (global_refs > 0) global_refs--; }

/* ---- TransportP2P ---- */
JNIEXPORT jlong JNICALL Java_com_brivaro_icvss_jni_TransportP2P_nativeCreate(JNIEnv *env, jobject o, jint controlled, jint type, jobject l) {
    return new_channel(env, 1, type, NULL);
}
JNIEXPORT jint JNICALL Java_com_brivaro_icvss_jni_TransportP2P_nativeGather(JNIEnv *env, jobject o, jlong p, jstring ip, jint port) {
    if (p == 0) return -1;
    C(p)->gathered = 1;
    return 0;
}
JNIEXPORT jint JNICALL Java_com_brivaro_icvss_jni_TransportP2P_nativePunch(JNIEnv *env, jobject o, jlong p, jstring host, jint hostPort,
                                                                           jstring srv, jint srvPort) {
    if (p == 0 || !C(p)->gathered) return -1;
    C(p)->punched = 1;
    return 0;
}
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_TransportP2P_nativeDestroy(JNIEnv *env, jobject o, jlong p) { free(C(p)); }

/* ---- TransportRelayClient ---- */
JNIEXPORT jlong JNICALL
Java_com_brivaro_icvss_jni_TransportRelayClient_nativeCreate__Ljava_lang_String_2Ljava_lang_String_2Lcom_brivaro_icvss_jni_NativeRelayClientListener_2(
        JNIEnv *env, jobject o, jstring peer, jstring sid, jobject l) {
    return new_channel(env, 2, 0, peer);
}
JNIEXPORT jlong JNICALL
Java_com_brivaro_icvss_jni_TransportRelayClient_nativeCreate__Ljava_lang_String_2ILjava_lang_String_2Ljava_lang_String_2Lcom_brivaro_icvss_jni_NativeRelayClientListener_2(
        JNIEnv *env, jobject o, jstring ip, jint port, jstring udpIp, jstring peer, jobject l) {
    return new_channel(env, 2, 0, peer);
}
JNIEXPORT jint JNICALL Java_com_brivaro_icvss_jni_TransportRelayClient_nativeStart(JNIEnv *env, jobject o, jlong p) {
    if (p == 0) return -1;
    C(p)->started = 1;
    return 0;
}
JNIEXPORT jint JNICALL Java_com_brivaro_icvss_jni_TransportRelayClient_nativeGather(JNIEnv *env, jobject o, jlong p, jint type, jstring ip,
                                                                                    jint port, jstring udpIp, jint udpPort) {
    if (p == 0) return -1;
    C(p)->type = type;
    C(p)->gathered = 1;
    return 0;
}
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_TransportRelayClient_nativeDestroy(JNIEnv *env, jobject o, jlong p) { free(C(p)); }

/* ---- TransportRelayPeer ---- */
JNIEXPORT jlong JNICALL Java_com_brivaro_icvss_jni_TransportRelayPeer_nativeCreate(JNIEnv *env, jobject o, jint type, jstring ip, jint port,
                                                                                   jstring sid, jobject l) {
    return new_channel(env, 3, type, sid);
}
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_TransportRelayPeer_nativeDestroy(JNIEnv *env, jobject o, jlong p) { free(C(p)); }

/* ---- TransportTurnClient ---- */
JNIEXPORT jlong JNICALL Java_com_brivaro_icvss_jni_TransportTurnClient_nativeCreate(JNIEnv *env, jobject o, jstring ip, jint port, jstring peer,
                                                                                    jobject l) {
    return new_channel(env, 4, 0, peer);
}
JNIEXPORT jint JNICALL Java_com_brivaro_icvss_jni_TransportTurnClient_nativeStart(JNIEnv *env, jobject o, jlong p) {
    if (p == 0) return -1;
    C(p)->started = 1;
    return 0;
}
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_TransportTurnClient_nativeSetCredential(JNIEnv *env, jobject o, jlong p, jstring name,
                                                                                          jstring realm) {
}
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_TransportTurnClient_nativeDestroy(JNIEnv *env, jobject o, jlong p) { free(C(p)); }

/* ---- TransportTurnPeer ---- */
JNIEXPORT jlong JNICALL Java_com_brivaro_icvss_jni_TransportTurnPeer_nativeCreate(JNIEnv *env, jobject o, jstring ip, jint port, jobject l) {
    return new_channel(env, 5, 0, NULL);
}
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_TransportTurnPeer_nativeDestroy(JNIEnv *env, jobject o, jlong p) { free(C(p)); }

/* ---- VideoCall ---- */
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeCapture(JNIEnv *env, jclass c, jstring name, jint w, jint h, jlong p) {
    /* No frames are decoded here: the picture saved is what the renderer shows, a black w x h
       frame, as a 24-bit BMP. */
    if (name == NULL || w <= 0 || h <= 0 || w > 8192 || h > 8192) return;
    const char *path = (*env)->GetStringUTFChars(env, name, NULL);
    FILE *f = fopen(path, "wb");
    (*env)->ReleaseStringUTFChars(env, name, path);
    if (f == NULL) return;
    unsigned int row = ((unsigned int) w * 3 + 3) & ~3u, data = row * (unsigned int) h, size = 54 + data;
    unsigned char hd[54] = {'B', 'M'};
    unsigned int fields[] = {size, 0, 54, 40, (unsigned int) w, (unsigned int) h};
    for (int i = 0; i < 6; i++) for (int b = 0; b < 4; b++) hd[2 + i * 4 + b] = (fields[i] >> (8 * b)) & 0xff;
    hd[26] = 1; hd[28] = 24;
    for (int b = 0; b < 4; b++) hd[34 + b] = (data >> (8 * b)) & 0xff;
    fwrite(hd, 1, sizeof hd, f);
    unsigned char *line = calloc(1, row);
    for (int y = 0; y < h; y++) fwrite(line, 1, row, f);
    free(line);
    fclose(f);
}
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativets2mp4(JNIEnv *env, jclass c, jstring in, jstring out, jint type) {
}
JNIEXPORT jlong JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeCreate(JNIEnv *env, jobject o) {
    return (jlong) (intptr_t) calloc(1, sizeof(struct call));
}
JNIEXPORT jlong JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativePrepare(JNIEnv *env, jobject o, jlong p, jobject l, jint type, jint audio) {
    V(p)->video_type = type;
    V(p)->audio_type = audio;
    V(p)->prepared = 1;
    return p;
}
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeDestroy(JNIEnv *env, jobject o, jlong p) { free(V(p)); }
JNIEXPORT jint JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeStart(JNIEnv *env, jobject o, jlong p) {
    if (!V(p)->prepared) return -1;
    V(p)->started = 1;
    return 0;
}
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeStop(JNIEnv *env, jobject o, jlong p) { if (p != 0) V(p)->started = 0; }
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeSetDecodeVideoFramerate(JNIEnv *env, jobject o, jlong p, jint f) { V(p)->framerate = f; }
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeEnableVideoRecord(JNIEnv *env, jobject o, jlong p, jboolean e) { V(p)->video_record = e; }
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeEnableVideoPlay(JNIEnv *env, jobject o, jlong p, jboolean e) { V(p)->video_play = e; }
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeEnableAudioRecord(JNIEnv *env, jobject o, jlong p, jboolean e) { V(p)->audio_record = e; }
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeEnableAudioPlay(JNIEnv *env, jobject o, jlong p, jboolean e) { V(p)->audio_play = e; }
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativePauseAudioPlay(JNIEnv *env, jobject o, jlong p) { V(p)->audio_play_paused = 1; }
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeResumeAudioPlay(JNIEnv *env, jobject o, jlong p) { V(p)->audio_play_paused = 0; }
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativePauseAudioRecord(JNIEnv *env, jobject o, jlong p) { V(p)->audio_record_paused = 1; }
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeResumeAudioRecord(JNIEnv *env, jobject o, jlong p) { V(p)->audio_record_paused = 0; }
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeEnableDoubleTalk__JZ(JNIEnv *env, jobject o, jlong p, jboolean e) { V(p)->double_talk = e; }
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeEnableDoubleTalk__J(JNIEnv *env, jobject o, jlong p) { V(p)->double_talk = 1; }
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeM1DeviceDiscovery(JNIEnv *env, jobject o, jstring id, jstring dev) {
}
JNIEXPORT jstring JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeSearchDevice(JNIEnv *env, jobject o) {
    /* No local network search runs here, so no device is found. */
    return NULL;
}
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeEnableDeviceM1__JZ(JNIEnv *env, jobject o, jlong p, jboolean e) { V(p)->device_m1 = e; }
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeEnableDeviceM1__J(JNIEnv *env, jobject o, jlong p) { V(p)->device_m1 = 1; }
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeSetSurface(JNIEnv *env, jobject o, jlong p, jobject s) {}
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeExchangeSurface(JNIEnv *env, jobject o, jlong p, jobject s) {}
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeSetChannel(JNIEnv *env, jobject o, jlong p, jlong ch) { V(p)->channel = ch; }
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeUseVoiceCall(JNIEnv *env, jobject o, jlong p, jboolean e) { V(p)->voice_call = e; }
JNIEXPORT void JNICALL Java_com_brivaro_icvss_jni_VideoCall_nativeSetSoundChange(JNIEnv *env, jobject o, jlong p, jint t) { V(p)->sound = t; }
JNIEXPORT jbyteArray JNICALL Java_com_brivaro_icvss_jni_VideoCall_testSurface(JNIEnv *env, jclass c) {
    return (*env)->NewByteArray(env, 0);
}
