package tasks;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import dao.AlarmInfoManager;
import f3.HttpClient;
import f3.UserSession;
import t1.UrlBuilder;

/**
 * Takes faces (alarm records by aid) out of a face group of device bid and puts them into another
 * group (its face uid and name) on the cloud, then on the phone. The handler gets message 2 with
 * obj Boolean.TRUE when the server moved them all.
 */
public class DeleteFacesTask {
    private final Context context;
    private final Handler handler;
    private final String bid;
    private final String fromFaceUid;
    private final String toFaceUid;
    private final String toFaceName;

    public DeleteFacesTask(Context context, Handler handler, String bid, String fromFaceUid, String toFaceUid,
                           String toFaceName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.handler = handler;
        this.bid = bid;
        this.fromFaceUid = fromFaceUid;
        this.toFaceUid = toFaceUid;
        this.toFaceName = toFaceName;
    }

    /** Runs on the caller's thread (callers run it on a worker thread). */
    public void execute(List<String> aids) {
        UserSession session = UserSession.getInstance(context);
        boolean done = aids != null && !aids.isEmpty();
        for (String aid : aids == null ? java.util.Collections.<String>emptyList() : aids) {
            String answer = HttpClient.get(UrlBuilder.moveFaceUrl(session.getServerAddress(), session.getUserId(),
                    session.getToken(), bid, aid, fromFaceUid, toFaceUid, toFaceName), null);
            boolean moved;
            try {
                moved = answer != null && new JSONObject(answer).optInt("code", -1) == 0;
            } catch (JSONException e) {
                moved = false;
            }
            if (moved) {
                AlarmInfoManager.getInstance().updateFaceGroup(session.getUserName(), aid, toFaceUid, toFaceName);
            }
            done &= moved;
        }
        handler.sendMessage(handler.obtainMessage(2, done));
    }
}
