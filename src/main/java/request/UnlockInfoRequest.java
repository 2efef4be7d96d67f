package request;

import com.brivaro.doorbell.gen.AlarmMessageDao;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dao.DaoSession;
import event.DeviceEvent;
import f3.HttpClient;
import logging.Logger;
import model.AlarmMessage;

/**
 * Fetches a lock's latest openings (the unlock info URL of t1.UrlBuilder) before a remote unlock:
 * each opening ({id, time, type, user}) is kept as a message of msgType for the user, then
 * DeviceEvent 501 tells the screen to check them; a failed request posts 502 (unlock at once).
 */
public class UnlockInfoRequest {
    private static final String TAG = "UnlockInfoRequest";

    private final String userName;
    private final String bid;
    private final int msgType;
    private final String url;

    public UnlockInfoRequest(String userName, String bid, int msgType, String url) {
        this.userName = userName;
        this.bid = bid;
        this.msgType = msgType;
        this.url = url;
    }

    public void send() {
        new Thread(this::run, TAG).start();
    }

    public void execute() {
        send();
    }

    private void run() {
        String answer = url == null ? null : HttpClient.get(url, null);
        try {
            JSONObject json = answer == null ? null : new JSONObject(answer);
            if (json != null && json.optInt("code", -1) == 0) {
                store(json.optJSONArray("list"));
                post(501);
                return;
            }
        } catch (JSONException e) {
            Logger.error(TAG, " bad answer: ", answer);
        }
        Logger.warn(TAG, " no unlock info for ", bid);
        post(502);
    }

    private void store(JSONArray list) {
        if (list == null) {
            return;
        }
        AlarmMessageDao dao = DaoSession.getInstance().getAlarmMessageDao();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null) {
                continue;
            }
            String id = item.optString("id");
            AlarmMessage message = dao.queryBuilder().where(AlarmMessageDao.Properties.UserName.eq(userName),
                    AlarmMessageDao.Properties.Bid.eq(bid), AlarmMessageDao.Properties.DetailId.eq(id)).unique();
            if (message == null) {
                message = new AlarmMessage();
            }
            message.setUserName(userName);
            message.setBid(bid);
            message.setDetailId(id);
            message.setMsgType(msgType);
            message.setType(item.optInt("type"));
            message.setNickName(item.optString("user"));
            message.setTime(item.optLong("time"));
            dao.insertOrReplace(message);
        }
    }

    private void post(int type) {
        DeviceEvent event = new DeviceEvent(type);
        event.setBid(bid);
        EventBus.getDefault().post(event);
    }
}
