/*
 * Lets the user pick how long a smart lock's screen light stays on (10, 15 or 30 seconds) and
 * sends that choice to the device. onCreate binds views, registers with EventBus, creates the
 * PreferenceHelper, then reads the intent and the last saved time to preselect a row. Tapping a
 * row only changes lockLightTime and the check marks. Save sends the value over one of two paths
 * chosen by device type and firmware. The local copy is written only when a DeviceEvent of type
 * 230 arrives.
 */
package com.brivaro.doorbell.nobrand.ui.activity.smartlock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.Navbar;

import event.DeviceEvent;

import logging.Logger;

import dao.DeviceInfoManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import o4.PreferenceHelper;

import request.SettingRequest;

import utils.AppUtils;

public class Vl0SetLightActivity extends BaseActivity {

    private final static String TAG = Vl0SetLightActivity.class.getSimpleName();

    @BindView(R.id.rel_time_ten)
    RelativeLayout relTimeTen;
    @BindView(R.id.rel_time_fifteen)
    RelativeLayout relTimeFifteen;
    @BindView(R.id.rel_time_twenty)
    RelativeLayout relTimeTwenty;
    @BindView(R.id.img_choose_ten)
    ImageView imgChooseTen;
    @BindView(R.id.img_choose_fifteen)
    ImageView imgChooseFifteen;
    @BindView(R.id.img_choose_twenty)
    ImageView imgChooseTwenty;

    private String deviceId = "";
    private int lockLightTime = 0; //该值是 10: 代表 10秒  15: 代表 15秒  30: 代表 30秒
    private int sentLightTime = 0; //最近一次保存时发送的值

    private int deviceType = 0; //设备类型
    private int firmwareVersion = 0; //设备固件版本

    public PreferenceHelper presenter;//获取保存的数据

    private void saveLightSetting(View view) {//保存灯光  时间设置
        // The value is recorded before sending so the later confirmation stores what was actually
        // sent, not a row tapped afterwards.
        sentLightTime = lockLightTime;
        if (1010 == deviceType && firmwareVersion < 30000) {//兼容旧固件
            DoorBellService.userApi.setLightTime(deviceId, lockLightTime);
        } else {//新固件
            // Example: type 1010 with version 29999 goes through setLightTime. Type 1010 with
            // version 30000, or any other type, sends {"lcd_timeout":"15"} for a 15-second choice,
            // with the number written as a string.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("lcd_timeout", String.valueOf(lockLightTime));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new SettingRequest(presenter, getUserName(), null, null, null, deviceId, null,
                    jsonObject.toString(), 2, 18).execute();
        }
    }

    private void getIntentData() {
        deviceId = getIntent().getStringExtra("bid");

        // Requires presenter to be set, which onCreate does before calling this method.
        lockLightTime = presenter.getInt("vl0_screen_time");//获取保存的灯光时长
        deviceType = getIntent().getIntExtra("type", 0);
        firmwareVersion = getIntent().getIntExtra("version", 0);
        // All marks are hidden, then one is shown. Any stored value other than 15 or 30 shows the
        // 10-second mark, but lockLightTime keeps the stored value itself until a row is tapped.
        imgChooseTen.setVisibility(View.GONE);
        imgChooseFifteen.setVisibility(View.GONE);
        imgChooseTwenty.setVisibility(View.GONE);
        if (lockLightTime == 15) {
            imgChooseFifteen.setVisibility(View.VISIBLE);
        } else if (lockLightTime == 30) {
            imgChooseTwenty.setVisibility(View.VISIBLE);
        } else {
            imgChooseTen.setVisibility(View.VISIBLE);
        }
    }

    //获取底部三个键盘是否显示
    //导航栏相关信息
    public void logNavigationBarInfo() {
        boolean navigationBarIsShow = AppUtils.isNavigationBarShown(this, getWindow());
        Logger.log(TAG, " MyFavoriteActivity-->navigationBarIsShow:  ", navigationBarIsShow);
        // Only logs. The bar height is queried only when the bar is shown, and nothing on screen
        // uses either value.
        if (navigationBarIsShow) { //显示
            //获取导航栏高度
            int navigationBarHeight = AppUtils.getNavigationBarHeight(this);
            Logger.log(TAG, " MyFavoriteActivity-->navigationBarHeight:  ", navigationBarHeight);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_vl0_set_light);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onRefreshDevList receives events only
        // between the two calls.
        EventBus.getDefault().register(this);
        if (null == presenter) {
            presenter = new PreferenceHelper(this);
        }

        logNavigationBarInfo();//打印底部是否有虚拟键
        // Must run after ButterKnife.bind, because it changes the check-mark views, and after
        // presenter is created.
        getIntentData();//获取传入的数据
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(value = {R.id.rel_time_ten, R.id.rel_time_fifteen, R.id.rel_time_twenty})
    public void onViewClicked(View view) {
        imgChooseTen.setVisibility(View.GONE);
        imgChooseFifteen.setVisibility(View.GONE);
        imgChooseTwenty.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.rel_time_ten:
                imgChooseTen.setVisibility(View.VISIBLE);
                lockLightTime = 10;
                break;
            case R.id.rel_time_fifteen:
                imgChooseFifteen.setVisibility(View.VISIBLE);
                lockLightTime = 15;
                break;
            case R.id.rel_time_twenty:
                imgChooseTwenty.setVisibility(View.VISIBLE);
                lockLightTime = 30;
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        getNavbarView().setBackgroundColor(getResources().getColor(R.color.settings_view_bg));
        Navbar navbar = getNavbar();
        titleText = navbar.getTvTitleBarText();
        titleText.setText(R.string.smart_lock_add_light_setting);
        TextView tvNavbarRightText = navbar.getTvNavbarRightText();
        navbar.getTvNavbarLeftTextCancel().setText(getString(R.string.cancel));
        tvNavbarRightText.setText(getString(R.string.save));
        // Save is the only path that sends a value. Cancel's text is set here, but this method
        // attaches no listener to it.
        getRightText().setOnClickListener(view -> saveLightSetting(view));
    }

    /**
     * Only type 230 is handled. It saves the value sent by the last Save, so a row tapped after
     * Save but before the event is not stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        switch (event.getType()) {
            case 230:
                // getIntentData reads the same preference key, so the next time this screen opens
                // it preselects the confirmed value.
                presenter.putInt("vl0_screen_time", sentLightTime);
                DeviceInfoManager.getInstance().updateLightTime(sentLightTime, deviceId, getUserName());
                Toast.makeText(Vl0SetLightActivity.this, getString(R.string.set_vl0_light_success), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
