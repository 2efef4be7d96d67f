package com.brivaro.doorbell.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import util.PermissionHelper;
import f3.DeviceCapability;
import f3.ObjectUtils;
import utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

import m4.ActivityNotifier;
import o4.PreferenceHelper;
import network.NetworkUtils;
import dao.BuddyInfoDao;
import logging.Logger;

/**
 * 设备报警设置 Activity.
 */
public class DevAlarmSettingActivity extends BaseActivity {

    private final String TAG = DevAlarmSettingActivity.class.getSimpleName();

    private int settingType;
    private String buddyId;
    private String devBid;
    private String deviceUid;
    public String settingValue = null;
    @BindView TextView menuHint;

    @BindView ListView listviewDevAlarmSetting;
    /**
     * 抓取的照片的张数，默认一张
     * */
    private int pictureCount = 1;
    /**录制视频的时间,单位:秒*/
    private int videoTime = -1;
    /**
     * 是否是长视频模式 ： 0.非 1. 是
     * */
    private int longRecord = -1;

    @BindView LinearLayout llVideoSelectedShow;
    @BindView LinearLayout linearPirVideoParent;
    @BindView RelativeLayout realyPirModePicture;
    @BindView ImageView icPirModePictureSelect;
    @BindView TextView tvPirModePictureHint;
    @BindView RelativeLayout realyPirModeVideo;
    @BindView ImageView icPirModeVideoSelect;
    @BindView CheckBox cbVideoModeShort;
    @BindView CheckBox cbVideoModeMiddle;
    @BindView TextView tvLongMenuTitle;
    @BindView TextView tvLongVideoHint;
    @BindView CheckBox cbLongVideo;

    /**
     * pir灵敏度设置项
     * */
    @BindView CheckBox cbAutoRegulation;
    @BindView TextView pirSensitivityHint;

    public int alarmSensitivity = 0;
    @BindView Button btn_marsUpdate;
    @BindView Button btn_marsRecover;
    @BindView TextView tvUpdateHint;
    @BindView RelativeLayout rlVersionNumParent;
    @BindView TextView tv_update_hint_one;
    /**
     *设备类型
     * */
    private int devType;
    /**
     * PIR 检测类型
     * */
    private int alarmMode = 1;
    private int defaultMode = 0;
    private ActivityNotifier deviceSettings;
    private PermissionHelper controller;
    private int operationCode = -1;
    private int retryCount = 0;
    private ActivityHandler handler58 = new ActivityHandler(this);
    private Dialog progressDialog;  //加载数据进度条
    private int alarmModeToApply = -1;   //要检测的模式
    private boolean isH5Upgrade = false;  //h5系列是否升级
    private int dialogAction;
    private Map<String, String> eventParams = null;
    private PreferenceHelper prefs;

    /**
     * 根据文本第一部分的起始位置和终点位置、第二部分的起始位置和终点位置，高亮显示指定的部分
     * @param menuText
     * @param beginOne
     * @param endOne
     * @param beginTwo
     * @param endTwo
     */
    public void highlightMenuHint(String menuText,int beginOne,int endOne,int beginTwo,int endTwo){
        SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(menuText);
        // Each range gets its own span instance, because setting the same span object twice would
        // only move it. Both ranges must lie within menuText with begin not after end, or setSpan
        // throws.
        stylesBuilder.setSpan(new SearchStyleSpan(Typeface.BOLD), beginOne, endOne, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        stylesBuilder.setSpan(new SearchStyleSpan(Typeface.BOLD), beginTwo, endTwo, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuHint.setText(stylesBuilder);
    }

    public class SearchStyleSpan extends StyleSpan{

        public SearchStyleSpan(int style){
            super(style);
        }
    }

    /**
     * Syncs the three duration checkboxes with videoTime and longRecord. On 120 s devices only
     * videoTime counts. Otherwise longRecord == 1 overrides videoTime. A videoTime other than 10,
     * 15 or 120 (for example the initial -1) leaves the checkboxes untouched.
     */
    public void updateVideoModeView() {
        boolean isRecord120Secs2 = isSupportRecord120Secs2();
        Logger.debug(TAG, " selecteVideoMode() 是否支持120秒录像: ", isRecord120Secs2, " longRecord: ", longRecord);
        if (isRecord120Secs2) {
            tvLongMenuTitle.setText(R.string.video_mode_120);
            tvLongVideoHint.setVisibility(View.GONE);
            switch (videoTime) {
                case 10:
                    cbVideoModeShort.setChecked(true);
                    cbVideoModeMiddle.setChecked(false);
                    cbLongVideo.setChecked(false);
                    break;
                case 15:
                    cbVideoModeShort.setChecked(false);
                    cbVideoModeMiddle.setChecked(true);
                    cbLongVideo.setChecked(false);
                    break;
                case 120:
                    cbVideoModeShort.setChecked(false);
                    cbVideoModeMiddle.setChecked(false);
                    cbLongVideo.setChecked(true);
                    break;
                default:
                    break;
            }
        } else {
            tvLongMenuTitle.setText(R.string.tv_long_video);
            tvLongVideoHint.setVisibility(View.VISIBLE);
            if (longRecord == 1) { // 长视频模式
                cbVideoModeShort.setChecked(false);
                cbVideoModeMiddle.setChecked(false);
                cbLongVideo.setChecked(true);
            } else {
                switch (videoTime) {
                    case 10:
                        cbVideoModeShort.setChecked(true);
                        cbVideoModeMiddle.setChecked(false);
                        cbLongVideo.setChecked(false);
                        break;
                    case 15:
                        cbVideoModeShort.setChecked(false);
                        cbVideoModeMiddle.setChecked(true);
                        cbLongVideo.setChecked(false);
                        break;
                    case 120:
                        cbVideoModeShort.setChecked(false);
                        cbVideoModeMiddle.setChecked(false);
                        cbLongVideo.setChecked(true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Only device types 34, 58, 38 and 42 ever show the duration box. For all others it stays
     * hidden whatever the mode.
     */
    public void setVideoSelectedVisible(boolean isVideoMode) {
        if (devType == 34 ||
                devType == 58 ||
                devType == 38 ||
                devType == 42) {
            if (isVideoMode) {
                llVideoSelectedShow.setVisibility(View.VISIBLE);
            } else {
                llVideoSelectedShow.setVisibility(View.GONE);
            }
        } else {
            llVideoSelectedShow.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.rl_video_mode_short) {// 选择录像时长为 10s
            longRecord = 0;
            videoTime = 10;
            updateVideoModeView();
        } else if (viewId == R.id.rl_video_mode_middle) {// 选择录像时长为 15s
            longRecord = 0;
            videoTime = 15;
            updateVideoModeView();
        } else if (viewId == R.id.rl_video_mode_long) {// 选择录像时长长视频
            // Devices that support 120 s recording store the long choice as videoTime = 120 with
            // longRecord 0. Other devices set longRecord = 1 and leave videoTime as it was, so
            // updateVideoModeView must check longRecord first.
            if (isSupportRecord120Secs2()) {
                longRecord = 0;
                videoTime = 120;
            } else {
                longRecord = 1; // 长视频模式
            }
            updateVideoModeView();
        } else if (viewId == R.id.linear_sensitivity_auto_regulation) {// 选择 自动调节
            cbAutoRegulation.toggle();
            if (cbAutoRegulation.isChecked()) {
                pirSensitivityHint.setVisibility(View.GONE);
                listviewDevAlarmSetting.setVisibility(View.GONE);
                Intent intent = new Intent();
                // Choosing auto regulation returns "3" to the caller and closes the screen at
                // once. Unchecking only shows the manual sensitivity list again.
                intent.putExtra("devAlarmSetttingValues", String.valueOf(3));
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                pirSensitivityHint.setVisibility(View.VISIBLE);
                listviewDevAlarmSetting.setVisibility(View.VISIBLE);
            }
        } else if (viewId == R.id.realy_pir_mode_picture) {   //PIR 图片模式
            eventParams.put("DevAlarmSettingActivity", "pirModePicture");

            alarmMode = 0;
            // Setting type 81 hides the picture-mode hint text. Every other type shows it
            // alongside the selection mark.
            if (settingType == 81) {
                listviewDevAlarmSetting.setVisibility(View.VISIBLE);
                realyPirModePicture.setVisibility(View.VISIBLE);
                icPirModePictureSelect.setVisibility(View.VISIBLE);
                tvPirModePictureHint.setVisibility(View.GONE);

                realyPirModeVideo.setVisibility(View.VISIBLE);
                icPirModeVideoSelect.setVisibility(View.GONE);
            } else {

                listviewDevAlarmSetting.setVisibility(View.VISIBLE);
                realyPirModePicture.setVisibility(View.VISIBLE);
                icPirModePictureSelect.setVisibility(View.VISIBLE);
                tvPirModePictureHint.setVisibility(View.VISIBLE);
                realyPirModeVideo.setVisibility(View.VISIBLE);
                icPirModeVideoSelect.setVisibility(View.GONE);
            }
            if (devType == 44
                    || devType == 1006
                    || devType == 1009
                    || DeviceCapability.getInstance().isBattery24(devType)
                    || devType == 1011
                    || devType == 1008
                    || devType == 1012
                    || devType == 53
                    || devType == 54
                    || devType == 50) {

                pictureCount = prefs.getInt("h5_picture_num");
                int picModeIndex = 0;
                // Stored picture count 1, 3 or 5 maps to list index 0, 1, 2 and defaultMode 0, 2,
                // 3. Any other number falls back to index 0 while settingValue still keeps the raw
                // count. Example: stored 5 gives index 2, defaultMode 3, settingValue "5".
                switch (pictureCount) {
                    case 1:
                        defaultMode = 0;
                        picModeIndex = 0;
                        break;
                    case 3:
                        defaultMode = 2;
                        picModeIndex = 1;
                        break;
                    case 5:
                        defaultMode = 3;
                        picModeIndex = 2;
                        break;
                    default:
                        defaultMode = 0;
                        picModeIndex = 0;
                        break;
                }
                settingValue = String.valueOf(pictureCount);
                deviceSettings.setSelectedIndex(picModeIndex);
            }
            // When this check on settingValue passes, the list goes back to the first entry and
            // defaultMode to 0, overriding the picture count read above.
            if (org.apache.commons.lang3.StringUtils.isBlank(settingValue)) {
                deviceSettings.setSelectedIndex(0);  //更新listview界面
                defaultMode = 0;
            }

            if (devType == 37 ||
                    devType == 57 ||
                    devType == 49 ||
                    devType == 56 ||
                    devType == 43 ||
                    devType == 45 ||
                    devType == 51 ||
                    devType == 52 ||
                    devType == 48 ||
                    devType == 46
                    || devType == 1005 || devType == 47
                    || devType == 39 || devType == 41) {
                updateNoSdCardHint(true);
            }
            // 隐藏选择时长的方框
            setVideoSelectedVisible(false);

            if (devType == 41
                    || devType == 1005
                    || devType == 47
                    || devType == 44
                    || devType == 1006
                    || devType == 1009
                    || DeviceCapability.getInstance().isBattery24(devType)
                    || devType == 1011
                    || devType == 1008
                    || devType == 1012
                    || devType == 53
                    || devType == 54
                    || devType == 50) {
                // In picture mode these device types hide the video recording section.
                if (linearPirVideoParent.getVisibility() == View.VISIBLE) {
                    linearPirVideoParent.setVisibility(View.GONE);//隐藏视频录制界面
                }
            }
        } else if (viewId == R.id.realy_pir_mode_video) {  //PIR 录影模式
            // When this returns true nothing below runs, so the event parameter, the views and
            // alarmMode all stay as they were.
            if (shouldInterceptPirMode(alarmModeToApply, true, false)) {
                return;
            }
            eventParams.put("DevAlarmSettingActivity", "pirModeVideo");
            listviewDevAlarmSetting.setVisibility(View.GONE);
            realyPirModePicture.setVisibility(View.VISIBLE);
            icPirModePictureSelect.setVisibility(View.GONE);
            tvPirModePictureHint.setVisibility(View.GONE);
            realyPirModeVideo.setVisibility(View.VISIBLE);
            icPirModeVideoSelect.setVisibility(View.VISIBLE);
            if (devType == 37 ||
                    devType == 57 ||
                    devType == 49 ||
                    devType == 56 ||
                    devType == 43 ||
                    devType == 45 ||
                    devType == 51 ||
                    devType == 52 ||
                    devType == 48 ||
                    devType == 46
                    || devType == 39) {
                updateNoSdCardHint(false);
            }
            // 显示选择时长的方框
            setVideoSelectedVisible(true);

            if (devType == 41
                    || devType == 44
                    || devType == 1006
                    || devType == 1009
                    || DeviceCapability.getInstance().isBattery24(devType)
                    || devType == 1011
                    || devType == 1008
                    || devType == 1012
                    || devType == 53
                    || devType == 54
                    || devType == 50
                    || devType == 1005
                    || devType == 47) {

                // This group gets the SD card hint in video mode too, unlike the group above,
                // which passes false.
                updateNoSdCardHint(true);
                // Modes 0, 2 and 3 belong to picture mode, so they are replaced by video mode 1
                // before the video list is shown.
                if (alarmMode == 0 || alarmMode == 2 || alarmMode == 3) {
                    alarmMode = 1;
                }

                if (devType == 44
                        || devType == 1006
                        || devType == 1009
                        || DeviceCapability.getInstance().isBattery24(devType)
                        || devType == 1011
                        || devType == 1008
                        || devType == 1012
                        || devType == 53
                        || devType == 54
                        || devType == 50) {
                    // Recording length picks the video mode: 5 s gives 4, 10 s gives 1, 15 s gives
                    // 5, and anything else, including the initial -1, gives 4.
                    switch (videoTime) {
                        case 5:
                            alarmMode = 4;
                            break;
                        case 10:
                            alarmMode = 1;
                            break;
                        case 15:
                            alarmMode = 5;
                            break;
                        default:
                            alarmMode = 4;
                            break;
                    }
                }
                showPirVideoList(alarmMode);
            } else {
                // Device types outside the list above always use video mode 1 and show no video
                // list.
                alarmMode = 1;
            }
        } else if (viewId == R.id.btn_marsUpdate) {//更新设备软件
            Logger.debug("upgrade_dev:", " 升级操作... ");
            // 无网络,提示用户打开网络连接,給用户提示为网络错误
            if (!NetworkUtils.isNetworkAvailable(DevAlarmSettingActivity.this)) {
                Logger.showToast(DevAlarmSettingActivity.this, getString(R.string.internet_error));
                return;
            }
            // 检测是否与服务器连接
            boolean isConnected = DoorBellService.client.isConnected();
            if (!isConnected) {
                Logger.showErrorToast(DevAlarmSettingActivity.this, getString(R.string.connection_server_error));
                return;
            }
            // The buddy lookup needs both devBid and buddyId. A listed device with either one
            // empty falls through to the hint dialog instead of upgrading.
            if ((devType == 44
                    || devType == 1006
                    || devType == 1009
                    || DeviceCapability.getInstance().isBattery24(devType)
                    || devType == 1011
                    || devType == 1008
                    || devType == 1012
                    || devType == 53
                    || devType == 54
                    || devType == 50)
                    && !StringUtils.isEmpty(devBid) && !StringUtils.isEmpty(buddyId)) {
                TabBuddyInfo buddyInfo = BuddyInfoDao.getInstance().queryBuddyInfo(devBid, buddyId);
                if (!ObjectUtils.isNull(buddyInfo)) {//用于判断设备是否在线
                    // Status 0 only shows a hint and sends no upgrade command or timeout.
                    if (buddyInfo.getBuddyStatus() == 0) {
                        Logger.showToastRes(this, R.string.e6_save_ele_run_open_lock_hint);
                    } else {
                        isH5Upgrade = true;
                        //设备升级操作
                        operationCode = -1;
                        // Message 0 is the upgrade timeout, 180000 ms = 3 minutes. It is queued
                        // before upgradeDevice so the wait covers the whole request. operationCode
                        // is cleared first so the timeout starts from no pending operation.
                        handler58.sendEmptyMessageDelayed(0, 180000L);//三分钟
                        DoorBellService.client.upgradeDevice(devBid);
                        prefs.putBoolean("is_t1_upgrade", true);

                        Logger.debug("update_dev:", " 发送升级指令... ");
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Returning true consumes the key. When settingType is 86, the
                                // first Back press does not dismiss the upgrade dialog. Other
                                // setting types let Back close it as usual.
                                return settingType == 86 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
                            }
                        });
                    }
                } else {
                    Logger.debug(TAG, " upgrade buddyInfo is null... ");
                }
            } else {
                // Records which action the shared hint dialog is for: 1 here for upgrade, 0 below
                // for factory reset.
                dialogAction = 1;
                if (isConnected) {
                    controller.showHintDialog(this, R.string.m1_and_r700_upgrade_hint);
                }
            }
        } else if (viewId == R.id.btn_marsRecover) {//恢复出厂设置
            //无网络,提示用户打开网络连接,給用户提示为网络错误
            if (!NetworkUtils.isNetworkAvailable(DevAlarmSettingActivity.this)) {
                Logger.showToast(DevAlarmSettingActivity.this, getString(R.string.internet_error));
                return;
            }
            dialogAction = 0;
            // The flag is written before the connection and device-type checks, so it stays true
            // even when only the error toast is shown.
            prefs.putBoolean("initiativeDelDev", true); //是否是用户主动删除设备
            boolean isConnected = DoorBellService.client.isConnected();
            int hintId = -1;
            switch (devType) {
                case 27:
                case 33:
                    hintId = R.string.mars_recover_hint_six;
                    break;
                case 28:
                    hintId = R.string.mars_recover_hint_five;
                    break;
                case 37:
                case 39:
                case 41:
                case 43:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 51:
                case 52:
                case 56:
                case 57:
                case 1005:
                    hintId = R.string.t1_recover_dialog_hint;
                    break;
                default:
                    break;
            }
            // Device types not listed in the switch keep hintId -1 and get the same server error
            // toast as a lost connection.
            if (!isConnected || hintId == -1) {
                Logger.showErrorToast(DevAlarmSettingActivity.this, getString(R.string.connection_server_error));
            } else {
                controller.showHintDialog(this, hintId);
            }
        }

    }

    /**
     * Static handler holding only a weak reference, so a delayed message (up to three minutes
     * away) does not keep a finished activity alive. Messages that arrive after the activity is
     * collected are only logged.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<DevAlarmSettingActivity> activityRef;

        public ActivityHandler(DevAlarmSettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DevAlarmSettingActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // For settingType 86 the timeout means the upgrade failed. The upgrade
                        // views are restored and the is_t1_upgrade flag set when the command was
                        // sent is cleared. Device types outside the list get no change from this
                        // branch.
                        if (activity.settingType == 86) {
                            Logger.debug("upgrade_dev:", " 升级超时... ");
                            if (activity.devType == 37 ||
                                    activity.devType == 57 ||
                                    activity.devType == 49 ||
                                    activity.devType == 56 ||
                                    activity.devType == 43 ||
                                    activity.devType == 45 ||
                                    activity.devType == 51 ||
                                    activity.devType == 52 ||
                                    activity.devType == 48 ||
                                    activity.devType == 46 ||
                                    activity.devType == 1005 ||
                                    activity.devType == 47 ||
                                    activity.devType == 44 ||
                                    activity.devType == 1006 ||
                                    activity.devType == 1009 ||
                                    activity.devType == 1011 ||
                                    activity.devType == 1008 ||
                                    activity.devType == 1012 ||
                                    activity.devType == 53 ||
                                    activity.devType == 54 ||
                                    activity.devType == 50 ||
                                    activity.devType == 39 ||
                                    activity.devType == 41) {
                                activity.hideDialog();
                                activity.prefs.putBoolean("is_t1_upgrade", false);
                                activity.tvUpdateHint.setVisibility(View.GONE);
                                activity.rlVersionNumParent.setVisibility(View.VISIBLE);
                                activity.tv_update_hint_one.setText(activity.getResources().getString(R.string.t1_update_hint_one));
                                activity.btn_marsUpdate.setVisibility(View.VISIBLE);
                                Logger.showToast(activity, activity.getResources().getString(R.string.t1_upgrade_failed));
                            }
                        } else {
                            // For other setting types the timeout is a generic failure: the
                            // pending operation code is reset and the dialog is closed.
                            activity.operationCode = -1;
                            activity.hideDialog();
                            Logger.showToast(activity, activity.getResources().getString(R.string.setting_failed));
                        }
                        break;
                    case 3: {
                        // With retryCount starting at 0, values 0 through 15 each send one state
                        // query, so at most 16 queries go out about one second apart. After that,
                        // removeMessages(3) drops any poll still queued. Only this branch
                        // increments retryCount.
                        if (activity.retryCount <= 15) {    //轮询查询状态 （最多16次）
                            activity.retryCount++;
                            DoorBellService.client.queryDeviceState(activity.deviceUid, 2, 1);
                            sendEmptyMessageDelayed(3, 1000L); //轮询的时间
                        } else {
                            removeMessages(3);
                        }
                    }
                    break;
                    default:
                        break;
                }

            } else {
                Logger.debug("DevAlarmSettingActivity:", " MyHandler activity is null... ");
            }
        }


    }

}
