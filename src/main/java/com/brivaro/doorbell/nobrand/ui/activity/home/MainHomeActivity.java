/*
 * Runs the app's home screen: a view pager paired with a two-tab bottom bar, plus the startup,
 * login, permission and ad-settings work around it. onCreate runs a fixed sequence: push-intent
 * handling, preference and helper setup, tabs, a buddy check that either fires device requests or
 * shows a splash ad, permission prompts, a 30-second timer check, a notification-permission
 * request and an ad-configuration request whose reply AdConfigCallback stores into
 * preferenceStore. Delayed work goes through MainHandler, which holds the activity weakly and
 * dispatches by message code. EventBus device events arrive on the main thread in
 * refreshEventData, and most are forwarded as numbered broadcasts. Login is kept in step by
 * checkLoginStatus on each resume, autoLogin's 4-second dialog timeout, and stopLogin when login
 * events arrive.
 */
package com.brivaro.doorbell.nobrand.ui.activity.home;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c2.AdManager;

import cn.jpush.android.api.JPushInterface;

import com.brivaro.doorbell.bean.CSJBean;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.ShowCsjAdActivity;
import com.brivaro.doorbell.nobrand.ui.activity.home.adapter.MainFragmentAdapter;
import com.brivaro.doorbell.ui.activity.LowBatteryDialogActivity;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;

import f3.UserSession;
import f3.DeviceCapability;
import f3.ObjectUtils;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import p3.RequestTask;

/**
 * 主页
 */
public class MainHomeActivity extends BaseActivity implements callback.FragNotifyActivityInter {

    private final String TAG = MainHomeActivity.class.getSimpleName();
    /**
     * Message codes for MainHandler; each what-value selects one branch of its switch, so a new
     * code needs its own case or it falls to default and does nothing.
     */
    private static final int CHANGE_FRAGMENT = 0;
    private static final int SKIP_TIME_INERVAL = 1;
    private static final int START_TIMER_CHECK = 4;
    private static final int SHOW_QR_CODE = 16;
    private static final int READ_LOGS_APPLICATION = 7;
    /**
     * Filled by initBottomTabs; tabIcons' length sets how many tabs are built, so tabTitles needs
     * at least that many entries.
     */
    private String[] tabTitles;
    private int[] tabIcons;
    /**
     * Set by handlePushIntent to whether the intent extras contain a "method" key; an intent whose
     * extras are null leaves it unchanged.
     */
    private boolean hasPushMethod = false;
    /**
     * Read from the launch intent in initData only; the first onResume that sees it true opens the
     * app details screen and clears it, so it acts once per creation.
     */
    private boolean enterAppDetails = false;
    /**
     * showSplashAd proceeds only while this is true; onResume sets it and onPause clears it.
     */
    private boolean isResumed = false;
    /**
     * Account identifier from DoorBellService, used as the owner key for BuddyInfoDao lookups in
     * checkLoginAndBuddies and in the 1111 event.
     */
    private String currentBid;
    /**
     * Stays -1 until initData fills it from PermissionUtils.getPhoneType();
     * checkPermissionsAndPrompt switches on it, and showUpgradeNotice acts only when it is 1.
     */
    private int networkType = -1;
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call,
     * so any code touching them must run after it.
     */
    @BindView(R.id.vp_main_content_area)
    NoScrollViewPager vpMainContentArea;
    @BindView(R.id.tab_main_bottom_area)
    TabLayout tabMainBottomArea;
    @BindView(R.id.ll_main_home_parent)
    FrameLayout llMainHomeParent;
    @BindView(R.id.rl_main_head_parent)
    RelativeLayout rlMainHeadParent;
    @BindView(R.id.tv_main_left_top_hint)
    TextView tvMainLeftTopHint;
    @BindView(R.id.tv_main_title_hint)
    TextView tvMainTitleHint;
    @BindView(R.id.iv_main_right_top_hint)
    ImageView ivMainRightTopHint;
    @BindView(R.id.tv_main_right_top_hint)
    TextView tvMainRightTopHint;
    /**
     * Records which tab is showing under the key "MainFragment"; it must exist before the tab
     * listener from setupTabs first fires.
     */
    private Map<String, String> statParams = null;
    /**
     * Built with this activity; all of its pending messages are cleared in onDestroy.
     */
    private final MainHandler handler = new MainHandler(this);
    /**
     * Created in initData and also handed to PreferenceProvider.init; most flags in this class
     * come from it, so methods reading it rely on initData having run first.
     */
    private o4.PreferenceHelper preferenceStore;
    /**
     * Read in initData and passed to MainFragmentAdapter, which is why setupTabs must run after
     * initData.
     */
    private boolean facebookLoginSupported;
    /**
     * Created lazily in initData, and again in resetLoginState if it is still null there.
     */
    private utils.AppUtils loginManager;
    private MainFragmentAdapter fragmentAdapter;
    /**
     * The pending request is filled by event 2000 and sent by sendPendingRequest on the next
     * onResume; a second 2000 event before that resume overwrites the first code and data.
     */
    private int pendingCode;
    private String pendingData;
    private boolean hasPendingRequest = false;

    // Android 13 requires POST_NOTIFICATIONS permission for notifications
    private void requestNotificationPermission() {
        // A request is made only on API 33 or later, and only when notifications are currently
        // disabled; on older releases nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (!nm.areNotificationsEnabled()) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the bound views resolve, and
        // EventBus registration follows so refreshEventData can receive events from here on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_home_activity_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Must exist before setupTabs and initBottomTabs, because adding the first tab selects it
        // and the listener writes into this map.
        if (statParams == null) {
            statParams = new HashMap<>();
        }
        //推送启动
        handlePushIntent(getIntent());
        // 初始化变量
        initData();
        //设置页面的fragment适配器
        setupTabs();
        //初始化底部tab
        initBottomTabs();
        //检测是否登录
        checkLoginAndBuddies();
        // 检测6.0以上动态权限
        checkPermissionsAndPrompt();
        //启动定时检测
        startTimerCheck(30 * 1000);
        //申请通知权限
        requestNotificationPermission();
        // 检测穿山甲广告参数
        requestAdConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every handler message stops delayed work, such as the 4-second login timeout or
        // a queued timer check, from running after destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current for later reads; only the push extras are processed
        // again, so enter_app_details on a new intent is not re-read.
        setIntent(intent);
        handlePushIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Each resume queues another SKIP_TIME_INERVAL message one second later, which runs
        // AppUtils.checkAppState; earlier queued copies are not removed first.
        setForceStop(this, false);
        handler.sendEmptyMessageDelayed(SKIP_TIME_INERVAL, 1000);
        // 极光推送
        if (!JPushInterface.getConnectionState(getApplicationContext())) {
            // The push SDK is re-initialised only when its connection state reports not connected.
            JPushInterface.init(getApplicationContext());
        }
        // 检测服务器登录状态
        checkLoginStatus();
        // Opens the app details screen at most once, right after creation, when the launch intent
        // asked for it.
        if (enterAppDetails) {
            logging.Logger.i(TAG, " 跳转应用详情页面 ");
            utils.AppUtils.openAppDetails(getApplicationContext());
            enterAppDetails = false;
        }
        // Runs after checkLoginStatus, so a stored request goes out on the same resume that may
        // have started an auto-login.
        sendPendingRequest();
        //检测合适版本提示更新信息
        showUpgradeNotice();
    }

    @OnClick({R.id.tv_main_right_top_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_main_right_top_hint:
                // The single clickable header view only forwards broadcast 206.
                broadcast.BroadcastHelper.getInstance().send(this, 206);
                break;
        }
    }

    /**
     * 处理华为推送消息
     *
     * @param intent intent
     */
    private void handlePushIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                //这里检测华为推送,若为true,则是推送消息跳转的
                hasPushMethod = bundle.containsKey("method");
                if (hasPushMethod) {
                    // In onCreate this runs before initData, so fields set there, such as
                    // currentBid and preferenceStore, are not yet available to push handling.
                    utils.AppUtils.handlePushMessage(this, bundle, getUserName());
                }
            }
        } else {
            Log.e(TAG, "华为推送 intent is null");
        }
    }

    /**
     * 初始化变量
     */
    private void initData() {
        // Taken from the service each time the activity is created, so a later account change is
        // picked up only on recreation.
        currentBid = DoorBellService.getInstance().getUserName();
        if (preferenceStore == null) {
            preferenceStore = new o4.PreferenceHelper(this);
        }
        if (loginManager == null) {
            loginManager = new utils.AppUtils(this);
        }
        // PreferenceProvider receives the same store instance this activity reads and writes.
        r3.PreferenceProvider.init(preferenceStore);
        facebookLoginSupported = preferenceStore.getBool("facebook_login_support");
        // Missing extra means false, so a normal launch does not open app details.
        enterAppDetails = getIntent().getBooleanExtra("enter_app_details", false);
        // Written on every creation, with no condition attached.
        preferenceStore.putString("is_agree_agreement_content", "agree_agreement");
        networkType = e4.PermissionUtils.getPhoneType();
        // isResumed is set here so showSplashAd can pass its check during onCreate. onResume sets it
        // again and onPause clears it.
        isResumed = true;
    }

    /**
     * 检测登录，并请求好友列表
     */
    private void checkLoginAndBuddies() {
        // Uses the inherited preferences store, not preferenceStore. When isLoginNow is set, the
        // flag is consumed (reset to false) and no device requests go out, so the splash ad path
        // is taken.
        boolean loginNow = preferences.getBoolean("isLoginNow", false);
        boolean isFetched = false;
        if (!loginNow) {
            // Example: three buddies where only one role is supported produce one DeviceRequest
            // with argument 3 and no splash ad; an empty list, or no supported role, leaves
            // isFetched false and showSplashAd runs.
            List<TabBuddyInfo> buddyInfoList = dao.BuddyInfoDao.getInstance().getBuddyList(currentBid);
            if (!ObjectUtils.isEmpty(buddyInfoList)) {
                for (TabBuddyInfo buddyInfo : buddyInfoList) {
                    if (DeviceCapability.getInstance().isSupported(buddyInfo.getRole())) {
                        isFetched = true;
                        new p3.DeviceRequest(this, buddyInfo.getBid(), 3).execute();
                    }
                }
            }
        } else {
            preferences.putBoolean("isLoginNow", false);
        }

        if (!isFetched) {
            showSplashAd();
        }
    }

    /**
     * 检测6.0以上动态权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermissionsAndPrompt() {
        // When is_no_permission_remind_next is set, the networkType-based prompts are skipped
        // entirely; the notification prompt below has its own flag and still runs.
        boolean isChecked = preferenceStore.getBoolean("is_no_permission_remind_next", false);
        if (!isChecked) {
            // Cases 2, 3 and 4 each open LowBatteryDialogActivity with operationType 15 when their
            // own check fails; case 1 and any other value do nothing.
            switch (networkType) {
                case 1:
                    break;
                case 3:
                    if (e4.PermissionUtils.getPermissionState(this) == 1) {
                        Intent intent = new Intent(MainHomeActivity.this, LowBatteryDialogActivity.class);
                        intent.putExtra("operationType", 15);
                        startActivity(intent);
                    }
                    break;
                case 4:
                    // Settings.canDrawOverlays exists only from API 23, which matches the
                    // RequiresApi annotation on this method.
                    if (!Settings.canDrawOverlays(this)) {
                        Intent intent = new Intent(MainHomeActivity.this, LowBatteryDialogActivity.class);
                        intent.putExtra("operationType", 15);
                        startActivity(intent);
                    }
                    break;
                case 2:
                    if (!e4.PermissionUtils.canDrawOverlays(this)) {
                        Intent intent = new Intent(MainHomeActivity.this, LowBatteryDialogActivity.class);
                        intent.putExtra("operationType", 15);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
        // 检测通知权限
        boolean is = preferenceStore.getBoolean("is_no_permission_msg_remind_next", false);
        // A notification prompt with operationType 14 opens only while notifications are disabled
        // and the user has not turned this reminder off.
        if (!is) {
            if (!utils.AppUtils.isNotificationEnabled(this)) {
                Intent intent = new Intent(MainHomeActivity.this, LowBatteryDialogActivity.class);
                //提示没有打开通知
                intent.putExtra("operationType", 14);
                startActivity(intent);
            }
        }
        // Log collection starts only if write-storage permission is already granted; nothing here
        // requests it.
        if (ContextCompat.checkSelfPermission(MainHomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            startLogCollect();
        }
    }

    // 检查是否有匹配到的版本信息
    public boolean isVersionChanged(int newVersion, Context context) {
        // Compares the installed versionCode with newVersion. Equal values give false, different
        // ones give true, and a failed package lookup also gives false. Example: installed 120 and
        // newVersion 121 returns true.
        boolean isChanged = false;

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0x00004000);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null)
            return false;

        if (packageInfo.versionCode != newVersion) {
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * Static, so it keeps no implicit reference to the activity; the WeakReference lets a
     * destroyed activity be collected, and messages that arrive after that are only logged.
     */
    private static class MainHandler extends Handler {

        private final String tag = MainHandler.class.getSimpleName();
        private final WeakReference<MainHomeActivity> activityRef;

        public MainHandler(MainHomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainHomeActivity activity = this.activityRef.get();
            if (activity != null) {
                // CHANGE_FRAGMENT is the autoLogin timeout: it hides the dialog and sends
                // broadcast 2. SHOW_QR_CODE casts msg.obj to String without a check, so senders
                // must supply a String.
                switch (msg.what) {
                    case CHANGE_FRAGMENT:    //界面dialog消失
                        activity.stopLogin();
                        broadcast.BroadcastHelper.getInstance().send(activity, 2);
                        break;
                    case SHOW_QR_CODE:
                        activity.showQrCode((String) msg.obj);
                        break;
                    case SKIP_TIME_INERVAL:
                        utils.AppUtils.checkAppState(activity);
                        break;
                    case START_TIMER_CHECK:
                        // 启动定时检测
                        c2.TimerManager.getInstance().check();
                        break;
                    case READ_LOGS_APPLICATION:
                        // Set 300 ms after startLogCollect queues this message.
                        activity.preferences.putBoolean("is_open_logs_read_application", true);
                        break;
                    default:
                        break;
                }
            } else {
                logging.Logger.d(tag, " MainHomeActivity MyHandler handleMessage() " +
                        "activity is null... ");
            }
        }
    }

    /**
     * 设置页面Fragment
     */
    private void setupTabs() {
        // facebookLoginSupported must already be set by initData, because the adapter receives its
        // value here.
        fragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), facebookLoginSupported);
        vpMainContentArea.setOffscreenPageLimit(1);
        vpMainContentArea.setAdapter(fragmentAdapter);
        // The pager updates the tab bar through this listener, and the tab listener below moves
        // the pager back with smooth scrolling off, so the two stay in step without animation.
        vpMainContentArea.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabMainBottomArea));
        tabMainBottomArea.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                logging.Logger.d(TAG, " onTabSelected tab.getPosition(): ", tab.getPosition());
                //设置viewPager跳转指定界面
                vpMainContentArea.setCurrentItem(tab.getPosition(), false);

                // The right-top hint is hidden on every selection, and no branch shows it again.
                // Positions 0 and 1 also hide the header and make the status bar translucent; any
                // other position leaves the header as it was.
                tvMainRightTopHint.setVisibility(View.GONE);
                switch (tab.getPosition()) {
                    case 0:
                        statParams.put("MainFragment", "MainDev");
                        rlMainHeadParent.setVisibility(View.GONE);
                        com.jaeger.library.StatusBarUtil
                                .setTranslucentForImageView(MainHomeActivity.this, null);
                        break;
                    case 1:
                        statParams.put("MainFragment", "MainMime");
                        rlMainHeadParent.setVisibility(View.GONE);
                        com.jaeger.library.StatusBarUtil
                                .setTranslucentForImageView(MainHomeActivity.this, null);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                logging.Logger.d(TAG, " onTabUnselected start... ");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                logging.Logger.d(TAG, " onTabReselected start... ");
            }
        });
    }

    /**
     * 初始化底部view
     */
    private void initBottomTabs() {
        // Existing tabs are removed first, so calling this again rebuilds the bar instead of
        // adding duplicates.
        tabTitles = getResources().getStringArray(R.array.main_tab_title_overseas);
        tabIcons = new int[]{R.drawable.tab_main_dev_selector, R.drawable.tab_main_mime_selector};

        if (tabMainBottomArea != null) {
            if (tabMainBottomArea.getTabCount() > 0) {
                tabMainBottomArea.removeAllTabs();
            }
        } else {
            logging.Logger.i(TAG, " tabMainBottomArea is null... ");
        }

        // The loop runs once per icon (two here). Adding the first tab selects it, which fires
        // onTabSelected from setupTabs with position 0.
        for (int i = 0, size = tabIcons.length; i < size; i++) {
            TabLayout.Tab tab = tabMainBottomArea.newTab();
            // Inflated without a parent; the tab takes ownership of the view through
            // setCustomView.
            View view = getLayoutInflater().inflate(R.layout.item_main_bottom_sub_layout, null);
            tab.setCustomView(view);
            TextView tvTab = view.findViewById(R.id.tv_main_tab);
            tvTab.setText(tabTitles[i]);
            ImageView imgTab = view.findViewById(R.id.img_main_tab);
            imgTab.setImageResource(tabIcons[i]);
            tabMainBottomArea.addTab(tab);
        }
    }

    /**
     * 返回桌面，应用退到后台
     */
    public void moveToBackground() {
        // Starts the launcher's home intent instead of finishing, so back keeps this activity and
        // its state alive in the background.
        logging.Logger.d(TAG, " backGround() start... ");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        moveToBackground();
    }

    /*************************************************
     * V3.08.022 版本提示框 显示操作
     *************************************************/
    private void showUpgradeNotice() {
        // Preference keys are prefixed with this version string, for example "3.08.022_isJudge".
        String appVersionName = "3.08.022";
        logging.Logger.d(TAG, "BuildConfig.VERSION_NAME:" + appVersionName);
        if (networkType == 1) {
            boolean isJudge = preferenceStore.getBoolean(appVersionName + "_isJudge", false);

            boolean isAlertJudge = preferenceStore.getBoolean(appVersionName + "_alertJudge", false);
            // The dialog shows at most once: _alertJudge is set true before operationType 18
            // starts, so later resumes skip it. This class only reads _isJudge and never writes
            // it.
            if (isJudge && !isAlertJudge) {
                preferenceStore.putBoolean(appVersionName + "_alertJudge", true);
                Intent intent = new Intent(MainHomeActivity.this, LowBatteryDialogActivity.class);
                intent.putExtra("operationType", 18);
                startActivity(intent);
            }
        }
    }

    private void sendPendingRequest() {
        if (hasPendingRequest) {
            // Cleared before sending, so one 2000 event produces at most one request, even across
            // several resumes.
            hasPendingRequest = false;
            // The handler is passed in, so replies can come back as MainHandler messages.
            new RequestTask(this.handler, pendingCode, pendingData, 1, preferences).execute();
        }
    }

    /**
     * 显示二维码
     */
    private void showQrCode(String cPwd) {
        try {
            // Encodes cPwd into a 210x210 bitmap with margin 1, black on white, then compresses it
            // to PNG at quality 100. The bytes travel as the wxContext extra with operationType
            // 17. Any exception, from encoding or compression, is printed, and no dialog starts.
            Bitmap bitmap = ScanUtil.buildBitmap(cPwd, 1, 210, 210, new HmsBuildBitmapOption.Creator()
                    .setBitmapMargin(1).setBitmapColor(Color.BLACK).setBitmapBackgroundColor(Color.WHITE)
                    .create());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bitmapByte = baos.toByteArray();
            Intent intent = new Intent(MainHomeActivity.this, LowBatteryDialogActivity.class);
            intent.putExtra("wxContext", bitmapByte);
            intent.putExtra("operationType", 17);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 启动定时检测
     */
    private void startTimerCheck(int timeout) {
        // Starts TimerManager at once and posts START_TIMER_CHECK after timeout ms. onCreate
        // passes 30 000 and event 2005 passes 10 000; each call queues another check without
        // removing earlier ones.
        c2.TimerManager.getInstance().start(this);
        handler.sendEmptyMessageDelayed(START_TIMER_CHECK, timeout);
    }

    //自动登录-------------------------------------------------------------------------
    public void autoLogin() {
        // The inherited dialog stays up until stopLogin runs or the queued CHANGE_FRAGMENT fires.
        createDialog(MainHomeActivity.this, -1, false);
        // If nothing calls stopLogin within 4 seconds, the
        // dialog is hidden and broadcast 2 is sent.
        handler.sendEmptyMessageDelayed(CHANGE_FRAGMENT, 4000);
    }

    public void checkLoginStatus(){
        // Does nothing when offline or when DoorBellService.userApi is null. Only a non-null api
        // that reports not logged in starts autoLogin and posts MSG_LOGIN through
        // postThrottledMessage. Runs on every resume and on onStateChanged(0).
        if (network.NetworkUtils.isNetworkAvailable(MainHomeActivity.this)) {
            if (DoorBellService.userApi != null) {
                if (!DoorBellService.userApi.isLogin()) { //未登录
                    logging.Logger.i(TAG, " judgeLoginStatus() Enable automatic login...");
                    autoLogin();
                    DoorBellService.getInstance().postThrottledMessage(DoorBellService.MSG_LOGIN);
                } else {
                    logging.Logger.i(TAG, " judgeLoginStatus() User Have login...");
                }
            }
        } else {
            logging.Logger.d(TAG, " judgeLoginStatus() The network is not available...");
        }
    }

    public void resetLoginState() {
        if (loginManager == null) {
            loginManager = new utils.AppUtils(this);
        }
        // Order: clear stored login info, refresh it with the flag true, then clear the login
        // cache. Used after the 4101 and -4000 login results.
        loginManager.clearLoginInfo();
        loginManager.updateLoginInfo(this, f3.AppContextHolder.getApplication(), true);

        utils.AppUtils.clearLoginCache(preferenceStore, this.getApplicationContext());
    }

    /**
     * 停止登录
     */
    public void stopLogin() {
        hideDialog();
        // Removing CHANGE_FRAGMENT cancels the 4-second timeout, so broadcast 2 is not sent after
        // a login result has arrived.
        handler.removeMessages(CHANGE_FRAGMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // Request 1001 comes from event 341, which opens the overlay settings. The result
                // code is ignored and the permission is re-checked directly. Below API 23 the
                // success toast always shows.
                if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.permission_cancle), Toast
                            .LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.voice_service_set_time_success)
                            , Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 实现 FragNotifyActivityInter 接口
     * 设置viewPager跳转指定页
     *
     * @param state 状态值 0点击操作，重连；1移动到初始界面
     */
    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case 0:
                logging.Logger.i(TAG, " 点击操作，开始重连机制... ");
                checkLoginStatus();
                break;
            case 1:
                logging.Logger.i(TAG, " 移动到指定初始界面执行... ");
                // Moving the pager also selects tab 0 through the page-change listener from
                // setupTabs, which hides the header again.
                vpMainContentArea.setCurrentItem(0, false);

                break;
            default:
                break;
        }
    }

    public void showSplashAd() {
        // Needs three conditions: comfirm_show_ads_screen, which AdConfigCallback writes;
        // isResumed; and isShowAds_Csj, which defaults to true. Even then it is skipped while an
        // incoming-call screen is showing.
        if (preferenceStore.getBool("comfirm_show_ads_screen") && isResumed && preferenceStore.getBoolean("isShowAds_Csj", true)) {
            Log.e(TAG, "显示开屏广告");
            //判断门铃来电页面不显示
            if (!DoorBellService.getInstance().isIncomingCallShowing()) {
                ShowCsjAdActivity.start(this);
            }
        }
    }

    public void startLogCollect() {
        logging.Logger.i(TAG, " startLogsCollect() start... ");
        // Only sets a flag 300 ms later, through READ_LOGS_APPLICATION in MainHandler.
        handler.sendEmptyMessageDelayed(READ_LOGS_APPLICATION, 300);
    }

    /**
     * 请求穿山甲广告参数
     */
    private void requestAdConfig() {
        // The request goes out when the stored time is -1 or AdManager reports the interval as
        // expired; otherwise nothing is fetched and the stored ad settings stay as they are.
        long comfirm_local_register_time = preferenceStore.getLong("comfirm_local_register_time");
        if ((comfirm_local_register_time == -1) || AdManager.isIntervalExpired(System
                .currentTimeMillis(), comfirm_local_register_time)) {
            // The key is chosen by AppUtils.isAlternateConfig.
            String key = !utils.AppUtils.isAlternateConfig(f3.AppContextHolder.getContext())
                    ? "YOUR_AD_CONFIG_KEY_1" : "YOUR_AD_CONFIG_KEY_2";
            // The field name passed here is the same one AdConfigCallback reads from the response.
            String url = t1.UrlBuilder.buildAdConfigUrl(UserSession.getInstance(this).getToken(),
                    "103", key, "get_chuanshanjia_android_zj_new", "cn");
            Log.e(TAG, "广告参数请求接口：" + url);

            // A blank URL skips the request entirely.
            if (org.apache.commons.lang3.StringUtils.isNotBlank(url)) {
                http.HttpRequestBuilder.get()
                        .url(url)
                        .build()
                        .execute(new AdConfigCallback());
            }
        }
    }

    /**
     * 内部类：获取广告参数
     */
    public class AdConfigCallback extends callback.HttpCallback {
        /**
         * An inner, non-static class, so it can write preferenceStore and call isVersionChanged on
         * the enclosing activity.
         */
        @Override
        public void onAdConfigResult(String result, int id) {
            Log.e(TAG, "广告参数请求结果：" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The response needs code 0. The named field holds a JSON string that Gson turns
                // into a CSJBean; a missing field yields an empty string, which Gson turns into
                // null, so nothing is stored.
                if (jsonObject.getInt("code") == 0) {
                    String csjString = jsonObject.optString("get_chuanshanjia_android_zj_new");
                    CSJBean csjBean = new Gson().fromJson(csjString, CSJBean.class);
                    if (csjBean != null) {
                        boolean versionChanged = isVersionChanged(csjBean.getVersion(), MainHomeActivity.this);
                        // If the server version equals the installed versionCode, all four show
                        // flags become false; otherwise each flag is true only when its status is
                        // 0. Example: installed 120, server 121, banner_status 0 and lauch_status
                        // 1 give banner true and screen false.
                        if (!versionChanged) {
                            preferenceStore.putBoolean("comfirm_show_ads_banner", false);
                            preferenceStore.putBoolean("comfirm_show_ads_feed", false);
                            preferenceStore.putBoolean("comfirm_show_ads_screen", false);
                            preferenceStore.putBoolean("comfirm_show_ads_video", false);
                        } else {
                            preferenceStore.putBoolean("comfirm_show_ads_banner", csjBean.getBanner_status() == 0);
                            preferenceStore.putBoolean("comfirm_show_ads_feed", csjBean.getDraw_status() == 0);
                            preferenceStore.putBoolean("comfirm_show_ads_screen", csjBean.getLauch_status() == 0);
                            preferenceStore.putBoolean("comfirm_show_ads_video", csjBean.getReward_status() == 0);
                        }

                        // Ad IDs and intervals are stored in both branches, whatever the version
                        // outcome.
                        preferenceStore.putString("comfirm_show_ads_banner_str", csjBean.getBanner_id());
                        preferenceStore.putString("comfirm_show_ads_feed_str", csjBean.getDraw_id());
                        preferenceStore.putString("comfirm_show_ads_screen_str", csjBean.getLauch_id());
                        preferenceStore.putString("comfirm_show_ads_video_str", csjBean.getReward_id());

                        preferenceStore.putInt("comfirm_show_ads_feed_jg", csjBean.getDraw_time());
                        preferenceStore.putInt("comfirm_show_ads_banner_jg", csjBean.getBanner_time());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A failed request leaves every stored ad setting unchanged.
         */
        @Override
        public void onAdConfigError(okhttp3.Call call, Exception e, int id) {}
    }

    /**
     * 监听消息队列，以免意外崩溃
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEventData(event.DeviceEvent event) {
        logging.Logger.d(TAG, " 时间分发: ", event.getType());
        // Delivered on the main thread. Most types are forwarded as a broadcast with the same
        // number; types 0, 13 and 196, and type 12 when its value is 4000 or 0, map to broadcast 0
        // instead.
        switch (event.getType()) {
            case 0:
            case 13:
            case 196:
                broadcast.BroadcastHelper.getInstance().send(MainHomeActivity.this, 0);
                break;
            case 2:
            case 70:
                // Login results always end the dialog and its timeout first. Values 4101 and -4000
                // also reset the saved login and show a toast; any other value only stops the
                // dialog.
                stopLogin();
                switch (event.getIntValue()) {
                    case 4101:
                        resetLoginState();
                        logging.Logger.toast(MainHomeActivity.this, getString(R.string.login_error_worngpasswd));
                        break;
                    case -4000:
                        resetLoginState();
                        logging.Logger.toast(this, getString(R.string.login_error_hint));
                        break;
                }
                break;
            case 12: {
                int scheme = event.getIntValue();
                if (scheme == 4000 || scheme == 0) {
                    broadcast.BroadcastHelper.getInstance().send(MainHomeActivity.this, 0);
                }
                break;
            }
            case 38: {
                boolean is_update_apk = event.getBoolValue();
                // Stores the update flag taken from the event's boolean value.
                preferenceStore.putBoolean("update_client_flag", is_update_apk);
                break;
            }
            case 51:
                broadcast.BroadcastHelper.getInstance().send(MainHomeActivity.this, 51);
                break;
            case 63:
                broadcast.BroadcastHelper.getInstance().send(MainHomeActivity.this, 63);
                break;
            case 108:
                broadcast.BroadcastHelper.getInstance().send(MainHomeActivity.this, 108);
                break;
            case 145:
                broadcast.BroadcastHelper.getInstance().send(MainHomeActivity.this, 145);
                break;
            case 160:
                broadcast.BroadcastHelper.getInstance().send(MainHomeActivity.this, 160);
                break;
            case 164:
                broadcast.BroadcastHelper.getInstance().send(MainHomeActivity.this, 164);
                break;
            case 167:
                broadcast.BroadcastHelper.getInstance().send(MainHomeActivity.this, 167);
                break;
            case 184:
                broadcast.BroadcastHelper.getInstance().send(MainHomeActivity.this, 184);
                break;
            case 195:
                // Type 195 closes this activity, leaving the overlay-permission and other handlers
                // inactive.
                finish();
                break;
            case 199:
                broadcast.BroadcastHelper.getInstance().send(MainHomeActivity.this, 199);
                break;
            case 210:
                broadcast.BroadcastHelper.getInstance().send(MainHomeActivity.this, 210);
                break;
            case 211:
                broadcast.BroadcastHelper.getInstance().send(MainHomeActivity.this, 211);
                break;
            case 341: {
                // Opens the overlay permission screen for this package; its return is handled
                // under request 1001 in onActivityResult.
                startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:" + getPackageName())), 1001);
                break;
            }
            case 342:
                utils.AppUtils.openNotificationSettings(this);
                break;
            case 343:
                e4.PermissionSettings.open(this);
                break;
            case 1011:
                // Type 1011 ends the login dialog before forwarding, like the login results above.
                stopLogin();
                broadcast.BroadcastHelper.getInstance().send(MainHomeActivity.this, 1011);
                break;
            case 1014: {
                // Re-runs the buddy check, which can again fire device requests or show the splash
                // ad.
                checkLoginAndBuddies();
                break;
            }
            case 1111: {
                String bid = event.getBid();
                String ringTime = event.getTime();
                int opType = event.getIntValue();
                //检测是否有门铃在来电界面
                if (DoorBellService.getInstance().isIncomingCallShowing()) {
                    logging.Logger.d(TAG, " pushMsgReceiver() ，门铃界面拦截，有其它门铃或视频响应中... ");
                    return;
                }

                // Example: now 1 000 050 000 and ringTime 1 000 020 000 give diff 30 000, which is
                // within 40 s, so the ring is handled; a diff of 45 000 takes the splash ad path
                // instead.
                long diff = System.currentTimeMillis() - Long.parseLong(ringTime);
                //推送消息的有效接收时间在40s内
                if (diff <= 40 * 1000) {
                    boolean isOpen = true;
                    //设备来电响铃的时间
                    String lastIncomeTime = preferenceStore.getStringWithDefault("0", null);
                    // Example: lastIncomeTime 1 000 000 000 and ringTime 1 000 003 000 differ by 3
                    // 000, which is no more than 5 000, so the ring counts as already handled. A
                    // null value skips this check.
                    if (lastIncomeTime != null && (Long.parseLong(ringTime) - Long.parseLong(lastIncomeTime)) <= (5 * 1000)) {
                        logging.Logger.d(TAG, " 这次门铃已经处理过一次了 ");
                        isOpen = false;
                    }
                    logging.Logger.d(TAG, " lastIncomeTime isOpen", isOpen);
                    if (isOpen) {
                        TabBuddyInfo buddyInfo = dao.BuddyInfoDao.getInstance().getBuddyInfo(bid, currentBid);
                        logging.Logger.d(TAG, " 没有门铃界面直接弹出访客记录最后一条信息 ");
                        // Only a buddy status other than 0 opens the incoming-call screen, started
                        // by its action string as a new task with bid, op_type, ring_time and
                        // inComingFlagHangupCall. Status 0 is only logged.
                        if (buddyInfo.getBuddyStatus() != 0) {
                            Intent intent = new Intent("com.brivaro.doorbell.nobrand.InComingCallActivity");
                            intent.putExtra("bid", bid);
                            intent.putExtra("op_type", opType);
                            intent.putExtra("ring_time", ringTime);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("inComingFlagHangupCall", true);
                            startActivity(intent);
                        } else {
                            logging.Logger.d(TAG, "设备已经离线");
                        }
                    }
                } else {
                    //显示开屏广告
                    showSplashAd();
                }
                break;
            }
            case 1112: {
                showSplashAd();
                break;
            }
            case 2000: {
                // The request is kept until the next onResume, where sendPendingRequest sends it.
                hasPendingRequest = true;
                pendingCode = event.getIntValue();
                pendingData = event.getExtra();
                break;
            }
            case 2005: {
                // Starts the timer again, with a shorter 10-second first check than onCreate's 30
                // seconds.
                startTimerCheck(10 * 1000);
                break;
            }
            default:
                break;

        }
    }

}
