package com.brivaro.doorbell.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.Navbar;

import utils.AppUtils;
import utils.StringUtils;

import o4.PreferenceHelper;
import entity.DeviceInfo2;

import dao.DeviceInfoManager;

import logging.Logger;

public class DevAlarmSettingActivity extends BaseActivity {

    private final String TAG = DevAlarmSettingActivity.class.getSimpleName();

    @BindView(R.id.navbar)
    Navbar navbar;

    @BindView(R.id.realy_parent_voice)
    RelativeLayout realyParentVoice;

    @BindView(R.id.navbar_bell_volume_tv)
    TextView menuHint;

    @BindView(R.id.listview_dev_alarm_setting)
    ListView listviewDevAlarmSetting;

    @BindView(R.id.seekbar_alarm_setting_volume)
    SeekBar seekbarAlarmSettingVolume;

    @BindView(R.id.realy_pir_mode_picture)
    RelativeLayout realyPirModePicture;
    @BindView(R.id.realy_pir_mode_video)
    RelativeLayout realyPirModeVideo;
    @BindView(R.id.ic_pir_mode)
    ImageView icPirModePictureSelect;
    @BindView(R.id.ic_pir_mode_vedio)
    ImageView icPirModeVideoSelect;
    @BindView(R.id.pir_alarm_setting_pic_hint_tv)
    TextView pirSensitivityHint;
    @BindView(R.id.pic_alarm_setting_pic_hint_tv)
    TextView tvPirModePictureHint;

    @BindView(R.id.rl_auto_regulation)
    RelativeLayout rlAutoRegulationParent;

    @BindView(R.id.ll_t1_version_number)
    LinearLayout llDevVersionNumber;

    @BindView(R.id.relative_mars_update)
    RelativeLayout relative_marsUpdate;

    @BindView(R.id.btn_mars_update)
    Button btn_marsUpdate;

    @BindView(R.id.relative_mars_recover)
    RelativeLayout relative_marsRecover;

    @BindView(R.id.ll_t1_dev_version_details)
    LinearLayout llT1DevVersionDetails;

    @BindView(R.id.tv_update_hint)
    TextView tvUpdateHint;

    @BindView(R.id.tv_update_hint_two)
    TextView tvUpdateHintTwo;

    @BindView(R.id.tv_update_hint_three)
    TextView tvUpdateHintThree;

    @BindView(R.id.tv_t1_version)
    TextView tvT1Version;

    @BindView(R.id.rl_version_num)
    RelativeLayout rlVersionNumParent;

    @BindView(R.id.iv_angle)
    ImageView ivAngle;

    @BindView(R.id.iv_screen_lum_min)
    ImageView ivScreenLumMin;

    @BindView(R.id.iv_screen_lum_max)
    ImageView ivScreenLumMax;

    /**
     * Stays null until a choice is made on this screen. The save handler then falls back to the
     * launch extra.
     */
    public String settingValue = null;
    private int ringVolume = 3;
    private String buddyId;
    private String deviceUid;
    private String userName;
    private String firmwareVersion;
    private PreferenceHelper preferenceHelper;
    /**
     * The alarm mode starts at 1. A value of 0 is replaced by defaultMode only on the 1005/47 save
     * path.
     */
    private int alarmMode = 1;

    /**
     * -1 means no value; these are returned as they stand for the recording-mode result.
     */
    private int videoTime = -1;
    private int longRecord = -1;
    private boolean isModeChange;
    private boolean realtimeCapture = false;


    /**
     * Set per setting on the wake-up path, and set to -1 on every shadow-setting path.
     */
    private int operationCode = -1;
    private int settingType;
    private Intent launchIntent;
    private int devType;

    private boolean loading = false;
    /**
     * Reset to 0 at the start of each wake-up save.
     */
    private int retryCount = 0;

    /**
     * Handler that receives the timeout message 0 and the wake-up message 3 posted by the save
     * handler.
     */
    private ActivityHandler handler58 = new ActivityHandler(this);

    /**
     * Last sensitivity sent from this screen. It is the final fallback when no other value is
     * available.
     */
    public int alarmSensitivity = 0;

    private int maxValue = 0;

    private int defaultMode = 0;
    /**
     * Remains -1 until the 1005/47 mode path chooses a mode to send.
     */
    private int alarmModeToApply = -1;

    /**
     * Builds the title, hint and navbar for the current settingType and devType. Both must be set,
     * and the views bound, before this runs. The two navbar listeners are installed at the end.
     */
    private void setupPage() {
        navbar.setNavbarBackGround(R.color.titlebar_bg_color);
        TextView navbarTitle = navbar.getTvTitleBarText();
        TextView rightNavbarText = navbar.getTvNavbarRightText();
        TextView leftNavbarText = navbar.getTvNavbarLeftText();
        String titleText = getString(R.string.alarm_pir_time);
        String menuText = getString(R.string.alarm_sound_hint);
        pirSensitivityHint.setVisibility(View.GONE);
        realyParentVoice.setVisibility(View.GONE);
        realyPirModePicture.setVisibility(View.GONE);
        icPirModePictureSelect.setVisibility(View.GONE);
        tvPirModePictureHint.setVisibility(View.GONE);
        realyPirModeVideo.setVisibility(View.GONE);
        icPirModeVideoSelect.setVisibility(View.GONE);
        // All optional rows are hidden first, so each setting type below shows only the views it
        // turns back on.
        setVideoSelectedVisible(false);
        if (settingType == 2) {
            realyParentVoice.setVisibility(View.VISIBLE);
            titleText = getString(R.string.alarm_ringing);
            menuText = getString(R.string.alarm_sound_hint);
            menuHint.setText(menuText);
        } else if (settingType == 82) {
            // These device types get the stay-warning tone title. The same list recurs for
            // settingType 83 and for the update screen.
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
            Drawable drawableLeft = (Drawable) getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);
            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
        } else if (settingType == 135) {
            // Unlike most setting types, brightness reads this key as an int. A String stored
            // under the same key would yield the default 0 here.
            int progress = getIntent().getIntExtra("devAlarmSetttingValues", 0);
            // Brightness uses a 0 to 15 slider. It is saved as the raw progress value for types
            // 1005 and 47.
            seekbarAlarmSettingVolume.setMax(15);
            listviewDevAlarmSetting.setVisibility(View.GONE);
            titleText = getString(R.string.t1_screen_lum_title);
            menuHint.setVisibility(View.GONE);
            Drawable drawableLeft = (Drawable) getResources().getDrawable(R.drawable.login_tittle_left_btn);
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
            Drawable drawableLeft = (Drawable) getResources().getDrawable(R.drawable.login_tittle_left_btn);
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
            Drawable drawableLeft = (Drawable) getResources().getDrawable(R.drawable.login_tittle_left_btn);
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
            Drawable drawableLeft = (Drawable) getResources().getDrawable(R.drawable.login_tittle_left_btn);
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
                // Integer.parseInt throws NumberFormatException if this string extra is missing or
                // not a number. Callers must pass the current volume as a numeric String for these
                // types.
                String volumeValue = getIntent().getStringExtra("devAlarmSetttingValues");
                // The volume slider covers 0 to 6. The shadow and offset paths in the save handler
                // rely on this range.
                seekbarAlarmSettingVolume.setMax(6);
                listviewDevAlarmSetting.setVisibility(View.GONE);
                realyParentVoice.setVisibility(View.VISIBLE);
                if (devType != 1004 && devType != 11000 && devType != 11001) {
                    // All types here except 1004, 11000 and 11001 show the stored level as it is,
                    // in the range 0 to 6.
                    seekbarAlarmSettingVolume.setProgress(Integer.parseInt(volumeValue));
                } else {
                    // For types 1004, 11000 and 11001 the seek bar runs one below the stored
                    // level. A stored "3" shows as progress 2, and saving sends progress + 1,
                    // which is 3 again. Keep this offset in step with the setBellVolumeLevel call
                    // in the save handler.
                    seekbarAlarmSettingVolume.setProgress(Integer.parseInt(volumeValue) - 1);
                }
            }
            // These types share the ring-volume wording. All other volume devices use the
            // doorbell-volume texts.
            if (devType == 44 || devType == 1006 || devType == 1009 || devType == 1011 || devType == 1008
                    || devType == 1012 || devType == 50 || devType == 54 || devType == 53) {
                titleText = getString(R.string.h5_ring_volume);
                menuText = getString(R.string.h5_ring_volume_hint);
            } else {
                titleText = getString(R.string.doorbell_volume);
                menuText = getString(R.string.doorbell_volume_hint);
            }
            Drawable drawableLeft = (Drawable) getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);
            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
            menuHint.setText(menuText);
        } else if (settingType == 83) {
            if (devType == 37 || devType == 57 || devType == 49 || devType == 56 || devType == 43 || devType == 45
                    || devType == 51 || devType == 52 || devType == 48 || devType == 46 || devType == 1005
                    || devType == 47 || devType == 39 || devType == 41) {
                // Only this device list reads a numeric String extra and uses the slider. Other
                // types keep the list view with the alarm-volume hint.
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
            Drawable drawableLeft = (Drawable) getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);
            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
            menuHint.setText(menuText);
        } else if (settingType == 0) {
            // Partial highlighting of the hint is applied only for Chinese text. Other languages
            // get the plain string.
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
            Drawable drawableLeft = (Drawable) getResources().getDrawable(R.drawable.login_tittle_left_btn);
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
            Drawable drawableLeft = (Drawable) getResources().getDrawable(R.drawable.login_tittle_left_btn);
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
            Drawable drawableLeft = (Drawable) getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);
            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
        } else if (settingType == 76) {
            titleText = getString(R.string.doorbell_resolution);
            menuText = getString(R.string.doorbell_resolution_hint);
            Drawable drawableLeft = (Drawable) getResources().getDrawable(R.drawable.login_tittle_left_btn);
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
            Drawable drawableLeft = (Drawable) getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            menuHint.setVisibility(View.GONE);
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);

            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
        } else if (settingType == 134) {
            titleText = getString(R.string.doorbell_screen_timeout);
            menuHint.setVisibility(View.GONE);
            Drawable drawableLeft = (Drawable) getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);

            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
        } else if (settingType == 77) {
            titleText = getString(R.string.doorbell_angle);
            menuHint.setVisibility(View.GONE);
            ivAngle.setVisibility(View.VISIBLE);
            Drawable drawableLeft = (Drawable) getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);
            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
        } else if (settingType == 87) {
            titleText = getString(R.string.mars_ring);
            menuText = getString(R.string.mars_ring_hint);
            Drawable drawableLeft = (Drawable) getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);
            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
        } else if (settingType == 88) {
            titleText = getString(R.string.mars_volume);
            menuText = getString(R.string.mars_volume_hint);
            menuHint.setText(menuText);
            Drawable drawableLeft = (Drawable) getResources().getDrawable(R.drawable.login_tittle_left_btn);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftNavbarText.setCompoundDrawablePadding(1);
            leftNavbarText.setCompoundDrawables(null, null, null, null);
            leftNavbarText.setText(getString(R.string.cancel));
            rightNavbarText.setText(R.string.save);
        } else if (settingType == 90 || settingType == 85) {
            relative_marsRecover.setVisibility(View.VISIBLE);
            titleText = getString(R.string.mars_recover);
            menuHint.setVisibility(View.GONE);
        } else if (settingType == 89 || settingType == 86) {
            titleText = getString(R.string.mars_update);
            menuHint.setVisibility(View.GONE);
            // These types show the detailed version block and hide the plain version number. The
            // else branch does the opposite.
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
            // The version label keeps its layout text when no firmware version is known.
            if (!StringUtils.isEmpty(firmwareVersion)) {
                tvT1Version.setText(firmwareVersion);
            }
            btn_marsUpdate.setText(R.string.mars_update_text);
        }
        navbarTitle.setText(titleText);
        navbar.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {

            // The back button returns a result only for setting types 2, 5, 156, 7, 74, 76 and 77.
            // For all other types it just finishes, leaving the default canceled result.
            @Override
            public void onClick(View v) {
                switch (settingType) {
                    case 2: {
                        Logger.debug("test_set_back_tone:", " 返回 valueStr: ", settingValue);
                        Logger.debug("test_set_back_tone:", " 返回 ringVolume: ", "" + ringVolume);
                        Intent intent = new Intent();
                        intent.putExtra("devAlarmSetttingValues", settingValue);
                        // Returned alongside the chosen value, so the caller receives both the
                        // ringtone and the volume (initially 3).
                        intent.putExtra("devAlarmVolumeValues", ringVolume);
                        setResult(RESULT_OK, intent);
                        break;
                    }
                    case 5: {
                        Intent intent7 = new Intent();
                        intent7.putExtra("devAlarmSetttingValues", settingValue);
                        intent7.putExtra("devAlarmModeValues", alarmMode);
                        // && binds tighter than ||, so each device type is paired with alarmMode
                        // == 1. The two recording extras are added only for types 34, 58, 38 and
                        // 42 in mode 1.
                        if (devType == 34 && alarmMode == 1
                                || devType == 58 && alarmMode == 1
                                || devType == 38 && alarmMode == 1
                                || devType == 42 && alarmMode == 1) {
                            // videoTime and longRecord are returned as they stand. They stay -1
                            // unless set elsewhere in this activity.
                            intent7.putExtra("video_time", videoTime);
                            intent7.putExtra("long_record", longRecord);
                        }
                        setResult(RESULT_OK, intent7);
                        break;
                    }
                    case 156: {
                        Intent intent8 = new Intent();
                        intent8.putExtra("devAlarmSetttingValues", settingValue);
                        setResult(RESULT_OK, intent8);
                        Logger.debug("test_work_mode:", " intentSavePower: ", intent8);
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
        // The save button sends the chosen value to the device for the current settingType. Each
        // type either wakes the device via handler message 3, sends a shadow setting, or calls
        // commandApi directly. Types not listed do nothing.
        navbar.getNavbarRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (settingType) {
                    case 6: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        // Message 0 is queued 20 seconds after the loading dialog appears. It is
                        // posted before any branch runs, so it stays pending even when deviceUid
                        // is null and no command is sent.
                        handler58.sendEmptyMessageDelayed(0, 20000L);
                        String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                        if (org.apache.commons.lang3.StringUtils.isBlank(settingValue)
                                && org.apache.commons.lang3.StringUtils.isNotBlank(alarmSettingValue)) {
                            settingValue = alarmSettingValue;
                        }
                        // Without a device uid, no command is sent, but the loading dialog and the
                        // 20-second message above are still in effect.
                        if (deviceUid != null) {
                            // Integer.parseInt throws if settingValue is still null or non-numeric
                            // at this point. Sending depends on a launch value or a selection
                            // being present.
                            DoorBellService.commandApi.setBellRingtone(deviceUid, Integer.parseInt(settingValue));
                        }
                        break;
                    }
                    case 72: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler58.sendEmptyMessageDelayed(0, 20000L);
                        String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                        // A value picked on this screen wins. The launch extra is only a fallback
                        // when nothing was chosen.
                        if (settingValue == null && alarmSettingValue != null) {
                            settingValue = alarmSettingValue;
                        }
                        if (devType == 37 || devType == 39 || devType == 41 || devType == 56 || devType == 57
                                || devType == 43 || devType == 45 || devType == 46 || devType == 48
                                || devType == 49 || devType == 51 || devType == 52) {
                            // ask the device to wake up before the setting is applied
                            operationCode = 11;
                            // The preference is written before message 3 is posted, so it is
                            // already in place when the handler runs.
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            // The retry counter restarts at 0 on every save, so earlier attempts
                            // on this screen do not count against this one.
                            retryCount = 0;
                            handler58.sendEmptyMessage(3);
                        } else if (devType == 1005 || devType == 1006 || devType == 1008 || devType == 1009
                                || devType == 1011 || devType == 1012 || devType == 44 || devType == 47
                                || devType == 50 || devType == 53 || devType == 54) {
                            // This is the shadow path. Each setting type pairs its own maxValue
                            // with operationCode -1 before sendShadowSetting. Here, ringtone uses
                            // 0; the other cases use values from 1 to 14.
                            maxValue = 0;
                            operationCode = -1;
                            sendShadowSetting(settingValue, null);
                        } else if (deviceUid != null) {
                            DoorBellService.commandApi.setRingtone(deviceUid, 1, Integer.parseInt(settingValue));
                        }
                        break;
                    }
                    case 74: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler58.sendEmptyMessageDelayed(0, 20000L);
                        String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                        if (settingValue == null && alarmSettingValue != null) {
                            settingValue = alarmSettingValue;
                        }
                        if (devType == 37 || devType == 39 || devType == 41 || devType == 56 || devType == 57
                                || devType == 43 || devType == 45 || devType == 46 || devType == 48
                                || devType == 49 || devType == 51 || devType == 52) {
                            operationCode = 12;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler58.sendEmptyMessage(3);
                        } else if (devType == 1008 || devType == 1009 || devType == 1011 || devType == 1012
                                || devType == 44 || devType == 47 || devType == 50 || devType == 53
                                || devType == 54 || devType == 1005 || devType == 1006) {
                            maxValue = 1;
                            operationCode = -1;
                            // For these shadow volume devices, the seek bar position replaces any
                            // list or launch value, so what is sent is always the slider's 0 to 6
                            // position.
                            settingValue = String.valueOf(seekbarAlarmSettingVolume.getProgress());
                            sendShadowSetting(settingValue, null);
                        } else if (devType == 11000 || devType == 11001 || devType == 1004) {
                            int progress = seekbarAlarmSettingVolume.getProgress();
                            if (deviceUid != null) {
                                // Adds back the offset applied when the seek bar was filled. With
                                // a maximum of 6, these types send levels 1 to 7 rather than 0 to
                                // 6.
                                DoorBellService.commandApi.setBellVolumeLevel(deviceUid, progress + 1);
                            }
                        } else if (deviceUid != null) {
                            DoorBellService.commandApi.setRingVolume(deviceUid, 1, Integer.parseInt(settingValue));
                        }
                        break;
                    }
                    case 156: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler58.sendEmptyMessageDelayed(0, 20000L);
                        String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                        if (settingValue == null && alarmSettingValue != null) {
                            settingValue = alarmSettingValue;
                        }
                        // Every type except 1005 and 47 takes the wake-up path for this setting.
                        // There is no direct commandApi fallback.
                        if (devType != 1005 && devType != 47) {
                            operationCode = 14;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler58.sendEmptyMessage(3);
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
                        handler58.sendEmptyMessageDelayed(0, 20000L);
                        String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                        if (settingValue == null && alarmSettingValue != null) {
                            settingValue = alarmSettingValue;
                        }
                        if (devType == 37 || devType == 39 || devType == 41 || devType == 43
                                || devType == 51 || devType == 52 || devType == 56 || devType == 57
                                || devType == 45 || devType == 46 || devType == 48 || devType == 49) {
                            operationCode = 2;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler58.sendEmptyMessage(3);
                        } else if (devType == 1005 || devType == 47) {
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
                        handler58.sendEmptyMessageDelayed(0, 20000L);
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
                        handler58.sendEmptyMessageDelayed(0, 20000L);
                        String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                        if (settingValue == null && alarmSettingValue != null) {
                            settingValue = alarmSettingValue;
                        }
                        // Besides a uid, this command also needs devType to differ from -1.
                        if (deviceUid != null && devType != -1) {
                            DoorBellService.commandApi.setRingtone(deviceUid, 0, Integer.parseInt(settingValue));
                        }
                        break;
                    }
                    case 88: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler58.sendEmptyMessageDelayed(0, 20000L);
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
                        handler58.sendEmptyMessageDelayed(0, 20000L);
                        if (devType == 37 || devType == 39 || devType == 41 || devType == 56 || devType == 57
                                || devType == 43 || devType == 45 || devType == 46 || devType == 48
                                || devType == 49 || devType == 51 || devType == 52) {
                            String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                            if (settingValue == null && alarmSettingValue != null) {
                                settingValue = alarmSettingValue;
                            }
                            operationCode = 5;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler58.sendEmptyMessage(3);
                        } else if (devType == 1005 || devType == 1006 || devType == 1008 || devType == 1009
                                || devType == 1011 || devType == 1012 || devType == 44 || devType == 47
                                || devType == 50 || devType == 53 || devType == 54) {
                            String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                            if (settingValue == null && alarmSettingValue != null) {
                                settingValue = alarmSettingValue;
                            }
                            maxValue = 9;
                            operationCode = -1;
                            Logger.debug(TAG, " TYPR_R700_AUTO_ALARM_TIME_SET ");
                            sendShadowSetting(settingValue, null);
                        } else {
                            // String.valueOf of an int is never null, so only the settingValue
                            // test decides. If the extra is missing, or was stored as a String,
                            // getIntExtra returns the default and "0" is used.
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
                        handler58.sendEmptyMessageDelayed(0, 20000L);
                        DeviceInfo2 deviceInfo;
                        String storedValue;
                        // The device record is queried only when both buddyId and userName pass
                        // the check. Otherwise storedValue stays null.
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(buddyId)
                                && org.apache.commons.lang3.StringUtils.isNotBlank(userName)
                                && (deviceInfo = DeviceInfoManager.getInstance().queryDevice(buddyId, userName)) != null) {
                            // If no value was picked, the sensitivity stored for this buddy and
                            // user is used as the starting point.
                            storedValue = String.valueOf(deviceInfo.getSensitivity());
                        } else {
                            storedValue = null;
                        }
                        Logger.debug("test_sen:", " start-->valueStr-->\uff1a ", storedValue);
                        if (org.apache.commons.lang3.StringUtils.isBlank(settingValue)
                                && org.apache.commons.lang3.StringUtils.isNotBlank(storedValue)) {
                            settingValue = storedValue;
                        } else {
                            // loading is set whenever settingValue was not replaced by the stored
                            // sensitivity. That is the case the next few lines treat as a toggle.
                            loading = true;
                        }
                        if (org.apache.commons.lang3.StringUtils.isBlank(settingValue)) {
                            Logger.debug(TAG, " valueStr si null... ");
                            // This is the last fallback, using the sensitivity kept on this
                            // activity (initially 0). Without it, Integer.parseInt below would
                            // receive an empty or null value.
                            settingValue = "" + alarmSensitivity;
                        }
                        int parsedValue = Integer.parseInt(settingValue);
                        int sensitivity;
                        if (loading) {
                            // When loading is true, the parsed value is flipped rather than sent
                            // as it is: 0 becomes 1, and any non-zero value becomes 0. When
                            // loading is false, the value passes through unchanged.
                            sensitivity = parsedValue == 0 ? 1 : 0;
                        } else {
                            sensitivity = parsedValue;
                        }
                        // Keeps the value actually sent, so a later save in the same activity
                        // starts from it.
                        alarmSensitivity = sensitivity;
                        if (devType == 37 || devType == 39 || devType == 41 || devType == 43
                                || devType == 51 || devType == 52 || devType == 56 || devType == 57
                                || devType == 45 || devType == 46 || devType == 48 || devType == 49) {
                            operationCode = 6;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler58.sendEmptyMessage(3);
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
                        handler58.sendEmptyMessageDelayed(0, 20000L);
                        if (devType == 37 || devType == 39 || devType == 41 || devType == 56 || devType == 57
                                || devType == 43 || devType == 45 || devType == 46 || devType == 48
                                || devType == 49 || devType == 51 || devType == 52) {
                            operationCode = 7;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler58.sendEmptyMessage(3);
                        } else if (devType == 1005 || devType == 47) {
                            // The default here is 1, not the 0 used by the fallback branch below.
                            // A missing extra therefore gives mode "1" on this path. The value
                            // sent, though, comes from alarmMode.
                            int flagModea = launchIntent.getIntExtra("devAlarmSetttingValues", 1);
                            if (settingValue == null && String.valueOf(flagModea) != null) {
                                settingValue = String.valueOf(flagModea);
                            }
                            if (alarmMode == 0) {
                                // Only types 1005 and 47 map mode 0 to defaultMode before sending.
                                // The other shadow types below send alarmMode unchanged, including
                                // 0.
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
                            maxValue = 11;
                            operationCode = -1;
                            sendShadowSetting(String.valueOf(alarmMode), null);
                        } else {
                            // Devices outside both lists use the direct command, with the int
                            // extra as a fallback. Integer.parseInt then sees "0" when the extra
                            // is absent.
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
                        handler58.sendEmptyMessageDelayed(0, 20000L);
                        if (devType == 37 || devType == 39 || devType == 41 || devType == 43
                                || devType == 51 || devType == 52 || devType == 56 || devType == 57
                                || devType == 45 || devType == 46 || devType == 48 || devType == 49) {
                            String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                            if (settingValue == null && alarmSettingValue != null) {
                                settingValue = alarmSettingValue;
                            }
                            operationCode = 8;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler58.sendEmptyMessage(3);
                        } else if (devType == 1005 || devType == 47) {
                            String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                            if (settingValue == null && alarmSettingValue != null) {
                                settingValue = alarmSettingValue;
                            }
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
                        handler58.sendEmptyMessageDelayed(0, 20000L);
                        // The int form of the extra is read before branching. It is the fallback
                        // for both the wake-up path and the direct setAlarmVolume call.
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
                            handler58.sendEmptyMessage(3);
                        } else if (devType == 1005 || devType == 47) {
                            // The slider position overrides settingValue, which was filled from
                            // the int extra above. For 1005 and 47, the list choice is not what
                            // gets sent.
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
                        handler58.sendEmptyMessageDelayed(0, 20000L);
                        String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                        if (settingValue == null && alarmSettingValue != null) {
                            settingValue = alarmSettingValue;
                        }
                        // list index to screen timeout in seconds
                        String timeoutValue;
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(settingValue)) {
                            int index = Integer.parseInt(settingValue);
                            // Maps the list index to a screen timeout in seconds: index 0 gives
                            // "10", 1 gives "20", 2 gives "30", and any other index falls back to
                            // "10". Only the shadow branch below sends timeoutValue; the wake-up
                            // branch does not use it.
                            timeoutValue = index != 0 ? index != 1 ? index != 2 ? "10" : "30" : "20" : "10";
                        } else {
                            timeoutValue = "10";
                        }
                        // Every type except 1005 and 47 takes the wake-up path. Only 1005 and 47
                        // send the converted seconds value.
                        if (devType != 1005 && devType != 47) {
                            operationCode = 3;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler58.sendEmptyMessage(3);
                        } else {
                            maxValue = 3;
                            operationCode = -1;
                            sendShadowSetting(timeoutValue, null);
                        }
                        break;
                    }
                    case 135: {
                        showLoadingDialog(DevAlarmSettingActivity.this, R.string.change_wifi_message);
                        handler58.sendEmptyMessageDelayed(0, 20000L);
                        // Brightness has no settingValue fallback. Wake-up types rely on the
                        // handler, while 1005 and 47 send the slider position directly.
                        if (devType != 1005 && devType != 47) {
                            operationCode = 4;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler58.sendEmptyMessage(3);
                        } else {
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
                        handler58.sendEmptyMessageDelayed(0, 20000L);
                        String alarmSettingValue = launchIntent.getStringExtra("devAlarmSetttingValues");
                        if (settingValue == null && alarmSettingValue != null) {
                            settingValue = alarmSettingValue;
                        }
                        // As with the other T1 settings here, only 47 and 1005 bypass the wake-up
                        // step.
                        if (devType != 47 && devType != 1005) {
                            operationCode = 9;
                            preferenceHelper.putString("t1_about_operation", "wake_up_alone");
                            retryCount = 0;
                            handler58.sendEmptyMessage(3);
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
}
