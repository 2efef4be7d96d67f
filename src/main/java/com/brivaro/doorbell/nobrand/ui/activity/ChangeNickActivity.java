/*
 * Lets the user change their nickname. A click trims the input, shows a loading dialog and sends
 * the encoded nickname in a URL built from the stored uid and token. The request runs on a
 * single-thread executor, and its reply comes back to the main thread through ChangeNickHandler.
 * On code 0 the handler writes the new nick into the local personal-data record, posts a sticky
 * DeviceEvent(63) and finishes. The loading dialog and a 15-second timeout message (what 2) are
 * created together in showLoading and cleared together in hideDialog, which failures, replies and
 * the timeout all pass through.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import logging.Logger;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.database.bean.TabPersonalDataInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import f3.HttpClient;

import tracker.ActivityTracker;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import dialog.LoadingDialogs;

import t1.UrlBuilder;

import dao.PersonalDataDao;

import event.DeviceEvent;

public class ChangeNickActivity extends BaseActivity {

    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.tv_nick_error_hint)
    TextView tvNickErrorHint;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Non-null only while the loading dialog is up, so showLoading and hideDialog also use it to
     * tell whether a timeout message is pending.
     */
    private Dialog loadingDialog4;
    private TabPersonalDataInfo userInfo = null;
    /**
     * Set by the text watcher: true when the field holds non-blank text. Submit sends only while
     * it is true.
     */
    private boolean nickValid = false;
    /**
     * Key from getUserName used to find the TabPersonalDataInfo row, both at start and again when
     * the server accepts the change.
     */
    private String dataKey = null;
    /**
     * uid and token stay null when no row is found, which makes requestChangeNick fail at once.
     */
    private String uid = null;
    private String token = null;
    /**
     * Trimmed nickname from the last submit, read later on the main thread to update the field and
     * the stored record.
     */
    private String newNick = null;
    private String encodedNick = null;
    /**
     * Written on the main thread before the executor starts, and read by requestTask on the worker
     * thread.
     */
    private String requestUrl = null;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        inflateContent(R.layout.change_nick_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // isNotBlank treats whitespace-only text as empty, so typing "   " turns the
                // button gray and clears nickValid.
                if (StringUtils.isNotBlank(s)) {
                    nickValid = true;
                    btnSubmit.setBackgroundResource(R.drawable.btn_style_read_orange);
                } else {
                    nickValid = false;
                    btnSubmit.setBackgroundResource(R.drawable.btn_style_unread_gray);
                }
            }
        });
        this.dataKey = getUserName();
        if (StringUtils.isNotBlank(dataKey)) {
            // Loaded once here for uid and token; the success path reloads the row rather than
            // reuse this copy.
            userInfo = PersonalDataDao.getInstance().findByUserName(dataKey);
            if (userInfo != null) {
                uid = userInfo.getUid();
                token = userInfo.getToken();
            }
        }
    }

    @Override
    public void initViews() {
        // Override of the base class view hook, setting only the navbar colour and title; widget
        // listeners are set up in initView after binding.
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        //设置标题
        getTitleText().setText(R.string.personal_data_change_nic);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_submit) {
            // Trimmed, so "  Ann  " is sent and stored as "Ann", and input made only of spaces
            // fails the blank check below.
            newNick = etNickName.getText().toString().trim();
            if (StringUtils.isNotBlank(newNick)) {
                tvNickErrorHint.setText(null);
                etNickName.setBackgroundResource(R.drawable.edit_style_registration_default);
                // The error hint is already cleared at this point, so a false nickValid leaves the
                // form reset but sends nothing.
                if (nickValid) {
                    showLoading(this);
                    requestChangeNick();
                }
            } else {
                tvNickErrorHint.setVisibility(View.VISIBLE);
                tvNickErrorHint.setText(R.string.hint_change_share_dev_nickname_bt);
                etNickName.setBackgroundResource(R.drawable.edit_style_registration_error);
            }
        }
    }

    /**
     * Creates the dialog only when none is showing, so repeated taps reuse it and the 15000 ms
     * timeout (what 2) is scheduled once per dialog.
     */
    public Dialog showLoading(Context context) {
        if (null == loadingDialog4) {
            this.handler.sendEmptyMessageDelayed(2, 15000L);
            loadingDialog4 = LoadingDialogs.create(context);
            loadingDialog4.show();
        }
        return loadingDialog4;
    }

    @Override
    public void hideDialog() {
        if (null != loadingDialog4) {
            handler.removeMessages(2);
            loadingDialog4.dismiss();
            loadingDialog4 = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Sticky events on the default bus are cleared only when this activity is registered with
        // it.
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Expects newNick to be set and the dialog to be shown by onViewClicked before it is called.
     */
    public void requestChangeNick() {
        // Returning here closes the caller's loading dialog and reports the failure.
        if (!StringUtils.isNotBlank(this.uid) || !StringUtils.isNotBlank(this.token)) {
            hideDialog();
            Logger.showToast(this, R.string.update_failed);
            return;
        }

        // spaces are sent as %20 instead of '+'
        encodedNick = URLEncoder.encode(newNick).replaceAll("\\+", "%20");
        // URLEncoder turns a literal '+' into %2B before the replace, so only spaces become %20:
        // "a b+c" becomes "a+b%2Bc", then "a%20b%2Bc". If the built URL is blank nothing is sent,
        // and the dialog closes only when the 15-second timeout message arrives.
        requestUrl = UrlBuilder.buildChangeNickUrl(getServerIpNew(this), this.uid, this.token, encodedNick);
        if (StringUtils.isNotBlank(this.requestUrl)) {
            // The HTTP call runs off the main thread, and its result comes back to the UI thread
            // through handler as message 0.
            ExecutorService requestExecutor = Executors.newSingleThreadExecutor();
            // A new executor is made for each request. shutdown lets the submitted task finish,
            // then releases its thread.
            requestExecutor.submit(requestTask);
            requestExecutor.shutdown();
        }
    }

    /**
     * Reads requestUrl when it runs, so it uses the URL stored just before submit.
     */
    Runnable requestTask = new Runnable() {
        @Override
        public void run() {
            Logger.debug("ChangeNickActivity", " Start Request ChangeUserNickRun... ");
            String resultStr = HttpClient.request(requestUrl, null);
            // On a null result no message is posted; the dialog is closed on the main thread.
            if (null != resultStr) {
                // Message 0 carries the raw reply string in obj for ChangeNickHandler to parse.
                Message msg = new Message();
                msg.obj = resultStr;
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        Logger.showToast(ChangeNickActivity.this, R.string.internet_error);
                    }
                });
            }
        }
    };


    /**
     * Static and holding the activity only through a WeakReference, so a queued message such as
     * the 15-second timeout does not keep a finished activity reachable. Messages that arrive
     * after the activity is gone are logged and dropped.
     */
    public static class ChangeNickHandler extends Handler {
        private final String tag = ChangeNickHandler.class.getSimpleName();
        private WeakReference<ChangeNickActivity> activityRef;

        public ChangeNickHandler(ChangeNickActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChangeNickActivity activity = activityRef.get();
            if (null != activity) {
                switch (msg.what) {
                    case 0:
                        // Cancels the 15-second timeout so it cannot report a network error after
                        // a reply has arrived.
                        activity.handler.removeMessages(2);
                        activity.hideDialog();
                        String backStr = (String) msg.obj;
                        if (null != backStr) {
                            try {
                                // Non-JSON text lands in the catch below and shows the same
                                // failure hint as a non-zero code.
                                JSONObject jsonObject = new JSONObject(backStr);
                                // optInt returns 0 when "code" is missing or not a number, so such
                                // a reply takes the success branch.
                                int code = jsonObject.optInt("code");
                                if (code == 0) {
                                    activity.etNickName.setText(activity.newNick);
                                    // If dataKey is blank or no row is found, success shows only
                                    // in the text field and the screen stays open.
                                    if (StringUtils.isNotBlank(activity.dataKey)) {
                                        activity.userInfo = PersonalDataDao.getInstance().findByUserName(activity.dataKey);
                                        if (null != activity.userInfo) {
                                            activity.userInfo.setId(activity.userInfo.getId());
                                            activity.userInfo.setNick(activity.newNick);
                                            PersonalDataDao.getInstance().update(activity.userInfo);
                                            Logger.showToastText(activity, activity.getResources().getString(R.string.update_success));
                                            // Posted sticky, so a subscriber that registers after
                                            // this screen finishes still receives event 63.
                                            EventBus.getDefault().postSticky(new DeviceEvent(63));
                                            activity.finish();
                                        }
                                    }
                                } else {
                                    Logger.debug(tag, " Change Nick Error Code: ", code);
                                    activity.tvNickErrorHint.setVisibility(View.VISIBLE);
                                    activity.tvNickErrorHint.setText(R.string.update_failed);
                                    activity.etNickName.setBackgroundResource(R.drawable.edit_style_registration_error);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                activity.tvNickErrorHint.setVisibility(View.VISIBLE);
                                activity.tvNickErrorHint.setText(R.string.update_failed);
                                activity.etNickName.setBackgroundResource(R.drawable.edit_style_registration_error);
                            }
                        }
                        break;
                    // Timeout scheduled by showLoading, which fires 15 s after the dialog appeared
                    // unless hideDialog removed it. A reply that arrives later is still handled as
                    // case 0.
                    case 2:
                        activity.hideDialog();
                        Logger.showToast(activity, R.string.loading_failed_network_timeout_error);
                        break;
                    default:
                }
            } else {
                Logger.log(tag, " ChangeNickActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Created during field initialization, before onCreate, so showLoading and the worker thread
     * can post to it. It is bound to the looper of the thread that constructs the activity, which
     * is the main thread for activities.
     */
    private final ChangeNickHandler handler = new ChangeNickHandler(this);
}
