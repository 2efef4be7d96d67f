/*
 * Base login-screen activity that sets a theme, inflates a shared layout with a navigation bar and
 * content container, and makes the left bar button finish the screen. Subclasses add their own
 * views through baseSetContentView and guard requests with startTimeout and cancelTimeout. If a
 * request is not cancelled within 60 seconds, a delayed message to the nested handler dismisses
 * the loading dialog, clears login flags and shows a network-error toast. The handler holds the
 * activity only weakly, and the shared timeoutPending flag makes each timeout act at most once. On
 * destroy, a background task stores a force-stop flag when the package is not reported alive, then
 * timeouts and EventBus registrations are cleared.
 */
package com.brivaro.doorbell.ui.activity.base;

import logging.Logger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.view.Navbar;

import f3.AppContextHolder;
import util.PermissionHelper;

import utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

public class BaseActivityLoginMain extends BaseServiceActivity implements View.OnClickListener, DialogInterface.OnClickListener{
    private final String tag = BaseActivityLoginMain.class.getSimpleName();

    /**
     * Static nested class holding only a weak reference, so a delayed message still in the queue
     * does not keep a finished activity reachable. It is built with Handler's no-argument
     * constructor during field initialisation, so it runs on the looper of the thread that creates
     * the activity.
     */
    private static class ActivityHandler extends Handler {

        private final String tag = ActivityHandler.class.getSimpleName();
        private final WeakReference<BaseActivityLoginMain> activityRef;

        public ActivityHandler(BaseActivityLoginMain mFragment) {
            activityRef = new WeakReference<BaseActivityLoginMain>(mFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final BaseActivityLoginMain activity = this.activityRef.get();// 弱引用获取当前Activity
            if (activity != null) {// 如果BaseActivityLoginMain被JVM没有回收
                // In the shown code only what 0 is sent, by startTimeout. Code 1 just dismisses
                // the dialog, and code 2 also deactivates the shared service and reports a server
                // connection failure; every branch acts only while timeoutPending is still true.
                switch (msg.what) {
                    case 0:
                        if (activity.timeoutPending) {// 超时处理只执行一次
                            activity.timeoutPending = false;
                            Logger.debug(tag, " mBaseFragmentHandler reqTimeout start...");
                            activity.dialogHelper.dismissDialog();// 对话框消失
                            // A timed-out login clears the login flag, and if a device deletion
                            // was in progress both deletion flags are reset, so the next attempt
                            // starts clean.
                            activity.prefs.putBoolean("whichUserLoginFlag", false);
                            if (activity.prefs.getBoolean("isDelDev")) {// 删除设备的情况下
                                activity.prefs.putBoolean("initiativeDelDev", false);
                                activity.prefs.putBoolean("isDelDev", false);
                            }
                            Logger.showToast(activity, activity.getResources().getString(R.string.internet_error));// 提示网络错误请检查网络
                        }
                        break;
                    case 1:
                        if (activity.timeoutPending) {// 超时处理只执行一次
                            activity.timeoutPending = false;
                            Logger.debug(tag, " mBaseFragmentHandler reqTimeout start...");
                            activity.dialogHelper.dismissDialog();// 对话框消失
                        }
                        break;
                    case 2:
                        if (activity.timeoutPending) {// 超时处理只执行一次
                            activity.timeoutPending = false;
                            if (BaseServiceActivity.doorBellService != null) {
                                BaseServiceActivity.doorBellService.setActive(false);
                            }
                            // Unlike the other branches, this one tolerates a missing dialog
                            // helper by building one from the application context, and its toast
                            // also uses that context instead of the activity.
                            if(activity.dialogHelper == null) {
                                activity.dialogHelper = new AppUtils(AppContextHolder.getContext());
							}
                            activity.dialogHelper.dismissDialog();// 对话框消失
                            Logger.showResToast(AppContextHolder.getContext(), R.string.connection_server_falied);// 提示服务器连接失败
                        }
                        break;
                }
            } else {// 如果BaseActivityLoginMain被JVM回收
                Logger.warn(tag, " BaseActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    // 弱引用Handler
    private final ActivityHandler handler = new ActivityHandler(BaseActivityLoginMain.this);
    /**
     * Starts true and is read and cleared by the handler. startTimeout sets it back to true, and
     * onDestroy sets it to false so a message already dequeued does nothing.
     */
    protected boolean timeoutPending = true;

    private PermissionHelper helper;
    public PreferenceHelper prefs;
    private AppUtils dialogHelper;// 弹出对话框的帮助类对象

    /**
     * Lazily creates one PermissionHelper bound to this activity; later calls return that same
     * instance.
     */
    public PermissionHelper getHelper(){
        if(helper == null){
            helper = new PermissionHelper();
            helper.setActivity(this);
        }
        return helper;
    }

    // 提供的公共父容器
    public RelativeLayout contentLayout;
    public RelativeLayout navbarLeftBtn;
    public Navbar navbar;

    // 初始化辅助类 对象
    private void initHelpers() {
        // Keeps helpers that already exist, for example a dialog helper created earlier by
        // createDialog or hideLoading.
        if (dialogHelper == null) {
            dialogHelper = new AppUtils(this);
        }
        if (prefs == null) {
            prefs = new PreferenceHelper(this);
        }
    }

    public Navbar getNavbar() {
        return navbar;
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        // Requires setContentView(R.layout.base_activity) to have run first; otherwise
        // findViewById returns null and the navbar calls throw. Of these getters, only the left
        // button's result is kept in a field.
        navbar = (Navbar) findViewById(R.id.navbar);
        navbar.getTvTitleBarText();
        navbar.getTvLeftBarText();
        navbar.getTvNavbarCloseStoreText();
        navbar.getLineBarView();
        navbarLeftBtn = navbar.getNavbarLeftBtn();
        navbar.getNavbarRightBtn();
        navbar.getIvNavbarRightImg();
        navbar.getTvNavbarLeftText();
        navbar.getTvNavbarLeftTextCancel();
        navbar.getTvNavbarRightText();

        //内嵌内容布局
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        //绑定左侧按钮的点击事件,finish当前界面
        bindLeftBtnFinish(this);
    }

    /**
     * 关闭当前界面
     */
    public void closeActivity() {
        this.finish();
    }

    // 存储强制杀死应用程序标志位
    public void setForceStop(Context mContext, boolean isForceStopApp) {
        // Can run on the background thread started in onDestroy, so it builds the preference
        // helper from the given context if onCreate has not already created one.
        if (prefs == null) {
            prefs = new PreferenceHelper(mContext);
        }
        prefs.putBoolean("appIsForcestop", isForceStopApp);
    }

    /**
     * 弹出一个对话框
     *
     * @param context
     * @param msgResId   对话框展示的信息，资源ID,支持string.xml文件
     * @param isCacnelAble 对话框是否可取消
     * @return 返回一个Dialog对象
     */
    public Dialog createDialog(Context context, int msgResId, boolean isCacnelAble) {
        // The helper is built from the application context, but the dialog itself is created with
        // the context the caller passes in.
        if (dialogHelper == null) {
            dialogHelper = new AppUtils(getApplicationContext());
        }
        return dialogHelper.createDialog(context, msgResId, isCacnelAble);
    }

    /**
     * 开始计时，60秒后由Handler处理超时
     */
    public void startTimeout() {
        // Re-arms the flag, then posts what 0 after 60000 ms (60 s). Calling it twice queues two
        // messages: the first one to run clears the flag, so the second does nothing unless
        // startTimeout is called again in between.
        timeoutPending = true;
        handler.sendEmptyMessageDelayed(0, 60000L);
    }

    public void hideLoading() {
        if (dialogHelper == null) {
            dialogHelper = new AppUtils(getApplicationContext());
        }
        dialogHelper.dismissDialog();
    }

    /**
     * 隐藏对话框并取消超时消息
     */
    public void cancelTimeout() {
        // Relies on dialogHelper existing, which onCreate ensures through initHelpers. It removes
        // only what 0 messages and leaves timeoutPending as it is.
        dialogHelper.dismissDialog();
        handler.removeMessages(0);
    }

    /**
     * 提供的一个公共的设置内容显示方法
     */
    public void baseSetContentView(View view) {
        // If content_layout was not found in the inflated layout, the view is dropped without any
        // error.
        if (contentLayout != null) {
            contentLayout.addView(view);
        }
    }

    /**
     * 点击事件的回调函数
     *
     * @param view 被点击的控件
     */
    @Override
    public void onClick(View view) {
        // Clicks from either listed view id finish the activity; any other id is ignored.
        switch (view.getId()) {
            case 4940:
            case 5389:
                finish();
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    /**
     * Activity的onCreate方法
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate so the window and views are inflated
        // with it. super.onCreate also binds the door bell service in BaseServiceActivity.
        this.setTheme(R.style.AppThemeLoginMain);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        // 初始化辅助类
        initHelpers();
        // 初始化界面控件
        initViews();
    }

    /**
     * Activity的onDestroy方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The liveness check runs on a single-thread executor, off the main thread. shutdown still
        // lets the submitted task finish but accepts no new work. Only the package check decides
        // the outcome: when it reports false, the force-stop flag is stored as true, while the uid
        // and uid check are only logged.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                int uid = AppUtils.getUid(BaseActivityLoginMain.this, "com.brivaro.doorbell");
                boolean rstA = AppUtils.isPackageAlive(BaseActivityLoginMain.this, "com.brivaro.doorbell");
                boolean rstB = AppUtils.isUidAlive(BaseActivityLoginMain.this, uid);
                Logger.warn(tag, " BaseFragmentActivity uid: ", uid);
                Logger.warn(tag, " BaseFragmentActivity rstA: ", rstA);
                Logger.warn(tag, " BaseFragmentActivity rstB: ", rstB);
                if (!rstA) {
                    Logger.warn(tag, " BaseFragmentActivity setAppIsForcestop(this, true) start---->");
                    setForceStop(BaseActivityLoginMain.this, true);
                }
            }
        });
        executor.shutdown();

        // Removes the pending timeout and clears the flag, so a timeout already in flight does not
        // touch a destroyed activity.
        cancelTimeout();// 删除callback
        if (timeoutPending)
            timeoutPending = false;

        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pressing the toolbar home button finishes the screen, and the event is still passed on
        // to the superclass.
        switch (item.getItemId()) {
            // 触摸后退按钮
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //点击左侧按钮时finish传入的界面
    public void bindLeftBtnFinish(final Activity activity) {
        // Skips binding when the navbar has no left button or no activity is given, so calling it
        // before initViews does nothing.
        if (navbarLeftBtn == null || activity == null) {
            return;
        }

        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };
        navbarLeftBtn.setOnClickListener(l);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.warn(tag, " BaseActivityLoginMain onResume doorBellService is null...");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.warn(tag, " BaseActivityLoginMain onStop doorBellService is null...");
    }
}
