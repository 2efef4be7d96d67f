package com.brivaro.icvss.jni;

/**
 * Called from the native transport: the relay granted the address a TransportTurnClient sends to, or
 * the channel failed.
 */
public interface NativeTurnClientListener {
    void onPermitSuccess(String ip, int port);

    void onError(int error);
}
