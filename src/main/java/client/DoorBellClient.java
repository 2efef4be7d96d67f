package client;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Surface;
import android.view.SurfaceView;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.icvss.core.impl.IcvssCore;
import com.brivaro.icvss.core.module.call.Result;
import com.brivaro.icvss.jni.Global;
import com.brivaro.icvss.jni.VideoCall;
import com.brivaro.iot.api.IOTListener;
import com.brivaro.iot.core.IOTCoreImpl;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.VideoCallConfig;
import dao.BuddyInfoDao;
import dao.BuddyManager;
import dao.DeviceStore;
import event.DeviceEvent;
import f3.UserSession;
import logging.Logger;
import o4.PreferenceHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import t1.UrlBuilder;
import y4.Buddy;

/**
 * The app's client of the device link (DoorBellService.userApi and its other names): the login on
 * the signalling socket, the account's device list (kept in the local database), the commands sent
 * to the devices and the calls with them. Every reply comes back as a DeviceEvent on EventBus; its
 * type tells which request it answers (see {@link Cmd}), and a request that gets no reply (socket
 * down, timeout) is answered the same way with a failed result.
 *
 * <p>Where the callers use two names for one thing, one method delegates to the other.
 */
public class DoorBellClient implements IcvssCore.Listener {
    private static final String TAG = "DoorBellClient";

    /** DeviceEvent types the link posts outside of command replies. */
    public static final int EVENT_DEVICE_LIST = 0;
    public static final int EVENT_VISITOR_UNREAD = 1;
    public static final int EVENT_LOGIN_RESULT = 2;
    public static final int EVENT_ALARM = 4;
    public static final int EVENT_ADD_REQUEST = 11;
    public static final int EVENT_BIND_RESULT = 12;
    public static final int EVENT_CALL_OPENED = 48;
    public static final int EVENT_DEVICE_BUSY = 32;
    public static final int EVENT_VIDEO_READY = 33;
    public static final int EVENT_NO_REPLY = 70;
    public static final int EVENT_DEVICE_AWAKE = 123;
    public static final int EVENT_CALL_HUNG_UP = 234;
    public static final int EVENT_LOGIN_START = 1010;
    public static final int EVENT_LOGIN_OK = 1011;
    public static final int EVENT_LINK_LOST = 1012;
    public static final int EVENT_RING = 1111;

    /**
     * The commands a device takes: the name sent as "cmd" and the DeviceEvent type its reply is
     * posted as.
     */
    enum Cmd {
        RENAME("rename", 18), UNBIND("unbind", 13), RESET("reset", 85), DELETE_REQUEST("delete_request", 90),
        RESTART("restart", 20), UPGRADE("upgrade", 34), CONFIRM_UPGRADE("confirm_upgrade", 86),
        WAKE_UP("wake_up", 130), STATUS("status", 123), DETAILS("details", 171),
        SMART_MONITOR("smart_monitor", 14), ALARM_STATUS("alarm_status", 14), ALARM_SETTINGS("alarm_settings", 9),
        SET_ALARM_SETTINGS("set_alarm_settings", 10), PIR_SWITCH("pir_switch", 78),
        LAMP("lamp", 15), DOORBELL_LIGHT("doorbell_light", 84), LIGHT_SWITCH("light_switch", 100),
        LIGHT_COLOR("light_color", 102), LIGHT_TIME("light_time", 230), NIGHT_VISION("night_vision", 185),
        BACKLIGHT("backlight", 214), DISTANCE_SENSING("distance_sensing", 124), AUTO_BRIGHT("auto_bright", 137),
        FORMAT_SD("format_sd", 131), RING_REMIND("ring_remind", 168), NOT_IDENTIFY_REMIND("not_identify_remind", 169),
        FIRST_IDENTIFY_REMIND("first_identify_remind", 170), TEMP_PASSWORD("temp_password", 175),
        UNLOCK("unlock", 174), GATEWAY_UNLOCK("unlock", 25), WIFI("wifi", 17), WIFI_RESET("wifi_reset", 16), NETWORK("network", 104),
        NETWORK_INFO("network_info", 106), CAMERA("camera", 148), PHONE_CAMERA("phone_camera", 149),
        REPLY_VOICE("reply_voice", 110), RINGTONE("ringtone", 92), BELL_RINGTONE("ringtone", 16), VOLUME("volume", 127),
        RESOLUTION("resolution", 94), ANGLE("angle", 95), AUTO_ALARM_TIME("auto_alarm_time", 96),
        ALARM_SENSITIVITY("alarm_sensitivity", 80), ALARM_MODE("alarm_mode", 81), ALARM_RINGTONE("alarm_ringtone", 82),
        ALARM_VOLUME("alarm_volume", 83), LANGUAGE("language", 76), MOVE_TRACK("move_track", 79),
        PIR_SENSITIVITY("pir_sensitivity", 80), BELL_VOLUME("bell_volume", 82), VOLUME_MODE("volume_mode", 125),
        MESSAGE_MODE("message_mode", 72), VOLUME_SWITCH("volume_switch", 73), RING_VOLUME("ring_volume", 83), BRIGHTNESS("brightness", 126),
        BELL_VOLUME_WIFI("bell_volume_wifi", 83), WORK_MODE("work_mode", 156), LOCK_BELL_VOLUME("bell_volume", 74),
        BIND_433("bind_433", -1), LIST_433("list_433", 29), DELETE_433("delete_433", 30), EDIT_433("edit_433", 31),
        SPLITS("splits", 346), BIND_PARENT("bind_parent", 346), SPLIT_RENAME("split_rename", 2010),
        SPLIT_UPGRADE("split_upgrade", 2007), UPLOAD_LOG("upload_log", 203), PUSH_TOKEN("push_token", -1),
        REPLY_ADD("reply_add", -1), BIND_BAND("bind_band", 53), BIND_M1("bind_m1", -1);

        final String name;
        final int event;

        Cmd(String name, int event) {
            this.name = name;
            this.event = event;
        }
    }

    private static final OkHttpClient HTTP = new OkHttpClient();

    private final Context context;
    private final IcvssCore core;
    private volatile boolean loggingIn;
    /** User name and token to log in with once the socket opens. */
    private volatile String[] pendingLogin;
    private volatile String pushToken;
    /** Session calls (startCall/openCall) by their id. */
    private final Map<String, SessionCall> calls = new HashMap<String, SessionCall>();
    private int nextCall = 1;

    private static class SessionCall {
        String id;
        String bid;
        String uid;
        VideoCall video;
        boolean started;
    }

    public DoorBellClient(Context context, IOTListener iotListener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Global.initGlobal();
        this.core = new IcvssCore(this, iotListener);
    }

    // ---- login and connection -------------------------------------------------------------

    public boolean isConnected() {
        return core.isConnected();
    }

    public boolean isServerConnected() {
        return isConnected();
    }

    public boolean isLoggedIn() {
        return core.getUserManager().isLoggedIn();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean isOnline() {
        return isLoggedIn();
    }

    public boolean isReady() {
        return isLoggedIn();
    }

    public IOTCoreImpl getIotManager() {
        return core.getCallManager();
    }

    public IOTCoreImpl getCallManager() {
        return getIotManager();
    }

    /**
     * Logs the signed-in account in on the socket (asking the server for the socket's address
     * first when no socket is open). Posts 1010 when it starts, then 2 with the login result code
     * (4000 ok, 4101 wrong password...) and, on success, the device list (0) and then 1011.
     */
    public void login() {
        final UserSession session = UserSession.getInstance(context);
        final String userName = session.getUserName();
        final String token = session.getToken();
        if (userName == null || userName.isEmpty() || token == null || token.isEmpty()) {
            Logger.warn(TAG, "no signed-in account, no login");
            post(event(EVENT_LOGIN_RESULT, Result.MISS_TOKEN, Result.MISS_TOKEN, null));
            return;
        }
        if (loggingIn) {
            Logger.debug(TAG, "login already running");
            return;
        }
        loggingIn = true;
        post(event(EVENT_LOGIN_START, 0, 0, null));
        if (core.isConnected()) {
            sendLogin(userName, token);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = resolveLinkAddress(session.getServerAddress());
                if (url == null) {
                    loginDone(Result.NETWORK_ERROR, null);
                    return;
                }
                pendingLogin = new String[]{userName, token};
                core.connect(url);
            }
        }, "link-address").start();
    }

    /** Asks the server the user's calls go to for the address of its signalling socket. */
    private String resolveLinkAddress(String serverAddress) {
        String base = UrlBuilder.baseUrl(serverAddress);
        if (base == null) {
            Logger.warn(TAG, "no server address");
            return null;
        }
        try {
            Response response = HTTP.newCall(new Request.Builder().url(base + "/link/address").build()).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    Logger.warn(TAG, "link address: http ", response.code());
                    return null;
                }
                return new JSONObject(response.body().string()).optString("url", null);
            } finally {
                response.close();
            }
        } catch (IOException | JSONException e) {
            Logger.warn(TAG, "link address failed: ", e.getMessage());
            return null;
        }
    }

    private void sendLogin(String userName, String token) {
        core.login(userName, token, new IcvssCore.Reply() {
            @Override
            public void onReply(int result, JSONObject reply) {
                loginDone(result, reply);
            }
        });
    }

    private void loginDone(int result, JSONObject reply) {
        loggingIn = false;
        boolean ok = result == Result.SUCCESS;
        Logger.info(TAG, "login result ", result);
        post(event(EVENT_LOGIN_RESULT, result, result, null));
        if (ok) {
            // this phone's own id on the device link, which the lock commands carry
            new PreferenceHelper(context).putString("userBid", core.getUserManager().getUid());
            if (pushToken != null) {
                setPushToken(pushToken);
            }
            refresh();
        } else if (reply == null) {
            post(event(EVENT_NO_REPLY, result, result, null));
        }
    }

    public void logout() {
        core.logout();
        core.disconnect();
    }

    @Override
    public void onConnected() {
        String[] login = pendingLogin;
        pendingLogin = null;
        if (login != null) {
            sendLogin(login[0], login[1]);
        }
    }

    @Override
    public void onDisconnected(String reason) {
        Logger.warn(TAG, "link lost: ", reason);
        if (loggingIn) {
            pendingLogin = null;
            loginDone(Result.NETWORK_ERROR, null);
        }
        for (SessionCall call : takeCalls()) {
            closeVideo(call);
        }
        post(event(EVENT_LINK_LOST, Result.NETWORK_ERROR, Result.NETWORK_ERROR, null));
    }

    // ---- device list --------------------------------------------------------------------------

    /**
     * Fetches the account's devices; they replace the local list, then 0 and 1011 are posted (the
     * screens take 1011 as the refresh done).
     */
    public void refresh() {
        core.request("dev_list", null, new IcvssCore.Reply() {
            @Override
            public void onReply(int result, JSONObject reply) {
                if (reply == null || result != Result.SUCCESS) {
                    post(event(EVENT_NO_REPLY, result, result, null));
                    return;
                }
                storeDevices(reply);
                post(listEvent(true));
                post(event(EVENT_LOGIN_OK, 0, 0, null));
            }
        });
    }

    private DeviceEvent listEvent(boolean refresh) {
        DeviceEvent ev = event(EVENT_DEVICE_LIST, 0, 0, null);
        ev.setRefresh(refresh);
        return ev;
    }

    /** Keeps the listed devices and what the list tells of the account's favourites. */
    private void storeDevices(JSONObject list) {
        JSONArray devices = list.optJSONArray("devices");
        String userName = core.getUserManager().getUserName();
        dao.DeviceInfo.getInstance().saveFavoriteStatus(userName, list.optInt("has_favorite"), list.optString("favorite_status"));
        List<Buddy> buddies = new ArrayList<Buddy>();
        List<String> bids = new ArrayList<String>();
        if (devices != null) {
            for (int i = 0; i < devices.length(); i++) {
                JSONObject d = devices.optJSONObject(i);
                if (d == null) {
                    continue;
                }
                buddies.add(buddyOf(d));
                bids.add(d.optString("bid"));
                BuddyInfoDao.getInstance().saveBuddy(buddyInfoOf(d, userName));
                if (d.has("firmware")) {
                    dao.DeviceManager.getInstance().updateReport(d.optString("firmware"), d.optString("signal", "0"),
                            d.optString("battery", "0"), d.optString("bid"), userName);
                    if (dao.DeviceInfoManager.keepsStatus(d.optInt("type"))) {
                        dao.DeviceInfoManager.getInstance().updateReport(d.optInt("signal"), d.optInt("battery"),
                                d.optString("firmware"), d.optInt("camera_width"), d.optInt("camera_height"),
                                d.optString("bid"), userName);
                        dao.DeviceInfoManager.getInstance().updateLockReport(d.optInt("flexible_unlock"), d.optInt("show_open_lock_button"),
                                d.optInt("work_mode"), d.optString("alive_start_time", null), d.optString("alive_stop_time", null),
                                d.optString("bid"), userName);
                    }
                }
                if (d.has("lock_support")) {
                    dao.DeviceManager.getInstance().updateLockReport(d.optInt("bell_volume", 3), d.optInt("lock_support"),
                            d.optString("bid"), userName);
                }
            }
        }
        core.getUserManager().setBuddies(buddies);
        List<TabBuddyInfo> local = BuddyInfoDao.getInstance().queryBuddies(userName);
        if (local != null) {
            for (TabBuddyInfo info : local) {
                if (!bids.contains(info.getBid())) {
                    BuddyManager.getInstance().deleteBuddy(info.getBid(), userName);
                }
            }
        }
    }

    private static Buddy buddyOf(JSONObject d) {
        Buddy buddy = new Buddy(d.optString("uid"), d.optString("bid"), d.optInt("type", -1));
        buddy.setName(d.optString("name"));
        buddy.setOnline(d.optBoolean("online"));
        return buddy;
    }

    /** The local row of the listed device d: the stored one brought up to date, or a new one. */
    private static TabBuddyInfo buddyInfoOf(JSONObject d, String userName) {
        TabBuddyInfo info = BuddyInfoDao.getInstance().queryBuddy(d.optString("bid"), userName);
        if (info == null) {
            info = new TabBuddyInfo();
        }
        info.setBid(d.optString("bid"));
        info.setUid(d.optString("uid"));
        // its own (hardware) name, "xyz-1", and what the user calls it
        info.setName(d.optString("name"));
        info.setNick(d.optString("nick"));
        info.setRole(d.optInt("type"));
        info.setBuddyStatus(d.optBoolean("online") ? 1 : 0);
        // 0 up to date, 2 a newer firmware can be installed, 3 upgrading
        info.setDevUpgradeStatus(d.optInt("upgrade_status"));
        info.setIsShare(d.optBoolean("shared") ? 1 : 0);
        // 1 the device can be shared
        info.setShare(d.optInt("share"));
        // its services (cloud storage, face recognition: "open", "expired", "none") and what it offers
        info.setCloud_status(d.optString("cloud_status"));
        info.setCloud_method(d.optString("cloud_method"));
        info.setCloud_origin(d.optString("cloud_origin"));
        info.setDefault_rollover_day(d.optInt("default_rollover_day"));
        info.setPayRolloverDay(d.optInt("payRolloverDay"));
        info.setFacedetect(d.optString("facedetect"));
        info.setFace_status(d.optString("face_status"));
        info.setFace_method(d.optString("face_method"));
        info.setFace_origin(d.optString("face_origin"));
        info.setFaceapi(d.optString("faceapi"));
        info.setVoiceScenario(d.optString("voiceScenario"));
        info.setFavoriteLimit(d.optInt("favoriteLimit"));
        info.setFavoriteSize(d.optString("favoriteSize"));
        info.setLength(d.optInt("length"));
        info.setLengthUnit(d.optString("lengthUnit"));
        info.setShow_pir_warn(d.optInt("show_pir_warn"));
        info.setSpeech(d.optInt("speech"));
        info.setIntercom(d.optInt("intercom"));
        info.setControl(d.optInt("control"));
        info.setIs_standalone(d.optInt("is_standalone"));
        info.setSerialNumber(d.optString("bid"));
        info.setUserName(userName);
        return info;
    }

    // ---- messages the server sends on its own -------------------------------------------------

    @Override
    public void onServerMessage(String method, JSONObject msg) {
        String bid = msg.optString("bid", null);
        switch (method) {
            case "dev_state": {
                Buddy buddy = core.getUserManager().getBuddyByBid(bid);
                if (buddy != null) {
                    buddy.setOnline(msg.optBoolean("online"));
                }
                BuddyInfoDao.getInstance().updateBuddyStatus(msg.optBoolean("online") ? 1 : 0, bid, core.getUserManager().getUserName());
                post(listEvent(false));
                if (msg.optBoolean("online")) {
                    post(event(EVENT_DEVICE_AWAKE, 1, 0, bid));
                }
                break;
            }
            case "dev_list":
                // the devices of the account changed (bound, shared, removed elsewhere)
                storeDevices(msg);
                post(listEvent(true));
                break;
            case "bind": {
                int result = msg.optInt("result", Result.UNKNOWN);
                if (result == Result.SUCCESS) {
                    refresh();
                }
                DeviceEvent ev = event(EVENT_BIND_RESULT, result, result, bid);
                ev.setNickName(msg.optString("name"));
                ev.setBdyName(msg.optString("name"));
                ev.setRole(msg.optInt("type"));
                ev.setDeviceId(bid);
                post(ev);
                break;
            }
            case "add_request": {
                DeviceEvent ev = event(EVENT_ADD_REQUEST, 0, 0, bid);
                ev.setDeviceId(bid);
                ev.setDevSn(bid);
                ev.setNickName(msg.optString("name"));
                post(ev);
                break;
            }
            case "bind_433": {
                // a sensor paired while the device was in pairing mode (startBindMode)
                int result = msg.optInt("result");
                DeviceEvent ev = event(28, result, result, bid);
                ev.setDeviceId(msg.optString("sub"));
                if (result == 0) {
                    DeviceStore.getInstance().addDevice(bid, msg.optString("sub"), msg.optString("name", msg.optString("sub")));
                }
                post(ev);
                break;
            }
            case "ring":
                onRing(bid, msg.optLong("time", System.currentTimeMillis()), msg.optInt("op_type"));
                break;
            case "alarm": {
                // kept on the phone first: the open alarm list reads it by its aid
                sync.RecordStore.savePushedAlarm(UserSession.getInstance(context).getUserName(), msg);
                DeviceEvent ev = event(EVENT_ALARM, msg.optInt("alarm_type"), 0, bid);
                ev.setAid(msg.optString("aid"));
                ev.setData(msg.optString("picture"));
                post(ev);
                post(event(EVENT_VISITOR_UNREAD, 0, 0, bid));
                break;
            }
            case "call_close":
                onCallClosedByDevice(msg.optString("sid"));
                break;
            default:
                Logger.warn(TAG, "unhandled server message ", method);
                break;
        }
    }

    /** A device rings: 1111 carries its bid, the ring time and the operation type. */
    public void onRing(String bid, long time, int opType) {
        DeviceEvent ev = event(EVENT_RING, opType, 0, bid);
        ev.setTime(String.valueOf(time));
        post(ev);
    }

    // ---- device commands ----------------------------------------------------------------------

    /**
     * Sends cmd to the device bid; its reply is posted as the command's event: resultCode/result
     * the device's code (0 done), value what the device reports (a setting's value, a state).
     */
    private void command(final Cmd cmd, final String bid, Object... args) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("bid", bid);
            msg.put("cmd", cmd.name);
            JSONObject params = new JSONObject();
            for (int i = 0; i + 1 < args.length; i += 2) {
                params.put(String.valueOf(args[i]), args[i + 1] == null ? JSONObject.NULL : args[i + 1]);
            }
            msg.put("args", params);
        } catch (JSONException e) {
            Logger.error(TAG, "bad command ", cmd.name, ": ", e.getMessage());
            return;
        }
        core.request("dev_cmd", msg, new IcvssCore.Reply() {
            @Override
            public void onReply(int result, JSONObject reply) {
                onCommandReply(cmd, bid, result, reply);
            }
        });
    }

    private void onCommandReply(Cmd cmd, String bid, int result, JSONObject reply) {
        if (cmd.event < 0) {
            return;
        }
        boolean ok = result == Result.SUCCESS;
        int code = ok ? 0 : result;
        int deviceValue = ok && reply != null ? reply.optInt("value", 0) : -1;
        int value = deviceValue;
        if (cmd == Cmd.RESTART || cmd == Cmd.BELL_RINGTONE) {
            // the restart result reads 1 for a device that restarts, the bell ring's 1 for a ring set
            value = ok ? 1 : 0;
            code = value;
        } else if (cmd == Cmd.UPGRADE || cmd == Cmd.CAMERA) {
            // the device's state is the result: upgrade 0 up to date, 1 upgrading...; camera 1 only one
            code = deviceValue;
        } else if (cmd == Cmd.UNLOCK || cmd == Cmd.TEMP_PASSWORD) {
            // the lock's own code: 0 done, 1 wrong password, 2 bad, 3 repeated temporary password
            value = code;
        } else if (cmd == Cmd.GATEWAY_UNLOCK) {
            // a gateway's lock answers 1 open, 2 wrong password, 3 busy, 4 offline
            value = ok ? 1 : result == 1 ? 2 : result == Result.PEER_OFFLINE ? 4 : 3;
            code = value;
        }
        DeviceEvent ev = event(cmd.event, value, code, bid);
        if (reply != null) {
            JSONObject data = reply.optJSONObject("data");
            if (data != null) {
                ev.setData(data.toString());
                if (cmd == Cmd.WIFI) {
                    ev.setUid(data.optString("uid"));
                    ev.setWepSid(data.optString("ssid"));
                } else if (data.has("sub")) {
                    ev.setDeviceId(data.optString("sub"));
                }
            }
        }
        if (ok && reply != null && reply.optJSONObject("data") != null) {
            storeReport(cmd, bid, reply.optJSONObject("data"));
        }
        post(ev);
        if (ok) {
            afterCommand(cmd, bid, reply);
        }
        if (reply == null) {
            post(event(EVENT_NO_REPLY, result, result, bid));
        }
    }

    /** Keeps what a device reported (its splits, the networks it sees, its alarm settings) for the screens to read. */
    private void storeReport(Cmd cmd, String bid, JSONObject data) {
        String userName = core.getUserManager().getUserName();
        if (cmd == Cmd.SPLITS) {
            dao.SplitInfoManager.getInstance().storeSplits(userName, bid, data.optJSONObject("subs"));
        } else if (cmd == Cmd.NETWORK_INFO) {
            w1.WifiNetworkManager.getInstance().storeNetworkInfo(bid, userName, data);
        } else if (cmd == Cmd.ALARM_SETTINGS && data.optJSONObject(Cmd.SET_ALARM_SETTINGS.name) != null) {
            // the settings it keeps, as they were last set; requested by the link uid, kept under the bid
            Buddy owner = core.getUserManager().getBuddyByUid(bid);
            w1.AlarmSettingsManager.getInstance().storeReport(owner != null ? owner.getBid() : bid,
                    data.optJSONObject(Cmd.SET_ALARM_SETTINGS.name));
        }
    }

    /** What a done command changes in the device list. */
    private void afterCommand(Cmd cmd, String bid, JSONObject reply) {
        String userName = core.getUserManager().getUserName();
        switch (cmd) {
            case UNBIND:
            case RESET:
                core.getUserManager().removeBuddyByBid(bid);
                BuddyManager.getInstance().deleteBuddy(bid, userName);
                post(listEvent(true));
                break;
            case RENAME: {
                String name = reply == null ? null : reply.optString("name", null);
                if (name != null) {
                    BuddyInfoDao.getInstance().updateNick(name, bid, userName);
                    post(listEvent(false));
                }
                break;
            }
            case LIST_433: {
                JSONObject subs = reply == null || reply.optJSONObject("data") == null ? null
                        : reply.optJSONObject("data").optJSONObject("subs");
                Map<String, String> sensors = new java.util.LinkedHashMap<String, String>();
                for (java.util.Iterator<String> it = subs == null ? null : subs.keys(); it != null && it.hasNext(); ) {
                    String id = it.next();
                    sensors.put(id, subs.optString(id));
                }
                // the device may be addressed by its link uid; the sensors are kept under its bid
                Buddy owner = core.getUserManager().getBuddyByUid(bid);
                DeviceStore.getInstance().storeDevices(owner != null ? owner.getBid() : bid, sensors);
                break;
            }
            case WAKE_UP:
            case STATUS:
                post(event(EVENT_DEVICE_AWAKE, 1, 0, bid));
                break;
            default:
                break;
        }
    }

    public void setDevNick(String bid, String name) {
        command(Cmd.RENAME, bid, "name", name);
    }

    public void modifyDevNick(String bid, String name) {
        setDevNick(bid, name);
    }

    public void renameDevice(String bid, String name) {
        setDevNick(bid, name);
    }

    /** Renames the sub-device bid of the split parent. */
    public void renameDevice(String parentId, String bid, String name) {
        command(Cmd.SPLIT_RENAME, parentId, "sub", bid, "name", name);
    }

    /** Unbinds the device from the account (a shared device leaves only this account). */
    public void deleteDevice(String bid) {
        command(Cmd.UNBIND, bid);
    }

    public void deleteBuddy(String bid) {
        deleteDevice(bid);
    }

    public void removeDevice(String bid) {
        deleteDevice(bid);
    }

    public void deleteSmartDevice(String bid, int type, String subId) {
        if (subId == null) {
            deleteDevice(bid);
        } else {
            deleteDevice(bid, subId);
        }
    }

    public void requestDeviceDelete(String bid, int type) {
        command(Cmd.DELETE_REQUEST, bid, "type", type);
    }

    public void resetDevice(String bid, int type) {
        command(Cmd.RESET, bid, "type", type);
    }

    public void restartDevice(String bid) {
        command(Cmd.RESTART, bid);
    }

    public void restartDevice(String bid, int type) {
        command(Cmd.RESTART, bid, "type", type);
    }

    public void upgradeDevice(String bid) {
        command(Cmd.UPGRADE, bid);
    }

    public void upgradeDevice(String bid, int type) {
        command(Cmd.UPGRADE, bid, "type", type);
    }

    public void requestUpgrade(String bid) {
        upgradeDevice(bid);
    }

    public void upgradeUsbDevice(String bid) {
        command(Cmd.UPGRADE, bid, "usb", true);
    }

    public void sendDevCommand(String bid) {
        upgradeDevice(bid);
    }

    public void confirmSetting(String bid, int type) {
        command(Cmd.CONFIRM_UPGRADE, bid, "type", type);
    }

    public void startUpgradeRequest(String parentId, int type, int action, String bid) {
        command(Cmd.SPLIT_UPGRADE, parentId, "sub", bid, "type", type, "action", action);
    }

    public void onUpgradeDone(String parentId, String bid) {
        command(Cmd.SPLIT_UPGRADE, parentId, "sub", bid, "done", true);
    }

    /**
     * Manages a lock's users: action user_list, add_user (type how the user opens the lock, level
     * 1 admin), del_user (type and num of the user) or pwd_verify (value the lock's password).
     * 2013 answers with the action, the lock's result (1 done, 0 failed, 3 or 4 failed with a
     * reason) and what it reports (the user list as JSON) as extra.
     */
    public void sendRequest(final String action, String value, final String bid, int type, int level, int num) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("bid", bid);
            msg.put("cmd", "lock_user");
            JSONObject args = new JSONObject();
            args.put("action", action);
            args.put("value", value == null ? JSONObject.NULL : value);
            args.put("type", type);
            args.put("level", level);
            args.put("num", num);
            msg.put("args", args);
        } catch (JSONException e) {
            Logger.error(TAG, "bad lock request: ", e.getMessage());
            return;
        }
        core.request("dev_cmd", msg, new IcvssCore.Reply() {
            @Override
            public void onReply(int result, JSONObject reply) {
                boolean ok = result == Result.SUCCESS && reply != null;
                JSONObject data = ok ? reply.optJSONObject("data") : null;
                DeviceEvent ev = new DeviceEvent(2013, ok ? reply.optInt("value", 0) : 0, data == null ? "{}" : data.toString());
                ev.setAction(action);
                ev.setBid(bid);
                post(ev);
            }
        });
    }

    public void requestSplits(String parentId) {
        command(Cmd.SPLITS, parentId);
    }

    public void bindDeviceParent(String parentId, String bid) {
        command(Cmd.BIND_PARENT, parentId, "sub", bid);
    }

    /** Wakes a sleeping device; 130 answers, and 123 follows once it is awake. */
    public void wakeUpDevice(String bid, int type, int action) {
        command(Cmd.WAKE_UP, bid, "type", type, "action", action);
    }

    public void sendWakeUp(String bid, int type, int action) {
        wakeUpDevice(bid, type, action);
    }

    public void sendWakeUpCommand(String bid, int type, int action) {
        wakeUpDevice(bid, type, action);
    }

    public void wakeUp(String bid, int type, int action) {
        wakeUpDevice(bid, type, action);
    }

    public void sendDeviceCommand(String bid, int type, int action) {
        wakeUpDevice(bid, type, action);
    }

    public void syncDeviceSetting(String bid, int type, int action) {
        wakeUpDevice(bid, type, action);
    }

    /** The device's state; 123 answers. */
    public void queryDeviceStatus(String bid, int type, int action) {
        command(Cmd.STATUS, bid, "type", type, "action", action);
    }

    public void queryDeviceState(String bid, int type, int action) {
        queryDeviceStatus(bid, type, action);
    }

    public void queryDevStatus(String bid, int type, int action) {
        queryDeviceStatus(bid, type, action);
    }

    public void queryBuddyStatus(String bid, int type, int action) {
        queryDeviceStatus(bid, type, action);
    }

    public void requestDeviceDetails(String bid, int type, int action) {
        queryDeviceStatus(bid, type, action);
    }

    public void getDevDetails(String uid, String bid, int type) {
        command(Cmd.DETAILS, bid, "type", type);
    }

    public void queryDevSettings(String bid) {
        command(Cmd.DETAILS, bid);
    }

    public void setSmartMonitor(String bid, int on) {
        command(Cmd.SMART_MONITOR, bid, "value", on);
    }

    public void setAlarmStatus(String bid, int on) {
        command(Cmd.ALARM_STATUS, bid, "value", on);
    }

    public void requestAlarmSettings(String bid) {
        command(Cmd.ALARM_SETTINGS, bid);
    }

    public void requestAlarmSettings(String uid, String bid, int type) {
        command(Cmd.ALARM_SETTINGS, bid, "type", type);
    }

    /** The alarm manager's settings, in the order it passes them; 10 answers. */
    public void setAlarmSettings(String bid, int alarmTime, int sensitivity, int ringtone, int volume, int pageCount,
                                 int pirMode, int longRecord, int stayTime, int videoTime) {
        command(Cmd.SET_ALARM_SETTINGS, bid, "alarm_time", alarmTime, "sensitivity", sensitivity, "ringtone", ringtone,
                "volume", volume, "page_count", pageCount, "pir_mode", pirMode, "long_record", longRecord,
                "stay_time", stayTime, "video_time", videoTime);
    }

    public void setPirSwitch(String bid, int on) {
        command(Cmd.PIR_SWITCH, bid, "value", on);
    }

    public void setLampSwitch(String bid, int on) {
        command(Cmd.LAMP, bid, "value", on);
    }

    public void setDoorbellLight(String bid, int on) {
        command(Cmd.DOORBELL_LIGHT, bid, "value", on);
    }

    public void setLightSwitch(String bid, int on) {
        command(Cmd.LIGHT_SWITCH, bid, "value", on);
    }

    public void setLightColor(String bid, int alpha, int red, int green, int blue) {
        command(Cmd.LIGHT_COLOR, bid, "alpha", alpha, "red", red, "green", green, "blue", blue);
    }

    public void setLightTime(String bid, int seconds) {
        command(Cmd.LIGHT_TIME, bid, "value", seconds);
    }

    public void setNightVision(String bid, int mode) {
        command(Cmd.NIGHT_VISION, bid, "value", mode);
    }

    public void setBacklightMode(String bid, int mode) {
        command(Cmd.BACKLIGHT, bid, "value", mode);
    }

    public void setDistanceSensing(String bid, int type, int on) {
        command(Cmd.DISTANCE_SENSING, bid, "type", type, "value", on);
    }

    public void setAutoBrightScreen(String bid, int type, int on) {
        command(Cmd.AUTO_BRIGHT, bid, "type", type, "value", on);
    }

    public void formatSdCard(String bid, int type) {
        command(Cmd.FORMAT_SD, bid, "type", type);
    }

    public void setRingRemindSwitch(String bid, int on) {
        command(Cmd.RING_REMIND, bid, "value", on);
    }

    public void setNotIdentifyRemindSwitch(String bid, int on) {
        command(Cmd.NOT_IDENTIFY_REMIND, bid, "value", on);
    }

    public void setFirstIdentifyRemindSwitch(String bid, int on) {
        command(Cmd.FIRST_IDENTIFY_REMIND, bid, "value", on);
    }

    public void setTemporaryPassword(String bid, String password, int type) {
        command(Cmd.TEMP_PASSWORD, bid, "password", password, "type", type);
    }

    public void setLanguage(String bid, int language) {
        command(Cmd.LANGUAGE, bid, "value", language);
    }

    public void setVolume(String bid, int type, int volume) {
        command(Cmd.VOLUME, bid, "type", type, "value", volume);
    }

    public void setVolumeLevel(String bid, int type, int level) {
        command(Cmd.BRIGHTNESS, bid, "type", type, "value", level);
    }

    public void setMoveTrackSwitch(String bid, int on) {
        command(Cmd.MOVE_TRACK, bid, "value", on);
    }

    public void setPirSensitivity(String bid, int sensitivity) {
        command(Cmd.PIR_SENSITIVITY, bid, "value", sensitivity);
    }

    public void setAlarmMode(String bid, int mode) {
        command(Cmd.ALARM_MODE, bid, "value", mode);
    }

    public void setBellVolume(String bid, int volume) {
        command(Cmd.BELL_VOLUME, bid, "value", volume);
    }

    public void setVolumeMode(String bid, int type, int mode) {
        command(Cmd.VOLUME_MODE, bid, "type", type, "value", mode);
    }

    public void setMessageMode(String bid, int mode) {
        command(Cmd.MESSAGE_MODE, bid, "value", mode);
    }

    public void setVolumeSwitch(String bid, int type, int on) {
        command(Cmd.VOLUME_SWITCH, bid, "type", type, "value", on);
    }

    public void setRingVolume(String bid, int type, int volume) {
        command(Cmd.RING_VOLUME, bid, "type", type, "value", volume);
    }

    public void setBellVolumeWifi(String bid, int volume) {
        command(Cmd.BELL_VOLUME_WIFI, bid, "value", volume);
    }

    public void setWorkMode(String bid, int mode) {
        command(Cmd.WORK_MODE, bid, "value", mode);
    }

    public void setRingtone(String bid, int type, int ring) {
        command(Cmd.RINGTONE, bid, "type", type, "value", ring);
    }

    public void setBellRingtone(String bid, int ring) {
        command(Cmd.BELL_RINGTONE, bid, "type", 1, "value", ring);
    }

    /** A lock's bell volume, which the device list reports as bell_volume; 74 answers. */
    public void setBellVolumeLevel(String bid, int level) {
        command(Cmd.LOCK_BELL_VOLUME, bid, "type", 1, "value", level);
    }

    public void setResolution(String bid, int resolution) {
        command(Cmd.RESOLUTION, bid, "value", resolution);
    }

    public void setAngle(String bid, int angle) {
        command(Cmd.ANGLE, bid, "value", angle);
    }

    public void setAutoAlarmTime(String bid, int seconds) {
        command(Cmd.AUTO_ALARM_TIME, bid, "value", seconds);
    }

    public void setAlarmSensitivity(String bid, int sensitivity) {
        command(Cmd.ALARM_SENSITIVITY, bid, "value", sensitivity);
    }

    public void setAlarmRingtone(String bid, int ring) {
        command(Cmd.ALARM_RINGTONE, bid, "value", ring);
    }

    public void setAlarmVolume(String bid, int volume) {
        command(Cmd.ALARM_VOLUME, bid, "value", volume);
    }

    /** Gives the device (by its id) the Wi-Fi it should join; 17 answers with its uid and ssid. */
    public void changeDeviceWifi(String bid, String ssid, String password) {
        command(Cmd.WIFI, bid, "ssid", ssid, "password", password);
    }

    public void sendWifiReset(String bid, int type) {
        command(Cmd.WIFI_RESET, bid, "type", type);
    }

    public void sendWifiChange(String bid, int type) {
        command(Cmd.WIFI_RESET, bid, "type", type, "change", true);
    }

    public void setDeviceNetwork(String bid, int wireless, String ssid, String password) {
        command(Cmd.NETWORK, bid, "wireless", wireless, "ssid", ssid, "password", password);
    }

    public void getDeviceNetworkInfo(String bid) {
        command(Cmd.NETWORK_INFO, bid);
    }

    // ---- locks --------------------------------------------------------------------------------

    /** Opens the lock; 174 answers with the lock's code (0 open, 1 wrong password...). */
    public void openLock(String bid, String password, String userBid, long time) {
        command(Cmd.UNLOCK, bid, "password", password, "user", userBid, "time", time);
    }

    public void operateLock(String bid, String password, String userBid, long time) {
        openLock(bid, password, userBid, time);
    }

    public void requestUnlock(String bid, String password, String userBid, long time) {
        openLock(bid, password, userBid, time);
    }

    public void remoteUnlock(String bid, String password, String userBid, long time) {
        openLock(bid, password, userBid, time);
    }

    /** Opens the lock lockId behind a gateway; 25 answers (1 open, 2 wrong password, 3 busy, 4 offline). */
    public void remoteUnlock(String userBid, String lockId, String password) {
        command(Cmd.GATEWAY_UNLOCK, lockId, "password", password, "user", userBid, "time", System.currentTimeMillis());
    }

    /** The user userBid opens the lock lockId with its password. */
    public void openLockWithPassword(String userBid, String lockId, String password) {
        remoteUnlock(userBid, lockId, password);
    }

    public void openLockWithPassword(String bid, String password, String userBid, long time) {
        openLock(bid, password, userBid, time);
    }

    public void openLockWithPassword(String bid, String password, String userBid, int type) {
        command(Cmd.UNLOCK, bid, "password", password, "user", userBid, "type", type);
    }

    public void sendPasswordUnlock(String bid, String password) {
        openLock(bid, password, null, System.currentTimeMillis());
    }

    public void unlockWithPassword(String bid, String password) {
        sendPasswordUnlock(bid, password);
    }

    public void openBuddyLock(String uid, String sid, String password) {
        Buddy buddy = core.getUserManager().getBuddyByUid(uid);
        openLock(buddy != null ? buddy.getBid() : uid, password, sid, System.currentTimeMillis());
    }

    /** Opens without a password, as the device's own call allows. */
    public void quickOpenLock(String bid) {
        openLock(bid, null, null, System.currentTimeMillis());
    }

    public void oneKeyUnlock(String bid) {
        quickOpenLock(bid);
    }

    // ---- 433 sub-devices, bands, M1 ------------------------------------------------------------

    public void startBindSearch(String bid) {
        command(Cmd.LIST_433, bid);
    }

    /** Puts the device in pairing mode; 28 follows when a sensor pairs. */
    public void startBindMode(String bid) {
        command(Cmd.BIND_433, bid);
    }

    public void deleteDevice(String bid, String subId) {
        command(Cmd.DELETE_433, bid, "sub", subId);
    }

    /** Edits a 433 sub-device: field 0 its name, 1 its alarm switch. */
    public void updateDeviceSetting(String bid, String subId, int field, String value) {
        command(Cmd.EDIT_433, bid, "sub", subId, "field", field, "value", value);
    }

    public void bindBandOrLock(String bid, boolean bind) {
        command(Cmd.BIND_BAND, bid, "bind", bind);
    }

    public void bindM1(String sn, String userName) {
        command(Cmd.BIND_M1, sn, "user", userName);
    }

    /** The serial of an M1 found on the local network, or null. */
    public String searchM1Sn() {
        return new VideoCall().resumeM1SearchDevice();
    }

    /** Answers a device's request to be added (11): 1 accept, 0 refuse; 12 follows. */
    public void replyAddDevice(String bid, int accept) {
        command(Cmd.REPLY_ADD, bid, "accept", accept);
    }

    public void replyAddBuddyRequest(String bid, int accept) {
        replyAddDevice(bid, accept);
    }

    /** Deletes the account's event records (alarm pictures) with these ids on the server. */
    public void deleteRecords(String[] ids) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("ids", new JSONArray(java.util.Arrays.asList(ids)));
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
        core.request("delete_records", msg, null);
    }

    // ---- logs, push, account --------------------------------------------------------------------

    public void uploadDevLog(String uid) {
        Buddy buddy = core.getUserManager().getBuddyByUid(uid);
        command(Cmd.UPLOAD_LOG, buddy != null ? buddy.getBid() : uid);
    }

    public void uploadDualDevLog(String uid) {
        uploadDevLog(uid);
    }

    public void uploadBidDevLog(String bid, int type) {
        command(Cmd.UPLOAD_LOG, bid, "type", type);
    }

    public void setPushToken(String token) {
        pushToken = token;
        if (isLoggedIn()) {
            JSONObject msg = new JSONObject();
            try {
                msg.put("token", token);
            } catch (JSONException e) {
                Logger.error(TAG, e.getMessage());
            }
            core.request("push_token", msg, null);
        }
    }

    /** Changes the account's password over the socket; 19 answers (result 0 done). */
    public void changePassword(String oldPassword, String newPassword) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("old", oldPassword);
            msg.put("new", newPassword);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
        core.request("change_password", msg, new IcvssCore.Reply() {
            @Override
            public void onReply(int result, JSONObject reply) {
                int code = result == Result.SUCCESS ? 0 : result;
                post(event(19, code, code, null));
            }
        });
    }

    /**
     * Asks the server for the newest app version; 38 answers on the main thread, its flag telling
     * whether the server holds a newer one than version. A failed request answers nothing.
     */
    public void checkAppVersion(final String version) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = UrlBuilder.buildAppVersionUrl(null, version);
                if (url == null) {
                    return;
                }
                try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        Logger.warn(TAG, "app version: http ", response.code());
                        return;
                    }
                    final boolean needUpdate = new JSONObject(response.body().string()).optBoolean("need_update");
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            post(new DeviceEvent(38, Boolean.valueOf(needUpdate)));
                        }
                    });
                } catch (IOException | JSONException e) {
                    Logger.warn(TAG, "app version failed: ", e.getMessage());
                }
            }
        }, "app-version").start();
    }

    /** Call records for the server's statistics; nothing answers them. */
    public void reportCall(String bid, int role, int mode, int network, String type, int result, long setupTime,
                           int endState, long answerTime, long duration, int retries) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("bid", bid).put("role", role).put("mode", mode).put("network", network).put("type", type)
                    .put("result", result).put("setup_time", setupTime).put("end_state", endState)
                    .put("answer_time", answerTime).put("duration", duration).put("retries", retries);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
        core.request("call_report", msg, null);
    }

    public void reportCallAnalytics(String bid, int role, int mode, int network, String type, int result, long setupTime,
                                    int endState, long answerTime, long duration, int retries) {
        reportCall(bid, role, mode, network, type, result, setupTime, endState, answerTime, duration, retries);
    }

    public void uploadCallAnalytics(String bid, int role, int mode, int network, String type, int result, long setupTime,
                                    int endState, long answerTime, long duration, int retries) {
        reportCall(bid, role, mode, network, type, result, setupTime, endState, answerTime, duration, retries);
    }

    // ---- session calls ----------------------------------------------------------------------------

    /**
     * Calls the device uid and shows its video on surface. Returns the call's id; 48 answers
     * (code 4000 when the device took it, 32 with result 1 when it is busy), then 33 once video runs.
     */
    public String startCall(int role, String uid, Surface surface, boolean voiceOnly, boolean doubleTalk, int opType,
                            int frameRate, boolean record, int soundType) {
        final SessionCall call = new SessionCall();
        Buddy buddy = core.getUserManager().getBuddyByUid(uid);
        if (buddy == null) {
            buddy = core.getUserManager().getBuddyByBid(uid);
        }
        call.uid = buddy != null ? buddy.getUid() : uid;
        call.bid = buddy != null ? buddy.getBid() : uid;
        VideoCallConfig config = new VideoCallConfig();
        config.enableAudioPlay = true;
        config.enableAudioRecord = doubleTalk;
        config.enableDoubleTalk = doubleTalk;
        config.enableVideoPlay = !voiceOnly;
        config.enableVideoRecord = record;
        config.t1Framerate = frameRate;
        config.soundType = soundType;
        config.useVoiceCall = voiceOnly;
        call.video = new VideoCall(config);
        call.video.setSurface(surface);
        synchronized (calls) {
            call.id = "call-" + (nextCall++);
            calls.put(call.id, call);
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("bid", call.bid).put("sid", call.id).put("voice_only", voiceOnly).put("double_talk", doubleTalk)
                    .put("op_type", opType).put("role", role);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
        core.request("call_open", msg, new IcvssCore.Reply() {
            @Override
            public void onReply(int result, JSONObject reply) {
                onCallOpened(call, result, reply);
            }
        });
        return call.id;
    }

    public String openCall(int role, String uid, Surface surface, boolean voiceOnly, boolean doubleTalk, int opType,
                           int frameRate, boolean record, int soundType) {
        return startCall(role, uid, surface, voiceOnly, doubleTalk, opType, frameRate, record, soundType);
    }

    public String openCall(int role, String uid, SurfaceView view, Drawable background, boolean voiceOnly, boolean doubleTalk,
                           int opType, int ringTimeout, boolean record) {
        return startCall(role, uid, view.getHolder().getSurface(), voiceOnly, doubleTalk, opType, 0, record, 0);
    }

    private void onCallOpened(SessionCall call, int result, JSONObject reply) {
        synchronized (calls) {
            if (calls.get(call.id) != call) {
                return;
            }
        }
        if (result == Result.SUCCESS && reply != null) {
            call.video.setChannel(reply.optLong("channel"));
            call.started = call.video.start();
        }
        boolean ok = result == Result.SUCCESS && call.started;
        // the call screens take 4000 (Result.SUCCESS) as the channel set up
        int code = ok ? Result.SUCCESS : result == Result.SUCCESS ? Result.UNKNOWN : result;
        DeviceEvent opened = event(EVENT_CALL_OPENED, code, code, call.bid);
        opened.setValue(reply == null ? null : reply.optString("link", "relay"));
        post(opened);
        if (ok) {
            post(event(EVENT_VIDEO_READY, 0, 0, call.bid));
        } else {
            synchronized (calls) {
                calls.remove(call.id);
            }
            closeVideo(call);
            if (result == Result.DUPLICATE_OPERA) {
                post(event(EVENT_DEVICE_BUSY, 1, 1, call.bid));
            }
        }
    }

    private SessionCall call(String id) {
        synchronized (calls) {
            if (id != null && calls.containsKey(id)) {
                return calls.get(id);
            }
            // the screens that keep no id use the one call there is
            return calls.size() == 1 ? calls.values().iterator().next() : null;
        }
    }

    private List<SessionCall> takeCalls() {
        synchronized (calls) {
            List<SessionCall> all = new ArrayList<SessionCall>(calls.values());
            calls.clear();
            return all;
        }
    }

    private static void closeVideo(SessionCall call) {
        if (call.video != null) {
            call.video.close();
        }
    }

    /** Hangs up the call id with the device bid. */
    public void closeCall(String bid, String id) {
        SessionCall call;
        synchronized (calls) {
            call = calls.remove(id);
        }
        if (call != null) {
            closeVideo(call);
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("bid", bid).put("sid", id);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
        core.request("call_close", msg, null);
    }

    public void hangUp(String bid, String id) {
        closeCall(bid, id);
    }

    public void hangUpCall(String bid, String id) {
        closeCall(bid, id);
    }

    private void onCallClosedByDevice(String id) {
        SessionCall call;
        synchronized (calls) {
            call = calls.remove(id);
        }
        if (call != null) {
            closeVideo(call);
            post(event(EVENT_CALL_HUNG_UP, 0, 0, call.bid));
        }
    }

    /** Plays (true) or mutes the device's sound in the call. */
    public void enableAudio(boolean on, String id) {
        SessionCall call = call(id);
        if (call != null) {
            if (on) {
                call.video.resumeAudioPlay();
            } else {
                call.video.pauseAudioPlay();
            }
        }
    }

    public void setAudioEnabled(boolean on, String id) {
        enableAudio(on, id);
    }

    public void setPlayback(boolean on, String id) {
        enableAudio(on, id);
    }

    /** Sends (true) or stops the phone's microphone in the call. */
    public void enableTalk(boolean on, String id) {
        SessionCall call = call(id);
        if (call != null) {
            if (on) {
                call.video.resumeAudioRecord();
            } else {
                call.video.pauseAudioRecord();
            }
        }
    }

    public void setMicEnabled(boolean on, String id) {
        enableTalk(on, id);
    }

    public void setRecording(boolean on, String id) {
        enableTalk(on, id);
    }

    /** Voice changer of the running call (0 off). */
    public void setVoiceChange(int type) {
        SessionCall call = call(null);
        if (call != null) {
            call.video.setSoundChange(type);
        }
    }

    public void setSoundMode(int type) {
        setVoiceChange(type);
    }

    /** Writes the running call's picture to path. */
    public void snapshot(int width, int height, String path) {
        SessionCall call = call(null);
        if (call != null) {
            call.video.capture(path, width, height);
        }
    }

    public void captureSnapshot(int width, int height, String path) {
        snapshot(width, height, path);
    }

    public void switchDeviceCamera(String uid) {
        Buddy buddy = core.getUserManager().getBuddyByUid(uid);
        command(Cmd.CAMERA, buddy != null ? buddy.getBid() : uid);
    }

    public void switchCameraDevice(String bid, int position) {
        command(Cmd.CAMERA, bid, "position", position);
    }

    public void setPhoneCamera(String uid, int state) {
        Buddy buddy = core.getUserManager().getBuddyByUid(uid);
        command(Cmd.PHONE_CAMERA, buddy != null ? buddy.getBid() : uid, "value", state);
    }

    /** Has the device play the prerecorded reply number index to the visitor. */
    public void replyVoice(String bid, int index) {
        command(Cmd.REPLY_VOICE, bid, "value", index);
    }

    public void sendReplyVoice(String bid, int index) {
        replyVoice(bid, index);
    }

    // ---- server addresses ----------------------------------------------------------------------

    private String serverAddress() {
        return UserSession.getInstance(context).getServerAddress();
    }

    private static StringBuilder sb(String url) {
        return new StringBuilder(url == null ? "" : url);
    }

    public void init(Context context) {
    }

    public void initContext(Context context) {
        init(context);
    }

    public void prepare(Context context) {
        init(context);
    }

    public StringBuilder getCaptchaUrl() {
        return sb(UrlBuilder.buildCaptchaUrl(serverAddress()));
    }

    public StringBuilder buildCaptchaUrl() {
        return getCaptchaUrl();
    }

    public StringBuilder getRegisterUrl() {
        return sb(UrlBuilder.buildRegisterUrl(serverAddress()));
    }

    public StringBuilder getCheckUserUrl(String serverIp, String account, String authCode, String type) {
        return sb(UrlBuilder.buildCheckAccountUrl(serverIp, account, authCode, type));
    }

    public StringBuilder buildUserExistUrl(String serverIp, String account, String authCode, String type) {
        return getCheckUserUrl(serverIp, account, authCode, type);
    }

    public StringBuilder getCheckEmailUrl(String serverIp, String account, String authCode, String type) {
        return getCheckUserUrl(serverIp, account, authCode, type);
    }

    public StringBuilder buildEmailCodeUrl(String serverIp, String account, String authCode, String type) {
        return sb(UrlBuilder.buildEmailCodeUrl(serverIp, account, authCode, type));
    }

    public StringBuilder buildEmailAuthCodeUrl() {
        return sb(UrlBuilder.buildEmailCodeAgainUrl(serverAddress()));
    }

    public StringBuilder buildUpdatePasswordUrl(String authCode, String password) {
        return sb(UrlBuilder.buildResetPasswordUrl(serverAddress(), authCode, password));
    }

    /** A file the server keeps, by its file id. */
    private StringBuilder fileUrl(String id) {
        UserSession session = UserSession.getInstance(context);
        return sb(UrlBuilder.buildFileUrl(session.getServerAddress(), session.getUserId(), session.getToken(), "fid", id));
    }

    /** An alarm's picture (picid), a file the server keeps. */
    public StringBuilder getPictureUrl(String picId, String key, String bid) {
        return fileUrl(picId);
    }

    public StringBuilder getPreviewUrl(String pvid, String serviceContext, String bid) {
        return fileUrl(pvid);
    }

    public StringBuilder buildFaceImageUrl(String pvid, String cid, String bid) {
        return fileUrl(pvid);
    }

    public StringBuilder getE1ImageUrl(String fid, String bid, String serviceContext) {
        return fileUrl(fid);
    }

    public StringBuilder getThumbnailUrl(String fid, String bid, String serviceContext, String key) {
        return fileUrl(fid);
    }

    public StringBuilder getFileUrl(String fid, String bid, String serviceContext, String key) {
        return fileUrl(fid);
    }

    public StringBuilder brivaroGetThumbUrl(String fid, String fileKey, String userName) {
        return fileUrl(fid);
    }

    public StringBuilder buildImageUrl(String aid, String bid, String uid, String key) {
        return fileUrl(aid);
    }

    public StringBuilder getDownloadUrl(String fileKey, String serviceContext, String bid) {
        return fileUrl(fileKey);
    }

    /** An alarm's file: a web address stays as it is, a file id becomes its file URL. */
    public StringBuilder buildAlarmUrl(String url, String serviceContext, String effectDays) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            return sb(url);
        }
        return fileUrl(url);
    }

    // ---- events ---------------------------------------------------------------------------------

    /**
     * A DeviceEvent of type: its value (a state, a setting), its result code (0 done; isSuccess
     * reads it) and the device it is about.
     */
    static DeviceEvent event(int type, int value, int result, String bid) {
        DeviceEvent ev = new DeviceEvent(type, Integer.valueOf(value));
        ev.setResultCode(result);
        ev.setBid(bid);
        return ev;
    }

    static void post(DeviceEvent ev) {
        EventBus.getDefault().post(ev);
    }

    /** Closes the calls and the link. */
    public void close() {
        for (SessionCall call : takeCalls()) {
            closeVideo(call);
        }
        core.close();
        Global.finiGlobal();
    }
}
