package com.brivaro.doorbell.nobrand.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.Add433DeviceActivity;
import com.brivaro.doorbell.ui.activity.InputWifiInfoActivity;
import com.brivaro.doorbell.ui.activity.LoadingDoorbellActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.devices.DeviceHub;

import java.time.Duration;

/** The doorbell's binding wait, pairing a 433 sensor, and the Wi-Fi screen's empty name. */
@RunWith(RobolectricTestRunner.class)
public class OtherAddPathsJobTest {
    private StandInServer server;
    private DeviceHub hub;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        hub = DeviceHub.of(server);
        HomeFlow.account(server, "6001", "ivan");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void doorbellWaitEndsOnHomeWhenTheBellReportsBound() throws Exception {
        HomeFlow.loginToHome("ivan");
        assertTrue(HomeFlow.waitFor(8000, () -> hub.loggedIn().contains("ivan")));
        Activity wifi = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), InputWifiInfoActivity.class)
                .putExtra("adding_device_type", 1));
        HomeFlow.click(wifi.findViewById(R.id.btn_sendwifi));
        assertEquals(wifi.getString(R.string.wifi_account_can_not_be_empty), ShadowToast.getTextOfLatestToast());

        AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), LoadingDoorbellActivity.class));
        hub.addDevice("R20A", 3, "Gate bell", "R-20");
        hub.reportBind("R20A", "ivan");
        assertEquals("com.brivaro.doorbell.nobrand.MainHomeActivity", HomeFlow.nextIntent(8000).getAction());
        assertEquals(wifi.getString(R.string.bind_device_success), ShadowToast.getTextOfLatestToast());
        assertTrue(hub.devicesOf("ivan").contains("R20A"));
    }

    @Test
    public void sensorPairedToTheDeviceIsListed() throws Exception {
        hub.addBoundDevice("ivan", "HUB7", 3, "Hall bell");
        HomeFlow.loginToHome("ivan");
        assertTrue(HomeFlow.waitFor(8000, () -> hub.loggedIn().contains("ivan")));
        Activity add = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), Add433DeviceActivity.class)
                .putExtra("bid", "HUB7"));
        AppHarness.idle(1500);
        HomeFlow.click(add.findViewById(R.id.relative_navbar_rightBtn));
        assertTrue("pairing", HomeFlow.waitFor(5000, () -> hub.device("HUB7").settings.containsKey("bind_433")));
        assertTrue(hub.pair433("HUB7", "S-1", "Window"));
        assertTrue(HomeFlow.waitFor(5000, () -> add.getString(R.string.bind_device_success)
                .equals(ShadowToast.getTextOfLatestToast())));
        ListView list = add.findViewById(R.id.lv_doorDevList);
        assertTrue(HomeFlow.waitFor(3000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        AppHarness.idle(300);
        assertNotNull(HomeFlow.findText(list, "Window"));
    }

    @Test
    public void continuingToAddABellBoundElsewhereStillEndsInARetryWhenNoAnswerComes() throws Exception {
        HomeFlow.account(server, "6002", "olga");
        hub.addBoundDevice("olga", "R20B", 3, "Gate bell");
        HomeFlow.loginToHome("ivan");
        assertTrue(HomeFlow.waitFor(8000, () -> hub.loggedIn().contains("ivan")));
        Activity wait = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), LoadingDoorbellActivity.class));
        hub.reportBind("R20B", "ivan");
        String add = wait.getString(R.string.continue_to_add);
        assertTrue("asked whether to add", HomeFlow.waitFor(8000, () -> ShadowDialog.getLatestDialog() != null
                && HomeFlow.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), add) != null));
        HomeFlow.click(HomeFlow.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), add));

        // the owner never answers: the wait's two minutes run out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue("the retry dialog", retry.isShowing()
                && HomeFlow.findText(retry.getWindow().getDecorView(), wait.getString(R.string.try_again)) != null);
    }
}
