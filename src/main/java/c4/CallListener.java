package c4;

/**
 * What the service tells the video call screen about its call: video is ready to show, the call
 * should be tried again, the call closed.
 */
public interface CallListener {
    void onVideoReady();

    void onCallRetry();

    void onCallClosed();
}
