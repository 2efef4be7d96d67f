/*
 * Second step of binding or changing an account's e-mail: it shows the address passed in the
 * intent, requests a verification code and submits the typed code to the server. onCreate binds
 * the views and reads email, username and jsessionid from the intent. It then loads uid and token
 * from the local personal-data store and, after 200 ms, posts message 3, which starts the
 * 120-second resend countdown and the code request. Network calls run on plain threads and report
 * back through ActivityHandler, which holds the activity weakly; message 4 carries the bind
 * response. Message 2, queued 15 s after the loading dialog appears, is the timeout, and
 * hideDialog cancels it.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.database.bean.TabPersonalDataInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.view.Navbar;
import com.jaeger.library.StatusBarUtil;

import logging.Logger;

import f3.HttpClient;

import utils.AppUtils;

import tracker.ActivityTracker;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import dialog.LoadingDialogs;

import t1.UrlBuilder;

import network.NetworkUtils;

import dao.PersonalDataDao;

import event.DeviceEvent;

/**
 * @class describe  绑定/修改邮箱
 */
public class BindEmailTwoActivity extends BaseActivity {

    //导航栏
    @BindView(R.id.navbar)
    Navbar navbar;
    //邮箱
    @BindView(R.id.tv_userInfo)
    TextView tvUserInfo;
    //验证码输入框
    @BindView(R.id.et_authInfo)
    EditText etAuthInfo;
    //获取验证码
    @BindView(R.id.tv_sendAuthCode)
    TextView tvSendAuthCode;
    //提交
    @BindView(R.id.btn_email_update_pas_submit)
    Button btnEmailUpdatePasSubmit;
    //软键盘隐藏控件
    @BindView(R.id.scroll_hide)
    ScrollView scrollHide;
    //隐藏键盘
    @BindView(R.id.linear_hideInputMethod)
    LinearLayout linearHideInputMethod;
    //错误提示
    @BindView(R.id.tv_authcode_error_hint)
    TextView tvAuthcodeErrorHint;

    //加载进度条
    private Dialog loadingDialog3;
    //通过用户名获取的用户信息
    private TabPersonalDataInfo userInfo = null;
    /**
     * Taken from the intent and used to look up the local record, both at start-up and again after
     * a successful bind.
     */
    private String username;
    /**
     * uid and token are read from that record in initUI. The request tasks build their URLs only
     * when these are non-blank.
     */
    private String token;
    private String uid;
    /**
     * Read from the edit text and trimmed on submit, just before bindEmailTask starts.
     */
    private String authCode;
    private String email;
    /**
     * The URLs are kept in fields, so when the inputs are blank a task reuses the URL built last
     * time. That URL is null until the first build.
     */
    private String bindEmailUrl;
    private String authCodeUrl;

    //获取验证码秒倒计时
    private int countdown = 120;
    /**
     * Session id from the intent, passed with each request made here.
     */
    private String sessionId = null;
    /**
     * Set by AuthInfoWatcher only when the code has exactly six characters; submit does nothing
     * while this is false.
     */
    private boolean authCodeValid = false;

    /**
     * Created on the main thread together with the activity, so messages sent from worker threads
     * are handled on the UI thread.
     */
    private final ActivityHandler handler = new ActivityHandler(this);
    /**
     * Static, with a weak reference, so queued messages such as the delayed timeout do not keep a
     * finished activity alive. If the activity is gone, a message is only logged.
     */
    public static class ActivityHandler extends Handler {
        private final String tag = ActivityHandler.class.getSimpleName();
        private final WeakReference<BindEmailTwoActivity> activityRef;

        public ActivityHandler(BindEmailTwoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {//网络请求结果返回处理
            BindEmailTwoActivity activity = activityRef.get();
            if (null == activity) {
                Logger.error(tag," BindEmailTwoActivity-->activity is null... ");
                super.handleMessage(msg);
                return;
            }

            String result;
            switch (msg.what) {
                // Loading timeout: it fires 15 s after showLoadingDialog unless hideDialog removed
                // it first.
                case 2:
                    activity.hideDialog();
                    Logger.showToastRes(activity, R.string.loading_failed_network_timeout_error);
                    break;
                // Posted from onCreate after 200 ms. It does the same as tapping the send-code
                // view, so a code is requested as soon as the screen opens.
                case 3:
                    // Disabling the view before posting the countdown keeps a second tap from
                    // starting a parallel countdown chain; countdownTask enables it again at zero.
                    activity.tvSendAuthCode.setEnabled(false);
                    activity.handler.post(activity.countdownTask);
                    new Thread(activity.sendAuthCodeTask).start();
                    break;
                // Bind result from bindEmailTask: a JSON body whose code field is a string holding
                // an integer.
                case 4:
                    activity.hideDialog();
                    result = ((String) msg.obj);

                    // A blank or null response only hides the dialog and shows the user no
                    // message.
                    if (StringUtils.isNotBlank(result)) {
                        try {
                            JSONObject jsonObjectRoot = new JSONObject(result);
                            int code = Integer.parseInt(jsonObjectRoot.getString("code"));
                            switch (code){
                                case 0:
                                    // On code 0 the local record is re-read by username and saved
                                    // with the new e-mail, then sticky DeviceEvent 39 is posted
                                    // and the screen closes. If username is blank or no record is
                                    // found, the screen stays open with no message.
                                    if (StringUtils.isNotBlank(activity.username)){
                                        activity.userInfo = PersonalDataDao.getInstance().queryByUserName(activity.username);
                                        if (activity.userInfo != null) {
                                            activity.userInfo.setId(activity.userInfo.getId());
                                            activity.userInfo.setEmail(activity.email);
                                            PersonalDataDao.getInstance().update(activity.userInfo);
                                            Logger.showToast(activity, activity.getString(R.string.update_success));
                                            // Posted sticky, so a subscriber that registers after
                                            // this screen finishes still receives it.
                                            EventBus.getDefault().postSticky(new DeviceEvent(39));
                                            activity.finish();
                                        }
                                    }
                                    break;
                                // Any nonzero code is shown as a wrong code: the hint appears and
                                // the input gets the error background. AuthInfoWatcher restores
                                // the background once six characters are typed again.
                                default:
                                    Logger.debug(tag," Bind Email code: ", code);
                                    activity.tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
                                    activity.tvAuthcodeErrorHint.setText(R.string.wrong_authcode);
                                    activity.etAuthInfo.setBackgroundResource(R.drawable.edit_style_registration_error);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Logger.showErrorToast(activity, activity.getString(R.string.network_error));
                        }
                    }

                    break;
                // Other message codes expect a string in msg.obj, and "0" is skipped. Code 4000
                // counts as success and posts sticky DeviceEvent 59 before finishing, code 0 does
                // nothing, and any other code is reported as an expired verification code.
                default:
                    activity.hideDialog();
                    result = ((String) msg.obj);
                    if (!result.equals("0")) {//请求通过的处理
                        try {
                            JSONObject jsonObjRoot = new JSONObject(result);
                            int code = Integer.parseInt(jsonObjRoot.getString("code"));//返回状态码
                            switch (code) {
                                case 0:
                                    break;
                                case 4000:
                                    Logger.showToast(activity,
                                            activity.getResources().getString(R.string.update_success));
                                    EventBus.getDefault().postSticky(new DeviceEvent(59));
                                    activity.finish();
                                    break;
                                default:
                                    Logger.showErrorToast(activity, activity.getString(R.string.verification_code_timeout));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }


    /**
     * 绑定邮箱请求服务器
     */
    Runnable bindEmailTask = new Runnable() {
        @Override
        public void run() {
            // Runs on a worker thread. The URL is rebuilt only when uid, token, email and authCode
            // are all non-blank, and whatever HttpClient.request returns is sent as message 4, so
            // the dialog always gets hidden.
            if(StringUtils.isNotBlank(uid) && StringUtils.isNotBlank(token) && StringUtils.isNotBlank(email) && StringUtils.isNotBlank(authCode)){
                bindEmailUrl = UrlBuilder.getBindUrl(getServerIpNew(BindEmailTwoActivity.this),
                        uid, token, "email", email, authCode);
            }

            String result = HttpClient.request(bindEmailUrl, sessionId);

            // obtainMessage takes a Message from the pool; the result travels back to the UI
            // thread in obj.
            Message msg = handler.obtainMessage(4);
            msg.obj = result;
            handler.sendMessage(msg);
        }
    };

    /**
     * 获取/重新获取邮箱验证码
     */
    Runnable sendAuthCodeTask = new Runnable() {
        @Override
        public void run() {
            // The response is ignored, so the user sees only the countdown and not whether sending
            // worked.
            if(StringUtils.isNotBlank(uid) && StringUtils.isNotBlank(token) && StringUtils.isNotBlank(email)){
                authCodeUrl = UrlBuilder.getEmailAuthCodeUrl(getServerIpNew(BindEmailTwoActivity.this),
                        uid, token, email);
            }
            // If the URL was never built, for example because the intent had no username and uid
            // stayed null, no request is made and only a debug line is logged.
            if(StringUtils.isNotBlank(authCodeUrl)){
                HttpClient.request(authCodeUrl, sessionId);
            }else {
                Logger.debug("ForgotPassWdTwoActivity"," GetEmailAuthCodeUrl is null... ");
            }

        }
    };

    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            String timeTemp;
            // Runs on the UI thread once a second. A tap at t=0 shows "120 …", then 119 at t=1,
            // down to 1 at t=119, each run reposting itself. At t=120 countdown is 0, so it resets
            // to 120, enables the send view again and shows the resend text.
            if (countdown > 0) {
                timeTemp = countdown + " " + getString(R.string.forgot_getauth_seconds);
                countdown--;
                handler.postDelayed(countdownTask, 1000);
            } else {
                // Resetting here lets a later tap start a fresh 120-second count.
                countdown = 120;
                timeTemp = getString(R.string.again_get_auth_info);
                tvSendAuthCode.setEnabled(true);
            }

            tvSendAuthCode.setText(timeTemp);
        }
    };

    //隐藏加载进度条
    @Override
    public void hideDialog(){
        // Removes the pending timeout only while a dialog is showing, so an old timeout cannot
        // hide a dialog shown later.
        if(loadingDialog3!=null){
            handler.removeMessages(2);
            loadingDialog3.dismiss();
            loadingDialog3 = null;
        }
    }
    //显示加载进度条
    public Dialog showLoadingDialog(Context context)	{
        // A second call while a dialog is showing returns the same dialog and queues no extra
        // timeout.
        if (loadingDialog3 == null)	{
            handler.sendEmptyMessageDelayed(2, 15000);//15秒加载超时
            loadingDialog3 = LoadingDialogs.create(context);
            // Cancelable, so back can dismiss it. loadingDialog3 stays non-null until hideDialog
            // runs on the response or on the timeout.
            loadingDialog3.setCancelable(true);
            loadingDialog3.show();
        }
        return loadingDialog3;
    }


    /* 初始化导航栏 */
    private void initNavbar(){
        navbar.getTvNavbarLeftText().setText(null);
        navbar.getLineBarView().setVisibility(View.GONE);//隐藏标题栏下的分割线
        navbar.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back through the navbar posts sticky event 40 before closing, as onBackPressed
                // does.
                EventBus.getDefault().postSticky(new DeviceEvent(40));
                finish();
            }
        });
    }

    /* 初始化UI界面 */
    private void initUI(){
        this.initNavbar();

        // The intent extras are the only source of email, username and session id. A missing
        // username leaves uid and token null, so neither request URL is built.
        Intent intent = getIntent();
        email = intent.getStringExtra("email");//获取邮箱
        username = intent.getStringExtra("username");//获取用户名
        sessionId = intent.getStringExtra("jsessionid");//获取JessianId

        if(StringUtils.isNotBlank(email)){
            tvUserInfo.setText(email);
        }

        if(StringUtils.isNotBlank(username)){
            Logger.debug("ForgotPassWdTwoActivity"," userName： ", username);
            userInfo = PersonalDataDao.getInstance().queryByUserName(username);
            if(null != userInfo){
                uid = userInfo.getUid();
                token = userInfo.getToken();
            }
        }else {
            Logger.debug("ForgotPassWdTwoActivity"," userName is null... ");
        }

        etAuthInfo.addTextChangedListener(new AuthInfoWatcher());
        //点击空白区域隐藏软键盘
        scrollHide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returns false after hiding the keyboard, which leaves the touch to the scroll
                // view so scrolling still works.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    //软键盘收起
                    AppUtils.hideSoftInput(BindEmailTwoActivity.this);
                }
                return false;
            }
        });

    }

    //监听验证码
    class AuthInfoWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only a non-blank entry of exactly six characters enables submission; 5 or 7
            // characters turn the button gray and clear authCodeValid. Setting the hint visible
            // with null text clears an earlier error message.
            if(StringUtils.isNotBlank(s) && s.length() == 6){
                authCodeValid = true;
                tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
                tvAuthcodeErrorHint.setText(null);
                etAuthInfo.setBackgroundResource(R.drawable.edit_style_registration_default);
                btnEmailUpdatePasSubmit.setBackgroundResource(R.drawable.btn_style_read_orange);
            }else {
                authCodeValid = false;
                btnEmailUpdatePasSubmit.setBackgroundResource(R.drawable.btn_style_unread_gray);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_email_two);
        ActivityTracker.getInstance().addActivity(this);
        // Must follow setContentView, since views are looked up in the inflated layout; initUI
        // then uses them.
        ButterKnife.bind(this);

        StatusBarUtil.setTranslucent(this,0);

        this.initUI();
        // Message 3 is handled 200 ms later, after onCreate has returned.
        handler.sendEmptyMessageDelayed(3, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        // Removing all callbacks and messages stops the countdown and any pending timeout.
        handler.removeCallbacksAndMessages(null);//结束handler Message队列

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after super.onBackPressed, so event 40 still goes out as the activity finishes.
        EventBus.getDefault().postSticky(new DeviceEvent(40));
    }

    @OnClick({R.id.linear_hideInputMethod, R.id.tv_sendAuthCode, R.id.btn_email_update_pas_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_hideInputMethod:
                //隐藏软键盘
                AppUtils.hideSoftInput(this);
                break;
            case R.id.tv_sendAuthCode://获取验证码
                tvSendAuthCode.setEnabled(false);
                handler.post(countdownTask);
                new Thread(sendAuthCodeTask).start();
                break;
            case R.id.btn_email_update_pas_submit:
                // The network is checked only on submit. With no connection nothing is sent and no
                // dialog appears.
                if(!NetworkUtils.isNetworkAvailable(this)){
                    Logger.showErrorToast(this, getString(R.string.network_error));
                    return;
                }
                // A tap while the code is not six characters does nothing and shows no message.
                if(authCodeValid){
                    authCode = etAuthInfo.getText().toString().trim();
                    showLoadingDialog(this);
                    new Thread(bindEmailTask).start();
                }
                break;
        }
    }
}
