package q3;

/**
 * Receives what the device link decodes for a call screen: video frames (images) and audio. A
 * screen that shows only video need not take the audio.
 */
public interface VideoFrameListener {
    void onVideoFrame(byte[] frame, int length);

    default void onAudioFrame(byte[] audio, int length) {
    }
}
