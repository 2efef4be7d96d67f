/*
 * Lists the smart devices attached to one device, chosen by the userName and bid intent extras,
 * and opens a settings screen for the tapped one. refreshList calls loadDevices to rebuild devList
 * from the stored device records and the device's buddy status, then fills the list.
 * updateNotOnlineView lays an overlay over the list when the status is offline. Settings screens
 * are started with request code 0, and onActivityResult reloads the list when one returns. A
 * sticky DeviceEvent subscription can close the screen, or first delete the stored smart devices
 * and cancel all notifications.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.entity.DeviceItem2;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.smartlock.SmartLockSettingActivity;
import com.brivaro.doorbell.nobrand.ui.common.adapter.DevListAdapter;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.base.BaseServiceActivity;

import dao.BuddyInfoDao;
import dao.BuddyManager;
import dao.TabSmartDevDao;

import event.DeviceEvent;

import utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import model.AlarmMessage2;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tracker.ActivityTracker;

public class SmartDevShowListActivity extends BaseActivity {

    @BindView(R.id.rl_smart_box)
    RelativeLayout rlSmartBox;
    @BindView(R.id.smart_dev_list)
    ListView smartDevList;
    @BindView(R.id.dev_notonline_bg)
    View devNotOnlineBg;
    private PreferenceHelper helper;
    private DevListAdapter devAdapter;
    private List<DeviceItem2> devList;
    private List<AlarmMessage2> buddyList;
    private String userName;
    private String bid;
    private String uid;
    private int type;
    /**
     * Starts at 0, which updateNotOnlineView treats as offline. If loadDevices finds no
     * TabBuddyInfo, or userName or bid is blank, the device is therefore shown as offline.
     */
    private int buddyStatus = 0;
    /**
     * Set by updateNotOnlineView and read by onItemClick; while true, a tap shows a network error
     * toast instead of opening a settings screen.
     */
    private boolean notOnline;
    private int screenWidth;

    /**
     * Reuses the adapter when one exists and calls setAdapter on every refresh. An empty devList
     * hides the list and leaves the adapter unchanged.
     */
    private void refreshList() {
        loadDevices();
        if (devList.size() > 0) {
            if (devAdapter == null) {
                devAdapter = new DevListAdapter(this, devList);
            } else {
                devAdapter.updateData(devList);
            }

            smartDevList.setAdapter(devAdapter);
        } else {
            smartDevList.setVisibility(View.GONE);
        }
        updateNotOnlineView(buddyStatus);
    }

    private void initView() {
        userName = getIntent().getStringExtra("userName");
        bid = getIntent().getStringExtra("bid");
        uid = getIntent().getStringExtra("uid");
        // Defaults to -1 when the launching intent has no type extra; the value is only passed on
        // by onViewClicked.
        type = getIntent().getIntExtra("type", -1);
        screenWidth = AppUtils.getScreenWidth(this);
    }

    /**
     * Any non-zero status counts as online and only clears the flag. Status 0 sets notOnline and
     * schedules the overlay for the next layout pass.
     */
    public void updateNotOnlineView(int buddy_status) {
        if (buddy_status != 0) {
            notOnline = false;
        } else {
            notOnline = true;
            smartDevList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the overlay is sized once per
                    // updateNotOnlineView call and not on every later layout pass.
                    smartDevList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // The list height is only known once layout has run, so the overlay is sized here
                    devNotOnlineBg.setVisibility(View.VISIBLE);
                    devNotOnlineBg.setClickable(false);
                    // For a screen 1080 px wide and a list 600 px tall, the overlay becomes 1080 ×
                    // 600. It is made non-clickable so that taps pass through to the list rows.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, smartDevList.getHeight());
                    devNotOnlineBg.setLayoutParams(layoutParams);
                }
            });
        }
    }

    public void loadDevices() {
        // With a blank userName or bid nothing is queried, so buddyList and buddyStatus keep the
        // values from the previous call (null and 0 on the first call).
        if (org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(bid)) {
            buddyList = TabSmartDevDao.getInstance().getDevices(userName, bid);
            TabBuddyInfo tabBuddyInfo = BuddyInfoDao.getInstance().queryBuddyInfo(bid, userName);
            if (tabBuddyInfo != null) {
                buddyStatus = tabBuddyInfo.getBuddyStatus();
            }
        }

        if (devList != null && devList.size() > 0) {
            devList.clear();
            devList = null;
        }
        // devList is always replaced by a new list, so an adapter that got the old list through
        // updateData does not see later changes to it.
        devList = new ArrayList<>();
        if (buddyList != null && buddyList.size() > 0) {
            smartDevList.setVisibility(View.VISIBLE);
            // Counts only type-2 entries, so each lock's name gets the lock string plus "0" plus
            // its position among the locks. The third lock becomes "…03", and a tenth would become
            // "…010".
            int lockNum = 0;
            for (int i = 0; i < buddyList.size(); i++) {
                DeviceItem2 device = new DeviceItem2();
                int buddyType = buddyList.get(i).getType();
                // 1: R700 device, 2: lock
                switch (buddyType) {
                    case 1:
                        device.setMode(getResources().getString(R.string.r700_set_hint));
                        device.setName(buddyList.get(i).getName());
                        device.setBid(buddyList.get(i).getBid());
                        device.setType(buddyType);
                        break;
                    case 2:
                        lockNum++;
                        device.setMode(getResources().getString(R.string.lock_set_hint));
                        device.setName(getResources().getString(R.string.buddy_type_lock) + "0" + lockNum);
                        device.setBid(buddyList.get(i).getBid());
                        device.setType(buddyType);
                        break;
                }
                // The switch has no default, so a record of any other type still adds a
                // DeviceItem2 with none of its fields set.
                devList.add(device);
            }
        } else {
            smartDevList.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the only request code that onItemClick uses, so returning from either settings
        // screen reloads the devices and re-checks the online status.
        switch (requestCode) {
            case 0: {
                loadDevices();
                if (devList.size() > 0) {

                    devAdapter.updateData(devList);
                } else {
                    smartDevList.setVisibility(View.GONE);
                }
                updateNotOnlineView(buddyStatus);
                break;

            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        // The layout must be inflated and bound before initView and refreshList, because
        // refreshList reads smartDevList and the intent extras.
        inflateContent(R.layout.smart_dev_show_list_activity);
        ButterKnife.bind(this);
        initView();
        // The subscriber is sticky, so registering delivers any pending sticky DeviceEvent at once
        // on this thread. That may call finish before the list is built.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (helper == null) {
            helper = new PreferenceHelper(this);
        }
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        // Removes every sticky event on the default bus, not just DeviceEvent, so none is
        // redelivered to a later subscriber.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }


    @OnItemClick(R.id.smart_dev_list)
    public void onItemClick(View v, int pos) {
        // Row data is read back from the ViewHolder stored in the row's tag; tvType must hold an
        // integer string, or Integer.valueOf throws.
        DevListAdapter.ViewHolder holder = (DevListAdapter.ViewHolder) v.getTag();
        String bid = (String) holder.tvBid.getText();
        String dev_name = (String) holder.tvName.getText();
        String dev_mode = (String) holder.tvMode.getText();
        int dev_type = Integer.valueOf(holder.tvType.getText().toString());
        if (!notOnline) {
            switch (dev_type) {
                case 2:
                    Intent intent = new Intent(SmartDevShowListActivity.this, SmartLockSettingActivity.class);
                    intent.putExtra("userName", userName);
                    intent.putExtra("bid", bid);
                    startActivityForResult(intent, 0);
                    break;
                case 1:
                    // Starts the target screen by its intent action string rather than by class;
                    // the bid passed on comes from the tapped row and not from the field of the
                    // same name.
                    intent = new Intent("com.brivaro.doorbell.nobrand.R700DetailsActivity");
                    intent.putExtra("userName", userName);
                    intent.putExtra("bid", bid);
                    intent.putExtra("dev_role", 28);
                    startActivityForResult(intent, 0);
                    break;
            }
        } else {
            Logger.showToast(this, R.string.m1_network_error);
        }
    }

    /**
     * POSTING runs the handler on the thread that posted the event, so the UI calls here assume
     * the event is posted from the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onRefreshDevList(DeviceEvent event) {

        switch (event.getType()) {
            case 105:
                finish();
                Logger.showToast(this, R.string.setting_success);
                break;
            case 57:
                // Drop the smart devices stored for this device, clear notifications and leave
                if (org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(bid)) {
                    List<AlarmMessage2> temp_list = TabSmartDevDao.getInstance().getDevices(userName, bid);
                    if (temp_list.size() > 0) {
                        for (int i = 0; i < temp_list.size(); i++) {
                            // Each record is deleted through the shared doorBellService and then
                            // removed by bid from BuddyManager for this user.
                            BaseServiceActivity.doorBellService.deleteSmartDev(null, temp_list.get(i));
                            BuddyManager.getInstance().deleteByBid(temp_list.get(i).getBid(), userName);
                        }
                    }
                }
                NotificationManager mNotificationManager = (NotificationManager) SmartDevShowListActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
                // cancelAll clears every notification this app has posted, not only those for this
                // device.
                mNotificationManager.cancelAll();
                finish();
                break;
        }
    }


    @Override
    public void initViews() {
        super.initViews();
        // super.initViews runs first so that the navbar and title views exist before they are
        // styled.
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        getTitleText().setText(R.string.device_details);
    }


    @OnClick(R.id.rl_smart_box)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_smart_box:
                // Started without a result request, so returning from this screen does not reload
                // the list.
                Intent intent = new Intent(SmartDevShowListActivity.this, MarsBoxSettingManager.class);
                intent.putExtra("userName", userName);
                intent.putExtra("bid", bid);
                intent.putExtra("uid", uid);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
        }
    }

}
