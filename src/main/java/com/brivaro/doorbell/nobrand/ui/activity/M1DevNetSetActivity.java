/*
 * Shows and changes how a device connects, wired or over Wi-Fi, and lets the user pick a Wi-Fi
 * network and enter its password. initHelpers reads userName, bid and net_type from the intent;
 * net_type 1 asks DoorBellService.userApi for the device's network info, while 0 shows the wired
 * state. Replies arrive as DeviceEvent on the main thread through EventBus. Type 96 fills the
 * current network row and the list from WifiNetworkManager; type 104 reports the outcome of a
 * setDeviceNetwork call and, on success, stores the new net type, posts DeviceEvent 105 and
 * finishes. selectedSsid and useWireless carry state from the request to its reply, and
 * useWireless picks which success branch runs.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import logging.Logger;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.brivaro.doorbell.entity.WifiItem;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.common.adapter.WifiListAdapter2;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import tracker.ActivityTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dialog.DialogHelper;

import model.TabM1DeviceNetworkInfo;

import w1.DeviceManager2;
import w1.WifiNetworkManager;

import event.DeviceEvent;

public class M1DevNetSetActivity extends BaseActivity {

    /**
     * Created on the first loadWifiList call and reused on every later one.
     */
    private WifiListAdapter2 wifiAdapter;
    /**
     * Stays null until loadWifiList runs; onViewClicked treats null as "not fetched yet" and sends
     * a request instead of toggling the panel.
     */
    private List<WifiItem> wifiList = null;
    private TabM1DeviceNetworkInfo currentWifi;
    /**
     * Set from the tapped list row and read both by saveWifiPassword and by the 104 success
     * branch.
     */
    private String selectedSsid;
    private String bid;
    /**
     * true makes a successful 104 store net type 1 (wireless), and false makes it store 0 (wired).
     */
    private boolean useWireless;
    /**
     * Read once from the net_type extra, default 0; only 0 and 1 are handled, and no other method
     * in this class changes it.
     */
    private int netType = 0;
    private String userName;

    @BindView(R.id.linear_network_set) LinearLayout linearNetworkSet;
    @BindView(R.id.cb_network_switch) CheckBox cbNetworkSwitch;
    @BindView(R.id.linear_network_close_status) LinearLayout linearNetworkCloseStatus;
    @BindView(R.id.signal_quality_icon) ImageView signalQualityIcon;
    @BindView(R.id.tv_wifi_ssid) TextView tvWifiSsid;
    @BindView(R.id.tv_current_network_hint) TextView tvCurrentNetworkHint;
    @BindView(R.id.list_wifi_list) ListView listWifiList;
    /**
     * Row for the current network, made visible only once a current network is known.
     */
    @BindView(R.id.current_network) View currentNetwork;


    /**
     * Rebuilds the list from the stored network rows. If userName or bid fails StringUtils.isNotEmpty, the
     * list ends up empty but not null, so later clicks toggle the panel instead of fetching again.
     */
    private void loadWifiList() {

        wifiList = new ArrayList<>();
        if (StringUtils.isNotEmpty(userName) && StringUtils.isNotEmpty(bid)) {
            // Only the ssid and signal of each stored row are copied into a WifiItem.
            List<TabM1DeviceNetworkInfo> tabM1WifiDatas = WifiNetworkManager.getInstance().getWifiList(userName, bid);
            if (tabM1WifiDatas != null && tabM1WifiDatas.size() > 0) {
                for (int i = 0; i < tabM1WifiDatas.size(); i++) {
                    WifiItem wifiItem = new WifiItem();
                    String ssid = tabM1WifiDatas.get(i).getSsid();
                    int signal = tabM1WifiDatas.get(i).getSignal();
                    wifiItem.setSsid(ssid);
                    wifiItem.setSignal(signal);
                    wifiList.add(wifiItem);
                }
            }
        }

        // The adapter is attached to the ListView once; later calls only call
        // notifyDataSetChanged.
        if (wifiAdapter == null) {
            wifiAdapter = new WifiListAdapter2(this, wifiList);
            listWifiList.setAdapter(wifiAdapter);
        } else {
            wifiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests wireless mode (1) with the tapped ssid and this password, and both must be
     * non-empty. The timeout and dialog start before the request so that the 104 reply can cancel
     * them.
     */
    private void saveWifiPassword(String wifiPassword) {

        if (StringUtils.isNotEmpty(wifiPassword) && StringUtils.isNotEmpty(selectedSsid)) {
            Logger.log("M1DevNetSetActivity", " set wifi... ");
            startShortTimeout();
            createDialog(this, R.string.prompt, false);
            DoorBellService.userApi.setDeviceNetwork(bid, 1, selectedSsid, wifiPassword);
        } else {
            Logger.showToast(this, R.string.login_passed_not_be_empty);
        }
    }

    /**
     * Expects a signal of 0 to 100 in steps of 20, for example 55 gives signal_2 and 81 gives
     * signal_4. Values outside 0 to 100 keep the signal_0 set first. A ssid that fails
     * StringUtils.isNotEmpty leaves the previous text.
     */
    public void showCurrentNetwork(String ssid, int current_signal) {

        if (StringUtils.isNotEmpty(ssid)) {
            tvWifiSsid.setText(ssid);
        }

        signalQualityIcon.setImageResource(R.drawable.signal_0);
        if (current_signal >= 0 && current_signal <= 20) {
            signalQualityIcon.setImageResource(R.drawable.signal_0);
        } else if (current_signal >= 21 && current_signal <= 40) {
            signalQualityIcon.setImageResource(R.drawable.signal_1);
        } else if (current_signal >= 41 && current_signal <= 60) {
            signalQualityIcon.setImageResource(R.drawable.signal_2);
        } else if (current_signal >= 61 && current_signal <= 80) {
            signalQualityIcon.setImageResource(R.drawable.signal_3);
        } else if (current_signal >= 81 && current_signal <= 100) {
            signalQualityIcon.setImageResource(R.drawable.signal_4);
        }

    }

    /**
     * Puts the screen in its wireless state (switch checked, panel and hint shown) before reading
     * the stored current network, so these three views change even if none is stored.
     */
    public void refreshNetworkState() {

        cbNetworkSwitch.setChecked(true);
        linearNetworkCloseStatus.setVisibility(View.VISIBLE);
        tvCurrentNetworkHint.setVisibility(View.VISIBLE);

        if (StringUtils.isNotEmpty(userName) && StringUtils.isNotEmpty(bid)) {
            currentWifi = WifiNetworkManager.getInstance().getCurrentWifi(bid, userName);
            if (currentWifi != null) {
                String ssid = currentWifi.getSsid();
                int signal = currentWifi.getSignal();
                currentNetwork.setVisibility(View.VISIBLE);
                // Math.abs lets a negative stored signal still map to a level, e.g. -55 becomes
                // 55, which gives signal_2.
                showCurrentNetwork(ssid, Math.abs(signal));
            }
        }

    }

    /**
     * ButterKnife.bind must run before initHelpers, which touches cbNetworkSwitch and
     * linearNetworkCloseStatus.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        inflateContent(R.layout.activity_m1_dev_net_set);
        ButterKnife.bind(this);
        initHelpers();

        // EventBus throws on a second register of the same subscriber, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Stops DeviceEvent delivery to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * position indexes wifiList, which loadWifiList fills before it first attaches the adapter.
     * After the dialog is shown, the current network row is re-read from storage.
     */
    @OnItemClick(R.id.list_wifi_list) public void onItemClicked(View view, int position) {

        Logger.log("M1DevNetSetActivity", " onItemClicked： ", position);
        selectedSsid = wifiList.get(position).getSsid();

        Logger.log("M1DevNetSetActivity", " wifiSsid： ", selectedSsid);

        final DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.update_wifi_ps_dialog, null);
        final EditText evWifiPs = (EditText) v.findViewById(R.id.ed_wifiPs);
        builder.setContentView(v);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The password is read when Save is tapped, not when the dialog is built.
                String wifiPs = evWifiPs.getText().toString();
                saveWifiPassword(wifiPs);
                dialog.dismiss();
            }
        });
        builder.create().show();

        if (StringUtils.isNotEmpty(userName) && StringUtils.isNotEmpty(bid)) {
            currentWifi = WifiNetworkManager.getInstance().getCurrentWifi(bid, userName);

            if (currentWifi != null) {
                // This refresh updates the text and icon only and does not change currentNetwork's
                // visibility.
                showCurrentNetwork(currentWifi.getSsid(), Math.abs(currentWifi.getSignal()));
            }
        }

    }

    /**
     * ThreadMode.MAIN lets this handler touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onRefreshDevNetwork(final DeviceEvent eventMessage) {

        int resultCode = eventMessage.getType();

        // 104: result of setting the device network
        if (resultCode == 104) {
            // The timeout is cancelled for success and failure alike.
            cancelTimeout();
            // 0 is success; any other result only shows a toast, and the screen stays open.
            if (eventMessage.getResult() == 0) {
                if (useWireless) {
                    Logger.log("M1DevNetSetActivity", " Set wireless success... ");

                    currentNetwork.setVisibility(View.VISIBLE);
                    DeviceManager2.getInstance().updateNetType(1, bid, userName);
                    if (StringUtils.isNotEmpty(selectedSsid)) {
                        TabM1DeviceNetworkInfo selectWifi = WifiNetworkManager.getInstance().getWifi(bid, userName, selectedSsid);
                        if (selectWifi != null) {
                            int signal = selectWifi.getSignal();
                            showCurrentNetwork(selectedSsid, signal);
                        }
                    }
                    // DeviceEvent 105 tells other subscribers the network type changed, then the
                    // screen closes.
                    EventBus.getDefault().post(new DeviceEvent(105));
                    finish();
                } else {
                    Logger.log("M1DevNetSetActivity", " Wired success... ");
                    // The wired result resets the switch and panel and stores net type 0.
                    cbNetworkSwitch.setChecked(false);
                    linearNetworkCloseStatus.setVisibility(View.GONE);
                    DeviceManager2.getInstance().updateNetType(0, bid, userName);
                    EventBus.getDefault().post(new DeviceEvent(105));
                    finish();
                }
            } else {
                Logger.showToast(this, R.string.setting_failed);
            }

        // 96: device network info received
        } else if (resultCode == 96) {
            cancelTimeout();
            // The current network row is refreshed before the list is rebuilt.
            refreshNetworkState();
            loadWifiList();
        }
    }

    /**
     * With netType 0, the first tap fetches network info (reply 96 builds the list), and later
     * taps set useWireless and show or hide the panel. With netType 1, a tap requests wired mode
     * (0).
     */
    @OnClick({ R.id.linear_network_set }) public void onViewClicked(View view) {

        if (view.getId() == R.id.linear_network_set) {
            if (netType == 0) {
                if (wifiList == null) {
                    createDialog(this, -1, false);
                    startTimeoutThirtySeconds();
                    DoorBellService.userApi.getDeviceNetworkInfo(bid);
                } else {
                    useWireless = true;
                    // VISIBLE becomes GONE, and GONE or INVISIBLE becomes VISIBLE; the checkbox is
                    // toggled next to it, so the two stay in step only if they started in step.
                    int currentOperation = linearNetworkCloseStatus.getVisibility();
                    switch (currentOperation) {
                    case View.VISIBLE:
                        linearNetworkCloseStatus.setVisibility(View.GONE);
                        break;
                    case View.GONE:
                    case View.INVISIBLE:
                        linearNetworkCloseStatus.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                    }
                    cbNetworkSwitch.toggle();
                }
            } else if (netType == 1) {
                useWireless = false;
                startShortTimeout();
                createDialog(this, R.string.prompt, false);
                // The request runs on a new single-thread executor; shutdown lets the submitted
                // task finish but accepts no more, so the thread ends after it.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        DoorBellService.userApi.setDeviceNetwork(bid, 0, "test", "test");
                    }
                });
                executor.shutdown();

            }
        }

    }

    /**
     * Reads the intent extras and sets the first state; it must run after view binding.
     */
    public void initHelpers() {

        userName = getIntent().getStringExtra("userName");
        bid = getIntent().getStringExtra("bid");
        netType = getIntent().getIntExtra("net_type", 0);

        if (StringUtils.isEmpty(userName)) {
            Logger.log("M1DevNetSetActivity", " userName is null... ");
        }

        if (StringUtils.isEmpty(bid)) {
            Logger.log("M1DevNetSetActivity", " bid is null... ");
        }

        // Stored network info is reset only when both bid and userName pass StringUtils.isNotBlank.
        if (StringUtils.isNotBlank(bid) && StringUtils.isNotBlank(userName)) {
            WifiNetworkManager.getInstance().resetNetworkInfo(bid, userName);
        }

        // net_type 1 opens a dialog, starts the timeout and requests network info, and the 96
        // reply fills the screen; net_type 0 shows an unchecked switch and a hidden panel.
        if (netType == 1) {
            createDialog(this, -1, false);
            startTimeoutThirtySeconds();
            DoorBellService.userApi.getDeviceNetworkInfo(bid);
        } else if (netType == 0) {
            cbNetworkSwitch.setChecked(false);
            linearNetworkCloseStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Calls super first, then sets the navbar color and the title.
     */
    @Override public void initViews() {

        super.initViews();
        this.getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        this.getTitleText().setText(getString(R.string.network_connect_mode));
    }

}
