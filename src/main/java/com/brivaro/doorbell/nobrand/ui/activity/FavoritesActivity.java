/*
 * Shows the user's collected visitor messages for one chosen day, with a calendar popup for
 * picking the day and an edit mode for checking entries and removing them from the collection
 * through an HTTP request. onCreate runs initData, initPopupWindow, initCalendar, checkCloudData
 * and loadMessages in that order, because each later step reads fields an earlier one sets, such
 * as preferenceHelper, popupView, calendarView and startTimeStr. Count tasks, the load task, both
 * EventBus subscribers and the delete callback report to MessageHandler, which updates the shared
 * lists, flags and views on the main thread. messageList is what the adapter shows, while
 * isEditMode, selectedCount and allSelected carry the selection between click handlers, the navbar
 * and the handler.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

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
import android.widget.Button;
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

import com.brivaro.doorbell.entity.AlarmDateTime;
import com.brivaro.doorbell.entity.DateCountResult;
import com.brivaro.doorbell.entity.DeleteEvent;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.cloud_storage.CloudStorageMainActivity;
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

import decorator.SelectedDateDecorator;
import logging.Logger;
import utils.AppUtils;
import utils.StringUtils;
import h3.CalendarUtils;
import h3.DateFormatUtil;
import h3.FilePathUtils;
import tracker.ActivityTracker;
import o4.PreferenceHelper;
import prefs.TimeRangeStore;
import p3.LoadVisitorsTask;
import p3.MessageCountTask;
import dialog.DialogHelper;
import t1.UrlBuilder;
import v1.CloudServiceInfo;
import v1.TabFavoriteStatus;
import v1.VisitorMessage;
import network.NetworkUtils;
import w1.CloudPackageManager;
import w1.FavoriteStatusManager;
import w1.VisitorMessageManager;
import http.HttpRequestBuilder;
import event.DeviceEvent;
import callback.HttpCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesActivity extends BaseActivity implements OnDateSelectedListener {
    private final String TAG = FavoritesActivity.class.getSimpleName();
    /**
     * True while rows show checkboxes for selection; flipped by the navbar right button and
     * cleared by back or by a successful delete.
     */
    private boolean isEditMode = false;
    /**
     * Number of checked rows in messageList; each tap adds or removes one, and select-all sets it
     * to the list size or zero.
     */
    private int selectedCount = 0;
    private VisitorRecordAdapter visitorAdapter;
    private String username = null;
    /**
     * Holds the confirm dialog builder while it is open; either of its buttons sets it back to
     * null.
     */
    private DialogHelper.DialogBuilder dialog = null;
    /**
     * Read from the "navigation_bar_height" preference in initData; passed to adjustListHeight as
     * a positive value when entering edit mode and negated when leaving it.
     */
    private int navigationBarHeight = 0;
    /**
     * Set true by initData and false when the edit button is pressed; adjustListHeight only
     * resizes while it is false.
     */
    private boolean isListReady;
    private TimeRangeStore activityHelper;
    private View popupView;
    private MaterialCalendarView calendarView;
    /**
     * Millisecond bounds, as decimal strings, of the day last loaded; loadMessages rewrites both,
     * and checkCloudData and handler case 4 reload local rows from them.
     */
    private String startTimeStr;
    private String endTimeStr;
    /**
     * Day shown outside edit mode; handler case 2 pushes it to the calendar selection and the date
     * label.
     */
    private Date currentDate;
    /**
     * Bounds of currentDate captured when edit mode is entered; reloadList and onBackPressed query
     * with them.
     */
    private String editStartTime;
    private String editEndTime;
    /**
     * Taken from AppUtils at init and again on every resume, then passed to each MessageCountTask.
     */
    private String sessionId;
    /**
     * Date strings taken from count results of query type 4; onViewClicked merges them with local
     * dates to mark the calendar.
     */
    private ArrayList<String> unreadDateList;
    /**
     * Maps a day's millisecond key to the count reported for that day; loadMessages compares it
     * with the local count to decide whether to ask the server.
     */
    private LongSparseArray<Integer> dateCountMap;

    /**
     * Set by checkCloudStatus; picks the open-storage prompt over the plain empty hint and the
     * expired popup over the confirm dialog.
     */
    private boolean isCloudExpired;
    /**
     * Read from the launching intent; hides the edit button and is forwarded to the detail screen.
     */
    private boolean isCommunityShare;
    private boolean isCollectEnter;

    private PreferenceHelper preferenceHelper;
    private TextView titleText2;
    private TextView rightText2;
    private TextView leftText2;
    /**
     * messageList is the list the adapter shows, selectedMessages is the checked subset sent for
     * deletion and read again in handler case 3, and allMessages is a scratch query result in
     * reloadList.
     */
    private List<VisitorMessage> messageList = null;
    private List<VisitorMessage> selectedMessages = null;
    private List<VisitorMessage> allMessages = null;
    private boolean allSelected = false;
    /**
     * Decides whether the menu trigger is re-enabled after a mode change or a delete.
     */
    private boolean menuEnabledFlag;
    /**
     * One popup over popupView serves two uses: with the calendar visible it picks a date, with it
     * hidden it acts as the message menu.
     */
    private DevSelectPopupWindow datePopWindow;
    private Date selectedDate;

    /**
     * Cached results of the two data checks; updateEmptyView reads them directly when called with
     * false.
     */
    private boolean hasLocalData = false;
    private boolean hasNetData = false;
    private ListView messageListView;
    /**
     * 主线程更新Handler
     */
    private final MessageHandler handler = new MessageHandler(this);
    /**
     * Checkbox state of the row tapped last, applied to that row's background and its
     * VisitorMessage.
     */
    private boolean itemChecked = false;

    @BindView(R.id.rlHeadParent)
    RelativeLayout rlHeadParent;
    /**
     * Registered as the list's empty view in initData.
     */
    @BindView(R.id.favoritesListEmptyView)
    View favoritesListEmptyView;
    @BindView(R.id.realy_parentH)
    RelativeLayout realyParentH;
    @BindView(R.id.linear_favoritesDatePopWindown)
    LinearLayout linear_favoritesDatePopWindown;
    @BindView(R.id.linlayout_rootView)
    LinearLayout linlayout_rootView;

    @BindView(R.id.singlelv_favoritesList)
    SingleLayoutListView singlelvFavoritesList;
    /**
     * Bottom bar holding the delete action; visible only in edit mode, and its height is set by
     * adjustListHeight.
     */
    @BindView(R.id.realay_editMenu)
    RelativeLayout realayEditMenu;
    @BindView(R.id.tv_favoritesDateText)
    TextView tv_favoritesDateText;
    @BindView(R.id.tv_favoritesMsgMenuText)
    TextView tv_favoritesMsgMenuText;
    @BindView(R.id.linlayout_favoritesMenuPopWindown)
    LinearLayout linlayout_favoritesMenuPopWindown;

    /**
     * These two placeholders are switched by updateEmptyView when neither local nor server data
     * exists.
     */
    @BindView(R.id.linLayout_favoriteListIsNull)
    View linLayout_favoriteListIsNull;
    @BindView(R.id.linLayout_openCloudSstorage)
    View linLayout_openCloudSstorage;
    @BindView(R.id.btn_openCloudStorage)
    Button btn_openCloudStorage;

    /**
     * 初始化相关数据
     */
    private void initData() {
        // 内存不足时提示用户
        if (!FileUtils.hasEnoughMemory(this)) {
            // Only shows a hint; loading continues even when memory is low.
            getHintDialog().show(this, R.string.insufficient_memory, R.string.got_it);
        }
        // Helpers are created lazily so a repeated initData keeps the existing instances.
        if (activityHelper == null) {
            activityHelper = new TimeRangeStore(this);
        }
        if (preferenceHelper == null)
            preferenceHelper = new PreferenceHelper(this);
        username = getUserName();
        // Forwarded unchanged to the detail screen in openMessageDetail.
        isCollectEnter = getIntent().getBooleanExtra("is_collect_enter", false);
        navigationBarHeight = preferenceHelper.getInt("navigation_bar_height");
        // Either branch leaves messageList non-null and empty, which the loaders rely on because
        // they add to it without a null check.
        if (messageList == null) {
            messageList = new ArrayList<>();
        } else {
            messageList.clear();
        }
        singlelvFavoritesList.setEmptyView(favoritesListEmptyView);
        isListReady = true;
        // Fresh per init, so counts from an earlier session are not reused.
        dateCountMap = new LongSparseArray<>();
        unreadDateList = new ArrayList<>();
        if (org.apache.commons.lang3.StringUtils.isNotBlank(username)) {
            preferenceHelper.putString("username", username);
        }

        // Starts on the current day; onCreate later passes selectedDate to loadMessages.
        selectedDate = CalendarUtils.now();
        if (null != selectedDate) {
            currentDate = selectedDate;
            // 设置开始与结束时间
            startTimeStr = String.valueOf(CalendarUtils.getStartOfDay(selectedDate).getTime());
            endTimeStr = String.valueOf(CalendarUtils.getEndOfDay(currentDate).getTime());
        }
        sessionId = AppUtils.getSessionId();
        // Runs last because it needs username, set above.
        checkCloudStatus();
    }

    /*
     * 初始化PopupWindow中数据
     */
    private void initPopupWindow() {
        // popupView must exist before initCalendar, which finds the calendar inside it.
        LayoutInflater inflater = LayoutInflater.from(this);
        popupView = inflater.inflate(R.layout.popwindown_message_manager, null);
        messageListView = (ListView) popupView.findViewById(R.id.lv_messageInfoList);
    }

    /**
     * Sets startTimeStr and endTimeStr to the bounds of date, then acts by mode. In edit mode it
     * only scrolls to the day. Otherwise, with isLoadMore it starts a LoadVisitorsTask when online
     * and a user name is set. Without it, the local count for the day is compared with the count
     * stored in dateCountMap: both zero clears the list, fewer local rows than reported asks the
     * server (or shows local rows when offline), and anything else shows local rows. Example: 3
     * local and 5 reported fetches; 5 and 5 loads locally.
     */
    private void loadMessages(Date date, int requestCode, boolean isLoadMore) {
        long startTime = CalendarUtils.getStartOfDay(date).getTime();
        long endTimeInMillis = CalendarUtils.getEndOfDay(date).getTime();
        // End of the current day, used as the upper bound when counting newer messages in edit
        // mode.
        String start = String.valueOf(CalendarUtils.getEndOfDay(CalendarUtils.now()).getTime());
        startTimeStr = String.valueOf(startTime);
        endTimeStr = String.valueOf(endTimeInMillis);
        // 第一步：取出本地数据
        if (isEditMode) {
            List<VisitorMessage> localMessages = VisitorMessageManager.getInstance().queryMessages(username, startTimeStr, endTimeStr);
            if (localMessages != null && localMessages.size() > 0) {
                // Counts messages from the end of the chosen day up to the end of today and
                // scrolls to that count plus one; the extra one is the same leading-row offset
                // that onItemClickListener removes with position - 1.
                int Data = VisitorMessageManager.getInstance().countMessages(username, endTimeStr, start);
                singlelvFavoritesList.setSelection(Data + 1);// 设置位置的第一行的item到手机顶端
            } else {
                Logger.logInfo(TAG, " The current date has no visitor message... ");
            }
        } else {
            // 第一步：取出本地数据
            int messageCount = VisitorMessageManager.getInstance().countMessages(username, startTimeStr, endTimeStr);
            // Looked up by the exact millisecond value of date, so a hit needs the stored key from
            // getDateMillis to equal it; a miss counts as zero.
            Integer alarmCount = dateCountMap.get(date.getTime());
            int alarmCountValue = 0;
            if (alarmCount != null) {
                alarmCountValue = alarmCount;
            }
            // 第二步：加载更多
            VisitorMessage infos = new VisitorMessage();
            infos.setStartTime(startTimeStr);
            infos.setEndTime(endTimeStr);
            // Requests the day from offset 0 with up to 1000 rows in one call.
            infos.setOffset("0");
            infos.setLimit("1000");
            // No request will be made offline, so the loading dialog is closed here.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                hideDialog();
            }
            // onCreate passes true, so the first load goes to the server when online and skips the
            // count comparison below.
            if (isLoadMore) {
                // 下拉刷新
                if (NetworkUtils.isNetworkAvailable(this) && org.apache.commons.lang3.StringUtils.isNotBlank(username)) {
                    new LoadVisitorsTask(this, null, username, infos, handler, requestCode).execute();
                }
            } else {
                // 当前日期没有，
                if (alarmCountValue == 0 && messageCount == 0) {
                    Logger.logInfo(TAG, " GetMessageList alarmCountValue == 0 && messageCount == 0 start...");
                    hideDialog();
                    if (null != messageList) {
                        messageList.clear();
                    }
                    refreshAdapter();
                } else if (messageCount < alarmCountValue) {
                    Logger.logInfo(TAG, " GetMessageList messageCount < alarmCountValue start...");
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        Logger.logInfo(TAG, " GetMessageList RequestServerThread load start...");
                        new LoadVisitorsTask(this, null, username, infos, handler, requestCode).execute();
                    } else {
                        loadMessagesByRange(startTimeStr, endTimeStr);
                    }
                } else {
                    Logger.logInfo(TAG, " GetMessageList alarmCountValue > alarmCount...");
                    hideDialog();
                    // Guards the local query against blank bounds before it runs.
                    if (org.apache.commons.lang3.StringUtils.isBlank(startTimeStr) || org.apache.commons.lang3.StringUtils.isBlank(endTimeStr)) {
                        Logger.logInfo(TAG, "onEventMainThread-->GetMessageListNew startTime is Null or endTime is Null!!!");
                        return;
                    }
                    loadMessagesByRange(startTimeStr, endTimeStr);
                }
            }
        }
    }

    /**
     * Opens the detail screen for messageList[i]; the caller has already removed the leading-row
     * offset. Type 9 opens the video preview by action string, and every other type opens
     * AlarmImageShowActivity, with the same path and URL under different extra keys.
     */
    private void openMessageDetail(int i) {
        VisitorMessage messageInfo = messageList.get(i);

        String msgCreateTime = messageInfo.getCreateTime();
        int infoType = messageInfo.getInfoType();
        // The file name is derived from the message's create time, so the detail screen can name
        // the download.
        String eventTime = DateFormatUtil.formatFileName(msgCreateTime);
        String filePath = FilePathUtils.getDownloadPath(this, username);
        // The download URL comes from the message's file key and bid.
        String url = DoorBellService.userApi.getDownloadUrl(messageInfo.getFileKey(), null, messageInfo.getBid()).toString();
        Logger.logInfo(TAG, " onItemClick() infoType: ",infoType);
        Logger.logInfo(TAG, " onItemClick() url: ",url);
        Intent intent = null;
        if (infoType == 9) {// 视频信息需要种类为9
            intent = new Intent("com.brivaro.doorbell.nobrand.PreviewVideoActivity");
            intent.putExtra("filePath", filePath);
            intent.putExtra("fileDownloadUrl", url);
        } else {
            intent = new Intent(this, AlarmImageShowActivity.class);
            intent.putExtra("path", filePath);
            intent.putExtra("url", url);
            intent.putExtra("type", messageInfo.getInfoType());
            intent.putExtra("pvid", messageInfo.getPvid());
            intent.putExtra("service_context", "");
        }
        intent.putExtra("username", messageInfo.getUsername());
        intent.putExtra("bid", messageInfo.getBid());
        intent.putExtra("aid", messageInfo.getAid());
        intent.putExtra("fileName", eventTime);
        intent.putExtra("not_support_collect", true);// 不展示收藏按钮
        intent.putExtra("is_community_Share", isCommunityShare);
        intent.putExtra("is_collect_enter", isCollectEnter);
        startActivity(intent);
    }

    /**
     * Creates the adapter on the first call and binds it to the list; later calls only push the
     * mode flags and messageList. Outside edit mode the all-selected flag is pushed too, but only
     * on later calls, because a new adapter gets no flags unless edit mode is on.
     */
    private void refreshAdapter() {
        if (null != visitorAdapter) {
            if (isEditMode) {
                visitorAdapter.setEditMode(true);
                visitorAdapter.setCheckable(true);
            } else {
                visitorAdapter.setEditMode(false);
                visitorAdapter.setCheckable(false);
                visitorAdapter.setAllSelected(allSelected);
            }
            visitorAdapter.updateData(messageList);
        } else {
            Logger.logDebug(TAG, "setAdapterByFavorites --> new VisitorRecordAdapter()");
            visitorAdapter = new VisitorRecordAdapter(this, messageList,DoorBellService.userApi);
            if (isEditMode) {
                visitorAdapter.setEditMode(true);
                visitorAdapter.setCheckable(true);
            }
            singlelvFavoritesList.setAdapter(visitorAdapter);
        }
    }

    /*
     *  Set the date to be highlighted in the calendar layout
     */
    private void setCalendarDecorators(List<String> alarmDates) {
        // Marks every given date with one decorator in a single color; onViewClicked removes the
        // old decorators first, so marks do not pile up.
        ArrayList<CalendarDay> calendarDayList = new ArrayList<>();
        if (alarmDates == null) {
            Logger.logInfo(TAG, "setCalendarViewDecoratorByAlarmDate, alarmDates is Null!!!");
            return;
        }
        for (String dateString : alarmDates) {
            // Each entry is read as a millisecond count, so a non-numeric string throws
            // NumberFormatException here.
            calendarDayList.add(CalendarDay.from(new Date(Long.valueOf(dateString))));
        }
        calendarView.addDecorator(new SelectedDateDecorator(getResources().getColor(R.color.sample_set_selection), calendarDayList));
    }

    /*
     * 初始化日历,创建弹窗
     */
    private void initCalendar() {
        // The date label starts at the current day, matching the range initData set.
        Calendar current = Calendar.getInstance();
        if (current != null) {
            tv_favoritesDateText.setText(DateFormatUtil.formatDate(current.getTime()));
        }
        calendarView = (MaterialCalendarView) popupView.findViewById(R.id.cv_messageCalendarView);
        calendarView.setSelectedDate(current);
        // The maximum is the current moment, so future days cannot be picked.
        calendarView.state().edit().setMaximumDate(current.getTime()).setMinimumDate(CalendarUtils.parseDate("2014-1-1")).commit();
        calendarView.setShowOtherDates(2);
        calendarView.setSelectionColor(getResources().getColor(R.color.material_canendar_selected_date));
        calendarView.setTileSize(-1);
        calendarView.setTileWidthDp(45);
        calendarView.setTileHeightDp(45);
        // Selections arrive in onDateSelected.
        calendarView.setOnDateChangedListener(this);
        // Hidden until the date trigger shows it; the menu trigger reuses the popup with it
        // hidden.
        calendarView.setVisibility(View.GONE);
        datePopWindow = new DevSelectPopupWindow(this, popupView);
        // Closing the popup in any way restores full opacity.
        datePopWindow.setOnDismissListener(new PopupDismissListener());
    }

    /**
     * Undoes the 0.5 alpha that onViewClicked applies when the popup opens.
     */
    public class PopupDismissListener implements PopupWindow.OnDismissListener {
        // 在dismiss中恢复透明度
        @Override
        public void onDismiss() {
            Logger.logDebug(TAG, " Close the pop and adjust the transparency... ");
            setWindowAlpha(1.0f);
        }
    }

    /**
     * Builds the popup content for deleting while the cloud service is expired. The renew option
     * opens the service screen with serviceType 3. Cancel-collection closes the popup and goes on
     * to the normal confirm dialog, and the last option only closes it. Every option first or last
     * calls AppUtils.dismissDialog.
     */
    public View createExpiredDialog() {
        View mView = getLayoutInflater().inflate(R.layout.dialog_cloudstorage_expired, null);
        TextView tv_continuousCloudStorage = mView.findViewById(R.id.tv_continuousCloudStorage);
        tv_continuousCloudStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.brivaro.doorbell.nobrand.CloudOpenServiceActivity");
                intent.putExtra("serviceType", 3);
                startActivity(intent);
                AppUtils.dismissDialog();
            }
        });

        TextView tv_cancelCollection = mView.findViewById(R.id.tv_cancelCollection);
        tv_cancelCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.dismissDialog();
                showCancelCollectDialog();
            }
        });

        TextView tv_cancelDialog = mView.findViewById(R.id.tv_cancelDialog);
        tv_cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.dismissDialog();
            }
        });
        return mView;
    }

    /**
     * A blank username gives false without querying the store.
     */
    public boolean hasLocalCollectData() {
        int collectAlarmCount = 0;
        if (org.apache.commons.lang3.StringUtils.isNotBlank(username)) {
            collectAlarmCount = VisitorMessageManager.getInstance().countCollected(username);
            Logger.logInfo("test_cloud_service_data:", " collectAlarmCount: ", collectAlarmCount);
        }
        return collectAlarmCount > 0;
    }

    /**
     * Adds up getCount over the package records of type 3 and returns whether the total is above
     * zero; e.g. counts 0 and 2 give 2, so true.
     */
    public boolean hasNetCollectData() {
        int collectAlarmCount = 0;
        if (org.apache.commons.lang3.StringUtils.isNotBlank(username)) {
            List<CloudServiceInfo> allDetailsInfoList = CloudPackageManager.getInstance().queryPackages(username, 3);
            if (allDetailsInfoList != null && allDetailsInfoList.size() > 0) {
                // 查出来并累加
                for (CloudServiceInfo userAllDetialsInfo : allDetailsInfoList) {
                    Logger.logInfo("test_cloud_service_data:", " userAllDetialsInfo.toString(): ", userAllDetialsInfo.toString());
                    collectAlarmCount += userAllDetialsInfo.getCount();
                    Logger.logInfo("test_cloud_service_data:", " collectAlarmCount: ", collectAlarmCount);
                }
            }
        }
        return collectAlarmCount > 0;
    }

    /**
     * Refreshes both data flags, shows local rows for the current range when local data exists,
     * and starts a type 4 count task when package data exists. Handler case 1001 clears and
     * refills the unread dates for type 4 results. It ends by updating the empty view from the
     * flags just cached.
     */
    public void checkCloudData() {
        Logger.logInfo("test_cloud_service_data:", " getMessageCount() ");
        setMenuEnabled(menuEnabledFlag);
        hasLocalData = hasLocalCollectData();
        hasNetData = hasNetCollectData();
        Logger.logInfo("test_cloud_service_data:", " isHasLocalData: ", hasLocalData);
        Logger.logInfo("test_cloud_service_data:", " isHasNetData: ", hasNetData);
        if (hasLocalData && org.apache.commons.lang3.StringUtils.isNotBlank(startTimeStr) && org.apache.commons.lang3.StringUtils.isNotBlank(endTimeStr)) {
            loadMessagesByRange(startTimeStr, endTimeStr);
        }

        if (hasNetData) {
            new MessageCountTask(4, null, null, preferenceHelper, handler, sessionId).start();
        }
        updateEmptyView(false);
    }

    /**
     * Only an alpha of exactly 1 clears the dim flag; any other value sets it, so callers pass 0.5
     * to dim and 1.0 to restore.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * With hasAlarmDate true both flags are queried again; with false the cached ones are used.
     * With no data, the header becomes INVISIBLE and keeps its space. If expired, the open-storage
     * prompt replaces the empty hint and the edit button is hidden.
     */
    public void updateEmptyView(boolean hasAlarmDate) {
        if (hasAlarmDate) {
            hasLocalData = hasLocalCollectData();
            hasNetData = hasNetCollectData();
        }
        if (!hasLocalData && !hasNetData) {
            rlHeadParent.setVisibility(View.INVISIBLE);
            if (isCloudExpired) {
                getNavbar().getNavbarRightBtn().setVisibility(View.INVISIBLE);
                linLayout_favoriteListIsNull.setVisibility(View.GONE);
                linLayout_openCloudSstorage.setVisibility(View.VISIBLE);
            } else {
                getNavbar().getNavbarRightBtn().setVisibility(View.VISIBLE);
                linLayout_favoriteListIsNull.setVisibility(View.VISIBLE);
                linLayout_openCloudSstorage.setVisibility(View.GONE);
            }
        } else {
            rlHeadParent.setVisibility(View.VISIBLE);
            linLayout_favoriteListIsNull.setVisibility(View.GONE);
            linLayout_openCloudSstorage.setVisibility(View.GONE);
        }
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep a closed activity
     * alive; messages that arrive after it is gone are logged and dropped.
     */
    private static class MessageHandler extends Handler {
        private final String TAG = MessageHandler.class.getSimpleName();
        private final WeakReference<FavoritesActivity> activityRef;

        public MessageHandler(FavoritesActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FavoritesActivity activity = activityRef.get();
            if (null != activity) {
                switch (msg.what) {
                    case 1001:
                        // Count result: for query type 4 the unread dates are cleared before
                        // refilling, so each report replaces the last one; dateCountMap is not
                        // cleared, so days from older reports keep their counts.
                        DateCountResult dateCountResult = (DateCountResult) msg.obj;
                        int queryCountType = dateCountResult.getQueryType();
                        dateCountResult.getDevicePosition();
                        if (queryCountType == 4) {
                            Logger.logDebug(TAG, " GetMessageCount, unReadAlarmDateList.clear()...");
                            activity.unreadDateList.clear();
                        }
                        // Re-queries both data flags before the null check, so the empty view
                        // updates even when no dates came back.
                        activity.updateEmptyView(true);
                        ArrayList<AlarmDateTime> alarmDateTimes = dateCountResult.getAlarmDateTimes();
                        if (alarmDateTimes == null) {
                            Logger.logInfo(TAG, " GetMessageCount, alarmDateTime Count is Null!!!");
                            return;
                        }
                        // 遍历所有信息
                        for (AlarmDateTime alarmDateTime : alarmDateTimes) {
                            if (alarmDateTime != null) {
                                String stringDateTime = alarmDateTime.getDateTimeStr();
                                long countDateMillis = alarmDateTime.getDateMillis();
                                int countAlarm = alarmDateTime.getAlarmCount();
                                // Only type 4 entries are stored; other query types are ignored
                                // after the empty view update.
                                switch (queryCountType) {
                                    case 4:
                                        activity.unreadDateList.add(stringDateTime);
                                        activity.dateCountMap.put(countDateMillis, countAlarm);
                                        Logger.logDebug(TAG, " GetMessageCount, unReadAlarmDateList.add(dateTimeStr)...");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        break;
                    // Sent by the sticky DeleteEvent and by DeviceEvent type 192; reloads the
                    // current range from the local store.
                    case 4:
                        //刷新界面 本地数据显示
                        activity.updateEmptyView(true);
                        activity.loadMessagesByRange(activity.startTimeStr, activity.endTimeStr);
                        break;
                    // Delete result, with a Boolean in msg.obj from requestDeleteMessages; it is
                    // acted on only while waitingForResponse is set, and that flag is cleared
                    // first.
                    case 3:
                        if (activity.waitingForResponse) {
                            activity.waitingForResponse = false;
                            activity.hideDialog();
                            boolean isDeleteSuccess = (boolean) msg.obj;
                            if (isDeleteSuccess) {
                                if (null == activity.selectedMessages || activity.selectedMessages.isEmpty()) {
                                    Logger.logInfo(TAG, " alarmInfos == null ");
                                }
                                // The selected rows are removed from the local store before the
                                // on-screen list is trimmed.
                                VisitorMessageManager.getInstance().deleteMessages(activity.selectedMessages);
                                activity.selectedCount = 0;
                                activity.isEditMode = false;
                                activity.allSelected = false;
                                activity.updateNavbarState(activity.isEditMode, activity.selectedCount);
                                // When at least as many rows were selected as are shown, the list
                                // is emptied at once.
                                if (null != activity.messageList && null != activity.selectedMessages && activity.selectedMessages.size() >= activity.messageList.size()) {
                                    Logger.logInfo(TAG, "infos, onReceiver-->delateMessage devAlarmInfosForEdit >= devAlarmInfos");
                                    activity.messageList.clear();
                                }
                                // Removes checked rows in place; index-- makes the loop re-check
                                // the row that shifted into the freed slot. Example: with rows 1
                                // and 2 checked, removing 1 moves the old 2 to slot 1, which is
                                // then checked and removed.
                                for (int index = 0; index < activity.messageList.size(); index++) {
                                    Logger.logInfo(TAG, "infos, onReceiver-->delateMessage devAlarmInfosForEdit < devAlarmInfos");
                                    boolean unusedLocalFlag = activity.messageList.get(index).isChecked();
                                    if (unusedLocalFlag) {
                                        activity.messageList.remove(index);
                                        index--;
                                    }
                                }
                                // An empty list starts a fresh count so the calendar marks update;
                                // otherwise the current day is reloaded through loadMessages. Both
                                // branches reset the date label through message 2 and shrink the
                                // edit bar.
                                if (activity.messageList.isEmpty()) {
                                    new MessageCountTask(4, null, null, activity.preferenceHelper, this, activity.sessionId).start();
                                    sendEmptyMessage(2);
                                    activity.adjustListHeight(-activity.navigationBarHeight);
                                } else {
                                    sendEmptyMessage(2);
                                    activity.loadMessages(activity.currentDate, 1006, false);
                                    activity.adjustListHeight(-activity.navigationBarHeight);
                                }
                                if (activity.menuEnabledFlag) {
                                    activity.linlayout_favoritesMenuPopWindown.setEnabled(true);
                                    activity.linlayout_favoritesMenuPopWindown.setClickable(true);
                                }
                            } else {
                                Logger.showToast(activity, activity.getString(R.string.delete_device_failed));
                            }
                        }
                        break;
                    case 2:
                        // Keeps the calendar and label in line with currentDate after mode changes
                        // and deletes.
                        activity.calendarView.setSelectedDate(activity.currentDate);
                        activity.tv_favoritesDateText.setText(DateFormatUtil.formatDate(activity.currentDate));
                        break;
                }
            } else {
                Logger.logInfo(TAG, " FavoritesActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Refills messageList for the mode just set. Outside edit mode it uses the day range, or the
     * edit bounds when set. In edit mode it uses every collected message. All rows are unchecked,
     * then the navbar and adapter are updated.
     */
    public void reloadList() {
        if (null != messageList) {
            Logger.logDebug("MessageTest", " devAlarmInfos != null, devAlarmInfos.clear()...");
            messageList.clear();
        }
        if (null != allMessages) {
            allMessages.clear();
        } else {
            allMessages = new ArrayList<>();
        }
        if (!isEditMode) {
            if (editStartTime == null || editStartTime == null || currentDate == null) {
                allMessages = VisitorMessageManager.getInstance().queryMessages(username, startTimeStr, endTimeStr);
            } else {
                allMessages = VisitorMessageManager.getInstance().queryMessages(username, editStartTime, editEndTime);
            }
            if (null != allMessages && !allMessages.isEmpty()) {
                Logger.logDebug("MessageTest", " tmpListAll.size: ", allMessages.size());
            } else {
                Logger.logInfo("MessageTest", " tmpListAll == null");
            }
            // Negated height gives the list the bar's space and sets the edit bar to zero height
            // (see adjustListHeight).
            adjustListHeight(-navigationBarHeight);
            if (menuEnabledFlag) {
                linlayout_favoritesMenuPopWindown.setEnabled(true);
                linlayout_favoritesMenuPopWindown.setClickable(true);
            }
        } else {
            allMessages = VisitorMessageManager.getInstance().queryCollected(username);
            // A positive height takes the bar's space from the list and gives it to the edit bar.
            adjustListHeight(navigationBarHeight);
            if (menuEnabledFlag) {
                linlayout_favoritesMenuPopWindown.setEnabled(false);
                linlayout_favoritesMenuPopWindown.setClickable(false);
            }
        }
        // Rows are copied into the existing messageList rather than replacing it, so the same list
        // object stays in use.
        if (!allMessages.isEmpty()) {
            for (VisitorMessage tmpModel : allMessages) {
                tmpModel.setChecked(false);
                messageList.add(tmpModel);
            }
        }
        updateNavbarState(isEditMode, selectedCount);
        refreshAdapter();
    }

    /**
     * gravity actually takes a visibility constant: View.VISIBLE adds the back arrow with 15 px
     * padding, View.GONE removes the icon, and any other value leaves it as it was. setBounds is
     * needed because setCompoundDrawables draws with the drawable's current bounds.
     */
    public void setLeftText(int resId, int gravity) {
        final Drawable img = getResources().getDrawable(R.drawable.login_tittle_left_btn);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        leftText2.setCompoundDrawablePadding(1);
        //返回文字
        if (leftText2 != null) {
            leftText2.setText(resId);
            leftText2.setVisibility(View.VISIBLE);
        }
        switch (gravity) {
            case View.VISIBLE:
                //显示
                leftText2.setCompoundDrawablePadding(15);
                leftText2.setCompoundDrawables(img, null, null, null);
                break;
            case View.GONE:
                leftText2.setCompoundDrawables(null, null, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Enables or disables the menu trigger for both enabled state and clickability together.
     */
    public void setMenuEnabled(boolean isEnable) {
        if (!isEnable) {
            linlayout_favoritesMenuPopWindown.setEnabled(false);
            linlayout_favoritesMenuPopWindown.setClickable(false);
        } else {
            linlayout_favoritesMenuPopWindown.setEnabled(true);
            linlayout_favoritesMenuPopWindown.setClickable(true);
        }
    }

    public void setRightText(int resId) {
        if (rightText2 != null) {
            rightText2.setText(resId);
        }
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        selectedDate = date.getDate();
        if (selectedDate != null) {
            if (isEditMode) {
                tv_favoritesDateText.setText(R.string.select_date_hint);
            } else {
                currentDate = selectedDate;
                tv_favoritesDateText.setText(DateFormatUtil.formatDate(selectedDate));
            }
            datePopWindow.dismiss();
            setWindowAlpha(1.0f);
            loadMessages(selectedDate, 1006, false);
        } else {
            Logger.logInfo(TAG, "loadUnReadPIRMessage, onDateSelected date is null!!!");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Redraws rows when the returned intent has a "result" extra equal to "result"; any
        // exception, including a missing intent or extra, is caught and only logged.
        try {
            if (data.getExtras().getString("result").equals("result")) {
                if (null == visitorAdapter) {
                    Logger.logInfo(TAG, " onActivityResult adapter == null ");
                }
                visitorAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, " alarmInfo onActivityResult error!");
        }
    }

    /**
     * In edit mode back leaves edit mode instead of closing. It resets the selection, refills the
     * list from the edit-day range with every row unchecked, and restores the navbar, list height,
     * date label and menu trigger.
     */
    @Override
    public void onBackPressed() {
        if (isEditMode) {
            selectedCount = 0;
            allSelected = false;
            if (null != messageList) {
                messageList.clear();
            }
            isEditMode = !isEditMode;
            List<VisitorMessage> tmpList = VisitorMessageManager.getInstance().queryMessages(username, editStartTime, editEndTime);
            if (!tmpList.isEmpty()) {
                for (VisitorMessage tmpModel : tmpList) {
                    tmpModel.setChecked(false);
                    messageList.add(tmpModel);
                }
            }
            updateNavbarState(isEditMode, selectedCount);
            refreshAdapter();
            adjustListHeight(-navigationBarHeight);
            handler.sendEmptyMessage(2);
            if (menuEnabledFlag) {
                linlayout_favoritesMenuPopWindown.setEnabled(true);
                linlayout_favoritesMenuPopWindown.setClickable(true);
            }
        } else {
            finishActivity();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_favorites_main);
        ButterKnife.bind(this);
        // Register this activity object to the sticky event
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ActivityTracker.getInstance().addActivity(this);
        initData();
        initPopupWindow();
        initCalendar();
        // loadMessages below passes isLoadMore true, so the first display asks the server when
        // online.
        checkCloudData();
        loadMessages(selectedDate, 1006, true);
        checkNavigationBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != visitorAdapter) {
            visitorAdapter = null;
        }
        // messageList is set to null only when it had rows; an empty list keeps its reference.
        if (null != messageList && messageList.size() > 0) {
            messageList.clear();
            messageList = null;
        }
        ActivityTracker.getInstance().removeActivity(this);
        // 注销绑定
        EventBus.getDefault().unregister(this);
        // 粘性消息清空
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so a DeleteEvent posted before this activity registered is still delivered right
     * after onCreate registers it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteEvent event) {
        Logger.logDebug(TAG, " eventBusTest, VisitorRecordActivity event.getAction: ", event.getAction());
        Logger.logDebug(TAG, " eventBusTest, VisitorRecordActivity event.getResultCode: ", event.getResultCode());
        // Only the favorites-list action triggers a reload, through handler case 4.
        if (event.getAction().equals("get_favorites_list")) {
            boolean isListIsNull = event.isListNull();
            event.getResultCode();
            Logger.logDebug(TAG, " eventBusTest, isAlarmListIsNull: ", isListIsNull);
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * position includes one leading row, so index = position - 1; e.g. tapping position 3 affects
     * messageList[2]. In edit mode the tap toggles the row's checkbox, adjusts selectedCount, sets
     * allSelected when the count equals the list size, and recolors the row.
     */
    @OnItemClick(R.id.singlelv_favoritesList)
    public void onItemClickListener(View view, int position) {
        // 根据position较好不同事件
        int index = position - 1;
        if (isEditMode) {
            VisitorRecordAdapter.ViewHolder unusedHolder = (VisitorRecordAdapter.ViewHolder) view.getTag();
            unusedHolder.checkBox.toggle();

            if (unusedHolder.checkBox.isChecked()) {
                itemChecked = true;
                this.selectedCount++;
            } else {
                itemChecked = false;
                this.selectedCount--;
            }
            allSelected = messageList.size() == selectedCount;
            if (itemChecked) {
                unusedHolder.rootLayout.setBackgroundResource(R.color.alarm_list_item_bg_color);
            } else {
                unusedHolder.rootLayout.setBackgroundResource(R.color.white);
            }
            updateEditBar(isEditMode, selectedCount);
            messageList.get(index).setChecked(itemChecked);
        } else {
            openMessageDetail(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        switch (event.getEventType()) {
            case 192:
                handler.sendEmptyMessage(4);
                break;
            case 43:
                cancelTimeout();
                break;
            case 42:
                createDialog(FavoritesActivity.this, -1, false);
                startLongTimeout();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logInfo(TAG, " testAlarm onResume start ");
        sessionId = AppUtils.getSessionId();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Logger.showToast(this, getString(R.string.network_error));
        }
        if (!FileUtils.isSdCardAvailable()) {
            Logger.showWarning(this, getString(R.string.sdcard_not_available));
        }
        if (null != visitorAdapter) {
            visitorAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.btn_openCloudStorage, R.id.linear_favoritesDatePopWindown, R.id.linlayout_favoritesMenuPopWindown, R.id.realay_editMenu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_openCloudStorage:
                Logger.logInfo(TAG, " enter into CloudOpenServiceActivity... ");
                Intent intent = new Intent(this, CloudStorageMainActivity.class);
                startActivity(intent);
                break;
            // Offline only shows a toast; the calendar still opens with local data.
            case R.id.linear_favoritesDatePopWindown://日历显示
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showToast(this, getString(R.string.network_error));
                }
                // Old marks are removed before new ones are added, so dates do not keep stale
                // decorations.
                calendarView.removeDecorators();
                List<String> dateList = VisitorMessageManager.getInstance().queryDates(username);
                // Local dates and the server-reported unread dates are merged, then sorted when
                // there are any.
                dateList.addAll(unreadDateList);
                if (dateList.size() > 0) {
                    dateList = AppUtils.sortDates(dateList);
                }
                if (dateList != null) {
                    setCalendarDecorators(dateList);
                }
                calendarView.setVisibility(View.VISIBLE);
                datePopWindow.showDropDown(rlHeadParent);
                // Dims only when the popup actually opened, so a failed show leaves the window
                // undimmed.
                if (datePopWindow != null && datePopWindow.isShowing()) {
                    setWindowAlpha(0.5f);
                }
                break;
            case R.id.linlayout_favoritesMenuPopWindown:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showToast(this, getString(R.string.network_error));
                }
                datePopWindow.showDropDown(rlHeadParent);
                // Same popup as the date trigger, but with the calendar hidden.
                calendarView.setVisibility(View.GONE);
                if (datePopWindow != null && datePopWindow.isShowing()) {
                    setWindowAlpha(0.5f);
                }
                break;
            case R.id.realay_editMenu:
                // Deleting needs the network, so this branch returns when offline, unlike the
                // others.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Logger.showToast(this, getString(R.string.network_error));
                    return;
                }
                // With rows selected, an expired service goes through the expired popup and
                // otherwise straight to the confirm dialog.
                if (selectedCount > 0) {
                    if (isCloudExpired) {
                        AppUtils.showPopup(this, createExpiredDialog(), linlayout_rootView);
                    } else {
                        showCancelCollectDialog();
                    }
                } else {
                    Logger.showToastResId(this, R.string.not_deletd_obj);
                }
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        Navbar navbar = getNavbar();
        navbar.setNavbarBackGround(R.color.titlebar_bg_color);
        titleText2 = navbar.getTvTitleBarText();
        titleText2.setText(R.string.mime_collect_hint);
        rightText2 = navbar.getTvNavbarRightText();
        leftText2 = navbar.getTvNavbarLeftText();
        hideLineBarView();
        // In edit mode the left button calls exitEditMode, which toggles the check on every
        // collected row; outside edit mode it finishes the activity.
        navbar.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditMode) {
                    exitEditMode();
                } else {
                    finish();
                }
            }
        });
        rightText2.setText(getString(R.string.alarmactivity_textview_edit));
        // The right button is handled by onClick(View) under relative_navbar_rightBtn.
        navbar.getNavbarRightBtn().setOnClickListener(this);
        rightText2.setTextColor(Color.rgb(76, 76, 76));
        leftText2.setTextColor(Color.rgb(76, 76, 76));

        isCommunityShare = getIntent().getBooleanExtra("is_community_Share", false);
        if (isCommunityShare) {
            getNavbar().getNavbarRightBtn().setVisibility(View.GONE);
        }
    }

    /**
     * Confirming shows the loading dialog, starts the long timeout and sends the delete; the
     * result comes back as handler case 3, which closes the dialog. Both buttons clear the dialog
     * field.
     */
    public void showCancelCollectDialog() {
        // Show a dialog to confirm cancelling the collection
        DialogHelper.DialogBuilder dia = new DialogHelper.DialogBuilder(this);
        dialog = dia;
        dia.setMessage(R.string.cancel_collect_msg);
        dia.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // show dialog
                createDialog(FavoritesActivity.this, -1, false);
                startLongTimeout();
                deleteSelectedMessages();
                dialog.dismiss();
                dialog.cancel();
                FavoritesActivity.this.dialog = null;
            }
        });
        dia.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialog.cancel();
                FavoritesActivity.this.dialog = null;
            }
        });
        dia.create().show();
    }

    /**
     * Toggles allSelected and replaces messageList with every collected message, checking or
     * unchecking each row. selectedCount becomes the list size or zero; e.g. 7 collected rows
     * toggled on give 7. A null or empty query leaves the count as it was but still sends the flag
     * to the adapter.
     */
    public void exitEditMode() {
        allSelected = !allSelected;
        messageList = VisitorMessageManager.getInstance().queryCollected(username);
        if (null != messageList && messageList.size() > 0) {
            for (VisitorMessage tmpModel : messageList) {
                tmpModel.setChecked(allSelected);
            }
            if (allSelected) {
                selectedCount = messageList.size();
                updateEditBar(isEditMode, selectedCount);
            } else {
                selectedCount = 0;
                updateEditBar(isEditMode, 0);
            }
        }
        visitorAdapter.setAllSelected(allSelected);
    }

    /**
     * isCloudExpired changes only when the status code is 1 and the text is not blank: "expired"
     * sets it true and any other text false. In all other cases it keeps its previous value, false
     * by default.
     */
    public void checkCloudStatus() {
        if (org.apache.commons.lang3.StringUtils.isNotBlank(username)) {
            TabFavoriteStatus statusInfo = FavoriteStatusManager.getInstance().getStatus(username);
            if (statusInfo != null) {
                Logger.logInfo(TAG, " info: ", statusInfo.toString());
                if (statusInfo.getStatusCode() == 1) {
                    String statusText = statusInfo.getStatusText();
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(statusText)) {
                        switch (statusText) {
                            case "expired":
                                isCloudExpired = true;
                                break;
                            default:
                                isCloudExpired = false;
                                break;
                        }
                    }
                }
            }
        } else {
            Logger.logInfo(TAG, " TabMyFavoriteStatusInfo is null... ");
        }
    }

    /**
     * Only logs whether a navigation bar is present and its pixel height.
     */
    public void checkNavigationBar() {
        boolean isHaveNavigationBar = AppUtils.hasNavigationBar(this, getWindow());
        Logger.logInfo(TAG, " FavoritesActivity-->navigationBarIsShow:  ", isHaveNavigationBar);
        if (isHaveNavigationBar) {
            int navigtionBarHeight = AppUtils.getNavBarHeightPx(this);
            Logger.logInfo(TAG, " FavoritesActivity-->navigationBarHeight:  ", navigtionBarHeight);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Outside edit mode this toggles select-all over messageList, setting the count to its
            // size or zero; in edit mode it finishes the activity.
            case R.id.relative_navbar_leftBtn:
                if (!isEditMode) {
                    allSelected = !allSelected;
                    int size = messageList.size();
                    if (allSelected) {
                        selectedCount = size;
                    } else {
                        selectedCount = 0;
                    }
                    updateEditBar(isEditMode, selectedCount);
                    visitorAdapter.setAllSelected(allSelected);
                } else {
                    finishActivity();
                }
                break;
            case R.id.relative_navbar_rightBtn:
                // The edit toggle resets the count and clears isListReady so adjustListHeight can
                // resize; it changes mode only when collected messages exist.
                selectedCount = 0;
                isListReady = false;
                List<VisitorMessage> tmpList = VisitorMessageManager.getInstance().queryCollected(username);
                if (tmpList != null && tmpList.size() > 0) {
                    isEditMode = !isEditMode;
                    if (isEditMode) {
                        // Entering edit mode records the bounds of currentDate, falling back to
                        // now, for reloadList and onBackPressed.
                        if (currentDate == null) {
                            currentDate = Calendar.getInstance().getTime();
                        }
                        editStartTime = String.valueOf(CalendarUtils.getStartOfDay(currentDate).getTime());
                        editEndTime = String.valueOf(CalendarUtils.getEndOfDay(currentDate).getTime());
                    } else {
                        allSelected = false;
                    }
                    reloadList();
                } else {
                    Logger.showToastResId(this, R.string.edit_tv_empty_hint);
                }
                break;
        }
    }

    /**
     * In edit mode the bar is shown and the title reads the hint at zero or fewer, or the
     * formatted count, e.g. "3" for three rows; otherwise the bar hides and the title returns to
     * the collection heading.
     */
    private void updateEditBar(boolean editMode, int selectedCount) {
        if (editMode) {
            realayEditMenu.setVisibility(View.VISIBLE);
            if (selectedCount <= 0) {
                titleText2.setText(R.string.select_info_hint);
            } else {
                String selectSummary = StringUtils.format(getString(R.string.alarm_vistor_item_select_amount), String.valueOf(selectedCount));
                titleText2.setText(selectSummary);
            }
        } else {
            realayEditMenu.setVisibility(View.GONE);
            titleText2.setText(R.string.mime_collect_hint);
        }
    }

    private void updateNavbarState(boolean editMode, int selectedCount) {
        // Edit mode shows "select all" without an arrow, "complete" and the date hint; leaving it
        // shows "back" with an arrow and "edit", and message 2 restores the date label later.
        if (editMode) {
            setLeftText(R.string.select_all, View.GONE);
            setRightText(R.string.complete);
            tv_favoritesDateText.setText(R.string.select_date_hint);
        } else {
            setLeftText(R.string.back, View.VISIBLE);
            setRightText(R.string.alarmactivity_textview_edit);
            handler.sendEmptyMessage(2);
        }
        updateEditBar(editMode, selectedCount);
    }

    /*
     *  Adjust the dynamic length of the list
     */
    private void adjustListHeight(int navigationBarHeight) {
        // Acts only while isListReady is false, the navigation bar height is positive and the
        // parent has been laid out. The list height becomes the parent height minus the argument,
        // and the edit bar height becomes the argument or zero. Example: parent 1000, argument 120
        // gives list 880 and bar 120; argument -120 gives list 1120 and bar 0.
        if (!isListReady) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) singlelvFavoritesList.getLayoutParams();
            RelativeLayout.LayoutParams editLayoutParams = (RelativeLayout.LayoutParams) realayEditMenu.getLayoutParams();
            int navBarHeight = AppUtils.getNavBarHeight(this);
            int parentHeight = realyParentH.getHeight();
            if (navBarHeight > 0 && parentHeight > 0) {
                int listViewHeight = parentHeight - navigationBarHeight;
                if (null != layoutParams) {
                    layoutParams.height = listViewHeight;
                    Logger.logInfo(TAG, " FavoritesActivity-->layoutParams.height: ", listViewHeight);
                    singlelvFavoritesList.setLayoutParams(layoutParams);
                }
                if (null != editLayoutParams) {
                    if (navigationBarHeight > 0) {
                        editLayoutParams.height = navigationBarHeight;
                    } else {
                        editLayoutParams.height = 0;
                    }
                    Logger.logInfo(TAG, " FavoritesActivity-->editLayoutParams.height: ", editLayoutParams.height);
                    realayEditMenu.setLayoutParams(editLayoutParams);
                }
            }
        }
    }

    /*
     * Load local data of the given time range
     */
    private void loadMessagesByRange(String minTimeStr, String maxTimeStr) {
        // Replaces messageList's contents with the local rows for the range, all unchecked, then
        // redraws.
        if (null != messageList) {
            messageList.clear();
        }
        List<VisitorMessage> visitorMessageList = VisitorMessageManager.getInstance().queryMessages(username, minTimeStr, maxTimeStr);
        for (VisitorMessage infos : visitorMessageList) {
            infos.setChecked(false);
            messageList.add(infos);
        }
        refreshAdapter();
    }

    private void requestDeleteMessages(String jsonArrayStr, String productKey) {
        // The URL carries the server address, uid, token and productKey; the grouped JSON goes as
        // the request body.
        String requestUrl = UrlBuilder.buildDeleteMessagesUrl(getServerIpNew(this),getUid(this),getUserToken(this),productKey);
        HttpRequestBuilder.getInstance()
                .params(jsonArrayStr)
                .url(requestUrl)
                .build()
                .enqueue(new HttpCallback() {
                    @Override
                    public void onFailure(okhttp3.Call call, Exception e, int id) {
                        // Network failure is reported to the handler as what 3 with false.
                        Message msg = new Message();
                        msg.obj = false;
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(String response, int id) {
                        try {
                            if (org.apache.commons.lang3.StringUtils.isNotBlank(response)) {
                                JSONObject jsonObject = new JSONObject(response);
                                int code = jsonObject.optInt("code");
                                Message msg = new Message();
                                // Both outcomes reach the handler as what 3. An empty response or
                                // a JSON parse error is reported as a failure.
                                msg.obj = (code == 0) ? true : false;
                                msg.what = 3;
                                handler.sendMessage(msg);
                            } else {
                                handler.sendMessage(handler.obtainMessage(3, false));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendMessage(handler.obtainMessage(3, false));
                        }
                    }
                }
        );
    }


    /**
     * Collects checked rows into selectedMessages, which handler case 3 later removes locally. It
     * groups their message ids by vipUserId into [{"vipUserId": key, "id": [ids]}]; e.g. a and b
     * under X and c under Y give two objects. HashMap order decides the array order. productKey is
     * the first selected row's vipUserId. Nothing is sent when no row is checked.
     */
    private void deleteSelectedMessages() {
        selectedMessages = new ArrayList<>();
        for (int index = 0; index < messageList.size(); index++) {
            VisitorMessage message = messageList.get(index);
            if (message.isChecked()) {
                selectedMessages.add(message);
            }
        }
        // 这里是把选中的数据按照vipid分组
        if (!selectedMessages.isEmpty()) {
            Map<String, List<String>> maps = new HashMap<>();
            for (VisitorMessage messages : selectedMessages) {
                List<String> messageIds = maps.get(messages.getVipUserId());
                if (messageIds == null) {
                    messageIds = new ArrayList<>();
                    messageIds.add(messages.getMessageId());
                    maps.put(messages.getVipUserId(), messageIds);
                } else {
                    messageIds.add(messages.getMessageId());
                }
            }
            JSONArray jsonArray = new JSONArray();
            for (String key : maps.keySet()) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("vipUserId", key);
                    JSONArray ids = new JSONArray();
                    List<String> meessageLsy = maps.get(key);
                    for (String messageId : meessageLsy) {
                        ids.put(messageId);
                    }
                    jsonObject.put("id", ids);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String productKey = selectedMessages.get(0).getVipUserId();
            requestDeleteMessages(jsonArray.toString(), productKey);
        }
    }
}
