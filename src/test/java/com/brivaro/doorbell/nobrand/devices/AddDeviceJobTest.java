package com.brivaro.doorbell.nobrand.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.QrcodeScanningActivity;
import com.brivaro.doorbell.nobrand.ui.activity.bindactivity.CommonBindProcessActivity;
import com.brivaro.doorbell.nobrand.ui.activity.home.AddDevActivity;
import com.brivaro.doorbell.nobrand.ui.activity.home.MainHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.server.StandInServer;
import standin.server.devices.DeviceHub;

/**
 * Adding a device: by its QR code, by sending it the Wi-Fi (or, for the AP bind, on its own hotspot)
 * until it reports bound, a lock's safety password, refused codes.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobTest {
    private StandInServer server;
    private DeviceHub hub;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        hub = DeviceHub.of(server);
        HomeFlow.account(server, "4001", "fay");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int listed(MainHomeActivity home) {
        RecyclerView list = home.findViewById(R.id.recycler_main_dev_parent);
        return list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? 0 : list.getAdapter().getItemCount();
    }

    /** The phone's own network: the Wi-Fi named ssid, or mobile data when ssid is null. */
    private static void phoneNetwork(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ssid == null ? ConnectivityManager.TYPE_MOBILE
                        : ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        if (ssid != null) {
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID(ssid);
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        }
    }

    @Test
    public void scannedDeviceIsBoundAndShowsOnHome() throws Exception {
        hub.addDevice("CAM01", 38, "Hall camera", "QR7781");
        MainHomeActivity home = HomeFlow.loginToHome("fay");
        assertTrue(HomeFlow.waitFor(8000, () -> hub.loggedIn().contains("fay")));
        HomeFlow.click(home.findViewById(R.id.rl_main_add_dev_content));
        Activity add = AppHarness.next(3000);
        assertTrue(add instanceof AddDevActivity);
        RecyclerView models = add.findViewById(R.id.rv_dev_type_list);
        assertTrue(models.getAdapter().getItemCount() > 0);

        HomeFlow.click(add.findViewById(R.id.rl_add_dev_scan));
        Activity scanner = AppHarness.next(3000);
        assertTrue(scanner instanceof QrcodeScanningActivity);
        HomeFlow.showQrCodeToCamera(scanner, "brivaro_qr_code:device_type=38;code=QR7781");
        Activity bind = AppHarness.next(3000);
        assertTrue(bind instanceof CommonBindProcessActivity);
        assertTrue("bound", HomeFlow.waitFor(8000, () ->
                bind.findViewById(R.id.bind_process_bind_dev_success_parent).getVisibility() == View.VISIBLE));
        assertEquals("fay", server.state.findAccount("fay").userName);
        assertTrue(hub.devicesOf("fay").contains("CAM01"));
        assertEquals("no safety password for a camera", View.GONE, bind.findViewById(R.id.lin_outside).getVisibility());

        HomeFlow.click(bind.findViewById(R.id.bind_process_check_dev_btn));
        assertEquals("com.brivaro.doorbell.nobrand.MainHomeActivity", HomeFlow.nextIntent(2000).getAction());
        assertTrue("the new device on the home screen", HomeFlow.waitFor(8000, () -> listed(home) == 1));
        assertNotNull(HomeFlow.findText(home.getWindow().getDecorView(), "Hall camera"));
    }

    @Test
    public void wifiSetupWaitsUntilTheDeviceReportsBound() throws Exception {
        phoneNetwork("HomeNet");
        MainHomeActivity home = HomeFlow.loginToHome("fay");
        assertTrue(HomeFlow.waitFor(8000, () -> hub.loggedIn().contains("fay")));
        Activity bind = AppHarness.start(new Intent("com.brivaro.doorbell.nobrand.CommonBindProcessActivity")
                .putExtra("userName", "fay").putExtra("adding_device_type", 1003));
        ((EditText) bind.findViewById(R.id.et_wifi_account)).setText("");
        HomeFlow.click(bind.findViewById(R.id.btn_wifi_data_save));
        assertEquals(bind.getString(R.string.wifi_account_can_not_be_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.bind_process_wifi_con_parent).getVisibility());

        ((EditText) bind.findViewById(R.id.et_wifi_account)).setText("HomeNet");
        ((EditText) bind.findViewById(R.id.et_wifi_pwd)).setText("wifi-pass");
        HomeFlow.click(bind.findViewById(R.id.btn_wifi_data_save));
        assertEquals("HomeNet", ((TextView) bind.findViewById(R.id.tv_wifi_name)).getText().toString());
        hub.addDevice("LOCK01", 1003, "Door lock", "L-1");
        hub.awaitWifi("LOCK01");
        HomeFlow.click(bind.findViewById(R.id.bind_process_operation_chart_confirm_btn));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.bind_process_binding_waiting_parent).getVisibility());

        // the device took the Wi-Fi the app sent, joined it and reports who set it up
        assertTrue(HomeFlow.waitFor(8000, () ->
                bind.findViewById(R.id.bind_process_bind_dev_success_parent).getVisibility() == View.VISIBLE));
        assertEquals("HomeNet", hub.device("LOCK01").settings.get("network").get("ssid"));
        assertEquals("wifi-pass", hub.device("LOCK01").settings.get("network").get("password"));
        assertTrue(HomeFlow.waitFor(8000, () -> listed(home) == 1));
        assertNotNull(HomeFlow.findText(home.getWindow().getDecorView(), "Door lock"));
    }

    @Test
    public void apBindHandsTheWifiToTheDeviceOnItsHotspot() throws Exception {
        hub.addDevice("E1P01", 1003, "Porch bell", "E-1");
        MainHomeActivity home = HomeFlow.loginToHome("fay");
        assertTrue(HomeFlow.waitFor(8000, () -> hub.loggedIn().contains("fay")));
        HomeFlow.click(home.findViewById(R.id.rl_main_add_dev_content));
        Activity add = AppHarness.next(3000);
        RecyclerView models = add.findViewById(R.id.rv_dev_type_list);
        String model = add.getString(R.string.buddy_type_e1pro);
        View cell = null;
        for (int i = 0; cell == null && i < models.getAdapter().getItemCount(); i++) {
            models.scrollToPosition(i);
            AppHarness.idle(100);
            View item = models.findViewHolderForAdapterPosition(i).itemView;
            cell = HomeFlow.findText(item, model) != null ? item : null;
        }
        phoneNetwork(null);
        HomeFlow.click(cell);
        Activity bind = AppHarness.next(3000);
        assertTrue(bind instanceof CommonBindProcessActivity);
        assertEquals("no Wi-Fi: its step", View.VISIBLE, bind.findViewById(R.id.bind_process_no_wifi_con_parent).getVisibility());
        assertEquals(View.GONE, bind.findViewById(R.id.bind_process_wifi_con_parent).getVisibility());
        phoneNetwork("HomeNet");
        HomeFlow.click(bind.findViewById(R.id.tv_refresh_network));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.bind_process_wifi_con_parent).getVisibility());
        assertEquals("the phone's Wi-Fi", "HomeNet", ((EditText) bind.findViewById(R.id.et_wifi_account)).getText().toString());
        ((EditText) bind.findViewById(R.id.et_wifi_pwd)).setText("wifi-pass");
        HomeFlow.click(bind.findViewById(R.id.btn_wifi_data_save));
        HomeFlow.click(bind.findViewById(R.id.tv_ap_bind_btn));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.bind_process_ap_bind_operation_chart_parent).getVisibility());
        assertEquals(View.GONE, bind.findViewById(R.id.bind_process_operation_chart_parent).getVisibility());

        hub.awaitWifi("E1P01"); // its hotspot is on
        HomeFlow.click(bind.findViewById(R.id.bind_process_auto_con_hotspot_btn));
        assertTrue(HomeFlow.waitFor(8000, () ->
                bind.findViewById(R.id.bind_process_bind_dev_success_parent).getVisibility() == View.VISIBLE));
        assertEquals("HomeNet", hub.device("E1P01").settings.get("network").get("ssid"));
        WifiManager wifi = (WifiManager) bind.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        assertTrue("the phone joined the device's hotspot", wifi.getConfiguredNetworks().stream()
                .anyMatch(network -> network.SSID.equals("\"Brivaro_Hotspot_R20_Test\"")));
        assertTrue(hub.devicesOf("fay").contains("E1P01"));
        assertTrue(HomeFlow.waitFor(8000, () -> listed(home) == 1));
    }

    @Test
    public void boundLockTakesASafetyPasswordButNotAnEmptyOne() throws Exception {
        hub.addDevice("VL01", 68, "Front lock", "VL-68");
        HomeFlow.loginToHome("fay");
        Activity bind = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), CommonBindProcessActivity.class)
                .putExtra("scan_result", "brivaro_qr_code:device_type=68;code=VL-68").putExtra("adding_device_type", 68));
        assertTrue(HomeFlow.waitFor(8000, () -> bind.findViewById(R.id.lin_outside).getVisibility() == View.VISIBLE));

        HomeFlow.click(bind.findViewById(R.id.btn_set_safe_pwd));
        assertEquals(bind.getString(R.string.login_passed_not_be_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.lin_outside).getVisibility());

        ((EditText) bind.findViewById(R.id.ped_pwd_pop)).setText("246810");
        HomeFlow.click(bind.findViewById(R.id.btn_set_safe_pwd));
        assertTrue(HomeFlow.waitFor(8000, () -> bind.findViewById(R.id.lin_outside).getVisibility() == View.GONE));
        assertEquals("246810", hub.device("VL01").settings.get("safe_pwd").get("pwd"));
    }

    @Test
    public void wrongOrUsedCodeFailsWithTheScreensMessage() throws Exception {
        hub.addBoundDevice("fay", "CAM02", 38, "Taken camera");
        HomeFlow.loginToHome("fay");
        Activity wrong = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), CommonBindProcessActivity.class)
                .putExtra("scan_result", "brivaro_qr_code:device_type=38;code=NOPE").putExtra("adding_device_type", 38));
        assertTrue(HomeFlow.waitFor(8000, () ->
                wrong.findViewById(R.id.bind_process_bind_dev_failed_parent).getVisibility() == View.VISIBLE));
        assertEquals(wrong.getString(R.string.scan_device_code_invalid),
                ((TextView) wrong.findViewById(R.id.tv_bind_fail_reason_one)).getText().toString());

        Activity used = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), CommonBindProcessActivity.class)
                .putExtra("scan_result", "brivaro_qr_code:device_type=38;code=code-CAM02").putExtra("adding_device_type", 38));
        assertTrue(HomeFlow.waitFor(8000, () ->
                used.findViewById(R.id.bind_process_bind_dev_failed_parent).getVisibility() == View.VISIBLE));
        assertEquals(used.getString(R.string.bind_error_for_has_been_bound),
                ((TextView) used.findViewById(R.id.tv_bind_fail_reason_one)).getText().toString());
    }

    @Test
    public void codeWhoseDeviceTypeIsNoNumberIsRefused() throws Exception {
        Activity scanner = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), QrcodeScanningActivity.class)
                .putExtra("scan_m1", "scan_piv"));
        HomeFlow.showQrCodeToCamera(scanner, "brivaro_qr_code:device_type=3a;code=QR7781");
        assertEquals(scanner.getString(R.string.share_dev_prompt_qrcode_is_invalid_two), ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void aRefusedCodeLeavesTheScannerReadingTheNextOne() throws Exception {
        // a lock's M1 code without its value after "=", then one with it
        Activity m1 = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), QrcodeScanningActivity.class)
                .putExtra("scan_m1", "scan_m1"));
        HomeFlow.showQrCodeToCamera(m1, "m1-open-code");
        assertEquals(m1.getString(R.string.share_dev_prompt_qrcode_is_invalid_two), ShadowToast.getTextOfLatestToast());
        assertFalse(m1.isFinishing());
        HomeFlow.showQrCodeToCamera(m1, "m1-open?code=AB12");
        assertTrue("the second code is taken", m1.isFinishing());
        assertEquals("AB12", shadowOf(m1).getResultIntent().getStringExtra("scan_qrcode_result"));

        // the add screen's scanner: a share the server does not know, then a real one
        HomeFlow.account(server, "4002", "gus");
        hub.addBoundDevice("gus", "CAM09", 38, "Gus camera");
        String token = hub.issueShareToken("CAM09");
        HomeFlow.loginToHome("fay");
        assertTrue(HomeFlow.waitFor(8000, () -> hub.loggedIn().contains("fay")));
        Activity scanner = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), QrcodeScanningActivity.class)
                .putExtra("scan_m1", "scan_piv"));
        HomeFlow.showQrCodeToCamera(scanner, server.baseUrl() + "/app?share_token=NOPE&nickName=gus");
        String refused = scanner.getString(R.string.share_dev_prompt_qrcode_is_invalid);
        assertTrue("refused", HomeFlow.waitFor(5000, () -> refused.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(scanner.isFinishing());
        HomeFlow.showQrCodeToCamera(scanner, server.baseUrl() + "/app?share_token=" + token + "&nickName=gus");
        assertTrue("accepted", HomeFlow.waitFor(5000, scanner::isFinishing));
        assertTrue(hub.sharesOf("CAM09").contains("fay"));
    }
}
