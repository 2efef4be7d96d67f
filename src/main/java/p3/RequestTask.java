package p3;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import f3.AppContextHolder;
import f3.HttpClient;
import f3.UserSession;
import logging.Logger;
import o4.PreferenceHelper;
import t1.UrlBuilder;

/**
 * A request the server pushed to the app (code, and its request id as data): type 1 asks the
 * server for the authorisation QR code of request data and hands it to the screen as message 16
 * (obj the code's text).
 */
public class RequestTask {
    private static final String TAG = "RequestTask";
    private static final int MSG_SHOW_QR_CODE = 16;

    private final Handler handler;
    private final int code;
    private final String data;
    private final int type;

    public RequestTask(Handler handler, int code, String data, int type, PreferenceHelper prefs) {
        this.handler = handler;
        this.code = code;
        this.data = data;
        this.type = type;
    }

    public void execute() {
        new Thread(this::run, TAG).start();
    }

    private void run() {
        if (type != 1) {
            Logger.w(TAG, "request type not handled: ", type, " code ", code);
            return;
        }
        UserSession session = UserSession.getInstance(AppContextHolder.getContext());
        String url = UrlBuilder.getAppAuthQrCodeUrl(session.getServerAddress(), session.getUserId(),
                session.getToken(), data);
        String answer = HttpClient.get(url, null);
        try {
            JSONObject json = answer == null ? null : new JSONObject(answer);
            if (json != null && json.optInt("code", -1) == 0 && json.has("qrcode")) {
                handler.sendMessage(Message.obtain(handler, MSG_SHOW_QR_CODE, json.optString("qrcode")));
                return;
            }
        } catch (JSONException e) {
            Logger.e(TAG, "bad answer: ", answer);
        }
        Logger.w(TAG, "no QR code for request ", data);
    }
}
