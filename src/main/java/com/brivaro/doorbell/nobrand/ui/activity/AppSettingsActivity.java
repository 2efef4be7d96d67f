/*
 * Runs the app settings screen: logout, cache clearing, version check, log upload, password
 * change, and links to the agreement, permission, account removal and feedback screens. onCreate
 * inflates and binds the layout and registers with EventBus, then initHelpers fills in the
 * version, server IP, cache size and which rows are visible. Cache clearing runs
 * ClearCacheRunnable on a new thread, which posts message 3 to MainHandler so the loading dialog
 * closes and the size text refreshes on the main thread. Version-check results and reconnect
 * replies arrive as DeviceEvents in onRefreshDevList and are matched through the isCheckingUpdate
 * and waitingForResponse flags. A password change runs through checkOldPassword,
 * UpdatePassWordActivity and onActivityResult, which ends in a forced logout.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.ServiceAgreementActivity;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.widget.imageloader.ImageLoaderThreadPool;
import com.brivaro.doorbell.tools.file.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;
import tracker.ActivityTracker;
import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dialog.DialogHelper.DialogBuilder;

import s3.LogUploader;

import v1.LoginInfo;

import network.NetworkUtils;

import dao.AccountManager;
import dao.BuddyInfoDao;
import dao.BuddyManager;
import dao.UserManager;

import event.DeviceEvent;

/**
 * <p>Description：应用设置</p>
 */


public class AppSettingsActivity extends BaseActivity
{
    private static final String TAG = AppSettingsActivity.class.getSimpleName();
    private utils.AppUtils userManager;
    private PreferenceHelper prefs;
    /**
     * Holds the dialog being built by the latest click; each dialog button sets it back to null
     * once the dialog is dismissed.
     */
    private DialogBuilder dialog = null;
    private boolean isAgreementAccepted;
    private EditText oldPasswordEdit;
    /**
     * Request code for UpdatePassWordActivity; onActivityResult acts only when the same value
     * comes back.
     */
    private int REQUEST_CODE_CHANGE_PASSWORD = 1001;
    private boolean isThirdPartyAccount;
    /**
     * Set true just before the version request is sent and cleared when event 38 is handled, so a
     * type-38 event that arrives at any other time is ignored.
     */
    private boolean isCheckingUpdate = false;
    private String userAccount;
    private String serverIp;
    private String versionName;
    private TimeRangeStore settingsCheck;
    /**
     * Set in initHelpers and read again by MainHandler to recompute the size text after a clear.
     */
    private String cachePath = null;
    /**
     * Every put uses the same key, so the map only keeps the most recent action name.
     */
    private Map<String, String> actionLog = null;
    /**
     * Created once with the activity; onDestroy removes its pending messages.
     */
    private final MainHandler handler = new MainHandler(this);

    @BindView(R.id.btn_logout_account)
    Button btnLogoutAccount;
    @BindView(R.id.rl_settings_software_version)
    RelativeLayout rlSettingsSoftwareVersion;
    @BindView(R.id.ll_server_agreement_parent)
    LinearLayout llServerAgreementParent;
    @BindView(R.id.tv_settings_update_flag)
    TextView tvSettingsUpdataFlag;
    @BindView(R.id.tv_settings_item_version)
    TextView tvSettingsItemVersion;
    @BindView(R.id.tv_settings_item_ip)
    TextView tvSettingsItemIP;
    @BindView(R.id.rl_settings_upload_log)
    RelativeLayout rlSettingsUploadLog;
    @BindView(R.id.rl_settings_user_feedback)
    RelativeLayout rlSettingsUserFeedback;
    @BindView(R.id.rl_settings_warranty_clause)
    RelativeLayout rlSettingsWarrantyClause;
    @BindView(R.id.tv_service_agreement)
    TextView tvServiceAgreement;
    @BindView(R.id.tv_privacy_agreement)
    TextView tvPrivacyAgreement;
    @BindView(R.id.rl_settings_change_password)
    RelativeLayout rlSettingsChangePassword;
    @BindView(R.id.rl_notify_set)
    RelativeLayout rlNotifySet;
    @BindView(R.id.rl_settings_clear_cache)
    RelativeLayout rlSettingsClearCache;
    @BindView(R.id.tv_settings_item_memory)
    TextView tvSettingsItemMemory;

    @Override
    public void initViews()
    {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        hideLineBarView();
        setTitleText(getString(R.string.mime_app_settings));
    }

    /**
     * Picks a unit by comparing the byte count with 1024, 1048576 and 1073741824, then formats
     * with two decimals. For example, 512 gives "512.00B", 1536 gives 1536/1024 = 1.5, so
     * "1.50KB", and 1048576 gives "1.00MB". Zero returns early as "0B".
     */
    private static String formatFileSize(long fileS)
    {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";

        if (fileS == 0) {
            return "0B";
        }

        if (fileS < 1024) {// 小于1KB
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {// 小于1MB
            fileSizeString = df.format((double) fileS / 1024.0) + "KB";
        } else if (fileS < 1073741824) {// 小于1GB
            fileSizeString = df.format((double) fileS / 1048576.0) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824.0) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 取得本地缓存文件大小
     */
    public static String getCacheSizeText(String absCachePath)
    {
        // Stays 0 when the path is missing or when a size lookup throws, because the assignment
        // never completes; in both cases the result is "0B".
        long fileLength = 0;
        File file = new File(absCachePath);
        String cacheSizeText = "0.00B";
        try {
            // A directory is summed recursively. A single existing file is measured directly.
            // Anything else keeps the length at 0.
            if (file.isDirectory()) {
                fileLength = getDirectorySize(file);
            } else if (file.exists()) {
                fileLength = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, " getFileSize failed...");
        }
        cacheSizeText = formatFileSize(fileLength);
        return cacheSizeText;
    }

    /**
     * Returns the size of this file.
     */
    private static long getFileLength(File file) throws Exception
    {
        // available() returns an int, so a single file counts for at most Integer.MAX_VALUE bytes.
        long size = 0;
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                size = fis.available();
            }
        } else {
            // A missing file is created empty and counted as 0 bytes.
            file.createNewFile();
            Logger.error("AppSettingsActivity", " getFileSize file not exists...");
        }
        return size;
    }

    /**
     * Returns the total size of the contents in this directory and all subdirectories
     */
    private static long getDirectorySize(File dir) throws Exception
    {
        // Recurses into each subdirectory and adds file lengths, so the result covers the whole
        // tree. Any IOException from a file stops the sum and propagates to getCacheSizeText.
        long size = 0;
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            size += files[i].isDirectory() ? getDirectorySize(files[i]) : getFileLength(files[i]);
        }
        return size;
    }

    /* 清除缓存runnable */
    class ClearCacheRunnable implements Runnable
    {
        public ClearCacheRunnable()
        {
        }

        @Override
        public void run()
        {
            // Recomputes the cache path from the current service user name instead of reading the
            // activity's cachePath field.
            String clientZoneId = DoorBellService.getInstance().getUserName();
            String cachePath = utils.AppUtils.getCachePath(AppSettingsActivity.this, clientZoneId);
            try {
                // Deletes only when the path is non-null and exists; otherwise nothing is removed
                // but the completion message is still sent.
                if (cachePath != null && FileUtils.fileExists(cachePath)) {
                    // 删除缓存文件夹
                    FileUtils.deleteDirectory(cachePath);
                }
            } finally {
                // Sent from finally so the handler always closes the loading dialog, even when the
                // deletion throws.
                handler.sendEmptyMessage(3);
            }
        }
    }

    /* 清除缓存的处理 */
    public static class MainHandler extends Handler
    {
        private final String TAG = MainHandler.class.getSimpleName();
        /**
         * The weak reference lets a message that is still pending avoid keeping a finished
         * activity alive; if the activity is gone, the message is only logged.
         */
        private final WeakReference<AppSettingsActivity> activityRef;

        public MainHandler(AppSettingsActivity activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            AppSettingsActivity activity = activityRef.get();
            if (activity != null) {
                // Message 3 comes only from ClearCacheRunnable. It always closes the loading
                // dialog and shows the done toast.
                if(msg.what == 3) {
                    activity.userManager.dismissLoadingDialog();
                    Logger.showToast(activity, activity.getString(R.string.complete_clear));
                    // The buddy states are reset, the speaker event is posted and the size label
                    // is refreshed only when the account has at least one buddy row; otherwise the
                    // label keeps its old text.
                    if (!BuddyManager.getInstance().queryByUserName(activity.userAccount).isEmpty()) {
                        BuddyManager.getInstance().updateLoadState(1, activity.userAccount);
                        BuddyManager.getInstance().updateSaveState(0, activity.userAccount);
                        DoorBellService.getInstance().postSpeakerEvent(300, false);
                        activity.tvSettingsItemMemory.setText(AppSettingsActivity.getCacheSizeText(activity.cachePath));
                    }
                }
            } else {
                Logger.error(TAG, " AppSettingsActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Order matters: the layout must be inflated before ButterKnife binds the fields, and
        // binding must happen before initHelpers writes to the bound views.
        super.onCreate(savedInstanceState);
        // 添加Activity进入管理类
        ActivityTracker.getInstance().addActivity(this);
        inflateContent(R.layout.app_settings_activity);
        ButterKnife.bind(this);
        // The guard prevents a second register call on the same subscriber. Because
        // onRefreshDevList is sticky, registering delivers the latest sticky DeviceEvent right
        // away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (actionLog == null) {
            actionLog = new HashMap<>();
        }
        initHelpers();
    }

    private void initHelpers()
    {
        // If there is no login info, userAccount stays null and isThirdPartyAccount stays false,
        // so the change-password row is shown.
        LoginInfo accountInfo = UserManager.getInstance().getLoginInfo(1L);
        if (accountInfo != null) {
            userAccount = accountInfo.getAccount();
            isThirdPartyAccount = accountInfo.isThirdParty();
        }
        userManager = new utils.AppUtils(this);
        new utils.AppUtils(this);
        // prefs must exist before the server_ip read below and before refreshUpdateFlag, which
        // reads update_client_flag from it.
        if (settingsCheck == null) {
            settingsCheck = new TimeRangeStore(this);
        }
        if (prefs == null) {
            prefs = new PreferenceHelper(this);
        }
        serverIp = prefs.getString("server_ip");
        versionName = utils.AppUtils.getVersionName(this);
        // The IP is shown only when the serverIpDisplay flag is set and a value is stored;
        // otherwise the label keeps its layout text.
        if (settingsCheck.getBoolean("serverIpDisplay")) {
            if (serverIp != null) {
                tvSettingsItemIP.setText(serverIp);
            }
        }
        tvSettingsItemVersion.setText(versionName);
        if (isThirdPartyAccount) {
            /* 隐藏修改密码项 */
            rlSettingsChangePassword.setVisibility(View.GONE);
        } else {
            rlSettingsChangePassword.setVisibility(View.VISIBLE);
        }
        rlSettingsWarrantyClause.setVisibility(View.GONE);
        cachePath = utils.AppUtils.getCachePath(this, DoorBellService.getInstance().getUserName());
        /* 设置缓存大小 */
        if (StringUtils.isNotBlank(cachePath)) {
            if (FileUtils.fileExists(cachePath)) {
                try {
                    tvSettingsItemMemory.setText(getCacheSizeText(cachePath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        refreshUpdateFlag();
    }

    /**
     * 隐藏或显示服务协议和隐私协议
     */
    public void refreshUpdateFlag()
    {
        // Reads agreement acceptance from the instance tied to the application context, not from
        // the userManager field.
        Context context = f3.AppContextHolder.getContext();
        utils.AppUtils Sm = utils.AppUtils.getInstance(context);
        isAgreementAccepted = Sm.isAgreementAccepted();
        // The agreement links are shown only while the agreement is not accepted. The update flag
        // view ends up hidden in every branch.
        if (!isAgreementAccepted) {
            llServerAgreementParent.setVisibility(View.VISIBLE);
            if (prefs.getBoolean("update_client_flag")) {
                tvSettingsUpdataFlag.setVisibility(View.GONE);
            } else {
                tvSettingsUpdataFlag.setVisibility(View.GONE);
            }
        } else {
            llServerAgreementParent.setVisibility(View.GONE);
            tvSettingsUpdataFlag.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_service_agreement, R.id.tv_privacy_agreement, R.id.rl_settings_change_password,
            R.id.rl_notify_set, R.id.rl_settings_account_remove, R.id.rl_settings_clear_cache,
            R.id.rl_settings_software_version, R.id.rl_settings_warranty_clause, R.id.rl_settings_upload_log,
            R.id.rl_settings_user_feedback, R.id.btn_logout_account})
    public void onViewClicked(View view)
    {
        // Each case below handles one of the clickable views listed in the annotation.
        switch (view.getId()) {
            case R.id.btn_logout_account:
                // Logout asks for confirmation. On OK it clears user data, logs out through the
                // service, stores isActiveOutLogin and posts DeviceEvent 195.
                actionLog.put("AppSettingsActivity", "logOutAccount");
                dialog = new DialogBuilder(this);
                dialog.setMessage(R.string.logout_confirmation);
                dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // 清除用户数据信息
                        userManager.clearUserData();
                        // 注销登录账号
                        userManager.logout(AppSettingsActivity.this, DoorBellService.getInstance(), true);
                        prefs.putBoolean("isActiveOutLogin", true);
                        Logger.error(TAG, " 通知主界面执行销毁指令... ");
                        EventBus.getDefault().post(new DeviceEvent(195));
                        dialog.dismiss();
                        dialog.cancel();
                        AppSettingsActivity.this.dialog = null;
                    }
                });
                dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        dialog.cancel();
                        AppSettingsActivity.this.dialog = null;
                    }
                });
                dialog.create().show();
                break;
            /** 隐私协议 */
            case R.id.tv_privacy_agreement:
                Intent privateAgreement = new Intent(AppSettingsActivity.this, ServiceAgreementActivity.class);
                // Both agreement rows open the same activity, and the protocol_type extra decides
                // which document it shows.
                privateAgreement.putExtra("protocol_type", "oem_huawei_privacy_policy_h5");
                startActivity(privateAgreement);
                break;
            /** 服务协议 */
            case R.id.tv_service_agreement:
                Intent serviceAgreement = new Intent(AppSettingsActivity.this, ServiceAgreementActivity.class);
                serviceAgreement.putExtra("protocol_type", "oem_service_agreement_h5");
                startActivity(serviceAgreement);
                break;
            case R.id.rl_notify_set:
                Intent intent = new Intent("com.brivaro.doorbell.nobrand.AppPermissionSetActivity");
                startActivity(intent);
                break;
            case R.id.rl_settings_account_remove:
                startActivity(new Intent("com.brivaro.doorbell.nobrand.AccountRemoveActivity"));
                break;
            case R.id.rl_settings_clear_cache:
                // Confirmation first. On OK the image loader queue is cancelled before the delete
                // thread starts, so queued loads stop before the directory is removed.
                actionLog.put("AppSettingsActivity", "clearCache");
                dialog = new DialogBuilder(this);
                dialog.setMessage(R.string.clear_local_cache_note);
                dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        /* 清空图片加载线程队列后台正在加载的线程进行停止处理 */
                        ImageLoaderThreadPool.getInstance(3, ImageLoaderThreadPool.Type.LIFO).cancelAll();
                        Thread thread = new Thread(new ClearCacheRunnable());
                        thread.start();
                        // The loading dialog opens after the thread has started and stays up until
                        // message 3 arrives.
                        userManager.showLoadingDialog(AppSettingsActivity.this, R.string.in_process_of_clear_up, true);
                        // Message 3 is posted by the clear thread once it finishes. The handler
                        // then hides the loading dialog and rereads the cache size.
                        dialog.dismiss();
                        dialog.cancel();
                        AppSettingsActivity.this.dialog = null;
                    }
                });
                dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        dialog.cancel();
                        AppSettingsActivity.this.dialog = null;
                    }
                });
                dialog.create().show();
                break;
            case R.id.rl_settings_software_version:
                // With no network, only a toast is shown. Otherwise the loading dialog stays up
                // until onRefreshDevList handles the reply.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showToast(this, getString(R.string.internet_error));
                    return;
                }
                // the answer (38) is awaited in onRefreshDevList
                isCheckingUpdate = true;
                userManager.showLoadingDialog(this, -1, true);
                DoorBellService.userApi.checkAppVersion(versionName);
                break;
            case R.id.rl_settings_warranty_clause:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showLongToast(this, getString(R.string.network_error));
                    return;
                }
                actionLog.put("AppSettingsActivity", "warrantyClause");
                Intent a84Intent = new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity");
                a84Intent.putExtra("h5_type", 5);
                startActivity(a84Intent);
                break;
            case R.id.rl_settings_upload_log:
                // Uploading needs both a network and a connected service session.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showToast(this, getString(R.string.internet_error));
                    return;
                }
                boolean com_connect_state = DoorBellService.userApi.isConnected();
                // When disconnected, this click only opens a wait dialog, starts a short timeout
                // and reconnects; the user must tap again to upload. Event 70 in onRefreshDevList
                // clears waitingForResponse and cancels that timeout.
                if (!com_connect_state) {
                    createDialog(AppSettingsActivity.this, -1, false);
                    startShortTimeout();
                    reconnectService(this);
                    return;
                }
                actionLog.put("AppSettingsActivity", "uploadLog");
                dialog = new DialogBuilder(this);
                dialog.setMessage(R.string.upload_client_log);
                dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        dialog.cancel();
                        AppSettingsActivity.this.dialog = null;
                        // Each buddy with a uid gets a device log request chosen by role: roles 27
                        // and 33 use uploadDualDevLog by uid, the long list uses uploadBidDevLog
                        // by bid, role 28 is skipped, and all other roles use uploadDevLog by uid.
                        List<TabBuddyInfo> list = BuddyInfoDao.getInstance().queryAll(userAccount);
                        if (list != null) {
                            for (TabBuddyInfo buddyInfo : list) {
                                // A null uid skips the buddy even for the roles that upload by
                                // bid.
                                if (buddyInfo.getUid() != null) {
                                    if (buddyInfo.getRole() == 27 || buddyInfo.getRole() == 33) {
                                        DoorBellService.userApi.uploadDualDevLog(buddyInfo.getUid());
                                    } else if (buddyInfo.getRole() == 37 || buddyInfo.getRole() == 57
                                            || buddyInfo.getRole() == 49 || buddyInfo.getRole() == 56
                                            || buddyInfo.getRole() == 43 || buddyInfo.getRole() == 45
                                            || buddyInfo.getRole() == 51 || buddyInfo.getRole() == 52
                                            || buddyInfo.getRole() == 48 || buddyInfo.getRole() == 46
                                            || buddyInfo.getRole() == 1005 || buddyInfo.getRole() == 47
                                            || buddyInfo.getRole() == 39 || buddyInfo.getRole() == 41) {
                                        DoorBellService.userApi.uploadBidDevLog(buddyInfo.getBid(), 0);
                                    } else {
                                        if (buddyInfo.getRole() != 28) {
                                            DoorBellService.userApi.uploadDevLog(buddyInfo.getUid());
                                        }
                                    }
                                } else {
                                    Logger.info(TAG, " Equipment is not online, upload log failure... ");
                                }
                            }
                        } else {
                            Logger.error(TAG, " This user has no binding equipment... ");
                        }
                        Logger.debug(TAG, " toUpload() start... ");
                        // The client's own log upload and the toast run whether or not any buddies
                        // were found.
                        LogUploader.getInstance().upload(getApplicationContext());
                        Logger.showToastRes(AppSettingsActivity.this, R.string.upload_log_info);
                    }
                });
                dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        dialog.cancel();
                        AppSettingsActivity.this.dialog = null;
                    }
                });
                dialog.create().show();
                break;
            case R.id.rl_settings_change_password:
                // 检测网络是否可用
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showToast(this, getString(R.string.internet_error));
                    return;
                }
                actionLog.put("AppSettingsActivity", "changeClientPassword");
                boolean com_connect_state_password = DoorBellService.userApi.isConnected();
                if (!com_connect_state_password) {
                    Logger.showToast(this, getString(R.string.connection_server_falied));
                    return;
                }
                dialog = new DialogBuilder(AppSettingsActivity.this);
                View view1 = LayoutInflater.from(AppSettingsActivity.this).inflate(R.layout.update_password_dialog_item, null);
                /* 旧密码输入 */
                oldPasswordEdit = (EditText) view1.findViewById(R.id.ed_oldPassword);
                dialog.setContentView(view1);
                dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        checkOldPassword();
                        dialog.dismiss();
                        dialog.cancel();
                        AppSettingsActivity.this.dialog = null;
                    }
                });
                dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        dialog.cancel();
                        AppSettingsActivity.this.dialog = null;
                    }
                });
                dialog.create().show();
                break;
            /* 用户反馈 */
            case R.id.rl_settings_user_feedback:
                actionLog.put("AppSettingsActivity", "userFeedback");
                Intent userFeedbackActivity = new Intent(AppSettingsActivity.this, UserFeedbackActivity.class);
                startActivity(userFeedbackActivity);
                break;
        }
    }

    /**
     * 检查旧密码
     */
    public void checkOldPassword()
    {
        // A blank entry shows the empty-password dialog. Otherwise the input is encrypted first if
        // the stored password for userAccount is encrypted, so both sides are compared in the same
        // form.
        String oldPassword = oldPasswordEdit.getText().toString();
        if (!StringUtils.isBlank(oldPassword)) {
            String old_secret = oldPassword;
            if (AccountManager.getInstance().isPasswordEncrypted(userAccount)) {
                old_secret = utils.AppUtils.encryptPassword(oldPassword);
            }
            boolean correct = AccountManager.getInstance().checkPassword(userAccount, old_secret);
            if (correct) {
                Intent intent = new Intent(this, UpdatePassWordActivity.class);
                // On a match, the plain-text entry, not the encrypted form, is passed to
                // UpdatePassWordActivity under request code 1001.
                intent.putExtra("oldPassWord", oldPassword);
                startActivityForResult(intent, REQUEST_CODE_CHANGE_PASSWORD);
            } else {
                dialog = new DialogBuilder(AppSettingsActivity.this);
                dialog.setMessage(R.string.login_error_worngpasswd);
                dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        dialog.cancel();
                        AppSettingsActivity.this.dialog = null;
                    }
                });
                dialog.create().show();
            }
        } else {
            dialog = new DialogBuilder(AppSettingsActivity.this);
            dialog.setMessage(R.string.login_passed_not_be_empty);
            dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    dialog.cancel();
                    AppSettingsActivity.this.dialog = null;
                }
            });
            dialog.create().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent mIntent)
    {
        super.onActivityResult(requestCode, resultCode, mIntent);
        // If the result intent is null, getBooleanExtra throws and the empty catch ends the method
        // without a dialog.
        try {
            Logger.info(TAG, " LeftFragment, onActivityResult start...");
            boolean activityResult = mIntent.getBooleanExtra("activityResult", false);
            // A successful password change forces a logout like the logout button, but without
            // clearUserData.
            if (REQUEST_CODE_CHANGE_PASSWORD == requestCode && activityResult) {
                dialog = new DialogBuilder(this);
                dialog.setMessage(R.string.password_changed_success_sign_in_again);
                dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // 注销登录账号
                        userManager.logout(AppSettingsActivity.this, DoorBellService.getInstance(), true);
                        prefs.putBoolean("isActiveOutLogin", true);
                        Logger.error(TAG, " 通知主界面执行销毁指令... ");
                        EventBus.getDefault().post(new DeviceEvent(195));
                        dialog.dismiss();
                        dialog.cancel();
                        AppSettingsActivity.this.dialog = null;
                    }
                });
                dialog.create().show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // 销毁Activity进入管理类
        ActivityTracker.getInstance().removeActivity(this);
        if (EventBus.getDefault().isRegistered(this)) {
            // removeAllStickyEvents clears the sticky events for every subscriber on the default
            // bus, not just this activity's.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            // Clears pending messages, including a message 3 from a clear thread that is still
            // running.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * POSTING mode runs this on the thread that posted the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onRefreshDevList(DeviceEvent event)
    {
        switch (event.getType()) {
            case 38:
                // The result is stored in update_client_flag, which refreshUpdateFlag reads. Both
                // branches show the same toast and hide the flag view.
                if (isCheckingUpdate) {
                    isCheckingUpdate = false;
                    userManager.dismissLoadingDialog();
                    handler.removeMessages(5);
                    boolean isNeedUpdate = event.isNeedUpdate();
                    prefs.putBoolean("update_client_flag", isNeedUpdate);
                    if (isNeedUpdate) {
                        tvSettingsUpdataFlag.setVisibility(View.GONE);
                        Logger.showLongToast(this, getString(R.string.check_version_prompt_one));
                    } else {
                        tvSettingsUpdataFlag.setVisibility(View.GONE);
                        Logger.showLongToast(this, getString(R.string.check_version_prompt_one));
                    }
                }
                break;
            case 70:
                if (waitingForResponse) {
                    waitingForResponse = false;
                    cancelTimeout();
                }
                break;
            // Event 224 closes this screen.
            case 224:
                finish();
                break;
        }
    }
}
