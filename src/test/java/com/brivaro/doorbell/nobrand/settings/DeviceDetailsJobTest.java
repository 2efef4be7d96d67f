package com.brivaro.doorbell.nobrand.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.ui.activity.SmartDevShowListActivity;
import com.brivaro.doorbell.ui.activity.D1DetailsActivity;
import com.brivaro.doorbell.ui.activity.DevAlarmSettingActivity;
import com.brivaro.doorbell.ui.activity.DevAlarmSettingManager;
import com.brivaro.doorbell.ui.activity.DoorBellDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import dao.BuddyInfoDao;
import dao.DaoSession;
import dao.DeviceManager;
import dao.TabSmartDevDao;
import event.DeviceEvent;
import model.AlarmMessage2;

/**
 * Device details: the device's info shows; it is renamed, restarted and deleted through the link;
 * its alarm row opens the alarm settings screen; a D1's details show while no signal level is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailsJobTest {
    private DeviceFixture fx;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        fx = DeviceFixture.start("BELL01", 3, "Garden");
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    private View view(String idName) {
        return screen.findViewById(screen.getResources().getIdentifier(idName, "id", screen.getPackageName()));
    }

    /** Clicks the button labelled label in the dialog on top. */
    private static void confirm(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        View button = DeviceFixture.findText(dialog.getWindow().getDecorView(), label);
        assertNotNull("the dialog offers " + label, button);
        button.performClick();
    }

    @Test
    public void detailsShowRenameAndDelete() throws Exception {
        screen = AppHarness.start(fx.intent(DoorBellDetailsActivity.class));
        TextView name = (TextView) view("tv_dev_detailsName");
        assertEquals("Garden", name.getText().toString());

        view("linear_updateDevName").performClick();
        EditText edit = (EditText) ShadowDialog.getLatestDialog().findViewById(
                screen.getResources().getIdentifier("ed_devName", "id", screen.getPackageName()));
        edit.setText("Gate");
        confirm(screen.getString(com.brivaro.doorbell.R.string.ok));
        assertTrue("the new name shows", DeviceFixture.waitFor(10000, () -> "Gate".contentEquals(name.getText())));
        assertEquals("only the name the user gave changes", "Gate", fx.device.nick);
        assertEquals("BELL01-1", BuddyInfoDao.getInstance().queryBuddy(fx.device.bid, DeviceFixture.USER).getName());
        assertEquals("Gate", BuddyInfoDao.getInstance().queryBuddy(fx.device.bid, DeviceFixture.USER).getNick());

        view("btn_delete_device").performClick();
        confirm(screen.getString(com.brivaro.doorbell.R.string.ok));
        assertTrue("the screen closes once deleted", DeviceFixture.waitFor(10000, screen::isFinishing));
        assertFalse(fx.hub.devicesOf(DeviceFixture.USER).contains(fx.device.bid));
        assertNull(BuddyInfoDao.getInstance().queryBuddy(fx.device.bid, DeviceFixture.USER));
    }

    @Test
    public void anOfflineDeviceShowsTheOfflinePanel() throws Exception {
        fx.hub.setOnline(fx.device.bid, false);
        assertTrue(DeviceFixture.waitFor(10000,
                () -> BuddyInfoDao.getInstance().queryBuddy(fx.device.bid, DeviceFixture.USER).getBuddyStatus() == 0));
        screen = AppHarness.start(fx.intent(DoorBellDetailsActivity.class));
        assertEquals(View.VISIBLE, view("linear_deviceNotOnLine").getVisibility());
        assertEquals(View.GONE, view("linear_deviceIsOnLine").getVisibility());
        assertEquals(screen.getString(com.brivaro.doorbell.R.string.not_online),
                ((TextView) view("tv_deviceOffline")).getText().toString());
    }

    @Test
    public void firmwareUpgradeInstallsTheVersionTheDeviceOffers() throws Exception {
        fx.device.latestFirmware = "1020";
        DoorBellService.userApi.refresh();
        assertTrue(DeviceFixture.waitFor(10000,
                () -> BuddyInfoDao.getInstance().queryBuddy(fx.device.bid, DeviceFixture.USER).getDevUpgradeStatus() == 2));
        screen = AppHarness.start(fx.intent(DoorBellDetailsActivity.class));
        TextView update = (TextView) view("tv_update");
        assertEquals(screen.getString(com.brivaro.doorbell.R.string.device_need_update), update.getText().toString());
        assertTrue(((TextView) view("tv_devVersion")).getText().toString().contains("1.0.18"));

        view("linear_upate").performClick();
        confirm(screen.getString(com.brivaro.doorbell.R.string.ok));
        String updating = screen.getString(com.brivaro.doorbell.R.string.device_updating);
        assertTrue("the upgrade runs", DeviceFixture.waitFor(10000, () -> updating.contentEquals(update.getText())));
        assertEquals("1020", fx.device.firmware);
        assertTrue("the device comes back with the new version", DeviceFixture.waitFor(10000,
                () -> "1020".equals(DeviceManager.getInstance().queryDetails(fx.device.bid, DeviceFixture.USER).getVersion())
                        && BuddyInfoDao.getInstance().queryBuddy(fx.device.bid, DeviceFixture.USER).getDevUpgradeStatus() == 0));
    }

    @Test
    public void backLeavesAT1sUpgradeScreenWhileNoUpgradeRuns() throws Exception {
        fx.hub.addBoundDevice(DeviceFixture.USER, "T1BELL", 37, "Hall").firmware = "1018";
        DoorBellService.userApi.refresh();
        assertTrue(DeviceFixture.waitFor(10000, () -> BuddyInfoDao.getInstance().queryBuddy("T1BELL", DeviceFixture.USER) != null));
        // as a T1's details open its upgrade screen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevAlarmSettingActivity.class);
        intent.putExtra("userName", DeviceFixture.USER);
        intent.putExtra("type", 37);
        intent.putExtra("bid", "T1BELL");
        intent.putExtra("uid", "T1BELL");
        intent.putExtra("devAlarmSetttingValues", "");
        intent.putExtra("devAlarmSetttingValuesFlag", 86);
        screen = AppHarness.start(intent);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void restartIsConfirmedByTheDevice() throws Exception {
        screen = AppHarness.start(fx.intent(DoorBellDetailsActivity.class));
        view("btn_restartDevice").performClick();
        confirm(screen.getString(com.brivaro.doorbell.R.string.ok));
        String done = screen.getString(com.brivaro.doorbell.R.string.restart_device_success);
        assertTrue("the restart is reported", DeviceFixture.waitFor(10000,
                () -> DeviceFixture.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), done) != null));
    }

    @Test
    public void invalidNamesAreRefusedWithoutAsking() throws Exception {
        screen = AppHarness.start(fx.intent(DoorBellDetailsActivity.class));
        for (String bad : new String[]{"", "ElevenChars", "Bad/Name"}) {
            view("linear_updateDevName").performClick();
            AppHarness.idle(100);
            EditText edit = (EditText) ShadowDialog.getLatestDialog().findViewById(
                    screen.getResources().getIdentifier("ed_devName", "id", screen.getPackageName()));
            edit.setText(bad);
            confirm(screen.getString(com.brivaro.doorbell.R.string.ok));
            AppHarness.idle(300);
        }
        assertEquals("Garden", fx.device.nick);
        assertEquals("Garden", ((TextView) view("tv_dev_detailsName")).getText().toString());
    }

    @Test
    public void smartAlarmRowOpensTheAlarmScreenWhichSwitchesTheAlarmOn() throws Exception {
        screen = AppHarness.start(fx.intent(DoorBellDetailsActivity.class));
        AppHarness.click(view("linear_setAlarm"));
        Activity alarm = AppHarness.next(5000);
        assertTrue(alarm instanceof DevAlarmSettingManager);
        TextView state = alarm.findViewById(com.brivaro.doorbell.R.id.pir_status);
        assertEquals(alarm.getString(com.brivaro.doorbell.R.string.fragment_device_item_pir_close), state.getText().toString());

        AppHarness.click(alarm, com.brivaro.doorbell.R.id.smart_monitor_switch);
        String open = alarm.getString(com.brivaro.doorbell.R.string.fragment_device_item_pir_open);
        assertTrue("the device confirms the switch", DeviceFixture.waitFor(10000, () -> open.contentEquals(state.getText())));
        assertTrue(((CheckBox) alarm.findViewById(com.brivaro.doorbell.R.id.cb_alarm)).isChecked());
        assertEquals(1, ((Number) fx.device.setting("alarm_status")).intValue());
    }

    /** D1BELL's details, as the device page opens a D1's. */
    private void openD1Details() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), D1DetailsActivity.class);
        intent.putExtra("userName", DeviceFixture.USER);
        intent.putExtra("bid", "D1BELL");
        intent.putExtra("uid", "D1BELL");
        screen = AppHarness.start(intent);
    }

    @Test
    public void d1PirRowOpensTheAlarmScreenWithTheStayAlarmRing() throws Exception {
        fx.hub.addBoundDevice(DeviceFixture.USER, "D1BELL", 1004, "Porch").firmware = "1018";
        DoorBellService.userApi.refresh();
        assertTrue(DeviceFixture.waitFor(10000, () -> BuddyInfoDao.getInstance().queryBuddy("D1BELL", DeviceFixture.USER) != null));
        openD1Details();
        AppHarness.click(view("linear_d1_pir_parent"));
        Activity alarm = AppHarness.next(5000);
        assertTrue(alarm instanceof DevAlarmSettingManager);
        TextView ring = alarm.findViewById(com.brivaro.doorbell.R.id.tv_alarm_ring);
        assertEquals(alarm.getString(com.brivaro.doorbell.R.string.tv_stay_alarm_ring_hint), ring.getText().toString());
    }

    @Test
    public void aD1WithNoSignalLevelStoredStillShowsItsDetails() throws Exception {
        fx.hub.addBoundDevice(DeviceFixture.USER, "D1BELL", 1004, "Porch");
        assertTrue("the list's report and the lock's are stored", DeviceFixture.waitFor(10000,
                () -> DeviceManager.getInstance().queryDetails("D1BELL", DeviceFixture.USER) != null
                        && DeviceManager.getInstance().queryDetails("D1BELL", DeviceFixture.USER).getBellVolume() == 3));
        // the details a list entry with no firmware (so no signal) leaves: only the lock's report
        DaoSession.getInstance().getTabDeviceDetailsDao().delete(DeviceManager.getInstance().queryDetails("D1BELL", DeviceFixture.USER));
        DeviceManager.getInstance().updateLockReport(3, 0, "D1BELL", DeviceFixture.USER);
        openD1Details();
        TextView nick = (TextView) view("tv_d1_nick");
        assertTrue("the details are drawn", DeviceFixture.waitFor(5000, () -> "Porch".contentEquals(nick.getText())));
    }

    @Test
    public void aBoxDeletedWhileItsListWasClosedTakesItsSmartDevicesWhenTheListReopens() throws Exception {
        AlarmMessage2 lock = new AlarmMessage2();
        lock.setUserName(DeviceFixture.USER);
        lock.setOwnerBid(fx.device.bid);
        lock.setBid("LOCK01");
        lock.setType(2);
        DaoSession.getInstance().getAlarmMessage2Dao().insert(lock);
        Intent intent = fx.intent(SmartDevShowListActivity.class);
        // the list, closed by the system while the box's settings delete the box, opens again
        Robolectric.buildActivity(SmartDevShowListActivity.class, intent).setup().pause().stop().destroy();
        EventBus.getDefault().postSticky(new DeviceEvent(57));
        screen = AppHarness.start(intent);
        assertTrue(screen.isFinishing());
        assertTrue("its smart devices are removed", TabSmartDevDao.getInstance().getDevices(DeviceFixture.USER, fx.device.bid).isEmpty());
        EventBus.getDefault().removeAllStickyEvents();
    }
}
