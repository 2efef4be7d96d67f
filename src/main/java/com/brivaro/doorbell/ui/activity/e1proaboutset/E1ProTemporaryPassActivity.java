/*
 * Lets the user set a temporary password on the device given by the bid extra, then reports the
 * device's answer. A tap on submit either sends the password once through DoorBellService.userApi
 * or, for types 47, 1005 and 1003, starts TemPassHandler message 0, which resends it every 3
 * seconds. Message 1, posted 20 seconds after submit, ends the wait as a failure. Replies arrive
 * as DeviceEvent on the main thread: 183 stops the resending, 175 carries the result and 181
 * closes the screen. For the listed device types a TextWatcher keeps submitDisabled true unless
 * the input is exactly 6 characters long.
 */
package com.brivaro.doorbell.ui.activity.e1proaboutset;

import logging.Logger;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.commons.R2;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import utils.StringUtils;

import java.lang.ref.WeakReference;

import tracker.ActivityTracker;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import network.NetworkUtils;

import event.DeviceEvent;

public class E1ProTemporaryPassActivity extends BaseActivity {
    private final String tag = E1ProTemporaryPassActivity.class.getSimpleName();
    private PreferenceHelper preferenceHelper;
    private String userName;
    private String bid;
    /**
     * Device type from the "type" extra, or -1 when it is absent; -1 matches no case, so it gets
     * no hint, no length check and a single direct send.
     */
    private int type;
    /**
     * Read from preferences; on success it decides between finishing at once and opening the
     * notification dialog with the password.
     */
    private boolean facebookLoginSupported;
    /**
     * Sent with every resend from message 0; only the 47 and 1005 branch assigns it, so type 1003
     * sends whatever it holds, initially 1.
     */
    private int passType = 1;
    /**
     * Created with the activity and reused across submits; its pending messages are cleared in
     * stopLoading and onDestroy.
     */
    private final TemPassHandler handler = new TemPassHandler(this);
    /**
     * Checked by onViewClicked before sending; the watcher and clearPwdInput keep it in step with
     * the input.
     */
    private boolean submitDisabled = false;
    /**
     * True only after setupAgingHint has attached the watcher, so clearPwdInput can disable submit
     * for types that need 6 characters and leave it enabled for the others.
     */
    private boolean lengthChecked = false;
    private int inputLength;

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text leaves submitDisabled and the button as they were, so clearPwdInput
            // handles that case itself. For example, typing "12345" sets it true and greys the
            // button, and one more digit sets it false.
            String data = s.toString();
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(data)) {

                inputLength = data.length();
                if (inputLength == 6) {
                    submitDisabled = false;
                    btnAmendTemPass.setBackgroundResource(R.drawable.btn_style_hit_create);
                } else {
                    submitDisabled = true;
                    btnAmendTemPass.setBackgroundResource(R.drawable.btn_style_not_hit_create);
                }
            }

        }
    };
    @BindView(R2.id.ll_tem_pwd_parent)
    LinearLayout llTemPwdParent;
    @BindView(R2.id.et_e1pro_tem_pass)
    EditText etE1proTemPass;
    @BindView(R2.id.btn_amend_tem_pass)
    Button btnAmendTemPass;
    @BindView(R2.id.tv_tem_pwd_aging)
    TextView tvTemPwdAging;
    @BindView(R2.id.iv_clear_pwd)
    ImageView ivClearPwd;

    /**
     * Must run before setupAgingHint, which switches on type; the PreferenceHelper is created on
     * the first call only.
     */
    private void getIntentData() {
        if (null == preferenceHelper) {
            preferenceHelper = new PreferenceHelper(this);
        }
        userName = getIntent().getStringExtra("userName");
        bid = getIntent().getStringExtra("bid");
        type = getIntent().getIntExtra("type", -1);
        facebookLoginSupported = preferenceHelper.getBoolean("facebook_login_support", false);
    }

    /**
     * 清除输入框
     */
    public void clearPwdInput(String data, boolean flag) {
        // Does nothing for empty text. With flag set, the text is copied before the field is
        // cleared, so callers read the text first.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(data)) {
            if (flag) {
                copyToClipboard(data);
            }

            etE1proTemPass.setText("");
            // Clearing to "" reaches the watcher as empty text, which changes nothing, so the
            // state is set here: true for length-checked types, false for the rest.
            submitDisabled = lengthChecked;
            btnAmendTemPass.setBackgroundResource(R.drawable.btn_style_not_hit_create);
        }

    }

    public void copyToClipboard(String copyContent) {
        if (org.apache.commons.lang3.StringUtils.isEmpty(copyContent)) {
            Logger.debug(tag, " copyTextToClipboard() copyContent is null... ");
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clipData = ClipData.newPlainText("simple text", copyContent);
        clipboard.setPrimaryClip(clipData);
    }

    /**
     * Shows the validity hint and enables the length check for the listed device types.
     */
    public void setupAgingHint() {
        // Any other type, including -1, keeps the hint hidden, adds no watcher and leaves
        // lengthChecked false, so any non-empty input can be submitted.
        switch (type) {
            case 47:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
            case 1008:
            case 1009:
            case 1010:
            case 1011:
            case 1012:
            case 1014:
            case 1015:
            case 1016:
            case 1017:
            case 1018:
            case 1019:
            case 1021:
            case 1024:
            case 1025:
            case 11000:
            case 11001:
                tvTemPwdAging.setVisibility(View.VISIBLE);
                etE1proTemPass.addTextChangedListener(passwordWatcher);
                lengthChecked = true;
                break;
        }
    }

    public void startLoading() {
        createDialog(this, -1, false);
        // Message 1 is the 20-second timeout. If no result event arrives first, handleMessage
        // closes the dialog and reports failure.
        handler.sendEmptyMessageDelayed(1, 20 * 1000);
    }

    public void stopLoading() {
        hideDialog();
        // Removing message 0 also stops any resend loop, so every path that ends the wait also
        // ends the resending.
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    public void openDialogActivity() {
        // Read before clearPwdInput, which copies the text to the clipboard and then empties the
        // field. The dialog screen is started by action name and gets the user name, bid, password
        // and hint_type 3.
        String inputData = etE1proTemPass.getText().toString();
        clearPwdInput(inputData, true);

        // Temporary password Notification dialog
        final Intent tempDialogIntent = new Intent("com.brivaro.doorbell.nobrand.E1ProDialogBaseActivity");
        tempDialogIntent.putExtra("userName", userName);
        tempDialogIntent.putExtra("bid", bid);
        tempDialogIntent.putExtra("temPwd", inputData);
        tempDialogIntent.putExtra("hint_type", 3);
        startActivity(tempDialogIntent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels the timeout and resend messages so they cannot fire after the screen is left.
        stopLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().push(this);
        inflateContent(R.layout.e1pro_tem_pass_activity);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        getIntentData();
        setupAgingHint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().remove(this);
        // Removes every sticky event on the default bus, not only ones meant for this screen.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        // A null token removes all pending messages, so no resend or timeout runs after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(DeviceEvent event) {
        // 175 carries the result. 181 means the device is offline. 183 is a response that only
        // ends the resend loop and leaves the loading dialog and timeout in place.
        switch (event.getType()) {
            case 175:
                stopLoading();

                // For type 11000, code 1 becomes 0 below and counts as success, while for type
                // 1005 code 1 falls to the generic failure. Codes 2 and 3 get their own hints only
                // for types 1005 and 47.
                int errCode = event.getResultCode();

                // These device types report a successful change with result code 1
                if ((type == 1004 || type == 11000 || type == 11001) && errCode == 1) {
                    errCode = 0;
                }

                switch (errCode) {
                    case 0:
                        Logger.showToast(this, R.string.setting_success);
                        // With this preference set, the field is cleared without copying and the
                        // screen finishes. Otherwise openDialogActivity copies the password to the
                        // clipboard and shows it in the dialog screen.
                        if (facebookLoginSupported) {
                            String passData = etE1proTemPass.getText().toString();
                            clearPwdInput(passData, false);
                            finish();
                        } else {
                            openDialogActivity();
                        }
                        break;
                    case 2:
                        if (type == 1005 || type == 47) {
                            Logger.showToast(this, R.string.temp_pwd_error_hint);
                        } else {
                            Logger.showToast(this, R.string.setting_failed);
                        }
                        break;
                    case 3:
                        if (type == 1005 || type == 47) {
                            Logger.showToast(this, R.string.temp_pwd_repetitive_error_hint);
                        } else {
                            Logger.showToast(this, R.string.setting_failed);
                        }
                        break;
                    default:
                        Logger.showToast(this, R.string.setting_failed);
                        break;
                }
                break;
            case 181:
                Logger.error(tag, " E1Pro is offline tem pwd interface finish()... ");
                Logger.showToast(this, R.string.dev_offline_hint);
                finish();
                break;
            case 183:
                Logger.debug(tag, " e1pro tem pwd response... ");
                handler.removeMessages(0);
                break;
        }
    }

    @OnClick({R2.id.btn_amend_tem_pass, R2.id.iv_clear_pwd})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_amend_tem_pass) {
            // Checks run in order: network, empty input, then length. The loading dialog and
            // timeout start only when all of them pass.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Logger.showTextToast(this, getString(R.string.internet_error));
                return;
            }
            String temPassData = etE1proTemPass.getText().toString();
            if (org.apache.commons.lang3.StringUtils.isEmpty(temPassData)) {
                Logger.showToast(this, R.string.login_passed_not_be_empty);
                return;
            }

            // The empty check above is needed because submitDisabled starts false and the watcher
            // ignores empty text; here anything but 6 characters is blocked for length-checked
            // types.
            if (submitDisabled) {
                Logger.showToast(this, R.string.e1pro_temporary_pass_amend_hint_one);
                return;
            }

            startLoading();
            // Some types resend the password periodically until the device responds
            switch (type) {
                case 47:
                case 1005:
                    passType = 1;
                    // Message 0 rereads the field each time, so edits during the wait change what
                    // is resent. It sends at 0, 3, … 18 seconds, up to seven times, unless event
                    // 183, stopLoading or an empty field ends it first.
                    handler.sendEmptyMessage(0);
                    break;
                case 1003:
                    handler.sendEmptyMessage(0);
                    break;
                default:
                    // Other types send once with value 1 and then wait for event 175 or the
                    // timeout.
                    DoorBellService.userApi.setTemporaryPassword(bid, temPassData, 0X01);
                    break;
            }
        } else if (view.getId() == R.id.iv_clear_pwd) {
            String inputPwd = etE1proTemPass.getText().toString();
            // Clears without copying and does nothing when the field is already empty.
            clearPwdInput(inputPwd, false);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        hideLineBarView();
        getTitleText().setText(getString(R.string.e1pro_temporary_pass_set));
    }

    /**
     * Holds the activity through a WeakReference so that queued delayed messages do not keep a
     * finished activity reachable. Once the activity is gone, messages are only logged.
     */
    public static class TemPassHandler extends Handler {
        private final String tag = TemPassHandler.class.getSimpleName();
        private WeakReference<E1ProTemporaryPassActivity> activityRef;

        public TemPassHandler(E1ProTemporaryPassActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            E1ProTemporaryPassActivity instance = activityRef.get();

            if (null == instance) {
                Logger.debug(tag, " activity is null... ");
                return;
            } else {
                switch (msg.what) {
                    case 0:
                        // An empty field ends the loop because no follow-up is posted; otherwise
                        // the current text is sent and message 0 is queued again 3 seconds later.
                        String submiteTemPassData = instance.etE1proTemPass.getText().toString();
                        if (StringUtils.isEmpty(submiteTemPassData)) {
                            Logger.debug(tag, " submiteTemPassData is null... ");
                            return;
                        } else {
                            DoorBellService.userApi.setTemporaryPassword(instance.bid, submiteTemPassData, instance.passType);
                            sendEmptyMessageDelayed(0, 3000);
                        }
                        break;
                    case 1:
                        // Timeout path: closes the dialog, stops any resend loop and tells the
                        // user no result arrived within 20 seconds.
                        instance.stopLoading();
                        removeMessages(0);
                        Logger.showToast(instance, R.string.setting_failed);
                        break;
                }
            }
        }
    }

}
