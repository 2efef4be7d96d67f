package com.brivaro.doorbell.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import org.apache.commons.lang3.StringUtils;

import logging.Logger;
import utils.AppUtils;
import f3.ObjectUtils;

import m4.ActivityNotifier;
import listener.DataListener;
import o4.PreferenceHelper;
import dialog.LoadingDialogs;
import entity.DeviceInfo2;

import dao.DeviceInfoManager;

public class DevAlarmSettingActivity extends BaseActivity {

    /**
     * Used only as the log tag, so renaming the class changes what the logs show.
     */
    private final String TAG = DevAlarmSettingActivity.class.getSimpleName();

    @BindView(R.id.iv_angle)
    ImageView ivAngle;
    private Dialog progressDialog;
    private PreferenceHelper prefs;

    private int settingType;
    private int devType;
    /**
     * Starts at 1 so that a tap that matches no mapping in onVideoModeClicked still sends a
     * defined mode.
     */
    private int alarmMode = 1;
    /**
     * Selects the list limit for setting 82 on the listed device types: 8 entries when 1,
     * otherwise 5.
     */
    private int ringtoneValue = 0;

    public String settingValue = null;
    private DataListener dataListener = null;
    private DeviceInfo2 devInfo;
    private String devBid;
    private String buddyId;
    private String firmwareVersion;
    private int defaultMode = 0;


    @Override
    protected void onStop() {
        super.onStop();
        final Context context = getApplicationContext();
        boolean interceptRing = AppUtils.isRingIntercepted(context, prefs, devBid);
        //这些设备离开页面时释放来电拦截
        if(devType == 44
                || devType == 1006
                || devType == 1009
                || devType == 1011
                || devType == 1008
                || devType == 1012
                || devType == 53
                || devType == 54
                || devType == 50){
            Logger.info("test_intercept_ring:", " onStop() 升级页面失去焦点，默认释放拦截 devBid: ", devBid);
            // Stored under "intercept" + devBid. It must match the key written in
            // updateInterceptRing, or the release misses the flag that was set there.
            prefs.putBoolean("intercept" + devBid, false);
        }
        Logger.info("test_intercept_ring:", " onStop() devBid: ", devBid," interceptRing: ", interceptRing);
    }


    private String[] strIndexs;
    private ActivityNotifier deviceSettings;


    @OnItemClick({R.id.devAlarmSetting})
    public void onVideoModeClicked(View view, int position) {
        // Precondition: position is within strIndexs. settingValue is set here even when the
        // setting type ignores the tap.
        settingValue = strIndexs[position];
        switch (settingType) {
            case 9:{
                if (devType == 41
                        || devType == 44
                        || devType == 1006
                        || devType == 1009
                        || devType == 1011
                        || devType == 1008
                        || devType == 1012
                        || devType == 53
                        || devType == 54
                        || devType == 50
                        || devType == 1005
                        || devType == 47) {
                    // Maps list position to device alarm mode: 0 -> 4, 1 -> 1, 2 -> 5. Other
                    // positions keep the previous alarmMode, and it is still reported.
                    switch (position) {
                        case 0:
                            alarmMode = 4;
                            break;
                        case 1:
                            alarmMode = 1;
                            break;
                        case 2:
                            alarmMode = 5;
                            break;
                        default:
                            break;
                    }
                    dataListener.onModeSelected(alarmMode);
                }
                return;
            }
            default:

                break;
        }
    }

    @OnItemClick({R.id.device_setting_list})
    public void onViewClicked(View view, int position) {

        if (settingType == 0) {
            // Type 0 reads the label from the adapter. Every other type reads it from strIndexs,
            // which must match the list contents.
            settingValue = (String) deviceSettings.getItem(position);
        } else {
            settingValue = strIndexs[position];
        }
        Logger.debug("test_set_tone:", " valueStr: ", settingValue);
        switch (settingType) {
            case 5:
            case 9:{
                // Only the first three entries are modes. Taps below them do nothing.
                if (position >= 3) {
                    return;
                }

                // No SD card can veto the choice. A veto shows a hint, and neither defaultMode nor
                // the list selection changes.
                if(shouldInterceptPirMode(position, false, false)) {
                    return;
                }

                // Position maps to defaultMode as 0 -> 0, 1 -> 2, 2 -> 3. The adapter still
                // receives the raw position, not defaultMode.
                switch (position) {
                    case 0:
                        defaultMode = 0;
                        break;
                    case 1:
                        defaultMode = 2;
                        break;
                    case 2:
                        defaultMode = 3;
                        break;
                    default:
                        break;
                }
                deviceSettings.notifyIndex(position);
                return;
            }
            case 2: {
                Logger.info("test_set_click_tone:", " S1 strIndexs.length: ", strIndexs.length);
                Logger.info("test_set_click_tone:", " 点击事件: ", position);
                if (position >= strIndexs.length) {
                    return;
                }
                // The two device groups order the tone list in opposite ways. Most put "off" last,
                // while 34, 58, 1004, 11000, 11001, 38 and 42 put it first.
                if(devType != 34 && devType != 58 && devType != 1004
                        && devType != 11000 && devType != 11001
                        && devType != 38 && devType != 42) {
                    if (position == strIndexs.length - 1) {
                        setVoiceEnabled(false);
                    } else {
                        setVoiceEnabled(true);
                    }
                } else {
                    Logger.info("test_set_tone:", " S1 position: ", position);
                    if (position == 0) {
                        setVoiceEnabled(false);
                    } else {
                        setVoiceEnabled(true);
                    }
                }
                deviceSettings.notifyIndex(position);
                return;
            }

            case 7:
            case 136: {
                if (position >= 6) {
                    return;
                }
                // Here the entry text itself is the value, so every entry for types 7 and 136 must
                // be a numeric string or parseInt throws.
                deviceSettings.notifyValue(Integer.parseInt(settingValue));
                return;
            }
            case 79:
            case 83:{
                if (position >= 7) {
                    return;
                }
                deviceSettings.notifyValue(Integer.parseInt(settingValue));
                return;
            }
            case 81:{

                if (position >= 2) {
                    return;
                }
                deviceSettings.notifyValue(Integer.parseInt(settingValue));
                return;
            }
            case 80: {
                if (position >= 2) {
                    return;
                }
                // The value is sent for every device type. Only the listed types also update the
                // sensitivity picture, and loading is set on both paths.
                deviceSettings.notifyValue(Integer.parseInt(settingValue));
                if (devType != 37
                        && devType != 57
                        && devType != 49
                        && devType != 56
                        && devType != 43
                        && devType != 45
                        && devType != 51
                        && devType != 52
                        && devType != 48
                        && devType != 46
                        && devType != 1005
                        && devType != 47
                        && devType != 39
                        && devType != 41) {
                    loading = true;
                    return;
                }

                loading = true;
                // The picture is chosen by the parsed entry value, not by position: 0 is high
                // sensitivity and 1 is low.
                int lumiIdx = Integer.parseInt(settingValue);
                switch (lumiIdx) {
                    case 0:
                        ivAngle.setImageResource(R.drawable.pir_sensitivity_high);
                        break;
                    case 1:
                        ivAngle.setImageResource(R.drawable.pir_sensitivity_low);
                        break;
                    default:
                        break;
                }
                return;
            }
            case 82: {
                // The number of selectable tones depends on device type. It is 4 for types outside
                // this list, and 5 or 8 for listed types depending on ringtoneValue.
                if (devType != 37
                        && devType != 57
                        && devType != 49
                        && devType != 56
                        && devType != 43
                        && devType != 45
                        && devType != 51
                        && devType != 52
                        && devType != 48
                        && devType != 46
                        && devType != 1005
                        && devType != 47
                        && devType != 39
                        && devType != 41) {
                    if (position >= 4) {
                        return;
                    }
                } else {
                    Logger.info("test_set_tone:", " T1 position: ", position);
                    if (ringtoneValue == 1) {
                        if (position >= 8) {
                            return;
                        }
                    } else if (position >= 5) {
                        return;
                    }
                }
                deviceSettings.notifyIndex(position);
                return;
            }

            // Positions 0, 1 and 2 stand for 150, 165 and 180 degree angles, and the picture
            // follows the choice.
            case 77: {
                if (position >= 3) {
                    return;
                }
                deviceSettings.notifyIndex(position);
                if (position == 0) {
                    ivAngle.setImageResource(R.drawable.ic_angle150);
                } else if (position == 1) {
                    ivAngle.setImageResource(R.drawable.ic_angle165);
                } else if (position == 2) {
                    ivAngle.setImageResource(R.drawable.ic_angle180);
                }
                return;
            }
            case 134: {
                if (position >= 3) {
                    return;
                }
                // Sends the mapped value rather than the position: 0 -> 10, 1 -> 20, 2 -> 30. A
                // tap on position 1 passes 20 to notifyIndex.
                int value = 10;
                switch (position) {
                    case 1:
                        value = 20;
                        break;
                    case 2:
                        value = 30;
                        break;
                    default:
                        break;
                }
                deviceSettings.notifyIndex(value);
                return;
            }
            case 6:
            case 72:
            case 87: {
                if (position >= 3) {
                    return;
                }
                deviceSettings.notifyIndex(position);
                return;
            }
            case 74:
            case 88: {
                if (position >= 7) {
                    return;
                }
                deviceSettings.notifyIndex(position);
                return;
            }
            case 76:
            case 156: {
                if (position >= 2) {
                    return;
                }
                deviceSettings.notifyIndex(position);
                return;
            }

            default:
            {
                // Types without their own handling return the chosen text to the caller and close.
                // The extra key is spelled "devAlarmSetttingValues" and must match the reader.
                Intent intent = new Intent();
                intent.putExtra("devAlarmSetttingValues", settingValue);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
        }
    }

    /**
     * Creates and shows the dialog only once. While progressDialog is non-null, later calls return
     * the same dialog and ignore the new text. A szText of -1 keeps the layout's default text.
     */
    public Dialog showLoadingDialog(Context c, int szText) {
        if (progressDialog == null) {

            progressDialog = LoadingDialogs.create(c);

            if (szText != -1) {
                TextView tv_loading = progressDialog.findViewById(R.id.tv_loading);
                tv_loading.setText(szText);
            }

            progressDialog.show();
        }
        return progressDialog;
    }

    private boolean loading = false;
    private int retryCount = 0;

    /**
     * Returns true when the chosen PIR option must be refused because the device has no SD card.
     * With dismiss set, the loading dialog is hidden before the hint appears. When the card is
     * present or the device info is missing, the choice is never blocked.
     */
    public boolean shouldInterceptPirMode(int position, boolean isVideoMode, boolean dismiss) {
        // hasSdCard also reloads devInfo, so the flags read below are current.
        if(!hasSdCard()) {
            Logger.info(TAG, " getDevPirModeData() SD 卡不存在，拦截判断... ");
            if(!ObjectUtils.isNull(devInfo)){
                final int captureFlag = devInfo.getCaptureFlag();
                final int recordFlag = devInfo.getRecordFlag();
                // Both flags at -1 mark a device without the capture and record fields. For such
                // devices, only types 43, 52, 51 and 45 are limited, and only to the first option.
                if(captureFlag == -1 && recordFlag == -1) {
                    Logger.info(TAG, " getDevPirModeData() SD 卡不存在，拦截判断，不支持新字段判读...devType: ",
                            devType, " position: ", position);
                    if((devType == 43
                            || devType == 52
                            || devType == 51
                            || devType == 45)
                            && position != 0) {
                        Logger.info(TAG, " getDevPirModeData() SD 卡不存在，拦截判断，不支持新字段判读，拦截JD1多张抓拍和录像设置... ");
                        if(dismiss) {
                            hideDialog();
                        }
                        Logger.showMessage(this, this.getResources().getString(R.string.set_a27_alarm_mode_hint));
                        return true;
                    }
                } else {
                    Logger.info(TAG, " getDevPirModeData() SD 卡不存在，拦截判断，支持新字段判读... ");
                    // With the newer fields, video is refused when recordFlag is 0. Capture is
                    // refused when captureFlag is 0, and otherwise allowed only at position 0, a
                    // single picture.
                    if(isVideoMode) {
                        if(recordFlag == 0) {
                            Logger.info(TAG, " getDevPirModeData() SD 卡不存在，拦截判断，支持新字段判读，不支持录像... ");
                            if(dismiss) {
                                hideDialog();
                            }
                            Logger.showMessage(this, this.getResources().getString(R.string.set_a27_alarm_mode_hint));
                            return true;
                        }
                    } else {
                        if(captureFlag == 0) {
                            Logger.info(TAG, " getDevPirModeData() SD 卡不存在，拦截判断，支持新字段判读，不支持抓拍... ");
                            if(dismiss) {
                                hideDialog();
                            }
                            Logger.showMessage(this, this.getResources().getString(R.string.set_a27_alarm_mode_hint));
                            return true;
                        } else {
                            if(position > 0) {
                                Logger.info(TAG, " getDevPirModeData() SD 卡不存在，拦截判断，支持新字段判读，只支持一张抓拍... ");
                                if(dismiss) {
                                    hideDialog();
                                }
                                Logger.showMessage(this, this.getResources().getString(R.string.set_a27_alarm_mode_hint));
                                return true;
                            }
                        }
                    }
                }
            } else {
                Logger.info(TAG, " getDevPirModeData() info is null... ");
            }
        } else {
            Logger.info(TAG, " getDevPirModeData() SD 卡存在，不做拦截... ");
        }
        return false;
    }

    //拦截和释放拦截来电
    public void updateInterceptRing() {
        // Type 86 turns on incoming call interception for the listed devices. Any other type turns
        // it off, using the same key as onStop.
        if(settingType == 86) {
            if (devType == 44
                    || devType == 1006
                    || devType == 1011
                    || devType == 1008
                    || devType == 1012
                    || devType == 1009
                    || devType == 53
                    || devType == 54
                    || devType == 50) {
                Logger.info("test_intercept_ring:", " interceptInComing() yes devBid: ", devBid);
                prefs.putBoolean("intercept" + devBid, true);
            }
        } else {
            if (devType == 44
                    || devType == 1006
                    || devType == 1011
                    || devType == 1008
                    || devType == 1012
                    || devType == 1009
                    || devType == 53
                    || devType == 54
                    || devType == 50) {
                Logger.info("test_intercept_ring:", " interceptInComing() no devBid: ", devBid);
                prefs.putBoolean("intercept" + devBid, false);
            }
        }
    }

    /**
     * Types 34 and 42 depend on firmware. 58 always supports it, and every other type never does.
     */
    public boolean isSupportRecord120Secs2() {
        if((devType == 34)
                ||(devType == 42)) {
            if(StringUtils.isNotBlank(firmwareVersion)) {
                // Versions containing "v", "V" or "." are refused before parsing. What remains
                // must parse as an int.
                if(firmwareVersion.toLowerCase().contains("v") || firmwareVersion.contains(".")) {
                    return false;
                }
                int swVersion = Integer.parseInt(firmwareVersion);
                if(devType == 34) {
                    // Minimum builds are 10172 for type 34 and 10134 for type 42. On type 34,
                    // "10171" gives false and "10172" gives true.
                    if(swVersion < 10172) {
                        return false;
                    }
                } else {
                    if(swVersion < 10134) {
                        return false;
                    }
                }
                return true;
            } else {
                Logger.info(TAG, " isSupportRecord120Secs() swVersion is null false... ");
                return false;
            }
        }
        return devType == 58;
    }

    public boolean hasSdCard() {
        boolean isSDCardExist;
        Logger.info(TAG, " judgeDevSDCardIsExist() start... ");
        // Without both ids, the device is treated as having no card and devInfo is left unchanged.
        if(!StringUtils.isNotBlank(devBid) || !StringUtils.isNotBlank(buddyId)) {
            isSDCardExist = false;
            Logger.info(TAG, " judgeDevSDCardIsExist() 没有T卡显示 ");
        } else {
            // Overwrites the devInfo field as a side effect. shouldInterceptPirMode relies on
            // this.
            devInfo = DeviceInfoManager.getInstance().getDeviceInfo(devBid,buddyId);
            if(ObjectUtils.isNull(devInfo)) {
                isSDCardExist = false;
                Logger.info(TAG, " judgeDevSDCardIsExist() 没有T卡显示 ");
            } else {
                Logger.info(TAG, " judgeDevSDCardIsExist() info： ", devInfo);
                int sdCards = devInfo.getSdTotal();
                // Only a flag of 0 means no card. Any other value counts as present. sdTotal is
                // only logged.
                if(devInfo.getSdCardFlag() == 0) {
                    isSDCardExist = false;
                    Logger.info(TAG, " judgeDevSDCardIsExist() 没有T卡显示 ");
                } else {
                    isSDCardExist = true;
                    Logger.info(TAG, " judgeDevSDCardIsExist()有T卡不显示 ");
                }
                Logger.info(TAG, " judgeDevSDCardIsExist() sd_total： ", sdCards);
            }
        }
        return isSDCardExist;
    }

    @BindView(R.id.tv_noScard_hint)
    TextView tvNoScardHint;

    /**
     * The listed device types never show the no-SD-card hint. For other types, the hint is hidden
     * while capture is selected. Otherwise it is shown unless the device reports a nonzero SD card
     * flag.
     */
    public void updateNoSdCardHint(boolean isSelCapture) {
        if(devType == 44
                || devType == 1006
                || devType == 1009
                || devType == 1011
                || devType == 1008
                || devType == 1012
                || devType == 53
                || devType == 54
                || devType == 50) {
            Logger.info(TAG, " judgeT1sdCardIsExist() 有T卡不显示... ");
            tvNoScardHint.setVisibility(View.GONE);
        } else {
            Logger.info(TAG, " judgeT1sdCardIsExist() isSelCapture: ", isSelCapture);
            if(!isSelCapture) {
                if(!StringUtils.isNotBlank(devBid) || !StringUtils.isNotBlank(buddyId)){
                    Logger.info(TAG, " judgeT1sdCardIsExist() 没有T卡显示... ");
                    tvNoScardHint.setVisibility(View.VISIBLE);
                } else {
                    // Reloads devInfo the same way hasSdCard does, so it also replaces the field.
                    devInfo = DeviceInfoManager.getInstance().getDeviceInfo(devBid,buddyId);
                    if(ObjectUtils.isNull(devInfo)) {
                        Logger.info(TAG, " judgeT1sdCardIsExist() 没有T卡显示... ");
                        tvNoScardHint.setVisibility(View.VISIBLE);
                    } else {
                        Logger.info(TAG, " judgeT1sdCardIsExist() info： ", devInfo);
                        int sdCards = devInfo.getSdTotal();
                        if(devInfo.getSdCardFlag() == 0) {
                            Logger.info(TAG, " judgeT1sdCardIsExist() 没有T卡显示... ");
                            tvNoScardHint.setVisibility(View.VISIBLE);
                        }else {
                            Logger.info(TAG, " judgeT1sdCardIsExist() 有T卡不显示... ");
                            tvNoScardHint.setVisibility(View.GONE);
                        }
                        Logger.info(TAG, " judgeT1sdCardIsExist() sd_total： ", sdCards);
                    }
                }
            } else {
                Logger.info(TAG, " judgeT1sdCardIsExist() 有T卡不显示... ");
                tvNoScardHint.setVisibility(View.GONE);
            }
        }
    }

}
