/*
 * Collects a Wi-Fi network name and password and sends them to a doorbell in one of several ways,
 * chosen by the adding_device_type intent extra. In mode 3 it asks a server API to change the
 * device's Wi-Fi and waits up to 60 seconds for a DeviceEvent posted on EventBus. In mode 1 it
 * builds a JSON command and sends it over UDP port 9527 to the .1 address of the phone's subnet on
 * a worker thread, then reports the reply through a Handler. After an OK reply the activity polls
 * connectivity every two seconds and opens the loading screen once the phone is connected again.
 * onDestroy cancels the pending callbacks and closes the UDP socket.
 */
package com.brivaro.doorbell.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.commons.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import strings.StringChecker;

import utils.AppUtils;
import helper.ToastHelper;

import wifi.DeviceSetup;
import wifi.WifiHelper;

import tracker.ActivityTracker;

import prefs.SharedPreferenceStore;

import logging.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.NetworkUtils;

import dao.DeviceManager;

import event.DeviceEvent;

public class InputWifiInfoActivity extends BaseActivity{

    private static final String TAG = "InputWlanActivity";
    @BindView(R.id.btn_sendwifi)
    Button btnSendwifi;
    @BindView(R.id.btn_wifiAccount)
    Button btnWifiAccount;
    @BindView(R.id.et_wifiAccount)
    EditText etWifiAccount;
    @BindView(R.id.input_wulan_ps)
    EditText inputWulanPs;
    @BindView(R.id.linear_wifi_parent)
    LinearLayout linearWifiParent;

    /**
     * Stays null until a scan returns at least one result; onViewClicked checks it before opening
     * the SSID picker.
     */
    private ArrayAdapter<String> ssidAdapter = null;
    private ArrayList<ScanResult> scanResults;
    private ArrayList<String> ssidList;
    private String wifiAccount;
    private String wifiPassword;
    private WifiHelper networkHelper;
    private WifiManager wifiManager;
    private DeviceSetup wifiController;
    /**
     * Taken from the adding_device_type extra, -1 when absent; values 1, 3, 4, 5 and 9 select a
     * branch in submitWifiConfig.
     */
    private int addingDeviceType;

    /**
     * In mode 1 this holds the phone's address and is then replaced by the .1 address of the same
     * subnet; the UDP worker thread reads it.
     */
    private String deviceIp;
    private String configJson;
    private String wifiInfoText;
    /**
     * Read from the wifi_networkId extra; 0 means no network to re-enable after the config has
     * been sent.
     */
    private int savedNetworkId = 0;
    /** Socket used by sendUdpConfig, closed at destroy so a pending receive ends. */
    private volatile DatagramSocket configSocket;

    /**
     * Uses the activity's wifiManager, not the context argument. Returns null after a toast when
     * Wi-Fi is off, which makes callers abort.
     */
    public String getPhoneIpAddress(Context context) {
        if (!wifiManager.isWifiEnabled()) {
            Logger.showToast(this, getString(R.string.adddevice_error_for_justwifi));
            return null;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        //当前WiFi网络地址
        int ipAddress = wifiInfo.getIpAddress();
        return intToIpString(ipAddress);
    }

    /**
     * The int from WifiInfo.getIpAddress holds the first octet in its lowest byte, so bytes are
     * read low to high; 0x0101A8C0 gives 192.168.1.1. Masking with 0xFF removes the sign bits an
     * arithmetic shift brings in.
     */
    private String intToIpString(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + (i >> 16 & 0xFF) + "."
                + (i >> 24 & 0xFF);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().add(this);
        inflateContent(R.layout.input_wifiinfo_activity);
        ButterKnife.bind(this);
        networkHelper = new WifiHelper(this);
        // The field keeps the SSID stored in preferences; it is later passed to
        // wifiController.start, while the typed SSID is read into a local variable.
        wifiAccount = new SharedPreferenceStore(this).getString("wifiAccount");
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiController = new DeviceSetup(wifiManager);
        addingDeviceType = getIntent().getIntExtra("adding_device_type", -1);
        savedNetworkId = getIntent().getIntExtra("wifi_networkId", 0);
        inputWulanPs.setOnKeyListener(enterKeyListener);
        // EventBus registration happens only in mode 3, and onDestroy unregisters under the same
        // condition, so registration and unregistration stay paired.
        if (addingDeviceType == 3) {
            EventBus.getDefault().register(this);
        }

        Logger.d(TAG, " Search success  Fill in information of WiFi ");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideDialog();
        ActivityTracker.getInstance().remove(this);
        // Stops a pending connectivity poll from running after the activity is gone.
        handler.removeCallbacks(checkWifiRunnable);
        // Closing the socket makes a receive blocked on the worker thread throw, which is caught
        // in sendUdpConfig, so that thread ends.
        if (configSocket != null) {
            configSocket.close();
        }
        if (addingDeviceType == 3) {
            EventBus.getDefault().unregister(this);
            if(timeoutRunnable != null){
                handler.removeCallbacks(timeoutRunnable);
                timeoutRunnable = null;
            }
        }
    }

    View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                AppUtils.hideSoftKeyboard(InputWifiInfoActivity.this);
                return true;
            }
            return false;
        }
    };

    @Subscribe
    public void onRefreshDevList(DeviceEvent event) {
        switch (event.getType()) {
            case 17:
                // Both this handler and timeoutRunnable check and clear awaitingResult, so
                // whichever comes first wins and the other does nothing.
                if (awaitingResult) {
                    awaitingResult = false;
                    boolean isWepSidSuccess = event.isSuccess();
                    hideDialog();
                    if (isWepSidSuccess) {
                        String uid = event.getUid();
                        String wepSid = event.getWepSid();
                        // On success the stored device record gets the new Wi-Fi name, and the
                        // caller receives the device uid under resultWifiConfig.
                        DeviceManager.getInstance().updateDeviceWifi(uid, wepSid, getUserName());
                        Logger.showToast(this,
                                getString(R.string.setting_success));
                        Intent intent = new Intent();
                        intent.putExtra("resultWifiConfig", uid);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Logger.showToast(this, getString(R.string.setting_failed));
                    }
                }
                break;
        }
    }

    /**
     * The cast assumes getScanResults returns an ArrayList. Entries that are null or have an empty
     * SSID are skipped, as is one fixed test SSID.
     */
    private void refreshScanResults() {
        scanResults = (ArrayList<ScanResult>) wifiManager.getScanResults();
        ssidList = new ArrayList<>();
        try {
            if (!scanResults.isEmpty()) {
                for (ScanResult s_result : scanResults) {
                    if (s_result != null && !TextUtils.isEmpty(s_result.SSID)) {
                        // 过滤批量测试的设备
                        if (!"Acme_Hotspot_R20_Test".equals(s_result.SSID))
                            ssidList.add(s_result.SSID);
                    }
                }
                // The adapter is rebuilt only when the scan is non-empty, so an empty scan keeps
                // any adapter from an earlier call.
                ssidAdapter = new ArrayAdapter<String>(this,
                        R.layout.a_spinner_item, ssidList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rescanning on each resume keeps the SSID picker in step with the latest scan.
        refreshScanResults();
        if (addingDeviceType == 1) {
            setTitleText(getString(R.string.change_device_wifi));
        }
    }
    /**
     * 处理发送wifi配网数据
     * 包括显示发送WiFi配网提示框
     * 获取APP手机所连接的WiFi API的各种情况
     * 以实现WiFi配网操作
     */
    private void submitWifiConfig() {
        // This local shadows the wifiAccount field; the branches below send the typed SSID, apart
        // from the wifiController.start call.
        String wifiAccount = etWifiAccount.getText().toString();
        wifiPassword = inputWulanPs.getText().toString();
        if (StringUtils.isBlank(wifiAccount)) {
            ToastHelper.show(this, getStringRes(R.string.wifi_account_can_not_be_empty));
            return;
        }

        // Returns without a message when the phone has no network connection.
        if (!NetworkUtils.isConnected(InputWifiInfoActivity.this)) {  //APP关联的手机网段没连上WiFi的情况
            return;
        }
        TimeZone tz = java.util.TimeZone.getDefault();

        // getRawOffset is in milliseconds and excludes daylight saving time.
        int offset = tz.getRawOffset();
        System.out.println(offset);
        String ts;
        // Mode 9 uses whole minutes with the sign reversed: an offset of 8 hours is 480 minutes
        // and gives "-480"; an offset of -5 hours gives "+300".
        if (addingDeviceType == 9) {  //通过WiFi AP配网模式
            int offset_m = offset/(60 * 1000);
            ts =String.valueOf(offset_m);
            if(offset_m >= 0){
                ts = "-" + ts;
            }else {
                ts = "+"+ (-offset_m);
            }
        } else {
            // Other modes use whole hours, zero-padded to two digits: +8 gives "+08" and -5 gives
            // "-05"; -11 stays "-11" from String.valueOf. Integer division drops part hours, so
            // +5:30 gives "+05".
            int offset_H = offset/(60 * 60 * 1000);
            ts =String.valueOf(offset_H);
            if(offset_H >= 0){
                ts = "+" + (offset_H < 10 ? ("0" + ts) : ts);
            } else {
                if(offset_H > -10){
                    ts = "-0" + Math.abs(offset_H);
                }
            }

        }
        try {
            if (3 == addingDeviceType) {

                createDialog(this,-1,false);
                String deviceId = getIntent().getStringExtra("uid");
                DoorBellService.userApi.changeDeviceWifi(deviceId, wifiAccount, wifiPassword);
                awaitingResult = true;
                // timeoutRunnable fires after 60 seconds unless a type 17 event has cleared
                // awaitingResult first; onDestroy removes it.
                handler.postDelayed(timeoutRunnable, 60000L);
                Logger.showMessage(this, getString(R.string.change_wifi_message));
            } else if (1 == addingDeviceType) {
                boolean locale = AppUtils.getLocaleFlag();
                // Returns null when Wi-Fi is off, which the check below turns into an early
                // return.
                deviceIp = getPhoneIpAddress(this);
                if (StringChecker.isNullOrEmpty(deviceIp)) {
                    Logger.showToast(this, getString(R.string.adddevice_error_for_justwifi));
                    return;
                }

                // 设备地址：手机所在网段的 .1
                String[] _deviceIp = deviceIp.split("\\.");
                StringBuffer deviceIpBuff = new StringBuffer();
                for (int i = 0; i < _deviceIp.length - 1; i++) {
                    deviceIpBuff.append(_deviceIp[i]).append(".");
                }
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                deviceIp = deviceIpBuff.append("1").toString();
                createDialog(this,-1,false);
                // Gets the stored SSID from the field, not the SSID typed on this screen.
                wifiController.start(this.wifiAccount);
                // The order of param is SSID, password, user name, time zone, for example
                // ["Home","secret","u","+08"].
                jsonArray.put(wifiAccount).put(wifiPassword).put(getUserName()).put(ts);
                jsonObject.put("method","add_device");
                jsonObject.put("new_bind","1.2");
                jsonObject.put("locale",locale);
                jsonObject.put("param",jsonArray);
                configJson = jsonObject.toString();

                // The UDP exchange blocks on receive, so it runs on a new thread; startLongTimeout
                // then bounds the whole wait.
                new Thread(sendConfigRunnable).start();
                startLongTimeout();

            } else if (9 == addingDeviceType) {
                //拼接WiFi配网字符串信息
                if (StringUtils.isBlank(wifiPassword)) {
                    // A blank password leaves out its field altogether, so ts "-480", user u and
                    // SSID Home give "-480;u;Home".
                    wifiInfoText = StringUtils.join(getUserName(), ";", wifiAccount);
                } else {
                    wifiInfoText = StringUtils.join(getUserName(), ";", wifiAccount, ";", wifiPassword);
                }
                wifiInfoText = ts + ";" + wifiInfoText;
            } else if (5 == addingDeviceType) {
                StringUtils.join(getUserName(), ";", wifiAccount, ";", wifiPassword);
            } else if (4 == addingDeviceType) {
                StringUtils.join(wifiAccount, ";", wifiPassword);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Built with the looper of the thread that creates the activity, so handleMessage runs there
     * and may touch views.
     */
    private ActivityHandler handler = new ActivityHandler(Looper.myLooper(), this);
    /**
     * A static class that holds the activity through a WeakReference, so queued messages do not
     * keep the activity alive.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<InputWifiInfoActivity> activityRef;

        ActivityHandler(Looper looper, InputWifiInfoActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            InputWifiInfoActivity activity = activityRef.get();
            // Code 2 means the device replied OK, 3 means it replied FAIL, and 4 means the phone
            // has a network connection again.
            switch (msg.what) {
                case 2://已发送WiFi配网信息给摄像机
                    activity.onSendWifiSuccess();
                    break;
                case 3://发送WiFi配网信息给摄像机失败
                    activity.onSendWifiFailed();
                    break;
                case 4://进入摄像机WiFi配网加载页面
                    activity.openLoadingPage();
                    break;
                case 5:
                    activity.onSendSuccess();
                    break;
                case 6:
                    activity.onSendFailed();
                    break;
                case 7:
                    activity.cancelWifiConnect();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reposts itself every 2000 ms until the phone reports a connection, then sends message 4
     * once; onDestroy removes a pending repost.
     */
    Runnable checkWifiRunnable = new Runnable() {
        @Override
        public void run() {
            boolean isNetwork = NetworkUtils.isConnected(InputWifiInfoActivity.this);
            if (isNetwork) {
                handler.sendEmptyMessage(4);
            } else {
                if (!isNetwork) {
                    handler.postDelayed(checkWifiRunnable, 2000L);
                }
            }

        }
    };

    Runnable sendConfigRunnable = new Runnable() {
        @Override
        public void run() {
            // Checks that Wi-Fi is still on before the UDP exchange starts.
            if (StringChecker.isNullOrEmpty(getPhoneIpAddress(InputWifiInfoActivity.this))) {
                Logger.showToast(InputWifiInfoActivity.this, getString(R.string.adddevice_error_for_justwifi));
                return;
            }
            sendUdpConfig();
        }
    };

    /**
     * Sends configJson once and waits for one reply of up to 1024 bytes, then compares its text
     * exactly with OK or FAIL. Any other reply posts nothing, and a closed socket or I/O error
     * only prints a stack trace.
     */
    private void sendUdpConfig() {
        try {
            DatagramSocket socket = new DatagramSocket(null);
            configSocket = socket;
            // Address reuse has to be set before bind, so that local port 9527 can be bound again
            // while an earlier socket on it is still closing.
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(9527));
            InetAddress serverAddr = null;
            try {
                serverAddr = InetAddress.getByName(deviceIp);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            DatagramPacket dp = new DatagramPacket(configJson.getBytes(), configJson.getBytes().length, serverAddr, 9527);
            try {
                socket.send(dp);
                byte[] lMsg = new byte[1024];
                DatagramPacket dp1 = new DatagramPacket(lMsg, lMsg.length);
                // Blocks until a datagram arrives or the socket is closed, for example by
                // onDestroy.
                socket.receive(dp1);
                String receiveData = new String(lMsg, 0, dp1.getLength());
                if (receiveData.equals("OK")) {
                    // waitingForResponse is cleared before code 2 is posted, so a second OK reply
                    // cannot post it twice.
                    if (waitingForResponse) {
                        waitingForResponse = false;
                        handler.sendEmptyMessage(2);
                    }
                } else if (receiveData.equals("FAIL")) {
                    waitingForResponse = false;
                    handler.sendEmptyMessage(3);
                }
                DeviceSetup.release();
                socket.close();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                socket.close();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    private void cancelWifiConnect() {
        hideDialog();
        wifiController.stop();
    }


    /**
     * Guarded by waitingForResponse and clearing it, so a repeated code 4 cannot start the loading
     * screen twice.
     */
    private void openLoadingPage() {
        if (waitingForResponse) {
            waitingForResponse = false;
            hideDialog();
            startActivity(new Intent(this, LoadingDoorbellActivity.class));
            finish();
        }
    }

    private void onSendWifiFailed() {
        hideDialog();
        wifiController.stop();
        Logger.showToast(this, getString(R.string.send_wifi_failed));
    }

    /**
     * After an OK reply it starts the long timeout, begins polling connectivity, and either stops
     * the controller on SDK 16 and below or on the Letv brand, or re-enables the saved network
     * when an id was given.
     */
    private void onSendWifiSuccess() {
        startLongTimeout();
        handler.postDelayed(checkWifiRunnable, 2000L);
        Logger.showToastRes(this, R.string.send_wifi_success);
        if((android.os.Build.VERSION.SDK_INT <= 16)
                ||(android.os.Build.BRAND.equals("Letv"))){
            wifiController.stop();
        }else if(savedNetworkId != 0){
            networkHelper.enableNetwork(savedNetworkId);
        }
    }

    private void onSendFailed() {
        hideDialog();
        ToastHelper.show(this, getString(R.string.send_failed));
    }

    private void onSendSuccess() {
        hideDialog();
        Toast.makeText(InputWifiInfoActivity.this, getString(R.string.send_success), Toast.LENGTH_LONG).show();
        finish();
    }


    /**
     * Ends the mode 3 wait if no type 17 event has arrived in 60 seconds: it clears the flag,
     * hides the dialog and shows a message.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (awaitingResult) {
                awaitingResult = false;
                hideDialog();
                Logger.showMessage(InputWifiInfoActivity.this, getString(R.string.request_timeout_network_unstable));
            }
        }
    };
    /**
     * Set in mode 3 when the request goes out; the first of the result event and the timeout
     * clears it.
     */
    private boolean awaitingResult = false;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relative_navbar_leftBtn) {
            // back
            finish();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        setTitleText(getString(R.string.add_device));
        hideRightButton();
    }

    @OnClick({R.id.btn_wifiAccount, R.id.btn_sendwifi, R.id.linear_wifi_parent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_wifiAccount:
                // The SSID picker opens only once a scan has produced an adapter and the latest
                // scan is non-empty; otherwise a toast is shown.
                if ((ssidAdapter != null) && (!scanResults.isEmpty())) {
                    showWifiAccountDialog(ssidAdapter, etWifiAccount);
                } else {
                    Logger.showToast(this, getString(R.string.update_network_just_for_wifi));
                }
                break;
            case R.id.btn_sendwifi:
                submitWifiConfig();
                break;
            case R.id.linear_wifi_parent:
                AppUtils.hideSoftKeyboard(InputWifiInfoActivity.this);
                break;
         }
    }

    /**
     * The dialog lists ssidAdapter; the chosen entry is read back from adapter, which is the same
     * object when called from onViewClicked, and written into the account field.
     */
    private void showWifiAccountDialog(final ArrayAdapter<String> adapter, final EditText accountInput) {
        new AlertDialog.Builder(this).setTitle(getString(R.string.wifi_account))
                .setAdapter(ssidAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        accountInput.setText(adapter.getItem(which));
                    }
                }).show();
    }

}
