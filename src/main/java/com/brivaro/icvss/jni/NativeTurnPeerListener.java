package com.brivaro.icvss.jni;

/**
 * Called from the native transport when the TransportTurnPeer channel fails.
 */
public interface NativeTurnPeerListener {
    void onError(int error);
}
