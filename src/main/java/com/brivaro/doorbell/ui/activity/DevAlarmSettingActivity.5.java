package com.brivaro.doorbell.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import w1.AlarmSettingsManager;
import db.DeviceConfigManager;
import dao.DeviceInfoManager;
import dao.DeviceManager;

import f3.DeviceCapability;

import event.DeviceEvent;

import org.apache.commons.lang3.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import o4.PreferenceHelper;

import logging.Logger;

public class DevAlarmSettingActivity extends BaseActivity {


    private final String TAG = DevAlarmSettingActivity.class.getSimpleName();//log tag

    @BindView
    TextView tvUpdateHint;
    @BindView
    Button btn_marsUpdate;
    @BindView
    RelativeLayout rlVersionNumParent;
    @BindView
    TextView tv_update_hint_one;
    @BindView
    SeekBar seekbarAlarmSettingVolume;
    private int devType;
    private String deviceUid;
    private String devBid, buddyId;
    public String settingValue = null;
    /**
     * Starts at 1, which is the only mode for which the SD card notice in case 128 updates the
     * hint.
     */
    private int alarmMode = 1;
    private Intent launchIntent;
    /**
     * -1 means no operation is pending, and incoming events are then handled as device replies.
     * Any other value is sent on the next event and then reset.
     */
    private int operationCode = -1;//操作请求码
    private PreferenceHelper prefs;
    private ActivityHandler handler = new ActivityHandler(this);
    public int alarmSensitivity = 0;
    private int defaultMode = 0;

    /**
     * Stays -1 until operation 7 picks a mode. Case 81 posts it back for the fourteen-type list.
     */
    private int alarmModeToApply = -1;
    /**
     * Becomes true once an H5 upgrade reply has ended the attempt or its notification has been
     * handled. Case 34 codes 1 and 2 set it back to false.
     */
    private boolean h5UpgradeStarted = false;
    private boolean isH5Upgrade = false;

    /**
     * Sticky main-thread subscriber, so the last sticky DeviceEvent is delivered again on
     * registering. With no operation pending (operationCode -1), the event is treated as a device
     * reply and matched on its type. Otherwise the event's contents are ignored and it only
     * triggers sending the pending operation.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        int error = event.getResultCode();
        if (operationCode == -1) {
            switch (event.getType()) {
                case 16:
                    hideDialog();
                    handler.removeMessages(0);
                    // Unlike most cases here, this one treats result code 1 as success. The value
                    // returned to the caller is an int, while the other cases put a String under
                    // the same extra key.
                    if (error == 1) {
                        int pirLevel = Integer.parseInt(settingValue);
                        DeviceManager.getInstance().updatePirLevel(pirLevel, devBid, buddyId);
                        Intent intent = new Intent();
                        intent.putExtra("devAlarmSetttingValues", pirLevel);
                        setResult(RESULT_OK, intent);
                        finish();
                        Logger.showToast(this, R.string.setting_success);
                    } else {
                        Logger.showToast(this, R.string.setting_failed);
                    }
                    break;
                case 34:
                    Logger.log("upgrade_dev:", " METHOD_METHOD_UPGRADE_RESULT resultCode: ", error);
                    // Codes 0, 3 and 4 end the attempt: they clear "isUpgrade" and close the
                    // dialog. Codes 1 and 2 mark an upgrade in progress and keep the dialog open.
                    // Any other code changes nothing.
                    switch (error) {
                        case 0:
                            h5UpgradeStarted = true;
                            Logger.showToastText(this, getString(R.string.h5_upgrade_no_need_hint));
                            break;
                        case 1:
                        case 2:
                            prefs.putBoolean("isUpgrade", true);
                            h5UpgradeStarted = false;
                            Logger.showToastText(this, getString(R.string.e1_upgrade_waiting_hint));
                            break;
                        case 3:
                            h5UpgradeStarted = true;
                            Logger.showToastText(this, getString(R.string.upgrade_failed_battery_low));
                            break;
                        case 4:
                            h5UpgradeStarted = true;
                            Logger.showToastText(this, getString(R.string.upgrade_failed_storage_Low));
                            break;
                        default:
                            break;
                    }
                    if (h5UpgradeStarted) {
                        prefs.putBoolean("isUpgrade", false);

                        hideDialog();
                        handler.removeMessages(0);
                    }
                    break;
                case 153:
                    Logger.log("upgrade_dev:", " T1 设备升级返回结果 isH5Upgrade: ", isH5Upgrade);
                    // Only a non-H5 upgrade is handled here. A missing id or a reply for another
                    // device returns early and leaves the dialog and message 0 in place.
                    if (!isH5Upgrade) {
                        String eventDevId = event.getDevId();
                        boolean upgradeResultSuccess = event.isSuccess();
                        if (!StringUtils.isNotBlank(devBid) || !StringUtils.isNotBlank(eventDevId)) {
                            return;
                        }
                        if (!devBid.equals(eventDevId)) {
                            Logger.log(TAG, " 不是升级设备上线通知... ");
                            return;
                        }

                        hideDialog();
                        handler.removeMessages(0);
                        if (!upgradeResultSuccess) {
                            Logger.showToastText(this, getString(R.string.t1_upgrade_failed));
                            return;
                        }
                        Logger.showToastText(this, getString(R.string.t1_upgrade_success));
                        // Event 154 goes out through EventBus.getDefault().m, unlike the EventBus.getDefault().j
                        // posts used in most other cases.
                        EventBus.getDefault().postSticky(new DeviceEvent(154));
                        finish();
                        Logger.log(TAG, " 设备升级成功，关闭当前页面... ");
                        return;
                    }
                    break;
                case 156:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        int nightColorMode = Integer.parseInt(settingValue);
                        DeviceInfoManager.getInstance().updateNightColorMode(nightColorMode, devBid, buddyId);
                        EventBus.getDefault().post(new DeviceEvent(155, nightColorMode));
                        finish();
                        Logger.showToast(this, R.string.setting_success);
                    } else
                        Logger.showToast(this, R.string.setting_failed);
                    break;
                case 204:
                    Logger.log("upgrade_dev:", " EVENT_NOTIFY_H5_UPGRADE ");
                    // The flag makes a repeated notification a no-op. It also skips
                    // checkUpgradeResult when case 34 has already ended the attempt with code 0, 3
                    // or 4.
                    if (!h5UpgradeStarted) {
                        h5UpgradeStarted = true;
                        hideDialog();
                        handler.removeMessages(0);
                        checkUpgradeResult();
                    }
                    break;
                case 85:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        Logger.log("test_reset:", " 恢复出厂设置成功 ");
                        // Setting "initiativeDelDev" before posting event 91 records the reset as
                        // started from this page.
                        prefs.putBoolean("initiativeDelDev", true);
                        EventBus.getDefault().post(new DeviceEvent(91));
                        finish();
                    } else {
                        Logger.log("test_reset:", " 恢复出厂设置失败 ");
                        Logger.showToast(this, R.string.setting_failed);
                    }
                    break;
                case 86:
                    Logger.log(TAG, " 确认升级 resultCode... ", error);
                    if (error == 0) {
                        // This fourteen-type list (37, 57, 49, 56, 43, 45, 51, 52, 48, 46, 1005,
                        // 47, 39, 41) is written out again in cases 86, 81, 82 and 83. Changing
                        // its membership means editing every copy, or the branches stop agreeing.
                        if (devType != 37 && devType != 57 && devType != 49 && devType != 56 && devType != 43
                                && devType != 45 && devType != 51 && devType != 52 && devType != 48 && devType != 46
                                && devType != 1005 && devType != 47 && devType != 39 && devType != 41) {
                            hideDialog();
                            handler.removeMessages(0);
                            finish();
                            Logger.showToast(this, R.string.t1_upgrade_success);
                        } else {
                            Logger.log(TAG, " 确认升级返回，T1继续等待... ");
                            if (devType == 1005 || devType == 47) {
                                Logger.log(TAG, " E6 D3升级返回接收，掉线更新，返回设置界面... ");
                                prefs.putBoolean("is_t1_upgrade", false);

                                hideDialog();
                                handler.removeMessages(0);
                                Logger.showToast(this, R.string.t1_upgrade_success);

                                EventBus.getDefault().post(new DeviceEvent(143, 0));
                                finish();
                            }
                        }
                    } else if (error == 103) {
                        hideDialog();
                        handler.removeMessages(0);
                        if (devType == 37 || devType == 57 || devType == 49 || devType == 56 || devType == 43
                                || devType == 45 || devType == 51 || devType == 52 || devType == 48 || devType == 46
                                || devType == 1005 || devType == 47 || devType == 39 || devType == 41) {
                            prefs.putBoolean("is_t1_upgrade", false);
                            tvUpdateHint.setVisibility(View.GONE);
                            rlVersionNumParent.setVisibility(View.VISIBLE);
                            tv_update_hint_one.setText(getResources().getString(R.string.t1_update_hint_one));
                            btn_marsUpdate.setVisibility(View.VISIBLE);
                        }
                        Logger.showToast(this, R.string.upgrade_no_sd_card_hint);
                    } else if (error == 104) {
                        hideDialog();
                        handler.removeMessages(0);
                        if (devType == 37 || devType == 57 || devType == 49 || devType == 56 || devType == 43
                                || devType == 45 || devType == 51 || devType == 52 || devType == 48 || devType == 46
                                || devType == 1005 || devType == 47 || devType == 39 || devType == 41) {
                            prefs.putBoolean("is_t1_upgrade", false);
                            tvUpdateHint.setVisibility(View.GONE);
                            rlVersionNumParent.setVisibility(View.VISIBLE);
                            tv_update_hint_one.setText(getResources().getString(R.string.upgrade_failed_battery_low));
                            btn_marsUpdate.setVisibility(View.VISIBLE);
                        }
                        Logger.showToast(this, R.string.upgrade_no_sd_card_hint);
                    } else {
                        hideDialog();
                        handler.removeMessages(0);
                        if (devType != 37 && devType != 57 && devType != 49 && devType != 56 && devType != 43
                                && devType != 45 && devType != 51 && devType != 52 && devType != 48 && devType != 46
                                && devType != 1005 && devType != 47 && devType != 39 && devType != 41) {
                            Logger.showToast(this, R.string.t1_upgrade_failed);
                        } else {
                            Logger.log("test_upgrade:", " 确认升级返回失败-->resultCode: ", error);
                            if (devType != 1005 && devType != 47) {
                                prefs.putBoolean("is_t1_upgrade", false);
                                tvUpdateHint.setVisibility(View.GONE);
                                rlVersionNumParent.setVisibility(View.VISIBLE);
                                tv_update_hint_one.setText(getResources().getString(R.string.t1_update_hint_one));
                                btn_marsUpdate.setVisibility(View.VISIBLE);
                            } else {
                                prefs.putBoolean("is_t1_upgrade", false);
                                Logger.showToast(this, R.string.t1_upgrade_failed);
                                finish();
                            }
                        }
                    }
                    break;
                case 89:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        finish();
                        Logger.showToast(this, R.string.setting_success);
                    } else
                        Logger.showToast(this, R.string.setting_failed);
                    break;
                case 90:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        // The device to delete comes from the event, not from devBid. Both flags
                        // are written before deleteDevice is called.
                        String devId = event.getDevId();
                        prefs.putBoolean("isDelDev", true);
                        prefs.putBoolean("initiativeDelDev", true);
                        DoorBellService.userApi.deleteDevice(devId);
                        finish();
                    } else {
                        Logger.showToast(this, R.string.setting_failed);
                    }
                    break;
                case 72:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        int leaveMesgSwitch = Integer.parseInt(settingValue);
                        // These types, and any type DeviceCapability reports as supported, keep
                        // the switch in AlarmSettingsManager as the raw string. Others store the
                        // parsed int in DeviceInfoManager. The value is parsed before this branch,
                        // so a non-numeric value throws on either path.
                        if (devType != 44 && devType != 1006 && !DeviceCapability.getInstance().isSupported(devType)
                                && devType != 1009 && devType != 1011 && devType != 1008
                                && devType != 1012 && devType != 53 && devType != 54 && devType != 50) {
                            DeviceInfoManager.getInstance().updateMessageSwitch(leaveMesgSwitch, devBid, buddyId);
                        } else {
                            AlarmSettingsManager.getInstance().updateMessageSwitch(settingValue, devBid);
                        }
                        EventBus.getDefault().post(new DeviceEvent(92, leaveMesgSwitch));
                        finish();
                    } else {
                        Logger.showToast(this, R.string.setting_failed);
                    }
                    hideDialog();
                    handler.removeMessages(0);
                    break;
                case 73:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        int switchValue = Integer.parseInt(settingValue);
                        DeviceConfigManager.getInstance().updateSwitchSetting(switchValue, devBid, buddyId);
                        EventBus.getDefault().postSticky(new DeviceEvent(87, switchValue));
                        finish();
                        Logger.showToast(this, R.string.setting_success);
                    } else
                        Logger.showToast(this, R.string.setting_failed);
                    break;
                case 75:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        int levelValue = Integer.parseInt(settingValue);
                        DeviceConfigManager.getInstance().updateLevelSetting(levelValue, devBid, buddyId);
                        EventBus.getDefault().postSticky(new DeviceEvent(88, levelValue));
                        finish();
                        Logger.showToast(this, R.string.setting_success);
                    } else
                        Logger.showToast(this, R.string.setting_failed);
                    break;
                case 76:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        int bellVolumetVal = Integer.parseInt(settingValue);
                        EventBus.getDefault().post(new DeviceEvent(94, bellVolumetVal));
                        finish();
                        Logger.showToast(this, R.string.setting_success);
                    } else
                        Logger.showToast(this, R.string.setting_failed);
                    break;
                case 77:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        int captureValue = Integer.parseInt(settingValue);
                        DeviceInfoManager.getInstance().updateCaptureSetting(captureValue, devBid, buddyId);
                        EventBus.getDefault().postSticky(new DeviceEvent(95, captureValue));
                        finish();
                        Logger.showToast(this, R.string.setting_success);
                    } else
                        Logger.showToast(this, R.string.setting_failed);
                    break;
                case 79:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        // Same type split as case 72. The caller receives settingValue as a
                        // String, not as a parsed int.
                        if (devType != 44 && devType != 1006 && devType != 1009
                                && !DeviceCapability.getInstance().isSupported(devType) && devType != 1011
                                && devType != 1008 && devType != 1012 && devType != 53
                                && devType != 54 && devType != 50) {
                            DeviceInfoManager.getInstance().updateMoveTrackSwitch(Integer.parseInt(settingValue), devBid, buddyId);
                        } else {
                            AlarmSettingsManager.getInstance().updateMoveTrackSwitch(settingValue, devBid);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("devAlarmSetttingValues", settingValue);
                        setResult(RESULT_OK, intent);
                        finish();
                        Logger.showToast(this, R.string.setting_success);
                    } else
                        Logger.showToast(this, R.string.setting_failed);
                    break;
                case 80:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        Logger.log("test_sen:", " success-->alarmSesInt： ", alarmSensitivity);
                        DeviceInfoManager.getInstance().updatePirSensitivity(alarmSensitivity, devBid, buddyId);
                        Intent intent = new Intent();
                        intent.putExtra("devAlarmSetttingValues", String.valueOf(alarmSensitivity));
                        setResult(RESULT_OK, intent);
                        finish();
                        Logger.showToast(this, R.string.setting_success);
                    } else
                        Logger.showToast(this, R.string.setting_failed);
                    break;
                case 81:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        if (devType != 37 && devType != 57 && devType != 49 && devType != 56
                                && devType != 43 && devType != 45 && devType != 51
                                && devType != 52 && devType != 48 && devType != 46
                                && devType != 1005 && devType != 47 && devType != 39
                                && devType != 41) {
                            if (devType != 44 && devType != 1006 && !DeviceCapability.getInstance().isSupported(devType)
                                    && devType != 1009 && devType != 1011
                                    && devType != 1008 && devType != 1012 && devType != 53
                                    && devType != 54 && devType != 50) {
                                DeviceInfoManager.getInstance().updateAlarmMode(Integer.parseInt(settingValue), devBid, buddyId);
                            } else {
                                // Modes 1, 4 and 5 enable the alarm and store only an interval.
                                // Any other mode disables the alarm and stores settingValue as the
                                // mode.
                                if (alarmMode != 4 && alarmMode != 1 && alarmMode != 5) {
                                    AlarmSettingsManager.getInstance().updateAlarmEnabled(0, devBid);
                                    AlarmSettingsManager.getInstance().updateAlarmMode(Integer.parseInt(settingValue), devBid);
                                } else {
                                    AlarmSettingsManager.getInstance().updateAlarmEnabled(1, devBid);
                                    // mode 1 -> 10, mode 5 -> 15, mode 4 -> 5
                                    int alarmInterval = alarmMode == 1 ? 10 : (alarmMode == 5 ? 15 : 5);
                                    AlarmSettingsManager.getInstance().updateAlarmInterval(alarmInterval, devBid);
                                }
                            }
                            Intent intent = new Intent();
                            intent.putExtra("devAlarmSetttingValues", settingValue);
                            setResult(RESULT_OK, intent);
                        } else {
                            // For the fourteen-type list, the value sent here was set by operation
                            // 7. If operation 7 never ran on this page, it is still -1.
                            EventBus.getDefault().post(new DeviceEvent(139, alarmModeToApply));
                        }
                        finish();
                        Logger.showToast(this, R.string.setting_success);
                    } else
                        Logger.showToast(this, R.string.setting_failed);
                    break;
                case 82:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        if (devType != 37 && devType != 57 && devType != 49 && devType != 56
                                && devType != 43 && devType != 45 && devType != 51
                                && devType != 52 && devType != 48 && devType != 46
                                && devType != 1005 && devType != 47 && devType != 39
                                && devType != 41) {
                            DeviceInfoManager.getInstance().updateVolumeMode(Integer.parseInt(settingValue), devBid, buddyId);
                            Intent intent = new Intent();
                            intent.putExtra("devAlarmSetttingValues", settingValue);
                            setResult(RESULT_OK, intent);
                        } else {
                            EventBus.getDefault().post(new DeviceEvent(140, Integer.parseInt(settingValue)));
                        }
                        finish();
                        Logger.showToast(this, R.string.setting_success);
                    } else
                        Logger.showToast(this, R.string.setting_failed);
                    break;
                case 83:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        int volumeLevel;
                        // The fourteen listed types report the seek bar position; the rest report
                        // the parsed settingValue. Either way the caller gets the level as a
                        // String.
                        if (devType != 37 && devType != 57 && devType != 49 && devType != 56
                                && devType != 43 && devType != 45 && devType != 51
                                && devType != 52 && devType != 48 && devType != 46
                                && devType != 1005 && devType != 47 && devType != 39
                                && devType != 41) {
                            volumeLevel = Integer.parseInt(settingValue);
                        } else {
                            volumeLevel = seekbarAlarmSettingVolume.getProgress();
                        }
                        DeviceInfoManager.getInstance().updateVolumeLevel(volumeLevel, devBid, buddyId);
                        Intent intent = new Intent();
                        intent.putExtra("devAlarmSetttingValues", String.valueOf(volumeLevel));
                        setResult(RESULT_OK, intent);
                        finish();
                        Logger.showToast(this, R.string.setting_success);
                    } else
                        Logger.showToast(this, R.string.setting_failed);
                    break;
                case 125:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        Logger.showToast(this, R.string.setting_success);
                        EventBus.getDefault().post(new DeviceEvent(141, Integer.valueOf(settingValue)));
                        finish();
                    } else
                        Logger.showToast(this, R.string.setting_failed);
                    break;
                case 126:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        Logger.showToast(this, R.string.setting_success);
                        EventBus.getDefault().post(new DeviceEvent(138, seekbarAlarmSettingVolume.getProgress()));
                        finish();
                    } else
                        Logger.showToast(this, R.string.setting_failed);
                    break;
                case 127:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        Logger.showToast(this, R.string.setting_success);
                        EventBus.getDefault().post(new DeviceEvent(147, Integer.parseInt(settingValue)));
                        finish();
                    } else
                        Logger.showToast(this, R.string.setting_failed);
                    break;
                case 128:
                    Logger.log("test_pic_mode:", " 接收SD卡拔插通知 ");
                    String serialNumberId = event.getDevId();
                    Logger.log("test_pic_mode:", " devBid： ", serialNumberId);
                    Logger.log("test_pic_mode:", " devId： ", serialNumberId);
                    Logger.log("test_pic_mode:", " alarmMode： ", alarmMode);
                    // Acts only when the notice is for this page's device and alarmMode is 1.
                    // Types 41, 1005 and 47 pass true, and every other type passes false. The
                    // dialog is not touched here.
                    if (StringUtils.isNotBlank(devBid) && StringUtils.isNotBlank(serialNumberId)
                            && devBid.equals(serialNumberId) && alarmMode == 1) {
                        if (devType != 41 && devType != 1005 && devType != 47) {
                            updateNoSdCardHint(false);
                            return;
                        }
                        updateNoSdCardHint(true);
                    }
                    break;
                case 74: {
                    hideDialog();
                    handler.removeMessages(0);
                    int alarmSoundNumber;
                    // Types 1004, 11000 and 11001 number sounds from 1, so progress 0 gives sound
                    // 1 and progress 2 gives sound 3. For them a result of 1 also counts as
                    // success, rewritten to 0 before the check below.
                    if (devType == 1004 || devType == 11000 || devType == 11001) {
                        alarmSoundNumber = seekbarAlarmSettingVolume.getProgress() + 1;
                        if (error == 1)
                            error = 0;
                    } else if (devType == 37 || devType == 39 || devType == 41 || devType == 56 || devType == 57
                            || devType == 1024 || devType == 1025
                            || (devType >= 43 && devType <= 54)
                            || devType == 1005 || devType == 1006
                            || (devType >= 1008 && devType <= 1012)
                            || (devType >= 1014 && devType <= 1021)) {
                        alarmSoundNumber = seekbarAlarmSettingVolume.getProgress();
                    } else {
                        alarmSoundNumber = Integer.parseInt(settingValue);
                    }
                    if (error == 0) {
                        // Where the number is stored is decided separately from how it was
                        // derived. Types 1004, 11000 and 11001 go to DeviceManager, the
                        // capability/AlarmSettings group to AlarmSettingsManager, and the rest to
                        // DeviceInfoManager.
                        if (devType == 1004 || devType == 11001 || devType == 11000) {
                            DeviceManager.getInstance().updateAlarmSoundNum(alarmSoundNumber, devBid, buddyId);
                        } else if (devType == 44 || devType == 1006 || devType == 1009
                                || DeviceCapability.getInstance().isSupported(devType)
                                || devType == 1011 || devType == 1008 || devType == 1012
                                || devType == 53 || devType == 54 || devType == 50) {
                            AlarmSettingsManager.getInstance().updateAlarmSoundNum(alarmSoundNumber, devBid);
                        } else {
                            DeviceInfoManager.getInstance().updateAlarmSoundNum(alarmSoundNumber, devBid, buddyId);
                        }
                        EventBus.getDefault().post(new DeviceEvent(93, alarmSoundNumber));
                        finish();
                        Logger.showToast(this, R.string.setting_success);
                    } else
                        Logger.showToast(this, R.string.setting_failed);
                    break;
                }
                default:
                    break;
            }
        } else {
            // an operation is pending: send it to the device
            switch (operationCode) {
                case 1:
                    if (deviceUid != null) DoorBellService.userApi.requestDeviceDelete(deviceUid, 1);
                    break;
                case 2:
                    if (deviceUid != null) {
                        DoorBellService.userApi.setLanguage(deviceUid, Integer.parseInt(settingValue));
                    }
                    break;
                case 3:
                    if (deviceUid != null) {
                        int value = 10;
                        if (StringUtils.isNotBlank(settingValue)) {
                            int leaveMesgSwitch = Integer.parseInt(settingValue);
                            // Values 0, 1 and 2 map to 10, 20 and 30. Any other number, or a value
                            // failing StringUtils.f, keeps 10. Parsing still throws for
                            // non-numeric text.
                            switch (leaveMesgSwitch) {
                                case 0:
                                    value = 10;
                                    break;
                                case 1:
                                    value = 20;
                                    break;
                                case 2:
                                    value = 30;
                                    break;
                            }
                        }
                        // The request is gated on deviceUid, like the other operations, but
                        // addressed by devBid with type 2.
                        DoorBellService.userApi.setVolume(devBid, 2, value);
                    }
                    break;
                case 4:
                    if (deviceUid != null) {
                        int value = seekbarAlarmSettingVolume.getProgress();
                        DoorBellService.userApi.setVolumeLevel(devBid, 2, value);
                    }
                    break;
                case 5:
                    if (deviceUid != null) {
                        DoorBellService.userApi.setMoveTrackSwitch(deviceUid, Integer.parseInt(settingValue));
                    }
                    break;
                case 6:
                    Logger.log(TAG, " start-->set-->alarmSesInt: ", alarmSensitivity);
                    if (deviceUid != null) {
                        DoorBellService.userApi.setPirSensitivity(deviceUid, alarmSensitivity);
                    }
                    break;
                case 7: {
                    // If the launch intent lacks the extra, the mode defaults to 1. It fills
                    // settingValue only when settingValue is still null, so a value chosen on
                    // screen wins.
                    int modeExtra = launchIntent.getIntExtra("devAlarmSetttingValues", 1);
                    if (settingValue == null) {
                        if (String.valueOf(modeExtra) != null)
                            settingValue = String.valueOf(modeExtra);
                    }
                    // Mode 0 is swapped for defaultMode. The chosen value is kept in
                    // alarmModeToApply because case 81 reports it back for the fourteen-type list.
                    if (alarmMode == 0) {
                        alarmModeToApply = defaultMode;
                    } else {
                        alarmModeToApply = alarmMode;
                    }
                    // Returning here skips the reset below, so operationCode stays 7 and message 3
                    // stays queued. The next incoming event runs this operation again.
                    if (isAlarmModeIntercepted(alarmModeToApply, false, true)) {
                        return;
                    }
                    if (deviceUid != null) {
                        DoorBellService.userApi.setAlarmMode(deviceUid, alarmModeToApply);
                    }
                    break;
                }
                case 8:
                    if (deviceUid != null) {
                        DoorBellService.userApi.setBellVolume(deviceUid, Integer.parseInt(settingValue));
                    }
                    break;
                case 9:
                    // This operation alone also requires a known devType.
                    if (deviceUid != null && devType != -1) {
                        DoorBellService.userApi.setVolumeMode(deviceUid, 2, Integer.parseInt(settingValue));
                    }
                    break;
                case 10:
                    if (deviceUid != null) {
                        DoorBellService.userApi.setMessageMode(deviceUid, 1);
                    }
                    break;
                case 11:
                    if (deviceUid != null) {
                        DoorBellService.userApi.setVolumeSwitch(deviceUid, 1, Integer.parseInt(settingValue));
                    }
                    break;
                case 12: {
                    int value = seekbarAlarmSettingVolume.getProgress();
                    if (deviceUid != null) {
                        DoorBellService.userApi.setRingVolume(deviceUid, 1, value);
                    }
                    break;
                }
                case 13: {
                    int value = seekbarAlarmSettingVolume.getProgress();
                    if (deviceUid != null) {
                        DoorBellService.userApi.setBellVolumeWifi(deviceUid, value);
                    }
                    break;
                }
                case 14:
                    Logger.log("test_work_mode:", " wifi_save_power-->set-->end: ", settingValue);
                    if (deviceUid != null) {
                        int value = Integer.parseInt(settingValue);
                        DoorBellService.userApi.setWorkMode(deviceUid, value);
                    }
                    break;
                default:
                    break;
            }

            // Runs after every operation code, unknown ones included, so each pending operation is
            // sent once. The only way past this reset is the interception return in case 7.
            operationCode = -1;
            handler.removeMessages(3);

        }
    }
}
