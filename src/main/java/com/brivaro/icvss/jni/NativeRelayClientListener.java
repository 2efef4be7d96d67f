package com.brivaro.icvss.jni;

/**
 * Called from the native transport: the relay granted the address a TransportRelayClient sends to, or
 * the channel failed.
 */
public interface NativeRelayClientListener {
    void onPermitSuccess(String ip, int port);

    void onError(int error);
}
