/*
 * Drives the details screen for one doorbell device, showing its state and letting the user edit
 * its settings. On creation it looks up the device record from the "bid" and "userName" extras,
 * reads the stored detail record, and shows or hides rows by online status, share flag, role and
 * firmware version. Taps either open another screen or send a command through
 * DoorBellService.userApi, and the answers come back as DeviceEvent posts handled in
 * onRefreshDevList, gated by the inherited waitingForResponse flag. Every confirmation dialog goes
 * to one onClick, which reads dialogAction, set just before that dialog opens. Restart results are
 * delivered through RestartHandler messages, and mute days and times are written to DeviceManager.
 */
package com.brivaro.doorbell.ui.activity;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import logging.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.base.BaseServiceActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import f3.AppContextHolder;
import utils.AppUtils;
import f3.HttpClient;
import f3.ObjectUtils;
import f3.UserSession;

import h3.CommonUtils;
import helper.ToastHelper;

import tracker.ActivityTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adapter.MuteDateAdapter;

import o4.PreferenceHelper;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import p4.CustomDialog;

import t1.UrlBuilder;

import v1.DeviceDetails;

import network.NetworkUtils;

import dao.BuddyInfoDao;
import dao.DeviceManager;
import w1.DeviceMessageDao;

import event.DeviceEvent;

/**
 * The activity also serves as the item-click listener for the mute-day list; onViewClicked
 * attaches it when the mute-date dialog opens.
 */
public class DoorBellDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private final String TAG = DoorBellDetailsActivity.class.getSimpleName();

    /**
     * One map per weekday, with "flag" ("true" or "false") and "text". The same list object is
     * handed to MuteDateAdapter, so rebuilding it in refreshMuteSettings or flipping a flag in
     * onItemClick changes what the dialog shows.
     */
    private ArrayList<HashMap<String, String>> muteItems = new ArrayList<HashMap<String, String>>();

    /**
     * A ring_list position when it is 0 to 2; any larger value counts as a custom ring. It is sent
     * as a string extra to the ring picker and replaced by the picker's result.
     */
    private int alarmRingIndex;

    /**
     * Every put uses the same key, so the map only ever holds the most recently tapped action.
     */
    private Map<String, String> clickTrace = new HashMap<String, String>();

    @BindView(R.id.linear_updateDevName)
    LinearLayout linearUpdateDevName;

    @BindView(R.id.rl_wechat_parent)
    RelativeLayout rlWechatParent;

    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;

    @BindView(R.id.linear_upate)
    RelativeLayout linearUpate;

    @BindView(R.id.linear_securityEquip)
    LinearLayout linearSecurityEquip;

    @BindView(R.id.linear_smart_monitor_switch)
    LinearLayout linearSmartMonitorSwitch;

    @BindView(R.id.linear_doorbell_wallpaper)
    LinearLayout linearDoorbellWallpaper;

    @BindView(R.id.linear_doorbell_ring)
    LinearLayout linearDoorbellRing;

    @BindView(R.id.cb_alarm)
    CheckBox cbAlarm;

    @BindView(R.id.tv_alarm_status)
    TextView tvAlarmStatus;

    @BindView(R.id.linear_setAlarm)
    LinearLayout linearSetAlarm;

    @BindView(R.id.tv_set_light_line)
    View tvSetLightLine;

    @BindView(R.id.linear_mute_date)
    LinearLayout linearMuteDate;

    @BindView(R.id.tv_mute_date)
    TextView tvMuteDate;

    @BindView(R.id.tv_mute_start_time)
    TextView tvMuteStartTime;

    @BindView(R.id.linear_mute_start_time)
    LinearLayout linearMuteStartTime;

    @BindView(R.id.linear_mute_end_time)
    LinearLayout linearMuteEndTime;

    @BindView(R.id.tv_mute_end_time)
    TextView tvMuteEndTime;

    @BindView(R.id.linear_NetworkSettings)
    LinearLayout linearNetworkSettings;

    @BindView(R.id.btn_restartDevice)
    Button btnRestartDevice;

    @BindView(R.id.btn_restartShareDevice)
    Button btnRestartShareDevice;

    @BindView(R.id.linear_mute_time_setting)
    LinearLayout linearMuteTimeSetting;

    @BindView(R.id.tv_doorbell_ring)
    TextView tvDoorbellRing;

    @BindView(R.id.tv_dev_details_name)
    TextView tvDevDetailsName;

    @BindView(R.id.tv_devid)
    TextView tvDevId;

    @BindView(R.id.devNotUpdate)
    TextView devNotUpdate;

    @BindView(R.id.tv_devVersion)
    TextView tvDevVersion;

    @BindView(R.id.tv_wifiConfig)
    TextView tvWifiConfig;

    @BindView(R.id.signalIcon)
    ImageView signalIcon;

    @BindView(R.id.tv_deviceOffline)
    TextView tvDeviceOffline;

    @BindView(R.id.tv_deviceOfflineNote)
    TextView tvDeviceOfflineNote;

    @BindView(R.id.tv_update)
    TextView tvUpdate;

    @BindView(R.id.linear_deviceNotOnLine)
    LinearLayout linearDeviceNotOnLine;

    @BindView(R.id.linear_deviceIsOnLine)
    LinearLayout linearDeviceIsOnLine;

    @BindView(R.id.iv_arrow_extend)
    ImageView ivArrowExtend;

    @BindView(R.id.btn_delete_device)
    Button btnDeleteDevice;

    /**
     * Overlay that disableControls stretches across the rlOnline section once it has been laid
     * out, covering the disabled controls.
     */
    @BindView(R.id.devNotonlineBg)
    ImageView devNotonlineBg;

    @BindView(R.id.rl_online)
    RelativeLayout rlOnline;

    @BindView(R.id.linear_details_layout)
    LinearLayout linearDetailsLayout;

    @BindView(R.id.rl_wallpaper_parent)
    RelativeLayout rlWallpaperParent;

    /**
     * The device record loaded in initHelpers. It stays null when either intent extra is missing
     * or no record matches, and then setViewData returns before touching any view.
     */
    private TabBuddyInfo boundDevice;
    private PreferenceHelper prefs;
    /**
     * Tells the shared dialog onClick what the open dialog confirms: 0 delete, 1 upgrade, 3
     * restart, 4 restart succeeded (confirming finishes), 5 restart failed, 6 mute days.
     */
    private int dialogAction;
    private ListView muteDateList;
    /**
     * Comma-separated list of day indices, assigned only when the mute-day dialog is confirmed.
     * Until that happens refreshMuteSettings exits immediately.
     */
    private String muteDaySelection;
    private MuteDateAdapter muteDateAdapter;
    /**
     * Parallel arrays from resources. weekTexts supplies the labels, and refreshMuteSettings
     * compares each stored day against the weekValues entry at the same position.
     */
    private String[] weekTexts;
    private String[] weekValues;
    private String[] ringTexts;
    private EditText devNameEdit;
    private ImageView clearNameButton;
    /**
     * Screen width in pixels, used as the width of the offline overlay.
     */
    private int screenWidth;
    private DeviceDetails deviceInfo;
    private String bid;
    /**
     * role picks which rows updateMenuVisibility shows, and buddyStatus 0 means offline, which
     * blocks wallpaper, update and restart taps.
     */
    private int role, buddyStatus;
    private String nick;
    private String userName;
    private String token;
    private String accountId, loginUid;
    private String uid;
    private String muteStartText;
    private String muteDateText;
    /**
     * These start at 0, so both time pickers open at 00:00 until setMuteStartTime or
     * setMuteEndTime stores a value.
     */
    private int muteStartHour, muteStartMinute, muteEndHour, muteEndMinute;
    private int alarmStatus;
    private boolean wechatSupported = false; // 是否支持微信
    private String newDevName;
    /**
     * Copied from the record and changed to 3 when an upgrade-in-progress event arrives. The
     * update row uses it to choose between a toast and the confirm dialog.
     */
    private int devUpgradeStatus;

    /**
     * Static, and holds the activity only through a WeakReference, so an open time picker does not
     * keep a strong reference to the activity. isStartTime picks which mute time the chosen value
     * updates.
     */
    private static class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

        private WeakReference<DoorBellDetailsActivity> activityRef;

        private boolean isStartTime;

        TimeSetListener(DoorBellDetailsActivity activity, boolean isStartTime) {
            this.activityRef = new WeakReference<DoorBellDetailsActivity>(activity);
            this.isStartTime = isStartTime;

        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // The picker delivers a 24-hour hour and minute, which go straight to the matching
            // setter that stores and persists them.
            DoorBellDetailsActivity activity = activityRef.get();
            if (isStartTime) {
                activity.setMuteStartTime(hourOfDay, minute);
            } else {
                activity.setMuteEndTime(hourOfDay, minute);
            }
        }
    }

    /**
     * An offline device (status 0) gets every control disabled and keeps the normal restart
     * button, drawn in its offline style. An online device first gets the normal restart
     * background back; if it is shared, controls are disabled and only the share-restart button
     * stays visible.
     */
    private void updateRestartButtons(TabBuddyInfo devBuddyInfo) {
        // 设备离线，不可重启，不可设置
        if (devBuddyInfo.getBuddyStatus() == 0) {
            disableControls();
            btnRestartDevice.setVisibility(View.VISIBLE);
            btnRestartShareDevice.setVisibility(View.GONE);
        } else {
            btnRestartDevice.setBackgroundResource(R.drawable.btn_style_detials_restart);

            // 分享设备，不可重启，不可设置
            if (devBuddyInfo.getIsShare() == 1) {
                // disableControls also sets the offline background on btnRestartDevice, but that
                // button is hidden on the next line for shared devices.
                disableControls();
                btnRestartDevice.setVisibility(View.GONE);
                btnRestartShareDevice.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the "not online" panel in place of the online section when the device is offline or
     * its upgrade status is 1. When both hold, the version-too-low texts win, because they
     * overwrite the offline defaults.
     */
    private void updateOnlineStatus(TabBuddyInfo devBuddyInfo) {
        // 设备离线或版本过低时更新提示文字
        if (devBuddyInfo.getBuddyStatus() == 0 || devBuddyInfo.getDevUpgradeStatus() == 1) {
            int offlineMessage = R.string.not_online;
            int offlineNote = R.string.device_details_not_online;

            if (devBuddyInfo.getDevUpgradeStatus() == 1) {
                offlineMessage = R.string.deivce_version_too_low;
                offlineNote = R.string.deivce_version_too_low_note;
            }

            // setText receives string resource ids here, not literal text.
            tvDeviceOffline.setText(offlineMessage);
            tvDeviceOfflineNote.setText(offlineNote);
            linearDeviceIsOnLine.setVisibility(View.GONE);
            linearDeviceNotOnLine.setVisibility(View.VISIBLE);
        } else {
            linearDeviceIsOnLine.setVisibility(View.VISIBLE);
            linearDeviceNotOnLine.setVisibility(View.GONE);
        }
    }

    // 传入4~6位数字版本号，返回点分格式的版本号，其他长度原样返回
    private static String formatVersion(String version) {
        // Turns a plain numeric version into a dotted one. A 4-digit value keeps its first two
        // parts unpadded and zero-pads the last part to two digits. A 5- or 6-digit value splits
        // into three two-digit groups, padding the last two groups.
        String result = "";
        int nowValue = 0;
        int length = version.length();
        // Parsing happens before the length switch, so input that is not numeric throws
        // NumberFormatException even for lengths the default branch would return unchanged.
        nowValue = Integer.valueOf(version).intValue();
        switch (length) {
            // Example: "1018" gives 1018/1000 = 1, 1018%1000/100 = 0 and 1018%100 = 18, so the
            // result is "1.0.18". "1005" gives "1.0.05".
            case 4: // xxxx
                int temp1 = nowValue / 1000;
                int temp2 = nowValue % 1000 / 100;
                int temp3 = nowValue % 100;
                StringBuilder buf = new StringBuilder();
                buf.append(temp1);
                buf.append(".");
                buf.append(temp2);
                buf.append(".");
                if (temp3 < 10) {
                    buf.append(0);
                }
                buf.append(temp3);
                // 结果拼接，返回
                result = buf.toString();
                break;

            case 5: // xxxxx
            case 6:
                // Peels two digits per pass from the right and prepends them. "10203" gives "03.",
                // then "02.03.", then "1.02.03." which is trimmed to "1.02.03". "123456" gives
                // "12.34.56".
                for (int i = 0; i < 3; i++) {
                    int tempValue = nowValue % 100;
                    nowValue = nowValue / 100;
                    result = tempValue + "." + result;
                    if (i != 2) {
                        if (tempValue < 10) {
                            result = "0" + result;
                        }
                    } else { // 去掉末尾的"."
                        // On the third pass the leading group is not padded, and the trailing dot
                        // left by the first pass is removed.
                        result = result.substring(0, result.length() - 1);
                    }
                }
                break;

            default:
                result = version;
                break;
        }

        return result;
    }

    /**
     * 移除设备重启结果等待消息
     */
    private void removeTimeoutMessages() {
        // What 0 and 1 mean is defined in RestartHandler: 0 is restart success and 1 is restart
        // failure or timeout. onDestroy calls this so neither fires after the screen is gone.
        restartHandler.removeMessages(0);
        restartHandler.removeMessages(1);
    }

    /**
     * Stores the PIR status in alarmStatus and labels 1 as open and 0 as closed. Any other value
     * is still stored but leaves the label unchanged.
     */
    private void updateAlarmStatus(DeviceDetails deviceInfo) {
        alarmStatus = deviceInfo.getPirStatus();
        switch (alarmStatus) {
            case 1:
                tvAlarmStatus.setText(R.string.fragment_device_item_pir_open);
                break;
            case 0:
                tvAlarmStatus.setText(R.string.fragment_device_item_pir_close);
                break;
        }
    }

    private void updateRingStatus(DeviceDetails deviceInfo) {
        alarmRingIndex = deviceInfo.getRingIndex();
        // Indices 0 to 2 index ring_list. Anything above 2 shows the custom-ring label instead.
        if (alarmRingIndex > 2) {
            tvDoorbellRing.setText(R.string.device_alarm_setting_ringing_custom);
        } else {
            String ringItem = ringTexts[alarmRingIndex];
            tvDoorbellRing.setText(ringItem);
        }
    }

    /**
     * 更新升级提示信息及版本显示
     */
    private void updateVersionInfo(TabBuddyInfo devBuddyInfo, DeviceDetails deviceInfo) {

        // 升级提示信息显示
        int deviceVersionPrompt = R.string.device_need_update;

        // The prompt starts as "need update". Statuses 0, 2 and 3 set both the text and which of
        // devNotUpdate or tvUpdate is visible. For any other status, visibility is left as it was.
        switch (devBuddyInfo.getDevUpgradeStatus()) {
            case 0: // 已经是最新版本
                deviceVersionPrompt = R.string.check_version_prompt_one;
                devNotUpdate.setVisibility(View.VISIBLE);
                tvUpdate.setVisibility(View.GONE);
                devNotUpdate.setText(deviceVersionPrompt);
                break;

            case 2: // 新版本存在，设备可以升级
                deviceVersionPrompt = R.string.device_need_update;
                devNotUpdate.setVisibility(View.GONE);
                tvUpdate.setVisibility(View.VISIBLE);
                tvUpdate.setText(deviceVersionPrompt);
                break;

            case 3: // 设备正在升级
                deviceVersionPrompt = R.string.device_updating;
                devNotUpdate.setVisibility(View.GONE);
                tvUpdate.setVisibility(View.VISIBLE);
                tvUpdate.setText(deviceVersionPrompt);
                break;
        }

        // TextView显示
        devNotUpdate.setText(deviceVersionPrompt);

        // 设置版本显示
        String deviceVersion = getString(R.string.equip_current_version) + " " + formatVersion(deviceInfo.getVersion());
        // Example: a stored version "1018" is shown as the current-version label, a space, then
        // "1.0.18".
        tvDevVersion.setText(deviceVersion);
    }

    /**
     * Network settings start disabled and only role 3 re-enables them. The first switch adjusts
     * rows by role, and the second hides the ring row for older firmware on certain roles.
     */
    private void updateMenuVisibility(int nRole, DeviceDetails deviceInfo) {
        // 默认不可点击
        linearNetworkSettings.setFocusable(false);
        linearNetworkSettings.setEnabled(false);
        linearNetworkSettings.setClickable(false);
        switch (nRole) {
            case 3:
                ivArrowExtend.setVisibility(View.VISIBLE);
                linearNetworkSettings.setFocusable(true);
                linearNetworkSettings.setEnabled(true);
                linearNetworkSettings.setClickable(true);
                linearDoorbellRing.setVisibility(View.GONE);
                btnRestartDevice.setVisibility(View.GONE);
                break;

            case 34:
            case 38:
            case 42:
            case 58:
                rlWallpaperParent.setVisibility(View.VISIBLE);
                // Only these roles show the wallpaper row and start the wallpaper info request
                // right away, while setViewData is still running.
                loadWallpaper();
                break;

            case 8:
                tvSetLightLine.setVisibility(View.GONE);
                linearSetAlarm.setVisibility(View.GONE);
                break;

            case 15:
                tvSetLightLine.setVisibility(View.GONE);
                linearSetAlarm.setVisibility(View.GONE);
                break;

            case 9:
                linearSecurityEquip.setVisibility(View.VISIBLE);
                linearSmartMonitorSwitch.setVisibility(View.VISIBLE);
                linearDoorbellRing.setVisibility(View.GONE);
                linearSetAlarm.setVisibility(View.GONE);
                tvSetLightLine.setVisibility(View.GONE);
                break;
        }

        // 版本过低的设备隐藏门铃铃声设置
        int verValues = Integer.parseInt(deviceInfo.getVersion());
        // The version is parsed as a whole integer, so a non-numeric version throws here. Example:
        // role 8 with version "1017" is below 1018 and loses the ring row; role 5 needs at least
        // 1032.
        switch (nRole) {
            case 8:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 24:
            case 25:
            case 29:
                if (verValues < 1018) {
                    linearDoorbellRing.setVisibility(View.GONE);
                }
                break;
            case 5:
                if (verValues < 1032) {
                    linearDoorbellRing.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 刷新免打扰日期及时间显示
     */
    private void refreshMuteSettings() {
        // muteDaySelection is assigned only when the mute-day dialog is confirmed, so during
        // onCreate this returns and the mute labels keep their layout text.
        if (StringUtils.isBlank(muteDaySelection)) {
            return;
        }
        // String.split drops trailing empty strings, so a stored "1,3," parses as the two days "1"
        // and "3".
        String[] daysOfWeek = muteDaySelection.split(",");

        StringBuffer sb = new StringBuffer();
        int day;
        for (int i = 0; i < daysOfWeek.length; i++) {
            // Each stored day is used directly as an index into weekTexts. A day outside that
            // array's range throws ArrayIndexOutOfBoundsException.
            day = Integer.parseInt(daysOfWeek[i]);
            // 数据存储,一个数字代表一个星期，集合类型string
            sb.append(weekTexts[day]);
            if (i < daysOfWeek.length - 1) {
                sb.append(",");
            }
        }

        muteDateText = sb.toString();
        muteItems.clear();
        // Rebuilds muteItems in weekTexts order. An entry is marked selected when its weekValues
        // entry matches one of the stored days exactly as text.
        for (int i = 0; i < weekTexts.length; i++) {
            // 判断该星期是否被选中
            boolean exists = false;
            for (int j = 0; j < daysOfWeek.length; j++) {
                if (daysOfWeek[j].equals(weekValues[i])) {
                    exists = true;
                    break;
                }
            }
            // 星期显示
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("flag", String.valueOf(exists));
            item.put("text", weekTexts[i]);

            muteItems.add(item);
        }

        tvMuteDate.setText(muteDateText);
        tvMuteStartTime.setText(muteStartText);
        // The end label is recomputed here because its "next day" or "invalid" prefix depends on
        // the start time.
        updateMuteEndText(muteStartHour, muteStartMinute, muteEndHour, muteEndMinute);
    }

    private void changeDeviceName(String devBid, String newNick) {
        // The result comes back as a type 18 DeviceEvent, which onRefreshDevList uses to update
        // the database and the name label.
        DoorBellService.userApi.setDevNick(devBid, newNick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The request codes match startActivityForResult in onViewClicked: 8 for the ring picker
        // and 1001 for network settings. resultCode is not checked, so a return without data
        // throws inside the try and is only printed.
        switch (requestCode) {
            case 8: // 门铃铃声选择回调
                try {
                    // A picker result of -1 (the default when the extra is missing) keeps the
                    // current ring. The value is used directly as a ring_list index, so a value
                    // outside that array throws and is caught below.
                    int ring = data.getIntExtra("devAlarmSetttingValues", -1);
                    if (ring >= 0) {
                        alarmRingIndex = ring;
                        tvDoorbellRing.setText(ringTexts[ring]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1001:// 无线配置回调
                try {
                    // Only the label is updated here; nothing from this result is written to
                    // storage in this method.
                    String wifiConfig = data.getExtras().getString("resultWifiConfig");
                    if (wifiConfig != null) {
                        tvWifiConfig.setText(wifiConfig);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Called when the device is offline or shared. Clearing clickable stops ButterKnife's
     * listeners from firing. That holds only because onCreate binds before setViewData:
     * setOnClickListener would otherwise make the views clickable again.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void disableControls() {
        {
            linearUpdateDevName.setClickable(false);
        }

        {
            linearNetworkSettings.setClickable(false);
            linearSetAlarm.setClickable(false);
            linearSecurityEquip.setClickable(false);
            linearSmartMonitorSwitch.setClickable(false);
            linearDoorbellRing.setClickable(false);

            // 免打扰设置菜单项
            linearMuteDate.setClickable(false);
            linearMuteStartTime.setClickable(false);
            linearMuteEndTime.setClickable(false);
            linearUpate.setClickable(false);
            btnRestartDevice.setClickable(false);
            linearDoorbellWallpaper.setClickable(false);
            llWechat.setClickable(false);

            // Gives the restart button its offline style, whether the device is offline or shared.
            btnRestartDevice.setBackgroundResource(R.drawable.btn_style_detials_restart_offline);


            // rlOnline has no height until layout runs, so sizing waits for the first global
            // layout pass. The listener removes itself so it runs once.
            rlOnline.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    rlOnline.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    devNotonlineBg.setVisibility(View.VISIBLE);
                    devNotonlineBg.setClickable(false);
                    // The overlay gets the screen width and the section's measured height, so it
                    // covers the whole online block.
                    devNotonlineBg.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, rlOnline.getHeight()));
                }
            });

        }
    }

    /**
     * The loading dialog and short timeout start before the credential check, so if any of the
     * four values is blank no request is sent and only the timeout ends the wait. The GET runs on
     * a new single-thread executor, off the main thread.
     */
    public void loadWallpaper() {
        showLoading(this, -1, false);
        startShortTimeout();
        if (StringUtils.isNotBlank(accountId) && StringUtils.isNotBlank(loginUid) && StringUtils.isNotBlank(token) && StringUtils.isNotBlank(bid)) {
            String devWallpaperInfoUrl = UrlBuilder.getDevWallpaperInfoUrl(accountId, loginUid, token, bid);
            if (StringUtils.isNotBlank(devWallpaperInfoUrl)) {
                // 地址中含有token，不写入日志
                Logger.debug("test_wallpaper:", " devWallpaperInfoUrl ready ");
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new Runnable() {

                    @Override
                    public void run() {
                        // HttpClient.doGet runs on the executor thread. An empty or blank reply
                        // goes to the else branch and is logged as a timeout.
                        String result = HttpClient.doGet(devWallpaperInfoUrl, null);

                        if (StringUtils.isNotBlank(result)) {
                            Logger.debug("test_wallpaper:", " delSmartDevInfo.toString(): ", result);
                            // The loading dialog is dismissed before the response check, so it
                            // closes even when a late reply is discarded.
                            dismissLoadingAsync();
                            // A reply that arrives after waitingForResponse has been cleared is logged
                            // and dropped. Clearing the flag marks this request as consumed.
                            if (!waitingForResponse) {
                                Logger.error("", " DoorBellDetails result reqTimeout !!");
                                return;
                            }
                            waitingForResponse = false;
                            try {
                                JSONObject jResult = new JSONObject(result);
                                int code = jResult.optInt("code");
                                int local_flag = jResult.optInt("local_flag");
                                String fid = jResult.optString("fid");
                                // code 0 means success. The wallpaper's local_flag and fid are
                                // then written to the local device record for this bid and user.
                                if (code == 0) {
                                    DeviceManager.getInstance().queryDetails(bid, userName);
                                    if (result != null) {
                                        Logger.debug("test_wallpaper:", " 数据更新到本地 ");
                                        DeviceManager.getInstance().updateWallpaper(local_flag, fid, bid, userName);
                                    }
                                } else {
                                    Logger.debug("test_wallpaper:", " DoorBellDetails S1 Dev Wallpaper req fail !!");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Logger.debug("test_wallpaper:", " DoorBellDetails S1 Dev Wallpaper req reqTimeout !!");
                        }
                    }
                });
                // shutdown lets the task already submitted finish and then ends the executor's
                // thread. It does not cancel the request.
                executor.shutdown();
            }

        }
    }


    /**
     * Reads the stored detail record for a device; setViewData and the alarm-settings tap handle a
     * null result.
     */
    public DeviceDetails getDeviceInfo(String bid, String userName) {
        return DeviceManager.getInstance().queryDetails(bid, userName);
    }

    /**
     * Ticks the box only for PIR status 1 and leaves it unchanged when info is null. The
     * smart-monitor request sends the opposite of this box.
     */
    public void updateAlarmCheckbox(DeviceDetails info) {
        if (info != null) {
            if (info.getPirStatus() == 1) {
                cbAlarm.setChecked(true);
            } else {
                cbAlarm.setChecked(false);
            }
        }
    }

    /**
     * 设置网路信号类型显示
     *
     * @param deviceInfo
     */
    public void updateSignal(DeviceDetails deviceInfo) {
        int wifiConfigType = deviceInfo.getNetType();
        // 默认显示信号为0格
        int defSignal = R.drawable.signal_0;
        // The signal string is parsed as an integer, so a non-numeric value throws. Levels 1 to 4
        // pick matching icons; anything else keeps signal_0. Example: "3" shows signal_3 and "7"
        // shows signal_0.
        int signaltemp = Integer.parseInt(deviceInfo.getSignal());
        switch (signaltemp) {
            case 1:
                defSignal = R.drawable.signal_1;
                break;
            case 2:
                defSignal = R.drawable.signal_2;
                break;
            case 3:
                defSignal = R.drawable.signal_3;
                break;
            case 4:
                defSignal = R.drawable.signal_4;
                break;
        }

        // 设备4G设置，不需要显示
        if (wifiConfigType == 2) {
            // 设备无线配置为4G
            signalIcon.setVisibility(View.INVISIBLE);
            // INVISIBLE hides the icon but keeps its space. For net type 2 the label shows "4G" in
            // place of the Wi-Fi config value.
            tvWifiConfig.setText("4G");
        } else {
            // 设置无线配置网络
            signalIcon.setVisibility(View.VISIBLE);
            signalIcon.setBackgroundResource(defSignal);
            String wificonfig = String.valueOf(deviceInfo.getWifiConfig());
            tvWifiConfig.setText(wificonfig);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Only the name dialog's clear button registers the activity as its listener (in
        // onViewClicked); other ids fall through to the base class.
        if (view.getId() == R.id.iv_clear_EdText) {
            devNameEdit.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: ButterKnife.bind must run before setViewData, because disableControls
        // depends on listeners already being attached. initHelpers must run before setViewData,
        // because it loads the device record, preferences and resource arrays used there.
        ActivityTracker.getInstance().addActivity(this);
        setMainView(R.layout.new_device_details_activity);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initHelpers();
        setViewData(boundDevice);
        // Has no effect on first launch, since no mute days are selected yet.
        refreshMuteSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        // This clears sticky events on the default bus for every subscriber, not just this
        // screen's.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        Logger.debug(TAG, " DoorBellDetails onDestroy start... ");
        // 解除页面回调事件
        removeTimeoutMessages();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the row's checkbox and records the new state in muteItems. The choice is only
        // saved when the mute-day dialog is confirmed (dialogAction 6).
        MuteDateAdapter.ViewHolder holder = (MuteDateAdapter.ViewHolder) view.getTag();
        holder.date.toggle();
        if (holder.date.isChecked()) {
            muteItems.get(position).put("flag", "true");
        } else {
            muteItems.get(position).put("flag", "false");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(TAG, " DoorBellDetails onPause start... ");
    }

    /**
     * Runs on the main thread for every DeviceEvent. Each event dismisses the loading dialog, and
     * any event arriving while waitingForResponse is false is logged and dropped. Otherwise the
     * flag is cleared first, so only one event is handled per request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        dismissLoading();
        if (!waitingForResponse) {
            Logger.error("", " DoorBellDetails result reqTimeout !!");
            return;
        }
        waitingForResponse = false;
        int type = event.getType();
        // Type 13 is the delete-device result. On success the device's local data and its stored
        // messages are removed, all of this app's notifications are cancelled, the screen
        // finishes, and two follow-up events are posted.
        if (type == 13) {
            // 删除设备结果
            boolean success = event.isSuccess();
            // The flag set when the user confirmed deletion is reset whatever the outcome.
            prefs.putBoolean("initiativeDelDev", false);
            if (success) {
                BaseServiceActivity.doorBellService.clearBuddyData(boundDevice, null);
                // 删除消息通知信息
                DeviceMessageDao.getInstance().deleteByDevice(boundDevice.getBid(), userName);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                finish();
                Logger.showToast(this, getString(R.string.delete_device_success));
                EventBus.getDefault().post(new DeviceEvent(196));
                EventBus.getDefault().post(new DeviceEvent(49));
            } else {
                Logger.showToast(this, getString(R.string.delete_device_failed));
            }
        } else if (type == 14) {
            // 智能侦测开关结果
            if (role == 9) {
                // Only role 9 reacts to the smart-monitor result. The request asked for the
                // opposite of the checkbox, so on success toggling the box matches the new device
                // state, and that state is saved as 1 or 0.
                if (event.isSuccess()) {
                    cbAlarm.toggle();
                    int checked = cbAlarm.isChecked() ? 1 : 0;
                    DeviceManager.getInstance().saveAlarmStatus(checked, boundDevice.getBid(), boundDevice.getUserName());
                    Logger.showToastRes(this, R.string.setting_success);
                } else {
                    Logger.showToastRes(this, R.string.setting_failed);
                }
            }
        } else if (type == 18) {
            // 修改设备昵称结果
            if (!event.isSuccess()) {
                Logger.showToast(this, getString(R.string.update_failed));
                return;
            }
            // newDevName was set by saveDeviceName before the request was sent, so the database
            // and label get the name the user typed.
            BuddyInfoDao.getInstance().updateNick(newDevName, bid, userName);
            tvDevDetailsName.setText(newDevName);
            Logger.showToast(this, getString(R.string.update_success));
        } else if (type == 20) {
            // 重启设备结果
            int result = event.getResult();
            Logger.debug(TAG, " METHOD_RESTART_DEVICE_RESULT result: ", result);
            // The restart result is passed on through RestartHandler after one second: 1 leads to
            // the success dialog and anything else to the failure dialog. Each of those cancels
            // the other message, which also removes the 15-second timeout.
            if (result == 1) {
                restartHandler.sendEmptyMessageDelayed(0, 1000L);
            } else {
                restartHandler.sendEmptyMessageDelayed(1, 1000L);
            }
        } else if (type == 34) {
            // 设备升级结果
            int result = event.getResult();
            // Upgrade result: 0 means already up to date. 1 or 2 means updating, and setting
            // devUpgradeStatus to 3 makes a later tap on the update row show "updating" instead of
            // the confirm dialog. 3 and 4 give specific failure toasts.
            if (result == 0) {
                tvUpdate.setVisibility(View.GONE);
                devNotUpdate.setText(R.string.check_version_prompt_one);
            } else if (result == 1 || result == 2) {
                tvUpdate.setVisibility(View.VISIBLE);
                devNotUpdate.setVisibility(View.GONE);
                tvUpdate.setText(R.string.device_updating);
                devUpgradeStatus = 3;
            } else if (result == 3) {
                Logger.showToast(this, getString(R.string.upgrade_failed_battery_low));
            } else if (result == 4) {
                Logger.showToast(this, getString(R.string.upgrade_failed_storage_Low));
            }
        } else if (type == 70 && waitingForResponse) {
            waitingForResponse = false;
            dismissLoadingAsync();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This preference works as a one-time signal: it is reset to false and the PIR label is
        // reloaded from the stored details, so the reload happens once per signal.
        if (prefs.getBoolean("dev_pir_status")) {
            prefs.putBoolean("dev_pir_status", false);
            DeviceDetails details = DeviceManager.getInstance().queryDetails(bid, userName);
            if (details != null) {
                updateAlarmStatus(details);
            }
        }
        // A missing network only produces a warning here; each action repeats its own network
        // check.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show(this, getString(R.string.internet_error));
        }
    }

    /**
     * A single ButterKnife handler for every row and button, dispatched by view id. Handlers that
     * open a confirm dialog set dialogAction first, because the shared onClick reads it.
     */
    @OnClick({R.id.ll_wechat, R.id.linear_updateDevName, R.id.linear_NetworkSettings, R.id.linear_doorbell_ring, R.id.linear_smart_monitor_switch, R.id.linear_setAlarm, R.id.linear_securityEquip, R.id.linear_mute_date, R.id.linear_mute_start_time, R.id.linear_mute_end_time, R.id.linear_doorbell_wallpaper, R.id.linear_upate, R.id.btn_restartShareDevice, R.id.btn_restartDevice, R.id.btn_delete_device})
    public void onViewClicked(View view) {
        Logger.error("test_click:", " buff 点击事件：v.getId(): ", view.getId());
        int viewId = view.getId();
        if (viewId == R.id.ll_wechat) {
            // This screen is started by an implicit intent action string, with only the bid as
            // extra.
            Intent wechatIntent = new Intent("com.brivaro.doorbell.nobrand.BindWechatActivity");
            wechatIntent.putExtra("bid", bid);
            startActivity(wechatIntent);
        } else if (viewId == R.id.linear_updateDevName) {
            clickTrace.put("DoorBellDetailsActivity", "UpdateDevNick");
            // The edit field and clear button are saved in fields because DevNameFocusListener,
            // DevNameTextWatcher, onClick(View) and saveDeviceName all use them.
            CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View selfView = inflater.inflate(R.layout.update_devname_dialog_item, null);
            devNameEdit = (EditText) selfView.findViewById(R.id.ed_devName);
            clearNameButton = (ImageView) selfView.findViewById(R.id.iv_clear_EdText);
            // 获取原设备昵称，预填充
            String oldNick = tvDevDetailsName.getText().toString().trim();
            // The dialog is prefilled with the current label, and the cursor is placed at the end.
            if (!TextUtils.isEmpty(oldNick)) {
                devNameEdit.setText(oldNick);
                devNameEdit.setSelection(oldNick.length());
            }
            clearNameButton.setOnClickListener(this);
            devNameEdit.setOnFocusChangeListener(new DevNameFocusListener());
            devNameEdit.addTextChangedListener(new DevNameTextWatcher());
            builder.setContentView(selfView);

            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    saveDeviceName();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else if (viewId == R.id.linear_NetworkSettings) {
            clickTrace.put("DoorBellDetailsActivity", "UpdateDevNetwork_R20");
            Intent intent = new Intent("com.brivaro.doorbell.nobrand.InputWifiInfoActivity");

            // Role 5 sends adding type 4 with no uid; every other role sends type 3 plus the uid.
            // The screen is opened only while the device is online.
            if (role == 5) {
                intent.putExtra("adding_device_type", 4);
            } else {
                intent.putExtra("adding_device_type", 3);
                intent.putExtra("uid", boundDevice.getUid());
            }

            if (boundDevice.getBuddyStatus() != 0) {
                startActivityForResult(intent, 1001);
            }
        } else if (viewId == R.id.linear_doorbell_ring) {// 门铃铃声
            clickTrace.put("DoorBellDetailsActivity", "UpdateDev_DoorbellRing");

            Intent intentdev = new Intent(DoorBellDetailsActivity.this, DevAlarmSettingActivity.class);
            intentdev.putExtra("userName", userName);
            intentdev.putExtra("type", role);
            intentdev.putExtra("bid", boundDevice.getBid());
            intentdev.putExtra("uid", boundDevice.getUid());
            // The current ring index is passed as a string, while the result returns as an int
            // extra under the same key (see onActivityResult).
            intentdev.putExtra("devAlarmSetttingValues", String.valueOf(alarmRingIndex));
            intentdev.putExtra("devAlarmSetttingValuesFlag", 6);
            startActivityForResult(intentdev, 8);
        } else if (viewId == R.id.linear_smart_monitor_switch) {
            clickTrace.put("DoorBellDetailsActivity", "setSmartMonitor_c01");
            showLoading(this, -1, false);
            startShortTimeout();
            // The requested state is the opposite of the box. The box itself flips only when the
            // type 14 result arrives.
            int flagStatus = !cbAlarm.isChecked() ? 1 : 0;
            DoorBellService.userApi.setSmartMonitor(boundDevice.getUid(), flagStatus);
        } else if (viewId == R.id.linear_setAlarm) {
            deviceInfo = getDeviceInfo(boundDevice.getBid(), boundDevice.getUserName());
            // When the service is not logged in, a loading dialog with a timeout and a reconnect
            // dialog are shown instead of opening the alarm settings screen.
            if (!DoorBellService.userApi.isLoggedIn()) {
                showLoading(this, -1, false);
                startShortTimeout();
                showReconnectDialog(this);
            } else {
                clickTrace.put("DoorBellDetailsActivity", "setSmartMonitor");

                Intent intent = new Intent(DoorBellDetailsActivity.this, DevAlarmSettingManager.class);
                intent.putExtra("bid", boundDevice.getBid());
                intent.putExtra("uid", boundDevice.getUid());
                intent.putExtra("userName", boundDevice.getUserName());
                intent.putExtra("type", boundDevice.getRole());
                startActivity(intent);
            }
        } else if (viewId == R.id.linear_securityEquip) {
            // 设置增加设备入口和状态判断
            if (!DoorBellService.userApi.isLoggedIn()) {
                Logger.showWarningToast(DoorBellDetailsActivity.this,
                        getString(R.string.connection_server_falied));
            } else {
                clickTrace.put("DoorBellDetailsActivity", "securityEquip");
                // Even when logged in, an offline device gets a warning instead of the add-device
                // screen.
                if (boundDevice.getBuddyStatus() == 0) {
                    Logger.showWarningToast(DoorBellDetailsActivity.this,
                            getString(R.string.device_offline));
                } else {
                    Intent intent = new Intent(DoorBellDetailsActivity.this,
                            Add433DeviceActivity.class);
                    intent.putExtra("bid", boundDevice.getBid());
                    startActivity(intent);
                }
            }
        } else if (viewId == R.id.linear_mute_date) {
            View dateView = getDialogHelper().showCustomDialog(this, R.string.set_time, R.layout.dialog_mute_setdate);
            muteDateList = (ListView) dateView.findViewById(R.id.lv_mute_date);
            // The adapter already exists from initHelpers, so normally setData is called with the
            // same muteItems list to refresh the rows.
            if (muteDateAdapter == null) {
                muteDateAdapter = new MuteDateAdapter(this, muteItems);
            } else {
                muteDateAdapter.setData(muteItems);
            }
            muteDateList.setAdapter(muteDateAdapter);
            muteDateList.setOnItemClickListener(this);
            // Confirming this dialog runs case 6 in onClick(DialogInterface, int), which saves the
            // chosen days.
            dialogAction = 6;
        } else if (viewId == R.id.linear_mute_start_time) {
            // The last argument selects a 24-hour picker. It opens at the stored start time, or
            // 00:00 if none has been set.
            TimePickerDialog startTimeDialog = new TimePickerDialog(this, new TimeSetListener(this, true), muteStartHour, muteStartMinute, true);
            startTimeDialog.show();
        } else if (viewId == R.id.linear_mute_end_time) {
            TimePickerDialog endTimeDialog = new TimePickerDialog(this, new TimeSetListener(this, false), muteEndHour, muteEndMinute, true);
            endTimeDialog.show();
        } else if (viewId == R.id.linear_doorbell_wallpaper) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Logger.showToast(this, getString(R.string.internet_error));
                return;
            }

            if (buddyStatus == 0) {
                Logger.showToast(this, getString(R.string.device_offline));
                return;
            }
            // 门铃壁纸
            clickTrace.put("DoorBellDetailsActivity", "setwallpaper");
            Intent wallpaperIntent = new Intent(DoorBellDetailsActivity.this,
                    WallPaperActivity.class);
            wallpaperIntent.putExtra("bid", boundDevice.getBid());
            wallpaperIntent.putExtra("userName", boundDevice.getUserName());
            startActivity(wallpaperIntent);
        } else if (viewId == R.id.linear_upate) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Logger.showToast(this, getString(R.string.internet_error));
            } else if (buddyStatus == 0) {
                Logger.showToast(this, getString(R.string.device_offline));
            } else {
                clickTrace.put("DoorBellDetailsActivity", "checkDevUpdate");
                // 0 means already current and 3 means upgrading; both give a toast. Any other
                // status opens the upgrade confirmation, handled as dialogAction 1.
                int devNeedUpgradeTemp = devUpgradeStatus;
                Logger.debug("devFupTemp--->", "devFupTemp:", devNeedUpgradeTemp);
                if (devNeedUpgradeTemp == 0) {
                    Logger.showToastRes(DoorBellDetailsActivity.this, R.string.check_version_prompt_one);
                } else if (devNeedUpgradeTemp == 3) {
                    Logger.showToastRes(DoorBellDetailsActivity.this, R.string.device_updating);
                } else {
                    dialogAction = 1;
                    getDialogHelper().showConfirmDialog(DoorBellDetailsActivity.this, R.string.device_upgrade);
                }

            }
        } else if (viewId == R.id.btn_restartShareDevice || viewId == R.id.btn_restartDevice) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Logger.showToast(this, getString(R.string.internet_error));
                return;
            }

            if (buddyStatus == 0) {
                Logger.showToast(this, getString(R.string.device_offline));
                return;
            }

            clickTrace.put("DoorBellDetailsActivity", "restartDevice");
            // Both restart buttons lead to the same confirmation, handled as dialogAction 3.
            dialogAction = 3;
            getDialogHelper().showConfirmDialog(DoorBellDetailsActivity.this, R.string.restart_devices_dialog_text);
        } else if (viewId == R.id.btn_delete_device) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Logger.showToast(this, getString(R.string.internet_error));
            } else {
                clickTrace.put("DoorBellDetailsActivity", "deleteDevice");
                dialogAction = 0;
                // The flag is set before the dialog opens, so it is still true if the user
                // cancels. It is reset in onCreate and when the delete result arrives.
                prefs.putBoolean("initiativeDelDev", true);
                boolean isConnected = DoorBellService.userApi.isLoggedIn();
                if (isConnected) {
                    // Roles 6, 10, 22 and 31 use their own delete message; all other roles use the
                    // default one.
                    int messageId = 0;
                    // 部分设备使用单独的删除提示文字
                    if (role == 6
                            || role == 10
                            || role == 22
                            || role == 31) {
                        messageId = R.string.delete_device_message_r22e;
                    } else {
                        messageId = R.string.delete_device_message;
                    }
                    // 对话框创建
                    getDialogHelper().showConfirmDialog(DoorBellDetailsActivity.this, messageId);

                } else {
                    Logger.showWarningToast(this, getString(R.string.connection_server_error));
                }
            }
        }
    }

    /**
     * Shows the clear button only while the name field has focus and contains text, and hides it
     * when focus is lost.
     */
    private class DevNameFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (v.getId() == R.id.ed_devName) {
                    // 获得焦点
                    if (devNameEdit.length() > 0) {
                        clearNameButton.setVisibility(View.VISIBLE);
                    } else {
                        clearNameButton.setVisibility(View.INVISIBLE);
                    }
                }
            } else { // 失去焦点
                clearNameButton.setVisibility(View.INVISIBLE);
            }
        }

    }

    private class DevNameTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, so clearing the field with the clear button also hides that
            // button.
            if (devNameEdit.length() > 0) {
                clearNameButton.setVisibility(View.VISIBLE);
            } else {
                clearNameButton.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        initNavbarStyle();
        getTitleText().setText(getString(R.string.device_details));
    }

    /**
     * Each of the three branches sets the WeChat row to GONE, so neither role nor wechatSupported
     * changes the result.
     */
    public void updateWechatVisibility() {
        if (role == 3
                || role == 9) {

            rlWechatParent.setVisibility(View.GONE);

        } else if (!wechatSupported) {
            rlWechatParent.setVisibility(View.GONE);
        } else {
            rlWechatParent.setVisibility(View.GONE);
        }
    }

    /**
     * 保存设备昵称
     */
    public void saveDeviceName() {
        // Checks run in order and the first failure shows a toast and stops: network, then empty,
        // then more than 10 characters, then invalid characters, then a name already in use. Only
        // after all pass is the request sent.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show(this, getString(R.string.internet_error));
            return;
        }

        // newDevName is assigned before validation because the type 18 result handler reads it to
        // update storage and the label.
        String newNickName = newDevName = devNameEdit.getText().toString().trim();
        int length = newNickName.length();
        // 当前输入内容，为空校验
        if (length <= 0) {
            ToastHelper.show(DoorBellDetailsActivity.this, getString(R.string.device_name_not_empty));
            return;
        }

        // 昵称长度确认
        if (length > 10) {
            // String.length counts UTF-16 units, so "12345678901" (11 characters) is rejected and
            // a 10-character name is accepted.
            ToastHelper.show(this, getString(R.string.check_device_name_length));
            return;
        }

        // 昵称非法性校验
        if (!CommonUtils.isValidName(newDevName)) {
            ToastHelper.show(this, getString(R.string.not_enter_special_characters));
            return;
        }

        // 判断当前输入昵称是否已存在
        if (BuddyInfoDao.getInstance().isNickExists(nick, newDevName)) {
            // The check receives both the current nick and the new name, so the helper can tell
            // the two apart.
            Logger.showToastRes(this, R.string.device_name_already_exists);
            return;
        }

        // 网络加载框
        showLoading(this, -1, false);
        // 修改昵称，发送到服务器
        changeDeviceName(bid, newDevName);
        // The timeout starts after the request is sent. Its reply is handled once, in
        // onRefreshDevList.
        startShortTimeout();

    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);

        // which 0 carries out the action chosen by dialogAction. which 1 just dismisses. Any other
        // value returns without dismissing.
        switch (which) {
            case 0:
                switch (dialogAction) {
                    // Delete sets the "isDelDev" preference, sends the request and waits. The type
                    // 13 event finishes the flow.
                    case 0:
                        prefs.putBoolean("isDelDev", true);
                        DoorBellService.userApi.deleteDevice(bid);
                        showLoading(this, -1, false);
                        startShortTimeout();
                        break;
                    // The upgrade request uses the device uid from initHelpers, and a cancelable
                    // loading dialog is shown while it runs.
                    case 1:
                        // 设备请求升级
                        String devUidTemp = uid;
                        Logger.debug("test_devUpgrade:", " devUidTemp11: ", devUidTemp);
                        DoorBellService.userApi.upgradeDevice(devUidTemp);
                        showLoading(this, R.string.change_wifi_message, true);
                        startShortTimeout();
                        Logger.debug("test_devUpgrade:", " devUidTemp22: ", devUidTemp);
                        break;
                    // Restart sets waitingForResponse itself and queues the failure message for 15
                    // seconds later as a timeout. A type 20 event replaces that with a one-second
                    // message carrying the real result.
                    case 3:
                        DoorBellService.userApi.restartDevice(uid);
                        // 网络加载框
                        showLoading(this, R.string.restart_devices_toast_text, true)
                                .setCancelable(false);
                        waitingForResponse = true;
                        restartHandler.removeMessages(1);
                        restartHandler.sendEmptyMessageDelayed(1,
                                15000L);
                        break;
                    // Set by RestartHandler after a successful restart: confirming the success
                    // dialog closes this screen.
                    case 4: // 重启成功，activity finish
                        finish();
                        break;

                    case 6: {
                        StringBuffer sbSelectedDate = new StringBuffer();
                        // Builds the list of selected row indices. A comma follows each selected
                        // index except the last row, so days 1 and 3 of 7 give "1,3,"
                        // (refreshMuteSettings ignores the trailing comma).
                        for (int i = 0; i < muteItems.size(); i++) {
                            if (muteItems.get(i).get("flag").equals("true")) {
                                sbSelectedDate.append(String.valueOf(i));
                                if (i < muteItems.size() - 1) {
                                    sbSelectedDate.append(",");
                                }
                            }
                        }
                        // With no day selected, a toast is shown and the method returns before
                        // dismissing, so the dialog stays open.
                        if (TextUtils.isEmpty(sbSelectedDate.toString())) {
                            Logger.showToast(this, getString(R.string.not_setting_mute));
                            return;
                        } else {
                            DeviceManager.getInstance().updateMuteDays(sbSelectedDate.toString(), bid, userName);
                            muteDaySelection = sbSelectedDate.toString();
                        }

                        refreshMuteSettings();
                        break;

                    }
                    case 10:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                break;
            default:
                return;
        }

        // The mute labels refresh again after the dialog closes. Case 6 has already done this
        // once.
        dialog.dismiss();
        if (dialogAction == 6) {
            refreshMuteSettings();
        }
    }

    /**
     * Static, and holds the activity only through a WeakReference. Message 0 shows the
     * restart-success dialog and message 1 shows the failure dialog. Whichever runs first removes
     * the other, so the user sees only one outcome.
     */
    private static class RestartHandler extends Handler {

        private WeakReference<DoorBellDetailsActivity> activityRef;

        RestartHandler(Looper looper, DoorBellDetailsActivity activity) {
            super(looper);
            activityRef = new WeakReference<DoorBellDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            DoorBellDetailsActivity activity = activityRef.get();
            switch (message.what) {
                // Setting dialogAction to 4 makes confirming the success dialog finish the
                // activity.
                case 0:
                    removeMessages(1);
                    String successMessage = activity.getString(R.string.restart_device_success);
                    activity.dialogAction = 4;
                    activity.getDialogHelper().showMessageDialog(activity, successMessage)
                            .setCancelable(false);
                    break;
                case 1:
                    removeMessages(0);
                    String failedMessage = activity
                            .getString(R.string.restart_device_failed);
                    // Action 5 has no case in the dialog handler, so confirming the failure dialog
                    // only closes it.
                    activity.dialogAction = 5;
                    activity.getDialogHelper().showMessageDialog(activity, failedMessage).setCancelable(false);
                    break;
            }
            // The restart loading dialog closes after either outcome.
            activity.dismissLoading();
        }
    }

    /**
     * The field is initialized while the activity is being constructed on the main thread, so
     * myLooper gives the main looper and handleMessage runs on the UI thread.
     */
    private RestartHandler restartHandler = new RestartHandler(Looper.myLooper(), this);

    private void initHelpers() {
        if (prefs == null) {
            prefs = new PreferenceHelper(this);
        }

        // Resets the delete-initiated flag whenever this screen is created.
        prefs.putBoolean("initiativeDelDev", false);
        // 获取用户编号信息
        accountId = UserSession.getInstance(AppContextHolder.getContext()).getAccountId();
        token = prefs.getString("token");
        loginUid = prefs.getString("uid");
        wechatSupported = CommonUtils.getInstance(AppContextHolder.getContext()).isWechatEnabled();
        screenWidth = AppUtils.getScreenWidth(this);
        weekTexts = this.getResources().getStringArray(R.array.week_text);
        weekValues = this.getResources().getStringArray(R.array.week_value);
        ringTexts = this.getResources().getStringArray(R.array.ring_list);
        String devBid = getIntent().getStringExtra("bid");
        userName = getIntent().getStringExtra("userName");

        // The device record is looked up only when both extras are present; otherwise boundDevice
        // stays null and the id fields stay unset.
        if (devBid != null && userName != null) {
            boundDevice = BuddyInfoDao.getInstance().queryBuddy(devBid, userName);
        }
        if (boundDevice != null) {
            bid = boundDevice.getBid();
            uid = boundDevice.getUid();
            role = boundDevice.getRole();
            buddyStatus = boundDevice.getBuddyStatus();
            devUpgradeStatus = boundDevice.getDevUpgradeStatus();
            nick = boundDevice.getNick();
            // userName is replaced with the record's own value, so later lookups use what the
            // database stores.
            userName = boundDevice.getUserName();
        }
        // The adapter wraps the shared muteItems list, which is still empty at this point.
        muteDateAdapter = new MuteDateAdapter(this, muteItems);
    }

    private void setViewData(TabBuddyInfo devBuddyInfo) {
        // A missing device record leaves every view as the layout defines it.
        if (devBuddyInfo == null) {
            Logger.error("", " DoorBellDetails setViewData info == null !! ");
            return;
        }
        tvDevDetailsName.setText(nick);
        tvDevId.setText(devBuddyInfo.getName());
        // The share-restart button starts hidden; updateRestartButtons shows it only for a shared
        // device that is online.
        btnRestartShareDevice.setVisibility(View.GONE);
        updateRestartButtons(devBuddyInfo);
        updateOnlineStatus(devBuddyInfo);
        updateWechatVisibility();
        deviceInfo = getDeviceInfo(devBuddyInfo.getBid(), devBuddyInfo.getUserName());
        // Without stored details, the menu, version, ring, alarm and signal views keep their
        // layout defaults.
        if (ObjectUtils.isEmpty(deviceInfo)) {
            Logger.error("", " DoorBellDetails deviceDetails info == null !! ");
            return;
        }
        updateMenuVisibility(role, deviceInfo);
        updateVersionInfo(devBuddyInfo, deviceInfo);
        updateRingStatus(deviceInfo);
        updateAlarmStatus(deviceInfo);
        updateSignal(deviceInfo);
        updateAlarmCheckbox(deviceInfo);
    }

    /**
     * Times are compared as minutes since midnight. Example: start 22:00 (1320) and end 07:30
     * (450) gives the next-day prefix before "07:30". Equal times get the invalid-setting prefix,
     * and an end later than the start has no prefix.
     */
    private void updateMuteEndText(int sh, int sm, int eh, int em) {
        StringBuffer sb = new StringBuffer();
        String nextDay = null;
        int sTimeVal = sh * 60 + sm;
        int eTimeVal = eh * 60 + em;

        if (sTimeVal > eTimeVal) {
            nextDay = getString(R.string.next_day);

        } else if (sTimeVal == eTimeVal) {
            nextDay = getString(R.string.invalid_time_setting);
        }

        if (nextDay != null) sb.append(nextDay);
        if (eh < 10) sb.append("0");
        sb.append(eh);
        sb.append(":");
        if (em < 10) sb.append("0");
        sb.append(em);
        tvMuteEndTime.setText(sb.toString());
    }

    //设置免打扰结束时间
    private void setMuteEndTime(int h, int m) {
        // Stores the new end, refreshes its label against the current start, and saves it as
        // zero-padded "HH:mm". Example: 7 and 5 become "07:05".
        muteEndHour = h;
        muteEndMinute = m;
        updateMuteEndText(muteStartHour, muteStartMinute, h, m);
        StringBuilder sb = new StringBuilder();
        if (h < 10) sb.append("0");
        sb.append(h);
        sb.append(":");
        if (m < 10) sb.append("0");
        sb.append(m);
        DeviceManager.getInstance().updateMuteEndTime(sb.toString(), bid, userName);
    }

    //设置免打扰开始时间
    private void setMuteStartTime(int h, int m) {
        muteStartHour = h;
        muteStartMinute = m;
        // The end label is refreshed here too, because changing the start can add or remove its
        // next-day prefix.
        updateMuteEndText(muteStartHour, muteStartMinute, muteEndHour, muteEndMinute);
        StringBuilder sb = new StringBuilder();
        if (h < 10) sb.append("0");
        sb.append(h);
        sb.append(":");
        if (m < 10) sb.append("0");
        sb.append(m);
        muteStartText = sb.toString();
        tvMuteStartTime.setText(muteStartText);
        // The start time is saved in the same zero-padded "HH:mm" form as the end time.
        DeviceManager.getInstance().updateMuteStartTime(sb.toString(), bid, userName);

    }
}
