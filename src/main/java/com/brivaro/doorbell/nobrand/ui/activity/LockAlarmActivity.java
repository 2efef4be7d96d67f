/*
 * Shows one device's stored alarms for a saved time range and lets the user select and delete
 * them. The role extra picks one of two parallel views. Ten listed roles use AlarmMessage rows in
 * a RecyclerView inside a SwipeRefreshLayout, driven through D1ProInfoRecyclerAdapter; any other
 * role uses AlarmInfo2 rows in SingleLayoutListView through AlarmListAdapter. onCreate reads the
 * intent, sets up the stores and login fields, then queries the local DAOs, while EventBus
 * DeviceEvents and MessageHandler messages feed later reloads and delete results back in. Edit
 * mode, the selection count and the select-all flag are shared by the row taps, the DeviceManager
 * listeners and setDeleteMenu, which switches edit mode on and off.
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

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.entity.DeleteEvent;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.common.adapter.AlarmListAdapter;
import com.brivaro.doorbell.nobrand.ui.common.wrapper.LoadMoreWrapper;
import com.brivaro.doorbell.nobrand.ui.fragment.adaper.D1ProInfoRecyclerAdapter;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.view.SingleLayoutListView;

import utils.AppUtils;
import utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import listener.ItemClickListener;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import task.AlarmDeleteTask;
import task.DeleteVisitorsTask;

import model.AlarmInfo2;
import model.AlarmMessage;
import v1.LoginInfo;

import dao.AlarmMessageManager;
import dao.BuddyInfoDao;
import dao.LockAlarmDao;
import dao.UserManager;

import sync.DeviceSyncService;
import logging.Logger;
import callback.DeviceManager;
import h3.CalendarUtils;
import tracker.ActivityTracker;
import common.EditModeListener;
import controller.AlarmCounter;
import listener.LockMessageController;
import listener.SelectionListener;
import network.NetworkUtils;
import event.DeviceEvent;

/**
 * Implements ItemClickListener so that D1ProInfoRecyclerAdapter, which gets this activity through
 * setListener, can report recycler row taps through clickMoreItem.
 */
public class LockAlarmActivity extends BaseActivity implements ItemClickListener {

    private final String tag = LockAlarmActivity.class.getSimpleName();
    /**
     * Holds the activity only through a weak reference. Message what 0 is a delayed network
     * timeout, and what 103 carries the DeleteVisitorsTask result.
     */
    private final MessageHandler handler = new MessageHandler(this);
    /**
     * AlarmInfo2 rows for roles outside the listed set. It is replaced on every query, so
     * setupAdapter hands the current list to the adapter each time it runs.
     */
    private List<AlarmInfo2> alarmList = new ArrayList<AlarmInfo2>();
    /**
     * AlarmMessage rows for the listed roles. A row counts as selected when its select state is 1,
     * and the delete-success path for event 43 reads that state.
     */
    private List<AlarmMessage> lockAlarmList = new ArrayList<AlarmMessage>();
    private String userName;
    private String serverIp;
    private String userId;
    private String token;
    private String devId;
    private String lockId;
    private String nickName;
    /**
     * Read from the intent with a default of 0. Since 0 is not a listed role, a missing extra
     * leads to the AlarmInfo2 path.
     */
    private int role;
    /**
     * The select-all callback flips this value rather than setting it, and each row tap recomputes
     * it as list size equal to selectedCount.
     */
    private boolean allSelected;
    /**
     * Moved up and down by single row taps rather than recounted from the rows. It is reset to 0
     * or to the list size by select-all and by the edit-mode resets, and updateSelectionState
     * pushes it to AlarmCounter.
     */
    private int selectedCount = 0;
    /**
     * Filled from the checked alarmList rows just before DeleteVisitorsTask runs, and read again
     * in the what 103 handler to delete those rows locally, so it must hold the same rows until
     * the result arrives.
     */
    private List<AlarmInfo2> selectedAlarms = new ArrayList<AlarmInfo2>();
    private AlarmListAdapter alarmAdapter;
    private D1ProInfoRecyclerAdapter proInfoAdapter;
    /**
     * True while rows show checkboxes. Taps change the selection only in this state, and
     * setDeleteMenu reads it to decide whether to enter or leave edit mode.
     */
    private boolean editMode;
    /**
     * Only the value 0 is ever assigned. Both the dialog confirm handler and the 103 result
     * require it to be 0.
     */
    private int deleteState = 0;
    /**
     * Scratch list for the rows removed from local storage after a successful event 43. It is
     * cleared before each fill.
     */
    private List<AlarmMessage> deletedAlarms = new ArrayList<AlarmMessage>();
    /**
     * Set in onCreate and cleared by the first edit-button callback. While it is true,
     * adjustListHeight changes nothing.
     */
    private boolean initPending;
    private AlarmCounter editController;
    public PreferenceHelper configStore;
    /**
     * Holds the startTime and endTime strings. They are parsed with Long.parseLong and compared
     * against alarm times, so they must hold numeric values.
     */
    public TimeRangeStore queryParams;
    @BindView(R.id.realy_alarm_info_delete)
    RelativeLayout realyAlarmInfoDelete;
    @BindView(R.id.recycler_lock_msg_alarm_parent)
    RecyclerView recyclerLockMsgAlarmParent;
    @BindView(R.id.singleLayoutListview)
    SingleLayoutListView singleLayoutListview;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.realy_parent_h)
    RelativeLayout realyParentH;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.lock_msglist_empty)
    ImageView ivMsglistEmpty;
    @BindView(R.id.ai_hint_tx)
    TextView tvMsglistHint;
    private CheckBox deleteCheckBox;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
        if (which == 0 && deleteState == 0) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                Logger.toast(this, getString(R.string.network_error));
                return;
            }
            deleteSelectedAlarms();
        }
    }

    private void deleteSelectedAlarms() {
        // Does the delete work on a new worker thread, and does nothing unless edit mode is on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (editMode) {
                    // Two delete paths split on role. Roles outside the listed set gather the
                    // checked rows of alarmList and delete them through DeleteVisitorsTask, whose
                    // result comes back to handler as message 103. Roles inside the set pass the
                    // whole lockAlarmList to AlarmDeleteTask, and the rows with select state 1 are
                    // only picked out when event 43 arrives.
                    if ((!(role == 1004 || role == 11000)) && role != 11001 && role != 1005 && role != 47 && !(role == 1011 || role == 1008) && role != 1012 && role != 1006 && role != 1009) {
                        // Shows the progress dialog before the request is built. The what 103
                        // handler hides it once the result comes back.
                        createDialog(LockAlarmActivity.this, -1, false);
                        startLongTimeout();
                        if ((alarmList != null) && (alarmList.size() > 0)) {
                            if (selectedAlarms != null) {
                                selectedAlarms.clear();
                            } else {
                                selectedAlarms = new ArrayList<AlarmInfo2>();
                            }
                            AlarmInfo2 alarm;
                            // Collects every checked row. For example, rows 0, 2 and 5 checked out
                            // of 6 give three entries.
                            for (int i = 0; i < alarmList.size(); i++) {
                                alarm = alarmList.get(i);
                                if (alarm.isSelected()) {
                                    selectedAlarms.add(alarm);
                                }
                            }

                            // Only the row ids go to the task, in an array that follows the
                            // selection order.
                            String[] params = new String[selectedAlarms.size()];
                            for (int i = 0; i < params.length; i++) {
                                params[i] = selectedAlarms.get(i).getId();
                            }

                            // The user name, device id and token for the request are all taken
                            // from the first checked row.
                            alarm = selectedAlarms.get(0);

                            new DeleteVisitorsTask(LockAlarmActivity.this, handler, 103).execute(
                                    params, alarm.getUserName(), alarm.getDeviceId(), alarm.getToken());
                        }

                    } else {
                        if ((lockAlarmList != null) && (lockAlarmList.size() > 0)) {
                            // Arms a 30-second (3000 * 10 ms) timeout as what 0. If event 43 does
                            // not remove it first, handler shows a network error toast.
                            handler.sendEmptyMessageDelayed(0, 3000 * 10);
                            // The whole list is passed, selected rows or not. When event 43
                            // reports success, only the rows whose select state is 1 are removed
                            // from local storage.
                            new AlarmDeleteTask(LockAlarmActivity.this, lockAlarmList, serverIp, token, userId, devId, 1);
                        } else {
                            Logger.debug(tag, " 没有数据，不执行删除操作... ");
                        }
                    }
                } else {
                    Logger.debug(tag, " 非编辑状态，不执行删除操作... ");
                }
            }
        }).start();
    }

    private void getIntentData() {
        // Reads the bid, lid, role and nick extras. For the listed roles the RecyclerView layout
        // and pull-to-refresh are wired here, so they are in place before the first query runs.
        devId = getIntent().getStringExtra("bid");
        lockId = getIntent().getStringExtra("lid");
        role = getIntent().getIntExtra("role", 0);
        nickName = getIntent().getStringExtra("nick");
        if (role == 1004 || role == 11000 || role == 11001 || role == 1005 || role == 1011 || role == 1008 || role == 1012 || role == 1006 || role == 1009 || role == 47) {
            initRecyclerView();
        }
    }

    /**
     * 查询数据
     */
    private void queryAlarmList() {
        // Reloads the list from local storage. It returns with nothing changed when the start,
        // end, userName or devId value is empty, or, outside the listed roles, when lockId is
        // empty.
        String startStr = queryParams.getString("startTime");
        String endStr = queryParams.getString("endTime");
        if (StringUtils.isEmpty(startStr)) {
            Logger.debug(tag, " queryListDataRefreshListView() startTime is null... ");
            return;
        }
        if (StringUtils.isEmpty(endStr)) {
            Logger.debug(tag, " queryListDataRefreshListView() endTime is null... ");
            return;
        }
        Logger.debug(tag, " queryListDataRefreshListView() startTime: ", startStr);
        // The listed roles query by the calendar day of the start time rather than by the exact
        // range. A non-numeric startTime makes Long.parseLong throw here.
        String startYtd = CalendarUtils.getDayString(Long.parseLong(startStr));
        Logger.debug(tag, " queryListDataRefreshListView() startYtd: ", startYtd);

        if (StringUtils.isEmpty(userName)) {
            Logger.debug(tag, " queryListDataRefreshListView() userName is null... ");
            return;
        }
        if (StringUtils.isEmpty(devId)) {
            Logger.debug(tag, " queryListDataRefreshListView() devId is null... ");
            return;
        }

        if ((role == 1004 || role == 11000) || role == 11001 || role == 1005 || role == 47 || role == 1011 || role == 1008 || role == 1012 || role == 1006 || role == 1009) {
            lockAlarmList = AlarmMessageManager.getInstance().queryByDay(userName, devId, startYtd, 0);
            // A null or empty result shows the empty view and leaves the adapter as it is.
            if ((lockAlarmList == null) || (lockAlarmList.size() <= 0)) {
                setEmptyView(false);
                Logger.debug(tag, " queryListDataRefreshListView() alarmInfos empty data... ");
            } else {
                setListVisibility();
                setEmptyView(true);
                AlarmMessage lockAlarm;
                for (int i = 0; i < lockAlarmList.size(); i++) {
                    lockAlarm = lockAlarmList.get(i);
                    Logger.debug(tag, " queryListDataRefreshListView(): ", lockAlarm.toString());
                    // Clears each row's selection so that a fresh load starts with nothing
                    // checked.
                    lockAlarm.setSelectState(0);
                }
                setRecyclerAdapter(false);
                Logger.debug(tag, " queryListDataRefreshListView() alarmInfos.size(): ", lockAlarmList.size());
            }
        } else {
            if (StringUtils.isEmpty(lockId)) {
                Logger.debug(tag, " queryListDataRefreshListView() lid is null... ");
                return;
            }
            // Other roles query by lock id using the exact start and end strings.
            alarmList = LockAlarmDao.getInstance().queryAlarms(userName, devId, lockId, startStr, endStr);
            if (!(alarmList == null) && (alarmList.size() > 0)) {
                setListVisibility();
                Logger.debug(tag, " queryListDataRefreshListView() infos: ", alarmList.toString());
                setEmptyView(true);
                AlarmInfo2 alarm;
                for (int i = 0; i < alarmList.size(); i++) {
                    alarm = alarmList.get(i);
                    alarm.setSelected(false);
                }
                // Builds the ListView adapter or refreshes it with the new rows.
                setupAdapter();
            } else {
                setEmptyView(false);
                Logger.debug(tag, " queryListDataRefreshListView() infos empty data... ");
            }
        }
    }

    EditModeListener editListener = new EditModeListener() {
        // Callback from the edit button. editMode is set to the opposite of visFlag, and
        // setDeleteMenu then flips it again: visFlag true leads to entering edit mode, false to
        // leaving it. initPending is cleared first so that the height changes made in
        // setDeleteMenu take effect.
        @Override
        public void onEditModeChanged(boolean visFlag, int listType, boolean isSupportFaceService) {
            Logger.debug(tag, " 编辑按钮操作返回... ");
            Logger.debug(tag, " 编辑按钮操作返回 status: ", visFlag, " type: ", listType, " isSupportFaceService: ", isSupportFaceService);
            initPending = false;
            editMode = !visFlag;
            setDeleteMenu(isSupportFaceService);
        }
    };

    private void updateSelectionState() {
        // Sends selectedCount, with 1 as the second argument, to the AlarmCounter held by
        // DeviceManager. It does nothing when no counter is registered.
        editController = DeviceManager.getAlarmCounter();
        if (editController != null)
            editController.onSelectCountChanged(selectedCount, 1);
    }

    SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void onSelectionChanged(int pos, String type) {
            if (!type.equals("lockAlarmMessageType")) return;
            singleLayoutListview.setSelection(pos);
        }
    };

    LockMessageController selectAllListener = new LockMessageController() {
        @Override
        public void onSelectAllChanged(boolean flag, String type) {
            if (!type.equals("lockAlarmMessageType")) return;
            if (!flag) return;
            allSelected = !allSelected;
            Logger.debug(tag, " 全选状态: ", allSelected);
            if (allSelected) {
                if (role == 1004 || role == 11000 || role == 11001 || role == 1005 || role == 47 || role == 1011 || role == 1008 || role == 1012 || role == 1006 || role == 1009) {
                    // Selecting all counts every row. For example, 12 loaded rows give
                    // selectedCount 12.
                    selectedCount = lockAlarmList.size();
                } else {
                    selectedCount = alarmList.size();
                }
            } else {
                selectedCount = 0;
            }

            if ((role == 1004 || role == 11001) || role == 11000 || role == 1005 || role == 47 || role == 1011 || role == 1008 || role == 1012 || role == 1006 || role == 1009) {
                for (int i = 0; i < lockAlarmList.size(); i++) {
                    AlarmMessage info = lockAlarmList.get(i);
                    // A count of 0 clears every row; any other count marks every row with select
                    // state 1.
                    if (selectedCount == 0) {
                        info.setSelectState(0);
                    } else {
                        info.setSelectState(1);
                    }
                }
                proInfoAdapter.refreshData(devId, lockAlarmList, true, role);
            } else {
                alarmAdapter.setSelectAll(allSelected);
            }
            updateSelectionState();
        }
    };

    @Override
    public void clickMoreItem(String id, int type, int pos, View view) {
        Intent intent = null;
        switch (type) {
            case 0: {
                if (editMode) {
                    // Flips the tapped row between states 0 and 1 and moves selectedCount with it.
                    // pos indexes lockAlarmList directly.
                    if (lockAlarmList.get(pos).getSelectState() == 0) {
                        selectedCount++;
                        lockAlarmList.get(pos).setSelectState(1);
                    } else {
                        selectedCount--;
                        lockAlarmList.get(pos).setSelectState(0);
                    }
                    proInfoAdapter.updateData(devId, lockAlarmList, true, role);
                    updateSelectionState();
                    // Recomputed after every tap. For example, 5 rows with 5 checked make
                    // allSelected true, so the next select-all call clears all the rows.
                    allSelected = (lockAlarmList.size() == selectedCount);
                }
                break;
            }
            case 1: {
                TabBuddyInfo buddy = BuddyInfoDao.getInstance().getBuddyInfo(id, userName);
                boolean isChildDev = false;
                if (buddy != null) {
                    Logger.debug(tag, " clickMoreItem() buddy is not null... ");
                    // An isShare value of 1 blocks the detail screen and shows a toast instead.
                    isChildDev = (buddy.getIsShare() == 1);
                }
                if (isChildDev) {
                    Logger.debug(tag, " clickMoreItem() is child dev... ");
                    Logger.toast(this, R.string.the_device_does_not_support_feature);
                    break;
                }
                // Starts the detail screen by its action string. The userName and bid extras are
                // added after the switch.
                intent = new Intent("com.brivaro.doorbell.nobrand.E1ProDialogBaseActivity");
                intent.putExtra("hint_type", 4);
                intent.putExtra("lock_detail_id", lockAlarmList.get(pos).getLockDetailId());
                // Reloads the recycler with every stored message of the tapped device, not only
                // those of the current day.
                refreshProInfo(id);
                break;
            }
        }
        // Only the type 1 path builds an intent, so taps of any other type start no screen.
        if (null != intent) {
            intent.putExtra("userName", userName);
            intent.putExtra("bid", id);
            startActivity(intent);
        }
    }

    public void refreshProInfo(String deviceId) {
        // Leaves the adapter unchanged when the device has no stored messages.
        List<AlarmMessage> messagesList = AlarmMessageManager.getInstance().queryByDevice(userName, deviceId);
        if (messagesList != null && messagesList.size() > 0) {
            proInfoAdapter.refreshData(deviceId, messagesList, false, role);
        }
    }

    /**
     * 显示"编辑"菜单
     */
    public void setDeleteMenu(boolean isSupportFaceService) {
        // Toggles edit mode. When edit mode is on, it turns it off, reloads the day or range list
        // and gives the list its height back. When it is off, it loads every stored alarm of the
        // device (not just the range), clears the selection and turns edit mode on.
        Logger.debug(tag, " setDeleteMenu() start... ");
        String startStr = queryParams.getString("startTime");
        String endStr = queryParams.getString("endTime");
        // Needs startTime to hold a number, because Long.parseLong throws on an empty or
        // non-numeric string.
        String startYtd = CalendarUtils.getDayString(Long.parseLong(startStr));
        Logger.debug(tag, " setDeleteMenu() startYtd: ", startYtd);

        if (!(role == 1004 || role == 11000 || role == 11001 || role == 1005 || role == 47 || role == 1011 || role == 1008 || role == 1012 || role == 1006 || role == 1009)) {
            if (alarmList != null) {
                alarmList.clear();
            }
            if (StringUtils.isEmpty(lockId)) {
                Logger.debug(tag, " setDeleteMenu() lid is null... ");
                return;
            }
            // Loads every alarm of the lock, whatever the range. This is the set offered for
            // selection when edit mode starts.
            alarmList = LockAlarmDao.getInstance().queryAllAlarms(userName, devId, lockId);
            if (editMode) {// 关闭编辑模式
                editMode = false;
                allSelected = false;
                // Passing -150 makes the list taller than its parent. For example, a parent height
                // of 1200 gives a list height of 1350.
                adjustListHeight(-150);
                realyAlarmInfoDelete.setVisibility(View.GONE);
                // Leaving edit mode lists the stored range again, as back does, and the adapter is
                // handed that list even when it is empty.
                queryAlarmList();
                setupAdapter();
            } else {// 有列表显示列表，无列表则显示hint
                if (alarmList != null && alarmList.size() > 0) {
                    realyAlarmInfoDelete.setVisibility(View.VISIBLE);
                    if (alarmList.isEmpty()) {
                        setEmptyView(false);
                    } else {
                        AlarmInfo2 alarm;
                        for (int i = 0; i < alarmList.size(); i++) {
                            alarm = alarmList.get(i);
                            alarm.setSelected(false);
                        }
                        // Entering edit mode starts with nothing selected, and the counter is told
                        // so.
                        selectedCount = 0;
                        updateSelectionState();
                        setupAdapter();
                    }
                } else {
                    realyAlarmInfoDelete.setVisibility(View.GONE);
                    // With no rows and a registered edit listener, the listener gets the current
                    // editMode with type 3, and the method returns before editMode is set, so edit
                    // mode stays off. Without a listener, edit mode is entered anyway.
                    EditModeListener m = DeviceManager.getEditModeListener();
                    if (m != null) {
                        m.onEditModeChanged(editMode, 3, false);
                        Logger.toast(this, R.string.edit_tv_empty_hint);
                        return;
                    }
                }

                // Entering edit mode makes the list 30 or 150 shorter, depending on isSupportFaceService.
                // Leaving it always passes -150.
                editMode = true;
                if (isSupportFaceService) {
                    adjustListHeight(30);
                } else {
                    adjustListHeight(150);
                }
            }
        } else {
            if (lockAlarmList != null) {
                // For the listed roles the list is cleared and then rebuilt by whichever branch
                // runs.
                lockAlarmList.clear();
            }
            if (editMode) {// 关闭编辑模式
                // Leaving edit mode reloads only the current day and turns pull-to-refresh back
                // on.
                lockAlarmList = AlarmMessageManager.getInstance().queryByDay(userName, devId, startYtd, 0);
                swipeRefreshLayout.setEnabled(true);
                editMode = false;
                allSelected = false;
                adjustListHeight(-150);
                realyAlarmInfoDelete.setVisibility(View.GONE);
                if (lockAlarmList != null && lockAlarmList.size() > 0) {
                    AlarmMessage lockAlarm;
                    for (int i = 0; i < lockAlarmList.size(); i++) {
                        lockAlarm = lockAlarmList.get(i);
                        lockAlarm.setSelectState(0);
                    }
                    setEmptyView(true);
                    setRecyclerAdapter(false);
                } else {
                    setEmptyView(false);
                }
            } else {// 有列表显示列表，无列表则显示hint
                // Entering edit mode loads every stored message of the device and turns
                // pull-to-refresh off, so a pull-triggered sync cannot reload the rows while they
                // are being selected.
                lockAlarmList = AlarmMessageManager.getInstance().queryAll(userName, devId, 0);
                swipeRefreshLayout.setEnabled(false);
                if (lockAlarmList != null && lockAlarmList.size() > 0) {
                    realyAlarmInfoDelete.setVisibility(View.VISIBLE);
                    if (lockAlarmList.isEmpty()) {
                        setEmptyView(false);
                    } else {
                        AlarmMessage lockAlarm;
                        for (int i = 0; i < lockAlarmList.size(); i++) {
                            lockAlarm = lockAlarmList.get(i);
                            lockAlarm.setSelectState(0);
                        }
                        selectedCount = 0;
                        updateSelectionState();
                        setEmptyView(true);
                        // Passes true so that the adapter shows its edit-state rows.
                        setRecyclerAdapter(true);
                    }
                } else {
                    realyAlarmInfoDelete.setVisibility(View.GONE);
                    EditModeListener m = DeviceManager.getEditModeListener();
                    if (m != null) {
                        m.onEditModeChanged(editMode, 3, false);
                        Logger.toast(this, R.string.edit_tv_empty_hint);
                        return;
                    }
                }

                // The same height rule as the other branch: 30 or 150 when entering edit mode, and
                // -150 when leaving it.
                editMode = true;
                if (isSupportFaceService) {
                    adjustListHeight(30);
                } else {
                    adjustListHeight(150);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Logger.debug(tag, " onBackPressed() visflag: ", editMode);
        String startStr = queryParams.getString("startTime");
        String endStr = queryParams.getString("endTime");
        if (!StringUtils.isEmpty(startStr)) {
            Logger.debug(tag, " onBackPressed() startTime: ", startStr);
        } else {
            Logger.debug(tag, " onBackPressed() startTime is null.. ");
        }
        if (role == 1004 || role == 11000 || role == 11001 || role == 1005 || role == 47 || role == 1011 || role == 1008 || role == 1012 || role == 1006 || role == 1009) {
            if (lockAlarmList != null) {
                lockAlarmList.clear();
            }
            if (editMode) {
                swipeRefreshLayout.setEnabled(true);
                finishActivity();
            } else {
                finishActivity();
            }
        } else {
            if (alarmList != null) {
                alarmList.clear();
            }
            if (editMode) {// 关闭编辑模式
                // Reloads the exact stored range, not the all-alarms set that edit mode showed.
                List<AlarmInfo2> infos = LockAlarmDao.getInstance().queryAlarms(userName, devId, lockId, startStr, endStr);
                // Edit mode is turned off before the adapter is set up, so setupAdapter hides the
                // checkboxes.
                editMode = !editMode;
                if (infos.isEmpty()) {
                    setEmptyView(false);
                } else {
                    for (int i = 0; i < infos.size(); i++) {
                        infos.get(i).setSelected(false);
                        alarmList.add(infos.get(i));
                    }
                    allSelected = false;
                    selectedCount = 0;
                    updateSelectionState();
                    if (alarmList != null && !alarmList.isEmpty()) {
                        for (AlarmInfo2 alarm : alarmList) {
                            alarm.setSelected(false);
                        }
                    }
                    setupAdapter();
                }
                // Reports the new editMode, now false, to the shared edit listener with type 3.
                DeviceManager.getEditModeListener().onEditModeChanged(editMode, 3, false);
                // editMode was just set to false, so this hides the delete bar.
                if (editMode)
                    realyAlarmInfoDelete.setVisibility(View.VISIBLE);
                else
                    realyAlarmInfoDelete.setVisibility(View.GONE);
                // Gives back the height taken when edit mode started, as setDeleteMenu does.
                adjustListHeight(-150);
            } else {
                finishActivity();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(tag, " eventBusTest, LockAlarmActivity onDestroy start...");
        // Drops any pending handler messages, such as a timeout toast, and undoes the EventBus and
        // tracker registrations made in onCreate.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeStickyEvent(this);
        ActivityTracker.getInstance().unregister(this);
    }

    @OnClick(R.id.realy_alarm_info_delete)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.realy_alarm_info_delete:
                if (!NetworkUtils.isNetworkConnected(this)) {
                    Logger.toast(this, getString(R.string.network_error));
                    return;
                }
                if (selectedCount > 0) {
                    deleteState = 0;
                    View view1 = getDialogHelper().createDialogView(this, R.string.deletd_select_alarms, R.layout.alarminfo_delete_dialog_item);
                    deleteCheckBox = (CheckBox) view1.findViewById(R.id.iv_delete);
                    TextView tv = (TextView) view1.findViewById(R.id.tv_delete_text);
                    // The dialog's checkbox and extra text are hidden, so only the prompt shows.
                    deleteCheckBox.setVisibility(View.GONE);
                    tv.setVisibility(View.INVISIBLE);
                } else {
                    Logger.toast(this, R.string.not_deletd_obj);
                }
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        int code = event.getEventType();
        switch (code) {
            case 22:
                String bidStr = event.getDevId();
                String lockId = event.getLockId();
                // Ignores new-alarm events that belong to another device.
                if (!bidStr.equals(devId)) {
                    Logger.debug(tag, " newLockMessage bidStr != devId ");
                    return;
                }
                AlarmInfo2 alarmInfo = LockAlarmDao.getInstance().queryAlarm(lockId);
                String stStr = queryParams.getString("startTime");
                String edStr = queryParams.getString("endTime");
                String alarmTimeStr = alarmInfo.getAlarmTime();
                if(org.apache.commons.lang3.StringUtils.isBlank(alarmTimeStr) || org.apache.commons.lang3.StringUtils.isBlank(stStr) || org.apache.commons.lang3.StringUtils.isBlank(edStr)){
                    Logger.debug(tag, "alarmTime isBlank or startTime isBlank or endTime isBlank !!!");
                    return;
                }
                long atStamp = Long.parseLong(alarmTimeStr);
                // Keeps the alarm only when start <= alarmTime <= end. For example, with start
                // 1000 and end 2000, alarm 2000 is kept and alarm 2001 is dropped.
                if(Long.parseLong(stStr) > atStamp || atStamp > Long.parseLong(edStr)){
                    Logger.debug(tag, "alarmTime <= startTime or alarmTime >= endTime !!!");
                    return;
                }
                alarmInfo.setSelected(false);
                // The new alarm goes to the top of the list, unselected, without a full reload.
                alarmList.add(0, alarmInfo);
                setupAdapter();
                break;
            case 172:
                // Cancels the pending what 0 timeout, such as the one armed by onRefresh, before
                // reloading.
                handler.removeMessages(0);
                Logger.warn(tag, " 锁报警消息列表更新数据... ");
                lockAlarmList.clear();
                queryAlarmList();
                // Stops the pull-to-refresh spinner once the data has been reloaded.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                break;

            case 190:
                Logger.warn(tag, " 更新锁报警数据... ");
                int errorCode = event.getErrorCode();
                Logger.warn(tag, " 更新锁报警数据 errorCode: ", errorCode);

                // Error codes 4601, 4607 and 4609 empty the AlarmInfo2 list and show a server
                // error instead of reloading.
                switch (errorCode) {
                    case 4601:
                    case 4607:
                    case 4609:
                        Logger.toast(this, getString(R.string.connection_server_error));
                        if (alarmList != null) {
                            alarmList.clear();
                        }
                        setupAdapter();
                        return;
                    default:
                        break;
                }

                // The event's data flag is only logged. The list is reloaded from storage either
                // way.
                boolean isHasData = event.isHasData();
                Logger.warn(tag, " 更新锁报警数据 isHasData: ", isHasData);
                if (alarmList != null) {
                    alarmList.clear();
                }
                queryAlarmList();
                break;

            case 42:
                createDialog(this, -1, false);
                break;

            case 43:
                // A delete reply first cancels the 30-second timeout, whether it succeeded or not.
                handler.removeMessages(0);
                if (event.getErrorCode() == 0) {
                    if (deletedAlarms != null && deletedAlarms.size() > 0) {
                        deletedAlarms.clear();
                    }
                    Logger.debug(tag, " 删除成功，清理本地数据... ");
                    // Rows still at select state 1 are the ones the delete was for, so they are
                    // removed from local storage.
                    for (int i = 0; i < lockAlarmList.size(); i++) {
                        if (lockAlarmList.get(i).getSelectState() == 1) {
                            deletedAlarms.add(lockAlarmList.get(i));
                        }
                    }
                    AlarmMessageManager.getInstance().deleteMessages(deletedAlarms);
                    // Set to true before calling setDeleteMenu so that it runs its leave-edit
                    // branch, which requeries the day and clears the selection.
                    editMode = true;
                    setDeleteMenu(false);
                    // Reports edit mode as off to the edit button, with type 2.
                    DeviceManager.getEditModeListener().onEditModeChanged(false, 2, false);
                } else {
                    Logger.toast(this, R.string.loading_failed_network_error);
                }
                // Hides the progress dialog after both success and failure.
                hideDialog();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initPending is set before anything else so that no height change runs until the first
        // edit callback. initHelpers must run before queryAlarmList, because it sets queryParams
        // and userName, which the query reads.
        super.onCreate(savedInstanceState);
        Logger.info(tag, " eventBusTest, LockAlarmActivity onCreate start...");
        ActivityTracker.getInstance().register(this);
        setContentView(R.layout.activity_lock_msg);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initPending = true;
        getIntentData();
        initHelpers();
        queryAlarmList();
    }

    @OnItemClick(R.id.singleLayoutListview)
    public void onItemClicked(View view, int position) {
        if (editMode) {
            AlarmListAdapter.ViewHolder holder = (AlarmListAdapter.ViewHolder) view.getTag();
            holder.checkBox.toggle();
            int pos = position - 1;
            if (holder.checkBox.isChecked()) {
                selectedCount++;
                alarmList.get(pos).setSelected(true);
                // A checked row gets the highlight background, and an unchecked row goes back to
                // white.
                holder.itemLayout.setBackgroundResource(R.color.alarm_list_item_bg_color);
            } else {
                selectedCount--;
                alarmList.get(pos).setSelected(false);
                holder.itemLayout.setBackgroundResource(R.color.white);
            }
            updateSelectionState();
            // Recomputed after every tap, so that a full manual selection makes the next
            // select-all call clear the rows.
            allSelected = (alarmList.size() == selectedCount);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The select-all and scroll listeners are registered with DeviceManager each time the
        // activity resumes.
        DeviceManager.registerSelectAllListener(selectAllListener);
        DeviceManager.registerSelectionListener(selectionListener);
        Logger.info(tag, " eventBusTest, LockAlarmActivity onResume start...");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(tag, " eventBusTest, LockAlarmActivity onPause start...");
    }

    private void setupAdapter() {
        // Creates AlarmListAdapter once and afterwards only swaps in the current alarmList. Edit
        // mode shows the checkboxes; otherwise they are hidden and allSelected is applied again.
        // The adapter is attached to the ListView on every call.
        if (alarmAdapter != null) {
            Logger.debug(tag, " eventBusTest, lockAlarm setMyAdapter adapter != null start...");
            alarmAdapter.setData(alarmList);
            if (editMode) {
                alarmAdapter.setEditMode(true);
                alarmAdapter.setCheckBoxVisible(true);
            } else {
                alarmAdapter.setEditMode(false);
                alarmAdapter.setCheckBoxVisible(false);
                alarmAdapter.setSelectAll(allSelected);
            }
            alarmAdapter.refresh();
        } else {
            Logger.debug(tag, " eventBusTest, lockAlarm setMyAdapter adapter == null start...");
            alarmAdapter = new AlarmListAdapter(this, nickName, 2);
            alarmAdapter.setData(alarmList);
            if (editMode) {
                alarmAdapter.setEditMode(true);
                alarmAdapter.setCheckBoxVisible(true);
            } else {
                alarmAdapter.setEditMode(false);
                alarmAdapter.setCheckBoxVisible(false);
                alarmAdapter.setSelectAll(allSelected);
            }
        }
        singleLayoutListview.setAdapter(alarmAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, because the fields below are read through getIntent(). Then the
        // extras are read again and the list is reloaded for the new device.
        setIntent(intent);
        devId = getIntent().getStringExtra("bid");
        lockId = getIntent().getStringExtra("lid");
        role = getIntent().getIntExtra("role", 0);
        nickName = getIntent().getStringExtra("nick");
        if (alarmList != null && !alarmList.isEmpty()) {
            alarmList.clear();
        }
        queryAlarmList();
    }

    public void initHelpers() {
        // Registers the edit listener and creates the range and config stores only if they do not
        // exist yet. userName comes from the login record with id 1, and the server address, user
        // id and token come from config keys. onRefresh and the queries depend on these values.
        DeviceManager.registerEditListener(editListener);
        if (null == queryParams) {
            queryParams = new TimeRangeStore(this);
        }
        if (null == configStore) {
            configStore = new PreferenceHelper(this);
        }
        LoginInfo loginInfo = UserManager.getInstance().getLoginInfo(1L);
        if (loginInfo != null) {
            userName = loginInfo.getUserName();
        } else {
            Logger.debug(tag, "queryByDefaultId-->getUserName is Null!!!");
        }

        serverIp = configStore.getString("server_ip_new");
        userId = configStore.getString("uid");
        token = configStore.getString("token");
    }

    private static class MessageHandler extends Handler {

        private final String tag = MessageHandler.class.getSimpleName();
        private final WeakReference<LockAlarmActivity> activityRef;

        public MessageHandler(LockAlarmActivity sListFrag) {
            activityRef = new WeakReference<LockAlarmActivity>(sListFrag);

        }

        @Override
        public void handleMessage(Message msg) {
            LockAlarmActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        Logger.toast(activity, R.string.loading_failed_network_error);
                        break;

                    case 103:
                        // Acts only while waitingForResponse is set, and clears it, so a repeated
                        // 103 is ignored until the flag is set again.
                        if (activity.waitingForResponse) {
                            activity.waitingForResponse = false;
                            // msg.obj is cast to Boolean, so the task must send a Boolean as the
                            // result.
                            boolean success = (Boolean) msg.obj;
                            if (success && activity.deleteState == 0) {
                                if (activity.selectedAlarms.isEmpty())
                                    return;
                                LockAlarmDao.getInstance().deleteAlarms(activity.selectedAlarms);
                                activity.selectedCount = 0;
                                activity.updateSelectionState();
                                // When at least as many rows were deleted as are listed, the list
                                // is cleared at once. For example, deleting 4 of 4 rows.
                                if (activity.alarmList != null && activity.selectedAlarms != null && activity.selectedAlarms.size() >= activity.alarmList.size()) {
                                    Logger.debug(tag, "lockMessage, onReceiver-->delateMessage delAlarmInfosForEdit >= delAlarmInfos");
                                    activity.alarmList.clear();
                                }
                                DeleteEvent info = new DeleteEvent();
                                info.setType("deleteLockAlarm");
                                // Posts a deleteLockAlarm DeleteEvent for other EventBus
                                // subscribers.
                                EventBus.getDefault().post(info);
                                // editMode is forced to true so that setDeleteMenu takes its
                                // leave-edit branch and reloads the list without the deleted rows.
                                activity.editMode = true;
                                activity.setDeleteMenu(false);
                                DeviceManager.getEditModeListener().onEditModeChanged(false, 3, false);
                            }
                        }
                        activity.hideDialog();
                        break;
                }
            } else {
                Logger.debug(tag, " LockAlarmActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    public void setRecyclerAdapter(boolean isEdit) {
        // The first call builds D1ProInfoRecyclerAdapter over lockAlarmList, registers this
        // activity for row taps and attaches it to the RecyclerView. Later calls only refresh its
        // data with the given edit flag.
        Logger.debug(tag, " setRecyclerAdapter()... ");
        if (proInfoAdapter == null) {
            Logger.debug(tag, " proInfoRecyclerAdapter is null... ");
            proInfoAdapter = new D1ProInfoRecyclerAdapter(this, userName, devId, nickName, lockAlarmList, preferences, isEdit, 0, role);
            new LoadMoreWrapper(proInfoAdapter);
            proInfoAdapter.onEditModeChanged(true);
            proInfoAdapter.setListener(this);
            recyclerLockMsgAlarmParent.setAdapter(proInfoAdapter);
        } else {
            Logger.debug(tag, " proInfoRecyclerAdapter is not null... ");
            proInfoAdapter.refreshData(devId, lockAlarmList, isEdit, role);
        }
    }

    public void initRecyclerView() {
        // Sets up a vertical layout and a pull-to-refresh that asks DeviceSyncService to fetch
        // alarms for the stored range. The 172 event handler later reloads the list and stops the
        // spinner.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerLockMsgAlarmParent.setLayoutManager(linearLayoutManager);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.debug("test_refresh_lock_msg_data:", " onRefresh() start... ");
                // A refresh returns without syncing when the server address, user id, token, user
                // name or device id is blank.
                if (org.apache.commons.lang3.StringUtils.isBlank(serverIp) || org.apache.commons.lang3.StringUtils.isBlank(userId) || org.apache.commons.lang3.StringUtils.isBlank(token)
                        || org.apache.commons.lang3.StringUtils.isBlank(userName) || org.apache.commons.lang3.StringUtils.isBlank(devId)) {
                    Logger.debug(tag, " onRefresh() data is null... ");
                    return;
                }
                // Arms a 15-second (3000 * 5 ms) what 0 timeout before the range check, so the
                // timeout is armed even when the sync is then skipped.
                handler.sendEmptyMessageDelayed(0, 3000 * 5);
                String startStr = queryParams.getString("startTime");
                String endStr = queryParams.getString("endTime");
                if (!StringUtils.isEmpty(startStr) && !StringUtils.isEmpty(endStr)) {
                    DeviceSyncService.syncLockAlarmData(serverIp, userId, token, userName, devId, startStr, endStr);
                } else {
                    Logger.debug(tag, " 开始时间或者结束时间为空... ");
                }
            }
        });
    }

    private void adjustListHeight(int offset) {
        // Sets the height of the list in use to the parent height minus offset. For example, a
        // parent of 1200 with offset 150 gives 1050, and with offset 30 gives 1170. Nothing
        // changes while initPending is set, or while the parent or screen height reads 0.
        if (initPending) return;
        LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) realyParentH.getLayoutParams();
        if ((role == 1004 || role == 11000) || role == 11001 || role == 1005 || role == 47 || role == 1011 || role == 1008 || role == 1012 || role == 1006 || role == 1009) {
            // For the listed roles the SwipeRefreshLayout that wraps the RecyclerView is resized;
            // for other roles, the ListView is.
            RelativeLayout.LayoutParams t = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
            if (t != null) {
                int sh = AppUtils.getScreenHeight(this);
                int listParentHeight = realyParentH.getHeight();
                if (sh > 0 && listParentHeight > 0) {
                    t.height = listParentHeight - offset;
                    swipeRefreshLayout.setLayoutParams(t);
                }
            }
        } else {
            RelativeLayout.LayoutParams t = (RelativeLayout.LayoutParams) singleLayoutListview.getLayoutParams();
            if (t != null) {
                int sh = AppUtils.getScreenHeight(this);
                int listParentHeight = realyParentH.getHeight();
                if (sh > 0 && listParentHeight > 0) {
                    t.height = listParentHeight - offset;
                    singleLayoutListview.setLayoutParams(t);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_navbar_leftBtn:
                finishActivity();
                break;
        }
    }

    /**
     * 设置空布局的显示
     */
    public void setEmptyView(boolean isHasData) {
        // Sets the empty image and hint on every call. The listed roles show the
        // SwipeRefreshLayout and hide the ListView, and other roles do the reverse. The empty view
        // is shown only when isHasData is false.
        Logger.warn(tag, " setEmptyView() start...isHasData: ", isHasData);
        ivMsglistEmpty.setBackgroundResource(R.drawable.lock_alarmlist_empty);
        tvMsglistHint.setText(R.string.no_msg_tx);
        if ((role == 47 || role == 1008 || role == 1009 || role == 1011 || role == 1012) || (role == 11000 || role == 11001) || (role == 1004 || role == 1005 || role == 1006)) {//需要使用recycler
            singleLayoutListview.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            if (isHasData) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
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
     * 显示列表
     */
    public void setListVisibility() {
        // Uses the same role split as setEmptyView, but also shows or hides the RecyclerView
        // itself, which setEmptyView leaves as it is.
        if ((role == 47 || role == 1008 || role == 1009 || role == 1011 || role == 1012) || (role == 11000 || role == 11001) || (role == 1004 || role == 1005 || role == 1006)) {//显示recycler
            singleLayoutListview.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerLockMsgAlarmParent.setVisibility(View.VISIBLE);
        } else {
            singleLayoutListview.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            recyclerLockMsgAlarmParent.setVisibility(View.GONE);
        }
    }

}
