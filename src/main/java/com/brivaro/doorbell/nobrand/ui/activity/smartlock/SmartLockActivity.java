/*
 * Drives the control screen for one smart lock, chosen by the "devId" intent extra. It reads that
 * device's buddy record and cached device info from local stores, then shows its online or
 * power-saving state, unread badges and the remote-open button, and launches video call, sharing,
 * messages and settings. onCreate binds views, registers on the EventBus and runs initHelpers, and
 * onResume reloads device info, status and badges each time the screen returns. A remote unlock
 * runs through onRemoteOpenClicked and sendUnlockRequest, then either a 2 s delayed open command
 * or a wake-up loop in ActivityHandler; a type-174 DeviceEvent reports the result, and message 18
 * shows a timeout after 30 s. The refresh methods write shared fields such as buddyInfo,
 * deviceOnline, wakeUpNeeded and delayedRefresh, and the click handlers read them.
 */
package com.brivaro.doorbell.nobrand.ui.activity.smartlock;

import logging.Logger;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.entity.DateCountResult;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.IntegralActivity;
import com.brivaro.doorbell.nobrand.ui.activity.VisitorsRecordActivity;
import com.brivaro.doorbell.ui.activity.LowBatteryDialogActivity;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.BluToothService;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.PwdEditText;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import utils.AppUtils;
import f3.BiometricHelper;
import f3.DeviceCapability;
import f3.ObjectUtils;
import util.PermissionHelper;
import f3.PermissionRequester;

import h3.AudioPermissionChecker;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import p3.DeviceRequest;
import request.SettingRequest;

import t1.PermissionConstants;

import model.AlarmMessage;
import model.AlarmMessage2;
import v1.CloudServiceInfo;
import entity.DeviceInfo2;

import dao.AlarmMessageManager;
import dao.BuddyInfoDao;
import w1.CloudPackageManager;
import dao.DeviceInfoManager;
import dao.TabSmartDevDao;

import event.DeviceEvent;

public class SmartLockActivity extends BaseActivity {

    private static final String TAG = SmartLockActivity.class.getSimpleName();

    /**
     * Latest buddy record for (devId, userName), re-read by refreshStatus and refreshBuddyStatus;
     * when it is empty, onRemoteOpenClicked and sendUnlockRequest return at once.
     */
    private TabBuddyInfo buddyInfo;

    /**
     * Password overlay: onRemoteOpenClicked shows it when a safe-password mode is stored; a
     * correct entry or img_close hides it.
     */
    @BindView(R.id.rel_input_code)
    RelativeLayout rel_input_code;
    @BindView(R.id.iv_smart_lock_state)
    ImageView ivSmartLockState;
    @BindView(R.id.img_unread_msg)
    ImageView imgUnreadMsg;
    @BindView(R.id.img_unread_visitor_msg)
    ImageView imgUnreadVisitorMsg;
    @BindView(R.id.img_wifi)
    ImageView imgWifi;
    @BindView(R.id.tv_wifi)
    TextView tvWifi;
    @BindView(R.id.img_lock)
    ImageView imgLock;
    @BindView(R.id.tv_lock)
    TextView tvLock;
    @BindView(R.id.img_video_integral)
    ImageView imgVideoIntegral;

    /**
     * Watched by the TextWatcher set in initView; at six or more characters its text is compared
     * with the stored password.
     */
    @BindView(R.id.ped_pwd)
    PwdEditText ped_pwd;

    /**
     * Made visible by loadDeviceInfo when the role is a lock device and both remoteOpenState and
     * remoteLockEnabled equal 1.
     */
    @BindView(R.id.lin_remote_open_door)
    LinearLayout linRemoteOpenDoor;

    @BindView(R.id.lin_share_device)
    LinearLayout linShareDevice;

    @BindView(R.id.lin_lock_remote_lock)
    LinearLayout linLockRemoteLock;

    @BindView(R.id.tv_smart_lock_state_hint)
    TextView tvSmartLockStateHint;
    @BindView(R.id.tv_doorbell_battery)
    TextView tvDoorbellBattery;
    @BindView(R.id.cl_lock_msg_parent)
    RelativeLayout clLockMsgParent;
    @BindView(R.id.cl_doorbell_msg_parent)
    RelativeLayout clDoorbellMsgParent;


    /**
     * Nick from the buddy record; an empty value makes updateDevNameView fall back to a role-based
     * title.
     */
    private String devNick = null;
    private String devMac = null;
    /**
     * 1 shows the closed-lock image and text; any other value shows the open one (see
     * updateLockImage).
     */
    private int lockState = 1;
    private PermissionHelper permissionHelper;
    private AudioPermissionChecker audioChecker;
    /**
     * Set to 1 just before the audio permission request; onClick opens the app settings only when
     * it is 1.
     */
    private int setupRequested;

    /**
     * Reset to false by sendUnlockRequest and set to true by a type-174 event; message 18 reads it
     * to decide whether to show the timeout toast.
     */
    boolean unlockDone = false;


    /**
     * "HH:mm" window bounds from DeviceInfo2. While either is empty, isInRemoteOpenTime returns
     * false and remote open is refused.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Flexible-unlock flag from device info; together with remoteOpenState == 1 it decides whether
     * the remote-open button is shown.
     */
    private int remoteLockEnabled = -1;
    /**
     * Battery value from device info; for role 1015, a value under 20000 forces the plain settings
     * button.
     */
    private int batteryMv = 0;
    /**
     * Lets checkLowBattery do its work only on its first call for this activity instance.
     */
    private boolean firstBatteryCheck = true;
    /**
     * Voltage string handed to checkLowBattery when message 17 fires.
     */
    private String batteryLevel = "";
    /**
     * -1 until loadDeviceInfo finds a record; it must be 1 before remote open is allowed.
     */
    private int remoteOpenState = -1;
    /**
     * Recomputed on every onResume by checkRemoteOpenAllowed; false sends a click on the state
     * image to the type-22 dialog instead of a call.
     */
    private boolean remoteOpenAllowed = true;
    /**
     * Read from getWifiSavePower; 1 selects the power-saving icon and stops the state image from
     * starting a video call.
     */
    private int ownerType = 0;
    /**
     * Only ever set to true, so once both permission steps succeed they stay granted for the life
     * of the activity; a video call needs both.
     */
    private boolean videoPermGranted = false;
    private boolean audioPermGranted = false;
    /**
     * Speech flag from the buddy record; for role 1025, a value of 0 makes remote open depend on
     * the cloud package check.
     */
    private int speechMode = 1;
    /**
     * Read from preferences in initHelpers; when it is empty, sendUnlockCommand sends nothing.
     */
    private String userBid = "";

    /**
     * Time of the last accepted click per view id, in elapsedRealtime milliseconds; only the state
     * image uses it, for a 2 s debounce.
     */
    private final Map<Integer, Long> lastClickTimes = new HashMap<>();
    /**
     * Mirrors the visibility of imgVideoIntegral and is passed to IntegralActivity as "isOpenAds".
     */
    private boolean adsShown = false;

    /**
     * Syncs the lock icon and label with lockState.
     */
    private void updateLockImage() {
        if (lockState == 1) {
            imgLock.setImageResource(R.mipmap.lockb);
            tvLock.setText(R.string.smart_lock_main_lock_close_state);
        } else {
            imgLock.setImageResource(R.mipmap.unlock);
            tvLock.setText(R.string.smart_lock_main_lock_open_state);
        }
    }
    /**
     * Sets up the nav bar and the settings button. The extras are read when the button is clicked,
     * so the settings screen gets the status and nick current at that moment.
     */
    @Override
    public void initViews() {
        super.initViews();

        getNavbarView().setBackgroundColor(getResources().getColor(R.color.settings_view_bg));
        getRightImage().setVisibility(View.VISIBLE);

        getRightImage().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                startActivity(new Intent("com.brivaro.doorbell.nobrand.SmartLockSettingActivity")
                        .putExtra("dev_status", deviceOnline)
                        .putExtra("bid", devId)
                        .putExtra("dev_role", devRole)
                        .putExtra("deviceNick", devNick)
                        .putExtra("devMac", devMac));
                // Zero animation resources turn off the transition between the two screens.
                SmartLockActivity.this.overridePendingTransition(0, 0);
            }
        });

        updateDevNameView();
    }

    /**
     * Loads identity and helpers for the screen. devId and userName must be set first, because the
     * buddy query and every preference key built later depend on them. onCreate calls it after
     * ButterKnife.bind, so the views that updateLockImage and initView touch already exist.
     */
    public void initHelpers() {

        devId = getIntent().getStringExtra("devId");
        // preferences may already exist from elsewhere, so one is created here only when it is
        // missing.
        if (preferences == null) {
            preferences = new PreferenceHelper(this);
        }

        audioChecker = new AudioPermissionChecker(this);
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper();
        }
        permissionHelper.attach(this);
        userName = getUserName();

        userBid = preferences.getString("userBid");
        // With no matching record, devNick, devMac, devRole and speechMode keep their defaults.
        buddyInfo = BuddyInfoDao.getInstance().queryBuddy(devId, userName);
        if (!ObjectUtils.isEmpty(buddyInfo)) {
           
            devNick = buddyInfo.getNick();
            devMac = buddyInfo.getName();
            devRole = buddyInfo.getRole();
            devUpgradeStatus = buddyInfo.getDevUpgradeStatus();
            speechMode = buddyInfo.getSpeech();
        }

        updateLockImage();
        initView();

        // Asks for call permissions under request code 9002; the callback ignores the result.
        requestCallPermission();
        // Prepares the biometric helper that onRemoteOpenClicked uses later.
        BiometricHelper.getInstance(SmartLockActivity.this).init(SmartLockActivity.this);
    }

    private int devRole;
    /**
     * -1 until refreshStatus runs; it is set nowhere else, and only the value 1 blocks sharing.
     */
    private int shareState = -1;
    private String userName = null;
    private String devId = null;
    /**
     * 1 or 2 marks a pending upgrade and switches the settings button to its upgrade image.
     */
    private int devUpgradeStatus;
    /**
     * The first offline reading for a lock device updates the UI at once; later offline readings
     * also schedule a recheck 5 s later.
     */
    private boolean firstCheck = true;
    /**
     * From getNoAlive; 1 makes loadDeviceInfo schedule the battery check (message 17) after 2 s.
     */
    private int wakeUpFlag = 0;
    /**
     * Counts wake-up commands sent by message 10; startWakeUp resets it to 0.
     */
    private int wakeUpRetry = 0;
    /**
     * True while an unlock is waiting for the device to wake; a type-0 event then retries the
     * unlock.
     */
    private boolean wakeUpAlone = false;

    /**
     * Static handler holding only a weak reference, so delayed messages left in the queue do not
     * keep a finished activity reachable.
     */
    private final ActivityHandler handler = new ActivityHandler(this);

    private static class ActivityHandler extends Handler {

        private final String tag = ActivityHandler.class.getSimpleName();
        private final WeakReference<SmartLockActivity> activityRef;

        public ActivityHandler(SmartLockActivity activity) {
            this.activityRef = new WeakReference<SmartLockActivity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {

            // Null once the activity has been collected; the message is then only logged.
            SmartLockActivity activity = activityRef.get();
            if (activity != null) {


                switch (msg.what) {
                    // Wake-up loop. Each pass sends a wake command and reposts itself 1 s later.
                    // With wakeUpRetry starting at 0, values 0 through 10 pass the test, so 11
                    // commands go out and the 12th message ends the loop. Ending dismisses the
                    // loading dialog and clears wakeUpAlone, so a later event no longer retries
                    // the unlock.
                    case 10:
                        if (activity.wakeUpRetry <= 10) {
                            DoorBellService.userApi.wakeUpDevice(activity.devId, 2, 1);
                            sendEmptyMessageDelayed(10, 1000);
                            activity.wakeUpRetry++;
                        } else {
                            activity.dismissLoading();
                            activity.wakeUpAlone = false;
                            activity.handler.removeMessages(10);
                        }

                        break;

                    // Posted 2 s after loadDeviceInfo when wakeUpFlag is 1.
                    case 17:
                        activity.checkLowBattery(activity.batteryLevel);
                        break;


                    // Unlock timeout, posted 30 s after sendUnlockRequest. The loading dialog
                    // always closes here, but the toast appears only if no type-174 result has set
                    // unlockDone.
                    case 18:
                        activity.dismissLoading();
                        if (!activity.unlockDone) {
                            Logger.showToast(activity, "开锁超时", 1);
                        }
                        break;

                    case 1001:
                        DateCountResult dateCount = (DateCountResult) msg.obj;
                        if (dateCount != null) {
                            dateCount.getType();
                        }
                        break;
                    // Runs releaseResources on the main thread.
                    case 10004:
                        activity.releaseResources();
                        break;


                }
            } else {
                Logger.debug(tag, " VisitorsRecordActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }




    /**
     * Sends the phone's time zone to the device as {"time_zone": <zone>} when the device reports a
     * different zone. A null zone, "-1" or a matching zone sends nothing. Any exception, for
     * example from the JSON build, is printed and dropped.
     */
    private void syncTimeZone(String zone) {

        try {
            String timeZone = AppUtils.getTimeZone();
            if (zone != null) {


                if (!timeZone.equals(zone)) {
                    if (!"-1".equals(zone)) {
                        JSONObject obj = new JSONObject();
                        obj.put("time_zone", timeZone);
                        new SettingRequest(preferences, userName, null,
                                null, null, devId,
                                null, obj.toString(), 2, 18).execute();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the title from the nick, or by role when the nick is empty; for example, role 68 with
     * no nick shows buddy_type_vl0. The text is forced to black afterwards.
     */
    private void updateDevNameView() {



        if (TextUtils.isEmpty(devNick)) {

            if (devRole == 1010 || devRole == 1020 || devRole == 1025 || devRole == 1015 || devRole == 68 || devRole == 1017) {
                getTitleText().setText(R.string.buddy_type_vl0);
            } else {
                getTitleText().setText(R.string.buddy_type_vl2);
            }

        } else {
            getTitleText().setText(devNick);
        }

        getTitleText().setTextColor(Color.BLACK);

    }

    /**
     * The integral icon shows only when both "comfirm_show_ads_video" and "isShowAds_Csj" are
     * true; the second defaults to true when unset.
     */
    private void updateIntegralVisibility() {

        if (preferences.getBoolean("comfirm_show_ads_video")) {

            if (preferences.getBoolean("isShowAds_Csj", true)) {
                imgVideoIntegral.setVisibility(View.VISIBLE);
                adsShown = true;
            } else {
                imgVideoIntegral.setVisibility(View.INVISIBLE);
                adsShown = false;
            }


        } else {
            imgVideoIntegral.setVisibility(View.INVISIBLE);
            adsShown = false;

        }

    }

    /**
     * Remote open needs three things: buddy status 1 or 2, remoteOpenState 1 and the current time
     * inside the device window. Otherwise a hint toast is shown. Verification comes next: a
     * per-user, per-device biometric flag, then a safe-password mode, and with neither, the unlock
     * is sent directly.
     */
    private void onRemoteOpenClicked() {

        if(ObjectUtils.isEmpty(buddyInfo))return;

        if ((buddyInfo.getBuddyStatus() == 1 || buddyInfo.getBuddyStatus() == 2) && remoteOpenState == 1 && isInRemoteOpenTime()) {

            if (preferences.getBoolean(userName + devId + "isBiometricStatus")) {
                // Only success is handled; on a failed or cancelled prompt, nothing further
                // happens here.
                BiometricHelper.getInstance(SmartLockActivity.this).setCallback(new BiometricHelper.Callback() {
                    @Override
                    public void onSuccess() {
                        sendUnlockRequest();
                    }
                }).authenticate();
            }else {
                int safeMode = preferences.getInt(userName + devId + "-SAFE_PWD_STATUS");
                if (safeMode != 0) {
                    // Clearing first keeps digits left from an earlier attempt from matching at
                    // once when the overlay reopens.
                    ped_pwd.clear();
                    rel_input_code.setVisibility(View.VISIBLE);
                } else {
                    sendUnlockRequest();
                }
            }

        } else {
            Toast.makeText(SmartLockActivity.this, getString(R.string.vl0_state_hint), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Attaches the password watcher to ped_pwd; called once, from initHelpers.
     */
    private void initView() {

        ped_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String mCurrentTxtStr = s.toString();
                int mValidLen = 6;
                // This runs on every change while the text has six or more characters, so each
                // wrong change shows the error toast again.
                if (mCurrentTxtStr.length() >= mValidLen) {

                    // The stored password is keyed per user and device, the same prefix used for
                    // the mode flag in onRemoteOpenClicked.
                    String pwd = preferences.getString(userName + devId + "-SAFE_PWD_VALUE");
                    if (mCurrentTxtStr.equals(pwd)) {
                        // The unlock request starts its loading dialog before the overlay is
                        // hidden.
                        sendUnlockRequest();
                        rel_input_code.setVisibility(View.GONE);
                    } else {
                        Logger.showToast(getApplicationContext(), getResources().getString(R.string.login_pwd_error_hint), Toast.LENGTH_LONG);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    private void requestCallPermission() {
        PermissionRequester.getInstance().with(SmartLockActivity.this).setCallback(isGranted -> {

        }).request(9002, PermissionConstants.CALL_PERMISSIONS);
    }

    /**
     * Copies cached device settings into fields. When no record exists, every field keeps its
     * earlier value, so with the initial empty startTime, remote open stays refused.
     */
    private void loadDeviceInfo() {

        

        DeviceInfo2 deviceInfo2 = DeviceInfoManager.getInstance().getDeviceInfo(devId, userName);
        if (deviceInfo2 != null) {
            wakeUpFlag = deviceInfo2.getNoAlive();
            remoteOpenState = deviceInfo2.getShowOpenLockButton();
            startTime = deviceInfo2.getStartTime();
            ownerType = deviceInfo2.getWifiSavePower();
            endTime = deviceInfo2.getEndTime();
            batteryMv = deviceInfo2.getBattery();
            remoteLockEnabled = deviceInfo2.getFlexibleUnlock();
            batteryLevel = deviceInfo2.getVoltage();

            // Only lock roles can get the remote-open button; other roles leave its visibility
            // unchanged.
            if (DeviceCapability.getInstance().isLockDevice(devRole)) {
                if (remoteOpenState == 1 && remoteLockEnabled == 1) {
                    linRemoteOpenDoor.setVisibility(View.VISIBLE);
                }
            }


            if (wakeUpFlag == 1) {
                handler.sendEmptyMessageDelayed(17, 2000);
            }

           syncTimeZone(deviceInfo2.getTimeZone());

        }

    }

    /**
     * Roles 1020, and 1025 when speechMode is 0, are allowed only when the first
     * CloudPackageManager lookup with (userName, 8, 1) returns a record whose n() equals "open";
     * all other roles are allowed. onResume stores the result in remoteOpenAllowed.
     */
    private boolean checkRemoteOpenAllowed() {

        if (devRole == 1020 || (devRole == 1025 && speechMode == 0)) {
            CloudServiceInfo serviceInfo = CloudPackageManager.h().k(userName, 8, 1);
            if (!ObjectUtils.isEmpty(serviceInfo)) {
                if ("open".equals(serviceInfo.n())) {

                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Clears "ring_call" so the call screen treats the call as outgoing, then passes the current
     * online and wake-up flags.
     */
    private void startVideoCall() {
        preferences.putBoolean("ring_call", false);



        startActivity(new Intent("com.brivaro.doorbell.nobrand.VideoCallE6Activity")
                .putExtra("inComingFlag", false)
                .putExtra("bid", devId)
                .putExtra("online", deviceOnline)
                .putExtra("isWakeUp", wakeUpNeeded)
                .putExtra("role", devRole)
        );
    }

    /**
     * Tells whether the current local time falls strictly inside the device window, counted in
     * minutes of the day. Example: start "08:30" gives 510 and end "20:00" gives 1200; 08:30
     * itself gives false, 08:31 gives true and 20:00 gives false. Strings with fewer than two
     * colon parts give false. Non-numeric parts throw NumberFormatException, which this method
     * does not catch.
     */
    private boolean isInRemoteOpenTime() {

        if (org.apache.commons.lang3.StringUtils.isEmpty(startTime) ||
                org.apache.commons.lang3.StringUtils.isEmpty(endTime)) {
            return false;
        }


        String[] endArray = endTime.split(":");
        String[] startArray = startTime.split(":");
        if (endArray.length > 1 && startArray.length > 1) {
            // The first pair is parsed from endTime, and the same variables are then reused for
            // startTime.
            int startHH = Integer.parseInt(endArray[0]);
            int endMM = Integer.parseInt(endArray[1]);
            int endTimeInt = startHH * 60 + endMM;

            startHH = Integer.parseInt(startArray[0]);
            endMM = Integer.parseInt(startArray[1]);
            int startTimeInt = startHH * 60 + endMM;

            Calendar calendar = Calendar.getInstance();
            int HH = calendar.get(Calendar.HOUR_OF_DAY);
            int mm = calendar.get(Calendar.MINUTE);
            int currentTime = HH * 60 + mm;

            if (startTimeInt < currentTime && currentTime < endTimeInt) {
                //当前时间在时间段内;
                return true;
            }
        }


        return false;
    }

    /**
     * Starts the loading dialog and the 30 s timeout (message 18) for every unlock attempt. Status
     * 1 sends the command after 2 s, status 2 wakes the device first, and any other status
     * dismisses the dialog and shows a hint.
     */
    private void sendUnlockRequest() {
        if(ObjectUtils.isEmpty(buddyInfo))return;

        unlockDone = false;
        showLoading(30000);
        handler.sendEmptyMessageDelayed(18, 30000);

        if (buddyInfo.getBuddyStatus() == 1) {
            wakeUpDevice();
        } else if (buddyInfo.getBuddyStatus() == 2) {
            // Status 2 means the device must be woken first. wakeUpAlone makes the first device
            // event 0 with another status call this method again, and if the status is 1 by then,
            // the unlock command goes out.
            wakeUpAlone = true;
            startWakeUp();
        } else {
            dismissLoading();
            Toast.makeText(SmartLockActivity.this, getString(R.string.vl0_state_hint), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores "wake_up_alone" under "t1_about_operation" and starts the message-10 loop at once
     * from a zero retry count.
     */
    private void startWakeUp() {
        wakeUpRetry = 0;
        preferences.putString("t1_about_operation", "wake_up_alone");
        handler.sendEmptyMessage(10);
    }

    /**
     * Does anything only when the status is 1. It clears wakeUpAlone so later events do not
     * resend, then posts the open command 2 s later.
     */
    private void wakeUpDevice() {
        if (buddyInfo.getBuddyStatus() == 1) {
            wakeUpAlone = false;
            handler.postDelayed(() -> sendUnlockCommand(), 2000);
        }
    }

    /**
     * Sends the open command with a seconds timestamp, taken as the first 10 digits of the
     * millisecond clock; for example, 1234567890123 gives 1234567890. With no userBid or devId,
     * nothing is sent, and only message 18 ends the loading dialog.
     */
    private void sendUnlockCommand() {
        long safetyCode = System.currentTimeMillis();
        String time = String.valueOf(safetyCode).substring(0, 10);
        if (TextUtils.isEmpty(userBid)) {
            return;
        }

        if (TextUtils.isEmpty(devId)) {
            return;
        }
        DoorBellService.userApi.openLock(devId, "", userBid, Long.parseLong(time));

    }

    /**
     * Handles a two-step permission chain. Granting type 0 (audio) sets videoPermGranted and asks
     * for storage as type 1. Granting type 1 sets audioPermGranted. Once both flags are true, the
     * call starts. A denial shows a settings dialog whose text depends on the step.
     */
    private void onPermissionResult(int requestType, boolean isGranted) {
        if (isGranted) {
            // 用户允许了相关权限...
            Logger.debug(TAG, " 用户允许权限... ");
            if (requestType == 0) {
                videoPermGranted = true;
                requestPermissionsFor(1, PermissionConstants.STORAGE);
            } else {
                audioPermGranted = true;
            }

            if (videoPermGranted && audioPermGranted) {
                startVideoCall();
                return;
            }
        } else {

            Logger.debug(TAG, " 用户拒绝权限... ");

            int resId = requestType == 0 ?
                    R.string.video_record_permiss_req_log :
                    R.string.sd_permiss_req_log;

            // The helper is attached to this activity before showDialog, and this activity's
            // onClick then handles the dialog buttons.
            PermissionHelper.getInstance(SmartLockActivity.this).
                    attach(SmartLockActivity.this);


            PermissionHelper.getInstance(SmartLockActivity.this).showDialog(SmartLockActivity.this, resId,
                    R.string.dialog_permission_set_up, R.string.dialog_permission_cancel);
        }
    }

    /**
     * Target of the 5 s delayed post from refreshBuddyStatus.
     */
    private void refreshStatusCallback() {
        refreshStatus();
    }

    /**
     * Delayed recheck of online status. It does nothing while paused, clears delayedRefresh, and
     * maps status 0 to offline, status 1 to online and any other status to online with wake-up
     * needed. It also sets shareState. Exceptions are printed and dropped.
     */
    private void refreshStatus() {
        try {
            if (paused) {
                return;
            }
            delayedRefresh = false;
            buddyInfo = BuddyInfoDao.getInstance().queryBuddy(devId, userName);

            if (!ObjectUtils.isEmpty(buddyInfo)) {
                int devStatus = buddyInfo.getBuddyStatus();
                shareState = buddyInfo.getIsShare();
                if (devStatus == 0) {
                    deviceOnline = false;
                    wakeUpNeeded = false;
                    updateOnlineState(false);
                } else {
                    deviceOnline = true;
                    if (devStatus == 1) {
                        wakeUpNeeded = false;
                    } else {
                        wakeUpNeeded = true;
                    }
                    updateOnlineState(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Main status refresh. For a lock device that reads status 0 while still marked online, it
     * sets delayedRefresh and keeps the live UI, then rechecks 5 s later. Example: an online lock
     * reports 0, so deviceOnline becomes false but delayedRefresh is true, and a state-image click
     * still gets past the offline check; 5 s later refreshStatus reads again and clears
     * delayedRefresh.
     */
    private void refreshBuddyStatus() {
        buddyInfo = BuddyInfoDao.getInstance().queryBuddy(devId, userName);

        if (!ObjectUtils.isEmpty(buddyInfo)) {
            devUpgradeStatus = buddyInfo.getDevUpgradeStatus();

            int devStatus = buddyInfo.getBuddyStatus();
            if (devStatus == 0) {
                if (DeviceCapability.getInstance().isLockDevice(devRole)) {

                    if (firstCheck) {

                        firstCheck = false;
                        updateOnlineState(false);
                    } else {

                        if (deviceOnline) {
                            delayedRefresh = true;
                        } else {
                            updateOnlineState(false);
                        }
                        // Scheduled for every offline reading after the first on a lock device,
                        // whether or not the UI was switched.
                        handler.postDelayed(() -> refreshStatusCallback(), 5000);
                    }
                } else {
                    updateOnlineState(false);
                }


                // A status-0 reading always clears these flags, even when the UI update was put
                // off.
                deviceOnline = false;
                wakeUpNeeded = false;

            } else {

                // Any online reading also ends the first-check phase, so a later drop to offline
                // takes the delayed path.
                firstCheck = false;
                deviceOnline = true;

                if (devStatus == 1) {
                    wakeUpNeeded = false;
                } else {
                    wakeUpNeeded = true;
                }
                Logger.debug(TAG, "设备再线");
                updateOnlineState(true);
            }
            updateDevNameView();

        } else {
            Logger.debug(TAG, " info is null... ");
        }
    }

    /**
     * Picks the state icon and hint. Online with ownerType not 1 shows live mode (the "vm" image
     * for role 1017); online with ownerType 1 shows eco mode. Offline shows the "vm" lock image
     * for role 1017 and, for any other role, the same eco image and hint used for power-saving.
     */
    private void updateOnlineState(boolean online) {
        if (online) {
            if(ownerType!=1){
                if(devRole == 1017){
                    ivSmartLockState.setImageResource(R.mipmap.index_vm_livemode);
                    tvSmartLockStateHint.setText(getString(R.string.open_door_line));
                }else {
                    ivSmartLockState.setImageResource(R.mipmap.index_vl0_livemode);
                    tvSmartLockStateHint.setText(getString(R.string.vl0_video));
                }

            }else {
                ivSmartLockState.setImageResource(R.mipmap.index_vl0_ecomode);
                tvSmartLockStateHint.setText(getString(R.string.e6_save_ele_run_hint));
            }

        } else {
            if(devRole == 1017){
                ivSmartLockState.setImageResource(R.mipmap.index_vm_lock);
                tvSmartLockStateHint.setText(getString(R.string.open_door_offline));
            }else {
                ivSmartLockState.setImageResource(R.mipmap.index_vl0_ecomode);
                tvSmartLockStateHint.setText(getString(R.string.e6_save_ele_run_hint));
            }

        }
    }

    /**
     * Skips the status refresh when the user or device id is empty. updateUnreadMsg sits outside
     * the try block, so it still runs in that case and after a caught exception.
     */
    private void refreshDevice() {

        try {
            if (TextUtils.isEmpty(userName)) {
                Logger.debug(TAG, " user name is null... ");
                return;
            }
            if (TextUtils.isEmpty(devId)) {
                Logger.debug(TAG, " dev id is null... ");
                return;
            }
            refreshBuddyStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateUnreadMsg();

    }

    /**
     * The settings button shows the upgrade image when the device's own upgrade status, or that of
     * any record returned by TabSmartDevDao for it, is 1 or 2. Example: role 1015 with batteryMv
     * 15000 and upgrade status 1 still gets the plain image.
     */
    private void updateSettingButtonState() {
        boolean hasNewVersion;

        if (devUpgradeStatus == 1 ||
                devUpgradeStatus == 2) {
            hasNewVersion = true;
        } else {
            hasNewVersion = false;
        }

        if (!hasNewVersion) {
            List<AlarmMessage2> groupMembers = TabSmartDevDao.getInstance().queryDevices(userName, devId);
            for (AlarmMessage2 member : groupMembers) {

                if (member.getUpgradeStatus() == 1 || member.getUpgradeStatus() == 2) {
                    hasNewVersion = true;
                    break;
                }
            }
        }
        if(devRole == 1015 && batteryMv < 20000){
            setSettingButtonBg(false);
        }else {
            setSettingButtonBg(hasNewVersion);
        }
    }

    /**
     * Checks battery drain once per activity. The first stored reading is saved as
     * "<millis>&<level>". A later call compares against it only after more than 48 whole hours; it
     * then replaces the record and opens dialog type 7 if the drop exceeds 0.002 per hour.
     * Example: 6.0 to 5.8 over 50 h gives 0.004, so the dialog opens. At exactly 48 h, nothing is
     * done and the old record stays.
     */
    private void checkLowBattery(String batteryLevel) {

        if (firstBatteryCheck) {
            firstBatteryCheck = false;
            boolean isRemind = preferences.getBoolean("power_abnormal_remind_preference" + devId, false);
            // A set "power_abnormal_remind_preference" flag, or an empty level, ends the check;
            // firstBatteryCheck is already false, so it does not run again.
            if(isRemind)return;
            if(batteryLevel == null || "".equals(batteryLevel))return;
            double currentBatteryScale = Double.parseDouble(batteryLevel);
            String batteryInfo = preferences.getStringWithDefault(devId+"-pre_battery_msg", "");
            if("".equals(batteryInfo)){
                preferences.putString(devId+"-pre_battery_msg", System.currentTimeMillis() +"&" + batteryLevel);
            }else {
                String [] mec = batteryInfo.split("&");
                long preTime = Long.parseLong(mec[0]);
                double preScale = Double.parseDouble(mec[1]);
                // Hours are truncated by integer division, so 48 h 59 min counts as 48.
                int batteryIntervalEndTime = (int)((System.currentTimeMillis()-preTime)/1000/60/60);
                if(batteryIntervalEndTime > 48){
                    preferences.putString(devId+"-pre_battery_msg", System.currentTimeMillis() +"&" + batteryLevel);
                    double averageScale = (preScale - currentBatteryScale)/(batteryIntervalEndTime * 1.0);
                    if(averageScale > 0.002){
                        Intent intent = new Intent(this, LowBatteryDialogActivity.class);
                        intent.putExtra("operationType", 7);
                        intent.putExtra("dev_role", devRole);
                        intent.putExtra("bid", devId);
                        startActivity(intent);
                    }
                }
            }

        }

    }

    /**
     * Dialog button handler; which == 0 opens the app settings only after the audio request set
     * setupRequested to 1.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (which == 0) {
            if (setupRequested == 1) {
                // 去设置权限...
                AppUtils.openAppSettings(this);
            }
        }
    }

    /**
     * Runs only for role 1020 when the user has not opted out, and uses the first record from
     * CloudPackageManager l(userName, 8). More than 7 days left (604800*1000 ms) shows nothing.
     * Zero to 7 days left shows the reminder at most once per whole day. An expired record (0 ms
     * or less left) shows it without the day check. An empty list shows nothing.
     */
    private void checkVipRemind() {
        boolean isNotRemindAgain = preferences.getBoolean("is_not_remind_dialog_again",false);
        if(devRole == 1020 && !isNotRemindAgain){
            List<CloudServiceInfo> list = CloudPackageManager.h().l(getUserName(),8);
            if (!ObjectUtils.isEmpty(list) && list.size() > 0) {
                CloudServiceInfo info = list.get(0);
                long expire = info.b() - System.currentTimeMillis();
                if(expire > 0){
                    if(expire > 604800*1000){
                        return;
                    }else{
                        long showTime = preferences.getLong("is_show_vip_video_pay");
                        long curTime = System.currentTimeMillis();
                        // Whole days since the last reminder; for example, 30 h gives 1 and the
                        // reminder is shown, while 20 h gives 0 and it is skipped.
                        long days = (curTime - showTime)/(1000 * 24 * 3600);
                        if(days >= 1){
                            showVipRemindDialog(curTime);
                        }
                    }
                }else{
                    Logger.debug(TAG, " setCloudData() 已经过期 ");
                    showVipRemindDialog(System.currentTimeMillis());
                }
            }

        }
    }

    /**
     * Caps the reminder at three showings through a stored counter, which is only increased here.
     * The show time and count are saved before the dialog (operation type 24) starts.
     */
    private void showVipRemindDialog(long curTime){
        remindTimes = preferences.getInt("is_show_vip_video_pay_times");
        Log.e(TAG,"showRemindTimes:" + remindTimes);
        if(remindTimes < 3){
            preferences.putLong("is_show_vip_video_pay",curTime);
            remindTimes++;
            preferences.putInt("is_show_vip_video_pay_times", remindTimes);

            Intent intent = new Intent(SmartLockActivity.this, LowBatteryDialogActivity.class);
            intent.putExtra("username", ownerType);
            intent.putExtra("bid", devId);
            intent.putExtra("dev_role", devRole);
            intent.putExtra("operationType", 24);
            startActivity(intent);

        }
    }

    /**
     * Undoes the EventBus registration made in onCreate; the isRegistered check keeps unregister
     * from being called when the activity is not registered.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * While true, refreshStatus does nothing, so a delayed recheck that fires in the background
     * does not change state.
     */
    private boolean paused = false;

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * loadDeviceInfo runs before refreshDevice, so ownerType is current when updateOnlineState
     * picks the icon. refreshDevice runs before updateSettingButtonState, so devUpgradeStatus is
     * fresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateUnreadMsg();
        loadDeviceInfo();
        refreshDevice();
        updateSettingButtonState();
        paused = false;
        remoteOpenAllowed = checkRemoteOpenAllowed();

        updateIntegralVisibility();
    }

    /**
     * True for any non-zero buddy status. It is passed to settings and the call screen, and
     * together with delayedRefresh it decides whether a state-image click counts as offline.
     */
    private boolean deviceOnline = false;

    /**
     * True only for a non-zero status other than 1.
     */
    private boolean wakeUpNeeded = false;

    /**
     * Lets the state image keep working during the 5 s grace period after an online lock first
     * reads offline.
     */
    private boolean delayedRefresh = false;

    /**
     * Device events, delivered on the main thread. Type 49 closes the screen, types 1 and 0
     * refresh status, 1001 updates the visitor badge, 70 and 2 hide the dialog, and 174 carries
     * the unlock result.
     */
    @SuppressLint("MissingPermission")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(DeviceEvent deviceEvent) {
        if (deviceEvent.getType() == 49) {
            finish();
        } else if (deviceEvent.getType() == 1) {
            refreshDevice();
            updateDevNameView();
        } else if (deviceEvent.getType() == 0) {
            refreshDevice();
            updateLockImage();
            updateSettingButtonState();

            // Runs when a wake-up is pending and the record is gone or no longer shows status 2.
            // sendUnlockRequest then returns early on an empty record; with status 1, it starts a
            // fresh 30 s timeout and sends the command.
            if (wakeUpAlone && (ObjectUtils.isEmpty(buddyInfo) || buddyInfo.getBuddyStatus() != 2)) {
                wakeUpAlone = false;
                sendUnlockRequest();
            }
        } else if (deviceEvent.getType() == 1001) {
            // The event data is a message time compared with the stored "seeLockVisitorMsg".
            // Example: a stored 1000 and data "1500" shows the badge. A stored -1 shows the badge
            // for any non-empty data.
            String t = deviceEvent.getData();
            long lastMsgTime = preferences.getLong("seeLockVisitorMsg");
            boolean isRead;
            if (lastMsgTime != -1) {
                isRead = lastMsgTime >= Long.parseLong(t);
            } else {
                isRead = t.isEmpty();
            }
            if (!isRead) {
                imgUnreadVisitorMsg.setVisibility(View.VISIBLE);
            } else {
                imgUnreadVisitorMsg.setVisibility(View.GONE);
            }
        } else if (deviceEvent.getType() == 70 || deviceEvent.getType() == 2){
            hideDialog();

        } else if (deviceEvent.getType() == 174){
            // 0 means success, 1 shows the wrong-password toast and any other code shows a generic
            // failure.
            int result = deviceEvent.getResultCode();
            dismissLoading();
            unlockDone = true;
            if (result != 0) {
                if(result ==1){
                    Logger.showToast(this, R.string.login_error_worngpasswd);
                }else {
                    Logger.showToast(this, R.string.unlocking_failed);
                }
            } else {

                Logger.showToast(this, R.string.unlocking_success);
            }
        }
    }
    /**
     * Starts a DeviceRequest for this device, then sets the alarm badge from local messages. The
     * badge shows when any message is newer than "seeLockMsg", or when that value is -1 and
     * messages exist. A null or empty list leaves the badge unchanged.
     */
    public void updateUnreadMsg() {

        new DeviceRequest(SmartLockActivity.this, devId, 1).execute();
        boolean isShow = false;
        List<AlarmMessage> AlarmMessageList = AlarmMessageManager.getInstance().queryAll(userName, devId);

        if (AlarmMessageList != null && AlarmMessageList.size() > 0) {
            long lastMsgTime = preferences.getLong("seeLockMsg");

            boolean isRead = true;
            if (lastMsgTime != -1) {

                for (AlarmMessage msg : AlarmMessageList) {
                    if (lastMsgTime < msg.getTime()) {
                        isRead = false;
                    }
                }
            } else {
                if (AlarmMessageList.size() > 0) {
                    isRead = false;
                }
            }

            if (isRead == true) {
                isShow = false;
            } else {
                isShow = true;
            }

            if (!isShow) {
                if (imgUnreadMsg != null) {
                    imgUnreadMsg.setVisibility(View.GONE);
                }
            } else {
                if (imgUnreadMsg != null) {

                    imgUnreadMsg.setVisibility(View.VISIBLE);
                }

            }

        }
    }

    /**
     * Type 0 uses request code 9003, type 1 uses 9001 and any other type uses 9003. Below API 23
     * there is no runtime prompt, so the call starts directly.
     */
    @SuppressLint("CheckResult")
    public void requestPermissionsFor(int requestType, String[] permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            int requestCode = (requestType == 0) ?
                    9003 : ((requestType == 1) ?
                    9001 : 9003);

            PermissionRequester.getInstance().with(SmartLockActivity.this).setCallback(isGranted -> {
                onPermissionResult(requestType, isGranted);
            }).request(requestCode, permissions);
        } else {
            startVideoCall();
        }
    }

    public void setSettingButtonBg(boolean hasNewVersion) {

        if (hasNewVersion) {
            getRightImage().setBackgroundResource(R.drawable.setting_btn_upgrade);

        } else {
            getRightImage().setBackgroundResource(R.drawable.setting_btn);

        }


    }

    /**
     * Closes loadingDialog11 when it is set and, on API 21 and up, releases the Bluetooth service
     * singleton. It also drops any queued 10004 messages.
     */
    public void releaseResources() {
        if (loadingDialog11 != null) {
            loadingDialog11.close();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BluToothService.getInstance().release();

        }

        handler.removeMessages(10004);
    }

    public LoadingDialog loadingDialog11 = null;
    int remindTimes = 0;

    /**
     * Views must be bound before initHelpers touches them, and the EventBus registration precedes
     * any event delivery. checkVipRemind runs last because it needs devRole and devId from
     * initHelpers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.smart_lock_ac_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initHelpers();
        checkVipRemind();

    }

    @OnClick({R.id.lin_share_device, R.id.lin_remote_open_door,R.id.lin_lock_remote_lock, R.id.img_video_integral,
            R.id.iv_smart_lock_state, R.id.img_close, R.id.tv_main_left_top_hint,R.id.cl_lock_msg_parent, R.id.cl_doorbell_msg_parent})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.cl_doorbell_msg_parent :

                if (TextUtils.isEmpty(devId)) {
                    Logger.debug(TAG, " lock id is null... ");
                    return;
                }
                startActivity(new Intent(SmartLockActivity.this, VisitorsRecordActivity.class)
                        .putExtra("bid", devId)
                        .putExtra("dev_role", devRole)
                );

                break;
            case R.id.cl_lock_msg_parent :

                // With no device id, the tap is ignored.
                if (TextUtils.isEmpty(devId)) {
                    return;
                }
                startActivity(new Intent("com.brivaro.doorbell.nobrand.E1ProMsgListActivity")
                        .putExtra("bid", devId).putExtra("userName", userName)
                );

                break;

            case R.id.img_video_integral:

                Intent i = new Intent(SmartLockActivity.this, IntegralActivity.class);
                i.putExtra("username", userName);
                i.putExtra("isOpenAds", adsShown);
                i.putExtra("OpType", 2);
                startActivity(i);
                break;

            case R.id.img_close:

                // Hides the overlay but keeps the typed text; onRemoteOpenClicked clears it on the
                // next open.
                rel_input_code.setVisibility(View.GONE);


                break;

            case R.id.tv_main_left_top_hint:

                finish();

                break;

            // Video call entry. The checks run in order: 2 s debounce, role 1017 (no action),
            // login (reconnect), remoteOpenAllowed (dialog type 22), offline without a grace
            // period (help page), and ownerType 1 (no action).
            case R.id.iv_smart_lock_state:
                // Only accepted clicks store a time. Example: accepted at 10000 ms, a tap at 11500
                // is ignored (1500 < 2000), and a tap at 12100 is accepted (2100).
                Long lastClickTime = lastClickTimes.get(view.getId());
                if (lastClickTime != null && (android.os.SystemClock.elapsedRealtime() - lastClickTime) < 2000) {
                    return;
                }
                lastClickTimes.put(view.getId(), android.os.SystemClock.elapsedRealtime());

                if (devRole == 1017) {
                    return;
                }

                if (!DoorBellService.userApi.isLoggedIn()) {

                    createDialog(this, -1, false);
                    reconnectService(this);
                    return;
                }

                if (!remoteOpenAllowed) {

                    Intent intentLowBattery = new Intent(SmartLockActivity.this, LowBatteryDialogActivity.class);
                    intentLowBattery.putExtra("operationType", 22);
                    intentLowBattery.putExtra("bid", devId);
                    startActivity(intentLowBattery);

                    return;
                }

                if (!deviceOnline && !delayedRefresh) {

                    startActivity(new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity").
                            putExtra("h5_type", 6).
                            putExtra("h5_type_url", "https://help.example/help_v2/cn/lockOffLinelHelp.html"));

                    return;
                }

                if (ownerType != 1) {

                    // Before API 23 the record permission is checked directly; from API 23 on, the
                    // two-step request chain in onPermissionResult starts the call.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        boolean isEnabled = audioChecker.hasRecordPermission();
                        if (!isEnabled) {
                            permissionHelper.showHintDialog(SmartLockActivity.this, R.string.audiorecord_permission_check, R.string.got_it);
                        } else {

                            startVideoCall();
                        }
                    } else {
                        setupRequested = 1;
                        requestPermissionsFor(0, PermissionConstants.AUDIO_PERMISSIONS);
                    }
                }
                break;

            case R.id.lin_remote_open_door:
                onRemoteOpenClicked();
                break;

            case R.id.lin_share_device:
                // Any value other than 1 opens sharing, including -1 before refreshStatus has ever
                // run.
                if (shareState != 1) {

                    startActivity(new Intent("com.brivaro.doorbell.nobrand.ShareDevActivity")
                            .putExtra("dev_share_type",1)
                            .putExtra("userName", userName)
                            .putExtra("bid", devId)
                            .putExtra("type", devRole));


                } else {
                    Logger.showToast(this, getString(R.string.share_user_is_not), Toast.LENGTH_SHORT);
                }
                break;



        }
    }

}
