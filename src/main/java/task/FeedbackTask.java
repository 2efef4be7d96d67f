package task;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import f3.HttpClient;
import f3.UserSession;
import logging.Logger;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import t1.UrlBuilder;

/**
 * Sends the user's feedback, with the phone and device it is about, to the server as a form on a
 * worker thread, and tells the handler (message 101) whether the server took it.
 */
public class FeedbackTask {

    private static final String TAG = "FeedbackTask";
    public static final int MSG_FEEDBACK_RESULT = 101;

    public FeedbackTask(Context context, final Handler handler, String userAccount, int feedbackType, String systemInfo,
                        String content, String phone, String platform, String model, String osVersion,
                        String macAddress, int role, String deviceId, String buddyRecordId) {
        UserSession session = UserSession.getInstance(context);
        final String url = UrlBuilder.buildFeedbackUrl(session.getServerAddress());
        final FormBody form = new FormBody.Builder()
                .add("uid", String.valueOf(session.getUserId()))
                .add("token", String.valueOf(session.getToken()))
                .add("account", String.valueOf(userAccount))
                .add("type", String.valueOf(feedbackType))
                .add("system_info", String.valueOf(systemInfo))
                .add("content", String.valueOf(content))
                .add("phone", phone == null ? "" : phone)
                .add("platform", String.valueOf(platform))
                .add("model", String.valueOf(model))
                .add("os_version", String.valueOf(osVersion))
                .add("mac", String.valueOf(macAddress))
                .add("role", String.valueOf(role))
                .add("devid", String.valueOf(deviceId))
                .add("buddy_id", String.valueOf(buddyRecordId))
                .build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean accepted = false;
                try (Response response = HttpClient.client().newCall(new Request.Builder().url(url).post(form).build()).execute()) {
                    ResponseBody body = response.body();
                    accepted = response.isSuccessful() && body != null
                            && new JSONObject(body.string()).optInt("code", -1) == 0;
                } catch (Exception e) {
                    Logger.error(TAG, " feedback not sent: ", e.toString());
                }
                handler.sendMessage(handler.obtainMessage(MSG_FEEDBACK_RESULT, accepted));
            }
        }, TAG).start();
    }
}
