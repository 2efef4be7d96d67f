/*
 * Lets the user switch a device's distance-sensing option and the auto-bright-screen option that
 * depends on it, keeping the checkboxes, the local device store and the device in step. A click
 * flips the checkbox at once, records the wanted value as pending, shows a loading dialog, arms a
 * 15-second timeout and starts resending a wake-up command each second through messageHandler.
 * DeviceEvent replies arrive on the main thread: one type stops the wake-ups and sends the pending
 * setting, and the others end the wait and either roll back or save. Stored state, pending state
 * and pendingAction are shared by all these paths.
 */
package com.brivaro.doorbell.ui.activity.t1aboutset;

import o4.ConfigUtil;
import logging.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.Navbar;

import utils.AppUtils;

import tracker.ActivityTracker;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import entity.DeviceInfo2;

import dao.DeviceInfoManager;

import event.DeviceEvent;

/**
 * T1设备远距离感应开关设置
 */

public class DistanceSensingSwitchActivity extends BaseActivity {
    private final String logTag = DistanceSensingSwitchActivity.class.getSimpleName();

    // 等待弹窗
    private AppUtils progressDialog;

    @BindView(R.id.navbar)
    Navbar navbar;

    @BindView(R.id.linear_setLight)
    LinearLayout linearSetLight;

    @BindView(R.id.cb_light)
    CheckBox cbLight;

    // 灯光开关
    @BindView(R.id.tv_light_status)
    TextView tvLightStatus;

    // 门铃灯提示说明
    @BindView(R.id.tv_doorbell_hint)
    TextView tvDoorbellHint;

    // 门铃灯父布局
    @BindView(R.id.ll_doorbell_lamp_parent)
    LinearLayout llDoorbellLampParent;

    // 远距离感应开关
    @BindView(R.id.tv_distance_switch_status)
    TextView tvDistanceSwitchStatus;
    @BindView(R.id.cb_distance_switch)
    CheckBox cbDistanceSwitch;
    @BindView(R.id.ll_distance_switch)
    LinearLayout llDistanceSwitch;

    // 自动亮屏开关
    @BindView(R.id.tv_auto_bright_scr_switch_status)
    TextView tvAutoBrightScrSwitchStatus;
    @BindView(R.id.cb_auto_bright_scr_switch)
    CheckBox cbAutoBrightScrSwitch;
    @BindView(R.id.ll_auto_bright_scr_switch)
    LinearLayout llAutoBrightScrSwitch;

    // 整体布局
    @BindView(R.id.ll_distance_auto_bright_scr_parent)
    LinearLayout llDistanceAutoBrightScrParent;


    // 设备远距离感应开关状态：0 关， 1 开；-1 默认
    private int deviceDistanceState = -1;

    // 设备自动亮屏开状态：0 关， 1 开；-1 默认
    private int deviceAutoBrightState = -1;


    // 挂起状态：设备远距离感应开关状态：0 关， 1 开；-1 默认
    private int pendingDistanceState = -1;

    // 挂起状态：设备自动亮屏开状态：0 关， 1 开；-1 默认
    private int pendingAutoBrightState = -1;


    // 点击操作：-1 无操作，0 远距离感应开关；1 设备自动亮屏开关；
    private int pendingAction = -1;

    /**
     * Created in onCreate before any click can happen; each click writes under the same logTag
     * key, so it replaces the previous label.
     */
    private Map<String, String> operationLog = null;


    private String userName;
    private String deviceBid;


    /**
     * 命令重发次数
     */
    private int retryCount = 0;

    /**
     * Must run after ButterKnife.bind because it writes to bound views. If either intent extra is
     * blank or the store has no record, the -1 defaults stay and updateSwitches is not called.
     */
    private void initData() {
        if (null == progressDialog) {
            progressDialog = new AppUtils(this);
        }

        //device bid and username
        if (org.apache.commons.lang3.StringUtils.isNotBlank(deviceBid) && org.apache.commons.lang3.StringUtils.isNotBlank(userName)) {
            DeviceInfo2 r700DeviceDetailsInfo = DeviceInfoManager.getInstance().getDeviceDetails(deviceBid, userName);

            if (r700DeviceDetailsInfo != null) {
                Logger.d(logTag, " 获得T1设备详情--r700DeviceDetailsInfo： ", r700DeviceDetailsInfo.toString());
                this.deviceDistanceState = r700DeviceDetailsInfo.getDistanceSensingState();
                this.deviceAutoBrightState = r700DeviceDetailsInfo.getAutoBrightScreenState();

                // Pending values start equal to the stored ones, so a result that redraws both
                // switches still carries the current value of the one not clicked.
                this.pendingDistanceState = this.deviceDistanceState;
                this.pendingAutoBrightState = this.deviceAutoBrightState;

                // 根据设备详情更新UI
                updateSwitches(this.pendingDistanceState, this.pendingAutoBrightState, false);
            }
        }

        // The layout also holds doorbell lamp controls; this screen shows only the distance and
        // auto-bright group.
        llDistanceAutoBrightScrParent.setVisibility(View.VISIBLE);
        llDoorbellLampParent.setVisibility(View.GONE);

        navbar.setNavbarBackGround(R.color.titlebar_bg_color);
        navbar.getTvTitleBarText().setText(R.string.doorbell_auto_bright_screen);
        navbar.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The auto-bright row is enabled and fully opaque only while Distance is 1. Any other value,
     * the -1 default included, shows distance off and auto-bright unchecked and dimmed to half.
     * With isSetDistance true, auto-bright is unchecked even when Distance is 1: (1, 1, true)
     * shows distance on and auto-bright off.
     */
    private void updateSwitches(int Distance, int AutoBright, boolean isSetDistance) {
        if (Distance == 1) {
            cbDistanceSwitch.setChecked(true);
            tvDistanceSwitchStatus.setText(R.string.fragment_device_item_pir_open);

            llAutoBrightScrSwitch.setAlpha(1.0F);
            llAutoBrightScrSwitch.setClickable(true);

            if (isSetDistance) {
                cbAutoBrightScrSwitch.setChecked(false);
            } else {
                if (AutoBright == 1){
                    cbAutoBrightScrSwitch.setChecked(true);
                } else
                    cbAutoBrightScrSwitch.setChecked(false);
            }

        } else {
            llAutoBrightScrSwitch.setAlpha(0.5F);
            llAutoBrightScrSwitch.setClickable(false);
            cbDistanceSwitch.setChecked(false);
            tvDistanceSwitchStatus.setText(R.string.fragment_device_item_pir_close);

            cbAutoBrightScrSwitch.setChecked(false);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        setContentView(R.layout.dev_lamp_setting);
        ButterKnife.bind(this);

        // The isRegistered check keeps EventBus from throwing on a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (null == operationLog) {
            operationLog = new HashMap<String, String>();
        }

        Intent intent = getIntent();
        userName = intent.getStringExtra("userName");
        deviceBid = intent.getStringExtra("bid");
        // Both extras are read before initData, which needs them to load the device record.
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        // This clears sticky events for every subscriber on the default bus, not only this
        // screen's.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);

        // Dropping queued messages stops the resend loop and the timeout from touching views after
        // the activity is gone.
        messageHandler.removeCallbacksAndMessages(null);
    }


    // 处理命令数据回应消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent deviceEvent) {
        // Each branch checks pendingAction, so a reply changes only the switch the user last
        // clicked.
        switch (deviceEvent.getType()) {
            // 收到设备回复，停止重发并发送设置命令
            case 123:
                // Removing message 1 ends the wake-up loop; the setting command goes out once, and
                // the 15-second timeout stays armed until a result arrives.
                messageHandler.removeMessages(1);
                if (pendingAction == 0) {
                    DoorBellService.userApi.setDistanceSensing(deviceBid, 2, pendingDistanceState); // 远距离感应 0关 1开
                } else if (pendingAction == 1) {
                    // 自动亮屏
                    DoorBellService.userApi.setAutoBrightScreen(deviceBid, 2, pendingAutoBrightState);
                }
                break;
            // 设置结果回复
            case 124:
                // Cancelling message 0 keeps the timeout from toggling the checkbox a second time.
                progressDialog.dismissLoading();
                messageHandler.removeMessages(0);
                if (0 != deviceEvent.getResultCode()) {
                    // 设置失败
                    if (pendingAction == 0) {
                        // On failure the earlier optimistic toggle is undone, and the label is
                        // recomputed from the restored checkbox.
                        cbDistanceSwitch.toggle();
                        tvDistanceSwitchStatus.setText(cbDistanceSwitch.isChecked() ? R.string.fragment_device_item_pir_open : R.string.fragment_device_item_pir_close);
                    }
                    Logger.showToastById(this, R.string.setting_failed);
                } else {
                    if (pendingAction == 0){
                        DeviceInfoManager.getInstance().updateDistanceSensingState(pendingDistanceState, deviceBid, userName);
                        deviceDistanceState = pendingDistanceState;

                        // Turning distance off also stores auto-bright as 0, matching
                        // updateSwitches, which unchecks auto-bright whenever distance is not 1.
                        if (pendingDistanceState == 0){
                            DeviceInfoManager.getInstance().updateAutoBrightScreenState(0, deviceBid, userName);

                        }
                    }
                    // 根据操作成功的数据，更新UI
                    updateSwitches(pendingDistanceState, pendingAutoBrightState, true);
                    // 设置成功
                    Logger.showToastById(this, R.string.setting_success);
                }
                break;
            // 设置结果回复
            case 137:
                // Handles the auto-bright result the same way; on failure only the checkbox is
                // flipped back.
                progressDialog.dismissLoading();
                messageHandler.removeMessages(0);
                if (0 != deviceEvent.getResultCode()) {
                    // 设置失败
                    if (pendingAction == 1) {
                        cbAutoBrightScrSwitch.toggle();
                    }
                    Logger.showToastById(this, R.string.setting_failed);
                } else {
                    if (pendingAction == 1) {
                        DeviceInfoManager.getInstance().updateAutoBrightScreenState(pendingAutoBrightState, deviceBid, userName);
                    }
                    // 设置成功
                    Logger.showToastById(this, R.string.setting_success);
                }
                break;
        }
    }

    @OnClick({R.id.ll_distance_switch,
            R.id.ll_auto_bright_scr_switch
    })
    public void onViewClicked(View view) {
        // The clicked checkbox flips before the device answers, and the pending state takes the
        // new checked value: unchecked becoming checked gives 1.
        switch (view.getId()) {

            // 远距离感应开关
            case R.id.ll_distance_switch:
                pendingAction = 0;
                operationLog.put(logTag, "setT1DistanceSensingSwitch");

                cbDistanceSwitch.toggle();
                pendingDistanceState = cbDistanceSwitch.isChecked() ? 1 : 0;
                if (pendingDistanceState == 1) {
                    tvDistanceSwitchStatus.setText(R.string.fragment_device_item_pir_open);
                } else
                    tvDistanceSwitchStatus.setText(R.string.fragment_device_item_pir_close);
                // Resetting retryCount gives every click a fresh run of wake-up sends.
                retryCount = 0;

                break;

            // 自动亮屏开关
            case R.id.ll_auto_bright_scr_switch:
                pendingAction = 1;
                operationLog.put(logTag, "setT1AutoBrightScreenSwitch");
                cbAutoBrightScrSwitch.toggle();
                pendingAutoBrightState = cbAutoBrightScrSwitch.isChecked() ? 1 : 0;
                retryCount = 0;
                break;
            default:
                break;
        }

        // Both messages are queued on every click: message 0 fires once after 15000 ms as the
        // timeout, and message 1 fires now and reschedules itself.
        progressDialog.showLoading(this, -1, false);
        // 15s后超时
        messageHandler.sendEmptyMessageDelayed(0, 15000L);
        ConfigUtil.putString("t1_about_operation", "wake_up_alone");
        messageHandler.sendEmptyMessage(1);
    }


    /**
     * Built with Looper.myLooper() during field initialisation, so messages run on the thread that
     * created the activity.
     */
    private Handler messageHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 命令超时，恢复开关状态
                case 0:
                    // The timeout flips the clicked checkbox back; for distance the label is
                    // restored from deviceDistanceState, and left as it is while that value is
                    // still -1.
                    switch (pendingAction) {
                        case 0:
                            cbDistanceSwitch.toggle();
                            if (deviceDistanceState != -1) {
                                if (deviceDistanceState == 1) {
                                    tvDistanceSwitchStatus.setText(R.string.fragment_device_item_pir_open);
                                } else {
                                    tvDistanceSwitchStatus.setText(R.string.fragment_device_item_pir_close);
                                }
                            }
                            break;
                        case 1:
                            cbAutoBrightScrSwitch.toggle();
                            int autoBrightState = deviceAutoBrightState;
                            break;
                        default:
                            break;
                    }
                    // Stops any wake-up sends still running when the timeout fires.
                    messageHandler.removeMessages(1);
                    progressDialog.dismissLoading();
                    Logger.showToast(DistanceSensingSwitchActivity.this, getString(R.string.internet_error));
                    break;
                case 1:  // 每秒重发一次，超过15次后停止
                    // retryCount runs from 0 through 15 before the loop stops, so one click sends
                    // at most 16 wake-ups, one per second; a type 123 reply ends the loop sooner.
                    if (retryCount <= 15) {
                        DoorBellService.userApi.sendWakeUp(deviceBid, 2, 1);
                        messageHandler.sendEmptyMessageDelayed(1, 1000L);
                        retryCount++;
                    } else {
                        messageHandler.removeMessages(1);
                    }
                    break;
            }

        }
    };
}
