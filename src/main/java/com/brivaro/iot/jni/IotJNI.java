package com.brivaro.iot.jni;

/**
 * The native rtc link of the ykiot library: relay or stun set-up for the logged-in user, one
 * channel per call, and the media sent on a channel.
 */
public class IotJNI {
    static {
        System.loadLibrary("ykiot");
    }

    /** Returns 0 on success. netType 1 is UDP relay, 0 TCP. */
    public static native int nativeRtcInit(int netType, String relayIp, int relayPort, String stunIp, int stunPort);

    public static native void nativeRtcUnInit();

    /** Returns the new channel's id, or a negative value when none can be made. */
    public static native int nativeCreateChannel(String peerUid, int devType);

    public static native void nativeCloseChannel(int channelId);

    /** Returns the number of bytes taken, or a negative value for an unknown channel. */
    public static native int nativeSendVideoData(int channelId, byte[] buf, int length);
}
