/*
 * Owns one native TURN client handle. Construction creates the handle and throws IOException on 0,
 * and the caller then drives it with setCredential and start. Native callbacks pass through the
 * inner JNITurnListener, which stores the permitted relay address before forwarding the event.
 * Until onPermitSuccess fires, getRelayIP is null and getRelayPort is 0. close destroys the handle
 * once and sets isClosed.
 */
package com.brivaro.icvss.jni;

import logging.Logger;

import java.io.IOException;

public class TransportTurnClient {
	private static final String TAG = "TransportTurnClient";
	
    private long turn;
    private String relayIP = null;
    private int relayPort = 0;
    private NativeTurnClientListener listener = null;
    private String peerIP = null;
    private boolean isClosed;

    public long getChannel() {
        return turn;
    }
    
    public String getRelayIP() {
    	return relayIP;
    }
    
    public int getRelayPort() {
    	return relayPort;
    }
    
    
    public String getPeerIP() {
    	return peerIP;
    }
    
    public boolean isClosed() {
    	return isClosed;
    }
    
    public TransportTurnClient(String relayIP, int relayPort, String peerIP, NativeTurnClientListener listener) throws IOException {
    	this.listener = listener;
        // The inner listener goes to native code, so relayIP and relayPort are updated before the
        // caller's listener is notified.
        turn = nativeCreate(relayIP, relayPort, peerIP, new JNITurnListener());
        if (turn == 0) {
            throw new IOException();
        }
        // peerIP is recorded only after creation succeeded.
        this.peerIP = peerIP;
        this.isClosed = false;
    }
    
    public void close() {
        if (turn != 0) {
            nativeDestroy(turn);
            turn = 0;
            // isClosed turns true only when a live handle is destroyed.
            isClosed = true;
        }
    }

    public boolean start() {
        // true only when nativeStart returns 0.
        if (nativeStart(turn) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes the handle unchecked, so after close this hands 0 to native code.
     */
    public void setCredential(String name, String relm) {
        nativeSetCredential(turn, name, relm);
    }


    /* JNI Method Implementation */
    private native long nativeCreate(String relayIP, int relayPort, String peerIP, NativeTurnClientListener listener);
    private native int nativeStart(long channel);
    private native void nativeSetCredential(long channel, String name, String relm);
    private native void nativeDestroy(long channel);

    private class JNITurnListener implements NativeTurnClientListener {

		@Override
		public void onPermitSuccess(String ip, int port) {
			// Fields are set first so the forwarded callback can read them through the getters.
			relayIP = ip;
			relayPort = port;
			
			if (listener != null) {
				listener.onPermitSuccess(ip, port);
			}
		}

		@Override
		public void onError(int error) {
			// The error is logged whether or not a caller listener exists.
			Logger.error(TAG, "turn client error: ", error);
			if (listener != null) {
				listener.onError(error);
			}
		}
    }
}
