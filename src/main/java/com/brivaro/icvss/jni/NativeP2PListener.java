package com.brivaro.icvss.jni;

/**
 * Called from the native transport when the TransportP2P channel fails.
 */
public interface NativeP2PListener {
    void onError(int error);
}
