/*
 * Receives HMS push events for the doorbell app. onNewToken passes a non-blank token on to
 * DoorBellService. onMessageReceived parses the data payload as JSON and sends it to
 * parseNotification. That method keeps only messages addressed to the logged-in user, handles ring
 * events in "extra", bumps the stored badge count and forwards the message to DoorBellService only
 * when that service is running. The preference store is created lazily in parseNotification, and
 * handleRingEvent and updateBadgeCount both rely on it already existing.
 */
package com.brivaro.doorbell.tools.push;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import logging.Logger;

import f3.AppContextHolder;
import f3.ObjectUtils;

import utils.AppUtils;

import window.WindowAlphaUtils;

import o4.PreferenceHelper;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import dao.BuddyInfoDao;

/**
 * HMS推送服务
 */
public class MyHmsMessageService extends HmsMessageService {

    private PreferenceHelper store;
    private int badgeCount;

    @Override
    public void onNewToken(final String token) {
        super.onNewToken(token);
        // The negated check rejects null, empty and whitespace-only tokens.
        if (!StringUtils.isNotBlank(token)) {
            Logger.error("MyHmsMessageService", " onNewToken() Hms token is null... ");
            return;
        }
        Logger.debug("MyHmsMessageService", " onNewToken() Hms token received... ");
        DoorBellService.client.setPushToken(token);
        DoorBellService.getInstance().setHmsToken(token);
    }

    @Override
    public void onMessageSent(final String s) {
        super.onMessageSent(s);
        Logger.debug("MyHmsMessageService", " onMessageSent() s: ", s);
    }

    @Override
    public void onMessageReceived(final RemoteMessage message) {
        super.onMessageReceived(message);
        String data = message.getData();
        if (StringUtils.isNotBlank(data)) {
            try {
                // A payload that is not valid JSON only prints a stack trace, and the message is
                // dropped.
                parseNotification(new JSONObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void parseNotification(final JSONObject jsonObject) {
        String to = jsonObject.optString("to");
        if (StringUtils.isBlank(to)) {
            Logger.debug("MyHmsMessageService", " parseJsonDataToNotify() 用户索引为空，禁止弹出通知操作... ");
            return;
        }
        String user = AppContextHolder.getInstance().getUserName();
        if (StringUtils.isBlank(user)) {
            Logger.debug("MyHmsMessageService", " parseJsonDataToNotify() 本地数据用户名索引为空，禁止弹出通知操作... ");
            return;
        }

        // Created here so that handleRingEvent and updateBadgeCount, which both use store, find it
        // set.
        if (store == null) {
            store = new PreferenceHelper(getApplicationContext());
        }
        if (to.equals(user)) {
            String title = jsonObject.optString("title");
            JSONObject extra = jsonObject.optJSONObject("extra");
            String data = "";
            if (extra != null) {
                // Ring handling happens before the service-running check, so the isRing preference
                // and the window update take effect even when no notification is forwarded.
                handleRingEvent(extra, to);
                data = extra.toString();
                // An empty extra object, or any serialization of two characters or fewer, is
                // forwarded as an empty string.
                if (data.equals("{}") || data.length() <= 2) {
                    data = "";
                }
            }
            boolean serviceRunning = AppUtils.isServiceRunning(getApplicationContext(),
                "com.brivaro.doorbell.ui.activity.service.DoorBellService");
            Logger.info("MyHmsMessageService", " parseJsonDataToNotify() isRunning: ",
                serviceRunning);
            if (serviceRunning) {
                // The count is incremented and saved before the handoff, and the badgeCount field
                // carries the new value into handlePushMessage.
                updateBadgeCount();
                /**
                 * 门铃消息推送到设备
                 */
                DoorBellService.getInstance()
                    .handlePushMessage(getApplicationContext(), badgeCount, data, title, false);
            } else {
                Logger.error("MyHmsMessageService", " parseJsonDataToNotify() don't run stop push... ");
            }
        } else {
            Logger.debug("MyHmsMessageService", " 拦截非本用户推送消息，退出账户注销推送失败导致... ", to);
        }
    }

    @Override
    public void onSendError(final String s, final Exception e) {
        super.onSendError(s, e);
        Logger.debug("MyHmsMessageService", " onSendError() s: ", s, " e: ", e.toString());
    }

    @Override
    public void onTokenError(final Exception e) {
        super.onTokenError(e);
        Logger.error("MyHmsMessageService", " onTokenError() e: ", e.toString());
    }

    public void handleRingEvent(JSONObject extra, String uid) {
        String method = extra.optString("method");
        // 20191030 is the fallback when currentTime is missing, and the check below treats that
        // value as meaning no timestamp.
        Long currentTime = extra.optLong("currentTime", 20191030L); // ring event push msg time
        String from = extra.optString("bid");
        if (StringUtils.isBlank(method)) {
            Logger.error("MyHmsMessageService", " ringInterceptEvent() method is null... ");
            return;
        }

        if (method.equals("ring")) {
            if (StringUtils.isNotBlank(from) && currentTime != 20191030L) {
                // The role stays 0 when no buddy record is found, so the H5 age check is skipped.
                int role = 0;
                TabBuddyInfo buddyInfo = BuddyInfoDao.getInstance().queryBuddyInfo(from, uid);
                if (!ObjectUtils.isNull(buddyInfo)) {
                    role = buddyInfo.getRole();
                } else {
                    Logger.error("MyHmsMessageService", " buddyInfo is null... ");
                }

                // H5 scene
                if (role == 44 || role == 50 || role == 54 || role == 53) {
                    // currentTime is compared with epoch milliseconds. For example, a ring sent
                    // 65,000 ms ago exceeds 60,000, so the method shows a toast and returns
                    // without setting isRing or updating the window.
                    if (System.currentTimeMillis() - currentTime > 60 * 1000) {
                        Logger.error("MyHmsMessageService",
                            " H5 门铃推送延迟50s以上 拦截操作执行... ");
                        Logger.showToast(getApplicationContext(), getString(R.string.ring_timeout_hint));
                        return;
                    }
                }
            }
            // Ring events pass false to the window update, and every other method passes true.
            store.putBoolean("isRing", true);
            WindowAlphaUtils.update(getApplicationContext(), false);
        } else {
            WindowAlphaUtils.update(getApplicationContext(), true);
        }
    }

    public void updateBadgeCount() {
        // Pre-increment saves the new value. If 4 is stored, badgeCount becomes 5 and 5 is written
        // back.
        badgeCount = store.getInt("badgerCount");
        Logger.info("MyHmsMessageService", " updateAngle() get notificationId: ", badgeCount);
        store.putInt("badgerCount", ++badgeCount);
        Logger.info("MyHmsMessageService", " updateAngle() put notificationId: ", badgeCount);
    }
}
