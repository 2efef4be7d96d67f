/*
 * Shows the stored visitor records of one device for one day at a time. A popup switches between a
 * calendar and a list of message types. onCreate calls initData, initMessageTypes, initCalendar
 * and loadMessageCount in that order: the calendar and the type list live in the popup view that
 * initMessageTypes inflates, and the first load needs the device id, role and day range that
 * initData sets. RecordHandler takes the replies of background tasks, filling unreadCountsByDate
 * with per-day counts or applying a delete result to the list. Edit mode, toggled by the navbar
 * right button, shows checkboxes and a delete bar. The selection is held both in each record's
 * selected flag and in selectedCount.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.entity.AlarmDateTime;
import com.brivaro.doorbell.entity.DateCountResult;
import com.brivaro.doorbell.entity.MessageTypeEntity;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.common.adapter.VisitorRecordAdapter;
import com.brivaro.doorbell.nobrand.ui.widget.DevSelectPopupWindow;
import com.brivaro.doorbell.tools.file.FileUtils;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.Navbar;
import com.brivaro.doorbell.ui.view.SingleLayoutListView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import utils.AppUtils;
import f3.DeviceCapability;
import f3.TextFormatUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import adapter.MessageTypeAdapter;

import task.DeleteVisitorsTask;
import p3.LoadVisitorsTask;
import p3.MessageCountTask;

import model.AlarmMessage2;
import model.TabVisitorRecordInfo;

import network.NetworkUtils;

import dao.BuddyInfoDao;
import dao.BuddyManager;
import dao.DeviceInfoManager;
import dao.TabSmartDevDao;
import dao.TabVisitorRecordDao;

import event.DeviceEvent;

import decorator.SelectedDateDecorator;
import logging.Logger;
import h3.CalendarUtils;
import h3.DateFormatUtil;
import h3.PathUtils;
import tracker.ActivityTracker;

/**
 * Receives calendar picks through onDateSelected and clicks in the popup's message-type list
 * through onItemClick. Clicks on record rows go to onItemClickListener instead, which ButterKnife
 * binds.
 */
public class VisitorsRecordActivity extends BaseActivity implements OnDateSelectedListener, AdapterView.OnItemClickListener {
    protected static final String TAG = VisitorsRecordActivity.class.getSimpleName();
    /**
     * Message codes that RecordHandler handles. 101 is also passed to DeleteVisitorsTask as its
     * reply code. The obj of a 1001 message is read as a DateCountResult.
     */
    private static final int HANDLER_WAHT_SET_CALENDAR_DATE = 2;
    private static final int HANDLER_WAHT_START_DELATE_MESSAGE = 101;
    private static final int HANDLER_WHAT_GET_UNREAD_MESSAGE = 1001;
    private static final int ZERO = 0;
    private static final int ONE = 1;
    private static final int ONE_HUNDRED = 100;

    /**
     * While true, the rows show checkboxes, loadMessages only scrolls to the chosen day instead of
     * reloading, and the message-type selector is disabled.
     */
    private boolean isEditMode = false;
    /**
     * Set in initData and cleared on the first navbar right-button press; adjustListLayout changes
     * nothing while it is true.
     */
    private boolean isInitializing;
    /**
     * Number of checked rows, kept in step by row clicks, select-all and resetEditMode; the delete
     * button refuses to act while it is zero or below.
     */
    private int selectedCount = 0;
    private String account;
    private String devId;
    private TimeRangeStore alarmHelper;
    /**
     * Rows currently shown. Every loader clears and refills this same list in place rather than
     * assigning a new one.
     */
    private List<TabVisitorRecordInfo> visitorRecords = null;
    /**
     * Checked rows gathered by deleteSelected; RecordHandler reads them again when the delete
     * reply arrives, to remove them from the local table.
     */
    private List<TabVisitorRecordInfo> selectedRecords = null;
    /**
     * Rows fetched when entering or leaving edit mode, then copied into visitorRecords with their
     * selected flags cleared.
     */
    private List<TabVisitorRecordInfo> editRecords = null;
    private List<MessageTypeEntity> messageTypes = null;
    /**
     * Set to 1 by initData when storage is low. Deletion is started in onClick(DialogInterface,
     * int), and applied in RecordHandler, only while it is 0. The delete button sets it back to 0
     * before showing its dialog.
     */
    private int deleteMode = 0;

    /**
     * Millisecond bounds of the shown day as decimal strings, rewritten by every loadMessages call
     * and reused by the refresh for event 191.
     */
    private String startTime;
    private String endTime;
    /**
     * Bounds of currentDate captured when edit mode is entered, so that leaving edit mode reloads
     * that same day.
     */
    private String editStartTime;
    private String editEndTime;
    /**
     * Scratch list of day keys from unreadCountsByDate, rebuilt each time the date popup opens.
     */
    private ArrayList<String> selectedDates;
    /**
     * The outer key is the message type index: 0 holds alarm counts and 1 holds visitor counts.
     * The inner key is a day's millisecond value from the server and the value is that day's
     * count. loadMessages finds a day only when the key equals the Date's getTime().
     */
    private LongSparseArray<LongSparseArray<Integer>> unreadCountsByDate;

    @BindView(R.id.lienar_visitorRecordPopwindown)
    LinearLayout lienar_visitorRecordPopwindown;
    @BindView(R.id.linear_parent)
    LinearLayout linearParent;
    private boolean allSelected = false;
    /**
     * 0 or 1. It is passed as the type argument of every record query, and it is the outer key of
     * unreadCountsByDate.
     */
    private int messageTypeIndex = ZERO;
    @BindView(R.id.linear_messageTypePopWindown)
    LinearLayout linearMessageTypePopWindown;
    @BindView(R.id.iv_visitor_type_pop_flag)
    ImageView ivVisitorTypePopFlag;
    @BindView(R.id.linear_visitorDatePopWindown)
    LinearLayout linearVisitorDatePopWindown;
    @BindView(R.id.tv_visitorDatePopWindown)
    TextView tvVisitorDatePopWindown;
    @BindView(R.id.realy_parent_h)
    RelativeLayout realyParentH;
    @BindView(R.id.realy_deleteSnapshotpic)
    RelativeLayout realyDeleteSnapshotpic;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.single_layout_listview)
    SingleLayoutListView singleLayoutListview;
    @BindView(R.id.tv_visitorRecord_typeKey)
    TextView tv_visitorRecord_typeKey;

    /**
     * selectedDate follows every calendar pick, but currentDate follows picks only outside edit
     * mode. Resetting the calendar to currentDate therefore undoes picks made while editing.
     */
    private Date selectedDate;
    private String userKey;
    private View popupView;
    private ListView messageListView;
    private DevSelectPopupWindow datePopup;
    private MessageTypeAdapter messageTypeAdapter;
    private MaterialCalendarView calendarView;
    private VisitorRecordAdapter adapter;
    /**
     * Read from preferences. It is passed positive to open the delete bar and negative to close
     * it.
     */
    private int navigationBarHeight = ZERO;
    /**
     * True only when the type list has more than one entry; it decides whether the type selector
     * is re-enabled after edit mode.
     */
    private boolean hasMessageTypes;

    private Date currentDate;

    private int devRole;
    private PreferenceHelper settings;
    private TextView titleTextView;
    private TextView rightTextView;
    private TextView leftTextView;
    private TabBuddyInfo buddyInfo;
    /**
     * For roles 27 and 33, the role-28 sub-devices; picking one replaces devId with that
     * sub-device's id.
     */
    private List<AlarmMessage2> deviceList;

    /**
     * Handles calendar date resets, delete results and unread message counts per day.
     */
    private static class RecordHandler extends Handler {
        private final String TAG = RecordHandler.class.getSimpleName();
        /**
         * A weak reference, so that queued messages do not keep a finished activity alive;
         * messages that arrive after it is gone are only logged.
         */
        private final WeakReference<VisitorsRecordActivity> activityRef;

        public RecordHandler(VisitorsRecordActivity activity) {
            this.activityRef = new WeakReference<VisitorsRecordActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VisitorsRecordActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case HANDLER_WAHT_START_DELATE_MESSAGE:
                        // The flag is cleared before acting, so a second reply to the same request
                        // only hides the dialog.
                        if (activity.waitingForResponse == true) {
                            activity.waitingForResponse = false;
                            // obj is unboxed as a success flag. False shows the failure toast and
                            // leaves the list untouched.
                            if ((boolean) msg.obj == true) {
                                if (activity.deleteMode == 0) {
                                    if (activity.selectedRecords == null || activity.selectedRecords.isEmpty()) {
                                        Logger.info(TAG, " alarmInfos == null ");
                                    }
                                    // Removes the checked rows from the local table before the
                                    // in-memory list is pruned below.
                                    TabVisitorRecordDao.getInstance().deleteRecords(activity.selectedRecords);
                                    activity.selectedCount = 0;
                                    activity.updateSelectionCount();
                                    // When every shown row was checked, the list is emptied at
                                    // once and the loop below has nothing to do.
                                    if (activity.visitorRecords != null && activity.selectedRecords != null
                                            && activity.selectedRecords.size() >= activity.visitorRecords.size()) {
                                        Logger.info(TAG, "callHistories, onReceiver-->delateMessage devAlarmInfosForEdit >= devAlarmInfos");
                                        activity.visitorRecords.clear();
                                    }
                                    // After a removal, i is stepped back so the row that shifted
                                    // into slot i is checked too. With rows [A*, B*, C], i=0
                                    // removes A and becomes -1, the next pass at 0 removes B, and
                                    // C is kept.
                                    for (int i = 0; i < activity.visitorRecords.size(); i++) {
                                        Logger.info(TAG, "callHistories, onReceiver-->delateMessage devAlarmInfosForEdit < devAlarmInfos");
                                        if (activity.visitorRecords.get(i).isSelected()) {
                                            activity.visitorRecords.remove(i);
                                            i--;
                                        }
                                    }
                                    // An emptied day requests fresh per-day counts through this
                                    // handler. A day with rows left is reloaded from currentDate
                                    // with the current type.
                                    if (activity.visitorRecords.isEmpty()) {
                                        MessageCountTask messageCountTask = new MessageCountTask(3,
                                                activity.devId, null, activity.settings, this, activity.userKey);
                                        messageCountTask.execute();
                                        // Queued, so the calendar reset runs after this message
                                        // finishes.
                                        this.sendEmptyMessage(HANDLER_WAHT_SET_CALENDAR_DATE);
                                        // resetEditMode clears isEditMode first, so
                                        // adjustListLayout then sets the delete bar's height to
                                        // zero.
                                        activity.resetEditMode();
                                        activity.adjustListLayout(-activity.navigationBarHeight);
                                    } else {
                                        this.sendEmptyMessage(HANDLER_WAHT_SET_CALENDAR_DATE);
                                        activity.resetEditMode();

                                        activity.loadMessages(activity.currentDate, 1003, false, activity.messageTypeIndex);
                                        activity.adjustListLayout(-activity.navigationBarHeight);
                                    }
                                    // Re-enables the type selector that entering edit mode
                                    // disabled, but only when several types exist.
                                    if (activity.hasMessageTypes) {
                                        activity.linearMessageTypePopWindown.setEnabled(true);
                                        activity.linearMessageTypePopWindown.setClickable(true);
                                        activity.ivVisitorTypePopFlag.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                Logger.showToast(activity, activity.getResources().getString(R.string.delete_device_failed));
                            }
                        }
                        // Runs for every delete reply, including repeats and failures, so the
                        // progress dialog always closes.
                        activity.hideDialog();
                        break;
                    case HANDLER_WAHT_SET_CALENDAR_DATE:
                        // Puts the calendar and the date label back on currentDate, which picks
                        // made in edit mode do not change.
                        activity.calendarView.setSelectedDate(activity.currentDate);
                        activity.tvVisitorDatePopWindown.setText(DateFormatUtil.formatDate(activity.currentDate));
                        break;
                    case HANDLER_WHAT_GET_UNREAD_MESSAGE:
                        Logger.debug(TAG, "GetMessageCount, mHandler handleMessage HANDLER_WAHT_GET_UNREAD_MESSAGE end...");
                        ArrayList<AlarmDateTime> dateTimes = null;
                        DateCountResult result = (DateCountResult) msg.obj;
                        // The old counts are dropped before parsing, so a null result or a result
                        // with no dates leaves the map empty.
                        activity.unreadCountsByDate.clear();
                        if (result != null) {
                            dateTimes = result.getDateTimes();
                        }
                        if (dateTimes == null) {
                            Logger.info(TAG, " GetMessageCount, alarmDateTime Count is Null!!!");
                            return;
                        }
                        LongSparseArray alarmDateCounts = new LongSparseArray<Integer>();
                        LongSparseArray visitorDateCounts = new LongSparseArray<Integer>();
                        for (AlarmDateTime dateTime : dateTimes) {
                            if (dateTime != null) {
                                dateTime.getDateStr();
                                long date = dateTime.getDateMillis();
                                int alarmCount = dateTime.getAlarmCount();
                                // Only positive counts are stored. A missing day reads as zero in
                                // loadMessages.
                                if (alarmCount > ZERO) {
                                    alarmDateCounts.put(date, alarmCount);
                                }
                                int visitorCount = dateTime.getVisitorCount();
                                if (visitorCount > ZERO) {
                                    visitorDateCounts.put(date, visitorCount);
                                }
                            }
                        }
                        // Key 0 is always filled. Key 1 is filled only for roles 34, 58, 11001, 38
                        // and 42, so type-1 lookups for other roles find nothing.
                        activity.unreadCountsByDate.put(ZERO, alarmDateCounts);
                        if (activity.devRole == 34 || activity.devRole == 58 || activity.devRole == 11001 || activity.devRole == 38 || activity.devRole == 42) {
                            activity.unreadCountsByDate.put(ONE, visitorDateCounts);
                        }
                        break;
                }
            } else {
                Logger.info(TAG, " VisitorsRecordActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Created together with the activity and passed to every background task as its reply target.
     */
    private final RecordHandler handler = new RecordHandler(this);

    private void initData() {
        // Low storage shows a tip and sets deleteMode to 1, which blocks deletions until the
        // delete button resets it.
        if (!FileUtils.hasEnoughSpace(this)) {
            deleteMode = 1;
            getDialogHelper().showTipDialog(VisitorsRecordActivity.this, R.string.insufficient_memory, R.string.got_it);
        }

        Intent intent = getIntent();
        intent.getIntExtra("visitors", ZERO);

        // Reused if it already exists, because the adapter may hold this same list.
        if (visitorRecords == null) {
            visitorRecords = new ArrayList<>();
        } else {
            visitorRecords.clear();
        }

        if (alarmHelper == null) {
            alarmHelper = new TimeRangeStore(this);
        }
        if (settings == null) {
            settings = new PreferenceHelper(this);
        }

        account = getAccount();
        // The list shows emptyView whenever its adapter has no rows.
        singleLayoutListview.setEmptyView(emptyView);

        devId = getIntent().getStringExtra("bid");
        devRole = getIntent().getIntExtra("dev_role", ZERO);
        navigationBarHeight = settings.getInt("navigation_bar_height");
        Logger.info("test_navigation_bar_height:", " VisitorsRecordActivity-->navigationBarHeight: ", navigationBarHeight);
        // Holds off layout resizing until the user first presses the right navbar button.
        isInitializing = true;
        unreadCountsByDate = new LongSparseArray<>();
        selectedDates = new ArrayList<>();
        // Both bounds cover today: startTime is the start of today and endTime the end of today in
        // milliseconds. The first loadMessagesByRange shows only today's rows.
        Date today = CalendarUtils.getToday();
        selectedDate = today;
        currentDate = today;
        startTime = String.valueOf(CalendarUtils.getStartOfDay(selectedDate).getTime());
        endTime = String.valueOf(CalendarUtils.getEndOfDay(currentDate).getTime());
        // The user token is passed to MessageCountTask; onResume reads it again.
        userKey = AppUtils.getUserToken();
        settings.putBoolean("is_support_alarm_share_community", false);
        settings.putLong("seeLockVisitorMsg", System.currentTimeMillis());

        // Needs titleTextView, which initViews assigns, to be set by this point.
        updateTitle();
    }



    private void initMessageTypes() {
        if (null == devId)
            Logger.warn(TAG, "alarmResume devId == null ");
        hasMessageTypes = false;
        if (messageTypes == null) {
            messageTypes = new ArrayList<>();
        } else {
            messageTypes.clear();
        }
        // Roles 34, 38, 42, 58 and 11001 get two fixed entries, with the first preselected. Roles
        // 27 and 33 get one entry per stored role-28 sub-device. Any other role gets an empty
        // list.
        switch (devRole) {
            case 34:
            case 38:
            case 42:
            case 58:
            case 11001:
                for (int i = ZERO; i < 2; i++) {
                    MessageTypeEntity entity = new MessageTypeEntity();
                    int strid = -1;
                    boolean isSelected = false;
                    if (0 == i) {
                        strid = R.string.visitor_record_tx;
                        isSelected = true;
                    } else {
                        strid = R.string.incoming_calls_indoor;
                        isSelected = false;
                    }
                    entity.setName(getString(strid));
                    entity.setDevRole(devRole);
                    entity.setSelected(isSelected);
                    messageTypes.add(entity);
                }
                break;
            case 27:
            case 33:
                deviceList = TabSmartDevDao.getInstance().queryByRole(account, devId, 28);
                if (!deviceList.isEmpty()) {
                    for (AlarmMessage2 info : deviceList) {
                        MessageTypeEntity entity = new MessageTypeEntity();
                        String devName = info.getName();
                        entity.setName(devName);
                        entity.setDevRole(28);
                        entity.setSelected(false);
                        messageTypes.add(entity);
                    }
                    // The first sub-device is preselected, matching loadMessageCount, which
                    // switches devId to that same sub-device.
                    messageTypes.get(ZERO).setSelected(true);
                }
                break;
        }
        // Inflated for every role, because initCalendar finds the calendar inside this view.
        popupView = LayoutInflater.from(this).inflate(R.layout.popwindown_message_manager, null);
        messageListView = (ListView) popupView.findViewById(R.id.lv_messageInfoList);

        // With zero or one entry, no adapter is attached, messageTypeAdapter stays null and
        // loadMessageCount disables the selector.
        if (messageTypes != null && !messageTypes.isEmpty() && messageTypes.size() > 1) {
            hasMessageTypes = true;
            messageTypeAdapter = new MessageTypeAdapter(this, messageTypes);
            messageListView.setAdapter(messageTypeAdapter);
            messageListView.setOnItemClickListener(this);
        }
    }


    /**
     * Shows the stored rows for the initial range straight away. It then asks the server for
     * per-day counts, which come back as message 1001, and starts a network load of the selected
     * day. It also runs again when event 162 names this device.
     */
    private void loadMessageCount() {
        Logger.info("test_vistor_info:", " getMessageCount() start... ");
        setMessageTypeClickable(hasMessageTypes);
        switch (devRole) {
            case 27:
            case 33:
                // For roles 27 and 33, the shown device becomes the first sub-device, the same one
                // preselected in the type list.
                if (deviceList != null && deviceList.size() > ZERO)
                    devId = deviceList.get(ZERO).getDevId();
                break;
        }
        if (startTime != null && endTime != null)
            loadMessagesByRange(startTime, endTime);
        MessageCountTask messageCountTask = new MessageCountTask(3,
                devId, null, settings, this.handler, userKey);
        messageCountTask.execute();
        // With onlyMsgCount true, loadMessages only starts LoadVisitorsTask when online and
        // returns without touching the list.
        loadMessages(selectedDate, 1003, true, messageTypeIndex);
    }

    private void initCalendar() {
        Calendar calendar = Calendar.getInstance();
        if (calendar != null) {
            tvVisitorDatePopWindown.setText(DateFormatUtil.formatDate(calendar.getTime()));
        }
        calendarView = popupView.findViewById(R.id.cv_messageCalendarView);
        calendarView.setSelectedDate(calendar);
        // Limits picks to the range from the fixed start date up to today, so future days cannot
        // be chosen.
        calendarView.state().edit().setMaximumDate(calendar.getTime()).
                setMinimumDate(CalendarUtils.parseDate("2014-1-1")).
                commit();
        calendarView.setShowOtherDates( 2);
        calendarView.setSelectionColor(getResources().getColor(R.color.material_canendar_selected_date));
        calendarView.setTileSize(-1);
        calendarView.setTileWidthDp(45);
        calendarView.setTileHeightDp(45);
        calendarView.setOnDateChangedListener(this);
        // Starts hidden. onViewClicked shows either the calendar or the type list each time the
        // popup opens.
        calendarView.setVisibility(View.GONE);
        datePopup = new DevSelectPopupWindow(this, popupView);

        // However the popup closes, the dimmed window is restored to full opacity.
        datePopup.setOnDismissListener(new PopupDismissListener());
    }

    public class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            Logger.debug(TAG, " Close the pop and adjust the transparency... ");
            setWindowAlpha(1.0F);
        }
    }

    /**
     * Fills the list for one day. In edit mode it only scrolls to that day within the rows already
     * loaded. Otherwise it compares the local row count of the day with the server count stored in
     * unreadCountsByDate. For example, 3 local rows and 5 on the server start LoadVisitorsTask, 5
     * and 5 read the local table, and 0 and 0 empty the list.
     */
    private void loadMessages(Date date, final int resultId, final boolean onlyMsgCount, final int alarmType) {
        long sdf = CalendarUtils.getStartOfDay(date).getTime();
        long edf = CalendarUtils.getEndOfDay(date).getTime();
        String currentTime = String.valueOf(CalendarUtils.getEndOfDay(CalendarUtils.getToday()).getTime());
        // Overwrites the shared day bounds, so later refreshes act on this day.
        startTime = String.valueOf(sdf);
        endTime = String.valueOf(edf);
        if (isEditMode == true) {
            List<TabVisitorRecordInfo> list = TabVisitorRecordDao.getInstance().queryByTimeRange(account, devId, startTime, endTime, alarmType);
            if (list != null && list.size() > ZERO) {
                // Counts stored rows from the end of the chosen day to the end of today and uses
                // that count as the list position. The +1 matches the one-position offset that
                // onItemClickListener subtracts.
                int lastIndex = TabVisitorRecordDao.getInstance().countByTimeRange(account, devId, endTime, currentTime, alarmType);

                singleLayoutListview.setSelection(lastIndex + 1);
            } else {
                Logger.info(TAG, " The current date has no visitor message... ");
            }
        } else {
            int messageCountValue = TabVisitorRecordDao.getInstance().countByTimeRange(account, devId, startTime, endTime, alarmType);
            // Looks the day up under the type index and then the Date's millisecond value; no
            // entry leaves the server count at zero.
            LongSparseArray<Integer> longSparseArray = unreadCountsByDate.get(alarmType);
            int alarmCountValue = ZERO;
            if (longSparseArray != null) {
                Integer integer = longSparseArray.get(date.getTime());
                if (integer != null) {
                    alarmCountValue = integer;
                }
            }
            // Request for the whole day from offset 0 with at most 1000 rows, tagged with the
            // message type.
            TabVisitorRecordInfo messageInfo = new TabVisitorRecordInfo();
            messageInfo.setStartTime(startTime);
            messageInfo.setEndTime(endTime);
            messageInfo.setOffset("0");
            messageInfo.setLimit("1000");
            messageInfo.setOpType(alarmType);
            Logger.info(TAG, " loadUnReadPIRMessage alarmCountValue: ", alarmCountValue);
            Logger.info(TAG, " loadUnReadPIRMessage messageCount:", messageCountValue);
            Logger.info(TAG, " loadUnReadPIRMessage opType:", alarmType);
            // Offline, no task will close the dialog, so it is hidden here.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                hideDialog();
            }
            if (onlyMsgCount) {
                if (NetworkUtils.isNetworkAvailable(this))
                    new LoadVisitorsTask(this, devId, account, messageInfo, this.handler, resultId).execute();
                return;
            }
            // Nothing is stored locally and the server reports nothing, so the list is shown empty
            // without any query.
            if (alarmCountValue == ZERO && messageCountValue == ZERO) {
                Logger.info(TAG, " GetMessageList alarmCountValue == 0 && messageCount == 0 start...");
                hideDialog();
                if (visitorRecords != null) {
                    visitorRecords.clear();
                }
                refreshAdapter();
                return;
            }
            // Fewer local rows than the server reports means the day is fetched; otherwise the
            // local table is taken as complete.
            if (messageCountValue < alarmCountValue) {
                Logger.info(TAG, " GetMessageListNew messageCount < alarmCountValue start...");
                if (NetworkUtils.isNetworkAvailable(this)) {
                    Logger.info(TAG, " GetMessageListNew load start...");
                    new LoadVisitorsTask(this, devId, account, messageInfo, this.handler, resultId).execute();
                }
            } else {
                Logger.info(TAG, " GetMessageListNew alarmCountValue > alarmCount...");
                hideDialog();
                if (StringUtils.isBlank(startTime)
                        || StringUtils.isBlank(endTime)) {
                    Logger.info(TAG, "onEventMainThread-->GetMessageListNew startTime is Null or endTime is Null!!!");
                    return;
                }
                if (visitorRecords != null) {
                    visitorRecords.clear();
                }
                loadMessagesByRange(startTime, endTime);
            }
        }
    }

    /**
     * Replaces the shown rows with stored rows of the current type between the two millisecond
     * bounds, clearing each row's selected flag, then pushes the list to the adapter.
     */
    private void loadMessagesByRange(String startTime, String endTime) {
        if (visitorRecords != null)
            visitorRecords.clear();
        List<TabVisitorRecordInfo> list = TabVisitorRecordDao.getInstance().queryByTimeRange(account, devId, startTime, endTime, messageTypeIndex);
        for (TabVisitorRecordInfo callHistory : list) {
            callHistory.setSelected(false);
            visitorRecords.add(callHistory);
        }
        refreshAdapter();
    }

    /**
     * Opens the image screen for one row. It passes the local snapshot folder, a file name built
     * from the record time, a remote image URL built from the record's ids, and the device id and
     * role.
     */
    private void openMessageDetial(int position) {
        TabVisitorRecordInfo info = visitorRecords.get(position);
        info.getRecordType();
        String fileName = DateFormatUtil.formatFileName(info.getTime());
        // buddyInfo is assigned only in onNewIntent; until then a null name is passed for the
        // folder.
        String path = PathUtils.getSnapshotDir(this, buddyInfo != null ? buddyInfo.getName() : null, account);
        String url = DoorBellService.userApi.buildImageUrl(info.getAid(), info.getBid(), info.getUid(), "fid").toString();
        Intent intent = new Intent(this, AlarmImageShowActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("fileName", fileName);
        intent.putExtra("url", url);
        intent.putExtra("role", devRole);
        intent.putExtra("type", 3);
        intent.putExtra("bid", devId);
        intent.putExtra("aid", info.getAid());
        intent.putExtra("support_fyshare", true);
        intent.putExtra("not_support_collect", true);
        startActivity(intent);
    }

    /**
     * Updates the adapter in place, or creates it on the first call and attaches it to the list.
     * Outside edit mode it also reapplies the select-all state. Doorbell roles also get the stored
     * device info of devId.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            if (isEditMode) {
                adapter.setEditMode(true);
                adapter.setSelectable(true);
            } else {
                adapter.setEditMode(false);
                adapter.setSelectable(false);
                adapter.setSelectAll(allSelected);
            }
            adapter.setDevId(devId);
            adapter.setRecords(visitorRecords);
        } else {
            Logger.debug(TAG, "setAdapterByCallHistory --> new VisitorRecordAdapter()");
            adapter = new VisitorRecordAdapter(this, visitorRecords, DoorBellService.userApi, devId);
            adapter.setDevRole(devRole);
            if (isEditMode) {
                adapter.setEditMode(true);
                adapter.setSelectable(true);
            }
            singleLayoutListview.setAdapter(adapter);
        }
        if (DeviceCapability.getInstance().isDoorbell(devRole)) {
            adapter.setDeviceInfos(DeviceInfoManager.getInstance().queryDeviceInfos(account, devId));
        }
    }


    /**
     * Each string is a millisecond value parsed with Long.valueOf, so a non-numeric entry throws.
     * All the days are added as a single highlight decorator.
     */
    private void decorateCalendar(final List<String> timeStrs) {
        ArrayList<CalendarDay> dates = new ArrayList<>();
        if (timeStrs == null) {
            Logger.info(TAG, "setCalendarViewDecoratorByAlarmDate, alarmDates is Null!!!");
            return;
        }
        for (String timeStr : timeStrs) {
            CalendarDay day = CalendarDay.from(new Date(Long.valueOf(timeStr).longValue()));
            dates.add(day);
        }
        calendarView.addDecorator(new SelectedDateDecorator(getResources().getColor(R.color.sample_set_selection), dates));
    }

    /**
     * Resizes the list and the delete bar; in edit mode heights below 100 are raised to 150.
     */
    private void adjustListLayout(int height) {
        // Does nothing until the right navbar button has been pressed once.
        if (!isInitializing) {
            RelativeLayout.LayoutParams
                    listParams = (RelativeLayout.LayoutParams) singleLayoutListview.getLayoutParams();
            RelativeLayout.LayoutParams
                    delParams = (RelativeLayout.LayoutParams) realyDeleteSnapshotpic.getLayoutParams();

            // Before the first layout pass the parent height is 0, and then nothing is resized.
            int barH = AppUtils.getNavigationBarHeight(this);
            int viewH = realyParentH.getHeight();
            if (barH > ZERO && viewH > ZERO) {
                // Outside edit mode the delete bar is hidden and the list takes the full parent
                // height. In edit mode any height under 100 becomes 150. Example: parent 1800 px
                // and height 80 gives a 1650 px list and a 150 px delete bar.
                if (!isEditMode) {
                    height = ZERO;
                } else if (height < ONE_HUNDRED) {
                    height = 150;
                }
                // The list gets whatever the delete bar does not use.
                int listH = viewH - height;
                if (listParams != null) {
                    listParams.height = listH;
                    singleLayoutListview.setLayoutParams(listParams);
                }
                if (delParams != null) {
                    if (height > ZERO) {
                        delParams.height = height;
                    } else {
                        delParams.height = ZERO;
                    }
                    realyDeleteSnapshotpic.setLayoutParams(delParams);
                }
            }
        }
    }

    /**
     * Sets the title to a hint when nothing is checked in edit mode, or to the formatted count,
     * such as 3 for three checked rows. Outside edit mode with a count of zero, the title is left
     * unchanged.
     */
    private void updateSelectionCount() {
        if (selectedCount == 0) {
            if (isEditMode) {
                titleTextView.setText(R.string.select_info_hint);
            }
        } else {
            if (isEditMode) {
                String text = TextFormatUtils.format(getString(R.string.alarm_vistor_item_select_amount),
                        String.valueOf(selectedCount));
                titleTextView.setText(text);
            } else {
                titleTextView.setText(R.string.visitor_record_tx);
            }
        }
    }

    public void setRightTitle(int ResourceId) {
        if (rightTextView != null) {
            rightTextView.setText(ResourceId);
        }
    }

    /**
     * Outside edit mode, the pick becomes currentDate and the day is loaded. In edit mode the
     * label shows a hint and loadMessages only scrolls to the day. The popup is closed and the
     * window undimmed before the load.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget,
                  @NonNull CalendarDay day, boolean selected) {
        selectedDate = day.getDate();
        if (selectedDate != null) {
            if (isEditMode) {
                tvVisitorDatePopWindown.setText(R.string.select_date_hint);
            } else {
                currentDate = selectedDate;
                tvVisitorDatePopWindown.setText(DateFormatUtil.formatDate(selectedDate));
            }
            datePopup.dismiss();
            setWindowAlpha(1.0F);
            loadMessages(selectedDate, 1003, false, messageTypeIndex);
        } else {
            Logger.info(TAG, "loadUnReadPIRMessage, onDateSelected date is null!!!");
        }
    }


    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes the list only when the returned extras hold "result" under the key "result";
        // any exception on the way is caught and logged.
        try {
            if (data.getExtras().getString("result").equals("result")) {
                if (adapter == null) {
                    Logger.info(TAG, " onActivityResult adapter == null ");
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            Logger.info(TAG, " alarmInfo onActivityResult error!");
        }
    }

    /**
     * In edit mode it restores the rows of the day captured on entry, leaves edit mode, closes the
     * delete bar and resets the calendar. Otherwise it finishes the screen. The list is cleared
     * first, so an empty query leaves no rows.
     */
    @Override
    public void onBackPressed() {
        if (visitorRecords != null) {
            visitorRecords.clear();
        }

        if (isEditMode) {
            List<TabVisitorRecordInfo> list = TabVisitorRecordDao.getInstance().queryByTimeRange(account, devId, editStartTime, editEndTime, messageTypeIndex);
            if (!list.isEmpty()) {
                for (TabVisitorRecordInfo callHistory : list) {
                    callHistory.setSelected(false);
                    visitorRecords.add(callHistory);
                }
                refreshAdapter();
            }
            // Turns the checkboxes off even when no rows were reloaded.
            adapter.setSelectable(false);
            resetEditMode();
            adjustListLayout(-navigationBarHeight);
            handler.sendEmptyMessage(HANDLER_WAHT_SET_CALENDAR_DATE);

            if (hasMessageTypes) {
                linearMessageTypePopWindown.setEnabled(true);
                linearMessageTypePopWindown.setClickable(true);
                ivVisitorTypePopFlag.setVisibility(View.VISIBLE);
            }
        } else {
            finishActivity();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
        // Only button index 0 while deleteMode is 0 starts a deletion. It shows a progress dialog
        // and a long timeout before sending, and the reply arrives as message 101.
        if (which == 0 && deleteMode == 0) {
            createDialog(this, -1, false);
            startLongTimeout();
            deleteSelected();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_visitor_record_copy);
        ButterKnife.bind(this);

        // Registered before the first load so that device events sent during loading are received.
        EventBus.getDefault().register(this);

        ActivityTracker.getInstance().addActivity(this);
        // Order matters: initMessageTypes inflates the popup view that initCalendar needs, and
        // loadMessageCount uses the state that both set.
        initData();
        initMessageTypes();
        initCalendar();
        loadMessageCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles a pick in the popup's type list. For roles 27 and 33 it switches devId to the picked
     * sub-device and keeps type 0. For the two-entry roles, position 1 selects type 1 and the
     * label shows the entry's name. Either way, the calendar's selected day is reloaded.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MessageTypeAdapter.ViewHolder messageTypeAlbumViewHolder = (MessageTypeAdapter.ViewHolder) view.getTag();
        if (devRole == 27 || devRole == 33) {
            if (deviceList != null && deviceList.size() > ZERO) {
                devId = deviceList.get(position).getDevId();
            }
        }
        messageTypeAdapter.setSelectedPosition(position);
        datePopup.dismiss();
        CalendarDay calendarDay = calendarView.getSelectedDate();
        Date date = calendarDay.getDate();
        // Reset before the role checks, so any role outside the two-entry group always uses type
        // 0.
        messageTypeIndex = ZERO;
        if (devRole == 34 || devRole == 58
                || devRole == 38 || devRole == 11001
                || devRole == 42) {
            if (position == ONE) {
                messageTypeIndex = 1;
            }
            MessageTypeEntity entity = messageTypeAdapter.getItem(position);
            tv_visitorRecord_typeKey.setText(entity.getName());
        }
        Logger.debug("loading--->", "Visitor Menu Click, position: ", position);
        Logger.debug("loading--->", "Visitor Menu Click, opType: ", messageTypeIndex);
        loadMessages(date, 1003, false, messageTypeIndex);
    }

    /**
     * The list's positions are one ahead of visitorRecords, so one is subtracted. In edit mode a
     * click toggles the row's checkbox, count, background and selected flag; otherwise it opens
     * the detail screen. With 4 rows, checking the fourth makes selectedCount 4 and allSelected
     * true.
     */
    @OnItemClick(R.id.single_layout_listview)
    public void onItemClickListener(View view, int position) {
        position = position - 1;
        if (isEditMode) {
            VisitorRecordAdapter.ViewHolder viewHolder =
                    (VisitorRecordAdapter.ViewHolder) view.getTag();
            viewHolder.checkBox.toggle();
            boolean isChecked = viewHolder.checkBox.isChecked();
            if (isChecked) {
                selectedCount++;
            } else {
                selectedCount--;
            }
            allSelected = visitorRecords.size() == selectedCount;

            if (isChecked) {
                viewHolder.itemLayout.setBackgroundResource(R.color.alarm_list_item_bg_color);
            } else {
                viewHolder.itemLayout.setBackgroundResource(R.color.white);
            }
            updateSelectionCount();
            visitorRecords.get(position).setSelected(isChecked);
            visitorRecords.size();
        } else {
            openMessageDetial(position);
        }
    }

    /**
     * Takes the device id and role from the new intent and looks up buddyInfo for roles other than
     * 27 and 33. The list is not reloaded here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.warn(TAG, " testAlarm onNewIntent start ");

        devId = intent.getStringExtra("bid");
        devRole = intent.getIntExtra("dev_role", ZERO);
        if (null == devId) {
            Logger.warn(TAG, "onNewIntent devId == null ");
        }

        if (devRole != 27 && devRole != 33) {
            buddyInfo = BuddyInfoDao.getInstance().queryBuddyInfo(devId, account);
        }
    }

    /**
     * Marks status 1 for the shown device. For roles 27 and 33 it instead finds the stored
     * device's base id and marks every device that shares it; a blank base id marks nothing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (StringUtils.isNotEmpty(account) && StringUtils.isNotEmpty(devId)) {
            if (devRole != 27 && devRole != 33) {
                BuddyManager.getInstance().updateStatus(1, devId, account);
            } else {
                String smartBaseId = null;
                TabSmartDevDao smartDevDao = TabSmartDevDao.getInstance();
                AlarmMessage2 messageInfo = smartDevDao.queryByDevId(account, devId);
                if (messageInfo != null)
                    smartBaseId = messageInfo.getBaseId();
                if (StringUtils.isNotBlank(smartBaseId)) {
                    List<AlarmMessage2> messageInfos = smartDevDao.queryByBaseId(account, smartBaseId);
                    if (messageInfos != null && messageInfos.size() > ZERO) {
                        for (int i = ZERO; i < messageInfos.size(); i++) {
                            String bid = messageInfos.get(i).getDevId();
                            BuddyManager.getInstance().updateStatus(1, bid, account);
                        }
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread. 191 reloads the current range from the local table. 162
     * repeats the whole count and load only when the event's bid equals devId. 43 cancels the
     * timeout, and 42 shows the progress dialog with a long timeout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent deviceEvent) {
        int code = deviceEvent.getType();
        switch (code) {
            case 191:
                if (visitorRecords != null)
                    visitorRecords.clear();
                loadMessagesByRange(startTime, endTime);
                break;
            case 162:
                Logger.info("test_vistor_info:", " 刷新访客记录列表... ");
                String strBid = deviceEvent.getBid();

                if (StringUtils.isNotBlank(strBid) && StringUtils.isNotBlank(devId)) {
                    Logger.info("test_vistor_info:", " 刷新访客记录列表-->strBid: ", strBid);
                    Logger.info("test_vistor_info:", " 刷新访客记录列表-->devId: ", devId);
                    if (strBid.equals(devId)) {
                        Logger.info("test_vistor_info:", " 刷新访客记录列表... ");
                        loadMessageCount();
                    } else {
                        Logger.info("test_vistor_info:", " 不刷新访客记录列表... ");
                    }
                } else {
                    Logger.info("test_vistor_info:", " 不刷新访客记录列表-->strBid or devId is null... ");
                }
                break;
            case 43:
                cancelTimeout();
                break;
            case 42:
                createDialog(this, -1, false);
                startLongTimeout();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.warn(TAG, " testAlarm onResume start ");
        // Read on every resume, because tasks started later pass userKey.
        userKey = AppUtils.getUserToken();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Logger.showToast(this, getString(R.string.network_error));
        }
        if (!FileUtils.isSdcardAvailable()) {
            Logger.showLongToast(this, getString(R.string.sdcard_not_available));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.linear_visitorDatePopWindown,
            R.id.linear_messageTypePopWindown, R.id.realy_deleteSnapshotpic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The offline toast is only a warning; the type list still opens.
            case R.id.linear_messageTypePopWindown:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showToast(this, getString(R.string.network_error));
                }
                datePopup.showBelow(lienar_visitorRecordPopwindown);
                messageListView.setVisibility(View.VISIBLE);
                calendarView.setVisibility(View.GONE);
                if (datePopup != null && datePopup.isShowing()) {
                    setWindowAlpha(0.5F);
                }
                break;
            case R.id.linear_visitorDatePopWindown:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showToast(this, getString(R.string.network_error));
                }
                // Decorations are rebuilt on every open: stored record days of the current type
                // plus days with a server count, with duplicates removed before decorating.
                calendarView.removeDecorators();
                selectedDates.clear();
                List<String> unReadVisitorDateList = TabVisitorRecordDao.getInstance().queryDates(account, devId, messageTypeIndex);
                LongSparseArray<Integer> alarmCountsByDate = unreadCountsByDate.get(messageTypeIndex);
                if (alarmCountsByDate != null) {
                    int size = alarmCountsByDate.size();
                    for (int i = ZERO; i < size; i++) {
                        long date = alarmCountsByDate.keyAt(i);
                        selectedDates.add(String.valueOf(date));
                    }
                }
                if (unReadVisitorDateList != null) {
                    if (selectedDates != null && !selectedDates.isEmpty()) {
                        // Appends to the list that the query returned, so those days are merged
                        // into it.
                        unReadVisitorDateList.addAll(selectedDates);
                    }
                    if (!unReadVisitorDateList.isEmpty()) {
                        List<String> timeStrs = AppUtils.removeDuplicates(unReadVisitorDateList);
                        decorateCalendar(timeStrs);
                    } else {
                        Logger.info(TAG, " setCalendarViewDecoratorByAlarmDate, unReadVisitorDateList.isEmpty...");
                    }
                }
                messageListView.setVisibility(View.GONE);
                calendarView.setVisibility(View.VISIBLE);
                datePopup.showBelow(lienar_visitorRecordPopwindown);
                if (datePopup != null && datePopup.isShowing()) {
                    setWindowAlpha(0.5F);
                }
                break;
            case R.id.realy_deleteSnapshotpic:
                // Deletion needs the network and at least one checked row. It then sets deleteMode
                // to 0 and asks for confirmation; onClick(DialogInterface, int) sends the request.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showToast(this, getString(R.string.network_error));
                    return;
                }
                if (selectedCount <= ZERO) {
                    Logger.showToastRes(this, R.string.not_deletd_obj);
                    return;
                } else {
                    deleteMode = 0;
                    CheckBox checkBox = (CheckBox) getDialogHelper().showLayoutDialog(this, R.string.deletd_select_alarms,
                            R.layout.alarminfo_delete_dialog_item).findViewById(R.id.iv_delete);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Collects the checked rows into selectedRecords and sends their aid values in one
     * DeleteVisitorsTask. The uid and bid of the first checked row are used for the whole batch.
     * With nothing checked, no task is started.
     */
    private void deleteSelected() {
        selectedRecords = new ArrayList<>();
        for (int i = 0; i < visitorRecords.size(); i++) {
            TabVisitorRecordInfo visitorRecord = visitorRecords.get(i);
            if (visitorRecord.isSelected()) {
                selectedRecords.add(visitorRecord);
            }
        }
        if (!selectedRecords.isEmpty()) {
            int count = selectedRecords.size();
            String[] idArray = new String[count];
            for (int index = 0; index < count; index++) {
                TabVisitorRecordInfo callHistory = selectedRecords.get(index);
                idArray[index] = callHistory.getAid();
            }
            TabVisitorRecordInfo info = selectedRecords.get(0);
            DeleteVisitorsTask task = new DeleteVisitorsTask(this, handler, HANDLER_WAHT_START_DELATE_MESSAGE);
            task.execute(idArray, info.getUid(), null, info.getBid());
        }
    }

    /**
     * Keeps the navbar's three text views for later title and button updates. Both navbar buttons
     * report to onClick(View).
     */
    @Override
    public void initViews() {
        super.initViews();
        Navbar bar = getNavbar();
        bar.setVisibility(View.VISIBLE);
        bar.setNavbarBackGround(R.color.titlebar_bg_color);
        titleTextView = bar.getTvTitleBarText();
        rightTextView = bar.getTvNavbarRightText();
        leftTextView = bar.getTvNavbarLeftText();
        updateTitle();
        bar.getNavbarLeftBtn().setOnClickListener(this);
        rightTextView.setText(getString(R.string.alarmactivity_textview_edit));
        bar.getNavbarRightBtn().setOnClickListener(this);
        rightTextView.setTextColor(Color.rgb(76, 76, 76));
        leftTextView.setTextColor(Color.rgb(76, 76, 76));
    }

    /**
     * Roles 34, 38, 11001 and 42 get the call title. Every other role, 58 included, gets the
     * doorbell title if DeviceCapability says it is a doorbell, otherwise the visitor title.
     */
    private void updateTitle() {
        int ResourceID;
        switch (devRole) {
            case 34:
            case 38:
            case 11001:
            case 42:
                ResourceID = R.string.call_information;
                break;
            default:
                if (DeviceCapability.getInstance().isDoorbell(devRole)) {
                    ResourceID = R.string.doorbell_msg;
                } else {
                    ResourceID = R.string.visitor_record_tx;
                }
                break;
        }
        titleTextView.setText(getString(ResourceID));
    }

    /**
     * Alpha 1 clears the dim-behind flag and any other value sets it; the popups use 0.5 while
     * they are shown.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(params);
    }


    /**
     * Entering edit mode loads every stored row of the device, not only the shown day. Leaving
     * reloads the day captured on entry, or the current range when no day was captured. In both
     * cases the rows are copied into visitorRecords with their selected flags cleared, and the
     * adapter is refreshed.
     */
    public void toggleEditMode() {
        if (visitorRecords != null) {
            Logger.debug("MessageTest", " devAlarmInfos != null, devAlarmInfos.clear()...");
            visitorRecords.clear();
        }
        if (editRecords != null) {
            editRecords.clear();
        } else {
            editRecords = new ArrayList<TabVisitorRecordInfo>();
        }

        if (isEditMode) {
            if (editStartTime != null && editStartTime != null && currentDate != null) {
                editRecords = TabVisitorRecordDao.getInstance().queryByTimeRange(account, devId, editStartTime, editEndTime, messageTypeIndex);
            } else {
                editRecords = TabVisitorRecordDao.getInstance().queryByTimeRange(account, devId, startTime, endTime, messageTypeIndex);
            }
            if (editRecords != null && !editRecords.isEmpty()) {
                Logger.debug("MessageTest", " tmpListAll.size: ", editRecords.size());
            } else {
                Logger.info("MessageTest", " tmpListAll == null");
            }
            handler.sendEmptyMessage(HANDLER_WAHT_SET_CALENDAR_DATE);

            // resetEditMode runs before adjustListLayout, so the layout sees edit mode off and
            // closes the delete bar.
            resetEditMode();
            adjustListLayout(-navigationBarHeight);
            if (hasMessageTypes) {
                linearMessageTypePopWindown.setEnabled(true);
                linearMessageTypePopWindown.setClickable(true);
                ivVisitorTypePopFlag.setVisibility(View.VISIBLE);
            }
        } else {
            editRecords = TabVisitorRecordDao.getInstance().queryAll(devId, account);
            rightTextView.setText(getString(R.string.complete));
            selectedCount = 0;
            // Set before adjustListLayout, so the delete bar gets the stored height, or 150 when
            // that is under 100: a stored 120 gives 120 and a stored 60 gives 150.
            isEditMode = true;
            updateSelectionCount();

            tvVisitorDatePopWindown.setText(R.string.select_date_hint);
            realyDeleteSnapshotpic.setVisibility(View.VISIBLE);
            setLeftButton(R.string.select_all, ZERO);
            setRightTitle(R.string.complete);
            adjustListLayout(navigationBarHeight);
            if (hasMessageTypes) {
                linearMessageTypePopWindown.setEnabled(false);
                linearMessageTypePopWindown.setClickable(false);
                ivVisitorTypePopFlag.setVisibility(View.GONE);
            }
        }
        if (!editRecords.isEmpty()) {
            for (TabVisitorRecordInfo info : editRecords) {
                info.setSelected(false);
                visitorRecords.add(info);
            }
        }
        refreshAdapter();
    }

    /**
     * Leaves edit mode and clears the selection state in the view and the adapter. The adapter
     * already exists by now, because onCreate's first load calls refreshAdapter.
     */
    private void resetEditMode() {
        isEditMode = false;
        realyDeleteSnapshotpic.setVisibility(View.GONE);
        setLeftButton(R.string.back, 1);
        setRightTitle(R.string.alarmactivity_textview_edit);
        titleTextView.setText(getString(R.string.visitor_record_tx));
        allSelected = false;
        selectedCount = 0;
        updateSelectionCount();
        adapter.setSelectAll(allSelected);
        adapter.setEditMode(isEditMode);
        adapter.notifyDataSetChanged();
    }

    /**
     * isTextButton 0 shows text only; any other value adds the left arrow drawable with 15
     * padding.
     */
    public void setLeftButton(int ResourceId, int isTextButton) {
        Drawable drawable = getResources().getDrawable(R.drawable.login_tittle_left_btn);
        drawable.setBounds(ZERO, ZERO, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftTextView.setCompoundDrawablePadding(1);
        if (leftTextView != null) {
            leftTextView.setText(ResourceId);
        }
        if (isTextButton == ZERO) {
            leftTextView.setCompoundDrawables(null, null, null, null);
        } else {
            leftTextView.setCompoundDrawablePadding(15);
            leftTextView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void setMessageTypeClickable(boolean isClickable) {
        if (!isClickable) {
            linearMessageTypePopWindown.setEnabled(false);
            linearMessageTypePopWindown.setClickable(false);
            ivVisitorTypePopFlag.setVisibility(View.GONE);
        } else {
            linearMessageTypePopWindown.setEnabled(true);
            linearMessageTypePopWindown.setClickable(true);
            ivVisitorTypePopFlag.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_navbar_leftBtn:
                // In edit mode the left button flips select-all and sets selectedCount to the row
                // count or to 0; outside edit mode it finishes the screen.
                if (isEditMode) {
                    allSelected = !allSelected;
                    int page = visitorRecords.size();
                    if (allSelected == true) {
                        selectedCount = page;
                    } else {
                        selectedCount = ZERO;
                    }
                    updateSelectionCount();
                    adapter.setSelectAll(allSelected);
                } else {
                    finishActivity();
                }
                break;
            case R.id.relative_navbar_rightBtn:
                // Clears the flag for good, which lets adjustListLayout resize from now on.
                isInitializing = false;
                List<TabVisitorRecordInfo> list = TabVisitorRecordDao.getInstance().queryAll(devId, account);
                // Edit mode can be toggled only when the device has at least one stored row.
                // Before entering, the bounds of currentDate (or of now, if currentDate is null)
                // are saved for restoring on exit.
                if (list != null && list.size() > ZERO) {
                    if (!isEditMode) {
                        if (currentDate == null) {
                            Calendar calendar = Calendar.getInstance();
                            currentDate = calendar.getTime();
                        }
                        editStartTime = String.valueOf(CalendarUtils.getStartOfDay(currentDate).getTime());
                        editEndTime = String.valueOf(CalendarUtils.getEndOfDay(currentDate).getTime());
                    }
                    toggleEditMode();
                } else {
                    Logger.showToastRes(this, R.string.edit_tv_empty_hint);
                }
                break;
        }
    }
}
