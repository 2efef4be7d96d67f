/*
 * Shows and edits settings for one device, identified by the bid and userName extras. onCreate
 * reads those extras and loads the local record from BuddyInfoDao. setViewData then reads the
 * settings record from DeviceManager2 and fills in name, network mode, ringtone, volume and
 * firmware state; an offline device gets its rows disabled and covered. Row clicks open other
 * screens carrying bid, uid, userName and a settingFlag. DeviceEvents arrive through EventBus on
 * the main thread in onRefreshDevList, which refreshes labels and finishes the delete started from
 * the confirm dialog by clearing local data and closing the screen.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import o4.ConfigUtil;
import logging.Logger;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.base.BaseServiceActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import utils.AppUtils;

import tracker.ActivityTracker;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import model.DeviceInfo;
import model.TabM1DeviceNetworkInfo;

import network.NetworkUtils;

import dao.BuddyInfoDao;
import dao.BuddyManager;
import w1.DeviceManager2;
import w1.WifiNetworkManager;

import event.DeviceEvent;

/**
 * 设备详情
 */
public class MarsBoxSettingManager extends BaseActivity{
	
	/**
	 * Local record for bid, loaded once in onCreate. It stays null when the bid extra is absent,
	 * and then setViewData returns early and nothing is filled in.
	 */
	private TabBuddyInfo buddyInfo;
	
	private String userName;
	private String bid;
	private String uid;
	private int type;
	private Map<String, String> trackMap = null;
	private Map<String, String> actionMap = null;

	/**
	 * Settings record read in setViewData. The ring and volume clicks reread their index from it,
	 * so while it is null the indexes keep their last values (0 by default).
	 */
	private DeviceInfo deviceInfo;//mars

	private String swVersion = null;
	/**
	 * Indexes into ringNames and volumeNames; they must stay within those arrays or showRingtone
	 * and showVolume throw.
	 */
	private int ringIndex;
	private int volumeIndex;
	/**
	 * Copied from the buddy record, not the settings record. Values 1 and 2 both show the update
	 * prompt and allow opening the firmware screen; any other value shows the up-to-date text.
	 */
	private int upgradeStatus;
	private String[] ringNames;
	private String[] volumeNames;

	@BindView(R.id.linear_marsRing)
	LinearLayout linear_marsRing;
	@BindView(R.id.tv_mars_detailsRingtone)
	TextView tv_detailsRing;
	@BindView(R.id.linear_marsVolume)
	LinearLayout linear_marsVolume;
	@BindView(R.id.tv_mars_detailsVolume)
	TextView tv_detailsVolume;
	@BindView(R.id.linear_marsUpdate)
	LinearLayout linear_marsUpdate;
	@BindView(R.id.linear_m1_network)
	LinearLayout linearM1Network;
	@BindView(R.id.tv_mars_detailsUpdate)
	TextView tv_detailsUpdate;
	@BindView(R.id.tv_m1devId)
	TextView tv_m1DevId;
	@BindView(R.id.tv_marsVersions)
	TextView tv_marsVersions;
	@BindView(R.id.linear_marsRecover)
	LinearLayout linear_recover;
	@BindView(R.id.m1_set_parent)
	LinearLayout m1SetParent;
	@BindView(R.id.btn_marsUnbundle)
	Button btn_unbundle;
	@BindView(R.id.tv_m1_update_satus)
	TextView tvM1UpdateSatus;
	@BindView(R.id.dev_notonline_bg)
	View devNotOnlineBg;
	@BindView(R.id.tv_net_link_mode)
	TextView tvNetLinkMode;

	/**
	 * Set to 0 by the unbundle click; the dialog handler starts a delete only while it is 0.
	 */
	private int deleteState;
	private int screenWidth;

	/**
	 * Copied from the buddy record; 0 makes setViewData lock the screen as offline.
	 */
	private int buddyStatus = 0;
	private int netType;//0,有限网络，1，无限网络
	/**
	 * Flag sent to the shared setting screen, chosen by the row clicked: 87 ring, 88 volume, 89
	 * firmware, 90 recover.
	 */
	private int settingFlag;
	private Map<String, String> deleteActionMap = null;

	/**
	 * Thin wrapper over DeviceManager2.queryDeviceInfo; callers check the result for null.
	 */
	public DeviceInfo getDeviceInfo(String bid,String UserName){
		DeviceInfo deviceInfo= DeviceManager2.getInstance().queryDeviceInfo(bid, UserName);
		return deviceInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.getInstance().addActivity(this);
		inflateContent(R.layout.marsbox_setting_manager);
		// Views must be bound before setViewData writes to them below.
		ButterKnife.bind(this);
		// EventBus throws if the same subscriber registers twice, so registration is guarded;
		// onDestroy unregisters.
		if(!EventBus.getDefault().isRegistered(this)){
		  EventBus.getDefault().register(this);
		}
		if (null == trackMap)
			trackMap = new HashMap<String, String>();
		screenWidth = AppUtils.getScreenWidth(this);
		if (deleteActionMap == null) {
			deleteActionMap = new HashMap<String, String>();
		}
		userName = getIntent().getStringExtra("userName");
		bid = getIntent().getStringExtra("bid");
		uid = getIntent().getStringExtra("uid");
		// -1 when the extra is absent; passed on unchanged to the recover screen.
		type = getIntent().getIntExtra("type", -1);
		if (actionMap == null) {
			actionMap = new HashMap<String, String>();
		}
		if (bid!= null) {
			buddyInfo = BuddyInfoDao.getInstance().queryBuddyInfo(bid, userName);
			Logger.debug("MarsBoxSettingManager", " buddyInfo: ",buddyInfo);
		}
		// Arrays are loaded before setViewData because showRingtone and showVolume index into
		// them.
		loadStringArrays();
		setViewData(buddyInfo);

	}

	/**
	 * Title：disableClicksAndShowOffline
	 * Description：All views are unclickable when device is offline
	 */
	private void disableClicksAndShowOffline() {
		linear_marsRing.setClickable(false);
		linear_marsVolume.setClickable(false);
		linear_marsUpdate.setClickable(false);
		linear_recover.setClickable(false);
		linearM1Network.setClickable(false);
		// The overlay is sized to m1SetParent's measured height, which is known only after layout.
		// So the sizing waits for the next global layout, and the listener removes itself so it
		// runs once. Example: with a 1080-pixel screen width and an 800-pixel-high settings block,
		// the overlay becomes 1080 by 800.
		m1SetParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				m1SetParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				devNotOnlineBg.setVisibility(View.VISIBLE);
				devNotOnlineBg.setClickable(false);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, m1SetParent.getHeight());
				devNotOnlineBg.setLayoutParams(layoutParams);
			}
		});
	}

	/**
	 * Title：showRingtone
	 * Description：Displays the ringtone name for the given index
	 * @param  index
	 */
	private void showRingtone(int index) {
		// A negative index, or one past the end of ringNames, throws
		// ArrayIndexOutOfBoundsException; onRefreshDevList filters out negatives before calling.
		tv_detailsRing.setText(ringNames[index]);
	}

	/**
	 * Title：showVolume
	 * Description：Displays the volume name for the given index
	 * @param  index
	 */
	private void showVolume(int index) {
		String volume = volumeNames[index];
		tv_detailsVolume.setText(volume);
	}

	/**
	 * Title：showUpdateStatus
	 * Description：Displays the update status and the current version
	 * @param  upgradeStatus
	 */
	private void showUpdateStatus(int upgradeStatus) {
		String update;
		// Example: status 2 shows the update-needed text with tvM1UpdateSatus visible and hides
		// tv_detailsUpdate; status 0 does the reverse. The text is set on tv_detailsUpdate in both
		// cases.
		if (upgradeStatus == 1 || upgradeStatus == 2) {
			update = getString(R.string.device_need_update);
			tvM1UpdateSatus.setVisibility(View.VISIBLE);
			tv_detailsUpdate.setVisibility(View.GONE);
		} else {
			update = getString(R.string.check_version_prompt_one);
			tvM1UpdateSatus.setVisibility(View.GONE);
			tv_detailsUpdate.setVisibility(View.VISIBLE);
		}
		tv_detailsUpdate.setText(update);
		// swVersion is assigned in setViewData just before this call.
		tv_marsVersions.setText(swVersion);
	}

	@SuppressLint("ResourceAsColor")
	private void setViewData(TabBuddyInfo info) {
		// Null when bid was absent or no record was found; the screen keeps its layout defaults
		// and stays clickable.
		if (null == info) {
			Logger.error("MarsBoxSettingManager", " DoorBellDetails setViewData info == null !! ");
			return;
		}
		buddyStatus = info.getBuddyStatus();
		tv_m1DevId.setText(info.getName());

		// Queried with the activity's own bid and userName; getDeviceInfo below runs the same
		// query with info's bid and user.
		DeviceInfo m1DeviceInfo =  DeviceManager2.getInstance().queryDeviceInfo(bid, userName);
		if (null != m1DeviceInfo) {

			netType = m1DeviceInfo.getNetType();

		}
		// If no record was found, netType keeps its previous value (0 on the first call), so the
		// wired label shows. Values other than 0 and 1 leave the label unchanged.
		if (netType == 0) {
			tvNetLinkMode.setText(R.string.network_connect_cable);
		} else if (netType == 1) {
			// Wireless: show the stored SSID, or a generic label when no network record exists.
			TabM1DeviceNetworkInfo tabM1DeviceNetworkInfo = WifiNetworkManager.getInstance().queryNetworkInfo(bid, userName);
			if (null != tabM1DeviceNetworkInfo) {

				String wirelessSsidName = tabM1DeviceNetworkInfo.getSsidName();
				tvNetLinkMode.setText(wirelessSsidName);
			}else{
				tvNetLinkMode.setText( R.string.network_connect_mode);
			}

		}

		deviceInfo = getDeviceInfo(info.getBid(), info.getUserName());
		//Show device information
		if (deviceInfo != null) {
			ringIndex = deviceInfo.getRingIndex();
			volumeIndex=deviceInfo.getVolumeIndex();
			swVersion=deviceInfo.getSwVersion();
			// upgradeStatus is refreshed only when a settings record exists, even though it comes
			// from the buddy record.
			upgradeStatus=info.getDevUpgradeStatus();
			showRingtone(ringIndex);
			showVolume(volumeIndex);
			showUpdateStatus(upgradeStatus);
		} else {
			Logger.error("MarsBoxSettingManager", " MarsBoxSettingManager m1DeviceDetailsInfo info == null !! ");
		}
		// Runs even when deviceInfo is null, so any offline device with a buddy record is locked.
		if (buddyStatus == 0) {
			disableClicksAndShowOffline();
		}
	}

	private void loadStringArrays() {
		ringNames = getResources().getStringArray(R.array.marsring_list);
		volumeNames = getResources().getStringArray(R.array.volume_list);
	}

	@Override
	public void initViews() {
		super.initViews();
		getLeftText();
		getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
		getTitleText().setText(getString(R.string.mars_setting));
		Drawable rightbtn = getResources().getDrawable(R.drawable.login_tittle_left_btn);
		rightbtn.setBounds(0, 0, rightbtn.getMinimumWidth(),
				rightbtn.getMinimumHeight());
		// The right-side navbar button closes this screen.
		getRightButtonLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.getInstance().removeActivity(this);
		EventBus.getDefault().removeAllStickyEvents();
		// Paired with the register in onCreate so no further events reach this activity after it
		// is destroyed.
		EventBus.getDefault().unregister(this);
	}



    @Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		dialog.dismiss();
		// A delete starts only for button index 0 while deleteState is 0, which the unbundle click
		// sets before showing this dialog.
		if (which == 0) {
			if (deleteState == 0) {
				// createDialog and startShortTimeout run before the request; case 13 in
				// onRefreshDevList calls dismissLoading when the delete result arrives.
				createDialog(MarsBoxSettingManager.this, -1, false);
				startShortTimeout();
				// Both flags are written before deleteDevice is called; case 13 resets
				// initiativeDelDev to false whatever the outcome.
				ConfigUtil.putBoolean("initiativeDelDev", true);
				ConfigUtil.putBoolean("isDelDev", true);
				DoorBellService.sdkClient.deleteDevice(bid);
			}
		}
	}

	/**
	 * Title：
     * Description：receive DeviceEvent，show device information
     * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshDevList(DeviceEvent event) {
		// Each case reads only the event fields it needs; other refresh types match no case and
		// have no effect.
		switch (event.getRefreshType()) {
			case 87:
			{
				// The event's index updates only the label. The ringIndex field keeps its old
				// value, and the next ring click rereads it from deviceInfo.
				int ringIndex = event.getIndex();
				if (ringIndex >= 0) {
					showRingtone(ringIndex);
				}
			}
			break;
			case 88:{
				int volumeIndex = event.getIndex();
				if (volumeIndex >= 0) {
					showVolume(volumeIndex);
				}
			}
			break;

			case 13: {

				dismissLoading();
				boolean isSuccess = event.isSuccess();
				ConfigUtil.putBoolean("initiativeDelDev", false);
				// On success the steps run in this order: sticky event, service data, buddy row,
				// all notifications, then the screen closes and two more events are posted. On
				// failure only a toast shows and the screen stays open.
				if (isSuccess) {
					EventBus.getDefault()
							.postSticky(new DeviceEvent(57));

					BaseServiceActivity.doorBellService.clearBuddyData(buddyInfo, null);
					BuddyManager.getInstance().deleteByBid(buddyInfo.getBid(), userName);
					((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
							.cancelAll();
					finish();
					Logger.showToast(MarsBoxSettingManager.this,
							getString(R.string.delete_device_success));
					EventBus.getDefault().post(
							new DeviceEvent(196));
					EventBus.getDefault()
							.post(new DeviceEvent(49));
				} else {
					Logger.showToast(MarsBoxSettingManager.this,
							getString(R.string.delete_device_failed));
				}
			}
			break;
			case 105: {//exit
				finish();
			}
			break;
		}

	}


	/**
	 * No ids are listed here; the binding class routes clicks on six views to this method.
	 */
	@OnClick
	public void onViewClick(View view) {
		switch (view.getId()) {

			case R.id.btn_marsUnbundle:

				// Without network the delete is refused before deleteState is reset.
				if (!NetworkUtils.isNetworkAvailable(this)) {
					Logger.showToast(this, getString(R.string.internet_error));
					return;
				}

				deleteActionMap.put("DoorBellDetailsActivity", "deleteM1Device");
				deleteState = 0;
				// The confirm dialog leads to onClick above; if the SDK client is not connected,
				// only a tip shows.
				if (DoorBellService.sdkClient.isConnected()) {
						getDialogHelper().showConfirmDialog(
								MarsBoxSettingManager.this,
								R.string.delete_device_message_m1,
								R.string.ok, R.string.cancel);
				} else {
					Logger.showTip(this, getString(R.string.connection_server_error));
				}
				break;

			case R.id.linear_marsRing:
				actionMap.put("MarsBoxSettingManager", "setMarsBoxRingtone");
				settingFlag = 87;
				// ringIndex falls back to its last stored value when deviceInfo is null.
				if (null != deviceInfo) {
					ringIndex = deviceInfo.getRingIndex();
				}
				Intent intentSetAlarm = new Intent(
						"com.brivaro.doorbell.nobrand.DevAlarmSettingActivity");
				// Example: ring index 3 is sent as the string "3" with flag 87, the same number
				// onRefreshDevList treats as a ring change.
				intentSetAlarm.putExtra( "devAlarmSetttingValues", String.valueOf(ringIndex));
				intentSetAlarm.putExtra( "devAlarmSetttingValuesFlag", settingFlag);
				intentSetAlarm.putExtra("uid", uid);
				intentSetAlarm.putExtra("bid", bid);
				intentSetAlarm.putExtra("userName", userName);
				intentSetAlarm
						.putExtra("type", 27);
				startActivity(intentSetAlarm);
				break;
			case R.id.linear_marsVolume:
				actionMap.put("MarsBoxSettingManager", "setMarsBoxVolume");
				settingFlag = 88;
				if (null != deviceInfo) {
					volumeIndex = deviceInfo.getVolumeIndex();
				}
				Intent intentSetAudio = new Intent(
						"com.brivaro.doorbell.nobrand.DevAlarmSettingActivity");
				intentSetAudio.putExtra( "devAlarmSetttingValues", String.valueOf(volumeIndex));
				intentSetAudio.putExtra( "devAlarmSetttingValuesFlag", settingFlag);
				// The volume screen also receives the current ringIndex as an extra.
				intentSetAudio.putExtra( "devAlarmSetttingValuesExtra", String.valueOf(ringIndex));
				intentSetAudio.putExtra("uid", uid);
				intentSetAudio.putExtra("bid", bid);
				intentSetAudio.putExtra("userName", userName);
				intentSetAudio.putExtra("type", 27);
				startActivity(intentSetAudio);
				break;

			case R.id.linear_marsUpdate:
				actionMap.put("MarsBoxSettingManager", "setMarsBoxUpdate");
				// Only statuses 1 and 2 open the firmware screen; otherwise a prompt toast shows.
				// This intent carries no userName or type.
				if (upgradeStatus != 1 && upgradeStatus != 2) {
					Logger.showToastRes(this, R.string.check_version_prompt_one);
				}else {
					settingFlag = 89;
					Intent intentSetFW = new Intent(
							"com.brivaro.doorbell.nobrand.DevAlarmSettingActivity");
					intentSetFW.putExtra( "sw_version", swVersion);
					intentSetFW.putExtra("uid", uid);
					intentSetFW.putExtra("bid", bid);
					intentSetFW.putExtra("devAlarmSetttingValuesFlag", settingFlag);
					startActivity(intentSetFW);
				}

				break;
			case R.id.linear_marsRecover:

				actionMap.put("MarsBoxSettingManager", "setMarsBoxRecover");
				settingFlag = 90;
				Intent intentSetRsetory = new Intent(
						"com.brivaro.doorbell.nobrand.DevAlarmSettingActivity");
				intentSetRsetory.putExtra( "devAlarmSetttingValuesFlag", settingFlag);
				intentSetRsetory.putExtra("uid", uid);
				intentSetRsetory.putExtra("bid", bid);
				// type is the value read in onCreate, or -1 if that extra was absent.
				intentSetRsetory.putExtra("type", type);
				startActivity(intentSetRsetory);
				break;

			case R.id.linear_m1_network:

				actionMap.put("MarsBoxSettingManager", "setMarsBoxNetworkMode");

				// Opens network settings with the current netType, which setViewData sets (0 if it
				// never found a record).
				Intent intent = new Intent(MarsBoxSettingManager.this, M1DevNetSetActivity.class);
				intent.putExtra("bid", bid);
				intent.putExtra("net_type", netType);
				intent.putExtra("userName", userName);
				startActivity(intent);

				break;

		default:
			break;
	  }
	}

}
