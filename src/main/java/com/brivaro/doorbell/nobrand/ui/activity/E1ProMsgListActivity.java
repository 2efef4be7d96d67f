/*
 * Shows one device's lock messages or alarms as a list filtered by a day picked in a calendar
 * popup, lets the user multi-select and delete them, and shows a cloud storage renewal banner.
 * onCreate reads the device and session from the intent, preferences and the buddy table, builds
 * the popup, loads rows from the local AlarmMessageManager store and asks DeviceSyncService for
 * fresh data. Sync and delete results come back as DeviceEvent posts on the EventBus, which reload
 * the list or finish a delete. MyHandler carries delayed work: code 0 is a timeout toast that a
 * sync or delete result cancels, and code 9 runs the cloud banner check. editMode, selectedCount
 * and the selected flag on each AlarmMessage are shared state that the click, delete and event
 * paths must keep in step.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.entity.MessageItem;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.cloud_storage.CloudStorageMainActivity;
import com.brivaro.doorbell.nobrand.ui.common.wrapper.LoadMoreWrapper;
import com.brivaro.doorbell.nobrand.ui.fragment.adaper.E1ProInfoRecyclerAdapter;
import com.brivaro.doorbell.nobrand.ui.widget.DevSelectPopupWindow;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import f3.AppContextHolder;
import utils.AppUtils;
import f3.DeviceCapability;
import f3.ObjectUtils;
import f3.PermissionRequester;
import utils.StringHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import listener.ItemClickListener;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import adapter.MessageListAdapter;

import task.AlarmDeleteTask;

import model.AlarmMessage;
import model.AlarmMessage2;
import v1.CloudServiceInfo;

import dao.AlarmMessageManager;
import dao.BuddyInfoDao;
import dao.BuddyManager;
import w1.CloudPackageManager;
import dao.DeviceInfoManager;
import dao.TabSmartDevDao;

import event.DeviceEvent;

import sync.DeviceSyncService;
import decorator.SelectedDateDecorator;
import logging.Logger;
import h3.CalendarUtils;
import h3.DateFormatUtil;
import helper.StoragePathUtils;
import window.WindowAlphaUtils;
import o4.PreferenceHelper;
import t1.PermissionConstants;
import u1.CloudExpiryUtils;
import network.NetworkUtils;

public class E1ProMsgListActivity extends BaseActivity implements ItemClickListener, AdapterView.OnItemClickListener, OnDateSelectedListener {

    private final String TAG = E1ProMsgListActivity.class.getSimpleName();
    protected Context context;

    private String userName;
    private String deviceBid;
    private String serverIp;
    private String token;
    private String clientId;

    @BindView(R.id.tv_messageMenu_text)
    TextView tv_messageMenu_text;
    @BindView(R.id.tv_messageDatePopWindown)
    TextView tvMessageDatePopWindown;
    @BindView(R.id.realy_alarm_info_delete)
    RelativeLayout realyAlarmInfoDelete;
    @BindView(R.id.rl_alarm_icloud_enter)
    RelativeLayout rlAlarmIcloudEnter;
    @BindView(R.id.icloud_renew_des)
    TextView icloudRenewDes;
    @BindView(R.id.icloud_renew_btn)
    TextView icloudRenewBtn;
    @BindView(R.id.linear_e1pro_none_alarm_msg_show)
    LinearLayout linearE1proNoneAlarmMsgShow;
    @BindView(R.id.recyclerLockMsg_alarm_parent)
    RecyclerView recyclerLockMsgAlarmParent;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_e1pro_msg_list_parent)
    LinearLayout llE1proMsgListParent;
    @BindView(R.id.rel_alarm_hint)
    RelativeLayout relAlarmHint;
    @BindView(R.id.lienar_popwindown)
    LinearLayout lienarPopwindown;

    /**
     * Set from the delete dialog's layout each time the batch delete dialog opens, and hidden
     * there right away.
     */
    private CheckBox deleteCheckBox;

    private E1ProInfoRecyclerAdapter alarmAdapter;

    private DevSelectPopupWindow menuPopup;
    private View view;
    private ListView menuListView;
    private MessageListAdapter menuAdapter;
    /**
     * Entries of the message type menu: index 0 has type 1 and index 1 has type 0, so the default
     * msgType of 1 matches the entry preselected in setupPopupWindow.
     */
    private List<MessageItem> mItems;
    private MaterialCalendarView widget;

    private boolean hasListData;
    /**
     * Cloud storage state taken from the buddy record; updateCloudStatus switches on "none",
     * "expired" and "open", and null or any other value hides the banner.
     */
    private String cloudStatus;

    /**
     * Stays 0 unless the buddy record gives another value; onItemAction treats 1 as a shared
     * device.
     */
    private int isShare = 0;
    /**
     * Day string used by every by-date query; setupPopupWindow fills it with today, so it must run
     * before loadAlarmData.
     */
    private String selectedDateText = "";

    /**
     * List the adapter shows; each element's selected flag (0 or 1) marks it for batch delete.
     */
    private List<AlarmMessage> alarmMessages = null;

    private PreferenceHelper prefs;

    private Date selectedDate = CalendarUtils.getCurrentDate();
    /**
     * Message category passed to every query and sync, switched by onItemClick;
     * deleteAlarmsInBackground maps 0 to task flag 1 and anything else to 0.
     */
    private int msgType = 1;
    private final MyHandler myHandler = new MyHandler(E1ProMsgListActivity.this);
    /**
     * Refilled only on a successful delete result, with the rows removed from the local store.
     */
    private List<AlarmMessage> deletedMsgs = new ArrayList<>();
    private int rolloverDay = 0;
    /**
     * Kept as 1003 when no buddy record is found; openAlarmImage checks for 1024, and
     * DeviceCapability decides whether it is a multi-device role.
     */
    private int role = 1003;
    private boolean isCommunityShare = false;
    private boolean notSupportCollect = true;
    /**
     * Holds the display mode read from DeviceInfoManager for multi-device roles, not a count of
     * alarms.
     */
    private int alarmCount = 0;
    /**
     * Must be 0 for onClick to start a delete; the batch delete button resets it before showing
     * the dialog.
     */
    private int deleteDialogState = 0;

    // 权限请求结果无需处理
    private static void onPermissionResult(boolean granted) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: getIntentData creates prefs and the session fields that the
        // following steps read, setupPopupWindow sets selectedDateText before loadAlarmData
        // queries by it, and initRecyclerView sets the layout manager before updateAdapter
        // attaches the adapter.
        super.onCreate(savedInstanceState);

        inflateContent(R.layout.e1pro_msg_list_activity_layout);
        ButterKnife.bind(this);
        context = this;

        // Must be registered before refreshFromServer posts event 42, or this activity would miss
        // the loading dialog request; onDestroy unregisters.
        EventBus.getDefault().register(this);

        getIntentData();
        setupPopupWindow();
        loadAlarmData();
        initRecyclerView();
        updateAdapter();
        // Non-silent, so a loading dialog appears; the local list shown above is replaced once
        // event 172 arrives.
        refreshFromServer(false);

        bindEditButtons();
        showAlarmHintOnce();
        requestPermissions();
    }

    private void requestPermissions() {
        // Request code 9001; the callback takes the result but does nothing with it.
        PermissionRequester.getInstance().with(this).setCallback(E1ProMsgListActivity::onPermissionResult).request(9001, PermissionConstants.REQUIRED_PERMISSIONS);
    }

    private void loadAlarmData() {
        // Outside edit mode only the selected day is listed; in edit mode every message of the
        // current type is listed regardless of date.
        if (!editMode) {
            alarmMessages = AlarmMessageManager.getInstance().queryByDate(userName, deviceBid, selectedDateText, msgType);
        } else {
            alarmMessages = AlarmMessageManager.getInstance().queryAll(userName, deviceBid, msgType);
        }
        resetSelection();
        updateEmptyView();
    }

    /**
     * Clears every selected flag and zeroes selectedCount so the counter and flags agree after a
     * reload; in edit mode the title is reset to the page title rather than the select count.
     */
    private void resetSelection() {
        for (int i = 0; i < alarmMessages.size(); i++) {
            alarmMessages.get(i).setSelected(0);
        }
        selectedCount = 0;
        if (editMode) {
            getTitleText().setText(getString(R.string.e1pro_msg_page_title_hint));
        }
    }

    /**
     * One popup hosts both the type menu list and the calendar; the click handlers toggle which of
     * the two is visible before showing it.
     */
    private void setupPopupWindow() {
        Calendar calendar = Calendar.getInstance();
        if (calendar != null) {
            Date currentDate = calendar.getTime();
            selectedDateText = DateFormatUtil.formatDate(currentDate);
            tvMessageDatePopWindown.setText(selectedDateText);
        }

        // Inflated with a null parent because the popup window, not the activity layout, owns this
        // view.
        view = LayoutInflater.from(context).inflate(R.layout.popwindown_message_manager, null);
        menuListView = (ListView) view.findViewById(R.id.lv_messageInfoList);
        menuPopup = new DevSelectPopupWindow(context, view);
        menuPopup.setOnDismissListener(new PopupDismissListener());

        initMenuItems();
        menuAdapter = new MessageListAdapter(context, mItems);
        menuListView.setAdapter(menuAdapter);
        // Preselects entry 0 so the menu, its label and the default msgType of 1 agree on first
        // show.
        menuAdapter.setSelectedPosition(0);
        tv_messageMenu_text.setText(mItems.get(0).getTitle());
        menuListView.setOnItemClickListener(this);

        widget = (MaterialCalendarView) view.findViewById(R.id.cv_messageCalendarView);
        widget.setSelectedDate(calendar);

        // Latest pickable day is today, so future days can't be selected.
        widget.state().edit().setMaximumDate(calendar.getTime()).setMinimumDate(CalendarUtils.parseDate("2014-1-1")).commit();
        widget.setShowOtherDates(2);
        widget.setSelectionColor(getResources().getColor(R.color.material_canendar_selected_date));
        // -1 lets the width and height values below size each day tile separately.
        widget.setTileSize(-1);
        widget.setTileWidthDp(45);
        widget.setTileHeightDp(45);
        widget.setOnDateChangedListener(this);

        menuListView.setVisibility(View.GONE);
        widget.setVisibility(View.VISIBLE);

        // Stores the time the messages were last viewed; onDestroy stores it again on leaving.
        prefs.putLong("seeLockMsg", System.currentTimeMillis());
        // After 1.5 s MyHandler runs updateCloudStatus, which shows or hides the renewal banner.
        myHandler.sendEmptyMessageDelayed(9, 1500);

        AppUtils.clearNotifications(preferences, getApplicationContext());
    }


    private void getIntentData() {
        // Created here because this is the first method onCreate calls that needs prefs;
        // setupPopupWindow and later code assume it is set.
        if (prefs == null) {
            prefs = new PreferenceHelper(E1ProMsgListActivity.this);
        }
        // 判断是否为社区分享
        isCommunityShare = preferences.getBoolean("is_community_Share", false);
        notSupportCollect = prefs.getBoolean("not_support_collect", false);

        userName = AppContextHolder.getInstance().getUserName();
        deviceBid = getIntent().getStringExtra("bid");

        // Without both a user and a device id the buddy lookup is skipped and isShare,
        // rolloverDay, cloudStatus and role keep their field defaults.
        if (!StringHelper.isEmpty(userName) && !StringHelper.isEmpty(deviceBid)) {
            TabBuddyInfo buddyInfo = BuddyInfoDao.getInstance().queryBuddy(deviceBid, userName);
            if (!ObjectUtils.isNull(buddyInfo)) {
                isShare = buddyInfo.getIsShare();
                rolloverDay = buddyInfo.getDefault_rollover_day();
                cloudStatus = buddyInfo.getCloud_status();
                buddyInfo.getPayRolloverDay();
                role = buddyInfo.getRole();
            }
        }

        // serverIp, clientId and token feed refreshFromServer and the delete task;
        // refreshFromServer does nothing if any is blank.
        serverIp = prefs.getString("server_ip_new");
        clientId = AppContextHolder.getInstance().getClientId();
        token = AppContextHolder.getInstance().getToken();
    }


    private void initMenuItems() {
        // Reuses the list and clears it on later calls so entries are not added twice.
        if (mItems == null) {
            mItems = new ArrayList<MessageItem>();
        } else {
            mItems.clear();
        }
        MessageItem item1 = new MessageItem();
        item1.setTitle(getResources().getString(R.string.smart_lock_main_lock_msg));
        item1.setType(1);
        item1.setRole(role);
        mItems.add(item1);

        MessageItem item2 = new MessageItem();
        item2.setTitle(getResources().getString(R.string.lock_alarm));
        item2.setType(0);
        item2.setRole(role);
        mItems.add(item2);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Sets the default bar look and title that toggleEditMode and updateSelectionTitle restore
        // when edit mode ends.
        getNavbarView().setBackgroundColor(getResources().getColor(R.color.settings_view_bg));
        getTitleText().setText(getString(R.string.e1pro_msg_page_title_hint));
    }

    /**
     * 切换编辑模式状态并更新UI
     *
     * @param view 触发该操作的View
     */
    private void toggleEditMode(View view) {
        // Entering edit mode widens the list from the selected day to every message of the type;
        // leaving narrows it back and clears the selection.
        editMode = !editMode;
        alarmAdapter.setEditMode(editMode);
        if (editMode) {
            // 进入编辑模式
            rlAlarmIcloudEnter.setVisibility(View.GONE);
            getLeftText().setVisibility(View.GONE);
            // In edit mode the left cancel text becomes the select-all button bound in
            // bindEditButtons.
            getLeftCancelText().setVisibility(View.VISIBLE);
            getLeftCancelText().setText(getString(R.string.select_all));
            getRightText().setText(getString(R.string.complete));
            realyAlarmInfoDelete.setVisibility(View.VISIBLE);
            alarmMessages.clear();
            alarmMessages = AlarmMessageManager.getInstance().queryAll(userName, deviceBid, msgType);
            updateSelectionTitle(true);
            alarmAdapter.updateDataAndReload(deviceBid, alarmMessages, isShare, role);
            Logger.debug(TAG, "e1ProAlarmMsgInfos.....", alarmMessages.size());

            // The date label shows a hint instead of a day because the list no longer depends on
            // the date.
            tvMessageDatePopWindown.setText(R.string.select_date_hint);
            updateEmptyView();
        } else {
            // 退出编辑模式
            if (cloudAlarmEnabled) {
                rlAlarmIcloudEnter.setVisibility(View.VISIBLE);
            }
            getLeftText().setVisibility(View.VISIBLE);
            getLeftCancelText().setVisibility(View.GONE);
            getRightText().setText(getString(R.string.xm_dev_alarm_edit));
            realyAlarmInfoDelete.setVisibility(View.GONE);
            // Selection flags and selectedCount are reset after the by-date reload so the title
            // and delete button start from zero.
            alarmMessages.clear();
            // 更新消息内容
            alarmMessages = AlarmMessageManager.getInstance().queryByDate(userName, deviceBid, selectedDateText, msgType);

            selectedCount = 0;
            for (int i = 0; i < alarmMessages.size(); i++) {
                alarmMessages.get(i).setSelected(0);
            }

            tvMessageDatePopWindown.setText(selectedDateText);
            updateSelectionTitle(false);
            alarmAdapter.updateDataAndReload(deviceBid, alarmMessages, isShare, role);
            updateEmptyView();
        }
    }

    /**
     * Count of messages whose selected flag is 1; it drives the title text and the zero check
     * before a batch delete.
     */
    private int selectedCount = 0; // 已选数量
    private boolean editMode = false;
    private boolean allSelected = true;

    /**
     * In edit mode the title shows the selection count in a formatted string, for example "3" when
     * three rows are selected.
     */
    private void updateSelectionTitle(boolean isEditMode) {
        if (isEditMode) {
            String string = StringHelper.format(getString(R.string.alarm_vistor_item_select_amount), String.valueOf(selectedCount));
            titleText.setText(string);
        } else {
            getTitleText().setText(getString(R.string.e1pro_msg_page_title_hint));
        }
    }

    /**
     * 选择全部告警消息并更新UI
     *
     * @param view 触发该操作的View
     */
    private void selectAllAlarms(View view) {
        // Only rows still at 0 are flipped and counted, so rows already selected are not counted
        // twice and selectedCount ends equal to the list size.
        allSelected = true;
        for (AlarmMessage message : alarmMessages) {
            if (message.getSelected() == 0) { // 选中全部逻辑 只选择未选中的数据
                message.setSelected(1);
                selectedCount++;
            }
            alarmAdapter.updateDataOnly(deviceBid, alarmMessages, isShare, role);
            updateSelectionTitle(true);
        }

        getRightText().setText(getString(R.string.cancel));
    }

    /**
     * Right text switches edit mode on and off; the left cancel text, visible only in edit mode,
     * selects all rows.
     */
    private void bindEditButtons() { // 编辑/取消
        getRightText().setVisibility(View.VISIBLE);
        getRightText().setText(getString(R.string.xm_dev_alarm_edit));
        getRightText().setOnClickListener(view -> toggleEditMode(view));

        getLeftCancelText().setOnClickListener(view -> selectAllAlarms(view));
    }

    private void showAlarmHintOnce() {
        // The hint is shown on the first visit only, because the flag is saved before the hint is
        // displayed.
        if (!prefs.getBoolean("isShowOnceAlarmHint", false)) {
            prefs.putBoolean("isShowOnceAlarmHint", true);
            relAlarmHint.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // A null date is ignored, so the popup stays open and the list is unchanged.
        if (date != null) {
            selectedDate = date.getDate();
            selectedDateText = DateFormatUtil.formatDate(selectedDate);
            tvMessageDatePopWindown.setText(selectedDateText);

            Logger.info(TAG, " 选择日期，刷新数据... " + selectedDateText);

            // Same query choice as loadAlarmData; in edit mode a new day does not narrow the list,
            // it only updates the label and closes the popup.
            if (!editMode) {
                alarmMessages = AlarmMessageManager.getInstance().queryByDate(userName, deviceBid, selectedDateText, msgType);
            } else {
                alarmMessages = AlarmMessageManager.getInstance().queryAll(userName, deviceBid, msgType);
            }
            // Picking a day drops any selection, and updateAdapter then shows the new list.
            resetSelection();
            updateAdapter();
            updateEmptyView();

            menuPopup.dismiss();
        }
    }


    /**
     * 处理告警消息列表项的点击事件，支持查看大图和选择.
     *
     * @param position 点击项的位置
     */
    @Override
    public void onItemAction(String deviceBid, int state, int position, View view) {
        Intent intent = null;
        // 普通查看大图或者批量删除处理分支
        switch (state) {
            // State 0 is a plain tap: in edit mode it toggles the row's selection, otherwise it
            // opens the alarm image.
            case 0:
                if (editMode) {
                    // Flag and counter change together; for example with 5 rows and 4 selected,
                    // tapping the unselected row gives selectedCount 5, which equals the size, so
                    // allSelected becomes true and the right text changes to cancel.
                    if (alarmMessages.get(position).getSelected() == 0) {
                        selectedCount++;
                        alarmMessages.get(position).setSelected(1);
                    } else {
                        selectedCount--;
                        alarmMessages.get(position).setSelected(0);
                    }

                    alarmAdapter.updateDataOnly(deviceBid, alarmMessages, isShare, role);

                    updateSelectionTitle(true);
                    allSelected = alarmMessages.size() == selectedCount;
                    if (allSelected) {
                        getRightText().setText(getString(R.string.cancel));
                    }
                    // Returns here so a tap in edit mode never opens the image view.
                    return;
                }
                openAlarmImage(position);
                break;
            // State 1 is the more action; it is refused for shared devices and for messages whose
            // identifier equals the stored user bid.
            case 1:
                int shareState = 0;
                TabBuddyInfo buddyInfo = BuddyInfoDao.getInstance().queryBuddy(deviceBid, userName);
                if (buddyInfo != null) {
                    if (buddyInfo.getIsShare() == 1) {
                        shareState = 1;
                    }
                } else {
                    Logger.debug(TAG, " clickMoreItem() buddyInfo is null... ");
                }
                if (shareState != 0) {
                    Logger.showToast(this, R.string.the_device_does_not_support_feature);
                    return;
                }

                AlarmMessage msgInfo = alarmMessages.get(position);
                if (!ObjectUtils.isNull(msgInfo)) {
                    String userUid = prefs.getString("uid");
                    String userBid = prefs.getString("userBid");
                    String identifier = msgInfo.getIdentifier();
                    // The owner check runs only when the identifier, uid and user bid are all
                    // non-blank; otherwise the code only logs and goes on to open the dialog.
                    if (StringUtils.isNotBlank(identifier) && StringUtils.isNotBlank(userUid) && StringUtils.isNotBlank(userBid)) {
                        if (identifier.equals(userBid)) {
                            Logger.debug(TAG, " clickMoreItem() is main user nick intercept operation... ");
                            return;
                        }
                    } else {
                        Logger.debug(TAG, " identifier or userUid is null... ");
                    }
                } else {
                    Logger.debug(TAG, " clickMoreItem() msgInfo is null... ");
                }

                // Opens the dialog screen by action name, with hint type 4 and the message's lock
                // detail id; user name and bid are added below before it starts.
                intent = new Intent("com.brivaro.doorbell.nobrand.E1ProDialogBaseActivity");
                intent.putExtra("hint_type", 4);
                intent.putExtra("lock_detail_id", alarmMessages.get(position).getLockDetailId());

                // Uses the role from a fresh buddy lookup when one exists, otherwise the activity
                // role.
                reloadAlarmsForBuddy(deviceBid, isShare, buddyInfo != null ? buddyInfo.getRole() : role);
                break;
            default:
                break;
        }

        // Only the state 1 branch builds an intent here; state 0 starts its own activity in
        // openAlarmImage.
        if (intent != null) {
            intent.putExtra("userName", userName);
            intent.putExtra("bid", deviceBid);
            startActivity(intent);
        }
    }

    /**
     * 打开告警图片详情页面.
     *
     * @param position 点击项的位置
     */
    private void openAlarmImage(int position) {
        Logger.debug(TAG, "=========", "点击了");

        AlarmMessage msgInfo = alarmMessages.get(position);

        String fileName = msgInfo.getFileName();
        // Messages without a file name have no image, so nothing opens for them.
        if (StringUtils.isNotEmpty(fileName)) {
            long e1RecoredTime = msgInfo.getRecordTime();
            int type = msgInfo.getType();

            // The record time is turned into the file name used to store or find the image under
            // the path below.
            String date = DateFormatUtil.formatFileName(String.valueOf(e1RecoredTime));
            DateFormatUtil.formatTime(String.valueOf(e1RecoredTime));

            TabBuddyInfo buddyInfo = BuddyInfoDao.getInstance().queryBuddy(deviceBid, userName);
            String devName = null;
            if (buddyInfo != null) {
                devName = buddyInfo.getName();
            }

            // The local folder depends on the device name, which is null when there is no buddy
            // record.
            String path = StoragePathUtils.getAlarmImagePath(this, devName, userName);
            String url = buildAlarmImageUrl(fileName, msgInfo.getServiceContext(), deviceBid);

            // For role 1024, category 1 messages are sent to the image screen as type 5 instead of
            // their own type.
            if (role == 1024 && msgInfo.getCategory() == 1) {
                type = 5;
            }

            Intent intent = new Intent(this, AlarmImageShowActivity.class);
            intent.putExtra("path", path); // 文件路径
            intent.putExtra("fileName", date); // 文件名
            intent.putExtra("url", url);
            intent.putExtra("type", type);
            intent.putExtra("username", userName);

            intent.putExtra("role", role);
            intent.putExtra("pvid", msgInfo.getPvid());
            intent.putExtra("service_context", msgInfo.getServiceContext());
            intent.putExtra("bid", deviceBid);
            intent.putExtra("is_community_Share", isCommunityShare);
            intent.putExtra("not_support_collect", notSupportCollect);
            intent.putExtra("aid", msgInfo.getAid());

            intent.putExtra("support_fyshare", true);
            intent.putExtra("is_collect_enter", false);

            startActivity(intent);

            // For a community share the activity posts event 163 right after starting the image
            // screen; this class has no handler for 163.
            if (isCommunityShare) {
                Logger.debug("test_close_share:", " 关闭报警页面 AlarmImageShowActivity ");
                EventBus.getDefault().post(new DeviceEvent(163));
            }
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerLockMsgAlarmParent.setLayoutManager(layoutManager);
        // Color of the spinner shown during a swipe refresh.
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
    }

    public class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            Logger.warn(TAG, " Close the pop and adjust the transparency... ");
            // Restores full window brightness, because both popups dim the window to 0.5 when they
            // open.
            setWindowAlpha(1.0f);
        }
    }

    public void setWindowAlpha(float alpha) {
        // context is assigned in onCreate, so this must not run before that point.
        WindowAlphaUtils.setBackgroundAlpha((Activity) context, alpha);
    }

    public String buildAlarmImageUrl(String cmd, String sessionId, String deviceID) {
        // The file name is passed as the command and the message's service context as the session
        // id to build the image link.
        String url = DoorBellService.userApi.getE1ImageUrl(cmd, sessionId, deviceID).toString();
        return url;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Switches between lock messages and alarms; the list itself reloads when the sync started
        // below reports event 172.
        msgType = mItems.get(position).getType();
        tv_messageMenu_text.setText(mItems.get(position).getTitle());
        refreshFromServer(false);
        menuPopup.dismiss();
        menuAdapter.setSelectedPosition(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks messages as read: for a multi-device role each sub device listed for this device
        // is updated, otherwise the device itself.
        if (StringUtils.isNotEmpty(userName) && StringUtils.isNotEmpty(deviceBid)) {
            if (DeviceCapability.getInstance().isMultiDeviceRole(role)) {
                List<AlarmMessage2> subDevices = TabSmartDevDao.getInstance().querySubDevices(userName, deviceBid);
                if (subDevices != null && subDevices.size() > 0) {
                    for (int i = 0; i < subDevices.size(); i++) {
                        String dbid = subDevices.get(i).getDevBid();
                        BuddyManager.getInstance().updateReadState(1, dbid, userName);
                    }
                }
            } else {
                BuddyManager.getInstance().updateReadState(1, deviceBid, userName);
            }
        }
        BuddyManager.getInstance().updateReadState(1, deviceBid, userName);
    }

    /**
     * 从服务器刷新最新的告警数据
     *
     * @param isSilent 是否以静默模式刷新（true为静默模式，不显示加载对话框）
     */
    public void refreshFromServer(boolean isSilent) {
        // Any blank session or device value skips the sync, so no timeout, dialog or event 172
        // follows.
        if (StringUtils.isBlank(serverIp) || StringUtils.isBlank(clientId) || StringUtils.isBlank(token) || StringUtils.isBlank(userName) || StringUtils.isBlank(deviceBid)) {
            Logger.debug(TAG, " onRefresh() data is null... ");
        } else {
            // If no sync result arrives within 15 s, MyHandler shows a network error toast; event
            // 172 removes this message.
            myHandler.sendEmptyMessageDelayed(0, 15000);

            if (!isSilent) {
                // Event 42 comes back to onRefreshEvent and opens the loading dialog; swipe
                // refreshes pass true and skip it.
                EventBus.getDefault().post(new DeviceEvent(42));
            }

            DeviceSyncService.syncAlarms(serverIp, clientId, token, userName, deviceBid, "", "");
        }
    }

    /**
     * 删除确认弹窗的点击回调
     *
     * @param dialog 弹窗对象
     * @param which  被点击的按钮
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only button 0 with deleteDialogState 0 starts a delete, after the dialog is dismissed
        // and the network is checked.
        super.onClick(dialog, which);
        dialog.dismiss();

        if (which == 0 && deleteDialogState == 0) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Logger.showTextToast(this, getString(R.string.network_error));
                return;
            }

            deleteAlarmsInBackground();
        }
    }

    /**
     * 启动子线程执行删除逻辑
     */
    private void deleteAlarmsInBackground() {
        // The delete runs off the main thread; its result is expected back as event 43.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (editMode) {
                    if (alarmMessages != null && alarmMessages.size() > 0) {
                        // Longer 30 s timeout for a delete; event 43 removes it.
                        myHandler.sendEmptyMessageDelayed(0, 30_000);
                        // 执行删除操作
                        if (msgType == 0) {
                            // The last argument is 1 for alarms (msgType 0) and 0 for lock
                            // messages.
                            new AlarmDeleteTask(E1ProMsgListActivity.this, alarmMessages, serverIp, token, clientId, deviceBid, 1);
                        } else {
                            new AlarmDeleteTask(E1ProMsgListActivity.this, alarmMessages, serverIp, token, clientId, deviceBid, 0);
                        }

                    } else {
                        Logger.debug(TAG, " 没有数据，不执行删除操作... ");
                    }
                } else {
                    Logger.debug(TAG, " 非编辑状态，不执行删除操作... ");
                }

            }
        }).start();
    }

    /**
     * 处理来自EventBus的设备事件
     *
     * @param event 设备事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(DeviceEvent event) {
        // 42 shows the loading dialog, 1002 hides it, 172 reloads after a sync, and 43 carries a
        // delete result with 0 meaning success.
        int statusCode = event.getType();
        switch (statusCode) {
            case 42:
                createDialog(this, -1, false);
                break;
            case 1002:
                hideDialog();
                break;
            case 172:
                // Posting 1002 lets the same handler close the loading dialog before the reload.
                EventBus.getDefault().post(new DeviceEvent(1002));
                // Cancels the sync timeout so the error toast does not appear after data has
                // arrived.
                myHandler.removeMessages(0);
                alarmMessages.clear();

                loadAlarmData();
                updateAdapter();
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                break;
            case 43:
                myHandler.removeMessages(0);
                // On failure the selection and list stay as they were, so the user can retry the
                // delete.
                if (event.getResult() == 0) {
                    // Rows from an earlier delete are cleared first so only this batch is removed.
                    if (deletedMsgs != null && deletedMsgs.size() > 0) {
                        deletedMsgs.clear();
                    }
                    Logger.debug(TAG, " 删除成功，清理本地数据... ");
                    // 删除成功后，从本地数据库删除已选中的数据

                    for (int i = 0; i < alarmMessages.size(); i++) {
                        if (alarmMessages.get(i).getSelected() == 1) {
                            deletedMsgs.add(alarmMessages.get(i));
                            selectedCount--;
                        }
                    }

                    AlarmMessageManager.getInstance().deleteAll(deletedMsgs);
                    updateSelectionTitle(false);

                    // The list is requeried after the local delete so deleted rows disappear,
                    // using the same day-or-all choice as loadAlarmData.
                    alarmMessages.clear();
                    // 更新消息内容
                    if (!editMode) {
                        alarmMessages = AlarmMessageManager.getInstance().queryByDate(userName, deviceBid, selectedDateText, msgType);
                    } else {
                        alarmMessages = AlarmMessageManager.getInstance().queryAll(userName, deviceBid, msgType);
                    }

                    alarmAdapter.updateDataAndReload(deviceBid, alarmMessages, isShare, role);
                    updateEmptyView(); // 数据更新&& 空UI状态更新
                } else {
                    Logger.showToast(this, R.string.loading_failed_network_error);
                }
                // Runs on both success and failure so the loading dialog always closes.
                hideDialog();
                break;
            default:
                break;
        }
    }

    public void reloadAlarmsForBuddy(String deviceBid, int shareState, int role) {
        // Shows the selected day's messages for the given device in the adapter but leaves
        // alarmMessages unchanged; an empty or null result leaves the adapter as it was.
        List<AlarmMessage> tempAlarmMessages = AlarmMessageManager.getInstance().queryByDate(userName, deviceBid, selectedDateText, msgType);
        if (tempAlarmMessages != null && tempAlarmMessages.size() > 0) {
            alarmAdapter.updateDataAndReload(deviceBid, tempAlarmMessages, shareState, role);
        }
    }

    /**
     * Set by the cloud checks and read when edit mode ends to decide whether the renewal banner
     * comes back.
     */
    private boolean cloudAlarmEnabled = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        prefs.putLong("seeLockMsg", System.currentTimeMillis());
        // Drops pending timeout toasts and the cloud check so they can't run after the screen is
        // gone.
        myHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    private CloudServiceInfo cloudInfo;

    public void checkCloudExpiry() {
        // Only reached for cloud status "open"; without a type 3 package there is nothing to check
        // and the banner stays as it was.
        cloudInfo = CloudPackageManager.getInstance().queryPackage(userName, 3, 1);
        if (cloudInfo == null) {
            Logger.debug(TAG, " setCloudData() userDetials is null... ");
            return;
        }
        List<CloudServiceInfo> cardcourses = CloudPackageManager.getInstance().queryPackages(userName, 8);
        // If the first type 8 package has a non-blank id the banner is hidden and the expiry check
        // is skipped; an empty list yields null, which is blank, so the check goes on.
        if (StringUtils.isNotBlank(cardcourses.isEmpty() ? null : cardcourses.get(0).getPackageId())) {
            cloudAlarmEnabled = false;
            rlAlarmIcloudEnter.setVisibility(View.GONE);
            return;
        }
        // Remaining milliseconds; 0 or less means the package has expired and only a log follows.
        long cloudRemainingTime = cloudInfo.getExpireTime() - System.currentTimeMillis(); // 剩余时间
        if (cloudRemainingTime > 0) {
            // For example, 2 days left is 172,800,000 ms, at most 604,800,000, so the
            // almost-expired text and renew button are shown.
            if (cloudRemainingTime <= 604800000L) { //7天告警提示
                cloudAlarmEnabled = true;
                rlAlarmIcloudEnter.setVisibility(View.VISIBLE);
                icloudRenewDes.setText(R.string.icloud_almost_eapire_alarm_renew_des);
                icloudRenewBtn.setText(R.string.icloud_eapired_alarm_renew);
            } else {
                cloudAlarmEnabled = false;
                rlAlarmIcloudEnter.setVisibility(View.GONE);
            }
            // 259,200,000 ms is 3 days; under that, the hint state is set to "1" only if
            // canShowCloudHint allows it, and at 3 days or more it is reset to "0".
            if (cloudRemainingTime < 259200000L) {
                if (BuddyInfoDao.getInstance().canShowCloudHint(userName, deviceBid)) {
                    BuddyInfoDao.getInstance().setCloudHintState(userName, deviceBid, "1");
                } else {
                    Logger.debug(TAG, " setCloudData() 已经弹出过 拦截操作 ");
                }
            } else {
                BuddyInfoDao.getInstance().setCloudHintState(userName, deviceBid, "0");
            }
        } else {
            Logger.debug(TAG, " setCloudData() 已经过期 ");
        }
    }

    /**
     * 创建或刷新告警列表适配器
     */
    public void updateAdapter() { // 刷新
        // The adapter is created once and attached; later calls only pass the current list and
        // flags to the same instance.
        if (alarmAdapter == null) {
            alarmAdapter = new E1ProInfoRecyclerAdapter(E1ProMsgListActivity.this, userName, deviceBid, alarmMessages, prefs, isShare, role);
            new LoadMoreWrapper(alarmAdapter);

            alarmAdapter.setAllSelected(true);
            alarmAdapter.setListener(this);
            recyclerLockMsgAlarmParent.setAdapter(alarmAdapter);
        } else {
            alarmAdapter.updateDataAndReload(deviceBid, alarmMessages, isShare, role);
        }

        // Set again on every call; a swipe starts a silent refresh, and event 172 stops the
        // spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFromServer(true);
            }
        });

        // Only multi-device roles read and apply a display mode.
        if (DeviceCapability.getInstance().isMultiDeviceRole(role)) {
            alarmCount = DeviceInfoManager.getInstance().queryDisplayMode(userName, deviceBid);
            alarmAdapter.setDisplayMode(alarmCount);
        }
    }

    /**
     * 根据数据调整UI
     */
    public void updateEmptyView() {
        // A null or empty list swaps the list area for the empty view.
        if (alarmMessages != null && alarmMessages.size() > 0) {
            Logger.debug(TAG, " getListData() e1ProAlarmMsgInfos is " + alarmMessages.toString());
            hasListData = true;
        } else {
            hasListData = false;
            Logger.debug(TAG, " getListData() e1ProAlarmMsgInfos is null... ");
        }
        if (hasListData) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            linearE1proNoneAlarmMsgShow.setVisibility(View.GONE);
        } else {
            swipeRefreshLayout.setVisibility(View.GONE);
            linearE1proNoneAlarmMsgShow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按告警日期为日历添加标记
     */
    private void setCalendarDecorators(List<String> stringList) {
        Logger.debug(TAG, " setCalendarViewDecoratorByAlarmDate() start... ");
        ArrayList<CalendarDay> datesToHighlight = new ArrayList<>();
        // A null list adds no marks; each string must be epoch milliseconds, and a non-numeric one
        // makes Long.valueOf throw NumberFormatException.
        if (stringList != null) {
            for (String dateStr : stringList) {
                Logger.debug(TAG, " setCalendarViewDecoratorByAlarmDate() alarmDate: ", dateStr);
                CalendarDay fds = CalendarDay.from(new Date(Long.valueOf(dateStr).longValue()));
                datesToHighlight.add(fds);
            }
        } else {
            Logger.debug(TAG, "setCalendarViewDecoratorByAlarmDate, alarmDates is Null!!!");
            return;
        }

        // All alarm days are drawn in one decorator with the selection sample color.
        SelectedDateDecorator e1ProAlarmDateDecorator = new SelectedDateDecorator(
                getResources().getColor(R.color.sample_set_selection),
                datesToHighlight);
        widget.addDecorator(e1ProAlarmDateDecorator);
    }

    /**
     * Static with a weak reference so delayed messages don't keep a finished activity in memory;
     * once it is collected, messages are logged and dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<E1ProMsgListActivity> activityWeakReference;

        public MyHandler(E1ProMsgListActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            E1ProMsgListActivity activity = activityWeakReference.get();
            if (activity == null) {
                Logger.debug("E1ProMsgListActivity_MyHandler", " activity is null... ");
                return;
            }
            switch (msg.what) {
                // 0 is the timeout posted by refreshFromServer and deleteAlarmsInBackground; it
                // fires only if no 172 or 43 event removed it first.
                case 0:
                    Logger.showToast(activity, R.string.loading_failed_network_error);
                    break;
                case 9:
                    activity.updateCloudStatus();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据云存储状态更新续费入口
     */
    public void updateCloudStatus() {
        // A blank status means the device has no cloud storage, so the banner is hidden.
        if (StringUtils.isNotBlank(cloudStatus)) {
            Logger.warn(TAG, " 云存储状态 cloudStatus: ", cloudStatus);
            switch (cloudStatus) {
                case "none":
                    cloudAlarmEnabled = true;
                    rlAlarmIcloudEnter.setVisibility(View.VISIBLE);
                    // The upgrade text puts rolloverDay into the format string, so a buddy record
                    // with rollover day 7 shows 7 in the text.
                    icloudRenewDes.setText(StringHelper.format(getString(R.string.icloud_none_alarm_upgrade_des), String.valueOf(rolloverDay)));
                    icloudRenewBtn.setText(R.string.icloud_eapired_alarm_upgrade);
                    break;
                case "expired":
                    cloudAlarmEnabled = true;
                    // Resets the hint state so the expiry hint can show again.
                    BuddyInfoDao.getInstance().setCloudHintState(userName, deviceBid, "0");
                    rlAlarmIcloudEnter.setVisibility(View.VISIBLE);
                    icloudRenewDes.setText(R.string.icloud_have_eapired_alarm_renew_des);
                    icloudRenewBtn.setText(R.string.icloud_eapired_alarm_renew);
                    break;
                case "open":
                    // For an open service the banner depends on time left, worked out in
                    // checkCloudExpiry.
                    checkCloudExpiry();
                    break;
                default:
                    cloudAlarmEnabled = false;
                    rlAlarmIcloudEnter.setVisibility(View.GONE);
                    break;
            }
        } else {
            Logger.warn(TAG, " 云存储状态为空 说明该设备不支持云存储... ");
            cloudAlarmEnabled = false;
            rlAlarmIcloudEnter.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.linear_messageDatePopWindown, R.id.linear_messageMenuPopWindown, R.id.rel_alarm_hint, R.id.icloud_renew_btn, R.id.realy_alarm_info_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Shows the calendar half of the popup and dims the window to 0.5; dismissing the
            // popup restores it.
            case R.id.linear_messageDatePopWindown: // 时间弹窗
                relAlarmHint.setVisibility(View.GONE);
                menuPopup.showPopup(lienarPopwindown);
                menuListView.setVisibility(View.GONE);
                widget.setVisibility(View.VISIBLE);
                if (menuPopup != null && menuPopup.isShowing()) {
                    setWindowAlpha(0.5f);
                }
                // Old marks are removed first so repeated opens don't stack decorators.
                widget.removeDecorators();

                // Days are marked from every message of the current type, not only the selected
                // day. The list this fills is kept apart from alarmMessages.
                List<AlarmMessage> allMessages = AlarmMessageManager.getInstance().queryAll(userName, deviceBid, msgType);
                if (allMessages != null) {
                    List<String> alarmDatesList = new ArrayList<>();
                    for (AlarmMessage alarmMsg : allMessages) {
                        // Each alarm time is turned into a string here and parsed back to a long
                        // in setCalendarDecorators.
                        alarmDatesList.add(String.valueOf(alarmMsg.getAlarmTime()));
                    }
                    setCalendarDecorators(alarmDatesList);
                }
                break;
            case R.id.linear_messageMenuPopWindown: // 分类弹窗
                relAlarmHint.setVisibility(View.GONE);

                // Without a network only a toast is shown; the menu still opens.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showTextToast(this, getString(R.string.network_error));
                }
                menuPopup.showPopup(lienarPopwindown);
                menuListView.setVisibility(View.VISIBLE);
                widget.setVisibility(View.GONE);
                if (menuPopup != null && menuPopup.isShowing()) {
                    setWindowAlpha(0.5f);
                }
                break;
            case R.id.icloud_renew_btn: { // 续费入口
                // The expiry result is only logged; the store always opens with service type 3.
                boolean isExpiredCloud = CloudExpiryUtils.isExpiredCloud(userName);
                Logger.info(TAG, " enterCloudStores() isExpiredCloud: ", isExpiredCloud);
                Intent intent = new Intent(this, CloudStorageMainActivity.class);
                intent.putExtra("serviceType", 3);
                startActivity(intent);
                break;
            }
            case R.id.rel_alarm_hint: // 关闭提示
                relAlarmHint.setVisibility(View.GONE);
                break;
            case R.id.realy_alarm_info_delete: // 批量删除
            {
                // A delete needs a network and at least one selected row; the confirm click is
                // handled in onClick.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showTextToast(this, getString(R.string.network_error));
                    return;
                }
                if (selectedCount <= 0) {
                    Logger.showToast(this, R.string.not_deletd_obj);
                    return;
                }

                deleteDialogState = 0;
                // The dialog layout's checkbox is hidden and its text made invisible, so only the
                // prompt and buttons show.
                view = getDialogHelper().showCustomDialog(this, R.string.deletd_select_alarms, R.layout.alarminfo_delete_dialog_item);
                deleteCheckBox = (CheckBox) view.findViewById(R.id.iv_delete);
                TextView tvDeleteText = (TextView) view.findViewById(R.id.tv_delete_text);

                deleteCheckBox.setVisibility(View.GONE);
                tvDeleteText.setVisibility(View.INVISIBLE);
                break;
            }
            default:
                break;
        }
    }
}
