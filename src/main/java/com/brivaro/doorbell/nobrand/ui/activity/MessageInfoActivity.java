/*
 * Shows the alarm messages stored locally for one device within a saved start and end time, and
 * lets the user switch into an edit mode to select rows, mark them read or delete them. onCreate
 * reads the ids from the intent, then initHelpers loads preferences and the user name, resumeData
 * looks up the device record, and reloadAlarmList fills alarmList and the adapter. Edit mode is
 * switched by setDeleteMode, which flips editMode and is reached mostly through the
 * EditModeListener registered with DeviceManager. Confirmed actions go through a dialog:
 * pendingOperation records which action onClick runs, background workers report back through
 * MessageHandler, and the UI thread finishes by leaving edit mode. EventBus DeviceEvents add a new
 * alarm, trigger a reload or apply a server refresh result.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.entity.DeleteEvent;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.common.adapter.AlarmListAdapter;
import com.brivaro.doorbell.tools.file.DelLocalPicture;
import com.brivaro.doorbell.tools.file.FileUtils;
import com.brivaro.doorbell.ui.activity.base.BaseActivityLoginMain;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.SingleLayoutListView;

import utils.AppUtils;
import f3.ObjectUtils;

import h3.DateFormatUtil;
import h3.LocalPathUtil;

import tracker.ActivityTracker;
import common.EditModeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import controller.AlarmCounter;
import listener.AlarmMessageController;
import listener.SelectionListener;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import model.AlarmInfo;
import model.AlarmMessage2;
import v1.LoginInfo;

import dao.AlarmInfoManager;
import dao.BuddyInfoDao;
import dao.BuddyManager;
import dao.TabSmartDevDao;
import dao.UserManager;

import event.DeviceEvent;

import callback.DeviceManager;
import logging.Logger;
import network.NetworkUtils;
import task.DeleteVisitorsTask;

public class MessageInfoActivity extends BaseActivityLoginMain {

	@BindView(R.id.linear_parent)
	LinearLayout linearParent;

	@BindView(R.id.realy_parent_h)
	RelativeLayout realyParentH;

	/** 编辑. */
	@BindView(R.id.linear_edit_mode)
	RelativeLayout linearEditMode;

	@BindView(R.id.single_layout_listview)
	SingleLayoutListView singleLayoutListview;

	@BindView(R.id.realy_alarm_info_read)
	RelativeLayout realyAlarmInfoRead;

	@BindView(R.id.realy_alarm_info_delete)
	RelativeLayout realyAlarmInfoDelete;

	@BindView(R.id.iv_msglist_empty)
	ImageView ivMsglistEmpty;
	@BindView(R.id.tv_msglist_hint)
	TextView tvMsglistHint;
	@BindView(R.id.empty_view)
	View emptyView;

	// 标识是否编辑模式
	private boolean editMode = false;
	/**
	 * Role from the intent; 28 makes the list queries, the adapter and the launched screens use
	 * sid instead of bid as the device id.
	 */
	private int role;
	private String bid;
	/**
	 * Read from the intent only when role is 28; otherwise it keeps its earlier value.
	 */
	private String sid;
	private TabBuddyInfo buddyInfo;
	private AlarmMessage2 shareDevInfo;
	/**
	 * Number of checked rows, changed by onItemClicked and modeListener and reset to 0 whenever
	 * the list is rebuilt; refreshSelectionCount pushes it to the AlarmCounter.
	 */
	private int selectedCount = 0;
	/**
	 * Same list object handed to the AlarmListAdapter when it is created, so it is cleared and
	 * refilled in place; it is only replaced when it is null.
	 */
	private List<AlarmInfo> alarmList = new ArrayList<AlarmInfo>();
	/**
	 * Rebuilt on worker threads by shareSelectedAlarms and markSelectedAsRead, and read later by
	 * deleteSelectedAlarms when message 100 arrives.
	 */
	private List<AlarmInfo> selectedAlarms = new ArrayList<AlarmInfo>();

	/**
	 * Supplies the "startTime" and "endTime" strings that bound every time-range query;
	 * onRefreshDevList parses them as long values.
	 */
	private TimeRangeStore timeRange;

	/**
	 * Created on the first setAdapterByDevAlarm call and reused after that.
	 */
	private AlarmListAdapter alarmAdapter;
	private String userName;
	private PreferenceHelper prefs2;
	private String deviceName;
	private String nickName;
	/**
	 * Checkbox from the delete confirmation dialog; if it is checked when the deletion result
	 * arrives, the local pictures of the selected alarms are removed too.
	 */
	private CheckBox deleteCheckBox;
	/**
	 * Scratch list that setDeleteMode fills from the database before copying it into alarmList.
	 */
	private List<AlarmInfo> tempAlarmList = new ArrayList<AlarmInfo>();
	/**
	 * Role from the device record, passed to the adapter only when the adapter is first created.
	 */
	private int deviceRole;
	// 0: 删除, 2: 标记已读, 3: 存储空间不足提示
	private int pendingOperation = 0;
	/**
	 * Toggled by modeListener and recomputed after every row click from selectedCount.
	 */
	private boolean allSelected = false;
	// 社区分享
	private boolean communityShare = false;
	/**
	 * Overwritten in initHelpers, where a missing preference gives false.
	 */
	private boolean notSupportCollect = true;
	/**
	 * True from onCreate until editModeListener first fires; adjustListHeight does nothing while
	 * it is set.
	 */
	private boolean suspendLayout;
	/**
	 * Passed to adjustListHeight as a positive offset when entering edit mode and negated when
	 * leaving.
	 */
	private int navigationBarHeight = 0;// 底部导航栏高度
	/**
	 * Set by editModeListener; adjustListHeight adds the face header height while it is true.
	 */
	private boolean showFaceHeadFlag = false;
	private AlarmCounter alarmCounter;
	/**
	 * Copied from buddyInfo by previewIntercept and read by isWithinRetention; 0 switches the
	 * retention check off.
	 */
	private int rolloverDays = 0;
	private Intent intent2 = null;

	/**
	 * Static and holding the activity only weakly, so queued messages do not keep a destroyed
	 * activity alive; messages that arrive after it is collected are only logged.
	 */
	private static class MessageHandler extends Handler {
		private final String tag = MessageHandler.class.getSimpleName();
		private final WeakReference<MessageInfoActivity> activityRef;

		public MessageHandler(MessageInfoActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MessageInfoActivity activity = activityRef.get();

			if (activity != null) {
				switch (msg.what) {
					// Shows the network loading error toast.
					case 3:
						Logger.showToast(activity,
								activity.getResources().getString(
										R.string.loading_failed_network_error));
						break;

					// Result of the DeleteVisitorsTask started by shareSelectedAlarms; its Boolean
					// obj decides whether the local deletion runs.
					case 100:
						boolean isChecked = (Boolean) msg.obj;
						activity.deleteSelectedAlarms(isChecked);
						break;

					// Posted by markSelectedAsRead after the database update. Setting editMode to
					// true first makes setDeleteMode take its leaving branch, and the listener is
					// then told the edit layout is hidden.
					case 7:
						activity.cancelTimeout();
						activity.editMode = true;
						activity.setDeleteMode(false);
						DeviceManager.getEditModeListener().onEditModeChanged(false, 1, false);
						break;

					// Drops any further queued messages with the same code.
					case 6:
						removeMessages(6);
						break;
					case 4:
						Logger.debug(tag, "MSG_IS_LAST_ONE-------------->");
						break;

					// Reloads the list from the database so the rows show updated face data.
					case 1005:
						Logger.debug("test_face:", " --------------------------" +
								"更新人脸数据 开始" + "------------------------------ ");
						activity.reloadAlarmList();
						Logger.debug("test_face:", " --------------------------" +
								"更新人脸数据 结束" + "------------------------------ ");

						break;

					default:
						break;
				}
			}else{
				Logger.error(tag, " MessageInfoActivity-->activity is null... ");
			}
			super.handleMessage(msg);
		}
	}

	private final MessageHandler handler = new MessageHandler(this);

	/**
	 * Registered with DeviceManager in onResume. For the "alarmMessageType" layout in edit mode it
	 * toggles select-all: with 5 rows the first call sets selectedCount to 5 and the next sets it
	 * back to 0.
	 */
	AlarmMessageController modeListener = new AlarmMessageController() {

		@Override
		public void onModeChanged(boolean isEditMode, String layout) {

			if (layout.equals("alarmMessageType") && isEditMode) {
				allSelected = !allSelected;
				int size = alarmList.size();

				if (allSelected) {
					selectedCount = size;
				} else
					selectedCount = 0;

				refreshSelectionCount();
				alarmAdapter.setAllSelected(allSelected);
			}
		}
	};

	/**
	 * Scrolls the list to the position given as selectCount for the "alarmMessageType" layout.
	 */
	SelectionListener selectListener = new SelectionListener() {

		@Override
		public void onSelected(int selectCount, String layout) {
			if (layout.equals("alarmMessageType")) {
				singleLayoutListview.setSelection(selectCount);
			}
		}
	};

	/**
	 * Registered in initHelpers and again in reloadAlarmList. editMode is set to the opposite of
	 * the shown flag because setDeleteMode flips it: shown true leaves editMode false, so the list
	 * enters edit mode; shown false sets it true, so the list leaves edit mode.
	 */
	EditModeListener editModeListener = new EditModeListener() {
		@Override
		public void onEditModeChanged(boolean isEditModeLayoutShown,
						  int editLayoutHeight, boolean isShowFaceHead) {
			// Clearing this lets adjustListHeight resize the list from the first callback on.
			suspendLayout = false;
			editMode = !isEditModeLayoutShown;
			showFaceHeadFlag = isShowFaceHead;

			setDeleteMode(isShowFaceHead);
		}
	};


	/**
	 * Views are bound before initHelpers because reloadAlarmList touches them, and suspendLayout
	 * is set first so the first load does not resize the list. Face names are rewritten only while
	 * the "facebook_login_support" preference is false, and a storage tip is shown when free space
	 * is short.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("MessageInfoActivity", " eventBusTest, MessageInfoActivity onCreate start...");


		setContentView(R.layout.activity_messageinfo);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		ActivityTracker.getInstance().addActivity(this);

		suspendLayout = true;
		getIntentData();
		initHelpers();

		if(!prefs2.getBoolean("facebook_login_support", false)) {
			updateFaceNames();
		}

		if (!FileUtils.hasEnoughSpace(MessageInfoActivity.this)) {
			pendingOperation = 3;

			getHelper().showTipDialog(this,
					R.string.insufficient_memory, R.string.got_it);
		}

		getIntent().getIntExtra("visitors", 0);
	}

	/**
	 * Splits the parent height between the list and the edit bar. With a parent of 1000 px and
	 * offset 120, the list gets 880 and the bar 120; with offset -120 the list gets 1120 and the
	 * bar 0. With the face header shown and no saved height, 60 is added, giving 940 in the first
	 * case. Nothing changes until the screen and parent both report heights above 0, so a call
	 * made before layout has no effect.
	 */
	private void adjustListHeight(int offset) {
		if(!suspendLayout) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) singleLayoutListview.getLayoutParams();
			RelativeLayout.LayoutParams editLayoutParams = (RelativeLayout.LayoutParams) linearEditMode.getLayoutParams();

			final int screenHeight = AppUtils.getScreenHeight(this);
			final int parentHeight = realyParentH.getHeight();

			if (screenHeight > 0 && parentHeight > 0) {
				int newHeight = parentHeight - offset;

				if (layoutParams != null) {

					// 显示人脸头部时额外加上头部高度，未保存时默认60
					if (showFaceHeadFlag) {
						int faceHead = prefs2.getInt("face_head_h");
						Logger.error("MessageInfoActivity", " MessageInfoActivity-->face_head_h: ", faceHead);
						layoutParams.height = newHeight + (faceHead <= 0 ? 60 : faceHead);

					} else {
						layoutParams.height = newHeight;
					}
					Logger.error("MessageInfoActivity", " MessageInfoActivity-->layoutParams.height: ", layoutParams.height);
					singleLayoutListview.setLayoutParams(layoutParams);
				}

				if (editLayoutParams != null) {
					if (offset > 0) {
						editLayoutParams.height = offset;
					} else {
						editLayoutParams.height = 0;
					}
					Logger.error("MessageInfoActivity", " MessageInfoActivity-->editLayoutParams.height: ", editLayoutParams.height);
					linearEditMode.setLayoutParams(editLayoutParams);
				}
			}
		}
	}

	/**
	 * Fetches the counter from DeviceManager on every call and skips the update when none is
	 * registered.
	 */
	private void refreshSelectionCount() {
		alarmCounter = DeviceManager.getAlarmCounter();
		if (null != alarmCounter)
			alarmCounter.updateCount(selectedCount, 0);
	}

	/**
	 * The order matters: the helpers and userName must exist before resumeData queries by
	 * userName. The edit mode listener must be registered before setDeleteMode or handler message
	 * 7 fetch it from DeviceManager.
	 */
	private void initHelpers() {
		// Created lazily, so a second call keeps the existing store and preference helper.
		if (timeRange == null)
			timeRange = new TimeRangeStore(this);

		if (prefs2 == null)
			prefs2 = new PreferenceHelper(this);

		communityShare = prefs2.getBoolean("is_community_Share", false);
		notSupportCollect = prefs2.getBoolean("not_support_collect", false);
		navigationBarHeight = prefs2.getInt("navigation_bar_height");

		prefs2.getString("server_ip_new");
		prefs2.getString("uid");
		prefs2.getString("token");

		// userName stays null when no login record is found, and the following queries are then
		// made with a null user name.
		LoginInfo usrInfo = UserManager.getInstance().getUserInfo(1L);
		if (usrInfo != null) {
			userName = usrInfo.getUserName();
		} else {
			Logger.error("MessageInfoActivity", " initData() getUserName is null... ");
		}

		DeviceManager.setEditModeListener(editModeListener);

		// Cleared so that resumeData refills the list from an empty state.
		if (alarmList != null)
			alarmList.clear();

		resumeData();
	}

	/**
	 * Reads the ids the list works on; sid is read only for role 28.
	 */
	private void getIntentData() {
		role = getIntent().getIntExtra("role", 0);
		bid = getIntent().getStringExtra("bid");
		getIntent().getStringExtra("isFaceRecognitionStatus");
		if (role == 28) {
			sid = getIntent().getStringExtra("sid");
		}
	}

	/**
	 * Both buttons require at least one checked row, and delete also requires a network
	 * connection. Each sets pendingOperation before showing its dialog so that onClick knows which
	 * action the confirmation belongs to.
	 */
	@OnClick({
			R.id.realy_alarm_info_read,
			R.id.realy_alarm_info_delete,})

	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.realy_alarm_info_read:
				if (selectedCount <= 0) {
					Logger.showToastRes(this, R.string.not_deletd_obj);
					return;
				}

				pendingOperation = 2;

				getHelper().showConfirmDialog(this, R.string.selected_message_mark_read);

				break;

			case R.id.realy_alarm_info_delete:
				if (!NetworkUtils.isConnected(this)) {
					Logger.showToast(this,
							getString(R.string.network_error));
					return;
				}

				if (selectedCount <= 0) {
					Logger.showToastRes(this, R.string.not_deletd_obj);
					return;
				}

				pendingOperation = 0;
				View view1 = getHelper().showViewDialog(this, R.string.deletd_select_alarms, R.layout.alarminfo_delete_dialog_item);
				// Kept so deleteSelectedAlarms can read the checkbox state once the server result
				// arrives.
				deleteCheckBox = (CheckBox) view1.findViewById(R.id.iv_delete);

				break;

			default:
				break;
		}
	}


	/**
	 * Runs on the UI thread from message 100. It acts only while timeoutPending is true and clears
	 * it, so a repeated message 100 is ignored until the flag is set again. The hideLoading call
	 * at the end runs in every case.
	 */
	private void deleteSelectedAlarms(Boolean isChecked) {
		if (timeoutPending) {
			timeoutPending = false;

			if (isChecked) {
				if (pendingOperation == 0) {
					if (deleteCheckBox.isChecked()) {
						// Pictures are deleted on their own thread, while the database rows are
						// deleted here on the UI thread.
						DelLocalPicture delJpg = new DelLocalPicture(selectedAlarms, handler, 1);
						new Thread(delJpg).start();
					}

					if (selectedAlarms != null && !selectedAlarms.isEmpty()) {
						Logger.error("MessageInfoActivity", "MessageTest, devAlarmInfosForEdit.size(): ", selectedAlarms.size());
						AlarmInfoManager.getInstance().deleteAlarms(selectedAlarms);
					} else {
						Logger.error("MessageInfoActivity", "alarmInfo, onReceiver-->delateAlarm devAlarmInfosForEdit isEmpty!!!");
					}

					List<AlarmInfo> tmpListAll = null;
					String startTime = timeRange.getString("startTime");
					String endTime = timeRange.getString("endTime");
					Logger.debug("MessageTest", " startTime: ", startTime);
					Logger.debug("MessageTest", " endTime: ", endTime);
					String addBid = bid;

					if (role == 28) {
						addBid = sid;
					}

					tmpListAll = AlarmInfoManager.getInstance().queryByTime(userName, addBid, startTime, endTime);
					if (tmpListAll != null && !tmpListAll.isEmpty()) {
						Logger.debug("MessageTest", " tmpListAll.size: ", tmpListAll.size());
					} else {
						Logger.error("MessageTest", " tmpListAll == null");
					}

					selectedCount = 0;
					refreshSelectionCount();

					if (alarmList != null) {
						if (selectedAlarms != null) {
							// A selection covering the whole list clears it; otherwise only the
							// selected rows are removed.
							if (selectedAlarms.size() >= alarmList.size()) {
								alarmList.clear();
							} else {
								alarmList.removeAll(selectedAlarms);
							}
						}

						AlarmInfo alarmInfo2;

						// Removes rows still flagged as selected. Stepping i back after a removal
						// stops the row that moves into slot i from being skipped: for [A
						// selected, B], A is removed, B moves to 0, and i goes from -1 back to 0.
						for (int i = 0; i < alarmList.size(); i++) {
							alarmInfo2 = alarmList.get(i);
							if (alarmInfo2.isSelected()) {
								alarmList.remove(alarmInfo2);
								i = i - 1;
							}
						}
					}

					Logger.debug("MessageInfoActivity", "alarmInfo, onReceiver-->deleteAlarm EventBus Post DELETE_ALARM...");

					DeleteEvent event = new DeleteEvent();

					event.setAction("deleteAlarm");

					EventBus.getDefault().post(event);

					// Setting editMode to true makes setDeleteMode take its leaving branch and
					// reload the list from the database.
					editMode = true;

					setDeleteMode(false);

					DeviceManager.getEditModeListener().onEditModeChanged(false, 1, false);

				}

			}

		}

		hideLoading();
	}


	// 在服务端删除选中的报警，结果通过消息100返回
	private void shareSelectedAlarms() {
		// Runs on a new thread. It gathers the checked rows into a fresh selectedAlarms and sends
		// all their aids in one request, using the service context and expiry of the first
		// selected alarm. No request is sent when the list is empty, edit mode is off or nothing
		// is checked.
		new Thread(new Runnable() {
			public void run() {
				if (!alarmList.isEmpty() && editMode) {
					selectedAlarms = new ArrayList<AlarmInfo>();

					for (int i = 0; i < alarmList.size(); i++) {
						AlarmInfo alarmInfo = alarmList.get(i);

						if (alarmInfo.isSelected()) {
							selectedAlarms.add(alarmInfo);
						}
					}

					if (!selectedAlarms.isEmpty()) {
						int count = selectedAlarms.size();
						String[] aids = new String[count];

						for (int i = 0; i < count; i++) {
							aids[i] = selectedAlarms.get(i).getAid();
						}

						AlarmInfo alarmInfo = selectedAlarms.get(0);
						DeleteVisitorsTask deleteVisitorsTask = new DeleteVisitorsTask(MessageInfoActivity.this,
								handler, 100);
						deleteVisitorsTask.deleteAlarms(aids,
								alarmInfo.getServiceContext(), null, alarmInfo.getExpires());
					}
				}
			}
		}).start();
	}
	/**
	 * index is already adjusted for the header. Alarms that are blocked by previewIntercept are
	 * not marked as read.
	 */
	private void mDevAlarmItemClick(int position) {
		// Opens an alarm in normal mode: an expired alarm stops here, an unread one is marked read
		// in memory and in the database, and then the file decides which viewer opens.
		AlarmInfo devAlarmInfo = alarmList.get(position);
		if (ObjectUtils.isNull(devAlarmInfo)){
			Logger.error("MessageInfoActivity", " devAlarmInfo is null... ");
			return;
		}

		Logger.error("MessageInfoActivity", " mDevAlarmItemClick() devAlarmInfo.toString(): ", devAlarmInfo.toString());

		if (previewIntercept(devAlarmInfo)) {
			Logger.error("MessageInfoActivity", " 报警过期拦截... ");
			return;
		}

		// Only unread alarms are written, so reopening a read alarm causes no database update.
		if (devAlarmInfo.getReadState() == 0) {

			devAlarmInfo.setReadState(1);
			AlarmInfoManager.getInstance().markRead(devAlarmInfo.getAid(), userName);

		}

		// The formatted alarm time is the base file name that every viewer receives.
		String time = DateFormatUtil.formatFileTime(devAlarmInfo.getTime());
		String localFileDir = LocalPathUtil.getAlarmDir(MessageInfoActivity.this, deviceName, userName);
		String fileName = devAlarmInfo.getFilePath();
		String filePath = fileName;

		// Only names with ".jpg" after index 0 open in the photo browser; other files go to
		// judgePreview.
		if (fileName.indexOf(".jpg") > 0) {
			// 本地文件不存在时按设备昵称目录拼接路径
			boolean isExist = FileUtils.exists(filePath);

			// When the stored file is missing, the path is rebuilt from the alarm directory with
			// the first match of deviceName replaced by nickName. For a directory /x/Door/ and
			// nickname Front, this gives /x/Front/ followed by the time and ".jpg".
			if (!isExist) {
				filePath = localFileDir.replaceFirst(deviceName, nickName)
						+ time + ".jpg";
			}

			Intent intent = new Intent(MessageInfoActivity.this,
					PhotoBrowser.class);
			intent.putExtra("filePath", filePath); // 本地图片jpg文件路径
			intent.putExtra("role", role); // 设备角色
			intent.putExtra("pvid", devAlarmInfo.getPvid());
			intent.putExtra("service_context", devAlarmInfo.getServiceContext());

			if (role == 28) {
				intent.putExtra("bid", sid);
			} else {
				intent.putExtra("bid", bid);
			}

			// 社区分享相关
			intent.putExtra("is_community_Share", communityShare); // 社区分享
			intent.putExtra("not_support_collect", notSupportCollect);
			intent.putExtra("aid", devAlarmInfo.getAid());

			intent.putExtra("support_fyshare", true);
			intent.putExtra("is_collect_enter", false); // 喜欢主页进入标识
			// Request code 1; onActivityResult refreshes the rows when the viewer returns
			// "result".
			startActivityForResult(intent, 1);

			if (communityShare) {
				Logger.error("test_close_share:", " 关闭报警页面 PhotoBrowser ");
				EventBus.getDefault().post(new DeviceEvent(163));
			}
		} else {

			judgePreview(devAlarmInfo, time, localFileDir);
		}

	}

	/**
	 * A single-thread executor is shut down right after submit, so its thread ends once the task
	 * is done. Checked rows are marked read and unchecked before the database update, and message
	 * 7 is sent only when at least one row was changed.
	 */
	private void markSelectedAsRead() {
		ExecutorService taskPool = Executors.newSingleThreadExecutor();
		taskPool.submit(new Runnable() {
			public void run() {
				if (!alarmList.isEmpty() && editMode) {
					selectedAlarms = new ArrayList<AlarmInfo>();

					for (AlarmInfo alarmInfo : alarmList) {
						// UI判断开关打开或关闭标识
						if (alarmInfo.isSelected()) {
							alarmInfo.setReadState(1);
							alarmInfo.setSelected(false);
							selectedAlarms.add(alarmInfo);
						}
					}

					if (!selectedAlarms.isEmpty()) {
						AlarmInfoManager.getInstance().updateAlarms(selectedAlarms);
						handler.sendEmptyMessage(7);
					}

				}
			}
		});
		taskPool.shutdown();
	}



	/************************* EDIT **********************/
	private void reloadAlarmList() {
		Logger.info("MessageInfoActivity", " queryListDataRefreshListView() start... ");
		if (alarmList == null) {
			alarmList = new ArrayList<AlarmInfo>();
		} else
			alarmList.clear();

		List<AlarmInfo> tmpList = null;
		String startTime = timeRange.getString("startTime");
		String endTime = timeRange.getString("endTime");
		Logger.info("MessageInfoActivity", " queryListDataRefreshListView() startTime: ", startTime);
		Logger.info("MessageInfoActivity", " queryListDataRefreshListView() endTime: ", endTime);
		// Registers the listener again so DeviceManager points at this activity after each reload.
		DeviceManager.setEditModeListener(editModeListener);

		if (role == 28) {
			tmpList = AlarmInfoManager.getInstance().queryByTime(userName, sid, startTime, endTime);
		} else {
			tmpList = AlarmInfoManager.getInstance().queryByTime(userName, bid, startTime, endTime);
		}

		// 根据时间戳查看本地DB中是否有满足条件的报警，没有的话给出提示；
		if ((tmpList != null) && (tmpList.size() > 0)) {
			Logger.info("MessageInfoActivity", " queryListDataRefreshListView() tmpList: ", tmpList.toString());
			showListOrEmpty(true);

			for (int i = 0; i < tmpList.size(); i++) {
				tmpList.get(i).setSelected(false);
				alarmList.add(tmpList.get(i));
			}

			if (alarmList != null && alarmList.size() > 0) {
				Logger.info("MessageInfoActivity", " queryListDataRefreshListView() devAlarmInfos: ",
						alarmList.toString());
				Logger.info("MessageInfoActivity", " queryListDataRefreshListView() setAdapterByDevAlarm() start... ");
				setAdapterByDevAlarm();
			} else {
				Logger.error("MessageInfoActivity", " queryListDataRefreshListView() devAlarmInfos is null... ");
			}
		} else {
			Logger.info("MessageInfoActivity", " queryListDataRefreshListView() tmpList is null... ");
			showListOrEmpty(false);
		}
	}




	/**
	 * Loads the nickname, name and role of the device record before the first list load. buddyInfo
	 * is set only when the role is not 28, and previewIntercept reads only buddyInfo.
	 */
	private void resumeData() {
		Logger.info("MessageInfoActivity", " resumeData() start...role: ", role);

		if (role == 28) {
			shareDevInfo = TabSmartDevDao.getInstance().getDevice(userName, sid);
			deviceRole = shareDevInfo.getRole();
			nickName = shareDevInfo.getNick();
			deviceName = shareDevInfo.getName();
		} else {
			buddyInfo = BuddyInfoDao.getInstance().getBuddyInfo(bid, userName);
			deviceRole = buddyInfo.getRole();
			nickName = buddyInfo.getNick();
			deviceName = buddyInfo.getName();
		}

		reloadAlarmList();
	}


	/**
	 * The first call creates the adapter on alarmList and attaches it to the list view; later
	 * calls only update the edit flags and device id and call notifyDataSetChanged. allSelected is
	 * passed to the adapter only outside edit mode.
	 */
	private void setAdapterByDevAlarm() {
		// 加载列表
		if (alarmAdapter != null) {
			Logger.error("MessageInfoActivity", " setAdapterByDevAlarm() adapter != null...");

			if (editMode) {
				alarmAdapter.setEditMode(true);
				alarmAdapter.setCheckVisible(true);
			} else {
				alarmAdapter.setEditMode(false);
				alarmAdapter.setCheckVisible(false);
				alarmAdapter.setAllSelected(allSelected);
			}

			if (role == 28) {
				alarmAdapter.setDeviceId(sid);
			} else {
				alarmAdapter.setDeviceId(bid);
			}

			alarmAdapter.notifyDataSetChanged();

			Logger.debug("test_face:", " 更新人脸数据notifyDataSetChanged ");

		} else {
			Logger.error("MessageInfoActivity", " eventBusTest, setAdapterByDevAlarm adapter == null...");

			alarmAdapter = new AlarmListAdapter(MessageInfoActivity.this, handler, alarmList, DoorBellService.userApi);
			if (role == 28) {
				alarmAdapter.setDeviceId(sid);
			} else {
				alarmAdapter.setDeviceId(bid);
			}

			Logger.debug("test_face:", " 更新人脸数据setAdapter ");

			alarmAdapter.setRole(deviceRole);
			singleLayoutListview.setAdapter(alarmAdapter);

		}
	}


	/**
	 * 展示报警列表或空布局
	 *
	 * @param isShowList
	 */
	public void showListOrEmpty(boolean isShowList) {
		// The empty image and hint are set on every call, whichever view ends up visible.
		ivMsglistEmpty
				.setBackgroundResource(R.drawable.message_msglist_empty);
		tvMsglistHint.setText(R.string.no_msg_tx);
		if (isShowList) {
			singleLayoutListview.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			singleLayoutListview.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * 更新人脸名字
	 */
	public void updateFaceNames() {
		// Rewrites stored face names for this device into caret-separated form on a background
		// thread, always querying by bid. Blank names and the literal text "null" are skipped.
		Logger.error("test_update_facename:", " updateLoadFaceName()... ");
		ExecutorService taskPool = Executors.newSingleThreadExecutor();
		taskPool.submit(new Runnable() {
			public void run() {
				AlarmInfoManager alarmInfoManager = AlarmInfoManager.getInstance();

				List<AlarmInfo> alarmInfos = alarmInfoManager.queryFaceAlarms(userName, bid);

				if (alarmInfos != null && alarmInfos.size() > 0) {

					for (AlarmInfo alarmInfo : alarmInfos) {
						//更新人脸名字
						String face_name = alarmInfo.getFaceName();

						if (StringUtils.isNotBlank(face_name) && !face_name.equals("null")) {

							Logger.error("test_update_facename:", " face_name: ", face_name);

							int indexOf = face_name.indexOf("^");
							Logger.error("test_update_facename:", " indexOf: ", indexOf);

							// A name without "^" becomes prefix^name^1, or ^name^1 when the prefix
							// is blank.
							if (indexOf == -1) {
								// 旧格式没有分隔符，补上前缀和类型

								String language = AppUtils.getNamePrefix(MessageInfoActivity.this, face_name);
								if (StringUtils.isNotBlank(language)) {
									face_name = language + "^" + face_name + "^" + "1";
								} else {
									face_name = "^" + face_name + "^" + "1";
								}

							} else {
								String trueName = AppUtils.splitName(face_name, 0);
								String ownerName = AppUtils.splitName(face_name, 1);

								Logger.error("test_face_name_spilt:", " pir-->old-->face_name: ", face_name);

								// When part 0 from splitName is empty or a single space and part 1
								// is not blank, the prefix is put in front. A stored "^Bob" with
								// prefix "p" becomes "p^^Bob", which the "^^" collapse below turns
								// into "p^Bob".
								if ((TextUtils.isEmpty(trueName) || trueName.equals(" ")) && StringUtils.isNotBlank(ownerName)) {

									String language = AppUtils.getNamePrefix(MessageInfoActivity.this, ownerName);
									if (StringUtils.isNotBlank(language)) {
										face_name = language + "^" + face_name;
									}
								}
							}

							Logger.error("test_face_name_spilt:", " pir-->new-old->face_name: ", face_name);
							face_name = face_name.replace("^^", "^");
							Logger.error("test_face_name_spilt:", " pir-->new-->face_name: ", face_name);


							alarmInfo.setFaceTag(alarmInfo.getFaceTag());
							alarmInfo.setFaceName(face_name);
							alarmInfoManager.updateAlarm(alarmInfo);
							Logger.error("test_update_facename:", " 更新完成... ");
						}
					}
				}
			}
		});
		taskPool.shutdown();
	}

	/**
	 * 判断报警时间是否仍在存储天数允许查看的范围内
	 *
	 * @param alarmTime
	 * @return
	 */
	public boolean isWithinRetention(String alarmTime) {
		boolean isFound = true; // 是否找到满足条件的数据
		// Casting to long first keeps the multiplication in 64 bits; 7 days gives 604,800,000 ms.
		long offsetTime = (long) rolloverDays * 24 * 3600 * 1000;

		if (StringUtils.isNotBlank(alarmTime) && rolloverDays > 0) {
			if (StringUtils.isNotBlank(alarmTime)) {
				long currentTime = System.currentTimeMillis();
				long alarmTime2 = Long.parseLong(alarmTime);
				Logger.error("alarm_show_item:", " currentTime: ", currentTime);
				Logger.error("alarm_show_item:", " alarmTime: ", alarmTime2);

				String ydtIntercept = DateFormatUtil.formatDate(String
						.valueOf(currentTime - offsetTime));
				String ydtAlarm = DateFormatUtil.formatDate(String
						.valueOf(alarmTime2));
				Logger.error("alarm_show_item:", " ydtAlarm: ", ydtAlarm);
				Logger.error("alarm_show_item:", " ydtIntercept: ", ydtIntercept);

				// The two formatted dates are compared as integers; an alarm on or before the
				// cutoff date is outside the retention range.
				if (Integer.parseInt(ydtAlarm) <= Integer
						.parseInt(ydtIntercept)) {
					isFound = false;
					Logger.error("alarm_show_item:", " 已超过存储天数查看范围 ");
				} else {
					Logger.error("alarm_show_item:", " 在存储天数允许查看范围内 ");
				}
			}
		}
		return isFound;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent intent) {
		// A null intent or a missing extra throws and is caught here, so a viewer closed without a
		// result only logs the error.
		try {
			String back = intent.getExtras().getString("result");
			if (back.equals("result")) {
				if (alarmAdapter == null) {
					Logger.error("MessageInfoActivity", " onActivityResult adapter == null ");
				}
				alarmAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			Logger.error("MessageInfoActivity", " alarmInfo onActivityResult error!");
		}

	}

	@Override
	public void onBackPressed() {
		Logger.debug("MessageInfoActivity", "onBackPressed, MessageInfoActivity-->start...");

		if (alarmList != null)
			alarmList.clear();

		// 编辑切换到报警信息
		if (editMode) {
			List<AlarmInfo> tmpList = null;
			String startTime = timeRange.getString("startTime");
			String endTime = timeRange.getString("endTime");

			if (role == 28) {
				tmpList = AlarmInfoManager.getInstance().queryByTime(userName, sid, startTime, endTime);
			} else {
				tmpList = AlarmInfoManager.getInstance().queryByTime(userName, bid, startTime, endTime);
			}

			// Flipped before the listener is called, so the listener receives false.
			editMode = !editMode;

			if (!tmpList.isEmpty()) {
				showListOrEmpty(true);
				for (int i = 0; i < tmpList.size(); i++) {
					tmpList.get(i).setSelected(false);
					alarmList.add(tmpList.get(i));
				}

				allSelected = false;
				selectedCount = 0;
				refreshSelectionCount();
				if (alarmList != null && !alarmList.isEmpty()) {
					for (AlarmInfo alarmInfo : alarmList) {
						alarmInfo.setSelected(false);
					}

					Logger.info("MessageInfoActivity", " onBackPressed() setAdapterByDevAlarm() start... ");
					setAdapterByDevAlarm();

				}
			} else {
				showListOrEmpty(false);
			}

			DeviceManager.getEditModeListener().onEditModeChanged(editMode, 1, false);

			if (editMode) {
				linearEditMode.setVisibility(View.VISIBLE);
			} else {
				linearEditMode.setVisibility(View.GONE);
			}
			adjustListHeight(-navigationBarHeight);
		} else {
			finishPage();
		}

	}

	/** Leaves the message list: the message centre hosting it closes, or the list when it runs alone. */
	private void finishPage() {
		if (getParent() != null) {
			getParent().finish();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);


		dialog.dismiss();
		if (which == 0) {
			switch (pendingOperation) {
				case 0:
					// 检测是否有网络
					if (!NetworkUtils.isConnected(this)) {
						Logger.showToast(this, getString(R.string.network_error));
						return;
					}
					createDialog(this, -1, false);
					startTimeout();

					shareSelectedAlarms();
					break;

				case 2:
					createDialog(this, -1, false);
					startTimeout();

					markSelectedAsRead();
					break;

				default:
					break;
			}
		}
	}

	/**
	 * The list has a header, so position 1 is data row 0.
	 */
	@OnItemClick(R.id.single_layout_listview)
	public void onItemClicked(View view, int position) {
		// 列表带有头部，数据下标减一
		int index = position - 1;
		if (editMode) {
			// In edit mode the tap toggles the row's checkbox through its view holder, updates the
			// count and background, and recomputes allSelected: with 3 rows and 3 checked it
			// becomes true.
			AlarmListAdapter.ViewHolder holder = (AlarmListAdapter.ViewHolder) view.getTag();
			holder.checkBox.toggle();
			boolean isChecked;
			if (holder.checkBox.isChecked()) {
				selectedCount++;
				isChecked = true;
			} else {
				selectedCount--;
				isChecked = false;
			}
			refreshSelectionCount();
			if (isChecked) {
				holder.itemLayout.setBackgroundResource(R.color.alarm_list_item_bg_color);
			} else {
				holder.itemLayout.setBackgroundResource(R.color.white);
			}
			alarmList.get(index).setSelected(isChecked);
			allSelected = alarmList.size() == selectedCount;
		} else {
			mDevAlarmItemClick(index);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug("MessageInfoActivity", " eventBusTest, MessageInfoActivity onResume start...");

		if (!NetworkUtils.isConnected(this)) {
			Logger.showToast(this, getString(R.string.network_error));
		}

		if (!FileUtils.isSdcardAvailable()) {
			Logger.showTip(this,
					getString(R.string.sdcard_not_available));
		}

		// Refreshes the rows when returning from a viewer, since read states may have changed.
		if (alarmAdapter != null)
			alarmAdapter.notifyDataSetChanged();

		// Registered on every resume so DeviceManager routes select-all and scroll callbacks to
		// this instance.
		DeviceManager.setModeListener(modeListener);
		DeviceManager.setSelectionListener(selectListener);
	}

	/**
	 * Used for alarms whose file is not a .jpg. It builds the download URL from the alarm, then
	 * type 9 opens the video preview and every other type opens the image screen.
	 */
	public void judgePreview(AlarmInfo devAlarmInfo, String time,
							   String localFileDir) {
		int types = devAlarmInfo.getType();
		int classType = devAlarmInfo.getClassType();
		Logger.error("MessageInfoActivity", " judgePreview() role: ", role,
				" type: ", types, " classType: ", classType);

		String fileName = resolveAlarmUrl(devAlarmInfo.getUrl(), devAlarmInfo.getServiceContext(), devAlarmInfo.getExpires());
		if (types == 9) {
			openAlarmPreview(devAlarmInfo, fileName, types, classType, time,
					localFileDir);

		} else {
			openAlarmImage(devAlarmInfo, fileName, types, time, localFileDir);

		}
	}

	/**
	 * Type 9 starts the preview screen by action name with the directory, time-based file name and
	 * download URL; any other type falls back to openAlarmImage.
	 */
	public void openAlarmPreview(AlarmInfo devAlarmInfo, String fileName,
								 int types, int classType, String time, String localFileDir) {

		switch (types) {
			case 9:
				intent2 = new Intent("com.brivaro.doorbell.nobrand.PreviewVideoActivity");
				intent2.putExtra("username", userName);
				if (role == 28) {
					intent2.putExtra("bid", sid);
				} else {
					intent2.putExtra("bid", bid);
				}
				intent2.putExtra("filePath", localFileDir);
				intent2.putExtra("fileName", time);
				intent2.putExtra("fileDownloadUrl", fileName);
				intent2.putExtra("is_collect_enter", false); // 喜欢主页进入标识
				intent2.putExtra("not_support_collect", notSupportCollect);
				intent2.putExtra("aid", devAlarmInfo.getAid());

				startActivity(intent2);
				break;

			default:
				openAlarmImage(devAlarmInfo, fileName, types, time, localFileDir);
				break;
		}
	}

	/**
	 * 拼接报警文件的访问地址
	 *
	 * @param url 报警中的url
	 * @param svc 报警中的service_context
	 * @param effectDays 报警中的第三个参数
	 * @return 拼接后的url
	 */
	public String resolveAlarmUrl(String url, String svc, String effectDays) {
		// The URL is built from the alarm's url, service context and expiry value by the service's
		// shared userApi.
		return DoorBellService.userApi.buildAlarmUrl(url, svc, effectDays).toString();
	}

	/**
	 * Starts AlarmImageShowActivity with the local directory, the time-based file name and the
	 * remote URL, so the screen can use either the local file or the download.
	 */
	public void openAlarmImage(AlarmInfo devAlarmInfo, String fileName,
							   int types, String time, String localFileDir) {
		intent2 = new Intent(MessageInfoActivity.this,
				AlarmImageShowActivity.class);
		intent2.putExtra("path", localFileDir); // 本地图片jpg文件路径
		intent2.putExtra("fileName", time);
		intent2.putExtra("url", fileName);
		intent2.putExtra("type", types);
		intent2.putExtra("username", userName);
		intent2.putExtra("role", role);
		intent2.putExtra("pvid", devAlarmInfo.getPvid());
		intent2.putExtra("service_context", devAlarmInfo.getServiceContext());

		if (role == 28) {
			intent2.putExtra("bid", sid);

		} else {
			intent2.putExtra("bid", bid);
		}

		// put社区分享开关值，是否需要显示分享按钮等
		intent2.putExtra("is_community_Share", communityShare);
		intent2.putExtra("not_support_collect", notSupportCollect);
		intent2.putExtra("aid", devAlarmInfo.getAid());

		intent2.putExtra("support_fyshare", true);
		intent2.putExtra("is_collect_enter", false); // 喜欢主页进入标识
		startActivity(intent2);

		// With community sharing on, a DeviceEvent 163 is posted right after the screen starts.
		if (communityShare) {
			Logger.error("test_close_share:", " 关闭报警页面 AlarmImageShowActivity ");
			EventBus.getDefault().post(new DeviceEvent(163));
		}
	}

	/**
	 * Returns true, and shows the expiry tip, only when buddyInfo has a non-blank cloud status
	 * other than "open" and the alarm falls outside the retention days. When buddyInfo is null the
	 * status stays null and nothing is blocked.
	 */
	public boolean previewIntercept(AlarmInfo devAlarmInfo) {
		// 查看报警：云存储未开通时，超过存储天数的报警直接拦截
		boolean isInterceptFlag = true;
		boolean isReadAlarm = true;

		String alarmTime = devAlarmInfo.getAlarmTime();
		String cloudStatus = null;
		if (buddyInfo != null) {
			rolloverDays = buddyInfo.getDefault_rollover_day();
			cloudStatus = buddyInfo.getCloud_status();
		}

		if (StringUtils.isNotBlank(cloudStatus)) {
			Logger.error("MessageInfoActivity", " previewIntercept() cloudStatus: ", cloudStatus);
			if (!cloudStatus.equals("open")) {
				isReadAlarm = isWithinRetention(alarmTime);
				Logger.error("MessageInfoActivity", " previewIntercept() isReadAlarm: ", isReadAlarm);

				if (!isReadAlarm) {
					AppUtils.showTipView(this, AppUtils.getExpiredTip(this),
							linearParent);

					Logger.error("MessageInfoActivity", " previewIntercept() Expired or unused cloud storage intercept preview... ");
					return isInterceptFlag;
				}
			}
		} else {
			Logger.error("MessageInfoActivity", " previewIntercept() cloudStatus is null... ");
		}
		isInterceptFlag = false;
		return isInterceptFlag;
	}

	/**
	 * 切换报警信息和编辑
	 **/
	public void setDeleteMode(boolean canShowFaceHead) {

		if (alarmList != null) {
			Logger.debug("MessageTest", " devAlarmInfos != null, devAlarmInfos.clear()...");
			alarmList.clear();
		}

		if (tempAlarmList != null) {
			tempAlarmList.clear();
		}

		selectedCount = 0;

		refreshSelectionCount();
		// 编辑切换到报警信息
		if (editMode) {
			String startTime = timeRange.getString("startTime");
			String endTime = timeRange.getString("endTime");
			if (role == 28) {
				tempAlarmList = AlarmInfoManager.getInstance().queryByTime(userName, sid,
						startTime, endTime);
			} else {
				tempAlarmList = AlarmInfoManager.getInstance().queryByTime(userName, bid,
						startTime, endTime);
			}

			if (tempAlarmList != null && !tempAlarmList.isEmpty()) {
				Logger.debug("MessageTest", " tmpListAll.size: ", tempAlarmList.size());
			} else {
				Logger.error("MessageTest", " tmpListAll == null");
			}

			editMode = !editMode;
			allSelected = false;

			adjustListHeight(-navigationBarHeight);
			linearEditMode.setVisibility(View.GONE);
		} else {
			if (role == 28) {
				tempAlarmList = AlarmInfoManager.getInstance().getEntries(userName, sid);
			} else {
				tempAlarmList = AlarmInfoManager.getInstance().getEntries(userName, bid);
			}

			// With no entries and a listener present, the listener is told edit mode is off and
			// the method returns, so editMode stays false. Without a listener it goes on into edit
			// mode with an empty list.
			if (tempAlarmList.isEmpty()) {
				linearEditMode.setVisibility(View.GONE);
				// 列表为空时不能进入编辑模式
				EditModeListener listener = DeviceManager.getEditModeListener();
				if (listener != null) {
					listener.onEditModeChanged(editMode, 1, false);
					Logger.showToastRes(this, R.string.edit_tv_empty_hint);
					return;
				}
			} else {
				linearEditMode.setVisibility(View.VISIBLE);
			}

			editMode = true;

			adjustListHeight(navigationBarHeight);
		}

		// Rows are copied in unchecked, so a new mode never starts with a leftover selection.
		if (!tempAlarmList.isEmpty()) {
			showListOrEmpty(true);
			for (AlarmInfo alarmInfo : tempAlarmList) {
				alarmInfo.setSelected(false);
				alarmList.add(alarmInfo);
			}
		} else {
			showListOrEmpty(false);
		}

		Logger.info("MessageInfoActivity",
				" setDeleteMenu() setAdapterByDevAlarm() start... ");
		setAdapterByDevAlarm();
	}


	/*
	 * **** EVENTBUS ***********************************
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshDevList(DeviceEvent event) {

		int opt = event.getType();

		switch (opt) {
			case 4:
				String addBid = event.getBid();
				String aid = event.getAid();

				// Events for other devices are ignored; the id is compared with sid for role 28
				// and with bid otherwise.
				if (role == 28) {
					if (!addBid.equals(sid))
						return;
				} else {
					if (!addBid.equals(bid)) {
						return;
					}
				}

				AlarmInfo alarmInfo = AlarmInfoManager.getInstance().getAlarm(aid, userName);

				String alarmTime2 = alarmInfo.getTime();
				String startTime = timeRange.getString("startTime");
				String endTime = timeRange.getString("endTime");

				if (StringUtils.isBlank(alarmTime2) || StringUtils.isBlank(startTime) || StringUtils.isBlank(endTime)) {
					Logger.error("MessageInfoActivity", "alarmTime isBlank or startTime isBlank or endTime isBlank !!!");
					return;
				} else {
					long alarmTime = Long.parseLong(alarmTime2);

					// The range is inclusive: with start 1000 and end 2000, an alarm at 2000 is
					// added and one at 2001 is dropped.
					if ((Long.parseLong(startTime) > alarmTime) || (alarmTime > Long.parseLong(endTime))) {
						Logger.error("MessageInfoActivity", "alarmTime <= startTime or alarmTime >= endTime !!!");
						return;
					}

				}

				alarmInfo.setSelected(false);

				// Added at index 0 so the newest alarm shows first, and select-all is reset
				// because the new row is unchecked.
				alarmList.add(0, alarmInfo);
				Logger.info("MessageInfoActivity",
						" update new alarm setAdapterByDevAlarm() start... ");
				setAdapterByDevAlarm();

				allSelected = false;
				break;

			case 159:
				reloadAlarmList();
				break;

			case 188:
				//更新报警数据： 网络请求成功
				Logger.info("MessageInfoActivity", " 更新报警数据... ");
				int retCode = event.getResultCode();
				Logger.info("MessageInfoActivity", " 更新报警数据 retCode: ", retCode);

				// 服务端返回的错误码
				if (retCode == 4601
						|| retCode == 4607
						|| retCode == 4609) {
					Logger.showToast(this, getString(R.string.connection_server_error));
					if (alarmList != null)
						alarmList.clear();
					Logger.info("MessageInfoActivity", " update 1 setAdapterByDevAlarm() start... ");
					setAdapterByDevAlarm();
				} else {
					boolean isHasData = event.isHasData();
					Logger.info("MessageInfoActivity", " 更新报警数据 isHasData: ", isHasData);
					// When the result has data, the list is emptied and the adapter refreshed with
					// no rows; otherwise it is reloaded from the database.
					if (isHasData) {
						if (alarmList != null)
							alarmList.clear();
						Logger.info("MessageInfoActivity", " update 2 setAdapterByDevAlarm() start... ");
						setAdapterByDevAlarm();
					} else {
						if (alarmList != null)
							alarmList.clear();

						reloadAlarmList();
					}
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		Logger.warn("MessageInfoActivity", " testAlarm onNewIntent start ");
		role = getIntent().getIntExtra("role", 0);
		bid = getIntent().getStringExtra("bid");

		if (role == 28) {
			sid = getIntent().getStringExtra("sid");
		}

		if (bid == null) {
			Logger.error("MessageInfoActivity", "alarmResume bid == null ");
		}

		if (role == 28) {
			shareDevInfo = TabSmartDevDao.getInstance().getDevice(userName, sid);
			nickName = shareDevInfo.getNick();
			deviceName = shareDevInfo.getName();
		} else {
			buddyInfo = BuddyInfoDao.getInstance().getBuddyInfo(bid, userName);
			nickName = buddyInfo.getNick();
			deviceName = buddyInfo.getName();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		Logger.debug("MessageInfoActivity", " eventBusTest, MessageInfoActivity onPause start...");

		// Runs only when both userName and bid are set. For role 28, every device returned for the
		// user and bid gets status 1; otherwise only bid does.
		if ((StringUtils.isNotEmpty(userName) && StringUtils.isNotEmpty(bid))) {
			if (role == 28) {
				List<AlarmMessage2> tmpList = TabSmartDevDao.getInstance().getDevices(
						userName, bid);
				if (tmpList != null && tmpList.size() > 0) {
					for (int i = 0; i < tmpList.size(); i++) {
						AlarmMessage2 alarmMessage2 = tmpList.get(i);
						String uuid = alarmMessage2.getDevId();
						BuddyManager.getInstance().updateStatus(1, uuid, userName);
					}
				}
			} else {
				BuddyManager.getInstance().updateStatus(1, bid, userName);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Logger.debug("MessageInfoActivity",
				" eventBusTest, MessageInfoActivity onDestroy start...");

		if (alarmList != null) {
			alarmList.clear();
			alarmList = null;
		}

		if (alarmAdapter != null) {
			alarmAdapter = null;
		}

		EventBus.getDefault().unregister(this);
		EventBus.getDefault().unregister(this);
		ActivityTracker.getInstance().removeActivity(this);
	}

}
