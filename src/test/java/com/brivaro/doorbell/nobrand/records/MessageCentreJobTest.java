package com.brivaro.doorbell.nobrand.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.E1ProMsgListActivity;
import com.brivaro.doorbell.nobrand.ui.activity.MessageInfoActivity;
import com.brivaro.doorbell.nobrand.ui.fragment.NewMessageManagerFragment;
import com.brivaro.doorbell.ui.view.Navbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dao.AlarmInfoManager;
import t1.PermissionConstants;

/**
 * Message centre: a device's alarms of the day, listed from the server; picked ones deleted; the
 * centre of a device the user named freely opens from the device's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreJobTest {
    private static final String BID = "door-01";
    private RecordFixture fx;

    @After
    public void tearDown() {
        if (fx != null) {
            fx.stop();
        }
    }

    private NewMessageManagerFragment openCentre() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("bid", BID);
        intent.putExtra("userName", RecordFixture.USER);
        intent.putExtra("role", 1);
        return RecordFixture.open(NewMessageManagerFragment.class, intent);
    }

    @Test
    public void alarmsOfTheDayListAndPickedOnesDelete() throws Exception {
        fx = RecordFixture.start(BID, 1, "Front-door");
        fx.hub.alarm(BID, 1, RecordFixture.PNG);
        fx.hub.alarm(BID, 1, RecordFixture.PNG);

        NewMessageManagerFragment centre = openCentre();
        MessageInfoActivity list = (MessageInfoActivity) centre.getLocalActivityManager().getActivity("0");
        ListView rows = list.findViewById(R.id.single_layout_listview);
        assertTrue("both alarms were loaded from the server and listed",
                RecordFixture.waitFor(10000, () -> RecordFixture.count(rows) == 2));
        assertEquals(2, AlarmInfoManager.getInstance().getEntries(RecordFixture.USER, BID).size());

        // edit, pick the top alarm (row 1 under the header), delete it
        Navbar navbar = centre.findViewById(R.id.navbar_messageManagerTitle);
        navbar.getNavbarRightBtn().performClick();
        AppHarness.idle(200);
        RecordFixture.tapRow(rows, 1);
        String picked = ((model.AlarmInfo) rows.getItemAtPosition(1)).getAid();
        list.findViewById(R.id.realy_alarm_info_delete).performClick();
        AppHarness.idle(200);
        RecordFixture.clickDialogPositive();
        assertTrue("the server deleted the picked alarm",
                RecordFixture.waitFor(10000, () -> fx.records.find(picked) == null));
        assertTrue("the list shows the other one",
                RecordFixture.waitFor(5000, () -> AlarmInfoManager.getInstance().getEntries(RecordFixture.USER, BID).size() == 1));
        assertEquals(1, fx.records.recordsOf(BID, "alarm").size());
    }

    /** Counts the alarm list's answers from the server (DeviceEvent 188). */
    public static class ListAnswers {
        volatile int count;

        @Subscribe
        public void on(event.DeviceEvent event) {
            if (event.getType() == 188) {
                count++;
            }
        }
    }

    /** The alarm list, handed another device's intent while it shows, follows that device. */
    @Test
    public void aNewIntentForAnotherDeviceListsThatDevicesNewAlarm() throws Exception {
        fx = RecordFixture.start(BID, 1, "Front-door");
        fx.hub.addBoundDevice(RecordFixture.USER, "door-02", 1, "Back-door");
        assertTrue(RecordFixture.waitFor(10000,
                () -> dao.BuddyInfoDao.getInstance().queryBuddy("door-02", RecordFixture.USER) != null));
        ListAnswers answers = new ListAnswers();
        EventBus.getDefault().register(answers);
        NewMessageManagerFragment centre = openCentre();
        // the first device's answer (it has none) is shown before the list turns to the other device
        assertTrue(RecordFixture.waitFor(10000, () -> answers.count > 0));
        AppHarness.idle(200);
        Intent other = new Intent(centre, MessageInfoActivity.class).putExtra("bid", "door-02").putExtra("role", 1);
        centre.getLocalActivityManager().startActivity("0", other.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        ListView rows = centre.getLocalActivityManager().getActivity("0").findViewById(R.id.single_layout_listview);

        fx.hub.alarm("door-02", 1, RecordFixture.PNG);
        assertTrue("the other device's alarm is listed", RecordFixture.waitFor(10000, () -> RecordFixture.count(rows) == 1));
    }

    @Test
    public void e1ProRecordsByTypeComeFromTheServer() throws Exception {
        fx = RecordFixture.start(BID, 1, "Front-door");
        fx.hub.addBoundDevice(RecordFixture.USER, "e1-05", 1003, "E1-lock");
        assertTrue(RecordFixture.waitFor(10000,
                () -> dao.BuddyInfoDao.getInstance().queryBuddy("e1-05", RecordFixture.USER) != null));
        long now = System.currentTimeMillis();
        fx.records.lockRecord("lock_record", "e1-05", null, 1, 0, now);   // two messages
        fx.records.lockRecord("lock_record", "e1-05", null, 1, 0, now - 1000);
        fx.records.lockRecord("lock_record", "e1-05", null, 0, 3, now);   // an alarm

        Intent intent = new Intent();
        intent.putExtra("bid", "e1-05");
        E1ProMsgListActivity screen = RecordFixture.open(E1ProMsgListActivity.class, intent);
        RecyclerView rows = screen.findViewById(R.id.recycler_lock_msg_alarm_parent);
        assertTrue("the lock's messages are listed",
                RecordFixture.waitFor(10000, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2));

        screen.findViewById(R.id.linear_messageMenuPopWindown).performClick();
        AppHarness.idle(200);
        ListView menu = RecordFixture.popupView(R.id.lv_messageInfoList);
        RecordFixture.tapRow(menu, 1);   // alarms
        assertTrue("the type menu shows the alarm",
                RecordFixture.waitFor(10000, () -> rows.getAdapter().getItemCount() == 1));
        assertEquals(screen.getString(R.string.lock_alarm),
                ((android.widget.TextView) screen.findViewById(R.id.tv_messageMenu_text)).getText().toString());
    }

    @Test
    public void theCentreOfADeviceNamedWithoutADashOpensFromItsPage() throws Exception {
        fx = RecordFixture.home(BID, 1, "Hallway cam");
        fx.hub.alarm(BID, 1, RecordFixture.PNG);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.STORAGE_PERMISSIONS);
        Activity page = AppHarness.openDevicePage(fx.home, "Hallway cam");
        AppHarness.click(page, R.id.in_rl_alarm_msg);
        Intent opened = AppHarness.nextIntent(3000);
        assertEquals("com.brivaro.doorbell.nobrand.NewMessageManagerFragment", opened.getAction());
        NewMessageManagerFragment centre = RecordFixture.open(NewMessageManagerFragment.class, opened);
        ListView rows = centre.getLocalActivityManager().getActivity("0").findViewById(R.id.single_layout_listview);
        assertTrue("the device's alarm is listed", RecordFixture.waitFor(10000, () -> RecordFixture.count(rows) == 1));
    }

    /** A hub's sensor (role 28) keeps its alarms under its sid: its video alarm's preview is told the sid. */
    @Test
    public void aSensorsVideoAlarmOpensItsPreviewForTheSensor() throws Exception {
        fx = RecordFixture.start("hub-01", 27, "Hub");
        model.AlarmMessage2 sensor = new model.AlarmMessage2();
        sensor.setUserName(RecordFixture.USER);
        sensor.setBid("pir-01");
        sensor.setSid("pir-01");
        sensor.setOwnerBid("hub-01");
        sensor.setRole(28);
        sensor.setNick("Hall");
        sensor.setName("pir-01");
        dao.DaoSession.getInstance().getAlarmMessage2Dao().insert(sensor);
        long now = System.currentTimeMillis();
        model.AlarmInfo video = new model.AlarmInfo();
        video.setUserName(RecordFixture.USER);
        video.setAid("video-1");
        video.setBid("pir-01");
        video.setType(9);
        video.setTime(String.valueOf(now));
        video.setAlarmTime(String.valueOf(now));
        video.setUrl("video-1");
        video.setFilePath("");
        AlarmInfoManager.getInstance().updateAlarm(video);
        prefs.TimeRangeStore range = new prefs.TimeRangeStore(RuntimeEnvironment.getApplication());
        range.put("startTime", String.valueOf(now - 60000));
        range.put("endTime", String.valueOf(now + 60000));

        // the intent the message centre builds for a role 28 device
        Intent intent = new Intent().putExtra("bid", "hub-01").putExtra("sid", "pir-01").putExtra("role", 28);
        MessageInfoActivity list = RecordFixture.open(MessageInfoActivity.class, intent);
        ListView rows = list.findViewById(R.id.single_layout_listview);
        assertEquals(1, RecordFixture.count(rows));
        RecordFixture.tapRow(rows, 1);
        Intent preview = AppHarness.nextIntent(3000);
        assertEquals("com.brivaro.doorbell.nobrand.PreviewVideoActivity", preview.getAction());
        assertEquals("pir-01", preview.getStringExtra("bid"));
    }

    @Test
    public void theCentreOfAHubWithNoSensorsYetOpens() throws Exception {
        fx = RecordFixture.start("hub-01", 27, "Hub");
        Intent intent = new Intent();
        intent.putExtra("bid", "hub-01");
        intent.putExtra("userName", RecordFixture.USER);
        intent.putExtra("role", 27);
        NewMessageManagerFragment centre = RecordFixture.open(NewMessageManagerFragment.class, intent);
        assertFalse(centre.isFinishing());
    }
}
