/*
 * Base screen for the app: it sets the theme, lays out a shared navbar above a content area, and
 * lets subclasses put their own layout into that area. onCreate must run first, because
 * initHelpers and initViews create the loading dialog, dialog helper, preferences and view
 * references that most other methods use without null checks. Request timeouts go through one
 * handler: each start method sets waitingForResponse and posts a delayed message, the handler
 * clears the flag and dismisses the loading dialog when a message fires, and cancelTimeout removes
 * the pending message. Settings are read through a PreferenceHelper that getters create on demand,
 * and many public methods are only other names for one underlying member.
 */
package com.brivaro.doorbell.ui.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.Navbar;
import com.jaeger.library.StatusBarUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import f3.AppContextHolder;
import util.PermissionHelper;

import utils.AppUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import logging.Logger;

import v1.LoginInfo;

import dao.UserManager;

import event.DeviceEvent;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends BaseServiceActivity implements View.OnClickListener, DialogInterface.OnClickListener {
    
    private final String tag = BaseActivity.class.getSimpleName();

    /**
     * Each timeout start sets this true, and the first handled 10001, 10002 or 10003 message sets
     * it false. After that, any further timeout message queued by an earlier start does nothing
     * until a new start sets the flag again.
     */
    protected boolean waitingForResponse = true;
    
    private PermissionHelper shareHelper = null;
    private AppUtils dialogHelper;
    public PreferenceHelper preferences;
    /**
     * Set only by createDialog; hideDialog uses it to build a dialog helper when none exists yet,
     * so it is null until createDialog has run.
     */
    private Context context;
    /**
     * Built in the field initializer, so the handler uses the looper of the thread that constructs
     * the activity. It holds the activity only through a weak reference, so a pending delayed
     * message does not keep a finished screen alive.
     */
    private final BaseActivityHandler handler = new BaseActivityHandler(this);
    private TimeRangeStore userPreferences;

    
    public RelativeLayout contentLayout;
    public Navbar navbar;
    public TextView titleText;
    public TextView leftText;
    public TextView leftCancelText;
    public TextView rightText;
    public TextView leftBarText;
    public TextView leftCancelBarText;
    public View lineBarView;
    public RelativeLayout leftButtonLayout;
    public RelativeLayout rightButtonLayout;
    public ImageView rightImage;
    private LinearLayout centerChooseView;
    private TextView centerLeftChooseView;
    private TextView centerRightChooseView;
    public LoadingDialog loadingDialog = null;

    /**
     * 切换横竖屏
     *
     * @return 是否执行成功
     */
    private boolean unlockScreenOrientation() {
        // Reaches the private mActivityInfo field of Activity and sets its orientation to
        // unspecified. Any reflective failure is printed and reported as false, and the
        // orientation is then left as declared.
        try {
            Field android8Screen = Activity.class.getDeclaredField("mActivityInfo");
            android8Screen.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) android8Screen.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            android8Screen.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each helper is created only when null, so calling this again keeps the existing instances.
     * onCreate calls it after setContentView.
     */
    private void initHelpers() {
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        if (dialogHelper == null) {
            dialogHelper = new AppUtils(this);
        }

        if (preferences == null) {
            preferences = new PreferenceHelper(this);
        }
    }

    /**
     * 判断窗口是否透明或浮动
     */
    private boolean isTranslucent() {
        boolean isTranslucentOrFloating = false;
        // Loads the internal Window styleable array, resolves it against the current theme, and
        // calls the static ActivityInfo.isTranslucentOrFloating through reflection. If any step
        // throws, the result stays false and callers treat the window as opaque.
        try {
            Class styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] styleableRes = (int[]) windowField.get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
            // Recycling is reached only when every reflective step succeeded.
            ta.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Static so it holds no hidden reference to the outer activity. Every access to the activity
     * goes through activityRef and is skipped once the activity has been collected.
     */
    private static class BaseActivityHandler extends Handler {
        private final String tag = BaseActivityHandler.class.getSimpleName();
        private final WeakReference<BaseActivity> activityRef;

        private BaseActivityHandler(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                // startShortTimeout, startLongTimeout and startTimeoutThirtySeconds post 10001,
                // startMediumTimeout posts 10002, and showLoading posts 10004.
                switch (msg.what) {
                    case 10001: {
                        if (activity.waitingForResponse) {
                            activity.waitingForResponse = false;
                            Logger.d(tag, " mBaseFragmentHandler reqTimeout start...");
                            activity.dialogHelper.dismissLoadingDialog();
                            // A 10001 timeout also clears the whichUserLoginFlag preference. It
                            // resets the two device-deletion flags only when isDelDev was set, and
                            // then shows the network error toast.
                            activity.preferences.putBoolean("whichUserLoginFlag", false);
                            if (activity.preferences.getBoolean("isDelDev")) {
                                activity.preferences.putBoolean("initiativeDelDev", false);
                                activity.preferences.putBoolean("isDelDev", false);
                            }

                            Logger.showToast(activity, activity.getResources().getString(R.string.internet_error));
                        }
                        break;
                    }
                    case 10002: {
                        if (activity.waitingForResponse) {
                            activity.waitingForResponse = false;
                            Logger.d(tag, " mBaseFragmentHandler reqTimeout start...");
                            activity.dialogHelper.dismissLoadingDialog();
                        }
                        break;
                    }
                    case 10003: {
                        if (activity.waitingForResponse) {
                            activity.waitingForResponse = false;
                            // doorBellService is read here without an instance, so it is a static
                            // field shared by every activity, not a member of this screen.
                            if (doorBellService != null) {
                                doorBellService.setLoginFlag(false);
                            }
                            // Unlike 10001 and 10002, this case does not assume that dialogHelper
                            // exists, and falls back to the application context. The toast also
                            // uses that context, so it does not depend on the activity window.
                            if (activity.dialogHelper == null) {
                                activity.dialogHelper = new AppUtils(AppContextHolder.getContext());
                            }
                            activity.dialogHelper.dismissLoadingDialog();
                            Logger.showToast(AppContextHolder.getContext(), R.string.connection_server_falied);
                        }
                        break;
                    }
                    case 10004: {
                        // Not gated by waitingForResponse: the loading dialog started by
                        // showLoading is closed whenever its own delay expires.
                        activity.dismissLoading();
                        break;
                    }
                }
            } else {
                Logger.debug(tag, " BaseActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    protected void setStatusBarColor() {
        // Called from the setContentView override, so every layout set through it gets the
        // title-bar colour on the status bar.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color));
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public LinearLayout getCenterChooseView() {
        return centerChooseView;
    }

    /**
     * If the stored name fails the StringUtils.isBlank check, the login record keyed 1L supplies the name.
     * Without that record the stored value is returned unchanged.
     */
    public String getUserName() {
        if (userPreferences == null) {
            // Created on first use with the application context rather than the activity, and then
            // reused.
            userPreferences = new TimeRangeStore(getApplicationContext());
        }

        String uName = userPreferences.getString("userName");
        if (StringUtils.isBlank(uName)) {
            LoginInfo loginInfo = UserManager.getInstance().queryById(1L);
            if (loginInfo != null) {
                uName = loginInfo.getUserName();
            } else {
                Logger.debug(tag, " getUserName() tabUserLoginSp: uName is null... ");
            }
        }
        return uName;
    }

    /** Whether an account (not a guest) is signed in on this phone. */
    public boolean isMasterUser(Context context) {
        f3.UserSession session = f3.UserSession.getInstance(context);
        // Returns false for a guest session, and also for a non-guest session whose user name is
        // null or empty.
        return !session.isGuest() && !android.text.TextUtils.isEmpty(session.getUserName());
    }

    public String getUid(Context context) {
        // The same pattern appears in every context-taking getter and setter here: the preference
        // helper is created from the given context only if onCreate has not created it yet. Once
        // it exists, the context argument is ignored.
        if (preferences == null) {
            preferences = new PreferenceHelper(context);
        }
        return preferences.getString("uid");
    }

    public String getUserPhotoPath(Context context) {
        if (preferences == null) {
            preferences = new PreferenceHelper(context);
        }
        return preferences.getString("user_photo_path");
    }

    public String getServerIp(Context context) {
        if (preferences == null) {
            preferences = new PreferenceHelper(context);
        }
        return preferences.getString("server_ip");
    }

    public String getServerIpNew(Context context) {
        if (preferences == null) {
            preferences = new PreferenceHelper(context);
        }
        return preferences.getString("server_ip_new");
    }

    // getUserToken: the platform Context has a static getToken(Context) that this method may not hide.
    public String getUserToken(Context context) {
        if (preferences == null) {
            preferences = new PreferenceHelper(context);
        }
        return preferences.getString("token");
    }

    public TextView getTitleText() {
        return titleText;
    }

    public RelativeLayout getLeftButtonLayout() {
        return leftButtonLayout;
    }

    public RelativeLayout getRightButtonLayout() {
        return rightButtonLayout;
    }

    public Navbar getNavbar() {
        return navbar;
    }
    public void setTitleText(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setTitleColor(int color){
        if (titleText != null){
            titleText.setTextColor(color);
        }
    }

    public void hideLineBarView() {
        if (lineBarView != null) {
            lineBarView.setVisibility(View.GONE);
        }
    }

    public void setLeftBarTextColor(int color){
        if (leftBarText != null){
            leftBarText.setTextColor(color);
        }
    }

    public void showLeftBarText() {
        if (leftBarText != null) {
            leftBarText.setVisibility(View.VISIBLE);
        }

        if (leftCancelBarText != null) {
            leftCancelBarText.setVisibility(View.GONE);
        }
    }

    public void showLeftCancelBarText() {
        if (leftBarText != null) {
            leftBarText.setVisibility(View.GONE);
        }

        if (leftCancelBarText != null) {
            leftCancelBarText.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading(int timeout) {
        // Assumes loadingDialog was created by initHelpers in onCreate. The delayed 10004 closes
        // the dialog after timeout milliseconds; for example, showLoading(5000) followed by
        // dismissLoading at 2 s removes the queued message, so nothing fires at 5 s.
        loadingDialog.setLoadingText("").setSuccessText("")
                .setFailedText("").setInterceptBack(true)
                .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO).setRepeatCount(0)
                .setShowTime(300L).setLoadStyle(0)
                .show();
        handler.sendEmptyMessageDelayed(10004, timeout);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.close();
        }
        // Removes every queued 10004, including ones posted by earlier showLoading calls.
        handler.removeMessages(10004);
    }

    public void startShortTimeout() {
        waitingForResponse = true;
        // Delays are 15 s here, 10 s for the medium start, 60 s for the long start and 30 s for
        // startTimeoutThirtySeconds. Only the medium start uses 10002, which dismisses the dialog
        // without the toast or preference changes of 10001.
        handler.sendEmptyMessageDelayed(10001, 15 * 1000);
    }

    public void startMediumTimeout() {
        waitingForResponse = true;
        handler.sendEmptyMessageDelayed(10002, 10 * 1000);
    }

    public void startLongTimeout() {
        waitingForResponse = true;
        handler.sendEmptyMessageDelayed(10001, 60 * 1000);
    }

    public void startTimeoutThirtySeconds(){
        waitingForResponse = true;
        handler.sendEmptyMessageDelayed(10001,30 * 1000);
    }

    public void finishActivity() {
        finish();
    }

    public void inflateContent(int layout) {
        // Looks up content_layout again, so this works even before initViews has stored it.
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout attributes from XML are dropped and
        // replaced by match-parent in both directions.
        View view = inflater.inflate(layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (contentLayout != null) {
            contentLayout.addView(view);
        }
        if (contentLayout != null) {
            // A tap on the content area's background hides the soft keyboard of whichever view has
            // focus. If nothing has focus, the tap does nothing.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**隐藏键盘**/
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    View view = getCurrentFocus();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            });
        }
    }

    public void baseSetContentView(View view) {
        // Silently does nothing until contentLayout has been found by initViews or inflateContent.
        if (contentLayout != null) {
            contentLayout.addView(view);
        }
    }

    public void dismissDialogsAndCancelTimeout() {
        if (dialogHelper == null) {
            dialogHelper = new AppUtils(getApplicationContext());
        }
        dialogHelper.dismissAllDialogs();
        cancelTimeout();
    }

    public void showDialogWithBack() {
        // Relies on dialogHelper from initHelpers; calling it before onCreate throws.
        dialogHelper.showLoadingDialog(this, true);
    }

    public void hideDialog() {
        if (dialogHelper == null) {
            // The context used is the one last passed to createDialog. If createDialog never ran,
            // that context is null.
            dialogHelper = new AppUtils(context);
        }
        dialogHelper.dismissLoadingDialog();
    }

    /** The loading dialog without a message, not cancelable. */
    public Dialog createDialog(Context context) {
        // A message id of -1 is passed to the helper as the no-message case.
        return createDialog(context, -1, false);
    }

    public Dialog createDialog(Context context, int messageId, boolean cancelable) {
        // Remembered so that hideDialog can rebuild a helper against the same context.
        this.context = context;
        if (dialogHelper == null) {
            dialogHelper = new AppUtils(context);
        }
        return dialogHelper.showLoadingDialog(context, messageId, cancelable);
    }

    public void cancelTimeout() {
        // Only 10001 is removed here; a queued 10002 stays, but it has no effect once
        // waitingForResponse is false.
        dialogHelper.dismissLoadingDialog();
        handler.removeMessages(10001);
    }

    public void showRightButton() {
        if (rightButtonLayout != null)
            rightButtonLayout.setVisibility(View.VISIBLE);
    }

    public void hideRightButton() {
        if (rightButtonLayout != null)
            rightButtonLayout.setVisibility(View.GONE);
    }

    public void showNavbar() {
        if (navbar != null) {
            navbar.setVisibility(View.VISIBLE);
        }
    }

    public void hideNavbar() {
        if (navbar != null) {
            navbar.setVisibility(View.GONE);
        }
    }

    public void setLeftButtonFinish(final Activity activity) {
        // The listener is installed only when both the button layout and the activity exist;
        // initViews passes this screen, so the navbar's left button closes it.
        if (leftButtonLayout != null) {
            if (activity != null) {
                leftButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any other view id reaches this method without effect.
        if (id == R.id.navbar_left_btn || id == R.id.navbar_left_text) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate to apply to the window. On API 26 the
        // platform rejects a fixed orientation for translucent or floating activities, so the
        // stored orientation is cleared before super.onCreate reads it.
        setTheme(R.style.AppThemeBase);
        if (Build.VERSION.SDK_INT == 26 && isTranslucent()) {
            boolean haveExecuted = unlockScreenOrientation();
            Logger.d(tag, " 是否透明 result: ", haveExecuted);
        }

        super.onCreate(savedInstanceState);
        // The base layout must contain the navbar and content_layout, because initViews
        // dereferences the navbar without a null check.
        setContentView(R.layout.base_activity);

        initHelpers();
        initViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The install check runs on a separate thread. If the package "com.brivaro.doorbell" is not
        // installed, the force-stop flag is stored as true.
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(() -> {
            boolean appInstall = AppUtils.isAppInstalled(BaseActivity.this, "com.brivaro.doorbell");
            if (!appInstall) setForceStop(BaseActivity.this, true);
        });
        service.shutdown();
        // cancelTimeout needs dialogHelper, which initHelpers provided. Clearing the flag
        // afterwards makes any timeout message still queued do nothing.
        cancelTimeout();
        if (waitingForResponse) {
            waitingForResponse = false;
        }

        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home item still falls through to super, so the platform also sees the selection.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    protected String getStringRes(int id) {
        return getResources().getString(id);
    }

    public void initViews() {
        navbar = (Navbar) findViewById(R.id.navbar);

        // leftCancelBarText and leftCancelText both come from getTvNavbarLeftTextCancel, so they
        // are the same view, and showLeftBarText and showLeftCancelBarText toggle it against
        // leftBarText.
        titleText = navbar.getTvTitleBarText();
        leftBarText = navbar.getTvLeftBarText();
        leftCancelBarText = navbar.getTvNavbarLeftTextCancel();
        navbar.getTvNavbarCloseStoreText();
        lineBarView = navbar.getLineBarView();
        leftButtonLayout = navbar.getNavbarLeftBtn();
        rightButtonLayout = navbar.getNavbarRightBtn();
        rightImage = navbar.getIvNavbarRightImg();
        centerChooseView = navbar.getNavBarCenterChooseView();
        centerLeftChooseView = navbar.getNavBarCenterLeftChooseView();
        centerRightChooseView = navbar.getNavBarCenterRightChooseView();
        leftText = navbar.getTvNavbarLeftText();
        leftCancelText = navbar.getTvNavbarLeftTextCancel();
        rightText = navbar.getTvNavbarRightText();
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        setLeftButtonFinish(this);
    }

    public boolean isShareOpen(Context context) {
        if (preferences == null) {
            preferences = new PreferenceHelper(context);
        }
        return preferences.getBoolean("fyShareIsOpen");
    }

    public void setShareOpen(Context context, boolean isOpen) {
        if (preferences == null) {
            preferences = new PreferenceHelper(context);
        }
        preferences.putBoolean("fyShareIsOpen", isOpen);
    }

    public PermissionHelper getShareHelper() {
        // Created and attached to this activity once; every alias below returns this same
        // instance.
        if (shareHelper == null) {
            shareHelper = new PermissionHelper();
            shareHelper.attach(this);
        }
        return shareHelper;
    }

    // The screens reach the one dialog helper, the user name, the loading dialog, the timeout and
    // the navbar views under several names; each of these delegates to the member above or below.
    public PermissionHelper getDialogHelper() {
        return getShareHelper();
    }

    public PermissionHelper getDialogManager() {
        return getShareHelper();
    }

    public PermissionHelper getDialogUtil() {
        return getShareHelper();
    }

    public PermissionHelper getDialogUtils() {
        return getShareHelper();
    }

    public PermissionHelper getCommonDialog() {
        return getShareHelper();
    }

    public PermissionHelper getHintDialog() {
        return getShareHelper();
    }

    public PermissionHelper getToastUtil() {
        return getShareHelper();
    }

    public String getAppUserName() {
        return getUserName();
    }

    public String getAccount() {
        return getUserName();
    }

    public String getDevSid() {
        return getUserName();
    }

    public Dialog showLoading(Context context, int messageId, boolean cancelable) {
        return createDialog(context, messageId, cancelable);
    }

    public Dialog showWaitingDialog(Context context, int messageId, boolean cancelable) {
        return createDialog(context, messageId, cancelable);
    }

    /** Another name the face group screens use for showing the waiting dialog (createDialog). */
    public Dialog dismissDialog(Context context, int messageId, boolean cancelable) {
        return createDialog(context, messageId, cancelable);
    }


    public void dismissWaitingDialog() {
        hideDialog();
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }

    public void dismissLoadingAsync() {
        // Posts hideDialog to the UI thread, so worker threads may call this.
        runOnUiThread(this::hideDialog);
    }

    public void showLoadingWithTimeout(int timeout) {
        showLoading(timeout);
    }




    public void startRequestTimer() {
        startShortTimeout();
    }

    public void startLoadingTimeout() {
        startShortTimeout();
    }

    public void showReconnectDialog(Context context) {
        // Shows no dialog itself; it only asks the service to log in again through
        // reconnectService.
        reconnectService(context);
    }

    public void setContentLayout(int layout) {
        inflateContent(layout);
    }

    public void setMainView(int layout) {
        inflateContent(layout);
    }

    public Navbar getNavBar() {
        return getNavbar();
    }

    public TextView getTitleTextView() {
        return getTitleText();
    }

    public TextView getLeftTextView() {
        return getLeftText();
    }

    public TextView getRightTextView() {
        return getRightText();
    }

    public RelativeLayout getRightButton() {
        return getRightButtonLayout();
    }

    public void hideLeftBarText() {
        if (leftBarText != null) {
            leftBarText.setVisibility(View.GONE);
        }
    }

    /** Navbar style of the screens with a coloured title bar: no line under it. */
    public void initNavbarStyle() {
        hideLineBarView();
    }


    public boolean isCircleFriendsSupported(Context context) {
        if (preferences == null) {
            preferences = new PreferenceHelper(context);
        }
        return preferences.getBoolean("circle_friends_support");
    }

    public boolean openQqScan(String url) {
        // The given url is appended unencoded to a fixed deep-link prefix. If no installed app
        // handles the link, startActivity throws, a hint toast is shown, and the method returns
        // false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + url));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.showToast(this, R.string.people_nearby_distance_hint_nine);
            return false;
        }
    }

    public int getCommunityDynamicCount(Context context) {
        if (preferences == null) {
            preferences = new PreferenceHelper(context);
        }
        return preferences.getInt("community_dynamic_count");
    }

    public void setCommunityDynamicCount(Context context, int count) {
        if (preferences == null) {
            preferences = new PreferenceHelper(context);
        }
        preferences.putInt("community_dynamic_count", count);
    }

    public void setForceStop(Context context, boolean isForceStop) {
        if (preferences == null) {
            preferences = new PreferenceHelper(context);
        }
        preferences.putBoolean("appIsForcestop", isForceStop);
    }

    @Override
    public void setContentView(int layoutResID) {
        // onCreate's base layout also passes through here, so the status bar is coloured from the
        // first layout on.
        super.setContentView(layoutResID);
        setStatusBarColor();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent or floating window, the request is dropped and only logged;
        // every other case passes it to the platform.
        if (Build.VERSION.SDK_INT == 26 && isTranslucent()) {
            Logger.d(tag, " 透明不执行操作... ");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    public Navbar getNavbarView() {
        return navbar;
    }

    public TextView getCenterRightChooseView() {
        return centerRightChooseView;
    }

    public TextView getCenterLeftChooseView() {
        return centerLeftChooseView;
    }

    public TextView getLeftText() {
        return leftText;
    }

    public TextView getLeftCancelText() {
        return leftCancelText;
    }

    public TextView getRightText() {
        return rightText;
    }

    public void reconnectService(Context context) {
        // The static service reference is filled from AppContextHolder when it is missing. If it
        // is still null, a DeviceEvent(70, -1) goes out on the default EventBus and the failure
        // toast is shown instead of a login.
        if (doorBellService == null) {
            doorBellService = AppContextHolder.getDoorBellService();
        }
        if (doorBellService != null) {
            // Posts a throttled login request rather than logging in directly, so repeated calls
            // from several screens go through the service's throttling.
            doorBellService.postThrottledMessage(DoorBellService.MSG_LOGIN);
        } else {
            EventBus.getDefault().post(new DeviceEvent(70, -1));
            Logger.showToast(context, context.getString(R.string.connection_server_falied));
        }
    }

    public void logoutUser() {
        Logger.d(tag, "loginActivityUserLogOut start...");
        // Both the static service and the static userApi must exist. A logout runs only when the
        // API reports a logged-in user; otherwise the call just logs.
        if (doorBellService != null && DoorBellService.userApi != null) {
            if (DoorBellService.userApi.isLoggedIn()) {
                doorBellService.runLogout();
            } else {
                Logger.d(tag, "loginActivityUserLogOut icvss User is Not Login!!!");
            }
        } else {
            Logger.debug(tag, "loginActivityUserLogOut doorBellService == null or DoorBellService.icvss == null!!!");
        }
    }
}
