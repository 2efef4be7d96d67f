/*
 * Lets the user pick one of three infrared night vision modes for a device and saves it with a
 * setting request. The launch intent gives the user, the device and the current mode. Row taps
 * change only nightMode and the check markers. The navbar save button sends a request only when
 * nightMode differs from the launch value. It then starts a 20 second timeout on timeoutHandler,
 * which a result event of type 201 cancels through hideSavingProgress. On success the mode is
 * saved to AlarmSettingsManager and posted as event type 202, and the screen closes.
 */
package com.brivaro.doorbell.ui.activity.h5aboutset;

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

import event.DeviceEvent;

public class H5InfraredModeActivity extends BaseActivity {
    @BindView(R.id.iv_sel_infrared_night_vision_auto)
    ImageView ivSelInfraredNightVisionAuto;
    @BindView(R.id.rl_infrared_night_vision_auto_parent)
    RelativeLayout rlInfraredNightVisionAutoParent;
    @BindView(R.id.iv_sel_infrared_night_vision_open)
    ImageView ivSelInfraredNightVisionOpen;
    @BindView(R.id.rl_infrared_night_vision_open_parent)
    RelativeLayout rlInfraredNightVisionOpenParent;
    @BindView(R.id.iv_sel_infrared_night_vision_close)
    ImageView ivSelInfraredNightVisionClose;
    @BindView(R.id.rl_infrared_night_vision_close_parent)
    RelativeLayout rlInfraredNightVisionCloseParent;
    private PreferenceHelper presenter;
    private String userName;
    private String deviceId;
    /**
     * Launch mode read from the day_night_switch extra, -1 when absent; the save button compares
     * against it.
     */
    private int initialNightMode;
    /**
     * Selected mode: 0 for the auto row, 1 for the open row, 2 for the close row, or the launch
     * value until a row is tapped.
     */
    private int nightMode = -1;
    /**
     * Posts the save timeout on the looper of the thread that constructed the activity.
     */
    private final InfraredModeHandler timeoutHandler = new InfraredModeHandler(this);

    /**
     * Needs the views bound, because it ends by updating the markers.
     */
    private void getIntentData() {
        if (presenter == null)
            presenter = new PreferenceHelper(this);
        userName = getIntent().getStringExtra("userName");
        deviceId = getIntent().getStringExtra("bid");
        initialNightMode = getIntent().getIntExtra("day_night_switch", -1);
        nightMode = initialNightMode;
        updateNightVisionSelection(initialNightMode);
    }

    /**
     * Shows exactly one of the three markers; 0 and any unlisted value, such as -1 from a missing
     * extra, show the auto marker.
     */
    public void updateNightVisionSelection(int flag) {
        switch (flag) {
            case 0:
                ivSelInfraredNightVisionAuto.setVisibility(View.VISIBLE);
                ivSelInfraredNightVisionOpen.setVisibility(View.INVISIBLE);
                ivSelInfraredNightVisionClose.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ivSelInfraredNightVisionAuto.setVisibility(View.INVISIBLE);
                ivSelInfraredNightVisionOpen.setVisibility(View.VISIBLE);
                ivSelInfraredNightVisionClose.setVisibility(View.INVISIBLE);
                break;
            case 2:
                ivSelInfraredNightVisionAuto.setVisibility(View.INVISIBLE);
                ivSelInfraredNightVisionOpen.setVisibility(View.INVISIBLE);
                ivSelInfraredNightVisionClose.setVisibility(View.VISIBLE);
                break;
            default:
                ivSelInfraredNightVisionAuto.setVisibility(View.VISIBLE);
                ivSelInfraredNightVisionOpen.setVisibility(View.INVISIBLE);
                ivSelInfraredNightVisionClose.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void showSavingProgress() {
        // Reports a failure if no result arrives within 20 seconds
        timeoutHandler.sendEmptyMessageDelayed(0, 20 * 1000);
        createDialog(this, -1, false);
    }

    public void hideSavingProgress() {
        // Cancelling message 0 stops a late timeout from showing a failure toast after a real
        // result.
        timeoutHandler.removeMessages(0);
        hideDialog();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        inflateContent(R.layout.h5_infrared_mode_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        getIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        // Clears every sticky event on the default bus, not only ones this screen posted.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        // Removes a pending timeout so it cannot run after the screen is destroyed.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(DeviceEvent ev) {
        switch (ev.getType()) {
            case 201:
                hideSavingProgress();
                if (ev.getResultCode() == 0) {
                    Logger.showToast(this, getResources().getString(R.string.setting_success));
                    AlarmSettingsManager.getInstance().updateDayNightSwitch(nightMode, deviceId);
                    EventBus.getDefault().post(new DeviceEvent(202, nightMode));
                    finish();
                } else {
                    Logger.showToast(this, getResources().getString(R.string.setting_failed));
                }
                break;
        }
    }

    @OnClick({R.id.rl_infrared_night_vision_auto_parent, R.id.rl_infrared_night_vision_open_parent, R.id.rl_infrared_night_vision_close_parent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_infrared_night_vision_auto_parent:
                nightMode = 0;
                updateNightVisionSelection(0);
                break;
            case R.id.rl_infrared_night_vision_open_parent:
                nightMode = 1;
                updateNightVisionSelection(1);
                break;
            case R.id.rl_infrared_night_vision_close_parent:
                nightMode = 2;
                updateNightVisionSelection(2);
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        Navbar bar = getNavbar();
        bar.getTvTitleBarText().setText(R.string.set_dev_infrared_night_vision);
        bar.getTvNavbarRightText().setText(R.string.save);
        bar.setNavbarBackGround(R.color.titlebar_bg_color);

        bar.getNavbarRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: launched with 2, tapping auto then close returns nightMode to 2, so the
                // hint toast shows and nothing is sent. Launched without the extra, any tap
                // differs from -1 and a request goes out, even a tap on auto, whose marker was
                // already showing.
                if (initialNightMode == nightMode)
                    Logger.showToastRes(H5InfraredModeActivity.this, R.string.ali_face_rename_operation_hint);
                else {
                    // Started before the JSON is built, so after a JSONException the timeout still
                    // closes the dialog.
                    showSavingProgress();
                    try {
                        JSONObject object = new JSONObject();
                        // Sent under the key daynight_switch as a string, for example
                        // {"daynight_switch":"0"}.
                        object.put("daynight_switch", String.valueOf(nightMode));
                        new SettingRequest(presenter, userName, null, null, null, deviceId,
                                null, object.toString(), 2, 16).send();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Keeps only a weak reference, so a queued timeout does not hold a closed activity; message 0
     * is the only one handled, and it reports a failed save.
     */
    public static class InfraredModeHandler extends Handler {
        private final String TAG = InfraredModeHandler.class.getSimpleName();
        private WeakReference<H5InfraredModeActivity> activityRef;

        public InfraredModeHandler(H5InfraredModeActivity activity) {
            activityRef = new WeakReference<H5InfraredModeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final H5InfraredModeActivity activity = activityRef.get();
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
