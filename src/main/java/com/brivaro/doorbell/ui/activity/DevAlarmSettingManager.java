/*
 * Shows and edits a device's PIR alarm settings: interval, sensitivity, ringtone and volume,
 * capture mode, stay time, the alarm switch and the door-light rows. On create it reads the cached
 * AlarmSettings and DeviceDetails for the bid and type in the intent and fills the rows. It then
 * asks userApi for fresh settings on a background thread while a loading dialog shows. Tapping a
 * row opens DevAlarmSettingActivity with the current value and records which setting was opened in
 * settingFlag; onActivityResult writes the picked value back into the fields, and Save sends them
 * all in one setAlarmSettings call. Each request sets requestPending and arms a delayed 1001
 * message on timeoutHandler; the matching DeviceEvent clears both, and whichever arrives first
 * acts while the other is ignored.
 */
package com.brivaro.doorbell.ui.activity;

import o4.ConfigUtil;
import logging.Logger;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import utils.AppUtils;
import utils.StringHelper;

import tracker.ActivityTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dialog.LoadingDialogs;

import v1.AlarmSettings;
import v1.DeviceDetails;

import network.NetworkUtils;

import w1.AlarmSettingsManager;
import dao.BuddyInfoDao;
import dao.DeviceManager;

import event.DeviceEvent;

import request.AlarmSettingsRequest;

/**
 * Edited values live only in this activity's fields until the Save button sends them; the alarm
 * switch is the one row that sends its change at once.
 */
public class DevAlarmSettingManager extends BaseActivity {
    @BindView(R.id.cb_alarm)
    CheckBox cbAlarm;
    /**
     * 离线提示
     */
    @BindView(R.id.dev_offlineState)
    ImageView devOfflineState;
    @BindView(R.id.smart_monitor_switch)
    LinearLayout smartMonitorSwitch;
    /**
     * Account name from getUserName, used together with deviceBid as the key for the DeviceManager
     * and BuddyInfoDao lookups.
     */
    private String username;
    /**
     * Device id read from the "bid" intent extra; it keys the AlarmSettingsManager and
     * DeviceManager queries and is forwarded to both sub-screens.
     */
    private String deviceBid;
    // 设备类型
    private int deviceType;
    private TabBuddyInfo buddyInfo;
    /**
     * Taken from the buddy record; it stays null when BuddyInfoDao has no entry for this bid and
     * user, and is passed as is to every userApi call.
     */
    private String uid;
    // 播放铃声
    @BindView(R.id.tv_pir_ringtone)
    TextView tvPirRingtone;

    @BindView(R.id.linear_set_light_layout)
    LinearLayout linearSetLightLayout;
    @BindView(R.id.tv_light_status)
    TextView tvLightStatus;

    @BindView(R.id.ll_d1_set_light)
    LinearLayout llD1SetLight;
    @BindView(R.id.tv_d1_light_status)
    TextView tvD1LightStatus;

    // 灵敏度
    @BindView(R.id.tv_sensitivity)
    TextView tvSensitivity;
    // 报警时间
    @BindView(R.id.tv_pir_time)
    TextView tvPirTime;
    @BindView(R.id.tv_alarm_ring)
    TextView tvAlarmRing;
    // PIR报警
    @BindView(R.id.menu_hint)
    TextView menuHint;
    @BindView(R.id.pir_status)
    TextView pirStatus;
    @BindView(R.id.relay_alarm_dackgrount)
    RelativeLayout relayAlarmDackgrount;
    @BindView(R.id.linear_alarm_disabled)
    LinearLayout linearAlarmDisabled;

    @BindView(R.id.linear_pirTime)
    LinearLayout linearPirTime;
    @BindView(R.id.linear_sensitivity)
    LinearLayout linearSensitivity;
    @BindView(R.id.linear_pirMode)
    LinearLayout linearPirMode;
    @BindView(R.id.linear_pirMode_parent)
    LinearLayout linearPirModeParent;
    //D1  联络模式
    @BindView(R.id.ll_d1_pir_mode)
    LinearLayout llD1PirMode;
    @BindView(R.id.tv_pirMode)
    TextView tvPirMode;
    @BindView(R.id.tv_d1_pir_mode)
    TextView tvD1PirMode;


    @BindView(R.id.linear_pirRingtone)
    LinearLayout linearPirRingtone;
    /**
     * Defaults used when AlarmSettingsManager has no stored row for this bid. Values are kept as
     * decimal strings and parsed with Integer.parseInt whenever they are shown or saved, so they
     * must stay numeric.
     */
    private String alarmTime = "5";
    private String sensitivity = "1";
    /**
     * Stored in this screen's own ringtone numbering; onViewClickedJump converts it before handing
     * it to the picker, and onActivityResult converts the reply back.
     */
    private String ringtone = "1";
    private int volume = 3;
    private AppUtils alarmHelper;
    /**
     * Screen width, used to stretch the offline overlay across the full screen rather than the
     * background's own width.
     */
    private int layoutWidth;
    /**
     * Parsed from DeviceDetails in refreshAlarmView and only forwarded to the setting screen; it
     * stays 0 when the device record is missing.
     */
    private int swVersion;
    /**
     * 0 means picture mode, where pirPageCount is the number of captures; any other value is shown
     * as video recording.
     */
    private int pirMode = 0;
    private int pirPageCount = 1;
    /**
     * When this is 1, D1-style picker results above 5 are shifted up by one in onActivityResult;
     * it is loaded only for the device types listed in loadAlarmInfo.
     */
    private int ringtoneVersion = 0;
    //设置类型标志 0时间  1灵敏度 2铃声 5PIR报警模式 7stay时长
    private int settingFlag;
    //报警时长
    private int videoTime = -1;
    //录制时长
    private int longRecord = -1;


    // 设置stay时长
    @BindView(R.id.linear_stay_time)
    LinearLayout linearStayTime;
    @BindView(R.id.tv_stay_time)
    TextView tvStayTime;
    /**
     * Loaded only for the types listed in loadAlarmInfo; other types keep 5 and still send it on
     * Save.
     */
    private int stayTime = 5;  // 单位:S

    /**
     * Single shared loading dialog; showLoadingDialog reuses it, and dismissLoadingDialog nulls it
     * so the next request creates a fresh one.
     */
    private Dialog progressDialog;
    private DeviceDetails deviceDetails;

    /**
     * True from sending a request until either its DeviceEvent or the timeout arrives; both paths
     * check and clear it, so only the first of the two acts.
     */
    private boolean requestPending = false;
    /**
     * Receives the name of the last tapped row under one fixed key, so each tap overwrites the
     * previous entry.
     */
    private Map<String, String> trackingParams = null;
    /**
     * Does nothing while a dialog already exists, so a second call's text is ignored; pass -1 to
     * keep the dialog's default loading text.
     */
    private void showLoadingDialog(int resId) {
        if (progressDialog == null) {
            progressDialog = LoadingDialogs.create(DevAlarmSettingManager.this);
            if (resId != -1) {
                TextView tvLoading = (TextView) progressDialog.findViewById(R.id.tv_loading);
                tvLoading.setText(resId);
            }
            progressDialog.show();
        }
    }

    /**
     * Used for user-triggered writes (Save and the alarm switch); a later matching DeviceEvent
     * removes the pending 1001 message before it fires.
     */
    private void startSetAlarmTimeout() {
        Logger.debug("DevAlarmSettingManager", "DevAlarmSettingManager, SET_ALARMSETTING devAlarmStartRequestTimeout start...");
        requestPending = true;
        // 15秒后检查请求是否超时
        timeoutHandler.sendEmptyMessageDelayed(1001, 15 * 1000);
    }

    /**
     * Shorter window used for the initial settings fetch started in onCreate.
     */
    private void startSetAlarmShortTimeout() {
        Logger.debug("DevAlarmSettingManager", "DevAlarmSettingManager, SET_ALARMSETTING devAlarmStartRequestTimeoutShort start...");
        requestPending = true;
        // 10秒后检查请求是否超时
        timeoutHandler.sendEmptyMessageDelayed(1001, 10 * 1000);
    }


    /**
     * Nulling the field after dismissing it is what lets showLoadingDialog create a dialog again.
     */
    public void dismissLoadingDialog() {
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    //超时定时器
    Handler timeoutHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The handler is bound to the looper of the thread that builds the activity, so this
            // runs there and may touch views. If a reply has already cleared requestPending, the
            // late message does nothing.
            if (msg.what == 1001) {
                if (requestPending) {
                    requestPending = false;
                    dismissLoadingDialog();//关闭加载框
                    Logger.showToast(DevAlarmSettingManager.this, R.string.loading_failed_network_timeout_error);//提示超时
                }
            }
        }
    };
    /**
     * Copies the cached settings into the fields. With no stored row every field keeps its current
     * value, which on the first call are the field defaults. Video time, record link, stay time
     * and ringtone version are read only for the listed types, so other types keep their current
     * values (initially -1, -1, 5 and 0).
     */
    private void loadAlarmInfo() {
        AlarmSettings alarmInfo = AlarmSettingsManager.getInstance().queryByBid(deviceBid);
        if (null != alarmInfo) {
            volume = alarmInfo.getVolume(); // 音量
            alarmTime = alarmInfo.getAlarmTime();            // 报警间隔
            sensitivity = alarmInfo.getSensitivity();            // 灵敏度
            ringtone = alarmInfo.getRingtone();              // 铃声
            pirMode = alarmInfo.getPirMode();               // PIR 录像模式
            pirPageCount = alarmInfo.getPageCount();   // 抓拍次数
            if (deviceType == 34
                    || deviceType == 58
                    || deviceType == 38
                    || deviceType == 42
                    || deviceType == 1004
                    || deviceType == 11001
                    || deviceType == 11000) {
                videoTime = alarmInfo.getVideoTime();// 报警时长
                longRecord = alarmInfo.getLongRecord();// 录像关联
                stayTime = alarmInfo.getStayTime(); // stay时间
                ringtoneVersion = alarmInfo.getRingtoneVersion(); //获取铃声版本号
            }
        }
    }

    /**
     * Rebuilds every row from the local stores. It reloads the fields, chooses which rows each
     * device type shows, redraws the texts, and then applies the alarm status from DeviceDetails.
     * Called from onCreate and again on event 9.
     */
    private void refreshAlarmView() {

        loadAlarmInfo();

        // Type 3 hides only the PIR mode block; its other rows keep their layout visibility.
        if (deviceType == 3) {

            linearPirModeParent.setVisibility(View.GONE);
            //报警 联络模式调整
        } else if (deviceType == 1004
                || deviceType == 11000
                || deviceType == 11001
        ) {
            // Types 1004, 11000 and 11001 use the D1 mode row, the stay-alarm ring label and the
            // stay-time row, and show neither light row.
            linearPirModeParent.setVisibility(View.GONE);
            llD1PirMode.setVisibility(View.VISIBLE);
            tvAlarmRing.setText(R.string.tv_stay_alarm_ring_hint);
            linearSetLightLayout.setVisibility(View.GONE);
            llD1SetLight.setVisibility(View.GONE);

            // stay时间
            linearStayTime.setVisibility(View.VISIBLE);

        } else {
            // All remaining types, including a missing type of -1, use the standard mode row and
            // light row; hideSetLightForType later hides the light row again for types 8, 9 and
            // 15.
            linearPirModeParent.setVisibility(View.VISIBLE);
            llD1PirMode.setVisibility(View.GONE);
            tvAlarmRing.setText(R.string.alarm_ringing);
            linearSetLightLayout.setVisibility(View.VISIBLE);
            llD1SetLight.setVisibility(View.GONE);

            // stay时间
            linearStayTime.setVisibility(View.GONE);
        }

        updatePirTimeText();
        updateStayTimeText();
        // 更新联络模式
        updatePirModeText();

        // 更新灵敏度
        updateSensitivityText(sensitivity);

        // 播放铃声
        if (deviceType == 34
                || deviceType == 58
                || deviceType == 38
                || deviceType == 1004
                || deviceType == 11000
                || deviceType == 11001
                || deviceType == 42) {
            // These types number ringtones with mute at 1, so the same stored value maps to a
            // different label than in setRingtoneText; for example, 2 reads as ringtone one here
            // but as ringtone two in the other table.
            setD1RingtoneText(ringtone);
        } else {
            setRingtoneText(ringtone);
        }

        // 获取设备的pir报警状态
        deviceDetails = DeviceManager.getInstance().queryDevice(deviceBid, username);
        // With no device record, the switch, status texts, version and view states are left
        // unchanged.
        if (null != deviceDetails) {
            Logger.log("test_offLine:", " deviceDetails: ", deviceDetails.toString());
            // Status 1 means the alarm is on; any other value is shown as off, and the stay row's
            // clickability follows it.
            if (deviceDetails.getAlarmStatus() == 1) {
                cbAlarm.setChecked(true);
                menuHint.setText(R.string.body_pir_open_hint);
                pirStatus.setText(R.string.fragment_device_item_pir_open);
                //  设置stay时长项为clickable
                setStayTimeClickable(true);
            } else {
                cbAlarm.setChecked(false);
                menuHint.setText(R.string.body_pir_close_hint);
                pirStatus.setText(R.string.fragment_device_item_pir_close);
                //  设置stay时长项为不clickable
                setStayTimeClickable(false);
            }
            // Types 8 and 15 show the disabled panel in place of the alarm switch.
            if (deviceType == 8 || deviceType == 15) {
                linearAlarmDisabled.setVisibility(View.VISIBLE);
                smartMonitorSwitch.setVisibility(View.GONE);
            }
            // 获取版本号
            swVersion = Integer.parseInt(deviceDetails.getSwVersion());
            // 更新离线状态图片和所有View的状态;
            alarmHelper.updateDeviceViews(deviceType, deviceDetails.getAlarmStatus(),
                    devOfflineState, linearPirTime,
                    linearSensitivity, linearPirModeParent,
                    linearPirRingtone, linearSetLightLayout,
                    null, null, null, null, llD1PirMode, linearStayTime, llD1SetLight);

            updateLightStatus(deviceDetails);
        }
        // 更新背景框View
        setupBackgroundLayoutListener();
    }

    /**
     * Light status 1 shows the open label and anything else the closed label; event 50 repeats the
     * same test.
     */
    private void updateLightStatus(DeviceDetails deviceDetails) {
        if (deviceDetails.getLightStatus() == 1) {
            tvLightStatus.setText(R.string.fragment_device_item_pir_open);
        } else {
            tvLightStatus.setText(R.string.fragment_device_item_pir_close);
        }
    }

    /**
     * Maps the stored ringtone numbers 1 to 9 to their labels, with 5 as mute and 6 as the custom
     * tone; values outside 1 to 9 leave the previous text in place.
     */
    private void setRingtoneText(String ringtone) {
        switch (parseSettingValue(ringtone)) {
            case 1:
                tvPirRingtone.setText(getString(R.string.device_alarm_setting_ringing_one));
                break;
            case 2:
                tvPirRingtone.setText(getString(R.string.device_alarm_setting_ringing_two));
                break;
            case 3:
                tvPirRingtone.setText(getString(R.string.device_alarm_setting_ringing_three));
                break;
            case 4:
                tvPirRingtone.setText(getString(R.string.device_alarm_setting_ringing_four));
                break;
            case 5:
                tvPirRingtone.setText(getString(R.string.mute));
                break;
            case 6:
                tvPirRingtone.setText(getString(R.string.device_alarm_setting_ringing_custom));
                break;
            case 7:
                tvPirRingtone.setText(getString(R.string.device_alarm_setting_ringing_seven));
                break;
            case 8:
                tvPirRingtone.setText(getString(R.string.device_alarm_setting_ringing_nine));
                break;
            case 9:
                tvPirRingtone.setText(getString(R.string.device_alarm_setting_ringing_eight));
                break;

            default:
                break;
        }
    }

    /**
     * Example: pirMode 0 with pirPageCount 3 gives the picture label, " 3 " and the plural pages
     * word; a count of 0 or 1 uses the singular word. Both the standard and the D1 mode texts are
     * set, so whichever row is visible is correct.
     */
    private void updatePirModeText() {
        // 0 为图片模式(显示抓拍张数), 其他为录像模式
        if (pirMode == 0) {
            if (pirPageCount <= 1) {
                tvPirMode.setText(StringHelper.concat(getResources().getString(R.string.body_pir_mode_picture), String.valueOf(" " + pirPageCount + " "),getResources().getString(R.string.page)));
                tvD1PirMode.setText(StringHelper.concat(getResources().getString(R.string.body_pir_mode_picture), String.valueOf(" " + pirPageCount + " "), getResources().getString(R.string.page)));
            } else {
                tvPirMode.setText(StringHelper.concat(getResources().getString(R.string.body_pir_mode_picture), String.valueOf(" " + pirPageCount + " "), getResources().getString(R.string.pages)));
                tvD1PirMode.setText(StringHelper.concat(getResources().getString(R.string.body_pir_mode_picture), String.valueOf(" " + pirPageCount + " "), getResources().getString(R.string.pages)));
            }
        } else {
            tvPirMode.setText(R.string.vcr);
            tvD1PirMode.setText(R.string.vcr);
        }
    }


    /**
     * D1 table: 1 is mute and 2 to 5 are ringtones one to four, one step higher than in
     * setRingtoneText; 6 to 9 match that table. Unknown values leave the text unchanged.
     */
    private void setD1RingtoneText(String ringtone) {
        switch (parseSettingValue(ringtone)) {
            case 1:
                tvPirRingtone.setText(getString(R.string.mute));
                break;
            case 2:
                tvPirRingtone.setText(getString(R.string.device_alarm_setting_ringing_one));
                break;
            case 3:
                tvPirRingtone.setText(getString(R.string.device_alarm_setting_ringing_two));
                break;
            case 4:
                tvPirRingtone.setText(getString(R.string.device_alarm_setting_ringing_three));
                break;
            case 5:
                tvPirRingtone.setText(getString(R.string.device_alarm_setting_ringing_four));
                break;
            case 6:
                tvPirRingtone.setText(getString(R.string.device_alarm_setting_ringing_custom));
                break;
            case 7:
                tvPirRingtone.setText(getString(R.string.device_alarm_setting_ringing_seven));
                break;
            case 8:
                tvPirRingtone.setText(getString(R.string.device_alarm_setting_ringing_nine));
                break;
            case 9:
                tvPirRingtone.setText(getString(R.string.device_alarm_setting_ringing_eight));
                break;

            default:
                break;
        }
    }

    /**
     * Sensitivity 1 reads as high and 2 as low; any other number keeps the current text.
     */
    private void updateSensitivityText(String sensitivity) {
        switch (parseSettingValue(sensitivity)) {
            case 1:
                tvSensitivity.setText(R.string.device_alarm_setting_height);
                break;
            case 2:
                tvSensitivity.setText(R.string.device_alarm_setting_low);
                break;
            default:
                break;
        }
    }

    /**
     * Must run after refreshAlarmView, whose default branch makes the light row visible for these
     * types.
     */
    private void hideSetLightForType(int devType) {
        switch (devType) {
            case 8:
            case 9:
            case 15:
                linearSetLightLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Plain Integer.parseInt: null or non-numeric text throws NumberFormatException, and of its
     * callers only onActivityResult wraps the call in a try.
     */
    private int parseSettingValue(String valueText) {
        return Integer.parseInt(valueText);
    }

    /**
     * Example: alarmTime "5" shows "5 " plus the seconds string. "1" shows "1 " plus the second
     * string, except on types 38, 58 and 42, which show the real-time capture hint instead.
     * onActivityResult repeats this formatting for flag 0 without touching volume.
     */
    public void updatePirTimeText() {
        String alarmStr = alarmTime + " ";
        volume -= 1;
        if (alarmTime.equals("1")) {
            alarmStr = (deviceType != 38
                    && deviceType != 58
                    && deviceType != 42) ?
                    alarmStr + getString(R.string.add_device_alarm_setting_second) : getString(R.string.pir_real_time_capture_hint);
        } else {
            alarmStr += getString(R.string.forgot_getauth_seconds);
        }
        tvPirTime.setText(alarmStr);
    }


    /**
     * Request and result codes are not checked; the branch is chosen by settingFlag, which was set
     * when the row was tapped. A null data throws on getExtras and lands in the catch, leaving all
     * fields unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            String values = data.getExtras().getString("devAlarmSetttingValues");
            if (settingFlag == 2) {
                // Volume is read before the blank check, so it updates even when no ringtone comes
                // back; a missing extra gives 1.
                volume = data.getExtras().getInt("devAlarmVolumeValues", 1);
                if (org.apache.commons.lang3.StringUtils.isBlank(values)) {
                    Logger.log("test_set_back_tone:", " values is null... ");
                    return;
                }
                if (deviceType == 34
                        || deviceType == 58
                        || deviceType == 38
                        || deviceType == 1004
                        || deviceType == 11000
                        || deviceType == 11001
                        || deviceType == 42) {

                    // Example with ringtoneVersion 1: a reply of "6" becomes 7 and shows ringtone
                    // seven, while "5" stays 5. With version 0 the reply is kept as is.
                    int parseTone = Integer.parseInt(values);
                    //D1 有自定义选项 并由版本控制
                    if (ringtoneVersion == 1 && parseTone > 5) {
                        parseTone += 1;
                    }
                    values = parseTone + "";
                    setD1RingtoneText(values);

                } else {
                    setRingtoneText(values);
                }
                // The reply, after any shift, becomes the stored ringtone that Save sends.
                ringtone = values;
                Logger.log("test_set_back_tone:", " 设置结果ringtone: ", values);
            } else if (settingFlag == 1) {
                updateSensitivityText(values);
                sensitivity = values;
            } else if (settingFlag == 7) {
                // Integer.valueOf throws on non-numeric text, and the catch then leaves stayTime
                // unchanged.
                stayTime = Integer.valueOf(values);
                updateStayTimeText();
            } else if (settingFlag == 0) {
                alarmTime = values;
                String alarmStr = alarmTime + " ";
                if (null != alarmTime && alarmTime.equals("1")) {
                    alarmStr = (deviceType != 38
                            && deviceType != 58
                            && deviceType != 42) ?
                            alarmStr + getString(R.string.add_device_alarm_setting_second) : getString(R.string.pir_real_time_capture_hint);
                } else {
                    alarmStr += getString(R.string.forgot_getauth_seconds);
                }
                tvPirTime.setText(alarmStr);
            } else if (settingFlag == 5) {
                // Mode defaults to 0 (picture) when the extra is missing. Video time and record
                // link are taken only for types 34, 58, 38 and 42, and keep their values when
                // absent.
                pirMode = data.getExtras().getInt("devAlarmModeValues", 0);
                if (deviceType == 34
                        || deviceType == 58
                        || deviceType == 38
                        || deviceType == 42
                ) {
                    videoTime = data.getExtras().getInt("video_time", videoTime);
                    longRecord = data.getExtras().getInt("long_record", longRecord);
                }
                // For this flag the picker's value string carries the capture count.
                pirPageCount = Integer.parseInt(values);
                updatePirModeText();
            }
        } catch (Exception e) {
            Logger.log("DevAlarmSettingManager", " alarmInfo onActivityResult error!");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        this.inflateContent(R.layout.device_alarmsetting_manager);

        ButterKnife.bind(this);
        // Registered before any request goes out, so DeviceEvent replies reach onRefreshDevList;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        if (trackingParams == null) {
            trackingParams = new HashMap<String, String>();
        }

        alarmHelper = new AppUtils(this);//构建帮助类
        layoutWidth = AppUtils.getScreenWidth(this);//获取屏幕宽度

        // 获取参数
        username = getUserName();
        deviceBid = getIntent().getStringExtra("bid");
        // A missing type gives -1, which matches none of the device-type branches and so gets the
        // default layout.
        deviceType = getIntent().getIntExtra("type", -1);
        buddyInfo = BuddyInfoDao.getInstance().queryBuddy(deviceBid, username);
        if (buddyInfo != null) {
            uid = buddyInfo.getUid();
        }
        // Draws the cached values first, so the screen is already filled while the fresh fetch
        // runs.
        refreshAlarmView();
        hideSetLightForType(deviceType);
        // The fetch runs on a one-off single-thread executor; calling shutdown after submit still
        // lets the queued task run but accepts no further tasks.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                DoorBellService.userApi.requestAlarmSettings(uid);
            }
        });
        executor.shutdown();

        // If no DeviceEvent clears requestPending within 10 s, the timeout dismisses this dialog
        // and shows the network-timeout toast.
        showLoadingDialog(-1);
        startSetAlarmShortTimeout();//超时定时器
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
        // Drops any pending 1001 message, so the timeout cannot toast or touch the dialog after
        // the activity is gone.
        timeoutHandler.removeCallbacksAndMessages(null);
        dismissLoadingDialog();
    }

    /**
     * Runs on the main thread, as the subscription requests. Types 9, 10 and 14 answer a request
     * from this screen and are dropped when requestPending is already false, that is, after the
     * timeout fired; type 50 is handled regardless.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        String bid = "SET_ALARMSETTING";
        switch (event.getType()) {
            case 9:
                if (!requestPending) {
                    Logger.log("DevAlarmSettingManager", " setALarmSetting onReceive reqTimeout ");
                    return;
                }
                requestPending = false;
                timeoutHandler.removeMessages(1001);
                dismissLoadingDialog();
                // Redraws from the local stores, not from the event's own contents.
                refreshAlarmView();
                break;
            case 10:
                if (!requestPending) {
                    Logger.log("DevAlarmSettingManager", " setALarmSetting onReceive reqTimeout ");
                    return;
                }
                requestPending = false;
                timeoutHandler.removeMessages(1001);
                dismissLoadingDialog();
                Logger.debug("DevAlarmSettingManager", "DevAlarmSettingManager, " + bid + " start...");
                boolean falseCount = event.isSuccess();
                Logger.debug("DevAlarmSettingManager", "DevAlarmSettingManager, " + bid + " stopRequestTimeout start...");
                // On success the screen closes; on failure it stays open with the edited values,
                // so Save can be tried again.
                if (!falseCount) {
                    Logger.showToast(this, R.string.setting_failed);
                } else {
                    Logger.showToast(this, R.string.setting_success);
                    finish();
                }
                break;
            case 14:
                if (!requestPending) {
                    Logger.log("DevAlarmSettingManager", " setALarmSetting onReceive reqTimeout ");
                    return;
                }
                requestPending = false;
                timeoutHandler.removeMessages(1001);
                dismissLoadingDialog();
                falseCount = event.isSuccess();
                if (!falseCount) {
                    Logger.showToast(this, R.string.setting_failed);
                } else {
                    // The switch request sent the inverse of the checked state, so on success
                    // toggling brings the box to the value that was sent.
                    cbAlarm.toggle();
                    int alarmSwitch = cbAlarm.isChecked() ? 1 : 0;
                    if (alarmSwitch == 1) {
                        menuHint.setText(R.string.body_pir_open_hint);
                        pirStatus.setText(R.string.fragment_device_item_pir_open);
                        //  设置stay时长项为clickable
                        setStayTimeClickable(true);
                    } else {
                        menuHint.setText(R.string.body_pir_close_hint);
                        pirStatus.setText(R.string.fragment_device_item_pir_close);
                        //  设置stay时长项为不clickable
                        setStayTimeClickable(false);
                    }
                    ConfigUtil.putBoolean("dev_pir_status", true);
                    // Persists the new status locally, so later refreshAlarmView calls read the
                    // same state the box shows.
                    DeviceManager.getInstance().updateAlarmStatus(alarmSwitch, deviceBid, getUserName());
                    alarmHelper.updateDeviceViews(deviceType, alarmSwitch,
                            devOfflineState, linearPirTime,
                            linearSensitivity, linearPirModeParent,
                            linearPirRingtone, linearSetLightLayout,
                            null, null, null, null,llD1PirMode, linearStayTime, llD1SetLight);
                    Logger.showToast(this, R.string.setting_success);
                }
                break;
            //接收到反馈更新设备门灯状态
            case 50:
                // Light feedback is not tied to a request from this screen, so it skips the
                // requestPending check and only rereads the device record.
                deviceDetails = DeviceManager.getInstance().queryDevice(deviceBid, username);
                if (null != deviceDetails) {
                    if (deviceDetails.getLightStatus() == 1) {
                        tvLightStatus.setText(R.string.fragment_device_item_pir_open);
                    } else {
                        tvLightStatus.setText(R.string.fragment_device_item_pir_close);
                    }
                }
                break;
            default:
                break;
        }
    }

    // 控件点击事件
    @OnClick({
            R.id.linear_pirTime,
            R.id.linear_stay_time,
            R.id.linear_pirRingtone,
            R.id.linear_pirMode,
            R.id.linear_sensitivity,
            R.id.ll_d1_pir_mode,
            R.id.smart_monitor_switch,
            R.id.linear_set_light_layout,
            R.id.ll_d1_set_light})
    public void onViewClickedJump(View view) {
        // pressedId ends up as the value handed to the picker; for tracking it briefly holds the
        // row name before being replaced.
        String pressedId = alarmTime;
        int viewId = view.getId();
        if (viewId == R.id.smart_monitor_switch) {
            pressedId = "smartMonitorSwitch";
            int alarmSwitch = 0;
            trackingParams.put("DevAlarmSettingManager", pressedId);
            Logger.debug("DevAlarmSettingManager", "DevAlarmSettingManager, SET_ALARMSETTING createProgressDialog start...");
            showLoadingDialog(-1);//加载框
            startSetAlarmTimeout();//设置超时定时器
            // Sends the opposite of the current box state; the box itself changes only when event
            // 14 reports success.
            alarmSwitch = !cbAlarm.isChecked() ? 1 : 0;
            DoorBellService.userApi
                    .setAlarmStatus(uid, alarmSwitch);
            return;
        }
        if (viewId == R.id.linear_set_light_layout || viewId == R.id.ll_d1_set_light) {
            pressedId = "setDoorbellLightSwitch";
            trackingParams.put("DevAlarmSettingManager", pressedId);
            //门灯开关界面
            Intent intent = new Intent(this, DoorbellLampSetInterface.class);
            // Started without a result, so settingFlag and the alarm fields are left as they were.
            intent.putExtra("username", username);
            intent.putExtra("bid", deviceBid);
            intent.putExtra("uid", uid);
            intent.putExtra("type", deviceType);
            startActivity(intent);
            return;
        }
        if (viewId == R.id.linear_stay_time) {
            pressedId = "setPirStayTime";
            trackingParams.put("DevAlarmSettingManager", pressedId);
            pressedId = String.valueOf(stayTime);
            settingFlag = 7;
        } else if (viewId == R.id.linear_pirTime) {
            pressedId = "setPirAlarmTime";
            trackingParams.put("DevAlarmSettingManager", pressedId);
            pressedId = alarmTime;
            settingFlag = 0;
        } else if (viewId == R.id.linear_sensitivity) {
            pressedId = "setPirSensitivity";
            trackingParams.put("DevAlarmSettingManager", pressedId);
            pressedId = sensitivity;
            settingFlag = 1;
        } else if (viewId == R.id.linear_pirRingtone) {
            pressedId = "setPirRingtone";
            trackingParams.put("DevAlarmSettingManager", pressedId);
            // 铃声值转换: 7及以上减1, 6 转为 20
            String saveRingtone = "";
            // Converts to the picker's numbering: 7, 8 and 9 drop to 6, 7 and 8, 6 (custom)
            // becomes 20, and 1 to 5 pass through unchanged. Example: a stored "8" is sent as "7".
            int parseTone = parseSettingValue(ringtone);
            Logger.log("test_set_def_tone:", " 设置结果ringtone: ", ringtone);
            if (parseTone >= 7) {
                parseTone -= 1;
                Logger.log("test_set_def_tone:", " 7、8、9: ", parseTone);
            } else if (parseTone == 6) {
                parseTone = 20;
            }
            saveRingtone = String.valueOf(parseTone);
            pressedId = saveRingtone;
            Logger.log("test_set_def_tone:", " 设置结果values: ", pressedId);
            settingFlag = 2;
        } else if (viewId == R.id.linear_pirMode || viewId == R.id.ll_d1_pir_mode) {
            pressedId = "setPirMode";
            trackingParams.put("DevAlarmSettingManager", pressedId);
            pressedId = String.valueOf(pirPageCount);
            settingFlag = 5;
        }
        // Every row except the switch and light rows reaches this point; settingFlag must stay set
        // until onActivityResult reads it to route the reply.
        Intent intent = new Intent(this, DevAlarmSettingActivity.class);
        intent.putExtra("type", deviceType);
        intent.putExtra("bid", deviceBid);
        intent.putExtra("sw_version", swVersion);
        intent.putExtra("ringtone_v", ringtoneVersion);
        intent.putExtra("devAlarmSetttingValues", pressedId);
        if (settingFlag == 2) {//点击播放铃声
            intent.putExtra("devAlarmVolumeValues", volume);
        }
        if (settingFlag == 5) {
            intent.putExtra("devAlarmModeValues", pirMode);
        }
        intent.putExtra("devAlarmSetttingValuesFlag", settingFlag);
        // Request code 1 is not checked when the result returns.
        startActivityForResult(intent, 1);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The left text becomes a plain Cancel label with its drawables cleared, and the right
        // button becomes Save.
        TextView leftText = this.getLeftText();
        this.getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);//设置导航条背景颜色
        getTitleText().setText(getString(R.string.device_details_pir));

        Drawable leftBtn = getResources().getDrawable(R.drawable.login_tittle_left_btn);//返回按钮
        leftBtn.setBounds(0, 0, leftBtn.getMinimumWidth(), leftBtn.getMinimumHeight());

        leftText.setCompoundDrawablePadding(1);
        leftText.setCompoundDrawables(null, null, null, null);
        leftText.setText(getString(R.string.cancel));

        this.getRightText().setText(getString(R.string.save));
        this.getRightButtonLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns silently, without a dialog or timeout, when there is no network.
                if (!NetworkUtils.isNetworkAvailable(DevAlarmSettingManager.this))
                    return;
                showLoadingDialog(-1);
                startSetAlarmTimeout();

                AlarmSettingsRequest settings = new AlarmSettingsRequest();

                // The ringtone is sent in this screen's own numbering, not the converted picker
                // numbering used in onViewClickedJump.
                int playTone = parseSettingValue(ringtone);
                int sensitive = parseSettingValue(sensitivity);
                int altertime = parseSettingValue(alarmTime);

                settings.setRingtone(playTone);
                settings.setSensitivity(sensitive);
                settings.setAlarmTime(altertime);

                // Restores the stored scale after the decrement in updatePirTimeText, without
                // changing the in-screen value.
                int sendVolume = volume + 1;

                settings.setVolume(sendVolume);
                settings.setPageCount(pirPageCount);
                settings.setPirMode(pirMode);
                settings.setLongRecord(longRecord);
                settings.setVideoTime(videoTime);
                settings.setStayTime(stayTime);

                // Every field goes out in one call, including the -1 defaults for video time and
                // record link on types that never load them.
                DoorBellService.userApi
                        .setAlarmSettings(uid, altertime, sensitive,
                                playTone, sendVolume, pirPageCount, pirMode, longRecord, stayTime, videoTime);
            }
        });
    }

    /**
     * One-shot: the listener removes itself on the first layout pass, so repeated calls from
     * refreshAlarmView do not pile up listeners. It sizes the offline overlay to the full screen
     * width and to the background's measured height, which is known only after layout.
     */
    public void setupBackgroundLayoutListener() {
        relayAlarmDackgrount.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                relayAlarmDackgrount.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                                int hight = relayAlarmDackgrount.getHeight();
                                int width = relayAlarmDackgrount.getWidth();
                                devOfflineState.setFocusable(true);
                                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                                        layoutWidth,
                                        relayAlarmDackgrount.getHeight());//设备离线布局大小
                                devOfflineState.setLayoutParams(param);
                            }
                        });
    }

    //设备PIR报警开关开启时stay时长项可点击
    public void setStayTimeClickable(boolean isClick) {
        // Only types 34, 58, 38 and 42 are affected; for 1004, 11000 and 11001 this leaves the
        // stay row's clickable state unchanged.
        if (deviceType == 34 || deviceType == 58
                || deviceType == 38 || deviceType == 42) {

            if (isClick) {
                linearStayTime.setClickable(true);
            } else {
                linearStayTime.setClickable(false);
            }
        }
    }

    /**
     * Example: stayTime 5 shows "5 " plus the seconds string.
     */
    public void updateStayTimeText() {
        String alarmStr;
        alarmStr = stayTime + " " + getString(R.string.forgot_getauth_seconds);
        tvStayTime.setText(alarmStr);
    }


    //音量拖动条监听
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int level, boolean isFromUser) {
            // The ratio times max gives back the progress, so volume becomes the progress floored
            // to an int, up to float rounding; the level argument is not used.
            float progress = seekBar.getProgress();
            float max = seekBar.getMax();
            volume = (int) Math.floor((progress / max) * max);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Clamps a negative progress back to 0 once the drag ends.
            if (seekBar.getProgress() < 0) {
                seekBar.setProgress(0);
            }
        }
    };
}
