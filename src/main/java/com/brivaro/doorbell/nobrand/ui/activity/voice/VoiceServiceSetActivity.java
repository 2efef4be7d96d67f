/*
 * Shows and edits a user's voice service settings for their devices, and the list of notification
 * contacts. onResume fetches the settings, and each reply reaches handleResponse through
 * VoiceSetHandler. handleResponse chooses how to read a reply from the requestType field, so that
 * field must be set before a request is sent, and every request shares it. After the settings
 * load, each "care" entry is checked against its device's detection status and may be switched off
 * automatically, and then the contact list is fetched. Row events arrive in onVoiceItemEvent,
 * which opens the time screen, sends a settings change or starts a contact deletion; a successful
 * reply copies the pending fields into the selected entry.
 */
package com.brivaro.doorbell.nobrand.ui.activity.voice;

import logging.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c2.ActionSheet;

import com.alibaba.fastjson.JSON;
import com.brivaro.doorbell.bean.BaseObjectBean;
import com.brivaro.doorbell.bean.ContactListBean;
import com.brivaro.doorbell.bean.VoiceServiceOpenedDetailsBean;
import com.brivaro.doorbell.bean.VoiceServiceSetSubmitDetailsBean;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.voice.adapter.VoiceServiceBaseAdapter;
import com.brivaro.doorbell.nobrand.ui.activity.voice.adapter.VoiceSetInfoAdapter;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import callback.VoiceSetListener;
import listener.ItemClickListener;

import picker.PickerBuilder;

import f3.AppContextHolder;
import f3.ObjectUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import p3.HttpRequest;

import v1.AlarmSettings;
import v1.DeviceDetails;
import entity.DeviceInfo2;

import dao.BuddyInfoDao;
import dao.DeviceInfoManager;
import w1.AlarmSettingsManager;
import dao.DeviceManager;

/**
 * 语音服务设置界面
 */
public class VoiceServiceSetActivity extends BaseActivity implements VoiceSetListener, ItemClickListener, ActionSheet.ActionSheetListener {

    private final String TAG = VoiceServiceSetActivity.class.getSimpleName();

    /**
     * userName, userId and userToken are read from AppContextHolder in onCreate and passed to
     * every HttpRequest; requestServiceStatus sends nothing when userId or userToken is blank.
     */
    private String userName = null;
    private String userId = null;
    private String userToken = null;
    /**
     * Read once in onCreate from the server_ip_new preference and used by every request except the
     * status request, which reads the preference again into a local variable.
     */
    private String serverIp = null;
    /**
     * One id per settings group that had entries, taken from that group's first entry in case 4 of
     * handleResponse and handed to the voice adapter as labels.
     */
    private List<String> voiceIds = new ArrayList<String>();

    /**
     * Index into voiceSettings of the voice row last acted on; buildSubmitBean and the success
     * branch of handleResponse both read the entry at this index, so it must still point at the
     * same row when the reply arrives.
     */
    private int selectedPosition = 0;
    /**
     * pendingStart, pendingEnd, pendingRingType, pendingDisable and intervalTime hold the values
     * of the last change request; a successful reply read as requestType 5 writes all five into
     * the selected entry.
     */
    private String pendingStart;
    private String pendingEnd;
    private String pendingRingType;
    private boolean pendingDisable = false;
    /**
     * Holds two scales: buildSubmitBean copies alarmTimeoutInMin into it, and for a "care" time
     * action multiplies that by 60. showIntervalPicker divides it by 3600, and setAlarmInterval
     * overwrites it with the picked value.
     */
    private int intervalTime;

    /**
     * Chooses how handleResponse reads the next reply: 4 for the status list, 5 for a change
     * result, 6 for the contact list and 19 for a contact deletion. Because one field serves all
     * requests, a reply is read by the value set last, not by the request that produced it.
     */
    private int requestType = 0;
    /**
     * When false, a change result is neither toasted nor applied; case 4 of handleResponse clears
     * it before automatic care switch-offs, and buildSubmitBean sets it back to true.
     */
    boolean showResultHint = true;
    /**
     * Set to 3 when the status list loads and passed to the voice adapter's updateData.
     */
    private int adapterMode;
    private VoiceServiceBaseAdapter voiceAdapter;

    /**
     * Passed to the voice adapter's constructor; nothing here changes it from false.
     */
    private boolean switchEnabled = false;

    /**
     * Flat list of every setting entry from all groups of the status reply. The voice adapter is
     * built on this same list object, so it is cleared and refilled in place.
     */
    private List<VoiceServiceOpenedDetailsBean.VoiceSettingsBeanX.VoiceSettingsBean> voiceSettings;
    private VoiceSetInfoAdapter userAdapter;
    /**
     * View type the contact adapter is created with; onVoiceItemEvent compares against it to
     * recognise contact row events.
     */
    private static int contactViewType = 2;
    /**
     * Contact row chosen for deletion, -1 until a contact row event stores a position;
     * deleteContact and the case 19 success branch both index userList with it.
     */
    private int selectedUserIndex = -1;
    /**
     * Hour choices, cleared and rebuilt on every showIntervalPicker call so they never repeat.
     */
    private List<Integer> intervalOptions = new ArrayList<>();
    /**
     * Contacts shown in recUser; case 6 replaces the list and case 19 removes one item.
     */
    private List<ContactListBean.ListBean> userList = new ArrayList<>();


    @BindView(R.id.rec_voice_setting)
    RecyclerView recVoiceSetting;

    @BindView(R.id.rec_user)
    RecyclerView recUser;

    @BindView(R.id.rel_create_new_user)
    RelativeLayout relCreateNewUser;

    @BindView(R.id.lin_parent)
    LinearLayout linParent;
    /**
     * Action sheet that confirms contact deletion; created in initView.
     */
    private ActionSheet popupHelper;

    /**
     * Binds views after the layout is inflated, so the bound RecyclerViews exist before initView
     * configures them. No request is sent here; onResume sends one each time the screen is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContent(R.layout.activity_voice_service_set);
        ButterKnife.bind(this);

        userName = AppContextHolder.getInstance().getUserName();
        userId = AppContextHolder.getInstance().getUserId();
        userToken = AppContextHolder.getInstance().getUserToken();

        userName = AppContextHolder.getInstance().getUserName();

        voiceSettings = new ArrayList<>();
        serverIp = preferences.getString("server_ip_new");

        initView();

    }

    /**
     * Fetches the settings on every resume, so the list is loaded again after returning from the
     * screens this activity opens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestServiceStatus();
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        getTitleText().setText(getResources().getString(R.string.voice_service_set));
    }

    /**
     * Gives both lists vertical layouts; their adapters are attached later by refreshVoiceAdapter
     * and refreshUserAdapter once data arrives.
     */
    public void initView() {
        popupHelper = new ActionSheet(this);
        LinearLayoutManager serviceLayoutManager = new LinearLayoutManager(this);
        serviceLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recVoiceSetting.setLayoutManager(serviceLayoutManager);
        recVoiceSetting.setNestedScrollingEnabled(false);


        LinearLayoutManager userLayoutManager = new LinearLayoutManager(this);
        userLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recUser.setLayoutManager(userLayoutManager);
        recUser.setNestedScrollingEnabled(false);

    }

    /**
     * 请求通知联系人列表
     */
    private void requestSettingsList(){
        // Called at the end of case 4 in handleResponse, so a contact list request always follows
        // a status reply.
        requestType = 6;
        new HttpRequest(handler, 9, serverIp, userId, userToken).execute();
    }
    /**
     * request网络请求语音服务状态情况
     */
    private void requestServiceStatus() {
        // Set before the checks, so requestType becomes 4 even when a blank value stops the
        // request.
        requestType = 4;
        // This local shadows the serverIp field, so a preference changed after onCreate is used
        // here but not by the other requests.
        String serverIp = preferences.getString("server_ip_new");

        if (StringUtils.isBlank(userId)) {
            Logger.showToastMessage(this, " 用户ID为空 ");
        } else if (StringUtils.isBlank(userToken)) {
            Logger.showToastMessage(this, " 用户令牌为空 ");
        } else if (StringUtils.isBlank(serverIp)) {
            Logger.showToastMessage(this, " 服务器地址为空 ");
        } else {
            showLoading(15000);
            new HttpRequest(handler, 5, serverIp, userId, userToken).execute();
            }
    }

    /**
     * 提醒间隔选择
     */

    @Override
    public void setAlarmInterval(int save_interval_time) {
        // Takes the chosen interval and rebuilds the selected entry's bean as a time action. A
        // value equal to the current alarmTimeoutInMin is refused with a toast; otherwise the
        // value goes into intervalTime and the bean, and the bean is sent. A value of 0 or less
        // sends the bean unchanged. The reply is read with the current requestType, which
        // onVoiceItemEvent set to 5.
        VoiceServiceSetSubmitDetailsBean detailsBean = buildSubmitBean(2, "0", "0");

        if (!ObjectUtils.isNull(detailsBean)) {
            int alarmTimeoutInMin = detailsBean.getAlarmTimeoutInMin();
            Logger.log(TAG, "alarmTimeoutInMin....", alarmTimeoutInMin, "intervalTime....", save_interval_time);
            if (save_interval_time > 0) {
                // Example: a current value of 720 and a pick of 720 gives the toast and no
                // request; a pick of 12 is stored and sent.
                if (alarmTimeoutInMin > 0 && alarmTimeoutInMin == save_interval_time) {
                    Logger.showToast(this, R.string.ali_face_rename_operation_hint);
                    return;
                }
                intervalTime = save_interval_time;
                detailsBean.setAlarmTimeoutInMin(save_interval_time);
            }
            showLoading(15000);
            new HttpRequest(handler, JSON.toJSONString(detailsBean), 6, serverIp, userId, userToken).execute();
        }
    }

    /**
     * Offers 6, 12, 24, 48 and 72, and preselects the one equal to intervalTime divided by 3600.
     * For example, alarmTimeoutInMin 720 leaves intervalTime at 720 × 60 = 43200 after a "care"
     * time action, which gives 12 and index 1. With no match, index 0 is selected.
     */
    public void showIntervalPicker() {
        Logger.log(TAG, " careRemindInterval() start... ");
        if(intervalOptions != null && intervalOptions.size() > 0){
            intervalOptions.clear();
        }
        intervalOptions.add(6);
        intervalOptions.add(12);
        intervalOptions.add(24);
        intervalOptions.add(48);
        intervalOptions.add(72);
        int curentInterval = intervalTime/60/60;
        int selectIndex = 0;
        for(int i = 0; i < intervalOptions.size(); i++){
            if(curentInterval == intervalOptions.get(i)){
                selectIndex = i;
            }
        }

        PickerBuilder.create()
                .setContext(this)
                .setItems(intervalOptions)
                .setSelectedIndex(selectIndex)
                .show(this);
    }

    /**
     * 通过设备ID获取设备当前的人体侦测状态
     */
    public int getPirStateAt(int selectPosition) {
        // Finds the buddy record by device id, falling back to findBuddyByDevice, and returns
        // getDeviceStatusCode with the record's role as the device class. It returns 0 when the
        // device id or user name is blank or no record exists, and callers treat 0 as detection
        // being off.
        String deviceId = voiceSettings.get(selectPosition).getDeviceId();

        if (StringUtils.isNotBlank(deviceId) && StringUtils.isNotBlank(userName)) {

            TabBuddyInfo tabBuddyInfo = BuddyInfoDao.getInstance().findBuddy(userName, deviceId);

            if(tabBuddyInfo == null){
                tabBuddyInfo = BuddyInfoDao.getInstance().findBuddyByDevice(userName, deviceId);
            }
            if (!ObjectUtils.isNull(tabBuddyInfo)) {
                // The original deviceId is passed on, even when the fallback lookup found the
                // record.
                int pirState = getDeviceStatusCode(tabBuddyInfo.getRole(), deviceId);
                Logger.logError(TAG, " closeCareRemindSwitch() pirState: ", pirState);
                return pirState;
            } else {
                Logger.log(TAG, " closeCareRemindSwitch() buddy is null... ");
            }

        } else {
            Logger.log(TAG, " closeCareRemindSwitch() devId or userName is null... ");
        }
        return 0;
    }

    /**
     * 通过管理类获取设备基本信息类并返回人体侦测状态
     */
    public int getDeviceStatusCode(int devClass, String devId) {
        // Picks the store that holds the status for a device class and returns its status code. It
        // returns 0 for a class not listed or when the record is missing.
        Logger.log(TAG, " getDevDetails() devClass: ", devClass, " devType: ", devClass, " devId: ", devId);

        int pirState = 0;

        DeviceDetails detailsInfo = null;
        DeviceInfo2 tDevDetailsInfo = null;
        AlarmSettings alarmSettings = null;

        switch (devClass) {
            // Classes 1004, 11000 and 11001 read DeviceManager details.
            case 1004:
            case 11000:
            case 11001:
                detailsInfo = DeviceManager.getInstance().getDeviceDetails(devId, userName);
                if (!ObjectUtils.isNull(detailsInfo)) {
                    pirState = detailsInfo.getStatusCode();
                    Logger.log(TAG, " getDevDetails() 4 detailsInfo: ", detailsInfo.toString());
                }
                break;
            case 28:
            case 37:
            case 41:
            case 43:
            case 45:
            case 47:
            case 56:
            case 1005:
                // Every class listed in this group passes this check, so each of them reads its
                // DeviceInfoManager entry.
                if (devClass != 58
                        && devClass != 34
                        && devClass != 42
                        && devClass != 38) {
                    tDevDetailsInfo = DeviceInfoManager.getInstance().getDeviceInfo(userName, devId);
                    if (!ObjectUtils.isNull(tDevDetailsInfo)) {
                        pirState = tDevDetailsInfo.getStatusCode();
                        Logger.log(TAG, " getDevDetails() 2 tDevDetailsInfo: ", tDevDetailsInfo.toString());
                    }
                } else {
                    detailsInfo = DeviceManager.getInstance().getDeviceDetails(devId, userName);
                    if (!ObjectUtils.isNull(detailsInfo)) {
                        pirState = detailsInfo.getStatusCode();
                        Logger.log(TAG, " getDevDetails() 1 detailsInfo: ", detailsInfo.toString());
                    }
                }
                break;
            case 3:
            case 6:
            case 9:
            case 10:
            case 11:
            case 13:
            case 16:
            case 17:
            case 18:
            case 21:
            case 22:
            case 24:
            case 25:
            case 26:
            case 34:
            case 38:
            case 42:
            case 44:
            case 50:
            case 53:
            case 58:
                // Classes 34, 38, 42 and 58 take the outer else and read DeviceManager details.
                // Classes 44, 50 and 53 read AlarmSettingsManager. The remaining classes in this
                // group read DeviceManager details.
                if (devClass != 34
                        && devClass != 58
                        && devClass != 42
                        && devClass != 38) {
                    if(devClass != 44
                            && devClass != 1006
                            && devClass != 55
                            && devClass != 59
                            && devClass != 53
                            && devClass != 50
                    ){
                        detailsInfo = DeviceManager.getInstance().getDeviceDetails(devId, userName);
                        if (!ObjectUtils.isNull(detailsInfo)) {
                            pirState = detailsInfo.getStatusCode();
                            Logger.log(TAG, " getDevDetails() 3 detailsInfo: ", detailsInfo.toString());
                        }
                    }else{
                        // The only lookup that uses the device id alone, without the user name.
                        alarmSettings = AlarmSettingsManager.getInstance().getAlarmSettings(devId);
                        if (!ObjectUtils.isNull(alarmSettings)) {
                            pirState = alarmSettings.getStatusCode();
                            Logger.log(TAG, " getDevDetails() 3 alarmSettings: ", alarmSettings.toString());
                        }
                    }
                } else {
                    detailsInfo = DeviceManager.getInstance().getDeviceDetails(devId, userName);
                    if (!ObjectUtils.isNull(detailsInfo)) {
                        pirState = detailsInfo.getStatusCode();
                        Logger.log(TAG, " getDevDetails() 1 detailsInfo: ", detailsInfo.toString());
                    }
                }
                break;
            default:
                break;
        }
        return pirState;
    }

    /**
     * 关爱提醒服务时间开关状态设置
     *
     * @param action      1:开关状态操作, 2:时间操作
     * @param changeStart 更改后的开始时间
     * @param changeEnd   更改后的结束时间
     */
    public VoiceServiceSetSubmitDetailsBean buildSubmitBean(int action, String changeStart, String changeEnd) {
        // Builds a change bean from the entry at selectedPosition, so selectedPosition must be set
        // first. Action 1 also sends: a "care" entry is handed to operationCareRemindSwitch, and
        // any other type has its disable flag flipped and sent. Action 2 only prepares the bean
        // and the pending fields; the caller sends it. Any other action returns an unchanged copy.
        String deviceId = voiceSettings.get(selectedPosition).getDeviceId();
        String voiceType = voiceSettings.get(selectedPosition).getVoiceType();
        boolean disable = voiceSettings.get(selectedPosition).isDisable();
        String start = voiceSettings.get(selectedPosition).getStart();
        String end = voiceSettings.get(selectedPosition).getEnd();
        String ringNotificationType = voiceSettings.get(selectedPosition).getRingNotificationType();
        int alarmTimeoutInMin = voiceSettings.get(selectedPosition).getAlarmTimeoutInMin();
        Logger.log(TAG, " getSubmitSaveTimeDataBean() disable: ", disable);
        Logger.log(TAG, " getSubmitSaveTimeDataBean() voiceType: ", voiceType);
        Logger.log(TAG, " getSubmitSaveTimeDataBean() 1 deviceId: ", deviceId);
        Logger.log(TAG, " getSubmitSaveTimeDataBean() start: ", start);
        Logger.log(TAG, " getSubmitSaveTimeDataBean() end: ", end);
        Logger.log(TAG, " getSubmitSaveTimeDataBean() ringNotificationType: ", ringNotificationType);
        Logger.log(TAG, " getSubmitSaveTimeDataBean() alarmTimeoutInMin: ", alarmTimeoutInMin);

        // When no buddy matches the device id, a record found by findBuddyByDevice supplies its
        // name as the id sent to the server.
        TabBuddyInfo buddy = BuddyInfoDao.getInstance().findBuddy(userName, deviceId);

        if(buddy == null){
            TabBuddyInfo deviceInfo = BuddyInfoDao.getInstance().findBuddyByDevice(userName, deviceId);
            if(deviceInfo != null){
                deviceId = deviceInfo.getName();
            }
        }
        Logger.log(TAG, " getSubmitSaveTimeDataBean() 2 deviceId: ", deviceId);

        // Turns result toasts back on after case 4 of handleResponse may have turned them off.
        showResultHint = true;

        VoiceServiceSetSubmitDetailsBean submitDetailsBean = new VoiceServiceSetSubmitDetailsBean();
        submitDetailsBean.setDeviceId(deviceId);
        submitDetailsBean.setVoiceType(voiceType);
        submitDetailsBean.setDisable(disable);
        // pendingDisable and intervalTime start from the entry's current values, so a successful
        // reply keeps them when the branch below does not change them.
        pendingDisable = disable;
        submitDetailsBean.setStart(start);
        submitDetailsBean.setEnd(end);
        submitDetailsBean.setAlarmTimeoutInMin(alarmTimeoutInMin);
        intervalTime = alarmTimeoutInMin;

        if (action == 1) {
            Logger.log(TAG, " getSubmitSaveTimeDataBean() 开关状态操作 voiceType: ", voiceType);
            if (voiceType.equals("care")) {
                // operationCareRemindSwitch sends its own bean; the bean built here is still
                // returned but is not sent.
                operationCareRemindSwitch(true, selectedPosition);
            } else {
                if (voiceType.equals("ring")) {
                    submitDetailsBean.setRingNotificationType(ringNotificationType);
                }
                // Example: an entry with disable false is sent with disable true, and on success
                // pendingDisable true is written back to the entry.
                boolean pendingDisable = disable;
                pendingDisable = !pendingDisable;

                this.pendingDisable = pendingDisable;
                this.pendingRingType = ringNotificationType;
                this.pendingStart = start;
                this.pendingEnd = end;

                submitDetailsBean.setDisable(pendingDisable);
                showLoading(15000);
                new HttpRequest(handler, JSON.toJSONString(submitDetailsBean), 6, serverIp,
                        userId, userToken).execute();
            }
        } else if (action == 2) {
            Logger.log(TAG, " getSubmitSaveTimeDataBean() 时间操作 voiceType: ", voiceType);
            //更改时间操作
            if (voiceType.equals("ring")) {
                // Uses pendingRingType left over from the previous request, not this entry's own
                // type.
                submitDetailsBean.setRingNotificationType(pendingRingType);
            }  else if (voiceType.equals("care")) {

                // Multiplied to the scale showIntervalPicker divides by: 720 becomes 43200.
                intervalTime = alarmTimeoutInMin * 60;
                pendingRingType = ringNotificationType;
                Logger.log(TAG, " getSubmitSaveTimeDataBean()11 alarmTimeoutInMin: ", alarmTimeoutInMin, " intervalTime: ", intervalTime);
                submitDetailsBean.setAlarmTimeoutInMin(alarmTimeoutInMin);
            } else {
                // Other types take the start and end passed in; setAlarmInterval passes "0" for
                // both.
                this.pendingStart = changeStart;
                this.pendingEnd = changeEnd;
                submitDetailsBean.setStart(changeStart);
                submitDetailsBean.setEnd(changeEnd);
                Logger.log(TAG, " getSubmitSaveTimeDataBean()33 changeStart: ", changeStart, " changeEnd: ", changeEnd);

            }
        }
        return submitDetailsBean;
    }

    /**
     * 处理设置结果
     */
    public void handleResponse(Object object) {
        // Runs on the handler for every reply and dismisses the loading view first, so any reply
        // ends the spinner. Each case casts the reply to the type its requestType expects; only
        // case 6 checks the type first.
        dismissLoading();
        if (ObjectUtils.isNull(object)) {
            Logger.log(TAG, " object is null... ");
        } else {
            switch (requestType) {
                case 4:
                    VoiceServiceOpenedDetailsBean voiceServiceOpenedDetailsBean = (VoiceServiceOpenedDetailsBean) object;
                    if (!ObjectUtils.isNull(voiceServiceOpenedDetailsBean)) {
                        int errorCode = voiceServiceOpenedDetailsBean.getCode();
                        Logger.logError(TAG, " errorCode: ", errorCode);

                        List<VoiceServiceOpenedDetailsBean.VoiceSettingsBeanX> serviceOpenedDetailsBeanVoiceSettings =
                                voiceServiceOpenedDetailsBean.getVoiceSettings();
                        // A missing or empty settings list leaves the previous entries and adapter
                        // as they were, but the contact list is still requested below.
                        if (serviceOpenedDetailsBeanVoiceSettings != null && serviceOpenedDetailsBeanVoiceSettings.size() > 0) {

                            if (voiceSettings != null && voiceSettings.size() > 0) {
                                voiceSettings.clear();
                            }

                            if (voiceIds != null && voiceIds.size() > 0) {
                                voiceIds.clear();
                            }

                            // Groups are flattened in order. A group with no entries adds nothing,
                            // so voiceIds can be shorter than the group count and does not line up
                            // with voiceSettings indices.
                            for (int i = 0; i < serviceOpenedDetailsBeanVoiceSettings.size(); i++) {
                                List<VoiceServiceOpenedDetailsBean.VoiceSettingsBeanX.VoiceSettingsBean> list =
                                        serviceOpenedDetailsBeanVoiceSettings.get(i).getVoiceSettings();

                                if (list != null && list.size() > 0) {
                                    voiceSettings.addAll(list);
                                    voiceIds.add(list.get(0).getId());
                                }
                            }

                            adapterMode = 3;
                            // Each "care" entry gets its detection status.
                            // operationCareRemindSwitch(false, i) sends a switch-off only when
                            // that status is 0 and the entry is on, with result toasts suppressed.
                            // The entry is then marked disabled locally when the status is 0,
                            // without waiting for a reply.
                            for (int i = 0; i < voiceSettings.size(); i ++){
                                String voiceType = voiceSettings.get(i).getVoiceType();

                                if(voiceType.equals("care")){
                                    int pirState = getPirStateAt(i);
                                    voiceSettings.get(i).setPirState(pirState);
                                    showResultHint = false;
                                    operationCareRemindSwitch(false, i);
                                    if(pirState == 0){
                                        voiceSettings.get(i).setDisable(true);
                                    }
                                }
                            }

                            refreshVoiceAdapter();
                        } else {
                            Logger.log(TAG, " serviceOpenedDetailsBeanVoiceSettings is null... ");
                        }
                    } else {
                        Logger.log(TAG, " voiceServiceOpenedDetailsBean is null... ");
                    }
                    // Runs whether or not the reply had settings and sets requestType to 6, so
                    // replies to the automatic switch-offs sent above are read by case 6.
                    requestSettingsList();
                    break;
                case 5:
                    BaseObjectBean baseObjectBean = (BaseObjectBean) object;
                    if(!ObjectUtils.isNull(baseObjectBean)){
                        int errorCode = baseObjectBean.getCode();
                        if (errorCode == 0) {
                            // With hints suppressed, even a successful reply leaves the entry
                            // untouched.
                            if(showResultHint){
                                Logger.showToast(this, R.string.setting_success);
                                Logger.log(TAG, " 设置操作 operationDisable: ", pendingDisable,
                                        " changeStart: ", pendingStart,
                                        " changeEnd: ", pendingEnd,
                                        " intervalTime: ", intervalTime,
                                        " notifyType: ", pendingRingType);

                                // Copies every pending value into the selected entry, including
                                // values the request did not change; intervalTime goes into
                                // alarmTimeoutInMin unconverted.
                                voiceSettings.get(selectedPosition).setDisable(pendingDisable);
                                voiceSettings.get(selectedPosition).setStart(pendingStart);
                                voiceSettings.get(selectedPosition).setEnd(pendingEnd);
                                voiceSettings.get(selectedPosition).setAlarmTimeoutInMin(intervalTime);
                                voiceSettings.get(selectedPosition).setRingNotificationType(pendingRingType);

                                refreshVoiceAdapter();
                            }

                        } else {
                            if(showResultHint){
                                Logger.showToast(this, R.string.setting_failed);
                            }

                        }
                        Logger.logError(TAG, " errorCode: ", errorCode);
                    }else{
                        Logger.log(TAG, " baseObjectBean is null... ");
                    }
                    break;
                case 6://获取通知联系人列表
                    // A reply of any other type that arrives while requestType is 6 is ignored
                    // here.
                    if (!(object instanceof ContactListBean)) {
                        break;
                    }
                    ContactListBean contactListBean = (ContactListBean) object;
                    if (!ObjectUtils.isNull(contactListBean)) {
                        // Example: two contacts show the add-contact row, and three hide it.
                        if (contactListBean.getList().size() < 3) {
                            relCreateNewUser.setVisibility(View.VISIBLE);
                        } else {
                            relCreateNewUser.setVisibility(View.GONE);
                        }
                        userList.clear();
                        userList.addAll(contactListBean.getList());
                        refreshUserAdapter();
                    }
                    break;
                case 19://删除联系人

                    BaseObjectBean bean = (BaseObjectBean) object;
                    if (!ObjectUtils.isNull(bean)) {
                        int errorCode = bean.getCode();
                        if (errorCode == 0) {
                            // selectedUserIndex must still point at the deleted contact, so
                            // userList must not be replaced between the delete request and this
                            // reply.
                            userList.remove(selectedUserIndex);
                            userAdapter.updateContacts(userList, contactViewType);
                            if (userList.size() < 3) {
                                relCreateNewUser.setVisibility(View.VISIBLE);
                            } else {
                                relCreateNewUser.setVisibility(View.GONE);
                            }
                        } else {
                            String reason = bean.getReason();
                            Logger.log(TAG, " 删除通知联系人失败 code: ", errorCode, " reason: ", reason);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 操作关爱提醒开关。
     *
     * @param disable        true 表示手动切换开关状态，false 表示人体侦测关闭时自动执行关闭操作
     * @param selectPosition 列表中的位置
     */
    public void operationCareRemindSwitch(boolean disable,int selectPosition) {

        // Builds a bean from the entry at selectPosition and sends it with requestType 5. When
        // disable is true (a manual toggle), it flips the entry's flag but refuses to turn an
        // entry on while its detection status is 0. When disable is false (after loading), it
        // sends a switch-off only when the status is 0 and the entry is on; otherwise it sends
        // nothing. The pending fields and intervalTime are overwritten before these checks, even
        // when nothing is sent.
        boolean operationDisable = voiceSettings.get(selectPosition).isDisable();
        String deviceId = voiceSettings.get(selectPosition).getDeviceId();
        String voiceType = voiceSettings.get(selectPosition).getVoiceType();
        String start = voiceSettings.get(selectPosition).getStart();
        String end = voiceSettings.get(selectPosition).getEnd();
        String ringType = voiceSettings.get(selectPosition).getRingNotificationType();
        int alarmTimeoutInMin = voiceSettings.get(selectPosition).getAlarmTimeoutInMin();


        // Resolves the device id the same way as buildSubmitBean.
        TabBuddyInfo buddy = BuddyInfoDao.getInstance().findBuddy(userName, deviceId);

        if(buddy == null){
            TabBuddyInfo deviceInfo = BuddyInfoDao.getInstance().findBuddyByDevice(userName, deviceId);
            if(deviceInfo != null){
                deviceId = deviceInfo.getName();
            }
        }

        Logger.log(TAG, " operationCareRemindSw() 2 deviceId: ", deviceId);

        VoiceServiceSetSubmitDetailsBean submitDetailsBean = new VoiceServiceSetSubmitDetailsBean();
        submitDetailsBean.setDeviceId(deviceId);
        submitDetailsBean.setVoiceType(voiceType);
        pendingDisable = operationDisable;
        submitDetailsBean.setDisable(operationDisable);
        this.pendingStart = start;
        this.pendingEnd = end;
        submitDetailsBean.setStart(start);
        submitDetailsBean.setEnd(end);
        intervalTime = alarmTimeoutInMin;
        Logger.log(TAG, " intervalTime..... ", alarmTimeoutInMin);
        submitDetailsBean.setAlarmTimeoutInMin(alarmTimeoutInMin);
        Logger.log(TAG, " operationCareRemindSw() selectPosition: ", selectPosition, " disable: ", operationDisable);
        //手动切换
        if (disable) {
            // Example: an entry with disable true and status 0 gets the toast and returns; an
            // entry with disable false becomes true and is sent whatever its status.
            if(operationDisable && getPirStateAt(selectPosition) == 0){
                Logger.showToastMessage(this, "请先开启智能人体侦测功能");
                return;
            }else{
                pendingDisable = !operationDisable;
                operationDisable = pendingDisable;
                submitDetailsBean.setDisable(operationDisable);
            }
        }
        Logger.log(TAG, " operationCareRemindSw() \n bean: ", submitDetailsBean.toString(), " \n initiative: ", disable);
        //人体侦测状态下，自动更改状态的
        if (!disable) {
            Logger.log(TAG, " 自动执行关闭操作执行... ");
            if (getPirStateAt(selectPosition) == 0) {
                Logger.log(TAG, " 自动执行关闭操作执行，人体侦测关闭情况下... ");
                Logger.log(TAG, " 设备 ", selectPosition, " : ", voiceSettings.get(selectPosition).toString());
                if (!operationDisable) {//未关闭状态才执行关闭命令
                    Logger.log(TAG, " 人体侦测关闭状态下，已开启关爱提醒的设备，自动执行关闭操作... ");
                    pendingDisable = true;
                    submitDetailsBean.setDisable(true);
                    requestType = 5;
                    // Sent without showLoading; because case 4 set showResultHint to false, its
                    // result gives no toast.
                    new HttpRequest(handler, JSON.toJSONString(submitDetailsBean), 6, serverIp, userId, userToken).execute();
                }else{
                    Logger.log(TAG, " 已经是关闭状态，不重复执行 ");
                }
            }
        }else {
            //人体侦测开启状态下，手动操作的关爱提醒状态设置
            Logger.log(TAG, " 人体侦测开启状态下，手动操作关爱提醒状态设置... ");
            requestType = 5;
            new HttpRequest(handler, JSON.toJSONString(submitDetailsBean), 6, serverIp, userId, userToken).execute();
            Logger.log(TAG, " operationCareRemindSw() 手动操作关爱提醒状态设置 bean: ", submitDetailsBean.toString());
        }
    }

    /**
     * 业务响应处理方式
     *
     * @param action: 1标识开关操作，2标识时间操作
     */
    public void dispatchResponseWay(int action, String voiceType, String start, String end) {

        // Both branches build through buildSubmitBean, which sends switch actions itself. A "care"
        // time action also opens the interval picker after buildSubmitBean has multiplied
        // intervalTime by 60 for the preselection.
        Logger.log(TAG, " responseWays() voiceType: ", voiceType, " eventType: ", action);

        switch (voiceType){
            case "care":
                buildSubmitBean(action, start, end);
                if(action == 2){
                    showIntervalPicker();
                }
                break;
            default:
                buildSubmitBean(action, start, end);
                break;
        }

    }

    /**
     * Receives row events from both adapters. For voice rows (viewType 3) it stores the position
     * and sets requestType to 5 before anything is sent. Action 4 opens VoiceServiceTimeActivity
     * with the entry's device id, times and week string; other actions go through
     * dispatchResponseWay. For contact rows it stores the index and shows the delete sheet with
     * 19, the value deleteContact checks.
     */
    @Override
    public void onVoiceItemEvent(int position, int viewType, int action) {
        if (viewType == 3) {
            Logger.log(TAG, " voiceServiceType: ", viewType, " eventType: ", action);
            requestType = 5;
            selectedPosition = position;
            String deviceId = voiceSettings.get(position).getDeviceId();
            String voiceType = voiceSettings.get(selectedPosition).getVoiceType();
            boolean disable = voiceSettings.get(selectedPosition).isDisable();
            String start = voiceSettings.get(selectedPosition).getStart();
            String end = voiceSettings.get(selectedPosition).getEnd();
            int alarmTimeoutInMin = voiceSettings.get(selectedPosition).getAlarmTimeoutInMin();
            String voiceWeeks = voiceSettings.get(selectedPosition).getVoiceWeeks();
            String ringNotificationType = voiceSettings.get(selectedPosition).getRingNotificationType();
            if (action == 4) {//时间段服务处理方式
                Intent intent = new Intent(this, VoiceServiceTimeActivity.class);
                // The time screen gets the entry's raw device id, without the buddy-name
                // substitution used for change requests.
                intent.putExtra("bid", deviceId);
                intent.putExtra("start_time", start);
                intent.putExtra("end_time", end);
                intent.putExtra("week", voiceWeeks);
                startActivity(intent);
            } else {
                dispatchResponseWay(action, voiceType, start, end);
            }
        } else if(viewType == contactViewType){//删除操作
            selectedUserIndex = position;
            popupHelper.setRange(0, 1).setContext(this).setParent(linParent).show(2, 19);
        }
    }

    /**
     * 刷新语音服务列表适配器
     */
        private void refreshVoiceAdapter() {

            // Creates the adapter on the first data, giving it the voiceSettings list, mode 3 and
            // the labels. Later calls pass the same list with adapterMode and notify the adapter.
            // The listener is set on both paths, and an empty list changes nothing.
            if (voiceSettings != null && voiceSettings.size() > 0) {
                if (voiceAdapter == null) {
                    Logger.log(TAG, " refreshDevListAdapter() voiceServiceOpenedBaseAdapter is null need set adapter... ");
                    voiceAdapter = new VoiceServiceBaseAdapter(this, null, null, voiceSettings, 3, switchEnabled);
                    //关键字
                    voiceAdapter.setKeyword(userName);
                    voiceAdapter.setLabels(voiceIds);
                    recVoiceSetting.setAdapter(voiceAdapter);
                } else {
                    Logger.log(TAG, " refreshDevListAdapter() voiceServiceOpenedBaseAdapter is not null need update adapter... ");
                    voiceAdapter.setLabels(voiceIds);
                    voiceAdapter.updateData(userName, voiceSettings, adapterMode);
                    voiceAdapter.notifyDataSetChanged();
                }
                voiceAdapter.setListener(this);

            } else {
                Logger.log(TAG, " refreshDevListAdapter() voiceSettingsBeanList is null... ");
            }

        }

        /**
         * Created once with userList, contactViewType and the activity as its row listener; later
         * calls pass the refreshed list.
         */
        private void refreshUserAdapter(){
            if (userAdapter == null) {
                userAdapter = new VoiceSetInfoAdapter(this, null, userList, contactViewType);
                userAdapter.setListener(this);
                recUser.setAdapter(userAdapter);
            }else{
                userAdapter.updateContacts(userList, contactViewType);
            }

        }

    @Override
    public void deleteContact(int which) {
        // Acts only on 19. It sets requestType so that case 19 reads the reply, then sends the id
        // of the contact at selectedUserIndex.
        if(which == 19){
            requestType = 19;

            showLoading(15000);
            new HttpRequest(handler, 10, serverIp, userId, userToken, userList.get(selectedUserIndex).getId()).execute();
        }

    }

    /**
     * Opens the add-contact screen by its action string and passes the user name; on return,
     * onResume fetches the status and then the contacts again.
     */
    @OnClick(R.id.rel_create_new_user)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.rel_create_new_user:
                Intent intent = new Intent("com.brivaro.doorbell.nobrand.AddContactActivity");
                intent.putExtra("username", userName);
                startActivity(intent);
                break;
        }
    }

    /**
     * 处理网络请求结果的 Handler
     */
    private static class VoiceSetHandler extends Handler {
        /**
         * Holds the activity weakly, so queued messages do not keep a finished activity reachable;
         * once it is gone, a reply is only logged.
         */
        private WeakReference<VoiceServiceSetActivity> activityRef;

        private VoiceSetHandler(VoiceServiceSetActivity activity) {
            activityRef = new WeakReference<VoiceServiceSetActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VoiceServiceSetActivity serviceActivity = activityRef.get();
            if (serviceActivity != null) {
                // Only message 25 is forwarded to handleResponse; other messages are dropped.
                switch (msg.what) {
                    case 25:
                        serviceActivity.handleResponse(msg.obj);
                        break;
                    default:
                        break;
                }
            } else {
                Logger.log("VoiceServiceActivity_Handler", " activity is null... ");
            }
        }
    }

    /**
     * Created with the instance, before onCreate runs, and passed to every HttpRequest as the
     * target for its results.
     */
    private VoiceSetHandler handler = new VoiceSetHandler(this);
}
