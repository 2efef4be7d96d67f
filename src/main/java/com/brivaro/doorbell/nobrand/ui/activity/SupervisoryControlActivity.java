/*
 * Shows and edits a device's work mode and its daily active time range. getIntentData seeds
 * work_mode, startTime, endTime and bid from the launching Intent, using 09:00 and 18:00 when a
 * time is empty, and paints the switch. The screen then moves between step 1 (switch plus time
 * summary) and step 2 (start and end pickers with a save button), tracked by setupStep. Picker
 * results go through onTimeSelected into startTimeInput or endTimeInput and are reformatted into
 * startTime and endTime. uploadSettings sends the current three values, and DeviceEvent messages
 * from EventBus either switch the mode on and upload, or store the result locally and request
 * fresh device details.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.LowBatteryDialogActivity;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.Navbar;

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

import logging.Logger;

public class SupervisoryControlActivity extends BaseActivity implements TimePickCallback {
    @BindView(R.id.tv_hint1)
    TextView                tvHint1;
    @BindView(R.id.tv_switch_state)
    TextView                tvSwitchState;
    @BindView(R.id.img_switch_state)
    ImageView               imgSwitchState;
    @BindView(R.id.cb_switch)
    ConstraintLayout        cbSwitch;
    @BindView(R.id.tv_time)
    TextView                tvTime;
    @BindView(R.id.cl_set_time)
    ConstraintLayout        clSetTime;
    @BindView(R.id.tv_time_set_hint1)
    TextView                tvTimeSetHint1;
    @BindView(R.id.tv_time_set_hint2)
    TextView                tvTimeSetHint2;
    @BindView(R.id.tv_time_set_hint3)
    TextView                tvTimeSetHint3;
    @BindView(R.id.constrain_set)
    ConstraintLayout        constrainSet;
    @BindView(R.id.tv_start_time)
    TextView                tvStartTime;
    @BindView(R.id.constraintLayout_start_time)
    ConstraintLayout        constraintLayoutStartTime;
    @BindView(R.id.tv_end_time)
    TextView                tvEndTime;
    @BindView(R.id.constraintLayout_end_time)
    ConstraintLayout        constraintLayoutEndTime;
    @BindView(R.id.constraint_set_time)
    ConstraintLayout        constraintSetTime;
    /**
     * Chooses which field the next onTimeSelected fills: 1 for start, any other value for end. It
     * is set just before each picker opens.
     */
    private int timeTarget = 1;

    /**
     * Raw digits returned by the picker, such as "0930". They stay null until the user picks, so
     * the first picker opens at 00:00 rather than at startTime.
     */
    private String     startTimeInput = null;
    private String     endTimeInput   = null;
    /**
     * Mode 1 is painted as on; any other value is painted as off. The switch handler treats every
     * non-zero value as on.
     */
    private int        work_mode      = 0;
    /**
     * Formatted "HH:mm" strings, shown in the views and sent as alive_start_time and
     * alive_stop_time.
     */
    private String     startTime      = null;
    private String     endTime        = null;
    private String     bid            = null;
    /**
     * 1 is the switch view and 2 the time range editor. The left navbar button reads it to decide
     * whether to step back or close.
     */
    int setupStep = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_supervisory_control);
        // Views must be bound before getIntentData, which writes straight into them.
        ButterKnife.bind(this);
        getIntentData();
        // Paired with the unregister in onDestroy, so events stop reaching the activity once it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 上传工作模式和时间段配置
     */
    private void uploadSettings() {
        // Builds the payload from the fields as they are at call time, so callers change work_mode
        // or the times first. The mode goes as a string, for example "1".
        final JSONObject newConfigMap = new JSONObject();
        try {
            newConfigMap.put("work_mode", String.valueOf(work_mode));
            newConfigMap.put("alive_start_time", startTime);
            newConfigMap.put("alive_stop_time", endTime);
        } catch (JSONException e) {
            // A failed put is only printed; the request below is still sent with whatever keys
            // were added.
            e.printStackTrace();
        }
        // 设置配置
        new SettingRequest(preferences, getUserName(), null, null, null,
                bid, null, newConfigMap.toString(), 2, 7).execute();
    }

    private void getIntentData() {
        // Missing extras give mode 0 and null times; null or empty times fall back to the defaults
        // below.
        work_mode = getIntent().getIntExtra("work_mode", 0);
        startTime=getIntent().getStringExtra("startTime");
        endTime=getIntent().getStringExtra("endTime");
        if (StringUtils.isEmpty(startTime)){
            startTime="09:00";
        }
        if (StringUtils.isEmpty(endTime)){
            endTime="18:00";
        }
        bid = getIntent().getStringExtra("bid");
       // Only mode 1 reveals the time summary and the first two hints. Otherwise only the switch
       // text and image are set to off, and the other views keep their layout visibility.
       if (work_mode == 1) {
            tvSwitchState.setText(getResources().getString(R.string.supervisorycontrol_open));
            imgSwitchState.setImageResource(R.drawable.button_switch_on);
            clSetTime.setVisibility(View.VISIBLE);
            tvTimeSetHint1.setVisibility(View.VISIBLE);
            tvTimeSetHint2.setVisibility(View.VISIBLE);
            tvTimeSetHint3.setVisibility(View.GONE);
        }else {
           tvSwitchState.setText(getResources().getString(R.string.supervisorycontrol_close));
           imgSwitchState.setImageResource(R.drawable.button_switch_off);
       }
       tvStartTime.setText(startTime);
       tvEndTime.setText(endTime);
       // The summary reads start-end, for example 09:00-18:00.
       tvTime.setText(startTime+"-"+endTime);
    }

    /**
     * Runs on the main thread because both cases touch views or show toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(final DeviceEvent db) {
        final int paramType = db.getType();
        switch (paramType) {
            // Type 232 turns the mode on, unless it is already on, with the same view changes as
            // the initial paint, and then uploads. After start-up this is the only place in the
            // class that sets the mode to 1.
            case 232:
                if (work_mode != 1) {
                    work_mode = 1;
                    tvSwitchState.setText(getResources().getString(R.string.supervisorycontrol_open));
                    imgSwitchState.setImageResource(R.drawable.button_switch_on);
                    clSetTime.setVisibility(View.VISIBLE);
                    tvTimeSetHint1.setVisibility(View.VISIBLE);
                    tvTimeSetHint2.setVisibility(View.VISIBLE);
                    tvTimeSetHint3.setVisibility(View.GONE);
                }
                uploadSettings();
                break;
            // Type 156 shows the toast matching the current mode, writes the mode and times into
            // the local device record, then asks the service for the device details again.
            case 156:
                Logger.showToast(this,work_mode==0 ? getResources().getString(R.string.superviory_success):getResources().getString(R.string.supvisory_control_hint),Toast.LENGTH_SHORT);
                DeviceInfoManager.getInstance().updateWorkMode(work_mode,startTime,endTime,bid,getUserName());
                    DoorBellService.userApi.requestDeviceDetails(bid,2,1);
                 break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        final Navbar navbar = getNavbar();
        getNavbarView().setBackgroundColor(getResources().getColor(R.color.settings_view_bg));
        titleText = navbar.getTvTitleBarText();
        titleText.setText(R.string.supervisor);

        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both times are "HH:mm" and the range is measured in minutes. For example, 09:00
                // to 18:00 gives 1080 - 540 = 540 and passes, while 09:00 to 09:45 gives 45 and is
                // rejected. Any end earlier than the start is negative and is rejected too.
                if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
                    final String[] startTimeArray = startTime.split(":");
                    final String[] endTimeArray = endTime.split(":");
                    // A time without a colon skips the length check and is uploaded as it is.
                    if (startTimeArray.length > 1 && endTimeArray.length > 1) {
                        int interval = Integer.parseInt(endTimeArray[0]) * 60 + Integer.parseInt(endTimeArray[1])
                                - (Integer.parseInt(startTimeArray[0]) * 60 + Integer.parseInt(startTimeArray[1]));
                        if (interval <= 60) {
                            Logger.showToast(SupervisoryControlActivity.this, getResources().getString(
                                    R.string.temp_pwd_input_hint_valid_time), Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                }
                TabBuddyInfo buddyInfo = BuddyInfoDao.getInstance().queryBuddyInfo(bid, getUserName());
                // A buddy record with status 0 only adds a long toast; the upload below still
                // runs.
                if (!ObjectUtils.isEmpty(buddyInfo) && buddyInfo.getBuddyStatus() == 0) {
                    Logger.showToast(SupervisoryControlActivity.this, getResources().getString(R.string.supervisorycontrol_time_hint), Toast.LENGTH_LONG);
                }
                // Saving leaves the editor (step 2) open.
                uploadSettings();

            }
        });
        getLeftText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the editor, back restores the step-1 views and hides the save button
                // instead of closing. From step 1, back closes the screen.
                if (setupStep==2){
                    setupStep=1;
                    cbSwitch.setVisibility(View.VISIBLE);
                    clSetTime.setVisibility(View.VISIBLE);
                    constraintSetTime.setVisibility(View.GONE);
                    tvHint1.setVisibility(View.VISIBLE);
                    tvTimeSetHint1.setVisibility(View.VISIBLE);
                    tvTimeSetHint2.setVisibility(View.VISIBLE);
                    tvTimeSetHint3.setVisibility(View.GONE);
                    getRightText().setVisibility(View.GONE);
                }else {
                    finish();
                }
            }
        });

    }

    @OnClick({R.id.cb_switch, R.id.cl_set_time, R.id.constraintLayout_start_time, R.id.constraintLayout_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_switch:
                // Turning the mode off takes effect and uploads at once. Turning it on is not done
                // here: it is handed to LowBatteryDialogActivity with operationType 10, and the
                // mode changes when a type 232 event arrives.
                if (work_mode != 0) {
                    work_mode = 0;
                    tvSwitchState.setText(getResources().getString(R.string.supervisorycontrol_close));
                    imgSwitchState.setImageResource(R.drawable.button_switch_off);
                    clSetTime.setVisibility(View.GONE);
                    tvTimeSetHint1.setVisibility(View.GONE);
                    tvTimeSetHint2.setVisibility(View.GONE);
                    tvTimeSetHint3.setVisibility(View.GONE);
                    uploadSettings();
                } else {
                    Intent intent = new Intent(this, LowBatteryDialogActivity.class);
                    intent.putExtra("bid", bid);
                    intent.putExtra("operationType", 10);
                    startActivity(intent);
                }
                break;
            case R.id.cl_set_time:
                // Step 2 hides the switch and the summary and shows the start/end editor with a
                // save button.
                setupStep=2;
                cbSwitch.setVisibility(View.GONE);
                clSetTime.setVisibility(View.GONE);
                constraintSetTime.setVisibility(View.VISIBLE);
                tvHint1.setVisibility(View.GONE);
                tvTimeSetHint1.setVisibility(View.GONE);
                tvTimeSetHint2.setVisibility(View.GONE);
                tvTimeSetHint3.setVisibility(View.GONE);
                getRightText().setText(getResources().getString(R.string.save));
                getRightText().setVisibility(View.VISIBLE);
                break;
            case R.id.constraintLayout_start_time:
                // timeTarget is set before the picker opens because onTimeSelected uses it, not
                // the mark, to choose the field.
                timeTarget = 1;
                showTimePicker(startTimeInput, 1);
                break;
            case R.id.constraintLayout_end_time:
                timeTarget = 2;
                showTimePicker(endTimeInput, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Turns the stored digits into an hour and a minute for the picker. Blank input gives "0000",
     * which is 00:00. A shorter string is right-padded with zeros to four characters, so "093"
     * becomes "0930", read as hour 9 and minute 30. The first two characters are always the hour
     * and the rest the minute.
     */
    public void showTimePicker(String random, int mark) {
        String time;
              if (StringUtils.isBlank(random)) {
                  time="0000";
              }else {
                  if (random.length() < 4) {
                      for (int i = 0; i < 3; i++){
                          if (random.length() < 4) {
                              random+="0";
                          }
                      }
                  }
                  time=random;
              }
        PickerBuilder.getInstance().setContext(this).setCallback(this).setTime(Integer.parseInt(time.substring(0, 2)), Integer.parseInt(time.substring(2, time.length())))
                .setMark(mark).show();
    }

    /**
     * Inserts a colon after the second digit, so "0930" becomes "09:30". An input shorter than
     * three characters leaves the previous time in place, and the summary is rebuilt from whatever
     * both fields now hold.
     */
    public void refreshTimeText(){
        if (StringUtils.isNotBlank(startTimeInput)&&startTimeInput.length()>= 3){
            startTime= new StringBuilder(startTimeInput).insert(2, ":").toString();
            tvStartTime.setText(startTime);
        }
        if (StringUtils.isNotBlank(endTimeInput)&&endTimeInput.length()>=3){
            endTime=new StringBuilder(endTimeInput).insert(2, ":").toString();
            tvEndTime.setText(endTime);
        }
        tvTime.setText(startTime+"-"+endTime);
    }

    @Override
    public void onTimeSelected(String time) {
        // The field is chosen by timeTarget, as set by the last picker click.
        if (timeTarget==1){
            startTimeInput=time;
        }else {
            endTimeInput=time;
        }
        refreshTimeText();
    }
}
