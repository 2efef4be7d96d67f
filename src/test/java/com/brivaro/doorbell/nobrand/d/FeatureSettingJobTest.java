package com.brivaro.doorbell.nobrand.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.ui.activity.DoorbellLampSetInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Feature settings: the doorbell lamp is switched on through the device's cloud settings; an offline
 * device's details screen covers its settings.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureSettingJobTest {
    private DeviceFixture fx;

    @After
    public void tearDown() {
        fx.stop();
    }

    private static View view(Activity screen, String idName) {
        return screen.findViewById(screen.getResources().getIdentifier(idName, "id", screen.getPackageName()));
    }

    private Activity openLamp() throws Exception {
        Intent intent = fx.intent(DoorbellLampSetInterface.class);
        intent.putExtra("username", DeviceFixture.USER);
        return AppHarness.start(intent);
    }

    @Test
    public void lampSwitchIsKeptByTheDevice() throws Exception {
        fx = DeviceFixture.start("E6LAMP", 1005, "Hall");
        Activity screen = openLamp();
        CheckBox light = (CheckBox) view(screen, "cb_light");
        assertFalse(light.isChecked());
        view(screen, "linear_setLight").performClick();
        AppHarness.idle(100);
        assertTrue(light.isChecked());
        view(screen, "relative_navbar_rightBtn").performClick();

        assertTrue("the device confirmed and the screen closed", DeviceFixture.waitFor(10000, screen::isFinishing));
        Map<String, Object> shadow = fx.device.settings.get("shadow");
        assertEquals("1", shadow.get("ring_led"));
        assertEquals(screen.getString(com.brivaro.doorbell.R.string.setting_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lampSwitchOnAnOfflineDeviceFailsAndStaysOpen() throws Exception {
        fx = DeviceFixture.start("E6LAMP", 1005, "Hall");
        fx.hub.setOnline(fx.device.bid, false);
        Activity screen = openLamp();
        view(screen, "linear_setLight").performClick();
        AppHarness.idle(100);
        view(screen, "relative_navbar_rightBtn").performClick();

        String failed = screen.getString(com.brivaro.doorbell.R.string.setting_failed);
        assertTrue("the failure is shown", DeviceFixture.waitFor(10000,
                () -> failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(screen.isFinishing());
        assertFalse(fx.device.settings.containsKey("shadow") && fx.device.settings.get("shadow").containsKey("ring_led"));
    }

    /** The details screen as the device page opens it for these devices (by action, with the role). */
    private Activity openDetails() throws Exception {
        Intent intent = new Intent("com.brivaro.doorbell.nobrand.R700DetailsActivity");
        intent.putExtra("dev_role", fx.device.type);
        intent.putExtra("userName", DeviceFixture.USER);
        intent.putExtra("bid", fx.device.bid);
        intent.putExtra("uid", fx.device.bid);
        return AppHarness.start(intent);
    }

    @Test
    public void anOfflineE6sSettingsAreCoveredButItCanBeDeleted() throws Exception {
        fx = DeviceFixture.start("E6LAMP", 1005, "Hall");
        fx.hub.setOnline(fx.device.bid, false);
        Activity details = openDetails();
        assertTrue("the settings are covered", DeviceFixture.waitFor(5000,
                () -> view(details, "dev_notonline_bg").getVisibility() == View.VISIBLE));
        assertFalse(view(details, "linear_setAlarm").isClickable());
        assertFalse(view(details, "ll_work_mode_parent").isClickable());

        AppHarness.click(view(details, "btn_delete_device"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHarness.click(DeviceFixture.findText(dialog.getWindow().getDecorView(), details.getString(com.brivaro.doorbell.R.string.ok)));
        assertTrue("the screen closes once deleted", DeviceFixture.waitFor(10000, details::isFinishing));
        assertFalse(fx.hub.devicesOf(DeviceFixture.USER).contains(fx.device.bid));
    }
}
