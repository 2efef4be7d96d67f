/*
 * Owns one native relay peer handle. The constructor creates it, passing the caller's listener
 * straight to native code, and throws IOException when the handle is 0. close destroys the handle
 * once and zeroes it, so repeated calls do nothing.
 */
package com.brivaro.icvss.jni;

import java.io.IOException;

public class TransportRelayPeer {
	private static final String TAG = "TransportRelayPeer";

    private long relay;
    
    public long getChannel() {
        return relay;
    }
    
    public TransportRelayPeer(int type, String relayIP, int relayPort, String sid, NativeRelayPeerListener listener) throws IOException {
        relay = nativeCreate(type, relayIP, relayPort, sid, listener);
        if (relay == 0) {
            throw new IOException();
        }
    }
    
    
    public void close() {
    	// Zeroing after destroy means getChannel returns 0 once the peer is closed.
    	if (relay != 0) {
            nativeDestroy(relay);
            relay = 0;
        }
    }
    
    /* JNI Method Implementation */
    private native long nativeCreate(int type, String relayIP, int relayPort, String sid, NativeRelayPeerListener listener);
    private native void nativeDestroy(long channel);
    

}
