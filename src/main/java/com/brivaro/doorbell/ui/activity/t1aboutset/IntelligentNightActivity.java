/*
 * Lets the user pick a night vision mode from a list and save it to the device. The current mode
 * comes from the cached device details, or 0 if unavailable, and marks the selected row; each tap
 * moves the mark and updates nightValue. Save queues a 20 s timeout and a prompt dialog. For type
 * 1005 or 47 it then sends a settings request with a daynight_switch field; for any other type it
 * starts a wake-up loop that repeats every second, and a DeviceEvent of type 123 ends that loop by
 * calling setNightVision. Type 185 carries the result: on success the cache is updated,
 * DeviceEvent 186 is posted with the new value, and the screen closes.
 */
package com.brivaro.doorbell.ui.activity.t1aboutset;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.Navbar;
import com.jaeger.library.StatusBarUtil;

import tracker.ActivityTracker;

import request.SettingRequest;

import entity.DeviceDetailsInfo;

import dao.DeviceInfoManager;

import event.DeviceEvent;

import logging.Logger;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class IntelligentNightActivity extends BaseActivity {
    @BindView(R.id.lv_night_mode)
    ListView lvNightMode;
    private final String tag = IntelligentNightActivity.class.getSimpleName();

    /**
     * The row labels come from a resource array; a row's index is the mode value held in
     * nightValue and sent to the device.
     */
    private String[] nightModeOptions; // 夜视模式

    private String bid;
    private String userName;
    /**
     * Read from the intent extras, defaulting to 0; the save button uses it to choose between the
     * direct request and the wake-up path.
     */
    private int type;

    private DeviceDetailsInfo deviceInfo = null;

    private IntelligentNightActivity.NightAdapter adapter;
    /**
     * Shared by the list selection, the save button and the result handler. It stays 0 when the
     * details lookup fails.
     */
    private int nightValue = 0;

    /**
     * Built on the looper of the thread that constructs the activity. It holds the activity
     * weakly, so queued messages do not keep the screen alive.
     */
    private IntelligentNightActivity.NightHandler nightHandler = new IntelligentNightActivity.NightHandler(Looper.myLooper(), this);

    // 0：操作超时；1：每秒唤醒一次设备，直到设备连接
    private static class NightHandler extends Handler {
        private WeakReference<IntelligentNightActivity> activityRef;

        NightHandler(Looper looper, IntelligentNightActivity activity) {
            super(looper);
            this.activityRef = new WeakReference<IntelligentNightActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final IntelligentNightActivity activity = activityRef.get();
            switch (msg.what) {
                case 0:
                    // On timeout, the pending wake-up is removed so the loop stops; then the
                    // prompt closes and the waiting flag is cleared.
                    removeMessages(1);
                    activity.hideDialog();
                    activity.waitingForResponse = false;
                    Logger.showToast(activity, activity.getString(R.string.internet_error));
                    break;
                case 1:
                    DoorBellService.userApi.wakeUpDevice(activity.bid, 2, 1);
                    // Re-queues itself every second until event 123, the timeout or onDestroy
                    // removes message 1.
                    sendEmptyMessageDelayed(1, 1000);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity((this));
        inflateContent(R.layout.activity_night_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this,
                getResources().getColor(R.color.titlebar_bg_color), 0);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        readArguments();
    }

    private void readArguments() {
        nightModeOptions = getResources().getStringArray(R.array.switch_night_mode);

        userName = getIntent().getStringExtra("userName");
        bid = getIntent().getStringExtra("bid");

        type = getIntent().getIntExtra("type", 0);

        loadDeviceState();

    }

    private void loadDeviceState() {
        Logger.info(tag, " setNightValue() start... ");
        if (StringUtils.isNotBlank(bid) && StringUtils.isNotBlank(userName)) {
            deviceInfo = DeviceInfoManager.getInstance().getDeviceDetails(bid, userName);
            if (deviceInfo != null) {
                Logger.debug(tag, " setNightValue() r700DeviceDetailsInfo： ", deviceInfo.toString());
                nightValue = deviceInfo.getNightMode();
            } else {
                Logger.info(tag, " setNightValue() r700DeviceDetailsInfo is null... ");
            }
        } else {
            Logger.info(tag, " setNightValue() devBid or userName is null... ");
        }

        // Runs even when the lookup fails, so the list always appears, with row 0 selected in that
        // case.
        showNightList(nightValue);
    }


    /**
     * The first call creates the adapter; later calls only move the check mark.
     */
    public void showNightList(int nightMode) {
        if (adapter == null) {
            adapter = new IntelligentNightActivity.NightAdapter(nightModeOptions, nightMode);
            lvNightMode.setAdapter(adapter);
        } else {
            adapter.setSelectedPosition(nightMode);
        }
    }

    @OnItemClick({R.id.lv_night_mode})
    public void itemClick(View view, int position) {
        // The choice stays local until the save button sends it.
        adapter.setSelectedPosition(position);
        nightValue = position;
    }

    class NightAdapter extends BaseAdapter {

        private String[] items;

        /**
         * The row whose icon is visible; exactly one row at a time matches it.
         */
        private int selectedPosition = 0; // 选中的位置

        public NightAdapter(String[] items, int nightMode) {
            super();
            this.items = items;
            this.selectedPosition = nightMode;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            // Asks the list to redraw, so the old row's icon hides and the new one shows.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int index) {
            return items[index];
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IntelligentNightActivity.NightAdapter.ViewHolder holder = null;
            // A recycled row keeps its holder in the view tag, which avoids repeated view lookups.
            if (convertView == null) {
                holder = new IntelligentNightActivity.NightAdapter.ViewHolder();
                convertView = LayoutInflater.from(IntelligentNightActivity.this).inflate(
                        R.layout.adapter_switch_server_listivew_item, null);
                holder.label = (TextView) convertView.findViewById(R.id.tv_switchserver);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_switchserver);
                convertView.setTag(holder);
            } else {
                holder = (IntelligentNightActivity.NightAdapter.ViewHolder) convertView.getTag();
            }

            String label = items[position];
            holder.label.setText(label);
            if (selectedPosition == position) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.register_select);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView label;
            ImageView icon;
        }
    }

    /**
     * 发送命令给设备设置夜视
     *
     * @param setSingleData 要设置的单个字段的数据
     */
    public void sendNightModeSet(String setSingleData, String setSingleName) {
        JSONObject desObj;
        String fields;
        Logger.info(tag, " shadowSetOperation() start... ");
        try {
            desObj = new JSONObject();
            Logger.info(tag, " shadowSetOperation() setSingleData: ", setSingleData);
            desObj.put("daynight_switch", setSingleData);
            fields = desObj.toString();
            new SettingRequest(preferences, userName, null, null, null, bid, null,
                    fields, 2, 5).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity((this));
        // Clears every sticky event on the default bus, so later subscribers do not receive stale
        // results.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        // Removes the timeout and any running wake-up loop.
        nightHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Being sticky, this also receives the last DeviceEvent posted before registration, on the
     * main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent msgEvent) {

        switch (msgEvent.getType()) {
            case 123:
                // Any type 123 event stops the wake-up loop and sends the currently selected mode,
                // with no check that a loop is running.
                nightHandler.removeMessages(1);
                DoorBellService.userApi.setNightVision(bid, nightValue);

                break;

            case 185:
                hideDialog(); //关闭弹窗
                waitingForResponse = false;
                // Cancelling the timeout here means an error toast cannot follow a result that has
                // already arrived.
                nightHandler.removeMessages(0);

                if (msgEvent.getResult() == 0) {

                    // The cache is updated first, and then event 186 carries the same nightValue
                    // to other subscribers.
                    DeviceInfoManager.getInstance().updateNightMode(nightValue, bid, userName);  //更新内存将要赋的值赋过去
                    Logger.showToastRes(this, R.string.setting_success);
                    EventBus.getDefault().post(new DeviceEvent(186, nightValue));

                    finish();
                } else {
                    // On failure the screen stays open with the same selection, so the user can
                    // save again.
                    Logger.showToastRes(this, R.string.setting_failed);
                }

                break;

        }
    }


    @Override
    public void initViews() {
        super.initViews();

        Navbar navbar = (Navbar) findViewById(R.id.navbar);
        navbar.setNavbarBackGround(R.color.titlebar_bg_color);
        TextView titleBarText = navbar.getTvTitleBarText();
        TextView right_btn = navbar.getTvNavbarRightText();
        // The right navbar button is stored in rightButtonLayout and becomes the save action.
        rightButtonLayout = navbar.getNavbarRightBtn();

        right_btn.setText(getString(R.string.save));
        titleBarText.setText(getString(R.string.doorbell_storage));
        //左上角退出
        navbar.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        //右上角保存按钮
        rightButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The timeout is queued before either path, so both are bounded by 20 s; only a
                // type 185 event or onDestroy cancels it.
                nightHandler.sendEmptyMessageDelayed(0, 20 * 1000);
                createDialog(IntelligentNightActivity.this, R.string.prompt, false);

                // Types 1005 and 47 get the settings request directly; every other type first
                // wakes the device and waits for event 123.
                if (type == 1005 || type == 47) {
                    Logger.info(tag, " 智能夜视 ");
                    sendNightModeSet(String.valueOf(nightValue), null);

                } else {
                    preferences.putString("t1_about_operation", "wake_up_alone");
                    nightHandler.sendEmptyMessage(1);
                }

            }
        });


    }




}
