/*
 * Shows a device's display settings from its stored record and opens the screens that change them.
 * Fields load from DeviceInfoManager by bid and user name, and each row's text or visibility is
 * set from them. Night and backlight rows are hidden at -1, and the resolution row for device type
 * 46. Most rows start another activity, whose result returns as a sticky DeviceEvent that updates
 * the field, store and row. The backlight screen instead returns result 102 for request 101, which
 * triggers a reload.
 */
package com.brivaro.doorbell.ui.activity.t1aboutset;

import logging.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import event.DeviceEvent;

import f3.ObjectUtils;

import tracker.ActivityTracker;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import entity.DeviceInfo2;

import dao.DeviceInfoManager;

public class DisplaySetup extends BaseActivity {
    private final String tag = DisplaySetup.class.getSimpleName();

    @BindView(R.id.linear_pic_resolution_parent)
    LinearLayout linearPicResolutionParent;
    @BindView(R.id.linear_screen_timeout_parent)
    LinearLayout linearScreenTimeoutParent;
    @BindView(R.id.linear_screen_luminance_parent)
    LinearLayout linearScreenLuminanceParent;

    @BindView(R.id.tv_pic_resolution_ratio)
    TextView tvPicResolutionRatio;
    @BindView(R.id.tv_screen_timeout_time)
    TextView tvScreenTimeoutTime;
    private String userName;//登录的用户名(邮箱或者手机号)
    private String bid;
    private int deviceType;
    /**
     * The last record read, or null when none was found.
     */
    private DeviceInfo2 deviceSetting = null;

    private String[] resolutionNames;
    private String[] timeoutNames;

    /**
     * Defaults apply when no record is found. Night and backlight start at -1, which hides those
     * rows, and screenTimeout 20 shows timeoutNames[1].
     */
    private int resolutionIndex = 0;
    private int screenTimeout = 20;
    private int luminance = 0;
    private int nightMode = -1;
    private int backlightMode = -1;

    @BindView(R.id.ll_night_parent)
    LinearLayout llNightParent;
    @BindView(R.id.tv_night_mode)
    TextView tvNightMode;

    @BindView(R.id.tv_backlight_mode)
    TextView tvBacklightMode;

    @BindView(R.id.ll_backlight_improve_parent)
    LinearLayout llBacklightImproveParent;

    public void loadDeviceSetting() {
        // Fields keep their earlier values if bid or user name is blank or no record exists. A
        // reload overwrites all five fields, not only backlightMode.
        if (StringUtils.isNotBlank(bid) && StringUtils.isNotBlank(userName)) {
            deviceSetting = DeviceInfoManager.getInstance().getDeviceInfo(bid, userName);
            if (!ObjectUtils.isNull(deviceSetting)) {
                resolutionIndex = deviceSetting.getResolution();
                screenTimeout = deviceSetting.getScreenTimeout();
                luminance = deviceSetting.getLuminance();
                nightMode = deviceSetting.getNightMode();
                backlightMode = deviceSetting.getBacklightMode();
            }
        }
    }

    public void initSettingViews() {
        // Both arrays must be loaded before the update methods run, because those methods index
        // into them.
        resolutionNames =getResources().getStringArray(R.array.resolution_list);
        timeoutNames = getResources().getStringArray(R.array.screen_timeout_time);
        //读取设备设置
        loadDeviceSetting();

        // Device type 46 gets no resolution row, so resolutionNames is not indexed during startup.
        if (46 == deviceType) {
            linearPicResolutionParent.setVisibility(View.GONE);
        } else {
            updateResolution();
        }

        updateScreenTimeout();
        updateNightMode();
        updateBacklightMode();
    }

    public void updateNightMode() {
        // Shown first so that a valid value can make visible a row that an earlier -1 hid.
        llNightParent.setVisibility(View.VISIBLE);
        switch (nightMode) {
            case 0:{
                tvNightMode.setText(R.string.tv_t1_night_auto);
                break;
            }
            case 1:{
                tvNightMode.setText(R.string.tv_t1_night_all_day);
                break;
            }
            case 2:{
                tvNightMode.setText(R.string.tv_t1_night_all_night);
                break;
            }
            case -1:{
                llNightParent.setVisibility(View.GONE);
                break;
            }
            // Unknown values fall back to the automatic label.
            default:{
                tvNightMode.setText(R.string.tv_t1_night_auto);
                break;
            }
        }
    }

    /**
     * 设置 分辨率
     */
    public void updateResolution() {
        // resolutionIndex is used directly as an array index, so it must lie between 0 and the
        // length of resolution_list minus 1.
        tvPicResolutionRatio.setText(resolutionNames[resolutionIndex]);
    }

    /**
     * 设置 屏幕休眠时间
     */
    public void updateScreenTimeout() {
        // Both stored forms are accepted, an index 0 to 2 or the values 10, 20 and 30, and each
        // pair maps to the same label. For example, 2 and 30 both show timeoutNames[2], and any
        // other value shows timeoutNames[1]. The array needs at least three entries.
        switch (screenTimeout){
            case 0:
            case 10:
                tvScreenTimeoutTime.setText(timeoutNames[0]);
                break;
            case 1:
            case 20:
                tvScreenTimeoutTime.setText(timeoutNames[1]);
                break;
            case 2:
            case 30:
                tvScreenTimeoutTime.setText(timeoutNames[2]);
                break;
            default:
                tvScreenTimeoutTime.setText(timeoutNames[1]);
                break;
        }
    }

    /**
     * 补光模式设置
     */
    public void updateBacklightMode() {
        // Any value other than 0 or 1, including -1 from a missing record, hides the row.
        switch (backlightMode) {
            case 0:{
                llBacklightImproveParent.setVisibility(View.VISIBLE);
                tvBacklightMode.setText(R.string.fragment_device_item_pir_close);
                break;
            }
            case 1:{
                llBacklightImproveParent.setVisibility(View.VISIBLE);
                tvBacklightMode.setText(R.string.fragment_device_item_pir_open);
                break;
            }
            default:{
                llBacklightImproveParent.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(tag, " 拿到返回结果...requestCode: ", requestCode, " resultCode: ", resultCode);

        // BacklightActivity sets 102 when it is left by back or the navbar; any other combination
        // leaves the screen as it is.
        if (requestCode == 101 && resultCode == 102) {
            // Reloads every field but redraws only the backlight row.
            loadDeviceSetting();
            updateBacklightMode();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().register(this);
        inflateContent(R.layout.display_setup_activity);
        ButterKnife.bind(this);

        userName = getIntent().getStringExtra("userName");
        bid = getIntent().getStringExtra("bid");
        // type defaults to 0 when the extra is absent.
        deviceType = getIntent().getIntExtra("type", 0);

        //初始化View
        initSettingViews();
        // Views are filled before registering. Because the subscription is sticky, registering at
        // once delivers the last posted DeviceEvent, which must find fields and views ready.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().unregister(this);
        // Clears all sticky events so a result already handled is not replayed to a later
        // subscriber.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky on the main thread: besides live events, the most recent DeviceEvent is delivered on
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        int action = event.getType();

        switch (action) {
            case 94:{
                // The event result carries the new value. It is saved before the redraw, so a
                // later reload shows the same value.
                resolutionIndex = event.getResult();
                DeviceInfoManager.getInstance().setResolution(resolutionIndex, bid, userName);
                updateResolution();
                break;
            }
            case 147:{
                screenTimeout = event.getResult();
                DeviceInfoManager.getInstance().setScreenTimeout(screenTimeout, bid, userName);
                updateScreenTimeout();
                break;
            }
            case 138:{
                // Luminance has no label on this screen. Only the field and the store change, and
                // the new value is what the next tap on the luminance row passes on.
                luminance = event.getResult();
                DeviceInfoManager.getInstance().setLuminance(luminance, bid, userName);
                break;
            }
            case 186:{
                nightMode = event.getResult();
                DeviceInfoManager.getInstance().setNightMode(nightMode, bid, userName);
                updateNightMode();
                break;
            }
            default:{
                break;
            }
        }
    }

    @OnClick({R.id.linear_pic_resolution_parent, R.id.linear_screen_timeout_parent, R.id.linear_screen_luminance_parent,
            R.id.ll_night_parent, R.id.ll_backlight_improve_parent})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.linear_pic_resolution_parent) {
            // All three setting rows open the same activity, which tells them apart by
            // devAlarmSetttingValuesFlag. The current value goes in devAlarmSetttingValues, and
            // uid is filled with bid.
            Intent intent = new Intent("com.brivaro.doorbell.nobrand.DevAlarmSettingActivity");
            intent.putExtra("userName", userName);
            intent.putExtra("type", deviceType);
            intent.putExtra("bid", bid);
            intent.putExtra("uid", bid);
            intent.putExtra("devAlarmSetttingValues", String.valueOf(resolutionIndex));
            intent.putExtra("devAlarmSetttingValuesFlag", 76);
            startActivity(intent);
        } else if (viewId == R.id.linear_screen_timeout_parent) {
            int tempTimeout = screenTimeout;

            // A value stored as an index is converted before sending: 0, 1 and 2 become 10, 20 and
            // 30, so a stored 1 is passed as "20". Any other value passes unchanged.
            switch (tempTimeout){
                case 0:{
                    tempTimeout = 10;
                    break;
                }
                case 1:{
                    tempTimeout = 20;
                    break;
                }
                case 2:{
                    tempTimeout = 30;
                    break;
                }
                default:{
                    break;
                }
            }

            Intent intent = new Intent("com.brivaro.doorbell.nobrand.DevAlarmSettingActivity");
            intent.putExtra("userName", userName);
            intent.putExtra("type", deviceType);
            intent.putExtra("bid", bid);
            intent.putExtra("uid", bid);
            intent.putExtra("devAlarmSetttingValues", String.valueOf(tempTimeout));
            intent.putExtra("devAlarmSetttingValuesFlag", 134);
            startActivity(intent);
        } else if (viewId == R.id.linear_screen_luminance_parent) {
            Intent intent = new Intent("com.brivaro.doorbell.nobrand.DevAlarmSettingActivity");
            intent.putExtra("userName", userName);
            intent.putExtra("type", deviceType);
            intent.putExtra("bid", bid);
            intent.putExtra("uid", bid);
            // Unlike the other two rows, luminance is passed as an int extra rather than a String.
            intent.putExtra("devAlarmSetttingValues", luminance);
            intent.putExtra("devAlarmSetttingValuesFlag", 135);
            startActivity(intent);
        } else if (viewId == R.id.ll_night_parent) {
            Intent nightIntent = new Intent("com.brivaro.doorbell.nobrand.IntelligentNightActivity");
            nightIntent.putExtra("userName", userName);
            nightIntent.putExtra("bid", bid);
            nightIntent.putExtra("type", deviceType);
            startActivity(nightIntent);
        } else if (viewId == R.id.ll_backlight_improve_parent) {
            Intent backlightIntent = new Intent("com.brivaro.doorbell.nobrand.BacklightActivity");
            backlightIntent.putExtra("userName", userName);
            backlightIntent.putExtra("bid", bid);
            // Request code 101 is what onActivityResult checks for.
            startActivityForResult(backlightIntent, 101);
        }
    }

    @Override
    public void initViews() {
        // Keeps the base setup, then colours the navbar and sets the display setup title.
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        getTitleText().setText(R.string.doorbell_display_setup);
    }
}
