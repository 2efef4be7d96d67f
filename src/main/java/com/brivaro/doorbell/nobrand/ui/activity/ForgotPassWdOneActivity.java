/*
 * Runs the first step of email password recovery: it loads a captcha image, checks the email and
 * captcha the user types, and asks the server to send an email code. Captcha loads and the email
 * request run on worker threads and post their results to UiHandler, which updates views on the
 * main thread. The two validity flags are set by the text watchers, the focus listener and submit,
 * and they gate submit. The captcha response's cookie and the account and captcha captured on
 * submit are shared with the worker and then passed to ForgotPassWdTwoActivity when the server
 * returns 4000. A loading dialog with a 15 s timeout message covers the email request.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import logging.Logger;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.Navbar;

import f3.HttpClient;

import utils.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import p4.LoadingDialogUtils;

import network.NetworkUtils;

import event.DeviceEvent;

public class ForgotPassWdOneActivity extends BaseActivity {
    @BindView(R.id.forgot_passwd_one)
    Navbar forgotPasswdOne;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.progress_authCode)
    ProgressBar progressAuthCode;
    @BindView(R.id.iv_captcha)
    RelativeLayout ivCaptcha;
    @BindView(R.id.btn_forgot_passWd_submit)
    Button btnForgotPassWdSubmit;
    @BindView(R.id.linear_hideInputMethod)
    RelativeLayout linearHideInputMethod;
    @BindView(R.id.tv_phone_retrieve_pas)
    TextView tvPhoneRetrievePas;
    @BindView(R.id.tv_account_error_hint)
    TextView tvAccountErrorHint; // 账号错误 提示
    @BindView(R.id.tv_authcode_error_hint)
    TextView tvAuthcodeErrorHint; // 验证码错误 提示

    /**
     * Message `what` codes switched on in UiHandler.handleMessage; LOAD_CAPTCHA carries a Bitmap
     * in obj and SEND_EMAIL_AUTH_CODE carries the response string.
     */
    private static final int LOAD_CAPTCHA = 0;
    private static final int SEND_EMAIL_AUTH_CODE = 1; // 发送邮箱验证码完成
    private static final int INIT_LOAD = 7; // 初始化 .加载界面图片
    /**
     * Posted delayed by showLoading and removed by hideDialog and onDestroy, so it only fires when
     * no response dismissed the dialog in time.
     */
    private static final int CHECK_RESPONSE_TIME_OUT = 2;
    private static final int GET_SERVER_IP = 25;

    /**
     * Set true by EmailTextWatcher and checkEmail, set false only by checkEmail; submit requires
     * both this and isValidAuthCode.
     */
    private boolean isvalidAccount = false;
    private boolean isValidAuthCode = false;
    /**
     * True from a submit tap until the captcha field next loses focus; checkAuthCode only reports
     * an empty captcha while it is true.
     */
    private boolean isRealyRequest = false;

    private PreferenceHelper prefHelper;
    /**
     * Non-null exactly while a dialog made by showLoading is up; hideDialog nulls it so the next
     * submit makes a fresh dialog and timeout.
     */
    private Dialog loadingDialog7;
    /**
     * Captured from the trimmed fields on submit, before emailRunnable is queued; the worker
     * builds the URL from them and the handler forwards them to the next screen.
     */
    private String account;
    private String authCode;
    private TimeRangeStore sessionHelper;
    /**
     * Built during field initialisation on the main thread, so the no-arg Handler posts to the
     * main looper; it holds the activity only weakly.
     */
    private final UiHandler uiHandler = new UiHandler(this);
    /**
     * Cookie from the latest captcha response, kept as "name=value" with its attributes cut off.
     * Each captcha load that sends a cookie replaces it, so the email request and the next screen carry the session of
     * the image last shown.
     */
    private String sessionCookie = null;

    /**
     * Runs on whichever thread starts it (a new Thread or a single-thread executor), so
     * loadCaptcha never blocks the main thread.
     */
    Runnable captchaRunnable = () -> requestCaptcha();
    Runnable emailRunnable = new Runnable() {
        @Override
        public void run() {
            // The URL combines the server_ip preference, the account and captcha captured on
            // submit, and the literal type "email".
            String requestUrl = DoorBellService.userApi.buildEmailCodeUrl(getServerIp(), account, authCode, "email").toString();
            // When the URL fails the StringUtils.isNotBlank check no message is posted, so the loading dialog stays
            // until the 15 s timeout clears it.
            if (org.apache.commons.lang3.StringUtils.isNotBlank(requestUrl)) {
                Logger.d("test_forgot_pass:", " 获取邮箱验证码-->url: ", requestUrl);
                String msgContent = HttpClient.fetchWithCookie(requestUrl, sessionCookie);
                // The response string goes to the main thread unparsed; the handler treats a blank
                // string as a failed request.
                Message message = new Message();
                message.obj = msgContent;
                message.what = SEND_EMAIL_AUTH_CODE;
                uiHandler.sendMessage(message);
            } else {
                Logger.d("test_forgot_pass:", " 获取邮箱验证码-->url is null... ");
            }
        }
    };


    /**
     * Worker-thread only. Only an HTTP 200 posts a message. On any other status nothing is posted,
     * and the progress bar stays as it was; an IOException hides it and shows a toast.
     */
    private void loadCaptcha() {
        DoorBellService.userApi.prepare(this);
        String requestUrl = DoorBellService.userApi.buildCaptchaUrl().toString();
        Logger.d("test_forgot_pass:", " reqUrl: ", requestUrl);

        HttpsURLConnection urlConnection = null;
        try {
            urlConnection = HttpClient.openConnection(requestUrl);
            if (urlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                // getHeaderField returns a single Set-Cookie value, and everything from the first
                // ';' on is dropped: "SID=ab12; Path=/; HttpOnly" is stored as "SID=ab12", while a
                // value with no ';' is kept whole.
                String cookiesHeader = urlConnection.getHeaderField("set-cookie");
                if (cookiesHeader != null) {
                    int end = cookiesHeader.indexOf(";");
                    sessionCookie = end >= 0 ? cookiesHeader.substring(0, end) : cookiesHeader;
                }
                InputStream inputStream = urlConnection.getInputStream();
                // BitmapFactory reads the whole stream before it is closed; the decoded bitmap is
                // posted because only the main thread may set it on a view.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                Message message = new Message();
                message.obj = bitmap;
                message.what = LOAD_CAPTCHA;
                uiHandler.sendMessage(message);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Posted as a Runnable because the spinner and the toast must be touched on the main
            // thread; the null check covers views that are no longer bound.
            uiHandler.post(() -> {
                if (progressAuthCode != null) {
                    progressAuthCode.setVisibility(View.GONE);
                }
                Logger.showToast(this, getString(R.string.network_error));
            });
        } finally {
            // Runs for every outcome, including non-200 replies and exceptions, so each load
            // releases its connection.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks the views up in that
        // layout; initNavbar and initView then rely on the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_passwd_one);
        ButterKnife.bind(this);
        initNavbar();
        initView();
        // The guard prevents a second register call, which EventBus rejects; registering delivers
        // any sticky DeviceEvent to onRefreshData right away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化 顶部栏
     */
    private void initNavbar() {
        // Clears the left label text and makes the left button close the screen.
        forgotPasswdOne.getTvNavbarLeftText().setText(null);
        forgotPasswdOne.setNavbarBackGround(R.color.titlebar_bg_color);
        forgotPasswdOne.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取图片验证码
     */
    private void requestCaptcha() {
        loadCaptcha();
    }

    /**
     * 刷新验证码
     */
    private void refreshCaptcha() {
        // Offline taps only toast; otherwise the spinner is shown, and the LOAD_CAPTCHA message or
        // the IOException path hides it again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Logger.showToast(this, getString(R.string.network_error));
            return;
        }
        if (progressAuthCode != null) {
            progressAuthCode.setVisibility(View.VISIBLE);
        }
        new Thread(captchaRunnable).start(); // 重新获取验证码
    }

    /**
     * One instance is attached to each field; validation runs on focus loss, so errors appear when
     * the user leaves a field rather than while typing.
     */
    class FocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int id = v.getId();
            switch (id) {
                case R.id.et_account: // 账户名
                    if (!hasFocus) {
                        String account = etAccount.getText().toString().trim();
                        checkEmail(account);
                    }
                    break;
                case R.id.et_captcha: // 验证码
                    if (!hasFocus) {
                        // Leaving the captcha field ends the submit state, so a later empty
                        // captcha is not flagged until the next submit.
                        isRealyRequest = false;
                        String account = etAccount.getText().toString().trim();
                        String authCode = etCaptcha.getText().toString().trim();
                        // The captcha is checked only while the account text passes StringUtils.isNotBlank, so
                        // captcha errors follow the account ones.
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(account)) {
                            checkAuthCode(authCode);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only promotes the account: a text that passes the email check sets the flag and clears the
     * error, while any other text leaves the flag and hint unchanged.
     */
    class EmailTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button turns orange only when the captcha flag is already true, e.g. a valid
            // email typed after a 4-character captcha; otherwise it stays gray.
            if (org.apache.commons.lang3.StringUtils.isNotBlank(s) && AppUtils.isValidEmail(s.toString())) {
                if (isValidAuthCode) {
                    btnForgotPassWdSubmit.setBackgroundResource(R.drawable.btn_style_read_orange);
                } else {
                    btnForgotPassWdSubmit.setBackgroundResource(R.drawable.btn_style_unread_gray);
                }
                isvalidAccount = true; // 账户有效
                tvAccountErrorHint.setText(null);
                etAccount.setBackgroundResource(R.drawable.edit_style_registration_default);
            }
        }
    }

    class CaptchaTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Requires exactly 4 characters: "ab12" sets the flag, while "ab123" leaves the flags
            // as they were, although checkAuthCode accepts it on focus loss.
            if (org.apache.commons.lang3.StringUtils.isNotBlank(s) && s.length() == 4) {
                if (isvalidAccount) {
                    btnForgotPassWdSubmit.setBackgroundResource(R.drawable.btn_style_read_orange);
                } else {
                    btnForgotPassWdSubmit.setBackgroundResource(R.drawable.btn_style_unread_gray);
                }
                isValidAuthCode = true;
                tvAuthcodeErrorHint.setText(null);
                etCaptcha.setBackgroundResource(R.drawable.edit_style_registration_default);
            }
        }
    }

    /**
     * 初始化 相关View
     */
    private void initView() {
        // Lazily created here and in getServerIp, so either may run first.
        if (prefHelper == null) {
            prefHelper = new PreferenceHelper(this);
        }
        if (sessionHelper == null) {
            sessionHelper = new TimeRangeStore(this);
        }
        // Shows the phone-recovery link only when FeatureConfig.isSupported returns true for this
        // key.
        if (FeatureConfig.isSupported("phone_regis_support")) {
            tvPhoneRetrievePas.setVisibility(View.VISIBLE);
        } else {
            tvPhoneRetrievePas.setVisibility(View.GONE);
        }

        etAccount.setOnFocusChangeListener(new FocusChangeListener());
        etCaptcha.setOnFocusChangeListener(new FocusChangeListener());
        etAccount.addTextChangedListener(new EmailTextWatcher());
        etCaptcha.addTextChangedListener(new CaptchaTextWatcher());
        // A single-thread executor runs the first captcha load off the main thread; shutdown right
        // after submit lets the queued task finish and then lets the thread end.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.submit(captchaRunnable); // 首次进入 获取 验证码
        singleThreadExecutor.shutdown();
    }

    @Override
    public void hideDialog() {
        // Removing the pending timeout first stops a late CHECK_RESPONSE_TIME_OUT from toasting
        // after a response has already arrived.
        if (loadingDialog7 != null) {
            uiHandler.removeMessages(CHECK_RESPONSE_TIME_OUT);
            loadingDialog7.dismiss();
            loadingDialog7 = null;
        }
    }

    public Dialog showLoading(Context context) {
        if (loadingDialog7 == null) {
            // The timeout is queued only when a new dialog is made, 15 * 1000 = 15000 ms, so
            // repeated submits neither stack dialogs nor add extra timeouts.
            uiHandler.sendEmptyMessageDelayed(CHECK_RESPONSE_TIME_OUT, 15 * 1000);
            loadingDialog7 = LoadingDialogUtils.createLoadingDialog(context);
            loadingDialog7.setCancelable(true);
            loadingDialog7.show();
        }
        return loadingDialog7;
    }

    /**
     * Reads the server_ip preference; the click handlers treat a blank value as an error and stop
     * before any request.
     */
    public String getServerIp() {
        if (prefHelper == null) {
            prefHelper = new PreferenceHelper(this);
        }
        return prefHelper.getString("server_ip");
    }

    /**
     * Fewer than 4 characters is an error, e.g. "ab1" fails and "ab12" passes. An input failing
     * StringUtils.isNotBlank is reported only after a submit tap.
     */
    public void checkAuthCode(String authCode) {
        if (org.apache.commons.lang3.StringUtils.isNotBlank(authCode)) {
            if (authCode.length() < 4) {
                isValidAuthCode = false;
                tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
                tvAuthcodeErrorHint.setText(R.string.wrong_authcode);
                etCaptcha.setBackgroundResource(R.drawable.edit_style_registration_error);
            } else {
                isValidAuthCode = true;
                tvAuthcodeErrorHint.setText(null);
                etCaptcha.setBackgroundResource(R.drawable.edit_style_registration_default);
            }
        } else { // 验证码空
            // 是否点击了 提交按钮
            if (isRealyRequest) {
                isValidAuthCode = false;
                tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
                tvAuthcodeErrorHint.setText(R.string.register_authcode_is_empty);
                etCaptcha.setBackgroundResource(R.drawable.edit_style_registration_error);
            }
        }
    }

    /**
     * Unlike the watcher, this can mark the account invalid. A bad format and an input failing
     * StringUtils.isNotBlank show different hints.
     */
    public void checkEmail(String account) {
        if (org.apache.commons.lang3.StringUtils.isNotBlank(account)) {
            if (!AppUtils.isValidEmail(account)) {
                isvalidAccount = false; // 邮箱无效
                tvAccountErrorHint.setVisibility(View.VISIBLE);
                tvAccountErrorHint.setText(R.string.register_notify_email_error);
                etAccount.setBackgroundResource(R.drawable.edit_style_registration_error);
            } else {
                tvAccountErrorHint.setText(null);
                isvalidAccount = true;
                etAccount.setBackgroundResource(R.drawable.edit_style_registration_default);
            }
        } else {
            isvalidAccount = false; // 邮箱无效
            tvAccountErrorHint.setVisibility(View.VISIBLE);
            tvAccountErrorHint.setText(R.string.input_verification_email);
            etAccount.setBackgroundResource(R.drawable.edit_style_registration_error);
        }
    }

    /**
     * Static, with only a weak reference to the activity, so queued messages do not keep a closed
     * screen alive.
     */
    private static class UiHandler extends Handler {
        private final String tag = UiHandler.class.getSimpleName();
        private final WeakReference<ForgotPassWdOneActivity> activityRef;

        public UiHandler(ForgotPassWdOneActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, each message is only logged.
            ForgotPassWdOneActivity activity = activityRef.get();
            if (activity != null) {
                String msgContent;
                switch (msg.what) {
                    case SEND_EMAIL_AUTH_CODE: // 发送邮箱验证码
                        Logger.d("test_forgot_pass:", " 获取邮箱验证码完成 ");
                        // The dialog is dismissed before parsing, so blank responses and JSON
                        // errors also clear it and cancel the timeout.
                        activity.hideDialog();
                        msgContent = (String) msg.obj;
                        try {
                            if (org.apache.commons.lang3.StringUtils.isBlank(msgContent)) {
                                Logger.e(tag, " ForgotPassWdOne CheckEmail msgContent is Null !");
                                return;
                            }
                            Logger.d("test_forgot_pass:", " msgContent: ", msgContent);

                            JSONObject jsonObject = new JSONObject(msgContent);
                            // "code" is read as a string and then parsed; a missing key or
                            // malformed JSON falls to the catch, which toasts and reloads the
                            // captcha.
                            int code = Integer.parseInt(jsonObject.getString("code"));
                            if (code == 4000) {// 4000表示发送成功
                                // The next screen gets the email, the stored cookie and the
                                // captcha; this activity is not finished here.
                                Intent intent = new Intent(activity, ForgotPassWdTwoActivity.class);
                                intent.putExtra("email", activity.account);
                                intent.putExtra("jsessionid", activity.sessionCookie);
                                intent.putExtra("authcode", activity.authCode);
                                activity.startActivity(intent);
                            } else {
                                if (code == 4401) { // 账户不存在
                                    activity.tvAccountErrorHint.setVisibility(View.VISIBLE);
                                    activity.tvAccountErrorHint.setText(R.string.email_not_register);
                                    activity.etAccount.setBackgroundResource(R.drawable.edit_style_registration_error);
                                } else if (code == 4603) { // 验证码错误
                                    activity.tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
                                    activity.tvAuthcodeErrorHint.setText(R.string.wrong_authcode);
                                    activity.etCaptcha.setBackgroundResource(R.drawable.edit_style_registration_error);
                                } else if (code == 4408) { // 账户错误
                                    activity.tvAccountErrorHint.setVisibility(View.VISIBLE);
                                    activity.tvAccountErrorHint.setText(R.string.email_not_register);
                                    activity.etAccount.setBackgroundResource(R.drawable.edit_style_registration_error);
                                }
                                // When the device is offline after a non-4000 reply, the hints
                                // just set are cleared and a toast is shown, and the captcha is
                                // not reloaded.
                                if (!NetworkUtils.isNetworkAvailable(activity)) {
                                    activity.tvAccountErrorHint.setText(null);
                                    activity.tvAuthcodeErrorHint.setText(null);
                                    activity.etAccount.setBackgroundResource(R.drawable.edit_style_registration_default);
                                    activity.etCaptcha.setBackgroundResource(R.drawable.edit_style_registration_default);
                                    Logger.showToast(activity, activity.getResources().getString(R.string.network_error));
                                    return;
                                }
                                // 验证码 重新获取
                                new Thread(activity.captchaRunnable).start();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Logger.showToast(activity, activity.getResources().getString(R.string.network_anomaly));
                            new Thread(activity.captchaRunnable).start();
                        }
                        break;
                    case LOAD_CAPTCHA: // 加载验证码
                        if (activity.progressAuthCode != null) {
                            activity.progressAuthCode.setVisibility(View.GONE);
                        }
                        Bitmap bitmap = (Bitmap) msg.obj;
                        // The image is shown as the captcha layout's background rather than in an
                        // ImageView.
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                        activity.ivCaptcha.setBackground(bitmapDrawable);
                        break;
                    case INIT_LOAD: // 初始化 .加载图片验证码
                        Logger.d("test_forgot_pass:", " 根据核心地址，获取图片验证码... ");
                        new Thread(activity.captchaRunnable).start();
                        break;
                    // A response that arrives after this still runs the SEND_EMAIL_AUTH_CODE case
                    // as usual, and its hideDialog call does nothing because the dialog field is
                    // already null.
                    case CHECK_RESPONSE_TIME_OUT:
                        activity.hideDialog();
                        Logger.showToast(activity, activity.getResources().getString(R.string.loading_failed_network_timeout_error));
                        break;
                    case GET_SERVER_IP:
                        msgContent = (String) msg.obj;
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(msgContent)) {
                            activity.refreshCaptcha(); // 获取图片验证码
                        } else {
                            Logger.e(tag, "Error, serverIp is Null...");
                        }
                        break;
                    default:
                        break;
                }
            } else {
                Logger.e(tag, " ForgotPassWdOneActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every sticky event on the default bus, not only DeviceEvent ones.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        // Drops the pending timeout so no toast is shown for a destroyed screen.
        uiHandler.removeMessages(CHECK_RESPONSE_TIME_OUT);
    }

    /**
     * sticky = true delivers the most recent sticky DeviceEvent as soon as onCreate registers;
     * MAIN runs this on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshData(DeviceEvent deviceEvent) {
        int code = deviceEvent.getType();
        switch (code) {
            // Type 59 closes the screen; type 40 reloads the captcha on a single-thread executor;
            // other types are ignored.
            case 59:
                finish();
                break;
            case 40: // 获取验证码
                ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
                singleThreadExecutor.submit(captchaRunnable);
                singleThreadExecutor.shutdown();
                break;
            default:

                break;
        }
    }


    @OnClick({R.id.iv_captcha, R.id.btn_forgot_passWd_submit, R.id.linear_hideInputMethod, R.id.tv_phone_retrieve_pas})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A captcha tap reloads the image only when the network is up and a server IP is
            // stored.
            case R.id.iv_captcha: // 验证码
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showToast(this, getString(R.string.network_error));
                    return;
                }
                if (org.apache.commons.lang3.StringUtils.isBlank(getServerIp())) {
                    Logger.showToast(this, getString(R.string.network_anomaly));
                    return;
                }
                if (progressAuthCode != null) {
                    progressAuthCode.setVisibility(View.VISIBLE);
                }
                new Thread(captchaRunnable).start(); // 重新获取验证码
                break;
            case R.id.btn_forgot_passWd_submit: // 验证码提交
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showToast(this, getString(R.string.network_error));
                    return;
                }
                if (org.apache.commons.lang3.StringUtils.isBlank(getServerIp())) {
                    Logger.showToast(this, getString(R.string.network_anomaly));
                    return;
                }
                // Set before the flags are checked, so checkAuthCode can report an empty captcha
                // on this tap.
                isRealyRequest = true;
                // The flags can lag behind the text, so the trimmed fields are read again and both
                // must pass StringUtils.isNotBlank before sending.
                if (isvalidAccount && isValidAuthCode) { // 账号有效 验证码有效
                    account = etAccount.getText().toString().trim();
                    authCode = etCaptcha.getText().toString().trim();
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(account) && org.apache.commons.lang3.StringUtils.isNotBlank(authCode)) {
                        // The dialog and its timeout exist before the worker starts, so a fast
                        // response always finds a dialog to dismiss.
                        showLoading(this);
                        Logger.d("test_forgot_pass:", " 获取邮箱验证码... ");
                        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
                        singleThreadExecutor.submit(emailRunnable);
                        singleThreadExecutor.shutdown();
                    }
                } else { // 账号或验证码无效
                    // At most one check runs per tap: the account first, and the captcha only when
                    // the account flag is already true and the account text is not blank.
                    if (!isvalidAccount) {
                        String accountStr = etAccount.getText().toString().trim();
                        checkEmail(accountStr);
                    } else if(!isValidAuthCode){
                        String accountStr = etAccount.getText().toString().trim();
                        String authCode = etCaptcha.getText().toString().trim();
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(accountStr)) {
                            checkAuthCode(authCode);
                        }
                    }
                }
                break;
            case R.id.linear_hideInputMethod: // 隐藏输入法
                AppUtils.hideKeyboard(this);
                break;
            case R.id.tv_phone_retrieve_pas: // 使用手机号找回密码
                // Switches to phone recovery and closes this screen, so back does not return here.
                Intent intent = new Intent(this, ForgotPasPhoneActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
