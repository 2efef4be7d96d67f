package request;

import android.os.Handler;

import com.brivaro.doorbell.bean.BaseObjectBean;
import com.google.gson.Gson;

import f3.AppContextHolder;
import f3.HttpClient;
import f3.UserSession;
import logging.Logger;
import t1.UrlBuilder;

/**
 * Asks the cloud to remove the signed-in account. The handler gets message 2 with the answer as a
 * BaseObjectBean (its "code" 0 when the account is gone), or -1 when the server could not be
 * reached or answered nothing readable.
 */
public class RemoveAccountRequest extends Thread {
    private static final String TAG = "RemoveAccountRequest";

    private final Handler handler;
    private final String accountId;
    private final String userName;
    private final String token;

    public RemoveAccountRequest(Handler handler, String accountId, String userName, String token) {
        super(TAG);
        this.handler = handler;
        this.accountId = accountId;
        this.userName = userName;
        this.token = token;
    }

    @Override
    public void run() {
        String server = UserSession.getInstance(AppContextHolder.getContext()).getServerAddress();
        String answer = HttpClient.get(UrlBuilder.buildRemoveAccountUrl(server, accountId, userName, token), null);
        BaseObjectBean result = null;
        try {
            result = answer == null ? null : new Gson().fromJson(answer, BaseObjectBean.class);
        } catch (RuntimeException e) {
            Logger.error(TAG, " bad answer: ", answer);
        }
        if (result == null) {
            handler.sendEmptyMessage(-1);
            return;
        }
        handler.sendMessage(handler.obtainMessage(2, result));
    }
}
