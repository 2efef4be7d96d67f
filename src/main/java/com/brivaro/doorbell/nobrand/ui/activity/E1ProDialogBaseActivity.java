/*
 * Shows one of several dialog-style screens for a lock or doorbell device, picked by the
 * "hint_type" intent extra, and lets the user rename an open-lock user's nickname. onCreate binds
 * the views, reads the server address and credentials from preferences, reads the intent extras
 * and then shows the matching layout. Saving checks the typed nickname, sends a GET request on a
 * worker thread, and the response callback turns the result into a message for uiHandler based on
 * the current step. uiHandler runs on the thread that built the activity, which is the main
 * thread. It posts EventBus events, hides the loading dialog and closes the screen. Each
 * showLoading call also schedules a 20-second timeout message, and hideLoading cancels it.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import logging.Logger;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c2.ShareHelper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brivaro.doorbell.nobrand.R;
import com.jaeger.library.StatusBarUtil;

import utils.StringUtils;

import utils.AppUtils;

import tracker.ActivityTracker;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import t1.UrlBuilder;

import dao.AlarmMessageManager;
import dao.E1ProManager;

import http.HttpRequestBuilder;

import event.DeviceEvent;

import callback.HttpCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class E1ProDialogBaseActivity extends AppCompatActivity {
    private final String tag = E1ProDialogBaseActivity.class.getSimpleName();
    /**
     * Built with the activity on the main thread, so the no-argument Handler constructor binds it
     * to the main looper. Network callbacks send messages here so that UI work never runs on the
     * request thread.
     */
    private final ActivityHandler uiHandler = new ActivityHandler(this);
    @BindView(R.id.rl_epro_lock_dialog)
    RelativeLayout rlEproLockDialog;
    @BindView(R.id.rl_epro_door_dialog)
    RelativeLayout rlEproDoorDialog;
    @BindView(R.id.rl_epro_tem_pass_dialog)
    RelativeLayout rlEproTemPassDialog;
    @BindView(R.id.rl_d1_unlock_remind)
    RelativeLayout rlD1UnlockRemind;
    @BindView(R.id.rl_video_not_view_parent)
    RelativeLayout rlVideoNotViewParent;
    @BindView(R.id.rl_h5_bind_indoor_dev)
    RelativeLayout rlH5BindIndoorDev;
    @BindView(R.id.rl_h5_door_dialog)
    RelativeLayout rlH5DoorDialog;
    @BindView(R.id.iv_close_eco_mode)
    ImageView ivCloseEcoMode;
    @BindView(R.id.btn_close_bind_hint)
    Button btnCloseBindHint;
    @BindView(R.id.tv_bind_hint_one)
    TextView tvBindHintOne;
    @BindView(R.id.tv_bind_hint_two)
    TextView tvBindHintTwo;

    @BindView(R.id.btn_close_unlock_remind)
    Button btnCloseUnlockRemind;
    @BindView(R.id.iv_e1pro_dialog_hint)
    ImageView ivE1proDialogHint;
    @BindView(R.id.tv_e1pro_dialog_hint)
    TextView tvE1proDialogHint;
    @BindView(R.id.iv_close_dialog_btn)
    ImageView ivCloseDialogBtn;
    @BindView(R.id.tv_epro_tem_pass_sms)
    TextView tvEproTemPassSms;
    @BindView(R.id.tv_epro_tem_pass_copy)
    TextView tvEproTemPassCopy;

    /**
     * change lock nick
     */
    @BindView(R.id.iv_close_btn)
    ImageView ivCloseBtn;
    @BindView(R.id.tv_cancel_btn)
    TextView tvCancelBtn;
    @BindView(R.id.tv_save_btn)
    TextView tvSaveBtn;
    @BindView(R.id.et_open_lock_nick)
    EditText etOpenLockNick;
    @BindView(R.id.iv_clear_et)
    ImageView ivClearEt;
    @BindView(R.id.linear_change_open_lock_parent)
    LinearLayout linearChangeOpenLockParent;

    @BindView(R.id.iv_close_dialog_btn_one)
    ImageView ivCloseDialogBtnOne;
    @BindView(R.id.iv_close_dialog_btn_two)
    ImageView ivCloseDialogBtnTwo;
    @BindView(R.id.tv_i_know_btn)
    TextView tvIKnowBtn;
    @BindView(R.id.tv_dev_nick)
    TextView tvDevNick;

    /**
     * service
     */
    private PreferenceHelper preferences;
    private String serverIp;
    private String uid;
    private String token;

    private AppUtils progressDialog;

    private String userName;
    private String bid;
    private String newNick;
    private String devNick;
    private String temporaryPassword;
    private int openLockType = -1;
    /**
     * Chooses which handler message a request result becomes: 4 maps success and failure to
     * messages 0 and 1, and 5 maps them to 2 and 3. requestNickUpdate sets it back to 4 before
     * each request.
     */
    private int step = 4;
    /**
     * Filled from the "hint_type" extra, which defaults to 0. applyHintLayout reads it only once,
     * during onCreate.
     */
    private int hintType;
    private String lockDetailId;

    public E1ProDialogBaseActivity() {
        new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> map) {
                Logger.showToast(E1ProDialogBaseActivity.this, R.string.ssdk_oks_share_completed);
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Logger.showToast(E1ProDialogBaseActivity.this, R.string.ssdk_oks_share_failed);
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        };
    }

    /**
     * Each case turns on one group of views and hides the others that can share the screen, and it
     * also tints the status bar. Cases 6 and 7 change fewer views than the rest, so the layout
     * file's default visibility decides the others. Any value outside 0–7 matches no case, so the
     * screen keeps the layout's defaults.
     */
    private void applyHintLayout() {
        switch (hintType) {
            case 0:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.main_top_bg), 51);
                rlEproLockDialog.setVisibility(View.VISIBLE);
                rlEproDoorDialog.setVisibility(View.GONE);
                rlEproTemPassDialog.setVisibility(View.GONE);
                linearChangeOpenLockParent.setVisibility(View.GONE);
                tvE1proDialogHint.setText(R.string.e1pro_main_spring_bolt_unlock_hint);
                loadHintImage(R.drawable.e1pro_spring_bolt_remind, ivE1proDialogHint);
                break;
            case 1:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.main_top_bg), 51);
                rlEproLockDialog.setVisibility(View.VISIBLE);
                rlEproDoorDialog.setVisibility(View.GONE);
                rlEproTemPassDialog.setVisibility(View.GONE);
                linearChangeOpenLockParent.setVisibility(View.GONE);
                tvE1proDialogHint.setText(R.string.e1pro_back_lock_unlock_hint);
                loadHintImage(R.drawable.e1pro_back_lock_remind, ivE1proDialogHint);
                break;
            // Values 2 and 5 show the same door dialog with the same unlock reminder.
            case 2:
            case 5:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.main_top_bg), 51);
                rlEproLockDialog.setVisibility(View.GONE);
                rlEproDoorDialog.setVisibility(View.VISIBLE);
                rlD1UnlockRemind.setVisibility(View.VISIBLE);

                rlEproTemPassDialog.setVisibility(View.GONE);
                linearChangeOpenLockParent.setVisibility(View.GONE);
                break;
            case 3:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 51);
                rlEproLockDialog.setVisibility(View.GONE);
                rlEproDoorDialog.setVisibility(View.GONE);
                rlEproTemPassDialog.setVisibility(View.VISIBLE);
                linearChangeOpenLockParent.setVisibility(View.GONE);
                break;
            case 4:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 51);
                rlEproLockDialog.setVisibility(View.GONE);
                rlEproDoorDialog.setVisibility(View.GONE);
                rlEproTemPassDialog.setVisibility(View.GONE);
                linearChangeOpenLockParent.setVisibility(View.VISIBLE);
                break;
            case 6:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.settings_left_tv_color), 51);
                rlVideoNotViewParent.setVisibility(View.VISIBLE);
                // devNick comes from the "name" extra, so getIntentData must run before this
                // method or the text is null.
                tvDevNick.setText(devNick);
                break;
            case 7:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.addDevSuccess), 51);
                rlEproLockDialog.setVisibility(View.GONE);
                rlEproDoorDialog.setVisibility(View.GONE);
                rlEproTemPassDialog.setVisibility(View.GONE);
                linearChangeOpenLockParent.setVisibility(View.GONE);
                rlH5DoorDialog.setVisibility(View.VISIBLE);
                // The hint strings contain HTML markup, so they go through Html.fromHtml to render
                // styling rather than showing raw tags.
                tvBindHintOne.setText(Html.fromHtml(getResources().getString(R.string.h5_bind_indoor_dev_hint_one)));
                tvBindHintTwo.setText(Html.fromHtml(getResources().getString(R.string.h5_bind_indoor_dev_hint_two)));
                break;
            default:
                break;
        }
    }

    private void loadHintImage(int resId, ImageView imageView) {
        // Disk caching is turned off because the image is a packaged drawable resource that
        // already sits on the device.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this)
                .load(resId)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Everything except hint_type is a string extra, and a missing one reads as null. The request
     * code later checks bid and lockDetailId for blankness before it uses them.
     */
    private void getIntentData() {
        userName = getIntent().getStringExtra("userName");
        bid = getIntent().getStringExtra("bid");
        devNick = getIntent().getStringExtra("name");
        temporaryPassword = getIntent().getStringExtra("temPwd");
        hintType = getIntent().getIntExtra("hint_type", 0);
        lockDetailId = getIntent().getStringExtra("lock_detail_id");
        // need share password
        if (org.apache.commons.lang3.StringUtils.isNotBlank(temporaryPassword)) {
            new ShareHelper(temporaryPassword);
        }
    }

    /**
     * The null checks let this run more than once without replacing the helpers. The server
     * address, token and uid read here are all required to build the nickname URL.
     */
    private void initView() {
        if (null == preferences) {
            preferences = new PreferenceHelper(this);
        }
        if (null == progressDialog) {
            progressDialog = new AppUtils(this);
        }
        serverIp = preferences.getString("server_ip_new");
        token = preferences.getString("token");
        uid = preferences.getString("uid");
    }

    /**
     * Static, and holding the activity only through a WeakReference, so a delayed message still in
     * the queue does not keep a destroyed activity in memory.
     */
    public static class ActivityHandler extends Handler {
        private final String tag = ActivityHandler.class.getSimpleName();
        private WeakReference<E1ProDialogBaseActivity> activityRef;

        public ActivityHandler(E1ProDialogBaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            E1ProDialogBaseActivity activity = activityRef.get();
            if (null != activity) {
                // Messages 0 and 2 arrive 100 ms after a successful request, and 1 and 3 arrive
                // right after a failed one. Message 6 is the timeout scheduled by showLoading.
                switch (msg.what) {
                    case 0:
                        // update db op user nick success
                        EventBus.getDefault().post(new DeviceEvent(172));
                        activity.hideLoading();
                        activity.finish();
                        break;
                    case 1:
                        // update op user nick failed
                    case 3:
                        // update lock op user nick failed
                        activity.hideLoading();
                        break;
                    case 2:
                        // open lock type updated
                        EventBus.getDefault().post(new DeviceEvent(173, activity.openLockType));
                        activity.hideLoading();
                        activity.finish();
                        break;
                    case 6:
                        // request op user nick timeout
                        activity.progressDialog.dismissLoadingDialog();
                        Logger.showToast(activity, R.string.internet_error);
                        break;
                }
            } else {
                Logger.log(tag, " activity is null... ");
            }
        }
    }

    /**
     * The "smsto:" URI with no recipient lets the user pick the contact, and "sms_body" fills in
     * the message text.
     */
    public void composeSmsMessage(String temPwd) {
        Logger.log(tag, " composeMmsMessage() start... ");
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:"));  // This ensures only SMS apps respond
        intent.putExtra("sms_body", temPwd);
        // Checking resolveActivity first avoids the exception startActivity would throw when no
        // installed app handles SENDTO.
        if (intent.resolveActivity(this.getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Logger.log(tag, " composeMmsMessage() resolveActivity is null... ");
        }
    }

    // logs which parameter of the nick update request is missing
    public void checkUpdateParams() {
        // The checks run in a fixed order and log only the first blank value found. For example,
        // with both uid and token blank, only the uid line is written.
        if (org.apache.commons.lang3.StringUtils.isBlank(serverIp)) {
            Logger.log(tag, " updateOpenLockUserNick() serviceNonCoreIp is null... ");
            return;
        }
        if (org.apache.commons.lang3.StringUtils.isBlank(uid)) {
            Logger.log(tag, " updateOpenLockUserNick() userUid is null... ");
            return;
        }
        if (org.apache.commons.lang3.StringUtils.isBlank(token)) {
            Logger.log(tag, " updateOpenLockUserNick() userToken is null... ");
            return;
        }
        if (org.apache.commons.lang3.StringUtils.isBlank(bid)) {
            Logger.log(tag, " updateOpenLockUserNick() lockId is null... ");
        }
    }

    /**
     * Inner class so it can reach the activity's step and handler. A "code" of 0 means success. A
     * missing code reads as -1 and counts as failure. A blank body or one that is not JSON also
     * counts as failure.
     */
    public class NickUpdateCallback extends HttpCallback {
        @Override
        public void onError(okhttp3.Call call, Exception e, int id) {
            Logger.log(tag, " e: ", e.toString());
            notifyNickUpdateFailed();
        }

        @Override
        public void onResponse(String response, int id) {
            if (org.apache.commons.lang3.StringUtils.isBlank(response)) {
                Logger.log(tag, " response is null... ");
                notifyNickUpdateFailed();
                return;
            }
            try {
                JSONObject object = new JSONObject(response);
                int code = object.optInt("code", -1);
                Logger.debug(tag, " code: ", code);
                if (code == 0) {
                    onNickUpdateSucceeded();
                } else {
                    notifyNickUpdateFailed();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                notifyNickUpdateFailed();
            }
        }
    }

    /**
     * With step 4 this sends message 1 and with step 5 message 3, and both only hide the loading
     * dialog. Any other step value sends nothing.
     */
    public void notifyNickUpdateFailed() {
        switch (step) {
            case 4:
                uiHandler.sendEmptyMessage(1);
                break;
            case 5:
                uiHandler.sendEmptyMessage(3);
                break;
        }
    }

    /**
     * Updates the local record first and then queues the UI message 100 ms later, so subscribers
     * to the event read data that is already saved. The step 4 path rewrites the stored lock
     * message nickname, and the step 5 path stores openLockType.
     */
    public void onNickUpdateSucceeded() {
        switch (step) {
            case 4: // update lock op user nick
                Logger.debug(tag, " update db lock msg nick... ");
                AlarmMessageManager.getInstance().updateLockMsgNick(userName, bid, lockDetailId, newNick);
                uiHandler.sendEmptyMessageDelayed(0, 100);
                break;
            case 5: // open lock
                E1ProManager.getInstance().updateOpenLockType(userName, bid, openLockType);
                uiHandler.sendEmptyMessageDelayed(2, 100);
                break;
        }
    }

    public void requestNickUpdate() {
        // Loading starts before validation, so every early exit below that returns must call
        // hideLoading itself, or the dialog stays up until the 20-second timeout message clears
        // it.
        showLoading();
        checkUpdateParams();
        // update lock op user nick
        if (org.apache.commons.lang3.StringUtils.isBlank(lockDetailId)) {
            Logger.log(tag, " updateOpenLockUserNick() lock_detail_id is null... ");
            hideLoading();
            return;
        }
        // Set before the request starts, so the callback, which reads step when it runs, maps its
        // result to the nickname messages 0 and 1.
        step = 4;
        // All the values go into the URL of a GET request, and newNick was already trimmed and
        // checked in onSaveClicked.
        String url = UrlBuilder.buildOpenLockNickUrl(serverIp, uid, token, bid, lockDetailId, newNick);
        if (org.apache.commons.lang3.StringUtils.isBlank(url)) {
            Logger.log(tag, " updateOpenLockUserNick() setE1ProOpenLockNickUrl is null... ");
            return;
        }
        Logger.log(tag, " updateOpenLockUserNick() setE1ProOpenLockNickUrl: ", url);

        // A fresh single-thread executor is made for each request. shutdown lets the task already
        // submitted finish and then ends the thread, so nothing is left running between saves.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                HttpRequestBuilder.get()
                        .url(url)
                        .build()
                        .execute(new NickUpdateCallback());
            }
        });
        executor.shutdown();
    }

    public void showLoading() {
        // Each call also schedules message 6 for 20,000 ms later. If hideLoading does not cancel
        // it in time, the handler dismisses the dialog and shows a network error toast.
        progressDialog.showLoadingDialog(this, -1, false);
        uiHandler.sendEmptyMessageDelayed(6, 20 * 1000);
    }

    public void hideLoading() {
        progressDialog.dismissLoadingDialog();
        // Removing message 6 here stops a timeout toast from appearing after a request has already
        // finished, whether it succeeded or failed.
        uiHandler.removeMessages(6);
    }

    public void onSaveClicked() {
        // Leading and trailing spaces are removed before any check. For example, "  Front door  "
        // becomes "Front door", which is 10 characters and passes the length check, while "Front
        // door1" is 11 and is rejected.
        newNick = etOpenLockNick.getText().toString().trim();
        if (org.apache.commons.lang3.StringUtils.isBlank(newNick)) {
            Logger.showTextToast(this, getString(R.string.input_lock_nick_hint));
            return;
        }
        if (newNick.length() > 10) {
            Logger.showTextToast(this, getString(R.string.check_device_name_length));
            return;
        }
        // The character check runs only after the blank and length checks pass, so the user sees
        // one message at a time, in that order.
        if (!AppUtils.hasNoSpecialChars(newNick)) {
            Logger.showTextToast(this, getString(R.string.not_enter_special_characters));
            return;
        }
        requestNickUpdate();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because Android rejects window
        // feature requests after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        setContentView(R.layout.e1pro_dialog_layout_activity);
        // Binding has to follow setContentView so the annotated views exist, and every later step
        // in onCreate uses those views.
        ButterKnife.bind(this);
        initView();
        // Must run before applyHintLayout, which needs hintType and devNick from the intent.
        getIntentData();
        applyHintLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        // Clears every pending message, including the delayed success messages and the timeout, so
        // none of them reaches a finished activity.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.iv_clear_et, R.id.tv_cancel_btn, R.id.tv_save_btn, R.id.iv_close_btn, R.id.btn_close_unlock_remind,
            R.id.iv_close_dialog_btn, R.id.iv_close_dialog_btn_one, R.id.iv_close_dialog_btn_two, R.id.tv_i_know_btn,
            R.id.tv_epro_tem_pass_sms, R.id.tv_epro_tem_pass_copy, R.id.btn_close_bind_hint, R.id.iv_close_eco_mode})
    public void onViewClicked(View view) {
        // The cases fall through, so every close, cancel and acknowledge control just finishes the
        // activity without saving anything.
        switch (view.getId()) {
            case R.id.tv_cancel_btn:
            case R.id.iv_close_btn:
            case R.id.btn_close_unlock_remind:
            case R.id.iv_close_dialog_btn:
            case R.id.iv_close_dialog_btn_one:
            case R.id.iv_close_dialog_btn_two:
            case R.id.tv_i_know_btn:
            case R.id.iv_close_eco_mode:
            case R.id.btn_close_bind_hint:
                finish();
                break;
            case R.id.tv_save_btn:
                onSaveClicked();
                break;
            case R.id.iv_clear_et:
                if (org.apache.commons.lang3.StringUtils.isNotBlank(etOpenLockNick.getText().toString())) {
                    etOpenLockNick.setText("");
                }
                break;
            case R.id.tv_epro_tem_pass_sms:
                // The screen closes whether or not the SMS composer opened. A blank password only
                // writes a log line.
                if (!StringUtils.isEmpty(temporaryPassword)) {
                    composeSmsMessage(temporaryPassword);
                } else {
                    Logger.log(tag, " temPwd is null... ");
                }
                finish();
                break;
            case R.id.tv_epro_tem_pass_copy:
                Logger.showToast(this, R.string.e1pro_temporary_pass_copy_success);
                finish();
                break;
        }
    }

}
