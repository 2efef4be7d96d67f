package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.ServiceAgreementActivity;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.view.Navbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

import butterknife.ButterKnife;
import event.DeviceEvent;
import f3.AppContextHolder;
import f3.HttpClient;
import f3.PhoneChecker;
import helper.SendButtonHelper;
import logging.Logger;
import network.NetworkUtils;
import t1.UrlBuilder;
import utils.AppUtils;
import utils.StringUtils;

/**
 * 手机号注册 第一步: the phone number and the SMS code sent to it (checked here against the hint
 * the server sends with it), and the agreement. PhoneNumRegisterTwoActivity takes the password and
 * registers; its DeviceEvent 61 closes this screen too.
 */
public class PhoneNumRegisterActivity extends BaseActivity {
    private static final String TAG = "PhoneNumRegisterActivity";

    private static final int MSG_SMS_ANSWER = 2;
    private static final int MSG_COUNT_DOWN = 4;

    Navbar registerNavbar;
    EditText etPhoneNum;
    EditText etSmsCode;
    TextView tvPhoneNumErrorHint;
    TextView tvAuthcodeErrorHint;
    Button btnNext;
    TextView tvSendAuthCode;
    /** The binding's names are crossed: this is rl_parent, */
    RelativeLayout tv_serviceAgreement;
    /** this tv_serviceAgreement */
    TextView tv_privacyAgreement;
    /** and this tv_privacyAgreement. */
    TextView rlParent;
    CheckBox cbChooseAgree;
    LinearLayout lin_agree;

    private final RegisterHandler handler = new RegisterHandler(this);
    private String phoneNumber;
    /** The hint of the last code sent: MD5 of phone + code. */
    private String smsCodeHint;
    private int countdownSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_num_register);
        ButterKnife.bind(this);
        registerNavbar.setNavbarBackGround(R.color.titlebar_bg_color);
        registerNavbar.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lin_agree.setVisibility(View.GONE);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    /** 61: the registration is done (the login screen signs in with it). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistered(DeviceEvent event) {
        if (event.getType() == 61) {
            finish();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sendAuthCode:
                sendSmsCode();
                break;
            case R.id.btn_next:
                if (!cbChooseAgree.isChecked()) {
                    lin_agree.setVisibility(View.VISIBLE);
                    return;
                }
                checkSmsCode();
                break;
            case R.id.btn_agree_agreement_hint:
                lin_agree.setVisibility(View.GONE);
                cbChooseAgree.setChecked(true);
                checkSmsCode();
                break;
            case R.id.btn_no_agree_agreement_hint:
                lin_agree.setVisibility(View.GONE);
                break;
            case R.id.tv_serviceAgreement:
                Intent service = new Intent(this, ServiceAgreementActivity.class);
                service.putExtra("protocol_type", "oem_service_agreement_h5");
                startActivity(service);
                break;
            case R.id.tv_privacyAgreement:
                Intent privacy = new Intent(this, ServiceAgreementActivity.class);
                privacy.putExtra("protocol_type", "oem_huawei_privacy_policy_h5");
                startActivity(privacy);
                break;
            case R.id.rl_parent:
                AppUtils.hideKeyboard(this);
                break;
            default:
                break;
        }
    }

    private boolean checkPhone() {
        phoneNumber = etPhoneNum.getText().toString().trim();
        if (!PhoneChecker.isValidPhone(phoneNumber)) {
            showPhoneError(R.string.forgot_passwd_by_phone_hint_five);
            return false;
        }
        tvPhoneNumErrorHint.setText(null);
        etPhoneNum.setBackgroundResource(R.drawable.edit_style_registration_default);
        return true;
    }

    private void showPhoneError(int resId) {
        tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
        tvPhoneNumErrorHint.setText(resId);
        etPhoneNum.setBackgroundResource(R.drawable.edit_style_registration_error);
    }

    private void showCodeError(int resId) {
        tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
        tvAuthcodeErrorHint.setText(resId);
        etSmsCode.setBackgroundResource(R.drawable.edit_style_registration_error);
    }

    /** Asks the server to send a registration code to the phone; a registered phone is refused. */
    private void sendSmsCode() {
        if (countdownSeconds > 0 || !checkPhone()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Logger.showToast(this, getString(R.string.network_error));
            return;
        }
        String key = !AppUtils.isOverseas(AppContextHolder.getContext()) ? "YOUR_SIGN_KEY" : "YOUR_OVERSEAS_SIGN_KEY";
        final String url = UrlBuilder.buildSmsCodeUrl(getServerIpNew(this), phoneNumber, "103", key, "register");
        SendButtonHelper.getInstance().updateState(tvSendAuthCode, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(MSG_SMS_ANSWER, HttpClient.get(url, null)).sendToTarget();
            }
        }, "register-sms").start();
    }

    private void onSmsAnswer(String answer) {
        SendButtonHelper.getInstance().updateState(tvSendAuthCode, true);
        if (org.apache.commons.lang3.StringUtils.isBlank(answer)) {
            Logger.showToast(this, getString(R.string.internet_error));
            return;
        }
        try {
            JSONObject json = new JSONObject(answer);
            int code = json.optInt("code", -1);
            Logger.debug(TAG, " sms answer code: ", code);
            switch (code) {
                case 0:
                    smsCodeHint = json.optString("hint");
                    countdownSeconds = 60;
                    handler.sendEmptyMessage(MSG_COUNT_DOWN);
                    break;
                case 4404:
                case 4406:
                    showPhoneError(R.string.forgot_passwd_by_phone_hint_nine);
                    break;
                case 4120:
                    showPhoneError(R.string.send_phone_error);
                    break;
                default:
                    showCodeError(R.string.get_auth_too_much);
                    break;
            }
        } catch (JSONException e) {
            Logger.error(TAG, " bad sms answer: ", answer);
            Logger.showToast(this, getString(R.string.internet_error));
        }
    }

    private void countDown() {
        if (countdownSeconds > 0) {
            tvSendAuthCode.setText(countdownSeconds + " " + getString(R.string.forgot_getauth_seconds));
            countdownSeconds--;
            handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
        } else {
            tvSendAuthCode.setText(R.string.again_get_auth_info);
        }
    }

    /** The typed code against the hint; a match goes on to the password. */
    private void checkSmsCode() {
        if (!checkPhone()) {
            return;
        }
        String smsCode = etSmsCode.getText().toString().trim();
        if (org.apache.commons.lang3.StringUtils.isBlank(smsCodeHint)) {
            showCodeError(R.string.verification_code_timeout);
            return;
        }
        if (smsCode.length() != 6) {
            showCodeError(R.string.regis_by_phone_authcode_error);
            return;
        }
        if (!smsCodeHint.equals(StringUtils.encryptSmsCode(phoneNumber, smsCode, null))) {
            showCodeError(R.string.wrong_authcode);
            return;
        }
        tvAuthcodeErrorHint.setText(null);
        etSmsCode.setBackgroundResource(R.drawable.edit_style_registration_default);
        Intent intent = new Intent(this, PhoneNumRegisterTwoActivity.class);
        intent.putExtra("phone_num", phoneNumber);
        intent.putExtra("sms_code", smsCode);
        startActivity(intent);
    }

    private static class RegisterHandler extends Handler {
        private final WeakReference<PhoneNumRegisterActivity> activityRef;

        RegisterHandler(PhoneNumRegisterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PhoneNumRegisterActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg.what == MSG_SMS_ANSWER) {
                activity.onSmsAnswer((String) msg.obj);
            } else if (msg.what == MSG_COUNT_DOWN) {
                activity.countDown();
            }
        }
    }
}
