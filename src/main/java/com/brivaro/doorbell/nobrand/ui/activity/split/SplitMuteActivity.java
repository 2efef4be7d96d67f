/*
 * Lets the user turn ring muting on or off for one device and set the daily start and stop times
 * of the mute period. The current state arrives as intent extras and fills the labels. Flipping
 * the switch sends the settings at once, while the time editor (editMode 2) collects picker
 * results and sends them when Save is tapped. Each send goes through requestShadowSettings as a
 * JSON payload. A DeviceEvent of type 156 then stores the values locally and asks the service
 * client to sync the device setting.
 */
package com.brivaro.doorbell.nobrand.ui.activity.split;

import logging.Logger;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import callback.TimePickCallback;

import picker.PickerBuilder;

import f3.ObjectUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import request.SettingRequest;

import dao.BuddyInfoDao;
import dao.DeviceInfoManager;

import event.DeviceEvent;

public class SplitMuteActivity extends BaseActivity implements TimePickCallback {

    @BindView(R.id.cl_set_time)
    ConstraintLayout clSetTime;
    @BindView(R.id.constrain_set)
    ConstraintLayout constrainSet;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.constraintLayout_start_time)
    ConstraintLayout constraintLayoutStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.constraintLayout_end_time)
    ConstraintLayout constraintLayoutEndTime;
    @BindView(R.id.constraint_set_time)
    ConstraintLayout constraintSetTime;
    @BindView(R.id.tv_hint1)
    TextView tvHint1;
    @BindView(R.id.tv_switch_state)
    TextView tvSwitchState;
    @BindView(R.id.img_switch_state)
    ImageView imgSwitchState;
    @BindView(R.id.cb_switch)
    ConstraintLayout cbSwitch;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Which time the next picker result belongs to: 1 for start, 2 for end. onViewClicked sets it
     * before the picker opens, and onTimeSelected reads it.
     */
    private int selectedTimeType = 1;
    /**
     * Raw picker results as digit strings without a colon; both begin null, so the first picker
     * for either time opens at 00:00.
     */
    private String startTimeDigits = null;
    private String endTimeDigits = null;
    /**
     * 1 when muting is on, 0 when off; the switch flips between just these two values.
     */
    private int ringMute = 0;
    /**
     * "HH:mm" strings shown in the labels and sent to the server; getIntentData sets their
     * defaults and updateTimeViews rewrites them.
     */
    private String muteStart = null;
    private String muteStop = null;
    private String deviceBid = null;

    private void requestShadowSettings() {
        JSONObject data = new JSONObject();
        try {
            // ring_mute is put as a string such as "1", while the two times go in as text such as
            // "09:00"; the switch and the Save button send the same payload.
            data.put("ring_mute", String.valueOf(ringMute));
            data.put("mute_start", muteStart);
            data.put("mute_stop", muteStop);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.log("GetShadowSettingsRequest", data.toString());
        new SettingRequest(preferences, getUserName(), null, null, null, deviceBid, null, data.toString(), 2, 7).execute();
    }

    private void getIntentData() {
        ringMute = getIntent().getIntExtra("ring_mute", 0);
        muteStart = getIntent().getStringExtra("mute_start");
        muteStop = getIntent().getStringExtra("mute_stop");
        // When StringUtils.isEmpty holds, 09:00 (and 18:00 for the stop time below) is used, so the labels and
        // the save check always have a value.
        if (StringUtils.isEmpty(muteStart)) {
            muteStart = "09:00";
        }
        if (StringUtils.isEmpty(muteStop)) {
            muteStop = "18:00";
        }
        deviceBid = getIntent().getStringExtra("bid");
        // Any ringMute other than 1 shows the switch as off and leaves the time summary's
        // visibility untouched.
        if (ringMute == 1) {
            tvSwitchState.setText(getResources().getString(R.string.supervisorycontrol_open));
            imgSwitchState.setImageResource(R.drawable.button_switch_on);
            clSetTime.setVisibility(View.VISIBLE);
        } else {
            tvSwitchState.setText(getResources().getString(R.string.supervisorycontrol_close));
            imgSwitchState.setImageResource(R.drawable.button_switch_off);
        }
        tvStartTime.setText(muteStart);
        tvEndTime.setText(muteStop);
        tvTime.setText(muteStart + "-" + muteStop);
    }

    /**
     * No ids are listed here; the binding class attaches this handler to the switch, the time
     * summary and the two time rows.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.constraintLayout_start_time:
                selectedTimeType = 1;
                showTimePicker(startTimeDigits, 1);
                break;
            case R.id.constraintLayout_end_time:
                selectedTimeType = 2;
                showTimePicker(endTimeDigits, 2);
                break;
            case R.id.cb_switch:
                // The new state is sent immediately without waiting for Save, and the time summary
                // is shown only while muting is on.
                if (ringMute != 0) {
                    ringMute = 0;
                    tvSwitchState.setText(getResources().getString(R.string.supervisorycontrol_close));
                    imgSwitchState.setImageResource(R.drawable.button_switch_off);
                    clSetTime.setVisibility(View.GONE);
                    requestShadowSettings();
                } else {
                    ringMute = 1;
                    tvSwitchState.setText(getResources().getString(R.string.supervisorycontrol_open));
                    imgSwitchState.setImageResource(R.drawable.button_switch_on);
                    clSetTime.setVisibility(View.VISIBLE);
                    requestShadowSettings();
                }
                break;
            case R.id.cl_set_time:
                // Enters edit mode: the switch and summary hide, the start/end editor shows, and
                // the navbar's right text becomes the Save button; the left text undoes this in
                // initViews.
                editMode = 2;
                cbSwitch.setVisibility(View.GONE);
                clSetTime.setVisibility(View.GONE);
                constraintSetTime.setVisibility(View.VISIBLE);
                tvHint1.setVisibility(View.GONE);
                getRightText().setText(getResources().getString(R.string.save));
                getRightText().setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 1 while viewing, 2 while the time editor is open; decides whether the navbar's left text
     * leaves edit mode or closes the screen.
     */
    int editMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_split_mute);
        // Binding must run before getIntentData, which sets text and images on the bound views.
        ButterKnife.bind(this);
        getIntentData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        switch (event.getType()) {
            // The toast depends on whether muting is now off, then the values are saved for this
            // device and user and a setting sync is requested through the service client.
            case 156:
                if (ringMute == 0) {
                    Logger.showToast(this, getResources().getString(R.string.superviory_success), 0);
                } else {
                    Logger.showToast(this, getResources().getString(R.string.supvisory_control_hint), 0);
                }
                DeviceInfoManager.getInstance().saveMuteSettings(ringMute, muteStart, muteStop, deviceBid, getUserName());
                DoorBellService.userApi.syncDeviceSetting(deviceBid, 2, 1);
                break;
        }
    }

    public void showTimePicker(String startTime, int i) {
        String startTime1 = "0000";
        // When StringUtils.isBlank holds, the picker opens at 00:00. Shorter strings get zeros appended up to
        // four digits, e.g. "123" becomes "1230".
        if (StringUtils.isBlank(startTime)) {
            startTime = startTime1;
        } else if (startTime.length() < 4) {
            // Pad to four digits (HHmm)
            for (int j = 0; j < 3; j++) {
                if (startTime.length() < 4) {
                    startTime += "0";
                }
            }
        }
        PickerBuilder.create().setCallback(this)
                .setContext(this)
                .setTime(Integer.parseInt(startTime.substring(0, 2)), Integer.parseInt(startTime.substring(2, startTime.length())))
                .setType(i)
                .show();
    }

    public void updateTimeViews() {
        // Inserting a colon after the second digit turns "0930" into "09:30"; a result shorter
        // than three characters leaves the previous value in place.
        if (StringUtils.isNotBlank(startTimeDigits) && startTimeDigits.length() >= 3) {
            StringBuilder time = new StringBuilder(startTimeDigits);
            time.insert(2, ":");
            muteStart = time.toString();
            tvStartTime.setText(muteStart);
        }
        if (StringUtils.isNotBlank(endTimeDigits) && endTimeDigits.length() >= 3) {
            StringBuilder time = new StringBuilder(endTimeDigits);
            time.insert(2, ":");
            muteStop = time.toString();
            tvEndTime.setText(muteStop);
        }
        // The summary is rebuilt from the current values even when neither time changed.
        tvTime.setText(muteStart + "-" + muteStop);
    }


    @Override
    public void initViews() {
        super.initViews();
        titleText = getNavbar().getTvTitleBarText();
        titleText.setText(R.string.split_mute);
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        // Save checks the period length and warns when the device's buddy status is 0, then sends
        // the settings; the warning does not stop the send, and edit mode stays open afterwards.
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both times are turned into minutes since midnight, and the save goes ahead only
                // when the period from start to stop, wrapping past midnight, is longer than 60.
                // 09:00–09:30 (540 vs 570) is rejected, and so is 23:30–00:10 (1410 vs 10).
                if (!StringUtils.isEmpty(muteStart) && !StringUtils.isEmpty(muteStop)) {
                    String[] muteStartArray = muteStart.split(":");
                    String[] muteStopArray = muteStop.split(":");
                    if (muteStartArray.length > 1 && muteStopArray.length > 1) {
                        // start_time holds the stop time in minutes and end_time the start time,
                        // so the difference below is stop minus start.
                        int start_time = Integer.parseInt(muteStopArray[0]) * 60 + Integer.parseInt(muteStopArray[1]);
                        int end_time = Integer.parseInt(muteStartArray[0]) * 60 + Integer.parseInt(muteStartArray[1]);
                        // Reject a mute period of one hour or less
                        if ((start_time - end_time + 1440) % 1440 <= 60) {
                            Logger.showToast(SplitMuteActivity.this, getResources().getString(R.string.split_mute_time_set), 0);
                            return;
                        }
                    }
                }
                TabBuddyInfo buddyInfo = BuddyInfoDao.getInstance().getBuddyInfo(deviceBid, getUserName());
                // A missing buddy record skips the warning; status 0 shows a toast with duration
                // flag 1, but the request is still sent.
                if (!ObjectUtils.isNull(buddyInfo)) {
                    if (buddyInfo.getBuddyStatus() == 0) {
                        Logger.showToast(SplitMuteActivity.this, getResources().getString(R.string.supervisorycontrol_time_hint), 1);
                    }
                }
                requestShadowSettings();
            }
        });
        getLeftText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode == 2) {
                    editMode = 1;
                    cbSwitch.setVisibility(View.VISIBLE);
                    clSetTime.setVisibility(View.VISIBLE);
                    constraintSetTime.setVisibility(View.GONE);
                    tvHint1.setVisibility(View.VISIBLE);
                    getRightText().setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        });
    }


    @Override
    public void onTimeSelected(String dateTime) {
        // Any type other than 1 counts as the end time.
        if (selectedTimeType == 1) {
            startTimeDigits = dateTime;
        } else {
            endTimeDigits = dateTime;
        }
        updateTimeViews();
    }
}
