/*
 * Runs the device message screen. It has a title bar with an edit mode, a popup that shows either
 * a message-type menu or a calendar, and a container that embeds the chosen list activity through
 * the ActivityGroup's LocalActivityManager. onCreate reads the device from the launching intent
 * and builds the menu from the device role, or from stored sub-devices for roles 27 and 33, then
 * embeds the default list. Menu taps, date picks and EventBus events go through refreshAlarmData
 * and loadUnReadPirMessage. These save a day's time range in timeRangeStore, then count rows
 * locally, start a LoadVisitorsTask, or post a DeviceEvent for the embedded list. MessageCountTask
 * threads get mHandler, whose case 1001 stores per-day counts that mark calendar days and steer
 * executiveRequest; edit mode is shared with the embedded lists through DeviceManager listeners.
 */
package com.brivaro.doorbell.nobrand.ui.fragment;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c2.CollectIconHelper;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.entity.AlarmDateTime;
import com.brivaro.doorbell.entity.DateCountResult;
import com.brivaro.doorbell.entity.DeleteEvent;
import com.brivaro.doorbell.entity.MessageItem;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.LockAlarmActivity;
import com.brivaro.doorbell.nobrand.ui.activity.LockMessageActivity;
import com.brivaro.doorbell.nobrand.ui.activity.MessageInfoActivity;
import com.brivaro.doorbell.nobrand.ui.activity.WebView_Html5Activity;
import com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity.FaceAlarmGroupMainActivity;
import com.brivaro.doorbell.nobrand.ui.widget.DevSelectPopupWindow;
import com.brivaro.doorbell.ui.view.Navbar;
import com.jaeger.library.StatusBarUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import f3.AppContextHolder;
import utils.AppUtils;
import f3.ObjectUtils;
import utils.StringUtils;

import h3.CalendarUtils;
import h3.DateFormatUtil;
import tools.DialogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import listener.AlarmMessageController;
import listener.LockMessageController;
import listener.SelectCountListener;
import listener.SelectionListener;

import callback.DeviceManager;

import tracker.ActivityTracker;
import common.EditModeListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import p3.LoadVisitorsTask;
import p3.MessageCountTask;

import model.AlarmInfo;
import model.AlarmMessage2;
import entity.DayRecord;
import model.LockInfo;

import dao.AlarmDayManager;
import dao.AlarmInfoManager;
import dao.BuddyInfoDao;
import dao.LockAlarmDao;
import dao.LockMessageDao;
import dao.TabSmartDevDao;

import face.FaceListUpdater;
import t1.UrlBuilder;
import network.NetworkUtils;
import event.DeviceEvent;
import decorator.SelectedDateDecorator;
import o4.PreferenceHelper;
import prefs.TimeRangeStore;
import adapter.MessageListAdapter;
import logging.Logger;

/**
 * Extends ActivityGroup so child list activities can be started through getLocalActivityManager()
 * and their decor views placed in fragmentMessageContainer. It is also the item listener for the
 * type menu list and the date listener for the calendar inside the same popup.
 */
public class NewMessageManagerFragment extends ActivityGroup implements AdapterView.OnItemClickListener, OnDateSelectedListener {
    public final String TAG = NewMessageManagerFragment.class.getSimpleName();

    /******** 标题栏控件 ********/
    @BindView(R.id.navbar_messageManagerTitle)
    Navbar navbarMessageManagerTitle; //自定义导航栏
    private TextView titleBarText;//标题栏中间文字
    private RelativeLayout navbarRightBtn;//编辑按钮
    private TextView navbarRightText;//编辑文字
    private RelativeLayout navbarLeftBtn;//返回按钮
    private TextView navbarLeftText;//返回文字

    /**
     * Read from the "is_community_Share" extra in onCreate. When true, the right edit button is
     * neither labelled nor wired, setRightBtnText skips its text, and updateFaceGroupHead hides
     * the face header even when face service is supported.
     */
    private boolean isCommunityShare = false;
    private boolean notSupportCollect = true;


    @BindView(R.id.linear_messageManagerPopWindown)
    LinearLayout lienarPopwindown; //最外层的布局，也作为锚点

    @BindView(R.id.tv_messageMenu_text)
    TextView tv_messageMenu_text; //消息类型，一级菜单（消息，告警）
    @BindView(R.id.tv_messageMenu_childText)
    TextView tv_messageMenu_childText; //消息类型，二级菜单
    @BindView(R.id.tv_messageDate_popWindow)
    TextView tvMessageDatePopWindown; //顶部时间展示

    private MessageListAdapter messageAdapter; //ListView适配器
    private DevSelectPopupWindow messagePopup; //消息类型和日期的 Popup

    private View popupView;
    private ListView messageListView;

    private MaterialCalendarView calendarView;

    /**
     * Flipped by the right title button and overwritten by the EditModeListener registered with
     * DeviceManager. While true, loadUnReadPirMessage counts rows only in the local database and
     * makes no network request, and the left button selects all instead of closing the screen.
     */
    public boolean selectEditMode; // 编辑模式标志，true: 为编辑状态，false: 为普通状态
    private TimeRangeStore timeRangeStore;

    //人脸识别
    private String faceRecognitionStatus;
    private boolean isSupportFaceService;
    @BindView(R.id.linear_messageMenuPopWindown)
    LinearLayout linearMessageTypePopWindown; //可点击的Width_Wrap尺寸的LinearLayout
    @BindView(R.id.linear_messageDatePopWindown)
    LinearLayout lineraMessageDatePopWindown; //可点击的Width_Wrap尺寸的LinearLayout
    @BindView(R.id.face_group_head)
    View faceGroupHead;
    @BindView(R.id.tv_group_msg_hint)
    TextView tvGroupMsgHint;

    private int devRole;//dev_role
    private boolean isViewLockMsg;
    @BindView(R.id.fragment_message_container)
    FrameLayout fragmentMessageContainer;

    @BindView(R.id.iv_messageMenuPopFlag)
    ImageView ivNewsTypePopFlag; //箭头标志
    private AlarmMessageController alarmMessageController; // 消息编辑管理器
    private LockMessageController lockMessageController;
    private PreferenceHelper appSettings;
    private DialogUtils progressDialog;
    // 各日期对应的消息个数，用于日期选择器标注
    private LongSparseArray<Integer> alarmDateCounts;
    private LongSparseArray<Integer> lockMsgDateCounts;
    private LongSparseArray<Integer> lockAlarmDateCounts;

    // startTime--endTime 时间范围, 用于查询当天的对应的告警和消息
    private String startTime;
    private String endTime;
    /**
     * Remembers whether the type menu should be clickable. setRightBtnText uses it to restore the
     * menu arrow when edit mode ends, because entering edit mode always disables the menu.
     */
    private boolean showClickFlag = false;
    /**
     * The day the lists currently show. Event 166 refreshes against it, and showMessageContent
     * resets it to now when the default list is embedded.
     */
    private Date selectedDate = CalendarUtils.now();
    private SelectionListener unreadLoadListener;
    /**
     * Date strings for days that have unread items, per message type. MessageHandler case 1001
     * clears and refills one list per result. The date popup appends them to the locally stored
     * dates before marking the calendar, so entries are parsed as millisecond numbers there.
     */
    private ArrayList<String> unreadAlarmDates;
    private ArrayList<String> unreadLockMsgDates;
    private ArrayList<String> unreadLockAlarmDates;
    protected Context context;
    private String faceMethod = null;

    /**
     * Captured from the calendar when edit mode is switched on. Edit-mode queries in
     * loadUnReadPirMessage use this date instead of the date passed in, and handler message 4
     * moves the calendar selection and header back to it.
     */
    private Date lastSelectedDate;//上一次选择的日期
    private String selectedDateStr;

    private boolean isOverseas = false;
    private boolean isAliFaceServer = false;//阿里的人脸库 or 百度的人脸库

    /**
     * Menu entries in display order. An adapter position indexes this list directly in
     * onItemClick, and initPopupAndCalendar and showMessageContent read positions 0 and 1 by
     * index, so the order in which the loaders add items matters.
     */
    private List<MessageItem> menuItems;
    private List<AlarmMessage2> tabSmartDevInfos;
    /**
     * Numbers the lock entries that loadTabSmartDevMenu builds for sub-devices of role 1002.
     * initPopupAndCalendar resets it to 0, so labels start again at 01 each time the menu is
     * rebuilt.
     */
    int tabSmartDoorDevIndex = 0;

    /**
     * Local row count for the selected day, set by getDifTypeLoadData. executiveRequest compares
     * it with alarmCount, the count MessageCountTask reported for that day, to choose between
     * server and local loading.
     */
    private int messageCount = 0;//当天的消息数
    private int alarmCount = 0;//当天的告警数
    /**
     * Holds one of the three UNREAD_REQUEST_* constants. getDifTypeLoadData, loadRequestListData
     * and the EventBus branch in loadUnReadPirMessage all switch on it, so it must be set before
     * those switches run. A String switch throws on null.
     */
    private String unreadRequestType = null;
    /**
     * Request object reused across loads. getDifTypeLoadData creates it once and then only
     * overwrites its fields. requestParams points at the same instance and is what
     * LoadVisitorsTask receives.
     */
    private LockInfo unreadQueryParams = null;
    private Object requestParams = null;
    private final String UNREAD_REQUEST_ALARM = "get_unread_alarm";
    private final String UNREAD_REQUEST_LOCK_MSG = "lockGetUnreadMessage";
    private final String UNREAD_REQUEST_LOCK_ALARM = "lockGetUnreadAlarm";

    /**
     * One of 1000 (PIR alarms), 1001 (lock messages) or 1002 (lock alarms), matching the msgType
     * values on menu items. It chooses the edit listener, the select-all target, the calendar
     * dates and the refresh path.
     */
    private int messageType;//保存当前消息类型

    private int role; // dev_role
    private String userName;
    private String buddyId;
    private String lockId; // 用于查询门锁的消息和告警
    private String alarmSid;
    private String nick;
    private String serverIp;
    private String userId;
    private String accessToken;
    private String appKey;

    /**
     * Worker tasks and FaceListUpdater are handed this handler. Its what codes 4, 146, 1001, 1003,
     * 1004 and 1005 are handled in MessageHandler. It holds the activity only through a
     * WeakReference.
     */
    private final MessageHandler mHandler = new MessageHandler(this);

    // 选中条数变化时更新标题
    SelectCountListener selectionChangeListener = new SelectCountListener() {
        @Override
        public void onSelectCountChanged(int count, int type) {
            if (count != 0) {
                String selectAmount = StringUtils.format(getString(R.string.alarm_vistor_item_select_amount),
                        String.valueOf(count));
                titleBarText.setText(selectAmount);
            } else {
                if (selectEditMode) {
                    titleBarText.setText(getString(R.string.select_info_hint));
                } else {
                    titleBarText.setText(getString(R.string.alarm_info_tx));
                }
            }
        }
    };

    /**
     * Builds the menu for a single device from its buddy record. An optional PIR alarm entry
     * (1000) comes first, then, when isSupportLock holds, a lock message entry (1001) and a lock
     * alarm entry (1002). A count task is started for each type. With no buddy record nothing is
     * built and menuItems stays null.
     */
    private void loadDeviceMenu() {
        TabBuddyInfo tabBuddyInfo = BuddyInfoDao.getInstance().queryBuddyInfo(buddyId, userName);
        if (tabBuddyInfo != null) {
            String deviceMac = tabBuddyInfo.getName();
            Logger.info("ali:", " devMac: ", deviceMac);
            // The face device id is the record name up to the first '-' with "0000" appended. For
            // example a name "A1B2C3-x" gives "A1B2C30000". A name without '-' makes indexOf
            // return -1, and substring then throws.
            int index = deviceMac.indexOf("-");
            String mac6 = deviceMac.substring(0, index);
            String mac = mac6 + "0000";
            Logger.info("ali:", " aliDevId: ", mac);
            appSettings.putString("faceDeviceId", mac);
            isAliFaceServer = AppUtils.isAliFaceServer(tabBuddyInfo);
            Logger.error(TAG, " isAliFaceServer: ", isAliFaceServer);
            String nick = tabBuddyInfo.getNick();
            role = tabBuddyInfo.getRole();
            tv_messageMenu_childText.setVisibility(View.GONE);
            menuItems = new ArrayList<>();
            // The type 0 count runs for every device. Types 1 and 2 start below only when
            // isSupportLock holds.
            new MessageCountTask(0, buddyId, null, appSettings,
                    mHandler, appKey).start();  //消息个数统计线程

            // The PIR entry carries a null sid. Roles 1011, 11000 and 11001 skip it, so for those
            // roles the lock message entry sits at position 0 rather than 1.
            MessageItem item = new MessageItem();
            item.setTypeName(context.getResources().getString(R.string.pir_alarm));
            item.setNick(nick);
            item.setRole(role);
            item.setSid(null);
            item.setMsgType(1000);

            if (devRole != 1011 && devRole != 11000 && devRole != 11001) {
                menuItems.add(item);
            }

            boolean supportLock = isSupportLock();
            Logger.info(TAG, " supportLock: ", supportLock);
            // The loop runs twice. Pass 0 starts count type 1 and adds the lock message entry,
            // pass 1 starts count type 2 and adds the lock alarm entry. Both reuse the nick and
            // role from the buddy record and query with lockId from the intent.
            if (supportLock) { // 支持门锁
                setPopShowStatus(true);
                showClickFlag = true;
                int menuTextId = 0;
                int menuType = 0;
                for (int i = 0; i < 2; i++) {
                    MessageItem item1 = new MessageItem();
                    if (i == 0) { // 门锁消息, 用于查询显示点击日历的日期标注
                        new MessageCountTask(1,
                                buddyId, lockId, appSettings,
                                mHandler, appKey).start();
                        menuTextId = R.string.lock_notify;
                        menuType = 1001;
                    } else if (i == 1) { // 门锁告警
                        new MessageCountTask(2, buddyId, lockId,
                                appSettings, mHandler, appKey).start();
                        menuTextId = R.string.lock_alarm;
                        menuType = 1002;
                    }

                    item1.setTypeName(context.getResources().getString(menuTextId));
                    item1.setNick(nick);
                    item1.setRole(role);
                    item1.setSid(null);
                    item1.setMsgType(menuType);
                    menuItems.add(item1);
                }
            } else {
                setPopShowStatus(false);
                showClickFlag = false;
            }
            // The header always shows the first entry. For a role 1005 device that is "PIR alarm",
            // and initPopupAndCalendar may later replace it with position 1.
            if (menuItems.size() > 0) {
                tv_messageMenu_text.setText(menuItems.get(0).getTypeName());
                tv_messageMenu_childText.setText(menuItems.get(0).getNick());
            }
        }
    }

    /**
     * Builds the menu from stored sub-devices for roles 27 and 33. Each sub-device of role 28 adds
     * one PIR entry keyed by its own sid. Each of role 1002 adds a lock message and a lock alarm
     * entry and makes the menu clickable. Returns early, leaving menuItems as it was, when no
     * sub-devices are stored.
     */
    private void loadTabSmartDevMenu() {
        if (tabSmartDevInfos == null || tabSmartDevInfos.isEmpty()) {
            Logger.info(TAG, " tabSmartDevInfos is null... ");
            return;
        }

        menuItems = new ArrayList<>();
        tv_messageMenu_childText.setVisibility(View.VISIBLE);

        List<?> devList;
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(userName)) {
            devList = TabSmartDevDao.getInstance().queryByRole(userName, buddyId, 28);
        } else {
            devList = null;
        }
        // With two or more role-28 sub-devices the type menu becomes clickable. A single camera
        // with no lock keeps the menu closed, because setPopShowStatus(false) already ran in
        // initPopupAndCalendar.
        if (devList.size() >= 2) {
            showClickFlag = true;
            setPopShowStatus(true);
        } else {
            showClickFlag = false;
        }

        // The field role takes the first sub-device's role on every pass, while type is the role
        // of the current sub-device. Count tasks for PIR entries use the sub-device sid. Lock
        // counts use buddyId plus the sid as lock id.
        for (int i = 0; i < tabSmartDevInfos.size(); ++i) {
            role = tabSmartDevInfos.get(0).getRole();

            int type = tabSmartDevInfos.get(i).getRole();
            final String nick = tabSmartDevInfos.get(i).getNick();
            String sid = tabSmartDevInfos.get(i).getSid();
            switch (type) {
                case 28:
                    new MessageCountTask(0, sid, null, appSettings, mHandler, appKey).start();
                    MessageItem item = new MessageItem();
                    item.setTypeName(context.getResources().getString(R.string.pir_alarm));
                    item.setNick(nick);
                    item.setRole(type);
                    item.setSid(sid);
                    item.setMsgType(1000);
                    menuItems.add(item);
                    break;
                case 1002:
                    setPopShowStatus(true);
                    showClickFlag = true;
                    tabSmartDoorDevIndex++;
                    int menuTextId = 0;
                    int menuType = 0;
                    for (int j = 0; j < 2; ++j) {
                        MessageItem item1 = new MessageItem();
                        if (j == 0) { // 门锁消息, 用于查询显示点击日历的日期标注
                            new MessageCountTask(1,
                                    buddyId, sid, appSettings,
                                    mHandler, appKey).start();
                            menuTextId = R.string.lock_notify;
                            menuType = 1001;
                        } else if (j == 1) { // 门锁告警
                            new MessageCountTask(2, buddyId, sid,
                                    appSettings, mHandler, appKey).start();
                            menuTextId = R.string.lock_alarm;
                            menuType = 1002;
                        }

                        // Lock labels are the lock type text, a literal "0" and the running index.
                        // The second lock becomes "...02", but a tenth would read "...010" because
                        // the zero is always added.
                        String itemNick = context.getResources().getString(R.string.buddy_type_lock)
                                + "0" + (tabSmartDoorDevIndex);
                        item1.setTypeName(context.getResources().getString(menuTextId));
                        item1.setNick(itemNick);
                        item1.setRole(type);
                        item1.setSid(sid);
                        item1.setMsgType(menuType);
                        menuItems.add(item1);
                    }
                    break;
                default:
                    break;
            }
            if (menuItems.size() > 0) {
                tv_messageMenu_text.setText(menuItems.get(0).getTypeName());
                tv_messageMenu_childText.setText(menuItems.get(0).getNick());
            }
        }
    }

    /**
     * Rebuilds the menu, then inflates the popup that holds both the type list and the calendar
     * and resets the day range to today. Must run after onCreate has created timeRangeStore and
     * read devRole, and before showMessageContent, which reads menuItems by index.
     */
    private void initPopupAndCalendar() {
        tabSmartDoorDevIndex = 0;
        if (menuItems != null) {
            menuItems.clear();
            menuItems = null;
        }
        setPopShowStatus(false);
        // Any role other than 27 and 33 uses the buddy record menu. Those two use sub-devices, but
        // only when both userName and buddyId are non-blank. Otherwise menuItems stays null after
        // the clear above.
        if (devRole != 27 && devRole != 33) {
            loadDeviceMenu();
        } else if (org.apache.commons.lang3.StringUtils.isNotBlank(userName)
                && org.apache.commons.lang3.StringUtils.isNotBlank(buddyId)) {
            loadTabSmartDevMenu();
        }

        popupView = LayoutInflater.from(context).inflate(R.layout.popwindown_message_manager, null);
        messageListView = (ListView) popupView.findViewById(R.id.lv_messageInfoList);
        messagePopup = new DevSelectPopupWindow(context, popupView);
        messagePopup.setOnDismissListener(new PopupDismissListener());
        this.messageAdapter = new MessageListAdapter(context, menuItems);

        messageListView.setAdapter(this.messageAdapter);
        // When opened to view lock messages, the list highlight and header move to the lock
        // message entry. That is position 0 for role 1011, which has no PIR entry, and position 1
        // for the other listed roles, where PIR comes first.
        if (isViewLockMsg) {
            if (devRole == 1005 || devRole == 47 || devRole == 1009 || devRole == 1006
                    || devRole == 1008 || devRole == 1011) {
                if (devRole == 1011) {
                    messageAdapter.setSelectedPosition(0);
                    tv_messageMenu_text.setText(menuItems.get(0).getTypeName());
                } else {
                    messageAdapter.setSelectedPosition(1);
                    tv_messageMenu_text.setText(menuItems.get(1).getTypeName());
                }
            }
        }
        messageListView.setOnItemClickListener(this); // ListView监听

        // Today's date fills the header, and startTime and endTime become today's start and end in
        // milliseconds, saved to timeRangeStore so the first embedded list loads today.
        Calendar calendar = Calendar.getInstance();
        if (calendar != null) {
            Date date1 = calendar.getTime();
            selectedDateStr = DateFormatUtil.formatDate(date1);
            tvMessageDatePopWindown.setText(selectedDateStr);

            startTime = String.valueOf(CalendarUtils.getDayStart(calendar.getTime())
                    .getTime());
            endTime = String.valueOf(CalendarUtils.getDayEnd(calendar.getTime())
                    .getTime());
            timeRangeStore.put("startTime", startTime);
            timeRangeStore.put("endTime", endTime);
        }

        /*******************以下为日历相关设置****************************/
        calendarView = (MaterialCalendarView) popupView.findViewById(R.id.cv_messageCalendarView);

        calendarView.setSelectedDate(calendar); //设置系统当前时间为默认选中的时间

        // The selectable range runs from 2014-1-1 up to today, so future days cannot be picked.
        calendarView.state()
                .edit()
                .setMaximumDate(calendar.getTime())
                .setMinimumDate(CalendarUtils.parseDate("2014-1-1"))
                .commit();

        calendarView.setShowOtherDates(2);
        calendarView.setSelectionColor(getResources().getColor(R.color.material_canendar_selected_date));

        calendarView.setTileSize(-1);
        calendarView.setTileWidthDp(45);
        calendarView.setTileHeightDp(45);

        calendarView.setOnDateChangedListener(this);

        /*******************以上为日历相关设置****************************/

        this.messageListView.setVisibility(View.VISIBLE);
        // The popup opens on the type list by default. onViewClicked swaps which of the two views
        // is visible each time it shows the popup.
        this.calendarView.setVisibility(View.GONE);
    }

    /**
     * Picks the first list to embed and fills its intent. Single devices get the lock message list
     * when viewing lock messages with one of the listed roles, and the PIR list otherwise.
     * Sub-device setups use the first stored sub-device, by its role 28 or 1002. Returns without
     * embedding anything when no intent is built or the first sub-device has no sid.
     */
    private void showMessageContent() {
        Intent intent = null;

        if (devRole != 27 && devRole != 33) {
            // The lock path reads the nick from menuItems position 1. It also sets messageType to
            // 1001 without calling loadUnReadPirMessage, so the lock list loads on its own.
            if (isViewLockMsg && (devRole == 1005 || devRole == 47 || devRole == 1009 || devRole == 1006
                    || devRole == 11000 || devRole == 11001 || devRole == 1008 || devRole == 1011)) {
                messageType = 1001;
                intent = new Intent(NewMessageManagerFragment.this, LockMessageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("bid", buddyId);
                intent.putExtra("lid", lockId);
                intent.putExtra("nick", menuItems.get(1).getNick());
                intent.putExtra("role", role);
            } else {
                // 传入显示时间,刷新对应时间的数据
                messageType = 1000;
                // Loads today with isNowday true. Outside edit mode this always sends a network
                // request for alarms, unless the device role takes the EventBus path.
                loadUnReadPirMessage(CalendarUtils.now(), 1000, true, devRole);
                intent = new Intent(NewMessageManagerFragment.this, MessageInfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("bid", buddyId);
                intent.putExtra("role", role);
                intent.putExtra("intentExtraActivityType", 1);
                //人脸识别状态
                intent.putExtra("isFaceRecognitionStatus", faceRecognitionStatus);
                intent.putExtra("isAliFaceServer", isAliFaceServer);
            }
        } else {
            // Only entry 0 of tabSmartDevInfos decides the first list. alarmSid and role are
            // overwritten from it, and the sid is later sent as "sid" and used as the lock id by
            // getLockIdForType.
            if (tabSmartDevInfos != null && tabSmartDevInfos.size() > 0) {
                final AlarmMessage2 alarmMessage = tabSmartDevInfos.get(0);
                final String nick = alarmMessage.getNick();
                alarmSid = alarmMessage.getSid();
                role = alarmMessage.getRole();
                if (StringUtils.isEmpty(alarmSid)) {
                    Logger.error(TAG, " initData() sid is null... ");
                    return;
                } else {
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(alarmSid)) {
                        Logger.info(TAG, "One MessageTest sid: ", alarmSid);
                    }
                }
                // A local copy that only drives the switch. The calls inside pass this.role
                // explicitly.
                int role = this.role;
                tv_messageMenu_childText.setVisibility(View.VISIBLE);
                switch (role) {
                    case 28:
                        messageType = 1000;
                        loadUnReadPirMessage(CalendarUtils.now(), 1000, true, this.role);
                        intent = new Intent(NewMessageManagerFragment.this, MessageInfoActivity.class);
                        intent.putExtra("bid", buddyId);
                        intent.putExtra("sid", alarmSid);
                        intent.putExtra("role", this.role);
                        intent.putExtra("isFaceRecognitionStatus", faceRecognitionStatus);
                        intent.putExtra("isAliFaceServer", isAliFaceServer);
                        intent.putExtra("intentExtraActivityType", 1);
                        break;
                    case 1002:
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(nick)) {
                            Logger.info(TAG, " initData() nick: ", nick);
                        }
                        messageType = 1001;
                        loadUnReadPirMessage(CalendarUtils.now(), 1001, true, this.role);
                        intent = new Intent(NewMessageManagerFragment.this, LockMessageActivity.class);
                        intent.putExtra("bid", buddyId);
                        intent.putExtra("role", this.role);
                        intent.putExtra("sid", alarmSid);
                        intent.putExtra("nick", nick);
                        break;
                    default:
                        break;
                }
            }
        }
        if (intent == null) {
            Logger.error(TAG, " showMessageContent() no content to show... ");
            return;
        }
        // Resets the shown day to today, since the embedded list always starts on today here.
        selectedDate = CalendarUtils.now();
        fragmentMessageContainer.removeAllViews();
        // The embedded activity id is "1" for the lock-message case and "0" otherwise. onItemClick
        // uses the menu position as id, so these match positions 1 and 0 in the two layouts.
        if (isViewLockMsg) {
            if (devRole == 1005 || devRole == 47 || devRole == 1009 || devRole == 1006
                    || devRole == 1008 || devRole == 1011) {
                // 子界面的展示，需要使用它!!!
                fragmentMessageContainer.addView(getLocalActivityManager().startActivity("1", intent).getDecorView());
                return;
            }
        }
        fragmentMessageContainer.addView(getLocalActivityManager().startActivity("0", intent).getDecorView());
    }

    /**
     * Sets up the title: background, title text, an "edit" right button (not in community share
     * mode) and a left button that closes or selects all. It registers the EditModeListener that
     * child lists use to end edit mode. Calling updateFaceGroupHead here sets
     * isSupportFaceService, which onCreate checks right after.
     */
    private void initTitleBar() {
        navbarMessageManagerTitle.setNavbarBackGround(R.color.titlebar_bg_color);
        navbarMessageManagerTitle.getLineBarView().setVisibility(View.GONE);

        //中心标题
        titleBarText = navbarMessageManagerTitle.getTvTitleBarText();
        titleBarText.setText(getString(R.string.alarm_info_tx));
        navbarRightBtn = navbarMessageManagerTitle.getNavbarRightBtn();

        //审查模式下不显示编辑按钮
        if (!isCommunityShare) {
            navbarRightText = navbarMessageManagerTitle.getTvNavbarRightText();
            navbarRightText.setTextColor(Color.rgb(76, 76, 76));
            //初始编辑按钮显示"编辑"
            navbarRightText.setText(getString(R.string.alarmactivity_textview_edit));
        }
        updateFaceGroupHead(false);

        navbarLeftBtn = navbarMessageManagerTitle.getNavbarLeftBtn();
        navbarLeftText = navbarMessageManagerTitle.getTvNavbarLeftText();
        //左边按钮监听
        navbarLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode the left button means select all. The controller is fetched from
                // DeviceManager on each click and told which list type to select, by messageType.
                if (selectEditMode) {// 编辑模式下为全选
                    switch (messageType) {
                        case 1000: //告警消息
                            alarmMessageController = DeviceManager.getAlarmMessageController();
                            alarmMessageController.onSelectAll(true, "alarmMessageType");
                            break;
                        case 1001:
                            lockMessageController = DeviceManager.getLockMessageController();
                            lockMessageController.onSelectAll(true, "lockMessageType");
                            break;
                        case 1002:
                            lockMessageController = DeviceManager.getLockMessageController();
                            lockMessageController.onSelectAll(true, "lockAlarmMessageType");
                            break;
                        default:
                            break;
                    }
                } else {
                    finish();
                }
            }
        });

        if (!isCommunityShare) {
            //右边按钮监听
            navbarRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 先更改时间标签，再改变状态
                    Logger.error(TAG, " 编辑按钮执行 111 isClickSelectEdit: ", selectEditMode);
                    // On entering edit mode, the calendar's current selection is saved in
                    // lastSelectedDate. Edit-mode counting then keeps using that day even after
                    // the header text changes to the select hint.
                    if (selectEditMode == false) {
                        lastSelectedDate = calendarView.getSelectedDate().getDate();
                        selectedDateStr = DateFormatUtil.formatDate(lastSelectedDate);
                        timeRangeStore.put("startTime", startTime);
                        timeRangeStore.put("endTime", endTime);
                        Logger.error(TAG, " 编辑按钮执行 lastTimeDate: ", lastSelectedDate);
                        Logger.error(TAG, " 编辑按钮执行 strDate: ", selectedDateStr);
                        Logger.error(TAG, " 编辑按钮执行 日期: ", CalendarUtils.formatDateTime(Long.
                                parseLong(startTime)));
                    }
                    // 文本信息，图标变化
                    selectEditMode = !selectEditMode;
                    // setRightBtnText runs after the flip, so it draws the new mode: "complete"
                    // and "select all" when entering, "edit" and "back" when leaving.
                    Logger.error(TAG, " 编辑按钮执行 222 isClickSelectEdit: ", selectEditMode);
                    setRightBtnText();

                    EditModeListener editModeListener = null;
                    // selectedType sent to the edit listener is 1 for alarms, 2 for lock messages
                    // (the initial value) and 3 for lock alarms. Any other messageType sends 0,
                    // but then no listener is found and nothing is notified.
                    int selectedType = 2;
                    Logger.error(TAG, " 编辑按钮执行 msgType: ", messageType);
                    switch (messageType) {
                        case 1000:
                            //告警消息
                            editModeListener = DeviceManager.getAlarmEditListener();
                            selectedType = 1;
                            break;
                        case 1001:
                            // 锁通知消息
                            editModeListener = DeviceManager.getLockMsgEditListener();
                            break;
                        case 1002:
                            //锁告警消息
                            editModeListener = DeviceManager.getLockAlarmEditListener();
                            selectedType = 3;
                            break;
                        default:
                            selectedType = 0;
                            break;
                    }
                    //更新正确的列表数据
                    if (editModeListener != null) {
                        editModeListener.onEditModeChanged(selectEditMode, selectedType, isSupportFaceService);
                    }
                }
            });
        }

        //底部操作栏全选、删除标志位
        DeviceManager.setEditModeListener(new EditModeListener() {
            // Called by the embedded lists through DeviceManager when they change edit mode
            // themselves, for example after a delete. It syncs the flag and buttons, and message 4
            // puts the calendar back on lastSelectedDate.
            @Override
            public void onEditModeChanged(boolean isEditMode, int listType, boolean isSupportFaceService2) {
                selectEditMode = isEditMode;
                setRightBtnText();
                mHandler.sendEmptyMessage(4);
            }
        });
    }

    /**
     * Lists the device roles that support a lock. The result decides whether loadDeviceMenu adds
     * the two lock entries and starts count tasks 1 and 2.
     */
    private boolean isSupportLock() {
        Logger.info(TAG, " isSupportLock() start... ");
        boolean supportLock = true;
        if (devRole == 6 || devRole == 10 || devRole == 22 || devRole == 47 || devRole == 1011
                || devRole == 1008 || devRole == 1009 || devRole == 11000 || devRole == 11001
                || devRole == 1004 || devRole == 1005 || devRole == 1006) {
            supportLock = true;
        } else {
            supportLock = false;
        }
        return supportLock;
    }

    /**
     * 获取对应的未读消息
     * <p/>
     * 编辑模式下只查询本地数据库，否则按类型请求对应的数据
     */
    private void loadUnReadPirMessage(Date date, int messageType,
                                      boolean isNowday, int devRole) {
        // Sets startTime and endTime to the bounds of the day, taken from lastSelectedDate in edit
        // mode or from date otherwise. startTimeTag is always the end of today. Every branch below
        // depends on these fields being refreshed first.
        long startTimeValue = 0L;
        long endTimeValue = 0L;
        String startTimeTag = "";

        // Fetched again on each call, so a listener registered later by an embedded list is picked
        // up. It can be null, and each use checks for that.
        unreadLoadListener = DeviceManager.getUnreadCountListener();

        // 获取当天的起始时间
        if (selectEditMode) {
            startTimeValue = CalendarUtils.getDayStart(lastSelectedDate).getTime();
            endTimeValue = CalendarUtils.getDayEnd(lastSelectedDate)
                    .getTime();
            startTimeTag = String.valueOf(CalendarUtils.getDayEnd(CalendarUtils.now())
                    .getTime()); // 当前当天的结束时间
            startTime = String.valueOf(startTimeValue);
            endTime = String.valueOf(endTimeValue);
        } else {
            startTimeValue = CalendarUtils.getDayStart(date).getTime();
            endTimeValue = CalendarUtils.getDayEnd(date).getTime();
            startTimeTag = String.valueOf(CalendarUtils.getDayEnd(CalendarUtils.now())
                    .getTime()); // 当前当天的结束时间
            startTime = String.valueOf(startTimeValue);
            endTime = String.valueOf(endTimeValue);
        }
        String ytd = CalendarUtils.formatDateTime(Long.parseLong(startTime));

        Logger.error(TAG, " loadUnReadPIRMessage() loadType: ", messageType);
        Logger.error(TAG, " loadUnReadPIRMessage() startTime: ", startTime);
        Logger.error(TAG, " loadUnReadPIRMessage() ytd: ", ytd);
        Logger.error(TAG, " loadUnReadPIRMessage() isClickSelectEdit: ",
                selectEditMode);
        // Edit mode counts only local rows. When the chosen day has any, it counts rows from the
        // day's end up to the end of today and adds one, then reports that number to the unread
        // listener with the list type tag. When the day is empty, nothing is reported.
        if (selectEditMode) { // 编辑模式不用网络请求
            // 保存时间戳
            timeRangeStore.put("startTime", startTime);
            timeRangeStore.put("endTime", endTime);

            switch (messageType) {
                case 1000:
                    // For example, a day that has 3 alarms, and 4 alarms between that day's end
                    // and the end of today, gives countAlarm = 4 + 1 = 5 for "alarmMessageType".
                    int countAlarm = AlarmInfoManager.getInstance().countAlarms(userName, buddyId, startTime, endTime);
                    if (countAlarm > 0) {
                        countAlarm = AlarmInfoManager.getInstance().countAlarms(userName, buddyId, endTime, startTimeTag) + 1;
                        if (unreadLoadListener != null && countAlarm != -1) {
                            unreadLoadListener.onUnreadCount(countAlarm, "alarmMessageType");
                        }
                    }
                    break;
                // The local lock message count runs only for roles outside the listed set. For the
                // listed roles nothing is counted here; the break inside the if ends the case
                // before the log line.
                case 1001:
                    if (devRole != 1005 && devRole != 1008 && devRole != 1004 && devRole != 11000
                            && devRole != 11001 && devRole != 47 && devRole != 1009
                            && devRole != 1006 && devRole != 1011) {
                        // 本地获取对应的未读消息
                        int countLock = LockMessageDao.getInstance().countMessages(userName, buddyId, lockId, startTime, endTime);
                        if (countLock > 0) {
                            countLock = LockMessageDao.getInstance().countMessages(userName, buddyId, lockId, endTime, startTimeTag) + 1;
                            if (unreadLoadListener != null && countLock != -1) {
                                unreadLoadListener.onUnreadCount(countLock, "lockMessageType");
                            }
                        }
                        break;
                    }
                    Logger.error(TAG, " loadUnReadPIRMessage() REQUEST_GET_LOCKMSGLIST... ");
                    break;
                case 1002:
                    if (devRole != 1005 && devRole != 1008 && devRole != 1004 && devRole != 11001
                            && devRole != 11000 && devRole != 47 && devRole != 1009
                            && devRole != 1006 && devRole != 1011) {
                        // 本地获取对应的未读告警
                        int countLockAlarm = LockAlarmDao.getInstance().countAlarms(userName, buddyId, lockId, startTime, endTime);
                        if (countLockAlarm > 0) {
                            countLockAlarm = LockAlarmDao.getInstance().countAlarms(userName, buddyId, lockId, endTime, startTimeTag) + 1;
                            if (unreadLoadListener != null && countLockAlarm != -1) {
                                unreadLoadListener.onUnreadCount(countLockAlarm, "lockAlarmMessageType");
                            }
                        }
                        break;
                    }
                    Logger.error(TAG, " loadUnReadPIRMessage() REQUEST_GET_LOCKALARMLIST... ");
                    break;
                default:
                    break;
            }
        } else {
            // Each case sets unreadRequestType before calling getDifTypeLoadData, which switches
            // on it.
            switch (messageType) {
                case 1000:
                    unreadRequestType = UNREAD_REQUEST_ALARM;
                    getDifTypeLoadData(date);
                    break;
                case 1001:
                    unreadRequestType = UNREAD_REQUEST_LOCK_MSG;
                    getDifTypeLoadData(date);
                    break;
                case 1002:
                    unreadRequestType = UNREAD_REQUEST_LOCK_ALARM;
                    getDifTypeLoadData(date);
                    break;
                default:
                    break;
            }
            // These roles get lock messages and lock alarms through EventBus events 189 and 190
            // with true, after the time range has been saved. Their alarm type still goes through
            // executiveRequest.
            if (devRole == 1005 || devRole == 1004 || devRole == 11001 || devRole == 11000
                    || devRole == 47 || devRole == 1009 || devRole == 1006
                    || devRole == 1008 || devRole == 1011) {
                Logger.error(TAG, " loadUnReadPIRMessage() e6 or d1... ");
                // 保存时间戳
                timeRangeStore.put("startTime", startTime);
                timeRangeStore.put("endTime", endTime);
                // For the listed roles, lock messages and lock alarms are requested from the
                // embedded list through events 189 and 190. Alarms, and any stale type left when
                // messageType matches no case, fall through to executiveRequest.
                switch (unreadRequestType) {
                    case UNREAD_REQUEST_LOCK_MSG:
                        Logger.error(TAG, " loadUnReadPIRMessage() lock msg... ");
                        // 获取锁消息
                        org.greenrobot.eventbus.EventBus.getDefault().post(new
                                DeviceEvent(189,
                                0, true));
                        break;
                    case UNREAD_REQUEST_LOCK_ALARM:
                        Logger.error(TAG, " loadUnReadPIRMessage() lock alarm... ");
                        // 获取锁告警
                        org.greenrobot.eventbus.EventBus.getDefault().post(new
                                DeviceEvent(190,
                                0, true));
                        break;
                    default:
                        Logger.error(TAG, " loadUnReadPIRMessage() alarm... ");
                        executiveRequest(isNowday, messageType);
                        break;
                }
            } else {
                Logger.error(TAG, " loadUnReadPIRMessage() other... ");
                executiveRequest(isNowday, messageType);
            }
        }
    }

    /**
     * Static, and it holds the activity through a WeakReference, so queued messages do not keep a
     * finished activity alive. Each message is dropped, with a log, when the activity has been
     * collected.
     */
    private static class MessageHandler extends Handler {
        private final String TAG = MessageHandler.class.getSimpleName();
        private final WeakReference<NewMessageManagerFragment> fragmentRef;

        public MessageHandler(NewMessageManagerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            NewMessageManagerFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    // Moves the calendar and the header back to lastSelectedDate. It is sent when
                    // edit mode ends, so the date chosen before editing is shown again.
                    case 4:
                        fragment.calendarView.setSelectedDate(fragment.lastSelectedDate);
                        fragment.tvMessageDatePopWindown.setText(DateFormatUtil.formatDate(fragment.lastSelectedDate));
                        break;
                    // Face list refresh finished. The stored face uid for this device is reset to
                    // "not_face", the hint goes back to its first text, the face group screen
                    // opens with bid, username and dev_role, and the progress dialog closes.
                    case 146: //开始进入人脸列表
                        Logger.info("test_face_data:", " 刷新人脸数据结束，进入人脸列表... ");
                        fragment.appSettings.putString(fragment.buddyId, "not_face");
                        fragment.tvGroupMsgHint.setText(R.string.dev_alarm_group_hint_one);
                        Intent intent = new Intent(fragment, FaceAlarmGroupMainActivity.class);
                        intent.putExtra("bid", fragment.buddyId);
                        intent.putExtra("username", fragment.userName);
                        intent.putExtra("dev_role", fragment.devRole);
                        fragment.startActivity(intent);
                        Logger.info("test_dev_role:", " Fragment devType: ", fragment.devRole);
                        fragment.dismissProgressDialog();
                        break;
                    case 1005:
                        Logger.info("test_face_data_loading:", " frag停止刷新... ");
                        fragment.dismissProgressDialog();
                        break;
                    case 1004:
                        fragment.showShortProgressDialog();
                        break;
                    // Timeout posted by the progress dialog methods. It shows a toast only while
                    // the activity is not finishing, so a late timeout after close shows nothing.
                    case 1003: // 加载超时
                        if (!fragment.isFinishing()) {
                            fragment.dismissProgressDialog();
                            Logger.showToastById(fragment, R.string.loading_failed_network_timeout_error);
                        }
                        break;
                    // Result of a MessageCountTask. The date list for its type is cleared first,
                    // then each non-null entry adds its count to the count array and its date
                    // string to the date list. A null date list stops here after the clear,
                    // leaving that type empty. The count arrays are never cleared, so older days
                    // keep their counts.
                    case 1001:
                        Logger.info(TAG, "GetMessageCount, mHandler handleMessage HANDLER_WAHT_GET_UNREAD_MESSAGE end...");
                        DateCountResult dateCountResult = (DateCountResult) msg.obj;
                        int msgType = dateCountResult.getType();
                        switch (msgType) {
                            case 0:
                                Logger.info(TAG, " GetMessageCount, unReadAlarmDateList.clear()...");
                                fragment.unreadAlarmDates.clear();
                                break;
                            case 1:
                                Logger.info(TAG, " GetMessageCount, unReadLockMsgDateList.clear()...");
                                fragment.unreadLockMsgDates.clear();
                                break;
                            case 2:
                                Logger.info(TAG, " GetMessageCount, unReadLockAlarmDateList.clear()...");
                                fragment.unreadLockAlarmDates.clear();
                                break;
                            default:
                                break;
                        }
                        ArrayList<AlarmDateTime> alarmDateTimeCount = dateCountResult.getDateList();
                        if (alarmDateTimeCount == null) {
                            Logger.error(TAG, " GetMessageCount, alarmDateTime Count is Null!!!");
                            return;
                        }
                        for (AlarmDateTime alarmDateTime : alarmDateTimeCount) {
                            if (alarmDateTime == null) {
                                continue;
                            }
                            String dateStr = alarmDateTime.getDateStr();
                            long dateValue = alarmDateTime.getDateValue();
                            int dateNum = alarmDateTime.getCount();
                            switch (msgType) {
                                case 0:
                                    fragment.alarmDateCounts.put(dateValue, dateNum);
                                    fragment.unreadAlarmDates.add(dateStr);
                                    Logger.info(TAG, " GetMessageCount, unReadAlarmDateList.add(dateTimeStr)...");
                                    break;
                                case 1:
                                    fragment.lockMsgDateCounts.put(dateValue, dateNum);
                                    fragment.unreadLockMsgDates.add(dateStr);
                                    Logger.info(TAG, " GetMessageCount, unReadLockMsgDateList.add(dateTimeStr)...");
                                    break;
                                case 2:
                                    fragment.lockAlarmDateCounts.put(dateValue, dateNum);
                                    fragment.unreadLockAlarmDates.add(dateStr);
                                    Logger.info(TAG, " GetMessageCount, unReadLockAlarmDateList.add(dateTimeStr)...");
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                Logger.error(TAG, " NewMessageManagerFragment-->activity is null... ");
            }
            // The base Handler runs even when the activity is gone.
            super.handleMessage(msg);
        }
    }

    /**
     * 1.先在本地获取有多少未读消息数
     * 2.本地消息数小于服务器记录的数量时请求服务器，否则加载本地数据
     */
    public void executiveRequest(boolean isNowday, int messageType) {
        // Chooses where one type's list loads from. Today always goes to the server. For another
        // day, the server is used only when the local count is below the server count. Otherwise
        // the list loads locally, with the flag telling whether local rows exist. Needs
        // getDifTypeLoadData to have set both counts first.
        Logger.debug(TAG, " executiveRequest() start... ");
        Logger.debug(TAG, " executiveRequest() isNowday: ", isNowday,
                " messageCount: ", messageCount,
                " alarmCountValue: ", alarmCount);
        if (isNowday) { // 是今天所有消息就直接请求服务器
            Logger.debug(TAG, " executiveRequest() 当天数据请求... ");
            loadRequestListData(messageType, true, false);
        } else { // 不是今天先判断本地
            // For example, messageCount 3 and alarmCount 5 means the local copy is short, so a
            // server request is sent. With 5 and 5 the local rows are used with isLocal true. With
            // 0 and 0 they are used with isLocal false.
            if (messageCount < alarmCount) { // 本地消息数小于服务器数量
                Logger.debug(TAG, " executiveRequest() 当天数据请求... ");
                loadRequestListData(messageType, true, false);
            } else {
                if (alarmCount == 0 && messageCount == 0) {
                    Logger.debug(TAG, " executiveRequest() 本地没有数据... ");
                    loadRequestListData(messageType, false, false);
                } else if (messageCount >= alarmCount) {
                    Logger.debug(TAG, " executiveRequest() 本地有数据... ");
                    loadRequestListData(messageType, false, true);
                }
            }
        }
    }

    /**
     * 获取不同类型存储的时间段和对应请求对象
     *
     * @param date
     */
    public void getDifTypeLoadData(Date date) {
        // Saves the time range, resets both counts, and fills the reusable request object for the
        // current unreadRequestType. For alarms it uses alarmSid as bid when role is 28. Lock
        // types get a lock id from getLockIdForType. The listed lock roles skip the local count,
        // so both counts stay 0 for them.
        Logger.debug(TAG, " getDifTypeLoadData() start... ");

        timeRangeStore.put("startTime", startTime);
        timeRangeStore.put("endTime", endTime);

        // 本地查询初始化为 0
        messageCount = 0;
        alarmCount = 0;
        if (unreadQueryParams == null) {
            unreadQueryParams = new LockInfo();
        }
        Integer counter = null;
        String bid;
        String lid;
        switch (unreadRequestType) {
            case UNREAD_REQUEST_ALARM:
                if (role == 28) {
                    bid = alarmSid;
                } else {
                    bid = buddyId;
                }
                Logger.debug(TAG, " getDifTypeLoadData() alarm... ");
                // 获取本地当天的信息个数
                messageCount = AlarmInfoManager.getInstance().countAlarms(userName, bid, startTime,
                        endTime);
                // The server count for the day comes from the map MessageCountTask filled. If that
                // task has not reported yet, counter stays null and alarmCount stays 0.
                counter = alarmDateCounts.get(date.getTime());
                lid = null;
                break;
            case UNREAD_REQUEST_LOCK_MSG:
                bid = buddyId;
                lid = getLockIdForType(unreadRequestType);
                // Local lock message counts apply only to roles outside the listed set. For the
                // listed roles messageCount and alarmCount both stay 0, so executiveRequest treats
                // any non-today day as having no local data.
                if (role != 1004 && role != 11000 && role != 11001 && role != 1005 && role != 47
                        && role != 1009 && role != 1006 && role != 1008 && role != 1011) {
                    // 本地的消息个数
                    messageCount = LockMessageDao.getInstance().countMessages(userName, buddyId, lid, startTime,
                            endTime);
                    counter = lockMsgDateCounts.get(date.getTime());
                }
                Logger.debug(TAG, " getDifTypeLoadData() lock msg... ");
                break;
            case UNREAD_REQUEST_LOCK_ALARM:
                bid = buddyId;
                lid = getLockIdForType(unreadRequestType);
                if (role != 1004 && role != 11000 && role != 11001 && role != 1005 && role != 47
                        && role != 1009 && role != 1006 && role != 1008 && role != 1011) {
                    // 本地的告警个数
                    messageCount = LockAlarmDao.getInstance().countAlarms(userName, buddyId, lid, startTime, endTime);
                    counter = lockAlarmDateCounts.get(date.getTime());
                }
                Logger.debug(TAG, " getDifTypeLoadData() lock alarm... ");
                break;
            default:
                bid = null;
                lid = null;
                break;
        }
        // Unboxing only happens for a non-null count, so a day missing from the map keeps
        // alarmCount at 0.
        if (counter != null) {
            alarmCount = counter;
        }

        unreadQueryParams.setStartTime(startTime);
        unreadQueryParams.setEndTime(endTime);
        // Offset "0" and limit "1000" ask for up to 1000 records from the start of the day.
        unreadQueryParams.setOffset("0");
        unreadQueryParams.setLimit("1000");
        unreadQueryParams.setBid(bid);
        // The lid is set only when non-empty. A lid left from an earlier lock request stays on the
        // reused object when this request has none.
        if (!StringUtils.isEmpty(lid)) {
            unreadQueryParams.setLid(lid);
        }
        requestParams = unreadQueryParams;
    }

    /**
     * Turns millisecond date strings into CalendarDay values and adds one decorator marking all of
     * them in the selection colour. Each entry must be a decimal number string, or Long.valueOf
     * throws. A null list adds no decorator.
     */
    private void setCalendarDecoratorByAlarmDates(List<String> alarmDates) {
        Logger.error(TAG, " setCalendarViewDecoratorByAlarmDate() start... ");

        ArrayList<CalendarDay> hightlight_dates = new ArrayList<>();
        if (alarmDates == null) {
            Logger.error(TAG, "setCalendarViewDecoratorByAlarmDate, alarmDates is Null!!!");
            return;
        }
        for (String alarmTime : alarmDates) {
            Logger.error(TAG, " setCalendarViewDecoratorByAlarmDate() alarmDate: ", alarmTime);
            hightlight_dates.add(CalendarDay.from(new Date(Long.valueOf(alarmTime))));
        }

        // 添加标注
        calendarView.addDecorator(new SelectedDateDecorator(getResources().getColor(R.color.sample_set_selection), hightlight_dates));
    }

    /**
     * Applies the current selectEditMode to the title. Edit mode shows "complete", "select all",
     * the select hints and a disabled type menu. Normal mode shows "edit", "back", the normal
     * title, the stored date text, and restores the menu from showClickFlag. Both modes refresh
     * the face header.
     */
    private void setRightBtnText() {
        Logger.error(TAG, " setRightBtnText() start 编辑按钮执行... ");

        int textResId;
        if (selectEditMode == true) { // 编辑
            Logger.error(TAG, " setRightBtnText() 编辑... ");
            textResId = R.string.complete;

            //左边按钮显示全选
            setTitleLeftButton(R.string.select_all, 0);

            setPopShowStatus(false);
            updateFaceGroupHead(true);

            //设置标题文本
            titleBarText.setText(getString(R.string.select_info_hint));
            //上方日期
            tvMessageDatePopWindown.setText(R.string.select_date_hint);
        } else {//完成
            Logger.error(TAG, " setRightBtnText() 完成... ");
            textResId = R.string.alarmactivity_textview_edit;

            //右边按钮显示完成，左边显示返回
            setTitleLeftButton(R.string.back, 1);
            Logger.error(TAG, " setRightBtnText() isShowClickFlag: ", showClickFlag);
            if (showClickFlag) {
                setPopShowStatus(true);
            } else {
                setPopShowStatus(false);
            }

            updateFaceGroupHead(false);

            //设置标题文本
            titleBarText.setText(getString(R.string.alarm_info_tx));
            tvMessageDatePopWindown.setText(selectedDateStr);

            // 激发刷新操作
            mHandler.sendEmptyMessage(4);
        }

        //更改文字
        if (!isCommunityShare) {
            //设置右边文字按键信息
            navbarRightText.setText(getString(textResId));
        }
    }

    /**
     * Long variant used for event 42. Any dialog already showing is dismissed first, which also
     * cancels its pending timeout. A new 1003 timeout is posted for 60 seconds.
     */
    private void showProgressDialog() {
        //先取消已存在的对话框
        dismissProgressDialog();

        Logger.info(TAG, " startProgressDialog()...");
        //然后创建并显示进度对话框
        progressDialog.showProgress(this, R.string.loading,
                true);
        mHandler.sendEmptyMessageDelayed(1003, 60000L);
    }

    /**
     * Same as showProgressDialog but with a 20 second timeout. Used for face list loading and
     * handler message 1004.
     */
    private void showShortProgressDialog() {
        //先取消已存在的对话框
        dismissProgressDialog();

        Logger.info(TAG, " startShortProgressDialog()...");
        //然后创建并显示进度对话框
        progressDialog.showProgress(this, R.string.loading,
                true);
        mHandler.sendEmptyMessageDelayed(1003, 20000L);

    }

    /**
     * 隐藏对话框
     */
    private void dismissProgressDialog() {
        // Removing the pending 1003 first stops a timeout toast from appearing after the work has
        // already finished.
        mHandler.removeMessages(1003);
        progressDialog.dismissProgress();
    }

    /**
     * Shows the short progress dialog, builds the face group list URL from the stored server
     * address, user id and token, and hands it to FaceListUpdater with mHandler, which later
     * receives 146 or 1005. If any of the three stored values is blank, the dialog is dismissed
     * and nothing is requested.
     */
    public void getFaceGroupListInfo(String bid) {
        Logger.trace("test_get_face_data:", " getFaceGroupListInfo() start... ");
        showShortProgressDialog();
        String userFaceGroupsListUrl;
        if (org.apache.commons.lang3.StringUtils.isNotBlank(serverIp)
                && org.apache.commons.lang3.StringUtils.isNotBlank(userId)
                && org.apache.commons.lang3.StringUtils.isNotBlank(accessToken)) {
            userFaceGroupsListUrl = UrlBuilder.buildFaceGroupListUrl(serverIp,
                    userId, accessToken, bid);
            Logger.trace("test_get_face_data:", " getFaceGroupListInfo() userFaceGroupsListUrl: ", userFaceGroupsListUrl);
        } else {
            dismissProgressDialog();
            Logger.trace("test_get_face_data:", " getFaceGroupListInfo() userFaceGroupsListUrl is null... ");
            userFaceGroupsListUrl = null;
        }
        if (org.apache.commons.lang3.StringUtils.isBlank(userFaceGroupsListUrl)) {
            Logger.error("test_get_face_data:", " userFaceGroupsListUrl is null... ");
            dismissProgressDialog();
            return;
        }
        Logger.info("test_get_face_data:", " 根据获取的人脸表数据，更新本地报警数据... ");
        FaceListUpdater.getInstance().update(this, mHandler, userFaceGroupsListUrl, userName, bid, true);
    }

    /**
     * 获取设备的人脸识别服务方式和状态
     */
    public void getFaceServiceData() {
        // Reads face service fields from the buddy record: the method ("pay" or "trial" per the
        // comments) and the status used by setFaceGroupStatus and passed to the alarm list. Both
        // keep their old values when no record is found.
        Logger.trace("enter_interface:", " getFaceServiceData() start... ");
        TabBuddyInfo tabBuddyInfo;
        if (org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(buddyId)) {
            Logger.trace("enter_interface:", " getFaceServiceData() userName: ", userName);
            Logger.trace("enter_interface:", " getFaceServiceData() bid: ", buddyId);
            tabBuddyInfo = BuddyInfoDao.getInstance().queryBuddyInfo(buddyId, userName);
        } else {
            Logger.trace("enter_interface:", " getFaceServiceData() userName or bid is null... ");
            tabBuddyInfo = null;
        }
        if (tabBuddyInfo != null) {
            Logger.trace("enter_interface:", " getFaceServiceData() tabBuddyInfo: ", tabBuddyInfo.toString());
            //   pay/trial 方式
            faceMethod = tabBuddyInfo.getFace_method();
            //   none/expired/progress/rejected/open
            faceRecognitionStatus = tabBuddyInfo.getFace_status();
            Logger.trace("enter_interface:", " getFaceServiceData() applyTrialChange: ", faceMethod);
            Logger.trace("enter_interface:", " getFaceServiceData() isFaceRecognitionStatus: ", faceRecognitionStatus);
        } else {
            Logger.trace("enter_interface:", " getFaceServiceData() tabBuddyInfo is null... ");
        }
    }

    public void initiativeGetFaceListUpdateData() {
        Logger.trace("enter_interface:", " initiativeGetFaceListUpdateData() start... ");

        // Only the "open" status refreshes the face list. An Ali face server shows a maintenance
        // tip instead, and other servers fetch the group list for this buddyId.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(faceRecognitionStatus)
                && faceRecognitionStatus.equals("open")) {
            if (isAliFaceServer) {
                Logger.trace("enter_interface:", " initiativeGetFaceListUpdateData() 获取阿里的人脸表数据... ");
                Logger.showTipText(getCurrentActivity(), " 人脸识别功能在维护，请等待... ");
            } else {
                Logger.trace("enter_interface:", " initiativeGetFaceListUpdateData() 获取百度的人脸表数据... ");
                getFaceGroupListInfo(buddyId);
            }
        } else {
            Logger.trace("enter_interface:", " initiativeGetFaceListUpdateData() isFaceRecognitionStatus is null... ");
        }
    }

    /**
     * Sets isSupportFaceService from CollectIconHelper on each call. A supported device hides the
     * header in edit mode and shows it otherwise, except in community share mode. An unsupported
     * device leaves the header's visibility unchanged here.
     */
    public void updateFaceGroupHead(boolean isVisible) {
        isSupportFaceService = CollectIconHelper.checkFaceService(faceGroupHead, userName, buddyId);
        Logger.info(TAG, " isSupportFaceService: ", isSupportFaceService);
        if (isSupportFaceService && isVisible) {
            faceGroupHead.setVisibility(View.GONE);
        }

        if (isSupportFaceService && !isVisible) {
            faceGroupHead.setVisibility(View.VISIBLE);
            // The height is read one second later, when the shown header has had time to lay out,
            // and stored as "face_head_h".
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.info(TAG, " faceGroupHead.getHeight(): ", faceGroupHead.getHeight());
                    appSettings.putInt("face_head_h", faceGroupHead.getHeight());
                }
            }, 1000L);
            // 审查模式
            if (isCommunityShare) {
                faceGroupHead.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads a list either from the server or locally. The server path needs a network connection
     * and sends unreadQueryParams with its action to LoadVisitorsTask. The local path closes the
     * dialog and posts a DeviceEvent so the embedded list reads its own data: 188 for alarms, 189
     * for lock messages, 190 for lock alarms. The false flag marks it as a local load.
     */
    public void loadRequestListData(int loadType, boolean isLoadEventbus, boolean isLocal) {
        Logger.debug(TAG, " loadRequestListData() start... ");
        Logger.debug(TAG, " loadRequestListData() loadType: ", loadType, " isLoadData: ", isLoadEventbus, " isHasData: ", isLocal);
        if (isLoadEventbus) {
            // Without a network, the dialog is closed and a tip shown, and nothing is loaded.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                // 停止刷新
                dismissProgressDialog();
                Logger.showTipById(this, R.string.internet_error);
                return;
            }
            Logger.debug(TAG, " loadRequestListData() 加载数据... ");
            // unreadQueryParams is created in getDifTypeLoadData, which must have run before this
            // path. requestParams refers to the same object.
            new LoadVisitorsTask(this, unreadQueryParams.getAction(),
                    userName, requestParams, mHandler,
                    loadType).execute();
        } else {
            // 停止刷新
            dismissProgressDialog();
            // 188 is the default, so a request type outside the three constants posts an alarm
            // event.
            int type = 188;
            switch (unreadRequestType) {
                case UNREAD_REQUEST_ALARM:
                    type = 188;
                    break;
                case UNREAD_REQUEST_LOCK_MSG:
                    type = 189;
                    break;
                case UNREAD_REQUEST_LOCK_ALARM:
                    type = 190;
                    break;
                default:
                    break;
            }
            // 本地数据获取
            if (isLocal) { // 已查询且有数据
                Logger.debug(TAG, " loadRequestListData() 有数据，加载本地数据... ");
                org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceEvent(type, 0, false));
            } else { // 已查询但无数据
                Logger.debug(TAG, " loadRequestListData() 没有数据，加载本地数据... ");
                org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceEvent(type, 0, false));
            }
        }
    }

    // 用于实现点击当前标签刷新数据的功能
    public void refreshAlarmData(Date date) {
        // Entry for date changes and event 166. Alarms always load. Lock types load only when
        // lockId is set, except for the listed roles, which always load. The popup is closed and
        // the dim cleared before loading. Both edit-mode branches make the same call, because
        // loadUnReadPirMessage itself switches on selectEditMode.
        Logger.debug(TAG, " refreshAlarmData() start... ", messageType);
        boolean isLoadEventbus = false;
        int loadType = 0;
        switch (messageType) {
            case 1000:
                isLoadEventbus = true;
                loadType = 1000;
                break;
            case 1001:
                loadType = 1001;
                isLoadEventbus = lockId != null;
                break;
            case 1002:
                loadType = 1002;
                isLoadEventbus = lockId != null;
                break;
            default:
                break;
        }
        if (devRole == 1004 || devRole == 11000 || devRole == 11001 || devRole == 1005 || devRole == 47
                || devRole == 1009 || devRole == 1006 || devRole == 1008 || devRole == 1011) {
            isLoadEventbus = true;
        }

        // 设置日期标注
        if (selectEditMode) {
            tvMessageDatePopWindown.setText(R.string.select_date_hint);
        } else {
            tvMessageDatePopWindown.setText(DateFormatUtil.formatDate(date));
        }
        // Dismissing the popup also runs PopupDismissListener, which restores the alpha again, so
        // the second reset here has no further effect.
        messagePopup.dismiss();
        setWindowAlpha(1f);

        Logger.trace(TAG, " refreshAlarmData() checkLoad: ", isLoadEventbus, " isClickSelectEdit: ", selectEditMode);
        if (isLoadEventbus) {
            if (selectEditMode) {
                // 编辑状态
                loadUnReadPirMessage(date, loadType, false, role);
            } else {
                loadUnReadPirMessage(date, loadType, false, role);
            }
        } else {
            // With nothing to load, the dialog is closed, so a dialog opened by event 42 does not
            // wait for its timeout.
            dismissProgressDialog();
            Logger.error(TAG, " refreshAlarmData() checkLoad is false... ");
        }
    }

    // 获取 lockId ，用于各个告警类型使用
    public String getLockIdForType(String unreadRequestType) {
        // Role 1002 sub-devices use their own sid as the lock id. The listed roles get null, so
        // the request carries no lid. All other roles use lockId from the intent. The argument is
        // not read.
        String typeLockId = null;
        if (role == 1002) {
            typeLockId = alarmSid;
        } else if (role != 47 && role != 1011 && role != 1008 && role != 1009 && role != 11000
                && role != 11001 && role != 1004 && role != 1005 && role != 1006) {
            typeLockId = lockId;
        }
        return typeLockId;
    }

    public void setWindowAlpha(float alpha) {
        // context is this activity, so the cast holds. 0.5 dims the window while the popup shows,
        // and 1 clears the dim flag. PopupDismissListener and refreshAlarmData restore 1.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1f) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * 人脸识别展示列表以及跳转页面
     */
    public void setFaceGroupStatus() {
        // Decides where a face header tap leads, by status. "expired" and "none" open the in-app
        // purchase service page for "pay" and an H5 page for "trial" or a blank method (h5_type 15
        // or 3). "progress" opens h5_type 4 and "rejected" h5_type 14. "open" refreshes the face
        // list without starting a page here.
        Logger.trace("enter_interface:", " setFaceGroupStatus() isFaceRecognitionStatus: ",
                faceRecognitionStatus);
        Intent intent = null;
        if (org.apache.commons.lang3.StringUtils.isNotBlank(faceRecognitionStatus)) {
            switch (faceRecognitionStatus) {
                case "expired": //服务到期
                    if (faceMethod != null) {
                        switch (faceMethod) {
                            case "pay": //内购
                                intent = new Intent("com.brivaro.doorbell.nobrand.FavoritesOpenServiceActivity");
                                intent.putExtra("serviceType", 2);
                                break;
                            case "trial": //试用
                                intent = new Intent(context, WebView_Html5Activity.class);
                                intent.putExtra("h5_type", 15);
                                break;
                            default:
                                break;
                        }
                    }
                    // The blank check runs after the switch. A null or empty method therefore
                    // falls back to the H5 page, while an unknown non-blank method leaves intent
                    // null and opens nothing.
                    if (org.apache.commons.lang3.StringUtils.isBlank(faceMethod)) {
                        intent = new Intent(context, WebView_Html5Activity.class);
                        intent.putExtra("h5_type", 15);
                    }
                    break;
                case "progress": //审核中
                    intent = new Intent(context, WebView_Html5Activity.class);
                    intent.putExtra("h5_type", 4);
                    break;
                case "rejected": //审核失败
                    intent = new Intent(context, WebView_Html5Activity.class);
                    intent.putExtra("h5_type", 14);
                    break;
                case "none": //未开通
                    if (faceMethod != null) {
                        switch (faceMethod) {
                            case "pay": //内购
                                intent = new Intent("com.brivaro.doorbell.nobrand.FavoritesOpenServiceActivity");
                                intent.putExtra("serviceType", 2);
                                break;
                            case "trial": //试用，申请试用页面
                                intent = new Intent(context, WebView_Html5Activity.class);
                                intent.putExtra("h5_type", 3);
                                break;
                            default:
                                break;
                        }
                    }
                    if (org.apache.commons.lang3.StringUtils.isBlank(faceMethod)) {
                        intent = new Intent(context, WebView_Html5Activity.class);
                        intent.putExtra("h5_type", 3);
                    }
                    break;
                case "open": //已经开通
                    initiativeGetFaceListUpdateData();
                    break;
                default:
                    break;
            }
        } else {
            Logger.info(TAG, " 进入-->isFaceRecognitionStatus 为空 ");
        }
        // Any page launch first stores "not_face" under buddyId and resets the hint, as handler
        // case 146 does. setFaceRecognition then finds no stored face result.
        if (intent != null) {
            appSettings.putString(buddyId, "not_face");
            tvGroupMsgHint.setText(R.string.dev_alarm_group_hint_one);
            startActivity(intent);
        }
    }

    /**
     * 设置提示框内容
     */
    public void setFaceRecognition(String notifyBid, String notifyFaceUid) {
        // Chooses the face hint text. A notification's face uid is used only when its bid matches
        // this device. With no notification data the uid stored under buddyId is used, defaulting
        // to "not_face". The stored alarm with that uid gives the group name for the third hint,
        // or the second hint when the alarm has no name.
        Logger.trace("test_alarm_interface:", " setFaceRecognition() start... ");
        String face_uid = null;
        if (org.apache.commons.lang3.StringUtils.isNotBlank(buddyId)) {
            if (org.apache.commons.lang3.StringUtils.isNotBlank(notifyBid)
                    && org.apache.commons.lang3.StringUtils.isNotBlank(notifyFaceUid)) {
                // When the notification belongs to another device, face_uid stays null and no hint
                // changes, even if this device has a stored uid.
                if (buddyId.equals(notifyBid)) {
                    face_uid = notifyFaceUid;
                }
            } else {
                face_uid = appSettings.getStringOrDefault(buddyId,
                        "not_face");
            }
            if (org.apache.commons.lang3.StringUtils.isNotBlank(face_uid)
                    && !face_uid.equals("not_face")) {
                Logger.trace("test_alarm_interface:", " setFaceRecognition() face_uid: ", face_uid);
                // 展示对应的提示框
                AlarmInfo pirMessageInfo = AlarmInfoManager.getInstance().findByFaceUid(userName, buddyId, face_uid);
                if (pirMessageInfo != null) {
                    Logger.trace("test_alarm_interface:", " setFaceRecognition() pirMessageInfo: ",
                            pirMessageInfo.toString());
                    String face_name = pirMessageInfo.getFaceName();
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(face_name)) {
                        // 从拼接中获取人脸分组名称
                        String parsedName = AppUtils.parseFaceName(face_name, 1);
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(parsedName)) {
                            face_name = parsedName;
                        }
                        Logger.trace("test_alarm_interface:", " setFaceRecognition() face_name: ", face_name);
                        String groupHintFormat = StringUtils.format(getString(R.string.dev_alarm_group_hint_three), face_name);
                        tvGroupMsgHint.setText(groupHintFormat);
                    } else {
                        Logger.trace("test_alarm_interface:", " setFaceRecognition() 识别出有人（新的分组或者未命名分组） ");
                        tvGroupMsgHint.setText(R.string.dev_alarm_group_hint_two);
                    }
                } else {
                    Logger.trace("test_alarm_interface:", " setFaceRecognition() pirMessageInfo is null... ");
                }
            } else {
                Logger.trace("test_alarm_interface:", " setFaceRecognition() face_uid is null... ");
            }
        } else {
            Logger.trace("test_alarm_interface:", " setFaceRecognition() bid is null... ");
        }
    }

    /**
     * 根据需求而定：是显示全部选择还是显示返回按钮
     */
    public void setTitleLeftButton(int stringId, int viewIndex) {
        // viewIndex 0 shows the text alone ("select all"). Any other value adds the back arrow
        // with 15 px padding ("back"). The drawable bounds must be set before
        // setCompoundDrawables, or the arrow would not be drawn.
        Drawable leftImgId = getResources().getDrawable(R.drawable.login_tittle_left_btn);
        leftImgId.setBounds(0, 0, leftImgId.getMinimumWidth(), leftImgId.getMinimumHeight());
        navbarLeftText.setCompoundDrawablePadding(1);
        if (navbarLeftText != null) {
            navbarLeftText.setText(stringId);
        }
        if (viewIndex == 0) { // "全选"
            navbarLeftText.setCompoundDrawables(null, null, null, null);
        } else { // "返回"
            navbarLeftText.setCompoundDrawablePadding(15);
            navbarLeftText.setCompoundDrawables(leftImgId, null, null, null);
        }
    }

    /*******************************************
     * UI布局、初始化相关处理
     *******************************************/
    public void setPopShowStatus(boolean popClickFlag) {
        // Shows or hides the dropdown arrow and enables or disables the type menu area, so a
        // disabled menu cannot open the popup.
        Logger.error(TAG, " setPopShowStatus() popClickFlag: ", popClickFlag);
        //设置显示选项
        if (popClickFlag) {
            ivNewsTypePopFlag.setVisibility(View.VISIBLE);
            linearMessageTypePopWindown.setEnabled(true);
            linearMessageTypePopWindown.setClickable(true);
        } else {
            ivNewsTypePopFlag.setVisibility(View.GONE);
            linearMessageTypePopWindown.setEnabled(false);
            linearMessageTypePopWindown.setClickable(false);
        }
    }

    /**
     * Order matters here. Views are bound before any of them is used, and helpers and the count
     * arrays and lists are created before the menu starts count tasks. initTitleBar sets
     * isSupportFaceService before it is checked. initPopupAndCalendar fills menuItems and the time
     * range before showMessageContent embeds the first list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_message_manager);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.titlebar_bg_color), 0);
        ActivityTracker.getInstance().add(this);
        context = this;
        appSettings = new PreferenceHelper(this);
        Logger.info(TAG, "eventBusTest MessageManagerFragment-->onCreate register start...");
        appKey = AppUtils.getAppKey();
        // Subscribes so DeviceEvent and DeleteEvent reach this activity. The registration check
        // avoids a double registration, which EventBus rejects.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(context)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(context);
        }

        // Server address, user id and token come from preferences and are only used to build the
        // face group list URL.
        serverIp = appSettings.getString("server_ip_new");
        userId = appSettings.getString("uid");
        accessToken = appSettings.getString("token");

        Intent intent = getIntent();
        buddyId = intent.getStringExtra("bid");
        userName = intent.getStringExtra("userName");
        lockId = intent.getStringExtra("lid");
        devRole = intent.getIntExtra("role", 0);
        isViewLockMsg = intent.getBooleanExtra("isViewLockMsg", false);
        intent.getBooleanExtra("isLock", false);
        isCommunityShare = intent.getBooleanExtra("is_community_Share", false);
        notSupportCollect = intent.getBooleanExtra("not_support_collect", false);
        // Roles 1011, 11000 and 11001 always open in lock message view, whatever the intent says.
        if (devRole == 1011 || devRole == 11000 || devRole == 11001) {
            isViewLockMsg = true;
        }
        // The role and share flags are written to preferences for other screens. The alarm-share
        // flag is always set to true.
        appSettings.putInt("dev_role", devRole);
        appSettings.putBoolean("is_community_Share", isCommunityShare);
        appSettings.putBoolean("not_support_collect", notSupportCollect);
        appSettings.putBoolean("is_support_alarm_share_community", true);

        progressDialog = new DialogUtils(context);
        timeRangeStore = new TimeRangeStore(context);
        alarmDateCounts = new LongSparseArray<Integer>();
        lockMsgDateCounts = new LongSparseArray<Integer>();
        lockAlarmDateCounts = new LongSparseArray<Integer>();
        unreadAlarmDates = new ArrayList<String>();
        unreadLockMsgDates = new ArrayList<String>();
        unreadLockAlarmDates = new ArrayList<String>();

        // Loaded once here. The sub-device menu and showMessageContent read this list for roles 27
        // and 33.
        tabSmartDevInfos = TabSmartDevDao.getInstance().queryDevs(userName, buddyId);

        //是否为海外版本
        isOverseas = DialogUtils.getInstance(AppContextHolder.getContext()).isOverseas();
        DeviceManager.setSelectCountListener(selectionChangeListener);
        initTitleBar();
        Logger.info(TAG, " isOverseas: ", isOverseas);
        if (!isOverseas) {
            //判断是否展示人脸识别
            if (isSupportFaceService) {//支持人脸，则进入相关逻辑
                getFaceServiceData();
            }
            // Outside overseas builds, the face hint is set from the stored uid, since no
            // notification data is passed.
            setFaceRecognition(null, null);
        }

        initPopupAndCalendar();
        showMessageContent();
        AppUtils.clearNotifications(appSettings, this.getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus so no events are delivered to the destroyed activity.
        super.onDestroy();
        //取消eventbus
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        ActivityTracker.getInstance().remove(this);
        Logger.info(TAG, "eventBusTest MessageManagerFragment-->onDestroy unregister start...");
    }

    /**
     * 删除事件通知，重新统计消息个数
     *
     * @param event 删除事件
     */
    @Subscribe
    public void onEventMainThread(DeleteEvent event) {
        // Recounts one type after the embedded list deletes items, so the calendar marks stay
        // current. With the default thread mode EventBus calls this on the posting thread. A blank
        // buddyId stops all recounts, and a blank lockId stops the two lock recounts.
        String deleteType = event.getType();
        if (org.apache.commons.lang3.StringUtils.isBlank(buddyId)) {
            Logger.error(TAG, " eventBusTest, MessageManagerFragment GetMessageCountThread bid is Null, return!!!");
            return;
        }
        switch (deleteType) {
            case "deleteAlarm":
                new MessageCountTask(0, buddyId, null, appSettings, mHandler, appKey).start();
                break;
            case "deleteLockMsg":
                if (org.apache.commons.lang3.StringUtils.isBlank(lockId)) {
                    Logger.error(TAG, " eventBusTest, MessageManagerFragment DELETE_LOCK_MSG lid is Null, return!!!");
                    return;
                }
                new MessageCountTask(1, buddyId, lockId, appSettings, mHandler, appKey).start();
                break;
            case "deleteLockAlarm":
                if (org.apache.commons.lang3.StringUtils.isBlank(lockId)) {
                    Logger.error(TAG, " eventBusTest, MessageManagerFragment DELETE_LOCK_ALARM lid is Null, return!!!");
                    return;
                }
                new MessageCountTask(2, buddyId, lockId, appSettings, mHandler, appKey).start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The menu position indexes menuItems directly, and the entry's role, type, sid and nick
        // replace the current fields, so later refreshes use the chosen device.
        MessageItem messageItem = menuItems.get(position);
        role = messageItem.getRole();
        messageType = messageItem.getMsgType();
        alarmSid = messageItem.getSid();
        nick = messageItem.getNick();
        if (org.apache.commons.lang3.StringUtils.isNotBlank(messageItem.getTypeName())) {
            tv_messageMenu_text.setText(messageItem.getTypeName());
        }
        if (org.apache.commons.lang3.StringUtils.isNotBlank(messageItem.getNick())) {
            tv_messageMenu_childText.setText(messageItem.getNick());
        }

        // The device name line is shown only for sub-device entries (roles 28 and 1002).
        // Single-device entries hide it.
        if (role != 28 && role != 1002) {
            tv_messageMenu_childText.setVisibility(View.GONE);
        } else {
            tv_messageMenu_childText.setVisibility(View.VISIBLE);
        }
        messageAdapter.setSelectedPosition(position);
        // 关闭弹窗
        messagePopup.dismiss();
        Intent intent = null;
        // The data loads for the day selected in the calendar, not always today.
        // loadUnReadPirMessage gets false for isNowday, so executiveRequest compares counts before
        // deciding.
        Date date = calendarView.getSelectedDate().getDate();
        switch (messageType) {
            case 1000:
                // 传入显示时间,刷新对应时间的数据
                loadUnReadPirMessage(date, 1000, false, role);
                intent = new Intent(this, MessageInfoActivity.class);
                intent.putExtra("intentExtraActivityType", 1);
                intent.putExtra("bid", buddyId);
                intent.putExtra("sid", alarmSid);
                intent.putExtra("role", role);
                intent.putExtra("isFaceRecognitionStatus", faceRecognitionStatus);
                intent.putExtra("isAliFaceServer", isAliFaceServer);
                break;
            case 1001:
                // A sub-device lock entry makes its sid the lockId, so refreshAlarmData and the
                // calendar marks then follow that lock.
                if (role == 1002 && !StringUtils.isEmpty(alarmSid)) {
                    lockId = alarmSid;
                }

                // Lock data loads only when a lock id exists. Otherwise the lock screen is still
                // embedded without the preload.
                if (!StringUtils.isEmpty(lockId)) {
                    loadUnReadPirMessage(date, 1001, false, role);
                }
                intent = new Intent(this, LockMessageActivity.class);
                intent.putExtra("bid", buddyId);
                intent.putExtra("lid", lockId);
                intent.putExtra("nick", nick);
                intent.putExtra("role", role);
                break;
            case 1002:
                if (role == 1002 && !StringUtils.isEmpty(alarmSid)) {
                    lockId = alarmSid;
                }

                if (!StringUtils.isEmpty(lockId)) {
                    loadUnReadPirMessage(date, 1002, false, role);
                }
                intent = new Intent(this, LockAlarmActivity.class);
                intent.putExtra("bid", buddyId);
                intent.putExtra("lid", lockId);
                intent.putExtra("nick", nick);
                intent.putExtra("role", role);
                break;
            default:
                break;
        }
        // The menu position becomes the embedded activity id, and the container is cleared first
        // so only one child view is shown.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // 子界面的展示，需要使用它!!!
            fragmentMessageContainer.removeAllViews();
            fragmentMessageContainer.addView(getLocalActivityManager()
                    .startActivity(String.valueOf(position), intent).getDecorView());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so count tasks started later use the current key.
        appKey = AppUtils.getAppKey();
    }

    /*******************************************
     * 当日期更改时触发的操作
     *******************************************/
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @Nullable CalendarDay date, boolean selected) {
        // The date is kept for event 166 refreshes and then loaded through refreshAlarmData, which
        // also closes the popup.
        selectedDate = date.getDate();
        Logger.debug(TAG, " 选择日期，刷新数据... ");
        refreshAlarmData(date.getDate());
    }

    // 接收数据处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        // Event types: 7 recounts alarms, 71 updates the face hint from a face notification, 163
        // closes this screen, 166 reloads the selected day, and 42 and 43 show and hide the long
        // progress dialog.
        switch (event.getType()) {
            case 7:
                new MessageCountTask(0, buddyId, null, appSettings, mHandler, appKey).start();
                break;
            case 71:
                Logger.info(TAG, " face alarm receiver... ");
                setFaceRecognition(event.getBid(), event.getFaceUid());
                break;
            case 163:
                Logger.debug(TAG, " 关闭报警页面 NewMessageManagerFragment ");
                finish();
                break;
            case 166:
                Logger.debug(TAG, " 接收报警数据刷新通知... ");
                refreshAlarmData(selectedDate);
                break;
            case 42:
                showProgressDialog();
                break;
            case 43:
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the face header, the date selector and the type selector. Both selectors open the
     * same popup anchored on the outer layout and only swap which view is visible. Without a
     * network the selectors still open after a tip, while the face header stops with a toast.
     */
    @OnClick(value = {R.id.linear_messageMenuPopWindown, R.id.linear_messageDatePopWindown, R.id.face_group_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.face_group_head:
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    Logger.showToastText(context, getString(R.string.internet_error));
                    return;
                }
                // 获取人脸识别服务数据
                if (isSupportFaceService) {
                    getFaceServiceData();
                }
                setFaceGroupStatus();
                break;
            case R.id.linear_messageDatePopWindown:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showTipText(this, getString(R.string.network_error));
                }
                // Old marks are removed before new ones are added for the current messageType, so
                // marks from another type do not carry over.
                calendarView.removeDecorators();
                switch (messageType) {
                    case 1000:
                        // Alarm marks merge locally stored alarm dates with the unread dates from
                        // the last count result, then sort them. Duplicate dates are kept, and
                        // they mark the same day twice.
                        List<String> alarmDates = AlarmInfoManager.getInstance().queryAlarmDates(userName, buddyId);
                        // 数据合并 ,并排序
                        alarmDates.addAll(unreadAlarmDates);
                        if (alarmDates.size() > 0) {
                            alarmDates = AppUtils.sortDates(alarmDates);
                        }
                        if (alarmDates != null) {
                            setCalendarDecoratorByAlarmDates(alarmDates);
                        }
                        break;
                    // For the listed lock roles, lock message days come from the stored day record
                    // (kind 1) parsed by AppUtils.parseDayDates. Other roles use locally stored
                    // lock message dates plus unread dates, and need a lock id.
                    case 1001:
                        if (devRole == 47 || devRole == 1011 || devRole == 1008 || devRole == 1009
                                || devRole == 11000 || devRole == 11001 || devRole == 1004
                                || devRole == 1005 || devRole == 1006) {
                            // 直接获取服务器记录的天数数据
                            DayRecord dayRecordLockMsg = AlarmDayManager.getInstance().queryDayRecord(userName, buddyId, 1);
                            if (!ObjectUtils.isNull(dayRecordLockMsg)) {
                                String dayAndCountStr = dayRecordLockMsg.getDayAndCount();
                                Logger.error(TAG, " dayAndCountStr: ", dayAndCountStr);
                                List<String> lockMsgDates = AppUtils.parseDayDates(dayAndCountStr, null);
                                if (lockMsgDates != null && lockMsgDates.size() > 0) {
                                    for (int i = 0; i < lockMsgDates.size(); i++) {
                                        Logger.error(TAG, " lockMsgDates: ", i, " : ", lockMsgDates.get(i));
                                    }
                                }
                                if (lockMsgDates != null && lockMsgDates.size() > 0) {
                                    setCalendarDecoratorByAlarmDates(lockMsgDates);
                                } else {
                                    Logger.error(TAG, " E6 没有锁消息天数数据... ");
                                }
                            } else {
                                Logger.error(TAG, " E6 没有锁消息数据... ");
                            }
                        } else {
                            if (lockId != null) {
                                List<String> lockMsgDates = LockMessageDao.getInstance().queryMessageDates(userName, buddyId, lockId);
                                // 数据合并 ,并排序
                                lockMsgDates.addAll(unreadLockMsgDates);
                                if (lockMsgDates.size() > 0) {
                                    lockMsgDates = AppUtils.sortDates(lockMsgDates);
                                }
                                if (lockMsgDates != null) {
                                    setCalendarDecoratorByAlarmDates(lockMsgDates);
                                }
                            } else {
                                Logger.error(TAG, "loadUnReadPIRMessage, onItemClick lockMsg lid is null!!!");
                            }
                        }
                        break;
                    case 1002:
                        if (devRole == 47 || devRole == 1011 || devRole == 1008 || devRole == 1009
                                || devRole == 11000 || devRole == 11001 || devRole == 1004
                                || devRole == 1005 || devRole == 1006) {
                            // Same as the lock message branch, but with day record kind 0 for lock
                            // alarms, and locally stored lock alarm dates for the other roles.
                            DayRecord dayRecordLockAlarm = AlarmDayManager.getInstance().queryDayRecord(userName, buddyId, 0);
                            if (!ObjectUtils.isNull(dayRecordLockAlarm)) {
                                String dayAndCountStr = dayRecordLockAlarm.getDayAndCount();
                                Logger.error(TAG, " dayAndCountStr: ", dayAndCountStr);
                                List<String> lockAlarmDates = AppUtils.parseDayDates(dayAndCountStr, null);
                                if (lockAlarmDates != null && lockAlarmDates.size() > 0) {
                                    for (int i = 0; i < lockAlarmDates.size(); i++) {
                                        Logger.error(TAG, " lockAlarmDates: ", i, " : ", lockAlarmDates.get(i));
                                    }
                                }
                                if (lockAlarmDates != null && lockAlarmDates.size() > 0) {
                                    setCalendarDecoratorByAlarmDates(lockAlarmDates);
                                } else {
                                    Logger.error(TAG, " E6 没有锁报警天数数据... ");
                                }
                            } else {
                                Logger.error(TAG, " E6 没有锁报警数据... ");
                            }
                        } else {
                            if (lockId != null) {
                                List<String> lockAlarmDates = LockAlarmDao.getInstance().queryAlarmDates(userName, buddyId, lockId);
                                // 数据合并 ,并排序
                                lockAlarmDates.addAll(unreadLockAlarmDates);
                                if (lockAlarmDates.size() > 0) {
                                    lockAlarmDates = AppUtils.sortDates(lockAlarmDates);
                                }
                                if (lockAlarmDates != null) {
                                    setCalendarDecoratorByAlarmDates(lockAlarmDates);
                                }
                            } else {
                                Logger.error(TAG, "loadUnReadPIRMessage, onItemClick lockMsg lid is null!!!");
                            }
                        }
                        break;
                    default:
                        break;
                }
                // The popup is anchored on the outer layout. The window is dimmed only if the
                // popup really shows.
                messagePopup.showAtAnchor(lienarPopwindown); //锚点
                messageListView.setVisibility(View.GONE);
                calendarView.setVisibility(View.VISIBLE);
                if (messagePopup != null && messagePopup.isShowing()) {
                    setWindowAlpha(0.5f);
                }
                break;
            case R.id.linear_messageMenuPopWindown:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showTipText(this, getString(R.string.network_error));
                }
                messagePopup.showAtAnchor(lienarPopwindown); //锚点
                messageListView.setVisibility(View.VISIBLE);
                calendarView.setVisibility(View.GONE);
                if (messagePopup != null && messagePopup.isShowing()) {
                    setWindowAlpha(0.5f);
                }
                break;
            default:
                break;
        }
    }

    /**
     * PopupWindow域外取消监听
     */
    public class PopupDismissListener implements PopupWindow.OnDismissListener {
        /**
         * Restores full window alpha and clears the dim whenever the popup closes, including taps
         * outside it.
         */
        @Override
        public void onDismiss() {
            Logger.info(TAG, " Close the pop and adjust the transparency... ");
            setWindowAlpha(1f);
        }
    }
}
