package request;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import f3.HttpClient;
import logging.Logger;
import t1.UrlBuilder;

/**
 * The community agreement: with a type and language it fetches the agreement text (message 6 with
 * the text); with uid and token it records that the user agreed (message 7 when accepted).
 */
public class ProtocolRequest {

    private static final String TAG = "ProtocolRequest";

    private final Handler handler;
    private final String host;
    private final String type;
    private final String language;
    private final String uid;
    private final String token;

    public ProtocolRequest(Handler handler, String host, String type, String language, String uid, String token) {
        this.handler = handler;
        this.host = host;
        this.type = type;
        this.language = language;
        this.uid = uid;
        this.token = token;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean agree = type == null;
                String url = agree ? UrlBuilder.buildProtocolStatusUrl(host, uid, token)
                        : UrlBuilder.buildProtocolUrl(host, type, language);
                String answer = HttpClient.get(url, null);
                try {
                    JSONObject json = answer == null ? null : new JSONObject(answer);
                    if (json == null || json.optInt("code", -1) != 0) {
                        Logger.error(TAG, " refused or no answer: ", answer);
                    } else if (agree) {
                        handler.sendEmptyMessage(7);
                    } else {
                        handler.sendMessage(handler.obtainMessage(6, json.optString("protocol_context")));
                    }
                } catch (JSONException e) {
                    Logger.error(TAG, " bad answer: ", answer);
                }
            }
        }, TAG).start();
    }
}
