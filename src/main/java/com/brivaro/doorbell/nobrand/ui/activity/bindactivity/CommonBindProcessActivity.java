package com.brivaro.doorbell.nobrand.ui.activity.bindactivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.entry.vl0.Vl0CheckPwdBodyBean;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import broadcast.BroadcastHelper;
import butterknife.ButterKnife;
import event.DeviceEvent;
import f3.DeviceCapability;
import f3.HttpClient;
import f3.UserSession;
import logging.Logger;
import network.NetworkUtils;
import request.SafePwdRequest;
import sender.WifiConfigSender;
import t1.UrlBuilder;
import utils.AppUtils;
import utils.StringUtils;
import wifi.DeviceSetup;
import wifi.WifiHelper;

/**
 * The bind process of a device, in steps shown one at a time: the Wi-Fi the device is to join
 * (name and password, an empty name refused), how to put the device in setup mode, the wait while
 * the Wi-Fi is sent and the device reports to the cloud (DeviceEvent 12 with its result), then
 * success or failure; a lock bound asks for its safety password. The AP bind instead joins the
 * device's own hotspot and hands the Wi-Fi to the device there. Opened with a scanned code
 * ("scan_result"), the device is bound by the code at once. Extras: userName, adding_device_type,
 * scan_result, bid.
 */
public class CommonBindProcessActivity extends BaseActivity {
    private static final String TAG = "CommonBindProcess";
    private static final long BIND_TIMEOUT_MS = 120000;
    private static final int CODE_OK = 0;
    private static final int CODE_NOT_FOUND = 4402;
    private static final int CODE_BOUND = 4407;

    LinearLayout linearBindParent;
    Button btnSettingWifi;
    TextView tvRefreshNetwork;
    TextView tvBindProcessTitleHint;
    EditText etWifiAccount;
    ImageView ivPullDownWifiList;
    EditText etWifiPwd;
    TextView tvWifiNeed;
    Button btnWifiDataSave;
    TextView tvNetwork5gHint;
    Button bindProcessSwitchNetBtn;
    TextView tvBindProcessNetRecognitionHelp;
    Button bindProcessOperationChartConfirmBtn;
    ImageView ivBindProcessBindSuccessBack;
    Button bindProcessCheckDevBtn;
    Button bindProcessRebindBtn;
    TextView tvApBindOperationOne;
    TextView tvApBindOperationTwo;
    TextView tvBindE1Hint;
    TextView tvBindE1OneHint;
    TextView tvBindLoadingTimeHint;
    ImageView ivLoadingAnim;
    TextView tvLoadingTime;
    RelativeLayout rlE1BindProcessStatusParent;
    TextView tvBindProcessSendData;
    TextView tvBindProcessConWifi;
    TextView tvBindProcessBindUser;
    TextView tvBindProcessEndBind;
    TextView tvApBindBtn;
    LinearLayout llBindFailHead;
    View bindProcessNoWifiConParent;
    View bindProcessWifiConParent;
    View bindProcess5gWifiConParent;
    View bindProcessOperationChartParent;
    View bindProcessBindingWaitingParent;
    View bindProcessBindDevSuccessParent;
    View bindProcessBindDevFailedParent;
    View bindProcessApBindOperationChartParent;
    Button bindProcessAutoConHotspotBtn;
    Button btnSetSafePwd;
    View linOutSide;
    EditText pedPwdPop;
    TextView tvBindSmartLockTwoHint;
    ImageView ivHint;
    View bindVl0Success;
    RelativeLayout bindOtherSuccess;
    LinearLayout llBindVl0FailHead;
    LinearLayout llBindOtherFailHead;
    LinearLayout llBindFailHeadVL0;
    LinearLayout llBindProcess;
    LinearLayout lin_vl0;
    LinearLayout lin_e1pro;
    TextView tvWifiName;
    TextView tvWifiPassword;
    Button bindProcessAutoConHotspotBtnVl0;
    View bindProcessScanChooseModelParent;
    TextView tvBindFailReasonOne;
    TextView tvBindFailReasonTwo;
    TextView tvBindFailReasonThree;
    TextView tvBindFailReasonFour;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String userName;
    private int devType;
    private String ssid;
    private String password;
    /** True from sending the Wi-Fi until the device's bind result (or the timeout). */
    private volatile boolean waiting;
    private DeviceSetup setup;
    /** The device bound here ("bid" until then); its safety password goes to it. */
    private String bid;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (waiting) {
                onBindFailed(getString(R.string.add_device_failed));
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_bind_process);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        userName = getIntent().getStringExtra("userName");
        if (StringUtils.isEmpty(userName)) {
            userName = UserSession.getInstance(this).getUserName();
        }
        devType = getIntent().getIntExtra("adding_device_type", -1);
        bid = getIntent().getStringExtra("bid");
        setup = new DeviceSetup((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE));
        String scanResult = getIntent().getStringExtra("scan_result");
        if (!StringUtils.isEmpty(scanResult)) {
            bindByCode(scanResult);
        } else {
            showWifiStep();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        waiting = false;
        handler.removeCallbacksAndMessages(null);
        setup.stop();
        EventBus.getDefault().unregister(this);
    }

    /** Shows the one step panel given (the others hidden). */
    private void showStep(View step) {
        View[] steps = {bindProcessNoWifiConParent, bindProcessWifiConParent, bindProcess5gWifiConParent,
                bindProcessOperationChartParent, bindProcessBindingWaitingParent, bindProcessBindDevSuccessParent,
                bindProcessBindDevFailedParent, bindProcessApBindOperationChartParent, bindProcessScanChooseModelParent};
        for (View v : steps) {
            v.setVisibility(v == step ? View.VISIBLE : View.GONE);
        }
    }

    private void showWifiStep() {
        String current = NetworkUtils.getWifiSsid(this);
        if (!StringUtils.isEmpty(current) && StringUtils.isEmpty(etWifiAccount.getText().toString())) {
            etWifiAccount.setText(current);
        }
        showStep(NetworkUtils.isWifiConnected(this) ? bindProcessWifiConParent : bindProcessNoWifiConParent);
    }

    /** Binds the scanned device by its code through the cloud. */
    private void bindByCode(final String code) {
        showStep(bindProcessBindingWaitingParent);
        final UserSession session = UserSession.getInstance(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = UrlBuilder.getBindDevUrl(session.getServerAddress(), session.getUserId(), session.getToken(), code);
                final String answer = url == null ? null : HttpClient.get(url, null);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onCodeBindAnswer(answer);
                    }
                });
            }
        }, TAG).start();
    }

    private void onCodeBindAnswer(String answer) {
        if (isFinishing()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(answer);
            int code = json.optInt("code", -1);
            if (code == CODE_OK) {
                JSONObject dev = json.optJSONObject("dev");
                onBound(dev == null ? bid : dev.optString("bid"));
            } else if (code == CODE_BOUND) {
                onBindFailed(getString(R.string.bind_error_for_has_been_bound));
            } else if (code == CODE_NOT_FOUND) {
                onBindFailed(getString(R.string.scan_device_code_invalid));
            } else {
                onBindFailed(getString(R.string.add_device_failed));
            }
        } catch (JSONException | NullPointerException e) {
            onBindFailed(getString(R.string.internet_error));
        }
    }

    /** Sends the Wi-Fi to the device in setup mode and waits for the device's bind report. */
    private void startBinding() {
        showStep(bindProcessBindingWaitingParent);
        waiting = true;
        setup.start(ssid);
        handler.postDelayed(timeout, BIND_TIMEOUT_MS);
        new Thread(new Runnable() {
            @Override
            public void run() {
                WifiConfigSender sender = new WifiConfigSender();
                while (waiting) {
                    sender.send(ssid, password, userName, 500);
                }
            }
        }, TAG + "-wifi").start();
    }

    private void onBound(String boundBid) {
        waiting = false;
        handler.removeCallbacks(timeout);
        setup.stop();
        bid = boundBid;
        showStep(bindProcessBindDevSuccessParent);
        linOutSide.setVisibility(DeviceCapability.getInstance().isLockDevice(devType) ? View.VISIBLE : View.GONE);
        Logger.showToast(this, getString(R.string.bind_device_success));
        BroadcastHelper.getInstance().send(this, 0);
    }

    private void onBindFailed(String reason) {
        waiting = false;
        handler.removeCallbacks(timeout);
        setup.stop();
        tvBindFailReasonOne.setText(reason);
        showStep(bindProcessBindDevFailedParent);
    }

    /** The link's bind report (12) and the owner's answer when the device belongs to another (11). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent event) {
        if (!waiting) {
            return;
        }
        switch (event.getType()) {
            case 12:
                if (event.getReqCode() == 4000) {
                    onBound(event.getBid());
                } else if (event.getReqCode() == CODE_BOUND) {
                    onBindFailed(getString(R.string.bind_error_for_has_been_bound));
                } else {
                    onBindFailed(getString(R.string.add_device_failed));
                }
                break;
            case 11:
                onBindFailed(getString(R.string.bind_error_for_has_been_bound));
                break;
            default:
                break;
        }
    }

    private void goHome() {
        startActivity(new Intent("com.brivaro.doorbell.nobrand.MainHomeActivity"));
        finish();
    }

    private void showWifiList() {
        List<String> ssids = NetworkUtils.getWifiSsidList((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE));
        if (ssids == null || ssids.isEmpty()) {
            Logger.showToast(this, getString(R.string.update_network_just_for_wifi));
            return;
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ssids);
        new AlertDialog.Builder(this).setTitle(R.string.wifi_account).setAdapter(adapter, (dialog, which) -> {
            dialog.dismiss();
            etWifiAccount.setText(adapter.getItem(which));
        }).show();
    }

    /** Sets the bound lock's safety password (type 1, as its safe-password screen does); an empty one is refused. */
    private void setSafePassword(String pwd) {
        if (pwd.isEmpty()) {
            Logger.showToast(this, R.string.login_passed_not_be_empty);
            return;
        }
        Vl0CheckPwdBodyBean bean = new Vl0CheckPwdBodyBean();
        bean.setDeviceId(bid);
        bean.setPwd(pwd);
        UserSession session = UserSession.getInstance(this);
        new SafePwdRequest(new Handler(Looper.getMainLooper(), msg -> {
            linOutSide.setVisibility(msg.what == 0 ? View.GONE : View.VISIBLE);
            Logger.showToast(this, msg.what == 0 ? R.string.vl0_set_safe_pwd_result_success : R.string.setting_failed);
            return true;
        }), new Gson().toJson(bean), 1, session.getServerAddress(), session.getUserId(), session.getToken()).execute();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_wifi_data_save) {
            ssid = etWifiAccount.getText().toString().trim();
            password = etWifiPwd.getText().toString();
            if (StringUtils.isEmpty(ssid)) {
                Logger.showToast(this, getString(R.string.wifi_account_can_not_be_empty));
                return;
            }
            tvWifiName.setText(ssid);
            tvWifiPassword.setText(password);
            showStep(bindProcessOperationChartParent);
        } else if (id == R.id.bind_process_operation_chart_confirm_btn) {
            startBinding();
        } else if (id == R.id.iv_pull_down_wifi_list) {
            showWifiList();
        } else if (id == R.id.btn_setting_wifi || id == R.id.bind_process_switch_net_btn || id == R.id.tv_host_remind) {
            AppUtils.openWifiSettings(this);
        } else if (id == R.id.tv_refresh_network) {
            showWifiStep();
        } else if (id == R.id.bind_process_rebind_btn) {
            showWifiStep();
        } else if (id == R.id.bind_process_check_dev_btn || id == R.id.iv_bind_process_bind_success_back
                || id == R.id.iv_bind_process_bind_vl0_success_back) {
            goHome();
        } else if (id == R.id.tv_ap_bind_btn) {
            showStep(bindProcessApBindOperationChartParent);
        } else if (id == R.id.bind_process_auto_con_hotspot_btn || id == R.id.bind_process_auto_con_hotspot_btn_vl0) {
            // the phone joins the device's hotspot (AddDoorBellAcitivty's), where the device takes the Wi-Fi
            WifiHelper wifi = new WifiHelper(this);
            wifi.connect(wifi.createConfig("Brivaro_Hotspot_R20_Test", "E1h14R2w", 3));
            startBinding();
        } else if (id == R.id.tv_net5g_hint) {
            showStep(bindProcess5gWifiConParent);
        } else if (id == R.id.bind_get_other_method) {
            showStep(bindProcessScanChooseModelParent);
        } else if (id == R.id.tv_bind_process_net_recognition_help || id == R.id.lin_none_str) {
            // help pages: 7 the network types, 8 the model's instructions
            startActivity(new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity")
                    .putExtra("h5_type", id == R.id.lin_none_str ? 8 : 7).putExtra("dev_type", devType));
        } else if (id == R.id.lin_show_qr_scan || id == R.id.lin_show_str) {
            // scan the device's code, or choose its model
            startActivity(id == R.id.lin_show_str ? new Intent("com.brivaro.doorbell.nobrand.AddDevActivity")
                    : new Intent("com.brivaro.doorbell.nobrand.QrcodeScanningActivity").putExtra("scan_m1", "scan_piv"));
            finish();
        } else if (id == R.id.btn_set_safe_pwd) {
            setSafePassword(pedPwdPop.getText().toString());
        } else if (id == R.id.lin_outside) {
            linOutSide.setVisibility(View.GONE);
        } else {
            Logger.d(TAG, "no action for view ", view.getId());
        }
    }
}
