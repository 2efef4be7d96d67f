/*
 * Shows and edits the settings of one doorbell device, identified by the user name and bid extras
 * of the launching intent. onCreate binds views, registers with EventBus and sets up helpers, then
 * refreshData loads the buddy record and device details on a background thread and posts message 0
 * to MyHandler, which redraws every row on the main looper. Row clicks either open other screens
 * or store pendingAction and show a confirm dialog; onClick then sends the matching
 * DoorBellService.userApi call. Results arrive as DeviceEvent posts that onRefreshEvent sorts by
 * refresh type. showLoading and hideLoading pair a progress dialog with a 6-second timeout
 * message.
 */
package com.brivaro.doorbell.ui.activity;

import logging.Logger;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.base.BaseServiceActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import utils.AppUtils;
import f3.AppContextHolder;
import utils.StringHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import p3.DevInfoRequest;
import dialog.DialogHelper;
import v1.DeviceDetails;
import network.NetworkUtils;
import dao.BuddyInfoDao;
import dao.BuddyManager;
import dao.DeviceManager;
import event.DeviceEvent;
import tracker.ActivityTracker;
import user.UserHelper;

/**
 * Most fields are copies of the stored buddy and detail records, filled off the main thread and
 * read back on it through uiHandler.
 */
public class D1DetailsActivity extends BaseActivity {
    private static final String TAG = D1DetailsActivity.class.getSimpleName();

    

    /**
     * Null until loadBuddyInfo finds a row; openAlarmManager, openBellRingSetting and the volume
     * click read its bid and uid directly.
     */
    private TabBuddyInfo buddyInfo;
    private DeviceDetails detailsInfo;
    /**
     * Both helpers are created once in initHelpers and handed to DevInfoRequest; prefStore also
     * carries the delete flags and the PIR refresh flag.
     */
    private PreferenceHelper prefStore;
    private TimeRangeStore deviceHelper;
    /**
     * Used as a zero-based index into ringLists, so the default 1 shows the second ring name until
     * details or an activity result replace it.
     */
    private int bellRingIndex = 1;
    /**
     * One-based: showBellVolume reads volumeLists[bellVolume - 1], so the default 3 shows the
     * third entry.
     */
    private int bellVolume = 3;
    private String devNick;
    private String devMac;
    /**
     * 0 and 3 stop startUpgrade with a toast; 1 and 2 pick the highlighted labels in
     * showUpgradeStatus.
     */
    private int devUpgradeStatus;
    private int pirStatus;
    private int role;
    private int isShare;
    /**
     * 0 is treated as offline by updateOnlineStatus and showNetworkStatus; any other value makes
     * refreshData ask the device for its settings.
     */
    private int buddyStatus;
    @BindView(R.id.btn_delete_dev)
    Button btnDeleteDev;
    @BindView(R.id.btn_reset_dev)
    Button btnResetDev;
    @BindView(R.id.dev_office_bg)
    ImageView devOfficeBg;
    private EditText devNameEdit;
    private ImageView devNameClear;
    @BindView(R.id.iv_d1_network_quality)
    ImageView ivD1NetworkQuality;
    @BindView(R.id.linear_bell_ring_parent)
    RelativeLayout linearBellRingParent;
    @BindView(R.id.linear_d1_door_upgrade_parent)
    RelativeLayout linearD1DoorUpgradeParent;
    @BindView(R.id.linear_d1_nick_parent)
    RelativeLayout linearD1NickParent;
    @BindView(R.id.linear_d1_pir_parent)
    RelativeLayout linearD1PirParent;
    @BindView(R.id.linear_d1_temp_pass_parent)
    RelativeLayout linearD1TempPassParent;
    @BindView(R.id.linear_no_close_remind_parent)
    RelativeLayout linearNoCloseRemindParent;
    @BindView(R.id.rl_dev_office_bg)
    RelativeLayout rlDevOfficeBg;
    @BindView(R.id.tv_bell_ring)
    TextView tvBellRing;
    @BindView(R.id.tv_bell_vol)
    TextView tvBellVol;
    @BindView(R.id.tv_current_dev_version)
    TextView tvCurrentDevVersion;
    @BindView(R.id.tv_d1_network_nick)
    TextView tvD1NetworkNick;
    @BindView(R.id.tv_d1_nick)
    TextView tvD1Nick;
    @BindView(R.id.tv_dev_mac)
    TextView tvDevMac;
    @BindView(R.id.tv_no_close_remind)
    TextView tvNoCloseRemind;
    @BindView(R.id.tv_pir_status)
    TextView tvPirStatus;
    @BindView(R.id.tv_upgrade_status)
    TextView tvUpgradeStatus;
    private String userName;
    private String devBid;
    private String devVersionNum;
    private String devConNetSSID;
    /**
     * Values 1 to 4 select a signal drawable in showNetworkStatus; anything else shows signal_0.
     */
    private int signalLevel;
    /**
     * Filled together with offRemindTagList from refresh type 177 and passed unchanged to the
     * remind screen; both stay null until that event arrives.
     */
    private ArrayList<String> offRemindList;
    private ArrayList<String> offRemindTagList;
    /**
     * Seconds before a not-closed reminder; showNoCloseRemind turns 0 into 30 and shows a negative
     * value as "no reminder".
     */
    private int offRemindSecs = 30;
    /**
     * Kept between saveDevNick and the refresh type 18 reply so the success branch can store and
     * show the name that was sent.
     */
    private String newDevName;
    /**
     * Set only by handler message 3, so the delete that follows a reset finishes without success
     * or failure toasts.
     */
    private boolean silentDelete = false;
    private String[] ringLists;
    private String[] volumeLists;// 门铃音量
    private boolean wechatBound = false;
    @BindView(R.id.rl_wechat_parent)
    RelativeLayout rlWechatParent;

    @BindView(R.id.rl_lock_manage)
    RelativeLayout rlLockManage;

    @BindView(R.id.rl_leave_msg)
    RelativeLayout rlLeaveMsg;
    @BindView(R.id.rl_bell_volume_parent)
    RelativeLayout rlBellVolumeParent;

    @BindView(R.id.sv_details_parent)
    ScrollView svDetailsParent;
    /**
     * Keyed by screen name, so each new action overwrites the previous one under the same key.
     */
    private Map<String, String> actionLog = new HashMap<>();
    /**
     * Chosen before a confirm dialog opens and read in onClick; it is not cleared afterwards, so
     * it holds until the next click sets it.
     */
    private int pendingAction = 0;
    private static final int ACTION_REBOOT    = 1;
    private static final int ACTION_DELETE_DEV = 2;
    private static final int ACTION_UPGRADE_DEV = 3;

    /**
     * Built with the looper of the thread that constructs the activity, the main thread, so
     * messages sent from the executor in refreshData run their view work there.
     */
    private MyHandler uiHandler = new MyHandler(Looper.myLooper(), this);

    /**
     * Either extra may be missing; the load methods check both for blank and then skip the
     * database queries.
     */
    private void getIntentData() {
        userName = getIntent().getStringExtra("userName");
        devBid = getIntent().getStringExtra("bid");
    }

    /**
     * A new single-thread executor is made per call; shutdown right after submit lets the queued
     * task finish and then ends the thread. loadBuddyInfo runs before the status check so
     * buddyStatus is current, and message 0 is posted last so refreshAllViews sees all loaded
     * fields. With needLoadDevInfo false only the local records are reread.
     */
    private void refreshData(final boolean needLoadDevInfo) {
        ExecutorService fixedThreadPool = Executors.newSingleThreadExecutor();
        fixedThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                loadBuddyInfo();
                loadDevDetails();
                if (needLoadDevInfo) {
                    requestDevStatus();
                    if (buddyStatus != 0) {
                        uiHandler.sendEmptyMessage(4);
                    }
                }
                uiHandler.sendEmptyMessage(0);
            }
        });
        fixedThreadPool.shutdown();
    }

    /**
     * Needs buddyInfo to be loaded, since its bid and uid go into the extras.
     */
    public void openAlarmManager() {
        Intent intent = new Intent(this, DevAlarmSettingManager.class);
        intent.putExtra("userName", userName);
        intent.putExtra("type", 1004);
        intent.putExtra("bid", buddyInfo.getBid());
        intent.putExtra("uid", buddyInfo.getUid());
        startActivity(intent);
    }

    /**
     * Started with request code 1, which onActivityResult uses to read the chosen ring index back.
     */
    public void openBellRingSetting() {
        Intent intent = new Intent(this, DevAlarmSettingActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("type", 1004);
        intent.putExtra("bid", buddyInfo.getBid());
        intent.putExtra("uid", buddyInfo.getUid());
        intent.putExtra("devAlarmSetttingValues", String.valueOf(bellRingIndex));
        intent.putExtra("devAlarmSetttingValuesFlag", 6);
        startActivityForResult(intent, 1);
    }

    /**
     * Status 0 or 3 only shows a toast; any other value arms ACTION_UPGRADE_DEV, and confirming
     * the dialog then calls upgradeDevice.
     */
    public void startUpgrade() {
        if (devUpgradeStatus == 0) {
            Logger.showToast(this, R.string.check_version_prompt_one);
        } else if (devUpgradeStatus == 3) {
            Logger.showToast(this, R.string.device_updating);
        } else {
            pendingAction = ACTION_UPGRADE_DEV;
            getDialogUtil().showConfirmDialog(this,R.string.device_upgrade);
        }
    }
    /**
     * Reached from refresh type 13. On success the delete flags are cleared, service data and the
     * stored buddy row are removed, every notification is cancelled and the screen finishes, then
     * events 196 and 49 are posted for other listeners.
     */
    public void handleDeleteResult(DeviceEvent event) {
        if(event.isSuccess()){
            setDelFlags(false);
            BaseServiceActivity.doorBellService.clearBuddyData(buddyInfo,null);
            BuddyManager.getInstance().deleteBuddy(buddyInfo.getBid(), userName);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            finish();
            if (!silentDelete) {
                Logger.showToastText(this, getString(R.string.delete_device_success));
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceEvent(196));
            org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceEvent(49));
        } else if (!silentDelete) {
            Logger.showToastText(this, getString(R.string.delete_device_failed));
        }
    }

    /**
     * The caller sets pendingAction first; without a server connection no dialog appears and
     * nothing is sent.
     */
    public void deleteDevice() {
        actionLog.put("D1DetailsActivity", "deleteDevice");
        if (DoorBellService.userApi.isServerConnected()) {
            BaseActivity currentActivity = this;
            getDialogUtil().showConfirmDialog(currentActivity,R.string.delete_device_message_r22e);
        } else {
            Logger.showLongToast(this, getString(R.string.connection_server_error));
        }
    }

    /**
     * Runs on the refreshData thread, so the visibility change is posted to the UI thread. It is
     * posted even when nothing loaded; role then keeps its default 0 and no row is hidden.
     */
    public void loadBuddyInfo() {
        if (org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(devBid)) {
            buddyInfo = BuddyInfoDao.getInstance().queryBuddyInfo(devBid, userName);
            if (buddyInfo != null) {
                Logger.debug(TAG, " getDevBuddyInfo() buddyInfo: ", buddyInfo.toString());
                buddyStatus = buddyInfo.getBuddyStatus();
                devMac = buddyInfo.getName();
                role = buddyInfo.getRole();
                devNick = buddyInfo.getNick();
                isShare = buddyInfo.getIsShare();
                devUpgradeStatus = buddyInfo.getDevUpgradeStatus();
            } else {
                Logger.info(TAG, " buddyInfo is null... ");
            }
        } else {
            Logger.info(TAG, " userName or devId is null... ");
        }
        runOnUiThread(this::applyDeviceTypeVisibility);
    }

    /**
     * Copies detail fields for the later redraw. The lock row is only ever made visible here,
     * never hidden.
     */
    public void loadDevDetails() {
        if (org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(devBid)) {
            detailsInfo = DeviceManager.getInstance().queryDevDetails(devBid, userName);
            if (detailsInfo != null) {
                Logger.debug(TAG, " getDevDetails() detailsInfo: ", detailsInfo.toString());
                pirStatus = detailsInfo.getPirStatus();
                bellRingIndex = detailsInfo.getBellRing();
                bellVolume = detailsInfo.getBellVolume();
                offRemindSecs = detailsInfo.getOffRemindTime();
                devVersionNum = detailsInfo.getVersion();
                // A signal level not yet reported (null) or not a number reads as 0, so the
                // network icon shows no signal.
                signalLevel = org.apache.commons.lang3.math.NumberUtils.toInt(detailsInfo.getSignalLevel());
                devConNetSSID = detailsInfo.getSsid();
                int isSupportLock = detailsInfo.getLockSupport();
                if(isSupportLock==1){
                    runOnUiThread(() -> rlLockManage.setVisibility(View.VISIBLE));
                }
            } else {
                Logger.info(TAG, "  ");
            }
        } else {
            Logger.info(TAG, "  ");
        }
    }

    /**
     * Every row click goes through this check, so with no network nothing is opened or sent.
     */
    public boolean checkNetwork() {
        boolean isOpenNetwork = NetworkUtils.isNetworkAvailable(getApplicationContext());
        if (!isOpenNetwork) {
            Logger.showToastText(this, getString(R.string.internet_error));
        }
        return isOpenNetwork;
    }

    /**
     * Only roles 11000 and 11001 hide the five rows; role 11001 also shows the leave-message row.
     * Any other role leaves the layout as inflated.
     */
    public void applyDeviceTypeVisibility() {
            if (role == 11000 || role == 11001) {
                this.linearD1TempPassParent.setVisibility(View.GONE);
                this.linearNoCloseRemindParent.setVisibility(View.GONE);
                this.btnResetDev.setVisibility(View.GONE);
                this.linearD1PirParent.setVisibility(View.GONE);
                this.rlBellVolumeParent.setVisibility(View.GONE);
                if(role == 11001){
                    this.rlLeaveMsg.setVisibility(View.VISIBLE);
                }
            }
    }

    /**
     * Only 0 and 1 set text; any other value keeps whatever the view showed before.
     */
    public void refreshPirStatus() {
        if (pirStatus == 0) {
            tvPirStatus.setText(R.string.fragment_device_item_pir_close);
        } else if (pirStatus == 1) {
            tvPirStatus.setText(R.string.fragment_device_item_pir_open);
        }
    }

    /**
     * Same gate as deleteDevice: the confirm dialog appears only while the server is connected,
     * and onClick does the restart.
     */
    public void rebootDevice() {
        actionLog.put("D1DetailsActivity", "rebootDevice");
        if (DoorBellService.userApi.isServerConnected()) {
            BaseActivity currentActivity = this;
            getDialogUtil().showConfirmDialog(currentActivity, R.string.restart_devices_dialog_text);
        } else {
            Logger.showLongToast(this, getString(R.string.connection_server_error));
        }
    }

    /**
     * Called from the refreshData thread after both local loads.
     */
    public void requestDevStatus() {
        new DevInfoRequest(this, deviceHelper, prefStore, 1, 1004).send();
    }

    /**
     * The index is used as stored, e.g. bellRingIndex 2 shows ringLists[2], the third name.
     */
    public void showBellRing() {
        if (ringLists != null && ringLists.length > 0) {
            tvBellRing.setText(ringLists[bellRingIndex]);
        } else {
            Logger.info(TAG, " setBellRing() ringLists is null... ");
        }
    }

    /**
     * The stored volume is one-based, e.g. bellVolume 1 shows volumeLists[0].
     */
    public void showBellVolume() {
        Logger.info(TAG, " setBellRingVol() volumeLists.length: ", volumeLists.length);
        Logger.info(TAG, " setBellRingVol() devBellRingvol: ", bellVolume);
        if (volumeLists != null && volumeLists.length > 0) {
            tvBellVol.setText(volumeLists[bellVolume - 1]);
        } else {
            Logger.info(TAG, " setBellRingVol() ringVolLists is null... ");
        }
    }

    /**
     * The default label is listed first but case 1 and case 2 still match first; every other
     * value, 0 and 3 included, shows the plain check-version prompt.
     */
    public void showUpgradeStatus() {
        switch (devUpgradeStatus) {
            default:
                tvUpgradeStatus.setText(R.string.check_version_prompt_one);
                tvUpgradeStatus.setTextColor(getResources().getColor(R.color.settings_right_tv_color_two));
                tvUpgradeStatus.setBackgroundResource(R.drawable.def_transp_bg);
                break;
            case 1:
                tvUpgradeStatus.setText(R.string.e1_upgrade_waiting_hint);
                tvUpgradeStatus.setTextColor(getResources().getColor(R.color.pir_sensitivity_hint));
                tvUpgradeStatus.setBackgroundResource(R.drawable.d1_upgrade_tv_style);
                break;
            case 2:
                tvUpgradeStatus.setText(R.string.new_version_upgrade);
                tvUpgradeStatus.setTextColor(getResources().getColor(R.color.pir_sensitivity_hint));
                tvUpgradeStatus.setBackgroundResource(R.drawable.d1_upgrade_tv_style);
                break;
        }
    }

    /**
     * Rows lose their click handling and a semi-transparent image covers the details area. The
     * cover is sized in a layout listener because rlDevOfficeBg has no height before layout; the
     * listener removes itself so it runs once per call. btnDeleteDev is not in the list and stays
     * clickable.
     */
    public void disableControls() {
        linearD1NickParent.setClickable(false);
        linearD1PirParent.setClickable(false);
        linearBellRingParent.setClickable(false);
        rlBellVolumeParent.setClickable(false);
        linearD1TempPassParent.setClickable(false);
        linearNoCloseRemindParent.setClickable(false);
        linearD1DoorUpgradeParent.setClickable(false);
        rlWechatParent.setClickable(false);
        btnResetDev.setClickable(false);
        rlDevOfficeBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlDevOfficeBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                devOfficeBg.setVisibility(View.VISIBLE);
                devOfficeBg.setAlpha(0.7f);
                devOfficeBg.setClickable(false);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(D1DetailsActivity.this), rlDevOfficeBg.getHeight());
                devOfficeBg.setLayoutParams(param);
            }
        });
    }

    public void showDevMac() {
        if (org.apache.commons.lang3.StringUtils.isNotBlank(devMac)) {
            tvDevMac.setText(devMac);
        } else {
            Logger.info(TAG, " setDevMac() devMac is null... ");
        }
    }

    public void showDevNick() {
        if (org.apache.commons.lang3.StringUtils.isNotBlank(devNick)) {
            tvD1Nick.setText(devNick);
        } else {
            Logger.info(TAG, " setDevNick() devNick is null... ");
        }
    }

    /**
     * Nothing here re-enables controls, so once disabled they stay that way for the life of the
     * screen.
     */
    public void updateOnlineStatus() {
        Logger.info(TAG, " setDevOnlineStatusBg()... ");
        if (buddyStatus == 0 || isShare == 1) {
            Logger.info(TAG, " 离线 ");
            disableControls();
        }
    }

    /**
     * The version is inserted into the e1pro_version format string; blank versions leave the text
     * as inflated.
     */
    public void showDevVersion() {
        if (!StringHelper.isEmpty(devVersionNum)) {
            String E1Version = getResources().getString(R.string.e1pro_version);
            String versionInfo = StringHelper.format(E1Version, devVersionNum);
            tvCurrentDevVersion.setText(versionInfo);
        } else {
            Logger.info(TAG, " setDevVersionNum() devVersionNum is null... ");
        }
    }
    /**
     * A missing extra keeps the current index and a negative one is ignored. If data is null the
     * getIntExtra call throws inside the try, is caught, and the index stays unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            try {
                int index = data.getIntExtra("devAlarmSetttingValues", bellRingIndex);
                if (index >= 0) {
                    bellRingIndex = index;
                    showBellRing();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Only which value 0 acts. The reboot branch shows a non-cancelable dialog and starts the
     * short timeout before sending; pendingAction 0 sends sendDevCommand.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
        if (which == 0) {
            switch (pendingAction) {
                case ACTION_REBOOT:
                    createDialog(this,R.string.restart_devices_toast_text,true).setCancelable(false);
                    startShortTimeout();
                    DoorBellService.userApi.restartDevice(devBid);
                    break;
                case ACTION_UPGRADE_DEV:
                    showLoading();
                    DoorBellService.userApi.upgradeDevice(devBid);
                    break;
                case 0:
                    showLoading();
                    DoorBellService.userApi.sendDevCommand(devBid);
                    break;
                case ACTION_DELETE_DEV:
                    setDelFlags(true);
                    showLoading();
                    DoorBellService.userApi.deleteDevice(devBid);
                    break;
            }
        }
    }
    /**
     * ButterKnife must bind before initHelpers touches rlWechatParent, and the EventBus
     * registration comes before refreshData so replies to the status request are received.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        inflateContent(R.layout.d1_details_activity);
        ButterKnife.bind(this);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        getIntentData();
        initHelpers();
        refreshData(true);
    }
    /**
     * Removing handler messages stops delayed messages 2, 3 and 5 from running after destroy.
     * removeAllStickyEvents clears sticky events for the whole default bus, not just this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        ActivityTracker.getInstance().removeActivity(this);
    }

    /**
     * Runs on the main thread, so views are updated directly.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onRefreshEvent(DeviceEvent e) {
        switch (e.getRefreshType()) {
            // A value of 1 marks the buddy offline in the database, then message 2 half a second
            // later disables the controls and finishes the screen.
            case 20:
                hideLoading();
                int setLockMode = e.getIntValue();
                if (setLockMode == 1) {
                    BuddyInfoDao.getInstance().updateBuddyStatus(0, devBid, userName);
                    uiHandler.sendEmptyMessageDelayed(2, 500);
                    Logger.showToast(this, R.string.restart_device_success);
                } else {
                    Logger.showToast(this, R.string.restart_device_failed);
                }
                break;
            // Only refresh type 13 reaches the delete handling.
            case 13:
                hideLoading();
                handleDeleteResult(e);
                break;
            // The stored nick is updated only on success, using the name kept by saveDevNick.
            case 18:
                hideLoading();
                if (e.isSuccess()) {
                    BuddyInfoDao.getInstance().updateNick(newDevName, devBid, userName);
                    tvD1Nick.setText(newDevName);
                    Logger.showToastText(this, getString(R.string.update_success));
                } else {
                    Logger.showToast(this, R.string.update_failed);
                }
                break;
            // Only positive values are applied, which keeps the one-based volume index at least 1.
            case 93:
                int devRingvol = e.getIntValue();
                if (devRingvol > 0) {
                    bellVolume = devRingvol;
                    Logger.info(TAG, " 设置门铃音量返回结果 devBellRingvol: ", devRingvol);
                    showBellVolume();
                }
                break;
            // A value of 1 marks the buddy offline, then message 3 half a second later starts a
            // silent device delete.
            case 178:
                hideLoading();
                int resetbell = e.getIntValue();
                if (resetbell == 1) {
                    BuddyInfoDao.getInstance().updateBuddyStatus(0, devBid, userName);
                    uiHandler.sendEmptyMessageDelayed(3, 500);
                } else {
                    Logger.showToast(this, R.string.setting_failed);
                }
                break;
            // The value is treated as an upgrade status: 3, 4 and 5 give error toasts, others
            // become the new devUpgradeStatus.
            case 34:
                hideLoading();
                handleUpgradeError(e.getIntValue());
                break;
            // Rereads the local records only, without sending another status request.
            case 193:
                hideLoading();
                refreshData(false);
                break;
            case 173:
                offRemindSecs = e.getIntValue();
                showNoCloseRemind();
                break;
            // Each tag is parsed as seconds and compared with offRemindSecs; the text is redrawn
            // only when a tag matches, e.g. tags 30, 60, 120 with offRemindSecs 60 redraw once.
            case 177:
                offRemindList = e.getValueList();
                offRemindTagList = e.getTagList();
                for (int i = 0; i < offRemindTagList.size(); i++) {
                    int remindSecs = Integer.parseInt(offRemindTagList.get(i));
                    if (offRemindSecs == remindSecs) {
                        offRemindSecs = remindSecs;
                        showNoCloseRemind();
                    }
                }
                break;
        }
    }

    /**
     * When the dev_pir_status flag is set, it is cleared first so the reread happens once, then
     * the PIR status is reloaded from the database and shown. prefStore already exists here
     * because onCreate ran initHelpers.
     */
    @Override
    protected void onResume() {
        super.onResume();
       if (prefStore.getBoolean("dev_pir_status")) {
            prefStore.putBoolean("dev_pir_status", false);
            detailsInfo = DeviceManager.getInstance().queryDevDetails(devBid, userName);
            if (detailsInfo != null) {
                pirStatus = detailsInfo.getPirStatus();
                refreshPirStatus();
            } else {
                Logger.info(TAG, "  pirStatus update detailsInfo is null... ");
            }
        }
    }

    /**
     * Lock, leave-message, WeChat, temporary-password and remind screens are opened by action
     * string; the volume screen is opened without a result, unlike the ring screen.
     */
    @OnClick({ R.id.linear_d1_nick_parent, R.id.linear_d1_pir_parent, R.id.linear_bell_ring_parent,
            R.id.rl_bell_volume_parent, R.id.linear_d1_temp_pass_parent, R.id.linear_no_close_remind_parent,
            R.id.linear_d1_door_upgrade_parent, R.id.btn_reset_dev, R.id.btn_delete_dev,R.id.rl_wechat_parent,R.id.rl_lock_manage,R.id.rl_leave_msg })
    public void onViewClicked(View view) {
        if (checkNetwork()) {
            // resource ids are not compile-time constants here, so no switch
            int viewId = view.getId();
            if (viewId == R.id.rl_lock_manage) {
                Intent lockIntent = new Intent("com.brivaro.doorbell.nobrand.LockManageActivity");
                lockIntent.putExtra("bid",devBid);
                startActivity(lockIntent);
            } else if (viewId == R.id.rl_leave_msg) {
                Intent leaveIntent = new Intent("com.brivaro.doorbell.nobrand.DoorLeaveMsgActivity");
                leaveIntent.putExtra("bid",devBid);
                startActivity(leaveIntent);
            } else if (viewId == R.id.rl_wechat_parent) {
                Intent wecharIntent = new Intent("com.brivaro.doorbell.nobrand.BindWechatActivity");
                wecharIntent.putExtra("bid",devBid);
                wecharIntent.putExtra("type",1004);
                startActivity(wecharIntent);
            } else if (viewId == R.id.linear_d1_nick_parent) {
                actionLog.put("DoorBellDetailsActivity", "UpdateDevNick");
                showEditNickDialog();
            } else if (viewId == R.id.linear_d1_pir_parent) {
                actionLog.put("DoorBellDetailsActivity", "setSmartMonitor");
                openAlarmManager();
            } else if (viewId == R.id.linear_bell_ring_parent) {
                actionLog.put("DoorBellDetailsActivity", "UpdateDev_DoorbellRing");
                openBellRingSetting();
            } else if (viewId == R.id.rl_bell_volume_parent) {
                actionLog.put("DoorBellDetailsActivity", "UpdateDev_DoorbellVolume");
                Intent voulumeItent = new Intent(this, DevAlarmSettingActivity.class);
                voulumeItent.putExtra("userName", userName);
                voulumeItent.putExtra("type", 1004);
                voulumeItent.putExtra("bid", buddyInfo.getBid());
                voulumeItent.putExtra("uid", buddyInfo.getBid());
                voulumeItent.putExtra("devAlarmSetttingValues", String.valueOf(bellVolume));
                voulumeItent.putExtra("devAlarmSetttingValuesFlag", 74);
                startActivity(voulumeItent);
            } else if (viewId == R.id.linear_d1_temp_pass_parent) {
                actionLog.put("DoorBellDetailsActivity", "temp_pwd");
                Intent tempPassIntent = new Intent("com.brivaro.doorbell.nobrand.E1ProTemporaryPassActivity");
                tempPassIntent.putExtra("userName", userName);
                tempPassIntent.putExtra("bid", devBid);
                tempPassIntent.putExtra("type", 1004);
                startActivity(tempPassIntent);
            } else if (viewId == R.id.linear_no_close_remind_parent) {
                actionLog.put("DoorBellDetailsActivity", "no_close_remind");
                Intent i = new Intent("com.brivaro.doorbell.nobrand.E1ProUnlockRemindActivity");
                i.putExtra("lock_off_remind", offRemindSecs);
                i.putStringArrayListExtra("offRemindList", offRemindList);
                i.putStringArrayListExtra("offRemindTagList", offRemindTagList);
                i.putExtra("userName", userName);
                i.putExtra("bid", devBid);
                i.putExtra("type", 1004);
                startActivity(i);
            } else if (viewId == R.id.linear_d1_door_upgrade_parent) {
                actionLog.put("DoorBellDetailsActivity", "checkDevUpdate");
                startUpgrade();
            } else if (viewId == R.id.btn_reset_dev) {
                pendingAction = ACTION_REBOOT;
                rebootDevice();
            } else if (viewId == R.id.btn_delete_dev) {
                pendingAction = ACTION_DELETE_DEV;
                deleteDevice();
            }
        }
    }

    /**
     * Holds the activity through a weak reference so queued messages do not keep a finished screen
     * alive; messages arriving after it is collected are only logged.
     */
    private static class MyHandler extends Handler {
        private WeakReference<D1DetailsActivity> activityRef;

        public MyHandler(Looper looper, D1DetailsActivity activity) {
            super(looper);
            activityRef = new WeakReference(activity);
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            D1DetailsActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        activity.refreshAllViews();
                        break;
                    // Message 2 follows a successful restart: it marks the device offline,
                    // disables the controls and closes the screen.
                    case 2:
                        activity.buddyStatus = 0;
                        activity.updateOnlineStatus();
                        activity.finish();
                        break;
                    // Message 3 follows a successful reset and deletes the device with toasts
                    // suppressed.
                    case 3:
                        activity.setDelFlags(true);
                        activity.showLoading();
                        activity.silentDelete = true;
                        DoorBellService.userApi.deleteDevice(activity.devBid);
                        break;
                    case 4:
                        activity.showLoading();
                        DoorBellService.userApi.queryDevSettings(activity.devBid);
                        break;
                    // Message 5 is the timeout sent by showLoading.
                    case 5:
                        activity.hideLoading();
                        break;
                }
            } else {
                Logger.info(TAG, " MyHandler activity is null... ");
            }
        }
    }

    /**
     * Runs on every creation, so initiativeDelDev is reset to false and the WeChat row reflects
     * the current binding state.
     */
    public void initHelpers() {
        this.ringLists = getResources().getStringArray(R.array.ring_list);
        this.volumeLists = getResources().getStringArray(R.array.alarm_volume_list);
        if (this.deviceHelper == null) {
            this.deviceHelper = new TimeRangeStore(this);
        }
        if (this.prefStore == null) {
            this.prefStore = new PreferenceHelper(this);
        }
        this.prefStore.putBoolean("initiativeDelDev", false);
        //是否绑定了微信
        this.wechatBound = UserHelper.getInstance(AppContextHolder.getContext()).isWechatBound();
        updateWechatVisibility();
    }

    /**
     * Offline shows the connect-mode text and hides the icon with INVISIBLE, keeping its space.
     * Online, e.g. signalLevel 3 shows signal_3, while 0 or 7 show signal_0; a blank SSID leaves
     * the previous name.
     */
    public void showNetworkStatus() {
        if (buddyStatus == 0) {
            tvD1NetworkNick.setText(R.string.d1_wifi_connect_model);
            ivD1NetworkQuality.setVisibility(View.INVISIBLE);
        } else {
            ivD1NetworkQuality.setVisibility(View.VISIBLE);
            if (org.apache.commons.lang3.StringUtils.isNotBlank(devConNetSSID)) {
                tvD1NetworkNick.setText(devConNetSSID);
            } else {
                Logger.info(TAG, " setNetData() devConNetSSID is null... ");
            }
            int resourceId;
            switch (signalLevel) {
                case 1:
                    resourceId = R.drawable.signal_1;
                    break;
                case 2:
                    resourceId = R.drawable.signal_2;
                    break;
                case 3:
                    resourceId = R.drawable.signal_3;
                    break;
                case 4:
                    resourceId = R.drawable.signal_4;
                    break;
                default:
                    resourceId = R.drawable.signal_0;
                    break;
            }
            ivD1NetworkQuality.setImageResource(resourceId);
        }
    }

    /**
     * Sets the title bar colour, hides the line bar and shows the details title.
     */
    @Override
    public void initViews() {
        super.initViews();
        this.getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        this.hideLineBarView();
        this.getTitleText().setText(this.getString(R.string.device_details));
    }

    /**
     * Traced: 0 becomes 30 and shows the seconds text; 45 shows seconds; -1 shows the no-reminder
     * text; 90 shows 1 minute because 90 / 60 is integer division before Math.round; 120 shows 2
     * minutes.
     */
    public void showNoCloseRemind() {
        String strRemind = "";
        if (this.offRemindSecs == 0) {
            this.offRemindSecs = 30;
        }
        if (this.offRemindSecs < 60 && this.offRemindSecs > 0) {
            strRemind = StringHelper.format(this.getString(
                    R.string.bing_process_off_door_remind_secs), String.valueOf(this.offRemindSecs));
        } else if (this.offRemindSecs < 0) {
            strRemind = this.getString(R.string.bing_process_off_door_unremind);
        } else {
            if (this.offRemindSecs > 0){
                strRemind = StringHelper.format(
                        this.getString(R.string.bing_process_off_door_remind_minutes), String.valueOf(Math.round(this.offRemindSecs / 60)));
            }

        }
        tvNoCloseRemind.setText(strRemind);
    }
    /**
     * The row is shown only while the account has no WeChat binding.
     */
    public void updateWechatVisibility(){

        if(wechatBound){
            rlWechatParent.setVisibility(View.GONE);
        }else{
            rlWechatParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If no reply hides the dialog, message 5 hides it after 6000 ms. Repeated calls queue several
     * timeouts; hideLoading removes all of them.
     */
    public void showLoading() {
        createDialog(this, -1, false);
        uiHandler.sendEmptyMessageDelayed(5, 6000);
    }

    /**
     * Removing message 5 keeps an old timeout from closing a dialog opened later.
     */
    public void hideLoading() {
        hideDialog();
        uiHandler.removeMessages(5);
    }

    /**
     * Called through message 0 after refreshData; updateOnlineStatus runs last so disabling
     * applies after all values are drawn.
     */
    public void refreshAllViews() {
        showDevNick();
        showNetworkStatus();
        refreshPirStatus();
        showBellRing();
        showBellVolume();
        showNoCloseRemind();
        showUpgradeStatus();
        showDevVersion();
        showDevMac();
        updateOnlineStatus();
    }

    /**
     * Both keys always get the same value: true before a delete is sent, false after a successful
     * one.
     */
    public void setDelFlags(boolean isDelete) {
        prefStore.putBoolean("isDelDev", isDelete);
        prefStore.putBoolean("initiativeDelDev", isDelete);
    }

    /**
     * The field is prefilled from the shown nick only when devNick is not blank, with the cursor
     * at the end. OK saves and then dismisses; Cancel only dismisses.
     */
    public void showEditNickDialog() {
        DialogHelper.DialogBuilder updateNickDialog = new DialogHelper.DialogBuilder(this);
        View updateNickView = LayoutInflater.from(this).inflate(R.layout.update_devname_dialog_item, null);
        devNameEdit = (EditText) updateNickView.findViewById(R.id.ed_devName);
        devNameClear = (ImageView) updateNickView.findViewById(R.id.iv_clear_EdText);
        if (org.apache.commons.lang3.StringUtils.isNotBlank(devNick)) {
            devNameEdit.setText(tvD1Nick.getText().toString().trim());
            devNameEdit.setSelection(devNameEdit.getText().length());
        }
        devNameClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devNameEdit.setText("");
            }
        });
        devNameEdit.setOnFocusChangeListener(new DevNameFocusListener());
        devNameEdit.addTextChangedListener(new DevNameTextWatcher());
        updateNickDialog.setContentView(updateNickView);
        updateNickDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveDevNick();
                dialog.dismiss();
            }
        });
        updateNickDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        updateNickDialog.create().show();
    }
    /**
     * Codes 3, 4 and 5 show a toast and leave the label alone; any other code is stored, e.g. 2
     * switches the label to the new-version hint.
     */
    public void handleUpgradeError(int upgradeStatus) {
        switch (upgradeStatus) {
            case 3:
                Logger.showToastText(this, getString(R.string.upgrade_failed_battery_low));
                break;
            case 4:
                Logger.showToastText(this, getString(R.string.upgrade_failed_storage_Low));
                break;
            case 5:
                Logger.showToastText(this, getString(R.string.dev_upgrade_failed_no_sdcard_hint));
                break;
            default:
                devUpgradeStatus = upgradeStatus;
                showUpgradeStatus();
                break;
        }
    }

    /**
     * Checks run in order: a blank name is ignored with no toast, an unchanged name gives the
     * already-exists toast, more than 10 characters is refused (e.g. "Front Door 1" has 12), then
     * isValidName rejects special characters. Only then is the progress dialog shown and
     * modifyDevNick sent.
     */
    public void saveDevNick() {
        newDevName = devNameEdit.getText().toString().trim();
        if (org.apache.commons.lang3.StringUtils.isNotBlank(newDevName)) {
            if (newDevName.equals(devNick)) {
                Logger.showToast(this, R.string.device_name_already_exists);
            } else {
                int nickLen = newDevName.length();
                if (nickLen <= 0) {
                    Logger.showToast(this, R.string.device_name_not_empty);
                } else if (nickLen > 10) {
                    Logger.showToast(this, R.string.check_device_name_length);
                } else if (!UserHelper.isValidName(newDevName)) {
                    Logger.showToast(this, R.string.not_enter_special_characters);
                } else {
                    createDialog(this, -1, false);
                    startShortTimeout();
                    DoorBellService.userApi.modifyDevNick(devBid, newDevName);
                }
            }
        }
    }

    /**
     * Shows the clear icon while the field has text and hides it when empty; only onTextChanged
     * does anything.
     */
    private class DevNameTextWatcher implements TextWatcher {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (devNameEdit.length() > 0) {
                devNameClear.setVisibility(View.VISIBLE);
            } else {
                devNameClear.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * On focus the clear icon follows the text length; losing focus always hides it.
     */
    private class DevNameFocusListener implements View.OnFocusChangeListener {
        private DevNameFocusListener() {
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (v.getId() == R.id.ed_devName) {
                    if (devNameEdit.length() > 0) {
                        devNameClear.setVisibility(View.VISIBLE);
                    } else {
                        devNameClear.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                devNameClear.setVisibility(View.INVISIBLE);
            }
        }
    }


}
