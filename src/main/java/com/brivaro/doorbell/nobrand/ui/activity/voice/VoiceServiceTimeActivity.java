/*
 * Lets the user choose when the voice service notifies: either all day, or a custom HHmm start and
 * end time on selected weekdays. The chosen setting is then saved to the server. onCreate reads
 * the device ID, the current times and the weekday string from the launching intent, builds the
 * weekday list and shows the current mode. Clicking a time row opens a picker, whose result comes
 * back through onTimeSelected, and weekday taps come back through onWeekToggled. The save button
 * in the title bar posts the settings as JSON through HttpRequest, and the handler passed with
 * that request routes message 25 to onSetTimeResult.
 */
package com.brivaro.doorbell.nobrand.ui.activity.voice;

import logging.Logger;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brivaro.doorbell.bean.BaseObjectBean;
import com.brivaro.doorbell.bean.VoiceSettingTimeBean;
import com.brivaro.doorbell.bean.WeekBean;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.voice.adapter.VoiceSetInfoAdapter;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import callback.TimePickCallback;
import callback.VoiceSetListener;

import picker.PickerBuilder;

import f3.AppContextHolder;
import f3.ObjectUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import p3.HttpRequest;

/**
 * 类说明：语音服务 服务时间
 */
public class VoiceServiceTimeActivity extends BaseActivity implements TimePickCallback, VoiceSetListener {

    @BindView(R.id.rel_all_time)
    RelativeLayout relAllTime;
    @BindView(R.id.rel_custom_time)
    RelativeLayout relCustomTime;
    @BindView(R.id.rel_voice_set_start_time)
    RelativeLayout relVoiceSetStartTime;
    @BindView(R.id.rel_voice_set_end_time)
    RelativeLayout relVoiceSetEndTime;
    @BindView(R.id.rec_week)
    RecyclerView recWeek;
    @BindView(R.id.tv_voice_set_start_time)
    TextView tvVoiceSetStartTime;
    @BindView(R.id.tv_voice_set_end_time)
    TextView tvVoiceSetEndTime;
    @BindView(R.id.img_all_day)
    ImageView imgAllDay;
    @BindView(R.id.img_custom_time)
    ImageView imgCustomTime;
    @BindView(R.id.lin_custom_time)
    LinearLayout linCustomTime;

    private final String tag = VoiceServiceTimeActivity.class.getSimpleName();

    /**
     * True while the all-day option is selected; while it is set, save sends fixed all-day values
     * and ignores startTime, endTime and weekList.
     */
    private boolean allDay = false ;
    private List<WeekBean> weekList;
    private VoiceSetInfoAdapter weekAdapter = null;
    /**
     * Position i in this array is sent as weekday number i + 1, so the first entry is 1 and the
     * last is 7.
     */
    private String[] weekNames = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private String deviceId = null;
    /**
     * Times are kept as HHmm strings, for example 0830. An end of 2400 is kept as 2359 while
     * editing and turned back into 2400 when saving.
     */
    private String startTime = null;
    private String endTime = null;
    /**
     * Holds comma-separated weekday numbers such as 1,3,5 from the intent; it must be non-null
     * before setupWeekList runs.
     */
    private String week = null;

    private String accountId = null;
    private String accessToken = null;
    private String serverIp = null;

    /**
     * A value of 1 means the picker was opened for the start time and 2 means the end time;
     * onTimeSelected uses it to pick which field to overwrite.
     */
    private int timeType = 1;

    /**
     * Builds one unchosen entry per weekday and then marks those whose number appears in week. The
     * entries are shown in a horizontal list whose adapter reports taps back to onWeekToggled.
     */
    private void setupWeekList() {
        weekList = new ArrayList<>();
        for (int i = 0; i < weekNames.length; i++) {
            WeekBean weekBean = new WeekBean();
            weekBean.setChoose(false);
            weekBean.setName(weekNames[i]);
            weekBean.setIndex(i);
            weekList.add(weekBean);
        }

        for (WeekBean weekBean : weekList) {
            // This is a plain substring test: with week = 1,3 the entries at index 0 and index 2
            // are marked, because 1 and 3 both occur in the string.
            if(week.contains(String.valueOf(weekBean.getIndex()+1)))
                weekBean.setChoose(true);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        weekAdapter = new VoiceSetInfoAdapter(this, weekList, null, 1);
        recWeek.setLayoutManager(manager);
        weekAdapter.setListener(this);
        recWeek.setAdapter(weekAdapter);
    }

    /**
     * Hides the loading indicator first, so it goes away even when obj is empty. Code 0 shows the
     * success text; any other code shows the server's reason.
     */
    public void onSetTimeResult(Object obj){
        dismissLoading();

        BaseObjectBean baseObjectBean = (BaseObjectBean) obj;
        if (!ObjectUtils.isEmpty(baseObjectBean)) {
            if (baseObjectBean.getCode() == 0) {
                Logger.showToast(VoiceServiceTimeActivity.this, getResources().getString(R.string.voice_service_set_time_success), Toast.LENGTH_SHORT);
            } else {
                Logger.showToast(VoiceServiceTimeActivity.this, baseObjectBean.getReason(), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Holds the activity only weakly, so a message still queued after the activity is gone does
     * not keep it in memory. Such a message is logged and dropped.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<VoiceServiceTimeActivity> activityRef;

        private ActivityHandler(VoiceServiceTimeActivity activity) {
            super();
            activityRef = new WeakReference<VoiceServiceTimeActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            VoiceServiceTimeActivity activity = activityRef.get();
            if (activity == null) {
                Logger.log("VoiceServiceActivity_Handler", " activity is null... ");
                return;
            }

            switch (msg.what) {
                case 25: {
                    activity.onSetTimeResult(msg.obj);
                    break;
                }
                default:break;
            }
        }
    }

    /**
     * The handler is created while the activity is constructed, so the no-argument Handler
     * constructor attaches it to that thread's looper.
     */
    private ActivityHandler handler = new ActivityHandler(VoiceServiceTimeActivity.this);

    /**
     * 弹出时间选择器；time 为 HHmm，为空时用 0000，不足四位在末尾补 0
     */
    public void setRemindTime(String time, int type){
        Logger.log(tag, " setRemindTime() : ", " start: ", time, " end: ", endTime);
        String time1;
        // A blank time opens the picker at 00:00. Otherwise the string is padded on the right to
        // four characters, so 12 becomes 1200. The first two characters become the hour and the
        // rest the minute, so 0830 opens the picker at 8 and 30.
        if(StringUtils.isBlank(time)){
            time1 = "0000";
        }else{
            time1  = time;
            if(time1.length()<4){
                // Three rounds are enough because a non-blank string has at least one character,
                // and the inner check stops adding zeros once four characters are reached.
                for (int i = 0; i < 3; i++) {
                    if(time1.length()<4){
                        time1 = time1 +"0";
                    }
                }
            }
        }

        PickerBuilder.create().setActivity(this).setCallback(this)
                .setTime(Integer.parseInt(time1.substring(0, 2)), Integer.parseInt(time1.substring(2, time1.length()))).setType(type)
                .show();
    }

    public void refreshTimeText(){
        // Inserts a full-width colon after the hour, so 0830 is displayed as 08：30. Values shorter
        // than three characters leave the label unchanged.
        if(StringUtils.isNotBlank(startTime) && startTime.length()>=3){
            StringBuilder buffer = new StringBuilder(startTime);
            tvVoiceSetStartTime.setText(buffer.insert(2, "：").toString());
        }

        if(StringUtils.isNotBlank(endTime) && endTime.length()>=3){
            // The stored end time itself is changed, not only the label, so later code sees 2359
            // until save converts it back.
            if(endTime.equals("2400")){
                endTime = "2359";
            }

            StringBuilder buffer = new StringBuilder(endTime);
            tvVoiceSetEndTime.setText(buffer.insert(2, "：").toString());
        }
    }

    public void initView(){
        // refreshTimeText() 会把 2400 改为 2359，须先判断是否全天
        boolean isAllDay = "0000".equals(startTime) && "2400".equals(endTime);
        refreshTimeText();

        // Only one of the two check icons is touched here; the other keeps whatever visibility the
        // layout gives it.
        if(isAllDay){
            imgAllDay.setVisibility(View.VISIBLE);
            linCustomTime.setVisibility(View.GONE);
            allDay = true;
        }else{
            imgCustomTime.setVisibility(View.VISIBLE);
            allDay = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_voice_service_time);

        // Views must be bound before initHelpers runs, because setupWeekList configures recWeek.
        ButterKnife.bind(this);

        initHelpers();

        // initView needs the times that initHelpers reads, so it runs last.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The two mode rows switch between all-day and custom, and the custom time section is shown
     * only for custom. The two time rows record which time is being edited before they open the
     * picker.
     */
    @OnClick({R.id.rel_all_time, R.id.rel_custom_time, R.id.rel_voice_set_start_time, R.id.rel_voice_set_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_all_time:
                allDay = true;
                linCustomTime.setVisibility(View.GONE);
                imgAllDay.setVisibility(View.VISIBLE);
                imgCustomTime.setVisibility(View.GONE);
                break;
            case R.id.rel_custom_time:
                allDay = false;
                linCustomTime.setVisibility(View.VISIBLE);
                imgAllDay.setVisibility(View.GONE);
                imgCustomTime.setVisibility(View.VISIBLE);
                break;
            case R.id.rel_voice_set_start_time:
                timeType = 1;
                setRemindTime(startTime, 1);
                break;
            case R.id.rel_voice_set_end_time:
                timeType = 2;
                setRemindTime(endTime, 2);
                break;
            default:
                break;
        }
    }

    public void initHelpers(){
        // bid is stored as the device ID that the save request sends.
        deviceId = getIntent().getStringExtra("bid");
        startTime = getIntent().getStringExtra("start_time");
        endTime = getIntent().getStringExtra("end_time");
        week = getIntent().getStringExtra("week");

        accountId = AppContextHolder.getInstance().getAccountId();
        accessToken = AppContextHolder.getInstance().getAccessToken();
        serverIp = preferences.getString("server_ip_new");

        setupWeekList();
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        getRightText().setVisibility(View.VISIBLE);

        getRightText().setText(getResources().getString(R.string.save));
        getTitleText().setText(getResources().getString(R.string.voice_call_service_notify_time));

        // In custom mode, save sends the edited times and the chosen weekdays; in all-day mode it
        // sends 0000 to 2400 on all seven days. The loading indicator is shown with 15000 before
        // the request starts and is dismissed in onSetTimeResult.
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log(tag, "top_bar_right_help...");
                VoiceSettingTimeBean jsonObject = new VoiceSettingTimeBean();
                jsonObject.setDeviceId(deviceId);

                if(!allDay){
                    jsonObject.setStart(startTime);
                    // Reverses the 2400-to-2359 change made for display, so the server receives
                    // 2400 again.
                    if("2359".equals(endTime)){
                        endTime = "2400";
                    }
                    jsonObject.setEnd(endTime);

                    StringBuilder stringBuilder = new StringBuilder();
                    for (WeekBean weekBean : weekList) {
                        if(weekBean.isChoose()){
                            // Index plus one gives the weekday number. With the first and third
                            // days chosen this builds 1,3, and below the trailing comma is cut
                            // off.
                            stringBuilder.append(weekBean.getIndex()+1+",");
                        }
                    }
                    String weeks = stringBuilder.toString();
                    if(weeks.length()>0){
                        weeks = weeks.substring(0, weeks.length()-1);
                        jsonObject.setVoiceWeeks(weeks);
                    }else{
                        // If no weekday is chosen, nothing is sent and the user gets a warning
                        // instead.
                        Logger.showToast(VoiceServiceTimeActivity.this, getResources().getString(R.string.voice_service_warning1),Toast.LENGTH_SHORT);
                        return;
                    }
                }else{
                    jsonObject.setStart("0000");
                    jsonObject.setEnd("2400");
                    jsonObject.setVoiceWeeks("1,2,3,4,5,6,7");
                }

                showLoading(15000);
                // The handler passed here dispatches only message 25, which it hands to
                // onSetTimeResult.
                HttpRequest httpRequest = new HttpRequest(handler, JSON.toJSONString(jsonObject),
                        11, serverIp, accountId, accessToken);
                httpRequest.execute();


            }
        });
    }

    @Override
    public void onTimeSelected(String time) {
        if(timeType==1){
            startTime = time;
        }else{
            endTime = time;
        }

        refreshTimeText();
    }

    @Override
    public void onWeekToggled(int pos, int extTotalTime, int flags) {
        if (weekList.get(pos).isChoose()) {
            weekList.get(pos).setChoose(false);
        } else {
            weekList.get(pos).setChoose(true);
        }
        weekAdapter.updateWeeks(weekList, 1);
    }
}
