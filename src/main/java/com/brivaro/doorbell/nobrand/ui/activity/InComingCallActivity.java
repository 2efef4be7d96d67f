/*
 * Runs the full-screen ringing screen for a call arriving from a doorbell or lock device. It rings
 * and vibrates until the user answers, unlocks or hangs up, or until a timeout ends the call.
 * onCreate reads the call extras and looks up the device's role and nick in the local tables; that
 * role then decides which buttons, picture view and ring timeout apply. Answer buttons go through
 * requestPermissions and onPermissionResult to checkNetworkAndCall, which opens a voice or video
 * call screen and finishes this one. Device results arrive as DeviceEvent posts on the main
 * thread, MyHandler drives the countdown and timeouts, and every exit path funnels into hangUp,
 * which hangUpDone stops from running twice.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import call.CallRouteHelper;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.LowBatteryDialogActivity;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.base.BaseServiceActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.PwdEditText;
import com.jaeger.library.StatusBarUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import common.ClickGuard;
import common.StateHelper;

import t1.PermissionConstants;
import t1.UrlBuilder;

import dao.AlarmMessageManager;
import dao.BuddyInfoDao;
import dao.BuddyManager;
import w1.CloudPackageManager;
import dao.DeviceDetailsDao;
import dao.DeviceManager;
import dao.TabSmartDevDao;

import model.AlarmMessage;
import v1.CloudServiceInfo;
import v1.DeviceDetails;
import entity.DeviceDetailsInfo;
import bean.SmartDevInfo;

import dialog.DialogHelper;

import event.DeviceEvent;

import h3.DateFormatUtil;
import helper.PermissionUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import logging.Logger;

import network.NetworkUtils;

import pickerview.OptionPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import p3.DeviceRequest;
import request.UnlockInfoRequest;

import f3.AppContextHolder;
import utils.AppUtils;
import f3.BiometricHelper;
import utils.ChannelHelper;
import f3.DeviceCapability;
import f3.ObjectUtils;
import utils.PermissionDialogHelper;
import f3.PermissionRequester;
import utils.StringUtils;

import window.WindowAlphaUtils;

public class InComingCallActivity extends BaseActivity {
    private static final String TAG = "InComingCallActivity";
    /**
     * Message "what" codes handled by MyHandler: ON_CALL_RING_TIME and SHOW_SAVE_CALL_RING_TIME
     * both end the call, and SHOW_TIME advances the lock countdown by one second.
     */
    private static final int ON_CALL_RING_TIME = 0;
    private static final int SHOW_TIME = 1;
    private static final int SHOW_SAVE_CALL_RING_TIME = 2;
    /**
     * Ring timeouts in milliseconds: lock devices wait 60 s and all other roles 30 s. RING_TIMEOUT
     * is also added to the ring_time extra in startRingCountdown to get the lock's deadline.
     */
    private static final int RING_TIMEOUT = 60000;
    private static final int RING_TIMEOUT_30S = 30000;
    /**
     * Uses 4 so it cannot collide with codes 0 to 2; posted 15 s after the loading dialog opens,
     * as a guard in case no unlock reply arrives.
     */
    private static final int SHOW_LOAD_DIALOG_DISMISS_MSG = 4;
    /**
     * serverContext and doorbellFid are filled only by event 110 and passed on to
     * VoiceChatActivity; they stay null if no picture event arrived first.
     */
    private String serverContext;
    private String doorbellFid;
    @BindView(R.id.btn_remote_unlock)
    TextView btnRemoteUnlock;
    @BindView(R.id.btn_remote_unlock_lAYOUT)
    RelativeLayout rel_input_code;
    @BindView(R.id.linear_incoming)
    RelativeLayout linearIncoming;
    @BindView(R.id.tv_Hangup)
    TextView tvHangup;
    @BindView(R.id.tv_VideoCall)
    TextView tvVideoCall;
    @BindView(R.id.tv_VideoService)
    TextView tvVideoService;
    @BindView(R.id.tv_VoiceCalls)
    TextView tvVoiceCalls;
    @BindView(R.id.tv_incoming_dev_name)
    TextView tvIncomingDevName;
    @BindView(R.id.tv_incoming_op_type)
    TextView tvIncomingOpType;
    @BindView(R.id.tv_reply_voice)
    TextView tvReplyVoice;
    @BindView(R.id.iv_visitor_pic_def)
    ImageView ivVisitorPicDef;
    @BindView(R.id.iv_visitor_pic_e6)
    ImageView ivVisitorPicE6;
    @BindView(R.id.iv_incoming_dev_image)
    ImageView tvIncomingDevImage;
    /**
     * Set to +1 or -1 by adjustVolume and passed as the step to adjustStreamVolume.
     */
    int volumeDelta;
    @BindView(R.id.ped_pwd)
    PwdEditText ped_pwd;
    private PermissionUtil permissionHelper;
    private AppUtils statusHelper;
    private String userUid;
    private Intent callIntent;
    private String devBid;
    private int devRole;
    private TabBuddyInfo buddyInfo;
    private String ownerBid;
    /**
     * Result of checkVipVideoService. When false, the video button opens LowBatteryDialogActivity
     * instead of starting a call.
     */
    private boolean videoCallAllowed = true;
    /**
     * Set once loadVisitorImage starts a load, so the delayed requestVisitorInfo does not ask the
     * device for a picture already on its way.
     */
    private boolean visitorPicRequested = false;//访客图片已加载
    private String inComingSid;
    private NotificationManager notificationManager = null;
    private int opType;
    private String devName;
    private ArrayList<String> replyList = new ArrayList<>();
    private String clientId;
    /**
     * -1 means no channel is known yet. Event 235 fills it only while it is still negative, and
     * startVideoCallActivity activates a non-lock call only when it is 0 or more.
     */
    private int channelId = -1;
    private boolean inComingFlagNotify;
    /**
     * Seconds left on the lock countdown. MyHandler decrements it once per second, and it is
     * forwarded to the video screen as operationTime.
     */
    private int operationTime = 0;
    private boolean useVoiceOnly = false;
    /**
     * isH264 and chanType come from the device details table in onCreate for some lock roles;
     * startVideoCallActivity also forces isH264 for role 1024.
     */
    private boolean isH264 = false;
    private int chanType = 0;
    private MediaPlayer ringPlayer;
    private Vibrator vibrator;
    private HomeReceiver homeReceiver;
    private boolean ringTimedOut;
    /**
     * Tells onClick which dialog produced the button press: 1 means the non-WiFi choice, 2 means
     * the permission-settings prompt shown by onPermissionResult.
     */
    private int pendingAction;    //需要处理的逻辑 1:非WIFI网络提示  2:跳转权限设置

    /**
     * Defaults to 1 and is overwritten from buddy info in initUI. Role 1025 with value 0 is one of
     * the cases that makes checkVipVideoService check the cloud package.
     */
    private int speechMode = 1; //语音模式

    /**
     * Built before onCreate runs, so timeouts and countdown messages can be posted from any
     * lifecycle step.
     */
    private final MyHandler handler = new MyHandler(this);
    /**
     * Set by event 174 so the 15 s loading guard does not show its timeout toast once a reply has
     * arrived.
     */
    boolean unlockDone = false;                   //是否收到开锁回调
    /**
     * Guard checked at the top of hangUp; the first hangUp call sets it, so later triggers
     * (timeout, screen off, back key, onPause) do nothing.
     */
    boolean hangUpDone = false;                   //防止重复挂断

    private OptionPicker replyPicker;
    private AudioManager audioManager;
    private int currentVolume;

    private DialogHelper.DialogBuilder permissionDialog = null;

    private int permissionType;//申请权限类型
    /**
     * Read by checkNetworkAndCall to choose between startVoiceChat and the video path.
     */
    private int callMode;   //[0:语音通话|1:视频通话]

    private DialogHelper notifyDialog = null;

    /**
     * True once the screen is leaving for a call screen (or when the intent says so), so onPause
     * does not hang the call up.
     */
    private boolean isHangUpCall = false;
    /**
     * Ring start time as a millisecond count in string form, taken from the ring_time extra and
     * parsed in startRingCountdown.
     */
    private String ringTime;//响铃时间

    private RequestOptions requestOptions;

    /**
     * Hangs up and notifies the device as soon as the screen turns off while this activity is
     * registered.
     */
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                hangUp(true);
            }
        }
    };

    /**
     * setCompoundDrawables uses the bounds already on the drawable, so setBounds must be called
     * first or the icon draws at zero size. Clearing the text leaves only the icon on the button.
     */
    private void showVideoDisabledIcon() {
        Drawable drawable = getResources().getDrawable(R.mipmap.video_disabled);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvVideoCall.setCompoundDrawables(null, drawable, null, null);
        tvVideoCall.setText("");
    }

    /**
     * Replaces the hang-up, video and unlock button labels with top icons, using the same
     * setBounds-then-set pattern as showVideoDisabledIcon.
     */
    private void showCallButtonIcons() {

        Drawable drawable = getResources().getDrawable(R.mipmap.hang_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvHangup.setCompoundDrawables(null, drawable, null, null);
        tvHangup.setText("");

        // 视频按钮图标
        Drawable drawable1 = getResources().getDrawable(R.mipmap.video);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        tvVideoCall.setCompoundDrawables(null, drawable1, null, null);
        tvVideoCall.setText("");

        // 开锁按钮图标
        Drawable drawable2 = getResources().getDrawable(R.mipmap.lock);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        btnRemoteUnlock.setCompoundDrawables(null, drawable2, null, null);
        btnRemoteUnlock.setText("");
    }

    /**
     * 设置设备相关按钮显示及样式
     */
    private void setupDeviceButtons() {
        // Only lock roles change the layout here: voice and reply are hidden, video and unlock are
        // shown, and role 1017 hides video again.
        if (DeviceCapability.getInstance().isLockDevice(devRole)) {
            tvVoiceCalls.setVisibility(View.GONE);
            tvVideoCall.setVisibility(View.VISIBLE);
            tvVideoCall.setText(R.string.video);
            if (devRole == 1017) {
                tvVideoCall.setVisibility(View.GONE);
                tvVideoCall.setText(R.string.video);
            }

            tvReplyVoice.setVisibility(View.GONE);
            btnRemoteUnlock.setVisibility(View.VISIBLE);
            showCallButtonIcons();

            // The watcher is attached only for lock roles, the only ones that show the unlock
            // button that can open the password panel.
            addPasswordWatcher();
        }
    }

    /**
     * 检查安全密码状态并执行开锁
     */
    private void checkSafePwdAndUnlock(){
        // The key joins ownerBid and devBid, so each account and device pair has its own setting.
        // A nonzero status opens the password panel, whose watcher then unlocks; 0 unlocks at
        // once.
        int safePwdStatus = preferences.getInt(ownerBid + devBid + "-SAFE_PWD_STATUS");
        if (safePwdStatus != 0) {
            rel_input_code.setVisibility(View.VISIBLE);
        } else {
            requestUnlock();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the ringing screen appear over the lock screen, wake the display and
        // keep it on while the call rings.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        WindowAlphaUtils.init(this);
        // The service reference is dereferenced below and again in onDestroy, so it is filled from
        // the singleton when the static field is empty.
        if (BaseServiceActivity.doorBellService == null) {
            Logger.debug(TAG, " InComingCallActivity onCreate()-->doorBellService is Null!!!");
            BaseServiceActivity.doorBellService = DoorBellService.getInstance();
        }
        setContentView(R.layout.incoming_call_new);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; from this point DeviceEvent posts reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, Color.BLACK, 0);

        if (statusHelper == null) {
            statusHelper = new AppUtils(this);
        }

        permissionHelper = new PermissionUtil(this);

        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        // Call parameters arrive as intent extras; a missing channelId stays -1 and a missing
        // op_type is 0.
        Intent intent = getIntent();
        inComingSid = intent.getStringExtra("inComingSid");
        devBid = intent.getStringExtra("bid");
        userUid = preferences.getString("userBid");
        opType = intent.getIntExtra("op_type", 0);
        channelId = intent.getIntExtra("channelId", -1);
        ringTime = intent.getStringExtra("ring_time");
        clientId = AppContextHolder.getInstance().getClientId();
        inComingFlagNotify = intent.getBooleanExtra("inComingFlagNotify", false);
        isHangUpCall = intent.getBooleanExtra("inComingFlagHangupCall", false);
        // ownerBid must be set before initUI, because every table lookup there is keyed on devBid
        // and ownerBid.
        ownerBid = getUserName();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // initUI sets devRole, so it must run first: adjustVisitorPicLayout, the timeout choice
        // and checkVipVideoService all branch on the role.
        initUI();
        adjustVisitorPicLayout();

        registerHomeReceiver();
        registerScreenOffReceiver();


        // Tells the service the ringing screen is active; onDestroy reports false with the same
        // call.
        BaseServiceActivity.doorBellService.onStateChanged(true);

        Logger.debug(TAG, " bo: ", audioManager.isWiredHeadsetOn());

        Logger.debug(TAG, " Ring send timeout... ");
        // For lock roles a subset reads the codec, channel type and unlock flag from the device
        // details table; unlockEnabled 0 hides the unlock button. Locks get the 60 s timeout, and
        // ringTime is stored under key "0".
        if (DeviceCapability.getInstance().isLockDevice(devRole)) {
            if (devRole == 1014 || devRole == 1021 ||
                    devRole == 1016 || devRole == 1024 ||
                    devRole == 1025 || devRole == 1018) {
                DeviceDetailsInfo tabR900DeviceDetailsInfo = getDeviceInfo();
                if (!ObjectUtils.isEmpty(tabR900DeviceDetailsInfo)) {
                    if ("H264".equals(tabR900DeviceDetailsInfo.getCodec())) {
                        isH264 = true;
                    }
                    chanType = tabR900DeviceDetailsInfo.getChannelType();

                    if(tabR900DeviceDetailsInfo.getUnlockEnabled() == 0){
                        btnRemoteUnlock.setVisibility(View.GONE);
                    }
                }
            }
            handler.sendEmptyMessageDelayed(ON_CALL_RING_TIME, RING_TIMEOUT);
            preferences.putString("0", ringTime);
        } else {
            handler.sendEmptyMessageDelayed(ON_CALL_RING_TIME, RING_TIMEOUT_30S);
        }

        // This countdown acts only for lock devices that have a ring_time. It runs alongside the
        // fixed timeout posted above, and whichever fires first ends the call.
        startRingCountdown();

        //  判断手机状态，静音状态
        if (notificationManager != null) {
            boolean mute = AppUtils.isPhoneMute(this);
            if (mute) {
                Logger.debug(TAG, " Phone mute... ");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        && !notificationManager.isNotificationPolicyAccessGranted()) {
                    showNotDisturbDialog();
                } else {
                    Logger.debug(TAG, " api < 24 ");
                    startRing();
                    startVibrator();
                }
            } else {
                Logger.debug(TAG, " Phone not mute... ");
                startRing();
                startVibrator();
            }
        }

        Logger.info(TAG, " -- InComingCallActivity inComingFlagNotify: -- ", inComingFlagNotify);
        //获得手机当前铃声模式
        audioManager.getRingerMode();
        //获得当前铃声音量
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        // Dismisses the keyguard through StateHelper when the phone is locked, in addition to the
        // window flags set above.
        if (StateHelper.isLocked(this)) {
            StateHelper.unlockScreen();
        }

        // May show the VIP label and decides whether the video button starts a call; a false
        // result swaps in the disabled icon.
        videoCallAllowed = checkVipVideoService();

        if (!videoCallAllowed) {
            showVideoDisabledIcon();
        }

        // Prepares biometric checks that the unlock button uses when fingerprint unlock is enabled
        // for this device.
        BiometricHelper.getInstance(this).init(this);
    }

    /**
     * 显示按钮（主要用于自定义回复）
     */
    public void showReplyVoiceButton() {
        // Only the listed roles and lock roles can use the reply button; every other role hides it
        // and returns before replyList is touched.
        Logger.debug(TAG, " showReplyVoice() start devRole: ", devRole);
        if (devRole != 44 && devRole != 1006 &&
                !DeviceCapability.getInstance().isLockDevice(devRole) && devRole != 1009 && devRole != 1011 && devRole != 1008 &&
                devRole != 1012 && devRole != 53 && devRole != 54 && devRole != 50) {
            tvReplyVoice.setVisibility(View.GONE);
            return;
        }
        // The button is shown only when the stored device details have reply voice set to 1;
        // missing details count as 0.
        int replayVoice = 0;
        DeviceDetails detailsInfo = DeviceManager.getInstance().query(devBid, ownerBid);
        if (!ObjectUtils.isEmpty(detailsInfo)) {
            replayVoice = detailsInfo.getReplyVoice();
        } else {
            Logger.debug(TAG, " showReplyVoice() detailsInfo is null... ");
        }

        //        需要判断开关
        if (replayVoice == 1) {
            tvReplyVoice.setVisibility(View.VISIBLE);
        } else {
            tvReplyVoice.setVisibility(View.GONE);
        }

        // On the first call the list is empty, so the four preset replies are added. Their order
        // is the index later sent by sendReplyVoice.
        if (replyList != null && replyList.size() > 0) {
            replyList.clear();
        } else {
            replyList.add(getResources().getString(R.string.h5_reply_one));
            replyList.add(getResources().getString(R.string.h5_reply_two));
            replyList.add(getResources().getString(R.string.h5_reply_three));
            replyList.add(getResources().getString(R.string.h5_reply_four));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removes every notification this app has posted, so the incoming-call notification
        // disappears once the ringing screen is visible.
        cancelNotifications();
    }

    @Override
    protected void onDestroy() {
        // hangUpDone is reset and every pending handler message is dropped, so a queued timeout or
        // countdown tick cannot call hangUp after destruction.
        hangUpDone = false;
        super.onDestroy();

        dismissNotifyDialog();
        Logger.info(TAG, " onDestroy()... ");
        cancelNotifications();
        BaseServiceActivity.doorBellService.onStateChanged(false);
        unregisterHomeReceiver();
        unregisterScreenOffReceiver();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back is treated as a hang-up that also notifies the device.
        hangUp(true);
    }

    /**
     * 取消通知
     */
    private void cancelNotifications() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

    }

    /**
     * 获取开锁记录
     */
    private void requestUnlockInfo() {
        Logger.debug(TAG, "获取开锁信息");
        // Builds the unlock-record request for this device from the stored server address, client
        // id and token. requestUnlock calls this for lock roles instead of sending the unlock
        // itself; the sendUnlockRequest calls live in cases 501 and 502 of onEventMainThread.
        String SplicingAtrr = UrlBuilder.buildUnlockInfoUrl(preferences.getString("server_ip"), clientId, AppContextHolder.getInstance().getToken(), devBid, "", "", String.valueOf(0), "10");
        UnlockInfoRequest unlockInfoRequest = new UnlockInfoRequest(ownerBid, devBid, 1, SplicingAtrr);
        unlockInfoRequest.send();

    }

    /**
     * 安全密码
     */
    private void addPasswordWatcher() {
        // onTextChanged fires on every edit, so once the input holds six or more characters, each
        // further change is compared again with the password stored for this owner and device.
        ped_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = s.toString();
                if (pwd.length() >= 6) {
                    String safePwdValue = preferences.getString(ownerBid + devBid + "-SAFE_PWD_VALUE");
                    Logger.debug(TAG, "safe_pwd....");
                    // A match unlocks and hides the panel; any other input of six or more
                    // characters shows the wrong-password toast again.
                    if (pwd.equals(safePwdValue)) {
                        requestUnlock();
                        rel_input_code.setVisibility(View.GONE);
                    } else {
                        String pwdNoRight = getResources().getString(R.string.login_pwd_error_hint);
                        Logger.showToast(getApplicationContext(), pwdNoRight, Toast.LENGTH_LONG);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    /**
     * 获取会员视频服务
     *
     * @return
     */
    private boolean checkVipVideoService() {
        // Returns true straight away for every role except 1020 and role 1025 with speechMode 0.
        // For example, role 1025 with speechMode 1 skips the check and never shows the VIP label.
        if (devRole != 1020 && (devRole != 1025 || speechMode != 0)) {
            return true;
        }
        tvVideoService.setVisibility(View.VISIBLE);

        // Those two cases show the label and look up the owner's cloud package. Only status "open"
        // restyles the label and allows video; a missing record or any other status returns false.
        CloudServiceInfo cloudServiceInfo = CloudPackageManager.getInstance().query(ownerBid, 8, 1);
        if (!ObjectUtils.isEmpty(cloudServiceInfo) && "open".equals(cloudServiceInfo.getStatus())) {
            tvVideoService.setBackgroundResource(R.mipmap.vip_video_y_shape);
            tvVideoService.setTextColor(Color.parseColor("#F1D3B5"));
            tvVideoService.setText(getString(R.string.vip_opened_video_service));
            return true;
        }
        return false;
    }

    /**
     * 显示访客图片
     *
     * @param data
     */
    private void showVisitorPic(String data) {
        // Picks the same image view that adjustVisitorPicLayout left visible for these roles; the
        // other view is gone.
        if (devRole == 1005 || devRole == 47 ||
                devRole == 1011 || devRole == 1008 || devRole == 1012 || devRole == 1009
                || DeviceCapability.getInstance().isLockDevice(devRole)) {

            loadVisitorImage(data, ivVisitorPicE6);

        } else {
            loadVisitorImage(data, ivVisitorPicDef);
        }
    }


    /**
     * Runs 500 ms after the video button is pressed. Because permissionType is 2, a grant in
     * onPermissionResult goes straight to startVideoCallActivity.
     */
    private void startVideoCallDelayed() {
        callMode = 1;
        permissionType = 2;
        String[] permissions = PermissionConstants.CALL_PERMISSIONS;
        requestPermissions(9003, permissions);
    }

    /**
     * 权限回调
     *
     * @param isGranted
     */
    private void  onPermissionResult(boolean isGranted){
        // permissionType 3 is voice and continues with checkNetworkAndCall(false), skipping its
        // own record-permission check. Every other type opens the video screen.
        if (isGranted) {
            Logger.debug(TAG, " 用户允许权限...requestType: ", permissionType);
            if (permissionType == 3) {
                checkNetworkAndCall(false);
            } else {
                startVideoCallActivity();
            }
        } else {
            Logger.debug(TAG, " 用户拒绝权限... ");

            // On denial, the voice case also sets pendingAction 2, so the dialog's positive button
            // opens app settings in onClick. The message changes from the camera text to the
            // recording text.
            int resId = R.string.camear_permiss_req_log;
            if (permissionType == 3) {
                pendingAction = 2;
                resId = R.string.video_record_permiss_req_log;
            }
            PermissionDialogHelper.getInstance(AppContextHolder.getContext()).attach(this);
            PermissionDialogHelper.getInstance(AppContextHolder.getContext()).showSettingDialog(this, resId, R.string.dialog_permission_set_up, R.string.dialog_permission_cancel);
        }
    }

    private void loadVisitorImage(String incomingImgData, ImageView iv) {

        // A blank URL only logs. Otherwise the request skips the memory and disk caches, so each
        // picture pushed during the call is fetched fresh rather than served from an earlier ring.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(incomingImgData)) {
            visitorPicRequested = true;
            requestOptions.dontAnimate().priority(Priority.HIGH).skipMemoryCache(true)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
            // vodWay comes from the device details table only for lock roles; all other roles pass
            // 0 to loadImage.
            int vodWay = 0;
            if (DeviceCapability.getInstance().isLockDevice(devRole)) {
                vodWay = DeviceDetailsDao.getInstance().getVodWay(ownerBid, devBid);
            }
            //显示门铃缩略图
            DeviceCapability.getInstance().loadImage(this, incomingImgData, requestOptions, iv, vodWay, devRole, tvIncomingDevImage);
        } else {
            Logger.debug(TAG, " img url is null... ");
        }
    }

    private void initUI() {
        // Buddy info is tried first, then the smart device table. If neither has the device,
        // devRole stays 0 and devName stays null, so the default layout is used.
        buddyInfo = getBuddyInfo();
        if (!ObjectUtils.isEmpty(buddyInfo)) {
            devName = buddyInfo.getNick();
            devRole = buddyInfo.getRole();
            speechMode = buddyInfo.getSpeech();//语音模式
        } else {
            SmartDevInfo detailsInfo = TabSmartDevDao.getInstance().query(ownerBid, devBid);
            if (detailsInfo != null) {
                devName = detailsInfo.getNick();
                devRole = detailsInfo.getRole();
            }
        }

        if (devRole == 1011 || devRole == 1008 ||
                devRole == 1012 || devRole == 1006 ||
                DeviceCapability.getInstance().isLockDevice(devRole) || devRole == 1009) {
            tvVoiceCalls.setVisibility(View.GONE);
        }

        //来电类型：0：门铃来电 1:室内机来电
        int nickId = opType == 1 ? R.string.incoming_calls_indoor : R.string.call_history_ringing;

        //自定义回复功能
        showReplyVoiceButton();

        tvIncomingDevName.setText(devName);
        tvIncomingOpType.setText(getString(nickId));

        setupDeviceButtons();

        if (DeviceCapability.getInstance().isLockDevice(devRole) || devRole == 1011 || devRole == 1008) {

            // Gives the device 3 s to push a picture through event 110; if none has started
            // loading by then, requestVisitorInfo asks for it.
            handler.postDelayed(() -> requestVisitorInfoDelayed(), 3000);
        }
    }

    private void requestVisitorInfoDelayed() {
        requestVisitorInfo();
    }
    /**
     * 请求图片
     */
    private void requestVisitorInfo() {
        // Skipped when a picture load has already started, so a pushed image is not requested
        // twice.
        if (!visitorPicRequested) {
            new DeviceRequest(this, devBid, 2).send();
        }
    }

    private void adjustVisitorPicLayout() {
        // Also creates the RequestOptions that loadVisitorImage mutates, so it must run before any
        // picture can load.
        requestOptions = new RequestOptions();
        int devWidth = AppUtils.getScreenWidth(this);
        ViewGroup.LayoutParams lp = null;
        // Heights derive from screen width with integer math. For width 1080: roles 1005 and 47
        // get 1440, the next group 1920, lock roles a width of 1080/3*2 = 720 and a height of
        // 1080, and the default view 810.
        if (devRole == 1005 || devRole == 47) {
            ivVisitorPicDef.setVisibility(View.GONE);
            lp = ivVisitorPicE6.getLayoutParams();
            lp.height = devWidth * 4 / 3;
        } else if (devRole == 1011 || devRole == 1008 || devRole == 1012 || devRole == 1006 || devRole == 1009) {
            ivVisitorPicDef.setVisibility(View.GONE);
            lp = ivVisitorPicE6.getLayoutParams();
            lp.height = devWidth * 16 / 9;
        } else if (DeviceCapability.getInstance().isLockDevice(devRole)){
            ivVisitorPicDef.setVisibility(View.GONE);
            lp = ivVisitorPicE6.getLayoutParams();
            devWidth = devWidth / 3 * 2;
            lp.height = devWidth * 3 / 2;
        } else {
            ivVisitorPicE6.setVisibility(View.GONE);
            lp = ivVisitorPicDef.getLayoutParams();
            lp.height = devWidth * 3 / 4;
        }
        lp.width = devWidth;

    }

    public void startRingCountdown() {
        Logger.debug(TAG, " devRole: ", devRole);
        if (DeviceCapability.getInstance().isLockDevice(devRole)) {
            Logger.debug(TAG, " ringTime: ", ringTime);
            if (!TextUtils.isEmpty(ringTime)) {

                Logger.debug(TAG, " ringTime: ", ringTime);
                // ring_time must be a decimal millisecond count, or Long.parseLong throws. For
                // ring_time 1000000 and a clock of 1045500, the deadline is 1060000 and tim is
                // 14500, so operationTime becomes 14.
                long ringTimeLongType = Long.parseLong(ringTime);
                long ringTimeMillis = ringTimeLongType + RING_TIMEOUT;
                long currentTimeMillis = System.currentTimeMillis();
                Logger.debug(TAG, " ringTimeMillis: ", ringTimeMillis);
                Logger.debug(TAG, " currentTimeMillis: ", currentTimeMillis);
                long tim = ringTimeMillis - currentTimeMillis;

                //如果超过来电响铃时长，立即超时挂断
                if (tim <= 0) {
                    handler.sendEmptyMessage(ON_CALL_RING_TIME);
                    return;
                }

                operationTime = (int) (tim / 1000);

                Logger.debug(TAG, " ring time: ", operationTime);
                // The first tick runs at once and decrements before displaying, so the label
                // starts one second below operationTime.
                handler.sendEmptyMessage(SHOW_TIME);
            } else {
                Logger.debug(TAG, " ring time is null... ");
            }
        } else {
            Logger.debug(TAG, " other dev ");
        }
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog() {
        // loadingDialog comes from the base activity. It intercepts back while open, and the
        // posted message closes it after 15 s if no reply arrives.
        loadingDialog.setLoadingText("")
                .setSuccessText("").setFailedText("")
                .setInterceptBack(true)
                .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)
                .setRepeatCount(0)
                .setShowTime(300L)
                .setLoadStyle(0)
                .show();
        handler.sendEmptyMessageDelayed(SHOW_LOAD_DIALOG_DISMISS_MSG, 15 * 1000);
    }

    /**
     * 关闭加载框并移除超时消息
     */
    @Override
    public void dismissLoading() {
        // Removing the guard message here keeps a late timeout from showing the unlock-timeout
        // toast after a real reply.
        if (loadingDialog != null) {
            loadingDialog.close();
        }
        handler.removeMessages(SHOW_LOAD_DIALOG_DISMISS_MSG);
    }

    /**
     * 请求开锁
     */
    private void requestUnlock() {
        // ClickGuard drops rapid repeats. Both the user id and the device id are required before
        // the loading dialog appears.
        if (ClickGuard.isFastClick()) {
            Logger.debug(TAG, " double click  ");
            return;
        }
        String currentTs = String.valueOf(System.currentTimeMillis());
        String timeStamp = currentTs.substring(0, 10);
        if (TextUtils.isEmpty(userUid)) {
            Logger.debug(TAG, " user uid id is null... ");
            return;
        }
        if (TextUtils.isEmpty(devBid)) {
            Logger.debug(TAG, " dev id is null... ");
            return;
        }
        showLoadingDialog();
        // Lock roles first fetch unlock records, and the command is sent from the 501/502 event
        // handling; other roles send the unlock command right away.
        if (DeviceCapability.getInstance().isLockDevice(devRole)) {
            requestUnlockInfo();
        } else {
            sendUnlockRequest();
        }
    }

    /**
     * 真正发送开锁命令
     */
    private void sendUnlockRequest() {

        // The first ten digits of the millisecond clock give seconds, because current values have
        // 13 digits; 1700000000123 becomes 1700000000.
        String currentTs = String.valueOf(System.currentTimeMillis());
        String timeStamp = currentTs.substring(0, 10);

        DoorBellService.icvss.remoteUnlock(devBid, "",
                userUid, Long.parseLong(timeStamp));
    }

    public void startVideoCallActivity() {

        Logger.debug(TAG, " 视频通话设备类型: ", channelId);
        // isHangUpCall is set before finish, so the onPause that follows does not call hangUp and
        // close the call being handed over.
        silenceRingAndVibrate();
        isHangUpCall = true;
        // Roles 1005 and 47 open the E6 screen without activating a call here. The listed roles
        // and lock roles also open E6; every other role opens the capture screen.
        if (devRole != 1005 && devRole != 47) {
            if (devRole != 1011 && devRole != 1008 && devRole != 1012 && devRole != 1009 && !DeviceCapability.getInstance().isLockDevice(devRole)) {
                callIntent = new Intent("com.brivaro.doorbell.nobrand.VideoCallCaptureActivity");
            } else {
                callIntent = new Intent("com.brivaro.doorbell.nobrand.VideoCallE6Activity");
                // A non-empty route from CallRouteHelper means the call is not activated here.
                // Only when no route exists are the main and sub stream channels read from
                // preferences and activeCall made.
                String callRoute = CallRouteHelper.getInstance().getRoute(this, devBid, ownerBid);
                boolean b = org.apache.commons.lang3.StringUtils.isNotEmpty(callRoute);
                Log.e(TAG,"当前通话走"+b);
                int mainCodecId = ChannelHelper.getInstance().getTargetVoiceLevel(preferences);    //取主码流通道
                int subCodecId = ChannelHelper.getInstance().getTargetVoiceDb(preferences);     //取子码流通道

                if (!b) {
                    if (DeviceCapability.getInstance().isLockDevice(devRole)) {
                        if (devRole == 1024) {
                            isH264 = true;
                        }
                        try {
                            TabBuddyInfo buddyInfo = getBuddyInfo();
                            if (!ObjectUtils.isEmpty(buddyInfo)) {
                                // A lock whose buddy status is 2 is not activated; the video
                                // screen gets online=false instead. A missing buddy record still
                                // activates.
                                if (buddyInfo.getBuddyStatus() == 2) {
                                    callIntent.putExtra("online", false);
                                } else {
                                    DoorBellService.icvss.getCallManager().activeCall(useVoiceOnly, isH264, mainCodecId, subCodecId, DeviceCapability.getInstance().convertChannelType(chanType));
                                }
                            } else {
                                DoorBellService.icvss.getCallManager().activeCall(useVoiceOnly, isH264, mainCodecId, subCodecId, DeviceCapability.getInstance().convertChannelType(chanType));
                            }
                        } catch (Exception e) {
                            // Any exception from the lookup or activation is only printed, and the
                            // video screen still opens with the extras below.
                            e.printStackTrace();
                        }
                    } else {
                        if (channelId >= 0) {
                            DoorBellService.icvss.getCallManager().activeCall(useVoiceOnly, isH264, mainCodecId, subCodecId, DeviceCapability.getInstance().convertChannelType(chanType));
                        }
                    }
                }
            }
        } else {
            callIntent = new Intent("com.brivaro.doorbell.nobrand.VideoCallE6Activity");
        }
        callIntent.putExtra("inComingFlag", true);
        callIntent.putExtra("bid", devBid);
        callIntent.putExtra("role", devRole);
        callIntent.putExtra("onPreviewPath", "");
        callIntent.putExtra("useOnlyVoice", false);
        callIntent.putExtra("op_type", opType);
        callIntent.putExtra("channelId", channelId);
        // Hands the remaining lock countdown to the video screen, so it can continue the same
        // deadline.
        callIntent.putExtra("operationTime", operationTime);
        startActivity(callIntent);
        overridePendingTransition(0, 0);//取消页面切换动画
        finish();
    }

    /**
     * startVoiceChat
     */
    public void startVoiceChat() {

        // Passes the picture context stored by event 110, so the voice screen refers to the same
        // visitor image.
        silenceRingAndVibrate();
        isHangUpCall = true;
        callIntent = new Intent(this, VoiceChatActivity.class);
        callIntent.putExtra("serverContext", serverContext);
        callIntent.putExtra("doorbellFid", doorbellFid);
        callIntent.putExtra("bid", devBid);
        callIntent.putExtra("onPreviewPath", "");
        callIntent.putExtra("useOnlyVoice", true);
        startActivity(callIntent);
        finish();
    }

    /**
     * 检查视频通话权限
     */

    public void checkVideoPermissions() {
        Logger.verbose(TAG, " permissJudge() start... ");
        // Roles 34, 38, 42 and 58 need the screen-record permission set first (request 9000, type
        // 4). Since type 4 is not 3, a grant leads to startVideoCallActivity.
        if (devRole == 34 ||
                devRole == 38 || devRole == 42 ||
                devRole == 58) {
            permissionType = 4;
            String[] permissions = PermissionConstants.SCREEN_RECORD_PERMISSIONS;
            requestPermissions(9000, permissions);
        } else {
            startVideoCallActivity();
        }
    }

    /**
     * 检查录音权限与网络后发起通话
     */
    public void checkNetworkAndCall(boolean isPermissioned) {
        // isPermissioned is true only on the pre-M path of requestPermissions, where record
        // permission must be checked by hand.
        if (isPermissioned && !permissionHelper.hasRecordPermission()) {
            getDialogUtil().showTipDialog(this, R.string.audiorecord_permission_check, R.string.got_it);
            return;
        }

        WindowAlphaUtils.setDimmed(this, false);
        switch (callMode) {
            case 0:
                startVoiceChat();
                break;
            case 1:
                // Video over a non-WiFi network asks first, except for the listed roles.
                // pendingAction 1 makes onClick continue with video on the positive choice and
                // fall back to voice on the other.
                if (devRole != 1010 && devRole != 1020 && devRole != 1017 && devRole != 1015 && devRole != 68 && devRole != 1019 && devRole != 1014
                        && devRole != 1018 && devRole != 1025 && devRole != 1021 && devRole != 1024 && devRole != 1016 && !NetworkUtils.isWifi(this)) {

                    //非WIFI网络提示
                    getDialogUtil().showChooseDialog(this, R.string.non_wifi_connections, R.string.video_call_continue,
                            R.string.voice_calls);
                    pendingAction = 1;
                    return;
                }
                checkVideoPermissions();
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        hideNavbar();

    }

    /**
     * 停止铃声and震动, 判断静音状态
     */
    public void silenceRingAndVibrate() {
        // Every branch ends in stopRingAndVibrator; only the log text depends on the mute state
        // and policy access.
        boolean mute = AppUtils.isPhoneMute(this);
        if (mute) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && !notificationManager.isNotificationPolicyAccessGranted()) {
                Logger.debug("test_vivo_mute:", " 销毁，静音状态 ");
                stopRingAndVibrator();
            } else {
                Logger.debug("test_vivo_mute:", " 销毁，停止铃声震动 ");
                stopRingAndVibrator();
            }
        } else {
            Logger.debug("test_vivo_mute:", " 手机非静音，销毁，停止铃声震动 ");
            stopRingAndVibrator();

        }
    }

    public void stopRingAndVibrator() {
        Logger.debug(TAG, " stopRingVibrator() start... ");
        stopRing();
        stopVibrator();
    }

    /**
     * 免打扰权限引导弹框
     */

    public void showNotDisturbDialog() {
        // Both buttons record isRingEnterSettingBack: true when the user goes to the notification
        // policy settings and false on cancel. onStop reads the flag so leaving for settings does
        // not hang up.
        permissionDialog = new DialogHelper.DialogBuilder(this);
        permissionDialog.setMessage(R.string.open_not_disturb_permission);
        permissionDialog.setGravity(0);
        permissionDialog.setButtonColors(Color.rgb(128, 128, 128), Color.rgb(255, 115, 22));
        permissionDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                permissionDialog = null;
                preferences.putBoolean("isRingEnterSettingBack", false);
            }
        });

        permissionDialog.setPositiveButton(R.string.dialog_permission_set_up, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                permissionDialog = null;
                preferences.putBoolean("isRingEnterSettingBack", true);
                Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                startActivity(intent);
            }
        });

        notifyDialog = permissionDialog.create();
        notifyDialog.show();
    }

    public void dismissNotifyDialog() {
        // Called from onDestroy so the do-not-disturb dialog does not outlive the activity window.
        if (notifyDialog != null && notifyDialog.isShowing()) {
            notifyDialog.dismiss();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
        // Button index 0 is handled as the positive choice. With pendingAction 1 it continues to
        // video; with 2 it marks the settings trip and opens app settings. Any other button with
        // pendingAction 1 falls back to voice.
        if (which == 0) {
            if (pendingAction != 1) {
                if (pendingAction == 2) {
                    preferences.putBoolean("isRingEnterSettingBack", true);
                    AppUtils.openAppSettings(this);
                }
            } else {
                checkVideoPermissions();
            }
        } else if (pendingAction == 1) {
            startVoiceChat();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceEvent taskDetails) {
        int eventType = taskDetails.getType();
        switch (eventType) {
            case 0: {
                boolean isLine;
                //设备状态，0为离线
                int result;
                // Role 28 uses the online status in device details; all other roles use the buddy
                // status. A missing record counts as offline, and a status of 0 also forces
                // offline.
                if (devRole != 28) {
                    TabBuddyInfo tabR700DeviceDetailsInfo = getBuddyInfo();
                    Logger.debug(TAG, "isLine.....TabR700DeviceDetailsInfo:", tabR700DeviceDetailsInfo);
                    if (tabR700DeviceDetailsInfo == null) {
                        result = 1;
                        isLine = false;
                    } else {
                        result = tabR700DeviceDetailsInfo.getBuddyStatus();
                        isLine = true;
                    }
                } else {
                    DeviceDetailsInfo detailsInfo = getDeviceInfo();
                    Logger.debug(TAG, "isLine..... TabR700DeviceDetailsInfo:", detailsInfo);
                    if (detailsInfo == null) {
                        result = 1;
                        isLine = false;

                    } else {
                        result = detailsInfo.getOnlineStatus();
                        isLine = true;
                    }
                }

                if (result == 0) {
                    Logger.debug(TAG, "isLine.....Constant.DEVICE_OFFLINE.....:", Boolean.FALSE);
                    isLine = false;
                }

                Logger.debug(TAG, "isLine:", isLine, "isWakeUp:", isLine);
                // Offline devices of the listed roles keep ringing; any other role shows a toast
                // and hangs up with a notice to the device. For example, role 1006 with buddy
                // status 0 hangs up.
                if (!isLine) {
                    switch (devRole) {
                        case 1014:
                        case 1016:
                        case 1024:
                        case 1025:
                        case 1021:
                        case 1015:
                        case 68:
                        case 1018:
                        case 1017:
                        case 1019:
                        case 1010:
                        case 1020:
                            break;
                        default:
                            Logger.showToast(this, "设备已离线，无法建立通话!", Toast.LENGTH_SHORT);
                            //发送挂断
                            hangUp(true);
                            break;

                    }
                }
                break;
            }
            // The device ended the call, so only the ring is stopped and the screen finished; no
            // hang-up is sent back. The onPause that follows calls hangUp(false), which sends
            // nothing either.
            case 234: {
                //设备结束通话
                Logger.showTextToast(this, getResources().getString(R.string.dev_end_call));
                preferences.putBoolean("isRing", false);
                silenceRingAndVibrate();
                finish();
                break;
            }

            case 207:
                taskDetails.getStatus();
                break;

            // serverContext and doorbellFid are stored for any device bid, but the picture is
            // shown only when the pushed bid matches this call's device.
            case 110:
//                门铃图片透传
                int stat = taskDetails.getStatus();
                String incomingDevBid = taskDetails.getBid();
                serverContext = taskDetails.getServerContext();
                doorbellFid = taskDetails.getFid();
                Logger.debug(TAG, " 门铃缩略图透传: ", doorbellFid);
                if (org.apache.commons.lang3.StringUtils.isNotBlank(devBid) && org.apache.commons.lang3.StringUtils.isNotBlank(incomingDevBid)) {
                    if (devBid.equals(incomingDevBid)) {
                        String imgUrl = DoorBellService.icvss.getThumbnailUrl(doorbellFid, incomingDevBid, serverContext, "fid").toString();
                        Logger.debug(TAG, " 门铃图片url: ", imgUrl);
                        showVisitorPic(imgUrl);
                    }
                } else {
                    Logger.debug(TAG, " devBid or incomingDevBid is null... ");
                }
                // Sets status 0 for every device that shares the pushed device's floor in the
                // smart device table, or for the pushed device alone when the table has no record
                // of it.
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(ownerBid) && org.apache.commons.lang3.StringUtils.isNotEmpty(incomingDevBid)) {
//                查找设备分组
                    SmartDevInfo detailsInfo = TabSmartDevDao.getInstance().query(ownerBid, incomingDevBid);
                    if (detailsInfo != null) {
                        String floorId = detailsInfo.getFloorId();
//                  查找floorId底下所有设备
                        List<SmartDevInfo> lstDevsByfloorId = TabSmartDevDao.getInstance().queryByFloor(ownerBid, floorId);

                        if (lstDevsByfloorId != null && lstDevsByfloorId.size() > 0) {
                            for (int i = 0; i < lstDevsByfloorId.size(); i++) {
                                String bindUid = lstDevsByfloorId.get(i).getBid();
                                BuddyManager.getInstance().updateStatus(0, bindUid, ownerBid);
                            }
                        }
                    } else {
                        BuddyManager.getInstance().updateStatus(0, incomingDevBid, ownerBid);

                    }
                }


                break;

            case 501: {
//                收到开锁信息
                Logger.debug(TAG, "开锁信息...收到.");

                //判断时差/60s是否弹框提示
                Calendar calendar = Calendar.getInstance();
                if (null != calendar) {
                    List<AlarmMessage> listAlertByBid = null;
                    String curDate = DateFormatUtil.formatDate(calendar.getTime());
                    // Reads today's alarm messages for this device. If the newest is type 7 and
                    // under 60 s old, the user must confirm before unlocking again; for example,
                    // 25 s shows "25" followed by the lock text. Any other result sends the
                    // unlock.
                    listAlertByBid = AlarmMessageManager.getInstance().query(ownerBid, devBid, curDate, 1);
                    if (null != listAlertByBid && listAlertByBid.size() > 0) {
                        AlarmMessage unlockBean = listAlertByBid.get(0);
                        if (unlockBean.getType() == 7) {
                            long tm = (System.currentTimeMillis() - unlockBean.getTime()) / 1000;
                            if (tm < 60) {

                                dismissLoading();
                                DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(this);
                                builder.setMessageText(tm + getString(R.string.smart_lock_msg));
                                //设置取消按钮
                                builder.setNegativeButton(R.string.ssdk_oks_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        dialog.cancel();
                                    }
                                });

                                builder.setPositiveButton(R.string.ssdk_oks_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
//                                  继续请求开门...
                                        dialog.dismiss();
                                        dialog.cancel();
                                        showLoadingDialog();
                                        sendUnlockRequest();
                                    }
                                });
                                builder.create().show();

                                Logger.debug(TAG, "60s内开过锁了");

                            } else
                                sendUnlockRequest();

                        } else
                            sendUnlockRequest();

                    } else {
                        sendUnlockRequest();
                    }

                } else {
                    sendUnlockRequest();
                }

            }
            break;
            case 502: {
                sendUnlockRequest();
            }

            break;
            case 174: {
//                接收开锁命令回复
                unlockDone = true;
                int state = taskDetails.getStatus();

                dismissLoading();
                handler.sendEmptyMessage(SHOW_SAVE_CALL_RING_TIME);

                // Reply status 0 means success and 1 means wrong password; any other value shows
                // the generic failure toast.
                if (state == 0) {
                    Logger.showResToast(this, R.string.unlocking_success);
                } else if (state == 1) {
                    Logger.showResToast(this, R.string.login_error_worngpasswd);
                } else {
                    Logger.showResToast(this, R.string.unlocking_failed);
                }
            }
            break;
            case 235:
                Logger.debug(TAG, "channelId.....", channelId);
                // Only the first channel id reported is kept; later events do not overwrite a
                // value of 0 or more.
                if (channelId < 0) {
                    channelId = taskDetails.getStatus();
                }
                break;
        }
    }

    /**
     * 音量键调节铃声音量
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the ring stream and stop the vibration but keep the ring playing.
        // They return true so the default volume handling does not also run.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                adjustVolume(true);
                stopVibrator();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                adjustVolume(false);
                stopVibrator();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving for the notification settings, or an isRing flag set elsewhere, only silences
        // and clears isRing. Any other stop hangs up locally without notifying the device.
        boolean isRing = preferences.getBoolean("isRing", false);
        //获取开启免打扰页面标志位
        boolean jumpNotifySettings = preferences.getBoolean("isRingEnterSettingBack", false);

        Logger.verbose(TAG, " onStop() isRing: ", isRing, " jumpNotifySettings: ", jumpNotifySettings);
        if ((jumpNotifySettings || isRing)) {
            silenceRingAndVibrate();
            preferences.putBoolean("isRing", false);
        } else {
            hangUp(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(TAG, " onPause()... ", isHangUpCall);
        Logger.debug(TAG, " --InComingTest onPause start-- isHangUpCall: ", isHangUpCall);
        // Any pause not caused by moving to a call screen closes this screen locally, without
        // notifying the device.
        if (!isHangUpCall) {
            hangUp(false);
        }
    }

    /**
     * 播放系统来电铃声
     */
    public void startRing() {
        Logger.debug(TAG, " startRing() start... ");
        //获取来电音频Uri
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // A player left from an earlier start is released first. Any failure in setDataSource or
        // prepare releases the new player and leaves the field null, so stopRing then does
        // nothing.
        if (ringPlayer != null) {
            stopRing();
        }

        ringPlayer = new MediaPlayer();
        try {
            ringPlayer.setDataSource(this, alert);
        } catch (Exception e) {
            e.printStackTrace();
            ringPlayer.release();
            ringPlayer = null;
            return;
        }

        // Plays on the ring stream, so the volume keys handled in adjustVolume control it, and it
        // loops until stopRing.
        ringPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        ringPlayer.setLooping(true);
        try {
            ringPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            ringPlayer.release();
            ringPlayer = null;
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ringPlayer.release();
            ringPlayer = null;
            return;
        }
        ringPlayer.start();
    }

    public void startVibrator() {
        Logger.debug(TAG, " startVibrator() start... ");
        //实现震动
        if (vibrator != null) {
            stopVibrator();
        }

        // The pattern starts with an off period: off 1 s, on 1 s, off 1 s, on 1 s, then repeat
        // index 2 loops the last pair, giving 1 s on and 1 s off until cancel.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        //repeat 是 pattern 的索引，从该索引处开始一直重复，直到调用cancel
        vibrator.vibrate(new long[]{1000, 1000, 1000, 1000}, 2);
    }

    /**
     * 结束播放
     */
    public void stopRing() {
        Logger.debug(TAG, " stopRing() stop... ");
        // Nulling the field makes repeated calls safe, since hangUp, event 234, onStop and the
        // call screens can all reach this.
        if (ringPlayer != null) {
            Logger.debug("test_vivo_mute:", " stopRing() stop doing... ");
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    //    取消震动
    public void stopVibrator() {
        Logger.debug(TAG, " stopVibrator() stop... ");
        // The field keeps the Vibrator, so volume keys and silenceRingAndVibrate can cancel the
        // repeating pattern from startVibrator.
        if (vibrator != null && vibrator.hasVibrator()) {
            Logger.debug(TAG, " stopVibrator() stop doing... ");
            vibrator.cancel();
        }
    }

    public void adjustVolume(boolean increase) {
        if (increase) {//增加音量
            volumeDelta = 1;
        } else {//降低音量
            volumeDelta = -1;
        }

        // One step up or down with the system volume panel and a feedback sound; the new level is
        // then read back and set again with no flags.
        audioManager.adjustStreamVolume(AudioManager.STREAM_RING, volumeDelta, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, currentVolume, 0);
    }

    private void hangUp(boolean send) {
        if (hangUpDone) {
            return;
        }
        // Set before any work, so a second trigger during or after this call returns at once.
        hangUpDone = true;
        Logger.debug(TAG, " hangUp() ");
        if (DoorBellService.icvss != null) {
            Logger.debug(TAG, " DoorBellService.icvss is not null... ");
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(inComingSid)) {
                Logger.debug(TAG, " sid is not null... ");
            } else {
                Logger.debug(TAG, " sid is null... ");
            }
            // With send, the listed roles and lock roles close every call through the call
            // manager; other roles send a hang-up with the incoming session id. Without send, or
            // with no service, nothing reaches the device.
            if (send) {
                if (devRole != 1011 && devRole != 1008 && devRole != 1006 && !DeviceCapability.getInstance().isLockDevice(devRole) && devRole != 1009) {
                    DoorBellService.icvss.hangUpCall(devBid, inComingSid);
                } else {
                    Logger.debug(TAG, " 关闭 iot 通道 ");
                    DoorBellService.icvss.getCallManager().closeAllCall();
                }
            }

        } else {
            Logger.debug(TAG, " DoorBellService.icvss is null... ");
        }

        // The ring state is cleared, the ring stopped and the screen finished, whichever path was
        // taken above.
        preferences.putBoolean("isRing", false);

        silenceRingAndVibrate();
        finish();
    }

    //        自定义回复语选择
    public void showReplyVoiceSelector() {
        Logger.debug(TAG, " replyVoiceSelector() start... ");
        replyPicker = new pickerbuilder.OptionPickerBuilder(this, new pickerlistener.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(int options1, int option2, int options3, View v) {
                // options1 is the selected row, which matches the order replyList was filled in by
                // showReplyVoiceButton.
                DoorBellService.icvss.sendReplyVoice(devBid, options1);
            }
        }, null).setTitleText("语音回复")
                .setContentTextSize(20)
                .setTitleSize(18)
                .setSubmitCancelSize(14)
                .setLineSpacing(2.0F)
                .setDividerColor(getResources().getColor(R.color.protocol_line_bg))
                .setSelectOptions(0)
                .setBackgroundColor(Color.WHITE)
                .setTitleBackgroundColor(Color.WHITE)
                .setTitleColor(getResources().getColor(R.color.settings_left_tv_color))
                .setCancelColor(getResources().getColor(R.color.service_cloud_plan_three))
                .setSubmitColor(getResources().getColor(R.color.settings_restart_btn_bg))
                .setCenterTextColor(getResources().getColor(R.color.settings_left_tv_color))
                .setRestoreItem(true)
                .setCenterLabel(false)
                .build();
        replyPicker.setPicker(replyList);

        replyPicker.show();
    }


    /**
     * 动态申请权限
     *
     * @param requestType
     * @param permissions
     */
    @SuppressLint("CheckResult")
    public void requestPermissions(int requestType, String[] permissions) {
        // From Android M the request is asynchronous and the result comes back through
        // onPermissionResult. Before M, voice goes to checkNetworkAndCall(true), and video checks
        // the camera by hand and shows an info dialog if it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequester.getInstance().with(this)
                    .setCallback(isGranted -> onPermissionResult(isGranted))
                    .request(requestType, permissions);
        } else {
            if (permissionType == 3) {
                checkNetworkAndCall(true);
            } else {
                if (!PermissionUtil.hasCameraPermission()) {
                    permissionDialog = new DialogHelper.DialogBuilder(this);
                    permissionDialog.setMessage(R.string.camear_permission_check);
                    permissionDialog.setNegativeButton(R.string.got_it, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dialog.cancel();
                            permissionDialog = null;
                        }
                    });
                    permissionDialog.create().show();
                } else {
                    startVideoCallActivity();
                }
            }
        }
    }


    @OnClick({R.id.tv_Hangup, R.id.tv_VideoCall, R.id.tv_VoiceCalls,
            R.id.tv_reply_voice, R.id.btn_remote_unlock,
            R.id.img_close})
    public void onViewClicked(View view) {

        // Online state is read for every click, though only the video and voice buttons use it.
        boolean isLine = AppUtils.isDeviceOnline(devBid);

        switch (view.getId()) {


            case R.id.btn_remote_unlock: {
                //检查用户是否启用了指纹识别
                if (preferences.isEnabled(ownerBid + devBid + "isBiometricStatus")) {
                    BiometricHelper.getInstance(this).setCallback(
                            new BiometricHelper.Callback() {
                                @Override
                                public void onSuccess() {
                                    requestUnlock();
                                }
                            }
                    ).authenticate();
                }else {
                    checkSafePwdAndUnlock();
                }

                break;
            }

            case R.id.img_close: {//收回密码输入框
                rel_input_code.setVisibility(View.GONE);
                break;
            }


            //挂断
            case R.id.tv_Hangup: {
                hangUp(true);
                break;
            }
//            视频通话
            case R.id.tv_VideoCall: {

                // An offline device shows a toast and hangs up locally without notifying the
                // device; the voice branch below hangs up with the notice.
                if (!isLine) {
                    Logger.debug(TAG, " 视频拦截，设备不在线或其它异常... ");
                    Logger.showTextToast(this, getString(R.string.ring_timeout_hint));
                    hangUp(false);
                    return;
                }

                //视频服务被禁用，弹出对话框
                if (!videoCallAllowed) {
                    Intent intent = new Intent(this, LowBatteryDialogActivity.class);
                    intent.putExtra("operationType", 22);
                    intent.putExtra("bid", devBid);
                    startActivity(intent);
                    break;
                }

                handler.postDelayed(() -> startVideoCallDelayed(), 500);
                break;
            }
//            语音通话
            case R.id.tv_VoiceCalls: {
                if (!isLine) {
                    Logger.debug(TAG, "  语音拦截，设备不在线或其它异常... ");
                    Logger.showTextToast(this, getString(R.string.ring_timeout_hint));
                    hangUp(true);
                    return;
                }
                callMode = 0;
                permissionType = 3;
                String[] permissions = PermissionConstants.CALL_PERMISSIONS;
                requestPermissions(9003,permissions);
                break;
            }
//            自定义回复语音
            case R.id.tv_reply_voice: {
                showReplyVoiceSelector();
                break;
            }
            default:
                break;

        }
    }

    /**
     * Holds the activity weakly, so a delayed timeout or countdown message cannot keep a finished
     * activity in memory; a cleared reference only logs.
     */
    private static class MyHandler extends Handler {
        private final String TAG = MyHandler.class.getSimpleName();
        private final WeakReference<InComingCallActivity> mActivity;

        public MyHandler(InComingCallActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            InComingCallActivity activity = mActivity.get();
            super.handleMessage(msg);
            if (activity != null) {
                switch (msg.what) {
                    case ON_CALL_RING_TIME://超时挂断
                    // A ring timeout and the post-unlock message share one path: both end the call
                    // and notify the device.
                    case SHOW_SAVE_CALL_RING_TIME:
                        Logger.debug(TAG, " Ring timeout receive... ", msg.what);
                        activity.ringTimedOut = false;
                        activity.hangUp(true);
                        break;
                    case SHOW_LOAD_DIALOG_DISMISS_MSG:
                        activity.dismissLoading();
                        // The loading dialog always closes; the timeout toast appears only if no
                        // unlock reply arrived in the 15 s.
                        if (!activity.unlockDone) {
                            Logger.showToast(activity, "开锁超时", Toast.LENGTH_LONG);

                        }
                        break;
                    case SHOW_TIME://开始执行倒计时操作
                        // Decrements, then puts the count into the template in place of "00",
                        // padded to two digits: 9 becomes "09". At 0 it hides the password panel
                        // and ends the call; otherwise it reposts itself one second later.
                        activity.operationTime--;
                        Logger.info(TAG, " activity.operationTime: ", activity.operationTime);
                        activity.btnRemoteUnlock.setText(StringUtils.replace(activity.getString(R.string.smart_lock_operating_time), "00",
                                activity.operationTime < 10 ? "0" + activity.operationTime : String.valueOf(activity.operationTime)));
                        if (activity.operationTime <= 0) {
                            activity.rel_input_code.setVisibility(View.GONE);
                            sendEmptyMessage(ON_CALL_RING_TIME);
                            break;
                        }
                        sendEmptyMessageDelayed(SHOW_TIME, 1000);
                        break;
                    default:
                        break;

                }
            } else {
                Logger.debug(TAG, " InComingCallActivity-->activity is null... ");
            }
        }
    }

    /**
     * 接收Home键广播
     */
    public class HomeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the close-system-dialogs broadcast with reason "homekey" hangs up; recent-apps
            // and other reasons are ignored.
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null && reason.equals("homekey")) {
                    hangUp(true);
                }
            }
        }
    }

    private void registerHomeReceiver() {
        homeReceiver = new HomeReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeReceiver, filter);
    }

    private void registerScreenOffReceiver() {
        IntentFilter filterHome = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, filterHome);
    }

    private void unregisterHomeReceiver() {
        // The field is nulled after unregistering, so a second call does nothing.
        if (homeReceiver != null) {
            unregisterReceiver(homeReceiver);
            homeReceiver = null;
        }
    }

    private void unregisterScreenOffReceiver() {
        if (screenOffReceiver != null) {
            // The field is nulled after a successful unregister; an exception from unregistering
            // is swallowed, so onDestroy continues.
            try {
                unregisterReceiver(screenOffReceiver);
                screenOffReceiver = null;
            } catch (Exception e) {
                // 忽略异常
            }
        }
    }

    public TabBuddyInfo getBuddyInfo() {
        // Queried fresh on every call, so the online check in event 0 sees the current buddy
        // status rather than the copy read in initUI.
        TabBuddyInfo detailsInfo = BuddyInfoDao.getInstance().query(devBid, ownerBid);
        return detailsInfo;
    }

    public DeviceDetailsInfo getDeviceInfo() {
        // Also a fresh lookup; onCreate uses it for codec and unlock settings, and event 0 uses it
        // for role 28's online status.
        DeviceDetailsInfo tabR900InfoDao = DeviceDetailsDao.getInstance().query(devBid, ownerBid);
        return tabR900InfoDao;
    }

}
