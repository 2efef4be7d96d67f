package tmall;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import f3.HttpClient;
import logging.Logger;
import o4.PreferenceHelper;
import t1.UrlBuilder;

/**
 * Whether the account's Tmall Genie link holds the device: asks the server and keeps the answer in
 * the "bind_tmall" setting (a T1 first generation device counts as linked). The handler, when
 * given, gets message 0 with arg1 1 (linked) or 0.
 */
public class TmallBindStatusHelper {
    private static final TmallBindStatusHelper INSTANCE = new TmallBindStatusHelper();

    public static TmallBindStatusHelper getInstance() {
        return INSTANCE;
    }

    public void queryBindStatus(final Handler handler, final PreferenceHelper prefs, final String serverIp,
                                final String uid, final String token, final String bid, final int t1ZeroDev) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = HttpClient.get(UrlBuilder.tmallBindStatusUrl(serverIp, uid, token, bid), null);
                if (answer == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(answer);
                    if (json.optInt("code", -1) != 0) {
                        return;
                    }
                    boolean bound = json.optInt("bind") == 1 || t1ZeroDev == 1;
                    prefs.putBoolean("bind_tmall", bound);
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(0, bound ? 1 : 0, 0));
                    }
                } catch (JSONException e) {
                    Logger.error("TmallBindStatusHelper", " bad answer: ", answer);
                }
            }
        }, "tmall-bind-status").start();
    }
}
