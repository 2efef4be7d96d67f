package com.brivaro.doorbell.nobrand.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ProgressBar;

import com.brivaro.doorbell.R;
import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.ui.activity.device.UpdateDeviceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;

import standin.server.DeviceSettingRoutes;
import standin.server.devices.HotspotOta;
import t1.PermissionConstants;

/**
 * Firmware upgrade over the lock's own hotspot: the packages come from the stand-in server, the
 * phone joins the hotspot, the device reports its version and takes the newer package.
 * Nothing in the app opens the screen with scan_lock set, so it is started with the extras
 * QrcodeScanningActivity would pass.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotUpgradeJobTest {
    private DeviceFixture fx;
    private HotspotOta hotspot;

    @Before
    public void setUp() throws Exception {
        fx = DeviceFixture.start("LOCK16", 1016, "Side door");
        DeviceSettingRoutes.of(fx.server).latestFirmware.put("1016", "1020");
        hotspot = HotspotOta.start(fx.device);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.PERMISSIONS_SD_RECORD_WRITE_STORAGE_33);
    }

    @After
    public void tearDown() throws Exception {
        hotspot.close();
        fx.stop();
    }

    /** The phone joins the device's hotspot; its gateway is this machine. */
    private static void joinHotspot(Application app) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"CloudHome-Brivaro-16A2\"");
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F; // 127.0.0.1
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    @Test
    public void newerFirmwareIsSentOverTheHotspotAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.brivaro.doorbell.nobrand.UpdateDeviceActivity")
                .putExtra("userName", DeviceFixture.USER)
                .putExtra("scan_result", "brivaro_qr_code:device_type=1016;support_static_ip=1;bind_way=0")
                .putExtra("is_get_in_bind", true).putExtra("adding_device_type", 1016);
        Activity screen = AppHarness.start(intent);
        File a = new File(app.getFilesDir(), "bin/aa");
        File b = new File(app.getFilesDir(), "bin/bb");
        assertTrue("both packages are downloaded", DeviceFixture.waitFor(10000,
                () -> a.length() == 4096 && b.length() == 4096));

        Button next = screen.findViewById(R.id.bind_process_auto_con_hotspot_btn_vl0);
        next.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        joinHotspot(app);
        String nextStep = screen.getString(R.string.next_step);
        assertTrue(DeviceFixture.waitFor(5000, () -> nextStep.contentEquals(next.getText())));

        next.performClick();
        ProgressBar progress = screen.findViewById(R.id.progressBar);
        assertTrue("the device takes the package for its other partition", DeviceFixture.waitFor(10000,
                () -> "1020".equals(fx.device.firmware) && "b".equals(hotspot.running)));
        assertTrue("the progress completes", DeviceFixture.waitFor(5000,
                () -> progress.getMax() == 4096 && progress.getProgress() == 4096 && screen.isFinishing()));
        assertEquals("升级完成", ShadowToast.getTextOfLatestToast());
    }
}
