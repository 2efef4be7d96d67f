package com.brivaro.doorbell.nobrand.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.ui.activity.smartlock.SmartLockAlmModeActivity;
import com.brivaro.doorbell.ui.activity.DevAlarmSettingActivity;
import com.brivaro.doorbell.ui.activity.DevAlarmSettingManager;
import com.brivaro.doorbell.ui.activity.DoorBellDetailsActivity;
import com.brivaro.doorbell.ui.activity.R700DevAlarmSettingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import dao.DeviceInfoManager;
import entity.DeviceInfo2;
import m4.ActivityNotifier;

/**
 * Alarm settings: a choice is sent to the device, stored, and shown again when the screen reopens,
 * and a save with no new choice sends the stored one;
 * the alarm manager shows the settings the device reports, its rows usable only while the alarm is
 * on, and sends them back as the device keeps them; an H5's picture or video mode and an H5's or
 * E6's capture time are shown again when its alarm settings screen reopens.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingJobTest {
    private DeviceFixture fx;
    private Activity details;
    private static final int LIST = com.brivaro.doorbell.R.id.listview_devAlarmSetting;

    @After
    public void tearDown() {
        fx.stop();
    }

    private static final int ALARM_VOLUME = 83;
    private static final int SENSITIVITY = 80;

    /** A setting's editor as the alarm settings screen opens it (the setting's type, its current value). */
    private Activity openEditor(int type, int current) throws Exception {
        Intent intent = fx.intent(DevAlarmSettingActivity.class);
        intent.putExtra("devAlarmSetttingValues", current);
        intent.putExtra("devAlarmSetttingValuesFlag", type);
        return AppHarness.start(intent);
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(com.brivaro.doorbell.R.id.listview_devAlarmSetting);
    }

    @Test
    public void alarmVolumeIsSentStoredAndShownAgain() throws Exception {
        fx = DeviceFixture.start("R700A1", 28, "Front door");
        Activity screen = openEditor(ALARM_VOLUME, 2);
        ListView options = list(screen);
        assertEquals(7, options.getAdapter().getCount());
        options.performItemClick(options.getAdapter().getView(4, null, options), 4, 4);
        screen.findViewById(com.brivaro.doorbell.R.id.relative_navbar_rightBtn).performClick();

        assertTrue("the device confirmed and the screen closed", DeviceFixture.waitFor(10000, screen::isFinishing));
        assertEquals(4, ((Number) fx.device.setting("alarm_volume")).intValue());
        DeviceInfo2 stored = DeviceInfoManager.getInstance().getDeviceInfo(fx.device.bid, DeviceFixture.USER);
        assertEquals(4, stored.getVolume());

        Activity again = openEditor(ALARM_VOLUME, 4);
        assertEquals(4, ((ActivityNotifier) list(again).getAdapter()).getSelectedIndex());
    }

    @Test
    public void alarmVolumeOnAnOfflineDeviceIsNotStored() throws Exception {
        fx = DeviceFixture.start("R700A1", 28, "Front door");
        fx.hub.setOnline(fx.device.bid, false);
        Activity screen = openEditor(ALARM_VOLUME, 2);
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

    /** Picks the entry at position (0 high, 1 low) when not -1, saves, and waits for the device's answer. */
    private static void saveSensitivity(Activity screen, int position) {
        ListView options = list(screen);
        if (position >= 0) {
            options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
        }
        screen.findViewById(com.brivaro.doorbell.R.id.relative_navbar_rightBtn).performClick();
        assertTrue("the device confirmed and the screen closed", DeviceFixture.waitFor(10000, screen::isFinishing));
    }

    @Test
    public void alarmSensitivitySavedWithoutAChoiceKeepsTheStoredOne() throws Exception {
        fx = DeviceFixture.start("R700A1", 28, "Front door");
        saveSensitivity(openEditor(SENSITIVITY, 0), 1);
        assertEquals("low", 0, ((Number) fx.device.setting("alarm_sensitivity")).intValue());

        saveSensitivity(openEditor(SENSITIVITY, 0), -1);
        assertEquals("still low", 0, ((Number) fx.device.setting("alarm_sensitivity")).intValue());
        assertEquals(0, DeviceInfoManager.getInstance().getDeviceInfo(fx.device.bid, DeviceFixture.USER).getSensitivity());
    }

    @Test
    public void alarmSensitivityIsShownAgain() throws Exception {
        fx = DeviceFixture.start("R700A1", 28, "Front door");
        saveSensitivity(openEditor(SENSITIVITY, 0), 0);
        assertEquals("high", 1, ((Number) fx.device.setting("alarm_sensitivity")).intValue());
        assertEquals("high is ticked", 0, ((ActivityNotifier) list(openEditor(SENSITIVITY, 1)).getAdapter()).getSelectedIndex());
    }

    /** The picture a row's check mark shows. */
    private static Drawable.ConstantState mark(ListView list, int position) {
        CheckedTextView row = (CheckedTextView) list.getAdapter().getView(position, null, list);
        return row.getCheckMarkDrawable().getCurrent().getConstantState();
    }

    @Test
    public void optionListsTickOnlyTheChosenEntry() throws Exception {
        fx = DeviceFixture.start("H5CAM", 44, "Yard");
        ListView volumes = list(openEditor(ALARM_VOLUME, 2));
        assertNotSame(mark(volumes, 2), mark(volumes, 0));

        Intent intent = fx.intent(DevAlarmSettingActivity.class);
        intent.putExtra("devAlarmSetttingValues", 10);
        intent.putExtra("devAlarmModeValues", 1);
        intent.putExtra("devAlarmSetttingValuesFlag", 9);
        Activity editor = AppHarness.start(intent);
        AppHarness.click(editor, com.brivaro.doorbell.R.id.realy_pir_mode_video);
        ListView lengths = editor.findViewById(com.brivaro.doorbell.R.id.lv_dev_pir_video);
        lengths.performItemClick(lengths.getAdapter().getView(2, null, lengths), 2, 2);
        assertNotSame(mark(lengths, 2), mark(lengths, 0));
    }

    @Test
    public void alarmManagerShowsTheDevicesSettingsAndSendsThemBack() throws Exception {
        Map<String, Object> kept = new LinkedHashMap<>(Map.of("alarm_time", 30, "sensitivity", 2, "ringtone", 1,
                "volume", 4, "page_count", 1, "pir_mode", 0, "long_record", 0, "stay_time", 5, "video_time", 0));
        fx = DeviceFixture.home("R700A1", 28, "Front door");
        fx.device.settings.put("set_alarm_settings", kept);
        Activity page = AppHarness.openDevicePage(fx.home, "Front door");
        AppHarness.click(page, com.brivaro.doorbell.R.id.rl_deviceSetting);
        Activity details = AppHarness.next(3000);
        assertTrue(details instanceof DoorBellDetailsActivity);
        AppHarness.click(details, com.brivaro.doorbell.R.id.linear_setAlarm);
        Activity manager = AppHarness.next(3000);
        assertTrue(manager instanceof DevAlarmSettingManager);
        TextView interval = manager.findViewById(com.brivaro.doorbell.R.id.tv_pirTime);
        assertTrue("the interval the device reports",
                DeviceFixture.waitFor(10000, () -> interval.getText().toString().startsWith("30 ")));

        // with the alarm off its rows show covered; switched on, they can be used; D1 rows never show
        View row = manager.findViewById(com.brivaro.doorbell.R.id.linear_pirTime);
        View cover = manager.findViewById(com.brivaro.doorbell.R.id.dev_offlineState);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertFalse(row.isClickable());
        AppHarness.click(manager, com.brivaro.doorbell.R.id.smart_monitor_switch);
        assertTrue("the device confirms the switch", DeviceFixture.waitFor(10000, row::isClickable));
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(View.GONE, manager.findViewById(com.brivaro.doorbell.R.id.ll_d1_pir_mode).getVisibility());

        // the interval picker answers 10 s, and the settings are saved
        AppHarness.click(manager, com.brivaro.doorbell.R.id.linear_pirTime);
        Intent picker = shadowOf(manager).getNextStartedActivityForResult().intent;
        shadowOf(manager).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("devAlarmSetttingValues", "10"));
        ((DevAlarmSettingManager) manager).getRightButtonLayout().performClick();
        assertTrue("the device confirmed and the screen closed", DeviceFixture.waitFor(10000, manager::isFinishing));
        kept = fx.device.settings.get("set_alarm_settings");
        assertEquals(10, ((Number) kept.get("alarm_time")).intValue());
        assertEquals(2, ((Number) kept.get("sensitivity")).intValue());
        assertEquals(4, ((Number) kept.get("volume")).intValue());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The alarm settings screen, as the details of an H5 or an E6 open it. */
    private static Activity alarmFrom(Activity details) throws Exception {
        // as a person does, each screen is touched only once its settings load ends and its spinner closes
        assertTrue(DeviceFixture.waitFor(10000, AlarmSettingJobTest::loaded));
        AppHarness.click(details, com.brivaro.doorbell.R.id.linear_setAlarm);
        Activity manager = AppHarness.next(3000);
        assertTrue(manager instanceof R700DevAlarmSettingManager);
        assertTrue(DeviceFixture.waitFor(10000, AlarmSettingJobTest::loaded));
        return manager;
    }

    private static boolean loaded() {
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
    }

    /** Opens a row's editor, picks the option at position of a list (after a view, when not 0), saves, and hands the answer back. */
    private static void edit(Activity manager, int row, int view, int listId, int position) throws Exception {
        AppHarness.click(manager, row);
        Intent opened = shadowOf(manager).getNextStartedActivityForResult().intent;
        Activity editor = AppHarness.start(opened);
        if (view != 0) {
            AppHarness.click(editor, view);
        }
        ListView list = editor.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppHarness.click(editor, com.brivaro.doorbell.R.id.relative_navbar_rightBtn);
        assertTrue("the device confirmed and the editor closed", DeviceFixture.waitFor(10000, editor::isFinishing));
        shadowOf(manager).receiveResult(opened, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        manager.finish();
    }

    /** From the home screen: the device's details, and from them its alarm settings screen with the alarm switched on. */
    private Activity alarmOn(String nick) throws Exception {
        Activity page = AppHarness.openDevicePage(fx.home, nick);
        AppHarness.click(page, com.brivaro.doorbell.R.id.rl_deviceSetting);
        details = AppHarness.next(3000);
        Activity manager = alarmFrom(details);
        AppHarness.click(manager, com.brivaro.doorbell.R.id.smart_monitor_switch);
        AppHarness.click(DeviceFixture.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                manager.getString(com.brivaro.doorbell.R.string.ok)));
        View row = manager.findViewById(com.brivaro.doorbell.R.id.linear_pirTime);
        assertTrue("the alarm is on", DeviceFixture.waitFor(10000, row::isClickable));
        return manager;
    }

    @Test
    public void anH5sPictureModeAndCaptureTimeAreShownAgainWithItsAlarmStillOn() throws Exception {
        fx = DeviceFixture.home("H5CAM", 44, "Yard");
        Activity manager = alarmOn("Yard");

        // video of 10 s, then picture mode with 3 pictures: each shown when the screen opens again, the alarm still on
        edit(manager, com.brivaro.doorbell.R.id.linear_pir_mode_t1, com.brivaro.doorbell.R.id.realy_pir_mode_video, com.brivaro.doorbell.R.id.lv_dev_pir_video, 1);
        manager = alarmFrom(details);
        assertEquals(manager.getString(com.brivaro.doorbell.R.string.vcr) + "10" + manager.getString(com.brivaro.doorbell.R.string.forgot_getauth_seconds),
                text(manager, com.brivaro.doorbell.R.id.tv_pir_mode_value));
        edit(manager, com.brivaro.doorbell.R.id.linear_pir_mode_t1, com.brivaro.doorbell.R.id.realy_pir_mode_picture, LIST, 1);
        manager = alarmFrom(details);
        assertTrue(((CheckBox) manager.findViewById(com.brivaro.doorbell.R.id.cb_alarm)).isChecked());
        assertEquals(manager.getString(com.brivaro.doorbell.R.string.body_pir_mode_picture) + " 3 "
                + manager.getString(com.brivaro.doorbell.R.string.pages), text(manager, com.brivaro.doorbell.R.id.tv_pir_mode_value));

        // a capture time of 10 s, shown again too
        edit(manager, com.brivaro.doorbell.R.id.linear_pirTime, 0, LIST, 2);
        assertTrue(text(alarmFrom(details), com.brivaro.doorbell.R.id.tv_pirTime).startsWith("10 "));
    }

    @Test
    public void anE6sCaptureTimeIsShownAgain() throws Exception {
        fx = DeviceFixture.home("E6CAM", 1005, "Porch");
        edit(alarmOn("Porch"), com.brivaro.doorbell.R.id.linear_pirTime, 0, LIST, 2);
        assertTrue(text(alarmFrom(details), com.brivaro.doorbell.R.id.tv_pirTime).startsWith("10 "));
    }

    /** A lock's alarm mode screen (SmartLockAlmModeActivity) in video mode, its lengths listed. */
    private Activity openLockAlarmMode() throws Exception {
        Activity screen = AppHarness.start(fx.intent(SmartLockAlmModeActivity.class).putExtra("alm_mod", 1));
        AppHarness.idle(200);
        return screen;
    }

    @Test
    public void aLocksVideoLengthIsShownAgainWhenItsModeScreenReopens() throws Exception {
        fx = DeviceFixture.start("VLLOCK", 1014, "Back door");
        Activity screen = openLockAlarmMode();
        ((RecyclerView) screen.findViewById(com.brivaro.doorbell.R.id.rec_video_time)).getChildAt(2).performClick();
        screen.findViewById(com.brivaro.doorbell.R.id.tv_navbar_rightText).performClick();
        String saved = screen.getString(com.brivaro.doorbell.R.string.superviory_success);
        assertTrue("the lock took it", DeviceFixture.waitFor(10000,
                () -> saved.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals("15", fx.device.settings.get("shadow").get("video_time"));

        RecyclerView times = openLockAlarmMode().findViewById(com.brivaro.doorbell.R.id.rec_video_time);
        assertEquals(View.VISIBLE, times.getChildAt(2).findViewById(com.brivaro.doorbell.R.id.img_time_choose).getVisibility());
        assertEquals(View.GONE, times.getChildAt(0).findViewById(com.brivaro.doorbell.R.id.img_time_choose).getVisibility());
    }

    @Test
    public void aLocksAlarmModeNotTakenByTheLockIsNotShownAsSaved() throws Exception {
        fx = DeviceFixture.start("VLLOCK", 1014, "Back door");
        fx.hub.setOnline(fx.device.bid, false);
        Activity screen = openLockAlarmMode();
        screen.findViewById(com.brivaro.doorbell.R.id.tv_navbar_rightText).performClick();
        String failed = screen.getString(com.brivaro.doorbell.R.string.setting_failed);
        assertTrue("the failure is shown", DeviceFixture.waitFor(10000,
                () -> failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        DeviceInfo2 stored = DeviceInfoManager.getInstance().getDeviceInfo(fx.device.bid, DeviceFixture.USER);
        assertTrue(stored == null || stored.getAlmMode() != 1);
    }
}
