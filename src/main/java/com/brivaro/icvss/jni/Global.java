/*
 * Loads the two native libraries when the class loads, and counts references so that only the
 * first initGlobal calls native init and only the matching last finiGlobal calls native fini.
 */
package com.brivaro.icvss.jni;

public class Global {
	private static int ref = 0;
	private static final Object lock = new Object();
static {
System.loadLibrary("ykiot");	
System.loadLibrary("icvss");
}	
public static void finiGlobal() {
synchronized (lock) {
	// Calling finiGlobal more times than initGlobal takes ref below zero, and fini is not called
	// again until ref climbs back to zero.
	if (--ref == 0) {
		fini();
	}
}
}

public static void initGlobal() {
	synchronized (lock) {
		if (ref == 0) {
			init();
		}
		
		++ref;
	}
	
}
	
private static native int init();
private static native void fini();	
}
