/*
 * Lets the user switch three doorbell reminders (ring, no identification result, first
 * identification) on or off and sends each change to the device. A row tap flips its checkbox at
 * once and records the 1/0 value and pendingSetting. startWakeUp then shows a loading dialog, arms
 * a 15 second timeout (message 0) and starts a once-a-second wake-up loop (message 1) in
 * ActivityHandler. The wake-up success event sends the pending value. The result event cancels the
 * timeout and then either saves the value and closes the screen or restores the switches. All of
 * this state is shared on the main thread.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import o4.ConfigUtil;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import utils.AppUtils;
import helper.ToastHelper;

import logging.Logger;

import network.NetworkUtils;

import tracker.ActivityTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import entity.DeviceInfo2;

import dao.DeviceInfoManager;

import event.DeviceEvent;

public class RemindSwActivity extends BaseActivity {

    private final String TAG = RemindSwActivity.class.getSimpleName();

    /**
     * 获取的数据
     */
    private String userName;
    /**
     * When false, the section holding the two identification switches is hidden and only the ring
     * switch stays reachable.
     */
    private boolean  isOpenFaceService = false;

    /**
     * 设备id
     */
    private String devId;

    /**
     *  判断铃声提醒开关状态
     */
    private int ringRemindState;

    /**
     * 判断无识别结果提醒开关状态
     */
    private int notIdentifyRemindState;

   /**
    * 判断首次识别提醒开关状态
    */
    private int firstIdentifyRemindState;

    /**
     * 铃声提醒设置值
     */
    private int ringValue = 0;

    /**
     * 无识别提醒设置值
     */
    private int notIdentifyValue = 0;

    /**
     * 首次识别提醒设置值
     */
    private int firstIdentifyValue = 0;

    /**
     * 0、待设置铃声提醒
     * 1、待设置无识别提醒
     * 2、待设置首次识别提醒
     */
    private int pendingSetting = 0;


    /**
     * 定义控件标量
     */
    @BindView(R.id.cb_ring_remind_sw)
    CheckBox cbRingRemindSw;

    @BindView(R.id.cb_not_identify_remind_sw)
    CheckBox cbNotIdentifyRemindSw;

    @BindView(R.id.cb_first_identify_remind_sw)
    CheckBox cbFirstIdentifyRemindSw;

    @BindView(R.id.linear_ring_remind_sw_parent)
    LinearLayout linearRingRemindSwParent;

    @BindView(R.id.linear_identify_remind_sw_parent)
    LinearLayout linearIdentifyRemindSwParent;

    @BindView(R.id.linear_ring_remind_sw)
    LinearLayout linearRingRemindSw;

    @BindView(R.id.linear_not_identify_remind_sw)
    LinearLayout linearNotIdentifyRemindSw;

    @BindView(R.id.linear_first_identify_remind_sw)
    LinearLayout linearFirstIdentifyRemindSw;

    @BindView(R.id.tv_ring_remind_sw_hint)
    TextView tvRingRemindSwHint;

    @BindView(R.id.tv_not_identify_remind_sw_hint)
    TextView tvNotIdentifyRemindSwHint;

    @BindView(R.id.tv_first_identify_remind_sw_hint)
    TextView tvFirstIdentifyRemindSwHint;

    @BindView(R.id.tv_bing_tmall_help_btn)
    TextView tvBingTmallHelpBtn;

    /**
     * 主线程handler
     */
    private final ActivityHandler handler = new ActivityHandler(this);

    private Map<String, String> reportMap = null;

    private AppUtils loadingHelper;

    /**
     * Number of wake-up calls sent for the current change; every row tap resets it to 0 so each
     * change gets a full round of attempts.
     */
    private int wakeUpCount = 0;

    /**
     * Loaded once in initHelpers. The states read from it are what refreshSwitches falls back to
     * after a failed setting.
     */
    private DeviceInfo2 deviceInfo;


    /**
     * Reads the user name and device id from the launching intent, fills the hint texts from HTML
     * strings and loads the stored switch states. A blank user name or device id returns before
     * the lookup and before refreshSwitches, so the checkboxes keep their layout state. When no
     * record is found, the three states stay 0 and every switch is shown off.
     */
    private void initHelpers() {
        getIntent().getBooleanExtra("isRingRemind", false);
        userName = getIntent().getStringExtra("userName");
        devId = getIntent().getStringExtra("bid");
        isOpenFaceService = getIntent().getBooleanExtra("isOpenFaceService", false);

        Logger.log(TAG, " initData() isOpenFaceService: ", isOpenFaceService);

        tvRingRemindSwHint.setText(Html.fromHtml(getString(R.string.t1_ring_remind_sw_hint)));
        tvFirstIdentifyRemindSwHint.setText(Html.fromHtml(getString(R.string.t1_first_ident_remind_sw_hint)));
        tvNotIdentifyRemindSwHint.setText(Html.fromHtml(getString(R.string.t1_no_ident_remind_sw_hint)));

        if (isOpenFaceService) {
            linearIdentifyRemindSwParent.setVisibility(View.VISIBLE);
        } else {
            linearIdentifyRemindSwParent.setVisibility(View.GONE);
        }

        if (StringUtils.isBlank(userName) || StringUtils.isBlank(devId)) {
            Logger.log(TAG, " userName or devId is null... ");
            return;
        }

        deviceInfo = DeviceInfoManager.getInstance().queryDeviceInfo(devId, userName);

        if (deviceInfo != null) {
            Logger.log(TAG, " info: ", deviceInfo.toString());

            ringRemindState         =  deviceInfo.getRingRemindState();
            notIdentifyRemindState  =  deviceInfo.getNotIdentifyRemindState();
            firstIdentifyRemindState =  deviceInfo.getFirstIdentifyRemindState();
            deviceInfo.getRemindConfig();
            deviceInfo.getRemindExtra();
        } else {
            Logger.log(TAG, " info is null... ");
        }

        refreshSwitches();
    }

    /**
     * Undoes the optimistic toggle made in onViewClicked for the switch chosen by setSw, which
     * uses the same 0/1/2 codes as pendingSetting. It then stops the wake-up loop and the loading
     * dialog. ActivityHandler calls it when the 15 second timeout fires with no result event.
     */
    public void revertSwitch(int setSw) {
        switch (setSw) {
            case 0:
                cbRingRemindSw.toggle();
                break;

            case 1:
                cbNotIdentifyRemindSw.toggle();
                break;

            case 2:
                cbFirstIdentifyRemindSw.toggle();
                break;

            default:
                break;
        }

        // Without removing message 1, the wake-up loop would keep re-posting itself after the
        // attempt has been abandoned.
        handler.removeMessages(1);

        loadingHelper.dismissLoadingDialog();

        Logger.showToast(this, getString(R.string.internet_error));
    }

    /**
     * Only a state of 1 checks a box; 0 and any other value leave it unchecked. The states are set
     * only in initHelpers, so calling this after a failure restores the values loaded at start and
     * discards the user's toggle.
     */
    public void refreshSwitches() {
        boolean checked = false;

        checked = ((ringRemindState == 0) ? false
                : (ringRemindState == 1) ? true : false);
        cbRingRemindSw.setChecked(checked);

        checked = ((notIdentifyRemindState == 0) ? false
                : (notIdentifyRemindState == 1) ? true : false);
        cbNotIdentifyRemindSw.setChecked(checked);

        checked = ((firstIdentifyRemindState == 0) ? false
                : (firstIdentifyRemindState == 1) ? true : false);
        cbFirstIdentifyRemindSw.setChecked(checked);
    }

    /**
     * A result of 0 counts as success. In that case only the value chosen by pendingSetting is
     * written to the local device store, and then the screen closes. Any other result re-applies
     * the stored states, which undoes the toggle, and leaves the screen open for another try.
     */
    public void handleSettingResult(int result) {
        if (0 == result) {
            switch (pendingSetting) {
                case 0:
                    DeviceInfoManager.getInstance().updateRingRemindState(ringValue, devId, userName);
                    break;

                case 1:
                    DeviceInfoManager.getInstance().updateNotIdentifyRemindState(notIdentifyValue, devId, userName);
                    break;

                case 2:
                    DeviceInfoManager.getInstance().updateFirstIdentifyRemindState(firstIdentifyValue, devId, userName);
                    break;

                default:
                    break;
            }

            Logger.showToastRes(this, R.string.setting_success);
            finish();
        } else {
            refreshSwitches();
            Logger.showToastRes(this, R.string.setting_failed);
        }
    }

    /**
     * The timeout is posted before the loop starts, so it covers the whole wake-up and setting
     * round. Only a result event removes it; otherwise revertSwitch runs after 15 seconds.
     */
    public void startWakeUp() {
        loadingHelper.showLoadingDialog(this, -1, false);

        // 超时后恢复开关状态
        handler.sendEmptyMessageDelayed(0, 15000L);

        ConfigUtil.logEvent("t1_about_operation", "wake_up_alone");

        // Sends the first wake-up at once; ActivityHandler then re-posts it every second.
        handler.sendEmptyMessage(1);
    }


    /********************************************************************************
     *                                 生命周期函数
     *******************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityTracker.getInstance().addActivity(this);

        inflateContent(R.layout.remind_sw_activity);

        // Views must be bound before initHelpers, which writes to the hint texts and checkboxes.
        ButterKnife.bind(this);

        // Guarded because EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (reportMap == null) {
            reportMap = new HashMap<>();
        }

        // Must exist before any click, because startWakeUp, revertSwitch and the event handler use
        // loadingHelper directly.
        if (loadingHelper == null) {
            loadingHelper = new AppUtils(this);
        }

        initHelpers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityTracker.getInstance().removeActivity(this);

        // Clears both the pending timeout and the wake-up loop, so no message reaches revertSwitch
        // or wakeUpDevice after the screen is gone.
        handler.removeCallbacksAndMessages(null);

        // Removes every sticky event on the default bus, not only events meant for this screen.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /********************************************************************************
     *                                 点击事件回调
     *******************************************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(DeviceEvent event) {
        // Event types 168, 169 and 170 all lead to the same result handling, whichever switch is
        // pending.
        switch (event.getType()) {
            case 168:
            case 169:
            case 170:
                loadingHelper.dismissLoadingDialog();
                handler.removeMessages(0);
                handleSettingResult(event.getResult());
                break;

            // The code logs this type as wake-up success. The loop stops and the value chosen by
            // pendingSetting is sent. The timeout stays armed, so a result that never arrives
            // still reverts the switch.
            case 123:
                handler.removeMessages(1);

                Logger.logDebug(TAG, " wake up success... " );

                switch (pendingSetting) {
                    case 0:
                        DoorBellService.userApi.setRingRemindSwitch(devId, ringValue);
                        break;
                    case 1:
                        DoorBellService.userApi.setNotIdentifyRemindSwitch(devId, notIdentifyValue);
                        break;
                    case 2:
                        DoorBellService.userApi.setFirstIdentifyRemindSwitch(devId, firstIdentifyValue);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_bing_tmall_help_btn, R.id.linear_ring_remind_sw, R.id.linear_first_identify_remind_sw, R.id.linear_not_identify_remind_sw})
    public void onViewClicked(View view) {

        // Checked before any toggle, so an offline tap changes nothing on screen.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show(this, getString(R.string.internet_error));
            return;
        }

        switch (view.getId()) {
            case R.id.linear_ring_remind_sw:
                reportMap.put("RemindSwActivity", "setT1RingRemindSwitch");
                // The checkbox flips before the device answers, and its new state becomes the
                // value to send. For example, an unchecked box becomes checked and ringValue
                // becomes 1. A timeout or a failed result undoes this.
                cbRingRemindSw.toggle();
                ringValue = cbRingRemindSw.isChecked() ? 1 : 0;
                pendingSetting = 0;
                wakeUpCount = 0;
                break;

            case R.id.linear_not_identify_remind_sw:
                reportMap.put("RemindSwActivity", "setT1NoIdentifyRemindSwitch");
                cbNotIdentifyRemindSw.toggle();
                notIdentifyValue =  cbNotIdentifyRemindSw.isChecked() ? 1 : 0;
                pendingSetting = 1;
                wakeUpCount = 0;
                break;

            case R.id.linear_first_identify_remind_sw:
                reportMap.put("RemindSwActivity", "setT1FirstIdentifyRemindSwitch");
                cbFirstIdentifyRemindSw.toggle();
                firstIdentifyValue =  cbFirstIdentifyRemindSw.isChecked() ? 1 : 0;
                pendingSetting = 2;
                wakeUpCount = 0;
                break;

            // Opens a help page through an intent action and returns early, so this view never
            // starts a wake-up.
            case R.id.tv_bing_tmall_help_btn:
                 reportMap.put("RemindSwActivity", "BindTmallHelp");
                  Intent intentHelp = new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity");
                  intentHelp.putExtra("h5_type", 18);
                  startActivity(intentHelp);
                  return ;

            default:
                break;
        }

        startWakeUp();
    }

    /********************************************************************************
     *                                 初始化界面控件
     *******************************************************************************/

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        getTitleText().setText(R.string.t1_sprite_voice_remind);
    }


    /**
     * Static, and holds the activity through a WeakReference, so queued delayed messages do not
     * keep a finished activity in memory. Once the activity is gone, messages are only logged.
     */
    private static class ActivityHandler extends Handler {
        private static final String TAG = ActivityHandler.class.getSimpleName();

        private WeakReference<RemindSwActivity> activityRef;

        public ActivityHandler(RemindSwActivity activity) {
            activityRef = new WeakReference<RemindSwActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RemindSwActivity activity = activityRef.get();
            if (null != activity) {
                switch (msg.what) {
                    case 0:
                    activity.revertSwitch(activity.pendingSetting);
                    break;

                    case 1:
                        // Counts 0 through 15 each send one wake-up call and re-post, so a change
                        // gets at most 16 attempts about a second apart. The message after that
                        // only stops the loop.
                        if (activity.wakeUpCount <= 15) {
                            DoorBellService.userApi.wakeUpDevice(activity.devId, 2, 1);
                            sendEmptyMessageDelayed(1, 1000L);
                            activity.wakeUpCount++;
                        } else {
                            removeMessages(1);
                        }
                        break;

                    default:
                        break;
                }
            } else {
                Logger.log(TAG, " RemindSwActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }
}
