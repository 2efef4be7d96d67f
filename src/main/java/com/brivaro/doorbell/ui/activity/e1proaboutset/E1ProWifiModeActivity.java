/*
 * Shows three Wi-Fi connection modes and marks the selected one with an icon. The starting mode
 * comes from the wifi_state extra. When the network is up, tapping a row changes wifiState and
 * moves the icon through setModeIcon. WifiModeHandler, which holds the activity only weakly, hides
 * the dialog, finishes the screen and shows a toast when it gets message 0.
 */
package com.brivaro.doorbell.ui.activity.e1proaboutset;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import tracker.ActivityTracker;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import logging.Logger;
import network.NetworkUtils;
import event.DeviceEvent;

public class E1ProWifiModeActivity extends BaseActivity {
    @BindView(R.id.rl_connect_mode_one_parent)
    RelativeLayout rlConnectModeOneParent;
    @BindView(R.id.iv_con_mode_one)
    ImageView ivConModeOne;
    @BindView(R.id.rl_connect_mode_two_parent)
    RelativeLayout rlConnectModeTwoParent;
    @BindView(R.id.iv_con_mode_two)
    ImageView ivConModeTwo;
    @BindView(R.id.rl_connect_mode_three_parent)
    RelativeLayout rlConnectModeThreeParent;
    @BindView(R.id.iv_con_mode_three)
    ImageView ivConModeThree;

    /**
     * Index of the chosen row: 0, 1 or 2, in the order of the three row layouts.
     */
    private int wifiState = 0;

    private final E1ProWifiModeActivity.WifiModeHandler handler = new E1ProWifiModeActivity.WifiModeHandler(this);

    private void getIntentData() {

        getIntent().getStringExtra("userName");
        getIntent().getStringExtra("bid");
        // A missing extra gives 0, the first mode.
        wifiState = getIntent().getIntExtra("wifi_state", 0);

    }

    /**
     * Exactly one icon stays visible. Any state outside 0 to 2 falls back to the first; e.g. 5
     * shows mode one.
     */
    public void setModeIcon (int state) {

        switch (state) {

            case 0:

                ivConModeOne.setVisibility(View.VISIBLE);
                ivConModeTwo.setVisibility(View.GONE);
                ivConModeThree.setVisibility(View.GONE);

                break;
            case 1:

                ivConModeOne.setVisibility(View.GONE);
                ivConModeTwo.setVisibility(View.VISIBLE);
                ivConModeThree.setVisibility(View.GONE);

                break;
            case 2:

                ivConModeOne.setVisibility(View.GONE);
                ivConModeTwo.setVisibility(View.GONE);
                ivConModeThree.setVisibility(View.VISIBLE);

                break;
            default:

                ivConModeOne.setVisibility(View.VISIBLE);
                ivConModeTwo.setVisibility(View.GONE);
                ivConModeThree.setVisibility(View.GONE);

                break;
        }


    }

    public void hideLoadingDialog() {

        hideDialog();
        // Clears the base-class wait flag together with the dialog.
        waitingForResponse = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().add(this);
        inflateContent(R.layout.e1pro_wifi_mode_activity);
        // Must run before setModeIcon, which touches the bound icons.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        getIntentData();

        setModeIcon(wifiState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().remove(this);
        EventBus.getDefault().removeAllStickyEvents();
        // removeAllStickyEvents clears sticky events for the whole default bus.
        EventBus.getDefault().unregister(this);

        if (handler != null) {
            // Drops any pending message so none runs after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(DeviceEvent event) {

        event.getType();


    }

    /**
     * The network check comes first, so an offline tap shows a toast and leaves the mode
     * unchanged.
     */
    @OnClick({R.id.rl_connect_mode_one_parent, R.id.rl_connect_mode_two_parent, R.id.rl_connect_mode_three_parent})
    public void onViewClicked(View view) {
        int viewId = view.getId();

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Logger.showToast(this, getString(R.string.internet_error));
            return;
        }

        if (viewId == R.id.rl_connect_mode_one_parent) {

            wifiState = 0;

        } else if (viewId == R.id.rl_connect_mode_two_parent) {

            wifiState = 1;

        } else if (viewId == R.id.rl_connect_mode_three_parent) {

            wifiState = 2;


        }

        setModeIcon(wifiState);


    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        getTitleText().setText(getString(R.string.e1pro_wifi_connect_model_set));
    }

    /**
     * Static with a weak reference, so queued messages do not hold the activity; if it is gone,
     * only a log line is written.
     */
    public static class WifiModeHandler extends Handler {
        private final String TAG = WifiModeHandler.class.getSimpleName();
        private WeakReference<E1ProWifiModeActivity> activityRef;

        public WifiModeHandler(E1ProWifiModeActivity act) {
            super();
            activityRef = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            final E1ProWifiModeActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:

                        // Hides the dialog and finishes, then shows the toast using the finishing
                        // activity as its context.
                        activity.hideLoadingDialog();
                        activity.finish();
                        Logger.showToast(activity, " 设置成功 ");
                        break;
                }
            } else {
                Logger.debug (TAG, " activity is null... ");
            }
        }
    }
}
