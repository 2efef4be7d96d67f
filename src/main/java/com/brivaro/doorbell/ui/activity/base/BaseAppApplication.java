/*
 * Application class that counts started activities to detect foreground and background switches,
 * then splits its startup work by process. In the process whose name matches the package, it
 * stores the context, binds DoorBellService, starts third-party initialisation on its own looper
 * thread and sets up WebView. In any other process, it only initialises push through
 * StoreRegistry. The stored "user_is_agree" preference gates all consent-dependent work: service
 * binding, the extra library starts, push, and foreground handling. Foreground changes post a
 * DeviceEvent, store mForeBackFlag and, on some ROMs, clear notifications and the badge.
 */
package com.brivaro.doorbell.ui.activity.base;

import logging.Logger;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.StrictMode;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import e4.BatteryHelper;

import f3.AppContextHolder;
import common.AppSetup;
import common.DeviceInfo;

import utils.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

import sdk.StoreRegistry;

import event.DeviceEvent;

public class BaseAppApplication extends Application {

    private final String tag = BaseAppApplication.class.getSimpleName();
    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static BaseAppApplication instance;
    private Intent serviceIntent = null;
    private PreferenceHelper prefs = null;
    /**
     * Number of activities currently between onStart and onStop, across the whole process.
     */
    private int activityCount = 0;

    public static BaseAppApplication getInstance() {
        return instance;
    }

    /**
     * 获取进程名，读取失败时返回默认进程名
     *
     * @return processName
     */
    private static String readProcessName() {
        try {
            // Builds the path from the current pid, for example pid 1234 gives
            // "/proc/1234/cmdline". That file holds the process name followed by NUL bytes, and
            // String.trim removes them because NUL is below the space character.
            String pid = Integer.toString(android.os.Process.myPid());
            String cmdPath = "/proc/" + pid + "/cmdline";
            File cmdFile = new File(cmdPath);
            BufferedReader reader = new BufferedReader(new FileReader(cmdFile));
            String processName = reader.readLine().trim();
            reader.close();
            Logger.verbose("TAG", " other getProcessName() processName: ", processName);
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any read failure, including a null first line, falls back to this fixed name.
        // isAppProcess then matches only if the package name equals it.
        return "com.brivaro.doorbell.nobrand";
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded once onCreate starts.
        MultiDex.install(this);
    }

    /**
     * 非主进程中为WebView设置数据目录后缀
     */
    public void initWebView() {
        String pifName = readProcessName();
        boolean isMainProcessFlag = isAppProcess();
        // setDataDirectorySuffix exists from API 28 on. Each non-main process gets its own WebView
        // data directory named by its process name, and the main process keeps the default.
        if (!isMainProcessFlag && Build.VERSION.SDK_INT >= 28) {
            Logger.info(tag, " initWebView() processName: ", pifName);
            try {
                WebView.setDataDirectorySuffix(pifName);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.info(tag, " initWebView() e: ", e.toString());
            }
        }
    }

    /**
     * 使用包名判断区分主次进程
     *
     * @return
     */
    private boolean isAppProcess() {
        String processName = readProcessName();
        Logger.verbose(tag, " isAppProcess() processName: ", processName);
        // Only an exact, case-insensitive match with the package name counts as main; a name with
        // a suffix such as ":remote" does not.
        if (processName != null && processName.equalsIgnoreCase(getPackageName())) {//主进程判断
            return true;
        } else {
            return false;
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Logger.info(tag, " onServiceConnected() start... ");
            // The cast to LocalBinder works only for an in-process binding. The service is then
            // published through AppContextHolder for code that has no activity.
            DoorBellService doorBellService = ((DoorBellService.LocalBinder) binder).getService();
            if (doorBellService != null) {
                AppContextHolder.setDoorBellService(doorBellService);
            } else {
                Logger.warn(tag, " Application bind service is null... ");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.info(tag, " onServiceDisconnected() start... ");
        }
    };

    /**
     * 注册Activity生命周期回调的Api
     */
    private void registerActivityCallbacks() {
        // prefs is created here, which is why registerActivityCallbacks must run before the
        // consent checks in onCreate and startDoorBellService.
        if (prefs == null) {
            prefs = new PreferenceHelper(getApplicationContext());
        }

        registerLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Logger.debug(tag, " onActivityStarted()... ");
                // Starts and stops are always counted, but acted on only after consent is stored.
                // A move from 0 to 1 started activity means the app came to the foreground.
                activityCount++;
                if (prefs.getBooleanOrDefault("user_is_agree", false)) {
                    if (activityCount == 1) {
                        //切换到前台操作
                        EventBus.getDefault().post(new DeviceEvent(1014));
                        prefs.putInt("mForeBackFlag", 1);
                        onForegroundChanged(activity);
                        Logger.debug(tag, " onActivityStarted foreground()... ");
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Decremented even without consent so the count stays balanced with
                // onActivityStarted. For example, with two activities started, stopping one leaves
                // 1 and posts nothing; stopping the second reaches 0 and posts the background
                // event.
                activityCount--;
                if (prefs.getBooleanOrDefault("user_is_agree", false)) {
                    if (activityCount == 0) {
                        //切换到后台操作
                        EventBus.getDefault().post(new DeviceEvent(1015));
                        prefs.putInt("mForeBackFlag", 0);
                        onForegroundChanged(activity);
                        Logger.debug(tag, " onActivityStarted background()... ");
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 设置StrictMode的VmPolicy
     */
    private void setStrictMode() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    @TargetApi(14)
    public void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        // Thin wrapper so the lifecycle registration can be annotated for API 14.
        registerActivityLifecycleCallbacks(callback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance already works for anything called later in onCreate.
        instance = this;
        Logger.debug(tag, " BaseAppApplication onCreate() start... ");

        //注册Activity监听回调
        registerActivityCallbacks();

        //Application属于主进程
        if (isAppProcess()) {
            //保存Application上下文
            AppContextHolder.init(this);
            //开启服务
            startDoorBellService();
            //初始化第三方库
            initThirdPartyService();
            //初始化WebView
            initWebView();
        } else {
            //Application属于其他进程
            if (prefs.getBooleanOrDefault("user_is_agree", false)) {
                // Secondary processes do only consent-gated push setup and read the JPush
                // registration id.
                StoreRegistry.initWithConsent(getApplicationContext());

                StoreRegistry.initPush(getApplicationContext());

                String registrationID = JPushInterface.getRegistrationID(this);
                Logger.warn(tag, "registrationID========", registrationID);
            }
        }

        // Runs in every process, after the process-specific branch.
        AppSetup.init(instance);
        AppSetup.setLogEnabled(true);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The platform calls onTerminate only in emulated environments, never on production
        // devices.
        unbindService(serviceConnection);
    }

    /**
     * 初始化三方库
     */
    public void initThirdPartyService() {
        Logger.warn(tag, " initThirdPartyService() start... ");
        // Uses its own thread with Looper.prepare and Looper.loop so libraries that create
        // handlers during init have a looper. loop blocks, so the thread stays alive afterwards.
        // The Glide call below runs right away on the calling thread and does not wait for this
        // thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
                Looper.prepare();

                StoreRegistry.init(getApplicationContext());
                StoreRegistry.start();

                if (prefs.getBooleanOrDefault("user_is_agree", false)) {
                    StoreRegistry.initWithConsent(getApplicationContext());
                    StoreRegistry.startWithConsent();

                    StoreRegistry.startExtra();
                }
                AppUtils.initialize(getApplicationContext());
                setStrictMode();

                Looper.loop();
            }
        }.start();

        //设置Glide的内存类别
        Glide.get(getApplicationContext()).setMemoryCategory(MemoryCategory.NORMAL);
    }

    /**
     * 启动服务
     */
    public void startDoorBellService() {
        // Does nothing until consent is stored. The intent is built once and reused, typed with
        // the package name.
        if (prefs.getBooleanOrDefault("user_is_agree", false)) {
            Logger.verbose(tag, " startDoorBellService() start... ");
            if (serviceIntent == null) {
                serviceIntent = new Intent(this, DoorBellService.class);
                serviceIntent.setType(getPackageName());
            }

            // DoorBell服务没有运行时，绑定服务
            boolean isRunning = AppUtils.isServiceRunning(this, "com.brivaro.doorbell.ui.activity.service.DoorBellService");
            Logger.verbose(tag, " Service status: ", isRunning, " Phone model: ", DeviceInfo.getPhoneModel());
            // Binds only when the service is not already reported running; BIND_AUTO_CREATE
            // creates it if needed.
            if (!isRunning) {
                bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * 应用切换前后台时做的操作
     */
    public void onForegroundChanged(Activity activity) {
        // Runs on both transitions. It applies only for the manufacturer matched below or ROM
        // types 1 and 2: JPush notifications are cleared only with consent, all system
        // notifications are cancelled regardless, and the badge is reset to 0 only for ROM type 1.
        int romType = BatteryHelper.getRomType();
        if (Build.MANUFACTURER.equalsIgnoreCase("Letv") || (romType == 1 || romType == 2)) {
            if (prefs.getBooleanOrDefault("user_is_agree", false)) {
                JPushInterface.clearAllNotifications(activity.getApplicationContext());
            }
            NotificationManager nfM = (NotificationManager) activity.getSystemService(NOTIFICATION_SERVICE);
            nfM.cancelAll();

            if (romType == 1) {
                AppUtils.setBadgeCount(this, 0);
            }
        }
    }

}
