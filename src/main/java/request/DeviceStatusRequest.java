package request;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import f3.HttpClient;
import logging.Logger;
import o4.PreferenceHelper;

/**
 * Asks the cloud for a lock's safety state (the URL from UrlBuilder.getDeviceStatusUrl). The
 * answer {"code", "safe_pwd_status", "biometric_status"} is stored under the user's and device's
 * keys (userName + bid + "-SAFE_PWD_STATUS", userName + bid + "isBiometricStatus"); the handler,
 * when given, gets message 10 with the code in arg1, or -1 when the server could not be reached.
 */
public class DeviceStatusRequest {
    private static final String TAG = "DeviceStatusRequest";

    private final String url;
    private final String bid;
    private final PreferenceHelper prefs;
    private final String userName;
    private final Handler handler;

    public DeviceStatusRequest(String url, String bid, PreferenceHelper prefs, String userName, Handler handler) {
        this.url = url;
        this.bid = bid;
        this.prefs = prefs;
        this.userName = userName;
        this.handler = handler;
    }

    public void execute() {
        new Thread(this::run, TAG).start();
    }

    private void run() {
        String answer = HttpClient.get(url, null);
        if (answer == null) {
            if (handler != null) {
                handler.sendEmptyMessage(-1);
            }
            return;
        }
        int code = -1;
        try {
            JSONObject json = new JSONObject(answer);
            code = json.optInt("code", -1);
            if (code == 0) {
                prefs.putInt(userName + bid + "-SAFE_PWD_STATUS", json.optInt("safe_pwd_status"));
                prefs.putBoolean(userName + bid + "isBiometricStatus", json.optInt("biometric_status") == 1);
            }
        } catch (JSONException e) {
            Logger.error(TAG, " bad answer: ", answer);
        }
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(10, code, 0));
        }
    }
}
