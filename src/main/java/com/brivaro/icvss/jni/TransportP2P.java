/*
 * Wraps one native P2P object, which exists only while p2p is nonzero. The constructor only
 * records the STUN address and the role, and gather creates the native object on its first call,
 * then starts gathering addresses. Call setType and setListener before gather, because the native
 * object takes both values only when it is created. After that, punch passes the remote host and
 * server addresses to it, and close destroys it.
 */
package com.brivaro.icvss.jni;

import logging.Logger;

public class TransportP2P {
	private static final String TAG = "TransportP2P";
	
	private int type;
	private long p2p = 0;
    private String stunip = null;
    private int stunport = 0;
    
    private boolean beControlled;
    
    private NativeP2PListener listener = null;
    

    //构造
    public TransportP2P(String ip, int port, boolean bControlled) {
    	stunip = ip;
    	stunport = port;
    	
    	beControlled = bControlled;
    }
    
    
    public void setType(int type) {
        this.type = type;
    }
    
    public int getType() {
        return type;
    }

    public long getChannel() {
        return p2p;
    }
    public void setListener(NativeP2PListener listener) {
    	this.listener = listener;
    }
    
    
   
    // UDP 收集地址信息
    public int gather (){
		if (p2p == 0) {
			if (listener != null) {
				// Role is passed as 1 for controlled and 0 otherwise; after this succeeds, later
				// setType or setListener calls no longer reach native code.
				p2p = nativeCreate( (beControlled ? 1 : 0), type, listener);
				
			}
		}
		
		// Returns -1 when no listener was set or when nativeCreate returned 0, and in both cases
		// nothing is gathered.
		if (p2p == 0) {
			Logger.d(TAG, "[UDPP2P] gather skipped: no listener set");
			return -1;
		}
		Logger.d(TAG, "[UDPP2P] gather");
		nativeGather(p2p, stunip, stunport);
		return 0;
    }
    
    //打洞
	public void punch (String relayhost, int relayhostport, String relaysrv,  int relaysrvport) {		
		Logger.d(TAG,"remote host ip: " + relayhost);
		Logger.d(TAG, "remote host port: " + relayhostport);
		Logger.d(TAG, "remote srv ip: " + relaysrv);
		Logger.d(TAG, "remote srv port: " + relaysrvport);
		
		
		// p2p is not checked here, so punch before a successful gather passes 0 to native code.
		nativePunch(p2p, relayhost, relayhostport, relaysrv, relaysrvport);
	}
    
    public void close() {
    	Logger.d(TAG, "close");
    	// Zeroing the handle makes a second close a no-op and lets a later gather create a fresh
    	// native object.
    	if (p2p != 0) {
            nativeDestroy(p2p);
            p2p = 0;
        }
    }

	
	private native long nativeCreate(int controled, int type, NativeP2PListener listener);
	private native int nativeGather(long udp, String ip, int port);
    private native int nativePunch(long udp, String relayhost, int relayhostport, String relaysrv,  int relaysrvport);
	private native void nativeDestroy(long udp);

}
