/*
 * Runs the phone-number branch of password recovery. The user enters an 11-digit number and a
 * 6-digit code, and text and focus listeners keep two flags that decide whether the send and next
 * actions go ahead. Tapping send checks the number on a worker thread, which first opens a
 * connection to capture a session cookie and then posts the server reply to a main-thread handler.
 * An accepted reply opens a confirm dialog whose positive button requests the SMS on another
 * worker thread; on success the handler starts a one-second countdown and stores the returned
 * hint. Tapping next compares the typed code, passed through StringUtils.encryptSmsCode, against
 * that hint locally before opening the second step with the number, cookie and code.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.ClickGuard;
import helper.SendButtonHelper;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.Navbar;

import utils.AppUtils;
import f3.AppContextHolder;
import f3.HttpClient;
import f3.ObjectUtils;
import f3.PhoneChecker;
import utils.StringUtils;

import helper.KeyboardUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import dialog.DialogHelper;
import dialog.LoadingDialogs;

import t1.UrlBuilder;

import network.NetworkUtils;

import event.DeviceEvent;

import logging.Logger;

/**
 * 忘记密码 手机号
 */
public class ForgotPasPhoneActivity extends BaseActivity {

    @BindView(R.id.et_phone_account)
    EditText etPhoneAccount;
    @BindView(R.id.tv_sendAuthCode)
    TextView tvSendAuthCode;
    @BindView(R.id.tv_phone_num_error_hint)
    TextView tvPhoneNumErrorHint;
    @BindView(R.id.et_phone_captcha)
    EditText etPhoneCaptcha;
    @BindView(R.id.tv_authcode_error_hint)
    TextView tvAuthcodeErrorHint;
    @BindView(R.id.tv_email_retrieve_pas)
    TextView tvEmailRetrievePas;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.linear_hideInputMethod)
    RelativeLayout linearHideInputMethod;
    @BindView(R.id.phone_navar)
    Navbar phoneNavar;

    /**
     * Created lazily in initView and read there only for the "server_ip_new" value.
     */
    private PreferenceHelper appPrefs;
    /**
     * Holds the "switch_server" flag, which initView may turn off.
     */
    private TimeRangeStore switchPrefs;
    /**
     * The single loading dialog. While it is non-null, a timeout message 7 is also pending, and
     * showLoadingDialog and hideDialog keep the two in step.
     */
    private Dialog loadingDialog5;
    /**
     * Rebuilt on every showSendSmsDialog call and reset to null when either dialog button is
     * tapped.
     */
    private DialogHelper.DialogBuilder dialogBuilder = null;

    /**
     * Request URL built by requestSmsCode and read by sendSmsTask on a worker thread, so it must
     * be set before that task is submitted.
     */
    private String smsRequestContent = null;    //短信验证码 验证请求串
    /**
     * Counted down once a second by handler message 4 and reset to 60 when a code is sent. The
     * label shows the values 60 through 1, and on the tick after it reaches 0 the label switches
     * to the resend text.
     */
    private int countdownSeconds = 60;     //发送验证码 计秒
    /**
     * The "hint" field of a successful send reply. checkSmsCode treats a blank value as a timeout,
     * so no code can pass before a send succeeds.
     */
    private String smsCodeHint = null;
    /**
     * Cookie text up to its first ';' (for example "A=b; Path=/" becomes "A=b"). It goes with both
     * network requests and is passed on to the next screen.
     */
    private String sessionCookie = null;
    /**
     * Written on focus loss and on a send tap. It is read by the worker thread in
     * checkRegisteredTask and by the dialog and SMS request.
     */
    private String phoneNumber;
    /**
     * True only after an 11-character value passes PhoneChecker.isValidPhone; both listeners and
     * the next button depend on it.
     */
    private boolean phoneValid = false;   //手机号 校验结果
    /**
     * False while a countdown runs. A send tap calls the server only when this is true.
     */
    private boolean canRequestCode = false; //防刷新
    /**
     * True when the code field holds exactly 6 non-blank characters. No digit check is made, so
     * "abc123" counts.
     */
    private boolean captchaValid = false;
    /**
     * Built while the activity is constructed, so it uses that thread's looper. Both worker tasks
     * post results here so that views are touched only on that thread.
     */
    private final ActivityHandler messageHandler = new ActivityHandler(this);
    /**
     * Blocks repeated send taps until the check reply (message 0) or the loading timeout (message
     * 7) sets it back to true.
     */
    private boolean sendEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_passwd_phone);
        // Binding must come before initNavbar and initView, because both use the bound views.
        ButterKnife.bind(this);
        initNavbar();
        initView();
        canRequestCode = true;
        // The guard avoids a second registration. Because onRefreshData is sticky, a stored
        // DeviceEvent is delivered as soon as registration happens.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, so a type-60 event is not delivered again
        // to a later instance.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        // Drops pending countdown ticks and the loading timeout so that no queued message runs
        // after destroy.
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the main thread. Type 60 hands "userName" back to the caller with RESULT_OK and
     * closes the screen, type 62 clears the code field, and all other types are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshData(DeviceEvent event) {
        switch (event.getType()) {
            case 60: {     //返回用户名 并关闭当前页面
                String userName = event.getData();
                Intent intent = new Intent();
                intent.putExtra("userName", userName);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            case 62:     //清空验证码
                etPhoneCaptcha.setText(null);
                break;
        }
    }

    private void initView() {
        if (appPrefs == null) {
            appPrefs = new PreferenceHelper(this);
        }
        if (switchPrefs == null) {
            switchPrefs = new TimeRangeStore(this);
        }
        // If a new server address is stored while the switch flag is on, the flag is turned off.
        // Nothing else here reads either value.
        String newIp = appPrefs.getString("server_ip_new");
        boolean isChooseServer = switchPrefs.getBoolean("switch_server");
        if (org.apache.commons.lang3.StringUtils.isNotBlank(newIp) && isChooseServer) {
            switchPrefs.putBoolean("switch_server", false);
        }
        // The watcher validates while the user types and the focus listener validates when the
        // user leaves the field. Only the focus listener stores phoneNumber.
        etPhoneAccount.setOnFocusChangeListener(new PhoneFocusListener());
        etPhoneAccount.addTextChangedListener(new PhoneNumWatcher());
        etPhoneCaptcha.addTextChangedListener(new CheckCodeWatcher());
    }

    private void initNavbar() {
        // Clears the left navbar text; the left button simply finishes the screen.
        phoneNavar.getTvNavbarLeftText().setText(null);
        phoneNavar.setNavbarBackGround(R.color.titlebar_bg_color);
        phoneNavar.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 手机号监听
     */
    class PhoneNumWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger.info("ForgotPassWdActivity", " EditChangedListener afterTextChanged Editable... ");
            // Validation runs only at exactly 11 characters. Any other length, such as 10 or 12,
            // clears phoneValid and greys the button without showing an error; that error appears
            // on focus loss.
            if (org.apache.commons.lang3.StringUtils.isNotBlank(s) && s.length() == 11) {
                String phoneCaptcha = etPhoneCaptcha.getText().toString().trim();
                Boolean phoneNumResult = PhoneChecker.isValidPhone(s.toString());//校验手机号
                if (phoneNumResult) {
                    tvPhoneNumErrorHint.setText(null);
                    etPhoneAccount.setBackgroundResource(R.drawable.edit_style_registration_default);
                    phoneValid = true;
                    // The next button turns orange only when both flags are set.
                    if (captchaValid) {
                        btnNext.setBackgroundResource(R.drawable.btn_style_read_orange);
                    }
                    // An empty code field has its error hint and red background cleared once the
                    // number is valid.
                    if (!org.apache.commons.lang3.StringUtils.isNotBlank(phoneCaptcha)) {
                        tvAuthcodeErrorHint.setText(null);
                        etPhoneCaptcha.setBackgroundResource(R.drawable.edit_style_registration_default);
                    }
                } else {
                    phoneValid = false;
                    tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                    tvPhoneNumErrorHint.setText(R.string.forgot_passwd_by_phone_hint_five);
                    etPhoneAccount.setBackgroundResource(R.drawable.edit_style_registration_error);
                    btnNext.setBackgroundResource(R.drawable.btn_style_unread_gray);
                }
            } else {
                phoneValid = false;
                btnNext.setBackgroundResource(R.drawable.btn_style_unread_gray);
            }
        }
    }

    /**
     * 手机号 焦点监听
     */
    class PhoneFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Logger.info("ForgotPassWdActivity", " EditFocusChangeListener... ", hasFocus);
            // Acts only when focus leaves the field. Unlike the watcher, a wrong length here shows
            // the phone error.
            if (!hasFocus) {
                phoneNumber = etPhoneAccount.getText().toString().trim();
                if (org.apache.commons.lang3.StringUtils.isNotBlank(phoneNumber) && phoneNumber.length() == 11) {
                    Boolean phoneNumResult = PhoneChecker.isValidPhone(phoneNumber);//校验手机号
                    if (phoneNumResult) {
                        tvPhoneNumErrorHint.setText(null);
                        etPhoneAccount.setBackgroundResource(R.drawable.edit_style_registration_default);
                        phoneValid = true;
                        if (captchaValid) {
                            btnNext.setBackgroundResource(R.drawable.btn_style_read_orange);
                        }
                    } else {
                        phoneValid = false;

                        tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                        tvPhoneNumErrorHint.setText(R.string.forgot_passwd_by_phone_hint_five);
                        etPhoneAccount.setBackgroundResource(R.drawable.edit_style_registration_error);
                        btnNext.setBackgroundResource(R.drawable.btn_style_unread_gray);
                    }
                } else {
                    phoneValid = false;
                    tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                    tvPhoneNumErrorHint.setText(R.string.forgot_passwd_by_phone_hint_five);
                    etPhoneAccount.setBackgroundResource(R.drawable.edit_style_registration_error);
                    btnNext.setBackgroundResource(R.drawable.btn_style_unread_gray);
                }
            }
        }
    }

    class CheckCodeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger.info("ForgotPassWdActivity", " CheckCodeEditChangedListener afterTextChanged Editable... ");
            // A valid code marks the button orange only if the number is valid too. Otherwise, or
            // on any other length, the button is greyed.
            if (org.apache.commons.lang3.StringUtils.isNotBlank(s) && s.length() == 6) {
                captchaValid = true;
                if (phoneValid) {
                    btnNext.setBackgroundResource(R.drawable.btn_style_read_orange);
                } else {
                    btnNext.setBackgroundResource(R.drawable.btn_style_unread_gray);
                }
                tvAuthcodeErrorHint.setText(null);
                etPhoneCaptcha.setBackgroundResource(R.drawable.edit_style_registration_default);
            } else {
                captchaValid = false;
                btnNext.setBackgroundResource(R.drawable.btn_style_unread_gray);
            }
        }
    }

    @OnClick({R.id.linear_hideInputMethod, R.id.tv_sendAuthCode, R.id.btn_next, R.id.tv_email_retrieve_pas})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the background hides the soft keyboard.
            case R.id.linear_hideInputMethod:     //隐藏 输入法
                KeyboardUtils.hideSoftInput(this);
                break;
            // Switches to email recovery and finishes this screen.
            case R.id.tv_email_retrieve_pas:    //用邮箱找回：ForgotPassWdOneActivity
                Intent intent = new Intent(this, ForgotPassWdOneActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_sendAuthCode: {  //发送验证码 短信
                // ClickGuard.isFastClick drops taps that come too close together before any other
                // check runs.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showToastMessage(this, getString(R.string.network_error));
                    return;
                }
                // The send control is disabled before the asynchronous check starts. It is
                // re-enabled by handler message 0 or 7, or right away on the invalid paths below.
                if (sendEnabled) {
                    sendEnabled = false;
                    SendButtonHelper.getInstance().updateState(tvSendAuthCode, sendEnabled);
                    if (phoneValid) {
                        // The number is re-read here because the focus listener may not have run
                        // since the last edit.
                        phoneNumber = etPhoneAccount.getText().toString().trim();
                        tvPhoneNumErrorHint.setText(null);
                        etPhoneAccount.setBackgroundResource(R.drawable.edit_style_registration_default);
                        // During a countdown canRequestCode is false, so the tap only re-enables
                        // the control.
                        if (canRequestCode) {   //防重复 访问接口
                            showLoadingDialog();
                            // showLoadingDialog also schedules timeout message 7 ten seconds
                            // later.
                            checkPhoneRegistered(); //检查该手机是否 注册了
                        } else {
                            sendEnabled = true;
                            SendButtonHelper.getInstance().updateState(tvSendAuthCode, sendEnabled);
                        }
                    } else {
                        sendEnabled = true;
                        SendButtonHelper.getInstance().updateState(tvSendAuthCode, sendEnabled);
                        tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                        tvPhoneNumErrorHint.setText(R.string.forgot_passwd_by_phone_hint_five);
                        etPhoneAccount.setBackgroundResource(R.drawable.edit_style_registration_error);
                    }
                }
                break;
            }
            case R.id.btn_next: {     //下一步
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showToastMessage(this, getString(R.string.network_error));
                    return;
                }
                // phoneNumber comes from the last focus loss or send tap, and checkSmsCode
                // validates it again. getSmsAuthCode trims the field, so a code that counted as 6
                // raw characters but contains edge spaces yields null and produces the code error
                // there.
                if (phoneValid && captchaValid) {
                    tvAuthcodeErrorHint.setText(null);
                    etPhoneCaptcha.setBackgroundResource(R.drawable.edit_style_registration_default);
                    checkSmsCode(phoneNumber, getSmsAuthCode());
                } else if (!phoneValid) {
                    tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                    tvPhoneNumErrorHint.setText(R.string.forgot_passwd_by_phone_hint_five);
                    etPhoneAccount.setBackgroundResource(R.drawable.edit_style_registration_error);
                } else if (!captchaValid) {
                    tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
                    tvAuthcodeErrorHint.setText(R.string.regis_by_phone_authcode_error);
                    etPhoneCaptcha.setBackgroundResource(R.drawable.edit_style_registration_error);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Static, holding the activity only weakly, so delayed ticks do not keep a destroyed activity
     * alive. Once the reference is cleared, messages are only logged.
     */
    private static class ActivityHandler extends Handler {
        private final String tag = ActivityHandler.class.getSimpleName();
        private final WeakReference<ForgotPasPhoneActivity> activityRef;

        public ActivityHandler(ForgotPasPhoneActivity activity) {
            activityRef = new WeakReference<ForgotPasPhoneActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ForgotPasPhoneActivity activity = activityRef.get();
            if (activity != null) {
                // 0 is the number-check reply, 1 opens the confirm dialog, 2 is the SMS send
                // reply, 4 is a countdown tick and 7 is the loading timeout.
                switch (msg.what) {
                    case 0: {
                        // Loading is hidden and send is re-enabled whatever the reply says.
                        activity.hideDialog();
                        activity.sendEnabled = true;
                        SendButtonHelper.getInstance().updateState(activity.tvSendAuthCode, activity.sendEnabled);
                        String phoneCheckContent = (String) msg.obj;
                        // A blank reply is logged and the method returns early, skipping
                        // super.handleMessage.
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(phoneCheckContent)) {
                            try {
                                JSONObject ja = new JSONObject(phoneCheckContent);
                                // optInt gives -1 when "code" is missing or not numeric, and -1
                                // falls into the last branch.
                                int resultCode = ja.optInt("code", -1);
                                // Code 4414 shows the not-found hint but keeps the default
                                // background.
                                if (resultCode == 4414) {//号码不存在
                                    activity.tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                                    activity.tvPhoneNumErrorHint.setText(R.string.no_found_phone_hint);
                                    activity.etPhoneAccount.setBackgroundResource(R.drawable.edit_style_registration_default);
                                } else if (resultCode == 4000 || resultCode == 4404 || resultCode == 4406) {//可以发送验证码
                                    activity.tvPhoneNumErrorHint.setText(null);
                                    activity.etPhoneAccount.setBackgroundResource(R.drawable.edit_style_registration_default);
                                    activity.showSendSmsDialog();
                                } else {
                                    activity.tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                                    activity.tvPhoneNumErrorHint.setText(R.string.forgot_passwd_by_phone_hint_eight);
                                    activity.etPhoneAccount.setBackgroundResource(R.drawable.edit_style_registration_error);
                                }
                                Logger.info(tag, "PhoneNumRegisterActivity, userNamePhoneIsExist resultCode: ", resultCode);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Logger.showToast(activity, activity.getString(R.string.network_anomaly));
                            }
                        } else {
                            Logger.error(tag, " PhoneNumRegisterActivity CheckPhoneNum phoneCheckContent is Null !");
                            return;
                        }
                        break;
                    }
                    case 1: {
                        activity.showSendSmsDialog();
                        break;
                    }
                    case 2: {   //返回发送 验证码
                        int resultCode;
                        String smsAuthCodeContent = (String) msg.obj;
                        try {
                            // A blank reply, including a null from HttpClient.doGet, leaves the
                            // screen unchanged.
                            if (org.apache.commons.lang3.StringUtils.isBlank(smsAuthCodeContent)) {
                                Logger.error(tag, " ForgotPasPhoneActivity GetPhoneNumCode smsAuthCodeContent is Null !");
                                return;
                            }

                            Logger.info(tag, " SMS verification code information returns: ");

                            JSONObject jb = new JSONObject(smsAuthCodeContent);
                            if (ObjectUtils.isEmpty(jb)) {
                                Logger.error(tag, " jb is null... ");
                                return;
                            }
                            // "code" is read twice. A numeric code selects a case directly, while
                            // a text code such as "OK" gives -1 here and is examined as a string
                            // in case -1.
                            resultCode = jb.optInt("code", -1); //错误码
                            String resultStrCode = jb.optString("code", "error"); //错误码

                            Logger.info(tag, " Failed to send SMS verification code: ", resultCode);
                            Logger.info(tag, " Failed to send SMS verification resultStrCode: ", resultStrCode);

                            switch (resultCode) {
                                // Success locks new requests, resets the count to 60, sends the
                                // first tick at once and stores the hint for checkSmsCode.
                                case 0://resultCode 为0，开始倒计时 并存验证码
                                    activity.canRequestCode = false;
                                    activity.countdownSeconds = 60;
                                    sendEmptyMessage(4);
                                    activity.smsCodeHint = jb.optString("hint");
                                    break;
                                // Code 4120 re-allows requests, puts the send error under the
                                // phone field and marks the code field red.
                                case 4120:
                                    activity.canRequestCode = true;
                                    activity.tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                                    activity.tvPhoneNumErrorHint.setText(R.string.send_phone_error);
                                    activity.etPhoneCaptcha.setBackgroundResource(R.drawable.edit_style_registration_error);
                                    break;
                                case -1:
                                    // StringUtils.isErrorResult is checked first; when it matches,
                                    // the send error is shown and the string switch is skipped.
                                    if (StringUtils.isErrorResult(resultStrCode)) {
                                        activity.canRequestCode = true;
                                        activity.tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                                        activity.tvPhoneNumErrorHint.setText(R.string.send_phone_error);
                                        activity.etPhoneCaptcha.setBackgroundResource(R.drawable.edit_style_registration_error);
                                        break;
                                    }
                                    switch (resultStrCode) {
                                        // "OK" is handled exactly like numeric 0.
                                        case "OK":
                                            activity.canRequestCode = false;
                                            activity.countdownSeconds = 60;
                                            sendEmptyMessage(4);
                                            activity.smsCodeHint = jb.optString("hint");
                                            break;
                                        default:
                                            activity.canRequestCode = true;
                                            activity.tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                                            activity.tvPhoneNumErrorHint.setText(R.string.send_phone_error);
                                            activity.etPhoneCaptcha.setBackgroundResource(R.drawable.edit_style_registration_error);
                                            break;
                                    }
                                    break;
                                // Any other numeric code re-allows requests and shows the
                                // too-frequent hint under the code field.
                                default:
                                    activity.canRequestCode = true;
                                    activity.tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
                                    activity.tvAuthcodeErrorHint.setText(R.string.get_auth_too_much);   //过于频繁
                                    activity.etPhoneCaptcha.setBackgroundResource(R.drawable.edit_style_registration_error);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 4: {   //开始倒计时
                        // Ticks while the count is between 1 and 60: each shows the number,
                        // decrements it and re-posts itself after 1000 ms. At 0 requests are
                        // re-allowed and the label changes to the resend text.
                        if (activity.countdownSeconds != 0 && activity.countdownSeconds <= 60) {
                            activity.tvSendAuthCode.setText(activity.countdownSeconds + " " + activity.getResources().getString(R.string.forgot_getauth_seconds));
                            activity.countdownSeconds--;
                            this.sendEmptyMessageDelayed(4, 1000);
                        } else {
                            activity.canRequestCode = true;
                            activity.tvSendAuthCode.setText(R.string.again_get_auth_info);
                        }
                        break;
                    }
                    case 7: {
                        // Reached ten seconds after loading starts unless hideDialog removed it
                        // first; it re-enables send and closes loading.
                        activity.sendEnabled = true;
                        activity.hideDialog();
                        break;
                    }
                }
            } else {
                Logger.error(tag, " CouponVerifyActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 发送短信验证码请求
     */
    Runnable sendSmsTask = new Runnable() {
        @Override
        public void run() {
            // Runs on a worker thread, sending smsRequestContent with the session cookie. Whatever
            // comes back, even null, is handed to message 2.
            String smsAuthCodeContent = HttpClient.doGet(smsRequestContent, sessionCookie);
            Message msg = new Message();
            msg.obj = smsAuthCodeContent;
            msg.what = 2;
            messageHandler.sendMessage(msg);
        }
    };

    /**
     * 显示输入验证码错误 文本
     */
    public void showAuthCodeError(int resId) {
        // Shows the given message under the code field and turns that field red.
        Logger.debug("ForgotPassWdActivity", " showErrorStr() start... ");
        tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
        tvAuthcodeErrorHint.setText(resId);
        etPhoneCaptcha.setBackgroundResource(R.drawable.edit_style_registration_error);
    }

    /**
     * 获取输入的验证码
     */
    public String getSmsAuthCode() {
        // Returns the trimmed code only when it is non-blank and exactly 6 characters long;
        // otherwise it returns null.
        String smsAuthCode = etPhoneCaptcha.getText().toString().trim();
        if (org.apache.commons.lang3.StringUtils.isNotBlank(smsAuthCode)) {
            if (smsAuthCode.length() == 6) {
                return smsAuthCode;
            }
        }
        return null;
    }

    /**
     * 检查手机号是否注册
     */
    Runnable checkRegisteredTask = new Runnable() {

        @Override
        public void run() {
            // Runs on a worker thread. The URL is built from the current server address, the
            // stored number and the "phone" type.
            String registUrl = DoorBellService.userApi.buildUserExistUrl(getServerIp(ForgotPasPhoneActivity.this), phoneNumber, null, "phone").toString();
            // This first connection is used only to read the cookie, and only a 200 response sets
            // it.
            HttpsURLConnection conn = HttpClient.openConnection(registUrl);
            //获得JSESSIONID
            try {
                if (conn.getResponseCode() == 200) {
                    conn.setInstanceFollowRedirects(false);
                    String cookie = conn.getHeaderField("set-cookie");
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(cookie)) {
                        // On an I/O error, or when no cookie arrives, sessionCookie keeps its
                        // previous value, which may be null.
                        sessionCookie = cookie.contains(";") ? cookie.substring(0, cookie.indexOf(";")) : cookie;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The connection is always disconnected, even after an exception.
                conn.disconnect();
            }
            // The same URL is requested again with the cookie, and that body becomes message 0.
            // Each check therefore makes two requests.
            String phoneCheckContent = HttpClient.doGet(registUrl, sessionCookie);
            Message msg = new Message();
            msg.obj = phoneCheckContent;
            msg.what = 0;
            messageHandler.sendMessage(msg);
        }
    };

    /**
     * 判断手机号是否注册
     */
    public void checkPhoneRegistered() {
        Logger.info("ForgotPassWdActivity", " Determine whether the phone number is registered... ");
        // A new single-thread executor is made for each call. Shutting it down right after submit
        // lets the task finish, after which the thread exits.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.submit(checkRegisteredTask);
        pool.shutdown();
    }

    /**
     * 请求短信验证码 验证
     */
    private void requestSmsCode() {
        // The overseas flag selects which signing key goes into the URL.
        boolean isOversea = AppUtils.isOverseas(AppContextHolder.getContext());
        String serverIp = getServerIpNew(this);
        // With no server address the method logs and returns, and no SMS request is sent.
        if (org.apache.commons.lang3.StringUtils.isBlank(serverIp)) {
            Logger.error("ForgotPassWdActivity", " loginInfoServerIpNew is null... ");
            return;
        }
        String key = !isOversea ? "YOUR_SIGN_KEY" : "YOUR_OVERSEAS_SIGN_KEY";
        smsRequestContent = UrlBuilder.buildSmsCodeUrl(serverIp, phoneNumber, "103", key, "passlost");
        // The worker is started only when a URL was built.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(smsRequestContent)) {
            Logger.info("ForgotPassWdActivity", " Start sending SMS verification code... ");
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.submit(sendSmsTask);
            executorService.shutdown();
        }
    }

    /**
     * 显示发短信弹框
     */
    public void showSendSmsDialog() {
        // Shows the number with a "+86" prefix. Cancel only closes the dialog; confirm starts
        // requestSmsCode and then closes it.
        dialogBuilder = new DialogHelper.DialogBuilder(this);
        dialogBuilder.setTitle(R.string.forgot_passwd_by_phone_hint_six, 1);
        dialogBuilder.setMessage(getString(R.string.forgot_passwd_by_phone_hint_seven) + " " + "+86" + " " + phoneNumber);
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialog.cancel();
                dialogBuilder = null;
            }
        });
        dialogBuilder.setPositiveButton(R.string.right, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestSmsCode();   //验证短信
                dialog.dismiss();
                dialog.cancel();
                dialogBuilder = null;
            }
        });
        dialogBuilder.create().show();
    }

    /**
     * 短信验证码本地验证
     *
     * @param phoneNumber ：手机号
     * @param smsAuthCode ：验证码
     */
    public void checkSmsCode(String phoneNumber, String smsAuthCode) {
        // Checks run in order: number validity, hint present, code present, then comparison. Each
        // failure shows its own message and returns.
        Logger.error("ForgotPassWdActivity", " checkSmsCode() start... ");
        Boolean phoneNumResult = PhoneChecker.isValidPhone(phoneNumber);
        if (!phoneNumResult) {   //! 手机号码校验
            Logger.showToast(this, R.string.forgot_passwd_by_phone_hint_five);
            return;
        }
        if (org.apache.commons.lang3.StringUtils.isBlank(smsCodeHint)) {
            showAuthCodeError(R.string.verification_code_timeout);
            Logger.error("ForgotPassWdActivity", " checkSmsCode() start smsCodeHint is null... ");
            return;
        }
        if (org.apache.commons.lang3.StringUtils.isBlank(smsAuthCode)) {
            showAuthCodeError(R.string.regis_by_phone_authcode_error);
            Logger.error("ForgotPassWdActivity", " checkSmsCode() start smsAuthCode is null... ");
            return;
        }
        // The transformed phone-and-code string must equal the stored hint exactly for the code to
        // pass.
        String encryptSmsCodeData = StringUtils.encryptSmsCode(phoneNumber, smsAuthCode, null);
        if (org.apache.commons.lang3.StringUtils.isNotBlank(encryptSmsCodeData)) {
            // A blank transform result goes to the else branch below, which only logs and gives
            // the user no feedback.
            Logger.error("ForgotPassWdActivity", " checkSmsCode() encryptSmsCodeData: ");
            if (smsCodeHint.equals(encryptSmsCodeData)) {   //比对
                Logger.error("ForgotPassWdActivity", " checkSmsCode() 验证码本地验证通过 ");
                // Stops the pending countdown tick. At 0 no tick is queued, so nothing needs
                // removing.
                if (countdownSeconds > 0) {
                    messageHandler.removeMessages(4);
                }
                // Re-allows requests and resets the send label, since the countdown tick that
                // would do this was removed.
                canRequestCode = true;
                tvSendAuthCode.setText(R.string.forgot_passwd_by_phone_hint_four);
                Intent intentPhoneTwo = new Intent(this, ForgotPasPhoneTwoActivity.class);//下一步
                intentPhoneTwo.putExtra("phoneNum", phoneNumber);
                intentPhoneTwo.putExtra("jsessionid", sessionCookie);
                // The code is read again from the field, which yields the same 6-character value
                // that passed the checks.
                intentPhoneTwo.putExtra("smsAuthCode", getSmsAuthCode());
                startActivity(intentPhoneTwo);
            } else {
                Logger.error("ForgotPassWdActivity", " checkSmsCode() 验证码本地验证失败 ");
                showAuthCodeError(R.string.wrong_authcode);
            }
        } else {
            Logger.error("ForgotPassWdActivity", " checkSmsCode() start encryptSmsCodeData is null... ");
        }
    }

    /**
     * 显示提交进度条
     */
    public Dialog showLoadingDialog() {
        // A dialog is created and the 10-second timeout scheduled only when none is showing, so
        // repeated calls return the same dialog.
        if (loadingDialog5 == null) {
            messageHandler.sendEmptyMessageDelayed(7, 10000);
            loadingDialog5 = LoadingDialogs.createLoadingDialog(this);
            loadingDialog5.setCancelable(true);
            loadingDialog5.show();
        }
        return loadingDialog5;
    }

    /**
     * 取消进度条
     */
    @Override
    public void hideDialog() {
        // Removes the timeout, dismisses the dialog and clears the field, so the next
        // showLoadingDialog builds a new one.
        if (loadingDialog5 != null) {
            messageHandler.removeMessages(7);
            loadingDialog5.dismiss();
            loadingDialog5 = null;
        }
    }
}
