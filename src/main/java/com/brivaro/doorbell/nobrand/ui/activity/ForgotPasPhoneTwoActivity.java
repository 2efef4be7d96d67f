/*
 * Second step of a password reset by phone: the user types a new password twice, and the screen
 * checks the two entries as they change. It then sends the phone number, the SMS code and the
 * password to the server. Two text watchers keep three flags up to date, and the sign-up click
 * reads those flags to either submit or show the first failing hint. The request runs on a worker
 * thread, and its reply comes back through ForgotPasHandler on the main thread. There, success
 * updates the stored local record, posts a sticky DeviceEvent and closes the screen. A loading
 * dialog with a 15-second timeout message covers the wait.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import logging.Logger;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.view.Navbar;

import f3.HttpClient;
import utils.StringUtils;

import utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import dialog.LoadingDialogs;

import t1.UrlBuilder;

import entity.DeviceRecord;

import network.NetworkUtils;

import dao.AccountManager;

import event.DeviceEvent;

public class ForgotPasPhoneTwoActivity extends BaseActivity {

    @BindView(R.id.registerNavbar)
    Navbar registerNavbar;
    @BindView(R.id.scroll_hide)
    ScrollView scrollHide;
    @BindView(R.id.tv_phone_num_hint)
    TextView tvPhoneNumHint;
    @BindView(R.id.et_phoneNum_regis_pas)
    EditText etPhoneNumRegisPas;
    @BindView(R.id.tv_pas_error_hint)
    TextView tvPasErrorHint;
    @BindView(R.id.et_phoneNum_regis_pas_again)
    EditText etPhoneNumRegisPasAgain;
    @BindView(R.id.tv_again_pas_error_hint)
    TextView tvAgainPasErrorHint;
    @BindView(R.id.btn_sign_up)
    Button btnSignUp;

    @BindView(R.id.linear_parent)
    LinearLayout linearParent;

    /**
     * Non-null only while the loading dialog is showing. showLoadingDialog and hideDialog use it
     * to decide whether to create the dialog or to dismiss it.
     */
    private Dialog loadingDialog6;
    /**
     * Both values come from the intent extras in onCreate and are put into the reset URL. phoneNum
     * is also used to find the local record and to label the DeviceEvent.
     */
    private String phoneNum;
    private String smsAuthCode;
    /**
     * Written by submitPhoneReset on the main thread and read by requestTask on the worker thread.
     */
    private String requestUrl = null;
    private String requestBody = null;
    /**
     * passwordsMatch is true only when both fields are valid and equal. The sign-up click submits
     * only in that case.
     */
    private boolean passwordsMatch = false;
    private boolean firstPasValid = false;
    private boolean againPasValid = false;
    /**
     * Created along with the activity, so it runs messages and posted Runnables on the main
     * thread.
     */
    private final ForgotPasHandler handler = new ForgotPasHandler(this);

    /**
     * Holds the activity through a WeakReference so that pending messages, such as the 15-second
     * timeout, don't keep a finished activity alive. If the activity is gone, the message is only
     * logged.
     */
    private static class ForgotPasHandler extends Handler {
        private final String tagName = ForgotPasHandler.class.getSimpleName();
        private final WeakReference<ForgotPasPhoneTwoActivity> activityRef;

        public ForgotPasHandler(ForgotPasPhoneTwoActivity activity) {
            activityRef = new WeakReference<ForgotPasPhoneTwoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ForgotPasPhoneTwoActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Message 0 carries the raw reply text from requestTask.
                    case 0: {
                        String sendSmsContent = (String) msg.obj;
                        // A blank reply returns before hideDialog, so the dialog stays up until
                        // the timeout message 2 closes it.
                        if (!org.apache.commons.lang3.StringUtils.isNotBlank(sendSmsContent)) {
                            Logger.error(tagName, " PhoneNumRegisterActivity sendSmsContent is Null !");
                            return;
                        }
                        activity.hideDialog();

                        JSONObject contentObj;
                        try {
                            contentObj = new JSONObject(sendSmsContent);
                            int codeJs = contentObj.optInt("code");

                            // Code 0 counts as success. The local record for this phone number, if
                            // there is one, gets the newly encrypted password.
                            if (codeJs == 0) {
                                DeviceRecord deviceRecord = AccountManager.getInstance().queryByPhone(activity.phoneNum);
                                if (deviceRecord != null) {
                                    String newPassword = activity.etPhoneNumRegisPasAgain.getText().toString();
                                    String newpasEncrypt = AppUtils.encryptPassword(newPassword);
                                    // Keeps the first 12 characters as the short password. This
                                    // needs an encrypted value of at least 12 characters; a
                                    // shorter one would throw StringIndexOutOfBoundsException,
                                    // which the JSONException catch does not handle.
                                    String shortPassword = newpasEncrypt.substring(0, 12);
                                    deviceRecord.setPassword(newpasEncrypt);
                                    deviceRecord.setShortPassword(shortPassword);
                                    deviceRecord.setPasswordFlag(1);
                                    AccountManager.getInstance().update(deviceRecord);
                                }
                                Logger.showSuccessToast(activity, activity.getResources().getString(R.string.update_success));
                                // The event is sticky, so a subscriber that registers after this
                                // screen finishes still receives it.
                                EventBus.getDefault().postSticky(new DeviceEvent(60, activity.phoneNum));
                                activity.finish();
                            } else {
                                Logger.debug(tagName, " ForgotPasPhone Request Error: ", codeJs);
                                // Code 4617 shows the regis_by_phone_authcode_timeout text and
                                // closes the screen. Any other non-zero code keeps the user here
                                // with a generic failure toast.
                                if (codeJs == 4617) {
                                    EventBus.getDefault().postSticky(new DeviceEvent(62));
                                    Logger.showErrorToast(activity, activity.getResources().getString(R.string.regis_by_phone_authcode_timeout));
                                    activity.finish();
                                } else {
                                    Logger.showErrorToast(activity, activity.getResources().getString(R.string.update_failed));
                                }
                            }
                        } catch (JSONException e1) {
                            // The dialog is already hidden here, so a failure toast is shown.
                            e1.printStackTrace();
                            Logger.showErrorToast(activity, activity.getResources().getString(R.string.update_failed));
                        }
                    }
                    break;
                    // Message 2 is the timeout that showLoadingDialog schedules. It arrives only
                    // if hideDialog didn't remove it first, so a reply that is on time cancels it.
                    case 2:
                        activity.hideDialog();
                        String hint_export_photos_failed = activity.getResources().getString(R.string.loading_failed_network_timeout_error);
                        Logger.showErrorToast(activity, hint_export_photos_failed);
                        break;
                }
            } else {
                Logger.error(tagName, " ForgotPasPhoneTwoActivity-->activity is null... ");
            }

            // The blank-reply path returns early and so skips this call.
            super.handleMessage(msg);
        }
    }

    /**
     * Runs on a worker thread and hands the reply to handler as message 0, so all view work
     * stays on the main thread. A null reply sends no message; the dialog is closed at once.
     */
    Runnable requestTask = new Runnable() {
        @Override
        public void run() {
            // An empty requestUrl means nothing is sent and no message is queued, so only the
            // timeout closes the dialog.
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(requestUrl)) {
                String sendSmsContent = HttpClient.request(requestUrl, requestBody);
                if (sendSmsContent != null) {
                    Message msg = new Message();
                    msg.obj = sendSmsContent;
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    // post runs the Runnable on the handler's main thread, where touching the
                    // dialog and showing a toast is allowed.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideDialog();
                            Logger.showToast(ForgotPasPhoneTwoActivity.this, R.string.internet_error);
                        }
                    });
                }
            }
        }
    };

    private void initNavbar() {
        // Clears the left label text, and makes the back button simply finish the activity.
        registerNavbar.getTvNavbarLeftText().setText(null);
        registerNavbar.setNavbarBackGround(R.color.titlebar_bg_color);
        registerNavbar.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initUI() {
        // With no phoneNum extra, the hint text is left as set in the layout.
        if (phoneNum != null) {
            String phoneNumStr = AppUtils.formatPhoneNumber(phoneNum);
            String reset_pas_hint = getString(R.string.reset_by_phone_pas_hint);
            reset_pas_hint = StringUtils.format(reset_pas_hint, phoneNumStr);
            tvPhoneNumHint.setText(reset_pas_hint);
        }
        etPhoneNumRegisPas.addTextChangedListener(new PasTextWatcher());
        etPhoneNumRegisPasAgain.addTextChangedListener(new PasAgainTextWatcher());
        //隐藏输入法
        scrollHide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent action) {
                if (action.getAction() == MotionEvent.ACTION_DOWN) {
                    AppUtils.hideSoftInput(ForgotPasPhoneTwoActivity.this);
                }
                return false;
            }
        });
    }

    /**
     * 隐藏对话框方法，可被其它覆盖实现
     */
    @Override
    public void hideDialog() {
        // Removing message 2 before dismissing stops a late timeout from showing a toast after a
        // real reply. The null check makes repeat calls harmless.
        if (loadingDialog6 != null) {
            handler.removeMessages(2);
            loadingDialog6.dismiss();
            loadingDialog6 = null;
        }
    }

    /**
     * Checks the first password field. It is valid when it is not blank, has at least 6 characters
     * and AppUtils finds no invalid characters. The length check uses the untrimmed text, while
     * the comparisons use trimmed text.
     */
    class PasTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            Logger.debug("ForgotPasPhoneTwoActivity", " PasEditChangedListener afterTextChanged Editable... ");
            boolean pasResult = org.apache.commons.lang3.StringUtils.isNotBlank(editable);
            if (pasResult && editable.length() >= 6 && !AppUtils.containsInvalidChars(editable.toString())) {
                // passwordsMatch is reset on each valid edit, so an old match never survives a
                // change to the first field.
                passwordsMatch = false;
                firstPasValid = true;
                tvPasErrorHint.setText(null);
                etPhoneNumRegisPas.setBackgroundResource(R.drawable.edit_style_registration_default);
                // Compares if the confirm field is already valid or now equals the first field.
                // Otherwise PasAgainTextWatcher decides the match once the confirm text is typed.
                if (againPasValid || etPhoneNumRegisPasAgain.getText().toString().trim().equals(etPhoneNumRegisPas.getText().toString().trim())) {
                    String pasStr = etPhoneNumRegisPas.getText().toString().trim();
                    String pasAgainStr = etPhoneNumRegisPasAgain.getText().toString().trim();
                    if (pasStr.equals(pasAgainStr)) {
                        passwordsMatch = true;
                        firstPasValid = true;
                        againPasValid = true;
                        tvAgainPasErrorHint.setText(null);
                        etPhoneNumRegisPasAgain.setBackgroundResource(R.drawable.edit_style_registration_default);
                        btnSignUp.setBackgroundResource(R.drawable.btn_style_read_orange);
                    } else {
                        firstPasValid = true;
                        passwordsMatch = false;
                        tvAgainPasErrorHint.setVisibility(View.VISIBLE);
                        tvAgainPasErrorHint.setText(R.string.register_notify_two_different_ps);
                        etPhoneNumRegisPasAgain.setBackgroundResource(R.drawable.edit_style_registration_error);
                        btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
                    }
                } else {
                    btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
                }
            } else {
                firstPasValid = false;
                passwordsMatch = false;
                btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
            }
        }
    }

    /**
     * Checks the confirm field by the same validity rules. It compares only once the first field
     * is valid and the confirm text is at least as long. For example, with "abcdefg" first and
     * "abcdef" typed so far, 6 < 7, so the button stays gray and no mismatch error is shown until
     * the user types a seventh character.
     */
    class PasAgainTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            Logger.debug("ForgotPasPhoneTwoActivity", " PasAgainEditChangedListener afterTextChanged Editable... ");
            boolean pasAgainResult = org.apache.commons.lang3.StringUtils.isNotBlank(editable);
            if (pasAgainResult && editable.length() >= 6 && !AppUtils.containsInvalidChars(editable.toString())) {
                passwordsMatch = false;
                againPasValid = true;
                tvAgainPasErrorHint.setText(null);
                etPhoneNumRegisPasAgain.setBackgroundResource(R.drawable.edit_style_registration_default);
                // If the first field is not yet valid, the confirm field is marked valid but
                // passwordsMatch stays false, and the button keeps whatever look it had.
                if (firstPasValid) {
                    String pasStr = etPhoneNumRegisPas.getText().toString().trim();
                    String pasAgainStr = etPhoneNumRegisPasAgain.getText().toString().trim();
                    if (pasAgainStr.length() >= pasStr.length()) {
                        if (pasStr.equals(pasAgainStr)) {
                            passwordsMatch = true;
                            againPasValid = true;
                            tvAgainPasErrorHint.setText(null);
                            etPhoneNumRegisPasAgain.setBackgroundResource(R.drawable.edit_style_registration_default);
                            btnSignUp.setBackgroundResource(R.drawable.btn_style_read_orange);
                        } else {
                            passwordsMatch = false;
                            againPasValid = true;
                            tvAgainPasErrorHint.setVisibility(View.VISIBLE);
                            tvAgainPasErrorHint.setText(R.string.register_notify_two_different_ps);
                            etPhoneNumRegisPasAgain.setBackgroundResource(R.drawable.edit_style_registration_error);
                            btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
                        }
                    } else {
                        passwordsMatch = false;
                        againPasValid = false;
                        btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
                    }
                }
            } else {
                passwordsMatch = false;
                againPasValid = false;
                btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
            }
        }
    }

    /**
     * Shows only the first failing check, in this order: first empty, first invalid, confirm
     * empty, confirm not valid. The inputs are untrimmed, so "   " counts as not empty and gets
     * the too-short hint, because its watcher left firstPasValid false. When the fields are both
     * valid but differ, no branch here applies; the hint comes from the watchers.
     */
    public void validatePasswords(String pas1, String pas2) {
        if (passwordsMatch) {
            return;
        }
        if (org.apache.commons.lang3.StringUtils.isEmpty(pas1)) {
            tvPasErrorHint.setVisibility(View.VISIBLE);
            tvPasErrorHint.setText(R.string.register_input_password);
            etPhoneNumRegisPas.setBackgroundResource(R.drawable.edit_style_registration_error);
            btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
        } else if (!firstPasValid) {
            tvPasErrorHint.setVisibility(View.VISIBLE);
            tvPasErrorHint.setText(R.string.register_notify_ps_length_short);
            etPhoneNumRegisPas.setBackgroundResource(R.drawable.edit_style_registration_error);
            btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
        } else if (org.apache.commons.lang3.StringUtils.isEmpty(pas2)) {
            tvAgainPasErrorHint.setVisibility(View.VISIBLE);
            tvAgainPasErrorHint.setText(R.string.register_input_repassword);
            etPhoneNumRegisPasAgain.setBackgroundResource(R.drawable.edit_style_registration_error);
            btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
        } else if (!againPasValid) {
            tvAgainPasErrorHint.setVisibility(View.VISIBLE);
            tvAgainPasErrorHint.setText(R.string.register_notify_two_different_ps);
            etPhoneNumRegisPasAgain.setBackgroundResource(R.drawable.edit_style_registration_error);
            btnSignUp.setBackgroundResource(R.drawable.btn_style_unread_gray);
        }

    }

    public Dialog showLoadingDialog(Context activity) {
        // The timeout is armed only when a new dialog is created, so repeat calls while it shows
        // neither start a second timer nor a second dialog.
        if (loadingDialog6 == null) {
            handler.sendEmptyMessageDelayed(2, 15000L);
            loadingDialog6 = LoadingDialogs.create(activity);
            loadingDialog6.show();
        }
        return loadingDialog6;
    }


    public String getServerIp() {
        // Creates the preference helper on first use, then reads the server address stored under
        // "server_ip_new".
        if (null == preferences) {
            preferences = new PreferenceHelper(this);
        }
        String serverip = preferences.getString("server_ip_new");
        return serverip;
    }

    public void submitPhoneReset() {
        String serverip = getServerIp();
        // With a blank server address nothing is sent, and the dialog shown by the click waits for
        // the 15-second timeout.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(serverip)) {
            // The password is taken from the confirm field, trimmed and URL-encoded. Java requires
            // every platform to support UTF-8, so the catch keeps the raw text only in theory.
            String password = etPhoneNumRegisPasAgain.getText().toString().trim();
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(password)) {
                try {
                    password = URLEncoder.encode(password, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            requestUrl = UrlBuilder.getResetPasswordByPhoneUrl(serverip, phoneNum, smsAuthCode, password);
            Logger.debug("ForgotPasPhoneTwoActivity", " Start PhoneNumRetrievePas...  ");
            // Each submit runs the task on its own single-thread executor, which ends after it.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(requestTask);
            executor.shutdown();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both buttons 0 and 1 just dismiss the dialog, after BaseActivity has handled the click.
        super.onClick(dialog, which);
        switch (which) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and the extras must be read before
        // initUI, which needs phoneNum for the hint.
        setContentView(R.layout.phone_num_register_two_activity);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        smsAuthCode = intent.getStringExtra("smsAuthCode");
        phoneNum = intent.getStringExtra("phoneNum");

        initNavbar();
        initUI();
    }

    @OnClick({R.id.btn_sign_up,R.id.linear_parent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_up:
                //电话重置密码.......
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(ForgotPasPhoneTwoActivity.this);
                if (!isNetworkAvailable) {
                    Logger.showErrorToast(ForgotPasPhoneTwoActivity.this, getString(R.string.network_error));
                    return;
                }
                // The dialog is shown before submitPhoneReset, so the timeout is armed before the
                // request starts.
                if (passwordsMatch) {
                    showLoadingDialog(ForgotPasPhoneTwoActivity.this);
                    submitPhoneReset();
                } else {
                    String pas = etPhoneNumRegisPas.getText().toString();
                    String pasAgain = etPhoneNumRegisPasAgain.getText().toString();
                    validatePasswords(pas, pasAgain);
                }

                break;
            case R.id.linear_parent:
                AppUtils.hideSoftInput(ForgotPasPhoneTwoActivity.this);
                break;
        }
    }

}
