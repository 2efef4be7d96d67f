/*
 * Lists a device's lock messages for the range stored in TimeRangeStore, and lets the user select
 * and delete them in an edit mode that is switched from outside through DeviceManager listeners.
 * The intent's role picks one of two paths. A role set reads AlarmMessage rows through
 * AlarmMessageManager into a RecyclerView with pull-to-refresh, and every other role reads
 * SmartLockMessageInfo rows through LockMessageDao into SingleLayoutListView. Selection lives on
 * the rows and in selectedCount, and setDeleteMenu toggles edit mode starting from the current
 * value of editMode. A delete starts on a worker thread and finishes either in LockMessageHandler
 * (list path) or in a DeviceEvent (recycler path); each removes the local rows and leaves edit
 * mode.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import callback.DeviceManager;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.entity.DeleteEvent;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.common.adapter.LockAlarmListAdapter;
import com.brivaro.doorbell.nobrand.ui.common.wrapper.LoadMoreWrapper;
import com.brivaro.doorbell.nobrand.ui.fragment.adaper.D1ProInfoRecyclerAdapter;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.view.SingleLayoutListView;

import tracker.ActivityTracker;
import common.EditModeListener;

import dao.AlarmMessageManager;
import dao.BuddyInfoDao;
import dao.BuddyManager;
import dao.LockMessageDao;
import dao.TabSmartDevDao;
import dao.UserManager;

import h3.CalendarUtils;

import event.DeviceEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import listener.ItemClickListener;

import logging.Logger;

import model.AlarmMessage;
import model.AlarmMessage2;
import v1.LoginInfo;
import model.SmartLockMessageInfo;

import network.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import controller.AlarmCounter;
import listener.LockMessageController;
import listener.SelectionListener;

import sync.DeviceSyncService;

import task.AlarmDeleteTask;
import task.DeleteVisitorsTask;

import utils.AppUtils;
import f3.DeviceCapability;
import utils.StringUtils;

/**
 * Implements ItemClickListener because the recycler adapter receives this activity through
 * setListener and reports its row menu taps to onItemMenuClick.
 */
public class LockMessageActivity extends BaseActivity implements ItemClickListener {
    private final String TAG = LockMessageActivity.class.getSimpleName();
    @BindView(R.id.realy_alarm_info_delete)
    RelativeLayout realyAlarmInfoDelete;
    @BindView(R.id.iv_msglist_empty)
    ImageView ivMsglistEmpty;
    @BindView(R.id.tv_msglist_hint)
    TextView tvMsglistHint;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.single_layout_listview)
    SingleLayoutListView singleLayoutListview;
    @BindView(R.id.realy_parent_h)
    RelativeLayout realyParentH;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_lock_msg_alarm_parent)
    RecyclerView recyclerLockMsgAlarmParent;
    /**
     * Adapter of the list path, created by the first refreshAdapter call and reused afterwards.
     * resetEditState and selectAllListener dereference it directly, so they rely on that call
     * having happened.
     */
    private LockAlarmListAdapter alarmListAdapter;
    /**
     * Adapter of the recycler path, built on the first setRecyclerAdapter call. Later lists reach
     * it through refreshData or updateData, because queries assign a new list object to
     * lockMsgInfos.
     */
    private D1ProInfoRecyclerAdapter proInfoAdapter;
    /**
     * True while rows show checkboxes. setDeleteMenu reads it as the current state and switches to
     * the other state, which is why callers set it to the opposite of the mode they want before
     * calling it.
     */
    private boolean editMode;
    /**
     * Whether every row of the active list is selected. It is recomputed after each single tap and
     * flipped by selectAllListener.
     */
    private boolean selectAll;
    /**
     * Last counter listener fetched from DeviceManager. notifySelectionChanged refetches it on
     * every call, and it is not read anywhere else.
     */
    private AlarmCounter selectionCallback;
    /**
     * SmartLockMessageInfo rows of the list path. Each query replaces the whole list, so
     * references taken earlier go stale.
     */
    private List<SmartLockMessageInfo> alarmInfos = new ArrayList<>();
    /**
     * AlarmMessage rows of the recycler path. Selection lives in each row's selectState: 1 for
     * selected, 0 otherwise.
     */
    private List<AlarmMessage> lockMsgInfos = new ArrayList<>();
    /**
     * Rows chosen for the list-path delete. They are rebuilt on the worker thread in
     * deleteSelected and read back by the handler's what 102 branch, which deletes them from
     * LockMessageDao.
     */
    private List<SmartLockMessageInfo> selectedInfos = new ArrayList<>();
    /**
     * Rows with selectState 1, gathered after a successful recycler delete (DeviceEvent type 43)
     * and removed through AlarmMessageManager.
     */
    private List<AlarmMessage> selectedMsgInfos = new ArrayList<>();
    /**
     * Intent extra "lid". Only the list path needs it, and its queries return early while it is
     * empty.
     */
    private String lockId;
    private String bid;
    private String nickName;
    /**
     * Taken from the UserManager row with id 1 in initHelpers. queryListData does nothing while it
     * is empty.
     */
    private String userName;
    /**
     * Intent extra "role", 0 when absent. It chooses between the recycler path and the list path
     * throughout the class.
     */
    private int role;
    /**
     * Holds "startTime" and "endTime" as numeric strings. They are parsed with Long.parseLong, so
     * a non-numeric value throws wherever they are parsed.
     */
    public TimeRangeStore timeParams;
    public PreferenceHelper prefs;
    /**
     * Number of selected rows. The tap handlers and select-all keep it in step, and
     * notifySelectionChanged pushes it out. The delete button refuses to open its dialog while it
     * is zero or less.
     */
    private int selectedCount = 0;
    /**
     * server_ip_new, uid and token from PreferenceHelper. Pull-to-refresh returns early if any of
     * them, userName or bid is blank, and the recycler delete passes them to AlarmDeleteTask.
     */
    private String serverIp;
    private String userId;
    private String token;
    /**
     * Set to 0 when the delete dialog opens. The dialog's confirm branch and the handler's what
     * 102 branch act only while it is 0.
     */
    private int deleteState = 0;
    private CheckBox deleteCheckBox;

    /**
     * Holds the activity through a WeakReference, so a queued delayed timeout message does not
     * keep a finished activity reachable. When the reference is cleared, the message is only
     * logged.
     */
    private static class LockMessageHandler extends Handler {
        private final String TAG = LockMessageHandler.class.getSimpleName();
        private final WeakReference<LockMessageActivity> activityRef;

        public LockMessageHandler(LockMessageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LockMessageActivity activity = activityRef.get();
            if (activity != null) {
                boolean alarmStatus = false;
                switch (msg.what) {
                    // Reply of the DeleteVisitorsTask started in deleteSelected. msg.obj must be a
                    // Boolean, and true leads to the local delete below.
                    case 102:
                        // The reply is acted on only while waitingForResponse is set. Clearing it
                        // here makes a repeated reply skip the delete, but hideDialog below still
                        // runs for every reply.
                        if (activity.waitingForResponse) {
                            activity.waitingForResponse = false;
                            alarmStatus = (Boolean) msg.obj;
                            if (alarmStatus && activity.deleteState == 0) {
                                if (activity.selectedInfos != null && !activity.selectedInfos.isEmpty()) {
                                    if (activity.selectedInfos == null || activity.selectedInfos.isEmpty()) {
                                        Logger.debug(TAG, "alarmInfo, onReceiver-->delateAlarm delInfos isEmpty!!!");
                                    }
                                    if (activity.selectedInfos != null && !activity.selectedInfos.isEmpty()) {
                                        Logger.debug(TAG, "MessageTest, delInfos.size(): ", activity.selectedInfos.size());
                                    }
                                    // Removes the rows from the local store before the counter is
                                    // reset, so the reload inside setDeleteMenu no longer finds
                                    // them.
                                    LockMessageDao.getInstance().delete(activity.selectedInfos);
                                    activity.selectedCount = 0;
                                    activity.notifySelectionChanged();
                                    // Clears the in-memory list when the selection covers all of
                                    // it. With 5 rows and 5 selected, alarmInfos is emptied; with
                                    // 2 of 5 it is kept, and the reload below replaces it anyway.
                                    if (activity.alarmInfos != null && activity.selectedInfos != null) {
                                        int devInfosSize = activity.alarmInfos.size();
                                        int alarmInfosForLockMsgs = activity.selectedInfos.size();
                                        if (alarmInfosForLockMsgs >= devInfosSize) {
                                            Logger.debug(TAG, "lockMessage, onReceiver-->delateMessage devAlarmInfosForEdit >= devAlarmInfos");
                                            activity.alarmInfos.clear();
                                        }
                                    }
                                    Logger.trace(TAG, "lockMsgInfo, onReceiver-->deleteLockMsg EventBus Post DELETE_LOCK_MSG...");
                                    // Posts a DeleteEvent of type deleteLockMsg for any EventBus
                                    // subscriber of that class. This activity itself subscribes
                                    // only to DeviceEvent.
                                    DeleteEvent deleteEvent = new DeleteEvent();
                                    deleteEvent.setType("deleteLockMsg");
                                    EventBus.getDefault().post(deleteEvent);
                                    // This is set to true so that setDeleteMenu takes its
                                    // leave-edit-mode branch. That branch flips editMode to false,
                                    // reloads the list, hides the delete bar and applies -150 to
                                    // the height.
                                    activity.editMode = true;
                                    activity.setDeleteMenu(false);
                                    // getEditModeListener must return a registered listener here.
                                    // When that listener is this activity's own editModeListener,
                                    // the call sets editMode true again and runs
                                    // setDeleteMenu(false) once more.
                                    DeviceManager.getEditModeListener().onEditModeResult(false, 2, false);
                                }
                            }
                        }
                        // Closes the progress dialog for every what 102 message, whatever the
                        // result or the waiting flag.
                        activity.hideDialog();
                        break;
                    // Timeout message posted with a delay by deleteSelected (30 s) and by
                    // pull-to-refresh (15 s). DeviceEvent types 172 and 43 remove it; if it fires
                    // first, only a network-error toast is shown.
                    case 0:
                        Logger.showToast(activity, R.string.loading_failed_network_error);
                        break;
                }
            } else {
                Logger.debug(TAG, " CouponVerifyActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and its messages run on the UI thread.
     */
    private final LockMessageHandler handler = new LockMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.trace(TAG, " eventBusTest, LockMessageActivity onCreate start...");
        // Registers with ActivityTracker; onDestroy removes it again.
        ActivityTracker.getInstance().addActivity(this);
        this.setContentView(R.layout.activity_lock_msg);
        ButterKnife.bind(this);
        // Subscribes onRefreshDevList to DeviceEvent posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        //用于判断当前的正在启动界面完成
        adjusting = true;
        // Order matters here. getIntentData sets bid and role and, for recycler roles, the layout
        // manager; initHelpers creates timeParams and reads userName; queryListData needs all of
        // them.
        getIntentData();
        initHelpers();
        queryListData();
    }

    private void queryListData() {
        // Both ends of the stored range must be present. Otherwise the method returns and the
        // current list stays on screen.
        String startTime = timeParams.getString("startTime");
        String endTime = timeParams.getString("endTime");
        if (StringUtils.isEmpty(startTime)) {
            Logger.debug(TAG, " queryListDataRefreshListView() startTime is null... ");
            return;
        }
        if (StringUtils.isEmpty(endTime)) {
            Logger.debug(TAG, " queryListDataRefreshListView() endTime is null... ");
            return;
        }
        // The recycler path queries by this one formatted day. The list path instead passes the
        // raw start and end strings to the DAO.
        String startDate = CalendarUtils.formatDate(Long.parseLong(startTime));
        CalendarUtils.formatDate(Long.parseLong(endTime));
        if (StringUtils.isEmpty(userName)) {
            Logger.debug(TAG, " queryListDataRefreshListView() userName is null... ");
            return;
        }
        if (StringUtils.isEmpty(bid)) {
            Logger.debug(TAG, " queryListDataRefreshListView() devId is null... ");
            return;
        }
        // This role set chooses the AlarmMessage list shown in the recycler (lockMsgInfos). Every
        // other role uses SmartLockMessageInfo rows in SingleLayoutListView (alarmInfos). The same
        // set is repeated in deleteSelected, onBackPressed, adjustListHeight, getIntentData,
        // setDeleteMenu and selectAllListener, and all copies have to change together.
        // updateListVisibility and setEmptyView pick the visible view from their own separate
        // role list.
        if (role == 1004 || role == 11000 || role == 11001 || role == 1009 || role == 1011 || role == 1008 || role == 1012
                || role == 1006 ||
                DeviceCapability.getInstance().isSupported(role) || role == 1005 || role == 47) {
            // The result may be null, and it replaces lockMsgInfos either way.
            List<AlarmMessage> lockMessageList = AlarmMessageManager.getInstance().queryByDate(userName, bid, startDate, 1);
            this.lockMsgInfos = lockMessageList;
            if (lockMessageList != null && lockMessageList.size() > 0) {
                // Shows the recycler views first, then hides the empty placeholder. When no rows
                // come back, only the placeholder is shown.
                updateListVisibility();
                setEmptyView(true);
                for (int i = 0; i < this.lockMsgInfos.size(); i++) {
                    Logger.debug(TAG, " queryListDataRefreshListView(): ", this.lockMsgInfos.get(i).toString());
                    // Reloading drops any earlier selection, so selectState restarts at 0 for
                    // every row.
                    this.lockMsgInfos.get(i).setSelectState(0);
                }
                // false is the display used outside edit mode. Only setDeleteMenu, when it enters
                // edit mode, passes true.
                setRecyclerAdapter(false);
                Logger.debug(TAG, " queryListDataRefreshListView() msgInfos.size(): ", lockMsgInfos.size());
            } else {
                setEmptyView(false);
                Logger.debug(TAG, " queryListDataRefreshListView() msgInfos empty data... ");
            }
        } else {
            if (StringUtils.isEmpty(lockId)) {
                Logger.debug(TAG, " queryListDataRefreshListView() lid is null... ");
                return;
            }
            // This local lockMsgInfos holds SmartLockMessageInfo rows and shadows the AlarmMessage
            // field of the same name. It is stored in alarmInfos.
            List<SmartLockMessageInfo> lockMsgInfos = LockMessageDao.getInstance().queryByTimeRange(userName, bid, lockId, startTime, endTime);
            this.alarmInfos = lockMsgInfos;
            if (lockMsgInfos != null && lockMsgInfos.size() > 0) {
                updateListVisibility();
                Logger.debug(TAG, " queryListDataRefreshListView() infos: ", alarmInfos.toString());
                setEmptyView(true);
                for (int i = 0; i < alarmInfos.size(); i++) {
                    // Clears every selected flag, so a reload always starts with nothing checked.
                    alarmInfos.get(i).setSelected(false);
                }
                refreshAdapter();
            } else {
                setEmptyView(false);
                Logger.debug(TAG, " queryListDataRefreshListView() infos empty data... ");
            }
        }

    }

    /**
     * Reports selectedCount with type 2 to DeviceManager's AlarmCounter, which is fetched anew on
     * each call. Nothing is sent while no counter is registered.
     */
    private void notifySelectionChanged() {
        AlarmCounter callback = DeviceManager.getAlarmCounter();
        this.selectionCallback = callback;
        if (callback != null) {
            int type = 2;
            this.selectionCallback.onCountChanged(selectedCount, type);
        }

    }

    /**
     * Both branches give the adapter the current alarmInfos and editMode, and select-all is pushed
     * only outside edit mode. An existing adapter is refreshed; a missing one is built with
     * nickName.
     */
    private void refreshAdapter() {
        if (this.alarmListAdapter != null) {
            Logger.debug(TAG, " eventBusTest, lockmsg setMyAdapter adapter != null start...");
            this.alarmListAdapter.setData(this.alarmInfos);
            this.alarmListAdapter.setLoading(false);
            if (this.editMode) {
                this.alarmListAdapter.setEditMode(true);
                this.alarmListAdapter.setShowCheckBox(true);
            } else {
                this.alarmListAdapter.setEditMode(false);
                this.alarmListAdapter.setShowCheckBox(false);
                this.alarmListAdapter.setSelectAll(this.selectAll);
            }

            this.alarmListAdapter.refresh();
        } else {
            Logger.debug(TAG, " eventBusTest, lockmsg setMyAdapter adapter == null start...");
            this.alarmListAdapter = new LockAlarmListAdapter(this, nickName, 1);
            this.alarmListAdapter.setData(this.alarmInfos);
            this.alarmListAdapter.setLoading(false);
            if (this.editMode) {
                this.alarmListAdapter.setEditMode(true);
                this.alarmListAdapter.setShowCheckBox(true);
            } else {
                this.alarmListAdapter.setEditMode(false);
                this.alarmListAdapter.setShowCheckBox(false);
                this.alarmListAdapter.setSelectAll(this.selectAll);
            }
        }

        // Runs on both branches, so the same adapter instance is reattached to
        // SingleLayoutListView on every call.
        this.singleLayoutListview.setAdapter(this.alarmListAdapter);
    }

    /**
     * Clears editMode, selectAll and the counter, pushes them to alarmListAdapter, then reports
     * editMode false with fragType 2. The counter change is not sent to AlarmCounter here.
     */
    private void resetEditState() {
        this.editMode = false;
        this.selectAll = false;
        this.selectedCount = 0;
        this.alarmListAdapter.setSelectAll(false);
        this.alarmListAdapter.setEditMode(this.editMode);

        EditModeListener editModeListener = DeviceManager.getEditModeListener();
        if (editModeListener != null) {
            editModeListener.onEditModeResult(this.editMode, 2, false);
        }

    }

    /**
     * Runs the delete on a new thread. Both paths end asynchronously: the recycler path in
     * DeviceEvent type 43, the list path in handler message what 102.
     */
    private void deleteSelected() {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                // editMode is read on the worker thread. Outside edit mode nothing is deleted.
                if (!editMode) {
                    Logger.debug(TAG, " 非编辑状态，不执行删除操作... ");
                    return;
                }
                if (role == 1004 || role == 11000 || role == 11001 || role == 1005 || role == 1009 || role == 1011 || role == 1008
                        || role == 1012 || role == 1006 ||
                        DeviceCapability.getInstance().isSupported(role) || role == 47) {
                    if (lockMsgInfos != null && lockMsgInfos.size() > 0) {
                        // Arms the 30 s network-error timeout before the task starts; the type 43
                        // event cancels it.
                        handler.sendEmptyMessageDelayed(0, 30000L);
                        // The whole list is handed over, with selections marked by selectState 1.
                        // When type 43 reports errorCode 0, those same marked rows are deleted
                        // locally.
                        new AlarmDeleteTask(LockMessageActivity.this, lockMsgInfos, serverIp, token, userId, bid, 0);
                        return;
                    } else {
                        Logger.debug(TAG, " 没有数据，不执行删除操作... ");
                        return;
                    }
                }

                // The list path opens the progress dialog and a long timeout before it collects
                // rows. The dialog is closed in the handler's what 102 branch.
                createDialog(LockMessageActivity.this, -1, false);
                startLongTimeout();
                if (alarmInfos != null && alarmInfos.size() > 0) {
                    // Reuses the same list object, or recreates it if null, so the handler reads
                    // this selection when the reply comes.
                    if (selectedInfos != null) {
                        selectedInfos.clear();
                    } else {
                        selectedInfos = new ArrayList<>();
                    }

                    // Collects rows whose selected flag is set, in list order. With rows A, B and
                    // C and only B and C checked, delAids holds the aids of B and C.
                    for (int i = 0; i < alarmInfos.size(); i++) {
                        SmartLockMessageInfo alarmInfo = alarmInfos.get(i);
                        if (alarmInfo.isSelected()) {
                            selectedInfos.add(alarmInfo);
                        }
                    }

                    int delLen = selectedInfos.size();
                    String[] delAids = new String[delLen];
                    for (int i = 0; i < delLen; i++) {
                        SmartLockMessageInfo alarmInfo = selectedInfos.get(i);
                        delAids[i] = alarmInfo.getAid();
                    }

                    // User name, bid and lid come from the first selected row. All rows came from
                    // one query keyed by userName, bid and lockId, so they share these values.
                    SmartLockMessageInfo alarmInfo = selectedInfos.get(0);
                    // Passing the handler with 102 routes the task's result to
                    // LockMessageHandler's what 102 branch.
                    new DeleteVisitorsTask(LockMessageActivity.this, handler, 102).execute(delAids, alarmInfo.getUserName(), alarmInfo.getBid(), alarmInfo.getLid());
                } else {
                    Logger.debug(TAG, " 没有数据，不执行删除操作... ");
                }
            }
        })).start();
    }

    /**
     * On the list path, back leaves edit mode instead of finishing. Otherwise, and always on the
     * recycler path, the activity finishes.
     */
    @Override
    public void onBackPressed() {
        Logger.debug(this.TAG, " onBackPressed() visflag: ", this.editMode);
        String startTime = this.timeParams.getString("startTime");
        String endTime = this.timeParams.getString("endTime");
        if (!StringUtils.isEmpty(startTime)) {
            Logger.debug(TAG, " onBackPressed() startTime: ", startTime);
        } else {
            Logger.debug(TAG, " onBackPressed() startTime is null.. ");
        }

        if (role == 1004 || role == 11000 || role == 11001 || role == 1009 || role == 1011 || role == 1008 || role == 1012
                || role == 1006 ||
                DeviceCapability.getInstance().isSupported(role) || role == 1005 || role == 47) {
            // The recycler list is cleared before finishing. In edit mode, pull-to-refresh, which
            // setDeleteMenu disabled on entry, is re-enabled first.
            if (lockMsgInfos != null) {
                lockMsgInfos.clear();
            }
            if (editMode) {
                swipeRefreshLayout.setEnabled(true);
                finishActivity();
            } else {
                finishActivity();
            }
        } else {
            if (alarmInfos != null) {
                alarmInfos.clear();
            }
            if (editMode) {
                // Reloads the stored range and leaves edit mode. The rows are copied into
                // alarmInfos, which was just cleared, with their selected flags reset.
                List<SmartLockMessageInfo> tempInfos = LockMessageDao.getInstance().queryByTimeRange(userName, bid, lockId, startTime, endTime);
                editMode = !editMode;
                if (!tempInfos.isEmpty() && tempInfos.size() > 0) {
                    for (int i = 0; i < tempInfos.size(); i++) {
                        tempInfos.get(i).setSelected(false);
                        alarmInfos.add(tempInfos.get(i));
                    }
                    selectAll = false;
                    selectedCount = 0;
                    notifySelectionChanged();
                    if (alarmInfos != null && !alarmInfos.isEmpty()) {
                        for (SmartLockMessageInfo info : alarmInfos) {
                            info.setSelected(false);
                        }
                    }
                    refreshAdapter();
                } else {
                    setEmptyView(false);
                }
                // A listener must be registered here, because the result of getEditModeListener is
                // called directly. It receives editMode, now false, with fragType 2.
                DeviceManager.getEditModeListener().onEditModeResult(editMode, 2, false);
                // editMode is false at this point, so this always hides the delete bar.
                if (editMode) {
                    realyAlarmInfoDelete.setVisibility(View.VISIBLE);
                } else {
                    realyAlarmInfoDelete.setVisibility(View.GONE);
                }
                // Grows the list back. With a 1200 px parent the height becomes 1200 - (-150) =
                // 1350. Nothing changes while adjusting is still true.
                adjustListHeight(-150);
                // Also pushes select-all false and the edit mode to the adapter. alarmListAdapter
                // must already exist at this point.
                resetEditState();
            } else {
                finishActivity();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the navigation bar's left button is handled here, and it finishes the activity.
        int viewId = v.getId();
        if (viewId == R.id.relative_navbar_leftBtn) {
            finishActivity();
        }
    }

    /**
     * Called from getIntentData for recycler roles only. Gives the RecyclerView a vertical
     * LinearLayoutManager and wires pull-to-refresh.
     */
    public void initViews3() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerLockMsgAlarmParent.setLayoutManager(linearLayoutManager);

        //设置下拉控件的各个颜色样式
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.debug("test_refresh_lock_msg_data:", " onRefresh() start... ");
                // Without server address, user id, token, user name or bid no request can be
                // built, so the gesture returns at once.
                if (org.apache.commons.lang3.StringUtils.isBlank(serverIp) || org.apache.commons.lang3.StringUtils.isBlank(userId)
                        || org.apache.commons.lang3.StringUtils.isBlank(token) || org.apache.commons.lang3.StringUtils.isBlank(userName)
                        || org.apache.commons.lang3.StringUtils.isBlank(bid)) {
                    Logger.debug(TAG, " onRefresh() data is null... ");
                    return;
                }
                // Arms the 15 s timeout. The type 172 event cancels it and stops the spinner;
                // otherwise the handler shows a network-error toast.
                handler.sendEmptyMessageDelayed(0, 15000L);
                String startTime = timeParams.getString("startTime");
                String endTime = timeParams.getString("endTime");
                if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
                    Logger.debug(TAG, " 开始时间或者结束时间为空... ");
                    return;
                }
                // Asks DeviceSyncService to fetch the range's lock messages for this device from
                // the server. The list is reloaded from the local store when DeviceEvent type 172
                // arrives.
                DeviceSyncService.syncLockMessages(serverIp, userId, token, userName, bid, startTime, endTime);
            }
        });
    }

    /**
     * Sets the active list view's height to the parent's current height minus offset: 150 shrinks
     * it for the delete bar, 30 shrinks it less, -150 enlarges it. With a 1200 px parent these
     * give 1050, 1170 and 1350. Each call starts from the parent height, so calls do not add up.
     */
    private void adjustListHeight(int offset) {
        // Skipped until the first onEditModeResult clears adjusting, which onCreate sets true.
        if (adjusting) {
            return;
        }

        LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) realyParentH.getLayoutParams();
        if (role == 1005 || role == 11000 || role == 11001 || role == 1004 || role == 1009 || role == 1011
                || role == 1008 || role == 1012 || role == 1006 || DeviceCapability.getInstance().isSupported(role) || role == 47) {
            // Casts to RelativeLayout.LayoutParams, so the swipe layout must sit in a
            // RelativeLayout. Recycler roles resize the swipe layout; the others resize
            // SingleLayoutListView.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
            if (params != null) {
                int screenHeight = AppUtils.getScreenHeight(this);
                int parentHeight = realyParentH.getHeight();
                // Before layout the parent height is 0, and the method then leaves the size alone.
                if (screenHeight <= 0 || parentHeight <= 0) {
                    return;
                }
                params.height = parentHeight - offset;
                swipeRefreshLayout.setLayoutParams(params);
            }
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) singleLayoutListview.getLayoutParams();
            if (params != null) {
                int screenHeight = AppUtils.getScreenHeight(this);
                int parentHeight = realyParentH.getHeight();
                if (screenHeight <= 0 || parentHeight <= 0) {
                    return;
                }
                params.height = parentHeight - offset;
                singleLayoutListview.setLayoutParams(params);
            }
        }
    }

    /**
     * Every listed role shows the swipe layout with the recycler and hides SingleLayoutListView.
     * Any other role gets the reverse.
     */
    public void updateListVisibility() {
        if (role == 47 || role == 68 || role == 1024 || role == 1025
                || role == 11000 || role == 11001) {
            singleLayoutListview.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerLockMsgAlarmParent.setVisibility(View.VISIBLE);
            return;
        }

        switch (role) {
            case 1004:
            case 1005:
            case 1006:
                singleLayoutListview.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                recyclerLockMsgAlarmParent.setVisibility(View.VISIBLE);
                break;
            case 1008:
            case 1009:
            case 1010:
            case 1011:
            case 1012:
                singleLayoutListview.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                recyclerLockMsgAlarmParent.setVisibility(View.VISIBLE);
                break;
            case 1014:
            case 1015:
            case 1016:
            case 1017:
            case 1018:
            case 1019:
            case 1020:
            case 1021:
                singleLayoutListview.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                recyclerLockMsgAlarmParent.setVisibility(View.VISIBLE);
                break;
            default:
                singleLayoutListview.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                recyclerLockMsgAlarmParent.setVisibility(View.GONE);
        }
    }

    /**
     * Taps count only in edit mode. The reported position is treated as one past the row's index
     * in alarmInfos, so a tap reported as 1 selects index 0.
     */
    @OnItemClick(R.id.single_layout_listview)
    public void onItemClicked(View view, int position) {
        --position;
        if (this.editMode) {
            LockAlarmListAdapter.ViewHolder visitorAdapterViewHolder = (LockAlarmListAdapter.ViewHolder) view.getTag();
            // The checkbox is toggled first. Its new state decides whether the row is counted in
            // or out and which background it gets.
            visitorAdapterViewHolder.checkBox.toggle();
            if (visitorAdapterViewHolder.checkBox.isChecked()) {
                ++this.selectedCount;
                this.alarmInfos.get(position).setSelected(true);
                visitorAdapterViewHolder.itemLayout.setBackgroundResource(R.color.alarm_list_item_bg_color);
            } else {
                --this.selectedCount;
                this.alarmInfos.get(position).setSelected(false);
                visitorAdapterViewHolder.itemLayout.setBackgroundResource(R.color.white);
            }

            this.notifySelectionChanged();
            // selectAll follows the counter: 4 rows with 4 checked gives true, and unchecking one
            // leaves 3 and gives false.
            this.selectAll = this.alarmInfos.size() == this.selectedCount;
        }

    }

    /**
     * Replaces the stored intent so getIntent returns the new one, rereads the device fields from
     * it and reloads the list. initViews3 is not called again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        this.bid = this.getIntent().getStringExtra("bid");
        this.lockId = this.getIntent().getStringExtra("lid");
        this.role = this.getIntent().getIntExtra("role", 0);
        this.nickName = this.getIntent().getStringExtra("nick");
        if (this.alarmInfos != null && !this.alarmInfos.isEmpty()) {
            this.alarmInfos.clear();
        }

        Logger.debug(this.TAG, " onNewIntent() start... ");
        this.queryListData();
    }

    public void initHelpers() {
        // Registers this activity's edit-mode listener with DeviceManager once per creation. The
        // select-all and position listeners are registered in onResume instead.
        DeviceManager.setEditModeListener(this.editModeListener);
        if (this.timeParams == null) {
            this.timeParams = new TimeRangeStore(this);
        }

        if (this.prefs == null) {
            this.prefs = new PreferenceHelper(this);
        }
        // If the row with id 1 is missing, userName stays null and queryListData stops early.
        LoginInfo userBean = UserManager.getInstance().queryById(1L);
        if (userBean != null) {
            this.userName = userBean.getUserName();
        } else {
            Logger.debug(this.TAG, "queryByDefaultId-->getUserName is Null!!!");
        }
        this.serverIp = this.prefs.getString("server_ip_new");
        this.userId = this.prefs.getString("uid");
        this.token = this.prefs.getString("token");
    }

    public void getIntentData() {
        // Reads lid, bid, nick and role. The role check that follows calls initViews3 only for the
        // recycler role set.
        this.lockId = this.getIntent().getStringExtra("lid");
        this.bid = this.getIntent().getStringExtra("bid");
        this.nickName = this.getIntent().getStringExtra("nick");
        this.role = this.getIntent().getIntExtra("role", 0);
        if (this.role != 1004 && this.role != 11000 && this.role != 11001 && this.role != 1005 && this.role != 1011
                && this.role != 1008 && this.role != 1012 && this.role != 1006
                && !DeviceCapability.getInstance().isSupported(this.role)) {
            if (this.role != 1009 && this.role != 47) {
                return;
            }
        }

        this.initViews3();
    }

    /**
     * Switches edit mode: it enters when editMode is false and leaves when it is true. smallExtend
     * picks the shrink offset, 30 when true and 150 when false.
     */
    public void setDeleteMenu(boolean smallExtend) {
        Logger.debug(this.TAG, " setDeleteMenu() start... ");
        this.timeParams.getString("endTime");
        String startTime = this.timeParams.getString("startTime");
        // startTime must hold a number. The day string is used when leaving edit mode on the
        // recycler path.
        String yestodayStr = CalendarUtils.formatDate(Long.parseLong(startTime));
        Logger.debug(this.TAG, " setDeleteMenu() startYtd: ", yestodayStr);
        if (this.role == 1004 || this.role == 11000 || this.role == 11001 || this.role == 1005 || this.role == 1009
                || this.role == 1011 || this.role == 1008 || this.role == 1012 || this.role == 1006
                || DeviceCapability.getInstance().isSupported(this.role) || this.role == 47) {
            if (this.lockMsgInfos != null) {
                this.lockMsgInfos.clear();
            }

            if (this.editMode) {
                // Leaving edit mode reloads the stored day, re-enables pull-to-refresh, grows the
                // list back by 150 and hides the delete bar.
                this.lockMsgInfos = AlarmMessageManager.getInstance().queryByDate(this.userName, this.bid, yestodayStr, 1);
                this.swipeRefreshLayout.setEnabled(true);
                this.editMode = false;
                this.selectAll = false;
                this.adjustListHeight(-150);
                this.realyAlarmInfoDelete.setVisibility(View.GONE);
                if (!this.lockMsgInfos.isEmpty()) {
                    for (int i = 0; i < this.lockMsgInfos.size(); ++i) {
                        this.lockMsgInfos.get(i).setSelectState(0);
                    }

                    this.setEmptyView(true);
                    this.setRecyclerAdapter(false);
                } else {
                    this.setEmptyView(false);
                }
            } else {
                // Entering edit mode loads by type 1 rather than by day, and pull-to-refresh is
                // disabled while rows are being picked.
                this.lockMsgInfos = AlarmMessageManager.getInstance().queryByType(this.userName, this.bid, 1);
                this.swipeRefreshLayout.setEnabled(false);
                if (this.lockMsgInfos != null && this.lockMsgInfos.size() > 0) {
                    this.realyAlarmInfoDelete.setVisibility(View.VISIBLE);
                    if (!this.lockMsgInfos.isEmpty()) {
                        for (int i = 0; i < this.lockMsgInfos.size(); ++i) {
                            this.lockMsgInfos.get(i).setSelectState(0);
                        }

                        this.selectedCount = 0;
                        this.notifySelectionChanged();
                        this.setEmptyView(true);
                        // true switches the recycler adapter into its selectable display, with
                        // every selectState at 0.
                        this.setRecyclerAdapter(true);
                    } else {
                        this.setEmptyView(false);
                    }
                } else {
                    this.realyAlarmInfoDelete.setVisibility(View.GONE);
                    // With nothing to edit, the listener gets fragType 3 and edit mode is not
                    // entered. If no listener is registered, the code falls through and still
                    // enters edit mode.
                    EditModeListener listener = DeviceManager.getEditModeListener();
                    if (listener != null) {
                        listener.onEditModeResult(this.editMode, 3, false);
                        Logger.showToast(this, R.string.edit_tv_empty_hint);
                        return;
                    }
                }
                // With a 1200 px parent, smallExtend true sets the list to 1170 and false sets it
                // to 1050.
                this.editMode = true;
                if (smallExtend) {
                    this.adjustListHeight(30);
                } else {
                    this.adjustListHeight(150);
                }
            }
        } else {
            if (this.alarmInfos != null) {
                this.alarmInfos.clear();
            }

            if (StringUtils.isEmpty(this.lockId)) {
                Logger.debug(this.TAG, " setDeleteMenu() lid is null... ");
                return;
            }
            // Both directions load every stored row for this user, device and lid, not just the
            // stored range.
            List<SmartLockMessageInfo> tempInfos = LockMessageDao.getInstance().queryAll(this.userName, this.bid, this.lockId);
            this.alarmInfos = tempInfos;
            if (this.editMode) {
                this.editMode = false;
                this.selectAll = false;
                this.adjustListHeight(-150);
                this.realyAlarmInfoDelete.setVisibility(View.GONE);
                // Leaving edit mode lists the stored range again, as back does, and the adapter
                // is handed that list even when it is empty.
                this.queryListData();
                this.refreshAdapter();
            } else {
                // Entering edit mode shows the delete bar, clears every selected flag and zeroes
                // the counter before redrawing.
                if (tempInfos != null && tempInfos.size() > 0) {
                    this.realyAlarmInfoDelete.setVisibility(View.VISIBLE);
                    if (!this.alarmInfos.isEmpty()) {
                        for (int i = 0; i < this.alarmInfos.size(); ++i) {
                            this.alarmInfos.get(i).setSelected(false);
                        }
                        this.selectedCount = 0;
                        this.notifySelectionChanged();
                        this.refreshAdapter();
                    } else {
                        this.setEmptyView(false);
                    }
                } else {
                    this.realyAlarmInfoDelete.setVisibility(View.GONE);
                    // Same empty case as on the recycler path, but reported with fragType 2.
                    EditModeListener listener = DeviceManager.getEditModeListener();
                    if (listener != null) {
                        listener.onEditModeResult(this.editMode, 2, false);
                        Logger.showToast(this, R.string.edit_tv_empty_hint);
                        return;
                    }
                }
                this.editMode = true;
                if (smallExtend) {
                    this.adjustListHeight(30);
                } else {
                    this.adjustListHeight(150);
                }
            }
        }

    }

    /**
     * Resets the placeholder image and text and makes the role's list container visible. The
     * placeholder shows only when isHasData is false.
     */
    public void setEmptyView(boolean isHasData) {
        Logger.info(this.TAG, " setEmptyView() start...isHasData: ", isHasData);
        this.ivMsglistEmpty.setBackgroundResource(R.drawable.lock_msglist_empty);
        this.tvMsglistHint.setText(R.string.no_msg_tx);
        if (role == 47 || role == 68 || role == 1024 || role == 1025
                || role == 11000 || role == 11001) {
            singleLayoutListview.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            if (isHasData) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            return;
        }

        switch (role) {
            case 1004:
            case 1005:
            case 1006:
                singleLayoutListview.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                if (isHasData) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case 1008:
            case 1009:
            case 1010:
            case 1011:
            case 1012:
                singleLayoutListview.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                if (isHasData) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case 1014:
            case 1015:
            case 1016:
            case 1017:
            case 1018:
            case 1019:
            case 1020:
            case 1021:
                singleLayoutListview.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                if (isHasData) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                singleLayoutListview.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                if (isHasData) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
        }
    }

    /**
     * The first call builds the adapter around the current lockMsgInfos and attaches it to the
     * RecyclerView. Later calls pass the current list and mode through refreshData.
     */
    public void setRecyclerAdapter(boolean isVisMode) {
        Logger.debug(this.TAG, " setRecyclerAdapter()... ");
        if (this.proInfoAdapter == null) {
            Logger.debug(this.TAG, " proInfoRecyclerAdapter is null... ");
            this.proInfoAdapter = new D1ProInfoRecyclerAdapter(this,
                    userName, bid, nickName, this.lockMsgInfos, prefs, isVisMode,
                    1, this.role);
            new LoadMoreWrapper(this.proInfoAdapter);
            this.proInfoAdapter.onEditModeChanged(true);
            // Row menu taps come back to onItemMenuClick.
            this.proInfoAdapter.setListener(this);
            this.recyclerLockMsgAlarmParent.setAdapter(this.proInfoAdapter);
        } else {
            Logger.debug(this.TAG, " proInfoRecyclerAdapter is not null... ");
            this.proInfoAdapter.refreshData(this.bid, this.lockMsgInfos, isVisMode, this.role);
        }
    }

    /**
     * index 0 toggles a row's selection in edit mode and does nothing outside it. index 1 opens
     * the dialog activity for the row's detail id, but only outside edit mode and when the buddy
     * row does not have isShare 1.
     */
    @Override
    public void onItemMenuClick(String bid, int index, int position, View view) {
        Intent e1ProDialogIntent = null;
        switch (index) {
            case 0:
                if (editMode) {
                    // Flips selectState between 0 and 1 and moves the counter the same way, then
                    // hands the list to the adapter in selectable mode.
                    if (lockMsgInfos.get(position).getSelectState() == 0) {
                        selectedCount++;
                        lockMsgInfos.get(position).setSelectState(1);
                    } else {
                        selectedCount--;
                        lockMsgInfos.get(position).setSelectState(0);
                    }
                    proInfoAdapter.updateData(this.bid, lockMsgInfos, true, role);
                    notifySelectionChanged();
                    // Equivalent to size == selectedCount: 3 rows with 3 selected gives true.
                    selectAll = !(lockMsgInfos.size() != selectedCount);
                    return;
                }
                break;
            case 1:
                Logger.debug(TAG, " 修改E1Pro开锁昵称 visflag... ", editMode);
                if (editMode) {
                    Logger.showMessage(this, getString(R.string.lock_update_nick_hint));
                    return;
                }
                boolean isChild = false;
                int isShare = 0;
                TabBuddyInfo buddy = null;
                // A buddy row with isShare 1 sets isChild, and the feature is then refused with a
                // toast.
                buddy = BuddyInfoDao.getInstance().queryBuddy(bid, userName);
                if (buddy != null) {
                    Logger.debug(TAG, " clickMoreItem() buddy is not null... ");
                    isShare = buddy.getIsShare();
                    if (isShare == 1) {
                        isChild = true;
                    }
                }
                if (isChild) {
                    Logger.debug(TAG, " clickMoreItem() is child dev... ");
                    Logger.showToast(this, R.string.the_device_does_not_support_feature);
                    return;
                }
                // The target is reached by intent action. Its extras are hint_type 4 and the row's
                // detail id, plus userName and bid added below.
                e1ProDialogIntent = new Intent("com.brivaro.doorbell.nobrand.E1ProDialogBaseActivity");
                e1ProDialogIntent.putExtra("hint_type", 4);
                e1ProDialogIntent.putExtra("lock_detail_id", lockMsgInfos.get(position).getDetailId());

                // Refreshes the recycler with the stored day before the dialog opens.
                loadProAlarmMessages(bid);
                break;

        }

        if (e1ProDialogIntent != null) {
            e1ProDialogIntent.putExtra("userName", userName);
            e1ProDialogIntent.putExtra("bid", bid);
            startActivity(e1ProDialogIntent);

        }
    }

    /**
     * Reloads the stored day's rows, querying with the field bid, and passes them to the adapter
     * with the given bid and selectable mode off. A null or empty result leaves the adapter
     * unchanged.
     */
    public void loadProAlarmMessages(String bid) {

        List<AlarmMessage> e1ProAlarmMsgInfosAll = AlarmMessageManager.getInstance().queryAll(userName, bid);
        String startDate = CalendarUtils.formatDate(Long.parseLong(this.timeParams.getString("startTime")));
        List<AlarmMessage> msgInfos = AlarmMessageManager.getInstance().queryByDate(userName, this.bid, startDate, 1);
        if (msgInfos == null || msgInfos.size() <= 0) {
            return;
        }
        Logger.debug(TAG, " e1ProAlarmMsgInfosAll: ", e1ProAlarmMsgInfosAll.size());
        Logger.debug(TAG, " e1ProAlarmMsgInfos: ", msgInfos.size());
        proInfoAdapter.refreshData(bid, msgInfos, false, role);
    }

    /**
     * A tap on the delete bar needs a network and at least one selected row, then opens the
     * confirm dialog with its checkbox and text hidden. The delete itself starts from onClick with
     * which 0.
     */
    @OnClick(R.id.realy_alarm_info_delete)
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.realy_alarm_info_delete) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Logger.showMessage(this, getString(R.string.network_error));
                return;
            }
            int selectLen = this.selectedCount;
            if (selectLen <= 0) {
                Logger.showToast(this, R.string.not_deletd_obj);
                return;
            }
            deleteState = 0;
            View editView = getDialogHelper().showCustomDialog(this, R.string.deletd_select_alarms, R.layout.alarminfo_delete_dialog_item);
            this.deleteCheckBox = (CheckBox) editView.findViewById(R.id.iv_delete);
            TextView deleteTextView = (TextView) editView.findViewById(R.id.tv_delete_text);
            this.deleteCheckBox.setVisibility(View.GONE);
            deleteTextView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Dismisses the dialog for every button. Only which 0 starts the delete, and the network is
     * checked again before deleteSelected runs.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
        switch (which) {
            case 0:
                if (deleteState == 0) {
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        Logger.showMessage(this, getString(R.string.network_error));
                        return;
                    }

                    deleteSelected();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume, so these DeviceManager listeners point back at this activity
        // whenever it returns to the foreground.
        DeviceManager.setSelectAllListener(this.selectAllListener);
        DeviceManager.setPositionListener(this.positionListener);
        Logger.trace(TAG, " eventBusTest, LockMessageActivity onResume start...");
    }

    /**
     * Delivered on the main thread, so each case may touch views directly.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onRefreshDevList(DeviceEvent event) {
        int type = event.getType();

        String bidStr;

        int errorCode;
        boolean isHasData;

        switch (type) {
            //接收新的智能锁报警消息
            case 21:
                // Only events for this device count. bidStr must not be null, since equals is
                // called on it.
                bidStr = event.getBid();
                String alarmId = event.getAlarmId();
                if (!bidStr.equals(bid)) {
                    Logger.debug(TAG, " newLockMessage bidStr != devId ");
                    return;
                }

                // The new row is read by its alarm id and must hold an alarm time; blank values
                // end the case.
                SmartLockMessageInfo alarmInfo = LockMessageDao.getInstance().queryById(alarmId);
                String startTime = this.timeParams.getString("startTime");
                String endTime = this.timeParams.getString("endTime");
                String alarmTime = alarmInfo.getAlarmTime();
                if (org.apache.commons.lang3.StringUtils.isBlank(alarmTime) || org.apache.commons.lang3.StringUtils.isBlank(startTime)
                        || org.apache.commons.lang3.StringUtils.isBlank(endTime)) {
                    Logger.debug(TAG, "alarmTime isBlank or startTime isBlank or endTime isBlank !!!");
                    return;
                }
                long alarm_time = Long.parseLong(alarmTime);
                // Accepts the alarm only inside the stored range, ends included. With start 1000
                // and end 2000, an alarm at 2000 is added and one at 2001 is dropped.
                if (Long.parseLong(startTime) > alarm_time || alarm_time > Long.parseLong(endTime)) {
                    Logger.debug(TAG, "alarmTime <= startTime or alarmTime >= endTime !!!");
                    return;
                }
                alarmInfo.setSelected(false);
                // Inserted unselected at the top of alarmInfos, and the list adapter is redrawn
                // without a new query.
                alarmInfos.add(0, alarmInfo);
                refreshAdapter();
                break;
            case 172:
                // Cancels the pull-to-refresh timeout, reloads from the local store and stops the
                // spinner.
                handler.removeMessages(0);
                Logger.info(TAG, " 锁报警消息列表更新数据... ");
                lockMsgInfos.clear();
                queryListData();
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                break;
            //完成更新数据操作
            case 189:
                Logger.info(TAG, " 更新锁消息数据... ");
                errorCode = event.getErrorCode();
                Logger.info(TAG, " 更新锁消息数据 errorCode: ", errorCode);
                // These three codes show a connection error and empty the list path. Any other
                // code reloads from the local store, and isHasData is only logged.
                if (errorCode == 4601 || errorCode == 4607 || errorCode == 4609) {
                    Logger.showMessage(this, getString(R.string.connection_server_error));
                    if (alarmInfos != null) {
                        alarmInfos.clear();
                    }
                    refreshAdapter();
                    return;
                }

                isHasData = event.isHasData();
                Logger.info(TAG, " 更新锁消息数据 isHasData: ", isHasData);
                queryListData();
                break;
            case 42:
                // Opens the progress dialog, which is closed when type 43 arrives.
                createDialog(this, -1, false);
                break;
            // The recycler delete has finished, and its 30 s timeout is cancelled. An errorCode of
            // 0 means success. In that case every row with selectState 1 is removed locally and
            // edit mode is left through setDeleteMenu.
            case 43:
                this.handler.removeMessages(0);

                errorCode = event.getErrorCode();
                if (errorCode == 0) {
                    if (this.selectedMsgInfos != null && this.selectedMsgInfos.size() > 0) {
                        this.selectedMsgInfos.clear();
                    }

                    Logger.debug(this.TAG, " 删除成功，清理本地数据... ");
                    // Collects the rows still marked with selectState 1, the same marks the delete
                    // task was handed.
                    for (int i = 0; i < lockMsgInfos.size(); i++) {
                        AlarmMessage msgInfo = lockMsgInfos.get(i);
                        if (msgInfo.getSelectState() == 1) {
                            this.selectedMsgInfos.add(lockMsgInfos.get(i));
                        }
                    }
                    AlarmMessageManager.getInstance().delete(this.selectedMsgInfos);
                    this.editMode = true;
                    this.setDeleteMenu(false);
                    DeviceManager.getEditModeListener().onEditModeResult(false, 2, false);
                } else {
                    Logger.showToast(this, R.string.loading_failed_network_error);
                }

                // The dialog closes on both outcomes. On failure the rows stay selected and edit
                // mode stays on.
                hideDialog();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks messages with state 1 in BuddyManager when the screen is left. Role 1002 marks
        // every bid in the device rows TabSmartDevDao returns; other roles mark this bid.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(this.userName) && org.apache.commons.lang3.StringUtils.isNotEmpty(this.bid)) {
            if (this.role == 1002) {
                List<AlarmMessage2> devices = TabSmartDevDao.getInstance().queryDevices(this.userName, this.bid);
                if (devices != null && devices.size() > 0) {
                    for (int i = 0; i < devices.size(); ++i) {
                        String bid = devices.get(i).getBid();
                        BuddyManager.getInstance().updateMessageState(1, bid, this.userName);
                    }
                }
            } else {
                BuddyManager.getInstance().updateMessageState(1, this.bid, this.userName);
            }
        }

        BuddyManager.getInstance().updateMessageState(1, this.bid, this.userName);
        Logger.trace(TAG, " eventBusTest, LockMessageActivity onPause start...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.trace(TAG, " eventBusTest, LockMessageActivity onDestroy start...");
        // Drops pending timeout messages so none fires after destroy.
        this.handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
        ActivityTracker.getInstance().removeActivity(this);
    }

    /**
     * True from onCreate until the first onEditModeResult. While it is set, adjustListHeight
     * changes nothing.
     */
    private boolean adjusting;

    /**
     * Select-all from outside. It acts only for tag lockMessageType with isSelected true, and each
     * such call flips selectAll; fragTag must not be null.
     */
    LockMessageController selectAllListener = new LockMessageController() {
        @Override
        public void onSelectAllToggled(boolean isSelected, String fragTag) {
            if (fragTag.equals("lockMessageType") && isSelected) {
                //切换全选完成后将标志位取反
                selectAll = !selectAll;
                Logger.debug(TAG, " 全选状态: ", selectAll);
                if (selectAll) {
                    if (role == 1004 || role == 11000 || role == 11001 || role == 1009 || role == 1011 || role == 1008 || role == 1012
                            || role == 1006 ||
                            DeviceCapability.getInstance().isSupported(role) || role == 1005 || role == 47) {
                        // With 6 rows, select-all gives a count of 6 and selectState 1 on each
                        // row. The next call sets the count to 0 and every state to 0.
                        selectedCount = lockMsgInfos.size();
                    } else {
                        selectedCount = alarmInfos.size();
                    }
                } else {
                    selectedCount = 0;
                }
                if (role == 1004 || role == 11000 || role == 11001 || role == 1009 || role == 1011 || role == 1008 || role == 1012
                        || role == 1006 ||
                        DeviceCapability.getInstance().isSupported(role) || role == 1005 || role == 47) {
                    for (int i = 0; i < lockMsgInfos.size(); i++) {
                        if (selectedCount == 0) {
                            lockMsgInfos.get(i).setSelectState(0);
                        } else {
                            lockMsgInfos.get(i).setSelectState(1);
                        }
                    }
                    proInfoAdapter.refreshData(bid, lockMsgInfos, true, role);
                } else {
                    // The list path passes the flag to the adapter only; the rows' selected flags
                    // are not touched here.
                    alarmListAdapter.setSelectAll(selectAll);
                }
                notifySelectionChanged();
            }

        }
    };
    /**
     * The external edit button drives edit mode through here, and the flag is inverted before the
     * toggle. With success true, editMode becomes false, so setDeleteMenu enters edit mode. With
     * success false, editMode becomes true, so setDeleteMenu leaves it. Clearing adjusting first
     * is what lets the height changes inside setDeleteMenu take effect.
     */
    EditModeListener editModeListener = new EditModeListener() {
        @Override
        public void onEditModeResult(boolean success, int fragType, boolean isSupportFaceService) {
            Logger.debug(TAG, " 编辑按钮操作返回... ");
            Logger.debug(TAG, " 编辑按钮操作返回 status: ", success, " type: ", fragType, " isSupportFaceService: ", isSupportFaceService);
            adjusting = false;
            editMode = !success;
            setDeleteMenu(isSupportFaceService);
        }
    };
    /**
     * Scrolls SingleLayoutListView to the given position for tag lockMessageType; the recycler is
     * not scrolled.
     */
    SelectionListener positionListener = new SelectionListener() {
        @Override
        public void onPositionSelected(int position, String fragTag) {
            if (fragTag.equals("lockMessageType")) {
                singleLayoutListview.setSelection(position);
            }

        }
    };
}
