package com.brivaro.icvss.jni;

/**
 * Called from the native media module (MediaJNI, VideoCall) when decoded video starts playing and
 * when the video is closed.
 */
public interface NativeVideoCallListener {
    void onVideoDataPlaying();

    void onVideoClose();
}
