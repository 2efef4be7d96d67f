package task;

import android.content.Context;
import android.os.Handler;

import com.brivaro.doorbell.entity.PeopleNearbyInfo;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import f3.HttpClient;
import logging.Logger;
import o4.PreferenceHelper;
import t1.UrlBuilder;

/**
 * Loads one community post with its likes and comments (answer {"code", "detail": post}) and
 * sends it to the handler as message {@code what}. Nothing is sent when the load fails.
 */
public class ShareDetailTask {

    private static final String TAG = "ShareDetailTask";

    private final Handler handler;
    private final int what;
    private final PreferenceHelper prefs;
    private final String shareId;

    public ShareDetailTask(Context context, Handler handler, int what, PreferenceHelper prefs, String shareId) {
        this.handler = handler;
        this.what = what;
        this.prefs = prefs != null ? prefs : new PreferenceHelper(context);
        this.shareId = shareId;
    }

    /** Runs the load on the calling thread (callers run it on a worker thread). */
    public void start() {
        String url = UrlBuilder.buildCommunityUrl(prefs.getString("server_ip_new"), prefs.getString("uid"),
                prefs.getString("token"), "detail", "share_id", shareId);
        String answer = HttpClient.get(url, null);
        if (answer == null) {
            Logger.error(TAG, " no answer for ", shareId);
            return;
        }
        try {
            JSONObject json = new JSONObject(answer);
            JSONObject detail = json.optJSONObject("detail");
            if (json.optInt("code", -1) != 0 || detail == null) {
                Logger.error(TAG, " refused: ", answer);
                return;
            }
            PeopleNearbyInfo info = new Gson().fromJson(detail.toString(), PeopleNearbyInfo.class);
            handler.sendMessage(handler.obtainMessage(what, info));
        } catch (JSONException | RuntimeException e) {
            Logger.error(TAG, " bad answer: ", e.toString());
        }
    }
}
