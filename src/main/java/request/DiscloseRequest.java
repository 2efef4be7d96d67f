package request;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import f3.HttpClient;
import logging.Logger;
import t1.UrlBuilder;

/**
 * Reports a community post (shareId) with the user's reason, on the calling thread, and sends the
 * server's code to the handler as an Integer in msg.obj (-1 when there was no answer): 0 reported,
 * 4415 already reported by this user.
 */
public class DiscloseRequest {

    private static final String TAG = "DiscloseRequest";

    public DiscloseRequest(Context context, Handler handler, String serverIp, String uid, String token,
                           String shareId, String content) {
        String url = UrlBuilder.buildCommunityUrl(serverIp, uid, token, "disclose", "share_id", shareId,
                "content", content);
        String answer = HttpClient.get(url, null);
        int code = -1;
        try {
            code = answer == null ? -1 : new JSONObject(answer).optInt("code", -1);
        } catch (JSONException e) {
            Logger.error(TAG, " bad answer: ", answer);
        }
        handler.sendMessage(handler.obtainMessage(0, code));
    }
}
