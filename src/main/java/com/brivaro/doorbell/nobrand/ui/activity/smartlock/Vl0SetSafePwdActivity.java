/*
 * Drives a smart-lock settings screen where the user turns a device's six-digit safe password on
 * or off, verifies and changes it, falls back to the account login password when it is forgotten,
 * and toggles a biometric switch. init reads settings, starts a device status request and wires
 * two text watchers. Clicks and those watchers send SafePwdRequest calls whose third argument, 1
 * to 4, names the operation. Replies arrive in SafePwdHandler on the main thread, which updates
 * status, step and the settings store. Safe-password and biometric state are kept per user and
 * device, under keys built from managerUserName followed by bid.
 */
package com.brivaro.doorbell.nobrand.ui.activity.smartlock;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.entry.vl0.Vl0CheckPwdBodyBean;
import com.brivaro.doorbell.nobrand.entry.vl0.Vl0ModifyPwdBodyBean;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.view.PwdEditText;
import com.google.gson.Gson;

import f3.AppContextHolder;
import f3.BiometricHelper;
import common.PasswordCipher;

import utils.AppUtils;

import java.lang.ref.WeakReference;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import logging.Logger;

import request.DeviceStatusRequest;
import request.SafePwdRequest;

import t1.UrlBuilder;

import entity.DeviceRecord;

import dao.AccountManager;

import event.DeviceEvent;

/**
 * Screen state lives in the fields below; the handler writes them directly, so they are only
 * changed on the main thread.
 */
public class Vl0SetSafePwdActivity extends BaseActivity {

    private final static String TAG = Vl0SetSafePwdActivity.class.getSimpleName();
    @BindView(R.id.img_safe_pwd_switch)
    ImageView imgSafePwdSwitch;
    @BindView(R.id.lin_safe_pwd_set)
    LinearLayout linSafePwdSet;
    @BindView(R.id.rel_yz_old_safe_pwd)
    RelativeLayout relYzOldSafePwd;
    @BindView(R.id.rel_login_safe_pwd)
    RelativeLayout relLoginSafePwd;
    @BindView(R.id.pwdEditText)
    PwdEditText pwdEditText;
    @BindView(R.id.lin_parent)
    LinearLayout linParent;
    @BindView(R.id.tv_step_hint1)
    TextView tvStepHint1;
    @BindView(R.id.tv_step_hint2)
    TextView tvStepHint2;
    @BindView(R.id.tv_forget_safe_pwd)
    TextView tv_forget_safe_pwd;
    @BindView(R.id.img_see)
    ImageView imgSee;
    @BindView(R.id.edt_old_pwd)
    EditText edt_old_pwd;
    @BindView(R.id.lin_outside)
    RelativeLayout linOutSide;
    @BindView(R.id.ped_pwd_pop)
    EditText pedPwdPop;
    @BindView(R.id.rel_safe_pwd_change)
    RelativeLayout relSafePwdChange;
    @BindView(R.id.rel_finger_yz)
    RelativeLayout relFingerYz;
    @BindView(R.id.img_finger_switch)
    ImageView imgFingerSwitch;
    @BindView(R.id.tv_biometric_hint)
    TextView tvBiosmetricHint;


    /**
     * Stored account record for the current user name; stays null when the name is blank, and then
     * the safe-password toggle, the change request and the login-password check all do nothing.
     */
    private DeviceRecord loginCredential = null;
    private String clientId = null;
    private String clientSecret = null;
    private String bid = null;
    /**
     * 1 means the safe password is on, anything else off; mirrored into the "-SAFE_PWD_STATUS"
     * preference and drawn by refreshSafePwdSwitch.
     */
    private int status = 0;
    //密码设置第1,2,3（忘记安全密码）步
    private int step = 0;
    private String serverIp = null;
    private Gson gson = new Gson();
    /**
     * Persisted under user + bid + "isBiometricStatus", a key with no dash, unlike the
     * safe-password keys.
     */
    private boolean isBiometricEnabled = false;
    public PreferenceHelper settingsStore;
    private String managerUserName = null;
    /**
     * Built at field initialisation so it already exists when init hands it to the first request.
     */
    private final SafePwdHandler handler = new SafePwdHandler(this);
    /**
     * Whether the old-password field shows plain text; flipped by each img_see click.
     */
    private boolean pwdFlag = false;
    /**
     * Latest text of whichever password field changed last; the handler saves it as the
     * safe-password value after success codes 1 and 4, so an edit made before the reply arrives
     * changes what is saved.
     */
    private String result = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content must be inflated before ButterKnife.bind so the bound views exist, and init runs
        // last because it uses them.
        inflateContent(R.layout.activity_vl0_set_safe_pwd);
        ButterKnife.bind(this);
        //注册事件
        EventBus.getDefault().register(this);

        init();
    }
    /**
     * Static with a weak reference so a pending reply does not keep a closed activity alive; a
     * message that arrives after the activity is collected is dropped.
     */
    private static class SafePwdHandler extends Handler {
        private final String TAG = SafePwdHandler.class.getSimpleName();
        private WeakReference<Vl0SetSafePwdActivity> ref = null;

        public SafePwdHandler(Vl0SetSafePwdActivity activity) {
            this.ref = new WeakReference<Vl0SetSafePwdActivity>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            Vl0SetSafePwdActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            // Runs for every message, closing the loading indicator opened before each request.
            activity.dismissLoading();

            // what 10 carries a status code in arg1, what 0 a success with the finished operation
            // in arg1, and any other listed what is an error code shown as a toast; 4634 and 5404
            // appear at both levels with different messages.
            switch (message.what) {
                case 10: {
                    int result = message.arg1;

                    switch (result) {
                        case 0: {
                            // Re-reads the cached status rather than taking it from the message;
                            // for user "u1" and bid "B7" the key is "u1B7-SAFE_PWD_STATUS".
                            activity.status = activity.settingsStore.getInt(activity.managerUserName + activity.bid + "-SAFE_PWD_STATUS");
                            activity.refreshSafePwdSwitch();
                            break;
                        }

                        case 4407: {
                            Logger.showToastRes(activity, R.string.vl0_set_safe_pwd_result_fail_2);
                            break;
                        }

                        case 4634: {
                            Logger.showToastRes(activity, R.string.vl0_set_safe_pwd_result_fail_3);
                            break;
                        }

                        // Treated as no safe password: the switch is drawn off and the lin_outside
                        // layer is shown, whose click closes the screen.
                        case 5404: {
                            activity.status = 0;
                            activity.refreshSafePwdSwitch();
                            activity.linOutSide.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                    break;
                }

                case -1: {
                    Logger.showToastRes(activity, R.string.vl0_set_safe_pwd_result_fail_8);
                    break;

                }
                case 4008: {
                    Logger.showToastRes(activity, R.string.op_set_fast);
                    break;
                }
                case 4101: {
                    Logger.showToastRes(activity, R.string.vl0_set_safe_pwd_result_fail_4);
                    break;
                }
                case 4321: {
                    Logger.showToastRes(activity, R.string.vl0_set_safe_pwd_result_fail_5);
                    break;
                }
                case 4634: {
                    Logger.showToastRes(activity, R.string.vl0_set_safe_pwd_result_fail_6);
                    break;
                }
                case 5404: {
                    Logger.showToastRes(activity, R.string.vl0_set_safe_pwd_result_fail_7);
                    break;
                }
                // arg1 uses the same numbers this class passes to SafePwdRequest: 1 popup password
                // set, 2 old password verified, 3 switch toggled, 4 password changed.
                case 0: {
                    switch (message.arg1) {
                        case 1:
                            activity.status = 1;
                            activity.settingsStore.putInt(activity.managerUserName + activity.bid + "-SAFE_PWD_STATUS", activity.status);
                            activity.settingsStore.putString(activity.managerUserName + activity.bid + "-SAFE_PWD_VALUE", activity.result);
                            activity.refreshSafePwdSwitch();
                            activity.linOutSide.setVisibility(View.GONE);
                            break;
                        case 2://密码验证成功
                            activity.step = 2;
                            activity.updateStepView();
                            break;
                        case 3://安全密码开关切换
                            Logger.debug(TAG, "activity.status", activity.status);
                            // Flipping matches what was sent, because the toggle click always
                            // requests the opposite of the current status.
                            if (activity.status == 1) {
                                activity.status = 0;
                            } else {
                                activity.status = 1;
                            }
                            activity.settingsStore.putInt(activity.managerUserName + activity.bid + "-SAFE_PWD_STATUS", activity.status);
                            activity.refreshSafePwdSwitch();
                            break;
                        case 4://密码验证通过之后，修改设置密码
                            activity.settingsStore.putString(activity.managerUserName + activity.bid + "-SAFE_PWD_VALUE", activity.result);
                            activity.finish();
                            break;
                    }
                    // Shown for every what 0 message, including an arg1 outside 1 to 4.
                    Logger.showToastRes(activity, R.string.vl0_set_safe_pwd_result_success);
                    break;
                }
            }
        }
    }

    /**
     * Runs on the main thread for each posted DeviceEvent and only logs its type and value; it
     * receives events only between the register call in onCreate and the unregister call in
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(DeviceEvent evt) {
        Logger.debug(TAG, "refresh......", evt.getType(), "....refresh", evt.getValue());
        evt.getType();
    }

    /**
     * Order matters: the settings store must exist before any key is read, and managerUserName
     * must be set before the status and biometric reads, since their keys contain it.
     */
    private void init() {

        if (null == settingsStore) {
            settingsStore = new PreferenceHelper(this);
        }

        serverIp = settingsStore.getString("server_ip_new");

        Intent intent = this.getIntent();
        // A missing extra leaves bid null, and the preference keys then contain the text "null".
        bid = intent.getStringExtra("bid");

        clientId = AppContextHolder.getInstance().getClientId();
        clientSecret = AppContextHolder.getInstance().getClientSecret();
        String url = UrlBuilder.getDeviceStatusUrl(serverIp, clientId, clientSecret, bid);
        managerUserName = getUserName();
        // Closed by the handler's first step once the status reply arrives.
        showLoading(15000);
        DeviceStatusRequest request = new DeviceStatusRequest(url, bid, settingsStore, managerUserName, handler);
        request.execute();
        // The cached value is drawn at once while the request runs; a what 10 / arg1 0 reply
        // re-reads it afterwards.
        status = settingsStore.getInt(managerUserName + bid + "-SAFE_PWD_STATUS");
        isBiometricEnabled = settingsStore.getBoolean(managerUserName + bid + "isBiometricStatus");
        refreshFingerSwitch();
        refreshSafePwdSwitch();

        // A null, empty or whitespace-only name skips the lookup and leaves loginCredential null.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(managerUserName)) {
            loginCredential = AccountManager.getInstance().findByUserName(managerUserName);
        }
        // Popup entry: each change that leaves six or more characters sends a type 1 check, so a
        // seventh character sends a second request.
        pedPwdPop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                result = s.toString();
                Logger.debug(TAG, "SAFE_PWD.....");
                if (result.length() >= 6) {//输入6位数之后，才发送给服务器
                    Vl0CheckPwdBodyBean bean = new Vl0CheckPwdBodyBean();
                    bean.setDeviceId(bid);
                    bean.setPwd(result);
                    String json = gson.toJson(bean);
                    showLoading(15000);
                    SafePwdRequest request = new SafePwdRequest(handler, json, 1,
                            serverIp, clientId, clientSecret);
                    request.execute();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        pwdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                result = s.toString();
                if (result.length() >= 6) {//输入6位数之后，才发送给服务器

                    // Step 1 sends the entry as a type 2 check of the old safe password; success
                    // moves to step 2 through the handler.
                    if (step == 1) {
                        Vl0CheckPwdBodyBean bean = new Vl0CheckPwdBodyBean();
                        bean.setDeviceId(bid);
                        bean.setPwd(result);
                        String json = gson.toJson(bean);
                        showLoading(15000);
                        SafePwdRequest request = new SafePwdRequest(handler, json, 2,
                                serverIp, clientId, clientSecret);
                        request.execute();
                    } else {
                        // Any step other than 1 sends a type 4 change carrying the login password
                        // and the current status unchanged; nothing is sent without a credential.
                        if (null != loginCredential) {
                            Vl0ModifyPwdBodyBean bean = new Vl0ModifyPwdBodyBean();
                            bean.setDeviceId(bid);
                            // The new password is sent encrypted with PasswordCipher, while the
                            // plain text stays in result for the handler to save.
                            bean.setPwd(PasswordCipher.encrypt("SAFE_PWD_KEY_PLACEHOLDER", result));
                            bean.setLoginPwd(loginCredential.getLoginPwd());
                            bean.setState(status);

                            String json = gson.toJson(bean);
                            showLoading(15000);
                            SafePwdRequest request = new SafePwdRequest(handler, json, 4,
                                    serverIp, clientId, clientSecret);
                            request.execute();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //版本在9.0，才校验指纹，其他版本补校验
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // The biometric row and its hint stay visible only on API 28 or later.
            relFingerYz.setVisibility(View.GONE);
            tvBiosmetricHint.setVisibility(View.GONE);
        } else {
            // On API 28 or later they are still hidden when the biometric helper reports no usable
            // sensor.
            if (!BiometricHelper.getInstance(this).isAvailable()) {
                relFingerYz.setVisibility(View.GONE);
                tvBiosmetricHint.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus keeps a reference to the
        // closed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws from the status field, which the handler may have changed while the screen was
        // paused.
        refreshSafePwdSwitch();
    }

    @OnClick({R.id.tv_forget_safe_pwd, R.id.img_see, R.id.lin_outside, R.id.btn_password_yz, R.id.rel_safe_pwd_change, R.id.rel_safe_pwd_yz, R.id.rel_finger_yz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_safe_pwd:
                //密码设置第几步.判断是验证通过进行下一步还是忘记安全密码
                step = 3;
                // Step 3 shows the login-password layout as the route for a forgotten safe
                // password.
                updateStepView();
                break;
            case R.id.img_see:
                pwdFlag = !pwdFlag;
                setPasswordVisible(pwdFlag);
                break;
            //点击空白处自动消失
            case R.id.lin_outside:
                finish();
                break;
            case R.id.btn_password_yz:
                // An empty entry stays empty and is compared as is; anything else is hashed with
                // AppUtils.hashPassword and compared to the stored login password hash.
                String pwd = edt_old_pwd.getText().toString();
                if (!pwd.isEmpty()) {
                    pwd = AppUtils.hashPassword(pwd);
                }
                if (null != loginCredential) {
                    // A matching login password goes straight to step 2, skipping the old
                    // safe-password check.
                    if (pwd.equals(loginCredential.getLoginPwd())) {
                        step = 2;
                        updateStepView();
                    } else {
                        Logger.showToast(this, getString(R.string.login_error_worngpasswd), 1);
                    }
                }
                break;
            case R.id.rel_safe_pwd_change:
                // Step 1 shows the old-safe-password entry; typing six characters there starts the
                // check.
                step = 1;
                updateStepView();
                break;
            //当安全密码开启的时候，指纹校验需要关闭
            case R.id.rel_safe_pwd_yz: {
                // Refuses to turn the safe password on while biometrics is on; turning it off is
                // always allowed.
                if (isBiometricEnabled && status != 1) {
                    Toast.makeText(this, getString(R.string.biometric_or_safe_pwd), Toast.LENGTH_LONG).show();
                    return;
                }
                if (null != loginCredential) {
                    Vl0ModifyPwdBodyBean bean = new Vl0ModifyPwdBodyBean();
                    bean.setDeviceId(bid);
                    // A toggle sends no password, only the requested state and the login password.
                    bean.setPwd(null);
                    bean.setLoginPwd(loginCredential.getLoginPwd());
                    // Requests the opposite of the current status, e.g. status 0 sends state 1;
                    // the handler flips status only after success.
                    if (status == 0) {
                        bean.setState(1);
                    } else {
                        bean.setState(0);
                    }
                    String json = gson.toJson(bean);
                    showLoading(15000);
                    SafePwdRequest safePwdRequest = new SafePwdRequest(handler, json, 3, serverIp, clientId, clientSecret);
                    safePwdRequest.execute();
                }
            }
            break;
            case R.id.rel_finger_yz:
                // Refuses to turn biometrics on while the safe password is on, so the two switches
                // are never both on; turning biometrics off always works.
                if (status == 1 && !isBiometricEnabled) {
                    Toast.makeText(this, getString(R.string.biometric_or_safe_pwd), Toast.LENGTH_LONG).show();
                    return;
                }
                // The biometric switch is stored locally only; no request is sent.
                isBiometricEnabled = !isBiometricEnabled;
                settingsStore.putBoolean(managerUserName + bid + "isBiometricStatus", isBiometricEnabled);
                refreshFingerSwitch();
                break;
        }
    }

    /**
     * Draws the biometric switch image from isBiometricEnabled.
     */
    private void refreshFingerSwitch() {
        if (isBiometricEnabled) {
            imgFingerSwitch.setImageResource(R.drawable.button_swith_on);
        } else {
            imgFingerSwitch.setImageResource(R.drawable.button_swith_off);
        }
    }

    /**
     * true shows the old-password text in plain form with the hide icon; false masks it again with
     * the show icon.
     */
    private void setPasswordVisible(final boolean visible) {
        if (visible) {
            imgSee.setImageResource(R.mipmap.form_hide);
            edt_old_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            imgSee.setImageResource(R.mipmap.form_show);
            edt_old_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }


    /**
     * The change-password row is shown only while the safe password is on.
     */
    private void refreshSafePwdSwitch() {
        if (status == 1) {
            imgSafePwdSwitch.setImageResource(R.drawable.button_swith_on);
            relSafePwdChange.setVisibility(View.VISIBLE);
        } else {
            imgSafePwdSwitch.setImageResource(R.drawable.button_swith_off);
            relSafePwdChange.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the hint texts and hides all three layouts before revealing the one for the current
     * step; step 0 or any other value leaves them all hidden, and linSafePwdSet is hidden after
     * every call.
     */
    private void updateStepView() {
        tvStepHint1.setText(getString(R.string.setting_yz_safe_pwd));
        tvStepHint2.setText(getString(R.string.setting_safe_pwd_input_old_hint));
        tv_forget_safe_pwd.setVisibility(View.VISIBLE);
        linSafePwdSet.setVisibility(View.GONE);
        relYzOldSafePwd.setVisibility(View.GONE);
        relLoginSafePwd.setVisibility(View.GONE);
        switch (step) {
            case 1:
                relYzOldSafePwd.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Clears the entry so the new password starts empty; the watcher sends nothing
                // below six characters.
                pwdEditText.clearPwd();
                relYzOldSafePwd.setVisibility(View.VISIBLE);
                tv_forget_safe_pwd.setVisibility(View.GONE);
                tvStepHint1.setText(getString(R.string.setting_change_safe_pwd_hint1));
                tvStepHint2.setText(getString(R.string.setting_change_safe_pwd_hint2));
                break;
            // Step 3 keeps the default hint texts and shows only the login-password layout.
            case 3:
                relLoginSafePwd.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 标题栏
     */
    @Override
    public void initViews() {
        super.initViews();
        // Restyles the navigation bar and title after the base setup in super.initViews.
        getNavbarView().setBackgroundColor(getResources().getColor(R.color.settings_view_bg));

        getTitleText().setVisibility(View.VISIBLE);
        getTitleText().setTextColor(getResources().getColor(R.color.black));
        getTitleText().setText(getString(R.string.smart_lock_add_safe_pwd_setting));
    }
}
