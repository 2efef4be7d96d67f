/*
 * Wraps one native media engine handle: surface, audio and video enable flags, codec flag, relay
 * type, volume, rotation and listener are kept in fields and pushed to the native side in one pass
 * by start. start destroys any earlier instance through close, creates a new handle, applies the
 * settings, then prepares and starts it. close stops and destroys the instance and resets the
 * handle to 0. The pause and resume, capture, changeSound and setMediaPts calls skip the native
 * call when the handle is 0, while the three write methods pass the handle straight through.
 */
package com.brivaro.iot.jni;

import logging.Logger;

import com.brivaro.icvss.jni.NativeVideoCallListener;

public class MediaJNI {

	private final static String TAG = MediaJNI.class.getSimpleName();
	
	/**
	 * Every native method except nativeCreate takes the handle that nativeCreate returned as its
	 * first argument.
	 */
	public static native long nativeCreate();
	public static native void nativeDestroy(long objectInstance);
	public static native void nativeSetSurface(long objectInstance, Object surface);
	public static native long nativePrepare(long objectInstance, NativeVideoCallListener listener, int IsH265, int connectHandle, int connectType, int sample, int defaultLevel, int defaultDB, int degree);
	public static native int nativeStart(long objectInstance);
	public static native void nativeStop(long objectInstance);
	public static native void nativeWriteAudioData(long objectInstance,byte[] buffer, int size);
	public static native void nativeWriteVideoData(long objectInstance,int digest, byte[] buffer, int size);
	public static native void nativeRecordVideoData(long objectInstance,int digest, byte[] buffer, int size);
	private static native void nativeSetRelayNetType(long nativePrt, int type);
	private static native void nativeChangeSound(long nativePtr,int type);
	private static native void nativeCapture(long objectInstance, String filename, int width, int height);
	private native void nativeUseVoiceCall(long objectInstance, boolean enable);
	private native void nativeEnableAudioRecord(long objectInstance, boolean enable);
	private native void nativePauseAudioRecord(long objectInstance);
	private native void nativeResumeAudioRecord(long objectInstance);
	private native void nativeEnableAudioPlay(long objectInstance, boolean enable);
	private native void nativeEnableVideoPlay(long objectInstance, boolean enable);
	private native void nativeEnableVideoRecord(long objectInstance, boolean enable);
	private native void nativePauseAudioPlay(long objectInstance);
	private native void nativeResumeAudioPlay(long objectInstance);
	private native void nativeEnableDoubleTalk(long objectInstance, boolean enable);
	private native void nativeSetMediaPts(long objectInstance, String mediaPts);
	/**
	 * Read only by start, so a surface set after start reaches the native side only on the next
	 * start.
	 */
	private Object bigSurface;
	/**
	 * Passed as the IsH265 argument of nativePrepare; for the listed connection types it also
	 * decides whether video play is enabled.
	 */
	private int openH265 = 0;
	/**
	 * Handle from nativeCreate; 0 means no native instance exists, and close sets it back to 0.
	 */
	private long nativePtr;
	private boolean enableVideoRecord = false;
	private boolean enableVideoPlay = false;
	private boolean enableAudioRecord = false;
	private boolean enableAudioPlay = false;
	private boolean enableDoubleTalk = false;
	private NativeVideoCallListener nativeVideoCallListener;
	/**
	 * These fields, like the enable flags, are read only inside start and passed to nativePrepare
	 * or the enable calls.
	 */
	private int relayNetType = 0;
	private int db  = 50;
	private int level = 15;
	private int degree = 0 ;

	public void setEnableAudioRecord(boolean enable) {
		enableAudioRecord = enable;
	}

	public void setEnableAudioPlay(boolean enable) {
		enableAudioPlay = enable;
	}

	/**
	 * Set the rotation degrees
	 * @param degree
	 */
	public void setDegree(int degree) {
		this.degree = degree ;
	}

	

	public void setEnableDoubleTalk(boolean enable){
		enableDoubleTalk = enable;
	}

	public void setEnableVideoPlay(boolean enable) {
		enableVideoPlay = enable;
	}

	public void setEnableVideoRecord(boolean enable) {
		enableVideoRecord = enable;
	}

	public void setOpenH265(int openH265) {
		this.openH265 = openH265 ;
	}

	/**
	 * Returns false only when nativeCreate yields 0; the results of nativePrepare and nativeStart
	 * are not checked, so true means a handle was created.
	 */
	public boolean start(int connectHandle, int connectType) {
		
		Logger.d(TAG,"MediaJNI start.");
		// Frees the instance from any earlier start before a new handle replaces nativePtr.
		close();
		nativePtr = nativeCreate();
		if (nativePtr == 0) {
			Logger.e(TAG, "create error.");
			return false;
		}
		Logger.d(TAG,"MediaJNI start nativePtr = ",nativePtr);
		nativeSetSurface(nativePtr, bigSurface);
		nativeEnableAudioRecord(nativePtr, enableAudioRecord);
		nativeEnableAudioPlay(nativePtr, enableAudioPlay);
		nativeSetRelayNetType(nativePtr, relayNetType);
		nativeEnableVideoRecord(nativePtr, enableVideoRecord);
		Logger.i(TAG, " nativePrepare() type: ", connectType);
		// For these connection types, video play is enabled only when openH265 is 0
		if (connectType == 1010
				|| connectType == 1014
				|| connectType == 68
				|| connectType == 69
				|| connectType == 1020
				|| connectType == 1018
				|| connectType == 1019
				|| connectType == 1016
				|| connectType == 1025
				|| connectType == 1024
				|| connectType == 1021
				|| connectType == 24001
				|| connectType == 24002
				|| connectType == 1017
				|| connectType == 1015) {
			if (0 == openH265) {
				nativeEnableVideoPlay(nativePtr, true);
			} else {
				nativeEnableVideoPlay(nativePtr, false);
			}

		} else {
			// For every other connection type the enableVideoPlay field decides.
			nativeEnableVideoPlay(nativePtr, enableVideoPlay);
		}
		nativeEnableDoubleTalk(nativePtr, enableDoubleTalk);
		Logger.i(TAG, " nativePrepare() isH265: ", openH265);
		// The sample argument is 16000 for connection type 1018 and 8000 for all others, so type
		// 1010 gets 8000.
		if(connectType == 1018){
			nativePrepare(nativePtr, nativeVideoCallListener, openH265, connectHandle, connectType,16000, level, db, degree);
		} else {
			nativePrepare(nativePtr, nativeVideoCallListener, openH265, connectHandle, connectType, 8000,level, db, degree);
		}
		nativeStart(nativePtr);
		Logger.d(TAG,"start MediaJNI end.");
		// When recording was enabled it is resumed explicitly after nativeStart.
		if(enableAudioRecord){
			nativeResumeAudioRecord(nativePtr);
		}
		
		return true;
	}

	/**
	 * Halts the engine but keeps nativePtr, so the guarded controls still reach the stopped
	 * instance and close later calls nativeStop again before nativeDestroy.
	 */
	public void stop() {
		Logger.d(TAG, "stop, nativePtr = ", nativePtr);
		if (0 == nativePtr) {
			return;
		}
		nativeStop(nativePtr);
	}

	public void close() {
		Logger.d(TAG, "close");
		if (0 == nativePtr) {
			return;
		}
		// Clearing nativePtr after destroy turns a second close and the guarded methods into
		// no-ops.
		nativeStop(nativePtr);
		nativeDestroy(nativePtr);
		nativePtr = 0;
	}

	/**
	 * Set surface for mediajni
	 * @param surface
	 */
	public void setSurface(Object surface){
		bigSurface = surface;
	}
	/**
	 *  take photo
	 * @param filename
	 * @param width
	 * @param height
	 */
	public void capture(String filename, int width, int height) {
		if (0 != nativePtr) {
			nativeCapture(nativePtr, filename, width, height);
		}
	}

	/**
	 * set up listener for mediajni
	 * @param callListener
	 */
	public void setNativeVideoCallListener(NativeVideoCallListener callListener) {
		this.nativeVideoCallListener = callListener;
	}

	/**
	 * Set the relay network type
	 * @param type
	 */
	public void setRelayNetType(int type){
		relayNetType = type;
	}
	
	public void writeAudioData(byte[] data, int size){
		nativeWriteAudioData(nativePtr,data, size);
	}
	public void writeVideoData(byte[] data, int size){
		// Video written here always carries digest 0; recordVideoData instead forwards the
		// caller's type as the digest.
		nativeWriteVideoData(nativePtr,0, data, size);
	}
	
	public void recordVideoData(byte[] data, int type, int size){
		nativeRecordVideoData(nativePtr,type, data, size);
	}
	
	public void pauseAudioRecord(){
		if(0 != nativePtr){
			nativePauseAudioRecord(nativePtr);
		}
	}
	
	public void resumeAudioRecord(){
		if(0 != nativePtr){
			nativeResumeAudioRecord(nativePtr);
		}
	}
	
	public void pauseAudioPlay(){
		if(0 != nativePtr){
			nativePauseAudioPlay(nativePtr);
		}
	}
	
	public void resumeAudioPlay(){
		if(0 != nativePtr){
			nativeResumeAudioPlay(nativePtr);
		}
	}

	/**
	 * 变声
	 * @param type
	 */
	public void changeSound(int type) {
		if(0 != nativePtr){
			nativeChangeSound(nativePtr,type);
		}
	}
	/**
	 * 调节音量
	 * @param level default is 15
	 * @param db default is 50
	 */
	public void setVoice(int level , int db) {
		// Stored only; the values reach the native side at the next start.
		this.level = level;
		this.db = db;
	}

	public void setMediaPts(String mediaPts){
		if(0 ==  nativePtr){
			return;
		}
		nativeSetMediaPts(nativePtr,mediaPts);
	}
}
