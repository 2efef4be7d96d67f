/*
 * Lets the user choose between two work modes for a device and saves the choice with a setting
 * request. The launch intent supplies the user, the device and the current mode. Taps on the two
 * rows change only powerMode and the check markers. The navbar save button sends a request only
 * when powerMode differs from the launch value. It then starts a 20 second timeout on
 * timeoutHandler, which a result event cancels through hideSavingProgress. On success the new mode
 * is written to three managers and broadcast, and the screen closes.
 */
package com.brivaro.doorbell.ui.activity.e6aboutset;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import logging.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.settings.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.view.Navbar;

import tracker.ActivityTracker;

import java.lang.ref.WeakReference;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import request.SettingRequest;

import w1.AlarmSettingsManager;
import dao.DeviceInfoManager;
import dao.DeviceManager;

import event.DeviceEvent;

public class E6WorkModeActivity extends BaseActivity {
    @BindView(R.id.iv_select_power_saving)
    ImageView ivSelectPowerSaving;
    @BindView(R.id.rl_power_saving_mode_parent)
    RelativeLayout rlPowerSavingModeParent;
    @BindView(R.id.iv_select_normal)
    ImageView ivSelectNormal;
    @BindView(R.id.rl_normal_mode_parent)
    RelativeLayout rlNormalModeParent;
    /**
     * Created lazily in getIntentData and handed to each SettingRequest this screen sends.
     */
    private PreferenceHelper presenter;
    private String userName;
    private String deviceId;
    /**
     * Mode the device had at launch; the save button compares against it to skip requests that
     * would change nothing.
     */
    private int initialPowerMode;
    /**
     * Selected mode: 1 from the power saving row, 0 from the normal row, otherwise the launch
     * value, which is -1 when the extra is absent.
     */
    private int powerMode = -1;
    /**
     * Posts the save timeout on the looper of the thread that constructed the activity, the main
     * thread.
     */
    private final ActivityHandler timeoutHandler = new ActivityHandler(this);

    /**
     * Must run after ButterKnife.bind, since it ends by touching the bound markers. Example: with
     * no wifi_save_power extra, initialPowerMode and powerMode are both -1 and the power saving
     * marker shows.
     */
    private void getIntentData() {
        if (presenter == null)
            presenter = new PreferenceHelper(this);
        userName = getIntent().getStringExtra("userName");
        deviceId = getIntent().getStringExtra("bid");
        initialPowerMode = getIntent().getIntExtra("wifi_save_power", -1);
        powerMode = initialPowerMode;
        updateModeSelection(initialPowerMode);
    }

    /**
     * Shows exactly one marker: 0 selects normal, while 1 or any other value, such as -1, selects
     * power saving.
     */
    public void updateModeSelection(int flag) {
        switch (flag) {
            case 0:
                ivSelectPowerSaving.setVisibility(View.INVISIBLE);
                ivSelectNormal.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivSelectPowerSaving.setVisibility(View.VISIBLE);
                ivSelectNormal.setVisibility(View.INVISIBLE);
                break;
            default:
                ivSelectPowerSaving.setVisibility(View.VISIBLE);
                ivSelectNormal.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void showSavingProgress() {
        // Reports a failure if no result arrives within 20 seconds
        timeoutHandler.sendEmptyMessageDelayed(0, 20 * 1000);
        createDialog(this, -1, false);
    }

    public void hideSavingProgress() {
        // Cancelling the what=0 message keeps a late timeout from showing a failure toast after a
        // real result was handled.
        timeoutHandler.removeMessages(0);
        hideDialog();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        inflateContent(R.layout.e6_work_mode_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Called last so the views are bound and the bus is registered before the first marker
        // update.
        getIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        // Clears every sticky event on the default bus, not only ones this screen posted.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        // Drops a pending timeout so it cannot fire after the screen is gone.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(DeviceEvent ev) {
        switch (ev.getType()) {
            case 156:
                hideSavingProgress();
                if (ev.getResultCode() == 0) {
                    Logger.showToast(this, getResources().getString(R.string.setting_success));
                    DeviceInfoManager.getInstance().updateWorkMode(powerMode, deviceId, userName);
                    DeviceManager.getInstance().updateWorkMode(powerMode, deviceId, userName);
                    AlarmSettingsManager.getInstance().updateWorkMode(powerMode, deviceId);
                    EventBus.getDefault().post(new DeviceEvent(155, powerMode));
                    finish();
                } else {
                    Logger.showToast(this, getResources().getString(R.string.setting_failed));
                }
                break;
        }
    }

    @OnClick(value = {R.id.rl_power_saving_mode_parent, R.id.rl_normal_mode_parent})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_power_saving_mode_parent) {
            powerMode = 1;
            updateModeSelection(1);
        } else if (view.getId() == R.id.rl_normal_mode_parent) {
            powerMode = 0;
            updateModeSelection(0);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        Navbar bar = getNavbar();
        bar.getTvTitleBarText().setText(R.string.t1_work_mode_title);
        bar.getTvNavbarRightText().setText(R.string.save);
        bar.setNavbarBackGround(R.color.titlebar_bg_color);

        bar.getNavbarRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: launched with 1, tapping normal then power saving returns powerMode to
                // 1, so only the hint toast appears and nothing is sent. Launched without the
                // extra, tapping power saving makes 1 differ from -1, so a request goes out.
                if (initialPowerMode == powerMode)
                    Logger.showToastRes(E6WorkModeActivity.this, R.string.ali_face_rename_operation_hint);
                else {
                    // Started before the request is built, so if JSON construction throws, the
                    // timeout still closes the dialog after 20 seconds.
                    showSavingProgress();
                    try {
                        JSONObject object = new JSONObject();
                        // The mode is sent as a string, for example {"wifi_save_power":"0"}.
                        object.put("wifi_save_power", String.valueOf(powerMode));
                        new SettingRequest(presenter, userName, null, null, null, deviceId,
                                null, object.toString(), 2, 7).send();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Holds the activity only weakly, so a queued delayed message does not keep a closed activity
     * reachable; message 0 is the save timeout and reports failure.
     */
    public static class ActivityHandler extends Handler {
        private final String TAG = ActivityHandler.class.getSimpleName();
        private WeakReference<E6WorkModeActivity> activityRef;

        public ActivityHandler(E6WorkModeActivity activity) {
            activityRef = new WeakReference<E6WorkModeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final E6WorkModeActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        activity.hideSavingProgress();
                        Logger.showToast(activity, activity.getResources().getString(R.string.setting_failed));
                        break;
                }
            } else {
                Logger.log(TAG, " activity is null... ");
            }
        }
    }
}
