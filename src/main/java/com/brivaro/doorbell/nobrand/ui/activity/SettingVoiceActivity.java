/*
 * Shows and edits three stored voice settings for the intercom: a level, a dB value and an on/off
 * switch. onCreate reads them through PreferenceHelper, and each one is written back as soon as
 * the user changes it, with no separate save step.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import utils.ObjectUtil;

import o4.PreferenceHelper;

public class SettingVoiceActivity extends BaseActivity {
    private SeekBar levelSeekBar;
    private SeekBar dbSeekBar;
    private TextView levelValueText;
    private TextView dbValueText;
    private ImageView switchImage;
    private ConstraintLayout switchLayout;
    private PreferenceHelper settings = null;
    private boolean voiceEnabled;

    /**
     * Chooses the on or off switch drawable from voiceEnabled. It is called at start-up and after
     * every toggle.
     */
    private void updateSwitchImage() {
        if (!voiceEnabled) {
            switchImage.setImageResource(R.drawable.button_switch_off);
        } else {
            switchImage.setImageResource(R.drawable.button_switch_on);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_setting_voice);
        levelSeekBar = (SeekBar) findViewById(R.id.sb_01);
        dbSeekBar = (SeekBar) findViewById(R.id.sb_02);
        switchLayout = (ConstraintLayout) findViewById(R.id.cb_switch);
        levelValueText = (TextView) findViewById(R.id.tv_level_value);
        dbValueText = (TextView) findViewById(R.id.tv_db_value);
        switchImage = (ImageView) findViewById(R.id.img_switch_state);

        // settings starts as null, so it is created here on each onCreate before any read.
        if (ObjectUtil.isNull(settings)) {
            settings = new PreferenceHelper(this);
        }

        // The defaults apply when nothing is stored yet: level 5, dB 20 and switch off.
        int level = settings.getInt("target_voice_level", 5);
        int db = settings.getInt("target_voice_db", 20);
        voiceEnabled = settings.getBoolean("target_voice_enable", false);

        updateSwitchImage();
        // Progress is restored before the listeners are attached, so loading the saved values does
        // not write them back.
        levelSeekBar.setProgress(level);
        dbSeekBar.setProgress(db);
        levelValueText.setText(level + "");
        dbValueText.setText(db + "");

        // Each tap flips the flag, redraws the switch and stores the new value at once.
        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceEnabled = !voiceEnabled;
                updateSwitchImage();
                settings.putBoolean("target_voice_enable", voiceEnabled);
            }
        });

        levelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Written on every progress step, including each step of a drag, and the label
                // shows the raw progress number.
                settings.putInt("target_voice_level", progress);
                levelValueText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        dbSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same pattern as the level bar, stored under the dB key.
                settings.putInt("target_voice_db", progress);
                dbValueText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText("对讲声音调优");
        getNavbarView().setBackgroundColor(getResources().getColor(R.color.settings_view_bg));
    }
}
