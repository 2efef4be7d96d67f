package p3;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import dao.DaoSession;
import dao.E1ProManager;
import entity.E1ProInfo;
import event.DeviceEvent;
import f3.HttpClient;
import logging.Logger;
import t1.UrlBuilder;

/**
 * Fetches an E1 Pro lock's details from the cloud (the device info of its bid) and keeps them as
 * the lock's E1ProInfo: its Wi-Fi state, network, signal and firmware version. Done or not, 171
 * (device details) is posted so the waiting screen reloads what is stored.
 */
public class E1ProDetailRequest {
    private static final String TAG = "E1ProDetailRequest";

    private final String uid;
    private final String bid;
    private final String userName;
    private final String serverIp;
    private final String token;

    public E1ProDetailRequest(Context context, String uid, String bid, String userName, String serverIp, String token) {
        this.uid = uid;
        this.bid = bid;
        this.userName = userName;
        this.serverIp = serverIp;
        this.token = token;
    }

    public void execute() {
        new Thread(this::run, TAG).start();
    }

    private void run() {
        String answer = HttpClient.get(UrlBuilder.buildDeviceInfoUrl(serverIp, uid, token, bid, 3, null), null);
        int code = -1;
        try {
            JSONObject json = answer == null ? null : new JSONObject(answer);
            code = json == null ? -1 : json.optInt("code", -1);
            JSONObject dev = json == null ? null : json.optJSONObject("dev");
            if (code == 0 && dev != null && userName != null && bid != null) {
                E1ProInfo info = E1ProManager.getInstance().getE1ProInfo(userName, bid);
                if (info == null) {
                    info = new E1ProInfo();
                    info.setBid(bid);
                    info.setUserName(userName);
                }
                info.setWifiStatus(dev.optBoolean("online") ? 1 : 0);
                info.setWifiName(dev.optString("ssid", info.getWifiName()));
                info.setWifiLevel(dev.optInt("signal", info.getWifiLevel()));
                info.setVersion(dev.optString("firmware", info.getVersion()));
                DaoSession.getInstance().getE1ProInfoDao().insertOrReplace(info);
            }
        } catch (JSONException e) {
            Logger.error(TAG, " bad answer: ", answer);
        }
        EventBus.getDefault().post(new DeviceEvent(171, code, code == 0));
    }
}
