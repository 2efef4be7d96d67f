/*
 * Shows and edits the settings of one device, with each step chosen by the integer devType read
 * from the launching intent. initHelpers reads preferences, resource arrays and intent extras,
 * then loadDetailsData sets row visibility and loads the stored record. Types 27, 33, 28 and 1002
 * use a TabSmartDevDao record; all others use a BuddyInfoDao record. loadViewData and
 * refreshDeviceInfo then fill the views, and fetchDevDetails asks for fresh data behind a progress
 * dialog. Replies and changes come back as sticky DeviceEvent posts, which onRefreshDevList
 * handles on the main thread. The activity registers for these in onResume and unregisters in
 * onDestroy; the handler runs delete toasts, dialog hiding and status polling.
 */
package com.brivaro.doorbell.ui.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.base.BaseServiceActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.activity.t1aboutset.DisplaySetup;
import com.brivaro.doorbell.ui.activity.t1aboutset.DistanceSensingSwitchActivity;
import com.brivaro.doorbell.ui.activity.t1aboutset.FormatT1SDCard;

import adapter.MuteDateAdapter;

import t1.UrlBuilder;

import model.AlarmMessage2;
import v1.AlarmSettings;
import v1.DeviceDetails;
import entity.DeviceInfo2;

import w1.AlarmSettingsManager;
import dao.BuddyInfoDao;
import dao.BuddyManager;
import dao.DeviceInfoManager;
import dao.DeviceManager;
import dao.TabSmartDevDao;

import dialog.DialogHelper;

import event.DeviceEvent;

import utils.AppUtils;
import helper.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

import network.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import p3.DevInfoRequest;
import request.SettingRequest;

import tracker.ActivityTracker;

import f3.AppContextHolder;
import util.DisplayUtils;
import f3.HttpClient;
import f3.ObjectUtils;
import utils.StringUtils;

/**
 * 设备详情设置界面
 */
public class R700DetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private final String logTag = R700DetailsActivity.class.getSimpleName();
    /**
     * Filled from resource arrays in initHelpers; updateRingView, updateVolumeView,
     * updateResolutionView and updateAngleView index these arrays directly with stored setting
     * values, so initHelpers must run before any of them.
     */
    private String[] ringList;//来电铃声列表
    private String[] volumeList;//来电铃声音量列表
    private String[] resolutionList;//分辨率
    private String[] angleList;//视角
    /**
     * Starts empty in initHelpers; onItemClick writes a "flag" entry of "true" or "false" into the
     * map at the clicked position.
     */
    private ArrayList<HashMap<String, String>> itemList;
    /**
     * Width in pixels used for the grey overlay that setControlsClickable lays over rlOnline.
     */
    private int screenWidth;
    /**
     * Taken from the "bid" intent extra; every table lookup, request and launched screen on this
     * page is keyed by it together with userName.
     */
    private String devBid;//设备bid
    private String userName;
    /**
     * Read from the "server_ip_new" preference; deleteDevice(false) sends no request when it is
     * blank.
     */
    private String serverIp;
    private String uid;
    /**
     * Role from the stored record; for smart-device types it is sent as the "type" extra, and
     * deleteDevice(true) refuses to delete when it is 28 and the device is offline.
     */
    private int role;
    /**
     * Stays -1 until fillSmartDevData runs; set to 0 when no buddy row matches devUid, which
     * disables the controls.
     */
    private int buddyState = -1;
    /**
     * Read from the "dev_role" extra with a default of 28, which is the only value isR700Device
     * accepts, so an intent without the extra takes the R700 paths.
     */
    private int devType;

    private int signalLevel = 0;//信号强度
    private int pirStatus = 0;//人体感应
    private int ringType = 0;//来电铃声
    private int volumeLevel = 0;//来电铃声音量
    private int resolutionType = 0;//分辨率
    private int angleType = 0;//视角
    /**
     * Loaded from the stored record; only 1 or 2 let the upgrade row open its screen, and event 34
     * with value 1 or 2 sets it to 3.
     */
    private int upgradeStatus;
    /**
     * Stays null until a record supplies it; the version views only overwrite their text when this
     * is non-empty.
     */
    private String firmwareVersion = null;//版本号
    private String token;
    private TimeRangeStore detailHelper;
    private int batteryLevel = 0;//电池电量等级
    private int chargeState = 0;//充电状态
    /**
     * Starts at -1, which updateWorkModeView shows by hiding the work mode row; types 1005 and 47
     * block restart, upgrade, reset and temporary passwords when it is 1 and the device is
     * offline.
     */
    private int workMode = -1;//正常模式或者节电模式
    private int doorRemindState;//门铃提醒状态
    private int infraredMode;//红外日夜视模式
    /**
     * Loaded from alarm settings and passed unchanged as the "debug" extra to the debug mode
     * screen.
     */
    private int debugFlag = 0;//h5日志调试开关
    /**
     * Device status from the stored record; 0 stops fetchDevDetails for the first type group and
     * blocks upgrades for most types.
     */
    private int buddyStatus;
    private PreferenceHelper prefs;
    private AppUtils appUtils;

    /**
     * These three lists arrive together in event 176 and are forwarded as extras to the temporary
     * password screen; they stay null until that event arrives.
     */
    private ArrayList<String> tempPassList;//临时密码列表
    private ArrayList<String> tempPassTagList;
    private ArrayList<String> tempPassUseLimit;
    /**
     * Treated as seconds by updateUnlockRemindView; matched against the tags of offRemindTagList
     * by events 177 and 173.
     */
    private int lockOffRemind;//E6关门提醒值;
    /**
     * Parallel lists from event 177: each tag is an integer string and the entry at the same index
     * is the text shown for it. Event 173 reads both, so it depends on 177 having arrived first.
     */
    private ArrayList<String> offRemindList;// lock_off_remind_list 开门未关提醒值;
    private ArrayList<String> offRemindTagList;// lock_off_remind_tag 开门未关提醒标签;

    /**
     * Holds the trimmed name from renameDevice until the reply of type 18 writes it to the local
     * table and the title view.
     */
    private String newDevName;

    /**
     * Set from the Boolean object of handler messages 1110 and 1111, and to true by
     * updateTmallView when doorRemindState is 1.
     */
    private boolean TmallStatusType = false;
    private boolean isOverseas;
    /**
     * Chooses the toast text for handler messages 12 and 13: true after the reset path of event
     * 91, false after a delete confirmed in the dialog.
     */
    private boolean isDeletingDev;

    /**
     * Tells onClick(DialogInterface) which action the confirm dialog stands for: 0 deletes, 1
     * upgrades, 3 restarts.
     */
    private int dialogAction;
    /**
     * The view fields below are bound by ButterKnife.bind in onCreate, after the layout is
     * inflated, and are null before that.
     */
    @BindView(R.id.iv_power_rating)
    ImageView ivPowerRating;
    @BindView(R.id.tv_doorbell_upgrade)
    TextView tvDevNotUpdate;
    @BindView(R.id.btn_delete_device)
    Button btn_delete;
    @BindView(R.id.linear_doorbell_ring)
    LinearLayout linearDoorbellRing;//来电铃声值
    @BindView(R.id.linear_doorbell_volume)
    LinearLayout linearDoorbellVolume;//来电铃声音量

    @BindView(R.id.linear_doorbell_recover)
    LinearLayout linear_recover;
    @BindView(R.id.btn_restart_t1_dev)
    Button btnRestartT1Dev;
    @BindView(R.id.linear_doorbell_resolution)
    LinearLayout linear_resolution;
    @BindView(R.id.linear_doorbell_angle)
    LinearLayout linear_angle;
    @BindView(R.id.linear_updateDevName)
    LinearLayout linearUpdateDevName;
    @BindView(R.id.tv_doorbell_version)
    TextView tvDoorbellVersions;
    @BindView(R.id.tv_ring_volume)
    TextView tvRingVolume;
    @BindView(R.id.tv_doorbell_volume)
    TextView tvDoorbellVolume;
    @BindView(R.id.tv_doorbell_ring)
    TextView tvDoorbellRing;
    @BindView(R.id.tv_doorbell_angle)
    TextView tvDoorbellAngle;
    @BindView(R.id.tv_doorbell_resolution)
    TextView tvDoorbellResolution;
    @BindView(R.id.tv_distance_induction_switch)
    TextView tvDistanceInductionSwitch;
    @BindView(R.id.m1_rl_online)
    RelativeLayout m1RlOnline;
    @BindView(R.id.linear_detailsLayout)
    LinearLayout linearDetailsLayout;
    @BindView(R.id.linear_setAlarm)
    LinearLayout linear_setAlarm;//智能报警开关
    @BindView(R.id.linear_doorbell_upgrade)
    LinearLayout linear_update;//升级
    @BindView(R.id.linear_t1_display_setup)
    LinearLayout linearT1DisplaySetup;//屏显设置
    @BindView(R.id.linear_t1_storage)
    LinearLayout linearT1Storage;//存储管理
    @BindView(R.id.linear_r700_power_rating)
    LinearLayout linearR700PowerRating;//电量显示View
    @BindView(R.id.linear_no_t1_setting)
    LinearLayout linearNoT1Setting;//T1数码猫之外的设置View
    @BindView(R.id.tv_alarm_status)
    TextView tvAlarmStatus;//侦测状态
    @BindView(R.id.tv_wifi_config)
    TextView tvWifiConfig;//配置wifi
    @BindView(R.id.signal_icon)
    ImageView signalIcon;//信号Icon
    @BindView(R.id.tv_work_mode_value)
    TextView tvWorkModeValue;//工作模式（节能、常规）
    @BindView(R.id.iv_next_arrow)
    ImageView imgNextArrow;
    @BindView(R.id.tv_dev_details_name)
    TextView tvDevDetailsName;
    @BindView(R.id.tv_devId)
    TextView tv_devId;
    @BindView(R.id.tv_update_satus_style)
    TextView tvUpdateSatusStyle;
    @BindView(R.id.rl_online)
    RelativeLayout rlOnline;
    /**
     * Grey overlay that setControlsClickable makes visible and sizes over rlOnline once layout has
     * run.
     */
    @BindView(R.id.dev_not_online_bg)
    ImageView devNotonlineBg;
    @BindView(R.id.linear_t1_auto_bright_screen)
    LinearLayout linearT1AutoBrightScreen;
    @BindView(R.id.linear_tmall_parent_line)
    LinearLayout linearTmallParentLine;//天猫精灵相关View
    @BindView(R.id.linear_door_remind_parent)
    LinearLayout linearDoorRemindParent;//门铃提醒
    @BindView(R.id.tv_tmall_authorization)
    TextView tvTmallAuthorization;//天猫授权状态
    @BindView(R.id.linear_tmall_parent)
    LinearLayout linearTmallParent;//天猫精灵设置
    @BindView(R.id.ll_tmall_about_parent)
    LinearLayout llTmallAboutParent;//关于天猫精灵
    @BindView(R.id.ll_infrared_night_vision_parent)
    LinearLayout llInfraredNightVisionParent;//红外夜视
    @BindView(R.id.tv_infrared_night_vision)
    TextView tvInfraredNightVision;//红外夜视状态
    @BindView(R.id.ll_debug_log_parent)
    LinearLayout llDebugLogParent;//日志调试模式设置
    @BindView(R.id.ll_operating_manual_parent)
    LinearLayout llOperatingManualParent;//操作说明书
    @BindView(R.id.ll_work_mode_parent)
    LinearLayout llWorkModeParent;//工作模式
    @BindView(R.id.ll_work_mode_parent_line)
    LinearLayout llWorkModeParentLine;
    @BindView(R.id.linear_bind_wechat_qrcode_parent)
    LinearLayout linearBindWechatQrcodeParent;//绑定微信二维码

    @BindView(R.id.linear_e6_share_parent)
    LinearLayout linearE6ShareParent;
    @BindView(R.id.ll_e6_lock_about_parent)
    LinearLayout llE6LockAboutParent;
    @BindView(R.id.ll_e6_temporary_pass_parent)
    LinearLayout llE6TemporaryPassParent;
    @BindView(R.id.ll_e6_unlock_remind_parent)
    LinearLayout llE6UnlockRemindParent;
    @BindView(R.id.tv_e6_unlock_time)
    TextView tvE6UnlockTime;

    /**
     * Loaded by loadDetailsData only for types 27, 33, 28 and 1002, and null otherwise; the
     * resolution and angle rows, and the smart-device branches of other rows, read it without a
     * null check.
     */
    private AlarmMessage2 smartDevInfo;
    /**
     * Loaded by loadDetailsData and reloadBuddyInfo for every type outside 27, 33, 28 and 1002;
     * the ring, volume, upgrade and reset rows read its bid on their buddy branches.
     */
    private TabBuddyInfo buddyInfo;
    /**
     * Reused by refreshDeviceInfo, onResume and event 152 each time they re-read the device table.
     */
    private DeviceInfo2 devInfo;
    private DialogHelper.DialogBuilder dialogBuilder = null;//弹出框
    /**
     * Written with a tag for each action the user starts; keys are shared, so a later action
     * overwrites the earlier value for the same key.
     */
    private Map<String, String> eventTags = new HashMap<>();

    /**
     * Set from smartDevInfo and used in the delete URL built by deleteDevice(false).
     */
    private String devUid;

    /**
     * Set to true in onCreate after initHelpers, so the first refreshDeviceInfo for types 1005 and
     * 47 sends one DevInfoRequest and clears it.
     */
    private boolean firstLoad = false;
    private String devName;
    /**
     * Counts status polls sent by handler message 15; reset to 0 before each restart.
     */
    private int retryCount = 0;
    /**
     * Set to "t1_restart" when a restart is confirmed; event 123 then sends the restart command
     * for devBid.
     */
    private String pendingCommand = null;
    private String devNick;
    /**
     * Read from the "token" preference in onResume and passed into the delete URL; the token field
     * holds the same preference read earlier in initHelpers.
     */
    private String accessToken;
    private String wifiConfig;

    /**
     * Created anew each time the rename dialog is built; renameDevice and both listener classes
     * read them.
     */
    private EditText nameEdit;
    private ImageView nameClearIcon;

    /**
     * Registered on the clear icon of the rename dialog; empties the name field, after which
     * NameTextWatcher hides the icon again.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_clear_EdText) {
            nameEdit.setText("");
        }
    }

    /**
     * The clicked row's tag must be a MuteDateViewHolder. The checkbox is toggled first and its
     * new state is then copied into the row map, so the map always matches the box.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MuteDateAdapter.MuteDateViewHolder listItem = (MuteDateAdapter.MuteDateViewHolder) view.getTag();
        listItem.checkBox.toggle();
        if (listItem.checkBox.isChecked()) {
            itemList.get(position).put("flag", "true");
        } else {
            itemList.get(position).put("flag", "false");
        }
    }

    /**
     * 刷新红外夜视状态UI
     */
    private void updateNightVisionView(int infraredModeUI) {

        // Values 1 and 2 pick the open and close texts; 0 and any other value show the auto text.
        switch (infraredModeUI) {
            case 0:
                tvInfraredNightVision.setText(getString(R.string.tv_t1_night_auto));
                break;

            case 1:
                tvInfraredNightVision.setText(getString(R.string.set_dev_infrared_night_vision_open));
                break;

            case 2:
                tvInfraredNightVision.setText(getString(R.string.set_dev_infrared_night_vision_close));
                break;

            default:
                tvInfraredNightVision.setText(getString(R.string.tv_t1_night_auto));
                break;
        }
    }

    /**
     * Stores the value into workMode first, so later E6 guards see the new mode. Only the listed
     * types show the row, and only for 0 or 1. For example, devType 1006 with mode 1 shows the
     * power-saving text, while devType 44 always hides the row and overrides
     * updateFeatureVisibility.
     */
    private void updateWorkModeView(int work_mode) {
        Logger.debug("test_work_mode:", " wifi_save_power: ", work_mode);
        workMode = work_mode;
        //常规模式 节能模式
        switch (devType) {
            case 37:
            case 49:
            case 56:
            case 1005:
            case 47:
            case 1011:
            case 1008:
            case 1006:
            case 1012:
            case 39:
            case 41:
                switch (work_mode) {
                    case 0:
                        llWorkModeParentLine.setVisibility(View.VISIBLE);
                        tvWorkModeValue.setText(R.string.t1_work_mode_normal);
                        break;
                    case 1:
                        llWorkModeParentLine.setVisibility(View.VISIBLE);
                        tvWorkModeValue.setText(R.string.t1_work_mode_power_saving);
                        break;
                    default:
                        llWorkModeParentLine.setVisibility(View.GONE);
                        tvWorkModeValue.setText(R.string.t1_work_mode_power_saving);
                        break;
                }
                break;
            default:
                llWorkModeParentLine.setVisibility(View.GONE);
                break;
        }
    }

    private void updatePirStatusView(int pir_status) {
        // Only 1 shows the open text; 0 and any other value show the closed text.
        switch (pir_status) {
            case 0://关闭侦测
                tvAlarmStatus.setText(R.string.fragment_device_item_pir_close);
                break;
            case 1://开启侦测
                tvAlarmStatus.setText(R.string.fragment_device_item_pir_open);
                break;
            default://默认为关
                tvAlarmStatus.setText(R.string.fragment_device_item_pir_close);
                break;
        }
    }

    private void updateAngleView(int angleValue) {
        // No range check is made here, so angleValue must be a valid index into angleList or the
        // array access throws.
        String angleStr = null;
        angleStr = angleList[angleValue];
        tvDoorbellAngle.setText(angleStr);
    }

    private void updateResolutionView(int resolutionValue) {
        String resolutionStr = null;
        // Values outside 0..1 are clamped to 0; for example 5 shows resolutionList[0].
        if (resolutionValue < 0 || resolutionValue > 1) {
            resolutionValue = 0;
        }
        resolutionStr = resolutionList[resolutionValue];
        tvDoorbellResolution.setText(resolutionStr);
    }

    private void updateRingView(int ringValue) {
        String ringListStr = null;
        // Values above 2 show the custom ringtone text; 0 to 2 index ringList, so a negative value
        // would throw.
        if (ringValue > 2) {
            tvDoorbellRing.setText(R.string.device_alarm_setting_ringing_custom);
        } else {
            ringListStr = ringList[ringValue];
            tvDoorbellRing.setText(ringListStr);
        }
    }

    private void updateVolumeView(int volumeValue) {
        // volumeValue must be a valid index into volumeList; no range check is made here.
        String volumeStr = null;
        volumeStr = volumeList[volumeValue];
        tvDoorbellVolume.setText(volumeStr);
    }

    /**
     * 设置设备升级状态和版本号
     *
     * @param upgrade_status 升级状态
     */
    private void updateVersionView(int upgrade_status) {
        Logger.debug(logTag, " setDeviceVersionAndIsUpdate() start... ");
        // Values 1 and 2 show the status label but keep whatever text it last had; 3 sets the
        // updating text; any other value shows the no-update text and hides the arrow.
        switch (upgrade_status) {
            case 1:
            case 2:
                tvDevNotUpdate.setVisibility(View.GONE);
                tvUpdateSatusStyle.setVisibility(View.VISIBLE);
                break;
            case 3://     正在更新
                tvDevNotUpdate.setVisibility(View.GONE);
                tvUpdateSatusStyle.setVisibility(View.VISIBLE);
                tvUpdateSatusStyle.setText(R.string.device_updating);
                break;
            default://     尚无更新
                tvUpdateSatusStyle.setVisibility(View.GONE);
                tvDevNotUpdate.setVisibility(View.VISIBLE);
                tvDevNotUpdate.setText(R.string.check_version_prompt_one);
                imgNextArrow.setVisibility(View.GONE);
                break;
        }
        if (!StringUtils.isEmpty(firmwareVersion)) {
            tvDoorbellVersions.setText(firmwareVersion);
        }
    }

    private void refreshUpgradeView(int upgradeState) {
        // Only 0, 2 and 3 change the views; any other value, 1 included, leaves the upgrade views
        // as they were and only refreshes the version text.
        switch (upgradeState) {
            case 0://     尚无更新
                int noUpgrade = R.string.check_version_prompt_one;
                tvDevNotUpdate.setVisibility(View.VISIBLE);
                tvUpdateSatusStyle.setVisibility(View.GONE);
                imgNextArrow.setVisibility(View.GONE);
                tvDevNotUpdate.setText(noUpgrade);
                break;
            case 2://     需更新
                int needUpdate = R.string.device_need_update;
                tvDevNotUpdate.setVisibility(View.GONE);
                tvUpdateSatusStyle.setVisibility(View.VISIBLE);
                tvUpdateSatusStyle.setText(needUpdate);
                break;
            case 3://     正在更新
                int upgrading = R.string.device_updating;
                tvDevNotUpdate.setVisibility(View.GONE);
                tvUpdateSatusStyle.setVisibility(View.VISIBLE);
                tvUpdateSatusStyle.setText(upgrading);
                break;
        }
        if (!StringUtils.isEmpty(firmwareVersion)) {
            tvDoorbellVersions.setText(firmwareVersion);
        }
    }

    /**
     * 向服务器提交新的设备名称
     *
     * @param bid
     * @param devName
     */
    private void sendDevName(String bid, String devName) {
        // The outcome comes back later as event type 18, handled in the generic branch of
        // onRefreshDevList.
        DoorBellService.userApi.setDevNick(bid, devName);
    }

    @SuppressLint("ResourceAsColor")
    private void loadViewData(int devType) {
        Logger.info(logTag, " setViewData() start... ");
        if (devType == 37 || devType == 57 || devType == 49 || devType == 56 || devType == 43
                || devType == 45 || devType == 51 || devType == 52 || devType == 48 || devType == 46
                || devType == 1005 || devType == 47 || devType == 44 || devType == 1006 || devType == 1011
                || devType == 1008 || devType == 1012 || devType == 1009 || devType == 53 || devType == 54
                || devType == 50 || devType == 39 || devType == 41) {
            if (ObjectUtils.isNull(buddyInfo)) {
                Logger.debug(logTag, " setViewData() buddyInfo is null... ");
                return;
            }
            refreshBuddyDevInfo();

        } else {
            // R700
            if (ObjectUtils.isNull(smartDevInfo)) {
                Logger.debug(logTag, " setViewData() setViewData smartDevInfo is null... ");
                return;
            }
            fillSmartDevData(smartDevInfo);

        }
        tvDevDetailsName.setText(devNick);
        tv_devId.setText(devName);
        refreshDeviceInfo();
    }

    private void initHelpers() {
        // 初始化helper
        if (prefs == null) {
            prefs = new PreferenceHelper(this);
        }

        if (detailHelper == null) {
            detailHelper = new TimeRangeStore(this);
        }

        if (appUtils == null) {
            appUtils = new AppUtils(this);
        }
        // Clears the marker set by the delete button, so a new page never starts with a delete
        // still marked as user-initiated.
        prefs.putBoolean("initiativeDelDev", false);

        // 适配屏幕
        screenWidth = DisplayUtils.getScreenWidth(this);

        // 初始化数组
        ringList = getResources().getStringArray(R.array.ring_list);
        volumeList = getResources().getStringArray(R.array.alarm_volume_list);
        resolutionList = getResources().getStringArray(R.array.resolution_list);
        angleList = getResources().getStringArray(R.array.angle_list);
        itemList = new ArrayList<HashMap<String, String>>();

        devBid = getIntent().getStringExtra("bid");// 设备bid
        userName = getIntent().getStringExtra("userName");// 用户名
        devType = getIntent().getIntExtra("dev_role", 28);// 设备类型


        // 海外
        isOverseas = AppUtils.getInstance(AppContextHolder.getContext()).isOverseas();
        Logger.debug(logTag, " initData() isOverseas: ", isOverseas);

        serverIp = prefs.getString("server_ip_new");
        uid = prefs.getString("uid");
        token = prefs.getString("token");

        isFaceOpen();
        //设备详情信息
        loadDetailsData();
    }

    /**
     * 根据设备在线状态设置控件是否可用
     *
     * @param smartDevInfo
     */
    private void fillSmartDevData(AlarmMessage2 smartDevInfo) {

        // Looks up the buddy row by the smart device's uid. A missing row counts as status 0, and
        // either that or a device status of 0 disables the controls.
        if (!ObjectUtils.isNull(smartDevInfo)) {
            Logger.debug(logTag, " smartDevInfo: ", smartDevInfo.toString());
            smartDevInfo.getRole();
            int devStatus = smartDevInfo.getStatus();

            this.devUid = smartDevInfo.getUid();
            if (devUid != null) {
                // 获取设备信息
                TabBuddyInfo tabBuddyInfo = BuddyInfoDao.getInstance()
                        .find(devUid, userName);

                if (tabBuddyInfo != null) {
                    Logger.debug(logTag, " tabBuddyInfo: ", tabBuddyInfo.toString());
                    buddyState = tabBuddyInfo.getBuddyStatus();// 设备状态
                } else {
                    buddyState = 0;// 设备状态
                }

                if (buddyState == 0) {
                    setControlsClickable(false);
                } else if (devStatus == 0) {
                    this.setControlsClickable(false);
                }
            }
        }
    }

    private void requestDevSync() {
        // Sent only once, from refreshDeviceInfo while firstLoad is true, for types 1005 and 47.
        new DevInfoRequest(this, detailHelper, prefs, 1, 1005).send();
    }

    public void refreshDeviceInfo() {
        // Two paths. The listed types read DeviceManager and AlarmSettingsManager, hide the ring
        // row and return. All other types read DeviceInfoManager and refresh every setting view.
        DeviceDetails deviceInfo;
        // 判断初始化数据
        if (devType == 44 || devType == 1006 || devType == 1011 || devType == 1008 || devType == 1012
                || devType == 1009 || devType == 53 || devType == 54 || devType == 50) {
            deviceInfo = DeviceManager.getInstance().find(devBid, userName);
            if (!ObjectUtils.isNull(deviceInfo)) {
                // These stored values are strings parsed with Integer.parseInt, so a non-numeric
                // value throws NumberFormatException here.
                signalLevel = Integer.parseInt(deviceInfo.getSignalLevel());//信号等级
                wifiConfig = String.valueOf(deviceInfo.getWifiConfig());
                batteryLevel = Integer.parseInt(deviceInfo.getBatteryLevel());//电池等级
                firmwareVersion = deviceInfo.getFirmwareVersion();//版本号
                workMode = deviceInfo.getWifiSavePower();//工作模式
            }
            AlarmSettings devInfo = AlarmSettingsManager.getInstance().find(devBid);
            if (!ObjectUtils.isNull(devInfo)) {
                Logger.debug(logTag, " 设备详情相关设置属性: ", devInfo.toString());
                pirStatus = devInfo.getPirStatus();//人体感应开关
                ringType = Integer.parseInt(devInfo.getRingType());//来电铃声
                volumeLevel = devInfo.getVolume();//音量
                infraredMode = devInfo.getInfraredMode();//红外日夜模式
                debugFlag = devInfo.getDebugMode();//日志调试开关

                // 部分设备的工作模式从设置属性中读取
                if (devType == 1006 || devType == 1011 || devType == 1008 || devType == 1012
                        || devType == 1009) {
                    workMode = devInfo.getWifiSavePower();//工作模式
                }
            }
            // The list types skip ring, resolution and angle views; the volume row is relabelled
            // instead and the upgrade state uses refreshUpgradeView.
            updateSignalView(signalLevel, wifiConfig);
            updatePirStatusView(pirStatus);
            linearDoorbellRing.setVisibility(View.GONE);
            tvRingVolume.setText(R.string.h5_ring_volume);
            updateVolumeView(volumeLevel);
            Logger.debug(logTag, " setAllData() 设置升级标记开始 : ", upgradeStatus);
            refreshUpgradeView(upgradeStatus);
            Logger.debug(logTag, " setAllData() 设置升级标记完成 ");
            updateNightVisionView(infraredMode);
            updateWorkModeView(workMode);
            return;
        }

        // Types without a device table row re-enable nothing: setControlsClickable(true) runs and
        // the page keeps the values already shown.
        devInfo = getDevInfo(devBid, userName);
        //设备详情信息
        if (ObjectUtils.isNull(devInfo)) {
            Logger.debug("", " R700DetailsActivity r700DeviceDetailsInfo info == null !! ");
            setControlsClickable(true);
            return;
        }
        // 设置设备原信息
        signalLevel = devInfo.getSignalLevel();
        pirStatus = devInfo.getPirStatus();
        ringType = devInfo.getRingType();
        volumeLevel = devInfo.getVolume();
        resolutionType = devInfo.getResolution();
        angleType = devInfo.getAngle();
        firmwareVersion = devInfo.getFirmwareVersion();
        batteryLevel = devInfo.getBatteryLevel();
        chargeState = devInfo.getChargeStatus();
        devInfo.getWorkMode();
        devInfo.getInfraredMode();
        workMode = devInfo.getWifiSavePower();
        devInfo.getRemindSwitch();
        devInfo.getBuddyState();
        doorRemindState = devInfo.getDoorRemindState();
        lockOffRemind = devInfo.getLockOffRemind();
        Logger.debug(logTag, " setViewData() lock_off_remind: ", lockOffRemind);

        // 刷新UI
        updateSignalView(signalLevel, "");
        updatePirStatusView(pirStatus);
        updateRingView(ringType);
        updateVolumeView(volumeLevel);
        updateResolutionView(resolutionType);
        updateAngleView(angleType);
        updateWorkModeView(workMode);
        updateVersionView(upgradeStatus);
        // 电池等级 R700设备
        if (isR700Device()) {
            updateBatteryView(batteryLevel, chargeState);
        }
        // E6设备
        if (isE6Device()) {
            updateUnlockRemindView(lockOffRemind);
            if (firstLoad) {
                requestDevSync();
                firstLoad = false;
            }
        }
    }

    /**
     * 加载设备详情
     */
    public void loadDetailsData() {
        // Visibility is set first, then the stored record is loaded; loadViewData and
        // refreshDeviceInfo read the fields set here, so this must run before them.
        updateFeatureVisibility();
        updateTmallVisibility();
        // Types 27, 33, 28 and 1002 take the smart-device branch; every other type reads the buddy
        // table.
        if (devType != 27 && devType != 33 && devType != 28 && devType != 1002) {
            // 不支持的View
            linearNoT1Setting.setVisibility(View.GONE);
            linearR700PowerRating.setVisibility(View.GONE);
            // 加载数据
            if (org.apache.commons.lang3.StringUtils.isNotBlank(devBid)
                    && org.apache.commons.lang3.StringUtils.isNotBlank(userName)
                    && !ObjectUtils.isNull(buddyInfo = BuddyInfoDao.getInstance().find(devBid, userName))) {
                // buddyInfo is assigned inside the condition, so it is replaced, null included,
                // whenever both StringUtils.isNotBlank checks pass. The fields below are set only for a row that
                // was found, and userName is replaced by the stored one.
                Logger.verbose(logTag, " setDetailsData() buddyInfo: ", buddyInfo.toString());
                this.role = buddyInfo.getRole();
                this.buddyStatus = buddyInfo.getBuddyStatus();// 设备状态
                this.upgradeStatus = buddyInfo.getDevUpgradeStatus();// 设备升级状态
                this.devNick = buddyInfo.getNick();
                this.userName = buddyInfo.getUserName();
                this.devName = buddyInfo.getName();
            }
        } else {
            linearTmallParentLine.setVisibility(View.GONE);
            linearT1AutoBrightScreen.setVisibility(View.GONE);
            linearT1Storage.setVisibility(View.GONE);
            linearT1DisplaySetup.setVisibility(View.GONE);
            btnRestartT1Dev.setVisibility(View.GONE);
            // 可支持的View
            linearNoT1Setting.setVisibility(View.VISIBLE);
            linearR700PowerRating.setVisibility(View.VISIBLE);
            // 加载数据
            if (org.apache.commons.lang3.StringUtils.isNotBlank(devBid)
                    && org.apache.commons.lang3.StringUtils.isNotBlank(userName)
                    && !ObjectUtils.isNull(smartDevInfo = TabSmartDevDao.getInstance().find(userName, devBid))) {
                Logger.verbose(logTag, " setDetailsData() smartDevInfo: ", smartDevInfo.toString());
                this.devUid = smartDevInfo.getUid();
                this.role = smartDevInfo.getRole();
                this.buddyStatus = smartDevInfo.getStatus();// 设备状态
                this.upgradeStatus = smartDevInfo.getUpgradeStatus();// 设备升级状态
                this.devNick = smartDevInfo.getNick();
                this.userName = smartDevInfo.getUserName();
                this.devName = smartDevInfo.getName();
            }
        }
    }

    /**
     * 根据信号等级设置要显示的资源图片
     *
     * @param sig_lvl     设备信号等级
     * @param wifiConfig1 无线信号名
     */
    public void updateSignalView(int sig_lvl, String wifiConfig1) {
        // Chooses among three icon families: R700, the listed types, and a third set for all
        // others. For level 2, for example, R700 shows signal_3, type 44 shows signal_2 and others
        // show t1_signal_2. R700 shows signal_4 for both 3 and 4, and unknown levels show the
        // lowest icon.
        Logger.verbose(logTag, " sig_lvl: ", sig_lvl, " wifiConfig: ", wifiConfig1);
        int signalLevelResId = R.drawable.signal_0;
        switch (sig_lvl) {
            case 0:
                if (isR700Device()) {
                    signalLevelResId = R.drawable.signal_1;
                } else if (devType == 44 || devType == 1006 || devType == 1011 || devType == 1008
                        || devType == 1012 || devType == 1009 || devType == 53 || devType == 54 || devType == 50) {
                    signalLevelResId = R.drawable.signal_0;
                } else {
                    signalLevelResId = R.drawable.t1_signal_0;
                }
                break;
            case 1:
                if (isR700Device()) {
                    signalLevelResId = R.drawable.signal_2;
                } else if (devType == 44 || devType == 1006 || devType == 1011 || devType == 1008
                        || devType == 1012 || devType == 1009 || devType == 53 || devType == 54 || devType == 50) {
                    signalLevelResId = R.drawable.signal_1;
                } else {
                    signalLevelResId = R.drawable.t1_signal_1;
                }
                break;
            case 2:
                if (isR700Device()) {
                    signalLevelResId = R.drawable.signal_3;
                } else if (devType == 44 || devType == 1006 || devType == 1011 || devType == 1008
                        || devType == 1012 || devType == 1009 || devType == 53 || devType == 54 || devType == 50) {
                    signalLevelResId = R.drawable.signal_2;
                } else {
                    signalLevelResId = R.drawable.t1_signal_2;
                }
                break;
            case 3:
                if (isR700Device()) {
                    signalLevelResId = R.drawable.signal_4;
                } else if (devType == 44 || devType == 1006 || devType == 1011 || devType == 1008
                        || devType == 1012 || devType == 1009 || devType == 53 || devType == 54 || devType == 50) {
                    signalLevelResId = R.drawable.signal_3;
                } else {
                    signalLevelResId = R.drawable.t1_signal_3;
                }
                break;
            case 4:
                if (isR700Device()) {
                    signalLevelResId = R.drawable.signal_4;
                } else if (devType == 44 || devType == 1006 || devType == 1011 || devType == 1008
                        || devType == 1012 || devType == 1009 || devType == 53 || devType == 54 || devType == 50) {
                    signalLevelResId = R.drawable.signal_4;
                } else {
                    signalLevelResId = R.drawable.t1_signal_4;
                }
                break;
            default:
                if (isR700Device()) {
                    signalLevelResId = R.drawable.signal_0;
                } else if (devType == 44 || devType == 1006 || devType == 1011 || devType == 1008
                        || devType == 1012 || devType == 1009 || devType == 53 || devType == 54 || devType == 50) {
                    signalLevelResId = R.drawable.signal_0;
                } else {
                    signalLevelResId = R.drawable.t1_signal_0;
                }
                break;
        }
        signalIcon.setBackgroundResource(signalLevelResId);
        tvWifiConfig.setText(wifiConfig1);
    }

    public void updateUnlockRemindView(int lockOffRemind) {
        String unLockRemindStr = "";

        // Values of 60 or more are shown in whole minutes by integer division, e.g. 150 gives "2";
        // 1 to 59 are shown as seconds; 0 or less shows the no-reminder text.
        if (lockOffRemind > 0) {
            if (lockOffRemind >= 60) {
                unLockRemindStr = StringUtils.format(getString(R.string.bing_process_off_door_remind_minutes), String.valueOf(lockOffRemind / 60));
            } else {
                unLockRemindStr = StringUtils.format(getString(R.string.bing_process_off_door_remind_secs), String.valueOf(lockOffRemind));
            }
        } else { //不提醒
            unLockRemindStr = getString(R.string.bing_process_off_door_unremind);
        }
        tvE6UnlockTime.setText(unLockRemindStr);
    }

    /**
     * 根据R700电量等级设置要显示的资源图片
     *
     * @param batLevel    设备电池电量
     * @param chg_status1 设备是否在充电
     */
    public void updateBatteryView(int batLevel, int chg_status1) {
        // Levels 0 to 4 map to battery_2 up to battery_full, and any other level keeps battery_1.
        // A charge status of 1 overrides the level with the charging icon.
        int batteryLevelResId = R.drawable.e1pro_battery_1;
        switch (batLevel) {
            case 0:
                batteryLevelResId = R.drawable.e1pro_battery_2;
                break;
            case 1:
                batteryLevelResId = R.drawable.e1pro_battery_3;
                break;
            case 2:
                batteryLevelResId = R.drawable.e1pro_battery_4;
                break;
            case 3:
                batteryLevelResId = R.drawable.e1pro_battery_5;
                break;
            case 4:
                batteryLevelResId = R.drawable.e1pro_battery_full;
                break;
        }

        if (chg_status1 == 1) {
            batteryLevelResId = R.drawable.e1pro_battery_charge;
        }

        ivPowerRating.setBackgroundResource(batteryLevelResId);
    }

    /**
     * 电池电量低dialog弹框
     */
    public void startLowBatteryDialog() {
        // The extras carry a fixed role of 44 and operation type 6 whatever devType is.
        Intent intent = new Intent(this, LowBatteryDialogActivity.class);
        intent.putExtra("username", userName);
        intent.putExtra("bid", devBid);
        intent.putExtra("dev_role", 44);
        intent.putExtra("operationType", 6);
        startActivity(intent);
    }

    /**
     * 刷新天猫精灵绑定状态
     *
     * @param TmallStatusType 天猫绑定状态
     * @param TmallBound      是否提示天猫精灵支持信息
     */
    public void updateTmallView(boolean TmallStatusType, boolean TmallBound) {
        // The branch follows doorRemindState rather than the parameters. State 1 shows the remind
        // row, hides linearTmallParent and sets the flag true; state 0 shows the status text;
        // other states change nothing.
        switch (doorRemindState) {
            case 0:
                linearDoorRemindParent.setVisibility(View.GONE);
                if (TmallStatusType) {
                    tvTmallAuthorization.setText(R.string.bind_tmall_status_remove_binding);
                } else {
                    tvTmallAuthorization.setTextColor(getResources().getColor(R.color.custom_notify_style_bg));
                    tvTmallAuthorization.setText(R.string.bind_tmall_status_not_bound);
                }
                if (TmallBound) {
                    Logger.toastText(this, getString(R.string.t1_tmall_support_hint));
                }
                break;
            case 1:
                linearDoorRemindParent.setVisibility(View.VISIBLE);
                linearTmallParent.setVisibility(View.GONE);
                this.TmallStatusType = true;
                break;
        }
    }

    /**
     * 进入设备分享界面
     */
    public void openShareDevice() {
        // Checks run in order: no record, then getIsShare of 1, then getShare of 0; each stops
        // with a toast. The share screen is opened by an implicit action string.
        Logger.verbose(logTag, " shareInterface() start... ");
        if (ObjectUtils.isNull(buddyInfo)) {
            Logger.debug(logTag, " shareInterface() info is null... ");
            return;
        }
        if (buddyInfo.getIsShare() == 1) {
            Logger.toastShort(this, R.string.the_device_does_not_support_feature);
            return;
        }
        if (buddyInfo.getShare() == 0) {
            Logger.toastShort(this, R.string.the_device_does_not_support_sharing);
            return;
        }

        Intent intent = new Intent("com.brivaro.doorbell.nobrand.ShareDevActivity");
        intent.putExtra("devShareType", 0);
        intent.putExtra("bid", buddyInfo.getBid());
        startActivity(intent);
    }

    /**
     * 控制设备隐藏和显示
     */
    public void updateFeatureVisibility() {
        // Night vision is hidden for all types first and shown again only for the listed group.
        // updateTmallVisibility runs right after and can change some of the same rows, so its
        // settings win.
        llInfraredNightVisionParent.setVisibility(View.GONE);
        // 操作说明书
        if (devType == 45 || devType == 51 || devType == 52 || devType == 46 || devType == 44
                || devType == 1006 || devType == 1012 || devType == 1009 || devType == 53
                || devType == 54 || devType == 50) {
            llOperatingManualParent.setVisibility(View.VISIBLE);
        } else {
            llOperatingManualParent.setVisibility(View.GONE);
        }
        // 日志调试设置(开发者)
        // wifi工作模式
        if (devType == 44 || devType == 1006 || devType == 1011 || devType == 1008 || devType == 1012
                || devType == 1009 || devType == 53 || devType == 54 || devType == 50) {
            llDebugLogParent.setVisibility(View.VISIBLE);
            linearT1DisplaySetup.setVisibility(View.GONE);
            linearNoT1Setting.setVisibility(View.GONE);
            linearT1AutoBrightScreen.setVisibility(View.GONE);
            linearT1Storage.setVisibility(View.GONE);
            if (devType == 1011 || devType == 1008 || devType == 1012 || devType == 1006) {
                llWorkModeParentLine.setVisibility(View.VISIBLE);
            } else {
                llWorkModeParentLine.setVisibility(View.GONE);
            }
            llTmallAboutParent.setVisibility(View.GONE);
            linear_recover.setVisibility(View.GONE);
            btnRestartT1Dev.setVisibility(View.GONE);
            llInfraredNightVisionParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 控制天猫精灵UI
     */
    public void updateTmallVisibility() {
        // Outside the overseas case every type shows linearTmallParentLine; in the overseas case
        // only the listed types do.
        if (isOverseas) {
            if (devType == 44 || devType == 1006 || devType == 1009 || devType == 1011 || devType == 1008
                    || devType == 1012 || devType == 53 || devType == 54 || devType == 50) {
                linearTmallParentLine.setVisibility(View.VISIBLE);
                llTmallAboutParent.setVisibility(View.GONE);
                linearBindWechatQrcodeParent.setVisibility(View.GONE);
                llInfraredNightVisionParent.setVisibility(View.VISIBLE);
            } else {
                linearTmallParentLine.setVisibility(View.GONE);
            }
        } else {
            // 国内设备
            linearTmallParentLine.setVisibility(View.VISIBLE);
            llTmallAboutParent.setVisibility(View.GONE);
            linearT1AutoBrightScreen.setVisibility(View.GONE);

            if (devType == 27 || devType == 33 || devType == 1002 || devType == 28) {
                linearBindWechatQrcodeParent.setVisibility(View.GONE);
            } else {
                linearBindWechatQrcodeParent.setVisibility(View.GONE);
            }

            // On the first pass from initHelpers doorRemindState is still its default 0, so
            // updateTmallView takes its case 0 branch.
            if (devType == 37 || devType == 56 || devType == 49) {
                llTmallAboutParent.setVisibility(View.VISIBLE);
                if (devType == 37 || devType == 56 || devType == 49) {
                    linearT1AutoBrightScreen.setVisibility(View.VISIBLE);
                }
                updateTmallView(TmallStatusType, false);
            }
            if (devType == 44 || devType == 1006 || devType == 1011 || devType == 1008 || devType == 1012
                    || devType == 1009 || devType == 53 || devType == 54 || devType == 50) {
                llInfraredNightVisionParent.setVisibility(View.VISIBLE);
            }
        }

        // Lock rows are shown for 1005, 47, 1011 and 1008; 1011 and 1008 then hide the temporary
        // password and reminder rows.
        if (devType == 1005 || devType == 47 || devType == 1011 || devType == 1008) {
            llE6LockAboutParent.setVisibility(View.VISIBLE);

            if (devType == 1011 || devType == 1008) {
                llE6TemporaryPassParent.setVisibility(View.GONE);
                llE6UnlockRemindParent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 校验并提交新的设备名称
     */
    public void renameDevice() {
        // Checks run in order and each stops with a toast: network, empty name, more than 10
        // characters, illegal characters, then a name already in use. For example "  ab  " is
        // trimmed to "ab", 2 characters, and passes the length checks.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show(this, getString(R.string.internet_error));
            return;
        }
        newDevName = nameEdit.getText().toString().trim();
        int length = newDevName.length();
        if (length <= 0) {
            ToastHelper.show(this, getString(R.string.device_name_not_empty));
            return;
        }
        if (length > 10) {
            ToastHelper.show(this, getString(R.string.check_device_name_length));
            return;
        }
        if (!AppUtils.isLegalName(newDevName)) {
            ToastHelper.show(this, getString(R.string.not_enter_special_characters));
            return;
        } else if (BuddyInfoDao.getInstance().isNickExists(devNick, newDevName)) {
            Logger.toast(this, R.string.device_name_already_exists);
            return;
        }
        // The progress dialog and timeout start before sending, so the type 18 reply is accepted
        // only while waitingForResponse is still set.
        createDialog(this, -1, false);
        startShortTimeout();
        sendDevName(devBid, newDevName);
    }

    /**
     * 重新加载设备信息
     */
    public void reloadBuddyInfo() {
        // If either StringUtils.isNotBlank check fails, the previous buddyInfo is kept and its values are
        // re-applied.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(devBid)
                && org.apache.commons.lang3.StringUtils.isNotBlank(userName)) {
            buddyInfo = BuddyInfoDao
                    .getInstance().find(devBid, userName);
        }
        // Any record found, new or kept, overwrites status, upgrade state, nick, userName and
        // device name.
        if (buddyInfo != null) {
            this.buddyStatus = buddyInfo.getBuddyStatus();// 设备状态
            this.upgradeStatus = buddyInfo.getDevUpgradeStatus();// 设备升级状态
            this.devNick = buddyInfo.getNick();
            this.userName = buddyInfo.getUserName();
            this.devName = buddyInfo.getName();
        }
        // Only the buddy type list runs refreshBuddyDevInfo, which looks the row up again itself.
        if (devType == 37 || devType == 57 || devType == 49 || devType == 56 || devType == 43
                || devType == 45 || devType == 51 || devType == 52 || devType == 48 || devType == 46
                || devType == 1005 || devType == 47 || devType == 44 || devType == 1006 || devType == 1011
                || devType == 1008 || devType == 1012 || devType == 1009 || devType == 53 || devType == 54
                || devType == 50 || devType == 39 || devType == 41) {
            if (buddyInfo == null) {
                Logger.debug("", " DoorBellDetails buddyInfo info == null !! ");
                return;
            }
            refreshBuddyDevInfo();
        }
    }

    public void setControlsClickable(boolean bool) {
        // The common rows are made non-clickable first. bool then picks the extra group: true
        // covers the setting rows plus the per-type rows, false covers the power rating row.
        linearUpdateDevName.setClickable(false);
        linear_setAlarm.setClickable(false);
        linearDoorbellRing.setClickable(false);
        linearDoorbellVolume.setClickable(false);
        linear_resolution.setClickable(false);
        linear_angle.setClickable(false);
        linear_update.setClickable(false);
        linear_recover.setClickable(false);
        linearBindWechatQrcodeParent.setClickable(false);
        if (bool) {
            linearT1DisplaySetup.setClickable(false);
            linearT1AutoBrightScreen.setClickable(false);
            linearT1Storage.setClickable(false);
            btnRestartT1Dev.setClickable(false);
            llWorkModeParent.setClickable(false);
            linearTmallParent.setClickable(false);
            switch (devType) {
                case 44:
                case 45:
                case 46:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 1006:
                case 1008:
                case 1009:
                case 1011:
                case 1012:
                    llOperatingManualParent.setClickable(false);
                    llInfraredNightVisionParent.setClickable(false);
                    llDebugLogParent.setClickable(false);
                    break;
                case 47:
                case 1005:
                    llE6TemporaryPassParent.setClickable(false);
                    llE6UnlockRemindParent.setClickable(false);
                    break;
            }
        } else {
            linearR700PowerRating.setClickable(false);
        }
        // 灰色遮罩
        ViewTreeObserver observer = rlOnline.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlOnline.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);

                devNotonlineBg.setVisibility(View.VISIBLE);
                devNotonlineBg.setClickable(false);
                devNotonlineBg.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,
                        rlOnline.getHeight()));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow inflateContent, and initHelpers must follow the bind
        // because it changes bound views. firstLoad is set after initHelpers so the first
        // refreshDeviceInfo sees it as true.
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().add(this);
        inflateContent(R.layout.r700_details_activity);
        ButterKnife.bind(this);
        initHelpers();
        firstLoad = true;
        //设置ViewData
        loadViewData(devType);
        fetchDevDetails();
        if (devType == 44 || devType == 1006 || devType == 1011 || devType == 1008 || devType == 1012
                || devType == 1009 || devType == 53 || devType == 54 || devType == 50) {
            Logger.debug("test_intercept_ring:", " onCreate() devBidTemp: ", devBid);
            // Sets the "intercept" preference for this device to false on each open for the listed
            // types.
            prefs.putBoolean("intercept" + devBid, false);
        }
        if (devType == 1011) {
            linear_setAlarm.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the detection started by fetchDevDetails or event 1014. removeAllStickyEvents
        // clears every sticky event on the default bus, not only those of this page.
        AppUtils.stopDetect(AppContextHolder.getContext());
        ActivityTracker.getInstance().remove(this);
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        Logger.info(logTag, " DoorBellDetails onDestroy start... ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(logTag, " DoorBellDetails onPause start... ");
    }

    /**
     * 接受通知处理
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        //升级监测完成
        if (event.getType() == 34) {
            // 0 shows no update; 1 and 2 show updating and set upgradeStatus to 3, so the upgrade
            // row then only toasts; 3 and 4 toast the low-battery or low-storage failure.
            int isUpgrade = event.getValue();
            switch (isUpgrade) {
                case 0:
                    tvUpdateSatusStyle.setVisibility(View.GONE);
                    tvDevNotUpdate.setVisibility(View.VISIBLE);
                    int upgrading = R.string.check_version_prompt_one;
                    tvDevNotUpdate.setText(upgrading);
                    imgNextArrow.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                    tvUpdateSatusStyle.setVisibility(View.VISIBLE);
                    tvDevNotUpdate.setVisibility(View.GONE);
                    upgrading = R.string.device_updating;
                    tvUpdateSatusStyle.setText(upgrading);
                    upgradeStatus = 3;
                    break;
                case 3:
                    Logger.toastText(this, getString(R.string.upgrade_failed_battery_low));
                    break;
                case 4:
                    Logger.toastText(this, getString(R.string.upgrade_failed_storage_Low));
                    break;
                default:
                    break;

            }
        } else if (event.getType() == 202) {
            // The new mode is stored so the night vision screen opens with it; the listed types
            // also open the low battery screen.
            infraredMode = event.getValue();
            updateNightVisionView(infraredMode);
            if (devType == 44 || devType == 1006 || devType == 1011 || devType == 1008 || devType == 1012
                    || devType == 1009 || devType == 53 || devType == 54 || devType == 50) {
                // 电量低dialog
                startLowBatteryDialog();
            }
        } else if (event.getType() == 176) { // 临时密码返回
            tempPassList = event.getValueList();
            tempPassTagList = event.getTagList();
            tempPassUseLimit = event.getUseLimitList();
        } else if (event.getType() == 177) {
            // The shown text is the entry whose tag equals lockOffRemind. For example, a value of
            // 60 with tags ["30","60"] shows offRemindList[1]. When no tag matches, a 30-second
            // text is shown and lockOffRemind is left unchanged. Each tag is parsed with
            // Integer.parseInt.
            offRemindList = event.getValueList();
            offRemindTagList = event.getTagList();
            boolean isUpdate = false;
            for (int i = 0; i < offRemindTagList.size(); i++) {
                if (lockOffRemind == Integer.parseInt(offRemindTagList.get(i))) {
                    lockOffRemind = Integer.parseInt(offRemindTagList.get(i));
                    tvE6UnlockTime.setText(offRemindList.get(i));
                    isUpdate = true;
                }
            }
            if (!isUpdate) {
                tvE6UnlockTime.setText(StringUtils.format(getString(R.string.bing_process_off_door_remind_secs), "30"));
            }
        } else if (event.getType() == 173) {
            // Compares tags as strings against the new value; a value that matches no tag changes
            // nothing.
            int remind = event.getValue();
            for (int i = 0; i < offRemindTagList.size(); i++) {
                if (offRemindTagList.get(i).equals(String.valueOf(remind))) {
                    lockOffRemind = remind;
                    tvE6UnlockTime.setText(offRemindList.get(i));
                }
            }
        } else if (event.getType() == 91) {
            // 恢复出厂设置删除设备信息
            Logger.debug("test_reset:", " 执行恢复出厂设置清除数据-->devType: ", devType);
            // The listed types delete through deleteBuddy with the dialog and timeout. All other
            // types set isDeletingDev and go through deleteDevice(false), so its toasts read as
            // setting success or failure.
            switch (devType) {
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
                    prefs.putBoolean("isDelDev", true);
                    DoorBellService.userApi.deleteBuddy(devBid);
                    createDialog(this, -1, false);
                    startShortTimeout();
                    break;
                default:
                    isDeletingDev = true;
                    deleteDevice(false);
                    break;
            }
        } else if (event.getType() == 54) {//设备更新
            // Cancels the pending 10-second auto-hide from fetchDevDetails, then reloads in the
            // same order as onCreate: record and visibility first, views second.
            hideDialog();
            handler.removeMessages(18);
            loadDetailsData();
            loadViewData(devType);
        } else if (event.getType() == 154) {
            finish();
        } else if (event.getType() == 155) {
            // Shows the new work mode, resets the stored upgrade status to 0 and posts a
            // DeviceEvent of type 0.
            updateWorkModeView(event.getValue());
            BuddyInfoDao.getInstance().updateUpgradeStatus(0, devBid, userName);
            EventBus.getDefault().post(new DeviceEvent(0));
        } else if (event.getType() == 97) {
            // Value 0 goes on to deleteDevice(false); any other value stops the timeout and
            // reports failure.
            if (event.getValue() == 0) {
                deleteDevice(false);
            } else {
                cancelTimeout();
                Logger.toast(this, R.string.delete_device_failed);
            }
        } else if (event.getType() == 89) {
            finish();
        } else if (event.getType() == 92) {
            int ring = event.getValue();
            // A negative value keeps the current ring, yet the success toast is still shown.
            if (ring >= 0) {
                ringType = ring;
                updateRingView(ring);
            }
            Logger.toast(this, R.string.setting_success);
        } else if (event.getType() == 93) {
            int volume = event.getValue();
            // Only negative values are skipped, so a value past the end of volumeList throws. The
            // listed types then also open the low battery screen.
            if (volume >= 0) {
                volumeLevel = volume;
                tvDoorbellVolume.setText(volumeList[volume]);
            }
            if (devType == 44 || devType == 1006 || devType == 1011 || devType == 1008 || devType == 1012
                    || devType == 1009 || devType == 53 || devType == 54 || devType == 50) {
                // 电量低dialog
                startLowBatteryDialog();
            }
        } else if (event.getType() == 94) {
            int resolution = event.getValue();
            // Values outside 0..1 store 0 without changing the text; the stored resolution is
            // written back to the device table either way.
            if (resolution >= 0 && resolution <= 1) {
                resolutionType = resolution;
                tvDoorbellResolution.setText(resolutionList[resolution]);
            } else {
                resolutionType = 0;
            }
            DeviceInfoManager.getInstance().updateResolution(resolutionType, devBid, userName);

        } else if (event.getType() == 95) {
            int angle = event.getValue();
            if (angle >= 0) {
                angleType = angle;
                tvDoorbellAngle.setText(angleList[angle]);
            }
        } else if (event.getType() == 143) {
            Logger.debug(logTag, " 设备掉线正在升级... ");
            // The upgrade state is written to the buddy table. Progress and the version view are
            // updated only for non-E6 types, and reloadBuddyInfo then re-reads the row.
            int upgrade = event.getValue();
            BuddyInfoDao.getInstance().updateUpgradeStatus(upgrade, devBid, userName);
            if (devType != 1005 && devType != 47) {
                BuddyInfoDao.getInstance().updateUpgradeProgress(upgrade, devBid, userName);
                updateVersionView(upgrade);
            }
            reloadBuddyInfo();
        } else if (event.getType() == 70) {

            // 取消对话框
            if (waitingForResponse) {
                waitingForResponse = false;
                cancelTimeout();
            }

        } else if (event.getType() == 152) {
            // 更新电池电量
            Logger.debug("test_ele:", " 接收R700设备电量状态更改通知... ");

            // Only devType 28 re-reads charge state and battery level from the device table; a
            // missing row keeps the previous values.
            if (isR700Device()) {
                Logger.debug("test_ele:", " R700 ");
                devInfo = getDevInfo(devBid, userName);

                if (devInfo != null) {
                    chargeState = devInfo.getChargeStatus();
                    batteryLevel = devInfo.getBatteryLevel();
                }
                Logger.debug("test_ele:", " chg_stat: ", chargeState);
                Logger.debug("test_ele:", " bat_lvl: ", batteryLevel);
                updateBatteryView(batteryLevel, chargeState);
            } else {
                Logger.debug("test_ele:", " 非R700 ");
            }
        } else if (event.getType() == 123) {
            // Stops the status polling started when a restart is confirmed, then sends the restart
            // command held in pendingCommand.
            handler.removeMessages(15);
            if (org.apache.commons.lang3.StringUtils.isNotBlank(pendingCommand)) {
                switch (pendingCommand) {
                    case "t1_restart":
                        DoorBellService.userApi.restartDevice(devBid, 1);
                        break;
                }
            }
        } else if (event.getType() == 129) {
            if (waitingForResponse) {
                waitingForResponse = false;
                cancelTimeout();
            }
            // T1重启结果
            int restartRet = event.getValue();
            // Success resets the stored upgrade status, closes the page and toasts; any other
            // value only toasts failure.
            if (restartRet == 0) {
                BuddyInfoDao.getInstance().updateUpgradeStatus(0, devBid, userName);
                finish();
                Toast.makeText(this, R.string.t1_restart_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.t1_restart_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (event.getType() == 1014) {
            // Types 1014 and 1015 start and stop detection for this device with the application
            // context.
            AppUtils.startDetect(AppContextHolder.getContext(), devBid);
        } else if (event.getType() == 1015) {
            AppUtils.stopDetect(AppContextHolder.getContext());
        } else {
            // The dialog is hidden for every other type before the timeout check, so a late reply
            // still closes it.
            hideDialog();

            if (!waitingForResponse) {
                Logger.debug("", " DoorBellDetails result reqTimeout !!");
                return;
            }
            waitingForResponse = false;
            switch (event.getType()) {
                case 18://修改设备属性
                    if (!event.isSuccess()) {
                        Logger.toastText(this, getString(R.string.update_failed));
                        return;
                    }
                    // The nick is written to the buddy table for the buddy types and to the
                    // smart-device table for all others, keyed by devBid and userName.
                    switch (devType) {
                        case 37:
                        case 57:
                        case 49:
                        case 56:
                        case 43:
                        case 45:
                        case 51:
                        case 52:
                        case 48:
                        case 46:
                        case 44:
                        case 1006:
                        case 1011:
                        case 1008:
                        case 1012:
                        case 1009:
                        case 53:
                        case 54:
                        case 50:
                        case 1005:
                        case 47:
                        case 39:
                        case 41:
                            BuddyInfoDao.getInstance().updateNick(newDevName, devBid, userName);
                            break;
                        default:
                            TabSmartDevDao.getInstance().updateNick(newDevName, devBid, userName);
                            break;
                    }
                    tvDevDetailsName.setText(newDevName);
                    Logger.toastText(this, getString(R.string.update_success));
                    break;
                case 14:
                    if (role == 9) {
                        event.isSuccess();
                    }
                    break;
                case 20:
                    int restartResult = event.getValue();
                    Logger.info(logTag, " METHOD_RESTART_DEVICE_RESULT result: ", restartResult);
                    break;
                case 13:
                    // Clears the delete marker either way. On success, R700 removes its cache and
                    // row by the smart record's bid and other types by devBid; the page closes,
                    // all notifications are cancelled and two refresh events are posted.
                    boolean success = event.isSuccess();
                    prefs.putBoolean("initiativeDelDev", false);
                    if (success) {
                        if (isR700Device()) {
                            BaseServiceActivity.doorBellService
                                    .removeDeviceCache(null, smartDevInfo);
                            BuddyManager.getInstance()
                                    .delete(smartDevInfo.getBid(), userName);
                        } else {
                            BaseServiceActivity.doorBellService
                                    .removeDeviceCache(buddyInfo, null);
                            BuddyManager.getInstance()
                                    .delete(devBid, userName);
                        }
                        //取消所有通知
                        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
                        finish();
                        // 刷新设备列表UI
                        EventBus.getDefault().post(new DeviceEvent(196));
                        EventBus.getDefault().post(new DeviceEvent(49));
                        Logger.toastText(this, getString(R.string.delete_device_success));
                    } else {
                        Logger.toastText(this, getString(R.string.delete_device_failed));
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isRegistered check is needed because EventBus throws when an object registers twice,
        // and onResume runs on every return to the page.
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册EventBus
            EventBus.getDefault().register(this);
        }
        prefs.getString("server_ip");
        serverIp = prefs.getString("server_ip_new");
        accessToken = prefs.getString("token");
        uid = prefs.getString("uid");

        //预览界面人体感应可能修改了状态;
        if (prefs.getBoolean("dev_pir_status")) {
            prefs.putBoolean("dev_pir_status", false);

            if (devType != 44 && devType != 1006 && devType != 1011 && devType != 1008 && devType != 1012
                    && devType != 1009 && devType != 53 && devType != 54 && devType != 50) {
                if (!ObjectUtils.isNull(devInfo = DeviceInfoManager.getInstance().find(devBid, userName))) {
                    pirStatus = devInfo.getPirStatus();//人体感应开关
                }
            } else {
                AlarmSettings alarmSettings = AlarmSettingsManager.getInstance().find(devBid);
                if (!ObjectUtils.isNull(alarmSettings)) {
                    pirStatus = alarmSettings.getPirStatus();//人体感应开关
                    debugFlag = alarmSettings.getDebugMode();//日志调试开关
                }
            }
            updatePirStatusView(pirStatus);
        }
        // Only warns when offline; the page stays open.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show(this, getString(R.string.internet_error));
        }
    }

    /**
     * 监听内容的点击
     *
     * @param v 内容View
     */
    @OnClick({R.id.linear_e6_share_parent, R.id.ll_debug_log_parent, R.id.ll_infrared_night_vision_parent,
            R.id.ll_operating_manual_parent, R.id.ll_work_mode_parent, R.id.linear_bind_wechat_qrcode_parent,
            R.id.linear_tmall_parent, R.id.linear_door_remind_parent, R.id.btn_restart_t1_dev,
            R.id.linear_t1_display_setup, R.id.linear_t1_auto_bright_screen, R.id.linear_t1_storage,
            R.id.linear_updateDevName, R.id.linear_setAlarm, R.id.linear_doorbell_ring,
            R.id.linear_doorbell_volume, R.id.linear_doorbell_resolution, R.id.linear_doorbell_angle,
            R.id.linear_doorbell_upgrade, R.id.linear_doorbell_recover, R.id.btn_delete_device,
            R.id.ll_e6_temporary_pass_parent, R.id.ll_e6_unlock_remind_parent})
    public void onViewClicked(View v) {
        // Every bound row and button lands here, and the view id selects the action. Several
        // actions first reject type 1005 or 47 when offline in work mode 1.
        int id = v.getId();
        if (id == R.id.linear_e6_share_parent) {
            openShareDevice();
        } else if (id == R.id.ll_debug_log_parent) { //日志调试模式
            Intent intent = new Intent("com.brivaro.doorbell.nobrand.H5DebugModeActivity");
            intent.putExtra("userName", userName);
            intent.putExtra("bid", devBid);
            intent.putExtra("debug", debugFlag);
            startActivity(intent);
        } else if (id == R.id.ll_infrared_night_vision_parent) {//红外日夜模式
            Intent intent = new Intent("com.brivaro.doorbell.nobrand.H5InfraredModeActivity");
            intent.putExtra("userName", userName);
            intent.putExtra("bid", devBid);
            intent.putExtra("day_night_switch", infraredMode);
            startActivity(intent);
        } else if (id == R.id.ll_operating_manual_parent) {//操作说明书
            Intent intent = new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity");
            intent.putExtra("h5_type", 20);
            intent.putExtra("dev_type", devType);
            startActivity(intent);
        } else if (id == R.id.ll_work_mode_parent) { //工作模式（节能、常规）
            // Types other than the listed ones use the generic setting screen with flag 156 and
            // the mode as a string; the listed types open the work mode screen with the raw int.
            if (devType != 1005 && devType != 47 && devType != 1011 && devType != 1008 && devType != 1012
                    && devType != 1006) {
                Intent intent = new Intent(this, DevAlarmSettingActivity.class);
                intent.putExtra("userName", userName);
                intent.putExtra("type", devType);
                intent.putExtra("bid", devBid);
                intent.putExtra("uid", devBid);
                intent.putExtra("devAlarmSetttingValues", String.valueOf(workMode));
                intent.putExtra("devAlarmSetttingValuesFlag", 156);
                startActivity(intent);
            } else {
                Intent intent = new Intent("com.brivaro.doorbell.nobrand.E6WorkModeActivity");
                intent.putExtra("userName", userName);
                intent.putExtra("bid", devBid);
                intent.putExtra("wifi_save_power", workMode);
                startActivity(intent);
            }
        } else if (id == R.id.linear_bind_wechat_qrcode_parent) { //绑定微信二维码
            Intent intent = new Intent("com.brivaro.doorbell.nobrand.BindWechatActivity");
            intent.putExtra("bid", devBid);
            startActivity(intent);
        } else if (id == R.id.linear_tmall_parent) { //天猫精灵
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Logger.toastText(this, getString(R.string.internet_error));
                return;
            }
        } else if (id == R.id.linear_door_remind_parent) {// 门铃提醒
            // Only doorRemindState 1 opens the remind screen; otherwise a fixed notice is shown.
            if (doorRemindState == 1) {
                Intent intent = new Intent("com.brivaro.doorbell.nobrand.RemindSwActivity");
                intent.putExtra("userName", userName);
                intent.putExtra("isRingRemind", true);
                intent.putExtra("isOpenFaceService", isFaceOpen());
                intent.putExtra("bid", devBid);
                startActivity(intent);
            } else {
                Logger.toastShortText(getApplicationContext(),
                        "敬请期待后面版本升级...");
            }
        } else if (id == R.id.btn_restart_t1_dev) {// 重启设备
            // Sets dialogAction to 3 before showing the confirm dialog, so its positive button
            // runs the restart branch of onClick(DialogInterface).
            if ((devType == 1005 || devType == 47) && buddyStatus == 0 && workMode == 1) {
                Logger.toast(this, R.string.e6_save_ele_run_open_lock_hint);
                return;
            }
            dialogAction = 3;
            if (DoorBellService.userApi.isConnected()) {
                getDialogManager().showConfirmDialog(this,
                        R.string.restart_devices_dialog_text);
            } else {
                Logger.toastShortText(getApplicationContext(),
                        getString(R.string.connection_server_error));
            }
        } else if (id == R.id.linear_t1_display_setup) {// 屏显设置
            Intent intent = new Intent(this, DisplaySetup.class);
            intent.putExtra("type", devType);
            intent.putExtra("userName", userName);
            intent.putExtra("bid", devBid);
            startActivity(intent);
        } else if (id == R.id.linear_t1_auto_bright_screen) {// 无人亮屏
            Intent intent = new Intent(this, DistanceSensingSwitchActivity.class);
            intent.putExtra("type", devType);
            intent.putExtra("userName", userName);
            intent.putExtra("bid", devBid);
            startActivity(intent);
        } else if (id == R.id.linear_t1_storage) {// 存储管理
            Intent intent = new Intent(this, FormatT1SDCard.class);
            intent.putExtra("userName", userName);
            intent.putExtra("bid", devBid);
            startActivity(intent);
        } else if (id == R.id.linear_updateDevName) { // update name
            // Builds a fresh dialog each time: the field is prefilled from the shown title with
            // the cursor at the end. OK runs renameDevice and then dismisses, whatever the checks
            // decide.
            eventTags.put("DoorBellDetailsActivity", "UpdateDevNick");
            dialogBuilder = new DialogHelper.DialogBuilder(
                    this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(
                    R.layout.update_devname_dialog_item, null);
            nameEdit = (EditText) dialogView
                    .findViewById(R.id.ed_devName);
            nameClearIcon = (ImageView) dialogView
                    .findViewById(R.id.iv_clear_EdText);
            String devName = tvDevDetailsName.getText()
                    .toString().trim();
            if (!TextUtils.isEmpty(devName)) {
                nameEdit.setText(devName);
                nameEdit.setSelection(devName.length());
            }
            nameClearIcon.setOnClickListener(this);
            nameEdit.setOnFocusChangeListener(new FocusChangeListener());
            nameEdit.addTextChangedListener(new NameTextWatcher());
            dialogBuilder.setView(dialogView);
            dialogBuilder.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            renameDevice();
                            dialog.dismiss();
                        }
                    });
            dialogBuilder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
            dialogBuilder.create().show();

        } else if (id == R.id.linear_setAlarm) { // 智能报警
            if (devType != 37 && devType != 57 && devType != 49 && devType != 56 && devType != 43
                    && devType != 45 && devType != 51 && devType != 52 && devType != 48 && devType != 46
                    && devType != 1005 && devType != 47 && devType != 44 && devType != 1006 && devType != 1011
                    && devType != 1008 && devType != 1012 && devType != 1009 && devType != 53 && devType != 54
                    && devType != 50 && devType != 39 && devType != 41) {
                getDeviceInfo(smartDevInfo.getBid(), smartDevInfo.getUserName());
            }
            // When the server is not connected, the dialog and timeout start, a reconnect is
            // requested and the method returns without opening the screen, so the user has to tap
            // again.
            if (!DoorBellService.userApi
                    .isConnected()) {
                // 服务器未连接
                createDialog(this, -1, false);
                startShortTimeout();

                // 请求重新连接服务器
                reconnectService(this);
                return;
            }

            eventTags.put("R700DetailsActivity", "setSmartMonitor");
            Intent intent = new Intent(this, R700DevAlarmSettingManager.class);
            // Smart-device types take bid, user and type from smartDevInfo; the buddy types use
            // the page's own fields and devType.
            if (devType != 37 && devType != 57 && devType != 49 && devType != 56 && devType != 43
                    && devType != 45 && devType != 51 && devType != 52 && devType != 48 && devType != 46
                    && devType != 1005 && devType != 47 && devType != 44 && devType != 1006 && devType != 1011
                    && devType != 1008 && devType != 1012 && devType != 1009 && devType != 53 && devType != 54
                    && devType != 50 && devType != 39 && devType != 41) {
                intent.putExtra("bid", smartDevInfo.getBid());
                intent.putExtra("uid", smartDevInfo.getBid());
                intent.putExtra("userName", smartDevInfo.getUserName());
                intent.putExtra("type", smartDevInfo.getRole());
            } else {
                intent.putExtra("bid", devBid);
                intent.putExtra("uid", devBid);
                intent.putExtra("userName", userName);
                intent.putExtra("type", devType);
            }
            startActivity(intent);

        } else if (id == R.id.linear_doorbell_ring) { // ring
            eventTags.put("DoorBellDetailsActivity", "UpdateDev_DoorbellRing");

            Intent intent = new Intent(this, DevAlarmSettingActivity.class);
            intent.putExtra("userName", userName);
            // Smart-device types send role as the type and the smart record's bid; the buddy types
            // send devType and the buddy record's bid. Flag 72 marks the ring setting.
            if (devType != 37 && devType != 57 && devType != 49 && devType != 56 && devType != 43
                    && devType != 45 && devType != 51 && devType != 52 && devType != 48 && devType != 46
                    && devType != 1005 && devType != 47 && devType != 44 && devType != 1006 && devType != 1011
                    && devType != 1008 && devType != 1012 && devType != 1009 && devType != 53 && devType != 54
                    && devType != 50 && devType != 39 && devType != 41) {
                intent.putExtra("type", role);
                intent.putExtra("bid", smartDevInfo.getBid());
                intent.putExtra("uid", smartDevInfo.getBid());
            } else {
                intent.putExtra("type", devType);
                intent.putExtra("bid", buddyInfo.getBid());
                intent.putExtra("uid", buddyInfo.getBid());
            }
            intent.putExtra("devAlarmSetttingValues", String.valueOf(ringType));
            intent.putExtra("devAlarmSetttingValuesFlag", 72);
            startActivity(intent);

        } else if (id == R.id.linear_doorbell_volume) { // volume
            eventTags.put("R700DetailsActivity", "UpdateDev_DoorbellVolume");

            Intent intent = new Intent(this, DevAlarmSettingActivity.class);
            intent.putExtra("userName", userName);
            if (devType != 37 && devType != 57 && devType != 49 && devType != 56 && devType != 43
                    && devType != 45 && devType != 51 && devType != 52 && devType != 48 && devType != 46
                    && devType != 1005 && devType != 47 && devType != 44 && devType != 1006 && devType != 1011
                    && devType != 1008 && devType != 1012 && devType != 1009 && devType != 53 && devType != 54
                    && devType != 50 && devType != 39 && devType != 41) {
                intent.putExtra("type", role);
                intent.putExtra("bid", smartDevInfo.getBid());
                intent.putExtra("uid", smartDevInfo.getBid());
            } else {
                intent.putExtra("type", devType);
                intent.putExtra("bid", buddyInfo.getBid());
                intent.putExtra("uid", buddyInfo.getBid());
            }
            intent.putExtra("devAlarmSetttingValues", String.valueOf(volumeLevel));
            intent.putExtra("devAlarmSetttingValuesFlag", 74);
            startActivity(intent);

        } else if (id == R.id.linear_doorbell_resolution) { // 分辨率
            eventTags.put("R700DetailsActivity", "UpdateDev_DoorbellResolution");

            // Reads smartDevInfo whatever devType is, so it needs the smart-device record loaded
            // by loadDetailsData; flag 76 marks resolution.
            Intent intent = new Intent(this, DevAlarmSettingActivity.class);
            intent.putExtra("userName", userName);
            intent.putExtra("type", role);
            intent.putExtra("bid", smartDevInfo.getBid());
            intent.putExtra("uid", smartDevInfo.getBid());
            intent.putExtra("devAlarmSetttingValues", String.valueOf(resolutionType));
            intent.putExtra("devAlarmSetttingValuesFlag", 76);
            startActivity(intent);

        } else if (id == R.id.linear_doorbell_angle) { // 视角
            eventTags.put("R700DetailsActivity", "UpdateDev_DoorbellAngle");

            // Same smartDevInfo requirement as the resolution row; flag 77 marks angle.
            Intent intent = new Intent(this, DevAlarmSettingActivity.class);
            intent.putExtra("userName", userName);
            intent.putExtra("type", role);
            intent.putExtra("bid", smartDevInfo.getBid());
            intent.putExtra("uid", smartDevInfo.getBid());
            intent.putExtra("devAlarmSetttingValues", String.valueOf(angleType));
            intent.putExtra("devAlarmSetttingValuesFlag", 77);
            startActivity(intent);

        } else if (id == R.id.linear_doorbell_upgrade) { //升级
            // Checks run in order: E6 offline in work mode 1, network, offline status for all but
            // the listed types, then battery at or below 30 for types that are neither R700 nor
            // listed. Only upgradeStatus 1 or 2 opens the screen with flag 86.
            if ((devType == 1005 || devType == 47) && buddyStatus == 0 && workMode == 1) {
                Logger.toast(this, R.string.e6_save_ele_run_open_lock_hint);
                return;
            }
            //判断网络可用
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Logger.toastText(this, getString(R.string.internet_error));
                return;
            }

            //判断设备状态
            if (buddyStatus == 0) {
                if (devType != 44 && devType != 1006 && devType != 1011 && devType != 1008 && devType != 1012
                        && devType != 1009 && devType != 53 && devType != 54 && devType != 50) {
                    Logger.toastText(this, getString(R.string.device_offline));
                    return;
                }
            }

            //判断低电
            if (!isR700Device()) {
                if (devType != 44 && devType != 1006 && devType != 1011 && devType != 1008 && devType != 1012
                        && devType != 1009 && devType != 53 && devType != 54 && devType != 50
                        && isLowBattery()) {
                    Logger.toast(this, R.string.upgrade_failed_battery_low);
                    return;
                }
            }

            eventTags.put("DoorBellDetailsActivity", "checkDevUpdate");
            if (upgradeStatus == 1
                    || upgradeStatus == 2) {
                Intent intent = new Intent(this, DevAlarmSettingActivity.class);
                intent.putExtra("userName", userName);
                if (devType != 37 && devType != 57 && devType != 49 && devType != 56 && devType != 43
                        && devType != 45 && devType != 51 && devType != 52 && devType != 48 && devType != 46
                        && devType != 1005 && devType != 47 && devType != 44 && devType != 1006 && devType != 1011
                        && devType != 1008 && devType != 1012 && devType != 1009 && devType != 53 && devType != 54
                        && devType != 50 && devType != 39 && devType != 41) {
                    intent.putExtra("type", role);
                    intent.putExtra("bid", smartDevInfo.getBid());
                    intent.putExtra("sw_version", firmwareVersion);
                    intent.putExtra("uid", smartDevInfo.getBid());
                } else {
                    intent.putExtra("type", devType);
                    intent.putExtra("bid", buddyInfo.getBid());
                    intent.putExtra("sw_version", firmwareVersion);
                    intent.putExtra("uid", buddyInfo.getBid());
                }
                intent.putExtra("devAlarmSetttingValues", "");
                intent.putExtra("devAlarmSetttingValuesFlag", 86);
                startActivity(intent);
            } else {
                Logger.toast(this, R.string.check_version_prompt_one);
            }

        } else if (id == R.id.linear_doorbell_recover) {//恢复出厂设置
            if ((devType == 1005 || devType == 47) && buddyStatus == 0 && workMode == 1) {
                Logger.toast(this, R.string.e6_save_ele_run_open_lock_hint);
                return;
            }
            eventTags.put("DoorBellDetailsActivity", "r700DevRecover");

            if (!NetworkUtils.isNetworkAvailable(this)) {
                Logger.toastText(this, getString(R.string.internet_error));
                return;
            }
            Intent intent = new Intent(this, DevAlarmSettingActivity.class);
            intent.putExtra("userName", userName);
            // This type list leaves out the listed group. For example, devType 44 sends role and
            // devBid, while devType 37 sends devType and the buddy record's bid; flag 85 marks the
            // reset.
            if (devType != 37 && devType != 57 && devType != 49 && devType != 56 && devType != 43
                    && devType != 45 && devType != 51 && devType != 52 && devType != 48 && devType != 46
                    && devType != 1005 && devType != 47 && devType != 39 && devType != 41) {
                intent.putExtra("type", role);
                intent.putExtra("bid", devBid);
                intent.putExtra("uid", devBid);
            } else {
                intent.putExtra("type", devType);
                intent.putExtra("bid", buddyInfo.getBid());
                intent.putExtra("uid", buddyInfo.getBid());
            }
            intent.putExtra("devAlarmSetttingValues", "");
            intent.putExtra("devAlarmSetttingValuesFlag", 85);
            startActivity(intent);

        } else if (id == R.id.btn_delete_device) { // delete
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Logger.toastText(this, getString(R.string.internet_error));
                return;
            }
            // Sets dialogAction 0 and the "initiativeDelDev" marker before asking for
            // confirmation; type 1011 gets a different confirmation text.
            eventTags.put("DoorBellDetailsActivity", "deleteDevice");
            dialogAction = 0;
            prefs.putBoolean("initiativeDelDev", true);
            // 服务器连接可用
            if (DoorBellService.userApi.isConnected()) {
                if (devType == 1011) {
                    getDialogManager().showConfirmDialog(this,
                            R.string.confirm_to_delete);
                } else {
                    getDialogManager().showConfirmDialog(this,
                            R.string.delete_device_message);
                }
            } else {
                Logger.toastShortText(this,
                        getString(R.string.connection_server_error));
            }
        } else if (id == R.id.ll_e6_temporary_pass_parent) {
            Logger.debug(logTag, " 临时密码 ");
            if ((devType == 1005 || devType == 47) && buddyStatus == 0 && workMode == 1) {
                Logger.toast(this, R.string.e6_save_ele_run_open_lock_hint);
                return;
            }

            Intent intent = new Intent("com.brivaro.doorbell.nobrand.E1ProTemporaryPassActivity");

            // These lists stay null until event 176 has arrived and are passed on as they are.
            intent.putStringArrayListExtra("temPassList", tempPassList);
            intent.putStringArrayListExtra("temPassTagList", tempPassTagList);
            intent.putStringArrayListExtra("temPassUseLimit", tempPassUseLimit);
            intent.putExtra("userName", userName);
            intent.putExtra("bid", devBid);
            intent.putExtra("type", devType);
            startActivity(intent);
        } else if (id == R.id.ll_e6_unlock_remind_parent) {
            Logger.debug(logTag, " 未关门提醒 lock_off_remind: ", lockOffRemind);

            Intent intent = new Intent("com.brivaro.doorbell.nobrand.E1ProUnlockRemindActivity");
            intent.putExtra("lock_off_remind", lockOffRemind);
            intent.putStringArrayListExtra("offRemindList", offRemindList);
            intent.putStringArrayListExtra("offRemindTagList", offRemindTagList);
            intent.putExtra("userName", userName);
            intent.putExtra("bid", devBid);
            intent.putExtra("type", devType);
            startActivity(intent);
        }
    }

    /**
     * 删除设备
     *
     * @param reconnect true 通过服务删除R700设备, 否则通过服务器接口删除
     */
    public void deleteDevice(boolean reconnect) {

        // true deletes through the service connection and refuses when role is 28 and the device
        // is offline. false sends an HTTP request on a background thread, with its reply checked
        // against the page's timeout state.
        if (reconnect) {
            // 设备掉线，不能删除
            if (role == 28 &&
                    buddyStatus == 0) {
                Logger.toast(this, R.string.r700_offline_not_del_hint);
                return;
            }
            createDialog(this, -1, false);
            startShortTimeout();
            DoorBellService.userApi
                    .deleteSmartDevice(devBid, 0, null);

        } else {
            createDialog(this, -1, false);
            startShortTimeout();

            // When the StringUtils.isBlank check on serverIp holds, no request is sent.
            if (org.apache.commons.lang3.StringUtils.isBlank(serverIp)) {
                Logger.debug(logTag, " serverIpNew is null... ");
                return;
            }

            final String url = UrlBuilder.getDeleteDeviceUrl(serverIp, devUid, devBid, accessToken);
            if (org.apache.commons.lang3.StringUtils.isNotBlank(url)) {
                // A new single-thread executor is made for each call; shutdown lets the one
                // submitted task finish and then releases the thread.
                ExecutorService deleteExecutor = Executors.newSingleThreadExecutor();
                deleteExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        String result = HttpClient.get(url, null);
                        // When the StringUtils.isNotBlank check on the result fails, message 13 reports failure.
                        if (!org.apache.commons.lang3.StringUtils.isNotBlank(result)) {
                            handler.sendEmptyMessage(13);
                            return;
                        }
                        // The timeout is cancelled before the waitingForResponse check, so a reply
                        // arriving after the timeout is dropped without further action.
                        cancelTimeout();

                        // 判断请求是否超时
                        if (!waitingForResponse) {
                            Logger.debug("", " DoorBellDetails result reqTimeout !!");
                            return;
                        }
                        waitingForResponse = false;

                        try {
                            JSONObject rootObject = new JSONObject(result);
                            int code = rootObject.getInt("code");
                            // Code 0 means success; any other code posts message 13. A JSON parse
                            // failure hides the dialog and posts message 13.
                            if (code == 0) {// 请求删除成功
                                // 设置删除标志
                                prefs.putBoolean(
                                        "isDelDev", true);
                                if (smartDevInfo != null) {
                                    BaseServiceActivity.doorBellService.removeDeviceCache(null, smartDevInfo);
                                } else {
                                    BaseServiceActivity.doorBellService.removeDeviceCache(buddyInfo, null);
                                }
                                BuddyManager.getInstance().delete(devBid, userName);
                                //取消所有通知
                                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
                                // Sets the result and queues the success toast through the handler
                                // before closing the page.
                                setResult(0);
                                handler.sendEmptyMessage(12);
                                finish();
                            } else {
                                handler.sendEmptyMessage(13);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Message 18 hides the progress dialog before message 13 shows the
                            // failure toast.
                            handler.sendEmptyMessage(18);
                            handler.sendEmptyMessage(13);
                        }
                    }
                });
                deleteExecutor.shutdown();
            }
        }
    }

    /**
     * Built during construction with the current thread's looper. Message 18 hides the dialog,
     * 1110 and 1111 carry a Boolean in obj, 12 and 13 are delete or setting toasts, 14 stops
     * polling and 15 polls.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {// 此方法在ui线程运行
            super.handleMessage(msg);
            switch (msg.what) {
                case 18:
                    hideDialog();
                    break;
                case 1110:
                    waitingForResponse = false;
                    cancelTimeout();

                    TmallStatusType = (Boolean) msg.obj;
                    Logger.debug("test_details:",
                            " 获取天猫绑定状态bindTmallStatus： ", TmallStatusType);
                    if (doorRemindState == 1) {
                        Logger.debug("test_details:",
                                " 状态返回isT1ZeroDev: ", doorRemindState);
                        prefs.putBoolean("bind_tmall", true);
                    }
                    break;
                case 1111:
                    waitingForResponse = false;
                    cancelTimeout();
                    TmallStatusType = (Boolean) msg.obj;
                    break;
                case 12:
                    if (isDeletingDev) {
                        Logger.toast(R700DetailsActivity.this, R.string.setting_success);
                    } else {
                        Logger.toastText(R700DetailsActivity.this, getString(R.string.delete_device_success));
                    }
                    break;
                case 13:
                    if (isDeletingDev) {
                        Logger.toast(R700DetailsActivity.this, R.string.setting_failed);
                    } else {
                        Logger.toastText(R700DetailsActivity.this, getString(R.string.delete_device_failed));
                    }
                    break;
                case 14:
                    // 取消定时查询
                    handler.removeMessages(15);
                    Logger.toastShortText(R700DetailsActivity.this,
                            getString(R.string.internet_error));
                    break;
                case 15:
                    // Starting from 0, one query is sent for each count from 0 to 15, one second
                    // apart, so 16 queries are sent before polling stops; event 123 or message 14
                    // stops it earlier.
                    if (retryCount <= 15) {
                        // 继续发送查询
                        retryCount++;
                        DoorBellService.userApi.queryDevStatus(devBid, 2, 1);
                        handler.sendEmptyMessageDelayed(15, 1000);

                    } else {
                        handler.removeMessages(15);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 根据设备分享和在线状态设置控件是否可用
     */
    public void refreshBuddyDevInfo() {
        // The local devType and buddyStatus come from the stored row and shadow the fields. For
        // the non-listed types a shared or offline device is disabled, but E6 types only when
        // workMode is 0. The listed group is disabled only when shared. For example, role 47,
        // offline with workMode 1 disables nothing.
        TabBuddyInfo buddyInfo = BuddyInfoDao
                .getInstance().find(devBid, userName);
        if (buddyInfo != null) {
            int devType = buddyInfo.getRole();
            int shareFlag = buddyInfo.getIsShare();
            int buddyStatus = buddyInfo.getBuddyStatus();
            switch (devType) {
                case 37:
                case 57:
                case 49:
                case 56:
                case 43:
                case 45:
                case 51:
                case 52:
                case 48:
                case 46:
                case 1005:
                case 44:
                case 1006:
                case 1011:
                case 1008:
                case 1012:
                case 1009:
                case 53:
                case 54:
                case 50:
                case 47:
                case 39:
                case 41:
                    if (devType != 44 && devType != 1006 && devType != 1011 && devType != 1008
                            && devType != 1012 && devType != 1009 && devType != 53 && devType != 54
                            && devType != 50) {
                        if (shareFlag == 1
                                || buddyStatus == 0) {
                            if (devType != 1005 && devType != 47) {
                                setControlsClickable(true);
                            } else if (workMode == 0) {
                                setControlsClickable(true);
                            }
                        }
                    } else if (shareFlag == 1) {
                        setControlsClickable(true);
                    }
                    break;
                default:
                    break;
            }
        } else {
            Logger.debug(logTag, " t1 dev is offline... ");
        }
    }

    /**
     * 拉取最新的设备信息
     */
    public void fetchDevDetails() {
        // The first group only fetches when the device is online: it starts detection and requests
        // details off the main thread. The second group always sends a SettingRequest with the
        // token stored under devBid + userName, default "". Both show a dialog that message 18
        // hides after 10 seconds; other types do nothing.
        switch (devType) {
            case 37:
            case 39:
            case 41:
            case 43:
            case 45:
            case 46:
            case 48:
            case 49:
            case 51:
            case 52:
            case 56:
            case 57:
                if (buddyStatus != 0) {
                    AppUtils.startDetect(this, devBid);
                    ExecutorService detailsExecutor = Executors.newSingleThreadExecutor();
                    detailsExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            Logger.debug(logTag, " getDevDetails() T1 JD1 CE200 T21 A27 R27... ");
                            DoorBellService.userApi.getDevDetails(uid, devBid, devType);
                        }
                    });
                    detailsExecutor.shutdown();
                    createDialog(this, -1, false);
                    handler.sendEmptyMessageDelayed(18, 10 * 1000);
                }
                break;
            case 44:
            case 47:
            case 50:
            case 53:
            case 54:
            case 1005:
            case 1006:
            case 1008:
            case 1009:
            case 1011:
            case 1012:
                ExecutorService settingExecutor = Executors.newSingleThreadExecutor();
                settingExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug(logTag, " getDevDetails() E6 H5... ");
                        // 拉取最新预览信息
                        String mobile_token = prefs.getStringWithDefault(
                                devBid + userName, "");
                        SettingRequest viewRequest = new SettingRequest(
                                prefs, userName, serverIp,
                                token, uid, devBid, mobile_token, null, 0, 0);
                        viewRequest.send();
                    }
                });
                settingExecutor.shutdown();
                createDialog(this, -1, false);
                handler.sendEmptyMessageDelayed(18, 10 * 1000);
                break;
        }
    }

    private class NameTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Shows the clear icon while the field has text and hides it when it becomes empty.
            if (nameEdit.length() > 0) {
                nameClearIcon.setVisibility(View.VISIBLE);
            } else {
                nameClearIcon.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class FocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The clear icon is visible only while the name field has focus and holds text.
            if (hasFocus) {
                if (v.getId() == R.id.ed_devName) {
                    if (nameEdit.length() > 0) {
                        nameClearIcon.setVisibility(View.VISIBLE);
                    } else {
                        nameClearIcon.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                nameClearIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 检查设备的人脸识别模块的开启状态
     *
     * @return
     */
    public boolean isFaceOpen() {
        // Returns true only when both names are non-blank, a buddy row exists and its face_status
        // is exactly "open".
        boolean FaceOpen = false;
        if (org.apache.commons.lang3.StringUtils.isNotBlank(devBid)
                && org.apache.commons.lang3.StringUtils.isNotBlank(userName)) {
            TabBuddyInfo devFaceInfo = BuddyInfoDao
                    .getInstance().find(devBid, userName);
            if (devFaceInfo != null) {
                Logger.debug(logTag, " getDevFaceOpenStatus() devFaceInfo: ", devFaceInfo);
                String FaceStatus = devFaceInfo.getFace_status();

                if (org.apache.commons.lang3.StringUtils.isNotBlank(FaceStatus)
                        && FaceStatus.equals("open")) {
                    FaceOpen = true;
                    Logger.debug(logTag, " getDevFaceOpenStatus() face_status: ", FaceStatus);
                } else {
                    Logger.debug(logTag, " getDevFaceOpenStatus() face_status is null... ");
                }

                return FaceOpen;
            } else {
                Logger.debug(logTag, " getDevFaceOpenStatus() devFaceInfo is null... ");
                return false;
            }
        } else {
            Logger.debug(logTag, " getDevFaceOpenStatus() devId or userName is null... ");
            return false;
        }
    }

    /**
     * 获取设备信息
     *
     * @param bid      设备id
     * @param userName 用户名
     * @return
     */
    public DeviceDetails getDeviceInfo(String bid, String userName) {
        // Read from the DeviceManager table; callers must handle a null result.
        return DeviceManager.getInstance().find(bid, userName);
    }

    /**
     * 获取设备详情信息
     *
     * @param bid      设备id
     * @param userName 用户名
     * @return
     */
    public DeviceInfo2 getDevInfo(String bid, String userName) {
        // Read from the DeviceInfoManager table; callers must handle a null result.
        return DeviceInfoManager.getInstance().find(bid, userName);
    }

    /**
     * 是否为E6设备
     *
     * @return
     */
    public boolean isE6Device() {
        return devType == 1005
                || devType == 47;
    }

    public boolean isR700Device() {
        // Only devType 28, which is also the default when the intent carries no "dev_role".
        return devType == 28;
    }

    /**
     * 电量是否低
     *
     * @return
     */
    public boolean isLowBattery() {
        // Compares batteryLevel with 30 inclusive, so exactly 30 counts as low.
        return batteryLevel <= 30;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Sets the title bar colour, hides its line and sets the page title.
        getNavbar().setNavbarBackGround(
                R.color.titlebar_bg_color);
        hideLineBarView();
        getTitleText().setText(getString(R.string.device_details));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first. which 0 runs the action stored in dialogAction and 1 does
        // nothing. Delete uses deleteDevice(true) for R700 and deleteBuddy for others. A confirmed
        // restart does not send the command here: it starts status polling with message 15, and
        // event 123 later sends the restart.
        super.onClick(dialog, which);
        dialog.dismiss();
        switch (which) {
            case 0:
                switch (dialogAction) {
                    case 0:
                        isDeletingDev = false;
                        if (isR700Device()) {
                            deleteDevice(true);
                        } else {
                            prefs.putBoolean("isDelDev", true);
                            DoorBellService.userApi.deleteBuddy(devBid);
                            createDialog(this, -1, false);
                            startShortTimeout();
                        }
                        break;
                    case 1:
                        Logger.info("test_devUpgrade:", " devBidTemp: ", devBid);
                        DoorBellService.userApi.upgradeDevice(devBid);
                        createDialog(this, R.string.change_wifi_message, true);
                        startShortTimeout();
                        Logger.info("test_devUpgrade:", " devBidTemp: ", devBid);
                        break;
                    case 3: //重启设备
                        createDialog(this, -1, false);
                        startShortTimeout();

                        pendingCommand = "t1_restart";
                        prefs.putString("t1_about_operation",
                                "wake_up_alone");
                        retryCount = 0;
                        handler.sendEmptyMessage(15);
                        break;
                }
                break;
            case 1:
                // nothing
                break;
        }
    }
}
