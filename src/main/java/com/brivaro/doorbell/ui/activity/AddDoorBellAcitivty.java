/*
 * Lets the user join the door bell's fixed Wi-Fi hotspot and, once connected, opens the Wi-Fi
 * details screen. The OK button runs a chain of steps: the location permission (API 23 and up),
 * then a GPS check, then startWifiSearch. startWifiSearch logs out the service session. It then
 * either goes through the brand path or shows a progress dialog, connects (directly or on a
 * WifiConnectTask thread) and posts a 30-second timeout. NetworkChangeReceiver, registered only
 * while resumed, spots the hotspot connection and posts message 0 to SearchHandler, which starts
 * the next screen. The shared searching and searchSucceeded flags decide whether success or the
 * timeout acts first, and pendingStep tells the shared dialog callback which dialog it is serving.
 */
package com.brivaro.doorbell.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.settings.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.base.BaseServiceActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import f3.AppContextHolder;
import utils.AppUtils;
import util.PermissionHelper;
import f3.PermissionRequester;

import dialog.DialogHelper;

import logging.Logger;

import config.PermissionGroups;

import tracker.ActivityTracker;

import wifi.DeviceSetup;
import wifi.WifiConnector;
import wifi.WifiHelper;
import wifi.WifiStateUtils;

import java.lang.ref.WeakReference;

import prefs.SharedPreferenceStore;
import prefs.TimeRangeStore;

public class AddDoorBellAcitivty extends BaseActivity {

    @BindView(R.id.btn_ok)
    Button btnOk;

    @BindView(R.id.btn_cancel)
    Button btnCancel;

    private WifiManager wifiManager;

    /**
     * Created only when the hotspot check in startWifiSearch is false; the cancel button and
     * onDestroy stop its loop through setRunning(false).
     */
    private WifiConnectTask connectTask;

    /**
     * Null means "not registered": onResume registers it once and onPause unregisters and clears
     * it, so hotspot detection only runs while the screen is visible.
     */
    private NetworkChangeReceiver networkReceiver;

    private ConnectivityManager connectivityManager;

    /**
     * Seconds shown on the OK button after a failed search; countdownTask counts 15 down to 1 once
     * per second, then sets it to 5, so a later failure counts down from 5.
     */
    private int countdown = 15;

    /**
     * Latches the first detected hotspot connection so repeated connectivity broadcasts start the
     * next screen only once.
     */
    private boolean searchSucceeded = false;

    private WifiHelper wifiHelper;

    /**
     * Passed to the next screen as "wifi_networkId"; it stays 0 unless startWifiSearch found the
     * hotspot active and read the saved id.
     */
    private int networkId = 0;

    private DialogHelper.DialogBuilder gpsDialog = null;

    /**
     * Public and filled in onCreate only when still null; it holds the brand-path flag that
     * onResume and SearchHandler read and clear.
     */
    public TimeRangeStore preferenceStore;

    private PermissionHelper permissionHelper;

    /**
     * Dialog the positive button belongs to: 2 switch Wi-Fi, 3 permission settings.
     */
    private int pendingStep;
    /**
     * 扫描
     */
    private Handler handler = new SearchHandler(Looper.myLooper(), this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().add(this);
        inflateContent(R.layout.add_doorphone);

        ButterKnife.bind(this);

        wifiHelper = new WifiHelper(this);
        if (preferenceStore == null) {
            preferenceStore = new TimeRangeStore(AddDoorBellAcitivty.this);
        }
        permissionHelper = new PermissionHelper();
        permissionHelper.setDialogListener(this);
        // The application context is used for WifiManager so the service does not hold onto this
        // activity.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideDialog();
        ActivityTracker.getInstance().remove(this);
        // Clearing the running flag stops the worker at its next loop check; the thread itself is
        // not interrupted.
        if (connectTask != null) {
            connectTask.setRunning(false);
            connectTask = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }

        // A timeout still pending when the screen pauses is dropped and not posted again on
        // resume.
        if (searchTimeoutTask != null) {
            handler.removeCallbacks(searchTimeoutTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean letv = preferenceStore.getBoolean("letv");

        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.STATE_CHANGE");
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

            this.registerReceiver(networkReceiver, filter);
        }

        // When the user comes back without being on the hotspot, the progress dialog is closed. If
        // the brand-path flag was set by the switch-Wi-Fi dialog, it is cleared once and a
        // connection error is shown.
        if (!isOnDoorBellHotspot()) {
            hideDialog();
            if(letv) {
                preferenceStore.put("letv", false);
                Logger.showToastRes(this, R.string.network_connection_error);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the location settings screen opened by openLocationSettings; the
        // outcome is read from the GPS provider state, not from resultCode, and any other code
        // reports failure.
        if (requestCode == 2) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Logger.showToastRes(this, R.string.setting_failed);
            } else {
                Logger.showToastRes(this, R.string.setting_success);
            }
        } else {
            Logger.showToastRes(this, R.string.setting_failed);
        }
    }

    /**
     * Both buttons are wired here by the generated view binding through a debouncing listener.
     */
    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_ok) {
            requestLocationPermission();
        } else if (id == R.id.btn_cancel) {
            if (connectTask != null) {
                connectTask.setRunning(false);
                connectTask = null;
            }
            finish();
        }
    }

    @SuppressLint("CheckResult")
    public void requestLocationPermission() {
        // Runtime permissions exist only from API 23, so older devices skip straight to the GPS
        // check; 9005 is the request code passed to the requester.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequester.getInstance().with(this)
                    .callback(granted -> onLocationPermissionResult(granted))
                    .request(9005, PermissionGroups.LOCATION);
        } else {
            ensureLocationEnabled();
        }
    }

    private boolean isOnDoorBellHotspot() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        String ssid = wifiInfo.getSSID();

        if (ssid != null) {
            // getSSID returns the name wrapped in double quotes when it is valid UTF-8, so the
            // quotes are stripped before comparing. For example, a name reported with quotes
            // around it compares as the bare name.
            if (ssid.indexOf("\"") != -1) {
                ssid = ssid.replaceAll("\"", "");
            }
            if (ssid.equals("Brivaro_Hotspot_R20_Test")) {
                return true;
            }
        }
        return false;
    }

    /**
     * On API 23 and up with GPS off, the search is not started here: the positive button only
     * opens location settings, and the user must press OK again afterwards. Below API 23, or with
     * GPS on, the search starts at once.
     */
    private void ensureLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(
                LocationManager.GPS_PROVIDER)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                gpsDialog = new DialogHelper.DialogBuilder(this);
                gpsDialog.setMessage(R.string.set_up_gps_hint);
                gpsDialog.setPositiveButton(R.string.device_details,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openLocationSettings();
                                dialog.dismiss();
                                dialog.cancel();
                                gpsDialog = null;
                            }
                        });

                gpsDialog.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                dialog.cancel();
                                gpsDialog = null;
                            }
                        });
                gpsDialog.create().show();
            } else {
                startWifiSearch();
            }

        } else {
            startWifiSearch();
        }
    }

    /**
     * 定位权限结果
     */
    private void onLocationPermissionResult(boolean result) {

        if (result) {
            ensureLocationEnabled();
        } else {
            Logger.info("AddDoorBellAcitivty", " 用户拒绝权限... ");
            // Step 3 makes the shared onClick open the app's settings page when the dialog's first
            // button is pressed.
            pendingStep = 3;
            PermissionHelper.getInstance(AppContextHolder.get()).setDialogListener(this);
            PermissionHelper.getInstance(AppContextHolder.get()).showDialog(this, R.string.location_permiss_req_log,
                    R.string.dialog_permission_set_up, R.string.dialog_permission_cancel);
        }
    }

    private void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 2);
    }

    private void startWifiSearch() {

        // The flag is stored and the service session logged out before searching, presumably
        // because joining the hotspot drops normal connectivity.
        preferenceStore.put("logoutAddDevice", true);
        if (DoorBellService.userApi != null) {
            BaseServiceActivity.doorBellService.runLogout();
        } else {
            Logger.info("AddDoorBellAcitivty", "ERROR, AddDoorBellActivity: start bind, icvss is Null...");
        }

        searching = true;
        // The brand path asks AppUtils to join the hotspot and shows a switch-Wi-Fi dialog with
        // pendingStep 2. Unlike the other path it shows no progress dialog and posts no timeout.
        if (Build.BRAND.equals("Letv")) {
            boolean isHotspotEnabled = wifiHelper.isHotspotActive(this);

            if (isHotspotEnabled) {
                networkId = wifiHelper.getSavedNetworkId();
            }

            AppUtils.connectHotspot(this, "E1h14R2w");
            permissionHelper.showDialog(this, R.string.change_wifi,
                    R.string.device_details, R.string.cancel);
            pendingStep = 2;
        } else {
            createDialog(this, R.string.progress_searching, true);
            boolean isHotspotEnabled = wifiHelper.isHotspotActive(this);

            if (!isHotspotEnabled) {
                // When the hotspot is not active, connecting runs on a background thread because
                // it may sleep while waiting for Wi-Fi.
                connectTask = new WifiConnectTask();
                new Thread(connectTask).start();
            } else {
                // When the hotspot is active, the saved network is restored and the door bell
                // hotspot joined directly on this thread; the final argument 3 is passed to
                // createConfig unchanged.
                networkId = wifiHelper.getSavedNetworkId();
                wifiHelper.restoreNetwork(networkId);
                wifiHelper.connect(wifiHelper.createConfig("Brivaro_Hotspot_R20_Test", "E1h14R2w", 3));
            }
            preferenceStore.put("letv", false);
            // The timeout fires after 30 s unless onPause removes it; success does not remove it,
            // but it checks searching before acting.
            handler.postDelayed(searchTimeoutTask, 30000L);
        }

    }

    /**
     * Set to false by whichever comes first, the receiver on success or searchTimeoutTask on
     * expiry, so only one of them acts.
     */
    private boolean searching = true;

    /**
     * Reposts itself every 1000 ms while the count is above zero, updating the "placeholder" token
     * in the button text each time.
     */
    Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            System.out.println(countdown + " ** ");
            if (countdown > 0) {
                String string = getString(R.string.adddoorphone_search_again).replace(
                        "placeholder", "" + countdown);
                btnOk.setText(string);
                countdown--;
                handler.postDelayed(countdownTask, 1000);
            } else {
                countdown = 5;
                btnOk.setText(getText(R.string.next_step));
            }

        }
    };

    Runnable searchTimeoutTask = new Runnable() {

        @Override
        public void run() {
            // Only acts while the search is still open. It rejoins the network stored under
            // "wifiAccount" (unless blank), then closes the dialog and reports failure.
            if (searching) {

                SharedPreferenceStore sharedPreferenceStore = new SharedPreferenceStore(
                        AddDoorBellAcitivty.this);

                String wifiAccount = sharedPreferenceStore.getString("wifiAccount");

                if (!org.apache.commons.lang3.StringUtils.isBlank(wifiAccount)) {
                    WifiConnector.connect(wifiManager, wifiAccount);
                }
                searching = false;
                hideDialog();
                Logger.showToast(AddDoorBellAcitivty.this, getString(R.string.search_failed));
            }
        }

    };

    /**
     * Runs on a worker thread. It first turns off the phone's own hotspot, then returns with an
     * error toast if Wi-Fi is off.
     */
    class WifiConnectTask implements Runnable {

        public boolean running = false;

        public void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void run() {
            int count = 0;

            if (WifiStateUtils.isHotspotOn(wifiManager)) {
                WifiStateUtils.turnOffHotspot(wifiManager);
            }

            if (!wifiManager.isWifiEnabled()) {
                Logger.showLongToast(AddDoorBellAcitivty.this,
                        getString(R.string.adddevice_error_for_justwifi));
                return;
            }

            running = true;
            // With Wi-Fi on, one pass either finds the device already on the hotspot or issues a
            // single connect, and both end the loop. The counted sleep branch only runs if Wi-Fi
            // goes off after the check above.
            while (running) {
                // Reached after 21 one-second waits (count 0 through 20), then message 1 reports
                // failure to SearchHandler.
                if (count > 20) {
                    handler.sendEmptyMessage(1);
                    running = false;
                    return;
                }
                if (wifiManager.isWifiEnabled()) {
                    if (isOnDoorBellHotspot()) {
                        running = false;
                        return;
                    }

                    wifiHelper.connect(wifiHelper.createConfig("Brivaro_Hotspot_R20_Test", "E1h14R2w", 3));
                    running = false;
                } else {
                    count++;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // Only the connectivity action is handled; the two Wi-Fi state actions it is also
            // registered for fall through with no effect.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                NetworkInfo wifiNetworkInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                Parcelable p = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                boolean connected = false;

                if (p != null) {
                    NetworkInfo net = (NetworkInfo) p;
                    connected = net.getState() == NetworkInfo.State.CONNECTED;

                    // Success needs three things at once: the current SSID matches, the Wi-Fi
                    // network reports connected, and the broadcast's own network info is
                    // CONNECTED.
                    if (isOnDoorBellHotspot() && wifiNetworkInfo.isConnected() && connected) {
                        if (!searchSucceeded && searching) {
                            searching = false;
                            handler.sendEmptyMessage(0);
                            searchSucceeded = true;
                            Logger.debug("AddDoorBellAcitivty", " Search success ");
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);

        // which 0 carries out the step stored in pendingStep, and which 1 closes both the dialog
        // and the progress dialog.
        switch (which) {
            case 0:
                // Step 2 disables the hotspot, sets the brand-path flag so onResume can report a
                // failed return, and sends the user to the hotspot settings with progress showing.
                if (pendingStep == 2) {
                    wifiHelper.disableHotspot();
                    dialog.dismiss();
                    preferenceStore.put("letv", true);
                    createDialog(this, R.string.progress_searching, true);
                    AppUtils.openHotspotSettings(this);
                } else if (pendingStep == 3) {
                    dialog.dismiss();
                    AppUtils.openAppSettings(this);
                }
                break;
            case 1:
                dialog.dismiss();
                hideDialog();
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        getTitleText().setText(getStringRes(R.string.add_device));
    }

    /**
     * 扫描
     */
    private static class SearchHandler extends Handler {

        private WeakReference<AddDoorBellAcitivty> activityRef;

        SearchHandler(Looper looper, AddDoorBellAcitivty activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddDoorBellAcitivty activity = activityRef.get();
            switch (msg.what) {
                // Message 0 means the hotspot was joined. It clears the brand-path flag and opens
                // the Wi-Fi details screen by action name, passing the saved network id and adding
                // type 1, then finishes this screen.
                case 0:
                    Logger.debug("TAG", " Search success feedback ");
                    activity.preferenceStore.put("letv", false);
                    Logger.showLongToast(activity, activity.getString(R.string.search_success));
                    activity.hideDialog();
                    Intent intent = new Intent("com.brivaro.doorbell.nobrand.InputWifiInfoActivity");
                    intent.putExtra("wifi_networkId", activity.networkId);
                    intent.putExtra("adding_device_type", 1);
                    activity.startActivity(intent);
                    activity.finish();
                    break;
                // Message 1 means the worker gave up. It resets DeviceSetup state, reports failure
                // and starts the countdown on the OK button.
                case 1:
                    DeviceSetup.resetState();
                    Logger.showLongToast(activity, activity.getString(R.string.search_failed));
                    activity.handler.post(activity.countdownTask);
                    activity.hideDialog();
                    break;
            }
        }
    }

}
