package p3;

import android.net.Uri;
import android.os.Handler;

import com.brivaro.doorbell.entity.PeopleNearbyInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import f3.AppContextHolder;
import f3.HttpClient;
import f3.UserSession;
import logging.Logger;
import o4.PreferenceHelper;
import w1.CommunityUnreadStore;

/**
 * Loads from the community server a page of shared posts (type 0, answer {"code", "list": [post]})
 * (with the user's count of unseen messages, "unread", kept in CommunityUnreadStore) or the banner
 * (type 2, answer {"code", "fid", "link"}). The handler gets message 0 with the
 * page's posts (message 5 when a later page is empty: no more), or message 2 with {fid, link}.
 */
public class CommunityListRequest {
    private static final String TAG = "CommunityListRequest";

    private final PreferenceHelper prefs;
    private final Handler handler;
    private final String url;
    private final int type;

    public CommunityListRequest(PreferenceHelper prefs, Handler handler, String url, int type) {
        this.prefs = prefs;
        this.handler = handler;
        this.url = url;
        this.type = type;
    }

    public void execute() {
        new Thread(this::run, TAG).start();
    }

    private void run() {
        String answer = HttpClient.get(url, null);
        if (answer == null) {
            Logger.error(TAG, " no answer, type: ", type);
            return;
        }
        try {
            JSONObject json = new JSONObject(answer);
            if (json.optInt("code", -1) != 0) {
                Logger.error(TAG, " error code: ", json.optInt("code", -1));
                return;
            }
            if (type == 2) {
                handler.sendMessage(handler.obtainMessage(2, new String[]{json.optString("fid"), json.optString("link")}));
                return;
            }
            if (json.has("unread")) {
                // the user's count of unseen community messages, shown on the feed's header
                CommunityUnreadStore.getInstance().updateCount(
                        UserSession.getInstance(AppContextHolder.getContext()).getUserName(), json.optInt("unread"));
            }
            JSONArray list = json.optJSONArray("list");
            ArrayList<PeopleNearbyInfo> posts = list == null ? new ArrayList<>()
                    : new Gson().fromJson(list.toString(), new TypeToken<ArrayList<PeopleNearbyInfo>>() { }.getType());
            String start = Uri.parse(url).getQueryParameter("start");
            boolean laterPage = start != null && !"0".equals(start);
            handler.sendMessage(posts.isEmpty() && laterPage ? handler.obtainMessage(5) : handler.obtainMessage(0, posts));
        } catch (JSONException | RuntimeException e) {
            Logger.error(TAG, " bad answer: ", e.toString());
        }
    }
}
