/*
 * An Android screen that lists the 433 devices stored for one bound doorbell (the "bid" extra) and
 * the logged-in account, and lets the user add, rename, switch or delete them. Requests go out
 * through DoorBellService.userApi, and their replies come back later as DeviceEvent posts on
 * EventBus, handled on the main thread by onRefreshDevList. Fields such as actionState,
 * pendingOperation, selectedDeviceId, selectedPosition and newDeviceName are set when a request
 * starts and read when its reply arrives, so only the latest request is tracked. deviceUid comes
 * from the buddy record read in onResume. Expanded rows are kept as position strings that the
 * adapter reads to open or close each row's footer menu.
 */
package com.brivaro.doorbell.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import logging.Logger;
import utils.AppUtils;
import f3.NameValidator;
import tracker.ActivityTracker;
import animation.CollapseAnimation;
import model.Device433Info;
import dao.BuddyInfoDao;
import dao.DeviceStore;
import event.DeviceEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Add433DeviceActivity extends BaseActivity {
	/**
	 * 当前操作的列表位置、设备uid 及当前设备的bid
	 */
	private String selectedPosition, deviceUid, bindId;
	/**
	 * 当前登录用户账号
	 */
	private String userAccount;
	/**
	 * 刷新或更新设备列表
	 */
	private List<Device433Info> deviceList;

	@BindView(R.id.lv_doorDevList)
	ListView lvDoorDevList;
	/**
	 * 刷新 433设备列表提示信息
	 */
	@BindView(R.id.tv_doorDevlistempty)
	TextView tvDoorDevlistempty;
	/**
	 * 正在编辑或删除的此433设备 ID
	 */
	private String selectedDeviceId;
	/**
	 * 编辑或当前设备修改的设备名称
	 */
	private String newDeviceName;
	/**
	 * 0代表删除 1代表编辑
	 */
	private int actionState;
	/**
	 * Created once and reused; it reads the outer deviceList field directly, so swapping that list
	 * and notifying is enough to refresh rows.
	 */
	private DeviceAdapter deviceAdapter;
	/**
	 * Set only when a rename dialog is inflated and read when that dialog is confirmed with
	 * actionState 1; it stays null until the first rename.
	 */
	private EditText dialogValueEdit;
	@BindView(R.id.add433dev_voice_prompts)
	View add433DevVoicePrompts;
	@BindView(R.id.add433dev_triggering_device)
	View add433DevTriggeringDevice;
	@BindView(R.id.btn_add433_VoPrmOk)
	Button btnAdd433VoPrmOk;
	@BindView(R.id.btn_add433_VoPrmCancel)
	Button btnAdd433VoPrmCancel;
	@BindView(R.id.btn_add433_TriDevOk)
	Button btnAdd433TriDevOk;
	@BindView(R.id.btn_add433_TriDevCancel)
	Button btnAdd433TriDevCancel;
	/**
	 * 当前操作433设备的状态
	 * <p>-1为默认值没有操作</p>
	 * <p>0编辑433设备名称</p>
	 * <p>1开关433设备</p>
	 */
	private int pendingOperation = -1;
	/**
	 * 当前修改433的alarmSwith开关的状态值0代表关，1代表开
	 */
	private int alarmSwitchValue = 0;
	@BindView(R.id.linear_add_magnetic_door)
	LinearLayout linearAddMagneticDoor;

	/**
	 * Holds the activity weakly so delayed messages do not keep a finished screen reachable. what
	 * 2 closes the progress dialog, cancels the pending timeout (what 3) and starts a bind search
	 * for deviceUid; what 3 only closes the dialog.
	 */
	private static class MessageHandler extends Handler {

		private final WeakReference<Add433DeviceActivity> activityRef;

		MessageHandler(Looper looper, Add433DeviceActivity activity) {
			super(looper);
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			Add433DeviceActivity activity = activityRef.get();
			// The activity has been collected, so the message is dropped.
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case 2:
				activity.hideDialog();
				removeMessages(3);
				DoorBellService.userApi.startBindSearch(activity.deviceUid);
				break;

			case 3:
				activity.hideDialog();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the activity, so messages are handled on
	 * that thread.
	 */
	private Handler messageHandler = new MessageHandler(Looper.myLooper(), this);
	/**
	 * Filled from the buddy record in onResume; while it is 0 the add button only shows the
	 * device-offline toast.
	 */
	int buddyStatus = 0;
	/**
	 * Positions of rows whose footer menu is open, as decimal strings matching
	 * String.valueOf(position) in the adapter.
	 */
	private ArrayList<String> positonsStringList = new ArrayList<String>();
	private int screen_width = 0;
	private float density = 0;

	/**
	 * Called after row removed is deleted: keys below it stay, the removed key is dropped, and
	 * keys above it move down one so they still match the shorter list. Example: {"1","3","5"}
	 * with removed 3 gives {"1","4"}.
	 */
	private void removeExpandedPosition(int removed) {
		ArrayList<String> shifted = new ArrayList<String>();
		for (String key : positonsStringList) {
			int pos = Integer.parseInt(key);
			if (pos < removed) {
				shifted.add(key);
			} else if (pos > removed) {
				shifted.add(String.valueOf(pos - 1));
			}
		}
		positonsStringList.clear();
		positonsStringList.addAll(shifted);
	}

	/**
	 * Read once in onCreate; getView uses width and density to measure each footer.
	 */
	private void getScreenSize() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screen_width = dm.widthPixels;
		density = dm.density;
	}

	/**
	 * Reloads from the store; the first call creates and attaches the adapter, later calls only
	 * notify it.
	 */
	private void refreshDeviceList() {
		deviceList = DeviceStore.getInstance().getDevices(bindId, userAccount);
		if (deviceAdapter == null) {
			deviceAdapter = new DeviceAdapter(this);
			lvDoorDevList.setAdapter(deviceAdapter);
		} else {
			deviceAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Always reattaches the adapter, so the ListView rebuilds every row; called from onResume.
	 */
	private void loadDeviceAdapter() {
		deviceList = DeviceStore.getInstance().getDevices(bindId, userAccount);
		if (deviceAdapter == null) {
			deviceAdapter = new DeviceAdapter(this);
		}
		lvDoorDevList.setAdapter(deviceAdapter);
	}

	/*
	 * 点击弹框的确定或取消按钮事件
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which 0 is treated as confirm; any other button only cancels the dialog.
		super.onClick(dialog, which);
		dialog.cancel();
		if (which == 0) {
			switch (actionState) {
			case 0:
				// The reply arrives as event type 30.
				DoorBellService.userApi.deleteDevice(deviceUid,selectedDeviceId);
				createDialog(this, -1, false);
				startShortTimeout();
				break;
			case 1:
				newDeviceName = dialogValueEdit.getText().toString().trim();
				// Reset before validation, so a repeat confirm falls to the default case and sends
				// nothing until rename or delete sets the state again.
				actionState = 3;
				// After trimming, the name must be 1 to 10 characters; "  Door  " trims to 4 and
				// passes.
				int nameLenght = newDeviceName.length();
				//  0<count<=10
				if (nameLenght <= 0) {
					getDialogHelper().showToast(this, R.string.device_name_not_empty);
				} else if (nameLenght > 10) {
					getDialogHelper().showToast(this, R.string.check_device_name_length);
				} else {
					if (NameValidator.hasSpecialCharacters(newDeviceName)) {
						getDialogHelper().showToast(this, R.string.not_enter_special_characters);
						return;
					}
					// Setting type 0 carries the name; on reply type 31 with pendingOperation 0
					// the store gets newDeviceName.
					DoorBellService.userApi.updateDeviceSetting(deviceUid, selectedDeviceId, 0, newDeviceName);
					createDialog(this, -1, false);
					startShortTimeout();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    ActivityTracker.getInstance().register(this);
		inflateContent(R.layout.add433device_main);
		ButterKnife.bind(this);
		// Shows the empty text whenever the adapter reports 0 items.
		lvDoorDevList.setEmptyView(tvDoorDevlistempty);
		getScreenSize();
		//注册EventBus
		EventBus.getDefault().register(this);
		//获取用户登录账号
		userAccount = getUserName();
		bindId = getIntent().getStringExtra("bid");
		deviceList = DeviceStore.getInstance().getDevices(bindId, userAccount);
		// The refresh dialog appears only when cached devices exist, with an 8-second fallback
		// (what 3) to close it.
		if ( !deviceList.isEmpty()) {
			createDialog(this, R.string.progress_refreshing_data, true);
			// 超时后关闭刷新进度框
			messageHandler.sendEmptyMessageDelayed(3, 8000);
		}
		// After 1 second, what 2 closes any dialog, cancels that fallback and starts the bind
		// search.
		messageHandler.sendEmptyMessageDelayed(2,1000);
		new AppUtils(this);
		AppUtils.setupView(this, linearAddMagneticDoor);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.getInstance().unregister(this);
		// Stops further DeviceEvent delivery to this finished screen.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 设备列表项点击事件，展开或收起底部菜单
	 *
	 * @param itemView
	 * @param position
	 */
	@OnItemClick(R.id.lv_doorDevList)
	public void onItemClickListener(View itemView, int position) {
		View view = itemView.findViewById(R.id.footer);
		CollapseAnimation collapse = new CollapseAnimation(view);
		view.startAnimation(collapse);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		int mDeviceSetting = layoutParams.bottomMargin;
		selectedPosition = String.valueOf(position);
		// 当前处于隐藏状态
		if (mDeviceSetting < 0) {
			if (!positonsStringList.contains(selectedPosition)) {
				positonsStringList.add(selectedPosition);
			}
		} else {
			// Passing a String calls remove(Object), so the matching key is dropped rather than an
			// index.
			positonsStringList.remove(selectedPosition);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		getDialogHelper().dismissAll();
	}

	/*
	 * 处理设备广播事件
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshDevList(DeviceEvent greeting) {
		// 由于跟UI有关，所以主线程中
		hideDialog();
		// Types handled: 28 bind result, 29 list refresh, 30 delete reply, 31 rename or switch
		// reply; others are ignored after the dialog is closed.
		int greetingType = greeting.getType();
		switch (greetingType) {
		case 28:
			// 绑定433设备结果
			showRightButton();
			add433DevTriggeringDevice.setVisibility(View.GONE);
			add433DevVoicePrompts.setVisibility(View.GONE);
			// Result 0 is success, 1 means the device is already bound, 2 is a timeout; any other
			// value uses the generic error text.
			int option = greeting.getResult();
			if (option == 0) {
				Logger.showToast(this, getString(R.string.bind_device_success));
				refreshDeviceList();
			} else {
				String errorString = getString(R.string.bind_device_error_exception);
				if (option == 1) {
				// String.replace is literal, so only the exact text ("%") in the resource is
				// replaced.
				errorString = getString(R.string.bind_error_for_the_dev_has_been_bound).replace("(\"%\")",getString(R.string.the_current));
				} else if (option == 2) {
					errorString = getString(R.string.bind_device_timeout);
				}
				// State 2 matches no case in the dialog handler, so a later confirm sends nothing.
				actionState = 2;
				getDialogHelper().showToast(this, errorString);
			}
			break;
		case 29:
			refreshDeviceList();
			break;
		case 30:
			// 删除设备操作结果
			if (waitingForResponse) {
				waitingForResponse = false;
				// Shadows the field: this is the deleted device's id, used as the store key.
				String deviceUid = greeting.getDeviceId();
				if (greeting.getResult() == 0) {
				 // Relies on selectedPosition set by the delete click; shifting before the reload
				 // keeps open menus on the right rows.
				 removeExpandedPosition(Integer.parseInt(selectedPosition));
			 	 // 数据库中移除被删除的设备数据
				 DeviceStore.getInstance().removeDevice(bindId, deviceUid);
				 Logger.showToast(this, getString(R.string.delete_device_success));
			 	 refreshDeviceList();
				} else {
					Logger.showToast(this, getString(R.string.delete_device_failed));
				}
			}
			break;
		case 31:
			// 编辑或开关操作结果
			int err = greeting.getResult();
			if (waitingForResponse) {
				waitingForResponse = false;
				if (err == 0) {
					// -1 means no tracked operation, so nothing is stored and the list is not
					// reloaded.
					if (pendingOperation == -1) {
						Logger.logError("Add433DeviceActivity"," update 433DeviceType type is Error !! ");
						return;
					}
					String deviceId = greeting.getDeviceId();
					// 根据返回的成功事件，置开关或编辑设备名称
					switch (pendingOperation) {
					case 0:
						// 同步更新433设备名称
						DeviceStore.getInstance().updateDeviceName(newDeviceName,deviceId, bindId);
						Logger.showToast(this, getString(R.string.update_success));
						break;
					case 1:
						// 同步更新433设备开关状态
						DeviceStore.getInstance().updateAlarmSwitch(alarmSwitchValue, deviceId, bindId);
						// 根据状态弹吐司操作提示信息
						if (alarmSwitchValue == 0) {
							Logger.showToast(this, getString(R.string.close_the_alarm));
						} else {
							Logger.showToast(this, getString(R.string.open_the_alarm));
						}
						break;
					default:
						break;
					}
					// Reload after the store write so the row shows the new name or switch image.
					refreshDeviceList();
				} else {
					// 设备回复更新操作失败提示
					switch (pendingOperation) {
					case 0:
						Logger.showToast(this, getString(R.string.update_failed));
						break;
					case 1:
						Logger.showToast(this, getString(R.string.setting_failed));
						break;
					default:
						break;
					}
				}
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If no buddy record is found, deviceUid and buddyStatus keep their earlier values,
		// initially null and 0.
		loadDeviceAdapter();
		TabBuddyInfo buddyInfo = BuddyInfoDao.getInstance().getBuddyInfo(bindId, userAccount);
		if (buddyInfo != null){
			buddyStatus = buddyInfo.getBuddyStatus();
			deviceUid = buddyInfo.getUid();
		}
	}

	@OnClick({R.id.btn_add433_VoPrmOk, R.id.btn_add433_VoPrmCancel, R.id.btn_add433_TriDevOk,
			R.id.btn_add433_TriDevCancel, R.id.linear_add_magnetic_door})
	public void onViewClicked(View view) {
		// Add flow: the right button opens the voice-prompt panel, its OK opens the triggering
		// panel, and that OK waits for event 28; each cancel restores the right button.
		// linear_add_magnetic_door has no case and does nothing here.
		switch (view.getId()) {
		case R.id.btn_add433_TriDevCancel:
			showRightButton();
			add433DevTriggeringDevice.setVisibility(View.GONE);
			break;
		case R.id.btn_add433_TriDevOk:
			showRightButton();
			add433DevTriggeringDevice.setVisibility(View.GONE);
			// This dialog is closed by hideDialog at the start of onRefreshDevList when the bind
			// result arrives.
			createDialog(this, -1, false);
			break;
		case R.id.btn_add433_VoPrmCancel:
			showRightButton();
			add433DevVoicePrompts.setVisibility(View.GONE);
			break;
		case R.id.btn_add433_VoPrmOk:
			// The right button stays hidden because the next panel is now showing.
			add433DevVoicePrompts.setVisibility(View.GONE);
			add433DevTriggeringDevice.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	public class DeviceAdapter extends BaseAdapter{

		private Context context;
		private int switchState;

		public DeviceAdapter(Context ctx) {
			this.context = ctx;
		}

		@Override
		public int getCount() {
			if (deviceList.isEmpty()) {
			return 0;
			}
			return deviceList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for an empty list; otherwise position must be within the list.
			if (deviceList.isEmpty()) {
				return null;
			}
			return deviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Device433Info deviceInfo = deviceList.get(position);
			ViewHolder hold;
			View view = convertView;
			// A new row inflates its layout and caches its views in a ViewHolder; a recycled row
			// reuses the holder from its tag.
			if (convertView == null) {
				hold = new ViewHolder();
				view =  LayoutInflater.from(context).inflate(R.layout.add433device_activity_item, null);
				// 设备显示名称
				hold.nameView = (TextView) view.findViewById(R.id.tv_433deviceName);
				// "重命名"按钮事件
				hold.renameButton = (LinearLayout) view.findViewById(R.id.linear_menuUpdateDevName);
				// "删除设备"按钮
				hold.deleteButton = (LinearLayout) view.findViewById(R.id.linear_menuDel433Device);
				// 433开关按钮
				hold.switchView = (ImageView)view.findViewById(R.id.iv_set433DeviceSwitch);
				view.setTag(hold);
			} else {
				hold = (ViewHolder) convertView.getTag();
			}
			String deviceName = deviceInfo.getDeviceName();
			hold.nameView.setText(deviceName);
			// A shared adapter field overwritten for every row, so the click listener reads the
			// value again instead of trusting it.
			switchState = deviceInfo.getAlarmSwitch();
			if (switchState == 1) {
				hold.switchView.setBackgroundResource(R.drawable.button_swith_on);
			} else {
				hold.switchView.setBackgroundResource(R.drawable.button_swith_off);
			}
			hold.switchView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Read at click time, so the request flips the stored value: 1 sends 0 and
					// anything else sends 1.
					switchState = deviceList.get(position).getAlarmSwitch();
					if (switchState == 1) {
						alarmSwitchValue = 0;
					} else {
						alarmSwitchValue = 1;
					}
					selectedDeviceId = deviceList.get(position).getDeviceId();
					pendingOperation = 1;
					createDialog(Add433DeviceActivity.this, -1, false);
					startShortTimeout();
					// Setting type 1 carries the switch value as "0" or "1"; the reply is type 31
					// with pendingOperation 1.
					DoorBellService.userApi.updateDeviceSetting(deviceUid, selectedDeviceId, 1, String.valueOf(alarmSwitchValue));
				}
			});
			// 设置菜单"重命名"点击事件
			hold.renameButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clickedView) {
					//device update item
					pendingOperation = 0;
					actionState = 1;
					selectedDeviceId = deviceList.get(position).getDeviceId();
					// The confirm button of this dialog reaches onClick(DialogInterface, int) with
					// actionState 1.
					View rename = getDialogHelper().inflateDialogView(Add433DeviceActivity.this,R.layout.update_433device_dialog_item);
					dialogValueEdit = (EditText) rename.findViewById(R.id.et_dialogValue);
				}
			});
			// 菜单"删除设备"点击事件
			hold.deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clickedView) {
					// delete Item
					actionState = 0;
					selectedPosition = String.valueOf(position);
					selectedDeviceId = deviceList.get(position).getDeviceId();
					// Confirming reaches the dialog handler with actionState 0, which sends the
					// delete.
					getDialogHelper().showConfirm(Add433DeviceActivity.this,R.string.confirm_to_delete);
				}
			});
			LinearLayout llayout = (LinearLayout) view.findViewById(R.id.footer);
			// Measured at an exact width of screen width minus 10 dp (1080 px at density 3 gives
			// 1050) with an unspecified height, to get the footer's natural height.
			llayout.measure(View.MeasureSpec.makeMeasureSpec((int)(screen_width-10*density),View.MeasureSpec.EXACTLY),0);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)llayout.getLayoutParams();
			String positionKey = String.valueOf(position);
			boolean hasContain = positonsStringList.contains(positionKey);
			// A closed footer gets a negative margin equal to its height, the value
			// onItemClickListener reads as hidden.
			if (hasContain) {
				layoutParams.bottomMargin = 0;
				llayout.setVisibility(View.VISIBLE);
			} else {
				layoutParams.bottomMargin = -llayout.getMeasuredHeight();
				llayout.setVisibility(View.GONE);
			}
			return view;
		}

		class ViewHolder {
			public TextView nameView;
			public LinearLayout renameButton;
			public LinearLayout deleteButton;
			public ImageView switchView;
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
		getTitleText().setText(getStringRes(R.string.alarm_device_list));
		RelativeLayout rButton = getRightButtonLayout();
		ImageView imageView = getRightImage();
		imageView.setVisibility(View.VISIBLE);
		imageView.setBackgroundResource(R.drawable.button_add);
		// Clicks on the right button go to onClick(View) below.
		rButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.relative_navbar_rightBtn:
			// Bind mode starts only when buddyStatus is not 0; otherwise only the offline toast is
			// shown.
			if (buddyStatus != 0){
			hideRightButton();
			add433DevVoicePrompts.setVisibility(View.VISIBLE);
			DoorBellService.userApi.startBindMode(deviceUid);
			} else {
				Logger.showToast(this, getString(R.string.device_offline));
			}
			break;

		default:
			break;
		}
	}

}
