/*
 * Shows the SD card usage of one device, read from its cached details, and lets the user format
 * the card after confirming in a dialog. Confirming does four things: it opens a progress dialog,
 * queues a 20-second timeout on CardHandler, stores an operation marker and starts a wake-up
 * request that repeats every second. A DeviceEvent of type 123 ends that loop and sends the format
 * command once. Type 131 carries the result and cancels the timeout. The handler and the event
 * subscriber both read the bid and sdCardHelper fields, which initData fills in onCreate.
 * onDestroy drops all queued messages and the subscription.
 */
package com.brivaro.doorbell.ui.activity.t1aboutset;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.Navbar;

import f3.TextFormatUtils;

import utils.AppUtils;

import tracker.ActivityTracker;

import dialog.DialogHelper.DialogBuilder;

import entity.DeviceDetailsInfo;

import dao.DeviceInfoManager;

import event.DeviceEvent;

import logging.Logger;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;

public class FormatT1SDCard extends BaseActivity {

    private final String tag = FormatT1SDCard.class.getSimpleName();
    @BindView(R.id.btn_format_tf_card)
    Button btnFormatTfCard;
    @BindView(R.id.tv_sd_capacity_edit)
    TextView tvSdCapacityEdit;
    @BindView(R.id.sd_capacity_progress)


    ProgressBar sdCapacityProgress;
    @BindView(R.id.ll_sd_card_parent)
    LinearLayout llSdCardParent;
    @BindView(R.id.ll_no_sd_card_parent)
    LinearLayout llNoSdCardParent;


    private DeviceDetailsInfo deviceInfo = null;
    /**
     * Built at field initialisation, so it runs on the looper of the thread that constructs the
     * activity. It holds the activity only weakly, so delayed messages alone do not keep the
     * screen in memory.
     */
    private CardHandler cardHandler = new CardHandler(Looper.myLooper(), this);

    private int totalCapacity = 0;
    /**
     * Both capacities start at 0 and keep that value when the details lookup fails, which makes
     * refreshCapacity show the no-card layout.
     */
    private int surplusCapacity = 0; // SD卡剩余空间

    /**
     * Owns the progress dialog that is shown on confirm and closed by the timeout or by a type 131
     * event. It is created once, in initData.
     */
    private AppUtils sdCardHelper;

    private String userName;
    private String bid;

    // 0：操作超时；1：每秒唤醒一次设备，直到设备连接
    private static class CardHandler extends Handler {
        private WeakReference<FormatT1SDCard> activityRef;

        CardHandler(Looper looper, FormatT1SDCard activity) {
            super(looper);
            this.activityRef = new WeakReference<FormatT1SDCard>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final FormatT1SDCard activity = activityRef.get();
            switch (msg.what) {
                case 0:
                    // The timeout fired before any result arrived, so the pending wake-up message
                    // is removed first to stop the loop, and then the error toast is shown.
                    removeMessages(1);
                    activity.sdCardHelper.dismissProgressDialog();
                    Logger.showToast(activity, activity.getString(R.string.internet_error));
                    break;

                case 1:
                    DoorBellService.userApi.wakeUpDevice(activity.bid, 2, 1);
                    // Re-queues itself every 1000 ms. The loop stops only when message 1 is
                    // removed: by event 123, by the timeout, or in onDestroy.
                    sendEmptyMessageDelayed(1, 1000);
                    break;
            }
        }
    }

    private void initData() {
        if (sdCardHelper == null) {
            sdCardHelper = new AppUtils(this);
        }

        preferences.getString("uid");

        // Both extras are required for the details lookup in refreshCapacity; if either is blank
        // the capacities keep their current values.
        userName = getIntent().getStringExtra("userName");
        bid = getIntent().getStringExtra("bid");

        refreshCapacity();
    }

    //刷新容量
    private void refreshCapacity() {
        if (StringUtils.isNotBlank(bid) && StringUtils.isNotBlank(userName)) {
            deviceInfo = DeviceInfoManager.getInstance().getDeviceDetails(bid, userName);
            if (deviceInfo != null) {
                Logger.debug(tag, " 获得T1设备详情--r700DeviceDetailsInfo： ", deviceInfo.toString());
                totalCapacity = deviceInfo.getTotalCapacity();
                surplusCapacity = deviceInfo.getSurplusCapacity();
            }
        }
        Logger.debug(tag, " totalCapacity: ", totalCapacity);
        Logger.debug(tag, " surplusCapacity: ", surplusCapacity);
        // A total of 0 selects the no-card layout no matter what surplus holds.
        if (totalCapacity == 0) { //没有添加sd卡(容量为0)
            llSdCardParent.setVisibility(View.GONE);
            llNoSdCardParent.setVisibility(View.VISIBLE);
        } else {
            llSdCardParent.setVisibility(View.VISIBLE);
            llNoSdCardParent.setVisibility(View.GONE);
            sdCapacityProgress.setMax(totalCapacity);
            // The bar shows used space. For example, total 32 and surplus 12 give max 32 and
            // progress 20.
            sdCapacityProgress.setProgress(totalCapacity - surplusCapacity);

            Logger.debug(tag, " totalCapacity: ", totalCapacity);
            Logger.debug(tag, " totalCapacity - surplusCapacity: ", totalCapacity - surplusCapacity);

            // The hint text gets the used amount and then the total as strings, so the example
            // above passes "20" and "32".
            String sdCapacity = TextFormatUtils.format(getString(R.string.sd_card_capacity_hint),
                    "" + (totalCapacity - surplusCapacity), "" + totalCapacity);
            Logger.debug(tag, " sdCapacity: ", sdCapacity);
            tvSdCapacityEdit.setText(sdCapacity);
        }

    }

    // 格式化SD卡
    private DialogBuilder formatDialog = null;

    public void showFormatDialog() {
        View disView = LayoutInflater.from(FormatT1SDCard.this).inflate(
                R.layout.group_click_hint_layout, null);
        TextView dis = (TextView) disView.findViewById(R.id.tv_dialog_content_dis);
        dis.setText(R.string.format_sd_card_dis);
        formatDialog = new DialogBuilder(FormatT1SDCard.this);
        formatDialog.setContentView(disView);
        formatDialog.setButtonTextColors(Color.rgb(128, 128, 128),
                Color.rgb(255, 115, 22));
        formatDialog.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        formatDialog = null;
                    }
                });
        formatDialog.setPositiveButton(R.string.format_sd_card_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        formatDialog = null;
                        // The steps run in order: the progress dialog appears, the 20 s timeout is
                        // queued, the marker is stored, and then message 1 is sent with no delay,
                        // so the first wake-up goes out at once.
                        sdCardHelper.showProgressDialog(FormatT1SDCard.this, -1, false);
                        cardHandler.sendEmptyMessageDelayed(0, 20 * 1000);
                        preferences.putString("t1_about_operation", "wake_up_alone");
                        cardHandler.sendEmptyMessage(1);
                    }
                });
        formatDialog.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity((this));
        inflateContent(R.layout.fromat_t1_sd_card_activity);
        // Views must be bound before initData, because refreshCapacity writes to the layouts, bar
        // and text view.
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            // A sticky type 123 event delivered during registration does nothing here, because no
            // wake-up message is queued yet.
            EventBus.getDefault().register(this);
        }

        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity((this));
        // Clears every sticky event on the default bus, not only the ones this screen consumed, so
        // a later subscriber does not receive a stale result.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        // Removes both the timeout and the wake-up loop, so neither runs against a destroyed
        // activity.
        cardHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Being sticky, this also receives the last DeviceEvent posted before registration, on the
     * main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent msgEvent) {

        switch (msgEvent.getType()) {
            case 123:
                // Event 123 stops the wake-up loop, then sends the format command once. It is
                // ignored unless a confirmed wake-up loop is running.
                if (cardHandler.hasMessages(1)) {
                    cardHandler.removeMessages(1);
                    DoorBellService.userApi.formatSdCard(bid, 1);
                }

                break;
            case 131:

                // The outcome has arrived, so the progress dialog closes and the timeout is
                // cancelled before the result is checked.
                sdCardHelper.dismissProgressDialog();
                cardHandler.removeMessages(0);
                // A result of 0 means success and closes the screen; any other value shows a
                // failure toast and leaves the screen open, so the user can try again.
                if (msgEvent.getResult() == 0) {
                    Logger.showToastRes(this, R.string.setting_success);
                    finish();
                } else {
                    sdCardHelper.dismissProgressDialog();
                    cardHandler.removeMessages(0);
                    Logger.showToastRes(this, R.string.setting_failed);
                }

                break;


        }
    }


    @OnClick({R.id.btn_format_tf_card})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_format_tf_card) {
            showFormatDialog();
        }

    }


    /**
     * Sets the navbar background and the title text after the base class has set up its views.
     */
    @Override
    public void initViews() {
        super.initViews();
        Navbar navbar = getNavbar();
        // navbar setting
        navbar.setNavbarBackGround(R.color.titlebar_bg_color);
        TextView tvTitleBarText = getTitleText();
        tvTitleBarText.setText(R.string.doorbell_storage);
    }
}
