/*
 * Owns one native TURN peer handle created from the relay address and the caller's listener. The
 * constructor traces its inputs and the returned handle, and throws IOException when the handle is
 * 0. close destroys the handle once and zeroes it, after which getChannel returns 0.
 */
package com.brivaro.icvss.jni;

import logging.Logger;

import java.io.IOException;

public class TransportTurnPeer {
	private static final String TAG = "TransportTurnPeer";

    private long turn;
    
    private String channelID = null;

    
    public long getChannel() {
        return turn;
    }
    
    public TransportTurnPeer(String relayIP, int relayPort, NativeTurnPeerListener listener) throws IOException {
        Logger.trace(TAG, "TransportTurnPeer relayIP: ", relayIP);
        Logger.trace(TAG, "TransportTurnPeer relayPort: ", relayPort);
        // The handle is logged before the check, so a failed creation still shows a 0 in the
        // trace.
        turn = nativeCreate(relayIP, relayPort, listener);
        Logger.trace(TAG, "TransportTurnPeer turn: ", turn);
        if (turn == 0) {
            throw new IOException();
        }
    }
    
    
    public void close() {
    	// A handle of 0 is skipped, making close safe to repeat.
    	if (turn != 0) {
            nativeDestroy(turn);
            turn = 0;
        }
    }
    
    /* JNI Method Implementation */
    private native long nativeCreate(String relayIP, int relayPort, NativeTurnPeerListener listener);
    private native void nativeDestroy(long channel);
    

}
