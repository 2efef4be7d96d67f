package com.brivaro.doorbell.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import utils.AppUtils;
import f3.DeviceCapability;
import f3.ObjectUtils;
import util.PermissionHelper;
import utils.StringUtils;
import java.util.HashMap;
import java.util.Map;

import m4.ActivityNotifier;
import widget.VideoNumAdapter;
import logging.Logger;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import request.SettingRequest;
import o4.PreferenceHelper;
import tracker.ActivityTracker;

import v1.AlarmSettings;
import v1.DeviceDetails;
import w1.AlarmSettingsManager;
import dao.DeviceManager;

/**
 * 报警设置和设备设置界面
 *
 **/

public class DevAlarmSettingActivity extends BaseActivity {
	private final String TAG = DevAlarmSettingActivity.class.getSimpleName();

	public String settingValue = null;
	private int devType;
	private String buddyId;
	private String devBid;
	private String deviceUid;

	private VideoNumAdapter dataListener = null;
	private int alarmMode = 1;
	private HashMap<String, String> paramMap;
	private Intent launchIntent;

	private int settingType;

	@BindView
	ImageView devMuteState;
	@BindView
	SeekBar seekbarAlarmSettingVolume;
	@BindView
	Button btn_marsUpdate;
	@BindView
	LinearLayout linearPirVideoParent;
	@BindView
	TextView tvPirVideoModeHint;
	@BindView
	ListView lvDevPirVideo;

	@BindView
	TextView tv_update_hint_one;
	@BindView
	TextView tvUpdateHint;
	@BindView
	RelativeLayout realyParentVoice;
	@BindView
	RelativeLayout rlVersionNumParent;

	private Dialog progressDialog;

	@Override
	public void hideDialog() {
		// Clearing the reference means a second hideDialog call does nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public String[] getVideoNumEntries() {
		return getResources().getStringArray(R.array.video_num_entries);
	}

	private int ringVolume = 3;
	private int videoTime = -1;

	private int longRecord = -1;
	/**
	 * Only device types 34, 58, 38 and 42 have stored video settings. When no AlarmSettings exist
	 * for devBid, longRecord and videoTime stay at -1 and the mode view is not refreshed.
	 */
	private void updateVideoData() {
		int type = this.devType;

		if ((type == 34) || (type == 58) || (type == 38)|| (type == 42)) {
			if (org.apache.commons.lang3.StringUtils.isBlank(devBid)) {
				Logger.log(TAG, " setS1VideoData() devBid is null... ");
				return;
			} else {
				AlarmSettings alarmSettings = AlarmSettingsManager.getInstance()
						.findByBid(devBid);

				if (alarmSettings != null) {
					// Both fields must be set before updateVideoModeView, which follows.
					this.longRecord = alarmSettings.getLongRecord();
					this.videoTime = alarmSettings.getVideoTime();

					updateVideoModeView();
				}
			}
		}
	}



	// show pir video list
	public void showPirVideoList(int selectedPos) {
		tvPirVideoModeHint.setText(R.string.tv_pir_video_r27_hint_one);
		linearPirVideoParent.setVisibility(View.VISIBLE);
		lvDevPirVideo.setVisibility(View.VISIBLE);

		// The adapter is built once, with the first selectedPos. Later calls only notify it, so a
		// new selectedPos has no effect there.
		if (dataListener == null) {
			dataListener = new VideoNumAdapter(this, getVideoNumEntries(),
					selectedPos);
			lvDevPirVideo.setAdapter(dataListener);
		} else {
			getVideoNumEntries();
			dataListener.notifyDataSetChanged();
		}
	}

	private Map<String, String> eventParams = null;

	public void sendShadowSetting(String setSingleData, String tag) {

		Logger.log(TAG, " shadowSetOperation() start... ");

		try {
			JSONObject m_JsonObject = new JSONObject();

			Logger.log(TAG, " shadowSetOperation() shadowSetType: ", maxValue);
			Logger.log(TAG, " shadowSetOperation() setSingleData: ",
					setSingleData);

			// The JSON key is picked by the maxValue field, not by the tag argument. A maxValue
			// outside the listed cases leaves the object empty, and "{}" is still sent.
			switch (this.maxValue) {
			case 0:
				// Device types 44, 50, 53, 54, 1006, 1008, 1009, 1011 and 1012 use their own key
				// names, here and in cases 1, 9 and 11 below. Keep the four lists and the one in
				// onDestroy in step.
				if ((devType == 44) || (devType == 1006) || (devType == 1009)
						|| (devType == 1011) || (devType == 1008)
						|| (devType == 1012) || (devType == 53)
						|| (devType == 54) || (devType == 50)) {

					m_JsonObject.put("ringtone", setSingleData);
				} else
					m_JsonObject.put("ring_tone", setSingleData);


				break;
			case 1:
				if ((devType == 44) || (devType == 1006) || (devType == 1009)
						|| (devType == 1011) || (devType == 1008)
						|| (devType == 1012) || (devType == 53)
						|| (devType == 54) || (devType == 50))
					m_JsonObject.put("ringtone_vol", setSingleData);
				else
					m_JsonObject.put("ring_vol", setSingleData);


				break;
			case 2:

				m_JsonObject.put("resol", setSingleData);


				break;
			case 3:
				m_JsonObject.put("lcd_timeout", setSingleData);


				break;
			case 4:
				m_JsonObject.put("lcd_lum", setSingleData);


				break;
			case 5:
				m_JsonObject.put("daynight_switch", setSingleData);


				break;
			case 7:
				m_JsonObject.put("wifi_save_power", setSingleData);


				break;
			case 9:
				if ((devType == 44) || (devType == 1006) || (devType == 1009)
						|| (devType == 1011) || (devType == 1008)
						|| (devType == 1012) || (devType == 53)
						|| (devType == 54) || (devType == 50)) {
					m_JsonObject.put("sense_time", setSingleData);
				} else {
					m_JsonObject.put("alm_dly", setSingleData);
				}


				break;
			case 10:
				m_JsonObject.put("alm_sens", setSingleData);


				break;
			case 11:

				if ((devType == 44) || (devType == 1006) || (devType == 1009)
						|| (devType == 1011) || (devType == 1008)
						|| (devType == 1012) || (devType == 53)
						|| (devType == 54) || (devType == 50)) {

                    String video_time = "5";
                    // Options "4", "1" and "5" mean video (format "1") of 5, 10 and 15 seconds;
                    // for example "1" sends format "1" with video_time "10". Any other value sends
                    // format "0", and capture_num comes from the settingValue field, not from
                    // setSingleData.
                    if (setSingleData.equals("4") || setSingleData.equals("1") || setSingleData.equals("5")) {
                        m_JsonObject.put("format", "1");
                        switch (setSingleData) {
                            case "4":
                                video_time = "5";
                                break;
                            case "1":
                                video_time = "10";
                                break;
                            case "5":
                                video_time = "15";
                                break;
                        }
                        m_JsonObject.put("video_time", video_time);
                    } else {
                        m_JsonObject.put("format", "0");
                        m_JsonObject.put("capture_num", settingValue);
                    }
				} else {
					m_JsonObject.put("alm_mod", setSingleData);
				}

				break;
			case 12:
				m_JsonObject.put("alm_tone", setSingleData);
				break;
			case 13:
				m_JsonObject.put("alm_vol", setSingleData);
				break;
			case 14:
				m_JsonObject.put("linger_alm_time", setSingleData);
				break;
			}
			// The request is built only when the JSON was filled without error. On JSONException
			// the trace is printed and nothing is sent.
			SettingRequest settingRequest = new SettingRequest(prefs, buddyId,
					null, null, null, devBid, null,
					m_JsonObject.toString(), 2, maxValue);
			settingRequest.send();
		} catch (JSONException localException) {
			localException.printStackTrace();
			return;
		}
	}

	public void setVoiceEnabled(boolean isEnabled) {
		// When voice is off, the mute icon is shown and focusable, the volume bar is locked and
		// the voice row is hidden. Turning it on reverses all four.
		if (!isEnabled) {
			this.devMuteState.setVisibility(View.VISIBLE);
			this.seekbarAlarmSettingVolume.setEnabled(false);
			this.realyParentVoice.setVisibility(View.GONE);
			this.devMuteState.setFocusable(true);
		} else {
			this.devMuteState.setVisibility(View.GONE);
			this.seekbarAlarmSettingVolume.setEnabled(true);
			this.realyParentVoice.setVisibility(View.VISIBLE);
			this.devMuteState.setFocusable(false);
		}
	}

	private String firmwareVersion;

	/**
	 * This compares the version passed in "sw_version" at launch with the version now stored for
	 * the device. The same version means the upgrade failed. A different version means it
	 * succeeded, and the screen closes. If either version is empty, only a log entry is written.
	 */
	public void checkUpgradeResult() {
		if (StringUtils.isEmpty(devBid) || StringUtils.isEmpty(buddyId)
                ) {
            Logger.log("upgrade_dev:",
                    " 升级中，设备上线，获取数据异常... ");
            return;
		} else {
			DeviceDetails devItem = DeviceManager.getInstance()
					.findDevice(this.devBid, this.buddyId);
			if (ObjectUtils.isNull(devItem)) {
				Logger.log("upgrade_dev:",
						" 升级中，设备上线，获取数据为空... ");
			} else {
				String newFirmwareVersion = devItem.getFirmwareVersion();
				if ((StringUtils.isEmpty(this.firmwareVersion))
                        || (StringUtils.isEmpty(newFirmwareVersion)
                        )) {

					if (StringUtils.isEmpty(this.firmwareVersion)) {
						Logger.log("upgrade_dev:",
								" 升级中，设备上线，老版本号为空... ");
					}
					if (StringUtils.isEmpty(newFirmwareVersion)) {
						Logger.log("upgrade_dev:",
								" 升级中，设备上线，新版本号为空... ");
					}
					return;
				}

				if (this.firmwareVersion.equals(newFirmwareVersion)) {
					Logger.toast(this,
							getString(R.string.t1_upgrade_failed));
				} else {
					Logger.toast(this, getString(R.string.t1_upgrade_success));
					finish();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.getInstance().add(this);
		setContentView(R.layout.dev_alarm_setting_adapter);
		ButterKnife.bind(this);

		this.launchIntent = getIntent();

		// settingType picks the page variant and defaults to -1 when absent. It drives the init
		// skip below, onBackPressed and the upgrade branch in onClick.
		this.settingType = launchIntent.getIntExtra(
				"devAlarmSetttingValuesFlag", -1);
		launchIntent.getStringExtra("devAlarmSetttingValuesExtra");

		this.devType = launchIntent.getIntExtra("type", -1);
		this.buddyId = launchIntent.getStringExtra("userName");
		this.devBid = launchIntent.getStringExtra("bid");
		this.deviceUid = launchIntent.getStringExtra("uid");
		this.firmwareVersion = launchIntent.getStringExtra("sw_version");

		if (org.apache.commons.lang3.StringUtils.isNotBlank(this.firmwareVersion)) {
			Logger.log("test_dev_version:", " 获得设备版本号： ",
					this.firmwareVersion);
		} else {
			Logger.log("test_dev_version:", " 获得设备版本号为空 ");
		}

		if (this.eventParams == null) {
			this.eventParams = new HashMap<String, String>();
		}
		// prefs must exist before the flag is read from it on the next line.
		if (this.prefs == null)
			this.prefs = new PreferenceHelper(
					getApplicationContext());
		this.facebookLoginSupported = this.prefs.getBoolean(
				"facebook_login_support", false);
		if (controller == null) {
			controller = new PermissionHelper();
			controller.attach(this);
		}
		if (cacheHelper == null) {
			cacheHelper = new AppUtils(this);
		}

		setupPage();
		int i = settingType;
		// Types 85, 86, 89, 90 and 135 skip initUI and the video data load.
		if (i != 89 && i !=135 && i !=86 &&   i !=90 && i !=85) {
			// initialization
			initUI();
			updateVideoData();
		}

		updateInterceptRing();
		EventBus.getDefault().register(this);
	}

	private ActivityHandler handler58 = new ActivityHandler(this);
	private String[] entries;
	private int maxValue = 0;
	private PermissionHelper controller;
	private PreferenceHelper prefs;
	private AppUtils cacheHelper;
	private boolean facebookLoginSupported;
	private SoundPool soundPool;
	private int dialogAction;
	private int retryCount = 0;

	private int operationCode = -1;

	private boolean isH5Upgrade = false;

	@Override
	public void onBackPressed() {
		// Each setting type returns its own extras to the caller under the
		// "devAlarmSetttingValues" keys.
		switch (settingType) {
		case 2:

            Logger.log("test_set_back_tone:", " 返回 valueStr: ", this.settingValue);
            Logger.log("test_set_back_tone:", " 返回 ringVolume: ", this.ringVolume
                    + "");
            Intent toBackIntent = new Intent();
            toBackIntent
                    .putExtra("devAlarmSetttingValues", settingValue);
            toBackIntent
                    .putExtra("devAlarmVolumeValues", ringVolume);
            setResult(RESULT_OK, toBackIntent);
            finish();


			break;
		case 7:
			Intent toBackExtraIntent = new Intent();
			toBackExtraIntent
					.putExtra("devAlarmSetttingValues", settingValue);
			setResult(RESULT_OK, toBackExtraIntent);
			finish();

			break;

		case 5:

			Intent toBackModeIntent = new Intent();
			toBackModeIntent.putExtra("devAlarmSetttingValues", settingValue);
			toBackModeIntent.putExtra(
					"devAlarmModeValues", alarmMode);

			// Video length and long-record values are only sent back for types 34, 58, 38 and 42
			// in alarm mode 1.
			if ((devType == 34 && alarmMode == 1)
					|| (devType == 58 && alarmMode == 1)
					|| (devType == 38 && alarmMode == 1)
					|| (devType == 42 && alarmMode == 1)) {
				toBackModeIntent.putExtra(
						"video_time",
						videoTime);
				toBackModeIntent.putExtra(
						"long_record",
						longRecord);
			}

			setResult(RESULT_OK, toBackModeIntent);
			finish();
			break;
		case 86:
			// While the "is_t1_upgrade" flag is set, Back shows a hint and the screen stays open.
			boolean isUpdate = prefs.getFlag("is_t1_upgrade");
			Logger.log("update_dev:", " 升级中 isUpgrade... ", isUpdate);
			if (isUpdate) {
				Logger.toast(this, "升级中，请稍后...");
				return;
			}
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which 0 is the confirm button and 1 is cancel.
		switch (which) {
		case 0:
			dialog.dismiss();
			if (dialogAction == 0) {
				showLoadingDialog(DevAlarmSettingActivity.this,
						R.string.change_wifi_message);
				// Message 0 is queued as a 20 s timeout (20000 ms) for the Wi-Fi change.
				handler58.sendEmptyMessageDelayed(0, 20000L);
				if ((devType == 27) || (devType == 33)) {
					if (this.deviceUid != null)
						DoorBellService.userApi.sendWifiReset(
								this.deviceUid, 0);
					return;
				} else if (devType == 28) {
					if (this.deviceUid != null)
						DoorBellService.userApi.sendWifiChange(this.deviceUid,
								1);
					return;
				} else if ((devType != 37) && (devType != 39)
						&& (devType != 41) && (devType != 43)
						&& (devType != 1005) && (devType != 51)
						&& (devType != 52) && (devType != 56)
						&& (devType != 57)) {
					switch (devType) {
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break;
					default:
						return;
					}
				} else {
					this.operationCode = 1;
					this.prefs.putString("t1_about_operation",
							"wake_up_alone");
					this.retryCount = 0;
					handler58.sendEmptyMessage(3);
					return;
				}
				this.operationCode = 1;
				this.prefs.putString("t1_about_operation",
						"wake_up_alone");
				this.retryCount = 0;
				handler58.sendEmptyMessage(3);
				return;
			} else if (dialogAction == 1) {
				if (settingType == 86) {
					Logger.log("update_dev:", " 升级 DIALOG_WHICH_OK... ");
					if ((this.devType == 37) || (this.devType == 57)
							|| (this.devType == 49) || (this.devType == 56)
							|| (this.devType == 43) || (this.devType == 45)
							|| (this.devType == 51) || (this.devType == 52)
							|| (this.devType == 48) || (this.devType == 46)
							|| (this.devType == 1005) || (this.devType == 47)
							|| (this.devType == 39) || (this.devType == 41)) {

						// The flag set here is what makes onBackPressed refuse to leave during the
						// upgrade.
						prefs.putBoolean("is_t1_upgrade", true);
                        // These types get a 5 min timeout (5 × 60000 = 300000 ms) instead of 20 s.
                        // operationCode 10 marks the upgrade for the message 3 flow.
                        handler58.sendEmptyMessageDelayed(0, 5*60000L);
                        tvUpdateHint.setVisibility(View.VISIBLE);
                        tv_update_hint_one.setText(getResources().getString(R.string.t1_update_hint_five));
                        btn_marsUpdate.setVisibility(View.GONE);
                        rlVersionNumParent.setVisibility(View.GONE);
						isH5Upgrade = false;
						operationCode = 10;
						prefs.putString("t1_about_operation", "wake_up_alone");
						retryCount = 0;
						handler58.sendEmptyMessage(3);
					} else {
						isH5Upgrade = false;
						handler58.sendEmptyMessageDelayed(0, 20000L);
						if (deviceUid != null) {
							DoorBellService.userApi.upgradeDevice(deviceUid, 1);
						}
					}
				} else if (settingType == 89) {
					if (deviceUid != null)
						DoorBellService.userApi.confirmSetting(deviceUid, 1);
				}
				showLoadingDialog(DevAlarmSettingActivity.this,
						R.string.change_wifi_message);
				progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					// 升级中屏蔽 Back 键
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (settingType == 86) {
							if ((devType == 37) || (devType == 57)
									|| (devType == 49) || (devType == 56)
									|| (devType == 43) || (devType == 45)
									|| (devType == 51) || (devType == 52)
									|| (devType == 48) || (devType == 46)
									|| (devType == 1005) || (devType == 47)
									|| (devType == 44) || (devType == 1006)
									|| (devType == 1009)
									|| DeviceCapability
											.getInstance()
											.isSupportedType(
													devType)
									|| (devType == 1011)
									|| (devType == 1008)||(devType == 1012)
									|| (devType == 53)
									|| (devType == 54)
									|| (devType == 50)
									|| (devType == 39) || (devType == 41))
								if ((keyCode == KeyEvent.KEYCODE_BACK && event
										.getRepeatCount() == 0))
									return true;
						}

						return false;
					}
				});
				return;
			}
			break;
		case 1:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Stopping the notifier on pause keeps it from running while the screen is not in front.
		if (this.notifier != null) {
			this.notifier.stop();
		}

	}

	private ActivityNotifier notifier;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.getInstance().remove(this);

			if (this.paramMap != null) {
				this.paramMap.clear();
				this.paramMap = null;
			}

		if (this.soundPool != null) {
			this.soundPool.release();
		}

		if (this.entries != null) {
			this.entries = null;
		}

		Logger.log("test_intercept_ring:", " onDestroy() no devBid: ", devBid);
		// For this device group the per-device "intercept" flag is cleared so it does not outlive
		// this screen.
		if ((devType == 44) || (devType == 1006) || (devType == 1009)
				|| (devType == 1011) || (devType == 1008)
				|| (devType == 1012) || (devType == 53)
				|| (devType == 54) || (devType == 50))
			prefs.putBoolean("intercept" + devBid, false);
		// Removing all messages stops the queued 20 s and 5 min timeouts and message 3 from
		// reaching a destroyed activity.
		handler58.removeCallbacksAndMessages(null);
		EventBus.getDefault().removeAllStickyEvents();
		EventBus.getDefault().unregister(this);
	}

}
