package api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import dao.IntegralLogDao;
import entity.IntegralLog;
import event.DeviceEvent;
import f3.HttpClient;
import logging.Logger;
import t1.UrlBuilder;

/**
 * Fetches the user's points log from the cloud ({"code", "list": [{content, time, score, year}]}),
 * keeps it in {@link IntegralLogDao} and posts DeviceEvent 209 with the answer's code (-1 when the
 * server could not be reached).
 */
public class IntegralLogTask {
    private static final String TAG = "IntegralLogTask";

    private final String userName;
    private final String serverIp;
    private final String uid;
    private final String token;

    static final class Answer {
        int code;
        List<IntegralLog> list;
    }

    public IntegralLogTask(Context context, String userName, String serverIp, String uid, String token) {
        this.userName = userName;
        this.serverIp = serverIp;
        this.uid = uid;
        this.token = token;
    }

    /** Runs on the calling thread. */
    public void execute() {
        int code = -1;
        String base = UrlBuilder.baseUrl(serverIp);
        String text = base == null ? null : HttpClient.get(base + "/api/integral/log?uid=" + uid + "&token=" + token, null);
        if (text != null) {
            try {
                Answer answer = new Gson().fromJson(text, Answer.class);
                code = answer == null ? -1 : answer.code;
                if (code == 0) {
                    IntegralLogDao.getInstance().saveLogs(userName,
                            answer.list == null ? new ArrayList<IntegralLog>() : answer.list);
                }
            } catch (JsonSyntaxException e) {
                Logger.error(TAG, " unreadable answer: ", text);
            }
        }
        DeviceEvent event = new DeviceEvent(209);
        event.setCode(code);
        EventBus.getDefault().post(event);
    }
}
