/*
 * Lets the user switch a doorbell light on or off and save the choice to the device. onCreate
 * reads the username, bid, uid and type extras, binds the views and registers on EventBus;
 * setupNavbar then loads the stored light state and wires the save button. Saving picks a send
 * path by device type and starts a 15-second timeout on timeoutHandler. Replies arrive as
 * DeviceEvent objects in onRefreshDevList, which cancels the timeout, stores the new state and
 * finishes. lightOn holds the pending choice, and originalLightOn holds the last loaded value,
 * which is restored if the timeout fires.
 */
package com.brivaro.doorbell.ui.activity;

import logging.Logger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.Navbar;
import com.jaeger.library.StatusBarUtil;

import utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import request.SettingRequest;

import v1.DeviceDetails;
import entity.DeviceInfo2;

import dao.DeviceInfoManager;
import dao.DeviceManager;

import tracker.ActivityTracker;

import event.DeviceEvent;

public class DoorbellLampSetInterface extends Activity{
    @BindView(R.id.navbar)
    Navbar navbar;
    @BindView(R.id.linear_setLight)
    LinearLayout linearSetLight;
    @BindView(R.id.cb_light)
    CheckBox cbLight;
    @BindView(R.id.tv_light_status)
    TextView tvLightStatus;
    @BindView(R.id.tv_doorbell_hint)
    TextView tvDoorbellHint;
    @BindView(R.id.ll_doorbell_lamp_parent)
    LinearLayout llDoorbellLampParent;
    @BindView(R.id.ll_distance_auto_bright_scr_parent)
    LinearLayout llDistanceAutoBrightScrParent;
    /**
     * Preference store passed to SettingRequest; it also records the wake-up marker before status
     * polling starts.
     */
    private PreferenceHelper reporter;
    private Map<String, String> reportParams = null;
    private AppUtils loadingDialog;
    /**
     * Last value set by updateLightState. onViewClicked never changes it, so the timeout can put
     * the screen back to it.
     */
    private int originalLightOn;
    private int lightOn;//0代表关闭、1代表开启
    /**
     * Counts the status queries sent by message 15; it is reset to 0 before each polling run.
     */
    private int retryCount = 0; // 重试计数器
    private String username;
    private String bid;
    private String uid;
    private int deviceType;
    /**
     * The save path sets this to "t1_lamp_switch" for the polling device types, and event 123
     * consumes it once and sends the lamp switch. Null means nothing is waiting.
     */
    private String pendingOperation = null; // 保存待执行的操作

    /**
     * Bound to the looper of the thread that creates the activity, so both messages run there and
     * may touch views. Message 0 is the 15-second save timeout; message 15 is one step of the
     * status polling.
     */
    private Handler timeoutHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 设置超时
                case 0:
                    // Stops any polling still running so that no query goes out after the save has
                    // given up, then restores the checkbox and texts from originalLightOn.
                    timeoutHandler.removeMessages(15);
                    updateLightState(originalLightOn);
                    loadingDialog.dismissLoading();
                    Logger.showText(DoorbellLampSetInterface.this, getString(R.string.internet_error));
                    break;

                case 15:
                    // The check runs before the increment, so polling sends queries while
                    // retryCount goes from 0 to 15: sixteen queries about a second apart, after
                    // which the chain stops. The 15-second timeout set by the save button can
                    // remove the chain before it ends.
                    if (retryCount <= 15) {
                        retryCount++;
                        // 实际的重试操作 - 重新发送状态
                        DoorBellService.userApi.queryDeviceStatus(bid, 2, 1);
                        timeoutHandler.sendEmptyMessageDelayed(15, 1000); // 每秒重试一次
                    }else {
                        timeoutHandler.removeMessages(15);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Besides the navbar, this lazily creates the loading dialog and shows the stored light state
     * before any click can reach the save handler.
     */
    private void setupNavbar(){
        if (loadingDialog == null) {
            loadingDialog = new AppUtils(this);
        }

        // 初始化开关状态
        if (deviceType != -1) {
            switch (deviceType) {
                // These types read their state from DeviceInfoManager; every other type reads it
                // from DeviceManager through getDevice. Both lookups need bid and username, and a
                // missing record leaves the previous values.
                case 28:
                case 37:
                case 39:
                case 41:
                case 43:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 51:
                case 52:
                case 56:
                case 57:
                case 1005:
                    if (bid != null && username != null) {
                        DeviceInfo2 deviceInfo2 = DeviceInfoManager.getInstance().getDeviceInfo(bid, username);
                        if (deviceInfo2 != null) {
                            updateLightState(deviceInfo2.getLightState());
                        }
                    }
                    break;
                default:
                    if (bid != null && username != null) {
                        DeviceDetails device =  getDevice(bid, username);
                        if (device != null) {
                            updateLightState(device.getLightState());
                        }
                    }
                    break;
            }
        }

        navbar.setNavbarBackGround(R.color.titlebar_bg_color);
        RelativeLayout leftParent = navbar.getNavbarLeftBtn();
        TextView topLeftTextView = navbar.getTvNavbarLeftText();
        TextView titleView = navbar.getTvTitleBarText();
        TextView topRightTextView = navbar.getTvNavbarRightText();

        leftParent.setVisibility(View.VISIBLE);
        Drawable leftBtn = getResources().getDrawable(R.drawable.login_tittle_left_btn);
        leftBtn.setBounds(0, 0, leftBtn.getMinimumWidth(), leftBtn.getMinimumHeight());
        topLeftTextView.setCompoundDrawablePadding(1);
        topLeftTextView.setCompoundDrawables(null, null, null, null);
        // 左上角文本内容为：取消
        topLeftTextView.setText(getString(R.string.cancel));
        titleView.setText(R.string.enable_doorbell_light);
        // 右上角文本内容为：保存
        topRightTextView.setText(R.string.save);

        navbar.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navbar.getNavbarRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before any request so that a reply event can dismiss it.
                // Timeout message 0 is queued before the switch, so even a save whose reply never
                // comes ends after 15 seconds.
                loadingDialog.showLoading(DoorbellLampSetInterface.this, -1, false);
                timeoutHandler.sendEmptyMessageDelayed(0, 15000);
                switch (deviceType) {
                    case 28:
                        DoorBellService.userApi.setLampSwitch(uid, lightOn);
                        break;
                    case 37:
                    case 39:
                    case 41:
                    case 43:
                    case 45:
                    case 46:
                    case 48:
                    case 49:
                    case 51:
                    case 52:
                    case 56:
                    case 57:
                        // 先唤醒设备以确保设备在线
                        pendingOperation = "t1_lamp_switch";

                        // These types send nothing yet: the switch waits in pendingOperation while
                        // message 15 polls the device status. Only event 123 sends setLampSwitch,
                        // using lightOn as it is at that moment.
                        reporter.putString("t1_about_operation", "wake_up_alone");
                        // 启动状态查询
                        retryCount = 0;
                        timeoutHandler.sendEmptyMessage(15);
                        break;
                    case 47:
                    case 1005:
                        // Sends lightOn as the string value of "ring_led" inside a JSON settings
                        // body. If building the JSON throws, no request goes out, and only the
                        // timeout closes the loading dialog.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("ring_led", String.valueOf(lightOn));
                            SettingRequest request = new SettingRequest(reporter, username, null, null, null,
                                    bid, null, jsonObject.toString(), 2, 15);
                            request.execute();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        // Types not listed above, including -1 when no type extra was given, use
                        // setDoorbellLight.
                        DoorBellService.userApi.setDoorbellLight(uid, lightOn);
                        break;
                }
            }
        });
    }

    // 将二进制状态值转换为UI状态
    private void updateLightState(int binaryLightOn) {
        // 保存原始状态用于失败恢复
        originalLightOn = binaryLightOn;
        // Setting both fields means a later timeout restores exactly this value, and saving
        // without a click sends it unchanged.
        lightOn = binaryLightOn;

        // Any value other than 1, such as 0 or an unknown code, shows the off state, while lightOn
        // keeps the raw value.
        if(binaryLightOn == 1){
            cbLight.setChecked(true);
            tvDoorbellHint.setText(R.string.doorbell_lamp_hint);
            tvLightStatus.setText(R.string.fragment_device_item_pir_open);
        }else{
            cbLight.setChecked(false);
            tvDoorbellHint.setText(R.string.doorbell_lamp_close_hint);
            tvLightStatus.setText(R.string.fragment_device_item_pir_close);
        }
    }

    public DeviceDetails getDevice(String bid, String uname){
        return DeviceManager.getInstance().getDevice(bid, uname);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        setContentView(R.layout.dev_lamp_setting);
        ButterKnife.bind(this);
        // EventBus throws when the same subscriber registers twice, hence the check. From here on,
        // onRefreshDevList receives reply events on the main thread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 0);
        if (reportParams == null)
            reportParams = new HashMap<String, String>();
        if(reporter == null)
            reporter = new PreferenceHelper(this);
        username = getIntent().getStringExtra("username");
        bid = getIntent().getStringExtra("bid");
        uid = getIntent().getStringExtra("uid");
        // -1 marks a missing type and skips the stored-state lookup in setupNavbar.
        deviceType = getIntent().getIntExtra("type", -1);

        llDoorbellLampParent.setVisibility(View.VISIBLE);
        // setupNavbar reads bid, username and deviceType, so it must run after the extras are read
        // above.
        setupNavbar();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending timeout and polling messages so that neither runs after the activity
        // is gone.
        timeoutHandler.removeCallbacksAndMessages(null);
        ActivityTracker.getInstance().removeActivity(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        // The loading dialog is dismissed for every event received except 123, before its type is
        // checked.
        if (event.getType() != 123) {
            loadingDialog.dismissLoading();
        }
        switch (event.getType()) {
            case 84:
                // Cancels the timeout; a result of 0 counts as success, and any other value keeps
                // the screen open so the user can save again.
                timeoutHandler.removeMessages(0);
                if (event.getResult() == 0) {
                    // These types report the new state to other subscribers with a DeviceEvent of
                    // type 142. The rest store it in DeviceInfoManager and return it in the result
                    // extra "devAlarmSetttingValues".
                    if (deviceType == 37
                            || deviceType == 57
                            || deviceType == 49
                            || deviceType == 56
                            || deviceType == 43
                            || deviceType == 45
                            || deviceType == 51
                            || deviceType == 52
                            || deviceType == 48
                            || deviceType == 46
                            || deviceType == 1005
                            || deviceType == 47
                            || deviceType == 39
                            || deviceType == 41) {
                        EventBus.getDefault().post(new DeviceEvent(142, lightOn));
                    }else {
                        DeviceInfoManager.getInstance().updateLightState(
                                lightOn, bid, username);
                        // 正确返回状态
                        Intent intent = new Intent();
                        intent.putExtra("devAlarmSetttingValues", String.valueOf(lightOn));
                        setResult(RESULT_OK, intent);
                    }
                    Logger.showTextRes(this, R.string.setting_success);
                    finish();
                } else {
                    Logger.showTextRes(this, R.string.setting_failed);
                }
                break;
            case 15:
                // On success, lightOn is stored in DeviceManager and event 50 is posted before
                // finishing; on failure the screen stays open.
                timeoutHandler.removeMessages(0);
                if (event.isSuccess()) {
                    DeviceManager.getInstance().updateLightState(lightOn, bid, username);
                    EventBus.getDefault().post(new DeviceEvent(50));
                    Logger.showTextRes(this, R.string.setting_success);
                    finish();
                } else {
                    Logger.showTextRes(this, R.string.setting_failed);
                }
                break;
            case 123:
                // Ends polling and sends the waiting lamp switch once. The loading dialog stays
                // up, and the 15-second timeout keeps running until a later reply cancels it.
                timeoutHandler.removeMessages(15);
                if (org.apache.commons.lang3.StringUtils.isNotBlank(pendingOperation)) {
                    switch (pendingOperation) {
                        case "t1_lamp_switch":
                            pendingOperation = null;
                            DoorBellService.userApi.setLampSwitch(uid, lightOn);
                            break;
                    }
                }
                break;
        }
    }

    @OnClick(R.id.linear_setLight)
    public void onViewClicked() {
        reportParams.put("DoorbellLampSetInterface", "setLightSwitch");
        // Toggling first and then reading isChecked keeps lightOn in step with the box.
        // originalLightOn is left untouched, so a timed-out save returns to the loaded value.
        cbLight.toggle();
        lightOn = cbLight.isChecked() ? 1 : 0;
        if(lightOn == 1){
            tvDoorbellHint.setText(R.string.doorbell_lamp_hint);
            tvLightStatus.setText(R.string.fragment_device_item_pir_open);
        }else {
            tvDoorbellHint.setText(R.string.doorbell_lamp_close_hint);
            tvLightStatus.setText(R.string.fragment_device_item_pir_close);
        }
    }
}
