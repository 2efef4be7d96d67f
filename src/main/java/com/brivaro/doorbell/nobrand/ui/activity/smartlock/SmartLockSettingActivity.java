/*
 * Runs the settings screen for one smart-lock device. It takes the device id, nick, role, MAC and
 * online flag from the launching intent, fills its rows from the locally stored buddy, E1Pro and
 * detail records, and starts other screens or sends commands through DoorBellService.userApi.
 * Command results come back as DeviceEvent posts on the EventBus, and onRefreshDevList handles
 * them on the main thread, updating fields and views. A confirmation dialog records the waiting
 * command in pendingAction, and onClick(DialogInterface, int) runs it. ActivityHandler drives the
 * timed work: loading timeouts, an upgrade request repeated every 3 seconds, and buddy-status
 * polling whose replies resume a queued reset or upgrade through pendingRetryType.
 */
package com.brivaro.doorbell.nobrand.ui.activity.smartlock;

import o4.ConfigUtil;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.split.SplitListActivity;
import com.brivaro.doorbell.nobrand.ui.activity.voice.VoiceTelServiceActivity;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import f3.AppContextHolder;
import f3.DeviceCapability;
import f3.ObjectUtils;
import utils.StringUtils;

import java.lang.ref.WeakReference;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import p3.E1ProDetailRequest;
import dialog.DialogHelper;

import v1.CloudServiceInfo;
import entity.DeviceInfo2;
import entity.E1ProInfo;

import network.NetworkUtils;

import dao.BuddyInfoDao;
import dao.BuddyManager;
import w1.CloudPackageManager;
import dao.DeviceInfoManager;
import dao.E1ProManager;

import event.DeviceEvent;

import logging.Logger;

import utils.AppUtils;

public class SmartLockSettingActivity extends BaseActivity {
    private final String TAG = SmartLockSettingActivity.class.getSimpleName();
    /**
     * Created in initHelpers only when null. onResume reads it, so initHelpers must have run
     * first, and onCreate guarantees that.
     */
    public PreferenceHelper prefs;
    @BindView(R.id.cl_smart_lock_nick_parent)
    ConstraintLayout clSmartLockNickParent;//昵称
    @BindView(R.id.cl_smart_lock_add_split)
    ConstraintLayout clSmartLockAddSplit;//多单元
    /**
     * Bound to iv_arrows but used as the Wi-Fi signal icon. setWifiSignalInfo swaps its drawable
     * according to the signal level.
     */
    @BindView(R.id.iv_arrows)
    ImageView ivArrows2;
    @BindView(R.id.cl_smart_lock_wifi_parent)
    ConstraintLayout clSmartLockWifiParent;// WiFi
    @BindView(R.id.cl_smart_lock_light_parent)
    ConstraintLayout clSmartLockLightParent;// 指示灯
    @BindView(R.id.cl_smart_lock_upgrade_parent)
    ConstraintLayout clSmartLockUpgradeParent;//设备升级
    @BindView(R.id.cl_smart_lock_operating_manual_parent)
    ConstraintLayout clSmartLockOperatingManualParent;//使用说明
    @BindView(R.id.cl_smart_lock_show_open_parent)
    ConstraintLayout clSmartLockShowOpenParent;//显示开锁按钮
    @BindView(R.id.cl_smart_lock_reset_parent)
    ConstraintLayout clSmartLockResetParent;//恢复出厂设置
    @BindView(R.id.cl_smart_lock_supervisory_parent)
    ConstraintLayout clSmartLockSupervisoryParent;//联网工作模式
    /**
     * Set INVISIBLE rather than GONE when the stored dbm is 0, so the row keeps its space.
     * Otherwise it shows the number followed by the dbm_str text.
     */
    @BindView(R.id.tv_dbm)
    TextView tvDbm;
    @BindView(R.id.tv_del_dev)
    TextView tvDelDev;
    @BindView(R.id.cl_smart_lock_storage_card_parent)
    ConstraintLayout clSmartLockStorageCardParent;//存储设备
    @BindView(R.id.cl_smart_lock_operating_share_parent)
    ConstraintLayout clSmartLockOperatingShareParent;//操作分享
    @BindView(R.id.cl_smart_lock_safe_pws_parent)
    ConstraintLayout clSmartLockSafePwsParent;//安全密码
    @BindView(R.id.cl_smart_lock_vip_video_parent)
    ConstraintLayout clSmartLockVipVideoParent;//VIP视频
    @BindView(R.id.cl_smart_lock_alarm_mode)
    ConstraintLayout clSmartLockAlarmMode;//告警模式
    @BindView(R.id.cl_smart_lock_voice_call_parent)
    ConstraintLayout clSmartLockVoiceCallParent;//Voice Phone
    @BindView(R.id.cl_smart_lock_wechat_remind_parent)
    ConstraintLayout clSmartLockWechatRemindParent;//微信提醒
    /**
     * Replaced each time showRenameDialog inflates a new dialog. renameDevice and both name
     * listeners read it, so they work only after that dialog has been shown.
     */
    private EditText devNameEdit;
    private ImageView clearNameButton;
    /**
     * Starts true. Upgrade result events 34 and 2002 and online event 187 set it false, and no
     * code sets it back. After that the 3-second upgrade repeat stops and is not restarted while
     * this screen lives.
     */
    private boolean autoRefresh = true;
    /**
     * Holds the last value passed to showDevVersion and is 0 until a record is loaded. A 0 keeps
     * the E1Pro detail request condition (below versionThreshold) true for devRole4.
     */
    private int devVersion;
    /**
     * Both are read from preferences in initHelpers and passed only to E1ProDetailRequest,
     * together with serverIp.
     */
    private String token, uid;
    private String serverIp = null;
    private boolean devOnline = false;
    private String userName = null;
    private String devId = null;
    private String devNick = null;
    /**
     * Stays null except between sending a rename and its event 18 reply.
     */
    private String pendingNick = null;
    private String devMac = null;
    /**
     * Set just before a confirmation dialog opens, and keeps its value after the dialog closes.
     * The handler's MSG_REFRESH_DEV_STATUS check therefore sees whichever command was requested
     * last.
     */
    private int pendingAction;
    /**
     * Copied from the buddy record in loadBuddyInfo. buddyStatusFlag holds the same value, and
     * that is the one the command code tests.
     */
    private int buddyStatus;
    private int devRole;
    /**
     * Stays -1 unless loadDeviceDetails reads a value for a supported role. Any value other than
     * -1 makes the show-open row visible. The value is also passed as an extra to the open-button
     * screen, so that screen gets -1 when nothing was loaded.
     */
    private int showOpenButton = -1;
    /**
     * Shown through the second format string on the light row, and 0 hides that row. onResume
     * seeds it from the vl0_screen_time preference, and each loaded record overwrites it and
     * writes it back to that preference.
     */
    private int screenTime = 10;
    /**
     * Keeps -1 until a detail record is loaded. It is passed to the supervisory screen along with
     * startTime and endTime.
     */
    private int workMode = -1;
    private int almMode = 0;
    /**
     * Counts buddy-status queries for the current offline retry. It is reset to 0 each time a
     * reset or upgrade starts polling.
     */
    private int retryCount = 0;
    /**
     * While it is not -1, a buddy record with status 1 in event 0 runs the queued command. It goes
     * back to -1 when that command runs or when polling gives up, so a late status reply then does
     * nothing.
     */
    private int pendingRetryType = -1; // 0 reset; 1 upgrade; 2 USB upgrade
    /**
     * Used both as the 10-second rename timeout and by the delete-failure path of event 85. In
     * either case the handler dismisses loading and shows operation_failed.
     */
    private static final int MSG_UPDATE_DEV_NAME = 1;

    private static final int MSG_SHOW_PROGRESS = 13;
    /**
     * Each time it is handled, the upgrade request is sent again and the message is queued 3
     * seconds later, for as long as autoRefresh holds.
     */
    private static final int MSG_REFRESH_DEV_STATUS = 16;
    /**
     * Each time it is handled, one buddy-status query is sent and the message is queued again 1
     * second later, until retryCount passes 15.
     */
    private static final int MSG_REQUEST_SERVER_STATUS = 18;
    private static final int MSG_HIDE_PROGRESS = 15;
    /**
     * Handled the same way as MSG_HIDE_PROGRESS: it hides progress at once when event 171 sends
     * it.
     */
    private final static int MSG_GET_E1PRO_DEVICE_DELAY = 14;
    /**
     * Splits devRole4 devices into two paths. Versions above 30000 also load the general detail
     * record, while versions below it use E1ProDetailRequest and block the light row when offline.
     * For example, version 30112 takes the first path and 20500 the second; exactly 30000 takes
     * neither.
     */
    private int versionThreshold = 30000;
    /**
     * Created on the UI thread, so its no-argument Handler uses the main looper. onDestroy removes
     * all of its pending messages.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    /**
     * Stays -1 until loadBuddyInfo finds a record. Reset and upgrade treat only 1 as online, so -1
     * and 0 both take the polling path.
     */
    private int buddyStatusFlag = -1;
    /**
     * Read from the buddy record and tested in updateVipVideoState. loadBuddyInfo must run before
     * refreshDeviceInfo for it to be set.
     */
    private int speech = 0;
    @BindView(R.id.tv_dev_version_num)
    TextView tvDevVersionNum;
    @BindView(R.id.tv_dev_mac)
    TextView tvDevMac;
    @BindView(R.id.tv_smart_lock_nick)
    TextView tvSmartLockNick;
    @BindView(R.id.tv_smart_lock_wifi)
    TextView tvSmartLockWifi;
    @BindView(R.id.tv_smart_upgrade_state)
    TextView tvSmartUpgradeState;
    @BindView(R.id.tv_vl0_light_time)
    TextView tvVl0LightTime;
    @BindView(R.id.tv_smart_lock_vip_video_state)
    TextView tvSmartLockVipVideoState;
    @BindView(R.id.tv_smart_lock_voice_call_state)
    TextView tvSmartLockVoiceCallState;
    /**
     * startTime and endTime come from the detail record and are passed unchanged to the
     * supervisory screen.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * A value above 0 hides the supervisory row. It is also passed to the VIP video screen.
     */
    private int noAlive = 0;
    /**
     * confirmUpgrade refuses to run at 0 and at 3. updateE1ProUpgradeState draws 1 and 2 with
     * their own text and every other value as the plain check text.
     */
    private int devUpgradeStatus = 0;
    /**
     * Set only from event 2002 through handleUpgradeResult, and drawn by updateUsbUpgradeState.
     */
    private int usbUpgradeStatus = 0;
    /**
     * When it is 1, applySharedRestrictions disables and greys out most rows. It is read from the
     * buddy record.
     */
    private int isShare = 0;
    /**
     * These role codes are compared against devRole, taken from the dev_role extra, to decide
     * which rows show and which loads and requests run.
     */
    private int devRole2 = 1017;
    private int devRole3 = 1024;
    private int devRole4 = 1010;
    private int devRole5 = 1018;
    private int devRole7 = 1015;
    private int devRole8 = 1020;
    private int devRole9 = 1025;
    @BindView(R.id.tv_usb_upgrade_state)
    TextView tvUsbUpgradeState;
    @BindView(R.id.tv_usb_version_num)
    TextView tvUsbVersionNum;
    @BindView(R.id.tv_smart_lock_light_hint)
    TextView tvSmartLockLightHint;
    @BindView(R.id.tv_smart_lock_nick_hint)
    TextView tvSmartLockNickHint;
    @BindView(R.id.tv_smart_lock_wifi_hint)
    TextView tvSmartLockWifiHint;
    @BindView(R.id.tv_smart_upgrade_hint)
    TextView tvSmartUpgradeHint;
    @BindView(R.id.tv_smart_lock_reset_hint)
    TextView tvSmartLockResetHint;
    @BindView(R.id.tv_smart_lock_operaing_share_hint)
    TextView tvSmartLockOperaIngShareHint;
    @BindView(R.id.tv_smart_lock_safe_pwd_hint)
    TextView tvSmartLockSafePwdHint;
    @BindView(R.id.tv_smart_lock_voice_call_hint)
    TextView tvSmartLockVoiceCallHint;
    @BindView(R.id.cl_smart_lock_wechat_remind_hint)
    TextView tvSmartLockWechatRemindHint;

    /**
     * Views are bound before initHelpers, which hides and recolours them.
     * updateVoiceCallVisibility runs last because it needs the userName that initHelpers sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.smart_lock_setting_ac_layout);
        ButterKnife.bind(this);
        // Registration comes before any loading, so DeviceEvent replies to requests started below
        // can reach onRefreshDevList.
        EventBus.getDefault().register(this);
        initHelpers();
        updateVoiceCallVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Dropping the queued messages stops polling, upgrade repeats and timeouts from firing
            // against a finished activity.
            handler.removeCallbacksAndMessages(null);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        // The cached value is read before refreshDeviceInfo, which replaces it whenever a stored
        // record exists. With no record, updateLightTime shows the cached value.
        screenTime = prefs.getInt("vl0_screen_time");
        refreshDeviceInfo();
        super.onResume();
    }

    /**
     * 重命名设备
     */
    private void renameDevice() {
        // Network is checked first, so an offline phone gets a toast and nothing else runs.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Logger.showToast(this,
                getString(R.string.internet_error));
            return;
        }
        String devName = devNameEdit.getText().toString().trim();
        // The trimmed name must be 1 to 10 characters long before the character and duplicate
        // checks run. For example, "  Front  " trims to "Front" (5) and continues, while an
        // 11-character name stops here.
        int devNameleng = devName.length();
        if (devNameleng <= 0) {
            Logger.showToast(this, getString(R.string.device_name_not_empty));
            return;
        } else if (devNameleng > 10) {
            Logger.showToast(this, getString(R.string.check_device_name_length));
            return;
        } else if (!AppUtils.isValidName(devName)) {
            Logger.showToast(this, getString(R.string.not_enter_special_characters));
            return;

        } else {
            // A true result stops the rename with a toast and sends nothing to the server.
            boolean un = BuddyInfoDao.getInstance().isNickExists(devNick, devName);
            if (un) {
                Logger.showToastRes(this, R.string.device_name_already_exists);
                return;
            } else {
                // The loading view has its own 15-second limit, while MSG_UPDATE_DEV_NAME fires
                // after 10 seconds. An event 18 reply that arrives first cancels that message and
                // dismisses the loading.
                showLoadingWithTimeout(15000);
                DoorBellService.userApi.renameDevice(devId, devName);
                // pendingNick holds the new name until the reply, and event type 18 moves it into
                // devNick, the database and the title on success.
                pendingNick = devName;
                handler.sendEmptyMessageDelayed(MSG_UPDATE_DEV_NAME, 10000);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent eventAction) {
        switch (eventAction.getType()) {
            case 85://删除设备
                // An int value of 0 clears this device's stored safe-password status and asks the
                // server to delete the device. Any other value goes to MSG_UPDATE_DEV_NAME, which
                // dismisses loading and shows operation_failed.
                if (eventAction.getIntValue() == 0) {
                    prefs.putInt(userName + devId + "-SAFE_PWD_STATUS", 0);
                    ConfigUtil.setBoolean("initiativeDelDev", true);
                    DoorBellService.userApi.deleteDevice(devId);
                } else {
                    handler.sendEmptyMessage(MSG_UPDATE_DEV_NAME);
                }
                break;
            case 13://删除设备连接动作完成
                dismissLoading();
                Logger.log(TAG, " 删除设备完成 ");
                // initiativeDelDev is cleared whatever the outcome. On success the buddy's cached
                // info and database record are removed and all of this app's notifications are
                // cancelled. Events 49 and a sticky 196 are posted before the screen closes.
                boolean is_delete = eventAction.isSuccess();
                ConfigUtil.setBoolean("initiativeDelDev", false);
                if (is_delete) {
                    prefs.putInt(userName + devId + "-SAFE_PWD_STATUS", 0);
                    AppContextHolder.getInstance().clearBuddyInfo(BuddyInfoDao.getInstance().getBuddyInfo(devId, userName), null);
                    BuddyManager.getInstance().deleteBuddy(devId, userName);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                    Logger.log(TAG, " 通知 ");
                    EventBus.getDefault().post(new DeviceEvent(49));
                    EventBus.getDefault().postSticky(new DeviceEvent(196));
                    finish();
                } else {
                    Logger.showToast(this, getString(R.string.delete_device_failed));
                }
                break;
            case 18:
                dismissLoading();
                // Removing the timeout here stops a later operation_failed toast from following
                // this reply.
                handler.removeMessages(MSG_UPDATE_DEV_NAME);
                if (eventAction.isSuccess()) {
                    // The pending name becomes devNick and reaches the database only after the
                    // server confirms.
                    if (pendingNick != null) {
                        devNick = pendingNick;
                        pendingNick = null;
                    }
                    // When pendingNick is already null, this writes the current devNick back
                    // unchanged.
                    BuddyInfoDao.getInstance().updateNick(devNick, devId, userName);
                    showDevNick();
                    Logger.showToast(this, getString(R.string.update_success));
                    EventBus.getDefault().post(new DeviceEvent(1));
                } else {
                    Logger.showToast(this,
                        getString(R.string.update_failed));
                }
                break;
            // Only hides progress and cancels its pending timeout.
            case 10000:
                hideProgress();
                break;
            case 0:
                // The record is reloaded before the status is read again below, so devOnline,
                // buddyStatusFlag and the upgrade row reflect the reply even when no command is
                // queued.
                loadBuddyInfo();
                if (pendingRetryType == -1) {
                } else {
                    TabBuddyInfo info = BuddyInfoDao.getInstance().getBuddyInfo(devId, userName);
                    if (ObjectUtils.isNull(info)) {
                    } else {
                        // Any status other than 1 leaves polling running. Polling keeps going
                        // until the retry limit in the handler clears pendingRetryType.
                        if (info.getBuddyStatus() == 1) {
                            handler.removeMessages(MSG_REQUEST_SERVER_STATUS);
                            if (pendingRetryType == 0) {
                                // Each branch sets pendingRetryType to -1 before its command, so
                                // the later ifs in this block and later status events do not run
                                // the command again.
                                pendingRetryType = -1;
                                hideProgress();
                                DoorBellService.userApi.resetDevice(devId, 1);
                            }
                            if (pendingRetryType == 1) {
                                pendingRetryType = -1;
                                // 延时4秒后发起升级
                                handler.postDelayed(() -> requestDeviceRefresh(), 4000);
                            }
                            if (pendingRetryType == 2) {
                                pendingRetryType = -1;
                                hideProgress();
                                DoorBellService.userApi.upgradeUsbDevice(devId);
                                if (autoRefresh) {
                                    handler.sendEmptyMessageDelayed(MSG_REFRESH_DEV_STATUS, 3000);
                                }
                            }
                        }
                    }
                }
                break;
            // Event 34 carries the main device's upgrade code and 2002 the USB one. Both stop the
            // 3-second repeat before the code is mapped.
            case 34:
                autoRefresh = false;
                hideProgress();
                handleUpgradeResult(eventAction.getIntValue(), true);
                break;
            case 2002:
                autoRefresh = false;
                hideProgress();
                handleUpgradeResult(eventAction.getIntValue(), false);
                break;
            // Stops the repeat and redraws every row from the stored records, which may now hold
            // the new version.
            case 187:
                Logger.logDebug(TAG, " 升级成功，设备上线通知，更新状态 ");
                autoRefresh = false;
                refreshDeviceInfo();
                break;
            case 171:
                // Sends MSG_GET_E1PRO_DEVICE_DELAY to hide progress at once, drops any pending
                // MSG_HIDE_PROGRESS, and then redraws from the stored records.
                handler.sendEmptyMessage(MSG_GET_E1PRO_DEVICE_DELAY);
                handler.removeMessages(MSG_HIDE_PROGRESS);
                refreshDeviceInfo();
                break;
            default:
                break;
        }
    }

    private void refreshDeviceInfo() {
        // Both userName and devId must be set, so this returns without touching views until
        // initHelpers has read them.
        if (TextUtils.isEmpty(userName)) {
            Logger.log(TAG, " user name is null... ");
            return;
        }
        if (TextUtils.isEmpty(devId)) {
            Logger.log(TAG, " dev id is null... ");
            return;
        }
        // For devRole4 the E1Pro record drives the Wi-Fi, version and screen-time rows. With no
        // such record, or with a version above versionThreshold, the general detail record is
        // loaded as well. For example, a stored version of 30500 first shows the E1Pro Wi-Fi
        // values, and a detail record found afterwards overwrites them.
        if (devRole == devRole4) {
            E1ProInfo e1ProInfo = E1ProManager.getInstance().getE1ProInfo(userName, devId);
            if (ObjectUtils.isNull(e1ProInfo)) {
                loadDeviceDetails();
            } else {
                // This local shadows the field of the same name; showDevVersion is what stores the
                // value into the field.
                int devVersion = e1ProInfo.getDevVersion();
                String wifiName = e1ProInfo.getWifiName();
                int wifiLevel = e1ProInfo.getWifiLevel();
                setWifiSignalInfo(wifiName, wifiLevel);
                showDevVersion(devVersion);
                screenTime = e1ProInfo.getScreenTime();
                prefs.putInt("vl0_screen_time", screenTime);
                if (devVersion > versionThreshold) {
                    loadDeviceDetails();
                }

            }
        } else {
            Logger.log(TAG, " no has details info... ");
        }
        // This check is separate from the role4 branch above, so loadDeviceDetails can run twice
        // in one refresh.
        if (DeviceCapability.getInstance().isSupportedRole(devRole)) {
            loadDeviceDetails();
        }
        // These redraw from fields, so the light time, nick and MAC still show when no record was
        // found.
        updateLightTime();
        showDevNick();
        showDevMac();
        updateVipVideoState();
    }

    private void showRenameDialog() {
        DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(this);
        // Each call inflates a new layout and replaces devNameEdit and clearNameButton. The
        // listeners and renameDevice therefore always work on the latest dialog.
        View view = LayoutInflater.from(this)
            .inflate(R.layout.update_devname_dialog_item, null);
        devNameEdit = view.findViewById(R.id.ed_devName);
        clearNameButton = view
            .findViewById(R.id.iv_clear_EdText);
        // The field is prefilled with the current nick and the cursor is placed at its end. An
        // empty nick leaves the field blank.
        if (!TextUtils.isEmpty(devNick)) {
            devNameEdit.setText(devNick);
            devNameEdit.setSelection(devNick.length());
        }
        clearNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devNameEdit.setText("");
            }
        });
        // 设置EditText的监听
        devNameEdit.setOnFocusChangeListener(new DevNameFocusListener());
        devNameEdit.addTextChangedListener(new DevNameTextWatcher());
        // 设置布局
        builder.setView(view);
        // 设置Positive按钮资源
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // renameDevice runs before dismiss, so the dialog closes even when validation
                // fails; the toast is the only feedback.
                renameDevice();
                dialog.dismiss();
            }
        });
        // 设置Negative按钮资源
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void updateVipVideoState() {
        if (devRole == devRole8 || devRole == devRole9 && speech == 0) {
            clSmartLockVipVideoParent.setVisibility(View.VISIBLE);
            // Looks up the user's cloud service record with arguments 8 and 1. No record shows the
            // unopened text, the states "open" and "expired" pick their own text, and any other
            // state leaves the text as it was.
            CloudServiceInfo cloudServiceInfo = CloudPackageManager.getInstance().queryService(userName, 8, 1);
            if (ObjectUtils.isNull(cloudServiceInfo)) {
                tvSmartLockVipVideoState.setText(getString(R.string.new_voice_service_unopen));
            } else {
                String stateStr = cloudServiceInfo.getState();
                if ("open".equals(stateStr)) {
                    tvSmartLockVipVideoState.setText(getString(R.string.vip_video_opened));

                }
                if ("expired".equals(stateStr)) {
                    tvSmartLockVipVideoState.setText(getString(R.string.vip_video_expired));

                }
            }
        }
    }

    private void updateVoiceCallVisibility() {
        // This only hides the row and never shows it, so the layout's own visibility applies when
        // the check passes. It relies on userName having been set by initHelpers.
        if (!DeviceInfoManager.getInstance().isVoiceCallEnabled(userName)) {
            clSmartLockVoiceCallParent.setVisibility(View.GONE);
        }
    }

    /**
     * Load device buddy information
     */
    private void loadBuddyInfo() {
        // Like refreshDeviceInfo, it needs both userName and devId and otherwise only logs.
        if (TextUtils.isEmpty(userName)) {
            Logger.log(TAG, " user name is null... ");
            return;
        }
        if (TextUtils.isEmpty(devId)) {
            Logger.log(TAG, " dev id is null... ");
            return;
        }
        TabBuddyInfo info = null;
        info = BuddyInfoDao.getInstance().getBuddyInfo(devId, userName);
        if (ObjectUtils.isNull(info)) {
            Logger.log(TAG, " info is null... ");
        } else {
            buddyStatus = info.getBuddyStatus();
            devUpgradeStatus = info.getDevUpgradeStatus();
            isShare = info.getIsShare();
            // isShare is read before this call, which depends on it. Passing false to
            // updateE1ProUpgradeState redraws the row without the database write that true
            // triggers for status 1.
            applySharedRestrictions(buddyStatus);
            updateE1ProUpgradeState(false);

            speech = info.getSpeech();
            buddyStatusFlag = info.getBuddyStatus();
            // devOnline becomes false only for status 0; every other value, including -1 from an
            // unset record, leaves it true.
            if (buddyStatusFlag == 0) {
                devOnline = false;
            } else {
                devOnline = true;
            }

            // A control value of 0 hides the multi-unit row, and nothing here shows it again.
            if (info.getControl() == 0) {
                clSmartLockAddSplit.setVisibility(View.GONE);
            }
        }
    }

    private void loadDeviceDetails() {
        // When no stored detail record exists, the fields keep their values, and only the light,
        // nick and MAC rows are redrawn at the end.
        DeviceInfo2 info = DeviceInfoManager.getInstance().getDeviceDetails(devId, userName);
        if (info != null) {
            Logger.log(TAG, "TabR700DeviceDetailsInfo.....", info.toString());
            int version = info.getVnum();
            String wifiName = info.getWifiName();
            int wifiLevel = info.getWifiLevel();
            workMode = info.getWorkMode();
            startTime = info.getStartTime();
            endTime = info.getEndTime();
            setWifiSignalInfo(wifiName, wifiLevel);
            screenTime = info.getScreenTime();
            almMode = info.getAlmMode();
            // The screen time is written back so the next onResume starts from this value even if
            // the record is gone by then.
            prefs.putInt("vl0_screen_time", screenTime);
            noAlive = info.getNoAlive();
            int dbm = info.getDbm();
            if (dbm == 0) {
                tvDbm.setVisibility(View.INVISIBLE);
            } else {
                tvDbm.setVisibility(View.VISIBLE);
                tvDbm.setText(dbm + getString(R.string.dbm_str));
            }
            if (DeviceCapability.getInstance().isSupportedRole(devRole)) {
                showOpenButton = info.getShowOpenButton();
                // The row is only made visible here and never hidden; initHelpers hides it
                // afterwards for devRole2.
                if (showOpenButton != -1) {
                    clSmartLockShowOpenParent.setVisibility(View.VISIBLE);
                }

            }
            // A positive value hides the supervisory row for good on this screen, since nothing
            // shows it again.
            if (noAlive > 0) {
                clSmartLockSupervisoryParent.setVisibility(View.GONE);
            }
            showDevVersion(version);
            // Only devRole5 fills the USB version and USB upgrade rows from this record.
            if (devRole == devRole5) {
                String usbVersion = info.getUsbVersion();
                String USBVersionInfo = StringUtils.format(getString(R.string.e1pro_version), String.valueOf(usbVersion));
                tvUsbVersionNum.setText(USBVersionInfo);
                int devUpgradStatus = info.getUsbUpgradeStatus();
                // Here a USB status of 1 shows the new-version text with the highlighted style.
                // Every other value shows the plain check text.
                if (devUpgradStatus == 1) {
                    tvUsbUpgradeState.setText(R.string.new_version_upgrade);
                    tvUsbUpgradeState.setTextColor(getResources().getColor(R.color.pir_sensitivity_hint));
                    tvUsbUpgradeState.setBackgroundResource(R.drawable.d1_upgrade_tv_style);
                } else {
                    tvUsbUpgradeState.setText(R.string.check_version_prompt_one);
                    tvUsbUpgradeState.setTextColor(getResources().getColor(R.color.settings_right_tv_color_two));
                    tvUsbUpgradeState.setBackgroundResource(R.drawable.def_transp_bg);
                }
            }
        }
        updateLightTime();
        showDevNick();
        showDevMac();
    }

    private void requestDeviceRefresh() {
        // Called 4 seconds after a polled device comes online. It repeats the direct upgrade path
        // in onClick but hides progress first.
        hideProgress();
        DoorBellService.userApi.upgradeDevice(devId);
        if (autoRefresh) {
            handler.sendEmptyMessageDelayed(MSG_REFRESH_DEV_STATUS, 3000);
        }
    }

    private void showDevNick() {
        if (!TextUtils.isEmpty(devNick)) {
            tvSmartLockNick.setText(devNick);
        }
    }

    private void updateLightTime() {
        if (screenTime == 0) {
            tvVl0LightTime.setVisibility(View.GONE);
        } else {
            tvVl0LightTime.setVisibility(View.VISIBLE);
            tvVl0LightTime.setText(StringUtils.format(getString(R.string.second), "" + screenTime));
        }
    }

    private void showDevMac() {
        if (!TextUtils.isEmpty(devMac)) {
            tvDevMac.setText(StringUtils.format(getString(R.string.dev_mac_settings), devMac));
        }
    }


    private void hideUnsupportedViews() {
        if (devRole == devRole2) {
            clSmartLockSupervisoryParent.setVisibility(View.GONE);
            clSmartLockShowOpenParent.setVisibility(View.GONE);
            clSmartLockLightParent.setVisibility(View.GONE);
        }
    }

    private void showDevVersion(int version) {
        // Stores the version, then formats it. Zero or a negative value shows the fixed text
        // "1.00.00". For example, 30105 for devRole4 is below 30112 and hides the supervisory row,
        // and 19999 for devRole7 hides the upgrade row. Rows hidden here are not shown again.
        devVersion = version;
        String devVersionInfo;
        if (devVersion > 0) {
            devVersionInfo = StringUtils.format(getString(R.string.e1pro_version), String.valueOf(version));
        } else {
            devVersionInfo = "1.00.00";
        }
        tvDevVersionNum.setText(devVersionInfo);
        if (devVersion < 30112) {
            if (devRole == devRole4) {
                clSmartLockSupervisoryParent.setVisibility(View.GONE);
            }
        }
        if (devVersion < 20000) {
            if (devRole == devRole7) {
                clSmartLockUpgradeParent.setVisibility(View.GONE);
            }
        }
    }

    private void setWifiSignalInfo(String dwWifiName, int dwWifiLevel) {
        // An empty name leaves the previous Wi-Fi text in place.
        if (!TextUtils.isEmpty(dwWifiName)) {
            tvSmartLockWifi.setText(dwWifiName);
        }
        // Levels 1 to 4 pick the matching icon, while 0 and anything above 4 show signal_0. A
        // negative level leaves the icon unchanged. For example, 3 gives signal_3 and 7 gives
        // signal_0.
        if (dwWifiLevel >= 0) {
            switch (dwWifiLevel) {
                case 1:
                    ivArrows2.setImageResource(R.drawable.signal_1);
                    break;
                case 2:
                    ivArrows2.setImageResource(R.drawable.signal_2);
                    break;
                case 3:
                    ivArrows2.setImageResource(R.drawable.signal_3);
                    break;
                case 4:
                    ivArrows2.setImageResource(R.drawable.signal_4);
                    break;
                default:
                    ivArrows2.setImageResource(R.drawable.signal_0);
                    break;
            }
        }
    }

    /**
     * 映射升级状态
     */
    public void handleUpgradeResult(int upgradeStatus, boolean isBellStatus) {
        Logger.logDebug(TAG, " updateDevUpgradeResult() start... " + upgradeStatus);
        // Codes 3, 4 and 5 are refusals reported only by toast, and the stored upgrade state stays
        // unchanged. Any other code becomes devUpgradeStatus and is drawn on the main row when
        // isBellStatus is true, or becomes usbUpgradeStatus and is drawn on the USB row otherwise.
        switch (upgradeStatus) {
            case 3:
                Logger.showToast(this, getString(R.string.upgrade_failed_battery_low));
                break;
            case 4:
                Logger.showToast(this, getString(R.string.upgrade_failed_storage_Low));
                break;
            case 5:
                Logger.showToast(this, getString(R.string.upgrade_no_sd_card_hint));
                break;
            default:
                if (isBellStatus) {
                    devUpgradeStatus = upgradeStatus;
                    updateE1ProUpgradeState(true);
                } else {
                    usbUpgradeStatus = upgradeStatus;
                    updateUsbUpgradeState(true);
                }
                // The warning appears for every stored code, including codes that are drawn as the
                // plain check text.
                Logger.showWarning(this, getString(R.string.e1_update_warning));
                break;
        }
    }

    /**
     * 设备升级
     */
    public void confirmUpgrade() {
        // Repeats the click handler's online test, then refuses when the status is 0 or 3.
        // pendingAction is set only after both checks pass, so a refused tap leaves the earlier
        // value in place.
        if (!devOnline) {
            Logger.showToastRes(this, R.string.vl0_state_hint);
            return;
        }
        if (devUpgradeStatus == 0) {
            Logger.showToastRes(this, R.string.check_version_prompt_one);
            return;
        }
        if (devUpgradeStatus == 3) {
            Logger.showToastRes(this, R.string.device_updating);
            return;
        }
        pendingAction = 12;
        getDialogHelper().showConfirm(this, R.string.device_upgrade,
            R.string.ok, R.string.cancel);
    }

    /**
     * USB升级
     */
    public void confirmUsbUpgrade() {
        // Only the caller's online check guards this path; no upgrade status is tested before the
        // dialog opens.
        pendingAction = 19;
        getDialogHelper().showConfirm(this, R.string.device_upgrade,
            R.string.ok, R.string.cancel);
    }

    public void fetchE1ProDetails() {
        Logger.logDebug(TAG, " getE1ProDetials() start... ");
        // The message is handled only after initHelpers returns, so its check sees the devVersion
        // that refreshDeviceInfo has loaded by then. The 15-second hide is queued either way, and
        // event 171 or hideProgress removes it.
        handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        handler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS, 15000);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only which == 0 runs the pending command, and every call dismisses the dialog.
        if (which == 0) {
            // pendingAction codes: 1 delete, 2 reset, 12 upgrade, 19 USB upgrade. They are a
            // separate set from the handler's message ids. The handler compares against 19 to
            // choose the USB path, so a change to these codes must be made there as well.
            switch (pendingAction) {
                case 1://删除设备
                    // Both flags are set before the request. The result arrives as event 13, which
                    // clears initiativeDelDev.
                    ConfigUtil.setBoolean("isDelDev", true);
                    ConfigUtil.setBoolean("initiativeDelDev", true);
                    DoorBellService.userApi.deleteDevice(devId);
                    break;
                case 2://恢复出厂设置
                    Logger.log(TAG, "sb_version:", devVersion, "---stat:", buddyStatusFlag);
                    // An online device (flag 1) is reset at once. Otherwise polling starts, and
                    // event 0 sends the reset once the record reports status 1.
                    if (buddyStatusFlag == 1) {
                        DoorBellService.userApi.resetDevice(devId, 1);
                    } else {
                        showProgress();
                        retryCount = 0;
                        pendingRetryType = 0;
                        handler.sendEmptyMessage(MSG_REQUEST_SERVER_STATUS);
                    }
                    break;
                //设备升级
                case 12:
                    Logger.log(TAG, " 确认升级设备-->devId: ", devId);
                    if (buddyStatusFlag == 1) {//设备在线
                        showProgress();
                        DoorBellService.userApi.upgradeDevice(devId);
                        // The upgrade is sent again every 3 seconds through MSG_REFRESH_DEV_STATUS
                        // until an upgrade result or online event clears autoRefresh.
                        if (autoRefresh) {
                            handler.sendEmptyMessageDelayed(MSG_REFRESH_DEV_STATUS, 3000);
                        }
                    } else {//设备离线
                        showProgress();
                        retryCount = 0;
                        pendingRetryType = 1;//重试
                        handler.sendEmptyMessage(MSG_REQUEST_SERVER_STATUS);
                    }
                    break;
                case 19:
                    // Same two paths as case 12, but the USB upgrade command is used.
                    // pendingAction stays 19, and that lets the handler repeat the USB request for
                    // devRole5.
                    if (buddyStatusFlag == 1) {
                        showProgress();
                        DoorBellService.userApi.upgradeUsbDevice(devId);
                        if (autoRefresh) {
                            handler.sendEmptyMessageDelayed(MSG_REFRESH_DEV_STATUS, 3000);
                        }
                    } else {
                        showProgress();
                        retryCount = 0;
                        pendingRetryType = 2;
                        handler.sendEmptyMessage(MSG_REQUEST_SERVER_STATUS);
                    }
                    break;
            }
        }
        dialog.dismiss();
    }

    @OnClick({R.id.tv_main_left_top_hint, R.id.cl_smart_lock_add_split, R.id.tv_del_dev, R.id.cl_smart_lock_nick_parent, R.id.cl_smart_lock_upgrade_parent, R.id.cl_smart_lock_reset_parent, R.id.cl_smart_lock_show_open_parent, R.id.cl_smart_lock_supervisory_parent, R.id.cl_smart_lock_operating_manual_parent, R.id.cl_smart_lock_operating_share_parent, R.id.cl_smart_lock_storage_card_parent, R.id.cl_smart_lock_light_parent, R.id.cl_usb_lock_upgrade_parent, R.id.cl_smart_lock_safe_pws_parent, R.id.cl_smart_lock_vip_video_parent, R.id.cl_smart_lock_alarm_mode, R.id.cl_smart_lock_voice_call_parent, R.id.cl_smart_lock_wechat_remind_parent})
    public void onViewClicked(View view) {
        // Rows that applySharedRestrictions has disabled do not fire clicks. Most targets take the
        // device id under "bid".
        switch (view.getId()) {
            case R.id.tv_main_left_top_hint:
                finish();
                break;
            case R.id.cl_smart_lock_add_split://多单元
                // The target screen gets the device id and the role, under "bid" and "type".
                Intent intentSplit = new Intent(this, SplitListActivity.class);
                intentSplit.putExtra("bid", devId);
                intentSplit.putExtra("type", devRole);
                startActivity(intentSplit);
                break;
            case R.id.tv_del_dev:
                pendingAction = 1;
                getDialogHelper().showConfirm(this, R.string.confirm_to_delete,
                    R.string.ok, R.string.cancel);
                break;
            case R.id.cl_smart_lock_nick_parent://昵称
                showRenameDialog();
                break;
            case R.id.cl_smart_lock_upgrade_parent://升级
                // This check and the one inside confirmUpgrade both use devOnline, which is set
                // from the intent and from the buddy record.
                if (!devOnline) {
                    Logger.showToastRes(this, R.string.vl0_state_hint);
                    return;
                }
                confirmUpgrade();
                break;
            case R.id.cl_smart_lock_reset_parent://恢复出厂设置
                if (!devOnline) {
                    Logger.showToastRes(this, R.string.vl0_state_hint);
                    return;
                }
                pendingAction = 2;
                getDialogHelper().showConfirm(this, R.string.dev_reset,
                    R.string.ok, R.string.cancel);
                break;
            case R.id.cl_smart_lock_show_open_parent://显示开锁按钮
                // Started by action string. It receives -1 when no detail record supplied an
                // open-button value.
                Intent intent = new Intent(
                    "com.brivaro.doorbell.nobrand.OpenRemoteButtonActivity");
                intent.putExtra("show_open_lock_button", showOpenButton);
                intent.putExtra("bid", devId);
                startActivity(intent);
                break;
            case R.id.cl_smart_lock_supervisory_parent://联网工作模式
                Intent intentSupervisory = new Intent("com.brivaro.doorbell.nobrand.SupervisoryControlActivity");
                intentSupervisory.putExtra("work_mode", workMode);
                intentSupervisory.putExtra("startTime", startTime);
                intentSupervisory.putExtra("endTime", endTime);
                intentSupervisory.putExtra("bid", devId);
                startActivity(intentSupervisory);
                break;
            case R.id.cl_smart_lock_operating_manual_parent://使用说明
                Intent intentManual = new Intent(
                    "com.brivaro.doorbell.nobrand.ActivityUsingHelp");
                intentManual.putExtra("type", devRole);
                intentManual.putExtra("bid", devId);
                startActivity(intentManual);
                break;
            case R.id.cl_smart_lock_operating_share_parent:
                Intent intentShare = new Intent("com.brivaro.doorbell.nobrand.ShareDevActivity");
                intentShare.putExtra("dev_share_type", 1);
                intentShare.putExtra("userName", userName);
                intentShare.putExtra("bid", devId);
                intentShare.putExtra("type", devRole);
                startActivity(intentShare);
                break;
            case R.id.cl_smart_lock_light_parent://指示灯
                // Refused only when all three hold: offline, version below 30000 and devRole4. For
                // example, an offline devRole4 device at version 31000 still opens the light
                // screen.
                if (!devOnline && devVersion < versionThreshold && devRole == devRole4) {
                    Logger.showToastRes(this, R.string.vl0_state_hint);
                    return;
                }
                Intent intentLight = new Intent("com.brivaro.doorbell.nobrand.Vl0SetLightActivity");
                intentLight.putExtra("bid", devId);
                intentLight.putExtra("version", devVersion);
                intentLight.putExtra("type", devRole);
                startActivity(intentLight);
                break;
            case R.id.cl_usb_lock_upgrade_parent:
                if (!devOnline) {
                    Logger.showToastRes(this, R.string.vl0_state_hint);
                    return;
                }
                confirmUsbUpgrade();
                break;
            case R.id.cl_smart_lock_safe_pws_parent:
                Intent intentSecurity = new Intent("com.brivaro.doorbell.nobrand.Vl0SetSafePwdActivity");
                intentSecurity.putExtra("bid", devId);
                startActivity(intentSecurity);
                break;
            case R.id.cl_smart_lock_vip_video_parent://vip 云视频
                Intent intentVipVideo = new Intent("com.brivaro.doorbell.nobrand.VipVideoActivity");
                intentVipVideo.putExtra("no_alive", noAlive);
                startActivity(intentVipVideo);
                break;
            case R.id.cl_smart_lock_alarm_mode://报警模式
                // almMode is 0 until a detail record is loaded.
                Intent intentMode = new Intent(this, SmartLockAlmModeActivity.class);
                intentMode.putExtra("bid", devId);
                intentMode.putExtra("type", devRole);
                intentMode.putExtra("alm_mod", almMode);
                startActivity(intentMode);
                break;
            case R.id.cl_smart_lock_storage_card_parent://存储设备
            case R.id.cl_smart_lock_voice_call_parent:
                // The storage-card and voice-call rows both open the voice service screen.
                Intent intentCall = new Intent(this, VoiceTelServiceActivity.class);
                startActivity(intentCall);
                break;
            case R.id.cl_smart_lock_wechat_remind_parent://绑定微信
                Intent intentWechat = new Intent("com.brivaro.doorbell.nobrand.BindWechatActivity");
                intentWechat.putExtra("bid", devId);
                startActivity(intentWechat);
                break;
        }
    }

    public void initHelpers() {
        if (prefs == null) {
            prefs = new PreferenceHelper(this);
        }
        // Fields come from the intent before any loading. devRole defaults to 0 and devOnline to
        // false when the extras are missing.
        userName = getUserName();
        devOnline = getIntent().getBooleanExtra("dev_status",
            false);
        devId = getIntent().getStringExtra("bid");
        devNick = getIntent().getStringExtra("deviceNick");
        devRole = getIntent().getIntExtra("dev_role", 0);
        Logger.log(TAG, "devRole.....", devRole);
        devMac = getIntent().getStringExtra("devMac");
        serverIp = prefs.getString("server_ip_new");
        token = prefs.getString("token");
        uid = prefs.getString("uid");
        // loadBuddyInfo runs before refreshDeviceInfo because updateVipVideoState reads the speech
        // value that it sets.
        loadBuddyInfo();
        fetchE1ProDetails();
        refreshDeviceInfo();
        setupViews();
        // These visibility changes run after the loads, so for devRole2 hideUnsupportedViews hides
        // rows that loadDeviceDetails may have shown.
        if (DeviceCapability.getInstance().isSupportedRole(devRole)) {
            clSmartLockResetParent.setVisibility(View.GONE);
        }
        if (devRole == devRole3) {
            clSmartLockAlarmMode.setVisibility(View.VISIBLE);
        }
        hideUnsupportedViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbarView().setBackgroundColor(getResources().getColor(R.color.settings_view_bg));
        getTitleText().setText(R.string.device_details);
    }

    /**
     * 更新升级状态
     */
    public void updateE1ProUpgradeState(boolean isShowToast) {
        Logger.logDebug(TAG, " setE1ProUpgradeStatus() start devUpgradeStatus: ", devUpgradeStatus);
        // Status 1 shows the waiting text and 2 the new-version text, both highlighted; any other
        // value shows the plain check text. With the flag true, status 1 also stores buddy status
        // 0 in the database and applies the shared restrictions again; the flag controls only
        // that, not a toast.
        switch (devUpgradeStatus) {
            case 1:
                tvSmartUpgradeState.setText(R.string.e1_upgrade_waiting_hint);
                tvSmartUpgradeState.setTextColor(getResources().getColor(R.color.pir_sensitivity_hint));
                tvSmartUpgradeState.setBackgroundResource(R.drawable.d1_upgrade_tv_style);
                if (isShowToast) {
                    Logger.logDebug(TAG, " 升级中... ");
                    BuddyInfoDao.getInstance().updateBuddyStatus(0, devId, userName);
                    applySharedRestrictions(0);
                }
                break;
            case 2:
                tvSmartUpgradeState.setText(R.string.new_version_upgrade);
                tvSmartUpgradeState.setTextColor(getResources().getColor(R.color.pir_sensitivity_hint));
                tvSmartUpgradeState.setBackgroundResource(R.drawable.d1_upgrade_tv_style);
                break;
            default:
                tvSmartUpgradeState.setText(R.string.check_version_prompt_one);
                tvSmartUpgradeState.setTextColor(getResources().getColor(R.color.settings_right_tv_color_two));
                tvSmartUpgradeState.setBackgroundResource(R.drawable.def_transp_bg);
                break;
        }
    }

    private void setupViews() {

    }

    /**
     * 分享的设备禁用设置项
     */
    public void applySharedRestrictions(int isFlag) {
        // Nothing runs unless isShare is 1. No code enables these rows again, so they stay
        // disabled for the rest of this screen.
        if (isShare == 1) {
            clSmartLockNickParent.setEnabled(false);
            clSmartLockWifiParent.setEnabled(false);
            clSmartLockLightParent.setEnabled(false);
            clSmartLockUpgradeParent.setEnabled(false);
            clSmartLockOperatingShareParent.setEnabled(false);
            clSmartLockSafePwsParent.setEnabled(false);
            clSmartLockUpgradeParent.setEnabled(false);
            clSmartLockVoiceCallParent.setEnabled(false);
            clSmartLockResetParent.setEnabled(false);
            clSmartLockSupervisoryParent.setEnabled(false);
            clSmartLockShowOpenParent.setEnabled(false);

            clSmartLockShowOpenParent.setBackgroundColor(getResources().getColor(R.color.gray_light));
            clSmartLockSupervisoryParent.setBackgroundColor(getResources().getColor(R.color.gray_light));
            clSmartLockVoiceCallParent.setBackgroundColor(getResources().getColor(R.color.gray_light));

            clSmartLockSafePwsParent.setBackgroundColor(getResources().getColor(R.color.gray_light));
            clSmartLockOperatingShareParent.setBackgroundColor(getResources().getColor(R.color.gray_light));
            clSmartLockResetParent.setBackgroundColor(getResources().getColor(R.color.gray_light));
            clSmartLockNickParent.setBackgroundColor(getResources().getColor(R.color.gray_light));
            clSmartLockWifiParent.setBackgroundColor(getResources().getColor(R.color.gray_light));
            clSmartLockLightParent.setBackgroundColor(getResources().getColor(R.color.gray_light));
            clSmartLockResetParent.setBackgroundColor(getResources().getColor(R.color.gray_light));
            clSmartLockUpgradeParent.setBackgroundColor(getResources().getColor(R.color.gray_light));

            tvSmartLockOperaIngShareHint.setTextColor(getResources().getColor(R.color.gray));
            tvSmartLockVoiceCallHint.setTextColor(getResources().getColor(R.color.gray));
            tvSmartLockNickHint.setTextColor(getResources().getColor(R.color.gray));
            tvSmartLockWifiHint.setTextColor(getResources().getColor(R.color.gray));
            tvSmartLockLightHint.setTextColor(getResources().getColor(R.color.gray));
            tvSmartLockResetHint.setTextColor(getResources().getColor(R.color.gray));
            tvSmartUpgradeHint.setTextColor(getResources().getColor(R.color.gray));
            tvSmartUpgradeHint.setTextColor(getResources().getColor(R.color.gray));
            tvSmartLockSafePwdHint.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * 更新UsbPro升级状态
     */
    public void updateUsbUpgradeState(boolean isShowToast) {
        Logger.logDebug(TAG, " setUsbProUpgradeStatus() start usbUpgradeStatus: ", usbUpgradeStatus);
        // Uses the same mapping as the main upgrade row. With the flag true, status 1 also stores
        // a USB upgrade status of 0 through DeviceInfoManager.
        switch (usbUpgradeStatus) {
            case 1:
                tvUsbUpgradeState.setText(R.string.e1_upgrade_waiting_hint);
                tvUsbUpgradeState.setTextColor(getResources().getColor(R.color.pir_sensitivity_hint));
                tvUsbUpgradeState.setBackgroundResource(R.drawable.d1_upgrade_tv_style);
                if (isShowToast) {
                    Logger.logDebug(TAG, "setUsbProUpgradeStatus 升级中... ");
                    DeviceInfoManager.getInstance().updateUsbUpgradeStatus(0, devId, userName);
                }
                break;
            case 2:
                tvUsbUpgradeState.setText(R.string.new_version_upgrade);
                tvUsbUpgradeState.setTextColor(getResources().getColor(R.color.pir_sensitivity_hint));
                tvUsbUpgradeState.setBackgroundResource(R.drawable.d1_upgrade_tv_style);
                break;
            default:
                tvUsbUpgradeState.setText(R.string.check_version_prompt_one);
                tvUsbUpgradeState.setTextColor(getResources().getColor(R.color.settings_right_tv_color_two));
                tvUsbUpgradeState.setBackgroundResource(R.drawable.def_transp_bg);
                break;
        }
    }

    /**
     * Shows the clear button only while the name field has focus and holds text. Losing focus
     * always hides it.
     */
    private class DevNameFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                int id = v.getId();
                if (id == R.id.ed_devName) {
                    if (devNameEdit.length() > 0) {
                        clearNameButton.setVisibility(View.VISIBLE);
                    } else {
                        clearNameButton.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                clearNameButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void showProgress() {
        // Each show queues a 6-second MSG_HIDE_PROGRESS, so the loading view closes by then unless
        // it is shown again. hideProgress removes every queued MSG_HIDE_PROGRESS, including the
        // 15-second one.
        showLoading(this, -1, false);
        handler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS, 6000);
    }

    public void hideProgress() {
        dismissLoading();
        handler.removeMessages(MSG_HIDE_PROGRESS);
    }

    /**
     * The Handler
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<SmartLockSettingActivity> activityRef;

        private ActivityHandler(SmartLockSettingActivity act) {
            activityRef = new WeakReference<SmartLockSettingActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SmartLockSettingActivity activity = activityRef.get();
            switch (msg.what) {
                case 0:
                    activity.dismissLoading();
                    removeMessages(MSG_UPDATE_DEV_NAME);
                    break;
                case MSG_UPDATE_DEV_NAME://修改设备昵称超时或失败
                    activity.dismissLoading();
                    Logger.showToastRes(activity, R.string.operation_failed);
                    break;
                case MSG_HIDE_PROGRESS:
                case MSG_GET_E1PRO_DEVICE_DELAY:
                    activity.hideProgress();
                    break;
                case MSG_SHOW_PROGRESS:
                    // The request runs only for devRole4 below versionThreshold. Its reply path is
                    // not handled here; event 171 is what hides the progress.
                    if (activity.devRole == activity.devRole4 && activity.devVersion < activity.versionThreshold) {
                        activity.showProgress();
                        new E1ProDetailRequest(
                            activity, activity.uid, activity.devId, activity.userName, activity.serverIp, activity.token
                        ).execute();
                    }
                    break;
                case MSG_REFRESH_DEV_STATUS:
                    // Once autoRefresh is false, no new message is queued and the repeat stops by
                    // itself. For devRole5, pendingAction 19 picks the USB request and any other
                    // value picks the main upgrade.
                    if (activity.autoRefresh) {
                        if (activity.devRole == activity.devRole5) {
                            if (activity.pendingAction == 19) {
                                DoorBellService.userApi.upgradeUsbDevice(activity.devId);
                            } else {
                                DoorBellService.userApi.upgradeDevice(activity.devId);
                            }
                        } else {
                            DoorBellService.userApi.upgradeDevice(activity.devId);
                        }
                        sendEmptyMessageDelayed(MSG_REFRESH_DEV_STATUS, 3000);
                    }
                    break;
                case MSG_REQUEST_SERVER_STATUS:
                    // retryCount goes from 0 to 16, and a query is sent on each pass where it was
                    // still 15 or less. That makes 16 queries one second apart, after which
                    // pendingRetryType is cleared so a late status reply runs nothing.
                    if (activity.retryCount <= 15) {
                        activity.retryCount++;
                        DoorBellService.userApi.queryBuddyStatus(activity.devId, 2, 1);
                        activity.handler.sendEmptyMessageDelayed(
                            MSG_REQUEST_SERVER_STATUS, 1000);
                    } else {
                        activity.pendingRetryType = -1;
                        activity.handler.removeMessages(MSG_REQUEST_SERVER_STATUS);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 重命名
     **/
    private class DevNameTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mirrors the focus listener: the clear button is visible only while the field has
            // text.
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
}
