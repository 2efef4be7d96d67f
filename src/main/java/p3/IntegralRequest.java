package p3;

import android.content.Context;
import android.os.Handler;

import com.brivaro.doorbell.database.bean.TabPersonalDataInfo;

import org.json.JSONException;
import org.json.JSONObject;

import dao.PersonalDataDao;
import f3.HttpClient;
import logging.Logger;
import t1.UrlBuilder;

/**
 * Earns integral (points) on the cloud for an action (e.g. sharing an alarm, "share_commumity")
 * on an item (aid). The answer {"code", "remain"} gives the new balance, which is stored in the
 * user's personal data on the handler's thread.
 */
public class IntegralRequest {
    private static final String TAG = "IntegralRequest";

    private final String userName;
    private final Handler handler;
    private final String serverIp;
    private final String uid;
    private final String token;
    private final String action;
    private final String aid;

    public IntegralRequest(Context context, String userName, Handler handler, String serverIp, String uid, String token,
                           String action, String aid) {
        this.userName = userName;
        this.handler = handler;
        this.serverIp = serverIp;
        this.uid = uid;
        this.token = token;
        this.action = action;
        this.aid = aid;
    }

    public void send() {
        new Thread(this::run, TAG).start();
    }

    private void run() {
        String answer = HttpClient.get(UrlBuilder.buildIntegralUrl(serverIp, uid, token, action, aid), null);
        if (answer == null) {
            Logger.error(TAG, " no answer for ", action);
            return;
        }
        try {
            JSONObject json = new JSONObject(answer);
            if (json.optInt("code", -1) != 0 || !json.has("remain")) {
                Logger.info(TAG, " ", action, " answer: ", answer);
                return;
            }
            final int remain = json.optInt("remain");
            handler.post(() -> {
                TabPersonalDataInfo info = PersonalDataDao.getInstance().findByUsername(userName);
                if (info != null) {
                    info.setRemain(remain);
                    PersonalDataDao.getInstance().update(info);
                }
            });
        } catch (JSONException e) {
            Logger.error(TAG, " bad answer: ", answer);
        }
    }
}
