package p3;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import event.DeviceEvent;
import f3.HttpClient;
import logging.Logger;
import o4.PreferenceHelper;
import prefs.TimeRangeStore;
import t1.UrlBuilder;

/**
 * Fetches the signed-in user's device data of a kind (type 1 the devices of a role, 2 the user's
 * custom values) from the cloud. A successful answer ({"code": 0, ...}) is posted as DeviceEvent
 * 54 (device updated) carrying the answer text.
 */
public class DevInfoRequest {
    private static final String TAG = "DevInfoRequest";

    private final TimeRangeStore loginStore;
    private final PreferenceHelper prefs;
    private final int type;
    private final int role;

    public DevInfoRequest(Context context, TimeRangeStore loginStore, PreferenceHelper prefs, int type, int role) {
        this.loginStore = loginStore;
        this.prefs = prefs;
        this.type = type;
        this.role = role;
    }

    public void send() {
        new Thread(this::run, TAG).start();
    }

    public void execute() {
        send();
    }

    private void run() {
        String url = UrlBuilder.buildDeviceInfoUrl(prefs.getString("server_ip_new"), prefs.getString("uid"),
                prefs.getString("token"), null, type, role);
        String answer = HttpClient.get(url, null);
        try {
            if (answer != null && new JSONObject(answer).optInt("code", -1) == 0) {
                EventBus.getDefault().post(new DeviceEvent(54, answer));
                return;
            }
        } catch (JSONException e) {
            Logger.error(TAG, " bad answer: ", answer);
        }
        Logger.error(TAG, " request failed for ", loginStore.getString("userName"), " type: ", type, " role: ", role);
    }
}
