package com.brivaro.doorbell.nobrand.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivaro.doorbell.database.bean.TabPersonalDataInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.ServiceAgreementActivity;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.ButterKnife;
import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import dao.AccountManager;
import dao.PersonalDataDao;
import dao.UserManager;
import dialog.LoadingDialogs;
import entity.DeviceRecord;
import event.DeviceEvent;
import f3.AppContextHolder;
import f3.HttpClient;
import logging.Logger;
import network.NetworkUtils;
import o4.PreferenceHelper;
import prefs.TimeRangeStore;
import t1.UrlBuilder;
import utils.AppUtils;
import v1.LoginInfo;

/**
 * 登录页面: signs in with an account (user name, e-mail or phone) and password at the cloud server,
 * keeps the login (PreferenceHelper uid / token / account_id / server_ip(_new), TimeRangeStore
 * "userName", the LoginInfo row 1, the account's DeviceRecord and personal data), starts the device link login
 * (DoorBellService message 28) and opens the home screen. Also the way to registration, password
 * recovery, the server switch, the agreements and the third-party sign-in buttons.
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";

    private static final int REQUEST_REGISTER = 1;
    private static final int REQUEST_SWITCH_SERVER = 2;

    private static final int MSG_LOGIN_ANSWER = 1;
    private static final int MSG_SERVER_DISTRIBUTED = 7;
    private static final int MSG_THIRD_PARTY_FAILED = 8;
    private static final int MSG_THIRD_PARTY_USER = 9;

    EditText loginEditUserName;
    ImageView ivClearUserName;
    ImageView downBut;
    RelativeLayout realyPopWidth;
    RelativeLayout realyPswWidth;
    RelativeLayout realyThirdPartyLogin;
    EditText loginEditPassword;
    ImageView ivClearPassWord;
    Button loginButLanding;
    Button btnUserRegister;
    LinearLayout linearLoginWechat;
    LinearLayout linearLoginQq;
    LinearLayout linearLoginSina;
    LinearLayout linearLoginFacebook;
    TextView tvForgotPasswd;
    TextView tvSwitchServer;
    LinearLayout hideKeyboard;
    RelativeLayout relayRootView;
    LinearLayout linearLoginRisParent;
    CheckBox cbChooseAgree;
    LinearLayout lin_agree;

    private final LoginHandler handler = new LoginHandler(this);
    private PreferenceHelper appPrefs;
    private TimeRangeStore loginStore;
    private Dialog loadingDialog;
    /** The account, the password's stored form (12 characters; a platform user's id) and its full hash, while a login runs. */
    private String account, secret, passwordHash;
    /** A login waiting for the server address. */
    private boolean loginPending;
    /** Whether the running login is a third-party platform's user (no password). */
    private boolean thirdParty;
    /** The platform of a third-party login waiting for the server address. */
    private Platform pendingPlatform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        appPrefs = new PreferenceHelper(this);
        loginStore = new TimeRangeStore(this);
        EventBus.getDefault().register(this);
        // the link of the account signed in before logs out
        logoutUser();
        initView();
        if (getIntent().getBooleanExtra("enter_app_details", false)) {
            AppUtils.openAppDetails(getApplicationContext());
        }
        if (StringUtils.isBlank(appPrefs.getString("server_ip"))) {
            requestServerAddress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        hideDialog();
    }

    private void initView() {
        // the last account signed in on this phone is offered again
        LoginInfo last = UserManager.getInstance().queryById(1L);
        if (last != null && StringUtils.isNotBlank(last.getAccount())) {
            loginEditUserName.setText(last.getAccount());
        }
        cbChooseAgree.setChecked(appPrefs.getBoolean("user_is_agree", false));
        lin_agree.setVisibility(View.GONE);
        boolean overseas = appPrefs.getBoolean("facebook_login_support", false);
        linearLoginFacebook.setVisibility(overseas ? View.VISIBLE : View.GONE);
        linearLoginWechat.setVisibility(overseas ? View.GONE : View.VISIBLE);
        linearLoginQq.setVisibility(overseas ? View.GONE : View.VISIBLE);
        linearLoginSina.setVisibility(overseas ? View.GONE : View.VISIBLE);
        loginEditUserName.addTextChangedListener(new ClearButtonWatcher(ivClearUserName));
        loginEditPassword.addTextChangedListener(new ClearButtonWatcher(ivClearPassWord));
        ivClearUserName.setVisibility(loginEditUserName.length() > 0 ? View.VISIBLE : View.GONE);
        ivClearPassWord.setVisibility(View.GONE);
    }

    /** Shows a field's clear button while the field holds text. */
    private static class ClearButtonWatcher implements TextWatcher {
        private final View clearButton;

        ClearButtonWatcher(View clearButton) {
            this.clearButton = clearButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clearUserName:
                loginEditUserName.setText(null);
                loginEditPassword.setText(null);
                break;
            case R.id.iv_clearPassWord:
                loginEditPassword.setText(null);
                break;
            case R.id.down_but:
                showAccountList();
                break;
            case R.id.login_but_landing:
                AppUtils.hideKeyboard(this);
                if (!cbChooseAgree.isChecked()) {
                    lin_agree.setVisibility(View.VISIBLE);
                    return;
                }
                loginWithTypedPassword();
                break;
            case R.id.btn_agree_agreement_hint:
                lin_agree.setVisibility(View.GONE);
                cbChooseAgree.setChecked(true);
                appPrefs.putBoolean("user_is_agree", true);
                loginWithTypedPassword();
                break;
            case R.id.btn_no_agree_agreement_hint:
                lin_agree.setVisibility(View.GONE);
                break;
            case R.id.btn_userRegister:
                Class<?> register = appPrefs.isSupported("phone_regis_support")
                        ? PhoneNumRegisterActivity.class : RegisterActivity.class;
                startActivityForResult(new Intent(this, register), REQUEST_REGISTER);
                break;
            case R.id.tv_forgotPasswd:
                startActivity(new Intent(this, ForgotPassWdOneActivity.class));
                break;
            case R.id.tv_switchServer:
                startActivityForResult(new Intent(this, SwitchServerActivity.class), REQUEST_SWITCH_SERVER);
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
            case R.id.linear_login_wechat:
                thirdPartyLogin(Wechat.NAME);
                break;
            case R.id.linear_login_qq:
                thirdPartyLogin(QQ.NAME);
                break;
            case R.id.linear_login_sina:
                thirdPartyLogin(SinaWeibo.NAME);
                break;
            case R.id.linear_login_facebook:
                thirdPartyLogin(Facebook.NAME);
                break;
            case R.id.hideKeyboard:
                AppUtils.hideKeyboard(this);
                break;
            default:
                break;
        }
    }

    /** The accounts used on this phone, to pick one. */
    private void showAccountList() {
        final List<String> names = new ArrayList<>();
        for (DeviceRecord record : AccountManager.getInstance().loadAll()) {
            if (StringUtils.isNotBlank(record.getUserName())) {
                names.add(record.getUserName());
            }
        }
        if (names.isEmpty()) {
            return;
        }
        final ListPopupWindow popup = new ListPopupWindow(this);
        popup.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        popup.setAnchorView(realyPopWidth);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loginEditUserName.setText(names.get(position));
                loginEditPassword.setText(null);
                popup.dismiss();
            }
        });
        popup.show();
    }

    private void loginWithTypedPassword() {
        String name = loginEditUserName.getText().toString().trim();
        String password = loginEditPassword.getText().toString();
        if (StringUtils.isBlank(name)) {
            Logger.showToast(this, R.string.register_input_username);
            return;
        }
        if (StringUtils.isEmpty(password)) {
            Logger.showToast(this, R.string.login_passed_not_be_empty);
            return;
        }
        String hash = AppUtils.encryptPassword(password);
        login(name, hash.substring(0, 12), hash);
    }

    /** Signs in with the password's stored form; hash is its full hash when known. */
    private void login(String name, String storedForm, String hash) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Logger.showToast(this, R.string.network_error);
            return;
        }
        account = name;
        secret = storedForm;
        passwordHash = hash;
        thirdParty = false;
        showLoading();
        if (StringUtils.isBlank(appPrefs.getString("server_ip"))) {
            loginPending = true;
            requestServerAddress();
            return;
        }
        sendLogin(UrlBuilder.buildLoginUrl(appPrefs.getString("server_ip"), name, storedForm));
    }

    /** Asks the cloud on a worker thread; its answer comes back as MSG_LOGIN_ANSWER. */
    private void sendLogin(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(MSG_LOGIN_ANSWER, HttpClient.get(url, null)).sendToTarget();
            }
        }, "login").start();
    }

    /** Asks the distribution server (the one picked in SwitchServerActivity) for the servers. */
    private void requestServerAddress() {
        DoorBellService service = AppContextHolder.getDoorBellService();
        if (service == null) {
            Logger.warn(TAG, "no service to ask for the server address");
            if (loginPending) {
                loginPending = false;
                hideDialog();
                Logger.showToast(this, R.string.network_anomaly);
            }
            return;
        }
        service.requestDistributeIpByHttps(this, handler, service.getDistributeServerIp(), false, "103", "YOUR_SIGN_KEY");
    }

    private void onLoginAnswer(String answer) {
        hideDialog();
        if (StringUtils.isBlank(answer)) {
            Logger.showToast(this, R.string.connection_server_falied);
            return;
        }
        try {
            JSONObject json = new JSONObject(answer);
            int code = json.optInt("code", -1);
            switch (code) {
                case 0:
                    keepLogin(json);
                    openHome();
                    break;
                case 4101:
                    Logger.showToast(this, R.string.login_error_worngpasswd);
                    break;
                case 4401:
                    Logger.showToast(this, R.string.login_error_no_user);
                    break;
                default:
                    Logger.error(TAG, " login error code: ", code);
                    Logger.showToast(this, R.string.login_error_hint);
                    break;
            }
        } catch (JSONException e) {
            Logger.error(TAG, " bad login answer: ", answer);
            Logger.showToast(this, R.string.login_error_hint);
        }
    }

    /** Stores what the app reads of a login. */
    private void keepLogin(JSONObject json) {
        String uid = json.optString("uid");
        String token = json.optString("token");
        String userName = json.optString("username", account);
        appPrefs.putString("uid", uid);
        appPrefs.putString("token", token);
        appPrefs.putString("account_id", json.optString("account_id", uid));
        String serverIp = json.optString("server_ip", null);
        if (StringUtils.isNotBlank(serverIp)) {
            appPrefs.putString("server_ip", serverIp);
            appPrefs.putString("server_ip_new", json.optString("server_ip_new", serverIp));
        }
        appPrefs.putBoolean("isActiveOutLogin", false);
        loginStore.putString("userName", userName);

        if (!thirdParty) {
            DeviceRecord record = AccountManager.getInstance().findByUserName(account);
            if (record == null) {
                record = new DeviceRecord(account, null, null, null, null, null, null, 0, 1);
            }
            if (passwordHash == null && secret.equals(record.getShortPassword())) {
                passwordHash = record.getPassword();
            }
            if (passwordHash != null) {
                record.setPassword(passwordHash);
                record.setPasswordFlag(1);
            }
            record.setShortPassword(secret);
            record.setPsk(secret);
            record.setTime(String.valueOf(System.currentTimeMillis()));
            if (StringUtils.isNotBlank(json.optString("email"))) {
                record.setAccountData(json.optString("email"));
            }
            AccountManager.getInstance().saveRecord(record);
        }

        LoginInfo info = new LoginInfo();
        info.setId(1L);
        info.setUserName(userName);
        info.setPassword(secret);
        info.setPasswordToken(passwordHash);
        info.setToken(token);
        info.setAccount(thirdParty ? userName : account);
        info.setUserNumber(uid);
        info.setThirdParty(thirdParty);
        UserManager.getInstance().saveLogin(info);

        TabPersonalDataInfo personal = PersonalDataDao.getInstance().query(userName);
        if (personal == null) {
            personal = new TabPersonalDataInfo();
        }
        personal.setUid(uid);
        personal.setToken(token);
        personal.setName(userName);
        personal.setNick(json.optString("nickname", userName));
        personal.setEmail(json.optString("email", null));
        personal.setPhone(json.optString("phone", null));
        personal.setAvatar(json.optString("avatar", null));
        PersonalDataDao.getInstance().update(personal);
        Logger.info(TAG, " signed in as ", userName);
    }

    private void openHome() {
        // the device link logs in with the stored session
        reconnectService(this);
        Intent intent = new Intent("com.brivaro.doorbell.nobrand.MainHomeActivity");
        intent.putExtra("enter_app_details", false);
        startActivity(intent);
        finish();
    }

    private void thirdPartyLogin(String platformName) {
        if (!cbChooseAgree.isChecked()) {
            lin_agree.setVisibility(View.VISIBLE);
            return;
        }
        Platform platform = ShareSDK.getPlatform(this, platformName);
        if (platform == null) {
            Logger.showToast(this, R.string.third_party_login_failed);
            return;
        }
        showLoading();
        platform.setPlatformActionListener(new ThirdPartyListener(handler));
        platform.showUser(null);
    }

    /** Signs in at the cloud as the platform's user; the first sign-in makes the account. */
    private void loginThirdParty(Platform platform) {
        PlatformDb user = platform.getDb();
        account = null;
        secret = user.getUserId();
        passwordHash = null;
        thirdParty = true;
        if (StringUtils.isBlank(appPrefs.getString("server_ip"))) {
            pendingPlatform = platform;
            loginPending = true;
            requestServerAddress();
            return;
        }
        sendLogin(UrlBuilder.buildThirdPartyLoginUrl(appPrefs.getString("server_ip"), platform.getName(),
                user.getUserId(), user.getUserName()));
    }

    /** The sign-in result of a platform, on the platform's thread. */
    private static class ThirdPartyListener implements PlatformActionListener {
        private final Handler handler;

        ThirdPartyListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            handler.obtainMessage(MSG_THIRD_PARTY_USER, platform).sendToTarget();
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            Logger.warn(TAG, " third-party sign-in failed: ", t);
            handler.obtainMessage(MSG_THIRD_PARTY_FAILED, R.string.third_party_login_failed, 0).sendToTarget();
        }

        @Override
        public void onCancel(Platform platform, int action) {
            handler.obtainMessage(MSG_THIRD_PARTY_FAILED, R.string.third_party_login_cancel, 0).sendToTarget();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a registration returns the new account and the stored form of its password
        if (requestCode == REQUEST_REGISTER && resultCode == Activity.RESULT_OK && data != null) {
            String name = data.getStringExtra("userName");
            String storedForm = data.getStringExtra("passWord");
            if (StringUtils.isNotBlank(name) && StringUtils.isNotBlank(storedForm)) {
                loginEditUserName.setText(name);
                login(name, storedForm, null);
            }
        }
    }

    /**
     * 61: a phone registration (phone, stored password form) signs in; 60: the password of a phone
     * was reset, the phone is filled in; 59: the password was reset by e-mail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(DeviceEvent event) {
        switch (event.getType()) {
            case 61:
                loginEditUserName.setText(event.getData());
                login(event.getData(), event.getExtra(), null);
                break;
            case 60:
                loginEditUserName.setText(event.getData());
                loginEditPassword.setText(null);
                break;
            case 59:
                loginEditPassword.setText(null);
                break;
            default:
                break;
        }
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogs.create(this);
            loadingDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private static class LoginHandler extends Handler {
        private final WeakReference<LoginActivity> activityRef;

        LoginHandler(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_LOGIN_ANSWER:
                    activity.onLoginAnswer((String) msg.obj);
                    break;
                case MSG_SERVER_DISTRIBUTED:
                    if (activity.loginPending) {
                        activity.loginPending = false;
                        if (activity.thirdParty) {
                            activity.loginThirdParty(activity.pendingPlatform);
                        } else {
                            activity.login(activity.account, activity.secret, activity.passwordHash);
                        }
                    }
                    break;
                case MSG_THIRD_PARTY_FAILED:
                    activity.hideDialog();
                    Logger.showToast(activity, msg.arg1);
                    break;
                case MSG_THIRD_PARTY_USER:
                    activity.loginThirdParty((Platform) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
