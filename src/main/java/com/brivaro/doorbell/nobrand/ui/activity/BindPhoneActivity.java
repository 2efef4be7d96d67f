package com.brivaro.doorbell.nobrand.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivaro.doorbell.database.bean.TabPersonalDataInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.view.Navbar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

import butterknife.ButterKnife;
import dao.PersonalDataDao;
import event.DeviceEvent;
import f3.AppContextHolder;
import f3.HttpClient;
import f3.PhoneChecker;
import helper.SendButtonHelper;
import logging.Logger;
import network.NetworkUtils;
import t1.UrlBuilder;
import utils.AppUtils;

/**
 * 绑定手机号: an SMS code to the phone, then the phone is bound to the signed-in account (its
 * personal data keeps it; DeviceEvent 64 tells the personal data screen).
 */
public class BindPhoneActivity extends BaseActivity {
    private static final String TAG = "BindPhoneActivity";

    private static final int MSG_SMS_ANSWER = 2;
    private static final int MSG_BIND_ANSWER = 3;
    private static final int MSG_COUNT_DOWN = 4;

    Navbar phoneNavar;
    TextView tvBindPhoneHint;
    EditText etPhoneAccount;
    EditText etPhoneCaptcha;
    TextView tvPhoneNumErrorHint;
    TextView tvAuthcodeErrorHint;
    Button btnBindPhone;
    TextView tvSendAuthCode;
    RelativeLayout linearHideInputMethod;

    private final BindHandler handler = new BindHandler(this);
    /** The account signed in with (name, phone or e-mail), whose personal data keeps the phone. */
    private String username;
    private String phoneNumber;
    private int countdownSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        username = getIntent().getStringExtra("username");
        phoneNavar.setNavbarBackGround(R.color.titlebar_bg_color);
        phoneNavar.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sendAuthCode:
                sendSmsCode();
                break;
            case R.id.btn_bind_phone:
                bindPhone();
                break;
            case R.id.linear_hideInputMethod:
                AppUtils.hideKeyboard(this);
                break;
            default:
                break;
        }
    }

    private boolean checkPhone() {
        phoneNumber = etPhoneAccount.getText().toString().trim();
        if (!PhoneChecker.isValidPhone(phoneNumber)) {
            tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
            tvPhoneNumErrorHint.setText(R.string.forgot_passwd_by_phone_hint_five);
            etPhoneAccount.setBackgroundResource(R.drawable.edit_style_registration_error);
            return false;
        }
        tvPhoneNumErrorHint.setText(null);
        etPhoneAccount.setBackgroundResource(R.drawable.edit_style_registration_default);
        return true;
    }

    private void showCodeError(int resId) {
        tvAuthcodeErrorHint.setVisibility(View.VISIBLE);
        tvAuthcodeErrorHint.setText(resId);
        etPhoneCaptcha.setBackgroundResource(R.drawable.edit_style_registration_error);
    }

    private void request(final String url, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(what, HttpClient.get(url, null)).sendToTarget();
            }
        }, TAG).start();
    }

    private void sendSmsCode() {
        if (countdownSeconds > 0 || !checkPhone()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Logger.showToast(this, getString(R.string.network_error));
            return;
        }
        String key = !AppUtils.isOverseas(AppContextHolder.getContext()) ? "YOUR_SIGN_KEY" : "YOUR_OVERSEAS_SIGN_KEY";
        SendButtonHelper.getInstance().updateState(tvSendAuthCode, false);
        request(UrlBuilder.buildSmsCodeUrl(getServerIpNew(this), phoneNumber, "103", key, "bind"), MSG_SMS_ANSWER);
    }

    private void bindPhone() {
        if (!checkPhone()) {
            return;
        }
        String code = etPhoneCaptcha.getText().toString().trim();
        if (code.length() != 6) {
            showCodeError(R.string.regis_by_phone_authcode_error);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Logger.showToast(this, getString(R.string.network_error));
            return;
        }
        tvAuthcodeErrorHint.setText(null);
        createDialog(this, -1, false);
        request(UrlBuilder.getBindUrl(getServerIpNew(this), getUid(this), getUserToken(this), "phone",
                phoneNumber, code), MSG_BIND_ANSWER);
    }

    /** The "code" of an answer, or -1 for none. */
    private static int codeOf(String answer) {
        if (org.apache.commons.lang3.StringUtils.isBlank(answer)) {
            return -1;
        }
        try {
            return new JSONObject(answer).optInt("code", -1);
        } catch (JSONException e) {
            return -1;
        }
    }

    private void onSmsAnswer(String answer) {
        SendButtonHelper.getInstance().updateState(tvSendAuthCode, true);
        int code = codeOf(answer);
        if (code == 0) {
            countdownSeconds = 60;
            handler.sendEmptyMessage(MSG_COUNT_DOWN);
        } else if (code == 4120) {
            tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
            tvPhoneNumErrorHint.setText(R.string.send_phone_error);
        } else if (code == -1) {
            Logger.showToast(this, getString(R.string.internet_error));
        } else {
            showCodeError(R.string.get_auth_too_much);
        }
    }

    private void onBindAnswer(String answer) {
        hideDialog();
        int code = codeOf(answer);
        Logger.debug(TAG, " bind answer code: ", code);
        switch (code) {
            case 0:
                TabPersonalDataInfo info = PersonalDataDao.getInstance().query(username);
                if (info != null) {
                    info.setPhone(phoneNumber);
                    PersonalDataDao.getInstance().update(info);
                }
                Logger.showToast(this, getString(R.string.bind_success));
                EventBus.getDefault().post(new DeviceEvent(64));
                finish();
                break;
            case 4617:
                showCodeError(R.string.wrong_authcode);
                break;
            case 4406:
                tvPhoneNumErrorHint.setVisibility(View.VISIBLE);
                tvPhoneNumErrorHint.setText(R.string.forgot_passwd_by_phone_hint_nine);
                break;
            default:
                Logger.showToast(this, getString(R.string.internet_error));
                break;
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

    private static class BindHandler extends Handler {
        private final WeakReference<BindPhoneActivity> activityRef;

        BindHandler(BindPhoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindPhoneActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SMS_ANSWER:
                    activity.onSmsAnswer((String) msg.obj);
                    break;
                case MSG_BIND_ANSWER:
                    activity.onBindAnswer((String) msg.obj);
                    break;
                case MSG_COUNT_DOWN:
                    activity.countDown();
                    break;
                default:
                    break;
            }
        }
    }
}
