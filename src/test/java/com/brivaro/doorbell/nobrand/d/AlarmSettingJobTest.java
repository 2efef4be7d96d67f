package com.brivaro.doorbell.nobrand.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.ui.activity.DevAlarmSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dao.DeviceInfoManager;
import entity.DeviceInfo2;
import m4.ActivityNotifier;

/** Alarm settings: a choice is sent to the device, stored, and shown again when the screen reopens. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingJobTest {
    private DeviceFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = DeviceFixture.start("R700A1", 28, "Front door");
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    /** The alarm volume editor as the alarm settings screen opens it (type 83, the current level). */
    private Activity openAlarmVolume(int current) throws Exception {
        Intent intent = fx.intent(DevAlarmSettingActivity.class);
        intent.putExtra("devAlarmSetttingValues", current);
        intent.putExtra("devAlarmSetttingValuesFlag", 83);
        return AppHarness.start(intent);
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(com.brivaro.doorbell.R.id.listview_devAlarmSetting);
    }

    @Test
    public void alarmVolumeIsSentStoredAndShownAgain() throws Exception {
        Activity screen = openAlarmVolume(2);
        ListView options = list(screen);
        assertEquals(7, options.getAdapter().getCount());
        options.performItemClick(options.getAdapter().getView(4, null, options), 4, 4);
        screen.findViewById(com.brivaro.doorbell.R.id.relative_navbar_rightBtn).performClick();

        assertTrue("the device confirmed and the screen closed", DeviceFixture.waitFor(10000, screen::isFinishing));
        assertEquals(4, ((Number) fx.device.setting("alarm_volume")).intValue());
        DeviceInfo2 stored = DeviceInfoManager.getInstance().getDeviceInfo(fx.device.bid, DeviceFixture.USER);
        assertEquals(4, stored.getVolume());

        Activity again = openAlarmVolume(4);
        assertEquals(4, ((ActivityNotifier) list(again).getAdapter()).getSelectedIndex());
    }

    @Test
    public void alarmVolumeOnAnOfflineDeviceIsNotStored() throws Exception {
        fx.hub.setOnline(fx.device.bid, false);
        Activity screen = openAlarmVolume(2);
        ListView options = list(screen);
        options.performItemClick(options.getAdapter().getView(5, null, options), 5, 5);
        screen.findViewById(com.brivaro.doorbell.R.id.relative_navbar_rightBtn).performClick();

        String failed = screen.getString(com.brivaro.doorbell.R.string.setting_failed);
        assertTrue("the failure is shown", DeviceFixture.waitFor(10000,
                () -> failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(screen.isFinishing());
        assertNull(fx.device.setting("alarm_volume"));
        DeviceInfo2 stored = DeviceInfoManager.getInstance().getDeviceInfo(fx.device.bid, DeviceFixture.USER);
        assertTrue(stored == null || stored.getVolume() != 5);
    }
}
