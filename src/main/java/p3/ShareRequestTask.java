package p3;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brivaro.doorbell.entity.ShareUserInfo;
import com.brivaro.doorbell.nobrand.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import f3.HttpClient;
import f3.UserSession;
import logging.Logger;
import t1.UrlBuilder;

/**
 * The owner's share requests of a device, by request id: 1001 the accounts it is shared with
 * (answered as an ArrayList of ShareUserInfo), 1002 the share QR code data, 1003 stop sharing with
 * shareUid, 1004 set the remark nick of shareUid (answered as the server's JSON text). Without an
 * answer the screen gets -1 (stop waiting) and 1 with the network error text.
 */
public class ShareRequestTask {
    private static final String TAG = "ShareRequestTask";

    private final Context context;
    private final Handler handler;
    private final String bid;
    private final String shareUid;
    private final String nick;
    private final int reqId;

    public ShareRequestTask(Context context, Handler handler, String bid, String shareUid, String nick, int reqId) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.bid = bid;
        this.shareUid = shareUid;
        this.nick = nick;
        this.reqId = reqId;
    }

    public void execute() {
        new Thread(this::run, TAG).start();
    }

    private static String action(int reqId) {
        switch (reqId) {
            case 1001:
                return "list";
            case 1002:
                return "info";
            case 1003:
                return "cancel";
            case 1004:
                return "nick";
            default:
                return null;
        }
    }

    private void run() {
        String action = action(reqId);
        if (action == null) {
            Logger.w(TAG, "unknown request ", reqId);
            return;
        }
        UserSession session = UserSession.getInstance(context);
        String url = UrlBuilder.buildDeviceShareUrl(session.getServerAddress(), session.getUserId(), session.getToken(),
                action, bid, shareUid, nick);
        String answer = url == null ? null : HttpClient.get(url, null);
        if (answer == null) {
            handler.sendEmptyMessage(-1);
            handler.sendMessage(Message.obtain(handler, 1, context.getString(R.string.internet_error)));
            return;
        }
        if (reqId != 1001) {
            handler.sendMessage(Message.obtain(handler, reqId, answer));
            return;
        }
        ArrayList<ShareUserInfo> users = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(answer);
            JSONArray list = json.optJSONArray("users");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject u = list.getJSONObject(i);
                users.add(new ShareUserInfo(u.optString("uid"), u.optString("nick"), u.optString("remark"),
                        u.optString("head")));
            }
        } catch (JSONException e) {
            Logger.e(TAG, "bad share list: ", answer);
        }
        handler.sendMessage(Message.obtain(handler, 1001, users));
    }
}
