/*
 * Binds one voice-call alert setting to a list row. bindData reads the setting at the given index
 * and looks up a nickname and role through BuddyInfoDao, trying findBuddyInfo first and
 * findFallbackBuddyInfo second. It then passes the values to helper setters that fill the title,
 * hint, time label, switch, time range and callTimeView. Several helpers write the same views, so
 * the order of calls in bindData decides the final text. Taps on the switch, time text, demo image
 * and create-home row go to ItemActionListener.onItemAction with the bound index, 3, and a
 * sub-action code from 1 to 4.
 */
package com.brivaro.doorbell.nobrand.ui.activity.voice.holder;

import logging.Logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.bean.VoiceServiceOpenedDetailsBean;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;

import dao.BuddyInfoDao;

import listener.ItemActionListener;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ServiceOpenedViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "ServiceUsageScenarioViewHolder";

    private Activity activity;
    /**
     * Ids that decide whether a row shows its nickname and create-home entry. showNick compares
     * each entry with the setting's getId() value, not with its getDeviceId() value.
     */
    private List<String> deviceIds;
    private ItemActionListener listener;

    TextView timeView;
    TextView remindView;
    LinearLayout createHomeLayout;
    TextView telTimeHintView;
    ImageView sceneDemoImage;
    TextView careAlarmHintView;
    TextView nickView;
    LinearLayout notifyTimeParent;
    TextView callTypeView;
    CheckBox callSwitch;
    TextView callTimeView;

    public ServiceOpenedViewHolder(Activity activity, @NonNull View itemView, List<String> deviceIds, ItemActionListener listener) {
        super(itemView);

        this.activity = activity;
        this.deviceIds = deviceIds;
        this.listener = listener;

        View view = itemView;
        if(view ==null){
            view = LayoutInflater.from(activity).inflate(R.layout.stub_dev_voice_open_status_item_layout,null);
        }

        timeView = view.findViewById(R.id.tv_time);
        remindView = view.findViewById(R.id.tv_voice_call_remind);
        createHomeLayout = view.findViewById(R.id.rel_create_home);
        telTimeHintView = view.findViewById(R.id.tv_voice_tel_time_hint);
        sceneDemoImage = view.findViewById(R.id.iv_voice_tel_scene_demo);
        careAlarmHintView = view.findViewById(R.id.tv_care_alarm_hint);
        nickView = view.findViewById(R.id.tv_dev_nick);
        notifyTimeParent = view.findViewById(R.id.ll_voice_call_notify_time_parent);
        callTypeView = view.findViewById(R.id.tv_voice_call_type);
        callSwitch = view.findViewById(R.id.cb_voice_call_sw);
        callTimeView = view.findViewById(R.id.tv_voice_call_time);
    }

    /**
     * Turns comma-separated day numbers into weekday labels joined by commas, so "1,3,7" gives
     * three labels and two commas. Every token is followed by a comma and the last one is cut off
     * afterwards. A token outside "1" to "7", or one with spaces such as " 2", adds only its
     * separator. An empty voiceWeeks splits into one empty token, so the method returns an empty
     * string.
     */
    private String formatWeekDays(String voiceWeeks) {
        String[] split = voiceWeeks.split(",");
        StringBuilder weekDays = new StringBuilder();
        for(String week : split) {
            switch (week) {
                case "1":
                    weekDays.append("周一");
                    break;
                case "2":
                    weekDays.append("周二");
                    break;
                case "3":
                    weekDays.append("周三");
                    break;
                case "4":
                    weekDays.append("周四");
                    break;
                case "5":
                    weekDays.append("周五");
                    break;
                case "6":
                    weekDays.append("周六");
                    break;
                case "7":
                    weekDays.append("周日");
                    break;
            }
            weekDays.append(",");
        }

        String weekRanges = weekDays.toString();
        if (weekRanges.length() > 0) {
            // 去除最后一个逗号
            weekRanges = weekRanges.substring(0,weekRanges.length() - 1);
        }
        return weekRanges;
    }

    /**
     * Maps a voice type to the row title resource. "low_power" and any type not listed keep the
     * low-battery title set first. A null voiceType throws NullPointerException, because a switch
     * on a String dereferences it.
     */
    public int getAlarmTitleRes(String voiceType) {
        int titleRes = R.string.voice_call_low_battery_alarm;
        switch (voiceType) {
            case "anti_prying":
            case "lock_anti_prying":
                titleRes = R.string.voice_call_pick_proof_alarm;
                break;
            case "wrong_pw":
                titleRes = R.string.voice_call_wrong_pwd_alarm;
                break;
            case "low_power":
                // do nothing.
                break;
            case "care":
                titleRes = R.string.voice_call_care_alarm;
                break;
            case "ring":
                titleRes = R.string.voice_call_ring_alarm;
                break;
            case "high_temperature":
                titleRes = R.string.voice_call_high_temperature_alarm;
                break;
            case "duress_alarm":
                titleRes = R.string.voice_call_lock_anti_prying;
                break;
        }
        return titleRes;
    }

    /**
     * Hint resource shown under the title. It is chosen the same way as getAlarmTitleRes, and the
     * default branch covers any type not listed.
     */
    public int getAlarmHintRes(String voiceType) {
        int hintRes;
        switch (voiceType) {
            case "anti_prying":
            case "lock_anti_prying":
                hintRes = R.string.voice_service_open_lock_bl_hint;
                break;
            case "wrong_pw":
                hintRes = R.string.voice_service_open_lock_remind_hint;
                break;
            case "low_power":
                hintRes = R.string.voice_service_low_power_remind_hint;
                break;
            case "care":
                hintRes = R.string.voice_service_heart_remind_hint;
                break;
            case "ring":
                hintRes = R.string.voice_service_door_remind_hint;
                break;
            case "high_temperature":
                hintRes = R.string.voice_service_open_lock_hot_hint;
                break;
            case "duress_alarm":
                hintRes = R.string.voice_call_lock_anti_pryin_hint;
                break;
            default:
                hintRes = R.string.voice_call_low_battery_alarm;
                break;
        }
        return hintRes;
    }

    /**
     * Only "care" rows change. bindData calls this after setTypeHint, so the hour text here
     * replaces the interval text that setTypeHint wrote into callTimeView.
     */
    @SuppressLint("SetTextI18n")
    public void setCareTime(String voiceType, int alarmTimeoutInMin) {
        if (voiceType.equals("care")) {
            // A value of zero or below goes to the else branch and shows the fixed "6".
            if (alarmTimeoutInMin > 0) {
                // 2. 当接口返回,值是n小时*60,则显示n小时
                int hour = alarmTimeoutInMin/60;
                // Integer division drops leftover minutes: 180 shows 3, 90 shows 1, and 30 shows
                // 0.
                callTimeView.setText(hour + activity.getResources().getString(R.string.voice_tel_care_alarm_time));
            } else {
                // 3. 当接口返回值为0时,显示6小时
                callTimeView.setText("6" + activity.getResources().getString(R.string.voice_tel_care_alarm_time));
            }
        }
    }

    /**
     * Only "ring" rows are changed. The app response is shown when the value is "app" or when
     * StringUtils.isNotBlank rejects it. Any other value shows the device auto-answer text.
     */
    public void setRingResponse(String voiceType,String ringNotificationType) {
        if (voiceType.equals("ring")) {
            // 1.当接口返回值为空,显示我在APP端接听
            if (StringUtils.isNotBlank(ringNotificationType)) {
                if (ringNotificationType.equals("app")) {
                    // 2.当接口返回值为app,显示我在APP端接听
                    callTimeView.setText(R.string.voice_tel_ring_alarm_app_response);
                } else {
                    // 3.当接口返回其他值时,显示设备自动接听
                    callTimeView.setText(R.string.voice_tel_ring_alarm_self_response);
                }
            } else {
                callTimeView.setText(R.string.voice_tel_ring_alarm_app_response);
            }
        }
    }

    /**
     * index must be inside the list, or get throws IndexOutOfBoundsException. A null or empty list
     * only logs. In that case the row keeps its earlier text and click listeners.
     */
    @SuppressLint("SetTextI18n")
    public void bindData(List<VoiceServiceOpenedDetailsBean.VoiceSettingsBeanX.VoiceSettingsBean> voiceSettingsBeanList, int index, String userName) {
        if (voiceSettingsBeanList != null && voiceSettingsBeanList.size() > 0) {
            String deviceId = voiceSettingsBeanList.get(index).getId();
            String deviceMac = voiceSettingsBeanList.get(index).getDeviceId();
            String start = voiceSettingsBeanList.get(index).getStart();
            String end = voiceSettingsBeanList.get(index).getEnd();
            String voiceType = voiceSettingsBeanList.get(index).getVoiceType();
            boolean disable = voiceSettingsBeanList.get(index).isDisable();
            String ringNotificationType = voiceSettingsBeanList.get(index).getRingNotificationType();
            String voiceWeeks = voiceSettingsBeanList.get(index).getVoiceWeeks();
            int alarmTimeoutInMin = voiceSettingsBeanList.get(index).getAlarmTimeoutInMin();
            int pirState = voiceSettingsBeanList.get(index).getPirState();

            // The app name and role 0 stay in use when no buddy record is found or when StringUtils.isNotBlank
            // rejects the mac or userName. careAlarmHintView then keeps its earlier text.
            String nick = activity.getResources().getString(R.string.app_name);
            // 0 stays the role when no buddy record is found. The switch click handler compares
            // this value with -7.
            int devType = 0;
            if (StringUtils.isNotBlank(deviceMac) && StringUtils.isNotBlank(userName)) {
                // The fallback lookup runs only when this one returns null. Each hit sets a
                // different care hint: the scene hint here, and the c03 variant for a fallback
                // hit.
                TabBuddyInfo buddyInfo = BuddyInfoDao.getInstance().findBuddyInfo(userName,deviceMac);
                Logger.log(TAG, "buddyInfo....", buddyInfo);
                if (buddyInfo != null) {
                    Logger.logText(TAG, " 叮咚设备 ");
                    nick = buddyInfo.getNick();
                    devType = buddyInfo.getRole();
                    careAlarmHintView.setText(R.string.voice_tel_care_alarm_scene_hint);
                } else {
                    // 查询不到时,再按C03设备查询
                    TabBuddyInfo item = BuddyInfoDao.getInstance().findFallbackBuddyInfo(userName,deviceMac);
                    if (item == null) {
                        Logger.log(TAG, " 数据为空 deviceId: ", deviceMac);
                    } else {
                        // 类型为:C03
                        Logger.logText(TAG, " C03设备 ");
                        nick = item.getNick();
                        devType = item.getRole();
                        careAlarmHintView.setText(R.string.voice_tel_care_alarm_scene_c03_hint);
                    }
                }
                // 如果设备详情查询不到,则使用默认设备昵称

            }

            // setTypeHint must stay before setCareTime. For "care" rows it writes the interval
            // text into callTimeView, and setCareTime then replaces it with the hour count.
            // Swapping the two calls would leave the interval text on screen.
            showNick(deviceId, nick,voiceType);
            callTypeView.setText(getAlarmTitleRes(voiceType));
            remindView.setText(getAlarmHintRes(voiceType));
            telTimeHintView.setText(getTimeLabelRes(voiceType));
            // Besides the checked state, this shows or hides the notify-time row.
            setSwitchState(disable, voiceType);
            setTypeHint(voiceType,start,end,voiceWeeks);
            setHintVisibility(voiceType);
            setCareTime(voiceType,alarmTimeoutInMin);
            setRingResponse(voiceType,ringNotificationType);
            // The anonymous listener below can only capture effectively final locals, and devType
            // is reassigned above, so it is copied here.
            int finalDevType = devType;
            Logger.log(TAG, "finalDevType....", devType);
            // A "care" row with pirState 0 cannot be switched. The CheckBox has already flipped
            // itself by the time onClick runs, so setSwitchState(true, ...) forces it back to
            // unchecked and hides the notify time. A toast then explains why, with the c03 variant
            // for role -7. In that case the listener is not called. Every other click passes
            // (index, 3, 1) to the listener, which decides the new state.
            callSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 亲情关护且pirState为0时,恢复开关状态并提示
                    if (voiceType.equals("care") && pirState == 0) {
                        setSwitchState(true, voiceType);
                        if (finalDevType == -7) {
                            Logger.showToast(activity, R.string.voice_tel_care_alarm_scene_intercept_c03_hint);
                        } else {
                            Logger.showToast(activity, R.string.voice_tel_care_alarm_scene_intercept_hint);
                        }
                    } else {
                        listener.onItemAction(index, 3, 1);
                    }
                }
            });
            // Sub-action 2 is a tap on callTimeView, which holds the care hours or the ring
            // response text.
            callTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemAction(index, 3, 2);
                }
            });
            sceneDemoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemAction(index, 3, 3);
                }
            });
            createHomeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemAction(index, 3, 4);
                }
            });
        } else {
            Logger.log(TAG, " setData() voiceSettingsBeanList is null... ");
        }
    }

    /**
     * Inserts a full-width colon after the first two characters of each four-digit time. For
     * example, "0830" and "2400" give "08：30" and "23：59". With voiceWeeks "1,5", a second line
     * holds the Monday and Friday labels. A blank start, or one shorter than 3 characters, is used
     * as it is. A blank or short end skips setText, so timeView keeps its earlier text.
     */
    @SuppressLint("SetTextI18n")
    public void showTimeRange(String voiceStartTime, String voiceEndTime, String voiceWeeks) {
        // 3个时间组合.
        if(StringUtils.isNotBlank(voiceStartTime) && voiceStartTime.length() >= 3){
            StringBuilder start = new StringBuilder(voiceStartTime);
            voiceStartTime = start.insert(2, "：").toString();
        } else {
            Logger.logText(TAG, " setVoiceCallOpenTime() start is null... ");
        }
        if (StringUtils.isNotBlank(voiceEndTime) && voiceEndTime.length() >= 3) {
            // 将值为"2400"转化为"2359"
            if ("2400".equals(voiceEndTime)) {
                voiceEndTime = "2359";
            }
            StringBuilder end = new StringBuilder(voiceEndTime);
            voiceEndTime = end.insert(2, "：").toString();
            // Weekdays go on a second line only when StringUtils.isNotEmpty accepts voiceWeeks.
            if (StringUtils.isNotEmpty(voiceWeeks)) {
                timeView.setText(voiceStartTime + "-" + voiceEndTime + "\n" + formatWeekDays(voiceWeeks));
            } else {
                timeView .setText(voiceStartTime + "-" + voiceEndTime);
            }
        } else {
            Logger.logText(TAG, " setVoiceCallOpenTime() endis null... ");
        }
    }

    /**
     * "care" puts the interval text into callTimeView. The five listed types show the time range
     * in timeView. Any other type, such as "lock_anti_prying" or "duress_alarm", leaves timeView
     * as it was.
     */
    public void setTypeHint(String voiceType,String start,String end, String voiceWeek) {
        // 亲情关护不显示时间段
        switch (voiceType) {
            case "care":
                callTimeView.setText(R.string.voice_tel_care_alarm_interval);
                break;
            case "low_power":
            case "high_temperature":
            case "wrong_pw":
            case "ring":
            case "anti_prying":
                showTimeRange(start,end,voiceWeek);
                break;
        }
    }

    /**
     * The checked state is the inverse of disable. The notify-time row is visible only for an
     * enabled "care" row and is hidden in every other case.
     */
    public void setSwitchState(boolean disable, String voiceType) {
        callSwitch.setChecked(!disable);
        // 亲情关护开启时显示通知时间,否则隐藏
        if (voiceType.equals("care")) {
            if (!disable) {
                notifyTimeParent.setVisibility(View.VISIBLE);
            } else {
                notifyTimeParent.setVisibility(View.GONE);
            }
        } else {
            notifyTimeParent.setVisibility(View.GONE);
        }
    }

    /**
     * Label above the time area: an interval label for "care", a remind-ways label for "ring", and
     * the notify-time label for any other type.
     */
    public int getTimeLabelRes(String voiceType) {
        int hintRes = R.string.voice_call_service_notify_time;
        switch (voiceType) {
            case "care":
                hintRes = R.string.voice_tel_care_alarm_interval;
                break;
            case "ring":
                hintRes = R.string.voice_tel_ring_alarm_remind_ways;
                break;
        }
        return hintRes;
    }

    /**
     * careAlarmHintView is shown only for "care". bindData sets its text only when a buddy record
     * was found.
     */
    public void setHintVisibility(String voiceType) {
        if (voiceType.equals("care")) {
            careAlarmHintView.setVisibility(View.VISIBLE);
        } else {
            careAlarmHintView.setVisibility(View.GONE);
        }
    }

    /**
     * The nickname and create-home entry appear only when deviceId equals an entry of deviceIds. A
     * null or empty list hides both. A matched "care" row still hides create-home.
     */
    public void showNick(String deviceId, String nick,String voiceType) {
        boolean isRightDevice = false;
        // a.当设备id不存在列表中，隐藏设备昵称项.
        if (deviceIds != null && deviceIds.size() > 0) {
            // The scan continues after a match. Each entry must be non-null, because equals is
            // called on it.
            for (int index = 0; index < deviceIds.size(); index++) {
                String listedDeviceId = deviceIds.get(index);
                if (listedDeviceId.equals(deviceId)) {
                    isRightDevice = true;
                }
            }
        }

        if (isRightDevice) {
            nickView.setVisibility(View.VISIBLE);
            createHomeLayout.setVisibility(View.VISIBLE);

            // 亲情关护不显示该入口
            if(voiceType.equals("care")) {
                createHomeLayout.setVisibility(View.GONE);
            }

            nickView.setText(nick);
        } else {
            nickView.setVisibility(View.GONE);
            createHomeLayout.setVisibility(View.GONE);
        }
    }
}
