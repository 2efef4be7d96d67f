package request;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import f3.HttpClient;
import logging.Logger;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import t1.UrlBuilder;

/**
 * Sends a lock's safety password request (the JSON body, of a type: 1 set, 2 check, 3 switch on or
 * off, 4 change) to the cloud. The handler gets message 0 with the type in arg1 when the server
 * answers code 0, a message whose what is the server's code otherwise (4101 a wrong password...),
 * and -1 when the server could not be reached.
 */
public class SafePwdRequest {
    private static final String TAG = "SafePwdRequest";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Handler handler;
    private final String body;
    private final int type;
    private final String serverIp;
    private final String uid;
    private final String token;

    public SafePwdRequest(Handler handler, String body, int type, String serverIp, String uid, String token) {
        this.handler = handler;
        this.body = body;
        this.type = type;
        this.serverIp = serverIp;
        this.uid = uid;
        this.token = token;
    }

    public void execute() {
        new Thread(this::run, TAG).start();
    }

    private void run() {
        String url = UrlBuilder.buildSafePwdUrl(serverIp, uid, token, type);
        int code = -1;
        if (url != null) {
            Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
            try (Response response = HttpClient.client().newCall(request).execute()) {
                if (response.body() != null) {
                    code = new JSONObject(response.body().string()).optInt("code", -1);
                }
            } catch (IOException | JSONException e) {
                Logger.error(TAG, " request failed: ", e.getMessage());
            }
        }
        if (code == 0) {
            handler.sendMessage(handler.obtainMessage(0, type, 0));
        } else {
            handler.sendEmptyMessage(code);
        }
    }
}
