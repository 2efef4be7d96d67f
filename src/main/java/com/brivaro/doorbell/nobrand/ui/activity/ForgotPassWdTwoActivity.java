/*
 * Second step of a password reset by email: on open the screen requests an emailed code, runs a
 * resend countdown, checks the code and two password fields as the user types and on focus loss,
 * and submits the new password on a background thread. Three flags (authCodeValid, passwordValid,
 * passwordAgainValid) are written by the text watchers and check methods and read by the submit
 * click. The authCode and password fields must be filled from the inputs before the update task
 * reads them. Worker threads report back only through MessageHandler, which runs on the main
 * thread and updates the UI, the stored account and the loading dialog.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import logging.Logger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.Navbar;

import f3.HttpClient;

import utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import network.NetworkUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import dialog.LoadingDialogs;

import entity.DeviceRecord;

import dao.AccountManager;

import event.DeviceEvent;

/**
 * 忘记密码 第二步：验证码，新密码设置
 */

public class ForgotPassWdTwoActivity extends Activity {

    /**
     * Main-thread handler holding the activity only weakly; it carries the initial send (what 0),
     * the server reply (1), the loading timeout (101) and every countdown tick.
     */
    private final MessageHandler handler = new MessageHandler(this);

    @BindView(R.id.navbar)
    Navbar navbar;
    @BindView(R.id.tv_userInfo)
    TextView tvUserInfo;
    @BindView(R.id.et_authInfo)
    EditText etAuthInfo;
    @BindView(R.id.tv_sendAuthCode)
    TextView tvSendAuthCode;
    @BindView(R.id.tv_authcode_errorHint)
    TextView tvAuthcodeErrorHint;
    @BindView(R.id.et_setting_passwd)
    EditText etSettingPasswd;
    @BindView(R.id.tv_Pas_errorHint)
    TextView tvPasErrorHint;
    @BindView(R.id.et_setting_passwd_again)
    EditText etSettingPasswdAgain;
    @BindView(R.id.tv_again_Pas_errorHint)
    TextView tvAgainPasErrorHint;
    @BindView(R.id.btn_email_update_pas_submit)
    Button btnEmailUpdatePasSubmit;
    @BindView(R.id.linear_hideInputMethod)
    LinearLayout linearHideInputMethod;
    @BindView(R.id.scroll_hide)
    ScrollView scrollHide;

    private String email;
    private String password;
    private Context context;
    /**
     * Seconds left before the code can be resent; countdownTask shows 120 down to 1, then resets
     * this to 120.
     */
    private int countdown = 120;
    private String jsessionId = null;//会话Id

    private String authCode;  //验证码

    private boolean passwordValid = false; //标记输入密码是否合法
    private boolean passwordAgainValid = false; //标记再次输入密码是否合法
    private boolean authCodeValid = false; //标记输入验证码是否合法
    /**
     * Set by a submit tap and cleared when the repeat field loses focus; checkPasswordAgain
     * reports an empty repeat password only while this is true.
     */
    private boolean submitted = false; //标记提交按钮是否被点击
    /**
     * Non-null only while the loading dialog is showing; showLoading and dismissLoading pair it
     * with the 15 s timeout message 101.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_passwd_two);
        ButterKnife.bind(this);
        context = this;
        initView();
        Logger.log("test_email_pass:", " 启动发送邮箱验证码 ");
        // Message 0 after 200 ms disables the send button, starts the countdown and requests the
        // first code, so an email is requested without any tap.
        handler.sendEmptyMessageDelayed(0, 200);
    }

    private void initNavbar() {
        navbar.getTvNavbarLeftText().setText(null);
        navbar.setNavbarBackGround(R.color.titlebar_bg_color);
        navbar.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("test_email_pass:", " onBack()... ");
                // EventBus keeps a sticky event so a subscriber that registers later still
                // receives event 40.
                EventBus.getDefault().postSticky(new DeviceEvent(40));
                finish();
            }
        });
    }

    private void initView() {
        initNavbar();
        // The email is shown in the header and used on success to find the stored account;
        // jsessionid is sent with both HTTP requests below.
        email = getIntent().getStringExtra("email");
        getIntent().getStringExtra("authcode");
        jsessionId = getIntent().getStringExtra("jsessionid");

        if (StringUtils.isNotBlank(email)) {
            tvUserInfo.setText(email);
        }

        //统一输入框字体
        etSettingPasswd.setTypeface(etAuthInfo.getTypeface());
        etSettingPasswdAgain.setTypeface(etAuthInfo.getTypeface());

        //为验证码和密码设置监听
        etAuthInfo.setOnFocusChangeListener(new ForgotPassWdTwoActivity.FocusChangeListener());
        etSettingPasswd.setOnFocusChangeListener(new ForgotPassWdTwoActivity.FocusChangeListener());
        etSettingPasswdAgain.setOnFocusChangeListener(new ForgotPassWdTwoActivity.FocusChangeListener());

        etAuthInfo.addTextChangedListener(new AuthCodeWatcher());
        etSettingPasswd.addTextChangedListener(new PasswordWatcher());
        etSettingPasswdAgain.addTextChangedListener(new AgainPasswordWatcher());

        scrollHide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //当点击其它地方点击软键盘消失
                    AppUtils.hideSoftKeyboard(ForgotPassWdTwoActivity.this);
                }
                // Returning false leaves the touch unconsumed, so the view still scrolls while a
                // touch-down hides the keyboard.
                return false;
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger.log("test_email_pass:", " onBackPressed()... ");
        // Posts the same sticky event 40 as the navbar back button, so both ways out notify alike.
        EventBus.getDefault().postSticky(new DeviceEvent(40));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing all callbacks stops the self-reposting countdown and drops any queued
            // timeout or result message before it can touch the destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @OnClick({R.id.tv_sendAuthCode, R.id.btn_email_update_pas_submit, R.id.linear_hideInputMethod})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sendAuthCode:
                // Disabled before the request so repeated taps can't start parallel sends;
                // countdownTask enables it again when the count reaches zero.
                tvSendAuthCode.setEnabled(false);
                handler.post(countdownTask); //提前倒计时，防止用户重复点击按钮
                new Thread(sendEmailCodeTask).start();
                break;
            case R.id.btn_email_update_pas_submit:
                if (!NetworkUtils.isNetworkConnected(this)) {
                    Logger.showToast(context, getString(R.string.network_error));
                } else {
                    Logger.warn("test_for_phone:", " 提交注册数据... ");
                    submitted = true;
                    authCode = etAuthInfo.getText().toString().trim();
                    // The request goes out only when all three flags are true; otherwise just the
                    // first failing check is rerun, in the order code, password, repeat, so one
                    // hint appears at a time.
                    if (authCodeValid && passwordValid && passwordAgainValid) {
                        showLoading(ForgotPassWdTwoActivity.this);
                        // The executor is shut down right after submit: the queued task still runs
                        // to completion, but nothing more can be submitted.
                        ExecutorService pool = Executors.newSingleThreadExecutor();
                        pool.submit(updatePasswordTask);
                        pool.shutdown();
                    } else if(!authCodeValid){
                        checkAuthCode(authCode);
                    } else if(!passwordValid){
                        password = etSettingPasswd.getText().toString().trim();
                        checkPassword(password);
                    } else if(!passwordAgainValid){
                        password = etSettingPasswd.getText().toString().trim();
                        String passwordAgain = etSettingPasswdAgain.getText().toString().trim();
                        checkPasswordAgain(passwordAgain);
                    }
                }
                break;
            case R.id.linear_hideInputMethod:
                AppUtils.hideSoftKeyboard(ForgotPassWdTwoActivity.this);
                break;
        }
    }

    private static class MessageHandler extends Handler {
        private final String tag = MessageHandler.class.getSimpleName();
        private final WeakReference<ForgotPassWdTwoActivity> activityRef;

        public MessageHandler(ForgotPassWdTwoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ForgotPassWdTwoActivity activity = activityRef.get();
            // When the activity has been collected the message is only logged.
            if (activity != null) {
                switch (msg.what) {
                    case 0://发送验证码，计时
                        activity.tvSendAuthCode.setEnabled(false);
                        this.post(activity.countdownTask);

                        Logger.log("test_email_pass:", " 开始发送邮箱验证码、开始倒计时 ");
                        new Thread(activity.sendEmailCodeTask).start();
                        break;
                    case 1://修改密码的服务器返回结果
                        // The dialog is dismissed for every reply, blank or malformed ones
                        // included, which also cancels the pending timeout 101.
                        activity.dismissLoading();
                        String msgConntent = (String) msg.obj;
                        if (StringUtils.isNotBlank(msgConntent)) {
                            try {
                                Logger.log("test_email_pass:", " updatePasswd msgConntent: ", msgConntent);
                                JSONObject object = new JSONObject(msgConntent);
                                String code = object.getString("code");
                                // The reply's "code" is a numeric string: 0 does nothing, 4000 is
                                // success, 4301 marks the repeat field, 4604 marks the code field,
                                // and any other value shows the code-timeout hint.
                                switch (Integer.parseInt(code)) {
                                    case 0:
                                        break;
                                    case 4000:  //更改密码成功
                                        DeviceRecord currentDevice = AccountManager.getInstance().findByName(activity.email);
                                        if (currentDevice != null) {
                                            String newPassWd = AppUtils.encryptPassword(activity.password);
                                            // The psk is the first 12 characters of the encrypted
                                            // password, so encryptPassword must return at least 12
                                            // characters or substring throws.
                                            String pskLocal = newPassWd.substring(0, 12);
                                            currentDevice.setPassword(newPassWd);
                                            currentDevice.setPsk(pskLocal);
                                            // The stored record, if one exists for this email,
                                            // gets the new password, psk and registration state 1
                                            // before the success event 59 is posted and the screen
                                            // closes.
                                            currentDevice.setRegisterState(1);
                                            AccountManager.getInstance().update(currentDevice);
                                        }
                                        Logger.showMessage(activity, activity.getResources().getString(R.string.update_success));
                                        EventBus.getDefault().postSticky(new DeviceEvent(59));
                                        activity.finish();
                                        break;
                                    case 4301:
                                        activity.tvAgainPasErrorHint.setVisibility(View.VISIBLE);
                                        activity.tvAgainPasErrorHint.setText(R.string.register_input_password);
                                        activity.etSettingPasswdAgain.setBackgroundResource(R.drawable.edit_style_registration_error);
                                        break;
                                    case 4604://错误的邮箱授权码
                                        activity.tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
                                        activity.tvAuthcodeErrorHint.setText(R.string.wrong_authcode);
                                        activity.etAuthInfo.setBackgroundResource(R.drawable.edit_style_registration_error);
                                        break;
                                    default:
                                        activity.tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
                                        activity.tvAuthcodeErrorHint.setText(R.string.verification_code_timeout);
                                        activity.etAuthInfo.setBackgroundResource(R.drawable.edit_style_registration_error);
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Logger.showToast(activity, activity.getResources().getString(R.string.update_failed));
                            }
                        }else {
                            Logger.log("test_email_pass:", " updatePasswd msgConntent is null... ");
                        }

                        break;
                    case 101://加载超时
                        // Fires 15 s after showLoading when no reply came; a reply arriving later
                        // still goes through case 1, where dismissLoading does nothing since the
                        // dialog field is already null.
                        activity.dismissLoading();
                        Logger.showToast(activity, activity.getResources().getString(R.string.loading_failed_network_timeout_error));
                        break;
                }
            } else {
                Logger.warn(tag, " ForgotPassWdTwoActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }


    Runnable updatePasswordTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Overwrites the password field with its URL-encoded form for the query; for
                // example "abc def" becomes "abc+def". The field keeps this encoded value, and the
                // success branch encrypts that value.
                password = URLEncoder.encode(password, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            final StringBuilder builder = DoorBellService.userApi.buildUpdatePasswordUrl(authCode, password);
            final String urlStr = builder.toString();
            Logger.debug("ForgotPassWdTwoActivity", " Start changing your password... ");
            if (StringUtils.isNotBlank(urlStr)) {
                Logger.log("test_email_pass:", " updatePasswd request... ");
                // Runs on the executor thread, so the blocking request stays off the UI; the reply
                // reaches the main thread as message 1.
                String msgConntent = HttpClient.request(urlStr, jsessionId);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = msgConntent;
                handler.sendMessage(msg);
                Logger.log("test_email_pass:", " updatePasswd send msg... ");
            }else {
                // No message is sent here, so the loading dialog stays until the 15 s timeout 101.
                Logger.log("test_email_pass:", " updatePasswd urlStr is null... ");
            }

        }
    };

    Runnable sendEmailCodeTask = new Runnable() {
        @Override
        public void run() {
            final StringBuilder builder = DoorBellService.userApi.buildEmailAuthCodeUrl();
            final String urlStr = builder.toString();
            Logger.debug("ForgotPassWdTwoActivity", " Get the mailbox verification code... ");
            if (StringUtils.isNotBlank(urlStr)) {
                Logger.log("test_email_pass:", " urlStr: ", urlStr);
                // Runs on a plain thread; the reply is only logged, and the user sees no result
                // beyond the countdown that has already started.
                String emailCotent = HttpClient.request(urlStr, jsessionId);
                Logger.log("test_email_pass:", " emailCotent: ", emailCotent);
            }else {
                Logger.log("test_email_pass:", " urlStr is null... ");
            }
        }
    };

    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
           // Runs on the main thread: the first call shows 120, each later call one less, and the
           // call that finds 0 restores the label, re-enables the button and resets the count.
           if (countdown > 0) {

                tvSendAuthCode.setText(countdown + " " + getString(R.string.forgot_getauth_seconds));
                countdown--;
                // Reposting itself every 1000 ms keeps the chain going until the count ends or
                // onDestroy removes it.
                handler.postDelayed(countdownTask, 1000);

            } else {
                countdown = 120;
                tvSendAuthCode.setText(getText(R.string.again_get_auth_info));
                tvSendAuthCode.setEnabled(true);
            }
        }
    };

    public Dialog showLoading(Context mContext) {
        // The null check keeps one dialog and one timeout at a time; repeated calls return the
        // dialog already showing.
        if (loadingDialog == null) {
            handler.sendEmptyMessageDelayed(101, 15000);
            loadingDialog = LoadingDialogs.create(mContext);
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }
        return loadingDialog;
    }

    public void dismissLoading() {
        if (null != loadingDialog) {
            // Cancelling message 101 keeps the timeout toast from appearing after a reply has
            // arrived.
            handler.removeMessages(101);
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 焦点改变监听类
     */
    class FocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Each field is checked only when it loses focus; gaining focus does nothing. authCode
            // and password are refreshed from the inputs first, because the check methods and the
            // update task read those fields.
            switch (v.getId()) {
                case R.id.et_authInfo:
                    if (!hasFocus) {
                        authCode = etAuthInfo.getText().toString().trim();
                        checkAuthCode(authCode);
                    }
                    break;
                case R.id.et_setting_passwd:
                    if (!hasFocus) {
                        password = etSettingPasswd.getText().toString().trim();
                        checkPassword(password);
                    }
                    break;
                case R.id.et_setting_passwd_again:
                    if (!hasFocus) {
                        // Clearing submitted means blurring an empty repeat field shows no "enter
                        // repeat password" hint; only a submit tap shows it.
                        submitted = false;
                        password = etSettingPasswd.getText().toString().trim();
                        String passwdAgain = etSettingPasswdAgain.getText().toString().trim();
                        checkPasswordAgain(passwdAgain);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 验证码编辑框监听类
     */
    class AuthCodeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Valid exactly when the text is not blank and has 6 characters, counting spaces,
            // since the untrimmed length is tested; "12345" and "1234567" fail. The orange
            // background is visual only, because submit rechecks the flags itself.
            if (StringUtils.isNotBlank(s) && s.length() == 6) {
                authCodeValid = true;
                tvAuthcodeErrorHint.setText(null);
                etAuthInfo.setBackgroundResource(R.drawable.edit_style_registration_default);
                if (passwordValid && passwordAgainValid) {
                    btnEmailUpdatePasSubmit.setBackgroundResource(R.drawable.btn_style_read_orange);
                } else {
                    btnEmailUpdatePasSubmit.setBackgroundResource(R.drawable.btn_style_unread_gray);
                }
            } else {
                // No hint is shown here; hints come from checkAuthCode on focus loss or submit.
                authCodeValid = false;
                btnEmailUpdatePasSubmit.setBackgroundResource(R.drawable.btn_style_unread_gray);
            }
        }
    }


    /**
     * 密码编辑框监听类
     */
    class PasswordWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Editing the first password keeps the confirmation only while both trimmed texts
            // still match: after confirming "secret12", typing "3" clears it. This line can only
            // clear the flag, never set it.
            passwordAgainValid = passwordAgainValid && s.toString().trim().equals(etSettingPasswdAgain.getText().toString().trim());
            // The password needs at least 6 untrimmed characters, must not be blank and must pass
            // AppUtils.containsIllegalChars.
            if (StringUtils.isNotBlank(s) && s.length() >= 6 && !AppUtils.containsIllegalChars(s.toString())) {
                passwordValid = true;
                tvPasErrorHint.setText(null);
                etSettingPasswd.setBackgroundResource(R.drawable.edit_style_registration_default);
                if (authCodeValid && passwordAgainValid) {
                    btnEmailUpdatePasSubmit.setBackgroundResource(R.drawable.btn_style_read_orange);
                } else {
                    btnEmailUpdatePasSubmit.setBackgroundResource(R.drawable.btn_style_unread_gray);
                }

            } else {
                passwordValid = false;
                btnEmailUpdatePasSubmit.setBackgroundResource(R.drawable.btn_style_unread_gray);
            }
        }
    }

    /**
     * 再次输入密码编辑框监听类
     */
    class AgainPasswordWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (StringUtils.isNotBlank(s) && s.length() >= 6 && !AppUtils.containsIllegalChars(s.toString())) {
                // Sets the flag from trimmed equality even when the block below is skipped, so
                // matching is tracked before the code and password are valid.
                passwordAgainValid = s.toString().trim().equals(etSettingPasswd.getText().toString().trim());
                tvAgainPasErrorHint.setText(null);
                etSettingPasswdAgain.setBackgroundResource(R.drawable.edit_style_registration_default);


                if (authCodeValid && passwordValid) { //先确定前两项正确
                    String password = etSettingPasswd.getText().toString().trim();
                    String passwdAgain = etSettingPasswdAgain.getText().toString().trim();

                    // With password "secret12" (8 chars), typing "secret1" (7) stays invalid
                    // quietly while the user is still typing; "secret13" shows the mismatch hint;
                    // "secret12" turns the button orange.
                    if (passwdAgain.length() < password.length()) {
                        passwordAgainValid = false;
                        btnEmailUpdatePasSubmit.setBackgroundResource(R.drawable.btn_style_unread_gray);
                    } else {
                        if (password.equals(passwdAgain)) {
                            passwordAgainValid = true;
                            tvAgainPasErrorHint.setText(null);
                            etSettingPasswdAgain.setBackgroundResource(R.drawable.edit_style_registration_default);
                            btnEmailUpdatePasSubmit.setBackgroundResource(R.drawable.btn_style_read_orange);
                        } else {
                            passwordAgainValid = false;
                            tvAgainPasErrorHint.setVisibility(View.VISIBLE);
                            tvAgainPasErrorHint.setText(R.string.register_notify_two_different_ps);
                            etSettingPasswdAgain.setBackgroundResource(R.drawable.edit_style_registration_error);
                            btnEmailUpdatePasSubmit.setBackgroundResource(R.drawable.btn_style_unread_gray);
                        }
                    }
                }


            } else {
                // A repeat text that is blank, shorter than 6 or has illegal characters clears the
                // flag without a hint.
                passwordAgainValid = false;
                btnEmailUpdatePasSubmit.setBackgroundResource(R.drawable.btn_style_unread_gray);
            }
        }
    }

    /**
     * 检验验证码是否合法
     *
     * @param authCode 输入的验证码
     */
    public void checkAuthCode(String authCode) {
        // The blank test uses the parameter but the length test uses the field; each caller
        // assigns the field from the same text just before, so both see one value.
        if (StringUtils.isNotBlank(authCode)) {
            if (this.authCode.length() == 6) {
                authCodeValid = true;
                tvAuthcodeErrorHint.setText(null);
                etAuthInfo.setBackgroundResource(R.drawable.edit_style_registration_default);
            } else {
                authCodeValid = false;
                tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
                tvAuthcodeErrorHint.setText(R.string.wrong_authcode);
                etAuthInfo.setBackgroundResource(R.drawable.edit_style_registration_error);
            }
        } else {
            authCodeValid = false;
            tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
            tvAuthcodeErrorHint.setText(R.string.register_authcode_is_empty);
            etAuthInfo.setBackgroundResource(R.drawable.edit_style_registration_error);
        }
    }

    /**
     * 检验密码是否合法(只校验格式与长度)
     *
     * @param password 输入密码
     */
    public void checkPassword(String password) {
        // Does nothing unless the code is already valid, so passwordValid and the hint are left as
        // they were.
        if (authCodeValid) {
            // Blank, short and illegal-character input all get the same short-password message.
            if (StringUtils.isNotBlank(password) && password.length() >= 6 && !AppUtils.containsIllegalChars(password)) {
                passwordValid = true;
                tvPasErrorHint.setText(null);
                etSettingPasswd.setBackgroundResource(R.drawable.edit_style_registration_default);
            } else {
                passwordValid = false;
                tvPasErrorHint.setVisibility(View.VISIBLE);
                tvPasErrorHint.setText(R.string.register_notify_ps_length_short);
                etSettingPasswd.setBackgroundResource(R.drawable.edit_style_registration_error);
            }
        }
    }

    /**
     * 检验再次输入密码是否合法(校验逻辑状态)
     *
     * @param passwordAgain 输入密码
     */
    public void checkPasswordAgain(String passwordAgain) {
        // Both earlier flags must be true or nothing changes; the comparison below reads the
        // password field, which each caller sets from the first input just before.
        if (authCodeValid && passwordValid) { //先确定前两项正确

            if (StringUtils.isNotBlank(passwordAgain)) {
                // Illegal characters reuse the short-password message rather than a separate one.
                if (AppUtils.containsIllegalChars(passwordAgain)) {
                    passwordAgainValid = false;
                    tvAgainPasErrorHint.setVisibility(View.VISIBLE);
                    tvAgainPasErrorHint.setText(R.string.register_notify_ps_length_short);
                    etSettingPasswdAgain.setBackgroundResource(R.drawable.edit_style_registration_error);
                } else {
                    if (passwordAgain.length() < 6) {
                        passwordAgainValid = false;
                        tvAgainPasErrorHint.setVisibility(View.VISIBLE);
                        tvAgainPasErrorHint.setText(R.string.register_notify_ps_length_short);
                        etSettingPasswdAgain.setBackgroundResource(R.drawable.edit_style_registration_error);
                    } else if (passwordAgain.length() >= 6) {
                        if (password.equals(passwordAgain)) {
                            passwordAgainValid = true;
                            tvAgainPasErrorHint.setText(null);
                            etSettingPasswdAgain.setBackgroundResource(R.drawable.edit_style_registration_default);
                        } else {
                            passwordAgainValid = false;
                            tvAgainPasErrorHint.setVisibility(View.VISIBLE);
                            tvAgainPasErrorHint.setText(R.string.register_notify_two_different_ps);
                            etSettingPasswdAgain.setBackgroundResource(R.drawable.edit_style_registration_error);
                        }
                    }
                }
            } else {
                // An empty repeat password is reported only after a submit tap; on focus loss
                // submitted is false, so nothing is shown.
                if (submitted) {
                    passwordAgainValid = false;
                    tvAgainPasErrorHint.setVisibility(View.VISIBLE);
                    tvAgainPasErrorHint.setText(R.string.register_input_repassword);
                    etSettingPasswdAgain.setBackgroundResource(R.drawable.edit_style_registration_error);
                }
            }
        }
    }
}
