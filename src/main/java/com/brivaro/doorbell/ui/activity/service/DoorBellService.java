package com.brivaro.doorbell.ui.activity.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.iot.api.IOTListener;
import com.brivaro.iot.core.IOTCoreImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import c4.CallListener;
import c4.CallSessionState;
import client.DoorBellClient;
import dao.BuddyInfoDao;
import dao.BuddyManager;
import f3.AppContextHolder;
import event.DeviceEvent;
import f3.UserSession;
import logging.Logger;
import model.AlarmMessage2;
import model.LockInfo;
import o4.PreferenceHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import prefs.TimeRangeStore;
import q3.VideoFrameListener;
import t1.UrlBuilder;

/**
 * The bound local service that keeps the device link (DoorBellClient) for the whole app. Its
 * handler takes the link's messages: 26 (re)connects and logs in, 28 logs in; the network state
 * (DeviceEvent 215 up, 216 down) reconnects or reports the link lost. Callers reach the client
 * through the static names userApi, commandApi, client, sdkClient, icvss, serverApi and instance
 * (one object), and the service through getInstance() / serviceInstance.
 */
public class DoorBellService extends Service implements IOTListener {
    private static final String TAG = "DoorBellService";

    public static final int MSG_CONNECT = 26;
    public static final int MSG_LOGIN = 28;
    /** Repeats of a throttled message within this time are dropped. */
    private static final long THROTTLE_MS = 1000;
    /** Wait before logging in again after the link dropped. */
    private static final long RECONNECT_MS = 5000;

    public static DoorBellClient userApi;
    public static DoorBellClient commandApi;
    public static DoorBellClient client;
    public static DoorBellClient sdkClient;
    public static DoorBellClient icvss;
    public static DoorBellClient serverApi;
    public static DoorBellClient instance;
    public static DoorBellService serviceInstance;

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onServiceMessage(msg.what);
        }
    };
    private PreferenceHelper prefs;
    private boolean loginFlag;
    private boolean networkDown;
    private boolean active = true;
    private boolean callScreenShowing;
    private boolean incomingCallShowing;
    private VideoFrameListener imageListener;
    private CallListener videoListener;

    public class LocalBinder extends Binder {
        public DoorBellService getService() {
            return DoorBellService.this;
        }
    }

    /** Answers for getInstance() before the bound service exists (see there). */
    private static DoorBellService detached;

    /**
     * The running service. Screens ask before it exists too (the application binds it only once
     * consent is stored): they get one instance on the application context, without the link.
     */
    public static DoorBellService getInstance() {
        if (serviceInstance != null) {
            return serviceInstance;
        }
        if (detached == null) {
            detached = new DoorBellService();
            detached.attachBaseContext(AppContextHolder.getContext());
            detached.prefs = new PreferenceHelper(detached);
        }
        return detached;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = new PreferenceHelper(this);
        DoorBellClient link = new DoorBellClient(this, this);
        userApi = link;
        commandApi = link;
        client = link;
        sdkClient = link;
        icvss = link;
        serverApi = link;
        instance = link;
        serviceInstance = this;
        EventBus.getDefault().register(this);
        Logger.debug(TAG, "service created");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (userApi != null && !userApi.isLoggedIn() && !UserSession.getInstance(this).isGuest()) {
            postThrottledMessage(MSG_LOGIN);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (userApi != null) {
            userApi.close();
        }
        if (serviceInstance == this) {
            serviceInstance = null;
            userApi = commandApi = client = sdkClient = icvss = serverApi = instance = null;
        }
        super.onDestroy();
    }

    // ---- messages -------------------------------------------------------------------------------

    private void onServiceMessage(int what) {
        switch (what) {
            case MSG_CONNECT:
            case MSG_LOGIN:
                if (UserSession.getInstance(this).isGuest()) {
                    Logger.warn(TAG, "no account signed in, no login");
                    return;
                }
                if (what == MSG_CONNECT || !userApi.isLoggedIn()) {
                    loginFlag = true;
                    userApi.login();
                }
                break;
            default:
                Logger.warn(TAG, "unknown service message ", what);
                break;
        }
    }

    public void sendServiceMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    public void dispatchAction(int what) {
        sendServiceMessage(what);
    }

    /** Sends what unless the same message is already waiting; it runs after a short delay. */
    public void postThrottledMessage(int what) {
        if (!handler.hasMessages(what)) {
            handler.sendEmptyMessageDelayed(what, THROTTLE_MS);
        }
    }

    /**
     * Network up (215): log in again when the link is down; down (216): the link is lost. The link
     * dropping by itself (1012) while logged in brings a new login after a while.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkEvent(DeviceEvent event) {
        int type = event.getType();
        if (type == 1012) {
            if (loginFlag && !networkDown && !handler.hasMessages(MSG_CONNECT)) {
                handler.sendEmptyMessageDelayed(MSG_CONNECT, RECONNECT_MS);
            }
        } else if (type == 215) {
            networkDown = false;
            if (userApi != null && !userApi.isLoggedIn() && loginFlag) {
                postThrottledMessage(MSG_CONNECT);
            }
        } else if (type == 216) {
            // the next login waits for 215
            networkDown = true;
            handler.removeMessages(MSG_CONNECT);
            if (userApi != null && userApi.isConnected()) {
                userApi.logout();
                EventBus.getDefault().post(new DeviceEvent(1012));
            }
        }
    }

    // ---- login state -----------------------------------------------------------------------------

    public void setLoginFlag(boolean flag) {
        loginFlag = flag;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            loginFlag = false;
        }
    }

    /** Logs the account out of the link and closes it. */
    public void runLogout() {
        loginFlag = false;
        handler.removeMessages(MSG_CONNECT);
        handler.removeMessages(MSG_LOGIN);
        if (userApi != null) {
            userApi.logout();
        }
    }

    public String getUserName() {
        return UserSession.getInstance(this).getUserName();
    }

    public String getLoginUserName() {
        return getUserName();
    }

    /** The address of the server the user's calls go to. */
    public String getServerAddress() {
        return UserSession.getInstance(this).getServerAddress();
    }

    /** The sign-in token. */
    public String getToken() {
        return UserSession.getInstance(this).getToken();
    }

    public boolean isCircleFriendsSupported() {
        return prefs.getBoolean("circle_friends_support");
    }

    public boolean isFacebookLoginSupported() {
        return prefs.getBoolean("facebook_login_support");
    }

    // ---- server distribution -------------------------------------------------------------------

    /** The distribution server picked in SwitchServerActivity, else the first of the list. */
    public String getDistributeServerIp() {
        String ip = new TimeRangeStore(this).getString("distributeServerIp");
        if (ip == null || ip.isEmpty()) {
            String[] values = getResources().getStringArray(com.brivaro.doorbell.nobrand.R.array.switch_server_value);
            ip = values.length > 0 ? values[0] : "";
        }
        return ip;
    }

    /**
     * Asks the distribution server ip for the servers to use; on an answer with them they are
     * stored (server_ip, server_ip_new) and message 7 goes to callback, otherwise nothing.
     */
    public void requestDistributeIpByHttps(Context context, final Handler callback, final String ip, boolean secure,
                                           final String appId, final String appKey) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = UrlBuilder.buildDistributeUrl(ip, appId, appKey);
                if (url == null) {
                    return;
                }
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (!response.isSuccessful() || response.body() == null) {
                            Logger.warn(TAG, "distribution answered ", response.code());
                            return;
                        }
                        JSONObject json = new JSONObject(response.body().string());
                        String server = json.optString("server_ip", null);
                        String serverNew = json.optString("server_ip_new", server);
                        if (server == null) {
                            Logger.warn(TAG, "distribution without server");
                            return;
                        }
                        prefs.putString("server_ip", server);
                        prefs.putString("server_ip_new", serverNew);
                        callback.sendEmptyMessage(7);
                    } finally {
                        response.close();
                    }
                } catch (IOException | JSONException e) {
                    Logger.warn(TAG, "distribution failed: ", e.getMessage());
                }
            }
        }, "distribute").start();
    }

    // ---- push and calls --------------------------------------------------------------------------

    public void setHmsToken(String token) {
        prefs.putString("hms_token", token);
    }

    /**
     * A push message (JSON extras with its "method"): a ring is handed on as DeviceEvent 1111 like
     * a ring from the link; others refresh what they tell about.
     */
    public void handlePushMessage(Context context, int notifyId, String extras, String content, boolean fromClick) {
        try {
            JSONObject json = new JSONObject(extras);
            String method = json.optString("method");
            String bid = json.optString("bid", null);
            if ("ring".equals(method)) {
                if (userApi != null) {
                    userApi.onRing(bid, json.optLong("time", System.currentTimeMillis()), json.optInt("op_type"));
                }
            } else if ("alarm".equals(method)) {
                DeviceEvent ev = new DeviceEvent(1);
                ev.setBid(bid);
                EventBus.getDefault().post(ev);
            } else if (userApi != null && userApi.isLoggedIn()) {
                userApi.refresh();
            }
        } catch (JSONException e) {
            Logger.warn(TAG, "push message without json: ", e.getMessage());
        }
    }

    /** A call screen shows (true) or closes. */
    public void onFlagChanged(boolean showing) {
        callScreenShowing = showing;
    }

    /** The incoming call screen shows (true) or closes. */
    public void onStateChanged(boolean showing) {
        incomingCallShowing = showing;
    }

    public boolean isIncomingCallShowing() {
        return incomingCallShowing || callScreenShowing;
    }

    /** A call screen ends its call: the running state is cleared. */
    public void refreshCallState() {
        CallSessionState.getInstance().inCall = false;
        callScreenShowing = false;
    }

    public void stopBackgroundTimer() {
        handler.removeMessages(MSG_CONNECT);
    }

    public void setImageListener(VideoFrameListener listener) {
        imageListener = listener;
    }

    public void setVideoListener(CallListener listener) {
        videoListener = listener;
    }

    public void clearCallbacks() {
        imageListener = null;
        videoListener = null;
    }

    public void postSpeakerEvent(int type, boolean on) {
        EventBus.getDefault().post(new DeviceEvent(type, on));
    }

    public IOTCoreImpl getUserInstance() {
        return userApi.getIotManager();
    }

    // ---- local device data -----------------------------------------------------------------------

    /** Drops what the link keeps of a removed device (a buddy or a smart device). */
    public void clearBuddyData(TabBuddyInfo buddy, AlarmMessage2 smartDevice) {
        String userName = getUserName();
        if (buddy != null) {
            BuddyManager.getInstance().deleteBuddy(buddy.getBid(), buddy.getUserName() != null ? buddy.getUserName() : userName);
        }
        if (smartDevice != null) {
            BuddyManager.getInstance().deleteBuddy(smartDevice.getBid(), userName);
        }
    }

    public void removeDeviceCache(TabBuddyInfo buddy, AlarmMessage2 smartDevice) {
        clearBuddyData(buddy, smartDevice);
    }

    public void deleteSmartDev(TabBuddyInfo buddy, AlarmMessage2 smartDevice) {
        clearBuddyData(buddy, smartDevice);
    }

    /** The lock device bid of the account, as the local database holds it. */
    public LockInfo findDeviceInfo(String bid) {
        TabBuddyInfo info = BuddyInfoDao.getInstance().queryBuddy(bid, getUserName());
        if (info == null) {
            return null;
        }
        LockInfo lock = new LockInfo();
        lock.setBid(info.getBid());
        lock.setSid(info.getUid());
        // the lock answers on the device link under the device's own id
        lock.setLid(info.getBid());
        return lock;
    }

    // ---- IOTListener: the link's calls ------------------------------------------------------------

    @Override
    public void onVideoData(byte[] buf, int bufLength) {
        VideoFrameListener listener = imageListener;
        if (listener != null) {
            listener.onVideoFrame(buf, bufLength);
        }
    }

    @Override
    public void onAudioData(byte[] buf, int bufLength) {
        VideoFrameListener listener = imageListener;
        if (listener != null) {
            listener.onAudioFrame(buf, bufLength);
        }
    }

    @Override
    public void onChannelCreated(int channelId, int videoType, int audioType) {
        EventBus.getDefault().post(new DeviceEvent(235, channelId));
    }

    @Override
    public void onChannelIdUpdate(int oldChannelId, int newChannelId, int sessionId) {
        EventBus.getDefault().post(new DeviceEvent(235, newChannelId));
    }

    @Override
    public void onChannelClosed(int channelId) {
        CallSessionState.getInstance().inCall = false;
        CallListener listener = videoListener;
        if (listener != null) {
            listener.onCallClosed();
        }
        EventBus.getDefault().post(new DeviceEvent(234, channelId));
    }

    @Override
    public void onStartMedia(String uid, int channelId, int devType, int videoType) {
        CallSessionState.getInstance().inCall = true;
    }

    @Override
    public void onImgData(String uid, int channelId, byte[] imgData, int descriptorId) {
        VideoFrameListener listener = imageListener;
        if (listener != null) {
            listener.onVideoFrame(imgData, imgData.length);
        }
    }

    @Override
    public void onVideoDataPlaying() {
        CallListener listener = videoListener;
        if (listener != null) {
            listener.onVideoReady();
        }
        EventBus.getDefault().post(new DeviceEvent(33));
    }

    @Override
    public void onVideoHasAnswer() {
        EventBus.getDefault().post(new DeviceEvent(2008));
    }

    @Override
    public void onSessionIsExists() {
        CallListener listener = videoListener;
        if (listener != null) {
            listener.onCallRetry();
        }
    }
}
