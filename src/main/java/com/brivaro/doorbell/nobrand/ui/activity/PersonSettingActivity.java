/*
 * Toggles a single app-wide preference, "isShowAds_Csj", which defaults to true when it is unset.
 * The value is read once on create, each tap flips it, saves it straight to preferences and
 * redraws the switch image, so no server call or confirmation step is involved.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.DeviceEvent;

public class PersonSettingActivity extends BaseActivity {

    @BindView(R.id.img_switch_state)
    ImageView img_switch_state;

    /**
     * Mirrors the stored preference, and every write to it is followed by saving and redrawing.
     */
    boolean showAds = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_person_setting);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        showAds = preferences.getBoolean("isShowAds_Csj", true);
        updateSwitchImage();
    }

    private void updateSwitchImage() {
        if (showAds) {
            img_switch_state.setImageResource(R.drawable.button_switch_on);
        } else {
            img_switch_state.setImageResource(R.drawable.button_switch_off);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
    }

    @OnClick(R.id.cb_switch)
    public void onViewClicked(View imageView) {
        showAds = !showAds;
        // Saved before the redraw, so the stored value changes even if the activity closes right
        // after the tap.
        preferences.putBoolean("isShowAds_Csj", showAds);

        updateSwitchImage();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText = getNavbar().getTvTitleBarText();
        titleText.setText(R.string.user_private);
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
    }
}
