package p3;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import f3.HttpClient;
import f3.UserSession;
import logging.Logger;
import t1.UrlBuilder;

/**
 * Loads messages from the cloud: those of a device (or kind) that match a query object (its fields
 * sent as JSON: time range, limit, type ...). The records of the message lists (request codes
 * 1000-1003, see RecordStore) are kept on the phone and DeviceEvent 188-191 posted with the
 * answer's code (-1 when the server could not be reached) and whether the server listed none. For other requests the handler gets
 * message requestCode with the code in arg1 and the answer text ({"code", "list": [...]}) in obj.
 */
public class LoadVisitorsTask {
    private static final String TAG = "LoadVisitorsTask";

    private final Context context;
    private final String bid;
    private final String account;
    private final Object query;
    private final Handler handler;
    private final int requestCode;

    public LoadVisitorsTask(Context context, String bid, String account, Object query, Handler handler, int requestCode) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.bid = bid;
        this.account = account;
        this.query = query;
        this.handler = handler;
        this.requestCode = requestCode;
    }

    public void execute() {
        new Thread(this::run, TAG).start();
    }

    private void run() {
        UserSession session = UserSession.getInstance(context);
        String url = UrlBuilder.buildMessageListUrl(session.getServerAddress(), session.getUserId(),
                session.getToken(), bid, account, query == null ? null : new Gson().toJson(query), requestCode);
        String answer = HttpClient.get(url, null);
        int code = -1;
        if (answer != null) {
            try {
                code = new JSONObject(answer).optInt("code", -1);
            } catch (JSONException e) {
                Logger.error(TAG, " bad answer: ", answer);
            }
        }
        int event = sync.RecordStore.eventOf(requestCode);
        if (event == 0) {
            handler.sendMessage(handler.obtainMessage(requestCode, code, 0, answer));
            return;
        }
        // message list requests: the records are kept on the phone and the screens told by event;
        // its flag (isListNull / isHasData) tells that the server listed none for the range
        boolean listNull = code == 0 && sync.RecordStore.save(account, requestCode, answer) == 0;
        org.greenrobot.eventbus.EventBus.getDefault().post(new event.DeviceEvent(event, code, listNull));
    }
}
