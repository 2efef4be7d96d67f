package com.brivaro.doorbell.nobrand.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.ui.activity.D1DetailsActivity;
import com.brivaro.doorbell.ui.activity.DoorbellLampSetInterface;
import com.brivaro.doorbell.ui.activity.R700DetailsActivity;
import com.brivaro.doorbell.ui.activity.WallPaperPreviewActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.activity.t1aboutset.DisplaySetup;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import event.DeviceEvent;

/**
 * Feature settings: the doorbell lamp is switched on through the device's cloud settings; a lock's
 * bell volume is kept by the lock under the name its device list reports, and by the app where its
 * details read it, as is its ring, and a remind time saved offline is sent when saved again; an
 * H5's night vision, and an E6's and a T1's work mode and screen timeout are set from their details
 * and shown again when they reopen; a T1's distance switch shows its last set state when a change
 * times out, and its card is not formatted once the format failed; an offline device's details
 * screen covers its settings.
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

    @Test
    public void lockBellVolumeIsShownAgainFromTheDeviceList() throws Exception {
        fx = DeviceFixture.home("D1BELL", 1004, "Gate lock");
        Activity page = AppHarness.openDevicePage(fx.home, "Gate lock");
        AppHarness.click(page, com.brivaro.doorbell.R.id.rl_deviceSetting);
        Activity details = AppHarness.next(3000);
        assertTrue(details instanceof D1DetailsActivity);
        AppHarness.click(view(details, "rl_bell_volume_parent"));
        Activity volume = AppHarness.next(3000);
        ((SeekBar) view(volume, "seekbar_alarmSettingVolume")).setProgress(4);
        view(volume, "relative_navbar_rightBtn").performClick();
        assertTrue("the lock confirmed and the screen closed", DeviceFixture.waitFor(10000, volume::isFinishing));
        assertEquals(5, ((Number) fx.device.setting("bell_volume")).intValue());
        assertEquals("the details show the lock's answer", "Level 4",
                ((TextView) view(details, "tv_bell_volume")).getText().toString());

        // the lock's details show it when opened again, and the device list brings back the same level
        details.finish();
        AppHarness.click(page, com.brivaro.doorbell.R.id.rl_deviceSetting);
        Activity again = AppHarness.next(3000);
        TextView shown = (TextView) view(again, "tv_bell_volume");
        assertTrue(DeviceFixture.waitFor(5000, () -> "Level 4".contentEquals(shown.getText())));
        DoorBellService.userApi.refresh();
        assertTrue(DeviceFixture.waitFor(10000, () -> dao.DeviceManager.getInstance()
                .queryDetails(fx.device.bid, DeviceFixture.USER).getBellVolume() == 5));

        // its ring is picked there too, and shown when the details open once more
        pickAndSave(again, "linear_bell_ring_parent", 2);
        assertEquals(2, ((Number) fx.device.setting("ringtone")).intValue());
        again.finish();
        AppHarness.click(page, com.brivaro.doorbell.R.id.rl_deviceSetting);
        String picked = again.getResources().getStringArray(com.brivaro.doorbell.R.array.ring_list)[2];
        assertEquals(picked, ((TextView) view(AppHarness.next(3000), "tv_bell_ring")).getText().toString());
    }

    @Test
    public void aLockRemindTimeSavedWhileOfflineIsSentWhenSavedAgain() throws Exception {
        fx = DeviceFixture.home("D1BELL", 1004, "Gate lock");
        AppHarness.click(AppHarness.openDevicePage(fx.home, "Gate lock"), com.brivaro.doorbell.R.id.rl_deviceSetting);
        AppHarness.click(view(AppHarness.next(3000), "linear_no_close_remind_parent"));
        Activity remind = AppHarness.next(3000);
        ListView list = (ListView) view(remind, "lv_off_remind_list");
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        ConnectivityManager connectivity = (ConnectivityManager) remind.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        network.setActiveNetworkInfo(null);
        view(remind, "relative_navbar_rightBtn").performClick();
        assertEquals(remind.getString(com.brivaro.doorbell.R.string.internet_error), ShadowToast.getTextOfLatestToast());
        network.setActiveNetworkInfo(online);
        view(remind, "relative_navbar_rightBtn").performClick();
        assertTrue("the lock keeps the time and the screen closes", DeviceFixture.waitFor(5000, () -> remind.isFinishing()
                && fx.device.settings.containsKey("lock")));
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

    /** From the home screen: the device page's settings control opens the device's details. */
    private Activity detailsFromHome(String nick) throws Exception {
        return detailsFrom(AppHarness.openDevicePage(fx.home, nick));
    }

    private static Activity detailsFrom(Activity page) throws Exception {
        AppHarness.click(page, com.brivaro.doorbell.R.id.rl_deviceSetting);
        Activity details = AppHarness.next(3000);
        assertTrue(details instanceof R700DetailsActivity);
        return details;
    }

    /** Picks the row of a settings screen opened from the details, saves, and waits for the device to confirm. */
    private void chooseAndSave(Activity details, String rowIdName, String choiceIdName) throws Exception {
        AppHarness.click(view(details, rowIdName));
        Activity screen = AppHarness.next(3000);
        AppHarness.click(view(screen, choiceIdName));
        view(screen, "relative_navbar_rightBtn").performClick();
        assertTrue("the device confirmed and the screen closed", DeviceFixture.waitFor(10000, screen::isFinishing));
    }

    /** Opens a row's settings screen, picks the list's option at position, saves, and waits for the device to confirm. */
    private static void pickAndSave(Activity from, String rowIdName, int position) throws Exception {
        AppHarness.click(view(from, rowIdName));
        Activity screen = AppHarness.next(3000);
        ListView list = (ListView) view(screen, "listview_devAlarmSetting");
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        view(screen, "relative_navbar_rightBtn").performClick();
        assertTrue("the device confirmed and the screen closed", DeviceFixture.waitFor(10000, screen::isFinishing));
    }

    @Test
    public void anH5sInfraredModeIsSetFromItsDetailsAndKeptByTheDevice() throws Exception {
        fx = DeviceFixture.home("H5CAM", 44, "Yard");
        fx.device.battery = 80;
        DoorBellService.userApi.refresh();
        // the device's details row is stored by the refresh itself, so it may not be there yet
        assertTrue(DeviceFixture.waitFor(10000, () -> {
            v1.DeviceDetails stored = dao.DeviceManager.getInstance().queryDetails(fx.device.bid, DeviceFixture.USER);
            return stored != null && "80".equals(stored.getBatteryLevel());
        }));
        Activity page = AppHarness.openDevicePage(fx.home, "Yard");
        assertTrue("the page shows the battery the device reports", DeviceFixture.waitFor(5000,
                () -> DeviceFixture.findText(page.getWindow().getDecorView(), "80%") != null));
        Activity details = detailsFrom(page);
        chooseAndSave(details, "ll_infrared_night_vision_parent", "rl_infrared_night_vision_open_parent");
        assertEquals("1", fx.device.settings.get("shadow").get("daynight_switch"));
        String open = details.getString(com.brivaro.doorbell.R.string.set_dev_infrared_night_vision_open);
        assertEquals(open, ((TextView) view(details, "tv_infrared_night_vision")).getText().toString());

        // back, and opened again: the details show the kept mode
        details.finish();
        Activity again = detailsFrom(page);
        assertEquals(open, ((TextView) view(again, "tv_infrared_night_vision")).getText().toString());

        // its volume is set there too, and shown when the details open once more
        AppHarness.click(view(again, "linear_doorbell_volume"));
        Activity volume = AppHarness.next(3000);
        ((SeekBar) view(volume, "seekbar_alarmSettingVolume")).setProgress(2);
        view(volume, "relative_navbar_rightBtn").performClick();
        assertTrue("the device confirmed and the screen closed", DeviceFixture.waitFor(10000, volume::isFinishing));
        again.finish();
        String level = again.getResources().getStringArray(com.brivaro.doorbell.R.array.alarm_volume_list)[2];
        assertEquals(level, ((TextView) view(detailsFrom(page), "tv_doorbell_volume")).getText().toString());
    }

    @Test
    public void anOnlineE6sWorkModeIsSetFromItsDetailsAndShownAgain() throws Exception {
        fx = DeviceFixture.home("E6CAM", 1005, "Porch");
        Activity details = detailsFromHome("Porch");
        assertTrue("the settings are not covered", view(details, "ll_work_mode_parent").isClickable());
        chooseAndSave(details, "ll_work_mode_parent", "rl_power_saving_mode_parent");
        assertEquals("1", fx.device.settings.get("shadow").get("wifi_save_power"));

        details.finish();
        String saving = details.getString(com.brivaro.doorbell.R.string.t1_work_mode_power_saving);
        Activity again = detailsFromHome("Porch");
        assertEquals(saving, ((TextView) view(again, "tv_work_mode_value")).getText().toString());

        // its doorbell ring is picked there too, and shown when the details open once more
        pickAndSave(again, "linear_doorbell_ring", 2);
        again.finish();
        String picked = again.getResources().getStringArray(com.brivaro.doorbell.R.array.ring_list)[2];
        Activity third = detailsFromHome("Porch");
        assertEquals(picked, ((TextView) view(third, "tv_doorbell_ring")).getText().toString());
        // which is not its stay warning tone: its alarm settings show that one still unset (mute)
        AppHarness.click(view(third, "linear_setAlarm"));
        assertEquals(third.getString(com.brivaro.doorbell.R.string.mute),
                ((TextView) view(AppHarness.next(3000), "tv_pirRingtone")).getText().toString());

        // its screen timeout is set from its display setup, and shown when that screen reopens
        AppHarness.click(view(third, "linear_t1_display_setup"));
        Activity display = AppHarness.next(3000);
        pickAndSave(display, "linear_screen_timeout_parent", 2);
        assertEquals("30", fx.device.settings.get("shadow").get("lcd_timeout"));
        display.finish();
        AppHarness.click(view(third, "linear_t1_display_setup"));
        String thirty = display.getResources().getStringArray(com.brivaro.doorbell.R.array.screen_timeout_time)[2];
        assertEquals(thirty, ((TextView) view(AppHarness.next(3000), "tv_screen_timeout_time")).getText().toString());
    }

    @Test
    public void aT1sWorkModeAndScreenTimeoutAreSetFromItsDetailsAndShownAgain() throws Exception {
        fx = DeviceFixture.home("T1CAM", 37, "Porch");
        Activity details = detailsFromHome("Porch");
        pickAndSave(details, "ll_work_mode_parent", 1);
        assertEquals(1, ((Number) fx.device.setting("work_mode")).intValue());
        details.finish();
        String saving = details.getString(com.brivaro.doorbell.R.string.t1_work_mode_power_saving);
        Activity again = detailsFromHome("Porch");
        assertEquals(saving, ((TextView) view(again, "tv_work_mode_value")).getText().toString());

        // its screen timeout is set from its display settings (the T1 woken first), and shown when they reopen
        AppHarness.click(view(again, "linear_t1_display_setup"));
        Activity display = AppHarness.next(3000);
        pickAndSave(display, "linear_screen_timeout_parent", 2);
        assertEquals(30, ((Number) fx.device.setting("volume")).intValue());
        display.finish();
        AppHarness.click(view(again, "linear_t1_display_setup"));
        String picked = again.getResources().getStringArray(com.brivaro.doorbell.R.array.screen_timeout_time)[2];
        assertEquals(picked, ((TextView) view(AppHarness.next(3000), "tv_screen_timeout_time")).getText().toString());
    }

    @Test
    public void aT1sDisplaySetupOpensOverAnEarlierScreenTimeoutAndKeepsIt() throws Exception {
        fx = DeviceFixture.start("T1CAM", 37, "Porch");
        EventBus.getDefault().postSticky(new DeviceEvent(147, 30));
        Activity display = AppHarness.start(fx.intent(DisplaySetup.class));
        String thirty = display.getResources().getStringArray(com.brivaro.doorbell.R.array.screen_timeout_time)[2];
        assertEquals(thirty, ((TextView) view(display, "tv_screen_timeout_time")).getText().toString());
        assertEquals(30, dao.DeviceInfoManager.getInstance().getDeviceInfo(fx.device.bid, DeviceFixture.USER).getScreenTimeout());
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void aT1sCardIsNotFormattedWhenTheT1WakesOnlyAfterTheFormatFailed() throws Exception {
        fx = DeviceFixture.start("T1CAM", 37, "Porch");
        // the T1's details hold a card
        assertTrue("the T1's details are stored", DeviceFixture.waitFor(15000,
                () -> dao.DeviceInfoManager.getInstance().getDeviceDetails(fx.device.bid, DeviceFixture.USER) != null));
        entity.DeviceInfo2 info = dao.DeviceInfoManager.getInstance().getDeviceDetails(fx.device.bid, DeviceFixture.USER);
        info.setSdTotal(32);
        dao.DaoSession.getInstance().getTabR700DeviceDetailsInfoDao().insertOrReplace(info);
        AppHarness.click(view(openDetails(), "linear_t1_storage"));
        Activity storage = AppHarness.next(3000);
        AppHarness.click(view(storage, "btn_format_tf_card"));
        String failed = storage.getString(com.brivaro.doorbell.R.string.internet_error);
        // the T1 answers its wake-up only after the screen gave up
        synchronized (fx.device) {
            AppHarness.click(DeviceFixture.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    storage.getString(com.brivaro.doorbell.R.string.format_sd_card_confirm)));
            assertTrue("the failure is shown", DeviceFixture.waitFor(10000,
                    () -> failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        }
        assertFalse("the card is not formatted", DeviceFixture.waitFor(3000, () -> fx.device.settings.containsKey("format_sd")));
    }

    @Test
    public void aT1sDistanceSwitchThatTimesOutShowsItsLastSetStateAgain() throws Exception {
        fx = DeviceFixture.start("T1CAM", 37, "Porch");
        AppHarness.click(view(openDetails(), "linear_t1_auto_bright_screen"));
        Activity screen = AppHarness.next(3000);
        CheckBox distance = (CheckBox) view(screen, "cb_distance_switch");
        AppHarness.click(view(screen, "ll_distance_switch"));
        String done = screen.getString(com.brivaro.doorbell.R.string.setting_success);
        assertTrue(DeviceFixture.waitFor(10000, () -> done.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(distance.isChecked());

        // switched off while the T1 is offline: the change times out and the switch shows on again
        fx.hub.setOnline(fx.device.bid, false);
        AppHarness.click(view(screen, "ll_distance_switch"));
        String failed = screen.getString(com.brivaro.doorbell.R.string.internet_error);
        assertTrue(DeviceFixture.waitFor(10000, () -> failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(distance.isChecked());
        assertEquals(screen.getString(com.brivaro.doorbell.R.string.fragment_device_item_pir_open),
                ((TextView) view(screen, "tv_distance_switch_status")).getText().toString());
    }

    @Test
    public void anOfflineE6sSettingsAreCoveredButItCanBeDeleted() throws Exception {
        fx = DeviceFixture.start("E6LAMP", 1005, "Hall");
        fx.hub.setOnline(fx.device.bid, false);
        assertTrue(DeviceFixture.waitFor(5000, () -> dao.BuddyInfoDao.getInstance()
                .queryBuddy(fx.device.bid, DeviceFixture.USER).getBuddyStatus() == 0));
        // the screen covers an E6 in its normal work mode once the cloud's answer (the device's
        // settings) comes in; the stand-in, unlike a cloud, would answer before the screen listens
        Activity details;
        synchronized (fx.device) {
            details = openDetails();
        }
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

    @Test
    public void aWallpaperSetWhileTheDeviceIsOfflineIsReportedAsFailed() throws Exception {
        fx = DeviceFixture.start("BELL01", 3, "Garden");
        fx.hub.setOnline(fx.device.bid, false);
        // as the wallpaper list opens the preview of its third wallpaper
        Intent intent = fx.intent(WallPaperPreviewActivity.class);
        intent.putExtra("SelectionPos", 2);
        Activity screen = AppHarness.start(intent);
        AppHarness.click(screen, com.brivaro.doorbell.R.id.btn_wallpaper);

        String failed = screen.getString(com.brivaro.doorbell.R.string.setting_failed);
        assertTrue("the failure is shown", DeviceFixture.waitFor(10000,
                () -> failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(screen.isFinishing());
        assertFalse(fx.device.settings.containsKey("wallpaper"));
    }
}
