/*
 * Collects a feedback message and an optional phone number, and submits them with account and
 * device details. In onCreate, initHelpers gathers the fixed fields: account, system info, model,
 * OS version and Wi-Fi MAC. If the user has any buddies, it also takes the first buddy's device
 * id, record id and role. onViewClicked checks connectivity and input, shows a dialog with a short
 * timeout and hands every field to a FeedbackTask. The result comes back through FeedbackHandler,
 * which closes the dialog and finishes the activity only when message 101 carries true.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import check.ContentChecker;
import f3.PhoneChecker;

import tracker.ActivityTracker;

import java.lang.ref.WeakReference;
import java.util.List;

import task.FeedbackTask;

import v1.DeviceDetails;

import dao.BuddyInfoDao;
import dao.DeviceManager;

import network.NetworkUtils;

import logging.Logger;

import utils.AppUtils;

/**
 * 使用意见反馈
 */
public class UserFeedbackActivity extends BaseActivity {

    private static final String TAG = "UserFeedbackActivity";
    @BindView(R.id.et_userFeedback_content)
    EditText etUserFeedbackContent;
    @BindView(R.id.et_userFeedback_phone)
    EditText etUserFeedbackPhone;
    @BindView(R.id.but_userFeedback_commit)
    Button butUserFeedbackCommit;

    /**
     * Both helpers are created lazily in initHelpers and only when still null.
     */
    private AppUtils validator;
    private ContentChecker contentChecker;

    //提交意见参数
    private String userAccount;//用户帐号
    /**
     * Fixed at 103 in initHelpers and sent with every submission.
     */
    private int feedbackType;//意见类型
    private String systemInfo;
    private String content;//内容
    /**
     * Overwritten with the trimmed input on every click, so the initial null is never what gets
     * sent.
     */
    private String phone = null;//联系方式
    private String platform;//Android/ios
    private String model;//手机型号
    private String osVersion;//系统版本
    private String macAddress;//macAddress

    //协助用的变量
    private List<TabBuddyInfo> buddyInfos;
    /**
     * These defaults, role 0, deviceId "0" and buddyRecordId "0", are sent when the user has no
     * buddies. deviceId also stays "0" when the first buddy has no matching device.
     */
    private int role = 0;
    private String deviceId = "0";

    private String buddyRecordId = "0";//设备表ID

    /**
     * The handler is passed into FeedbackTask and is the task's only route back to this activity.
     */
    private final FeedbackHandler handler = new FeedbackHandler(this);

    /**
     * A static class holding a WeakReference keeps queued messages from holding a destroyed
     * activity in memory.
     */
    private static class FeedbackHandler extends Handler {
        private final WeakReference<UserFeedbackActivity> activityRef;
        private final String tag = FeedbackHandler.class.getSimpleName();

        public FeedbackHandler(UserFeedbackActivity activity) {
            activityRef = new WeakReference<UserFeedbackActivity>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            UserFeedbackActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 101: // 提交反馈的结果
                        // msg.obj must be a Boolean for what 101. A false result is ignored here,
                        // and the dialog is left open.
                        boolean isFeedback = (boolean) msg.obj;
                        if (isFeedback) {
                            activity.cancelTimeout();
                            activity.hideDialog();
                            Logger.toast(activity, activity.getResources().getString(R.string.feedback_success));
                            activity.finish();
                        }
                        break;
                }
            } else {
                // If the activity has already been collected, the message is only logged and
                // dropped.
                Logger.error(tag, " UserFeedbackActivity-->activity is null... ");
            }

            super.handleMessage(msg);
        }
    }

    /**
     * The phone number is optional, so blank input counts as valid. Otherwise it passes if any of
     * the three format checks accepts it.
     */
    private boolean isPhoneValid() {
        boolean result = false;
        // Not trimmed here, but isBlank already treats whitespace-only input as empty.
        String phoneInput = etUserFeedbackPhone.getText().toString();
        if (org.apache.commons.lang3.StringUtils.isBlank(phoneInput)) {
            result = true;
            return result;
        }
        Boolean phoneFormat = AppUtils.isPhoneFormat(phoneInput);
        Boolean landline = PhoneChecker.isLandline(phoneInput);
        Boolean mobile = AppUtils.isMobileNumber(phoneInput);

        result = phoneFormat || landline || mobile;
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        inflateContent(R.layout.user_feedback_activity);
        ButterKnife.bind(this);

        // Runs after bind, though it reads no views, only stores, services and Build fields.
        initHelpers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        Logger.d(TAG, " UserFeedbackActivity onDestroy start... ");

    }

    private void initHelpers() {
        if (validator == null) {
            validator = new AppUtils(this);
        }
        if (contentChecker == null) {
            contentChecker = new ContentChecker(this);
        }

        userAccount = this.getUserName();
        feedbackType = 103;
        systemInfo = AppUtils.getSystemInfo(this);
        platform = "android";
        model = android.os.Build.MODEL;
        osVersion = android.os.Build.VERSION.RELEASE;
        // The MAC address is read once at creation and reused for every submission.
        WifiManager wifi_service = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifi_service.getConnectionInfo();
        macAddress = wifiinfo.getMacAddress();
        buddyInfos = BuddyInfoDao.getInstance().queryBuddyList(userAccount);
        // Only the first buddy in the list is used. Its bid is queried again to get the full
        // record, then matched to a device.
        if (buddyInfos.size() != 0) {
            TabBuddyInfo buddy = BuddyInfoDao.getInstance().queryBuddy(buddyInfos.get(0).getBid(), userAccount);
            DeviceDetails device = findBuddy(buddy.getBid(), buddy.getUserName());
            if (device != null) {
                deviceId = device.getDeviceId();
            }
            // The numeric id is turned into a String by concatenation to match the field type.
            buddyRecordId = buddy.getId() + "";
            role = buddy.getRole();

        }
    }

    /**
     * Looks up the device by buddy id and user name in DeviceManager, returning whatever that
     * query gives.
     */
    public DeviceDetails findBuddy(String buddyId, String userName) {
        return DeviceManager.getInstance().queryDevice(buddyId, userName);
    }

    @OnClick(R.id.but_userFeedback_commit)
    public void onViewClicked() {
        // Content and phone are captured before any check, so they hold the latest input even when
        // submission is refused.
        content = etUserFeedbackContent.getText().toString().trim();
        phone = etUserFeedbackPhone.getText().toString().trim();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Logger.showMessage(this, getString(R.string.internet_error));
            return;
        }
        // When the service is disconnected, the activity starts a reconnect and returns, and the
        // user must tap again.
        if (!DoorBellService.userApi.isConnected()) {
            reconnectService(this);
            return;
        }
        if (!isPhoneValid()) {
            Logger.showMessage(this, getString(R.string.content_no_empty));
            return;
        }
        // Content is rejected when the count from StringUtils.length is below 10 or above 200.
        if (org.apache.commons.lang3.StringUtils.isEmpty(content) ||
                (org.apache.commons.lang3.StringUtils.length(content) < 10
                        || (org.apache.commons.lang3.StringUtils.length(content) > 200))) {
            // For example, a 9-character message is rejected here, while a 10-character one moves
            // on to the character check.
            Logger.toast(this, getString(R.string.feedback_contentLength));
            return;
        }
        // The character check runs only after the length check has passed.
        if (contentChecker.containsIllegalChars(content)) {
            Logger.toast(this, getString(R.string.feedback_content_style));
            return;
        }

        // The dialog and short timeout cover the wait until FeedbackTask posts what 101 to
        // handler.
        createDialog(this, -1, false);
        startShortTimeout();
        // The activity keeps no reference to the task, so handler is the only way back.
        new FeedbackTask(this, handler, userAccount, feedbackType, systemInfo, content,
                phone, platform, model, osVersion, macAddress, role, deviceId, buddyRecordId);
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        setTitleText(getString(R.string.user_feedback));
    }
}
