package com.brivaro.doorbell.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.brivaro.doorbell.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.view.Navbar;

import utils.AppUtils;
import util.PermissionHelper;
import java.util.HashMap;
import java.util.Map;

import m4.ActivityNotifier;
import settings.DataChangeListener;
import o4.PreferenceHelper;
import entity.DeviceInfo2;
import android.media.AudioManager;
import android.view.View;
import logging.Logger;
import h3.LocaleUtils;
import dao.DeviceInfoManager;
import android.graphics.drawable.Drawable;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import utils.StringUtils;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import butterknife.ButterKnife;
import f3.DeviceCapability;
import f3.ObjectUtils;
import widget.VideoNumAdapter;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import request.SettingRequest;
import tracker.ActivityTracker;
import v1.AlarmSettings;
import v1.DeviceDetails;
import w1.AlarmSettingsManager;
import dao.DeviceManager;
import db.DeviceConfigManager;
import event.DeviceEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.Context;
import butterknife.OnItemClick;
import listener.DataListener;
import dialog.LoadingDialogs;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import butterknife.OnClick;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import java.lang.ref.WeakReference;
import network.NetworkUtils;
import dao.BuddyInfoDao;

/**
 * Most handlers share the same instance fields: initUI and the click handlers fill settingValue
 * and the mode fields, and the save button, the back paths and onRefreshDevList read them back.
 * Two devType lists recur often. Below, "the 37 set" means 37, 39, 41, 43, 45, 46, 47, 48, 49, 51,
 * 52, 56, 57 and 1005. "The 44 set" means 44, 50, 53, 54, 1006, 1008, 1009, 1011 and 1012. Many
 * branches use these lists or near copies of them, and each copy is written out separately, so a
 * type added to one copy is not picked up by the others.
 */
public class DevAlarmSettingActivity extends BaseActivity {

    private final String TAG = DevAlarmSettingActivity.class.getSimpleName();

    @BindView(R.id.navbar)
    Navbar navbar;

    @BindView(R.id.listview_dev_alarm_setting)
    ListView listviewDevAlarmSetting;

    @BindView(R.id.ic_pir_mode_picture_select)
    ImageView icPirModePictureSelect;

    @BindView(R.id.real_pir_mode_picture)
    RelativeLayout realyPirModePicture;

    @BindView(R.id.ic_pir_mode_video_select)
    ImageView icPirModeVideoSelect;

    @BindView(R.id.real_pir_mode_video)
    RelativeLayout realyPirModeVideo;

    /**
     * Bound to the view with id rl_video_mode; the view with id rl_video_mode_short is held by
     * rlVideoModeMiddle further down, so the field names do not follow the ids.
     */
    @BindView(R.id.rl_video_mode)
    RelativeLayout rlVideoModeShort;
    /**
     * The three duration checkboxes are only set by updateVideoModeView: short for videoTime 10,
     * middle for 15, and long for 120 or, when 120-second recording is not supported, for
     * longRecord 1.
     */
    @BindView(R.id.cb_video_mode_short)
    CheckBox cbVideoModeShort;
    @BindView(R.id.cb_video_mode_middle)
    CheckBox cbVideoModeMiddle;
    @BindView(R.id.cb_long_time_video)
    CheckBox cbLongVideo;

    @BindView(R.id.iv_screen_lum_min)
    ImageView ivScreenLumMin;
    @BindView(R.id.iv_screen_lum_max)
    ImageView ivScreenLumMax;
    /**
     * Toggled from the linear_sensitivity_auto_regulation click; turning it on returns the value
     * "3" as the result and closes the page straight away, without any device command.
     */
    @BindView(R.id.cb_rl_scene_man_parent)
    CheckBox cbAutoRegulation;
    @BindView(R.id.rl_scene_man_parent)
    RelativeLayout rlAutoRegulationParent;

    @BindView(R.id.real_parent_voice)
    RelativeLayout realyParentVoice;

    /**
     * Volume seekbar
     **/
    @BindView(R.id.devMuteState)
    ImageView devMuteState;
    /**
     * One seek bar serves several pages. setupPage gives it a maximum of 15 on the brightness page
     * (settingType 135) and 6 on volume pages 74 and 83 for some types; on those paths the save
     * button and the reply handler read its progress instead of settingValue.
     */
    @BindView(R.id.seekbar_alarm_setting_volume)
    SeekBar seekbarAlarmSettingVolume;

    @BindView(R.id.linear_pir_video_parent)
    LinearLayout linearPirVideoParent;

    @BindView(R.id.lv_dev_pir_video)
    ListView lvDevPirVideo;

    /**
     * Shown or hidden only by updateNoSdCardHint, which looks up the SD-card flag of the device
     * record.
     */
    @BindView(R.id.tv_nocard_hint)
    TextView tvNoScardHint;

    @BindView(R.id.tv_r700_recover_hint)
    TextView tvR700RecoverHint;

    /**
     * Shows the viewing-angle picture on page 77 and the PIR sensitivity icon on page 80; initUI
     * sets the first picture and the list click handler swaps it as rows are tapped.
     */
    @BindView(R.id.iv_angle)
    ImageView ivAngle;
    @BindView(R.id.ll_video_selected_show)
    LinearLayout llVideoSelectedShow;
    @BindView(R.id.tv_capture_hint)
    TextView tvCaptureHint;
    @BindView(R.id.tv_pir_video_mode_hint)
    TextView tvPirVideoModeHint;
    @BindView(R.id.linear_sensitivity_auto_regulation)
    LinearLayout linearSensitivityAutoRegulation;

    /**
     * MARS TEXT VIEW
     */
    @BindView(R.id.text_update_hint_one)
    TextView tv_update_hint_one;
    @BindView(R.id.text_mars_version)
    TextView tv_marsVersion;

    @BindView(R.id.text_update_hint)
    TextView tvUpdateHint;
    @BindView(R.id.text_update_hint_two)
    TextView tvUpdateHintTwo;
    @BindView(R.id.text_update_hint_three)
    TextView tvUpdateHintThree;

    /**
     * The update and recover panels are made visible by setupPage for settingTypes 89/86 and
     * 90/85. The upgrade dialog, the upgrade replies and the timeout later toggle their inner
     * views and the update button.
     */
    @BindView(R.id.relative_update)
    RelativeLayout relative_marsUpdate;
    @BindView(R.id.relative_recover)
    RelativeLayout relative_marsRecover;
    @BindView(R.id.button_update)
    Button btn_marsUpdate;
    @BindView(R.id.button_recover)
    Button btn_marsRecover;


    /**T1 DEV TEXT VIEW**/
    @BindView(R.id.ll_t1_dev_version_details)
    LinearLayout llT1DevVersionDetails;
    @BindView(R.id.ll_dev_version_num)
    LinearLayout llDevVersionNumber;
    @BindView(R.id.tv_t1_version)
    TextView tvT1Version;


    @BindView(R.id.tv_pir_mode_picture_hint)
    TextView tvPirModePictureHint;
    @BindView(R.id.tv_menu_hint)
    TextView menuHint;
    @BindView(R.id.tv_pir_sensitivity_hint)
    TextView pirSensitivityHint;
    @BindView(R.id.tv_long_video_hint)
    TextView tvLongVideoHint;
    @BindView(R.id.tv_r700_long_menu_title)
    TextView tvLongMenuTitle;


    @BindView(R.id.rl_video_mode_short)
    RelativeLayout rlVideoModeMiddle;
    @BindView(R.id.rl_longer_video_mode)
    RelativeLayout rlVideoModeLong;
    @BindView(R.id.rl_version_num)
    RelativeLayout rlVersionNumParent;


    /** Current volume setting **/
    private int ringVolume = 3;

    /**
     * Chosen just before a hint dialog is shown: 0 for the factory-reset dialog, 1 for the upgrade
     * dialog, -1 while none has been shown. onClick(DialogInterface, int) branches on it to know
     * which action the dialog button confirms.
     */
    private int dialogAction = -1;

    /**
     * Passed to the adapter at the end of initUI. Only the settingType 79 branch sets it true: for
     * devices accepted by AppUtils.supportsRealtimeCapture and for the 44 set.
     */
    private boolean realtimeCapture = false;

    /**
     * Created in onCreate when still null; the PIR picture and video clicks store which of the two
     * was tapped under the key "DevAlarmSettingActivity", so the map never holds more than that
     * one entry.
     */
    private Map<String,String> eventParams = null;
    /**
     * Holds at most one loading dialog. showLoadingDialog builds it only while this is null, and
     * hideDialog dismisses it and sets it back to null, so the next show creates a fresh dialog
     * with its own text.
     */
    private Dialog progressDialog;
    /**
     * Used by page 80. The list click sets it true, and the save handler sets it true unless it
     * falls back to the stored sensitivity. When true, the value to send is an inverted list
     * position and is flipped before sending; when false, the stored device value is sent
     * unchanged.
     */
    private boolean loading = false;

    /**
     * Adapter for the main option list, built fresh in initUI. It is also stored in notifier,
     * which onPause stops. It stays null on the pages that skip initUI.
     */
    private ActivityNotifier deviceSettings;
    private AppUtils cacheHelper;
    private HashMap<String, String> paramMap;
    private String[] entries;
    private String[] optionValues;
    /**
     * Page selector from the "devAlarmSetttingValuesFlag" extra, -1 when absent. Nearly every
     * method branches on it, and an unknown value falls through to the default cases (back just
     * finishes, save does nothing).
     */
    private int settingType;
    /**
     * Device model number from the "type" extra, -1 when absent. It picks the option lists, the
     * sound clips and which of the three save routes is used.
     */
    private int devType;
    /**
     * intent and launchIntent are the same object after onCreate; initUI reads extras through
     * intent, the save handlers and operation 7 through launchIntent.
     */
    private Intent intent;
    /**
     * Read from the "userName" extra. Together with devBid it forms the key for the
     * DeviceInfoManager, DeviceManager and BuddyInfoDao lookups.
     */
    private String buddyId;
    /**
     * Read from the "uid" extra. The device command calls are skipped when it is null.
     */
    private String deviceUid;
    /**
     * Picks the JSON key written by sendShadowSetting and is passed on to SettingRequest. The save
     * handler sets it (0, 1, 2, 3, 4, 7, 9, 10, 11, 12, 13 or 14) right before each
     * sendShadowSetting call.
     */
    private int maxValue = 0;
    /**
     * Created in initUI for one stream on the alarm audio stream. Clips are loaded into it on the
     * ringtone and doorbell-sound pages, and it is released in onDestroy.
     */
    private SoundPool soundPool;
    /**
     * Firmware version from the "sw_version" extra. It is shown on the update page, compared with
     * the device record after an upgrade in checkUpgradeResult, and parsed by
     * isSupportRecord120Secs2.
     */
    private String firmwareVersion;
    private String devBid;
    /**
     * prefs and preferenceHelper point to the same PreferenceHelper after onCreate; the save
     * handler writes "t1_about_operation" through preferenceHelper, the dialog handler through
     * prefs.
     */
    private PreferenceHelper prefs;
    private boolean facebookLoginSupported;
    /**
     * Attached in onCreate; it shows the upgrade and factory-reset hint dialogs, whose buttons
     * come back through onClick(DialogInterface, int).
     */
    private PermissionHelper controller;
    /**
     * Refreshed by hasSdCard and updateNoSdCardHint. shouldInterceptPirMode reads it right after
     * calling hasSdCard. When hasSdCard skips the lookup because devBid or buddyId is blank, the
     * field keeps whatever an earlier lookup stored.
     */
    private DeviceInfo2 devInfo;
    /**
     * Attached to the seek bar at the end of initUI. Pages that skip initUI never have this
     * listener, so ringVolume does not follow the bar there.
     */
    private SeekBar.OnSeekBarChangeListener volumeChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            float current = bar.getProgress();
            float max = bar.getMax();
            // Keeps ringVolume equal to the bar position. For example, progress 3 on a maximum of
            // 6 gives 3f / 6f * 6f = 3.0, floored to 3. The next line writes the same value back
            // to the bar. ringVolume is what page 2 returns as "devAlarmVolumeValues".
            DevAlarmSettingActivity.this.ringVolume = (int) Math.floor(current / max * max);
            DevAlarmSettingActivity activity = DevAlarmSettingActivity.this;
            activity.seekbarAlarmSettingVolume.setProgress(activity.ringVolume);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Makes sure the bar ends at zero or above when the user lets go.
            if (bar.getProgress() < 0) {
                bar.setProgress(0);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {}
    };
    /**
     * Picture-mode code sent when alarmMode is 0. List rows 0, 1 and 2 (one, three and five
     * pictures) give 0, 2 and 3. initUI and the picture click set it from the stored count, and
     * the page 9 video branch sets 1 for types outside the 44 set.
     */
    private int defaultMode = 0;
    /**
     * Mode sent for pages 9 and 81 on types 1005 and 47 and by operation 7: defaultMode in picture
     * mode (alarmMode 0), otherwise alarmMode. DeviceEvent 139 carries it after success. The video
     * click passes it to shouldInterceptPirMode, and there it is still -1 unless a save has run.
     */
    private int alarmModeToApply = -1;
    private boolean settingChanged = false;
    private boolean requestPending = false;

    /**
     * The chosen value as text, shared by the click handlers, the save button, the back paths and
     * onRefreshDevList. Most of these run Integer.parseInt on it, so it must hold a plain number
     * by the time a setting is sent. The save handler falls back to the launch extra when nothing
     * was picked.
     */
    public String settingValue = null;
    /**
     * 抓取的照片的张数，默认一张
     * */
    private int pictureCount = 1;
    /**录制视频的时间,单位:秒*/
    private int videoTime = -1;
    /**
     * 是否是长视频模式 ： 0.非 1. 是
     * */
    private int longRecord = -1;
    /**
     * PIR mode: 0 is picture mode, and 1, 4 and 5 are video modes. The code pairs them with 10, 5
     * and 15 seconds: videoTime 5 gives 4, 10 gives 1 and 15 gives 5, and the page 81 reply maps
     * them back the same way. initUI reads the starting value from the "devAlarmModeValues" extra,
     * -1 when absent.
     */
    private int alarmMode = 1;
    /**
     * -1 means no command is waiting. The save button or the dialog handler sets a positive code
     * when it starts the wake-up poll. onRefreshDevList then sends the matching userApi call on
     * the next DeviceEvent and resets the code to -1. The save timeout also resets it.
     */
    private int operationCode = -1;//操作请求码
    /**
     * Number of polls sent since the last start. Every start resets it to 0, and handler message 3
     * stops rescheduling once it is above 15.
     */
    private int retryCount = 0;

    /**
     * Carries message 0 as the delayed save or upgrade timeout and message 3 as the poll tick;
     * onDestroy removes every message still queued.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    /**
     * PIR sensitivity as the device expects it. It is the fallback when settingValue is blank on
     * save, and is then overwritten with the value actually sent, which operation 6 and the page
     * 80 reply store and return.
     */
    public int alarmSensitivity = 0;
    /**
     * Read from the "ringtone_v" extra for the types listed in initUI, 0 for all others. A value
     * of 1 switches the ringtone pages 2 and 82 to the eight-entry list and changes which clips
     * are loaded.
     */
    private int ringtoneValue = 0;
    private String userName;
    private PreferenceHelper preferenceHelper;
    private boolean isModeChange;
    private Intent launchIntent;
	/**
	 * Adapter for the PIR video duration list. It is created on the first showPirVideoList call
	 * and reused after that.
	 */
	private VideoNumAdapter dataListener = null;
    /**
     * Set true when an upgrade reply (event 34) ends the wait or once event 204 has been handled.
     * Event 204 runs checkUpgradeResult only while this is false, so the check runs at most once
     * per page.
     */
    private boolean h5UpgradeStarted = false;
    /**
     * Set true only when the upgrade starts through DoorBellService.client.upgradeDevice; event
     * 153 is ignored while it is true.
     */
    private boolean isH5Upgrade = false;  //h5系列是否升级
    /**
     * Copy of optionValues that the list click handlers index by row position to get the value
     * string. It is null on pages whose initUI branch sets no optionValues, such as settingType 0.
     */
    private String[] strIndexs;

    /**
     * Turns the incoming setting value into what the adapter expects and builds the option list.
     * The first switch converts the raw "devAlarmSetttingValues" extra into a row-position string
     * held in values and sets up the PIR mode views. The if-chain after it picks entries,
     * optionValues, the preselected value and any preview sounds per settingType. Views must
     * already be bound, and setupPage must have run first, because this method re-shows views that
     * setupPage hides.
     */
    private void initUI() {
        soundPool = new SoundPool(1, AudioManager.STREAM_ALARM, 100);
        String values;
        // The extra may hold text or an int. If reading it as text throws, the int form is read
        // instead (-1 when absent) and turned into text.
        try {
            values = intent.getStringExtra("devAlarmSetttingValues");
        } catch (Exception e) {
            e.printStackTrace();
            int intValue = intent.getIntExtra("devAlarmSetttingValues", -1);
            values = String.valueOf(intValue);
        }

        // Only these types read a "ringtone_v" extra; for all other types ringtoneValue stays 0.
        if (devType == 37 || devType == 57 || devType == 49 || devType == 56
                || devType == 43 || devType == 45 || devType == 51 || devType == 52
                || devType == 48 || devType == 46 || devType == 1005 || devType == 47 || devType == 39 || devType == 34 || devType == 58||devType==42) {
            ringtoneValue = getIntent().getIntExtra("ringtone_v", 0);
        }

        switch (settingType) {

            case 2:
                //Ring volume
                if (values != null) {
                    // Device values count from 1 and rows from 0, so "3" becomes "2". On this page
                    // values must be non-null, because the checks below parse it.
                    values = String.valueOf(Integer.parseInt(values) - 1);
                }
                // These types put mute first, at row 0; the others put it last, at row 4 of five.
                // A muted value disables the seek bar and hides the volume row in both cases.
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

                // The volume arrives in its own extra (-1 when absent) and is copied straight onto
                // the seek bar.
                ringVolume = intent.getIntExtra("devAlarmVolumeValues", -1);
                seekbarAlarmSettingVolume.setProgress(ringVolume);
                break;
            case 1:
                if (values != null) {
                    // Sensitivity arrives as 1 or 2 and becomes row 0 or 1.
                    values = String.valueOf(Integer.parseInt(values) - 1);
                }

                break;
            case 5:
                if (values != null) {
                    // Picture counts 1, 3 and 5 become rows 0, 1 and 2: for example, 5 - 3 = 2.
                    // Any other count just drops by one. settingValue keeps the raw count, so back
                    // returns it unchanged when nothing is tapped.
                    int parsedValue = Integer.parseInt(values);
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
                // Mode 0 shows the capture-count list with the picture tick. Any other mode,
                // including -1 when the extra is missing, hides the list and ticks video instead.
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
                // These three types get their own capture note text.
                if (devType == 1004 || devType == 11000 || devType == 11001) {
                    tvCaptureHint.setText(R.string.capture_note_e6_hint);
                }

                break;
            case 9:
                alarmMode = intent.getIntExtra("devAlarmModeValues", -1);
                if (alarmMode == 0) {
                    // Same count-to-row conversion as page 5, but defaultMode is set as well. A
                    // save without any tap therefore still sends the code that matches the stored
                    // count: 1 gives 0, 3 gives 2 and 5 gives 3.
                    int recordValue = intent.getIntExtra("devAlarmSetttingValues", 1);
                    if (devType == 44 || devType == 1006 || devType == 1009 ||
                            devType == 1011 || devType == 1008 || devType == 1012
                            || devType == 53 || devType == 54 || devType == 50) {
                        // For these types the recording length comes from the "h5_video_time"
                        // preference rather than from the intent.
                        videoTime = prefs.getInt("h5_video_time");
                    }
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
                        // In video mode this extra holds seconds for these types: 5, 10 and 15
                        // become modes 4, 1 and 5. Any other number leaves alarmMode as read from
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
                        // Types outside the 44 set get defaultMode 1 in video mode.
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
                    // These types show the duration list. It is preselected with the mode code (1,
                    // 4 or 5), not with a row position.
                    if (devType == 41 || devType == 44 || devType == 1006 || devType == 1009 ||
                            devType == 1011 || devType == 1008 || devType == 1012|| devType == 53 || devType == 54|| devType == 50|| devType == 1005|| devType == 47) {
                        showPirVideoList(alarmMode);
                    }
                }
                break;
        }
        seekbarAlarmSettingVolume.setOnSeekBarChangeListener(volumeChangeListener);
        // The adapter gets the converted row string in values. notifier keeps a second reference
        // to it so onPause can stop it.
        deviceSettings = new ActivityNotifier(this, values, settingType, facebookLoginSupported);
        notifier = deviceSettings;
        Logger.log("test_set_tone:", " values: ", values);
        deviceSettings.setDevType(devType);
        // Reset the option arrays
        entries = null;
        // Cleared so that a settingType with no branch below leaves both arrays null.
        optionValues = null;
        //设置铃声项
        if (settingType == 2) {
            // Position of the voice prompt in the list
            int voiceIndex;
            // Ringing page. entries and optionValues must stay the same length, and voiceIndex
            // marks the row that plays the spoken warning clip. Values here count from 1 ("1" to
            // "5", or to "8"), which matches the minus-one shift done in the first switch.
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

            // The spoken clip is chosen by UI language, and its sound id goes into the voice slot
            // before the tone loops fill the rest.
            boolean isChinese = LocaleUtils.isChineseLanguage();
            // One sound id per row: the mute slot gets 0 and each other slot gets the id that
            // SoundPool.load returns.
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
                    // Slots 2 to 4 get alarm_tone1 to alarm_tone3, looked up by name among the raw
                    // resources. Slot 1 already holds the spoken clip, and slot 0 (mute) is set to
                    // 0 below.
                    int id = getResources().getIdentifier("alarm_tone" + (i - 1), "raw", getPackageName());
                    ids[i] = soundPool.load(this, id, 1);
                }
                ids[0] = 0;
            } else if (devType == 34 || devType == 42 || devType == 58
                    || devType == 1004 || devType == 11000 || devType == 11001) {
                for (int i = 2; i < sourceLenth; i++) {
                    Logger.log("test_set_tone:"," i - 1: ",i-1);
                    // With the eight-entry list, slots 2 to 4 load alarm_tone1 to alarm_tone3 and
                    // slots 5 to 7 load alarm_tone5 to alarm_tone7, so alarm_tone4 is not loaded
                    // on this path. With five entries, slots 2 to 4 load alarm_tone1 to
                    // alarm_tone3.
                    if(ringtoneValue==1){
                        if(i>=5){
                            Logger.log("test_set_tone:"," >5: ",i);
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
                // Mute is last here: slot 0 holds the spoken clip, slots 1 to 3 load alarm_tone1
                // to alarm_tone3, and the last slot (4) is set to 0.
                for (int i = 1; i < lastPlaceholder; i++) {
                    int id = getResources().getIdentifier("alarm_tone" + i, "raw", getPackageName());
                    ids[i] = soundPool.load(this, id, 1);
                }
                ids[lastPlaceholder] = 0;
            }

            // The adapter receives the sound ids, the ringtone flag and the pool together, and
            // nothing else in this page plays the clips.
            deviceSettings.setSoundIds(ids);

            deviceSettings.setRingtoneValue(ringtoneValue);
            deviceSettings.setSoundPool(soundPool);
        } else if (settingType == 82) {
            // Position of the voice prompt in the list
            int voiceIndex;
            // Warning-tone page. Unlike page 2, its optionValues count from 0 ("0" to "4", or to
            // "7"), and the starting selection comes from the ringtone stored in the device
            // record.
            if (devType == 41) {
                entries = new String[]{
                        getString(R.string.mute),
                        getString(R.string.device_alarm_setting_ringing_one),
                        getString(R.string.device_alarm_setting_ringing_two),
                        getString(R.string.device_alarm_setting_ringing_three),
                        getString(R.string.device_alarm_setting_ringing_four)
                };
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
                // Without a mute row the four slots hold the spoken clip at 0 and alarm_tone1 to
                // alarm_tone3 at 1 to 3; no slot is zeroed.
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

            // The stored ringtone preselects a row only when the device record exists; otherwise
            // the adapter keeps the position built from values.
            DeviceInfo2 deviceInfo2 = DeviceInfoManager.getInstance().getDeviceInfo(devBid, buddyId);
            if (deviceInfo2 != null) {
                deviceSettings.setSettingValue(deviceInfo2.getRingtone());
            }
            deviceSettings.setRingtoneValue(ringtoneValue);
            deviceSettings.setSoundIds(ids);
            deviceSettings.setSoundPool(soundPool);
        } else if (settingType == 79) {

            Logger.log("test_pir_time:", " 选中状态 ");
            // Recording-length choices in seconds; the shown text and the sent value are the same
            // strings. Devices with real-time capture start at 2 seconds, the 37 set except 47 and
            // 1005 and the 44 set start at 3, and all other types also offer 1.
            if (AppUtils.supportsRealtimeCapture(devType, firmwareVersion)) {
                realtimeCapture = true;
                Logger.log("test_pir_time:", " 支持实时抓拍 ");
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
                    // The 44 set also reports real-time capture to the adapter, though its list
                    // starts at 3 seconds.
                    realtimeCapture = true;
                    entries = new String[]{"3", "5", "10", "15", "20"};
                    optionValues = new String[]{"3", "5", "10", "15", "20"};
                } else {
                    entries = new String[]{"1", "3", "5", "10", "15", "20"};
                    optionValues = new String[]{"1", "3", "5", "10", "15", "20"};
                }
            }


            // The stored recording time preselects a row only when the device record exists.
            DeviceInfo2 deviceInfo2 = DeviceInfoManager.getInstance().getDeviceInfo(devBid, buddyId);
            if (deviceInfo2 != null) {
                deviceSettings.setSettingValue(deviceInfo2.getPirVideoTime());
            }


        } else if (settingType == 1) {
            // Values "1" and "2" go through the default branch of the list click, which returns
            // the value and closes the page at once.
            entries = new String[]{
                    getString(R.string.device_alarm_setting_height),
                    getString(R.string.device_alarm_setting_low)
            };
            optionValues = new String[]{"1", "2"};
        } else if (settingType == 80) {
            // High is listed first. A stored sensitivity of 1 (high) therefore preselects row 0,
            // and a stored 0 preselects row 1. The save handler flips the value back before
            // sending it.
            entries = new String[]{
                    getString(R.string.device_alarm_setting_height),
                    getString(R.string.device_alarm_setting_low)
            };
            optionValues = new String[]{"0", "1"};
            DeviceInfo2 deviceInfo2 = DeviceInfoManager.getInstance().getDeviceInfo(devBid, buddyId);
            if (deviceInfo2 != null) {
                int sensitivity = deviceInfo2.getSensitivity();
                if (devType == 37 || devType == 57 || devType == 49 || devType == 56
                        || devType == 43 || devType == 45 || devType == 51 || devType == 52
                        || devType == 48 || devType == 46 || devType == 1005 || devType == 47 || devType == 39 || devType == 41) {
                    ivAngle.setVisibility(View.VISIBLE);
                    // Sensitivity values other than 0 and 1 leave the icon unchanged.
                    switch (sensitivity) {
                        case 0:
                            ivAngle.setImageResource(R.drawable.pir_sensitivity_low);
                            break;
                        case 1:
                            ivAngle.setImageResource(R.drawable.pir_sensitivity_high);
                            break;
                    }
                }
                // Example: a stored 0 becomes 1 and a stored 1 becomes 0; any other stored value
                // also becomes 0.
                sensitivity = (sensitivity == 0) ? 1 : 0;
                deviceSettings.setSettingValue(sensitivity);
            }
        } else if (settingType == 0) {
                // optionValues stays null on this page, so the list click reads the row text from
                // the adapter instead of using strIndexs.
                String[] cycleEntries = {"1", "3", "5", "10", "15", "20"};
                entries = cycleEntries;
                // These device types do not offer the first option
                if (devType == 3 || devType == 9 || devType == 35 || devType == 25 || devType == 26) {
                    // Drops the leading "1", leaving the five entries "3" to "20".
                    int newLength = cycleEntries.length - 1;
                    String[] trimmed = new String[newLength];
                    System.arraycopy(entries, 1, trimmed, 0, newLength);
                    entries = trimmed;
                }
        } else if (settingType == 7 ||
                settingType == 136) {
            // The 37 set starts at 5 seconds; other types also offer 3. For the 37 set the current
            // value in seconds, not a row position, preselects the row, so values must parse as a
            // number there.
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
                deviceSettings.setSettingValue(Integer.parseInt(values));
            }
        } else if (settingType == 76) {
            entries = getResources().getStringArray(R.array.resolution_list);
            optionValues = new String[]{"0", "1"};
        } else if(settingType == 156){
            entries = getResources().getStringArray(R.array.save_power_list);
            optionValues = new String[]{"0", "1"};
        }else if(settingType == 134){
            // The raw value from the extra preselects the row, so it must be numeric on this page.
            entries = getResources().getStringArray(R.array.screen_timeout_time);
            optionValues = new String[]{"0", "1", "2"};
            Logger.log(TAG, " 屏幕超时默认值:values: ", values);
            deviceSettings.setSettingValue(Integer.parseInt(values));
        }else if (settingType == 77) {
            entries = getResources().getStringArray(R.array.angle_list);
            optionValues = new String[]{"0", "1", "2"};

            // A string switch needs values to be non-null here. Values other than "0", "1" and "2"
            // leave the default picture.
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
            // Three doorbell sounds are loaded in advance; their index in ids matches the option
            // value.
            Integer[] ids = new Integer[3];
            ids[0] = soundPool.load(this, R.raw.door1, 1);
            ids[1] = soundPool.load(this, R.raw.door2, 1);
            ids[2] = soundPool.load(this, R.raw.door3, 1);
            deviceSettings.setSoundIds(ids);
            deviceSettings.setSoundPool(soundPool);
        } else if(settingType == 74) {
            // Seven volume levels, 0 to 6. The same pages use a seek bar with maximum 6 on some
            // types.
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
            // These three types use their own capture-count arrays; all other types share the
            // common pair.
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
        // entries, optionValues and strIndexs must describe the same rows, because the click
        // handlers index strIndexs by row position.
        deviceSettings.setEntries(entries);
        deviceSettings.setOptionValues(optionValues);
        strIndexs = optionValues;
        deviceSettings.setRealtimeCaptureEnabled(realtimeCapture);
        listviewDevAlarmSetting.setAdapter(deviceSettings);

    }

    /**
     * Hides the PIR and volume views first. Then, per settingType, it sets the title, the hint
     * text, the seek bar range and the navbar texts; most editable pages relabel the buttons as
     * cancel and save. Last, it installs the two navbar listeners: the left one returns the
     * current value on some pages and finishes, the right one sends the change to the device. It
     * runs before initUI, which shows some of these views again.
     */
    private void setupPage() {
        navbar.setNavbarBackGround(R.color.titlebar_bg_color);
        TextView navbarTitle = navbar.getTvTitleBarText();
        TextView rightNavbarText = navbar.getTvNavbarRightText();
        TextView leftNavbarText = navbar.getTvNavbarLeftText();
        String titleText = getString(R.string.alarm_pir_time);
        String menuText = getString(R.string.alarm_sound_hint);
        // Starts from a clean slate; each page below turns on only the views it uses.
        pirSensitivityHint.setVisibility(View.GONE);
        realyParentVoice.setVisibility(View.GONE);
        realyPirModePicture.setVisibility(View.GONE);
        icPirModePictureSelect.setVisibility(View.GONE);
        tvPirModePictureHint.setVisibility(View.GONE);
        realyPirModeVideo.setVisibility(View.GONE);
        icPirModeVideoSelect.setVisibility(View.GONE);
        setVideoSelectedVisible(false);
        // Only the ringing page shows the volume row here; initUI hides it again if the current
        // value is mute.
        if (settingType == 2) {
            realyParentVoice.setVisibility(View.VISIBLE);
            titleText = getString(R.string.alarm_ringing);
            menuText = getString(R.string.alarm_sound_hint);
            menuHint.setText(menuText);
        } else if (settingType == 82) {
            if (devType == 37 || devType == 57 || devType == 49 || devType == 56 || devType == 43 || devType == 45
                    || devType == 51 || devType == 52 || devType == 48 || devType == 46 || devType == 1005
                    || devType == 47 || devType == 39 || devType == 41) {
                titleText = getString(R.string.t1_stay_warning_tone_title);
                menuText = getString(R.string.alarm_sound_hint);
            } else {
                realyParentVoice.setVisibility(View.GONE);
                titleText = getString(R.string.alarm_ringing);
                menuText = getString(R.string.alarm_sound_hint);
            }
            menuHint.setText(menuText);
            Drawable drawableLeft = getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            // The left navbar text loses its compound drawables and becomes a cancel label, and
            // the right one becomes save; the later branches repeat the same steps.
            leftNavbarText.setCompoundDrawables(null, null, null, null);
            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
        } else if (settingType == 135) {
            // Brightness page: a 0 to 15 seek bar replaces the list. initUI is skipped for this
            // settingType, so the int extra is read here instead.
            int progress = getIntent().getIntExtra("devAlarmSetttingValues", 0);
            seekbarAlarmSettingVolume.setMax(15);
            listviewDevAlarmSetting.setVisibility(View.GONE);
            titleText = getString(R.string.t1_screen_lum_title);
            menuHint.setVisibility(View.GONE);
            Drawable drawableLeft = getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);
            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
            realyParentVoice.setVisibility(View.VISIBLE);
            seekbarAlarmSettingVolume.setProgress(progress);
            ivScreenLumMin.setImageResource(R.drawable.screen_light_low);
            ivScreenLumMax.setImageResource(R.drawable.screen_light_high);
        } else if (settingType == 1) {
            titleText = getString(R.string.alarm_sensitivity);
            menuHint.setVisibility(View.GONE);
            pirSensitivityHint.setVisibility(View.VISIBLE);
            menuHint.setText(menuText);
            rlAutoRegulationParent.setVisibility(View.GONE);
        } else if (settingType == 4) {
            titleText = getString(R.string.alarm_mode);
            menuHint.setVisibility(View.GONE);
            menuHint.setText(menuText);
        } else if (settingType == 5) {
            titleText = getString(R.string.alarm_mode);
            menuHint.setVisibility(View.GONE);
            menuHint.setText(menuText);
        } else if (settingType == 6 || settingType == 72) {
            titleText = getString(R.string.doorbell_ringtone);
            menuText = getString(R.string.doorbell_hint);
            Drawable drawableLeft = getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);

            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
            menuHint.setText(menuText);
        } else if (settingType == 81) {
            titleText = getString(R.string.alarm_mode);
            menuHint.setVisibility(View.GONE);
            menuHint.setText(menuText);
            Drawable drawableLeft = getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);
            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
        } else if (settingType == 80) {
            titleText = getString(R.string.alarm_sensitivity);
            menuHint.setVisibility(View.GONE);
            pirSensitivityHint.setVisibility(View.VISIBLE);
            menuHint.setText(menuText);
            Drawable drawableLeft = getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);
            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
        } else if (settingType == 74) {
            // these device types set the volume with the seek bar instead of the list
            if (devType == 37 || devType == 39 || devType == 41 || devType == 56 || devType == 57
                    || devType == 1008 || devType == 1009 || devType == 1011 || devType == 1012
                    || devType == 11000 || devType == 11001
                    || (devType >= 43 && devType <= 54)
                    || (devType >= 1004 && devType <= 1006)) {
                // These types send the volume as a string extra that must parse as a number. Some
                // of them use the seek bar directly, while others keep the list.
                String volumeValue = getIntent().getStringExtra("devAlarmSetttingValues");
                seekbarAlarmSettingVolume.setMax(6);
                listviewDevAlarmSetting.setVisibility(View.GONE);
                realyParentVoice.setVisibility(View.VISIBLE);
                // 1004, 11000 and 11001 count from 1, so device level 4 shows as progress 3, and
                // the save and reply paths add 1 back.
                if (devType != 1004 && devType != 11000 && devType != 11001) {
                    seekbarAlarmSettingVolume.setProgress(Integer.parseInt(volumeValue));
                } else {
                    seekbarAlarmSettingVolume.setProgress(Integer.parseInt(volumeValue) - 1);
                }
            }
            // The 44 set gets its own title and hint; every other type gets the doorbell volume
            // wording.
            if (devType == 44 || devType == 1006 || devType == 1009 || devType == 1011 || devType == 1008
                    || devType == 1012 || devType == 50 || devType == 54 || devType == 53) {
                titleText = getString(R.string.h5_ring_volume);
                menuText = getString(R.string.h5_ring_volume_hint);
            } else {
                titleText = getString(R.string.doorbell_volume);
                menuText = getString(R.string.doorbell_volume_hint);
            }
            Drawable drawableLeft = getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);
            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
            menuHint.setText(menuText);
        } else if (settingType == 83) {
            // For the 37 set the stay-warning volume is edited on the seek bar rather than the
            // list, from a string extra that must be numeric.
            if (devType == 37 || devType == 57 || devType == 49 || devType == 56 || devType == 43 || devType == 45
                    || devType == 51 || devType == 52 || devType == 48 || devType == 46 || devType == 1005
                    || devType == 47 || devType == 39 || devType == 41) {
                titleText = getString(R.string.t1_stay_warning_tone_vol_title);
                String volumeValue = getIntent().getStringExtra("devAlarmSetttingValues");
                seekbarAlarmSettingVolume.setMax(6);
                listviewDevAlarmSetting.setVisibility(View.GONE);
                realyParentVoice.setVisibility(View.VISIBLE);
                seekbarAlarmSettingVolume.setProgress(Integer.parseInt(volumeValue));
                menuText = getString(R.string.alarm_stay_volume_hint);
            } else {
                titleText = getString(R.string.pir_alarm_volume);
                menuText = getString(R.string.r700_alarm_volume_hint);
            }
            Drawable drawableLeft = getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);
            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
            menuHint.setText(menuText);
        } else if (settingType == 0) {
            // For a Chinese UI the hint is bolded at two fixed character ranges through
            // highlightMenuHint; other languages get the text unstyled.
            if (AppUtils.isChineseLanguage(this)) {
                highlightMenuHint(getResources().getString(R.string.auto_alarm_time_hint), 2, 6, 7, 11);
            } else {
                menuHint.setText(getResources().getString(R.string.auto_alarm_time_hint));
            }
        } else if (settingType == 7) {
            titleText = getString(R.string.tv_stay_time_hint);
            if (AppUtils.isChineseLanguage(this)) {
                highlightMenuHint(getResources().getString(R.string.alarm_stay_time_hint), 2, 6, 7, 13);
            } else {
                menuHint.setText(getResources().getString(R.string.alarm_stay_time_hint));
            }
        } else if (settingType == 136) {
            Drawable drawableLeft = getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);
            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
            titleText = getString(R.string.tv_stay_time_hint);
            if (AppUtils.isChineseLanguage(this)) {
                highlightMenuHint(getResources().getString(R.string.alarm_stay_time_hint), 2, 6, 7, 13);
            } else {
                menuHint.setText(getResources().getString(R.string.alarm_stay_time_hint));
            }
        } else if (settingType == 79) {
            Drawable drawableLeft = getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);
            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
            if (AppUtils.isChineseLanguage(this)) {
                highlightMenuHint(getResources().getString(R.string.auto_alarm_time_hint), 2, 6, 7, 11);
            } else {
                menuHint.setText(getResources().getString(R.string.auto_alarm_time_hint));
            }
        } else if (settingType == 9) {
            titleText = getString(R.string.alarm_mode);
            menuHint.setVisibility(View.GONE);
            Drawable drawableLeft = getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);
            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
        } else if (settingType == 76) {
            titleText = getString(R.string.doorbell_resolution);
            menuText = getString(R.string.doorbell_resolution_hint);
            Drawable drawableLeft = getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            menuHint.setText(menuText);
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);

            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
        } else if (settingType == 156) {
            titleText = getString(R.string.t1_work_mode_title);
            pirSensitivityHint.setVisibility(View.VISIBLE);
            pirSensitivityHint.setText(R.string.t1_work_mode_hint);
            Drawable drawableLeft = getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            menuHint.setVisibility(View.GONE);
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);

            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
        } else if (settingType == 134) {
            titleText = getString(R.string.doorbell_screen_timeout);
            menuHint.setVisibility(View.GONE);
            Drawable drawableLeft = getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);

            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
        } else if (settingType == 77) {
            titleText = getString(R.string.doorbell_angle);
            menuHint.setVisibility(View.GONE);
            ivAngle.setVisibility(View.VISIBLE);
            Drawable drawableLeft = getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);
            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
        } else if (settingType == 87) {
            titleText = getString(R.string.mars_ring);
            menuText = getString(R.string.mars_ring_hint);
            Drawable drawableLeft = getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);
            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
        } else if (settingType == 88) {
            titleText = getString(R.string.mars_volume);
            menuText = getString(R.string.mars_volume_hint);
            menuHint.setText(menuText);
            Drawable drawableLeft = getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);
            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
        } else if (settingType == 90 || settingType == 85) {
            // Recover page: only the recover panel is shown, and its button leads to
            // onViewClicked(View) and the reset dialog.
            relative_marsRecover.setVisibility(View.VISIBLE);
            titleText = getString(R.string.mars_recover);
            menuHint.setVisibility(View.GONE);
        } else if (settingType == 89 || settingType == 86) {
            titleText = getString(R.string.mars_update);
            menuHint.setVisibility(View.GONE);
            // The 37 set and the 44 set show the detailed version block without the update hint;
            // the 44 set also gets its own two hint texts. Other types show only the version
            // number row.
            if (devType == 37 || devType == 57 || devType == 49 || devType == 56 || devType == 43 || devType == 45
                    || devType == 51 || devType == 52 || devType == 48 || devType == 46 || devType == 1005
                    || devType == 47 || devType == 39 || devType == 41) {
                relative_marsUpdate.setVisibility(View.VISIBLE);
                llDevVersionNumber.setVisibility(View.GONE);
                llT1DevVersionDetails.setVisibility(View.VISIBLE);
                rlVersionNumParent.setVisibility(View.VISIBLE);
                tvUpdateHint.setVisibility(View.GONE);
            } else if (devType == 44 || devType == 1006 || devType == 1009 || devType == 1011 || devType == 1008
                    || devType == 1012 || devType == 50 || devType == 54 || devType == 53) {
                relative_marsUpdate.setVisibility(View.VISIBLE);
                llDevVersionNumber.setVisibility(View.GONE);
                llT1DevVersionDetails.setVisibility(View.VISIBLE);
                rlVersionNumParent.setVisibility(View.VISIBLE);
                tvUpdateHint.setVisibility(View.GONE);
                tvUpdateHintTwo.setText(getString(R.string.h5_update_hint_one));
                tvUpdateHintThree.setText(getString(R.string.h5_update_hint_two));
            } else {
                relative_marsUpdate.setVisibility(View.VISIBLE);
                llDevVersionNumber.setVisibility(View.VISIBLE);
                llT1DevVersionDetails.setVisibility(View.GONE);
            }
            // The firmware version is shown only when the extra held one.
            if (!StringUtils.isEmpty(firmwareVersion)) {
                tvT1Version.setText(firmwareVersion);
            }
            btn_marsUpdate.setText(R.string.mars_update_text);
        }
        navbarTitle.setText(titleText);
        // Acts as back on the editable pages: pages 2, 5, 156, 7, 74, 76 and 77 hand settingValue
        // back through setResult. All other pages finish without setting a result.
        navbar.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (settingType) {
                    case 2: {
                        Logger.debug("test_set_back_tone:", " 返回 valueStr: ", settingValue);
                        Logger.debug("test_set_back_tone:", " 返回 ringVolume: ", "" + ringVolume);
                        Intent intent = new Intent();
                        intent.putExtra("devAlarmSetttingValues", settingValue);
                        intent.putExtra("devAlarmVolumeValues", ringVolume);
                        setResult(RESULT_OK, intent);
                        break;
                    }
                    case 5: {
                        Intent intent = new Intent();
                        intent.putExtra("devAlarmSetttingValues", settingValue);
                        intent.putExtra("devAlarmModeValues", alarmMode);
                        // The duration fields are added only in video mode (alarmMode 1) and only
                        // for the four types that have the duration checkboxes.
                        if (devType == 34 && alarmMode == 1
                                || devType == 58 && alarmMode == 1
                                || devType == 38 && alarmMode == 1
                                || devType == 42 && alarmMode == 1) {
                            intent.putExtra("video_time", videoTime);
                            intent.putExtra("long_record", longRecord);
                        }
                        setResult(RESULT_OK, intent);
                        break;
                    }
                    case 156: {
                        Intent intent = new Intent();
                        intent.putExtra("devAlarmSetttingValues", settingValue);
                        setResult(RESULT_OK, intent);
                        Logger.debug("test_work_mode:", " intentSavePower: ", intent);
                        break;
                    }
                    case 7: {
                        Intent intentStayTime = new Intent();
                        intentStayTime.putExtra("devAlarmSetttingValues", settingValue);
                        setResult(RESULT_OK, intentStayTime);
                        break;
                    }
                    case 74: {
                        Intent intentVolume = new Intent();
                        intentVolume.putExtra("devAlarmSetttingValues", settingValue);
                        setResult(RESULT_OK, intentVolume);
                        break;
                    }
                    case 76: {
                        Intent intentResolution = new Intent();
                        intentResolution.putExtra("devAlarmSetttingValues", settingValue);
                        setResult(RESULT_OK, intentResolution);
                        break;
                    }
                    case 77: {
                        Intent intentAngle = new Intent();
                        intentAngle.putExtra("devAlarmSetttingValues", settingValue);
                        setResult(RESULT_OK, intentAngle);
                        break;
                    }
                    default:
                        break;
                }
                finish();
            }
        });
        // Save. Each case shows the loading dialog and arms a 20-second timeout (handler message
        // 0) before sending. Each case then picks one route by devType: the wake-up poll with an
        // operationCode, a JSON setting through sendShadowSetting with maxValue, or a direct
        // commandApi call. The reply arrives as a DeviceEvent in onRefreshDevList.
        navbar.getNavbarRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (settingType) {
                    case 6: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler.sendEmptyMessageDelayed(0, 20000L);
                        // Page 6 falls back to the launch value when nothing was picked and the
                        // extra holds text. If both are blank, settingValue is still parsed by the
                        // call below, so it must be numeric by then.
                        String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                        if (org.apache.commons.lang3.StringUtils.isBlank(settingValue)
                                && org.apache.commons.lang3.StringUtils.isNotBlank(alarmSettingValue)) {
                            settingValue = alarmSettingValue;
                        }
                        if (deviceUid != null) {
                            DoorBellService.commandApi.setBellRingtone(deviceUid, Integer.parseInt(settingValue));
                        }
                        break;
                    }
                    case 72: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler.sendEmptyMessageDelayed(0, 20000L);
                        String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                        // The other pages use the same fallback with a null test, so an untouched
                        // page resends the value it was opened with.
                        if (settingValue == null && alarmSettingValue != null) {
                            settingValue = alarmSettingValue;
                        }
                        if (devType == 37 || devType == 39 || devType == 41 || devType == 56 || devType == 57
                                || devType == 43 || devType == 45 || devType == 46 || devType == 48
                                || devType == 49 || devType == 51 || devType == 52) {
                            // ask the device to wake up before the setting is applied
                            operationCode = 11;
                            // Marks the pending job as a lone wake-up and starts polling at once.
                            // Message 3 calls queryDeviceState every second, and the first
                            // DeviceEvent that arrives makes onRefreshDevList send setVolumeSwitch
                            // for operationCode 11.
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler.sendEmptyMessage(3);
                        } else if (devType == 1005 || devType == 1006 || devType == 1008 || devType == 1009
                                || devType == 1011 || devType == 1012 || devType == 44 || devType == 47
                                || devType == 50 || devType == 53 || devType == 54) {
                            // maxValue 0 writes the ringtone key. operationCode -1 makes the reply
                            // go to the event switch in onRefreshDevList instead of the
                            // pending-command branch.
                            maxValue = 0;
                            operationCode = -1;
                            sendShadowSetting(settingValue, null);
                        } else if (deviceUid != null) {
                            // All other types send the ringtone directly with channel 1, while
                            // page 87 uses 0 for the same call.
                            DoorBellService.commandApi.setRingtone(deviceUid, 1, Integer.parseInt(settingValue));
                        }
                        break;
                    }
                    case 74: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler.sendEmptyMessageDelayed(0, 20000L);
                        String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                        if (settingValue == null && alarmSettingValue != null) {
                            settingValue = alarmSettingValue;
                        }
                        if (devType == 37 || devType == 39 || devType == 41 || devType == 56 || devType == 57
                                || devType == 43 || devType == 45 || devType == 46 || devType == 48
                                || devType == 49 || devType == 51 || devType == 52) {
                            // Operation 12 sends the seek bar position through
                            // userApi.setRingVolume once the device answers the poll.
                            operationCode = 12;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler.sendEmptyMessage(3);
                        } else if (devType == 1008 || devType == 1009 || devType == 1011 || devType == 1012
                                || devType == 44 || devType == 47 || devType == 50 || devType == 53
                                || devType == 54 || devType == 1005 || devType == 1006) {
                            maxValue = 1;
                            operationCode = -1;
                            // These types send the seek bar position, not the list value.
                            // settingValue is overwritten so that anything reading it later sees
                            // the same number.
                            settingValue = String.valueOf(seekbarAlarmSettingVolume.getProgress());
                            sendShadowSetting(settingValue, null);
                        } else if (devType == 11000 || devType == 11001 || devType == 1004) {
                            int progress = seekbarAlarmSettingVolume.getProgress();
                            if (deviceUid != null) {
                                // Sent one higher than shown: progress 0 to 6 becomes level 1 to
                                // 7.
                                DoorBellService.commandApi.setBellVolumeLevel(deviceUid, progress + 1);
                            }
                        } else if (deviceUid != null) {
                            DoorBellService.commandApi.setRingVolume(deviceUid, 1, Integer.parseInt(settingValue));
                        }
                        break;
                    }
                    case 156: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler.sendEmptyMessageDelayed(0, 20000L);
                        String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                        if (settingValue == null && alarmSettingValue != null) {
                            settingValue = alarmSettingValue;
                        }
                        // All types except 1005 and 47 use the wake-up poll (operation 14,
                        // setWorkMode); those two send "wifi_save_power" as JSON.
                        if (devType != 1005 && devType != 47) {
                            operationCode = 14;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler.sendEmptyMessage(3);
                        } else {
                            maxValue = 7;
                            operationCode = -1;
                            Logger.debug(TAG, " TYPE_T1_SAVE_POWER_SET ");
                            sendShadowSetting(settingValue, null);
                        }
                        break;
                    }
                    case 76: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler.sendEmptyMessageDelayed(0, 20000L);
                        String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                        if (settingValue == null && alarmSettingValue != null) {
                            settingValue = alarmSettingValue;
                        }
                        if (devType == 37 || devType == 39 || devType == 41 || devType == 43
                                || devType == 51 || devType == 52 || devType == 56 || devType == 57
                                || devType == 45 || devType == 46 || devType == 48 || devType == 49) {
                            // Operation 2 sends settingValue through userApi.setLanguage once the
                            // device answers the poll.
                            operationCode = 2;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler.sendEmptyMessage(3);
                        } else if (devType == 1005 || devType == 47) {
                            // maxValue 2 writes the "resol" key.
                            maxValue = 2;
                            operationCode = -1;
                            Logger.debug(TAG, " TYPE_WIFI_DOOR_E6 ");
                            sendShadowSetting(settingValue, null);
                        } else if (deviceUid != null) {
                            DoorBellService.commandApi.setResolution(deviceUid, Integer.parseInt(settingValue));
                        }
                        break;
                    }
                    case 77: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler.sendEmptyMessageDelayed(0, 20000L);
                        String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                        if (settingValue == null && alarmSettingValue != null) {
                            settingValue = alarmSettingValue;
                        }
                        if (deviceUid != null) {
                            DoorBellService.commandApi.setAngle(deviceUid, Integer.parseInt(settingValue));
                        }
                        break;
                    }
                    case 87: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler.sendEmptyMessageDelayed(0, 20000L);
                        String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                        if (settingValue == null && alarmSettingValue != null) {
                            settingValue = alarmSettingValue;
                        }
                        if (deviceUid != null && devType != -1) {
                            DoorBellService.commandApi.setRingtone(deviceUid, 0, Integer.parseInt(settingValue));
                        }
                        break;
                    }
                    case 88: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler.sendEmptyMessageDelayed(0, 20000L);
                        String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                        if (settingValue == null && alarmSettingValue != null) {
                            settingValue = alarmSettingValue;
                        }
                        if (deviceUid != null && devType != -1) {
                            DoorBellService.commandApi.setRingVolume(deviceUid, 0, Integer.parseInt(settingValue));
                        }
                        break;
                    }
                    case 79: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler.sendEmptyMessageDelayed(0, 20000L);
                        if (devType == 37 || devType == 39 || devType == 41 || devType == 56 || devType == 57
                                || devType == 43 || devType == 45 || devType == 46 || devType == 48
                                || devType == 49 || devType == 51 || devType == 52) {
                            String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                            if (settingValue == null && alarmSettingValue != null) {
                                settingValue = alarmSettingValue;
                            }
                            // Operation 5 sends settingValue through userApi.setMoveTrackSwitch
                            // after the poll.
                            operationCode = 5;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler.sendEmptyMessage(3);
                        } else if (devType == 1005 || devType == 1006 || devType == 1008 || devType == 1009
                                || devType == 1011 || devType == 1012 || devType == 44 || devType == 47
                                || devType == 50 || devType == 53 || devType == 54) {
                            String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                            if (settingValue == null && alarmSettingValue != null) {
                                settingValue = alarmSettingValue;
                            }
                            // maxValue 9 writes "sense_time" for the 44 set and "alm_dly" for 1005
                            // and 47.
                            maxValue = 9;
                            operationCode = -1;
                            Logger.debug(TAG, " TYPR_R700_AUTO_ALARM_TIME_SET ");
                            sendShadowSetting(settingValue, null);
                        } else {
                            // String.valueOf never returns null, so this fallback applies whenever
                            // settingValue is null; a missing int extra gives "0".
                            String intValue = String.valueOf(launchIntent.getIntExtra("devAlarmSetttingValues", 0));
                            if (settingValue == null && intValue != null) {
                                settingValue = intValue;
                            }
                            if (deviceUid != null) {
                                DoorBellService.commandApi.setAutoAlarmTime(deviceUid, Integer.parseInt(settingValue));
                            }
                        }
                        break;
                    }
                    case 80: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler.sendEmptyMessageDelayed(0, 20000L);
                        DeviceInfo2 deviceInfo;
                        String storedValue;
                        // The device record is queried only when both devBid and buddyId (the
                        // user name) pass the check. Otherwise storedValue stays null.
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(devBid)
                                && org.apache.commons.lang3.StringUtils.isNotBlank(buddyId)
                                && (deviceInfo = DeviceInfoManager.getInstance().queryDevice(devBid, buddyId)) != null) {
                            // If no value was picked, the sensitivity stored for this device and
                            // user is used as the starting point.
                            storedValue = String.valueOf(deviceInfo.getSensitivity());
                        } else {
                            storedValue = null;
                        }
                        Logger.debug("test_sen:", " start-->valueStr-->\uff1a ", storedValue);
                        // Example: tapping "low" (row 1) leaves settingValue "1" with loading
                        // true, so 1 is flipped to 0 and sent. With no tap and a stored
                        // sensitivity of 1, settingValue becomes "1", loading stays false and 1 is
                        // sent unchanged. With no tap and no stored value, loading is set true and
                        // the fallback uses alarmSensitivity, which is then flipped as well.
                        if (org.apache.commons.lang3.StringUtils.isBlank(settingValue)
                                && org.apache.commons.lang3.StringUtils.isNotBlank(storedValue)) {
                            settingValue = storedValue;
                        } else {
                            loading = true;
                        }
                        if (org.apache.commons.lang3.StringUtils.isBlank(settingValue)) {
                            Logger.debug(TAG, " valueStr si null... ");
                            settingValue = "" + alarmSensitivity;
                        }
                        int parsedValue = Integer.parseInt(settingValue);
                        int sensitivity;
                        if (loading) {
                            sensitivity = parsedValue == 0 ? 1 : 0;
                        } else {
                            sensitivity = parsedValue;
                        }
                        // alarmSensitivity keeps the value actually sent, for operation 6 and for
                        // the event 80 reply.
                        alarmSensitivity = sensitivity;
                        if (devType == 37 || devType == 39 || devType == 41 || devType == 43
                                || devType == 51 || devType == 52 || devType == 56 || devType == 57
                                || devType == 45 || devType == 46 || devType == 48 || devType == 49) {
                            // Operation 6 sends alarmSensitivity through userApi.setPirSensitivity
                            // after the poll.
                            operationCode = 6;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler.sendEmptyMessage(3);
                        } else if (devType == 1005 || devType == 47) {
                            maxValue = 10;
                            operationCode = -1;
                            sendShadowSetting(String.valueOf(sensitivity), null);
                        } else if (deviceUid != null) {
                            DoorBellService.commandApi.setAlarmSensitivity(deviceUid, sensitivity);
                        }
                        break;
                    }
                    case 9:
                    case 81: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler.sendEmptyMessageDelayed(0, 20000L);
                        if (devType == 37 || devType == 39 || devType == 41 || devType == 56 || devType == 57
                                || devType == 43 || devType == 45 || devType == 46 || devType == 48
                                || devType == 49 || devType == 51 || devType == 52) {
                            operationCode = 7;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler.sendEmptyMessage(3);
                        } else if (devType == 1005 || devType == 47) {
                            int flagModea = launchIntent.getIntExtra("devAlarmSetttingValues", 1);
                            if (settingValue == null && String.valueOf(flagModea) != null) {
                                settingValue = String.valueOf(flagModea);
                            }
                            // For 1005 and 47 the mode goes out as "alm_mod". Picture mode
                            // (alarmMode 0) sends defaultMode, for example 2 for three pictures,
                            // and video mode sends alarmMode itself.
                            if (alarmMode == 0) {
                                alarmModeToApply = defaultMode;
                            } else {
                                alarmModeToApply = alarmMode;
                            }
                            maxValue = 11;
                            operationCode = -1;
                            sendShadowSetting(String.valueOf(alarmModeToApply), null);
                        } else if (devType == 1006 || devType == 1008 || devType == 1009 || devType == 1011
                                || devType == 1012 || devType == 44 || devType == 50 || devType == 53
                                || devType == 54) {
                            int flagMode = launchIntent.getIntExtra("devAlarmSetttingValues", 1);
                            if (settingValue == null && String.valueOf(flagMode) != null) {
                                settingValue = String.valueOf(flagMode);
                            }
                            // The 44 set sends alarmMode. sendShadowSetting case 11 turns 4, 1 and
                            // 5 into video lengths, and any other code, including 0 for picture
                            // mode, into a capture count taken from settingValue.
                            maxValue = 11;
                            operationCode = -1;
                            sendShadowSetting(String.valueOf(alarmMode), null);
                        } else {
                            String intValue = String.valueOf(launchIntent.getIntExtra("devAlarmSetttingValues", 0));
                            if (settingValue == null && intValue != null) {
                                settingValue = intValue;
                            }
                            if (deviceUid != null) {
                                DoorBellService.commandApi.setAlarmMode(deviceUid, Integer.parseInt(settingValue));
                            }
                        }
                        break;
                    }
                    case 82: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler.sendEmptyMessageDelayed(0, 20000L);
                        if (devType == 37 || devType == 39 || devType == 41 || devType == 43
                                || devType == 51 || devType == 52 || devType == 56 || devType == 57
                                || devType == 45 || devType == 46 || devType == 48 || devType == 49) {
                            String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                            if (settingValue == null && alarmSettingValue != null) {
                                settingValue = alarmSettingValue;
                            }
                            // Operation 8 sends settingValue through userApi.setBellVolume after
                            // the poll.
                            operationCode = 8;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler.sendEmptyMessage(3);
                        } else if (devType == 1005 || devType == 47) {
                            String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                            if (settingValue == null && alarmSettingValue != null) {
                                settingValue = alarmSettingValue;
                            }
                            // maxValue 12 writes the "alm_tone" key.
                            maxValue = 12;
                            operationCode = -1;
                            Logger.debug(TAG, " TYPR_R700_ALARM_RINGTOME_SET ");
                            sendShadowSetting(settingValue, null);
                        } else {
                            String intValue = String.valueOf(launchIntent.getIntExtra("devAlarmSetttingValues", 0));
                            if (settingValue == null && intValue != null) {
                                settingValue = intValue;
                            }
                            if (deviceUid != null) {
                                DoorBellService.commandApi.setAlarmRingtone(deviceUid, Integer.parseInt(settingValue));
                            }
                        }
                        break;
                    }
                    case 83: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler.sendEmptyMessageDelayed(0, 20000L);
                        String intValue = String.valueOf(launchIntent.getIntExtra("devAlarmSetttingValues", 0));
                        if (settingValue == null && intValue != null) {
                            settingValue = intValue;
                        }
                        if (devType == 37 || devType == 39 || devType == 41 || devType == 43
                                || devType == 51 || devType == 52 || devType == 56 || devType == 57
                                || devType == 45 || devType == 46 || devType == 48 || devType == 49) {
                            operationCode = 13;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler.sendEmptyMessage(3);
                        } else if (devType == 1005 || devType == 47) {
                            // 1005 and 47 send the seek bar level as "alm_vol" and overwrite
                            // settingValue with it.
                            settingValue = String.valueOf(seekbarAlarmSettingVolume.getProgress());
                            maxValue = 13;
                            operationCode = -1;
                            Logger.debug(TAG, " TYPR_R700_ALARM_RINGVOL_SET ");
                            sendShadowSetting(settingValue, null);
                        } else if (deviceUid != null) {
                            DoorBellService.commandApi.setAlarmVolume(deviceUid, Integer.parseInt(settingValue));
                        }
                        break;
                    }
                    case 134: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler.sendEmptyMessageDelayed(0, 20000L);
                        String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                        if (settingValue == null && alarmSettingValue != null) {
                            settingValue = alarmSettingValue;
                        }
                        // list index to screen timeout in seconds
                        String timeoutValue;
                        // Example: settingValue "1" gives "20". "0", a blank value or any number
                        // above 2 gives "10". Only 1005 and 47 send this string; the wake-up route
                        // works it out again in operation 3.
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(settingValue)) {
                            int index = Integer.parseInt(settingValue);
                            timeoutValue = index != 0 ? index != 1 ? index != 2 ? "10" : "30" : "20" : "10";
                        } else {
                            timeoutValue = "10";
                        }
                        if (devType != 1005 && devType != 47) {
                            operationCode = 3;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler.sendEmptyMessage(3);
                        } else {
                            maxValue = 3;
                            operationCode = -1;
                            sendShadowSetting(timeoutValue, null);
                        }
                        break;
                    }
                    case 135: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler.sendEmptyMessageDelayed(0, 20000L);
                        if (devType != 1005 && devType != 47) {
                            // Operation 4 reads the seek bar again when the device answers the
                            // poll, so the level sent is the one at that moment.
                            operationCode = 4;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler.sendEmptyMessage(3);
                        } else {
                            // 1005 and 47 send the current bar position, 0 to 15, as "lcd_lum".
                            int progress = seekbarAlarmSettingVolume.getProgress();
                            maxValue = 4;
                            operationCode = -1;
                            Logger.debug(TAG, " EVENT_T1_SCREEN_LUM_DATA ");
                            sendShadowSetting(String.valueOf(progress), null);
                        }
                        break;
                    }
                    case 136: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler.sendEmptyMessageDelayed(0, 20000L);
                        String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                        if (settingValue == null && alarmSettingValue != null) {
                            settingValue = alarmSettingValue;
                        }
                        if (devType != 47 && devType != 1005) {
                            // Operation 9 sends settingValue through userApi.setVolumeMode with
                            // channel 2 after the poll.
                            operationCode = 9;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler.sendEmptyMessage(3);
                        } else {
                            maxValue = 14;
                            operationCode = -1;
                            Logger.debug(TAG, " EVENT_T1_AUTO_STAY_TIME_SET ");
                            sendShadowSetting(settingValue, null);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }


	/**
	 * Dismisses the loading dialog and clears the field; calling it again does nothing, because
	 * the field is then null.
	 */
	@Override
	public void hideDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Read from resources on each call; these are the rows of the PIR video duration list.
	 */
	public String[] getVideoNumEntries() {
		return getResources().getStringArray(R.array.video_num_entries);
	}

	private void updateVideoData() {
		int type = this.devType;

		// Only the four types with duration checkboxes keep an AlarmSettings record for this page.
		// A blank devBid or a missing record leaves longRecord and videoTime at -1.
		if ((type == 34) || (type == 58) || (type == 38)|| (type == 42)) {
			if (org.apache.commons.lang3.StringUtils.isBlank(devBid)) {
				Logger.log(TAG, " setS1VideoData() devBid is null... ");
				return;
			} else {
				AlarmSettings alarmSettings = AlarmSettingsManager.getInstance()
						.findByBid(devBid);

				if (alarmSettings != null) {
					this.longRecord = alarmSettings.getLongRecord();
					this.videoTime = alarmSettings.getVideoTime();

					updateVideoModeView();
				}
			}
		}
	}



	// show pir video list
	public void showPirVideoList(int selectedPos) {
		// Shows the duration list together with its hint text.
		tvPirVideoModeHint.setText(R.string.tv_pir_video_r27_hint_one);
		linearPirVideoParent.setVisibility(View.VISIBLE);
		lvDevPirVideo.setVisibility(View.VISIBLE);

		// Only the first call hands selectedPos to the adapter. Later calls refresh the existing
		// adapter, whose selection onVideoModeClicked changes through onModeSelected.
		if (dataListener == null) {
			dataListener = new VideoNumAdapter(this, getVideoNumEntries(),
					selectedPos);
			lvDevPirVideo.setAdapter(dataListener);
		} else {
			getVideoNumEntries();
			dataListener.notifyDataSetChanged();
		}
	}


	/**
	 * Builds a JSON object keyed by maxValue and sends it with SettingRequest, passing request
	 * kind 2 and maxValue. Key names differ by type: the 44 set uses "ringtone", "ringtone_vol",
	 * "sense_time" and a format pair, while other types use "ring_tone", "ring_vol", "alm_dly" and
	 * "alm_mod". A maxValue with no case here, such as 6 or 8, sends an empty object. A
	 * JSONException stops the method before anything is sent.
	 */
	public void sendShadowSetting(String setSingleData, String tag) {

		Logger.log(TAG, " shadowSetOperation() start... ");

		try {
			JSONObject m_JsonObject = new JSONObject();

			Logger.log(TAG, " shadowSetOperation() shadowSetType: ", maxValue);
			Logger.log(TAG, " shadowSetOperation() setSingleData: ",
					setSingleData);

			// Each case puts one key holding the value passed in, except case 11 for the 44 set,
			// which writes two keys.
			switch (this.maxValue) {
			case 0:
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
			// maxValue 5 writes "daynight_switch"; none of the save branches in this page set
			// maxValue to 5.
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

				// For the 44 set the mode code decides between video and picture format.
				if ((devType == 44) || (devType == 1006) || (devType == 1009)
						|| (devType == 1011) || (devType == 1008)
						|| (devType == 1012) || (devType == 53)
						|| (devType == 54) || (devType == 50)) {

                    // Example: "1" gives {"format":"1","video_time":"10"}, and "4" gives
                    // video_time "5". Any other code gives format "0" with capture_num set from
                    // the field settingValue rather than the argument, for example "3" when three
                    // pictures were picked.
                    String video_time = "5";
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
			SettingRequest settingRequest = new SettingRequest(prefs, buddyId,
					null, null, null, devBid, null,
					m_JsonObject.toString(), 2, maxValue);
			settingRequest.send();
		} catch (JSONException localException) {
			localException.printStackTrace();
			return;
		}
	}

	/**
	 * Passing false shows the mute icon, disables the seek bar and hides the volume row; passing
	 * true undoes each step. The ringing page calls it as the mute row is tapped or left.
	 */
	public void setVoiceEnabled(boolean isEnabled) {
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


	/**
	 * Decides the upgrade outcome from the firmware version. It re-reads the device record for
	 * devBid and buddyId and compares its version with the one the page opened with. The same
	 * version means failure: a toast is shown and the page stays. A different version means
	 * success and the page closes. A blank key, a missing record or an empty version on either
	 * side only logs and returns.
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

	/**
	 * Order matters: ButterKnife.bind must run before setupPage and initUI touch views, the extras
	 * must be read before either, and prefs must exist before setupPage and updateInterceptRing
	 * use it. Pages 89, 135, 86, 90 and 85 skip initUI and updateVideoData, so deviceSettings and
	 * notifier stay null there. Registering last means the sticky subscriber onRefreshDevList can
	 * get the latest sticky DeviceEvent at once, after the page is fully set up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.getInstance().add(this);
		setContentView(R.layout.dev_alarm_setting_adapter);
		ButterKnife.bind(this);

		this.launchIntent = getIntent();
		this.intent = launchIntent;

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
		if (this.prefs == null)
			this.prefs = new PreferenceHelper(
					getApplicationContext());
		this.preferenceHelper = this.prefs;
		// Read once here and handed to the adapter's constructor in initUI.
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
		// The update, recover and brightness pages need no option list, and updateVideoData only
		// matters for pages that show PIR modes.
		if (settingType != 89 && settingType !=135 && settingType !=86 &&   settingType !=90 && settingType !=85) {
			// initialization
			initUI();
			updateVideoData();
		}

		updateInterceptRing();
		EventBus.getDefault().register(this);
	}

	/**
	 * Pages 2, 7 and 5 return their current values the same way the left navbar button does. Page
	 * 86 refuses to close while the "is_t1_upgrade" flag is set. Every other page just finishes
	 * without a result.
	 */
	@Override
	public void onBackPressed() {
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
			// The flag is set when an upgrade starts and cleared by the upgrade replies and by the
			// timeout.
			boolean isUpdate = prefs.getFlag("is_t1_upgrade");
			Logger.log("update_dev:", " 升级中 isUpgrade... ", isUpdate);
			if (isUpdate) {
				Logger.toast(this, "升级中，请稍后...");
				return;
			}
			finish();
			break;
		default:
			finish();
			break;
		}
	}

	/**
	 * Handles the buttons of the hint dialogs shown by controller: 0 runs the action chosen
	 * through dialogAction, and 1 only dismisses. dialogAction 0 means factory reset, 1 means
	 * upgrade or confirm.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			dialog.dismiss();
			if (dialogAction == 0) {
				showLoadingDialog(DevAlarmSettingActivity.this,
						R.string.change_wifi_message);
				handler.sendEmptyMessageDelayed(0, 20000L);
				// Reset route by type: 27 and 33 call sendWifiReset, 28 calls sendWifiChange, and
				// the 37 set starts the wake-up poll for operation 1 (requestDeviceDelete). Any
				// other type returns with only the loading dialog and its 20-second timeout
				// running.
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
					handler.sendEmptyMessage(3);
					return;
				}
				this.operationCode = 1;
				this.prefs.putString("t1_about_operation",
						"wake_up_alone");
				this.retryCount = 0;
				handler.sendEmptyMessage(3);
				return;
			} else if (dialogAction == 1) {
				// For the 37 set the upgrade waits up to five minutes (message 0 after 300000 ms)
				// and runs through the wake-up poll as operation 10, which calls setMessageMode.
				// Other types call upgradeDevice directly with a 20-second timeout.
				if (settingType == 86) {
					Logger.log("update_dev:", " 升级 DIALOG_WHICH_OK... ");
					if ((this.devType == 37) || (this.devType == 57)
							|| (this.devType == 49) || (this.devType == 56)
							|| (this.devType == 43) || (this.devType == 45)
							|| (this.devType == 51) || (this.devType == 52)
							|| (this.devType == 48) || (this.devType == 46)
							|| (this.devType == 1005) || (this.devType == 47)
							|| (this.devType == 39) || (this.devType == 41)) {

						// The flag makes onBackPressed refuse to close the page until a reply or
						// the timeout clears it.
						prefs.putBoolean("is_t1_upgrade", true);
                        handler.sendEmptyMessageDelayed(0, 5*60000L);
                        tvUpdateHint.setVisibility(View.VISIBLE);
                        tv_update_hint_one.setText(getResources().getString(R.string.t1_update_hint_five));
                        btn_marsUpdate.setVisibility(View.GONE);
                        rlVersionNumParent.setVisibility(View.GONE);
						isH5Upgrade = false;
						operationCode = 10;
						prefs.putString("t1_about_operation", "wake_up_alone");
						retryCount = 0;
						handler.sendEmptyMessage(3);
					} else {
						isH5Upgrade = false;
						handler.sendEmptyMessageDelayed(0, 20000L);
						if (deviceUid != null) {
							DoorBellService.userApi.upgradeDevice(deviceUid, 1);
						}
					}
				} else if (settingType == 89) {
					// Page 89 confirms the setting on the device and waits for the event 89 reply.
					if (deviceUid != null)
						DoorBellService.userApi.confirmSetting(deviceUid, 1);
				}
				showLoadingDialog(DevAlarmSettingActivity.this,
						R.string.change_wifi_message);
				// The listener swallows the first Back press (repeat count 0) on page 86 for the
				// listed types, so the dialog cannot be dismissed with Back during an upgrade; on
				// other pages Back passes through.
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

	/**
	 * Stops the adapter through notifier; the null check covers the pages that skip initUI.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		if (this.notifier != null) {
			this.notifier.stop();
		}

	}

	private ActivityNotifier notifier;

	/**
	 * Releases the sound pool, clears the call-intercept flag for the 44 set, and removes every
	 * queued handler message so no timeout or poll runs after the page is gone.
	 */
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
		if ((devType == 44) || (devType == 1006) || (devType == 1009)
				|| (devType == 1011) || (devType == 1008)
				|| (devType == 1012) || (devType == 53)
				|| (devType == 54) || (devType == 50))
			prefs.putBoolean("intercept" + devBid, false);
		handler.removeCallbacksAndMessages(null);
		// removeAllStickyEvents clears every sticky event on the default bus, not only
		// DeviceEvent; then the page stops receiving events.
		EventBus.getDefault().removeAllStickyEvents();
		EventBus.getDefault().unregister(this);
	}


    /**
     * Runs on the main thread for each DeviceEvent, including the last sticky one at registration.
     * With operationCode -1 it treats the event as a reply and switches on its type. With a
     * command pending it ignores the event's content, sends that command, resets operationCode and
     * stops the poll. Most reply cases hide the dialog, cancel the timeout and treat result code 0
     * as success. On success they update the local record, post a follow-up DeviceEvent or set a
     * result, and finish.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        int error = event.getResultCode();
        if (operationCode == -1) {
            switch (event.getType()) {
                // In this case result code 1, not 0, means success; the new PIR level is stored
                // and returned as an int extra.
                case 16:
                    hideDialog();
                    handler.removeMessages(0);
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
                // Upgrade reply codes: 0 means no upgrade is needed, 1 and 2 mean it is under way,
                // 3 means low battery and 4 low storage. Codes 1 and 2 keep the dialog and the
                // timeout running.
                case 34:
                    Logger.log("upgrade_dev:", " METHOD_METHOD_UPGRADE_RESULT resultCode: ", error);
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
                    // Codes 0, 3 and 4 end the wait, clear "isUpgrade" and drop the dialog; other
                    // codes leave the earlier state.
                    if (h5UpgradeStarted) {
                        prefs.putBoolean("isUpgrade", false);

                        hideDialog();
                        handler.removeMessages(0);
                    }
                    break;
                // Handles completion of upgrades not started through client.upgradeDevice. The
                // event's device id must match devBid, and only then is the dialog dropped and the
                // result shown. Success also posts sticky DeviceEvent 154 and closes the page.
                case 153:
                    Logger.log("upgrade_dev:", " T1 设备升级返回结果 isH5Upgrade: ", isH5Upgrade);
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
                // The picked value is stored as the night color mode and broadcast as DeviceEvent
                // 155 before closing.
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
                // Handled once per page: h5UpgradeStarted is set first, and then
                // checkUpgradeResult compares firmware versions.
                case 204:
                    Logger.log("upgrade_dev:", " EVENT_NOTIFY_H5_UPGRADE ");
                    if (!h5UpgradeStarted) {
                        h5UpgradeStarted = true;
                        hideDialog();
                        handler.removeMessages(0);
                        checkUpgradeResult();
                    }
                    break;
                // Factory-reset reply: success sets "initiativeDelDev", posts DeviceEvent 91 and
                // closes; failure shows a toast and keeps the page.
                case 85:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        Logger.log("test_reset:", " 恢复出厂设置成功 ");
                        prefs.putBoolean("initiativeDelDev", true);
                        EventBus.getDefault().post(new DeviceEvent(91));
                        finish();
                    } else {
                        Logger.log("test_reset:", " 恢复出厂设置失败 ");
                        Logger.showToast(this, R.string.setting_failed);
                    }
                    break;
                // Upgrade confirmation reply. With code 0, types outside the 37 set close at once;
                // the 37 set keeps waiting, except 1005 and 47, which clear the upgrade flag, post
                // DeviceEvent 143 and close. Codes 103 and 104 end the wait, and for the 37 set
                // they reset the update panel so the button can be pressed again. Other codes
                // report failure: 1005 and 47 close, and the rest of the 37 set reset the panel.
                case 86:
                    Logger.log(TAG, " 确认升级 resultCode... ", error);
                    if (error == 0) {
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
                // Recover reply: success marks the device as deleted in prefs, deletes the device
                // id carried by the event through userApi, and closes.
                case 90:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        String devId = event.getDevId();
                        prefs.putBoolean("isDelDev", true);
                        prefs.putBoolean("initiativeDelDev", true);
                        DoorBellService.userApi.deleteDevice(devId);
                        finish();
                    } else {
                        Logger.showToast(this, R.string.setting_failed);
                    }
                    break;
                // The value goes to DeviceInfoManager for most types, and to AlarmSettingsManager
                // for the 44 set and for types accepted by DeviceCapability.isSupported.
                case 72:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        int leaveMesgSwitch = Integer.parseInt(settingValue);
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
                    // On success this second hideDialog does nothing, because the field is already
                    // null.
                    hideDialog();
                    handler.removeMessages(0);
                    break;
                // Stores the switch value and posts it as sticky DeviceEvent 87; cases 75 and 77
                // follow the same pattern with events 88 and 95.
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
                // Only broadcasts the new bell volume as DeviceEvent 94; no local record is
                // changed here.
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
                        // The record manager is chosen as in case 72, and the value is also
                        // returned to the caller as text.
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
                // alarmSensitivity already holds the flipped value chosen by the save handler, so
                // the stored and returned numbers are device values, not list rows.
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
                // For the 37 set this only posts DeviceEvent 139 with the applied mode and sets no
                // result. Other types store the mode and return settingValue.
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
                                // For the 44 set, a video mode (1, 4 or 5) enables alarms and
                                // stores the interval, and any other mode disables them and stores
                                // settingValue as the mode.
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
                            EventBus.getDefault().post(new DeviceEvent(139, alarmModeToApply));
                        }
                        finish();
                        Logger.showToast(this, R.string.setting_success);
                    } else
                        Logger.showToast(this, R.string.setting_failed);
                    break;
                // As in case 81: the 37 set only posts DeviceEvent 140, while other types store
                // the volume mode and return it.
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
                // The 37 set edited the level on the seek bar, so the stored level comes from
                // there instead of settingValue.
                case 83:
                    hideDialog();
                    handler.removeMessages(0);
                    if (error == 0) {
                        int volumeLevel;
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
                // Cases 125 to 127 only broadcast the new value (events 141, 138 and 147) and
                // close; nothing is stored locally here.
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
                // SD-card change notice. It acts only for this device (devBid) while video mode 1
                // is selected. Types 41, 1005 and 47 hide the hint; other types re-check the card
                // and show the hint when it is missing.
                case 128:
                    Logger.log("test_pic_mode:", " 接收SD卡拔插通知 ");
                    String serialNumberId = event.getDevId();
                    Logger.log("test_pic_mode:", " devBid： ", serialNumberId);
                    Logger.log("test_pic_mode:", " devId： ", serialNumberId);
                    Logger.log("test_pic_mode:", " alarmMode： ", alarmMode);
                    if (StringUtils.isNotBlank(devBid) && StringUtils.isNotBlank(serialNumberId)
                            && devBid.equals(serialNumberId) && alarmMode == 1) {
                        if (devType != 41 && devType != 1005 && devType != 47) {
                            updateNoSdCardHint(false);
                            return;
                        }
                        updateNoSdCardHint(true);
                    }
                    break;
                // For 1004, 11000 and 11001, result code 1 also counts as success and the level is
                // the seek bar plus one; the listed seek-bar types use the bar as is, and others
                // parse settingValue.
                case 74: {
                    hideDialog();
                    handler.removeMessages(0);
                    int alarmSoundNumber;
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
                    // The record goes to DeviceManager, AlarmSettingsManager or DeviceInfoManager
                    // depending on the type, and DeviceEvent 93 then carries the new level.
                    if (error == 0) {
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
                    // Operation 1 comes from the factory-reset dialog.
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
                            // failing StringUtils.isNotBlank, keeps 10. Parsing still throws for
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
                        // This call passes devBid, not deviceUid, with channel 2 and the timeout
                        // in seconds (10, 20 or 30).
                        DoorBellService.userApi.setVolume(devBid, 2, value);
                    }
                    break;
                case 4:
                    if (deviceUid != null) {
                        // The brightness is read from the seek bar at send time, not at save time.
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
                // Works out the mode the same way as the 1005/47 save path, then re-checks the
                // SD-card rule with the mode code as the position. If that blocks, the method
                // returns before the reset at the end, so operationCode stays 7 and the poll keeps
                // running.
                case 7: {
                    int modeExtra = launchIntent.getIntExtra("devAlarmSetttingValues", 1);
                    if (settingValue == null) {
                        if (String.valueOf(modeExtra) != null)
                            settingValue = String.valueOf(modeExtra);
                    }
                    if (alarmMode == 0) {
                        alarmModeToApply = defaultMode;
                    } else {
                        alarmModeToApply = alarmMode;
                    }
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

            // The reset makes the next event a plain reply again, and removing message 3 ends the
            // poll.
            operationCode = -1;
            handler.removeMessages(3);

        }
    }



    /**
     * For the 44 set the call-intercept flag for this device is cleared whenever the page leaves
     * the screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        final Context context = getApplicationContext();
        // Only read for the log line below.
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
            prefs.putBoolean("intercept" + devBid, false);
        }
        Logger.info("test_intercept_ring:", " onStop() devBid: ", devBid," interceptRing: ", interceptRing);
    }




    /**
     * Duration list clicks. settingValue takes strIndexs[position] first. On page 9 for the listed
     * types, rows 0, 1 and 2 select modes 4, 1 and 5 (5, 10 and 15 seconds), and the adapter is
     * told the mode code. Other pages and types only update settingValue.
     */
    @OnItemClick({R.id.devAlarmSetting})
    public void onVideoModeClicked(View view, int position) {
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
                    // The adapter highlights by mode code, matching the selection showPirVideoList
                    // passed when it was created.
                    dataListener.onModeSelected(alarmMode);
                }
                return;
            }
            default:

                break;
        }
    }

    /**
     * Main list clicks. Each page checks that position is within its option count and then tells
     * the adapter what to highlight. Pages without their own case, such as 1 and 4, return the
     * value at once and finish. The row maps to a value through strIndexs, except on page 0, which
     * has no optionValues and uses the row text.
     */
    @OnItemClick({R.id.device_setting_list})
    public void onViewClicked(View view, int position) {

        if (settingType == 0) {
            settingValue = (String) deviceSettings.getItem(position);
        } else {
            settingValue = strIndexs[position];
        }
        Logger.debug("test_set_tone:", " valueStr: ", settingValue);
        switch (settingType) {
            case 5:
            case 9:{
                // Only the three capture counts can be chosen. A blocked choice (no SD card and
                // the device cannot store it) leaves the current selection unchanged.
                if (position >= 3) {
                    return;
                }

                if(shouldInterceptPirMode(position, false, false)) {
                    return;
                }

                // Example: tapping the second row (three pictures) sets defaultMode 2, which the
                // save path sends in picture mode.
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
                // Mute sits last for most types and first for the listed ones, matching the lists
                // built in initUI. Tapping it disables the seek bar, and tapping any other row
                // enables it again.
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
                // These pages pass the value itself, in seconds, to the adapter rather than the
                // row.
                if (position >= 6) {
                    return;
                }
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
                // Marks the value as a list row, so the save handler flips it. The icon follows
                // the row: 0 is high, 1 is low.
                if (position >= 2) {
                    return;
                }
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
            // Row limits follow initUI: four rows for types outside the 37 set, and five, or eight
            // with ringtoneValue 1, for the 37 set.
            case 82: {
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

            // The angle picture follows the tapped row: 150, 165 or 180 degrees for rows 0, 1 and
            // 2.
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
            // The adapter is given 10, 20 or 30 rather than the row. settingValue still holds the
            // row string from strIndexs, and the save path maps it to seconds.
            case 134: {
                if (position >= 3) {
                    return;
                }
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

            // Pages without their own case return the chosen value at once and close; there is no
            // separate save step for them.
            default:
            {
                Intent intent = new Intent();
                intent.putExtra("devAlarmSetttingValues", settingValue);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
        }
    }

    /**
     * Creates the dialog only when none exists, and sets the text only at that point; -1 keeps the
     * layout's own text. Later calls return the same dialog unchanged, which is why hideDialog
     * must clear the field.
     */
    public Dialog showLoadingDialog(Context context, int szText) {
        if (progressDialog == null) {

            progressDialog = LoadingDialogs.create(context);

            if (szText != -1) {
                TextView tv_loading = progressDialog.findViewById(R.id.tv_loading);
                tv_loading.setText(szText);
            }

            progressDialog.show();
        }
        return progressDialog;
    }


    /**
     * Returns true, with a message and optionally a hidden dialog, when the device has no SD card
     * and cannot store the chosen capture mode. When both capability flags are -1, only types 43,
     * 45, 51 and 52 are limited, to position 0. Otherwise video mode is blocked when recordFlag is
     * 0, and picture mode when captureFlag is 0 or position is above 0. Example: no card,
     * captureFlag 1 and position 1 (three pictures) is blocked.
     */
    public boolean shouldInterceptPirMode(int position, boolean isVideoMode, boolean dismiss) {
        // hasSdCard also refreshes devInfo, which the checks below read.
        if(!hasSdCard()) {
            Logger.info(TAG, " getDevPirModeData() SD 卡不存在，拦截判断... ");
            if(!ObjectUtils.isNull(devInfo)){
                final int captureFlag = devInfo.getCaptureFlag();
                final int recordFlag = devInfo.getRecordFlag();
                // Both flags at -1 mean the record predates these fields, so only the fixed type
                // list is used.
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
                            // With captureFlag set but no card, only a single picture (position 0)
                            // is allowed.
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

    /** Same check as shouldInterceptPirMode, under the name the device-reply handler uses. */
    public boolean isAlarmModeIntercepted(int position, boolean isVideoMode, boolean dismiss) {
        // Passes all three arguments through unchanged, so both names apply the same SD-card
        // rules.
        return shouldInterceptPirMode(position, isVideoMode, dismiss);
    }

    //拦截和释放拦截来电
    public void updateInterceptRing() {
        // On upgrade page 86 the 44 set sets "intercept"+devBid to true; every other page clears
        // it for those types. onStop and onDestroy clear it again.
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

    public boolean isSupportRecord120Secs2() {
        // Type 58 always supports 120-second recording. Types 34 and 42 need a plain-number
        // firmware of at least 10172 and 10134: on type 34, "10180" gives true and "10100" false.
        // A version containing "v" or "." counts as unsupported, and other non-numeric text makes
        // parseInt throw. Every other type returns false.
        if((devType == 34)
                ||(devType == 42)) {
            if(StringUtils.isNotBlank(firmwareVersion)) {
                if(firmwareVersion.toLowerCase().contains("v") || firmwareVersion.contains(".")) {
                    return false;
                }
                int swVersion = Integer.parseInt(firmwareVersion);
                if(devType == 34) {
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
        // Also refreshes devInfo as a side effect, and shouldInterceptPirMode relies on that. A
        // blank key or a missing record counts as no card. Otherwise a getSdCardFlag of 0 means no
        // card and any other value means a card; sdTotal is only logged.
        boolean isSDCardExist;
        Logger.info(TAG, " judgeDevSDCardIsExist() start... ");
        if(!StringUtils.isNotBlank(devBid) || !StringUtils.isNotBlank(buddyId)) {
            isSDCardExist = false;
            Logger.info(TAG, " judgeDevSDCardIsExist() 没有T卡显示 ");
        } else {
            devInfo = DeviceInfoManager.getInstance().getDeviceInfo(devBid,buddyId);
            if(ObjectUtils.isNull(devInfo)) {
                isSDCardExist = false;
                Logger.info(TAG, " judgeDevSDCardIsExist() 没有T卡显示 ");
            } else {
                Logger.info(TAG, " judgeDevSDCardIsExist() info： ", devInfo);
                int sdCards = devInfo.getSdTotal();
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

    public void updateNoSdCardHint(boolean isSelCapture) {
        // The 44 set never shows the hint. For other types, capture mode (isSelCapture true) hides
        // it. Video mode looks the device up and shows the hint when the key is blank, the record
        // is missing or the SD-card flag is 0.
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



    /**
     * 根据文本第一部分的起始位置和终点位置、第二部分的起始位置和终点位置，高亮显示指定的部分
     * @param menuText
     * @param beginOne
     * @param endOne
     * @param beginTwo
     * @param endTwo
     */
    public void highlightMenuHint(String menuText,int beginOne,int endOne,int beginTwo,int endTwo){
        // Offsets are character indexes into menuText with the end excluded, so (2, 6, 7, 11)
        // bolds characters 2 to 5 and 7 to 10. An offset past the end of the text makes setSpan
        // throw.
        SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(menuText);
        stylesBuilder.setSpan(new SearchStyleSpan(Typeface.BOLD), beginOne, endOne, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        stylesBuilder.setSpan(new SearchStyleSpan(Typeface.BOLD), beginTwo, endTwo, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuHint.setText(stylesBuilder);
    }

    public class SearchStyleSpan extends StyleSpan{

        public SearchStyleSpan(int style){
            super(style);
        }
    }

    public void updateVideoModeView() {
        // With 120-second support the long box means 120 seconds and longRecord is ignored.
        // Without it, longRecord 1 checks the long box whatever videoTime says. A videoTime other
        // than 10, 15 or 120 leaves all boxes as they were.
        boolean isRecord120Secs2 = isSupportRecord120Secs2();
        Logger.debug(TAG, " selecteVideoMode() 是否支持120秒录像: ", isRecord120Secs2, " longRecord: ", longRecord);
        if (isRecord120Secs2) {
            tvLongMenuTitle.setText(R.string.video_mode_120);
            tvLongVideoHint.setVisibility(View.GONE);
            switch (videoTime) {
                case 10:
                    cbVideoModeShort.setChecked(true);
                    cbVideoModeMiddle.setChecked(false);
                    cbLongVideo.setChecked(false);
                    break;
                case 15:
                    cbVideoModeShort.setChecked(false);
                    cbVideoModeMiddle.setChecked(true);
                    cbLongVideo.setChecked(false);
                    break;
                case 120:
                    cbVideoModeShort.setChecked(false);
                    cbVideoModeMiddle.setChecked(false);
                    cbLongVideo.setChecked(true);
                    break;
                default:
                    break;
            }
        } else {
            tvLongMenuTitle.setText(R.string.tv_long_video);
            tvLongVideoHint.setVisibility(View.VISIBLE);
            if (longRecord == 1) { // 长视频模式
                cbVideoModeShort.setChecked(false);
                cbVideoModeMiddle.setChecked(false);
                cbLongVideo.setChecked(true);
            } else {
                switch (videoTime) {
                    case 10:
                        cbVideoModeShort.setChecked(true);
                        cbVideoModeMiddle.setChecked(false);
                        cbLongVideo.setChecked(false);
                        break;
                    case 15:
                        cbVideoModeShort.setChecked(false);
                        cbVideoModeMiddle.setChecked(true);
                        cbLongVideo.setChecked(false);
                        break;
                    case 120:
                        cbVideoModeShort.setChecked(false);
                        cbVideoModeMiddle.setChecked(false);
                        cbLongVideo.setChecked(true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void setVideoSelectedVisible(boolean isVideoMode) {
        // Only types 34, 58, 38 and 42 have the duration checkboxes; every other type keeps the
        // box hidden.
        if (devType == 34 ||
                devType == 58 ||
                devType == 38 ||
                devType == 42) {
            if (isVideoMode) {
                llVideoSelectedShow.setVisibility(View.VISIBLE);
            } else {
                llVideoSelectedShow.setVisibility(View.GONE);
            }
        } else {
            llVideoSelectedShow.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        // Click dispatch by view id; each branch updates the shared mode fields that the save path
        // and the back paths read later.
        int viewId = view.getId();
        if (viewId == R.id.rl_video_mode_short) {// 选择录像时长为 10s
            longRecord = 0;
            videoTime = 10;
            updateVideoModeView();
        } else if (viewId == R.id.rl_video_mode_middle) {// 选择录像时长为 15s
            longRecord = 0;
            videoTime = 15;
            updateVideoModeView();
        } else if (viewId == R.id.rl_video_mode_long) {// 选择录像时长长视频
            // The long option means 120 seconds where that is supported. Otherwise it sets
            // longRecord 1 and leaves videoTime unchanged.
            if (isSupportRecord120Secs2()) {
                longRecord = 0;
                videoTime = 120;
            } else {
                longRecord = 1; // 长视频模式
            }
            updateVideoModeView();
        } else if (viewId == R.id.linear_sensitivity_auto_regulation) {// 选择 自动调节
            // Checking auto-regulation returns "3" and closes the page; unchecking it brings back
            // the manual list and its hint.
            cbAutoRegulation.toggle();
            if (cbAutoRegulation.isChecked()) {
                pirSensitivityHint.setVisibility(View.GONE);
                listviewDevAlarmSetting.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.putExtra("devAlarmSetttingValues", String.valueOf(3));
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                pirSensitivityHint.setVisibility(View.VISIBLE);
                listviewDevAlarmSetting.setVisibility(View.VISIBLE);
            }
        } else if (viewId == R.id.realy_pir_mode_picture) {   //PIR 图片模式
            eventParams.put("DevAlarmSettingActivity", "pirModePicture");

            // Picture mode. On page 81 the picture hint text stays hidden; other pages show it.
            alarmMode = 0;
            if (settingType == 81) {
                listviewDevAlarmSetting.setVisibility(View.VISIBLE);
                realyPirModePicture.setVisibility(View.VISIBLE);
                icPirModePictureSelect.setVisibility(View.VISIBLE);
                tvPirModePictureHint.setVisibility(View.GONE);

                realyPirModeVideo.setVisibility(View.VISIBLE);
                icPirModeVideoSelect.setVisibility(View.GONE);
            } else {

                listviewDevAlarmSetting.setVisibility(View.VISIBLE);
                realyPirModePicture.setVisibility(View.VISIBLE);
                icPirModePictureSelect.setVisibility(View.VISIBLE);
                tvPirModePictureHint.setVisibility(View.VISIBLE);
                realyPirModeVideo.setVisibility(View.VISIBLE);
                icPirModeVideoSelect.setVisibility(View.GONE);
            }
            // For the 44 set and battery-24 types the stored count preselects the row: for
            // example, 3 gives defaultMode 2 and row 1, and the count becomes settingValue.
            if (devType == 44
                    || devType == 1006
                    || devType == 1009
                    || DeviceCapability.getInstance().isBattery24(devType)
                    || devType == 1011
                    || devType == 1008
                    || devType == 1012
                    || devType == 53
                    || devType == 54
                    || devType == 50) {

                pictureCount = prefs.getInt("h5_picture_num");
                int picModeIndex = 0;
                switch (pictureCount) {
                    case 1:
                        defaultMode = 0;
                        picModeIndex = 0;
                        break;
                    case 3:
                        defaultMode = 2;
                        picModeIndex = 1;
                        break;
                    case 5:
                        defaultMode = 3;
                        picModeIndex = 2;
                        break;
                    default:
                        defaultMode = 0;
                        picModeIndex = 0;
                        break;
                }
                settingValue = String.valueOf(pictureCount);
                deviceSettings.setSelectedIndex(picModeIndex);
            }
            // With nothing chosen so far, fall back to the first row and one picture.
            if (org.apache.commons.lang3.StringUtils.isBlank(settingValue)) {
                deviceSettings.setSelectedIndex(0);  //更新listview界面
                defaultMode = 0;
            }

            // For the 37 set, picture mode hides the no-card hint.
            if (devType == 37 ||
                    devType == 57 ||
                    devType == 49 ||
                    devType == 56 ||
                    devType == 43 ||
                    devType == 45 ||
                    devType == 51 ||
                    devType == 52 ||
                    devType == 48 ||
                    devType == 46
                    || devType == 1005 || devType == 47
                    || devType == 39 || devType == 41) {
                updateNoSdCardHint(true);
            }
            // 隐藏选择时长的方框
            setVideoSelectedVisible(false);

            // Leaving video mode hides the duration list if it was shown.
            if (devType == 41
                    || devType == 1005
                    || devType == 47
                    || devType == 44
                    || devType == 1006
                    || devType == 1009
                    || DeviceCapability.getInstance().isBattery24(devType)
                    || devType == 1011
                    || devType == 1008
                    || devType == 1012
                    || devType == 53
                    || devType == 54
                    || devType == 50) {
                if (linearPirVideoParent.getVisibility() == View.VISIBLE) {
                    linearPirVideoParent.setVisibility(View.GONE);//隐藏视频录制界面
                }
            }
        } else if (viewId == R.id.realy_pir_mode_video) {  //PIR 录影模式
            // Checked before anything changes. alarmModeToApply is -1 unless a save has run, so
            // the fixed-list check for types 43, 45, 51 and 52 treats it as a non-zero position.
            if (shouldInterceptPirMode(alarmModeToApply, true, false)) {
                return;
            }
            eventParams.put("DevAlarmSettingActivity", "pirModeVideo");
            listviewDevAlarmSetting.setVisibility(View.GONE);
            realyPirModePicture.setVisibility(View.VISIBLE);
            icPirModePictureSelect.setVisibility(View.GONE);
            tvPirModePictureHint.setVisibility(View.GONE);
            realyPirModeVideo.setVisibility(View.VISIBLE);
            icPirModeVideoSelect.setVisibility(View.VISIBLE);
            if (devType == 37 ||
                    devType == 57 ||
                    devType == 49 ||
                    devType == 56 ||
                    devType == 43 ||
                    devType == 45 ||
                    devType == 51 ||
                    devType == 52 ||
                    devType == 48 ||
                    devType == 46
                    || devType == 39) {
                updateNoSdCardHint(false);
            }
            // 显示选择时长的方框
            setVideoSelectedVisible(true);

            // Types with the duration list go from picture codes to a video mode: 0, 2 and 3
            // become 1.
            if (devType == 41
                    || devType == 44
                    || devType == 1006
                    || devType == 1009
                    || DeviceCapability.getInstance().isBattery24(devType)
                    || devType == 1011
                    || devType == 1008
                    || devType == 1012
                    || devType == 53
                    || devType == 54
                    || devType == 50
                    || devType == 1005
                    || devType == 47) {

                updateNoSdCardHint(true);
                // The 44 set and battery-24 types then map videoTime 5, 10 and 15 to modes 4, 1
                // and 5, and any other value to 4. Types 41, 1005 and 47 keep a mode that is
                // already 1, 4 or 5.
                if (alarmMode == 0 || alarmMode == 2 || alarmMode == 3) {
                    alarmMode = 1;
                }

                if (devType == 44
                        || devType == 1006
                        || devType == 1009
                        || DeviceCapability.getInstance().isBattery24(devType)
                        || devType == 1011
                        || devType == 1008
                        || devType == 1012
                        || devType == 53
                        || devType == 54
                        || devType == 50) {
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
                        default:
                            alarmMode = 4;
                            break;
                    }
                }
                showPirVideoList(alarmMode);
            } else {
                // All other types use mode 1 for video.
                alarmMode = 1;
            }
        } else if (viewId == R.id.btn_marsUpdate) {//更新设备软件
            // Needs a network and a live server connection before anything else.
            Logger.debug("upgrade_dev:", " 升级操作... ");
            // 无网络,提示用户打开网络连接,給用户提示为网络错误
            if (!NetworkUtils.isNetworkAvailable(DevAlarmSettingActivity.this)) {
                Logger.showToast(DevAlarmSettingActivity.this, getString(R.string.internet_error));
                return;
            }
            // 检测是否与服务器连接
            boolean isConnected = DoorBellService.client.isConnected();
            if (!isConnected) {
                Logger.showErrorToast(DevAlarmSettingActivity.this, getString(R.string.connection_server_error));
                return;
            }
            // The 44 set and battery-24 types upgrade straight away through client.upgradeDevice
            // when a blank key does not stop them. Other types first show the hint dialog and
            // continue in onClick(DialogInterface, int).
            if ((devType == 44
                    || devType == 1006
                    || devType == 1009
                    || DeviceCapability.getInstance().isBattery24(devType)
                    || devType == 1011
                    || devType == 1008
                    || devType == 1012
                    || devType == 53
                    || devType == 54
                    || devType == 50)
                    && !StringUtils.isEmpty(devBid) && !StringUtils.isEmpty(buddyId)) {
                TabBuddyInfo buddyInfo = BuddyInfoDao.getInstance().queryBuddyInfo(devBid, buddyId);
                if (!ObjectUtils.isNull(buddyInfo)) {//用于判断设备是否在线
                    // Buddy status 0 stops the upgrade with a hint; any other status starts it.
                    if (buddyInfo.getBuddyStatus() == 0) {
                        Logger.showToastRes(this, R.string.e6_save_ele_run_open_lock_hint);
                    } else {
                        isH5Upgrade = true;
                        //设备升级操作
                        operationCode = -1;
                        // Three-minute timeout for this route; message 0 resets the update panel
                        // if no reply comes.
                        handler.sendEmptyMessageDelayed(0, 180000L);//三分钟
                        DoorBellService.client.upgradeDevice(devBid);
                        prefs.putBoolean("is_t1_upgrade", true);

                        Logger.debug("update_dev:", " 发送升级指令... ");
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        // Swallows the first Back press on page 86 while the upgrade runs.
                        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return settingType == 86 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
                            }
                        });
                    }
                } else {
                    Logger.debug(TAG, " upgrade buddyInfo is null... ");
                }
            } else {
                // isConnected is already known to be true here, since the method returned above
                // when it was false.
                dialogAction = 1;
                if (isConnected) {
                    controller.showHintDialog(this, R.string.m1_and_r700_upgrade_hint);
                }
            }
        } else if (viewId == R.id.btn_marsRecover) {//恢复出厂设置
            //无网络,提示用户打开网络连接,給用户提示为网络错误
            if (!NetworkUtils.isNetworkAvailable(DevAlarmSettingActivity.this)) {
                Logger.showToast(DevAlarmSettingActivity.this, getString(R.string.internet_error));
                return;
            }
            // Marks the dialog as the factory-reset dialog for onClick(DialogInterface, int).
            dialogAction = 0;
            // Set before the user confirms, and it stays set if the dialog is dismissed.
            prefs.putBoolean("initiativeDelDev", true); //是否是用户主动删除设备
            boolean isConnected = DoorBellService.client.isConnected();
            int hintId = -1;
            // Types without a hint text (hintId stays -1) get the same server-error toast as a
            // lost connection.
            switch (devType) {
                case 27:
                case 33:
                    hintId = R.string.mars_recover_hint_six;
                    break;
                case 28:
                    hintId = R.string.mars_recover_hint_five;
                    break;
                case 37:
                case 39:
                case 41:
                case 43:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 51:
                case 52:
                case 56:
                case 57:
                case 1005:
                    hintId = R.string.t1_recover_dialog_hint;
                    break;
                default:
                    break;
            }
            if (!isConnected || hintId == -1) {
                Logger.showErrorToast(DevAlarmSettingActivity.this, getString(R.string.connection_server_error));
            } else {
                controller.showHintDialog(this, hintId);
            }
        }

    }

    /**
     * Holds the activity through a weak reference so queued delayed messages do not keep a
     * destroyed page alive; a message that finds the activity gone is only logged.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<DevAlarmSettingActivity> activityRef;

        public ActivityHandler(DevAlarmSettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DevAlarmSettingActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // Message 0 is the timeout. On page 86 the listed types get the update
                        // panel reset, the upgrade flag cleared and a failure toast; other types
                        // on that page see nothing.
                        if (activity.settingType == 86) {
                            Logger.debug("upgrade_dev:", " 升级超时... ");
                            if (activity.devType == 37 ||
                                    activity.devType == 57 ||
                                    activity.devType == 49 ||
                                    activity.devType == 56 ||
                                    activity.devType == 43 ||
                                    activity.devType == 45 ||
                                    activity.devType == 51 ||
                                    activity.devType == 52 ||
                                    activity.devType == 48 ||
                                    activity.devType == 46 ||
                                    activity.devType == 1005 ||
                                    activity.devType == 47 ||
                                    activity.devType == 44 ||
                                    activity.devType == 1006 ||
                                    activity.devType == 1009 ||
                                    activity.devType == 1011 ||
                                    activity.devType == 1008 ||
                                    activity.devType == 1012 ||
                                    activity.devType == 53 ||
                                    activity.devType == 54 ||
                                    activity.devType == 50 ||
                                    activity.devType == 39 ||
                                    activity.devType == 41) {
                                activity.hideDialog();
                                activity.prefs.putBoolean("is_t1_upgrade", false);
                                activity.tvUpdateHint.setVisibility(View.GONE);
                                activity.rlVersionNumParent.setVisibility(View.VISIBLE);
                                activity.tv_update_hint_one.setText(activity.getResources().getString(R.string.t1_update_hint_one));
                                activity.btn_marsUpdate.setVisibility(View.VISIBLE);
                                Logger.showToast(activity, activity.getResources().getString(R.string.t1_upgrade_failed));
                            }
                        } else {
                            // On every other page the pending command is dropped, so a late event
                            // is not taken as the go-ahead to send it, and failure is reported.
                            activity.operationCode = -1;
                            activity.hideDialog();
                            Logger.showToast(activity, activity.getResources().getString(R.string.setting_failed));
                        }
                        break;
                    case 3: {
                        // Example: retryCount goes from 1 to 16, so 16 queries go out one second
                        // apart, about 16 seconds, inside the 20-second save timeout. The poll
                        // also ends early when onRefreshDevList removes message 3.
                        if (activity.retryCount <= 15) {    //轮询查询状态 （最多16次）
                            activity.retryCount++;
                            DoorBellService.client.queryDeviceState(activity.deviceUid, 2, 1);
                            sendEmptyMessageDelayed(3, 1000L); //轮询的时间
                        } else {
                            removeMessages(3);
                        }
                    }
                    break;
                    default:
                        break;
                }

            } else {
                Logger.debug("DevAlarmSettingActivity:", " MyHandler activity is null... ");
            }
        }


    }

}
