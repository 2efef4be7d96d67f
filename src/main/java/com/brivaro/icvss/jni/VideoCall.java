/*
 * Holds the settings of one audio/video call in plain fields, filled from a VideoCallConfig or by
 * setters, and applies them to a native call object when start runs. The object behind nativePtr
 * is created lazily by start or setSoundChange, reused by later starts and released by close.
 * Runtime controls such as pause/resume, changeSurface and capture act only while nativePtr is
 * nonzero and otherwise do nothing. ts2mp4 and testSurface are static, and the M1 discovery and
 * search calls pass no handle, so none of them touch the instance's native object.
 */
package com.brivaro.icvss.jni;

import config.VideoCallConfig;
import logging.Logger;

public class VideoCall {
	protected static final String TAG = "VideoCall";
	/**
	 * 0 means no native call object exists; start or setSoundChange create one and close resets
	 * this to 0.
	 */
	private long nativePtr;
	/**
	 * Given to native code only inside start, so setChannel after start has no effect until the
	 * next start.
	 */
	private long channel;
	private boolean enableVideoRecord = false;
	private boolean enableVideoPlay = false;
	private boolean enableAudioRecord = false;
	private boolean enableAudioPlay = false;
	private boolean enableDoubleTalk = false;
	private boolean enableDeviceM1 = false;
	private boolean enableDeviceT1 = false;
	/**
	 * Used only when enableDeviceT1 is true and the value is above 0.
	 */
	private int t1Framerate = 15;
	private int soundType = 0;
	/**
	 * Read only by start; changeSurface does not update it.
	 */
	private Object bigSurface;
	/**
	 * Both default-pause flags are applied in start after the enable calls and before prepare.
	 */
	private boolean defaultPauseAudioPlay = false;
	private boolean defaultPauseAudioRecord = false;
	private NativeVideoCallListener nativeVideoCallListener;
	private String inputName;
	private String outputName;
	private boolean useVoiceCall = false;
	/**
	 * Passed to nativePrepare as its type argument.
	 */
	private int openH265 = 0;
	private int audioType = 0;
	
	/**
	 * The listener, channel and surface are not part of the config, so they must still be set with
	 * their setters before start.
	 */
	public VideoCall(VideoCallConfig videoCall) {
		this.enableAudioPlay = videoCall.enableAudioPlay;
		this.enableAudioRecord = videoCall.enableAudioRecord;
		this.enableDoubleTalk = videoCall.enableDoubleTalk;
		this.enableDeviceM1 = videoCall.enableDeviceM1;
		this.enableDeviceT1 = videoCall.enableDeviceT1;
		this.t1Framerate = videoCall.t1Framerate;
		this.soundType = videoCall.soundType;
		this.enableVideoPlay = videoCall.enableVideoPlay;
		this.enableVideoRecord = videoCall.enableVideoRecord;
		this.defaultPauseAudioPlay = videoCall.defaultPauseAudioPlay;
		this.defaultPauseAudioRecord = videoCall.defaultPauseAudioRecord;
		this.useVoiceCall = videoCall.useVoiceCall;
		this.openH265 = videoCall.openH265;
		this.audioType = videoCall.audioType;
	}
	
	public VideoCall() {
		
	}
	

	
	public void setEnableVideoRecord(boolean set) {
		enableVideoRecord = set;
	}
	public void setEnableVideoPlay(boolean set) {
		enableVideoPlay = set;
	}
	public void setEnableAudioRecord(boolean set) {
		enableAudioRecord = set;
	}
	public void setEnableAudioPlay(boolean set) {
		enableAudioPlay = set;
	}
	public void setEnableDoubleTalk(boolean set) {
		enableDoubleTalk = set;
	}
	public void setEnableDeviceM1(boolean set) {
		enableDeviceM1 = set;
	}
	public void setEnableDeviceT1(boolean set) {
		enableDeviceT1 = set;
	}
	public void setUseVoiceCall(boolean set) {
		useVoiceCall = set;
	}
	public void setFramerateT1(int framerate) {
		t1Framerate = framerate;
	}
	public void setChannel(long call) {
		channel = call;
	}
	public void setNativeVideoCallListener(NativeVideoCallListener listener) {
		nativeVideoCallListener = listener;
	}

	/**
	 * Only stores the value; setSoundChange is the method that reaches native code.
	 */
	public void setChangeSound(int type) {
		soundType = type;
	}

	/**
	 * Creates the native object if none exists yet; a later start then reuses it instead of
	 * creating another.
	 */
	public void setSoundChange(int soundType) {
		Logger.d(TAG, " setetSoundChange() nativePtr: ", nativePtr, " soundType: ", soundType);
		if(nativePtr == 0) {
			Logger.d(TAG, " setetSoundChange() nativePtr == 0 nativeCreate() ");
			nativePtr = nativeCreate();
		}
		Logger.d(TAG, " setetSoundChange() nativePtr: ",nativePtr);
		nativeSetSoundChange(nativePtr, soundType);
	}
	
	private static native void nativeCapture(String inputName,int w,int h,long nativePtr);

	/**
	 * Silently does nothing before start or after close.
	 */
	public void capture(String inputName,int w,int h) {
			if(nativePtr != 0) {
				nativeCapture(inputName,w,h,nativePtr);
			}
	}
	
	/**
	 * Static and independent of any call object.
	 */
	public static void ts2mp4(String tsPath, String mp4Path, int type){
		Logger.d(TAG, " setTs2Mp4() tsPath: ", tsPath, " mp4Path: ", mp4Path);
		nativets2mp4(tsPath, mp4Path, type);
	}
	
	private static native void nativets2mp4(String inputName, String outputName, int type);

	public void setSurface(Object surface) {
		bigSurface = surface;
	}

	/**
	 * Swaps the surface on a live native object only, and bigSurface keeps the old value, so a
	 * later start reapplies the surface from setSurface.
	 */
	public void changeSurface(Object surface) {
		Logger.d(TAG, "changeSurface-->start... ");
		Logger.d(TAG, "changeSurface-->nativePtr: ", nativePtr);
		if (nativePtr != 0) {
			Logger.d(TAG, "changeSurface-->nativeExchangeSurface start... ");
			nativeExchangeSurface(nativePtr, surface);
			Logger.d(TAG, "changeSurface-->nativeExchangeSurface end... ");
		}
	}
	
	public void pauseAudioPlay() {
		if (nativePtr != 0) {
			nativePauseAudioPlay(nativePtr);
		}
	}

	public void resumeAudioPlay() {
		if (nativePtr != 0) {
			nativeResumeAudioPlay(nativePtr);
		}
	}

	public void pauseAudioRecord() {
		if (nativePtr != 0) {
			nativePauseAudioRecord(nativePtr);
		}
	}

	public void resumeAudioRecord() {
		if (nativePtr != 0) {
			nativeResumeAudioRecord(nativePtr);
		}
	}

	public void resumeM1DeviceDiscovery(String id, String device) {
		// A null id or device skips the native call.
		if (id == null || device == null) {
			return;
		}
		nativeM1DeviceDiscovery(id, device);
	}

	public String resumeM1SearchDevice() {
		return nativeSearchDevice();
	}

	public boolean start() {
		// Short-circuit: creation is attempted only when nativePtr is 0, and a 0 result aborts
		// start with false. Starting again reapplies every setting to the existing object.
		if( nativePtr == 0 && (nativePtr=nativeCreate()) == 0 ) {
			return false;
		}
		
		nativeSetSurface(nativePtr, bigSurface);
		Logger.info(TAG, " start() videoType: ", openH265, "audioType: ", audioType);
		nativeSetChannel(nativePtr, channel);
		nativeEnableVideoRecord(nativePtr, enableVideoRecord);
		nativeEnableVideoPlay(nativePtr, enableVideoPlay);
		nativeEnableAudioRecord(nativePtr, enableAudioRecord);
		// Double talk and M1 are sent only when true, unlike the video and audio enables, which
		// send both values.
		if (enableDoubleTalk) {
			nativeEnableDoubleTalk(nativePtr, enableDoubleTalk);
		}
		if (enableDeviceM1) {
			nativeEnableDeviceM1(nativePtr, enableDeviceM1);
		}
		if (enableDeviceT1) {
			// For example, with enableDeviceT1 true and t1Framerate 15, native receives 15; with
			// t1Framerate 0, no framerate is sent.
			if (t1Framerate > 0) {
				nativeSetDecodeVideoFramerate(nativePtr, t1Framerate);
			}
		}
		nativeEnableAudioPlay(nativePtr, enableAudioPlay);
		nativeUseVoiceCall(nativePtr, useVoiceCall);
		// Pauses are applied after enabling audio play and record, so a call can start with audio
		// enabled but paused.
		if (defaultPauseAudioPlay) {
			nativePauseAudioPlay(nativePtr);
		}
		if (defaultPauseAudioRecord) {
			nativePauseAudioRecord(nativePtr);
		}

		// The listener and the two codec ints reach native code here, just before nativeStart.
		nativePrepare(nativePtr, nativeVideoCallListener,openH265, audioType);
		nativeStart(nativePtr);
		return true;
	}
	
	/**
	 * Keeps the native object alive, so a later start reuses it with its settings reapplied.
	 */
	public void stop() {
		nativeStop(nativePtr);	
	}
	
	public void close() {
		if( nativePtr == 0 )
			return ;
		
		// Stops before destroying; zeroing the handle turns later close calls into no-ops, and the
		// next start creates a new object.
		nativeStop(nativePtr);	
		nativeDestroy(nativePtr);
		nativePtr = 0;
	}
	

	
	private native long nativeCreate();
	private native long nativePrepare(long call, NativeVideoCallListener listener, int type, int audioType);
	private native void nativeDestroy(long call);
	private native int nativeStart(long call);
	private native void nativeStop(long call);
	private native void nativeSetDecodeVideoFramerate(long call, int frame);
	private native void nativeEnableVideoRecord(long call, boolean status);
	private native void nativeEnableVideoPlay(long call, boolean status);
	private native void nativeEnableAudioRecord(long call, boolean status);
	private native void nativeEnableAudioPlay(long call, boolean status);
	private native void nativePauseAudioPlay(long call);
	private native void nativeResumeAudioPlay(long call);
	private native void nativePauseAudioRecord(long call);
	private native void nativeResumeAudioRecord(long call);
	private native void nativeEnableDoubleTalk(long call, boolean status);
	private native void nativeM1DeviceDiscovery(String id, String device);
	private native String nativeSearchDevice();
	private native void nativeEnableDeviceM1(long call, boolean status);
	private native void nativeEnableDeviceM1(long call);
	private native void nativeEnableDoubleTalk(long call);
	private native void nativeSetSurface(long call, Object surface);
	private native void nativeExchangeSurface(long call, Object surface);
	private native void nativeSetChannel(long call, long channel);
	private native void nativeUseVoiceCall(long call, boolean status);
	private native void nativeSetSoundChange(long call, int soundType);
	
	public static native byte[] testSurface();
}
