/*
 * Creates a native relay client in the constructor, throwing IOException when the native handle
 * comes back 0, and then starts gathering right away with the relay and UDP addresses. Native
 * callbacks go to the inner JNIRelayListener, which records the permitted relay address and then
 * forwards the event to the caller's listener. getRelayIP and getRelayPort therefore return null
 * and 0 until onPermitSuccess has fired. start reports whether the native start returned 0, and
 * close destroys the handle and marks the client closed.
 */
package com.brivaro.icvss.jni;

import logging.Logger;

import java.io.IOException;

public class TransportRelayClient {
	private static final String TAG = "TransportTurnClient";
    /**
     * Native handle; 0 before construction succeeds and after close.
     */
    private long relay;
    private String relayIP = null;
    private int relayPort = 0;
    private NativeRelayClientListener listener = null;
    private String peerIP = null;
    private boolean isClosed;
    /**
     * Not reassigned anywhere in this class, so nativeGather always receives 0 as the type.
     */
    private int netType = 0;
    public long getChannel() {
        return relay;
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
    
    /**
     * The caller's listener is stored before nativeCreate, so callbacks that reach
     * JNIRelayListener already have a target to forward to.
     */
    public TransportRelayClient(String RelayIP, int RelayPort, String udpIP, int udpPort, String peerIP, String sid, NativeRelayClientListener listener) throws IOException {
    	  this.listener = listener;
    	  Logger.d(TAG, " RelaySession ----> TransportRelayClient start ");
    	  Logger.d(TAG, " RelaySession ----> RelayIP: ", RelayIP, "\t RelayPort: ", RelayPort);
    	  Logger.d(TAG, " RelaySession ----> udpIP: ", udpIP, "\t udpPort: ", udpPort);
    	  Logger.d(TAG, " RelaySession ----> peerIP: ", peerIP + "\t sid: ", sid);
    	  // The native side gets the inner listener rather than the caller's, so the relay address
    	  // is recorded here before the caller is notified.
    	  relay = nativeCreate(peerIP, sid, new JNIRelayListener());
    	  
          if (relay == 0) {
        	  Logger.d(TAG, " RelaySession ----> new IOException ");
              throw new IOException();
          }
          
          // The return code of nativeGather is ignored, so the constructor succeeds as long as
          // creation returned a nonzero handle.
          nativeGather(relay, netType, RelayIP, RelayPort, udpIP, udpPort);
          Logger.d(TAG, " RelaySession ----> relay: ", relay);
          this.peerIP = peerIP;
          this.isClosed = false;
    }
    
    
    public void close() {
        if (relay != 0) {
            nativeDestroy(relay);
            relay = 0;
            // isClosed becomes true only when a live handle is destroyed; a second close leaves it
            // unchanged.
            isClosed = true;
        }
    }

    public boolean start() {
        // Native 0 means success; any other code gives false.
        if (nativeStart(relay) == 0) {
            return true;
        }
        return false;
    }

    /* JNI Method Implementation */
    private native long nativeCreate(String peerIP, String sid, NativeRelayClientListener listener);
    private native long nativeCreate(String RelayIP, int RelayPort, String udpIP, String peerIP,  NativeRelayClientListener listener);
   
    private native int nativeStart(long channel);
    
    private native int nativeGather(long channel, int type, String RelayIP, int RelayPort, String udpIP, int udpPort);
    
    private native void nativeDestroy(long channel);
    
    /**
     * Non-static inner class, so its callbacks write the enclosing client's relayIP and relayPort
     * fields.
     */
    private class JNIRelayListener implements NativeRelayClientListener {
		/**
		 * Relay Server - > Client
		 * Noticfy client connect sucessful
		 * **/
		@Override
		public void onPermitSuccess(String ip, int port) {
			// The address is stored before forwarding, so the caller's listener can already read
			// it through getRelayIP inside its callback.
			relayIP = ip;
			relayPort = port;
			
			if (listener != null) {
				listener.onPermitSuccess(ip, port);
			}
		}

		@Override
		public void onError(int error) {
			// Errors are logged even when no caller listener was given.
			Logger.error(TAG, "turn client error: ", error);
			if (listener != null) {
				listener.onError(error);
			}
		}
    }
}
