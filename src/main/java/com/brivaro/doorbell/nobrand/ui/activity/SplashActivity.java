/*
 * Runs the launch screen: it reads a notification jump type from the launching intent and either
 * forwards to a message, call, main or order screen, or goes through the user-agreement check, an
 * optional advert with a countdown, and then login or the main screen. Each step is posted as a
 * message to SplashHandler, which builds the next intent, starts it and finishes this activity.
 * DeviceEvents from EventBus resume the flow after the agreement, report the advert decision or
 * replace the notification data. The hasNavigated flag stops the timeout and loadAdvert from both
 * acting.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.tools.advertheme.AdverThemeDownLoadThread;
import com.brivaro.doorbell.ui.activity.LowBatteryDialogActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import utils.AppUtils;
import f3.DeviceCapability;
import f3.ImageLoader2;
import t1.UrlBuilder;
import util.TextUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import client.DoorBellClient;
import model.AlarmMessage2;
import v1.LoginInfo;

import dao.AdverDataManager;
import dao.BuddyInfoDao;
import dao.TabSmartDevDao;
import dao.UserManager;

import logging.Logger;
import session.SessionManager;
import v1.AdverInfo;
import event.DeviceEvent;

/**
 * 启动页面
 */
public class SplashActivity extends AppCompatActivity implements DialogInterface.OnClickListener {

    private final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Set only when a shown advert is tapped; SplashHandler adds it to every intent it starts.
     */
    private boolean whetherClickAdvert;
    /**
     * Both counts are filled by loadAdvert from the advert's times value and stay 0 when that
     * value has no "99" separator.
     */
    private int countDownSeconds = 0;
    private int maxDisplayTimes = 0;
    /**
     * -1 means the launch came from no notification; jumpAfterDelay maps the JUMP_WITH_* values 1
     * to 4 to screens.
     */
    private int notifyJumpType = -1;
    private boolean isRinging = false;
    /**
     * Set by whichever of the timeout and loadAdvert runs first, so the other one does nothing.
     */
    private boolean hasNavigated;
    /**
     * True only while an advert is on screen; onViewClicked ignores background taps otherwise.
     */
    private boolean hasAdvert = false;
    /**
     * Taken from intent extras or a delay-push event, and may be rewritten by the device lookups
     * in SplashHandler.
     */
    private String bid, userName;
    private int opType = 0;
    /**
     * Once a delay-push event has supplied bid and opType, jumpAfterDelay keeps them instead of
     * reading the intent extras again.
     */
    private boolean pushReceived = false;
    /**
     * Defaults to the creation time in milliseconds; a delay-push event replaces it with the
     * event's time.
     */
    private String ringTime = String.valueOf(System.currentTimeMillis());
    private Map<String, String> trackingParams = null;
    /**
     * All flow steps go through this one handler, so removeMessages calls here can cancel steps
     * queued elsewhere in the class.
     */
    private final SplashHandler handler = new SplashHandler(this);
    private AppUtils advertHelper;
    private PreferenceHelper preferenceHelper;
    private TimeRangeStore settingsStore;
    @BindView(R.id.iv_appStartLogo)
    ImageView ivAppStartLogo;
    @BindView(R.id.relay_appStartBg)
    RelativeLayout relayAppStartBg;
    @BindView(R.id.rl_splash_parent)
    RelativeLayout rlSplashParent;
    @BindView(R.id.btn_countDown)
    Button btnCountDown;
    @BindView(R.id.btn_skipped_advert)
    Button btnSkippedAdvert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        ButterKnife.bind(this);
        com.jaeger.library.StatusBarUtil.setColor(this, Color.WHITE, 0);
        // Registered before the flow starts so events from the agreement screen and the advert
        // download are not missed.
        EventBus.getDefault().register(this);
        initData();
        // A notification launch skips the agreement check and the advert and jumps straight to its
        // target screen.
        if (notifyJumpType > -1) {
            jumpAfterDelay();
        } else {
            performNextData();
        }
        // onViewClicked writes into this map, so it must exist before an advert can be tapped.
        if (trackingParams == null) {
            trackingParams = new HashMap<>();
        }
        // Queued without delay; a delay-push event (228) that arrives before it runs removes it,
        // so the session is not initialised here.
        handler.sendEmptyMessage(HANDLER_DELAY_PUSH);
    }

    /**
     * Passed as the "enter_app_details" extra to the login and main screens.
     */
    private boolean enterAppDetails = false;

    @Override
    public void onClick(DialogInterface dialogInterface, int cmd) {
        switch (cmd) {
            case 0://设置
                enterAppDetails = true;
                performNextData();
                break;
            case 1://取消
                enterAppDetails = false;
                performNextData();
                break;
        }
        dialogInterface.dismiss();
    }

    /*===========================================================================*/
    /*=======================handler 事件处理   start============================*/

    private final static int HANDLER_JUMP_LOGIN = 3;//跳转到登录页面
    /**
     * Message "what" values handled by SplashHandler; JUMP_TYPE_MAIN is used as one of them too.
     */
    private final static int HANDLER_JUMP_MAIN = 5;//跳转到主页面
    private final static int HANDLER_MSG_SHOW_ADVERT = 7; //显示广告图片
    private final static int HANDLER_MSG_TIMEOUT = 8;//超时事件
    private final static int HANDLER_MSG_COUNT_DOWNTIME = 9;//计时模块更新倒计时
    private final static int HANDLER_JUMP = 10;
    private final static int HANDLER_SHOW_AD_MEG = 11;
    private final static int HANDLER_ENTER_MESSAGE_SEGMENT = 12;
    private final static int HANDLER_MAIN_SEGMENT = 13;
    private final static int JUMP_TYPE_MAIN = 14;
    private final static int HANDLER_DELAY_PUSH = 15;
    private final static int HANDLER_CLOUD_HOME = 17;

    /**
     * Values of "notify_jump_intent_type" and of an event's jump type, turned into handler
     * messages by jumpAfterDelay.
     */
    private final static int JUMP_WITH_EVENT = 1;
    private final static int JUMP_WITH_CALL = 2;
    private final static int JUMP_WITH_BIND_SUCCESS = 3;
    private final static int JUMP_WITH_ORDER = 4;

    /**
     * DeviceEvent type codes: 205 carries the advert show/hide decision, 228 carries notification
     * jump data.
     */
    private final static int EVENT_ADVER_SWITCH = 205;
    private final static int EVENT_DELAY_PUSH = 228;

    /**
     * Static with a weak reference so delayed messages do not keep a finished activity alive; a
     * collected activity only logs.
     */
    private static class SplashHandler extends Handler {
        private final String TAG = SplashHandler.class.getSimpleName();
        private final WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = activityRef.get();
            if (activity != null) {
                Intent intent = null;
                // Cases that set intent end in the shared start-and-finish block below; the others
                // act directly and start nothing.
                switch (msg.what) {
                    case HANDLER_JUMP_LOGIN:
                        intent = new Intent("com.brivaro.doorbell.nobrand.LoginActivity");
                        intent.putExtra("enter_app_details", activity.enterAppDetails);
                        break;
                    case HANDLER_JUMP_MAIN:
                        intent = new Intent("com.brivaro.doorbell.nobrand.MainHomeActivity");
                        intent.putExtra("enter_app_details", activity.enterAppDetails);
                        break;
                    case HANDLER_MSG_SHOW_ADVERT:
                        Logger.warn(TAG, " AutoLoginTestLogs, HANDLER_MSG_SHOW_ADVERT start------------->");
                        activity.loadAdvert();
                        break;
                    case HANDLER_MSG_TIMEOUT:
                        // Only acts if loadAdvert has not run yet, and drops a queued advert check
                        // so navigation happens once.
                        if (!activity.hasNavigated) {
                            activity.hasNavigated = true;
                            removeMessages(HANDLER_MSG_SHOW_ADVERT);
                            activity.navigateNext();
                        }
                        break;
                    case HANDLER_MSG_COUNT_DOWNTIME:
                        // Shows the value before decrementing: starting at 5 it shows 5s, 4s, 3s,
                        // 2s, 1s about a second apart, then navigates as the count reaches 0.
                        activity.btnCountDown.setText(activity.countDownSeconds + "s");
                        activity.countDownSeconds--;
                        if (activity.countDownSeconds <= 0) {
                            activity.navigateNext();
                        } else {
                            sendEmptyMessageDelayed(HANDLER_MSG_COUNT_DOWNTIME, 1000);
                        }
                        break;
                    case HANDLER_JUMP:
                        activity.navigateNext();
                        break;
                    case HANDLER_SHOW_AD_MEG:
                        // The bundle is built by loadAdvert with the incremented display count,
                        // the remote URL and the local file path.
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            int adverDisplayTime = bundle.getInt("adverDisplayTime");
                            String adverLocalPath = bundle.getString("adverLocalPath");
                            String adverUrl = bundle.getString("adverUrl");
                            activity.showAdvert(adverUrl, adverLocalPath, adverDisplayTime);
                        }
                        break;
                    case HANDLER_ENTER_MESSAGE_SEGMENT:
                        // 根据设备角色选择消息页面
                        int role = 0;
                        if (StringUtils.isNotEmpty(activity.bid) && StringUtils.isNotEmpty(activity.userName)) {
                            // Replaces bid with the device id of a matching smart-device record
                            // before the role lookup; role stays 0 when bid or userName is empty
                            // or no buddy row is found.
                            AlarmMessage2 tabSmartDev = TabSmartDevDao.getInstance().find(activity.userName, activity.bid);
                            if (tabSmartDev != null) {
                                activity.bid = tabSmartDev.getDeviceId();
                            }
                            TabBuddyInfo devUserInfo = BuddyInfoDao.getInstance().queryBuddy(activity.bid, activity.userName);
                            role = (devUserInfo != null) ? devUserInfo.getRole() : 0;
                        }
                        // Role 1003, or any role DeviceCapability marks for the pro list, opens
                        // the pro message list; every other role opens the standard message page.
                        if (role == 1003 || DeviceCapability.getInstance().usesProMsgList(role)) {
                            intent = new Intent("com.brivaro.doorbell.nobrand.E1ProMsgListActivity");
                        } else {
                            intent = new Intent("com.brivaro.doorbell.nobrand.NewMessageManagerFragment");
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("bid", activity.bid);
                        intent.putExtra("userName", activity.userName);//推送没有userName值传递
                        intent.putExtra("dev_role", role);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case HANDLER_MAIN_SEGMENT:
                        // The bid is swapped for the smart-device record's bid only when the
                        // current user has no buddy row for it.
                        if(StringUtils.isNotEmpty(activity.userName) && StringUtils.isNotEmpty(activity.bid)){
                            TabBuddyInfo devUserInfo = BuddyInfoDao.getInstance().queryBuddy(activity.bid, activity.userName);
                            // 当前用户下无此设备时, 转换 bid
                            if(devUserInfo == null){
                                AlarmMessage2 tabSmartDev = TabSmartDevDao.getInstance().find(activity.userName, activity.bid);
                                if (tabSmartDev != null) {
                                    activity.bid = tabSmartDev.getBid();
                                }
                            }
                        }
                        // A blank bid falls back to the main screen; otherwise the incoming-call
                        // screen gets bid, ring time and opType, and the two ring flags are saved
                        // first.
                        if(StringUtils.isBlank(activity.bid)){
                            intent = new Intent("com.brivaro.doorbell.nobrand.MainHomeActivity");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }else{
                            activity.preferenceHelper.putBoolean("isRing", true);
                            activity.preferenceHelper.putBoolean("isRingEnterSettingBack", true);
                            intent = new Intent("com.brivaro.doorbell.nobrand.InComingCallActivity");
                            intent.putExtra("bid", activity.bid);
                            intent.putExtra("ring_time", activity.ringTime);
                            intent.putExtra("op_type", activity.opType);
                            intent.putExtra("inComingFlagHangupCall", true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        break;
                    case HANDLER_CLOUD_HOME:
                        intent = new Intent("com.brivaro.doorbell.nobrand.CloudOrderActivity");
                        break;
                    case JUMP_TYPE_MAIN:
                        intent = new Intent("com.brivaro.doorbell.nobrand.MainHomeActivity");
                        break;
                    case HANDLER_DELAY_PUSH:
                        // Runs only if no delay-push event removed this message first.
                        SessionManager.getInstance().init(activity, activity.getUserName(), true);
                        break;
                }
                // Shared tail: adds the advert-tap flag, starts the screen with no transition
                // animation and finishes the splash so Back does not return to it.
                if (intent != null) {
                    Logger.info(TAG, " SplashActivity-->Intent... ", String.valueOf(intent.getExtras()));
                    intent.putExtra("whetherClickAdvert", activity.whetherClickAdvert);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                    activity.finish();
                }
            } else {
                Logger.info(TAG, " SplashActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }


    /*========================handler 事件处理  end=============================*/
    /*==========================================================================*/

    //延时广告
    public void showAdvert(String adverUrl, String adverLocalPath, int adverDisplayTime) {
        // An empty URL or a display count of 0 shows nothing and moves on immediately.
        if (!TextUtil.isEmpty(adverUrl) && adverDisplayTime != 0) {
            ivAppStartLogo.setVisibility(View.GONE);
            String sharePath = com.brivaro.doorbell.tools.file.FileUtils.exists(adverLocalPath) ? adverLocalPath : adverUrl;//没有加载地址,则加载网络资源
            ImageLoader2.loadBackground(this, sharePath, rlSplashParent,
                    R.drawable.welcome_logo, new RequestOptions(), 3);
            hasAdvert = true;
            // Shows the advert container and starts the countdown loop, which ends in
            // navigateNext.
            relayAppStartBg.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(HANDLER_MSG_COUNT_DOWNTIME);
            // Stores the incremented count, so the next launch's loadAdvert compares against
            // maxDisplayTimes one higher.
            preferenceHelper.putInt("adverDisplayTime", adverDisplayTime);
            com.jaeger.library.StatusBarUtil.setTranslucent(SplashActivity.this, 0);
        } else {
            hasAdvert = false;
            navigateNext();
        }
    }

    //下一步操作 主页面 或者登录页面
    private void navigateNext() {
        // Refreshes userName from storage, replacing any value taken from a notification.
        userName = getUserName();
        if (TextUtil.isEmpty(userName)) {
            // Removing before sending collapses repeated navigation requests into a single queued
            // jump.
            handler.removeMessages(HANDLER_JUMP_LOGIN);
            handler.sendEmptyMessage(HANDLER_JUMP_LOGIN);
        } else {
            // The stored login row with id 1 must have a non-blank user name and password;
            // otherwise, or after a manual logout flag, the login screen opens.
            LoginInfo loginInfo = UserManager.getInstance().queryById(1L);
            if (loginInfo != null) {
                String login_username = loginInfo.getUserName();
                String loginPwd = loginInfo.getPassword();
                if (StringUtils.isNotBlank(login_username) && StringUtils.isNotBlank(loginPwd)) {
                    boolean exit_data = preferenceHelper.readFlag("isActiveOutLogin");
                    Logger.debug(TAG, " isActiveOutLogin: ", exit_data);
                    if (exit_data) {//是否手动退出登录状态
                        handler.removeMessages(HANDLER_JUMP_LOGIN);
                        handler.sendEmptyMessage(HANDLER_JUMP_LOGIN);
                    } else {
                        /*采用message 机制 */
                        handler.removeMessages(HANDLER_JUMP_MAIN);
                        handler.sendEmptyMessage(HANDLER_JUMP_MAIN);
                    }
                } else {
                    handler.removeMessages(HANDLER_JUMP_LOGIN);
                    handler.sendEmptyMessage(HANDLER_JUMP_LOGIN);
                }
            } else {
                handler.removeMessages(HANDLER_JUMP_LOGIN);
                handler.sendEmptyMessage(HANDLER_JUMP_LOGIN);
            }
        }
    }

    /**
     * Reads the stored user name and falls back to the login row with id 1; returns null or empty
     * when neither has one.
     */
    public String getUserName() {
        if (settingsStore == null) {
            settingsStore = new TimeRangeStore(this);
        }
        String userName = settingsStore.getString("userName");
        if (TextUtil.isEmpty(userName)) {
            LoginInfo loginInfo = UserManager.getInstance().queryById(1L);
            if (loginInfo != null) {
                userName = loginInfo.getUserName();
            }
        }
        return userName;
    }

    public void initData() {
        if (preferenceHelper == null) {
            preferenceHelper = new PreferenceHelper(this);
        }
        if (null == advertHelper) {
            advertHelper = new AppUtils(this);
        }
        if (settingsStore == null) {
            settingsStore = new TimeRangeStore(this);
        }
        // -1 when the launching intent has no notification type, which selects the normal
        // agreement and advert flow in onCreate.
        notifyJumpType = getIntent().getIntExtra("notify_jump_intent_type", -1);
        isRinging = DoorBellService.getInstance().isFacebookLoginSupported();
        Logger.debug(TAG, " initData(): ", notifyJumpType, isRinging);
    }

    /**
     * Maps notifyJumpType to a handler message and posts it after a delay; an unknown type posts
     * -1, which matches no handler case.
     */
    public void jumpAfterDelay() {
        int msgWhat;
        switch (notifyJumpType) {
            case JUMP_WITH_EVENT://普通事件触发
                msgWhat = HANDLER_ENTER_MESSAGE_SEGMENT;
                if (!pushReceived) {
                    bid = getIntent().getStringExtra("bid");
                    userName = getIntent().getStringExtra("userName");
                }
                break;
            case JUMP_WITH_CALL://来电触发界面
                msgWhat = HANDLER_MAIN_SEGMENT;
                if (!pushReceived) {
                    bid = getIntent().getStringExtra("bid");
                    userName = getIntent().getStringExtra("userName");
                    opType = getIntent().getIntExtra("op_type", 0);
                }
                break;
            case JUMP_WITH_BIND_SUCCESS:
                msgWhat = JUMP_TYPE_MAIN;
                break;
            case JUMP_WITH_ORDER:
                msgWhat = HANDLER_CLOUD_HOME;
                break;
            default://其他
                msgWhat = -1;
                break;
        }
        // 1500 ms by default and when the client is not connected, 100 ms when DoorBellService's
        // client reports a connection.
        long DELAY_TIME = 1500;
        DoorBellClient userApi = DoorBellService.userApi;
        if (userApi != null) {
            DELAY_TIME = userApi.isConnected() ? 100 : 1500;
        }
        handler.sendEmptyMessageDelayed(msgWhat, DELAY_TIME);
    }

    public void performNextData() {
        Logger.verbose(TAG, " performNextData() start... ");
        // The first launch asks for the user agreement; the answer comes back as DeviceEvent 2001
        // (agreed: go on) or 208 (declined: the app closes).
        if (!preferenceHelper.getBooleanOrDefault("user_is_agree", false)) {
            Intent agreement = new Intent(this, LowBatteryDialogActivity.class);
            agreement.putExtra("operationType", 1);
            startActivity(agreement);
            return;
        }
        // The advert check answers on the handler (HANDLER_MSG_SHOW_ADVERT), as does the advert
        // decision (DeviceEvent 205); without either, the timeout moves on.
        AdverInfo held = AdverDataManager.getInstance().getAdver(1);
        // Asks for the advert theme with the stored advert's version, or 0 when none is stored; no
        // download starts when no URL is built.
        String adverUrl = UrlBuilder.buildAdverThemeUrl(null, 1, held == null ? 0 : held.getVersion());
        if (adverUrl != null) {
            new AdverThemeDownLoadThread(this, handler, adverUrl, h3.PathUtils.getAdverDir(this), 1).start();
        }
        // If neither the advert check nor an advert event cancels it within 3 seconds, the timeout
        // message navigates on.
        handler.sendEmptyMessageDelayed(HANDLER_MSG_TIMEOUT, 3000);
    }

    public void loadAdvert() {
        // Guarded so it runs once; it also cancels the timeout so the two paths cannot both
        // navigate.
        if (!hasNavigated) {
            hasNavigated = true;
            handler.removeMessages(HANDLER_MSG_TIMEOUT);
            AdverInfo adverInfo = AdverDataManager.getInstance().getAdver(1);
            if (null != adverInfo) {
                String adverUrl = adverInfo.getUrl();
                String adverLocalPath = h3.PathUtils.getAdverDir(this) + adverInfo.getFileName();
                int adverTimes = adverInfo.getTimes();
                // No URL or a times value of 0 or less skips the advert.
                if (TextUtil.isEmpty(adverUrl) || adverTimes <= 0) {
                    navigateNext();
                } else {
                    // 格式: 倒计时秒数 + "99" + 最大展示次数
                    String[] split = String.valueOf(adverTimes).split("(?<=.)99");
                    // Example: times 5993 splits into "5" and "3", giving a 5-second countdown and
                    // at most 3 displays; the lookbehind means a leading "99" is not a split
                    // point.
                    if (split != null && split.length > 1) {
                        countDownSeconds = Integer.parseInt(split[0]);
                        maxDisplayTimes = Integer.parseInt(split[1]);
                    }
                    // Display count saved by showAdvert on earlier launches, plus one for this
                    // launch; once it exceeds maxDisplayTimes the advert is skipped.
                    int adverDisplayTime = preferenceHelper.getInt("adverDisplayTime");
                    adverDisplayTime += 1;
                    if (adverDisplayTime <= maxDisplayTimes) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putInt("adverDisplayTime", adverDisplayTime);
                        bundle.putString("adverUrl", adverUrl);
                        bundle.putString("adverLocalPath", adverLocalPath);
                        msg.setData(bundle);
                        msg.what = HANDLER_SHOW_AD_MEG;
                        // Posted with a short delay so the advert is shown from the handler rather
                        // than inside this call.
                        handler.sendMessageDelayed(msg, 100);
                    } else {
                        navigateNext();
                    }
                }
            } else {
                navigateNext();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears sticky events on the whole default bus, not only those for this activity.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        // Drops every queued jump, countdown tick and timeout so none fires after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(DeviceEvent mEvent) {
        int code = mEvent.getType();
        Logger.info(TAG, " 开始收集code: ", code);
        switch (code) {
            case 2001:
                performNextData();
                break;
            case 208:
                finish();
                break;
            // Replaces the intent data with the event's jump type, opType, bid and time, then
            // schedules the jump as a notification launch would.
            case EVENT_DELAY_PUSH: {
                Logger.warn(TAG, " 接收到通知触发事件 清除 HANDLER_DELAY_PUSH ", mEvent.getJumpType());
                handler.removeMessages(HANDLER_DELAY_PUSH);
                pushReceived = true;
                notifyJumpType = mEvent.getJumpType();
                opType = mEvent.getOpType();
                bid = mEvent.getBid();
                // Stored as a decimal string because the incoming-call intent carries ring_time as
                // a string.
                ringTime = "" + mEvent.getTime();
                jumpAfterDelay();
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        switch (event.getType()) {
            case EVENT_ADVER_SWITCH:
                // The advert decision replaces the timeout; showing goes through loadAdvert's
                // once-only guard, hiding navigates straight away.
                handler.removeMessages(HANDLER_MSG_TIMEOUT);
                boolean isShowAdver = preferenceHelper.getBoolean("isShowAdver", false);
                Logger.debug(TAG, " 接收广告展示与否指令 isShowAdver: ", isShowAdver);
                if (isShowAdver) {
                    loadAdvert();
                } else {
                    navigateNext();
                }
                break;
        }
    }

    @OnClick({R.id.rl_splash_parent, R.id.btn_skipped_advert})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A background tap counts only while an advert is shown, and records the tap before
            // navigating.
            case R.id.rl_splash_parent:
                //加载点击下一步
                if (hasAdvert) {//加载点击下一步
                    trackingParams.put("SplashActivity", "PreviewAD");
                    whetherClickAdvert = true;
                    navigateNext();
                }
                break;
            case R.id.btn_skipped_advert:
                // The skip button navigates at any time, ending the countdown's effect since the
                // splash finishes.
                navigateNext();
                Logger.warn(TAG, " Skip the advertising ");
                break;
        }
    }
}
