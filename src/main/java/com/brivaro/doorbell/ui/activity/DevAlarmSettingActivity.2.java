package com.brivaro.doorbell.ui.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import logging.Logger;
import butterknife.BindView;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import utils.AppUtils;
import h3.LocaleUtils;
import m4.ActivityNotifier;
import o4.PreferenceHelper;
import entity.DeviceInfo2;

import dao.DeviceInfoManager;

/**
 * Screen for one device alarm setting. The kind of setting is chosen by settingType and the
 * choices offered depend on devType. The list adapter is built in initUI from the values passed in
 * the launching intent.
 */
public class DevAlarmSettingActivity extends BaseActivity {

    private final String TAG = DevAlarmSettingActivity.class.getSimpleName();
    @BindView(R.id.listview_dev_alarm_setting)
    ListView listviewDevAlarmSetting;
    @BindView(R.id.seekbar_alarm_setting_volume)
    SeekBar seekbarAlarmSettingVolume;
    @BindView(R.id.realy_parent)
    RelativeLayout realyParentVoice;
    @BindView(R.id.realy_pir_mode_picture)
    RelativeLayout realyPirModePicture;
    @BindView(R.id.realy_pir_mode_video)
    RelativeLayout realyPirModeVideo;
    @BindView(R.id.iv_msg_mute)
    ImageView devMuteState;
    @BindView(R.id.iv_angle)
    ImageView ivAngle;
    @BindView(R.id.ic_pir_mode_picture_select)
    ImageView icPirModePictureSelect;
    @BindView(R.id.ic_pir_mode_video_select)
    ImageView icPirModeVideoSelect;
    @BindView(R.id.tv_pir_mode_picture)
    TextView tvPirModePictureHint;
    @BindView(R.id.tv_capture_hint)
    TextView tvCaptureHint;

    /**
     * Holds the raw, unshifted value for settingType 5 and 9 (for example "3"), while the local
     * values holds the list position derived from it.
     */
    public String settingValue = null;
    private Intent intent;
    private ActivityNotifier deviceSettings;
    private String buddyId;
    private int devType;
    private String[] entries;
    private String[] optionValues;
    private String devBid;
    private int ringVolume = 3;
    private int alarmMode = 1;
    private int videoTime = -1;
    private boolean realtimeCapture = false;
    private boolean facebookLoginSupported;
    private int settingType;
    private SoundPool soundPool;
    private PreferenceHelper prefs;
    private int ringtoneValue = 0;
    private int defaultMode = 0;
    private String firmwareVersion;


    /**
     * Reads the current value from the intent, turns it into a list position for the adapter, then
     * builds the entries, option values and preview sounds for the current settingType. The index
     * shifts in the first switch must run before the ActivityNotifier is constructed, because it
     * takes values as they stand at that point.
     */
    private void initUI() {
        // With one stream, only one preview sound plays at a time.
        soundPool = new SoundPool(1, AudioManager.STREAM_ALARM, 100);
        String values;
        try {
            // The extra may arrive as a String or as an int. If the String read fails, it is read
            // again as an int, and a missing int becomes "-1".
            values = intent.getStringExtra("devAlarmSetttingValues");
        } catch (Exception e) {
            e.printStackTrace();
            int intValue = intent.getIntExtra("devAlarmSetttingValues", -1);
            values = String.valueOf(intValue);
        }

        // Only these device types send ringtone_v. All others keep 0, which selects the shorter
        // tone lists further down.
        if (devType == 37 || devType == 57 || devType == 49 || devType == 56
                || devType == 43 || devType == 45 || devType == 51 || devType == 52
                || devType == 48 || devType == 46 || devType == 1005 || devType == 47 || devType == 39 || devType == 34 || devType == 58||devType==42) {
            ringtoneValue = getIntent().getIntExtra("ringtone_v", 0);
        }

        switch (settingType) {

            case 2:
                //Ring volume
                if (values != null) {
                    // Turns the 1-based value into a list position, for example "3" becomes "2".
                    // From here on, values must be numeric, because the next checks parse it
                    // without a null test.
                    values = String.valueOf(Integer.parseInt(values) - 1);
                }
                // For these types the mute entry comes first in the list (position 0). For the
                // other types it comes last (position 4), matching the entries built below.
                if (devType == 34 || devType == 58 || devType == 38 || devType == 1004 || devType == 11000 || devType == 11001||devType==42) {
                    if (Integer.parseInt(values) == 0) {
                        devMuteState.setVisibility(View.VISIBLE);
                        seekbarAlarmSettingVolume.setEnabled(false);
                        realyParentVoice.setVisibility(View.GONE);
                        devMuteState.setFocusable(true);
                    }
                } else {
                    if (Integer.parseInt(values) == 4) {
                        devMuteState.setVisibility(View.VISIBLE);
                        seekbarAlarmSettingVolume.setEnabled(false);
                        realyParentVoice.setVisibility(View.GONE);
                        devMuteState.setFocusable(true);
                    }
                }

                ringVolume = intent.getIntExtra("devAlarmVolumeValues", -1);
                // The volume extra defaults to -1 when absent.
                seekbarAlarmSettingVolume.setProgress(ringVolume);
                break;
            case 1:
                if (values != null) {
                    // Shifts the 1-based value onto the two options "1" and "2", so "2" becomes
                    // position 1.
                    values = String.valueOf(Integer.parseInt(values) - 1);
                }

                break;
            case 5:
                if (values != null) {
                    int parsedValue = Integer.parseInt(values);
                    // Maps the raw capture value onto a list position: 1 becomes 0, 3 becomes 1, 5
                    // becomes 2, and any other n becomes n - 1.
                    switch (parsedValue) {
                        case 1:
                            values = String.valueOf(Integer.parseInt(values) - 1);
                            break;
                        case 3:
                            values = String.valueOf(Integer.parseInt(values) - 2);
                            break;
                        case 5:
                            values = String.valueOf(Integer.parseInt(values) - 3);
                            break;
                        default:
                            values = String.valueOf(Integer.parseInt(values) - 1);
                            break;
                    }
                    settingValue = String.valueOf(parsedValue);
                }
                //Pir trigger mode
                alarmMode = intent.getIntExtra("devAlarmModeValues", -1);
                // A mode of 0 shows the picture layout with its option list. Any other mode,
                // including the -1 used when the extra is missing, selects the video layout and
                // hides the list.
                if (alarmMode == 0) {
                    listviewDevAlarmSetting.setVisibility(View.VISIBLE);
                    realyPirModePicture.setVisibility(View.VISIBLE);
                    icPirModePictureSelect.setVisibility(View.VISIBLE);
                    tvPirModePictureHint.setVisibility(View.VISIBLE);
                    realyPirModeVideo.setVisibility(View.VISIBLE);
                    icPirModeVideoSelect.setVisibility(View.GONE);
                    setVideoSelectedVisible(false);
                } else {
                    listviewDevAlarmSetting.setVisibility(View.GONE);
                    realyPirModePicture.setVisibility(View.VISIBLE);
                    icPirModePictureSelect.setVisibility(View.GONE);
                    tvPirModePictureHint.setVisibility(View.GONE);
                    realyPirModeVideo.setVisibility(View.VISIBLE);
                    icPirModeVideoSelect.setVisibility(View.VISIBLE);
                    setVideoSelectedVisible(true);
                }
                if (devType == 1004 || devType == 11000 || devType == 11001) {
                    tvCaptureHint.setText(R.string.capture_note_e6_hint);
                }

                break;
            case 9:
                alarmMode = intent.getIntExtra("devAlarmModeValues", -1);
                if (alarmMode == 0) {
                    // A missing record value defaults to 1, which gives defaultMode 0 and list
                    // position 0.
                    int recordValue = intent.getIntExtra("devAlarmSetttingValues", 1);
                    if (devType == 44 || devType == 1006 || devType == 1009 ||
                            devType == 1011 || devType == 1008 || devType == 1012
                            || devType == 53 || devType == 54 || devType == 50) {
                        videoTime = prefs.getInt("h5_video_time");
                    }
                    // Same position mapping as settingType 5. Values other than 1, 3 and 5 leave
                    // defaultMode at its current value.
                    switch (recordValue) {
                        case 1:
                            defaultMode = 0;
                            values = String.valueOf(recordValue - 1);
                            break;
                        case 3:
                            defaultMode = 2;
                            values = String.valueOf(recordValue - 2);
                            break;
                        case 5:
                            defaultMode = 3;
                            values = String.valueOf(recordValue - 3);
                            break;
                        default:
                            values = String.valueOf(recordValue - 1);
                            break;
                    }
                    settingValue = String.valueOf(recordValue);

                    updateNoSdCardHint(true);
                    listviewDevAlarmSetting.setVisibility(View.VISIBLE);
                    realyPirModePicture.setVisibility(View.VISIBLE);
                    icPirModePictureSelect.setVisibility(View.VISIBLE);
                    tvPirModePictureHint.setVisibility(View.VISIBLE);
                    realyPirModeVideo.setVisibility(View.VISIBLE);
                    icPirModeVideoSelect.setVisibility(View.GONE);
                    setVideoSelectedVisible(false);
                } else {
                    if (devType == 44 || devType == 1006 || devType == 1009
                            || devType == 1011 || devType == 1008 || devType == 1012
                            || devType == 53 || devType == 54 || devType == 50) {
                        // For these types the extra holds a video length. The lengths 5, 10 and 15
                        // map to alarmMode 4, 1 and 5. Any other length keeps the mode read from
                        // the intent.
                        videoTime = intent.getIntExtra("devAlarmSetttingValues", 5);
                        switch (videoTime) {
                            case 5:
                                alarmMode = 4;
                                break;
                            case 10:
                                alarmMode = 1;
                                break;
                            case 15:
                                alarmMode = 5;
                                break;
                        }
                    } else {
                        defaultMode = 1;
                    }
                    listviewDevAlarmSetting.setVisibility(View.GONE);
                    realyPirModePicture.setVisibility(View.VISIBLE);
                    icPirModePictureSelect.setVisibility(View.GONE);
                    tvPirModePictureHint.setVisibility(View.GONE);
                    realyPirModeVideo.setVisibility(View.VISIBLE);
                    icPirModeVideoSelect.setVisibility(View.VISIBLE);
                    setVideoSelectedVisible(true);
                    updateNoSdCardHint(false);
                    // Types 41, 1005 and 47 are not in the mapping above, so they pass the mode
                    // exactly as read from the intent.
                    if (devType == 41 || devType == 44 || devType == 1006 || devType == 1009 ||
                            devType == 1011 || devType == 1008 || devType == 1012|| devType == 53 || devType == 54|| devType == 50|| devType == 1005|| devType == 47) {
                        showPirVideoList(alarmMode);
                    }
                }
                break;
        }
        seekbarAlarmSettingVolume.setOnSeekBarChangeListener(volumeChangeListener);
        // Receives values after all the index shifts above.
        deviceSettings = new ActivityNotifier(this, values, settingType, facebookLoginSupported);
        Logger.log("test_set_tone:", " values: ", values);
        deviceSettings.setDevType(devType);
        // Reset the option arrays
        entries = null;
        optionValues = null;
        //设置铃声项
        if (settingType == 2) {
            // Position of the voice prompt in the list
            int voiceIndex;
            // In this layout, position 0 is mute and position 1 is the spoken prompt. The option
            // values here are 1-based.
            if (devType == 38) {
                entries = new String[]{
                        getString(R.string.mute),
                        getString(R.string.device_alarm_setting_ringing_one),
                        getString(R.string.device_alarm_setting_ringing_two),
                        getString(R.string.device_alarm_setting_ringing_three),
                        getString(R.string.device_alarm_setting_ringing_four)
                };
                optionValues = new String[]{"1", "2", "3", "4", "5"};
                voiceIndex = 1;
            } else if (devType == 34 || devType == 42 || devType == 58
                    || devType == 1004 || devType == 11000 || devType == 11001) {
                if (ringtoneValue == 1) {
                    entries = new String[]{
                            getString(R.string.mute),
                            getString(R.string.device_alarm_setting_ringing_one),
                            getString(R.string.device_alarm_setting_ringing_two),
                            getString(R.string.device_alarm_setting_ringing_three),
                            getString(R.string.device_alarm_setting_ringing_four),
                            getString(R.string.device_alarm_setting_ringing_seven),
                            getString(R.string.device_alarm_setting_ringing_nine),
                            getString(R.string.device_alarm_setting_ringing_eight),
                    };
                    optionValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8"};
                } else {
                    entries = new String[]{
                            getString(R.string.mute),
                            getString(R.string.device_alarm_setting_ringing_one),
                            getString(R.string.device_alarm_setting_ringing_two),
                            getString(R.string.device_alarm_setting_ringing_three),
                            getString(R.string.device_alarm_setting_ringing_four)
                    };
                    optionValues = new String[]{"1", "2", "3", "4", "5"};
                }
                voiceIndex = 1;
            } else {
                // In this layout the spoken prompt is first and mute is last.
                entries = new String[]{
                        getString(R.string.device_alarm_setting_ringing_one),
                        getString(R.string.device_alarm_setting_ringing_two),
                        getString(R.string.device_alarm_setting_ringing_three),
                        getString(R.string.device_alarm_setting_ringing_four),
                        getString(R.string.mute)
                };
                optionValues = new String[]{"1", "2", "3", "4", "5"};
                voiceIndex = 0;
            }

            boolean isChinese = LocaleUtils.isChineseLanguage();
            // Each ids slot lines up with the entry at the same position, and 0 marks a slot with
            // no sound.
            Integer[] ids = new Integer[entries.length];
            if (isChinese) {
                ids[voiceIndex] = soundPool.load(DevAlarmSettingActivity.this, R.raw.alarm_man_who_are_you, 1);
            } else {
                ids[voiceIndex] = soundPool.load(DevAlarmSettingActivity.this, R.raw.en_alarm_man_who_are_you, 1);
            }

            //加载默认铃声
            int sourceLenth = entries.length;
            int lastPlaceholder = sourceLenth - 1;
            Logger.log("test_set_tone:", " sourceLenth: ", sourceLenth);
            Logger.log("test_set_tone:", " ringToneV: ", ringtoneValue);
            //具体模式处理
            if (devType == 38) {
                // 因为选模式会发一个静音列在第一个，所以n=0的资源为空
                for (int i = 2; i < sourceLenth; i++) {
                    Logger.log("test_set_tone:", " i - 1: ", i - 1);
                    int id = getResources().getIdentifier("alarm_tone" + (i - 1), "raw", getPackageName());
                    ids[i] = soundPool.load(this, id, 1);
                }
                ids[0] = 0;
            } else if (devType == 34 || devType == 42 || devType == 58
                    || devType == 1004 || devType == 11000 || devType == 11001) {
                // With ringtoneValue 1 the list has 8 entries. Positions 2 to 4 load alarm_tone1
                // to alarm_tone3 and positions 5 to 7 load alarm_tone5 to alarm_tone7, so
                // alarm_tone4 is never loaded in that case.
                for (int i = 2; i < sourceLenth; i++) {
                    Logger.log("test_set_tone:"," i - 1: ",i-1);
                    if(ringtoneValue==1){
                        if(i>=5){
                            Logger.log("test_set_tone:"," >5: ",i);
                            // Every name built here must exist as a raw resource, because
                            // getIdentifier returns 0 when the name is not found.
                            int id = getResources().getIdentifier("alarm_tone" + i, "raw", getPackageName());
                            ids[i] = soundPool.load(this, id, 1);
                        }
                        else{
                            int id = getResources().getIdentifier("alarm_tone" + (i-1), "raw", getPackageName());
                            ids[i] = soundPool.load(this, id, 1);
                        }
                    }
                    else{
                        int id = getResources().getIdentifier("alarm_tone" + (i-1), "raw", getPackageName());
                        ids[i] = soundPool.load(this, id, 1);
                    }
                }
                ids[0] = 0;
            } else {
                // With 5 entries, positions 1 to 3 get alarm_tone1 to alarm_tone3, position 0
                // keeps the prompt, and position 4 is the mute slot.
                for (int i = 1; i < lastPlaceholder; i++) {
                    int id = getResources().getIdentifier("alarm_tone" + i, "raw", getPackageName());
                    ids[i] = soundPool.load(this, id, 1);
                }
                ids[lastPlaceholder] = 0;
            }

            deviceSettings.setSoundIds(ids);

            deviceSettings.setRingtoneValue(ringtoneValue);
            deviceSettings.setSoundPool(soundPool);
        } else if (settingType == 82) {
            // Position of the voice prompt in the list
            int voiceIndex;
            if (devType == 41) {
                entries = new String[]{
                        getString(R.string.mute),
                        getString(R.string.device_alarm_setting_ringing_one),
                        getString(R.string.device_alarm_setting_ringing_two),
                        getString(R.string.device_alarm_setting_ringing_three),
                        getString(R.string.device_alarm_setting_ringing_four)
                };
                // Unlike settingType 2, the option values here are 0-based.
                optionValues = new String[]{"0", "1", "2", "3", "4"};
                voiceIndex = 1;
            } else if (devType == 37 || devType == 39
                    || devType == 43 || devType == 1005 || devType == 51 || devType == 52
                    || devType == 56 || devType == 57 || devType == 45 || devType == 46
                    || devType == 47 || devType == 48 || devType == 49) {
                if (ringtoneValue == 1) {
                    entries = new String[]{
                            getString(R.string.mute),
                            getString(R.string.device_alarm_setting_ringing_one),
                            getString(R.string.device_alarm_setting_ringing_two),
                            getString(R.string.device_alarm_setting_ringing_three),
                            getString(R.string.device_alarm_setting_ringing_four),
                            getString(R.string.device_alarm_setting_ringing_seven),
                            getString(R.string.device_alarm_setting_ringing_nine),
                            getString(R.string.device_alarm_setting_ringing_eight),
                    };
                    optionValues = new String[]{"0", "1", "2", "3", "4", "5", "6", "7"};
                } else {
                    entries = new String[]{
                            getString(R.string.mute),
                            getString(R.string.device_alarm_setting_ringing_one),
                            getString(R.string.device_alarm_setting_ringing_two),
                            getString(R.string.device_alarm_setting_ringing_three),
                            getString(R.string.device_alarm_setting_ringing_four)
                    };
                    optionValues = new String[]{"0", "1", "2", "3", "4"};
                }
                voiceIndex = 1;
            } else {
                // This layout has no mute entry. Position 0 is the prompt and positions 1 to 3 get
                // alarm_tone1 to alarm_tone3.
                entries = new String[]{
                        getString(R.string.device_alarm_setting_ringing_one),
                        getString(R.string.device_alarm_setting_ringing_two),
                        getString(R.string.device_alarm_setting_ringing_three),
                        getString(R.string.device_alarm_setting_ringing_four)
                };
                optionValues = new String[]{"0", "1", "2", "3"};
                voiceIndex = 0;
            }

            boolean isChinese = LocaleUtils.isChineseLanguage();
            Integer[] ids = new Integer[entries.length];
            int sourceLenth = entries.length;
            if (isChinese) {
                ids[voiceIndex] = soundPool.load(DevAlarmSettingActivity.this, R.raw.alarm_man_who_are_you, 1);
            } else {
                ids[voiceIndex] = soundPool.load(DevAlarmSettingActivity.this, R.raw.en_alarm_man_who_are_you, 1);
            }

            //加载默认铃声
            Logger.log("test_set_tone:", " sourceLenth: ", sourceLenth);
            Logger.log("test_set_tone:", " ringToneV: ", ringtoneValue);
            //具体模式处理
            if (devType == 41) {
                for (int i = 2; i < sourceLenth; i++) {
                    int id = getResources().getIdentifier("alarm_tone" + (i - 1), "raw", getPackageName());
                    ids[i] = soundPool.load(this, id, 1);
                }
                ids[0] = 0;
            } else if (devType == 37 || devType == 39
                    || devType == 43 || devType == 1005 || devType == 51 || devType == 52
                    || devType == 56 || devType == 57 || devType == 45 || devType == 46
                    || devType == 47 || devType == 48 || devType == 49) {
                for (int i = 2; i < sourceLenth; i++) {
                    if(ringtoneValue==1){
                        if(i>=5){
                            Logger.log("test_set_tone:"," i: ",i);
                            int id = getResources().getIdentifier("alarm_tone" + i, "raw", getPackageName());
                            ids[i] = soundPool.load(this, id, 1);
                        }
                        else{
                            Logger.log("test_set_tone:"," i - 1: ",i-1);
                            int id = getResources().getIdentifier("alarm_tone" + (i-1), "raw", getPackageName());
                            ids[i] = soundPool.load(this, id, 1);
                        }
                    }
                    else{
                        int id = getResources().getIdentifier("alarm_tone" + (i-1), "raw", getPackageName());
                        ids[i] = soundPool.load(this, id, 1);
                    }
                }
                ids[0] = 0;
            } else {
                for (int i = 1; i < sourceLenth; i++) {
                    int id = getResources().getIdentifier("alarm_tone" + i, "raw", getPackageName());
                    ids[i] = soundPool.load(this, id, 1);
                }
            }

            // The stored device value, when present, decides which entry is selected.
            DeviceInfo2 deviceInfo2 = DeviceInfoManager.getInstance().getDeviceInfo(devBid, buddyId);
            if (deviceInfo2 != null) {
                deviceSettings.setSettingValue(deviceInfo2.getRingtone());
            }
            deviceSettings.setRingtoneValue(ringtoneValue);
            deviceSettings.setSoundIds(ids);
            deviceSettings.setSoundPool(soundPool);
        } else if (settingType == 79) {

            Logger.log("test_pir_time:", " 选中状态 ");
            if (AppUtils.supportsRealtimeCapture(devType, firmwareVersion)) {
                realtimeCapture = true;
                Logger.log("test_pir_time:", " 支持实时抓拍 ");
                // Devices with real-time capture are offered a 2-second option that the other
                // lists do not have.
                entries = new String[]{"2", "3", "5", "10", "15"};
                optionValues = new String[]{"2", "3", "5", "10", "15"};
            }else {
                realtimeCapture = false;
                Logger.log("test_pir_time:", " 不支持实时抓拍 devType: ",devType);
                if (devType == 37 || devType == 39||devType == 41|| devType == 56
                        || devType == 57||devType == 1005|| devType==43|| devType == 45
                        ||devType == 46|| devType == 47
                        ||devType == 48|| devType == 49|| devType == 51
                        ||devType == 52) {
                    entries = new String[]{"3", "5", "10", "15", "20"};
                    optionValues = new String[]{"3", "5", "10", "15", "20"};
                }else if(devType==44||devType==1006 || devType == 1009 || devType == 1011
                        || devType == 1008 || devType == 1012 || devType == 53 || devType == 54 || devType == 50){
                    realtimeCapture = true;
                    entries = new String[]{"3", "5", "10", "15", "20"};
                    optionValues = new String[]{"3", "5", "10", "15", "20"};
                } else {
                    entries = new String[]{"1", "3", "5", "10", "15", "20"};
                    optionValues = new String[]{"1", "3", "5", "10", "15", "20"};
                }
            }


            // The selection comes from the stored PIR video time, not from values.
            DeviceInfo2 deviceInfo2 = DeviceInfoManager.getInstance().getDeviceInfo(devBid, buddyId);
            if (deviceInfo2 != null) {
                deviceSettings.setSettingValue(deviceInfo2.getPirVideoTime());
            }


        } else if (settingType == 1) {
            entries = new String[]{
                    getString(R.string.device_alarm_setting_height),
                    getString(R.string.device_alarm_setting_low)
            };
            optionValues = new String[]{"1", "2"};
        } else if (settingType == 80) {
            entries = new String[]{
                    getString(R.string.device_alarm_setting_height),
                    getString(R.string.device_alarm_setting_low)
            };
            // Entry 0 is high and entry 1 is low.
            optionValues = new String[]{"0", "1"};
            DeviceInfo2 deviceInfo2 = DeviceInfoManager.getInstance().getDeviceInfo(devBid, buddyId);
            if (deviceInfo2 != null) {
                int angle = deviceInfo2.getAngle();
                if (devType == 37 || devType == 57 || devType == 49 || devType == 56
                        || devType == 43 || devType == 45 || devType == 51 || devType == 52
                        || devType == 48 || devType == 46 || devType == 1005 || devType == 47 || devType == 39 || devType == 41) {
                    ivAngle.setVisibility(View.VISIBLE);
                    // Angle values other than 0 and 1 leave the icon unchanged.
                    switch (angle) {
                        case 0:
                            ivAngle.setImageResource(R.drawable.pir_sensitivity_low);
                            break;
                        case 1:
                            ivAngle.setImageResource(R.drawable.pir_sensitivity_high);
                            break;
                    }
                }
                // The stored value is the reverse of the list position. For example, a stored 0
                // shows the low icon and selects entry 1, which is low. Any stored value other
                // than 0 selects entry 0.
                angle = (angle == 0) ? 1 : 0;
                deviceSettings.setSettingValue(angle);
            }
        } else if (settingType == 0) {
                String[] cycleEntries = {"1", "3", "5", "10", "15", "20"};
                entries = cycleEntries;
                // These device types do not offer the first option
                if (devType == 3 || devType == 9 || devType == 35 || devType == 25 || devType == 26) {
                    int newLength = cycleEntries.length - 1;
                    String[] trimmed = new String[newLength];
                    System.arraycopy(entries, 1, trimmed, 0, newLength);
                    entries = trimmed;
                }
        } else if (settingType == 7 ||
                settingType == 136) {
            if (devType == 37 || devType == 57 || devType == 49 || devType == 56
                    || devType == 43 || devType == 45 || devType == 51 || devType == 52
                    || devType == 48 || devType == 46 || devType == 1005 || devType == 47 || devType == 39 ||devType==41) {
                entries = new String[]{"5", "10", "15", "20"};
                optionValues = new String[]{"5", "10", "15", "20"};
            } else {
                entries = new String[]{"3", "5", "10", "15", "20"};
                optionValues = new String[]{"3", "5", "10", "15", "20"};
            }
            if (devType == 37 || devType == 57 || devType == 49 || devType == 56
                    || devType == 43 || devType == 45 || devType == 51 || devType == 52
                    || devType == 48 || devType == 46 || devType == 1005 || devType == 47 || devType == 39||devType==41) {
                // values must be numeric for these types, because it is parsed without a check.
                deviceSettings.setSettingValue(Integer.parseInt(values));
            }
        } else if (settingType == 76) {
            entries = getResources().getStringArray(R.array.resolution_list);
            optionValues = new String[]{"0", "1"};
        } else if(settingType == 156){
            entries = getResources().getStringArray(R.array.save_power_list);
            optionValues = new String[]{"0", "1"};
        }else if(settingType == 134){
            entries = getResources().getStringArray(R.array.screen_timeout_time);
            optionValues = new String[]{"0", "1", "2"};
            Logger.log(TAG, " 屏幕超时默认值:values: ", values);
            // values is parsed without a null check, so it must hold a number here.
            deviceSettings.setSettingValue(Integer.parseInt(values));
        }else if (settingType == 77) {
            entries = getResources().getStringArray(R.array.angle_list);
            optionValues = new String[]{"0", "1", "2"};

            // A switch on a null String throws, so values must be non-null for this setting. Any
            // other value keeps the current image.
            switch (values) {
                case "0":
                    ivAngle.setImageResource(R.drawable.ic_angle150);
                    break;
                case "1":
                    ivAngle.setImageResource(R.drawable.ic_angle165);
                    break;
                case "2":
                    ivAngle.setImageResource(R.drawable.ic_angle180);
                    break;
            }
        } else if (settingType == 6 || settingType == 72 || settingType == 87) {
            entries = getResources().getStringArray(R.array.ring_list);
            optionValues = new String[]{"0", "1", "2"};
            // The three door sounds line up by position with the ring_list entries and the options
            // "0" to "2".
            Integer[] ids = new Integer[3];
            ids[0] = soundPool.load(this, R.raw.door1, 1);
            ids[1] = soundPool.load(this, R.raw.door2, 1);
            ids[2] = soundPool.load(this, R.raw.door3, 1);
            deviceSettings.setSoundIds(ids);
            deviceSettings.setSoundPool(soundPool);
        } else if(settingType == 74) {
            entries = getResources().getStringArray(R.array.alarm_volume_list);
            optionValues = new String[]{"0", "1", "2", "3", "4", "5", "6"};
        } else if (settingType == 88) {
            entries = getResources().getStringArray(R.array.volume_list);
            optionValues = new String[]{"0", "1", "2", "3", "4", "5", "6"};
        } else if (settingType == 83) {
            //Volume setting
            entries = getResources().getStringArray(R.array.volume_list);
            optionValues = new String[]{"0", "1", "2", "3", "4", "5", "6"};
            DeviceInfo2 deviceInfo2 = DeviceInfoManager.getInstance().getDeviceInfo(devBid, buddyId);
            if (deviceInfo2 != null) {
                deviceSettings.setSettingValue(deviceInfo2.getVolume());
            }
        } else if (settingType == 5 || settingType == 9) {
            // These types use their own capture-count arrays. The selected position was computed
            // in the first switch.
            if (devType == 1004 || devType == 11000 || devType == 11001) {
                entries = getResources().getStringArray(R.array.d1_capture_num_entries);
                optionValues = getResources().getStringArray(R.array.d1_capture_num_values);
            } else {
                entries = getResources().getStringArray(R.array.capture_num_entries);
                optionValues = getResources().getStringArray(R.array.capture_num_values);
            }
        } else if (settingType == 4) {
            entries = getResources().getStringArray(R.array.pir_format_entries);
            optionValues = getResources().getStringArray(R.array.pir_format_values);
        } else if (settingType == 81) {
            entries = new String[]{getString(R.string.body_pir_mode_picture), getString(R.string.vcr)};
            optionValues = new String[]{"0", "1"};
            DeviceInfo2 deviceInfo2 = DeviceInfoManager.getInstance().getDeviceInfo(devBid, buddyId);
            if (deviceInfo2 != null) {
                deviceSettings.setSettingValue(deviceInfo2.getPirMode());
            }
        }
        // The arrays and the capture flag must be set before the adapter is attached to the list.
        deviceSettings.setEntries(entries);
        deviceSettings.setOptionValues(optionValues);
        deviceSettings.setRealtimeCaptureEnabled(realtimeCapture);
        listviewDevAlarmSetting.setAdapter(deviceSettings);

    }

}
