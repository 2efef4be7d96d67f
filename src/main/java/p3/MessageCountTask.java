package p3;

import android.os.Handler;

import com.brivaro.doorbell.entity.AlarmDateTime;
import com.brivaro.doorbell.entity.DateCountResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import f3.HttpClient;
import logging.Logger;
import o4.PreferenceHelper;
import t1.UrlBuilder;

/**
 * Counts unread messages per day on the cloud (type 0 device alarms, 1 lock messages, 2 lock
 * alarms, 3 visitors, 4 favourites) for a device (bid) and lock. The server answers
 * {"code", "dates": [{"date": "yyyy-MM-dd", "time": millis, "count", "visitor_count"}]}; the
 * handler gets message 1001 with a DateCountResult of this type (its list null when the request
 * failed).
 */
public class MessageCountTask extends Thread {
    private static final String TAG = "MessageCountTask";

    private final int type;
    private final String bid;
    private final String lockId;
    private final PreferenceHelper prefs;
    private final Handler handler;

    public MessageCountTask(int type, String bid, String lockId, PreferenceHelper prefs, Handler handler, String appKey) {
        super(TAG);
        this.type = type;
        this.bid = bid;
        this.lockId = lockId;
        this.prefs = prefs;
        this.handler = handler;
    }

    public void execute() {
        start();
    }

    @Override
    public void run() {
        String url = UrlBuilder.buildMessageCountUrl(prefs.getString("server_ip_new"), prefs.getString("uid"),
                prefs.getString("token"), type, bid, lockId);
        String answer = HttpClient.get(url, null);
        ArrayList<AlarmDateTime> dates = null;
        if (answer != null) {
            try {
                JSONObject json = new JSONObject(answer);
                JSONArray list = json.optJSONArray("dates");
                if (json.optInt("code", -1) == 0 && list != null) {
                    dates = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject day = list.getJSONObject(i);
                        dates.add(new AlarmDateTime(day.optString("date"), day.optLong("time"),
                                day.optInt("count"), day.optInt("visitor_count")));
                    }
                }
            } catch (JSONException e) {
                Logger.error(TAG, " bad answer: ", answer);
            }
        }
        handler.sendMessage(handler.obtainMessage(1001, new DateCountResult(type, type, 0, dates)));
    }
}
