package com.brivaro.icvss.jni;

/**
 * Called from the native transport when the TransportRelayPeer channel fails.
 */
public interface NativeRelayPeerListener {
    void onError(int error);
}
