/*
 * Shows and changes a per-device on/off setting for the open-lock button. The device id ("bid")
 * and the starting value come from the launching intent, and initView draws the switch from that
 * value. Each tap flips the value, redraws at once, and sends the new value to the server in a
 * SettingRequest. The local DeviceInfoManager copy is written only when a DeviceEvent of type 230
 * arrives on the main thread, and it takes whatever value the field holds at that moment.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import request.SettingRequest;

import dao.DeviceInfoManager;

import event.DeviceEvent;

public class OpenRemoteButtonActivity extends BaseActivity {

    @BindView(R.id.tv_hint1)
    TextView tvHint1;
    @BindView(R.id.tv_switch_state)
    TextView tvSwitchState;
    @BindView(R.id.img_switch_state)
    ImageView imgSwitchState;
    @BindView(R.id.cb_switch)
    ConstraintLayout cbSwitch;

    /**
     * Device id from the "bid" extra; the server request and the local store update both use it,
     * so a missing extra leaves it null in both.
     */
    private String bid = null;

    /**
     * 0 means off and is the default when the extra is absent; initView draws any non-zero value
     * as on.
     */
    private int showOpenLockButton = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_open_remote_button);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        bid = getIntent().getStringExtra("bid");
        showOpenLockButton = getIntent().getIntExtra("show_open_lock_button", 0);
        initView();
    }


    private void initView() {
        // Picks both the image and the label from the field alone, so it is called after every
        // change to keep the two in step.
        if (showOpenLockButton == 0) {
            imgSwitchState.setImageResource(R.drawable.button_switch_off);
            tvSwitchState.setText(getResources().getString(R.string.supervisorycontrol_close));
        } else {
            imgSwitchState.setImageResource(R.drawable.button_switch_on);
            tvSwitchState.setText(getResources().getString(R.string.supervisorycontrol_open));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        // Type 230 is taken as confirmation of the save. The stored value is the field's current
        // value, so after two quick taps it is the value from the last tap.
        if (event.getType() == 230) {
            DeviceInfoManager.getInstance().updateShowOpenLockButton(showOpenLockButton, bid, getUserName());
            Toast.makeText(OpenRemoteButtonActivity.this, getString(R.string.superviory_success), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.cb_switch)
    public void onViewClicked() {
        // Toggle maps 1 to 0 and every other value to 1, so an unexpected extra such as 2 becomes
        // 1 on the first tap.
        if (showOpenLockButton == 1) {
            showOpenLockButton = 0;
        } else {
            showOpenLockButton = 1;
        }
        initView();
        updateRemoteButtonSetting();
    }

    private void updateRemoteButtonSetting() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sent as a string by concatenation, so the payload reads
            // {"show_open_lock_button":"1"} rather than a JSON number.
            jsonObject.put("show_open_lock_button", showOpenLockButton + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text travels as one argument beside the user name and bid; the screen has
        // already changed before any reply, and no failure path here reverts it.
        SettingRequest request = new SettingRequest(preferences, getUserName(), null, null, null, bid, null, jsonObject.toString(), 2, 18);
        request.send();

    }

    @Override
    public void initViews() {
        super.initViews();
        titleText = getNavbar().getTvTitleBarText();
        getNavbarView().setBackgroundColor(getResources().getColor(R.color.settings_view_bg));
        titleText.setText(R.string.open_lock);
        getRightText().setVisibility(View.GONE);
        // The left navbar text acts as a back button and closes the screen.
        getLeftText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
