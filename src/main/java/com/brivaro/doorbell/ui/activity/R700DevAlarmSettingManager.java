/*
 * Shows and edits the motion-sensor (PIR) alarm settings of one doorbell device. The integer
 * device type from the launching Intent decides which rows are visible and which local record the
 * values are read from. onCreate lays out the rows with initView, fills them from storage with
 * setDeviceAlarmData, then fetches fresh settings on a background thread while a loading dialog
 * and a 20-second timeout run. Tapping a row opens an editor for result, and requestFlag remembers
 * which setting was being edited. Replies and pushed changes arrive as sticky DeviceEvent objects
 * on the main thread. The shared requestPending flag is cleared by the first reply or by the
 * timeout, and it decides whether a later reply is still acted on.
 */
package com.brivaro.doorbell.ui.activity;

import logging.Logger;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import utils.AppUtils;
import f3.DeviceCapability;
import f3.ObjectUtils;
import utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tracker.ActivityTracker;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import request.SettingRequest;

import dialog.LoadingDialogs;

import v1.AlarmSettings;
import v1.DeviceDetails;
import entity.DeviceInfo2;

import w1.AlarmSettingsManager;
import dao.DeviceInfoManager;
import dao.DeviceManager;

import event.DeviceEvent;

/**
 * BaseActivity also receives dialog button clicks, which is why onClick(DialogInterface, int)
 * below overrides a superclass method and calls it first.
 */
public class R700DevAlarmSettingManager extends BaseActivity {
    @BindView(R.id.dev_offline_state)
    ImageView devOfflineState;
    @BindView(R.id.rela_alarm_dackgrount)
    RelativeLayout relayAlarmDackgrount;
    @BindView(R.id.smart_monitor_switch)
    LinearLayout smartMonitorSwitch;
    @BindView(R.id.cb_alarm)
    CheckBox cbAlarm;
    @BindView(R.id.tv_pir_status)
    TextView pirStatus;
    @BindView(R.id.tv_menu_hint)
    TextView menuHint;
    @BindView(R.id.linear_pirTime)
    LinearLayout linearPirTime;
    @BindView(R.id.tv_pirTime)
    TextView tvPirTime;
    @BindView(R.id.linear_sensitivity)
    LinearLayout linearSensitivity;
    @BindView(R.id.tv_sensitivity)
    TextView tvSensitivity;
    @BindView(R.id.linear_pir_mode)
    LinearLayout linearPirMode;
    @BindView(R.id.tv_pir_mode)
    TextView tvPirMode;
    @BindView(R.id.linear_pirRingtone)
    LinearLayout linearPirRingtone;
    @BindView(R.id.tv_pirRingtone)
    TextView tvPirRingtone;
    @BindView(R.id.linear_set_light_layout)
    LinearLayout linearSetLightLayout;
    @BindView(R.id.tv_light_status)
    TextView tvLightStatus;


    @BindView(R.id.line_view_pir_ring)
    View lineViewPirRing;
    @BindView(R.id.linear_alarmDisabled)
    LinearLayout linearAlarmDisabled;
    @BindView(R.id.linear_alarm_volume)
    LinearLayout linearAlarmVolume;
    @BindView(R.id.tv_alarm_volume)
    TextView tvAlarmVolume;
    @BindView(R.id.linear_pir_mode_t1)
    LinearLayout linearPirModeT1;
    @BindView(R.id.tv_pir_mode_value)
    TextView tvPirModeValue;
    @BindView(R.id.linear_stay_tone_volume)
    LinearLayout linearStayToneVolume;
    @BindView(R.id.tv_stay_tone_volume)
    TextView tvStayToneVolume;
    @BindView(R.id.tv_stay_warning_vol_hint)
    TextView tvStayWarningVolHint;
    @BindView(R.id.ll_bottom_item_parent)
    LinearLayout llBottomItemParent;
    @BindView(R.id.linear_stay_time)
    LinearLayout linearStayTime;
    @BindView(R.id.ll_set_T1_light_switch)
    LinearLayout llSetT1LightSwitch;
    @BindView(R.id.tv_T1_light_status)
    TextView tvT1LightStatus;
    @BindView(R.id.tv_stay_warning_tone)
    TextView tvStayWarningTone;
    @BindView(R.id.tv_stay_time)
    TextView tvStayTime;
    /**
     * Alarm switch state as read by updatePirSwitchUi and AppUtils.updateAlarmItems: 1 means on,
     * any other value means off.
     */
    private int pirState;
    /**
     * Capture duration in seconds, also the value Jump sends when no row id matches;
     * setPirCaptureTime may show 2 or 3 as a real-time hint instead of a number.
     */
    private int pirTimeSeconds = 1; // default 1 second
    private int sensitivity = 0; /* Low sensitivity */
    private int ringtone = 0;
    /**
     * Index into volumeList, so it must stay within that array's bounds or setAlarmVolume throws
     * ArrayIndexOutOfBoundsException.
     */
    private int ringVolume = 3;
    /**
     * For the type lists in setPirMode this holds codes 0 to 5 (picture counts or video lengths);
     * for the remaining types, 0 is picture and any other value is video.
     */
    private int pirMode = 0; /* 抓拍 */
    private int devType;
    /**
     * Set by Jump or onViewClicked just before an editor is started, then read in onActivityResult
     * to pick how the returned string is parsed; a second tap before the result returns overwrites
     * it.
     */
    private int requestFlag;      //请求标志
    private int videoTime = 5; // default 5 seconds
    private int stayTimeSeconds = 5;
    private int lightStatus;
    private int ringtoneVersion = 0;
    private String devBid;
    private String userName;
    private String uid;
    private String swVersion;
    /**
     * True from startRequestTimeout until the timeout message fires or the first event of type 10,
     * 54 or 78 clears it; replies that arrive while it is false are only logged.
     */
    private boolean requestPending = false;
    private PreferenceHelper prefsStore;
    /**
     * Created in onCreate; every click writes under the same key, so only the latest action name
     * is kept.
     */
    private Map<String, String> paramMap = null;
    /**
     * Picture count for the picture mode; in Jump it is also reused to carry the video length when
     * pirMode is 1 for the AlarmSettings types.
     */
    private int picNum = 1;

    /**
     * Created in onCreate and used to show or hide the alarm rows for a given switch state.
     */
    private AppUtils deviceHelper;
    private int screenWidth;
    /**
     * Filled in every initView branch and indexed by setAlarmVolume, so initView has to run first.
     */
    private String[] volumeList;
    /**
     * Set to "t1_pir_stat" when the alarm switch is tapped; events 78 and 123 act only while it
     * holds that value, and event 78 clears it.
     */
    private String pendingAction = null;
    private DeviceInfo2 deviceDetailsInfo;
    private Dialog loadingDialog;
    /**
     * Keeps the value from sendPirSwitch until the confirmation dialog answer reaches onClick.
     */
    private int pirSwitchValue;
    /**
     * Counts wake-up sends for message 5; onViewClicked resets it to 0 before each new wake
     * sequence.
     */
    private int retryCount = 0;//重试次数

    /**
     * The activity is constructed on the main thread, so this handler and both of its messages run
     * there, alongside the EventBus MAIN callbacks that share the same fields.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Timeout queued by startRequestTimeout; it shows the network-timeout toast only
                // if no reply has cleared requestPending first.
                case 1001:
                    if (requestPending) {
                        requestPending = false;
                        dismissLoadingDialog();
                        Logger.showToast(R700DevAlarmSettingManager.this, R.string.loading_failed_network_timeout_error);
                    }
                    break;
                // Resends the wake command every 1000 ms; retryCount takes the values 0 through 15
                // while passing the check, so at most 16 sends happen before the loop stops,
                // unless event 123 removes the queued message earlier.
                case 5:
                    if (retryCount <= 15) {
                        retryCount++;//重试次数
                        DoorBellService.userApi.sendDeviceCommand(devBid, 2, 1);
                        handler.sendEmptyMessageDelayed(5, 1000);
                    } else {
                        handler.removeMessages(5);
                    }
                    break;
            }
        }
    };

    /**
     * 显示加载进度条对话框
     */
    private void showLoadingDialog(int resId) {
        // A dialog is created only when none is showing, so a second call, even with a different
        // text id, does nothing.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogs.create(this);
            // Passing -1 keeps the text that the dialog layout already holds.
            if (resId != -1) {
                TextView tv = loadingDialog.findViewById(R.id.tv_loading);
                tv.setText(resId);
            }
            loadingDialog.show();
        }
    }

    /**
     * 开启超时检测
     */
    private void startRequestTimeout() {
        Logger.debug("DevAlarmSettingManager", "DevAlarmSettingManager, " + "SET_ALARMSETTING" + " devAlarmStartRequestTimeout start...");
        requestPending = true;
        // 20 * 1000 = 20000 ms; each call queues another timeout without removing earlier ones,
        // and only those still pending while requestPending is true show a toast.
        handler.sendEmptyMessageDelayed(1001, 20*1000);
    }

    /**
     * 关闭进度条对话框
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // Clearing the reference lets the next showLoadingDialog create a fresh dialog instead
            // of returning early.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The argument indexes the volume labels loaded in initView; for example the default
     * ringVolume of 3 shows the fourth entry of the volume list.
     */
    private void setAlarmVolume(int volume) {
        String vol = volumeList[volume];
        // These fourteen types show volume in the stay-tone row, with its own title; every other
        // type uses the classic alarm volume row.
        if (devType == 37
                || devType == 57
                || devType == 49
                || devType == 56
                || devType == 43
                || devType == 45
                || devType == 51
                || devType == 52
                || devType == 48
                || devType == 46
                || devType == 1005
                || devType == 47
                || devType == 39
                || devType == 41) {
            tvStayToneVolume.setText(vol);
            tvStayWarningVolHint.setText(R.string.t1_stay_warning_tone_vol_title);
        } else {
            tvAlarmVolume.setText(vol);
        }
    }


    /**
     * @desc 设置警戒设置项
     */
    private void setDeviceAlarmData() {
        Logger.info("DevAlarmSettingManager", " setDeviceAlarmData() start... ");
        // Both intent values are required; when either is blank, nothing is loaded and no row is
        // redrawn, so the rows keep their layout text.
        if (org.apache.commons.lang3.StringUtils.isBlank(devBid)
                || org.apache.commons.lang3.StringUtils.isBlank(userName)) {
            Logger.info("DevAlarmSettingManager", " devBid or userName is null... ");
            return;
        }
        Logger.info("DevAlarmSettingManager", " setDeviceAlarmData() devType: ", devType);
        // Types outside this list, and not supported by DeviceCapability, read the per-user
        // DeviceInfo2 record; the listed types read AlarmSettings, which is keyed by bid alone.
        if (devType != 44
                && devType != 1006
                && devType != 1009
                && !DeviceCapability.getInstance().isSupported(devType)
                && devType != 1008
                && devType != 1011
                && devType != 53
                && devType != 54
                && devType != 50) {
            // The lookup is keyed by bid and user name; when it finds nothing, every field keeps
            // its previous value.
            deviceDetailsInfo = DeviceInfoManager.getInstance().findDevice(devBid, userName);
            if (!ObjectUtils.isNull(deviceDetailsInfo)) {
                pirState = deviceDetailsInfo.getPirStatus();
                ringVolume = deviceDetailsInfo.getRingVolume();
                pirTimeSeconds = deviceDetailsInfo.getCaptureTime();
                sensitivity = deviceDetailsInfo.getSensitivity();
                ringtone = deviceDetailsInfo.getRingtone();
                pirMode = deviceDetailsInfo.getPirMode();
                lightStatus = deviceDetailsInfo.getLightStatus();
                stayTimeSeconds = deviceDetailsInfo.getStayTime();
                swVersion = deviceDetailsInfo.getSwVersion();
                ringtoneVersion = deviceDetailsInfo.getRingtoneVersion();
                // The stay time row is filled only on this branch; AlarmSettings types leave its
                // text as it was.
                tvStayTime.setText(stayTimeSeconds+" "+ getString(R.string.forgot_getauth_seconds));
                // 零默认为一秒
                if (pirTimeSeconds == 0) {
                    pirTimeSeconds = 1;
                }
            } else {
                Logger.debug("DevAlarmSettingManager", " r700DeviceDetailsInfo is null... ");
            }
        } else {
            AlarmSettings alarmSettings = AlarmSettingsManager.getInstance().findByBid(devBid);
            if (!ObjectUtils.isNull(alarmSettings)) {
                Logger.info("DevAlarmSettingManager", " setDeviceAlarmData() alarmSettings: ", alarmSettings);
                pirState = alarmSettings.getAlarmEnable();
                // Capture time is stored as text in AlarmSettings and parsed here, so a
                // non-numeric value throws NumberFormatException out of this method.
                pirTimeSeconds = Integer.parseInt(alarmSettings.getCaptureTime());
                pirMode = alarmSettings.getPirMode();
                picNum = alarmSettings.getPictureNum();
                videoTime = alarmSettings.getVideoTime();
            }
        }
        // Must follow the loading above, because it draws the switch and the light rows from the
        // pirState and lightStatus just read.
        refreshPirViews();

        // The same set of types is tested again in setAlarmVolume, setPirRingtone, setPirMode and
        // Jump. Adding a type means adding it to each list.
        if (devType == 37
                || devType == 57
                || devType == 49
                || devType == 56
                || devType == 43
                || devType == 45
                || devType == 51
                || devType == 52
                || devType == 48
                || devType == 46
                || devType == 1005
                || devType == 47
                || devType == 39
                || devType == 41) {
            lineViewPirRing.setVisibility(View.GONE);
            tvStayWarningTone.setText(R.string.t1_stay_warning_tone_title);
        } else {
            lineViewPirRing.setVisibility(View.VISIBLE);
        }

        // Each of these formats rows from fields loaded above, so they come after loading and
        // after refreshPirViews has set row visibility.
        setPirCaptureTime();
        setPirMode();
        setSensitivity(sensitivity);

        // Both setters store their argument back into the field they were given, so passing the
        // field itself changes nothing but the text.
        setPirRingtone(ringtone);
        setAlarmVolume(ringVolume);
    }
    /**
     * A value of 1 shows "open" and any other value shows "closed"; both light rows are set
     * because initView leaves at most one of them visible.
     */
    private void setLightStatus(int lightStatus){
        if(lightStatus == 1){
            tvLightStatus.setText(R.string.fragment_device_item_pir_open);
            tvT1LightStatus.setText(R.string.fragment_device_item_pir_open);
        }else {
            tvLightStatus.setText(R.string.fragment_device_item_pir_close);
            tvT1LightStatus.setText(R.string.fragment_device_item_pir_close);
        }
    }
    /**
     * Splits device types into four layouts, and every branch fills volumeList, so setAlarmVolume
     * never finds it null after this has run.
     */
    private void initView(){
        switch (devType) {
            case 44:
            case 50:
            case 53:
            case 54:
            case 1006:
            case 1024:
            case 1025:
            case 1008:
            case 1009:
            case 1010:
            case 1011:
            case 1014:
            case 1015:
            case 1016:
            case 1017:
            case 1018:
            case 1019:
            case 1020:
            case 1021:
                // This group hides sensitivity, the bottom item block and both light rows, keeping
                // only the rows that AppUtils.updateAlarmItems later toggles.
                linearSensitivity.setVisibility(View.GONE);
                llBottomItemParent.setVisibility(View.GONE);
                llSetT1LightSwitch.setVisibility(View.GONE);
                linearSetLightLayout.setVisibility(View.GONE);
                Resources resources = getResources();
                resources.getStringArray(R.array.alarm_ring_list);
                volumeList = resources.getStringArray(R.array.volume_list);
                break;
            case 37:
            case 39:
            case 41:
            case 56:
            case 57:
            case 43:
            case 45:
            case 46:
            case 48:
            case 49:
            case 51:
            case 52:
                // This group gets the stay-tone volume row and the separate light switch row
                // instead of the classic light row.
                linearStayToneVolume.setVisibility(View.VISIBLE);
                llSetT1LightSwitch.setVisibility(View.VISIBLE);
                linearSetLightLayout.setVisibility(View.GONE);
                getResources().getStringArray(R.array.alarm_ring_list);
                volumeList = getResources().getStringArray(R.array.volume_list);
                break;
            case 1005:
            case 47:
                // Types 1005 and 47 match the previous group except that no light switch row is
                // shown.
                linearStayToneVolume.setVisibility(View.VISIBLE);
                llSetT1LightSwitch.setVisibility(View.GONE);
                linearSetLightLayout.setVisibility(View.GONE);
                Resources ress = getResources();
                ress.getStringArray(R.array.alarm_ring_list);
                volumeList = ress.getStringArray(R.array.volume_list);
                break;
            default:
                // Remaining types, including the -1 used when the intent has no type, show the
                // classic light row and hide the stay-tone volume.
                linearStayToneVolume.setVisibility(View.GONE);
                linearSetLightLayout.setVisibility(View.VISIBLE);
                llSetT1LightSwitch.setVisibility(View.GONE);
                Resources res = getResources();
                res.getStringArray(R.array.alarm_ring_list);
                volumeList = res.getStringArray(R.array.volume_list);
                break;
        }
    }

    /**
     * Chooses one of three formats: a summary row with picture count or video length for the
     * AlarmSettings types, fixed codes 0 to 5 for the other listed types, and a plain
     * picture-or-video label for all the rest.
     */
    private void setPirMode() {
        Logger.info("DevAlarmSettingManager", " setPirMode() start... ");
        if (devType == 37
                || devType == 57
                || devType == 49
                || devType == 56
                || devType == 43
                || devType == 45
                || devType == 51
                || devType == 52
                || devType == 48
                || devType == 46
                || devType == 1005
                || devType == 47
                || devType == 44
                || devType == 1006
                || devType == 1009
                || DeviceCapability.getInstance().isSupported(devType)
                || devType == 1008
                || devType == 1011
                || devType == 53
                || devType == 54
                || devType == 50
                || devType == 39
                || devType == 41) {
            linearPirModeT1.setVisibility(View.VISIBLE);
            linearAlarmVolume.setVisibility(View.GONE);
            linearPirMode.setVisibility(View.GONE);
            // AlarmSettings types show picNum or videoTime straight from storage; for example
            // picNum 3 gives the picture label, " 3 " and the plural word, while pirMode 1 with
            // videoTime 5 gives the video label, "5" and the seconds word.
            if (devType == 44
                    || devType == 1006
                    || devType == 1009
                    || DeviceCapability.getInstance().isSupported(devType)
                    || devType == 1008
                    || devType == 1011
                    || devType == 53
                    || devType == 54
                    || devType == 50) {
                if (pirMode == 0) {
                    tvPirModeValue.setText(R.string.body_pir_mode_picture);
                    if (picNum > 1) {
                        tvPirModeValue.setText(StringUtils.concat(getResources()
                                .getString(R.string.body_pir_mode_picture), String
                                .valueOf(" " + picNum + " "), getResources()
                                .getString(R.string.pages)));
                    } else {
                        tvPirModeValue.setText(StringUtils.concat(getResources()
                                .getString(R.string.body_pir_mode_picture), String
                                .valueOf(" " + picNum + " "), getResources()
                                .getString(R.string.page)));
                    }
                } else {
                    tvPirModeValue.setText(StringUtils.concat(getResources()
                            .getString(R.string.vcr), videoTime + "", getResources()
                            .getString(R.string.forgot_getauth_seconds)));
                }
            } else {
                // Here pirMode is a code: 0, 2 and 3 also set picNum to 1, 3 and 5; 1 is video,
                // shown with a fixed "10" seconds for types 41, 1005 and 47; 4 and 5 are 5 and 15
                // second videos; any other code leaves the earlier text.
                switch (pirMode) {
                    case 0:
                        picNum = 1;
                        tvPirModeValue.setText(StringUtils.concat(getResources()
                                .getString(R.string.body_pir_mode_picture), String
                                .valueOf(" " + picNum + " "), getResources()
                                .getString(R.string.page)));
                        break;
                    case 1:
                        if (devType != 41 && devType != 1005 && devType != 47) {
                            tvPirModeValue.setText(R.string.vcr);
                        } else {
                            tvPirModeValue.setText(StringUtils.concat(getResources()
                                    .getString(R.string.vcr), "10", getResources()
                                    .getString(R.string.forgot_getauth_seconds)));
                        }
                        break;
                    case 2:
                        picNum = 3;
                        tvPirModeValue.setText(StringUtils.concat(getResources()
                                .getString(R.string.body_pir_mode_picture), String
                                .valueOf(" " + picNum + " "), getResources()
                                .getString(R.string.pages)));
                        break;
                    case 3:
                        picNum = 5;
                        tvPirModeValue.setText(StringUtils.concat(getResources()
                                .getString(R.string.body_pir_mode_picture), String
                                .valueOf(" " + picNum + " "), getResources()
                                .getString(R.string.pages)));
                        break;
                    case 4:
                        tvPirModeValue.setText(StringUtils.concat(getResources()
                                .getString(R.string.vcr), "5", getResources()
                                .getString(R.string.forgot_getauth_seconds)));
                        break;
                    case 5:
                        tvPirModeValue.setText(StringUtils.concat(getResources()
                                .getString(R.string.vcr), "15", getResources()
                                .getString(R.string.forgot_getauth_seconds)));
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Other types use the classic mode row and volume row, and the T1 summary row is
            // hidden.
            linearAlarmVolume.setVisibility(View.VISIBLE);
            linearPirModeT1.setVisibility(View.GONE);
            linearPirMode.setVisibility(View.VISIBLE);
            if (pirMode == 0) {
                tvPirMode.setText(R.string.body_pir_mode_picture);
            } else {
                tvPirMode.setText(R.string.vcr);
            }
        }
    }

    /**
     * 设置报警铃声
     */
    private void setPirRingtone(int tone) {
        // Stored first so that Jump sends the index shown; the meaning of an index depends on the
        // type group, and an index outside the cases leaves the text unchanged.
        ringtone = tone;
        if ((devType == 37
                || devType == 57
                || devType == 49
                || devType == 56
                || devType == 43
                || devType == 45
                || devType == 51
                || devType == 52
                || devType == 48
                || devType == 46
                || devType == 1005
                || devType == 47
                || devType == 39
                || devType == 41)) {
            // For the fourteen stay-tone types, 0 is mute and 1 to 7 pick ringing labels.
            switch (tone) {
                case 0:
                    tvPirRingtone.setText(this.getString(R.string.mute));
                    break;
                case 1:
                    tvPirRingtone.setText(this.getString(R.string.device_alarm_setting_ringing_one));
                    break;
                case 2:
                    tvPirRingtone.setText(this.getString(R.string.device_alarm_setting_ringing_two));
                    break;
                case 3:
                    tvPirRingtone.setText(this.getString(R.string.device_alarm_setting_ringing_three));
                    break;
                case 4:
                    tvPirRingtone.setText(this.getString(R.string.device_alarm_setting_ringing_four));
                    break;
                case 5:
                    tvPirRingtone.setText(this.getString(R.string.device_alarm_setting_ringing_seven));
                    break;
                case 6:
                    tvPirRingtone.setText(this.getString(R.string.device_alarm_setting_ringing_nine));
                    break;
                case 7:
                    tvPirRingtone.setText(this.getString(R.string.device_alarm_setting_ringing_eight));
                    break;
                default:
                    break;
            }
        } else {
            // For other types, 0 to 3 pick ringing labels and 4 is mute, so the same index shows
            // different text than in the branch above.
            switch (tone) {
                case 0:
                    tvPirRingtone.setText(this.getString(R.string.device_alarm_setting_ringing_one));
                    break;
                case 1:
                    tvPirRingtone.setText(this.getString(R.string.device_alarm_setting_ringing_two));
                    break;
                case 2:
                    tvPirRingtone.setText(this.getString(R.string.device_alarm_setting_ringing_three));
                    break;
                case 3:
                    tvPirRingtone.setText(this.getString(R.string.device_alarm_setting_ringing_four));
                    break;
                case 4:
                    tvPirRingtone.setText(this.getString(R.string.mute));
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * 设置报警灵敏度
     */
    private void setSensitivity(int sens) {
        // 0 shows low and 1 shows high; any other value is stored but leaves the previous text.
        sensitivity = sens;
        Logger.info("DevAlarmSettingManager", " set-->sensitivity： ", sensitivity);
        switch (sens) {
            case 0:
                tvSensitivity.setText(R.string.device_alarm_setting_low);
                break;
            case 1:
                tvSensitivity.setText(R.string.device_alarm_setting_height);
                break;
            default:
                break;
        }
    }

    /**
     * Turns the tapped row into a value and a requestFlag, then starts DevAlarmSettingActivity
     * with request code 1; onActivityResult branches on requestFlag, not on the request code.
     */
    @OnClick
    public void Jump(View v) {
        // Starts from the capture time, so an id that matches no branch sends pirTimeSeconds with
        // whatever requestFlag was set last.
        int intentValue = pirTimeSeconds;
        int id = v.getId();
        if (id == R.id.linear_stay_time) {
            paramMap.put("DevAlarmSettingManager", "setPirStayTime");
            intentValue= stayTimeSeconds;
            requestFlag = 136;
        } else if (id == R.id.linear_pirTime) {
            paramMap.put("DevAlarmSettingManager", "setPirAlarmTime");
            intentValue = pirTimeSeconds;
            requestFlag = 79;
        } else if (id == R.id.linear_sensitivity) {
            paramMap.put("DevAlarmSettingManager", "setPirSensitivity");
            intentValue = sensitivity;
            requestFlag = 80;
            Logger.info("DevAlarmSettingManager", " click-->sensitivity： ", intentValue);
        } else if (id == R.id.linear_pir_mode) {
            paramMap.put("DevAlarmSettingManager", "setPirMode");
            intentValue = pirMode;
            requestFlag = 81;
        } else if (id == R.id.linear_pir_mode_t1) {
            paramMap.put("DevAlarmSettingManager", "setPirMode");
            if (devType != 44
                    && devType != 1006
                    && devType != 1009
                    && !DeviceCapability.getInstance().isSupported(devType)
                    && devType != 1008
                    && devType != 1011
                    && devType != 53
                    && devType != 54
                    && devType != 50) {
                // Normalises the code into pirMode and picNum, for example code 2 becomes pirMode
                // 0 with picNum 3; codes 4 and 5 fall to default, keeping pirMode and setting
                // picNum to 1.
                switch (pirMode) {
                    case 0:
                        pirMode = 0;
                        picNum = 1;
                        break;
                    case 1:
                        pirMode = 1;
                        break;
                    case 2:
                        pirMode = 0;
                        picNum = 3;
                        break;
                    case 3:
                        pirMode = 0;
                        picNum = 5;
                        break;
                    default:
                        picNum = 1;
                        break;
                }
            } else {
                // Both values are saved under the h5 keys before picNum is reused; with pirMode 1
                // and videoTime 10, the editor receives 10.
                prefsStore.putInt("h5_picture_num", picNum);
                if (pirMode == 1) {
                    picNum = videoTime;
                }
                prefsStore.putInt("h5_video_time", videoTime);
            }
            intentValue = picNum;
            requestFlag = 9;
        } else if (id == R.id.linear_pirRingtone) {
            paramMap.put("DevAlarmSettingManager", "setPirRingtone");
            intentValue = ringtone;
            Logger.debug("testRingTone:" ," 报警音下标: ",intentValue);
            requestFlag = 82;
        } else if (id == R.id.linear_alarm_volume || id == R.id.linear_stay_tone_volume) {
            paramMap.put("DevAlarmSettingManager", "setPirRingVol");
            intentValue = ringVolume;
            requestFlag = 83;
        }

        // Both "bid" and "uid" carry devBid here, as in the lamp intent in onViewClicked.
        Intent i = new Intent(R700DevAlarmSettingManager.this, DevAlarmSettingActivity.class);
        i.putExtra("type", devType);
        i.putExtra("userName", userName);
        i.putExtra("bid", devBid);
        i.putExtra("uid", devBid);
        i.putExtra("sw_version", swVersion);
        i.putExtra("ringtone_v", ringtoneVersion);
        // For these types the value goes as a String, except flag 9, which sends an int plus the
        // mode before editing; all other types always get an int, so the editor must read the
        // matching extra type.
        if (devType == 37
        		|| devType == 57
        		|| devType == 49
        		|| devType == 56
        		|| devType == 43
        		|| devType == 45
        		|| devType == 51
        		|| devType == 52
        		|| devType == 48
        		|| devType == 46
        		|| devType == 1005
        		|| devType == 47
        		|| devType == 44
        		|| devType == 1006
        		|| devType == 1009
        		|| DeviceCapability.getInstance().isSupported(devType)
        		|| devType == 1008
        		|| devType == 1011
        		|| devType == 53
        		|| devType == 54
        		|| devType == 50
        		|| devType == 39
        		|| devType == 41) {
            if (requestFlag == 9) {
                i.putExtra("devAlarmSetttingValues", intentValue);
                i.putExtra("devAlarmModeValues", pirMode); // 获取编辑前的录影模式

            } else {
                i.putExtra("devAlarmSetttingValues", String.valueOf(intentValue));
            }
        } else {
            i.putExtra("devAlarmSetttingValues", intentValue);
        }
        i.putExtra("devAlarmSetttingValuesFlag", requestFlag);
        R700DevAlarmSettingManager.this.startActivityForResult(i, 1);
    }

    /**
     * send Pir Switch Status to Device
     *
     * @param sw 1 is open ;0 is close
     */
    public void sendPirSwitch(final int sw) {
        // Turning the alarm on asks for confirmation first and the send happens in onClick;
        // turning it off sends at once.
        pirSwitchValue = sw;
        if (sw == 1) {
            getDialogHelper().showConfirmDialog(this, R.string.pir_sw_confirm_hint);
        } else {
            showLoadingDialog(-1);
            startRequestTimeout();
            // The switch value is sent as the string "0" or "1" under a key that
            // shadowSetOperation picks by type.
            shadowSetOperation(String.valueOf(sw), null);
        }
    }

    /**
     * 设置抓拍时长
     */
    public void setPirCaptureTime() {
        // When AppUtils reports real-time capture support, 1 uses the singular second label, 2
        // shows the real-time hint and any other value uses the plural label.
        Logger.info("test_pir_time:", " setPirCaptureTime() start..." + "swVersion: ", swVersion);
        if (AppUtils.supportsRealTimeCapture(devType, swVersion)) {
            Logger.info("test_pir_time:", " 支持实时抓拍 ");
            String pirCapTime = "";
            switch (this.pirTimeSeconds) {
                case 1:
                    pirCapTime = pirTimeSeconds
                            + " "
                            + getString(R.string.add_device_alarm_setting_second);
                    break;
                case 2:
                    pirCapTime = getString(R.string.pir_real_time_capture_hint);
                    break;
                default:
                    pirCapTime = pirTimeSeconds
                            + " "
                            + getString(R.string.forgot_getauth_seconds);
            }
            tvPirTime.setText(pirCapTime);
        } else {
            Logger.info("test_pir_time:", " 不支持实时抓拍 ");

            // Without that support, AlarmSettings types treat 3 as the real-time hint, so 3 means
            // something different from the branch above; 5 shows "5 " and the plural label.
            if ((devType == 44
                    || devType == 1006
                    || devType == 1009
                    || DeviceCapability.getInstance().isSupported(devType)
                    || devType == 1008
                    || devType == 1011
                    || devType == 53
                    || devType == 54
                    || devType == 50)) {
                String pirCapTime = "";
                if (pirTimeSeconds == 3) {
                    pirCapTime = getString(R.string.pir_real_time_capture_hint);
                    tvPirTime.setText(pirCapTime);
                } else {
                    pirCapTime = pirTimeSeconds
                            + " "
                            + getString(R.string.forgot_getauth_seconds);
                    tvPirTime.setText(pirCapTime);
                }
            } else {
                // All other types show only numbers, with the singular label just for 1.
                if (pirTimeSeconds == 1) {
                    tvPirTime.setText(pirTimeSeconds
                            + " "
                            + getString(R.string.add_device_alarm_setting_second));
                } else {
                    tvPirTime.setText(pirTimeSeconds + " " + getString(R.string.forgot_getauth_seconds));
                }

            }

        }
    }

    /**
     * The background height is known only after layout, so the offline image is sized on the first
     * global layout pass to screen width by background height.
     */
    public void adjustBackgroundLayout() {
        // 按背景高度设置离线状态图的大小
        ViewTreeObserver observer = relayAlarmDackgrount.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the resize run once instead of on every later
                // layout pass.
                relayAlarmDackgrount.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                relayAlarmDackgrount.getHeight();
                relayAlarmDackgrount.getWidth();
                devOfflineState.setFocusable(true);
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                        screenWidth, relayAlarmDackgrount.getHeight());
                devOfflineState.setLayoutParams(linearParams);
            }
        });
    }

    /**
     * 更新pir界面
     *
     * @param pirStatus
     */
    public void updatePirSwitchUi(int pirStatus, boolean flag) {
        // Picks the hint and the status label for the given state; flag true also moves the
        // checkbox, which loading uses, while event 78 passes false because it has already toggled
        // the box itself.
        int pirOpened = R.string.fragment_device_item_pir_open;
        int textId = R.string.body_pir_open_hint;
        if (devType == 44
                || devType == 1006
                || devType == 1009
                || DeviceCapability.getInstance().isSupported(devType)
                || devType == 1008
                || devType == 1011
                || devType == 53
                || devType == 54
                || devType == 50
                || devType == 1005
                || devType == 47) {
            // This group, which adds types 1005 and 47 to the AlarmSettings list, uses the pir_sw
            // hints; all other types use the body_pir hints, and their open hint is the default
            // set above.
            if (pirStatus == 1) {
                textId = R.string.pir_sw_open_hint;
                if (flag) {
                    cbAlarm.setChecked(true);
                }
            } else {
                textId = R.string.pir_sw_close_hint;
                pirOpened = R.string.fragment_device_item_pir_close;
                if (flag) {
                    cbAlarm.setChecked(false);
                }
            }
        } else {
            if (pirStatus == 1) {
                if (flag) {
                    cbAlarm.setChecked(true);
                }
            } else {
                textId = R.string.body_pir_close_hint;
                pirOpened = R.string.fragment_device_item_pir_close;
                if (flag) {
                    cbAlarm.setChecked(false);
                }
            }
        }
        menuHint.setText(textId);
        this.pirStatus.setText(pirOpened);
    }
    /**
     * Opens the low-battery prompt with a fixed dev_role of 44 and operationType 6, whatever the
     * current devType.
     */
    public void openLowBatteryDialog(){

        Intent intent = new Intent(R700DevAlarmSettingManager.this, LowBatteryDialogActivity.class);
        intent.putExtra("username", userName);
        intent.putExtra("bid", devBid);
        intent.putExtra("dev_role", 44);
        intent.putExtra("operationType", 6);
        startActivity(intent);
    }
    // 重写该方法实现callback

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Neither resultCode nor requestCode is checked; a null data Intent, a missing value or a
        // non-numeric value throws, and the catch below only logs it, so nothing is redrawn.
        try {
            // The editor's result is read as a String and parsed, even when Jump sent an int.
            String values = data.getExtras().getString(
                    "devAlarmSetttingValues");
            switch (requestFlag) {
                case 9:
                    // The parsed value is treated as a mode code here, and setPirMode redraws the
                    // row before storage is re-read.
                    pirMode = Integer.parseInt(values);
                    setPirMode();
                    if (devType == 44
                            || devType == 1006
                            || devType == 1009
                            || DeviceCapability.getInstance().isSupported(devType)
                            || devType == 1008
                            || devType == 1011
                            || devType == 53
                            || devType == 54
                            || devType == 50) {
                        // For AlarmSettings types, changing mode or capture time is followed by
                        // the low-battery prompt.
                        openLowBatteryDialog();
                    }
                    break;
                case 79:
                    pirTimeSeconds = Integer.parseInt(values);
                    String pirCapTime = pirTimeSeconds
                            + " ";
                    // This formatting ignores the real-time hints that setPirCaptureTime applies,
                    // although setDeviceAlarmData below calls that method again.
                    if (pirTimeSeconds == 1) {
                        pirCapTime += getString(R.string.add_device_alarm_setting_second);
                    } else {
                        pirCapTime += getString(R.string.forgot_getauth_seconds);
                    }
                    tvPirTime.setText(pirCapTime);
                    if (devType == 44
                            || devType == 1006
                            || devType == 1009
                            || DeviceCapability.getInstance().isSupported(devType)
                            || devType == 1008
                            || devType == 1011
                            || devType == 53
                            || devType == 54
                            || devType == 50) {
                        openLowBatteryDialog();
                    }
                    break;
                case 80:
                    int sen = Integer.parseInt(values);
                    Logger.info("test_sen:", " back-->sensitivity-->1： ", sen);
                    setSensitivity(sen);
                    break;
                case 82:
                    int ringtone = Integer.parseInt(values);
                    setPirRingtone(ringtone);
                    break;
                case 83:
                    int ringVol = Integer.parseInt(values);
                    setAlarmVolume(ringVol);
                    break;
                case 84:
                    lightStatus = Integer.parseInt(values);
                    setLightStatus(lightStatus);
                    break;
                default:
                    break;
            }
            // Reloads the stored record and redraws every row; when a record exists, fields
            // assigned above are replaced by stored values, so the screen ends up showing what
            // storage holds.
            setDeviceAlarmData();
        } catch (final Exception e) {
            Logger.info("DevAlarmSettingManager", " alarmInfo onActivityResult error!");
        }
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // In the code shown, the only dialog raised is the confirmation from sendPirSwitch; any
        // button other than 0 just closes it and the checkbox stays as it was.
        super.onClick(dialog, whichButton);
        dialog.dismiss();

        if (whichButton == 0) { // 确定
            showLoadingDialog(-1);
            startRequestTimeout();
            // Sends the value kept by sendPirSwitch, which is 1 because only enabling asks for
            // confirmation.
            shadowSetOperation(String
                    .valueOf(pirSwitchValue), null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().add(this);
        // Views are bound before registering with EventBus, because a sticky DeviceEvent can be
        // delivered during register and its handler touches views.
        inflateContent(R.layout.r700_device_alarmsetting_manager);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        if (paramMap == null) {
            paramMap = new HashMap<String, String>();
        }
        if (deviceHelper == null) {
            deviceHelper = new AppUtils(this);
        }
        if (prefsStore == null) {
            prefsStore = new PreferenceHelper(this);
        }
        screenWidth = AppUtils.getScreenWidth(this);
        // Falls back to the stored user name when the Intent has none, since loading needs both a
        // user name and a bid.
        userName = getIntent().getStringExtra("userName");

        if (org.apache.commons.lang3.StringUtils.isBlank(userName)) {
            userName = getUserName();
        }
        devBid = getIntent().getStringExtra("bid");
        // A missing type becomes -1, which lands in the default branch of every type check.
        devType = getIntent().getIntExtra("type", -1);
        uid = prefsStore.getString("uid");
        // initView has to run before setDeviceAlarmData, because it fills volumeList, which
        // setAlarmVolume indexes.
        initView();
        setDeviceAlarmData();
        adjustBackgroundLayout();

        // A single-thread executor runs the one fetch; shutdown lets the submitted task finish and
        // then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (devType == 1005
                        || devType == 44
                        || devType == 1006
                        || devType == 1009
                        || DeviceCapability.getInstance().isSupported(devType)
                        || devType == 1008
                        || devType == 1011
                        || devType == 53
                        || devType == 54
                        || devType == 50
                        || devType == 47) {
                    // The token is stored in preferences under bid plus user name concatenated,
                    // and defaults to an empty string.
                    String key = devBid + userName;
                    String tokenKey = prefsStore.getStringWithDefault(key, "");
                    new SettingRequest(prefsStore,
                            userName, null, null, uid,
                            devBid,
                            tokenKey,
                            null,
                            0, 0).execute();
                } else {
                    // Other types request their alarm settings through the service API, keyed by
                    // uid, bid and type.
                    DoorBellService.userApi.requestAlarmSettings(uid, devBid, devType);
                }
            }
        });
        executor.shutdown();

        // The spinner and timeout start only after registration, so a sticky reply replayed during
        // register found requestPending false and was only logged.
        showLoadingDialog(-1);
        startRequestTimeout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both messages stops the wake retries and the timeout toast from running after
        // the activity is gone.
        if (handler != null){
            handler.removeMessages(5);
            handler.removeMessages(1001);
        }
        dismissLoadingDialog();
        ActivityTracker.getInstance().remove(this);
        // removeAllStickyEvents clears every sticky event on the default bus, not just DeviceEvent
        // ones, so later screens do not receive them on register.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收从EventBus发送过来的消息
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        // Sticky and delivered on the main thread, so the last DeviceEvent posted before
        // registration is handled as soon as the activity registers.
        int devEventId = event.getType();
        switch (devEventId) {
            case 10:
                // A reply that arrives after the timeout, or with no request pending, is dropped.
                if (!requestPending) {
                    Logger.info("DevAlarmSettingManager",
                            " setALarmSetting onReceive reqTimeout ");
                    break;
                }
                requestPending = false;
                handler.removeMessages(1001);
                dismissLoadingDialog();
                Logger.debug("DevAlarmSettingManager", "DevAlarmSettingManager, " + "SET_ALARMSETTING start...");
                boolean result = event.isSuccess();
                Logger.debug("DevAlarmSettingManager", "DevAlarmSettingManager, " + "SET_ALARMSETTING stopRequestTimeout start...");
                // On success the screen closes; on failure it stays open with the current values.
                if (!result) {
                    Logger.showToast(this, R.string.setting_failed);
                } else {
                    Logger.showToast(this, R.string.setting_success);
                    finish();
                }
                break;
            case 50:
                // Light state for this event comes from DeviceDetails in DeviceManager, a
                // different store from the DeviceInfo2 record that event 84 reads.
                DeviceDetails deviceDetails = DeviceManager.getInstance().findDevice(devBid, userName);
                if (deviceDetails != null) {
                    if (deviceDetails.getAlarmStatus() == 1) {
                        // 状态是开
                        tvLightStatus.setText(R.string.fragment_device_item_pir_open);
                    } else {
                        // 状态是关
                        tvLightStatus.setText(R.string.fragment_device_item_pir_close);
                    }
                }
                break;
            case 54:
                // Reply to the settings fetch started in onCreate; after it, the rows are redrawn
                // from storage.
                if (!requestPending) {
                    Logger.info("DevAlarmSettingManager", " setALarmSetting onReceive reqTimeout ");
                    break;
                }
                requestPending = false;
                handler.removeMessages(1001);
                dismissLoadingDialog();
                // For types 1005 and 47, only a value of 0 triggers the redraw.
                if (devType == 1005 || devType == 47) {
                    // 此类型失败的时候不做UI刷新
                    if (event.getValue() == 0) {
                        setDeviceAlarmData();
                    } else {
                        // 如果没有更新数据,则不刷新UI
                        Logger.info("DevAlarmSettingManager",
                                " 没有更新数据，不刷新UI ");
                    }
                } else {
                    setDeviceAlarmData();
                }
                break;
            case 78:
                // Handled only while a switch change from onViewClicked is pending; the marker is
                // cleared even when the timeout has already fired.
                if (pendingAction != null && pendingAction.equals("t1_pir_stat")) {
                    pendingAction = null;
                    if (!requestPending) {
                        Logger.info("DevAlarmSettingManager", " setALarmSetting onReceive reqTimeout ");
                        break;
                    }
                    requestPending = false;
                    handler.removeMessages(1001);
                    dismissLoadingDialog();
                    int pos_open_close;
                    // Value 0 means success; the box is toggled and the new state read from it,
                    // for example checked before gives unchecked and state 0.
                    if (event.getValue() == 0) {
                        cbAlarm.toggle();
                        pos_open_close = cbAlarm.isChecked() ? 1 : 0;
                        updatePirSwitchUi(pos_open_close, false);
                        prefsStore.putBoolean("dev_pir_status", true);
                        // The new state is stored where setDeviceAlarmData reads it back for this
                        // type group: AlarmSettings for the listed types, DeviceInfo2 for the
                        // others.
                        if (devType == 44
                                || devType == 1006
                                || devType == 1009
                                || DeviceCapability.getInstance().isSupported(devType)
                                || devType == 1008
                                || devType == 1011
                                || devType == 53
                                || devType == 54
                                || devType == 50) {
                            openLowBatteryDialog();
                            AlarmSettingsManager.getInstance().updateAlarmEnable(pos_open_close, devBid);
                        } else {
                            DeviceInfoManager.getInstance().updatePirStatus(pos_open_close, devBid, getUserName());
                        }
                        // Shows or hides the setting rows for the new state with the same helper
                        // call that refreshPirViews makes.
                        deviceHelper.updateAlarmItems(devType, pos_open_close, devOfflineState, linearPirTime, linearSensitivity, linearPirMode, linearPirRingtone, linearSetLightLayout, linearAlarmVolume, linearPirModeT1,linearStayToneVolume,linearStayTime, null, null, null);
                        Logger.showToast(this, R.string.setting_success);
                    } else {
                        Logger.showToast(this, R.string.setting_failed);
                    }
                }
                break;
            case 84: {
                DeviceInfo2 veDev = DeviceInfoManager.getInstance().findDevice(devBid, userName);
                if (veDev != null) {
                    if (veDev.getLightStatus() == 1) {
                        tvLightStatus.setText(R.string.fragment_device_item_pir_open);
                        tvT1LightStatus.setText(R.string.fragment_device_item_pir_open);
                    } else {
                        tvLightStatus.setText(R.string.fragment_device_item_pir_close);
                        tvT1LightStatus.setText(R.string.fragment_device_item_pir_close);
                    }
                }
                break;
            }
            case 123:
                // Ends the wake-up retry loop and sends the switch; the target is the opposite of
                // the box, so a checked box sends 0, and the timeout started at the click still
                // applies.
                handler.removeMessages(5);
                if (pendingAction != null && pendingAction.equals("t1_pir_stat")) {
                    int pos = !cbAlarm.isChecked() ? 1 : 0;
                    DoorBellService.userApi.setPirSwitch(devBid, pos);
                }
                break;
            case 139:
                // For events 139 to 142, -1 means no value: the row is left alone and nothing is
                // stored; otherwise the change is shown and saved to the DeviceInfo2 record.
                int alaType = event.getValue();
                if (alaType != -1) {
                    pirMode = alaType;
                    setPirMode();
                    DeviceInfoManager.getInstance().updatePirMode(pirMode, devBid, userName);
                }
                break;
            case 140:
                int ringToneIndex = event.getValue();
                if (ringToneIndex != -1) {
                    setPirRingtone(ringToneIndex);
                    DeviceInfoManager.getInstance().updateRingtone(ringToneIndex, devBid, userName);
                }
                break;
            case 142:
                int lightStatus = event.getValue();
                if (lightStatus != -1) {
                    setLightStatus(lightStatus);
                    DeviceInfoManager.getInstance().updateLightStatus(lightStatus, devBid, userName);
                }
                break;
            case 141:
                int timeL = event.getValue();
                if (timeL != -1) {
                    stayTimeSeconds = timeL;
                    tvStayTime.setText(timeL+" "+ getString(R.string.forgot_getauth_seconds));
                    DeviceInfoManager.getInstance().updateStayTime(timeL, devBid, userName);
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.smart_monitor_switch, R.id.linear_set_light_layout,R.id.ll_set_T1_light_switch})
    public void onViewClicked(View view) {
        // The alarm switch takes one of three paths by type; the lamp rows open
        // DoorbellLampSetInterface for result.
        int id = view.getId();
        if (id == R.id.smart_monitor_switch) {
            paramMap.put("DevAlarmSettingManager", "smartMonitorSwitch");
            Logger.debug("DevAlarmSettingManager", "DevAlarmSettingManager, " + "SET_ALARMSETTING" + " createProgressDialog start...");
            pendingAction = "t1_pir_stat";
            // This list adds types 1024, 1025 and the 1014 to 1021 range, which the AlarmSettings
            // checks elsewhere name only through DeviceCapability.
            if (devType == 1005
                    || devType == 1006
                    || devType == 1024
                    || devType == 1025
                    || devType == 44
                    || devType == 47
                    || devType == 50
                    || devType == 53
                    || devType == 54
                    || (devType >= 1008 && devType <= 1011)
                    || (devType >= 1014 && devType <= 1021)) {
                // A checked box sends 0 (turn off) and an unchecked one sends 1, which routes
                // through the confirmation dialog.
                sendPirSwitch(cbAlarm.isChecked() ? 0 : 1);
            } else if (devType == 37
                    || devType == 39
                    || devType == 41
                    || devType == 56
                    || devType == 57
                    || devType == 43
                    || devType == 45
                    || devType == 46
                    || devType == 48
                    || devType == 49
                    || devType == 51
                    || devType == 52) {
                // These types are woken first: message 5 repeats the wake command, and the switch
                // itself is sent when event 123 arrives.
                showLoadingDialog(-1);
                startRequestTimeout();
                retryCount = 0;
                prefsStore.putString("t1_about_operation", "wake_up_alone");
                handler.sendEmptyMessage(5);
            } else {
                showLoadingDialog(-1);
                startRequestTimeout();
                // All other types send the switch at once, with the same inversion of the
                // checkbox.
                int pos = cbAlarm.isChecked() ? 0 : 1;
                DoorBellService.userApi.setPirSwitch(devBid, pos);
            }
        } else if (id == R.id.linear_set_light_layout || id == R.id.ll_set_T1_light_switch) {
            paramMap.put("DevAlarmSettingManager", "setDoorbellLightSwitch");
            // 84 makes onActivityResult parse the lamp editor's result as a light status.
            requestFlag = 84;
            Intent intent = new Intent(this, DoorbellLampSetInterface.class);
            intent.putExtra("username", userName);
            intent.putExtra("bid", devBid);
            intent.putExtra("uid", devBid);
            intent.putExtra("type", devType);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Builds a one-key JSON object, for example {"pir_stat":"1"}, where the key is alarm_enable
     * for the AlarmSettings types, and sends it with SettingRequest; the reply is expected as
     * event 78.
     */
    public void shadowSetOperation(String setSingleData, String setMultiData) {
        Logger.info("DevAlarmSettingManager", " shadowSetOperation() start... ");
        try {
            JSONObject json = new JSONObject();
            Logger.info("DevAlarmSettingManager", " shadowSetOperation() setSingleData: ", setSingleData);
            if (devType != 44
                    && devType != 1006
                    && !DeviceCapability.getInstance().isSupported(devType)
                    && devType != 1009
                    && devType != 1008
                    && devType != 1011
                    && devType != 53
                    && devType != 54
                    && devType != 50) {
                json.put("pir_stat", setSingleData);
            } else {
                json.put("alarm_enable", setSingleData);
            }
            new SettingRequest(prefsStore, userName,
                    null, null, null,
                    devBid, null,
                    json.toString(),
                    2,
                    8).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        // Runs the base setup first, then sets the navigation bar color and the screen title.
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        getTitleText().setText(getString(R.string.device_details_pir));
    }

    /**
     * refresh Pir Views
     */
    public void refreshPirViews() {
        // Passes flag true so the checkbox follows the loaded state, then updates the dependent
        // rows and the light labels from the fields setDeviceAlarmData just filled.
        updatePirSwitchUi(pirState, true);
        deviceHelper.updateAlarmItems(devType, pirState, devOfflineState, linearPirTime, linearSensitivity, linearPirMode, linearPirRingtone, linearSetLightLayout, linearAlarmVolume, linearPirModeT1,linearStayToneVolume,linearStayTime,null,null,null);
        setLightStatus(lightStatus);
    }

}
