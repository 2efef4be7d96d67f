/*
 * Waits for a doorbell to finish binding while an icon spins. It drives the wait with delayed
 * Handler messages and resolves it through EventBus DeviceEvents. onCreate queues a 120 s failure,
 * a connect request at 2 s and a reconnect check that starts at 10 s and repeats every 15 s. A
 * type 11 event opens the "already bound" dialog. A type 12 event either opens the home screen on
 * reqCode 4000 or queues a failure. The first dialog shown clears canHandleResult so later results
 * are ignored, and onClick uses state to turn the chosen button into a device reply, a fresh add
 * flow or the home screen.
 */
package com.brivaro.doorbell.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.base.BaseServiceActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import logging.Logger;
import wifi.DeviceSetup;
import tracker.ActivityTracker;
import prefs.TimeRangeStore;
import event.DeviceEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadingDoorbellActivity extends BaseActivity {
    /**
     * Handler message codes; REGISTER_RGISTER_FAIL also serves as the state value while the retry
     * dialog is open.
     */
    protected static final int RESET_BINDING_BELL = 0;
    protected static final int NET_STATUS_SOCKET_EXCEPTION = 1;
    private static final int RECONNECT_SDK = 2;
    private static final int REGISTER_RGISTER_SSDP = 3;
    private static final int REGISTER_RGISTER_FAIL = 4;

    /**
     * Bound to the looper of the thread that constructs the activity; its weak reference lets
     * delayed messages sit queued without keeping the activity in memory.
     */
    private ActivityHandler handler = new ActivityHandler(Looper.myLooper(), this);
    private int state;
    private String message = null;
    /**
     * Cleared by whichever dialog appears first, so a later timeout or event cannot stack a second
     * one; it is set again only when the user continues from the already-bound dialog.
     */
    private boolean canHandleResult = true;
    private String deviceId;
    /**
     * Starts at 0, so the first type 12 event always passes the 2 s check.
     */
    private long lastRefreshTime;

    public TimeRangeStore prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        inflateContent(R.layout.loding_ip_camera);
        ImageView iv = (ImageView) findViewById(R.id.infoOperating);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        iv.startAnimation(operatingAnim);
        // Created only if nothing has assigned the public field beforehand.
        if (prefs == null) {
            prefs = new TimeRangeStore(this);
        }
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        prefs.putBoolean("logoutAddDevice", false);
        // A null message becomes the generic add_device_failed text; if nothing resolves the wait
        // within 120000 ms, the retry dialog opens.
        sendFailMessage(null, 120000);
        Logger.debug("LoadingDoorbell"," LoadingDoorbellActivity onCreate start ");
        handler.sendEmptyMessageDelayed(REGISTER_RGISTER_SSDP, 2000);
        handler.sendEmptyMessageDelayed(RECONNECT_SDK, 10000);
    }

    private static class ActivityHandler extends Handler {

        private WeakReference<LoadingDoorbellActivity> activityRef;

        ActivityHandler(Looper looper, LoadingDoorbellActivity activity) {
            super(looper);
            activityRef = new WeakReference<LoadingDoorbellActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoadingDoorbellActivity activity = activityRef.get();
            int what = msg.what;
            // Only the two dialog codes carry a String in obj; the empty messages leave it null.
            String msgStr = (String) msg.obj;
            switch (what) {
                case RESET_BINDING_BELL: {
                    activity.showAddDialog(msgStr);
                    break;
                }
                case NET_STATUS_SOCKET_EXCEPTION: {
                    activity.showConnectFailed(msgStr);
                    break;
                }
                case RECONNECT_SDK: {
                    // When already logged in, queued reconnects are removed, yet one is still
                    // rescheduled below, so the check repeats every 15 s until
                    // removeHandlerMessages runs.
                    if (DoorBellService.userApi.isLoggedIn()) {
                        removeMessages(RECONNECT_SDK);
                    } else {
                        BaseServiceActivity.doorBellService.sendServiceMessage(DoorBellService.MSG_CONNECT);
                    }
                    sendEmptyMessageDelayed(RECONNECT_SDK, 15000);
                    break;
                }
                case REGISTER_RGISTER_SSDP: {
                    // Unlike RECONNECT_SDK, this runs once and schedules nothing further.
                    BaseServiceActivity.doorBellService.sendServiceMessage(DoorBellService.MSG_CONNECT);
                    break;
                }
            }
        }
    }


    private void showConnectFailed(String message) {
        if (canHandleResult) {
            canHandleResult = false;
            showRetryDialog(message);
            // Unregistering stops further DeviceEvents once the failure is shown; every sticky
            // event on the default bus is cleared too.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().removeAllStickyEvents();
                EventBus.getDefault().unregister(this);
            }
            removeHandlerMessages();
        }
    }

    private void showAddDialog(String message) {
        if (!canHandleResult) {
            return;
        }
        canHandleResult = false;
        // state of the "device already bound" dialog
        state = 5;
        getDialogUtils().showTwoButtonDialog(this, message, R.string.continue_to_add, R.string.cancel_add);
        // Only the connect loops stop; the 120 s failure stays queued and can still open the retry
        // dialog if "continue" sets canHandleResult back to true.
        removeHandlerMessages();
    }

    private void showRetryDialog(String message) {
        state = REGISTER_RGISTER_FAIL;
        getDialogUtils().showTwoButtonDialog(this, message, R.string.try_again, R.string.loading_doorbell_exit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Together with removeHandlerMessages, all four message codes are cleared, which ends the
        // repeating reconnect loop once the activity is gone.
        if (handler != null) {
            handler.removeMessages(RESET_BINDING_BELL);
            handler.removeMessages(NET_STATUS_SOCKET_EXCEPTION);
        }
        canHandleResult = false;
        removeHandlerMessages();
    }

    private void removeHandlerMessages() {
        handler.removeMessages(REGISTER_RGISTER_SSDP);
        handler.removeMessages(RECONNECT_SDK);
    }


    private void sendFailMessage(String message, int time) {
        // isBlank covers null, empty and whitespace-only text, so callers pass null to get the
        // default message.
        if (org.apache.commons.lang3.StringUtils.isBlank(message)) {
            message = getString(R.string.add_device_failed);
        }
        Message msg = new Message();
        msg.what = NET_STATUS_SOCKET_EXCEPTION;
        msg.obj = message;
        handler.sendMessageDelayed(msg, time);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        // Reloaded from the resource on every event, so each replace below works on the untouched
        // template rather than on text substituted earlier.
        message = getString(R.string.bind_error_for_has_been_bound);
        switch (event.getType()) {
            case 11: {
                Logger.info("LoadingDoorbell", " method onAddBdy Req ");
                event.getExtraInfo();
                deviceId = event.getDeviceId();
                String nickName = event.getNickName();
                // Every "%" in the template is replaced by the device nickname.
                message = message.replace("%", nickName);

                Message msg = new Message();
                msg.what = RESET_BINDING_BELL;
                msg.obj = message;

                handler.sendMessageDelayed(msg, 1);
                break;
            }

            case 12: {
                // The connect loops stop before the debounce check, so even a dropped duplicate
                // ends them.
                removeHandlerMessages();
                long nowTime = System.currentTimeMillis();
                // Math.abs also catches a clock that moved backwards. For example, with a last
                // accepted event at t=10000, one at 11500 gives 1500 and is skipped, while one at
                // 12500 gives 2500 and is handled.
                if (Math.abs(nowTime - lastRefreshTime) <= 2000) {
                    Logger.debug("LoadingDoorbell", " MainFragmentBroadcast Broadcast MyDevice Refresh Data < 2S| return. ");
                    break;
                }
                Logger.debug("LoadingDoorbell", " MainFragmentBroadcast Broadcast onRefreshAdapter start... ");
                lastRefreshTime = nowTime;
                int reqCode = event.getReqCode();
                // 4000 is treated as success: a toast, the home activity opened by action name,
                // and this activity closed.
                if (reqCode == 4000) {
                    Logger.debug("LoadingDoorbell", " R20 Binding success reqCode: ", reqCode);
                    Logger.showToast(this, getString(R.string.bind_device_success));
                    Intent intent = new Intent("com.brivaro.doorbell.nobrand.MainHomeActivity");
                    startActivity(intent);
                    finish();
                } else if (reqCode == 4407) {
                    // The literal ("%") sequence, quotes included, is swapped for the_current
                    // text, and the retry dialog shows it 1 ms later if canHandleResult still
                    // allows.
                    message = message.replace("(\"%\")", getString(R.string.the_current));
                    sendFailMessage(message, 1);
                } else {
                    sendFailMessage(null, 1);
                }
                break;
            }

        }
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText(getString(R.string.network_setting));
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        hideRightButton();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
        // which is compared only with 0 and 1; any other value just leaves the dialog dismissed.
        switch (which) {
            case 0:
                // In the already-bound dialog, 0 accepts with reply 1 and re-enables handling so
                // the next result can open a dialog. From the retry dialog, it restarts setup at
                // AddDoorBellAcitivty after resetting DeviceSetup.
                if (state == 5) {
                    canHandleResult = true;
                    DoorBellService.userApi.replyAddDevice(deviceId, 1);
                } else {
                    Intent intentReset = new Intent("com.brivaro.doorbell.nobrand.AddDoorBellAcitivty");
                    startActivity(intentReset);
                    DeviceSetup.reset();
                    finish();
                }
                break;

            case 1:
                // Reply 0 is sent only from the already-bound dialog; both dialogs then return to
                // the home activity.
                if (state == 5) {
                    DoorBellService.userApi.replyAddDevice(deviceId, 0);
                }
                Intent intent = new Intent("com.brivaro.doorbell.nobrand.MainHomeActivity");
                startActivity(intent);
                finish();
                break;

        }
    }
}
