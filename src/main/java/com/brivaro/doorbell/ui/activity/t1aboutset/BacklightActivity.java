/*
 * Lets the user turn a device's backlight mode on or off and pushes the choice to the device. A
 * tap flips the checkbox, records the mode and shows a loading dialog. It also queues a 15-second
 * timeout (message 0) and a wake-up command loop that repeats once a second (message 1) on the
 * handler. A DeviceEvent of type 123 stops the loop and sends the mode. A type 214 event cancels
 * the timeout, closes the dialog and saves the mode locally on result 0. Leaving by back or the
 * navbar button returns result code 102.
 */
package com.brivaro.doorbell.ui.activity.t1aboutset;

import o4.ConfigUtil;
import logging.Logger;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.Navbar;

import f3.ObjectUtils;

import event.DeviceEvent;

import utils.AppUtils;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import entity.DeviceInfo2;

import dao.DeviceInfoManager;

import tracker.ActivityTracker;

/**
 * T1补光设置
 */
public class BacklightActivity extends BaseActivity {
    private final String tag = BacklightActivity.class.getSimpleName();


    /**
     * 导航条
     */
    @BindView(R.id.navbar)
    Navbar navbar;
    @BindView(R.id.ll_backlight_hint)
    TextView llBacklightHint;
    @BindView(R.id.tv_backlight_status)
    TextView tvBacklightStatus;

    @BindView(R.id.cb_backlight)
    CheckBox cbBacklight;
    @BindView(R.id.ll_backlight)
    LinearLayout llBacklight;
    @BindView(R.id.ll_backlight_parent)
    LinearLayout llBacklightParent;

    /**
     * Together with bid, the lookup key for the stored device record; both come from intent extras
     * and either may be null.
     */
    private String userName;//登录的用户名(邮箱或者手机号)
    private String bid;
    /**
     * 是否唤醒T1指令次数
     */
    private int wakeUpCount = 0;

    /**
     * 补光模式：0-关闭；1-开启
     */
    private int backlightMode = 0;

    /**
     * Created once in initHelpers; it must exist before any tap or handler message, since both
     * call it.
     */
    private AppUtils loadingDialog;
    /**
     * Holds the activity only through a weak reference, so messages still queued after the
     * activity is gone do not keep it reachable; onDestroy also removes them.
     */
    private BacklightHandler handler = new BacklightHandler(this);

    /**
     * 处理UI消息类
     */
    private static class BacklightHandler extends Handler {
        private WeakReference<BacklightActivity> activityRef;

        public BacklightHandler(BacklightActivity backlightActivity) {
            activityRef = new WeakReference<>(backlightActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BacklightActivity backlightActivity = activityRef.get();
            // If the activity has been collected, the message is dropped and only logged.
            if (null != backlightActivity) {
                switch (msg.what) {
                    // Timeout branch, reached 15 seconds after a tap when no type 214 event
                    // arrived. It stops the wake-up loop, closes the dialog and shows a network
                    // error. updateBacklightView then sets the checkbox and label from the stored
                    // mode, so the screen shows what was last saved rather than the unconfirmed
                    // tap.
                    case 0: {
                        backlightActivity.cbBacklight.toggle();
                        backlightActivity.updateBacklightView();
                        removeMessages(1);
                        //加载框
                        backlightActivity.loadingDialog.dismissLoading();
                        Logger.showToast(backlightActivity, backlightActivity.getString(R.string.internet_error));
                        break;
                    }
                    case 1: {
                        // Sends while the count is 0 through 15, so one tap yields at most 16
                        // wake-up commands one second apart before the loop stops by itself. A
                        // type 123 event or the timeout removes the pending message and can end it
                        // sooner.
                        if (backlightActivity.wakeUpCount <= 15) {
                            //每隔1秒给T1发送一次是否唤醒指令
                            DoorBellService.userApi.sendWakeUpCommand(backlightActivity.bid, 2, 1);
                            sendEmptyMessageDelayed(1, 1000);
                            backlightActivity.wakeUpCount += 1;
                        } else {
                            removeMessages(1);
                        }

                        break;
                    }
                }
            } else {
                Logger.info("BacklightActivity:", " handler is null... ");
            }
        }
    }

    /**
     * 关闭并返回
     */
    public void closeWithResult() {
        // DisplaySetup reacts only to this result code, paired with its request code 101, by
        // reloading the record and redrawing its backlight row.
        setResult(102);
        finish();
    }

    /**
     * 获取补光状态
     *
     * @return 1-开启，其他-关闭
     */
    public int loadBacklightStatus() {
       // When user name or bid is blank, or no record exists, the field is returned unchanged, so
       // on first load it stays 0 and the view shows off.
       if (StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(bid)) {
           DeviceInfo2 deviceInfo = DeviceInfoManager.getInstance().getDeviceInfo(bid, userName);
           if (!ObjectUtils.isNull(deviceInfo)) {
               backlightMode = deviceInfo.getBacklightMode();
           } else {
               Logger.info(tag, " 详情数据为空，需重新获取... ");
           }
       } else {
           Logger.info(tag, " 详情数据为空，需重新获取... ");
       }

        return backlightMode;
    }

    public void initNavbar() {
        navbar.setNavbarBackGround(R.color.titlebar_bg_color);
        navbar.getTvTitleBarText().setText(R.string.camera_effect);
        navbar.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithResult();
            }
        });
    }

    /**
     * 更新补光View
     */
    public void updateBacklightView() {
        // The stored value wins over any unsaved tap, and any mode other than 1 shows as off; for
        // example, a stored 2 leaves the box unchecked.
        backlightMode = loadBacklightStatus();
        if (backlightMode == 1) {
            cbBacklight.setChecked(true);
            tvBacklightStatus.setText(R.string.fragment_device_item_pir_open);
        } else {
            cbBacklight.setChecked(false);
            tvBacklightStatus.setText(R.string.fragment_device_item_pir_close);
        }
    }

    @Override
    public void onBackPressed() {
        Logger.info(tag, " 执行返回按键... ");
        // Back goes through the same path as the navbar button, so the caller gets 102 either way.
        closeWithResult();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().register(this);
        setContentView(R.layout.activity_backlight);
        // Views must be bound before initHelpers, which writes to them. The isRegistered guard
        // avoids registering twice, which EventBus rejects with an exception.
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //初始数据
        initHelpers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().unregister(this);
        // This clears every sticky event on the default bus, not only those meant for this screen.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);

        // Drops the pending timeout and wake-up messages so neither runs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the main thread, so it can touch views and the handler directly. It is not sticky,
     * so only events posted while this screen is registered arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(final DeviceEvent event) {
        //处理事件
        int action = event.getType();
        switch (action) {
            case 123: {
                //设备已唤醒：停止唤醒指令并下发补光模式
                handler.removeMessages(1);
                // Sends the backlightMode chosen by the last tap.
                DoorBellService.userApi.setBacklightMode(bid, backlightMode);
                break;
            }
            case 214:{
                //取消定时器
                handler.removeMessages(0);
                //加载框
                loadingDialog.dismissLoading();
                // Only result 0 saves the mode. On any other result the store keeps the old value
                // while the checkbox keeps the tapped state.
                if (event.getResult() == 0) {
                    //数据持久化
                    DeviceInfoManager.getInstance().updateBacklight(backlightMode, bid, userName);
                    Logger.showToast(this, R.string.setting_success);
                } else {
                    Logger.showToast(this, R.string.setting_failed);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @OnClick({R.id.ll_backlight})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_backlight) {
            //切换选中状态
            cbBacklight.toggle();
            if (cbBacklight.isChecked()) {
                backlightMode = 1;//补光开启
                tvBacklightStatus.setText(R.string.fragment_device_item_pir_open);
            } else {
                backlightMode = 0;//补光关闭
                tvBacklightStatus.setText(R.string.fragment_device_item_pir_close);
            }
            // Resetting the count gives each tap a fresh budget of 16 wake-up commands.
            wakeUpCount = 0;
        }
        loadingDialog.showLoading(this, -1, false);
        // The timeout is queued before the loop starts; a type 214 event removes it, otherwise
        // message 0 fires after 15000 ms.
        handler.sendEmptyMessageDelayed(0, 15*1000);
        ConfigUtil.logEvent("t1_about_operation", "wake_up_alone");
        // The first wake-up command goes out at once; the handler re-posts each later one a second
        // apart.
        handler.sendEmptyMessage(1);
    }

    public void initHelpers() {
        // Guarded so that calling initHelpers again reuses the same dialog helper.
        if(null == loadingDialog){
            loadingDialog = new AppUtils(this);
        }
        userName = getIntent().getStringExtra("userName");
        bid = getIntent().getStringExtra("bid");
        //导航条
        initNavbar();

        //更新补光View
        updateBacklightView();
    }

}
