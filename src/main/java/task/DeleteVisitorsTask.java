package task;

import android.content.Context;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

import f3.HttpClient;
import f3.UserSession;
import logging.Logger;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import t1.UrlBuilder;

/**
 * Deletes records (alarms, visitor records, lock messages) from the cloud by their ids. The extra
 * values (user name, bid, lock id or service context, expiry) go along as the caller has them.
 * The handler gets message what with obj Boolean.TRUE once the server deleted them, FALSE
 * otherwise.
 */
public class DeleteVisitorsTask {
    private static final String TAG = "DeleteVisitorsTask";

    private final Context context;
    private final Handler handler;
    private final int what;

    public DeleteVisitorsTask(Context context, Handler handler, int what) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.handler = handler;
        this.what = what;
    }

    public void execute(final String[] ids, final String first, final String second, final String third) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = send(ids, first, second, third);
                handler.sendMessage(handler.obtainMessage(what, done));
            }
        }, TAG).start();
    }

    public void deleteAlarms(String[] ids, String first, String second, String third) {
        execute(ids, first, second, third);
    }

    public void deleteVisitors(String[] ids, String first, String second, String third) {
        execute(ids, first, second, third);
    }

    public void delete(String[] ids, String first, String second, String third) {
        execute(ids, first, second, third);
    }

    public void requestDelete(String[] ids, String first, String second, String third) {
        execute(ids, first, second, third);
    }

    private boolean send(String[] ids, String first, String second, String third) {
        UserSession session = UserSession.getInstance(context);
        String url = UrlBuilder.buildDeleteMessagesUrl(session.getServerAddress(), session.getUserId(), session.getToken(), null);
        if (url == null || ids == null || ids.length == 0) {
            return false;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("ids", new JSONArray(java.util.Arrays.asList(ids)));
            body.put("context", new JSONArray(new Object[]{first, second, third}));
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
            try (Response response = HttpClient.client().newCall(request).execute()) {
                String answer = response.body() == null ? null : response.body().string();
                return answer != null && new JSONObject(answer).optInt("code", -1) == 0;
            }
        } catch (Exception e) {
            Logger.error(TAG, " delete failed: ", e.getMessage());
            return false;
        }
    }
}
