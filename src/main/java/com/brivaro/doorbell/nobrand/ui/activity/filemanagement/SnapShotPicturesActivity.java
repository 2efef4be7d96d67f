/*
 * Shows a device's locally stored snapshot pictures and videos in a sticky-header grid, grouped by
 * folder, with an edit mode for selecting and deleting them. onCreate calls initHelpers, which
 * reads the intent extras and works out the device: for roles 27 and 33 a list of type-28
 * sub-devices, otherwise a single buddy. It sets rootPath and calls refreshDeviceTabs, which fills
 * the grid through loadPictures. The navbar's right button switches edit mode through
 * enterEditMode, and the delete bar opens a confirm dialog whose callback hands the selected files
 * to a background task. DeleteHandler gets the result back on the main thread, reloads the list
 * and leaves edit mode. Fields such as devBid, devName, rootPath, pictures, editMode and
 * selectedCount carry the state between these callbacks.
 */
package com.brivaro.doorbell.nobrand.ui.activity.filemanagement;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.entity.PopListItem;
import com.brivaro.doorbell.entity.SnapPicture;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.common.adapter.SnapPictureAdapter;
import com.brivaro.doorbell.nobrand.ui.widget.DevSelectPopupWindow;
import com.brivaro.doorbell.nobrand.ui.widget.mediaplay.MediaPlayMainActivity;
import com.brivaro.doorbell.nobrand.ui.widget.stickygridheaders.StickyGridHeadersGridView;
import com.brivaro.doorbell.tools.file.DelLocalPicture;
import com.brivaro.doorbell.tools.file.FileUtils;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import utils.AppUtils;
import f3.ObjectUtils;
import util.PermissionHelper;
import f3.TextFormatUtils;

import storage.StoragePaths;
import tracker.ActivityTracker;
import o4.PreferenceHelper;
import adapter.PopListAdapter;
import model.AlarmMessage2;
import model.DeviceSetting;

import dao.BuddyInfoDao;
import dao.BuddyManager;
import dao.TabSmartDevDao;

import logging.Logger;
import network.NetworkUtils;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SnapShotPicturesActivity extends BaseActivity {

	@BindView(R.id.stickyGridHeadersGridView)
	StickyGridHeadersGridView stickyGridHeadersGridView;
	@BindView(R.id.rl_del_snap_pic)
	RelativeLayout rlDelSnapPic;
	@BindView(R.id.rl_pic_content)
	RelativeLayout rlPicContent;
	@BindView(R.id.tv_noData)
	TextView tvNoData;
	@BindView(R.id.ll_dev_select_pop)
	LinearLayout llDevSelectPop;
	@BindView(R.id.iv_pic_type_pop_flag)
	ImageView ivPicTypePopFlag;
	@BindView(R.id.tv_pic_type_hint_pop)
	TextView tvPicTypeHintPop;
	@BindView(R.id.empty_view)
	View emptyView;

	private final String logTag = SnapShotPicturesActivity.class.getSimpleName();
	private PreferenceHelper settingsStore;
	/**
	 * rootPath is the device picture directory that loadPictures scans. intentDevBid keeps the bid
	 * from the intent, because loadSmartDevices and the selector overwrite devBid.
	 */
	private String rootPath, devName, userName, devBid, currentFolderPath, intentDevBid;
	/**
	 * layoutPending is set to true in initHelpers and cleared by the first tap on the right navbar
	 * button. Until then adjustGridHeight changes nothing.
	 */
	private boolean editMode = false, allSelected = false, layoutPending;
	/**
	 * deleteRequested is set to 1 when the delete bar opens the confirm dialog, and the dialog
	 * callback deletes only when it is 1. selectedCount counts the checked pictures while in edit
	 * mode.
	 */
	private int deleteRequested = 0, selectedCount = 0, devRole;
	private PermissionHelper deleteDialog;
	private TabBuddyInfo buddyInfo;
	private ArrayList<SnapPicture> pictures;
	private SnapPictureAdapter pictureAdapter;
	private ArrayList<SnapPicture> selectedPictures;
	/**
	 * The same handler is passed to the picture adapter and to each DelLocalPicture task, so
	 * delete results come back here.
	 */
	private final DeleteHandler handler = new DeleteHandler(this);
	private DevSelectPopupWindow devSelectPopup;
	private List<AlarmMessage2> smartDevInfos;
	private PopListAdapter popAdapter;
	private List<PopListItem> popItems = new ArrayList<>();
	private View popView;
	private ListView popListView;
	/**
	 * groupIdSeed is static, so ids keep rising across instances in the same process. groupIdMap
	 * is per instance, so a folder keeps its id across reloads. For example, a fresh process
	 * loading folders "b" then "a" gives b=1 and a=2.
	 */
	private static int groupIdSeed = 1;
	private Map<String, Integer> groupIdMap = new HashMap<>();
	/**
	 * True only when the role 27/33 query finds at least two type-28 devices. Leaving edit mode
	 * shows the device selector again only in that case.
	 */
	private boolean hasMultipleDevices = false;

	@Override
	public void onBackPressed() {
		// Goes through exitEditMode, which leaves edit mode if it is active and finishes the
		// activity otherwise.
		exitEditMode();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Deletes only for button index 0, and only after the delete bar has asked for the dialog.
		if (which == 0 && deleteRequested == 1) {
			deleteSelectedPictures();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_snapshot_pictures);
		ButterKnife.bind(this);
		ActivityTracker.getInstance().addActivity(this);
		initHelpers();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.getInstance().removeActivity(this);
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onPause() {
		super.onPause();

		logEmptyParams();
		// Roles 27 and 33 reset the view state of every listed sub-device that has a setting. The
		// list is queried by intentDevBid because devBid may by now point at a selected
		// sub-device.
		if (devRole == 27 || devRole == 33) {
			List<AlarmMessage2> tabSmartDevInfos = TabSmartDevDao.getInstance().queryDevices(userName, intentDevBid);
			if (!tabSmartDevInfos.isEmpty()) {
				for (AlarmMessage2 tabSmartDevInfo : tabSmartDevInfos) {
					String popDevBid = tabSmartDevInfo.getBid();
					if (BuddyManager.getInstance().queryDeviceSetting(popDevBid, userName) != null) {
						BuddyManager.getInstance().updateViewState(0, popDevBid, userName);
					}
				}
			}
		} else {
			if (!ObjectUtils.isNull(BuddyManager.getInstance().queryDeviceSetting(devBid, userName))) {
				BuddyManager.getInstance().updateViewState(0, devBid, userName);
			}
		}
	}

	@OnClick({R.id.ll_dev_select_pop, R.id.rl_del_snap_pic})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.ll_dev_select_pop:
			// devSelectPopup is created in initPopWindow. The background is dimmed to 0.5 while it
			// shows, and the dismiss listener set there brings it back to 1.
			devSelectPopup.showPopup(llDevSelectPop);
			popListView.setVisibility(View.VISIBLE);
			if (devSelectPopup != null && devSelectPopup.isShowing()) {
				AppUtils.setBackgroundAlpha(SnapShotPicturesActivity.this, 0.5f);
			}
			break;
		case R.id.rl_del_snap_pic:
			// With nothing selected this shows a toast and stops. Otherwise the request is
			// remembered and the confirm dialog is shown; the dialog is created once, with this
			// activity as its click listener.
			if (selectedCount <= 0) {
				Logger.showToast(this, R.string.not_deletd_obj);
				return;
			} else if (!NetworkUtils.isNetworkAvailable(this)) {
				Logger.showToastText(this, getString(R.string.network_error));
			}
			deleteRequested = 1;
			if (deleteDialog == null) {
				deleteDialog = new PermissionHelper();
				deleteDialog.setClickListener(this);
			}
			deleteDialog.showConfirmDialog(this, R.string.deletd_select_alarms);
			break;
		}
	}

	public void setEmptyViewVisible(boolean visible) {
		if (visible) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}

	}

	@Override
	public void initViews() {
		super.initViews();
		initNavbarStyle();
		getTitleText().setText(R.string.photo_info_tx);
		getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
		getRightText().setText(R.string.alarmactivity_textview_edit);
		getRightText().setTextColor(Color.rgb(76, 76, 76));
		// Both navbar buttons are handled by onClick(View).
		getLeftButtonLayout().setOnClickListener(this);
		getRightButtonLayout().setOnClickListener(this);
	}

	/**
	 * Only logs. userName is checked first, so at most one message is written.
	 */
	public void logEmptyParams() {
		if (StringUtils.isBlank(userName)) {
			Logger.debug(logTag, " judgeDataIsEmpty() userName is null... ");
		} else if (StringUtils.isBlank(devBid)) {
			Logger.debug(logTag, " judgeDataIsEmpty() devBid is null... ");
		}
	}

	/**
	 * Queries with the current devBid and refills popItems in place, so an adapter already bound
	 * to that list sees the new entries. When the query is empty, popItems, devBid and rootPath
	 * keep their old values.
	 */
	public void loadSmartDevices() {
		smartDevInfos = TabSmartDevDao.getInstance().queryDevices(userName, devBid);
		if (!smartDevInfos.isEmpty()) {
			if (!popItems.isEmpty())
				popItems.clear();
			int first = -1;
			for (int i = 0; i < smartDevInfos.size(); i++) {
				int appearType = smartDevInfos.get(i).getAppearType();
				String devNick = smartDevInfos.get(i).getNick();
				// Only devices of appear type 28 become selector entries; devBid is then reset to
				// the first device of appear type 28, and its name picks the picture
				// folder.
				if (appearType == 28) {
					if (first < 0) {
						first = i;
					}
					devBid = smartDevInfos.get(i).getBid();
					PopListItem popItem = new PopListItem();
					popItem.setNick(devNick);
					popItem.setFlag("flag");
					popItem.setBid(devBid);
					popItem.setIconRes(-1);
					popItem.setItemType(2);
					popItems.add(popItem);
				}
			}
			// With no type-28 device, the first device of any type is used. Example: [type 5 bid
			// X, type 28 bid Y, type 28 bid Z] gives popItems [Y, Z], first = 1 and devBid = Y.
			if (first < 0) {
				first = 0;
			}
			devBid = smartDevInfos.get(first).getBid();
			devName = smartDevInfos.get(first).getName();
			// The picture folder is taken from the chosen device's name, not from its bid.
			rootPath = StoragePaths.getDevicePicturePath(this, devName, null, userName);
		} else {
			Logger.debug(logTag, " popListData() tabSmartDevInfos is null... ");
		}
	}

	/**
	 * type 0 shows text only, as in edit mode. Any other type adds the back-arrow drawable with 15
	 * padding. leftText comes from BaseActivity.
	 */
	public void setLeftButton(int shownResid, int type) {
		Drawable leftBtnDrawable = getResources().getDrawable(R.drawable.login_tittle_left_btn);
		leftBtnDrawable.setBounds(0, 0, leftBtnDrawable.getMinimumWidth(), leftBtnDrawable.getMinimumHeight());
		leftText.setCompoundDrawablePadding(1);
		if (leftText != null) {
			leftText.setText(shownResid);
		}
		if (type == 0) {
			leftText.setCompoundDrawables(null, null, null, null);
		} else {
			leftText.setCompoundDrawablePadding(15);
			leftText.setCompoundDrawables(leftBtnDrawable, null, null, null);
		}
	}

	public void initPopWindow() {
		LayoutInflater inflater = LayoutInflater.from(this);
		popView = inflater.inflate(R.layout.popwindown_message_manager, null);
		popListView = (ListView) popView.findViewById(R.id.lv_messageInfoList);
		popListView.setOnItemClickListener(new PopItemClickListener());
		// The adapter is made once, over the popItems list. Later calls reload devices into that
		// same list and only notify the adapter.
		if (null == popAdapter) {
			popAdapter = new PopListAdapter(this, popItems);
			popListView.setAdapter(popAdapter);
		} else {
			loadSmartDevices();
			popAdapter.notifyDataSetChanged();
		}

		// The popup window is built only once, with the first inflated popView.
		if (devSelectPopup == null) {
			devSelectPopup = new DevSelectPopupWindow(this, popView);
		}
		devSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				AppUtils.setBackgroundAlpha(SnapShotPicturesActivity.this, 1);
			}
		});
	}

	/**
	 * Sets the grid height to the container height minus layoutMargin, and the delete bar height
	 * to layoutMargin, or 0 if it is negative. Example: with a 1000 px container, 125 gives grid
	 * 875 and bar 125, and -125 gives grid 1125 and bar 0. Nothing changes before both heights
	 * have been measured as positive.
	 */
	private void adjustGridHeight(int layoutMargin) {
		if (!layoutPending) {
			android.widget.RelativeLayout.LayoutParams gvLp = (android.widget.RelativeLayout.LayoutParams) stickyGridHeadersGridView.getLayoutParams();
			android.widget.RelativeLayout.LayoutParams dpLp = (android.widget.RelativeLayout.LayoutParams) rlDelSnapPic.getLayoutParams();
			int appHeight = AppUtils.getAppHeight(this);
			int layoutRes = rlPicContent.getHeight();
			if (appHeight > 0 && layoutRes > 0) {
				int reallyHeight = layoutRes - layoutMargin;
				if (gvLp != null) {
					gvLp.height = reallyHeight;
					stickyGridHeadersGridView.setLayoutParams(gvLp);
				}

				if (dpLp != null) {
					if (layoutMargin > 0) {
						dpLp.height = layoutMargin;
					} else {
						dpLp.height = 0;
					}
					rlDelSnapPic.setLayoutParams(dpLp);
				}
			}
		}
	}

	public void refreshDeviceTabs() {
		if (!popItems.isEmpty()) {
			// This is the smart device need tab .
			if (popItems.size() > 1) {
				setPopVisible(true);
				String devNick = popItems.get(0).getNick();
				setPopHint(devNick);
				initPopWindow();
			} else {
				setPopVisible(false);
			}
			loadPictures(false);
		} else {
			// With no device entries there is nothing to list, so only the empty view is shown.
			setPopVisible(false);
			setEmptyViewVisible(true);
		}
	}

	public void setPopHint(String devNick) {
		if (StringUtils.isNotBlank(devNick)) {
			tvPicTypeHintPop.setText(devNick);
		} else {
			Logger.debug(logTag, " setPopShowData() devNick is null... ");
		}
	}

	public void setPopVisible(boolean isShow) {
		if (isShow) {
			llDevSelectPop.setVisibility(View.VISIBLE);
			// In edit mode the selector stays visible but cannot be tapped and its arrow is
			// hidden, so the device cannot change during a selection.
			if (editMode) {
				llDevSelectPop.setEnabled(false);
				llDevSelectPop.setClickable(false);
				ivPicTypePopFlag.setVisibility(View.GONE);
			} else {
				llDevSelectPop.setEnabled(true);
				llDevSelectPop.setClickable(true);
				tvPicTypeHintPop.setVisibility(View.VISIBLE);
				ivPicTypePopFlag.setVisibility(View.VISIBLE);
			}
		} else {
			llDevSelectPop.setVisibility(View.GONE);
		}
	}

	public void loadPictures(boolean isDelete) {
		if (StringUtils.isNotEmpty(rootPath)) {
			String[] rootFolders = FileUtils.listFolders(rootPath);
			// Folders and files are sorted ascending and then walked from the end, so the list
			// runs in descending name order. Example: folders "a" and "b", with "b" holding 1.jpg
			// and 2.jpg, give b/2.jpg, b/1.jpg, then the files of "a".
			Arrays.sort(rootFolders);
			pictures = new ArrayList<SnapPicture>();
			for (int i = rootFolders.length - 1; i > -1; i--) {
				String folderName = rootFolders[i];
				// The folder path joins rootPath and the folder name with no separator between
				// them, so this relies on rootPath ending in one.
				currentFolderPath = StringUtils.join(new String[]{rootPath, folderName});
				String[] files = FileUtils.listFiles(currentFolderPath);
				Arrays.sort(files);
				for (int j = files.length - 1; j > -1; j--) {
					String filePath = StringUtils.join(new String[]{currentFolderPath, File.separator, files[j]});
					SnapPicture picture = new SnapPicture();
					picture.setFilePath(filePath);
					picture.setFolderName(folderName);
					picture.setFileName(files[j]);
					if (!groupIdMap.containsKey(folderName)) {
						picture.setGroupId(groupIdSeed);
						groupIdMap.put(folderName, groupIdSeed);
						groupIdSeed++;
					} else {
						int groupId = groupIdMap.get(folderName);
						groupIdMap.put(folderName, groupId);
						picture.setGroupId(groupId);
					}
					pictures.add(picture);
				}
			}
			if (!pictures.isEmpty()) {
				Logger.debug(logTag, " has data update... ");
				setEmptyViewVisible(false);
				// After a delete the existing adapter gets the new list through updateData. A
				// delete is only possible once the grid has an adapter.
				if (isDelete) {
					pictureAdapter.updateData(pictures, false);
				} else {
					refreshAdapter();
				}
			} else {
				Logger.debug(logTag, " not data update... ");
				setEmptyViewVisible(true);
			}
		} else {
			setEmptyViewVisible(true);
		}
	}

	private void refreshAdapter() {
		if (pictureAdapter != null) {
			pictureAdapter.setData(pictures);
		} else {
			pictureAdapter = new SnapPictureAdapter(this, handler, pictures, devRole);
			stickyGridHeadersGridView.setAdapter(pictureAdapter);
		}
		// The item listener is set again on every refresh. It reads the pictures field, so it
		// always sees the current list.
		stickyGridHeadersGridView.setOnItemClickListener(new ItemClickListener());
	}

	private void initHelpers() {
		layoutPending = true;
		tvNoData.setText(R.string.no_photo_info_tx);
		Intent intent = getIntent();
		userName = intent.getStringExtra("userName");
		// devBid starts as the intent bid, and intentDevBid keeps that value after devBid changes.
		intentDevBid = devBid = intent.getStringExtra("bid");
		devRole = intent.getIntExtra("dev_role", 0);
		if (null == settingsStore) {
			settingsStore = new PreferenceHelper(this);
		}
		if (!popItems.isEmpty())
			popItems.clear();

		settingsStore.getBoolean("is_support_alarm_share_community", false);
		settingsStore.getInt("navigation_bar_height");
		// A blank bid ends setup early: refreshDeviceTabs is not called and the grid stays
		// unfilled.
		if (StringUtils.isBlank(devBid)) {
			Logger.debug(logTag, " initData() devBid is null... ");
			return;
		} else if (devRole == 27 || devRole == 33) {
			logEmptyParams();
			// Only type-28 devices under this bid are counted here. loadSmartDevices then builds
			// the selector from the same device list.
			List<AlarmMessage2> alarmMessage2s = TabSmartDevDao.getInstance().queryDevicesByType(userName, devBid, 28);
			if (!alarmMessage2s.isEmpty()) {
				hasMultipleDevices = alarmMessage2s.size() < 2 ? false : true;
			} else {
				hasMultipleDevices = false;
			}
			loadSmartDevices();
		} else {
			String devNick = null;
			hasMultipleDevices = false;
			if (StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(devBid)) {
				buddyInfo = BuddyInfoDao.getInstance().queryBuddyInfo(devBid, userName);
				if (buddyInfo != null) {
					devNick = buddyInfo.getNick();
					devName = buddyInfo.getName();
				}
			}
			// When no buddy record is found or its nick is blank, a string resource is used as the
			// label.
			if (!StringUtils.isNotBlank(devNick)) {
				devNick = getResources().getString(R.string.buddy_type_r20);
			}

			// The single-device case gets a fresh one-item list. This happens before any
			// PopListAdapter exists, so no adapter holds the old list.
			popItems = new ArrayList<PopListItem>();
			PopListItem popItem = new PopListItem();
			popItem.setNick(devNick);
			popItem.setFlag("flag");
			popItem.setBid(devBid);
			popItem.setIconRes(-1);
			popItem.setItemType(2);
			popItems.add(popItem);
			// Set saving file path.
			rootPath = StoragePaths.getDevicePicturePath(this, devName, null, userName);
		}
		refreshDeviceTabs();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_navbar_leftBtn:
			toggleSelectAll();
			break;
		case R.id.relative_navbar_rightBtn:
			// The first tap here enables grid resizing. Edit mode is toggled only when there are
			// pictures to edit.
			layoutPending = false;
			if (pictures == null || pictures.isEmpty()) {
				Logger.showToast(this, R.string.edit_tv_empty_hint);
			} else {
				editMode = !editMode;
				selectedCount = 0;
				enterEditMode(true);
			}
			break;
		}
	}

	/**
	 * Outside edit mode the left button acts as Back and finishes. In edit mode it flips between
	 * selecting every picture and none, and selectedCount is set to the full size or 0 to match.
	 */
	public void toggleSelectAll() {
		selectedCount = 0;
		if (editMode) {
			allSelected = !allSelected;
			if (allSelected) {
				selectedCount = pictures.size();
				setLeftButton(R.string.cancel, 0);
			} else {
				selectedCount = 0;
				setLeftButton(R.string.select_all, 0);
			}
			pictureAdapter.selectAll(allSelected);
			updateSelectionHint();
		} else {
			finish();
		}
	}

	/**
	 * Used by the back key. In edit mode it restores the normal title, buttons and grid height and
	 * hides the checkboxes; otherwise it finishes.
	 */
	public void exitEditMode() {
		selectedCount = 0;
		if (editMode) {
			editMode = false;
			if (hasMultipleDevices) {
				setPopVisible(true);
			}
			rlDelSnapPic.setVisibility(View.GONE);
			setLeftButton(R.string.back, 1);
			getTitleText().setText(R.string.photo_info_tx);
			getRightText().setText(R.string.alarmactivity_textview_edit);
			allSelected = false;
			pictureAdapter.showCheckBoxes(false);
			updateSelectionHint();
			adjustGridHeight(-125);
		} else {
			finish();
		}
	}

	/**
	 * Follows the current editMode value in both directions. isAtomic decides whether the adapter
	 * is also told the new mode. Entering clears every picture's selected flag, shows the delete
	 * bar and grows the bar by 125.
	 */
	public void enterEditMode(boolean isAtomic) {
		if (hasMultipleDevices) {
			setPopVisible(true);
		}
		if (editMode) {
			for (int i = 0; i < pictures.size(); i++) {
				SnapPicture picture = pictures.get(i);
				picture.setSelected(false);
			}
			rlDelSnapPic.setVisibility(View.VISIBLE);
			setLeftButton(R.string.select_all, 0);
			getTitleText().setText(R.string.select_info_hint);
			getRightText().setText(R.string.complete);
			adjustGridHeight(125);
		} else {
			rlDelSnapPic.setVisibility(View.GONE);
			setLeftButton(R.string.back, 1);
			getTitleText().setText(R.string.photo_info_tx);
			getRightText().setText(R.string.alarmactivity_textview_edit);
			allSelected = false;
			pictureAdapter.selectAll(false);
			adjustGridHeight(-125);
		}
		updateSelectionHint();
		if (isAtomic) {
			pictureAdapter.setEditMode(editMode);
		}
	}

	/**
	 * Example: with 3 selected, the title becomes item_select_amount formatted with "3". With 0
	 * selected it shows the plain selection hint.
	 */
	private void updateSelectionHint() {
		if (editMode) {
			if (selectedCount == 0) {
				getTitleText().setText(R.string.select_info_hint);
			} else {
				String hint = TextFormatUtils.format(getString(R.string.item_select_amount), String.valueOf(selectedCount));
				getTitleText().setText(hint);
			}
		} else {
			getTitleText().setText(R.string.photo_info_tx);
		}
	}

	/**
	 * Runs only in edit mode with a non-empty list. Selected pictures are moved from pictures into
	 * selectedPictures before the files are deleted in the background.
	 */
	private void deleteSelectedPictures() {
		if (!pictures.isEmpty() && editMode) {
			selectedPictures = new ArrayList<SnapPicture>();
			for (int i = 0; i < pictures.size(); i++) {
				SnapPicture picture = pictures.get(i);
				if (picture.isSelected()) {
					selectedPictures.add(picture);
					pictures.remove(picture);
					// Stepping back after a removal revisits the element that shifted into this
					// index. Example: [A*, B, C*] removes A, checks B, then removes C.
					i--;
				}
			}
			DelLocalPicture deletePicture = new DelLocalPicture(selectedPictures, handler, 1);
			// Each confirmed delete runs on its own single-thread executor; the result comes back
			// to handler on the main thread.
			ExecutorService deleteExecutor = Executors.newSingleThreadExecutor();
			deleteExecutor.submit(deletePicture);
			deleteExecutor.shutdown();
		}
	}

	/**
	 * Handles taps on the grid. In edit mode a tap toggles selection; otherwise it opens the
	 * tapped file.
	 */
	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			SnapPicture picture;
			if (editMode) {
				// The row's ViewHolder is taken from the view tag. Its checkbox state is copied
				// into the picture and into selectedCount.
				SnapPictureAdapter.ViewHolder holder = (SnapPictureAdapter.ViewHolder) view.getTag();
				holder.checkBox.toggle();
				if (holder.checkBox.isChecked()) {
					selectedCount++;
					picture = pictures.get(position);
					picture.setSelected(true);
				} else {
					selectedCount--;
					picture = pictures.get(position);
					picture.setSelected(false);
				}
				// Example: with 4 pictures, tapping the last unselected one makes selectedCount 4,
				// so the left button becomes Cancel.
				allSelected = pictures.size() == selectedCount ? true : false;
				if (allSelected) {
					setLeftButton(R.string.cancel, 0);
				} else {
					setLeftButton(R.string.select_all, 0);
				}
				updateSelectionHint();
			} else {
				picture = pictures.get(position);
				String extension = AppUtils.getFileExtension(picture.getFileName());
				String filePath = picture.getFilePath();
				// A video opens in the player and this activity finishes.
				if (extension.equals("mp4")) {
					Intent intent = new Intent(SnapShotPicturesActivity.this, MediaPlayMainActivity.class);
					intent.putExtra("alarmVideoLocalPath", filePath);
					intent.putExtra("support_fyshare", true);
					startActivity(intent);
					finish();
				} else {
					ArrayList<String> sUrls = new ArrayList<String>();
					int imageIndex = 0;
					for (int i = 0; i < pictures.size(); i++) {
						picture = pictures.get(i);
						String _extension = AppUtils.getFileExtension(picture.getFileName());
						if (_extension.equals("jpg")) {
							if (i == position) {
								imageIndex = sUrls.size();
							}
							String relFilePath = StringUtils.join(new String[]{"file://", picture.getFilePath()});
							sUrls.add(relFilePath);
						}
					}
					Intent intent = new Intent(SnapShotPicturesActivity.this, PhotoPagerActivity.class);
					intent.putExtra("image_index", imageIndex);
					intent.putExtra("username", userName);
					intent.putExtra("role", devRole);
					intent.putStringArrayListExtra("image_urls", sUrls);
					intent.putExtra("support_fyshare", true);
					intent.putExtra("not_support_collect", true);
					startActivity(intent);
				}
			}
		}
	}

	public class PopItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The tapped position indexes popItems; the device with the chosen bid supplies the
			// name that selects the folder to reload.
			devBid = popItems.get(position).getBid();
			// devName changes only if a type-28 device with this bid is found; otherwise the
			// previous name, and so the previous folder, is kept.
			for (AlarmMessage2 smartDevInfo : smartDevInfos) {
				if (smartDevInfo.getAppearType() == 28 && StringUtils.equals(devBid, smartDevInfo.getBid())) {
					devName = smartDevInfo.getName();
					break;
				}
			}
			String popDevNick = popItems.get(position).getNick();
			setPopHint(popDevNick);
			popAdapter.setSelectedPosition(position);
			devSelectPopup.dismiss();
			// Closes the popup, points rootPath at the chosen device's folder and reloads the
			// grid.
			rootPath = StoragePaths.getDevicePicturePath(SnapShotPicturesActivity.this, devName, null, userName);
			loadPictures(false);
		}
	}

	/**
	 * Handles the result of deleting local pictures and refreshes the UI.
	 */
	private static class DeleteHandler extends Handler {
		/**
		 * The weak reference lets the activity be collected while a delete task still holds the
		 * handler, and onDestroy also drops pending messages.
		 */
		private final WeakReference<SnapShotPicturesActivity> activityRef;
		private final String tag = DeleteHandler.class.getSimpleName();

		public DeleteHandler(SnapShotPicturesActivity activity) {
			activityRef = new WeakReference<SnapShotPicturesActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SnapShotPicturesActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case 100:
					// Message 100 carries a Boolean success flag in obj.
					boolean successed = (Boolean) msg.obj;
					if (successed) {
						// editMode is cleared before enterEditMode(false) so that call takes its
						// leave-edit branch, after loadPictures(true) has handed the reduced list
						// to the adapter.
						activity.editMode = false;
						activity.selectedCount = 0;
						activity.loadPictures(true);
						activity.enterEditMode(false);
						if (activity.devBid != null && activity.userName != null) {
							DeviceSetting deviceSetting = BuddyManager.getInstance().queryDeviceSetting(activity.devBid, activity.userName);
							if (deviceSetting != null) {
								// Records delete state 1 for the current device, writing only when
								// a setting exists and does not already hold 1.
								if (deviceSetting.getDeleteState() != 1) {
									BuddyManager.getInstance().updateDeleteState(1, activity.devBid, activity.userName);
								}
							}
						}
						Logger.showToastText(activity, activity.getResources().getString(R.string.delete_device_success));
					} else {
						Logger.showToastText(activity, activity.getResources().getString(R.string.delete_device_failed));
					}
					break;
				}
			} else {
				Logger.debug(tag, " SnapShotPicturesActivity-->activity is null... ");
			}
			super.handleMessage(msg);
		}
	}
}
