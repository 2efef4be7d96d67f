/*
 * Shows the details screen for one doorbell device and runs its rename, share, delete, upgrade,
 * door-left-open reminder and Wi-Fi mode actions. onCreate fills the screen in a fixed order:
 * preferences, then cached device details, then the local database row, then a server request.
 * Replies arrive as DeviceEvent posts on the main thread, and onRefreshEvent turns them into field
 * updates and view refreshes. DetailsHandler serialises the details request, the 15-second waiting
 * timeout and the 3-second upgrade retry loop. Delete and upgrade share one confirm dialog, and
 * pendingAction records which of the two the confirm button runs.
 */
package com.brivaro.doorbell.ui.activity;

import logging.Logger;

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
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import utils.AppUtils;
import f3.AppContextHolder;
import f3.ObjectUtils;
import utils.StringUtils;

import h3.AppSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import p3.DevInfoRequest;
import p3.E1ProDetailRequest;
import dialog.DialogHelper;

import entity.E1ProInfo;
import network.NetworkUtils;
import dao.BuddyInfoDao;
import dao.E1ProManager;
import event.DeviceEvent;
import tracker.ActivityTracker;

public class E1ProDetailsActivity extends BaseActivity {

    private final String TAG = E1ProDetailsActivity.class.getSimpleName();

    // 弹框确认后要执行的操作
    private static final int ACT_DELETE_DEV = 1;
    /**
     * Values for pendingAction, read in onClick(DialogInterface, int) to choose what the shared
     * confirm dialog's positive button does.
     */
    private static final int ACT_UPGRADE_DEV = 2;

    @BindView(R.id.linear_e1pro_nick_parent)
    LinearLayout linearE1proNickParent;
    @BindView(R.id.ll_version_num_parent)
    LinearLayout llVersionNumParent;
    @BindView(R.id.linear_wechat_parent)
    LinearLayout linearWechatParent;
    @BindView(R.id.linear_e1pro_share_parent)
    LinearLayout linearE1proShareParent;
    @BindView(R.id.linear_e1pro_share_dev_parent)
    LinearLayout linearE1proShareDevParent;
    @BindView(R.id.linear_e1pro_temporary_pass_parent)
    LinearLayout linearE1proTemporaryPassParent;
    @BindView(R.id.linear_e1pro_unlock_remind_parent)
    LinearLayout linearE1proUnlockRemindParent;
    @BindView(R.id.linear_e1pro_upgrade_parent)
    LinearLayout linearE1proUpgradeParent;

    @BindView(R.id.linear_network_mode_parent)
    LinearLayout linearNetworkModeParent;
    @BindView(R.id.btn_delete_device)
    Button btnDeleteDevice;
    @BindView(R.id.dev_not_online_bg)
    ImageView devNotOnlineBg;
    @BindView(R.id.tv_e1pro_nick)
    TextView tvE1proNick;

    @BindView(R.id.tv_e1pro_network_nick)
    TextView tvE1proNetworkNick;
    @BindView(R.id.iv_e1pro_network_quality)
    ImageView ivE1proNetworkQuality;
    @BindView(R.id.tv_e1pro_wifi_mode)
    TextView tvE1proWifiMode;
    @BindView(R.id.rl_online)
    RelativeLayout rlOnline;
    @BindView(R.id.tv_e1pro_unlock_time)
    TextView tvE1proUnlockTime;
    @BindView(R.id.tv_e1pro_upgrade_stutas)
    TextView tvE1proUpgradeStutas;
    @BindView(R.id.tv_e1pro_version)
    TextView tvE1proVersion;

    @BindView(R.id.tv_dev_mac_sn)
    TextView tvDevMacSn;
    @BindView(R.id.ll_wifi_mode_parent)
    LinearLayout llWifiModeParent;
    @BindView(R.id.iv_e1pro_wifi_mode)
    ImageView ivE1proWifiMode;
    @BindView(R.id.tv_wifi_mode_hint)
    TextView tvWifiModeHint;

    /**
     * userName and devId come from the "userName" and "bid" intent extras. Every database, cache
     * and service call on this screen is keyed by this pair, so most paths return early when
     * either is blank.
     */
    private String userName = null;
    private String devId = null;

    /**
     * Online state copied from the database row; 0 means offline and makes updateClickableState
     * lock and cover the rows.
     */
    private int buddyStatus;

    private String nick;
    private String devName;

    /**
     * Set from the row's share flag, which decides whether the share row may open the share
     * screen.
     */
    private boolean isShared = false;
    /**
     * Set from the row's isShare flag. When true, renaming is blocked, the share row shows a
     * toast, and the share, Wi-Fi and version rows are hidden.
     */
    private boolean isSubAccount = false;

    private TabBuddyInfo devInfo;

    /**
     * Both helpers are created lazily in initView, so initView must run before anything that
     * writes preferences or calls loadDevInfo.
     */
    private TimeRangeStore deviceHelper;
    private PreferenceHelper prefsStore;

    // 设备返回的详情
    private String networkNick;
    /**
     * Wi-Fi connection state from the cached details, mapped by updateWifiModeView: 1 and 2 select
     * the two connected texts, and 0 or any other value selects the disconnected text.
     */
    private int deviceStatus;
    /**
     * Stays 100 until loadE1ProDetails finds cached details. updateVersionNum always runs, so the
     * label shows 100 when nothing is cached.
     */
    private int version = 100;//显示的版本号
    /**
     * Door-left-open reminder value in the units of the tag list; 0 is shown as the last entry of
     * offRemindList.
     */
    private int offRemindTime; //门未关提醒时间
    /**
     * Signal value that updateSignalIcon splits into five icon bands.
     */
    private int signalLevel; //设备连接的信号强度

    private String uid;
    private String token;
    private String serverIp;

    /**
     * One handler per activity. It holds the activity only weakly, and onDestroy clears its queue
     * so no delayed message fires after the screen is gone.
     */
    private final DetailsHandler detailsHandler = new DetailsHandler(this);

    // 门未关提醒的选项
    private ArrayList<String> offRemindList;
    /**
     * Parallel lists filled by event 177: offRemindList holds display labels and offRemindTagList
     * the matching values as strings, with the same index in each list.
     */
    private ArrayList<String> offRemindTagList;

    // 升级入口的状态
    private int upgradeStatus;
    /**
     * Gates the 3-second upgrade retry loop. It starts true, and events 34 and 187 set it false,
     * which stops the loop at its next tick.
     */
    private boolean upgradeLoopActive = true;

    private boolean wechatSupported = false;

    /**
     * Set just before a confirm dialog is shown, to ACT_DELETE_DEV or ACT_UPGRADE_DEV, and read
     * when the user confirms.
     */
    private int pendingAction;

    /**
     * Sets up the navbar colour, hides the divider line and sets the title.
     */
    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        hideLineBarView();
        getTitleText().setText(getString(R.string.device_details));
    }

    /**
     * Creates the preference helpers, resets the initiativeDelDev flag to false, and loads the
     * server address, token and uid that the details request later sends.
     */
    private void initView() {
        if (null == deviceHelper) {
            deviceHelper = new TimeRangeStore(this);
        }
        if (null == prefsStore) {
            prefsStore = new PreferenceHelper(this);
        }

        prefsStore.putBoolean("initiativeDelDev", false);
        serverIp = prefsStore.getString("server_ip_new");
        token = prefsStore.getString("token");
        uid = prefsStore.getString("uid");

        wechatSupported = AppSettings.getInstance(AppContextHolder.getContext()).isWechatEnabled();
        updateWechatVisibility();
    }

    /**
     * Reads the device key from the intent and, when both parts are present, fills the Wi-Fi,
     * signal, reminder and version views from cached details before any server reply arrives.
     */
    private void getIntentData() {
        userName = getIntent().getStringExtra("userName");
        devId = getIntent().getStringExtra("bid");
        if (org.apache.commons.lang3.StringUtils.isBlank(userName)) {
            Logger.info(TAG, " getIntentData() userName is null... ");
            return;
        }
        if (org.apache.commons.lang3.StringUtils.isBlank(devId)) {
            Logger.info(TAG, " getIntentData() devId is null... ");
            return;
        }
        // 获取设备详情
        loadE1ProDetails();
    }

    /**
     * Loads the database row for userName and devId and redraws the nick, share and sub-account
     * rows, MAC/SN, clickability and upgrade label from it. When shouldRequest is true it also
     * starts a server details request; the reply handler passes false so the loop does not repeat.
     */
    private void getNeedData(boolean shouldRequest) {

        if (org.apache.commons.lang3.StringUtils.isBlank(userName)) {
            Logger.info(TAG, " getNeedData() userName is null... ");
            return;
        }

        if (org.apache.commons.lang3.StringUtils.isBlank(devId)) {
            Logger.info(TAG, " getNeedData() devId is null... ");
            return;
        }

        // 查询数据库设备信息
        devInfo = BuddyInfoDao.getInstance().queryBuddy(devId, userName);

        // If no row exists, the views keep their earlier state. The server request below is still
        // sent when shouldRequest is true.
        if (null != devInfo) {
            Logger.info(TAG, " getNeedData() currentDevInfo: ", devInfo.toString());
            buddyStatus = devInfo.getBuddyStatus();

            isShared = devInfo.getShare() == 1;
            isSubAccount = devInfo.getIsShare() == 1;

            nick = devInfo.getNick();
            devName = devInfo.getName();

            upgradeStatus = devInfo.getDevUpgradeStatus();

            updateNick();

            updateShareVisibility();

            updateMacSn();

            // Must follow updateShareVisibility. Both change row state, and this call also decides
            // whether the offline overlay covers the rows.
            updateClickableState(buddyStatus);

            updateUpgradeStatus(false);
        } else {
            Logger.info(TAG, " getNeedData() currentDevInfo si null... ");
        }

        if (shouldRequest) {
            requestE1ProDetails();
        }
    }

    /**
     * Handles the clear button inside the rename dialog; nameEdit is only set once
     * showRenameDialog has run.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_clear_EdText:
                nameEdit.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 修改设备备注弹框
     */
    public void showRenameDialog() {
        // Builds a rename dialog around a fresh layout each time and rebinds nameEdit and
        // clearNameButton to its views, so submitNewName reads the dialog most recently opened.
        DialogHelper.DialogBuilder dialogBuilder = new DialogHelper.DialogBuilder(this);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.update_devname_dialog_item, null);
        nameEdit = (EditText) dialogView.findViewById(R.id.ed_devName);
        clearNameButton = (ImageView) dialogView.findViewById(R.id.iv_clear_EdText);

        // Starts from the nick as shown, with its spaces already removed by updateNick, and puts
        // the cursor at the end.
        String oldName = tvE1proNick.getText().toString().trim();
        if (!TextUtils.isEmpty(oldName)) {
            nameEdit.setText(oldName);
            nameEdit.setSelection(oldName.length());
        }

        clearNameButton.setOnClickListener(this);
        nameEdit.setOnFocusChangeListener(new ClearButtonFocusListener());
        nameEdit.addTextChangedListener(new ClearTextWatcher());

        dialogBuilder.setView(dialogView);
        // The dialog closes even when submitNewName rejects the input; the toast is the only
        // feedback.
        dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitNewName();
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.create().show();
    }

    /**
     * Positive and negative buttons of the shared confirm dialog. Button 0 confirms, and
     * pendingAction picks between deleting and upgrading.
     */
    @Override
    public void onClick(DialogInterface dlg, int button){
        super.onClick(dlg, button);
        dlg.dismiss();

        switch (button){
            case 0:
                if (pendingAction == ACT_DELETE_DEV) {
                    Logger.info(TAG, " 确认删除设备-->devId: ", devId);
                    // isDelDev is set before the delete request so that the stored preferences
                    // already mark the deletion. The result arrives as event 13, which stops the
                    // waiting dialog.
                    prefsStore.putBoolean("isDelDev", true);
                    DoorBellService.instance.deleteDevice(devId);
                    startWaiting();
                } else if (pendingAction == ACT_UPGRADE_DEV) {
                    Logger.info(TAG, " 确认升级设备-->devId: ", devId);
                    startWaiting();
                    // The first upgrade request goes out at once. If the loop is still active,
                    // UPGRADE_LOOP repeats it every 3 seconds until event 34 or 187 clears
                    // upgradeLoopActive.
                    DoorBellService.instance.requestUpgrade(devId);
                    if (upgradeLoopActive) {
                        detailsHandler.sendEmptyMessageDelayed(DetailsHandler.UPGRADE_LOOP, 3000L);
                    }
                }
                break;
            case 1:
                dlg.dismiss();
                break;
        }
    }

    /**
     * Shared click handler for the setting rows. Nothing runs without network access, and rows
     * that set intent get the same userName, bid and type 1003 extras at the end.
     */
    @OnClick({R.id.linear_wechat_parent, R.id.linear_e1pro_nick_parent, R.id.linear_e1pro_share_parent,
            R.id.linear_e1pro_temporary_pass_parent, R.id.linear_e1pro_unlock_remind_parent,
            R.id.linear_e1pro_upgrade_parent, R.id.btn_delete_device, R.id.ll_wifi_mode_parent})
    public void onViewClicked(View view) {

        Intent intent = null;

        if (!NetworkUtils.isNetworkConnected(this)) {
            Logger.showToast(this, getString(R.string.internet_error));
            return;
        }
        switch (view.getId()) {
            case R.id.linear_wechat_parent:
                intent = new Intent("com.brivaro.doorbell.nobrand.BindWechatActivity");
                break;
            case R.id.linear_e1pro_nick_parent://锁昵称
                Logger.info(TAG, " 锁昵称 ");
                // Sub-accounts cannot rename; the click is only logged.
                if (!isSubAccount) {
                    showRenameDialog();
                } else {
                    Logger.debug(TAG, " 子账户不支持修改设备昵称... ");
                }
                break;
            case R.id.linear_e1pro_share_parent://设备共享
                Logger.info(TAG, " 设备共享 ");
                // The sub-account check comes before the share-flag check, so a sub-account always
                // sees the unsupported-feature toast.
                if (isSubAccount) {
                    Logger.showToastRes(this, R.string.the_device_does_not_support_feature);
                    return;
                }
                if (!isShared) {
                    Logger.showToastRes(this, R.string.the_device_does_not_support_sharing);
                    return;
                }
                intent = new Intent("com.brivaro.doorbell.nobrand.ShareDevActivity");
                intent.putExtra("devShareType", 1);
                break;
            case R.id.linear_e1pro_temporary_pass_parent://临时密码
                Logger.info(TAG, " 临时密码 ");
                intent = new Intent("com.brivaro.doorbell.nobrand.E1ProTemporaryPassActivity");
                break;
            case R.id.linear_e1pro_unlock_remind_parent://门未关提醒
                Logger.info(TAG, " 未关门提醒 ");
                intent = new Intent("com.brivaro.doorbell.nobrand.E1ProUnlockRemindActivity");
                // Passes the current reminder value and both option lists so the reminder screen
                // can preselect the current option; the lists are null until event 177 arrives.
                intent.putExtra("lock_off_remind", offRemindTime);
                intent.putStringArrayListExtra("offRemindList", offRemindList);
                intent.putStringArrayListExtra("offRemindTagList", offRemindTagList);
                break;
            case R.id.linear_e1pro_upgrade_parent://设备升级
                startUpgrade();
                break;
            case R.id.btn_delete_device://删除设备
                Logger.info(TAG, " 删除设备 ");
                // pendingAction and initiativeDelDev are set even when the server is unreachable
                // and no dialog opens; event 13 resets the flag later.
                pendingAction = ACT_DELETE_DEV;
                prefsStore.putBoolean("initiativeDelDev", true);
                if (DoorBellService.instance.isServerConnected()) {
                    getDialogManager().showConfirmDialog(this, R.string.e1pro_del_hint);
                } else {
                    Logger.showLongToast(this, getString(R.string.connection_server_error));
                }
                break;

            // Opens the web page directly with h5_type 19 and leaves intent null, so the common
            // extras below are not added.
            case R.id.ll_wifi_mode_parent:
                Logger.info(TAG, " 跳转h5界面 ");
                Intent html5Intent = new Intent(this, com.brivaro.doorbell.nobrand.ui.activity.WebView_Html5Activity.class);
                html5Intent.putExtra("h5_type", 19);
                startActivity(html5Intent);
                break;
        }

        if(null != intent) {
            intent.putExtra("userName", userName);
            intent.putExtra("bid", devId);
            intent.putExtra("type", 1003);
            startActivity(intent);
        }
    }

    /**
     * 请求服务器获取门铃详情
     */
    public void requestE1ProDetails() {
        Logger.debug(TAG, " getE1ProDetials() start... ");
        detailsHandler.sendEmptyMessage(DetailsHandler.HANDLE_E1PRO_DETAIL);
        // 15秒后没响应，隐藏等待页
        detailsHandler.sendEmptyMessageDelayed(DetailsHandler.WAITING_TIMEOUT, 15000L);
    }

    /**
     * 加载设备详情
     */
    private void loadE1ProDetails() {
        E1ProInfo e1ProDetailsInfo = E1ProManager.getInstance().getE1ProInfo(userName, devId);
        if (!ObjectUtils.isNull(e1ProDetailsInfo)) {
            Logger.debug(TAG, " e1ProDetailsInfo: ", e1ProDetailsInfo.toString());
            deviceStatus = e1ProDetailsInfo.getWifiStatus();
            networkNick = e1ProDetailsInfo.getNetworkName();
            signalLevel = e1ProDetailsInfo.getSignal();
            offRemindTime = e1ProDetailsInfo.getOffRemindTime();
            version = e1ProDetailsInfo.getDevVersion();

            // This makes the Wi-Fi rows visible in every case, so a sub-account only has them
            // hidden again when getNeedData runs after this method, as it does in onCreate and on
            // event 171.
            updateWifiModeView();
        } else {
            Logger.info(TAG, " info is null... ");
        }

        updateVersionNum();
    }

    /**
     * 根据deviceStatus显示E1 WiFi状态
     */
    public void updateWifiModeView() {
        switch (deviceStatus){
            case 1:
                if (org.apache.commons.lang3.StringUtils.isNotBlank(networkNick)) {
                    tvE1proNetworkNick.setText(networkNick);
                }
                updateSignalIcon(true);
                llWifiModeParent.setVisibility(View.VISIBLE);
                tvWifiModeHint.setVisibility(View.VISIBLE);
                tvE1proWifiMode.setText(R.string.e1_wifi_con_status_one);
                tvWifiModeHint.setText(R.string.e1_wifi_con_bothway);
                break;
            case 2:
                if (org.apache.commons.lang3.StringUtils.isNotBlank(networkNick)) {
                    tvE1proNetworkNick.setText(networkNick);
                }
                updateSignalIcon(true);
                llWifiModeParent.setVisibility(View.VISIBLE);
                tvWifiModeHint.setVisibility(View.VISIBLE);
                tvE1proWifiMode.setText(R.string.e1_wifi_con_status_two);
                tvWifiModeHint.setText(R.string.e1_wifi_con_oneway);
                break;
            case 0:
            default:
                if (org.apache.commons.lang3.StringUtils.isNotBlank(networkNick)) {
                    tvE1proNetworkNick.setText(networkNick);
                }
                updateSignalIcon(true);
                tvE1proWifiMode.setText(R.string.e1_wifi_con_status_dis);
                tvWifiModeHint.setText(R.string.e1_wifi_con_dis);
                llWifiModeParent.setVisibility(View.VISIBLE);
                tvWifiModeHint.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * needHide true maps signalLevel to an icon: 0 or below gives signal_0, 1–14 signal_1, 15–29
     * signal_2, 30–44 signal_3, and 45 or more signal_4. For example, 20 shows signal_2. needHide
     * false shows an arrow icon and leaves it invisible.
     */
    public void updateSignalIcon(boolean needHide) {
        if (needHide) {
            int id = R.drawable.signal_0;
            if (signalLevel <= 0) {
                id = R.drawable.signal_0;
            } else {
                if (signalLevel >= 1 && signalLevel <= 14) {
                    id = R.drawable.signal_1;
                } else if (signalLevel >= 15 && signalLevel <= 29) {
                    id = R.drawable.signal_2;
                } else if (signalLevel >= 30 && signalLevel <= 44) {
                    id = R.drawable.signal_3;
                } else if (signalLevel >= 45) {
                    id = R.drawable.signal_4;
                }
            }
            ivE1proNetworkQuality.setImageResource(id);
            ivE1proNetworkQuality.setVisibility(View.VISIBLE);
        } else {
            ivE1proNetworkQuality.setImageResource(R.drawable.icon_arrow_selector);
            ivE1proNetworkQuality.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示设备昵称
     */
    public void updateNick() {
        String tempNickName = nick.replace(" ", "");
        tvE1proNick.setText(tempNickName);
    }

    /**
     * 修改设备备注弹框的控件
     */
    private ImageView clearNameButton;
    private EditText nameEdit;
    private String newName;

    /**
     * Checks run in order: after trimming, the name must be 1 to 10 characters, pass
     * AppSettings.isValidNick, and not already exist by the old nick's comparison. Only then is
     * the rename sent to the service. The result comes back as event 18, which updates the
     * database and the label.
     */
    public void submitNewName() {

        newName = nameEdit.getText().toString().trim();
        int newNameLength = newName.length();

        if (newNameLength <= 0) {
            Logger.showToast(this, getString(R.string.device_name_not_empty));
            return;
        }

        if (newNameLength > 10) {
            Logger.showToast(this, getString(R.string.check_device_name_length));
            return;
        }

        // 判断名字是否有效
        if (!AppSettings.isValidNick(newName)) {
            Logger.showToast(this, getString(R.string.not_enter_special_characters));
            return;
        }

        String oldNick = nick.replace(" ", "");
        if (BuddyInfoDao.getInstance().isNickExists(oldNick, newName)) {
            Logger.showToastRes(this, R.string.device_name_already_exists);
            return;
        }

        // 请求服务器
        DoorBellService.instance.modifyDevNick(devId, newName);
        // Shows the waiting dialog and starts the base request timer; event 18 ignores its result
        // once waitingForResponse is false.
        showWaitingDialog(this, -1, false);
        startRequestTimer();
    }

    /**
     * 子账号不显示共享、WiFi及版本栏目
     */
    public void updateShareVisibility() {
        // For sub-accounts the unlock-reminder row also gets a 20-pixel top margin, because
        // setMargins takes pixels, to fill the gap left by the hidden rows above it.
        if (isSubAccount) {
            // 子账号不显示共享栏目
            linearE1proShareDevParent.setVisibility(View.GONE);

            // 子账号不显示wifi配置栏目
            llWifiModeParent.setVisibility(View.GONE);

            // 子账号不显示WiFi状态说明栏目
            tvWifiModeHint.setVisibility(View.GONE);

            // 子账号不显示版本信息栏目
            llVersionNumParent.setVisibility(View.GONE);

            // The new params copy the row's current width and height before the margin is set, so
            // only the top margin changes.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(linearE1proUnlockRemindParent.getLayoutParams());
            params.setMargins(0, 20, 0, 0);
            linearE1proUnlockRemindParent.setLayoutParams(params);
        } else {
            linearE1proShareDevParent.setVisibility(View.VISIBLE);

            llWifiModeParent.setVisibility(View.VISIBLE);
            tvWifiModeHint.setVisibility(View.VISIBLE);
            llVersionNumParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置升级状态
     */
    public void updateUpgradeStatus(boolean fromUi) {
        Logger.debug(TAG, " setE1ProUpgradeStatus() start devUpgradeStatus: ", upgradeStatus);
        switch (upgradeStatus) {
            case 0:
                tvE1proUpgradeStutas.setText(R.string.check_version_prompt_one);
                tvE1proUpgradeStutas.setTextColor(getResources().getColor(R.color.settings_right_tv_color_two));
                tvE1proUpgradeStutas.setBackgroundResource(R.drawable.def_transp_bg);
                break;
            case 2:
                tvE1proUpgradeStutas.setText(R.string.new_version_upgrade);
                tvE1proUpgradeStutas.setTextColor(getResources().getColor(R.color.pir_sensitivity_hint));
                tvE1proUpgradeStutas.setBackgroundResource(R.drawable.d1_upgrade_tv_style);
                break;
            case 1:
                tvE1proUpgradeStutas.setText(R.string.e1_upgrade_waiting_hint);
                tvE1proUpgradeStutas.setTextColor(getResources().getColor(R.color.pir_sensitivity_hint));
                tvE1proUpgradeStutas.setBackgroundResource(R.drawable.d1_upgrade_tv_style);
                if (fromUi) {
                    Logger.debug(TAG, " 升级中... ");
                    // UI层发出升级动作后，设置升级状态更新界面
                    BuddyInfoDao.getInstance().updateUpgradeStatus(0, devId, userName);
                    updateClickableState(0);
                }
                break;
            default:
                tvE1proUpgradeStutas.setText(R.string.check_version_prompt_one);
                tvE1proUpgradeStutas.setTextColor(getResources().getColor(R.color.settings_right_tv_color_two));
                tvE1proUpgradeStutas.setBackgroundResource(R.drawable.def_transp_bg);
                break;
        }
    }

    /**
     * 更新升级版本显示
     */
    public void updateVersionNum() {
        Logger.debug(TAG, " setE1ProVerNum() start... ");
        // Fills the e1pro_version format string with the integer as text, so version 100 becomes
        // "100" in its placeholder.
        String version_tmp = getResources().getString(R.string.e1pro_version);
        String temp = StringUtils.format(version_tmp, String.valueOf(version));
        tvE1proVersion.setText(temp);
    }

    /**
     * 根据设备状态初始化控件的可点击性
     *
     * @param buddyStatus 0 表示设备不在线
     */
    public void updateClickableState(int buddyStatus) {

        if (buddyStatus != 0) {
            linearE1proNickParent.setClickable(true);
            linearNetworkModeParent.setClickable(true);
            linearE1proShareParent.setClickable(true);
            linearE1proTemporaryPassParent.setClickable(true);
            linearE1proUnlockRemindParent.setClickable(true);
            linearE1proUpgradeParent.setClickable(true);
            llWifiModeParent.setClickable(true);
            linearWechatParent.setClickable(true);
            devNotOnlineBg.setVisibility(View.GONE);
        } else {
            linearE1proNickParent.setClickable(false);
            linearNetworkModeParent.setClickable(false);
            linearE1proShareParent.setClickable(false);
            linearE1proTemporaryPassParent.setClickable(false);
            linearE1proUnlockRemindParent.setClickable(false);
            linearE1proUpgradeParent.setClickable(false);
            llWifiModeParent.setClickable(false);
            linearWechatParent.setClickable(false);

            // 设备不在线时遮挡所有可点击功能项
            rlOnline.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rlOnline.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    devNotOnlineBg.setVisibility(View.VISIBLE);
                    devNotOnlineBg.setClickable(false);
                    devNotOnlineBg.setLayoutParams(new RelativeLayout.LayoutParams(
                            AppUtils.getScreenWidth(E1ProDetailsActivity.this), rlOnline.getHeight()));
                }
            });
        }
    }

    /**
     * Both branches hide the WeChat row, so wechatSupported does not change what is shown.
     */
    public void updateWechatVisibility() {
        if (!wechatSupported) {
            linearWechatParent.setVisibility(View.GONE);
        } else {
            // 不显示微信入口
            linearWechatParent.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the database name field in the MAC/SN label.
     */
    public void updateMacSn() {
        tvDevMacSn.setText(devName);
    }


    /**
     * Each call queues its own 15-second timeout, and stopWaiting removes all pending timeouts at
     * once.
     */
    public void startWaiting() {
        showWaitingDialog(this, -1, false);
        detailsHandler.sendEmptyMessageDelayed(DetailsHandler.WAITING_TIMEOUT, 15000L);
    }

    public void stopWaiting() {
        dismissWaitingDialog();
        detailsHandler.removeMessages(DetailsHandler.WAITING_TIMEOUT);
    }

    /**
     * 升级互动
     */
    public void startUpgrade() {

        if (upgradeStatus == 0) {
            Logger.showToastRes(this, R.string.check_version_prompt_one);
            return;
        }

        if (upgradeStatus == 3) {
            Logger.showToastRes(this, R.string.device_updating);
            return;
        }

        pendingAction = ACT_UPGRADE_DEV;
        getDialogManager().showConfirmDialog(this, R.string.device_upgrade);
    }

    /**
     * Results 3 and 4 show the low-battery and low-storage toasts and leave upgradeStatus
     * unchanged. Any other result becomes the new upgradeStatus and is styled with fromUi true.
     */
    public void handleUpgradeResult(int result) {

        Logger.debug(TAG, " updateDevUpgradeResult() start... ");

        switch (result) {
            case 3:// 电量过低
                Logger.showToast(this, getString(R.string.upgrade_failed_battery_low));
                break;
            case 4:// 存储空间不足
                Logger.showToast(this, getString(R.string.upgrade_failed_storage_Low));
                break;
            default:
                upgradeStatus = result;
                updateUpgradeStatus(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        inflateContent(R.layout.e1pro_details_activity);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        getIntentData();
        getNeedData(true);
        loadDevInfo();
    }

    @Override
    protected void onDestroy() {
        // removeAllStickyEvents clears sticky events on the default bus for all subscribers, not
        // only this screen's, and clearing the handler queue stops pending timeouts and upgrade
        // retries.
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        detailsHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(DeviceEvent event) {

        switch (event.getType()) {
            // 删除设备结果
            case 13:

                // Delete result: the waiting dialog closes and initiativeDelDev resets whatever
                // the outcome.
                stopWaiting();
                boolean requestDone = event.isSuccess();
                prefsStore.putBoolean("initiativeDelDev", false);
                if (requestDone) {
                    // On success it clears the device's local data, cancels all of this app's
                    // notifications, closes the screen and posts events 196 and 49 to refresh
                    // other screens.
                    DoorBellService.getInstance().clearBuddyData(devInfo, null);
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancelAll();
                    finish();
                    Logger.showToast(this, getString(R.string.delete_device_success));
                    EventBus.getDefault().post(new DeviceEvent(196));
                    EventBus.getDefault().post(new DeviceEvent(49));
                } else {
                    Logger.showToast(this, getString(R.string.delete_device_failed));
                }
                break;

            // 修改设备昵称结果
            case 18:

                dismissWaitingDialog();
                // A reply that arrives after the request timer has cleared waitingForResponse is
                // dropped; the database and label then keep the old name.
                if (!waitingForResponse) {
                    Logger.info("", " E1ProDetailsActivity result reqTimeout !!");
                    return;
                }
                waitingForResponse = false;
                requestDone = event.isSuccess();
                if (requestDone) {
                    BuddyInfoDao.getInstance().updateNick(newName, devId, userName);
                    tvE1proNick.setText(newName);
                    Logger.showToast(this, getString(R.string.update_success));
                } else {
                    Logger.showToast(this, getString(R.string.update_failed));
                }
                break;

            // 升级相关
            case 34:// 升级结果
                // Upgrade result: stops the 3-second retry loop and the waiting dialog, then shows
                // the result and a long warning toast.
                upgradeLoopActive = false;
                stopWaiting();
                handleUpgradeResult(event.getIntValue());
                Logger.showLongToast(this, getString(R.string.e1_update_warning));
                break;

            case 171:// 设备详情返回
                // Details reply: ends the waiting dialog, removes pending timeouts, redraws from
                // the cache and then from the database without sending a new request.
                detailsHandler.sendEmptyMessage(DetailsHandler.END_WAITING);
                detailsHandler.removeMessages(DetailsHandler.WAITING_TIMEOUT);
                loadE1ProDetails();
                getNeedData(false);
                break;

            case 173:// 未关门提醒时间更新
                int remindValue = event.getIntValue();
                // Reminder update. 0 selects the last label. Any other value is matched against
                // the tag strings, so a value of 60 with tag "60" at index 1 shows
                // offRemindList.get(1). If nothing matches, the label and offRemindTime stay as
                // they were.
                if (null != offRemindList && offRemindList.size() > 0) {

                    if (null != offRemindTagList && offRemindTagList.size() > 0) {

                        if (remindValue == 0) {
                            offRemindTime = 0;
                            tvE1proUnlockTime.setText(offRemindList.get(offRemindList.size() - 1));
                        } else {
                            for (int i = 0; i < offRemindTagList.size(); i++) {
                                if (offRemindTagList.get(i).equals(String.valueOf(remindValue))) {
                                    offRemindTime = remindValue;
                                    tvE1proUnlockTime.setText(offRemindList.get(i));
                                }
                            }
                        }
                    }
                }
                break;

            case 187:// 升级成功，设备上线通知，更新状态

                Logger.debug(TAG, " 升级成功，设备上线通知，更新状态 ");
                // A device that comes back online after upgrading stops the retry loop and reloads
                // the database row, which refreshes the upgrade label and clickability.
                upgradeLoopActive = false;
                getNeedData(false);
                break;

            case 177://查询未关门提醒配置

                // Stays 0 unless offRemindTime is 0 or matches a tag; in that case the label falls
                // back to the seconds format filled with "30".
                int isDefaultOffRemind = 0;

                offRemindList = event.getListData();
                offRemindTagList = event.getTagListData();
                if (null != offRemindTagList && offRemindTagList.size() > 0) {

                    if (null != offRemindTagList && offRemindTagList.size() > 0) {

                        if (offRemindTime == 0) {
                            isDefaultOffRemind = 1;
                            tvE1proUnlockTime.setText(offRemindList.get(offRemindList.size() - 1));
                        } else {
                            for (int i = 0; i < offRemindTagList.size(); i++) {
                                // Integer.parseInt throws on a tag that is not a whole number, so
                                // every tag in this list must be numeric.
                                int remindTmp = Integer.parseInt(offRemindTagList.get(i));
                                if (offRemindTime == remindTmp) {
                                    isDefaultOffRemind = 1;
                                    offRemindTime = remindTmp;
                                    tvE1proUnlockTime.setText(offRemindList.get(i));
                                }
                            }
                        }

                    }
                }

                if (isDefaultOffRemind == 0) {
                    String temp = getString(R.string.bing_process_off_door_remind_secs);
                    String result_tmp = StringUtils.format(temp, "30");
                    tvE1proUnlockTime.setText(result_tmp);
                }

                break;

            // Reads the lists and extra data from the event without using them.
            case 176:
                event.getListData();
                event.getTagListData();
                event.getExtraData();
                break;
            default:
                break;
        }
    }

    /**
     * 处理在Activity生命周期中发送的消息
     */
    private class DetailsHandler extends Handler {

        private final String TAG = DetailsHandler.class.getSimpleName();

        /**
         * Message codes: send a details request, end waiting, waiting timeout, and upgrade retry
         * tick.
         */
        private final static int HANDLE_E1PRO_DETAIL = 0x0003;
        private final static int END_WAITING = 0x0004;
        private final static int WAITING_TIMEOUT = 0x0005;
        private final static int UPGRADE_LOOP = 0x0006;

        private final WeakReference<E1ProDetailsActivity> activityRef;

        public DetailsHandler(E1ProDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            E1ProDetailsActivity activity = activityRef.get();
            if (activity == null) {
                Logger.info(TAG, " activity is null... ");
                return;
            }

            switch (msg.what) {
                case HANDLE_E1PRO_DETAIL:
                    startWaiting();
                    // Shows the waiting dialog and sends the server request with the credentials
                    // loaded in initView; the reply comes back as event 171.
                    new E1ProDetailRequest(activity, uid, devId, userName, serverIp, token).execute();
                    break;
                case END_WAITING:
                // A normal end and a timeout are handled the same way: the dialog closes and any
                // remaining timeouts are removed.
                case WAITING_TIMEOUT:
                    stopWaiting();
                    break;
                case UPGRADE_LOOP:
                    // Each tick sends the upgrade request again and schedules the next tick only
                    // while upgradeLoopActive is still true.
                    if (upgradeLoopActive) {
                        DoorBellService.instance.requestUpgrade(devId);
                        sendEmptyMessageDelayed(UPGRADE_LOOP, 3000L);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 修改昵称的焦点监听
     */
    private class ClearButtonFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (nameEdit.length() > 0) {
                    clearNameButton.setVisibility(View.VISIBLE);
                } else {
                    clearNameButton.setVisibility(View.INVISIBLE);
                }
            } else {
                clearNameButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 输入内容变化时更新清除按钮的显示
     */
    private class ClearTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (nameEdit.length() > 0) {
                clearNameButton.setVisibility(View.VISIBLE);
            } else {
                clearNameButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Sends a device-info request with both preference helpers, so it must run after initView has
     * created them.
     */
    private void loadDevInfo() {
        new DevInfoRequest(this, deviceHelper, prefsStore, 1, 1003).execute();
    }

}
