package com.brivaro.iot.core;

import com.brivaro.icvss.core.iface.Session;
import com.brivaro.icvss.core.impl.ICVSSEngineImpl;
import com.brivaro.iot.api.IOTListener;
import com.brivaro.iot.jni.IotJNI;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * The calls of the logged-in user. A call goes out as an invite and runs once the device answers;
 * a device's invite waits until the user takes it (activeCall). Each call has a native rtc channel
 * whose id travels as channel_id in the call_v2 messages. A call that gets no answer within the
 * session timeout is closed.
 */
class IOT {
    private static final String TAG = "IOT";

    private final IOTCoreImpl core;
    private final ICVSSEngineImpl engine;
    private IOTListener listener;
    private final List<Call> calls = new ArrayList<Call>();
    private boolean rtcReady;

    /** One call with one device. */
    private class Call extends Session {
        final String peerUid;
        final int devType;
        final int channelId;
        final boolean incoming;
        String peerId;
        int netState;
        String relayIp;
        int relayPort;

        Call(String peerUid, int devType, int channelId, boolean incoming) {
            this.engine = IOT.this.engine;
            this.peerUid = peerUid;
            this.devType = devType;
            this.channelId = channelId;
            this.incoming = incoming;
            this.name = (incoming ? "in:" : "out:") + peerUid + "#" + channelId;
        }

        @Override
        public void onTimeout() {
            synchronized (IOT.this) {
                if (calls.contains(this) && getState() != State.RUNNING) {
                    Logger.warn(TAG, "call not answered in time: ", name);
                    closeCall(this, true, true);
                    core.onCallClosed();
                }
            }
        }
    }

    IOT(IOTCoreImpl core, ICVSSEngineImpl engine) {
        this.core = core;
        this.engine = engine;
    }

    void setListener(IOTListener listener) {
        this.listener = listener;
    }

    synchronized int getCallCount() {
        return calls.size();
    }

    synchronized boolean rtcInit(int netState, String ip, int port, String stunIp, int stunPort) {
        int ret = IotJNI.nativeRtcInit(netState, ip, port, stunIp, stunPort);
        rtcReady = ret == 0;
        Logger.debug(TAG, "rtcInit ", ip, ":", port, " -> ", ret);
        return rtcReady;
    }

    synchronized void rtcUnInit() {
        if (rtcReady && calls.isEmpty()) {
            IotJNI.nativeRtcUnInit();
            rtcReady = false;
        }
    }

    private Call find(String peerUid) {
        for (Call call : calls) {
            if (call.peerUid.equals(peerUid)) {
                return call;
            }
        }
        return null;
    }

    /** Invites the device peerUid; the call runs when its answer arrives. */
    synchronized void createNewCall(int devType, String peerUid, int width, int height, boolean supportUdp, boolean support264) {
        if (find(peerUid) != null) {
            Logger.warn(TAG, "a call with ", peerUid, " exists");
            if (listener != null) {
                listener.onSessionIsExists();
            }
            return;
        }
        if (!core.initRtc(supportUdp ? 1 : 0, null, -1)) {
            Logger.warn(TAG, "rtc init failed, no call to ", peerUid);
            return;
        }
        int channelId = IotJNI.nativeCreateChannel(peerUid, devType);
        if (channelId < 0) {
            Logger.warn(TAG, "no channel for ", peerUid);
            return;
        }
        Call call = new Call(peerUid, devType, channelId, false);
        call.peerId = core.getOwnUid();
        calls.add(call);
        if (listener != null) {
            listener.onChannelCreated(channelId, core.getVideoTypeByBid(peerUid), 0);
        }
        if (core.sendCallMessage(peerUid, call.peerId, channelId, "invite")) {
            call.setTrying();
            call.startTimeoutTask();
        } else {
            closeCall(call, false, false);
        }
    }

    /** A device rings: the call waits for activeCall. */
    synchronized void handleInviteMsg(String from, String to, int channelId, int width, int height, int netState, String ip, int port, boolean support264) {
        Call old = find(from);
        if (old != null) {
            Logger.warn(TAG, "invite from ", from, " while a call with it runs, the old one is dropped");
            closeCall(old, false, false);
        }
        Call call = new Call(from, core.getDevTypeByUid(from), channelId, true);
        call.peerId = to;
        call.netState = netState;
        call.relayIp = ip;
        call.relayPort = port;
        calls.add(call);
        call.setTrying();
        call.startTimeoutTask();
        if (listener != null) {
            listener.onChannelCreated(channelId, core.getVideoTypeByBid(from), 0);
        }
    }

    /** The user takes the waiting incoming call. */
    synchronized void activeCall(boolean supportUdp, boolean support264) {
        for (Call call : calls) {
            if (call.incoming && call.isTrying()) {
                if (!core.initRtc(supportUdp ? 1 : call.netState, call.relayIp, call.relayPort)) {
                    Logger.warn(TAG, "rtc init failed, the call is not taken");
                    return;
                }
                core.sendCallMessage(call.peerUid, call.peerId, call.channelId, "answer");
                start(call);
                return;
            }
        }
        Logger.warn(TAG, "no incoming call to take");
    }

    /** The device took our invite. */
    synchronized void handleAnswerMsg(String from, String to, int channelId) {
        Call call = find(from);
        if (call == null || call.channelId != channelId || call.incoming) {
            Logger.warn(TAG, "answer for no call of ours: ", from, "#", channelId);
            return;
        }
        start(call);
    }

    private void start(Call call) {
        call.cancelTimeoutTask();
        call.setRunning();
        core.onCallStarted(call.devType, call.channelId);
        core.updateMediaPts();
        if (listener != null) {
            listener.onStartMedia(call.peerUid, call.channelId, call.devType, core.getVideoTypeByBid(call.peerUid));
        }
    }

    /** The device says its call state is "calling": it has been answered on its side. */
    void hasUserAnswer() {
        if (listener != null) {
            listener.onVideoHasAnswer();
        }
    }

    void onVideoDataPlaying() {
        if (listener != null) {
            listener.onVideoDataPlaying();
        }
    }

    /** The device hung up: every call ends here without a message back, and the UI is told. */
    synchronized void closeCallAndNotifyUI() {
        for (Call call : new ArrayList<Call>(calls)) {
            closeCall(call, false, true);
        }
        core.onCallClosed();
    }

    /** The user hangs up: each device is told. */
    synchronized void closeAllCall() {
        if (calls.isEmpty()) {
            return;
        }
        for (Call call : new ArrayList<Call>(calls)) {
            closeCall(call, true, false);
        }
        core.onCallClosed();
    }

    private void closeCall(Call call, boolean tellPeer, boolean notifyUi) {
        call.cancelTimeoutTask();
        if (tellPeer) {
            core.sendCallMessage(call.peerUid, call.peerId, call.channelId, "hangup");
        }
        calls.remove(call);
        IotJNI.nativeCloseChannel(call.channelId);
        if (notifyUi && listener != null) {
            listener.onChannelClosed(call.channelId);
        }
    }
}
