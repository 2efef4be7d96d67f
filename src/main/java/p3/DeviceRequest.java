package p3;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import event.DeviceEvent;
import f3.HttpClient;
import f3.UserSession;
import logging.Logger;
import t1.UrlBuilder;

/**
 * Fetches one device's data of a kind from the cloud (type 1 its unread lock messages, 2 the
 * visitor picture of a call, 3 its details). A successful answer ({"code": 0, ...}) is posted as
 * DeviceEvent 54 (device updated) carrying the device's bid and the answer text.
 */
public class DeviceRequest {
    private static final String TAG = "DeviceRequest";

    private final Context context;
    private final String bid;
    private final int type;

    public DeviceRequest(Context context, String bid, int type) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.bid = bid;
        this.type = type;
    }

    public void send() {
        new Thread(this::run, TAG).start();
    }

    public void execute() {
        send();
    }

    private void run() {
        UserSession session = UserSession.getInstance(context);
        String url = UrlBuilder.buildDeviceInfoUrl(session.getServerAddress(), session.getUserId(),
                session.getToken(), bid, type, null);
        String answer = HttpClient.get(url, null);
        try {
            if (answer != null && new JSONObject(answer).optInt("code", -1) == 0) {
                DeviceEvent event = new DeviceEvent(54, answer);
                event.setBid(bid);
                EventBus.getDefault().post(event);
                return;
            }
        } catch (JSONException e) {
            Logger.error(TAG, " bad answer: ", answer);
        }
        Logger.error(TAG, " request failed, bid: ", bid, " type: ", type);
    }
}
