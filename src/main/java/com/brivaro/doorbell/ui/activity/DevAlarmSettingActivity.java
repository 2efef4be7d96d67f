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

/**
 * Settings screen for a device's alarm options. Its views are injected by ButterKnife, so the
 * annotated fields stay null until binding runs. They are package-private because ButterKnife
 * cannot inject private fields.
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
     * This field holds the rl_video_mode view. The rl_video_mode_short view is held by
     * rlVideoModeMiddle.
     */
    @BindView(R.id.rl_video_mode)
    RelativeLayout rlVideoModeShort;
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
    @BindView(R.id.seekbar_alarm_setting_volume)
    SeekBar seekbarAlarmSettingVolume;

    @BindView(R.id.linear_pir_video_parent)
    LinearLayout linearPirVideoParent;

    @BindView(R.id.lv_dev_pir_video)
    ListView lvDevPirVideo;

    @BindView(R.id.tv_nocard_hint)
    TextView tvNoScardHint;

    @BindView(R.id.tv_r700_recover_hint)
    TextView tvR700RecoverHint;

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


    /**
     * This field holds the rl_video_mode_short view, not rl_video_mode.
     */
    @BindView(R.id.rl_video_mode_short)
    RelativeLayout rlVideoModeMiddle;
    @BindView(R.id.rl_longer_video_mode)
    RelativeLayout rlVideoModeLong;
    @BindView(R.id.rl_version_num)
    RelativeLayout rlVersionNumParent;


    public String settingValue = null;
    /** Current volume setting **/
    private int ringVolume = 3;

    private int pictureCount = 1;
    private int videoTime = 1;
    /**
     * Starts at -1 until assigned.
     */
    private int dialogAction = -1;
    private int longRecord = -1;

    private boolean realtimeCapture = false;

    /**
     * Starts at -1 until assigned.
     */
    private int operationCode = -1;
    private Map<String,String> eventParams = null;
    private Dialog progressDialog;
    private boolean loading = false;
    private int retryCount = 0;

    private ActivityHandler handler58 = new ActivityHandler(this);
    private ActivityNotifier deviceSettings;
    private AppUtils cacheHelper;
    private HashMap<String, String> paramMap;
    private String[] entries;
    private String[] optionValues;
    private int settingType;
    private int devType;
    private Intent intent;
    private String buddyId;
    private String deviceUid;
    private int alarmMode;
    public int alarmSensitivity = 0;
    private int maxValue = 0;
    private DataChangeListener dataListener = null;
    private SoundPool soundPool;
    private int ringtoneValue = 0;
    private String firmwareVersion;
    private String devBid;
    private PreferenceHelper prefs;
    private boolean facebookLoginSupported;
    private PermissionHelper controller;
    private DeviceInfo2 devInfo;
    /**
     * Keeps ringVolume in step with the volume slider. It takes effect only once it is attached to
     * seekbarAlarmSettingVolume.
     */
    private SeekBar.OnSeekBarChangeListener volumeChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            float current = bar.getProgress();
            float max = bar.getMax();
            // Scales the progress by max and back, so ringVolume lands on the slider's own
            // position. For example, progress 3 of max 6 gives 3 / 6 * 6 = 3, which floors to 3.
            DevAlarmSettingActivity.this.ringVolume = (int) Math.floor(current / max * max);
            DevAlarmSettingActivity activity = DevAlarmSettingActivity.this;
            // Writes back the value just read. Because it matches the current progress, the bar
            // does not report another change, and the listener does not loop.
            activity.seekbarAlarmSettingVolume.setProgress(activity.ringVolume);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Keeps the stored position at 0 or above once the user lets go.
            if (bar.getProgress() < 0) {
                bar.setProgress(0);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {}
    };
    private int defaultMode = 0;
    /**
     * Starts at -1 until a mode is picked to send.
     */
    private int alarmModeToApply = -1;
    private boolean settingChanged = false;
    private boolean requestPending = false;

}
