package api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brivaro.doorbell.bean.IntegralBean;
import com.brivaro.doorbell.database.bean.TabPersonalDataInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import dao.PersonalDataDao;
import f3.HttpClient;
import logging.Logger;
import t1.UrlBuilder;

/**
 * Asks the cloud for the points of an operation (1 daily sign-in, 8 an advert watched). Points
 * earned come to the handler as message 0 with the IntegralBean, and the new total is kept in the
 * user's personal data; a refusal comes as a message of its code (4008: signed in today already).
 */
public class IntegralOperationTask {
    private static final String TAG = "IntegralOperationTask";

    private final String userName;
    private final Handler handler;
    private final String serverIp;
    private final String uid;
    private final String token;
    private final int operationType;

    public IntegralOperationTask(Context context, String userName, Handler handler, String serverIp, String uid,
                                 String token, int operationType) {
        this.userName = userName;
        this.handler = handler;
        this.serverIp = serverIp;
        this.uid = uid;
        this.token = token;
        this.operationType = operationType;
    }

    public void request() {
        new Thread(this::run, TAG).start();
    }

    private void run() {
        String base = UrlBuilder.baseUrl(serverIp);
        String text = base == null ? null : HttpClient.get(base + "/api/integral/operate?uid=" + uid + "&token=" + token
                + "&op=" + operationType, null);
        if (text == null) {
            Logger.error(TAG, " no answer for operation ", operationType);
            return;
        }
        final IntegralBean bean;
        try {
            bean = new Gson().fromJson(text, IntegralBean.class);
        } catch (JsonSyntaxException e) {
            Logger.error(TAG, " unreadable answer: ", text);
            return;
        }
        if (bean == null) {
            Logger.error(TAG, " unreadable answer: ", text);
            return;
        }
        handler.post(() -> {
            if (bean.getCode() == 0) {
                TabPersonalDataInfo info = PersonalDataDao.getInstance().findByUsername(userName);
                if (info != null) {
                    info.setRemain(bean.getRemain());
                    PersonalDataDao.getInstance().update(info);
                }
            }
            handler.sendMessage(Message.obtain(handler, bean.getCode(), bean));
        });
    }
}
