package com.brivaro.doorbell.nobrand.ui.activity.voice;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.ClickGuard;
import helper.SendButtonHelper;

import com.alibaba.fastjson.JSON;
import com.brivaro.doorbell.bean.AddNotifyContactBean;
import com.brivaro.doorbell.bean.AddNotifyContactPostDataBean;
import com.brivaro.doorbell.bean.BaseObjectBean;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import f3.AppContextHolder;
import f3.HttpClient;
import f3.ObjectUtils;
import f3.PhoneChecker;
import utils.StringUtils;

import logging.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import org.json.JSONException;
import org.json.JSONObject;

import p3.HttpRequest;

import dialog.DialogHelper;
import dialog.LoadingDialogs;

import t1.UrlBuilder;

import network.NetworkUtils;

public class AddContactActivity extends BaseActivity {

    private final String TAG = AddContactActivity.class.getSimpleName();
    @BindView(R.id.et_phoneNum)
    EditText etPhoneNum;
    @BindView(R.id.tv_phone_num_error_hint)
    TextView tvPhoneNumErrorHint;
    @BindView(R.id.et_smsCode)
    EditText etSmsCode;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_sendAuthCode)
    TextView tvSendAuthCode;
    @BindView(R.id.tv_authcode_error_hint)
    TextView tvAuthcodeErrorHint;
    @BindView(R.id.btn_next)
    Button btnNext;
    private Dialog loadingDialog;
    private TimeRangeStore settings;
    private DialogHelper.DialogBuilder confirmDialog = null;
    private String requestUrl = null;
    private boolean canResend;
    private String userId;
    private String userToken;


    /**
     * 获取验证码重试次数逐减的秒数
     */
    private int countdownSeconds = 60;
    private String sessionKey = null, expectedCode = null, phoneNumber;

    private boolean sendEnabled = true;
    private PreferenceHelper presenter;
    private boolean phoneValid = false;
    private boolean codeValid = false;

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        setTitleText(getString(R.string.voice_service_add_contact));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_add_contact);
        ButterKnife.bind(this);
        if (settings == null) settings = new TimeRangeStore(this);
        if (presenter == null) presenter = new PreferenceHelper(this);
        userId = AppContextHolder.getInstance().getUserId();
        userToken = AppContextHolder.getInstance().getUserToken();
        initUI();
        canResend = true;
    }


    /**
     * 初始化界面
     */
    private void initUI() {
        // 请求验证码 本地验证手机号码
        etPhoneNum.setOnFocusChangeListener(new PhoneFocusListener());  // 手机号码校验
        etPhoneNum.addTextChangedListener(new PhoneTextWatcher());// 手机号码输入监听器
        etSmsCode.addTextChangedListener(new AuthCodeTextWatcher());
    }

    /**
     * 发送获取验证码消息请求
     */
    private void requestSmsCode() {
        boolean isOfficial = settings.getBoolean("serverIpDisplay");
        // 拼接发送验证码链接
        // 服务器地址
        String appKey = "";
        String serverIpNew = getServerIpNew(this);
        if (org.apache.commons.lang3.StringUtils.isBlank(serverIpNew)) {
            Logger.debug(TAG, " loginInfoServerIpNew is null... ");
            return;
        }
        if (!isOfficial) {  // 测试版
            appKey = "YOUR_TEST_APP_KEY";
        } else {    // 正式版
            appKey = "YOUR_APP_KEY";
        }
        requestUrl = UrlBuilder.buildSmsCodeUrl(serverIpNew, phoneNumber, "103", appKey, "add_contact");
        if (org.apache.commons.lang3.StringUtils.isNotBlank(requestUrl)) {
            Logger.debug(TAG, " 请求验证码链接为空... ");
            //  线程池 请求
            ExecutorService threadPool = Executors.newSingleThreadExecutor();
            threadPool.submit(smsRequestTask);
            threadPool.shutdown();
        }
    }
    /**
     * 请求发送短信验证码
     */
    Runnable smsRequestTask = new Runnable() {
        @Override
        public void run() {
            String httpResponse = HttpClient.get(requestUrl, sessionKey);
            Message msg = new Message();
            msg.obj = httpResponse;
            msg.what = 1;   // 短信验证码请求结果
            handler.sendMessage(msg);
        }
    };
    private final SmsHandler handler = new SmsHandler(this);

    private static class SmsHandler extends Handler {
        private final String TAG = SmsHandler.class.getSimpleName();
        private final WeakReference<AddContactActivity> activityRef;

        public SmsHandler(AddContactActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddContactActivity activity = activityRef.get();
            if (activity != null) {
                activity.hideDialog();
                switch (msg.what) {
                    case 6:  // 超时关闭加载dialog
                        activity.hideDialog();
                        activity.sendEnabled = true;
                        SendButtonHelper.getInstance().setSendEnabled(activity.tvSendAuthCode, activity.sendEnabled);
                        break;
                    case 1:  // 短信验证码请求结果
                        activity.sendEnabled = true;
                        SendButtonHelper.getInstance().setSendEnabled(activity.tvSendAuthCode, activity.sendEnabled);
                        String sendSmsContent = (String) msg.obj;
                        try {
                            int resultCode = -1;
                            String resultStrCode = "error";
                            JSONObject jb;
                            if (org.apache.commons.lang3.StringUtils.isNotBlank(sendSmsContent)) {
                                Logger.info(TAG, " SMS verification code information returns: ", sendSmsContent);
                                jb = new JSONObject(sendSmsContent);
                                if (ObjectUtils.isEmpty(jb)) {
                                    Logger.debug(TAG, " jb is null... ");
                                    return;
                                }
                                resultCode = jb.optInt("code", -1);
                                resultStrCode = jb.optString("code", "error");
                                Logger.info(TAG, " Failed to send SMS verification resultCode: ", resultCode);
                                Logger.info(TAG, " Failed to send SMS verification resultStrCode: ", resultStrCode);
                            } else {
                                Logger.debug(TAG, " PhoneNumRegisterActivity sendSmsContent is Null !");
                                return;
                            }
                            switch (resultCode) {
                                case -1:
                                    if (StringUtils.isEmpty(resultStrCode)) {
                                        activity.canResend = true;
                                        activity.tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                                        activity.tvPhoneNumErrorHint.setText(R.string.send_phone_error);
                                        activity.etPhoneNum.setBackgroundResource(R.drawable.edit_style_registration_error);
                                    } else {
                                        switch (resultStrCode) {
                                            case "OK":// OK:短信发送成功
                                                activity.expectedCode = jb.optString("hint");// 获取验证码
                                                activity.canResend = false;
                                                activity.countdownSeconds = 60;
                                                this.sendEmptyMessage(2);// 禁止发送验证码 开始倒计时
                                                break;
                                            default:
                                                activity.canResend = true;
                                                activity.tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                                                activity.tvPhoneNumErrorHint.setText(R.string.send_phone_error);
                                                activity.etPhoneNum.setBackgroundResource(R.drawable.edit_style_registration_error);
                                                break;
                                        }
                                    }
                                    break;
                                case 4120:
                                    activity.canResend = true;
                                    activity.tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                                    activity.tvPhoneNumErrorHint.setText(R.string.send_phone_error);
                                    activity.etPhoneNum.setBackgroundResource(R.drawable.edit_style_registration_error);
                                    break;
                                case 0:
                                    activity.expectedCode = jb.optString("hint");// 获取验证码
                                    activity.canResend = false;
                                    activity.countdownSeconds = 60;
                                    this.sendEmptyMessage(2);// 禁止发送验证码 开始倒计时
                                    break;
                                default:
                                    activity.canResend = true;
                                    activity.tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
                                    activity.tvAuthcodeErrorHint.setText(R.string.get_auth_too_much);
                                    activity.etSmsCode.setBackgroundResource(R.drawable.edit_style_registration_error);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            activity.canResend = true;
                            activity.tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                            activity.tvPhoneNumErrorHint.setText(R.string.send_phone_error);
                            activity.etPhoneNum.setBackgroundResource(R.drawable.edit_style_registration_error);
                        }
                        break;
                    case 2:// 获取验证码等待重新获取的秒数
                        if (activity.countdownSeconds == 0 || activity.countdownSeconds > 60) {
                            activity.canResend = true;
                            activity.sendEnabled = true;
                            SendButtonHelper.getInstance().setSendEnabled(activity.tvSendAuthCode, activity.sendEnabled);
                            activity.tvSendAuthCode.setText(R.string.again_get_auth_info);
                        } else {
                            activity.tvSendAuthCode.setText(activity.countdownSeconds + " " + activity.getResources().getString(R.string.forgot_getauth_seconds));
                            activity.countdownSeconds--;
                            this.sendEmptyMessageDelayed(2, 1000);
                        }
                        break;
                    case 25:  // 添加联系人结果
                        activity.addContactRes(msg.obj);
                        break;
                }
            } else {
                Logger.debug(TAG, " PhoneNumRegisterActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    private void addContactRes(Object obj) {
        BaseObjectBean res = (AddNotifyContactBean) obj;
        int code = res.getCode();
        if (0 == code) {
            Logger.showToast(this, getResources().getString(R.string.share_qrcode_save_tv), Toast.LENGTH_SHORT);
            AddContactActivity.this.finish();
        } else {
            Logger.showToast(this, res.getReason(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 取消弹框
     */
    @Override
    public void hideDialog() {
        if (loadingDialog != null) {
            handler.removeMessages(6);
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 本地校验短信验证码，通过后向服务器发送添加联系人请求
     *
     * @param name     手机号码
     * @param inputSms 用户输入的验证码
     */
    public void checkSmsCode4(String name, String inputSms) {
        Logger.debug(TAG, " checkSmsCode() start... ");
        if (org.apache.commons.lang3.StringUtils.isBlank(expectedCode)) {
            showAuthCodeError(R.string.verification_code_timeout);
            Logger.debug(TAG, " checkSmsCode() start smsCodeHint is null... ");
            return;
        }
        if (org.apache.commons.lang3.StringUtils.isBlank(inputSms)) {
            showAuthCodeError(R.string.regis_by_phone_authcode_error);
            Logger.debug(TAG, " checkSmsCode() start smsAuthCode is null... ");
            return;
        }

        String encryptSmsCodeData = StringUtils.encrypt(name, inputSms, null);
        if (org.apache.commons.lang3.StringUtils.isNotBlank(encryptSmsCodeData)) {
            Logger.debug(TAG, " checkSmsCode() encryptSmsCodeData: ", encryptSmsCodeData);
            if (expectedCode.equals(encryptSmsCodeData)) {
                Logger.debug(TAG, " checkSmsCode() 验证码本地验证通过 ");

                // 验证通过停止倒计时
                if (countdownSeconds > 0) {
                    handler.removeMessages(2);
                }
                canResend = true;
                tvSendAuthCode.setText(R.string.forgot_passwd_by_phone_hint_four);
                String serverIp = getServerIpNew(this);
                AddNotifyContactPostDataBean postDataBean = new AddNotifyContactPostDataBean(getSmsCode(), name);
                new HttpRequest(handler, JSON.toJSONString(postDataBean), 12,
                        serverIp, userId, userToken).send();
            } else {
                Logger.debug(TAG, " checkSmsCode() 验证码本地验证失败 ");
                showAuthCodeError(R.string.wrong_authcode);
            }
        } else {
            Logger.debug(TAG, " checkSmsCode() start encryptSmsCodeData is null... ");
        }
    }


    /**
     * 显示加载弹框
     */
    public Dialog showLoadingDialog() {
        if (loadingDialog == null) {
            // 发送超时关闭加载dialog的消息
            handler.sendEmptyMessageDelayed(6, 10000);
            loadingDialog = LoadingDialogs.create(this);
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }
        return loadingDialog;
    }

    public String getSmsCode() {
        String inputSmsCode = etSmsCode.getText().toString().trim();
        if (org.apache.commons.lang3.StringUtils.isNotBlank(inputSmsCode) && inputSmsCode.length() == 6) {
            return inputSmsCode;
        }
        return null;
    }

    /**
     * 手机号码输入框 焦点监听
     */
    class PhoneFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Logger.info(TAG, " EditFocusChangeListener... ", hasFocus);
            if (!hasFocus) {
                phoneNumber = etPhoneNum.getText().toString().trim();
                if (org.apache.commons.lang3.StringUtils.isNotBlank(phoneNumber) && phoneNumber.length() == 11) {

                    Boolean isRight = PhoneChecker.isPhoneNumber(phoneNumber);
                    //判断手机号输入是否正确
                    if (isRight) {
                        tvPhoneNumErrorHint.setText(null);
                        etPhoneNum.setBackgroundResource(R.drawable.edit_style_registration_default);
                        phoneValid = true;
                        if (codeValid) {    // 两者都可以时,设置界面的下一步为可点击状态
                            btnNext.setBackgroundResource(R.drawable.btn_style_read_orange);
                        }
                    } else {
                        phoneValid = false;
                        //显示手机号输入错误提示
                        tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                        tvPhoneNumErrorHint.setText(R.string.forgot_passwd_by_phone_hint_five);
                        etPhoneNum.setBackgroundResource(R.drawable.edit_style_registration_error);
                        btnNext.setBackgroundResource(R.drawable.btn_style_unread_gray);
                    }
                } else {//手机号码位数错误
                    phoneValid = false;
                    tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                    tvPhoneNumErrorHint.setText(R.string.forgot_passwd_by_phone_hint_five);
                    etPhoneNum.setBackgroundResource(R.drawable.edit_style_registration_error);
                    btnNext.setBackgroundResource(R.drawable.btn_style_unread_gray);
                }
            }
        }
    }

    /**
     * 手机号码输入监听器
     */
    class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger.info(TAG, " EditChangedListener afterTextChanged Editable... ");
            if (org.apache.commons.lang3.StringUtils.isNotBlank(s) && s.length() == 11) {
                String inputSmsCode = etSmsCode.getText().toString().trim();    // 用户输入的验证码
                Boolean isRight = PhoneChecker.isPhoneNumber(s.toString());
                //判断手机号输入是否正确
                if (isRight) {
                    tvPhoneNumErrorHint.setText(null);
                    etPhoneNum.setBackgroundResource(R.drawable.edit_style_registration_default);
                    phoneValid = true;
                    if (codeValid) {
                        btnNext.setBackgroundResource(R.drawable.btn_style_read_orange);
                    }
                    if (!org.apache.commons.lang3.StringUtils.isNotBlank(inputSmsCode)) {
                        tvAuthcodeErrorHint.setText(null);
                        etSmsCode.setBackgroundResource(R.drawable.edit_style_registration_default);
                    }
                } else {
                    //显示手机号输入错误提示
                    phoneValid = false;
                    tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                    tvPhoneNumErrorHint.setText(R.string.forgot_passwd_by_phone_hint_five);
                    etPhoneNum.setBackgroundResource(R.drawable.edit_style_registration_error);
                    btnNext.setBackgroundResource(R.drawable.btn_style_unread_gray);
                }
            } else {
                phoneValid = false;
                btnNext.setBackgroundResource(R.drawable.btn_style_unread_gray);
            }
        }
    }

    /**
     * 显示确认弹框
     */
    public void showConfirmDialog() {
        confirmDialog = new DialogHelper.DialogBuilder(this);
        confirmDialog.setTitle(R.string.forgot_passwd_by_phone_hint_six, 1);
        confirmDialog.setMessage(getString(R.string.forgot_passwd_by_phone_hint_seven) + " +86 " + phoneNumber);
        confirmDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialog.cancel();
                confirmDialog = null;
            }
        });
        confirmDialog.setPositiveButton(R.string.right, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestSmsCode();
                dialog.dismiss();
                dialog.cancel();
                confirmDialog = null;
            }
        });
        confirmDialog.create().show();
    }

    @OnClick({R.id.tv_sendAuthCode, R.id.tv_authcode_error_hint, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sendAuthCode:
                if (ClickGuard.isFastClick()) return;
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showMessage(this, getString(R.string.network_error));
                    return;
                }
                if (sendEnabled) {  // 验证发送验证码按钮是否可以点击
                    sendEnabled = false;
                    SendButtonHelper.getInstance().setSendEnabled(tvSendAuthCode, sendEnabled);
                    if (phoneValid) {
                        phoneNumber = etPhoneNum.getText().toString().trim();
                        tvPhoneNumErrorHint.setText(null);
                        etPhoneNum.setBackgroundResource(R.drawable.edit_style_registration_default);
                        if (canResend) {// 是否发送过验证码，或验证码超时需要再请求
                            showLoadingDialog();
                            showConfirmDialog();
                        }
                    } else {
                        sendEnabled = true;
                        SendButtonHelper.getInstance().setSendEnabled(tvSendAuthCode, sendEnabled);
                        tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                        tvPhoneNumErrorHint.setText(R.string.forgot_passwd_by_phone_hint_five);
                        etPhoneNum.setBackgroundResource(R.drawable.edit_style_registration_error);
                    }
                }
                break;
            case R.id.btn_next:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showMessage(this, getString(R.string.network_error));
                    return;
                }
                if (phoneValid && codeValid) {
                    tvAuthcodeErrorHint.setText(null);
                    etSmsCode.setBackgroundResource(R.drawable.edit_style_registration_default);
                    checkSmsCode4(phoneNumber, getSmsCode());
                } else if (!phoneValid) {
                    tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                    tvPhoneNumErrorHint.setText(R.string.forgot_passwd_by_phone_hint_five);
                    etPhoneNum.setBackgroundResource(R.drawable.edit_style_registration_error);
                } else if (!codeValid) {
                    tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
                    tvAuthcodeErrorHint.setText(R.string.regis_by_phone_authcode_error);
                    etSmsCode.setBackgroundResource(R.drawable.edit_style_registration_error);
                }
                break;
        }
    }

    class AuthCodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger.info(TAG, " CheckCodeEditChangedListener afterTextChanged Editable... ");
            if (org.apache.commons.lang3.StringUtils.isNotBlank(s) && s.length() == 6) {  // 验证码输入满6位
                if (phoneValid) {// 用户手机号码输入正确 下一步可点击
                    codeValid = true;
                    btnNext.setBackgroundResource(R.drawable.btn_style_read_orange);
                } else {
                    codeValid = false;
                    btnNext.setBackgroundResource(R.drawable.btn_style_unread_gray);
                }
                tvAuthcodeErrorHint.setText(null);
                etSmsCode.setBackgroundResource(R.drawable.edit_style_registration_default);    // 恢复验证码输入框默认状态
            } else {
                codeValid = false;
                btnNext.setBackgroundResource(R.drawable.btn_style_unread_gray);
            }
        }
    }

    public void showAuthCodeError(int authcode_error) {
        Logger.verbose(TAG, " showErrorStr() start... ");
        tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
        tvAuthcodeErrorHint.setText(authcode_error);
        etSmsCode.setBackgroundResource(R.drawable.edit_style_registration_error);
    }
}
