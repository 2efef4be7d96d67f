/*
 * Shows a device's debug switch and sends each toggle to the device as a setting request. The
 * switch is flipped in the UI before the request goes out, so the screen shows the new state while
 * waiting. Either a reply of event type 203 or a 15 second timeout reaches resultHandler, which
 * ends the wait and then confirms the change or flips the switch back. A confirmed change is
 * stored, a preference flag is set, and LowBatteryDialogActivity opens with the device details.
 * The timeout and a reported failure share message -1 and take the same revert path.
 */
package com.brivaro.doorbell.ui.activity.h5aboutset;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import logging.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.settings.R;
import com.brivaro.doorbell.ui.activity.LowBatteryDialogActivity;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.view.Navbar;
import com.jaeger.library.StatusBarUtil;

import tracker.ActivityTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import request.SettingRequest;

import w1.AlarmSettingsManager;

import event.DeviceEvent;

public class H5DebugModeActivity extends BaseActivity {
    private final String TAG = H5DebugModeActivity.class.getSimpleName();
    private String userName;
    private String deviceId;
    /**
     * Debug state from the launch intent, 0 meaning off; read only by refreshDebugSwitch.
     */
    private int debugState = 0;
    /**
     * State just requested, 1 when the checkbox is checked and 0 otherwise; reset from the
     * checkbox after every toggle.
     */
    private int checkedState = 0;
    @BindView(R.id.tv_debug_sw)
    TextView tvDebugSw;
    @BindView(R.id.cb_debug)
    CheckBox cbDebug;
    @BindView(R.id.ll_debug_parent)
    LinearLayout llDebugParent;
    private Map<String, String> eventLog = null;
    private PreferenceHelper presenter;
    /**
     * Carries both the timeout and the device reply, so every outcome is handled in handleMessage.
     */
    private DebugModeHandler resultHandler = new DebugModeHandler(this);

    /**
     * Reverting calls toggle instead of restoring a saved state, so it depends on the checkbox not
     * changing while the request is pending. Example: the switch is off and a tap turns it on with
     * checkedState 1; a failure toggles it off, checkedState becomes 0 and the closed label shows.
     */
    public void applyDebugResult(boolean success) {
        if (success) {
            Logger.log(TAG, " changeDebug: ", checkedState);
            AlarmSettingsManager.getInstance().updateDebugMode(checkedState, deviceId);
            // Stores true under dev_pir_status on every success, whichever way the switch moved.
            presenter.putBoolean("dev_pir_status", true);
            Logger.showToast(this, getString(R.string.setting_success));
        }else {
            // Revert the switch to its previous state
            cbDebug.toggle();
            checkedState = cbDebug.isChecked()? 1 : 0;
            if (checkedState == 1)
                tvDebugSw.setText(R.string.fragment_device_item_pir_open);
            else
                tvDebugSw.setText(R.string.fragment_device_item_pir_close);
            Logger.showToast(this, getString(R.string.setting_failed));
        }
    }

    /**
     * Any nonzero debugState shows the switch checked; only 0 shows it unchecked.
     */
    public void refreshDebugSwitch() {
        if (debugState == 0){
            cbDebug.setChecked(false);
            tvDebugSw.setText(R.string.fragment_device_item_pir_close);
        }else {
            cbDebug.setChecked(true);
            tvDebugSw.setText(R.string.fragment_device_item_pir_open);
        }
    }

    /**
     * Passes the fixed extras 44 and 6 as given, together with the user and device.
     */
    public void openLowBatteryDialog() {
        Intent intent = new Intent(this, LowBatteryDialogActivity.class);
        intent.putExtra("username", userName);
        intent.putExtra("bid", deviceId);
        intent.putExtra("dev_role", 44);
        intent.putExtra("operationType", 6);
        startActivity(intent);
    }

    /**
     * Sends the flag as a string, for example {"debug":"1"}; a JSONException is only printed,
     * which leaves the timeout to close the dialog.
     */
    public void sendDebugData(String debugFlag) {
        Logger.log(TAG, " shadowSetOperation() start... " );
        try {
            JSONObject object = new JSONObject();
            Logger.log(TAG, " shadowSetOperation() setDebugData: ", debugFlag);
            object.put("debug", debugFlag);
            new SettingRequest(
                    presenter,
                    userName,
                    null,
                    null,
                    null,
                    deviceId,
                    null,
                    object.toString(),
                    2,
                    17
            ).send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showSettingProgress() {
        createDialog(this, -1, false);
        // Treats a missing reply within 15 seconds as a failure
        resultHandler.sendEmptyMessageDelayed(-1, 15*1000);
    }

    public void hideSettingProgress() {
        hideDialog();
        // Removing the pending -1 message stops the timeout from reverting the switch after a real
        // reply was handled.
        resultHandler.removeMessages(-1);
    }

    public void getIntentData() {
        userName = getIntent().getStringExtra("userName");
        deviceId = getIntent().getStringExtra("bid");
        debugState = getIntent().getIntExtra("debug", 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        inflateContent(R.layout.debug_mode_layout);
        ButterKnife.bind(this);
        // EventBus throws when an object registers twice, so this check guards a repeat
        // registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 0);
        if (eventLog == null)
            eventLog = new HashMap<>();
        if (presenter == null)
            presenter = new PreferenceHelper(this);
        getIntentData();
        // Runs after getIntentData so the checkbox reflects the launch value.
        refreshDebugSwitch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resultHandler.removeCallbacksAndMessages(null);
        ActivityTracker.getInstance().removeActivity(this);
        // Clears every sticky event on the default bus, not only ones this screen posted.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent ev) {
        switch (ev.getType()) {
            case 203:
                Logger.log(TAG, " 接收调试结果 ");
                int resultCode = ev.getResultCode();
                Logger.log(TAG, " resultCode: ", resultCode);
                if (resultCode == 0)
                    resultHandler.sendEmptyMessage(0);
                else
                    resultHandler.sendEmptyMessage(-1);
                break;
        }
    }

    @OnClick({R.id.ll_debug_parent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_debug_parent:
                eventLog.put("H5DebugModeActivity", "setDebugSwitch");
                // The change shows before the device confirms it; the handler flips it back if the
                // save fails.
                cbDebug.toggle();
                checkedState = cbDebug.isChecked()? 1 : 0;
                if (checkedState == 1){
                    tvDebugSw.setText(R.string.fragment_device_item_pir_open);
                } else {
                    tvDebugSw.setText(R.string.fragment_device_item_pir_close);
                }
                // Progress and timeout start before the request, so the dialog is already up when
                // the reply is handled.
                showSettingProgress();
                sendDebugData(String.valueOf(checkedState));
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        Navbar bar = getNavbar();
        bar.setNavbarBackGround(R.color.titlebar_bg_color);

        bar.getTvTitleBarText().setText(R.string.debug_log_hint);
    }

    private static class DebugModeHandler extends Handler {
        private WeakReference<H5DebugModeActivity> activityRef;

        public DebugModeHandler(H5DebugModeActivity activity) {
            activityRef = new WeakReference<H5DebugModeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            H5DebugModeActivity activity = activityRef.get();
            if (activity != null) {
                // Hiding first also removes the pending -1 timeout, so a handled reply is not
                // followed by a second, timed-out revert.
                activity.hideSettingProgress();
                switch (msg.what) {
                    case -1:
                        Logger.log(H5DebugModeActivity.class.getSimpleName() + ":", " 设置失败 ");
                        activity.applyDebugResult(false);
                        break;
                    case 0:
                        Logger.log(H5DebugModeActivity.class.getSimpleName() + ":", " 设置成功 ");
                        activity.applyDebugResult(true);
                        // Only a confirmed save opens the dialog activity; a failure or timeout
                        // stays on this screen.
                        activity.openLowBatteryDialog();
                        break;
                }
            } else {
                Logger.log(H5DebugModeActivity.class.getSimpleName() + ":", "");
            }
        }
    }
}
