package request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import event.DeviceEvent;
import f3.AppContextHolder;
import f3.HttpClient;
import f3.UserSession;
import logging.Logger;
import o4.PreferenceHelper;
import t1.UrlBuilder;

/**
 * A device's settings kept by the cloud (the device shadow): type 2 writes the JSON fields, type 0
 * reads the settings, type 1 reads what the device supports. The server answers {"code", and for a
 * read "settings": {...}}. A write's answer is posted as the DeviceEvent its screen waits for
 * (by opType, see {@link #replyType}) with the code as result and code 0 as success; a read's as
 * DeviceEvent 54 (device updated) with the answer text as data.
 */
public class SettingRequest {
    private static final String TAG = "SettingRequest";

    private final PreferenceHelper prefs;
    private final String userName;
    private final String token;
    private final String uid;
    private final String bid;
    private final String mobileToken;
    private final String fields;
    private final int type;
    private final int opType;

    public SettingRequest(PreferenceHelper prefs, String userName, String sessionId, String token, String uid,
                          String bid, String mobileToken, String fields, int type, int opType) {
        this.prefs = prefs;
        this.userName = userName;
        this.token = token;
        this.uid = uid;
        this.bid = bid;
        this.mobileToken = mobileToken;
        this.fields = fields;
        this.type = type;
        this.opType = opType;
    }

    /** The event a screen waits for after writing this kind of setting (for opTypes 0 to 14 DevAlarmSettingActivity's flag, or for 3, 4 and 14 the event its flag's answer is: 127, 126, 125). */
    static int replyType(int opType) {
        switch (opType) {
            case 0:
                return 72;
            case 1:
                return 74;
            case 2:
                return 76;
            case 3:
                return 127;
            case 4:
                return 126;
            case 9:
                return 79;
            case 10:
                return 80;
            case 12:
                return 82;
            case 13:
                return 83;
            case 14:
                return 125;
            case 5:
                return 185;
            case 6:
                return 194;
            case 8:
                return 78;
            case 11:
                return 81;
            case 15:
                return 84;
            case 16:
                return 201;
            case 17:
                return 203;
            case 18:
                return 230;
            case 7:
            default:
                return 156;
        }
    }

    public void send() {
        new Thread(this::run, TAG).start();
    }

    public void execute() {
        send();
    }

    private void run() {
        String userId = uid != null ? uid : prefs.getString("uid");
        String userToken = token != null ? token : prefs.getString("token");
        String server = UserSession.getInstance(AppContextHolder.getContext()).getServerAddress();
        String url = UrlBuilder.buildDeviceSettingUrl(server, userId, userToken, bid, type, opType, mobileToken);
        if (url != null && fields != null) {
            url = url + "&fields=" + android.net.Uri.encode(fields);
        }
        Logger.debug(TAG, " ", userName, " bid: ", bid, " type: ", type, " opType: ", opType);
        String answer = HttpClient.get(url, null);
        int code = -1;
        if (answer != null) {
            try {
                code = new JSONObject(answer).optInt("code", -1);
            } catch (JSONException e) {
                Logger.error(TAG, " bad answer: ", answer);
            }
        }
        if (type == 2) {
            // A write to the "alarm_enable" field also ends the alarm settings screen's wait (10).
            EventBus.getDefault().post(new DeviceEvent(replyType(opType), code, code == 0));
            if (opType == 8) {
                EventBus.getDefault().post(new DeviceEvent(10, code, code == 0));
            }
        } else if (code == 0) {
            DeviceEvent event = new DeviceEvent(54, answer);
            event.setBid(bid);
            EventBus.getDefault().post(event);
        } else {
            Logger.error(TAG, " read failed, code: ", code);
        }
    }
}
