/*
 * Connects call signalling to native media for IoT calls. Call actions are queued on the engine
 * thread, incoming "call_v2" JSON is parsed into IOT calls, and outgoing "call_v2" messages are
 * sent over the user's websocket. Native media (a MediaJNI instance) is built and torn down on the
 * MediaExecutor, and only once a call has started and a Surface is set, in either order. Relay and
 * STUN addresses cached by onCallAddress feed both initRtc and invite messages. openIOT must run
 * before anything else, because iot, engine and userManager are only assigned there.
 */
package com.brivaro.iot.core;

import a5.CallSender;
import logging.Logger;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Size;
import android.view.Surface;

import c5.MediaExecutor;

import com.brivaro.icvss.core.iface.ICVSSRoleType;
import com.brivaro.icvss.core.impl.EngineTask;
import com.brivaro.icvss.core.impl.EngineMessage;
import com.brivaro.icvss.core.impl.ICVSSEngineImpl;
import com.brivaro.icvss.core.impl.IcvssCore;
import com.brivaro.icvss.jni.NativeVideoCallListener;
import com.brivaro.icvss.websocket.WSClient;
import com.brivaro.iot.api.IOTListener;
import com.brivaro.iot.jni.IotJNI;
import com.brivaro.iot.jni.MediaJNI;

import d5.AudioRecordUtils;
import d5.AudioTrackUtils;
import d5.AudioRecordCallback;

import handler.CallEventListener;
import y4.Buddy;
import y4.UserManager;
import e5.VideoConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives callbacks from the signalling engine, the native media layer and IOT. Apart from
 * mediaJni, its fields are plain and unsynchronized even though they are touched from the caller's
 * thread, the engine task thread and the media executor.
 */
public class IOTCoreImpl implements CallEventListener, NativeVideoCallListener, ICallListener {
    private static final String TAG = IOTCoreImpl.class.getSimpleName();

    private IOT iot;
    private boolean isStarted;
    private Surface surface;
    private UserManager userManager;
    private IcvssCore core;
    private ICVSSEngineImpl engine;
    private AudioRecordUtils audioRecordUtils;
    private AudioTrackUtils audioTrackUtils;
    /**
     * Written on the MediaExecutor thread and read elsewhere, so readers copy it to a local before
     * the null check; the value cannot then turn null between the check and the call.
     */
    private volatile MediaJNI mediaJni;
    /**
     * Relay and STUN addresses stay null or 0 until onCallAddress fills them.
     */
    private String relayTcpIp;
    private int relayTcpPort;
    private String stunServerIp;
    private int stunServerPort;
    private String relayUdpIp;
    private int relayUdpPort;
    /**
     * Only gates a one-time log line for the first media packet written.
     */
    private boolean receData = false;
    private boolean supportUdp = false;
    private boolean support264 = false;
    /**
     * Defaults until activeCall or call overwrite them; startNativeMedia passes them as
     * setVoice(level, db), level first.
     */
    private int db = 50;
    private int level = 15;
    private int degree = 0;

    private Buddy getBuddyByUid(String bid) {
        return userManager.getBuddyByUid(bid);
    }

    /**
     * Returns null when the buddy is null or there is no websocket client. Otherwise the sender
     * goes from our own uid to the buddy's uid over that client.
     */
    private CallSender getSender(Buddy bdy) {
        if (bdy == null) {
            return null;
        }

        CallSender sender = new CallSender();
        final WSClient client = userManager.getWsClient();

        if (client != null) {
            sender.from = userManager.getUid();
            sender.to = bdy.getUid();
            sender.client = client;
        } else {
            Logger.error(TAG, "no socket, get sender failed ");
            return null;
        }

        return sender;
    }

    /**
     * Media is dropped silently while no MediaJNI exists. The first length bytes are copied into a
     * fresh array so the caller may reuse its buffer. A length larger than data.length makes
     * arraycopy throw.
     */
    void writeMediaData(byte[] data, int length, int dataType) {
        final MediaJNI media = mediaJni;
        if (media != null) {
            if (!receData) {
                receData = true;
                Logger.error(TAG, "received media data. type = ", dataType);
            }

            byte[] buffer = new byte[length];
            System.arraycopy(data, 0, buffer, 0, length);

            // 98 marks video payloads, everything else is audio
            if (dataType == 98) {
                media.writeVideoData(buffer, length);

            } else {
                media.writeAudioData(buffer, length);
            }
        }
    }

    /**
     * Can be reached from both setSurface and onCallStarted, so it may be posted twice. The null
     * check inside the task keeps it to one MediaJNI. surface and the settings fields are read
     * when the task runs, not when it is posted.
     */
    private void startNativeMedia(int devType, final int channelId) {
        final int lDevType = devType;
        Logger.debug(TAG, "startNativeMedia");
        // A negative channel id is rejected before any task is queued.
        if (channelId < 0) {
            Logger.warn(TAG, "startNativeMedia error, channelId = ", channelId);
            return;
        }

        MediaExecutor.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    if (mediaJni != null) {
                        return;
                    }
                    mediaJni = new MediaJNI();
                    mediaJni.setSurface(surface);
                    mediaJni.setNativeVideoCallListener(IOTCoreImpl.this);
                    // Audio record and playback are both off for device types 1010, 1015, 1017 and
                    // 1020.
                    mediaJni.setEnableAudioRecord(supportAudioRecord(lDevType));
                    mediaJni.setEnableAudioPlay(supportAudioPlay(lDevType));
                    mediaJni.setEnableVideoRecord(VideoConfig.enableVideoRecord);
                    mediaJni.setEnableVideoPlay(VideoConfig.enableVideoPlay);

                    // Despite its name this holds a video type code from getVideoTypeByDevType,
                    // passed through unchanged.
                    int isH265 = getVideoTypeByDevType(lDevType, support264);
                    Logger.info(TAG, " startNativeMedia() isH265: ", isH265, " devType: ", lDevType);
                    mediaJni.setOpenH265(isH265);
                    mediaJni.setEnableDoubleTalk(VideoConfig.enableDoubleTalk);
                    // 1 when UDP relay is enabled, else 0, the same values sendCallMessage puts in
                    // netType.
                    mediaJni.setRelayNetType(supportUdp ? 1 : 0);
                    mediaJni.setVoice(level, db);
                    mediaJni.setDegree(degree);
                    // start comes last, after every setter has configured the instance.
                    mediaJni.start(channelId, lDevType);
                }
            });
    }

    /**
     * When service (the H.264 flag) is true, every listed device type and the default return
     * videoTypeH264. Otherwise each device group picks H265 or H265Ext. For example, 1010 gives
     * videoTypeH265Ext, 1006 gives videoTypeH265, and an unlisted type such as 42 gives
     * videoTypeH264.
     */
    static int getVideoTypeByDevType(int devType, boolean service) {
        switch (devType) {
            case 24001:
            case 24002:
                int videoTypeFrom1050 = VideoConfig.videoTypeH265Ext;
                if (service) {
                    videoTypeFrom1050 = VideoConfig.videoTypeH264;
                }
                return videoTypeFrom1050;
            case 1022:
            case 1023:
            case 1008:
            case 1012:
            case 1013:
            case 1009:
            case 1011:
                int videoTypeFrom1021 = VideoConfig.videoTypeH265;
                if (service) {
                    videoTypeFrom1021 = VideoConfig.videoTypeH264;
                }
                return videoTypeFrom1021;

            case 64:
            case 65:
            case 66:
                int videoTypeFrom64 = VideoConfig.videoTypeH265;
                if (service) {
                    videoTypeFrom64 = VideoConfig.videoTypeH264;
                }
                return videoTypeFrom64;

            case 1006:
                int videoTypeFrom1006 = VideoConfig.videoTypeH265;
                if (service) {
                    videoTypeFrom1006 = VideoConfig.videoTypeH264;
                }
                return videoTypeFrom1006;

            case 68:
            case 69:
            case 1021:
            case 1024:
            case 1025:
            case 1010:
            case 1014:
            case 1015:
            case 1016:
            case 1017:
            case 1018:
            case 1019:
            case 1020: {
                int videoTypeFrom1010 = VideoConfig.videoTypeH265Ext;
                if (service) {
                    videoTypeFrom1010 = VideoConfig.videoTypeH264;
                }
                return videoTypeFrom1010;
            }
            default: {
                return VideoConfig.videoTypeH264;
            }
        }
    }

    /**
     * The case labels have no break but only reach the end of the switch, so just the four listed
     * types return false.
     */
    private boolean supportAudioRecord(int devType) {
        boolean result = true;
        switch (devType) {
            // no audio recording for these device types
            case 1010:
            case 1015:
            case 1020:
            case 1017:
                result = false;
        }

        return result;
    }

    private boolean supportAudioPlay(int devType) {
        boolean result = true;
        switch (devType) {
            // no audio playback for these device types
            case 1010:
            case 1015:
            case 1020:
            case 1017:
                result = false;
        }

        return result;
    }

    /**
     * Runs on the same executor as startNativeMedia. The null check makes repeated stops harmless,
     * and clearing the field lets a later start build a fresh MediaJNI.
     */
    private void stopNativeMedia() {
        Logger.debug(TAG, "stopNativeMedia");

        // 停止并释放媒体模块
        MediaExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                if (mediaJni != null) {
                    mediaJni.close();
                    mediaJni = null;
                }
            }
        });

    }

    private class AudioSink implements AudioRecordCallback {

        AudioSink(int devType) {
        }

        @Override
        public void onRecordData(byte[] data) {
        }
    }

    /**
     * Every call builds a new IOT bound to this object and the engine, then hands it the listener.
     */
    public void openIOT(ICVSSEngineImpl engine, UserManager userManager, IOTListener listener, IcvssCore core) {
        Logger.debug(TAG, "open iot.");
        this.engine = engine;
        this.core = core;
        this.userManager = userManager;

        this.iot = new IOT(this, engine);
        this.iot.setListener(listener);
    }

    /**
     * Stores the settings later read by startNativeMedia and sendCallMessage, then forwards the
     * two flags to IOT.
     */
    public void activeCall(boolean supportUdp, boolean support264, int level, int db, int degree) {
        this.supportUdp = supportUdp;
        this.support264 = support264;
        this.level = level;
        this.db = db;
        this.degree = degree;
        this.iot.activeCall(supportUdp, support264);
    }

    public void setRole(ICVSSRoleType role) {
    }

    /**
     * Settings are stored on the caller's thread at once, while the call itself is created later
     * on the engine task thread.
     */
    public void call(final int devType, final String bid, final int width, final int height, final boolean supportUdp, final boolean support264, int level, int db, int degree) {
        Logger.error(TAG, "open new call, uid = ", bid, ", width = ", width, ", height = ", height, ", supportUdp = ", supportUdp, " supportH264 = ", support264);
        this.level = level;
        this.db = db;
        this.supportUdp = supportUdp;
        this.support264 = support264;
        this.degree = degree;
        engine.postTask(new EngineTask() {

            @Override
            public String getName() {
                return "openCall";
            }

            @Override
            public void run() {
                // callers name the device by its link uid or by its bid
                Buddy buddy = getBuddyByUid(bid) != null ? getBuddyByUid(bid) : userManager.getBuddyByBid(bid);
                // If no buddy is found by uid or bid, the raw bid is passed as the peer uid. The
                // flag is read from the field, which equals the parameter unless another call
                // changes it before the task runs.
                iot.createNewCall(devType, buddy != null ? buddy.getUid() : bid, width, height, supportUdp, IOTCoreImpl.this.support264);
            }

        });
    }

    /**
     * Unlike call, this does not update the stored settings; width, height and the flags go only
     * into each createNewCall. A null or empty buddy map logs a warning and creates nothing.
     */
    public void callAll(final int width, final int height, final boolean supportUdp, final boolean support264) {
        engine.postTask(new EngineTask() {

            @Override
            public String getName() {
                return "openCall";
            }

            @Override
            public void run() {
                HashMap<String, Buddy> lists = userManager.getBuddyMap();
                ArrayList<Buddy> buddyLists = new ArrayList<Buddy>();
                if (lists == null || lists.size() == 0) {
                    Logger.warn(TAG, "not found buddy.");
                    return;
                } else {
                    Logger.debug(TAG, "buddy list size = ", lists.size());
                }
                // Non-null buddies are gathered first, then one call is created per buddy with
                // that buddy's device type.
                Iterator<Entry<String, Buddy>> budIte = lists.entrySet().iterator();
                while (budIte.hasNext()) {
                    Entry<String, Buddy> entry = budIte.next();
                    Buddy buddy = entry.getValue();
                    if (buddy != null) {
                        buddyLists.add(buddy);
                    }
                }
                for (final Buddy bdy : buddyLists) {
                    int devType = -1;
                    if (bdy != null) {
                        devType = bdy.getDevType();
                        Logger.debug(TAG, "iot new call, buddy uid = ", bdy.getUid());
                        iot.createNewCall(devType, bdy.getUid(), width, height, supportUdp, support264);
                    }
                }
            }

        });

    }

    /**
     * Runs on the engine thread and does nothing when no MediaJNI exists at that moment.
     */
    public void capture(final String filePath, final int customWidth, final int customHeight) {
        engine.postTask(new EngineTask() {

            @Override
            public String getName() {
                return "capture";
            }

            @Override
            public void run() {
                final MediaJNI media = mediaJni;
                if (media != null) {
                    media.capture(filePath, customWidth, customHeight);
                }
            }

        });
    }

    /**
     * Called on the caller's thread, and ignored while media is not running.
     */
    public void changeSound(int action) {
        final MediaJNI media = mediaJni;
        if (media != null) {
            media.changeSound(action);
        }
    }

    /**
     * Always returns 1280x720 whatever info holds; android.util.Size needs API 21, hence the
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Size getVideoSize(String info) {
        return new Size(1280, 720);
    }

    /**
     * Each helper is created only while its field is null, so a repeated call just logs a warning
     * for each part already running.
     */
    private void startAudio(int devType) {
        if (audioRecordUtils == null) {
            Logger.debug(TAG, "startAudio.");

            audioRecordUtils = new AudioRecordUtils();
            audioRecordUtils.start(new AudioSink(devType));
        } else {
            Logger.warn(TAG, "AudioRecordUtils is already started.");
        }

        if (audioTrackUtils == null) {
            audioTrackUtils = new AudioTrackUtils();
            audioTrackUtils.start();
        } else {
            Logger.warn(TAG, "AudioTrackUtils is already started.");
        }
    }

    /**
     * Stops each helper and nulls its field so a later startAudio can create a new one.
     */
    private void stopAudio() {
        if (audioRecordUtils != null) {
            audioRecordUtils.stop();
            audioRecordUtils = null;
        }

        if (audioTrackUtils != null) {
            audioTrackUtils.stop();
            audioTrackUtils = null;
        }
    }

    /**
     * Only "call_v2" is handled. state "calling" needs no other fields. Every other state needs
     * "from" and "peerid"; a missing key throws JSONException, which is printed and the message
     * dropped.
     */
    @Override
    public void handleMethod(EngineMessage eMessage) {
        final String method = eMessage.method;
        if ("call_v2".equals(method)) {
            Logger.error(TAG, "handle new call message. msg = " + eMessage.params);
            JSONObject json = eMessage.params;
            try {
                String state = json.getString("state");
                if ("calling".equals(state)) {
                    iot.hasUserAnswer();
                } else {
                    String from = json.getString("from");
                    // A missing channel_id defaults to -1, which the check below rejects.
                    int channelId = json.optInt("channel_id", -1);
                    String to = json.getString("peerid");

                    if (channelId < 0) {
                        Logger.warn(TAG, "error channelId");
                        return;
                    }
                    switch (state) {
                        case "invite":
                            Logger.info(TAG, " handleMethod() invite... ");
                            String ip = null;
                            int port = -1;
                            // The server address is read only when the key exists and is not JSON
                            // null; otherwise ip stays null and port -1, and initRtc then falls
                            // back to the cached relay TCP address.
                            if (!json.isNull("rtcserverip")) {
                                ip = json.getString("rtcserverip");
                                port = json.optInt("rtcserverport", -1);
                            }
                            final int netState = 0;
                            // Missing sizes default to 1280x720.
                            int inviteWidth = json.optInt("video_width",1280);
                            int inviteHeight = json.optInt("video_height",720);
                            Logger.debug(TAG, "state = ", state, "from = ", from, ", channelId = ", channelId, ", size = ", inviteWidth, "x", inviteHeight);
                            iot.handleInviteMsg(from, to, channelId, inviteWidth , inviteHeight, netState, ip, port, support264);
                            break;
                        case "answer":
                            Logger.info(TAG, " handleMethod() answer... ");
                            iot.handleAnswerMsg(from, to, channelId);
                            break;
                        case "hangup":
                            Logger.info(TAG, " handleMethod() hangup... ");
                            iot.closeCallAndNotifyUI();
                            break;
                        // Unknown states are only logged; the message is otherwise ignored.
                        default:
                            Logger.warn(TAG, " handleMethod() error msg. method = " + method);
                            break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The buddy is looked up by from. The message's "from" and "to" come from the sender, which is
     * our own uid and that buddy's uid, while the to parameter only fills "peerid". The method
     * returns true once the task is queued, before sending; send errors are only logged.
     */
    boolean sendCallMessage(final String from, final String to, final int channelId, final String type) {
        final CallSender sender = getSender(getBuddyByUid(from));

        if (sender == null) {
            Logger.warn(TAG, "get sender is null.");
            return false;
        }

        Logger.debug(TAG, "send call message. state = ", type);
        engine.postTask(new EngineTask() {

            @Override
            public String getName() {
                return "sendCallMessage";
            }

            @Override
            public void run() {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("method", "call_v2");
                    msg.put("from", sender.from);
                    msg.put("to", sender.to);
                    msg.put("channel_id", channelId);
                    msg.put("state", type);
                    // 只有invite消息才填充rtc服务器参数
                    if ("invite".equals(type)) {
                        // If onCallAddress has not run yet, these values are null or 0; org.json
                        // treats put with a null value as removing the key.
                        msg.put("rtcserverip", relayTcpIp);
                        msg.put("rtcserverport", relayTcpPort);
                        // The UDP relay fields and netType 1 are added only when UDP is enabled.
                        if (supportUdp) {
                            msg.put("rtcudpip", relayUdpIp);
                            msg.put("rtcudpport", relayUdpPort);
                            msg.put("netType", 1);
                        }
                    }

                    // Answers always carry netType: 1 for UDP, 0 for TCP.
                    if ("answer".equals(type)) {
                        if (supportUdp) {
                            msg.put("netType", 1);
                        } else {
                            msg.put("netType", 0);
                        }
                    }

                    if (to != null) {
                        msg.put("peerid", to);
                    }

                    sender.client.send(msg.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.debug(TAG, "Exception. ex = ", e.getMessage());
                }
            }

        });
        return true;
    }

    /**
     * Closes calls on the engine thread, while close below calls IOT directly on the caller's
     * thread and also clears the surface.
     */
    public void closeAllCall() {
        engine.postTask(new EngineTask() {

            @Override
            public String getName() {
                return "closeAll";
            }

            @Override
            public void run() {
                iot.closeAllCall();
            }

        });
    }

    public void closeChannel(int channelId) {
        Logger.info(TAG, "closeChannel method is unrealized.");
    }

    /**
     * The native return value is only logged.
     */
    public void sendVideoData(int channelId, byte[] buf, int bufLength) {
        Logger.debug(TAG, "send video data.");
        int ret = IotJNI.nativeSendVideoData(channelId, buf, bufLength);
        Logger.verbose(TAG, "send video, send = ", ret, ", len = ", bufLength);
    }

    /**
     * If a call has already started, media starts now. Otherwise the surface is kept and
     * onCallStarted starts media once a call begins.
     */
    public void setSurface(int devType, int channelId, Surface surface) {
        Logger.debug(TAG, "set surface.");
        this.surface = surface;
        if (isStarted) {
            startNativeMedia(devType, channelId);
        }
    }

    public void sendAudioData(int channelId, byte[] buf, int bufLength) {
        Logger.debug(TAG, "send audio data.");
    }

    public void close() {
        iot.closeAllCall();
        surface = null;
    }

    /**
     * Clearing isStarted lets the next onCallStarted start media again. The surface is dropped and
     * rtc un-initialised even when no call had started.
     */
    void onCallClosed() {
        if (isStarted) {
            isStarted = false;
            stopNativeMedia();
        }

        surface = null;
        this.iot.rtcUnInit();
    }

    /**
     * Only the first start after a close counts; later calls are ignored until onCallClosed resets
     * the flag.
     */
    void onCallStarted(int devType, int channelId) {
        if (!isStarted) {
            isStarted = true;
            // 只在surface不为空的情况下打开native媒体流
            if (surface != null) {
                startNativeMedia(devType, channelId);
            }
        }
    }

    /**
     * Returns false without initialising until the user is logged in. A null or empty ip falls
     * back to the relay TCP address cached by onCallAddress, so an invite without rtcserverip (ip
     * null, port -1) uses relayTcpIp and relayTcpPort.
     */
    boolean initRtc(int netState, String ip, int port) {
        if (userManager.isLoggedIn()) {
            Logger.info(TAG, "reInit, ", "ip = ", ip, ", port = ", port, ", netType = ", netState);

            if (org.apache.commons.lang3.StringUtils.isEmpty(ip)) {
                return this.iot.rtcInit(netState, relayTcpIp, relayTcpPort, stunServerIp, stunServerPort);
            } else {
                return this.iot.rtcInit(netState, ip, port, stunServerIp, stunServerPort);
            }
        } else {
            Logger.warn(TAG, "web socket is not logged, wait login.");
            return false;
        }
    }

    /**
     * Only caches the addresses; nothing is re-initialised here, they are read later by initRtc
     * and sendCallMessage.
     */
    @Override
    public void onCallAddress(String addr, int tcpPort, String udpIp, int udpPort, String stunIp, int stunPort) {
        Logger.debug(TAG, "onCallAddress, rtcIp = " + addr, ", rtcPort = " + tcpPort, ", udpIp = ", udpIp, ", udpPort = ", udpPort, ", stunIp = ", stunIp, ", stunPort = ",
                stunPort);
        this.relayTcpIp = addr;
        this.relayTcpPort = tcpPort;

        this.stunServerIp = stunIp;
        this.stunServerPort = stunPort;

        this.relayUdpIp = udpIp;
        this.relayUdpPort = udpPort;

    }

    /**
     * Losing the server connection ends every call directly on the callback thread.
     */
    @Override
    public void onDisconnect() {
        Logger.debug(TAG, "onDisconnect");
        // 丢失了服务器连接.
        this.iot.closeAllCall();
    }

    String getOwnUid() {
        return this.userManager.getUid();
    }

    /**
     * Despite its name, the lookup is by bid; it returns -1 when no buddy matches.
     */
    int getDevTypeByUid(String bid) {
        int devType = -1;
        Buddy buddy = userManager.getBuddyByBid(bid);
        if (buddy != null) {
            devType = buddy.getDevType();
        }
        return devType;
    }

    // gets video type relying on devtype.
    int getVideoTypeByBid(String bId) {
        String name = "bid = ";
        Buddy buddy = userManager.getBuddyByBid(bId);
        // An unknown bid gives videoTypeH265Ext even when H.264 is enabled, unlike
        // getVideoTypeByDevType, whose default is H264.
        if (buddy == null) {
            return VideoConfig.videoTypeH265Ext;
        }
        Logger.debug(TAG, name + bId + ", bdy = " + buddy);

        int devType = buddy.getDevType();
        return getVideoTypeByDevType(devType, support264);
    }

    /**
     * Sends the current wall-clock time in milliseconds, as a decimal string, to the running media
     * instance.
     */
    void updateMediaPts() {
        final MediaJNI media = mediaJni;
        if (media != null) {
            long time = System.currentTimeMillis();
           
            
            Logger.debug(TAG, "time = ", time);

            media.setMediaPts(String.valueOf(time));

        }
    }

    public int getCallCount() {
        return this.iot.getCallCount();
    }

    /**
     * Forwarded to IOT only while a call is started, so late native callbacks after close are
     * ignored.
     */
    @Override
    public void onVideoDataPlaying() {
        if (isStarted) {
            Logger.info(TAG, "onVideoDataPlaying............");
            this.iot.onVideoDataPlaying();
        }

    }

    @Override
    public void onVideoClose() {

    }

    /**
     * Pauses or resumes playback on the current media instance, and is a no-op when none exists.
     */
    public void audioPlayEnable(boolean enable) {
        final MediaJNI media = mediaJni;
        if (media == null) {
            return;
        }
        if (enable) {
            media.resumeAudioPlay();
        } else {
            media.pauseAudioPlay();
        }
    }

    /**
     * Pauses or resumes recording the same way, and is a no-op without media.
     */
    public void audioRecordEnable(boolean enable) {
        final MediaJNI media = mediaJni;
        if (media == null) {
            return;
        }
        if (enable) {
            media.resumeAudioRecord();
        } else {
            media.pauseAudioRecord();
        }
    }
}
