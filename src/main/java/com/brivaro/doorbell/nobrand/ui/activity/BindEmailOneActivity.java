/*
 * Drives the first step of binding an email address. It fetches a captcha image and session cookie
 * on a background thread, validates the typed email and the four-character captcha on the UI
 * thread, then submits both in an email-check request. Background results come back through
 * CaptchaHandler by message code: 0 carries the captcha bitmap, 1 the check response, 2 is the
 * loading timeout, and 25 carries a server address that triggers a new captcha. The cookie
 * captured with the captcha is sent with the check request and forwarded to BindEmailTwoActivity.
 * Each error response fetches a new captcha, which replaces that cookie.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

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

import com.brivaro.doorbell.database.bean.TabPersonalDataInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.Navbar;
import com.jaeger.library.StatusBarUtil;

import f3.HttpClient;
import utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import dialog.LoadingDialogs;

import network.NetworkUtils;

import dao.PersonalDataDao;

import event.DeviceEvent;

import logging.Logger;

import utils.AppUtils;

import tracker.ActivityTracker;

/**
 * Keeps the validation flags, the submitted input and the session cookie as instance state shared
 * between the UI thread and the executor threads that run the fetch and check tasks.
 */
public class BindEmailOneActivity extends BaseActivity{
    /**
     * Fields bound by ButterKnife are null until onCreate calls bind, so initNavbar and initView
     * must run after that call.
     */
    @BindView(R.id.forgot_passwd_one)
    Navbar forgotPasswdOne;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_account_error_hint)
    TextView tvAccountErrorHint;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.tv_authcode_error_hint)
    TextView tvAuthcodeErrorHint;
    /**
     * Despite its name this is a RelativeLayout; its background displays the captcha bitmap, and
     * tapping it requests a new one.
     */
    @BindView(R.id.iv_captcha)
    RelativeLayout ivCaptcha;
    @BindView(R.id.btn_forgot_passWd_submit)
    Button btnForgotPassWdSubmit;
    @BindView(R.id.tv_bind_email_hint)
    TextView tvBindEmailHint;
    @BindView(R.id.progress_auth_code)
    ProgressBar progressAuthCode;
    @BindView(R.id.linear_hideInputMethod)
    RelativeLayout linearHideInputMethod;
    /**
     * Loaded from the local store by username only to choose the hint text; it stays null when no
     * username was passed or no record exists.
     */
    private TabPersonalDataInfo personalData = null;

    private PreferenceHelper preferences2;
    /**
     * Submit proceeds only when both flags are true. The text watchers only ever set them to true;
     * only focus loss with bad input sets them back to false.
     */
    private boolean accountValid = false, captchaValid = false;
    /**
     * accountInput and captchaInput are captured at submit time, and checkEmailTask and the next
     * screen read these copies rather than the live fields. email holds the address already bound
     * in local data.
     */
    private String accountInput, captchaInput, email;
    /**
     * Non-null exactly while the loading dialog is showing; showLoading also uses it as the guard
     * against starting a second dialog and timeout.
     */
    private Dialog loadingDialog2;
    private String username;

    /**
     * A Handler built with the no-argument constructor attaches to the Looper of the constructing
     * thread, here the main thread, so handleMessage runs on the UI thread.
     */
    private final BindEmailOneActivity.CaptchaHandler handler = new BindEmailOneActivity.CaptchaHandler(this);

    /**
     * Being static and holding only a weak reference, the handler does not keep a finished
     * activity alive; a message that arrives after the activity is gone is logged and dropped.
     */
    public static class CaptchaHandler extends Handler {
        private final String TAG = CaptchaHandler.class.getSimpleName();
        private final WeakReference<BindEmailOneActivity> activityRef;

        public CaptchaHandler(BindEmailOneActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindEmailOneActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1://checkEmail

                        // Hiding the dialog first also removes the pending timeout message, so a
                        // response that arrives in time cancels the timeout toast.
                        activity.hideDialog();

                        String msgContent = (String) msg.obj;

                        try {
                            // An empty response returns here with the dialog already hidden but
                            // without a toast or a new captcha.
                            if (org.apache.commons.lang3.StringUtils.isEmpty(msgContent)) {
                                Logger.error(TAG, " ForgotPassWdOne CheckEmail msgContent is Null !");
                                return;
                            }
                            JSONObject json = new JSONObject(msgContent);
                            // The code is read as a string and then parsed; a response without a
                            // code key goes to the JSONException branch below.
                            int codeTmp = Integer.parseInt(json.getString("code"));
                            switch (codeTmp) {
                                case 4000: // The email not binding
                                    activity.tvAccountErrorHint.setVisibility(View.VISIBLE);
                                    activity.tvAccountErrorHint.setText(R.string.personal_data_bind_email_error);
                                    activity.etAccount.setBackgroundResource(R.drawable.edit_style_registration_error);
                                    // A fresh single-thread executor is used for each fetch;
                                    // shutdown after submit lets the queued task finish and then
                                    // releases the thread.
                                    ExecutorService pool1 = Executors.newSingleThreadExecutor();
                                    pool1.submit(activity.fetchCaptchaTask);
                                    pool1.shutdown();
                                    break;
                                case 4603: // The Verification code error and refresh the data.
                                    activity.tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
                                    activity.tvAuthcodeErrorHint.setText(R.string.wrong_authcode);
                                    activity.etCaptcha.setBackgroundResource(R.drawable.edit_style_registration_error);
                                    ExecutorService pool2 = Executors.newSingleThreadExecutor();
                                    pool2.submit(activity.fetchCaptchaTask);
                                    pool2.shutdown();
                                    break;
                                // Any code other than the two above advances to the second step.
                                // For example, a response of {"code":"0"} lands here and passes on
                                // the trimmed email, the cookie from the last captcha fetch and
                                // the username.
                                default:
                                    Intent intent = new Intent(activity, BindEmailTwoActivity.class);
                                    intent.putExtra("email", activity.accountInput);
                                    intent.putExtra("jsessionid", activity.sessionCookie);
                                    intent.putExtra("username", activity.username);
                                    activity.startActivity(intent);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Logger.showToast(activity, activity.getString(R.string.network_anomaly));
                            activity.requestCaptcha();
                        }

                        break;
                    // Sent by showLoading after 15 seconds when no response has hidden the dialog.
                    // A response that arrives later is still handled by case 1.
                    case 2:
                        activity.hideDialog();
                        Logger.showToastRes(activity, R.string.loading_failed_network_timeout_error);
                        break;
                    case 25:
                        String serverIp = (String) msg.obj;
                        // Only a non-empty server address refreshes the captcha; an empty one is
                        // just logged.
                        if (org.apache.commons.lang3.StringUtils.isNotEmpty(serverIp)) {
                            activity.requestCaptcha();
                        } else {
                            Logger.error(TAG, "Error, serverIp is Null...");
                        }
                        break;
                    case 0:
                        // The null check covers the progress bar being unbound.
                        if (activity.progressAuthCode != null) {
                            activity.progressAuthCode.setVisibility(View.GONE);
                        }
                        Bitmap bitmap = (Bitmap) msg.obj;
                        BitmapDrawable bd = new BitmapDrawable(bitmap);
                        // The decoded bitmap becomes the background of the captcha container
                        // instead of being shown in an ImageView.
                        activity.ivCaptcha.setBackgroundDrawable(bd);
                        break;
                }
            } else {
                Logger.error(TAG, " activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    /**
     * A single shared runnable, submitted from the captcha tap, initView, requestCaptcha, error
     * responses and event type 40.
     */
    Runnable fetchCaptchaTask = new Runnable() {
        @Override
        public void run() {
            fetchCaptcha();
        }
    };

    Runnable checkEmailTask = new Runnable() {
        @Override
        public void run() {
            // Runs on a worker thread and reads accountInput, captchaInput, the stored server
            // address and the cookie from the last captcha fetch. The raw result, possibly empty,
            // is posted as message 1.
            String result = HttpClient.getWithCookie(DoorBellService.userApi.getCheckEmailUrl(getServerIp(), accountInput, captchaInput, "email").toString(), sessionCookie);
            Message msg = new Message();
            msg.obj = result;
            msg.what = 1;
            handler.sendMessage(msg);
        }
    };
    /**
     * Set by each successful captcha fetch; it ties the typed captcha to the server session that
     * issued it.
     */
    private String sessionCookie = null;


    /**
     * The results of the analysis of the server, to obtain cookie and Captcha picture resources
     */
    private void fetchCaptcha() {
        // initContext is called before the URL is built, on every fetch.
        DoorBellService.userApi.initContext(this);
        String urlStr = DoorBellService.userApi.getCaptchaUrl().toString();
        HttpsURLConnection conn = null;
        try {
            conn = HttpClient.openHttpsConnection(urlStr);
            // Only a 200 response updates the cookie and the image; other statuses send no
            // message.
            if (HttpsURLConnection.HTTP_OK == conn.getResponseCode()) {
                String sessionID = conn.getHeaderField("set-cookie");
                // Keeps only the part before the first semicolon, so a header of "JSESSIONID=abc;
                // Path=/; HttpOnly" becomes "JSESSIONID=abc". A null header stays null, and a
                // header with no semicolon is kept whole.
                sessionCookie = sessionID == null || !sessionID.contains(";") ? sessionID : sessionID.substring(0, sessionID.indexOf(";"));
                InputStream in = conn.getInputStream();
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                Message msg = new Message();
                msg.obj = bitmap;
                msg.what = 0;
                handler.sendMessage(msg);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // UI updates after an I/O failure are posted to the handler, because this method runs
            // on a worker thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressAuthCode != null) {
                        progressAuthCode.setVisibility(View.GONE);
                    }
                    Logger.showToast(BindEmailOneActivity.this, getString(R.string.network_error));
                }
            });
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void initNavbar() {
        // Clears the left text and hides the divider line; the back button simply finishes the
        // activity.
        forgotPasswdOne.getTvNavbarLeftText().setText(null);
        forgotPasswdOne.getLineBarView().setVisibility(View.GONE);
        forgotPasswdOne.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * One handler serves three views, dispatched by ID.
     */
    @OnClick({R.id.iv_captcha,
            R.id.btn_forgot_passWd_submit,R.id.linear_hideInputMethod})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_captcha:
                // Both network actions require a connection and a stored server address before any
                // work starts.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showToast(this, getString(R.string.network_error));
                    return;
                }
                if (org.apache.commons.lang3.StringUtils.isEmpty(getServerIp())) {
                    Logger.showToast(this, getString(R.string.network_anomaly));
                    return;
                }
                if (progressAuthCode != null) {
                    progressAuthCode.setVisibility(View.VISIBLE);
                }
                ExecutorService pool = Executors.newSingleThreadExecutor();
                pool.submit(fetchCaptchaTask);
                pool.shutdown();
                break;

            case R.id.btn_forgot_passWd_submit:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showToast(this, getString(R.string.network_error));
                    return;
                }
                if (org.apache.commons.lang3.StringUtils.isEmpty(getServerIp())) {
                    Logger.showToast(this, getString(R.string.network_anomaly));
                    return;
                }
                // Taps are ignored until both flags are set. The email is checked again because a
                // flag can be stale: after a valid address sets accountValid, editing it to "abc"
                // without leaving the field does not reset the flag, and this check rejects it.
                if (accountValid && captchaValid) {
                    accountInput = etAccount.getText().toString().trim();
                    captchaInput = etCaptcha.getText().toString().trim();
                    if (org.apache.commons.lang3.StringUtils.isNotEmpty(accountInput) &&
                            org.apache.commons.lang3.StringUtils.isNotEmpty(captchaInput)) {
                        if (AppUtils.isEmail(accountInput)) {
                            // The dialog and its timeout start before the request is queued, so a
                            // fast response always finds the dialog present to hide.
                            showLoading(this);
                            ExecutorService checkPool = Executors.newSingleThreadExecutor();
                            checkPool.submit(checkEmailTask);
                            checkPool.shutdown();
                        } else {
                            tvAccountErrorHint.setVisibility(View.VISIBLE);
                            tvAccountErrorHint.setText(R.string.register_notify_email_error);
                            etAccount.setBackgroundResource(R.drawable.edit_style_registration_error);
                        }
                    }
                }
                break;
            case R.id.linear_hideInputMethod:
                // Tapping the background area hides the soft keyboard.
                AppUtils.hideSoftInput(this);
                break;
        }
    }

    private void initView() {
        // The captcha fetch starts at once, whether or not a username was passed.
        username = getIntent().getStringExtra("username");
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.submit(fetchCaptchaTask);
        pool.shutdown();
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(username)){
            personalData = PersonalDataDao.getInstance().findByUsername(username);
            if (personalData != null) {
                email = personalData.getEmail();
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(email)) {
                    // With a bound address the hint shows it formatted into the change-email text;
                    // otherwise it shows the plain prompt to bind an email.
                    String bindEmailHint = StringUtils.format(getString(R.string.personal_data_change_bind_email), email);
                    tvBindEmailHint.setText(bindEmailHint);
                } else {
                    tvBindEmailHint.setText(R.string.personal_data_bind_email);
                }
            } else {
                Logger.debug("BindEmailOneActivity", " The local data is empty... ");
            }
        }
        // Each field gets its own listener instance, and the listener switches on the view ID to
        // decide which field to validate.
        etAccount.setOnFocusChangeListener(new FocusChangeHandler());
        etCaptcha.setOnFocusChangeListener(new FocusChangeHandler());
        etAccount.addTextChangedListener(new AccountTextWatcher());
        etCaptcha.addTextChangedListener(new CaptchaTextWatcher());
    }

    /**
     * Same flow as tapping the captcha, but without the server-address check.
     */
    private void requestCaptcha() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Logger.showToast(this, this.getString(R.string.network_error));
            return;
        }
        if (progressAuthCode != null) {
            progressAuthCode.setVisibility(View.VISIBLE);
        }
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.submit(fetchCaptchaTask);
        pool.shutdown();
    }

    // ===============================Hide Dialog===================================
    @Override
    public void hideDialog() {
        if (loadingDialog2 != null) {
            handler.removeMessages(2);
            loadingDialog2.dismiss();
            loadingDialog2 = null;
        }
    }

    /**
     * Only the first call while no dialog exists schedules the timeout (15 * 1000 = 15000 ms).
     * Later calls just return the existing dialog.
     */
    public Dialog showLoading(Context context) {
        if (loadingDialog2 == null) {
            handler.sendEmptyMessageDelayed(2, 15 * 1000);
            loadingDialog2 = LoadingDialogs.create(context);
            loadingDialog2.setCancelable(true);
            loadingDialog2.show();
        }
        return loadingDialog2;
    }

    /**
     * Creates the preference helper lazily and reads the "server_ip" entry. It is also called from
     * the worker thread in checkEmailTask.
     */
    public String getServerIp() {
        if (this.preferences2 == null) {
            this.preferences2 = new PreferenceHelper(this);
        }
        return this.preferences2.getString("server_ip");
    }

    /**
     * After each edit, a non-empty string that passes isEmail sets accountValid and clears the
     * error. The submit button turns orange only if the captcha is also valid. Text that fails the
     * check leaves all state unchanged.
     */
    class AccountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(s) &&
                    AppUtils.isEmail(s.toString())) {
                if (captchaValid) {
                    btnForgotPassWdSubmit.setBackgroundResource(R.drawable.btn_style_read_orange);
                } else {
                    btnForgotPassWdSubmit.setBackgroundResource(R.drawable.btn_style_unread_gray);
                }
                accountValid = true;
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
            // Only an exact length of 4 counts here: "1234" sets the flag, while "123" or "12345"
            // leave it as it was.
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(s) && s.length() == 4) {
                if (accountValid) {
                    btnForgotPassWdSubmit.setBackgroundResource(R.drawable.btn_style_read_orange);
                } else {
                    btnForgotPassWdSubmit.setBackgroundResource(R.drawable.btn_style_unread_gray);
                }
                captchaValid = true;
                tvAuthcodeErrorHint.setText(null);
                etCaptcha.setBackgroundResource(R.drawable.edit_style_registration_default);
            }
        }
    }

    /**
     * Validation runs when a field loses focus and can set a flag back to false, unlike the text
     * watchers.
     */
    class FocusChangeHandler implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.et_captcha:
                    if (!hasFocus) {
                        String captcha = etCaptcha.getText().toString().trim();
                        String account = etAccount.getText().toString().trim();
                        // The captcha is judged only when the account field is non-empty. Fewer
                        // than four characters is an error, while four or more passes here; so
                        // "12345" passes on blur even though the watcher accepts only exactly
                        // four.
                        if (org.apache.commons.lang3.StringUtils.isNotEmpty(account)) {
                            if (org.apache.commons.lang3.StringUtils.isNotEmpty(captcha)) {
                                if (captcha.length() < 4) {
                                    captchaValid = false;
                                    tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
                                    tvAuthcodeErrorHint.setText(R.string.wrong_authcode);
                                    etCaptcha.setBackgroundResource(R.drawable.edit_style_registration_error);
                                } else {
                                    tvAuthcodeErrorHint.setText(null);
                                    etCaptcha.setBackgroundResource(R.drawable.edit_style_registration_default);
                                    captchaValid = true;
                                }
                            } else {
                                captchaValid = false;
                                tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
                                tvAuthcodeErrorHint.setText(R.string.register_authcode_is_empty);
                                etCaptcha.setBackgroundResource(R.drawable.edit_style_registration_error);
                            }
                        }
                    }
                    break;

                case R.id.et_account:
                    if (!hasFocus) {
                        String account = etAccount.getText().toString().trim();
                        if (org.apache.commons.lang3.StringUtils.isNotEmpty(account)) {
                            if (!AppUtils.isEmail(account)) {
                                accountValid = false;
                                tvAccountErrorHint.setVisibility(View.VISIBLE);
                                tvAccountErrorHint.setText(R.string.register_notify_email_error);
                                etAccount.setBackgroundResource(R.drawable.edit_style_registration_error);
                            } else{
                                tvAccountErrorHint.setText(null);
                                accountValid = true;
                                etAccount.setBackgroundResource(R.drawable.edit_style_registration_default);
                            }
                        } else {
                            // An empty account field shows the prompt to enter an email, which
                            // differs from the invalid-format message above.
                            accountValid = false;
                            tvAccountErrorHint.setVisibility(View.VISIBLE);
                            tvAccountErrorHint.setText(R.string.input_verification_email);
                            etAccount.setBackgroundResource(R.drawable.edit_style_registration_error);
                        }
                    }

                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before bind, and bind must run before initNavbar
        // and initView touch the bound views.
        setContentView(R.layout.bind_email_one);
        ButterKnife.bind(this);
        ActivityTracker.getInstance().add(this);
        StatusBarUtil.setTranslucent(this,0);
        initNavbar();
        initView();
        // EventBus delivers matching sticky events immediately on registration, so a stored event
        // of type 39 can finish the screen right after it opens.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            // removeAllStickyEvents clears every sticky event on the default bus, not only those
            // this screen handles.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        }
        handler.removeMessages(2);
        ActivityTracker.getInstance().remove(this);
        // Drops every pending message and posted runnable, including the timeout, so they do not
        // run against the destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Delivered on the main thread. Type 39 posts a type 66 event and then finishes, type 40
     * refetches the captcha, and any other type is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshData(DeviceEvent event) {
        switch (event.getType()) {
            case 39:
                EventBus.getDefault().post(new DeviceEvent(66));
                finish();
                break;
            case 40:
                ExecutorService pool = Executors.newSingleThreadExecutor();
                pool.submit(fetchCaptchaTask);
                pool.shutdown();
                break;
        }
    }
}
