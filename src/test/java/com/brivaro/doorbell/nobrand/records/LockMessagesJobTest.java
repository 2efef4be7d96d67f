package com.brivaro.doorbell.nobrand.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.LockAlarmActivity;
import com.brivaro.doorbell.nobrand.ui.activity.LockMessageActivity;
import com.brivaro.doorbell.nobrand.ui.fragment.NewMessageManagerFragment;
import com.brivaro.doorbell.ui.view.Navbar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import dao.AlarmMessageManager;
import standin.server.ServerState;
import t1.PermissionConstants;

/** Lock messages: a lock's messages of the stored day brought from the server, one picked and deleted. */
@RunWith(RobolectricTestRunner.class)
public class LockMessagesJobTest {
    private static final String BID = "lock-11";
    private RecordFixture fx;


    @After
    public void tearDown() {
        if (fx != null) {
            fx.stop();
        }
    }

    @Test
    public void messagesOfTheDaySyncAndPickedOneDeletes() throws Exception {
        fx = RecordFixture.start(BID, 1011, "Lock-door");
        long now = System.currentTimeMillis();
        fx.records.lockRecord("lock_record", BID, null, 1, 0, now - 1000);
        ServerState.Record newest = fx.records.lockRecord("lock_record", BID, null, 1, 0, now);
        fx.records.lockRecord("lock_record", BID, null, 0, 3, now);   // an alarm: not on this list

        Intent intent = new Intent();
        intent.putExtra("bid", BID);
        intent.putExtra("userName", RecordFixture.USER);
        intent.putExtra("role", 1011);
        NewMessageManagerFragment centre = RecordFixture.open(NewMessageManagerFragment.class, intent);
        LockMessageActivity list = (LockMessageActivity) centre.getLocalActivityManager().getActivity("1");

        // pull to refresh: the lock's records come from the server
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refresh_layout);
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");
        pull.onRefresh();
        RecyclerView rows = list.findViewById(R.id.recycler_lock_msg_alarm_parent);
        assertTrue("the day's two messages are listed",
                RecordFixture.waitFor(10000, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2));

        // edit, pick the newest message (the top row), delete it
        Navbar navbar = centre.findViewById(R.id.navbar_messageManagerTitle);
        navbar.getNavbarRightBtn().performClick();
        AppHarness.idle(200);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        rows.getChildAt(0).findViewById(R.id.rl_lock_msg_alarm_parent).performClick();
        list.findViewById(R.id.realy_alarm_info_delete).performClick();
        AppHarness.idle(200);
        RecordFixture.clickDialogPositive();
        assertTrue("the server deleted the picked message",
                RecordFixture.waitFor(10000, () -> fx.records.find(newest.aid) == null));
        assertTrue("the phone keeps the other one", RecordFixture.waitFor(5000,
                () -> AlarmMessageManager.getInstance().queryByType(RecordFixture.USER, BID, 1).size() == 1));
        assertEquals(2, fx.records.recordsOf(BID, "lock_record").size());
    }

    /** The message list, handed another lock's intent while it shows, syncs that lock's messages. */
    @Test
    public void aNewIntentForAnotherLockListsThatLocksMessages() throws Exception {
        NewMessageManagerFragment centre = centreWithASecondLock(1, 0);
        Intent other = new Intent(centre, LockMessageActivity.class).putExtra("bid", "lock-12").putExtra("role", 1011);
        centre.getLocalActivityManager().startActivity("1", other.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        assertTrue("the other lock's one message is listed",
                pullListsOne((LockMessageActivity) centre.getLocalActivityManager().getActivity("1")));
    }

    /** The lock alarm list, handed another lock's intent while it shows, syncs that lock's alarms. */
    @Test
    public void aNewIntentForAnotherLockListsThatLocksAlarms() throws Exception {
        NewMessageManagerFragment centre = centreWithASecondLock(0, 3);
        Activity messages = centre.getLocalActivityManager().getActivity("1");
        centre.findViewById(R.id.linear_messageMenuPopWindown).performClick();
        AppHarness.idle(200);
        RecordFixture.tapRow(RecordFixture.popupView(R.id.lv_messageInfoList), 1);   // lock alarms
        RecordFixture.destroyReplaced(messages);
        Intent other = new Intent(centre, LockAlarmActivity.class).putExtra("bid", "lock-12").putExtra("role", 1011);
        centre.getLocalActivityManager().startActivity("1", other.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        assertTrue("the other lock's one alarm is listed",
                pullListsOne((LockAlarmActivity) centre.getLocalActivityManager().getActivity("1")));
    }

    /** The centre on BID's lock messages, with "lock-12" bound too; BID has two records of (type, alarm), lock-12 one. */
    private NewMessageManagerFragment centreWithASecondLock(int type, int alarm) throws Exception {
        fx = RecordFixture.start(BID, 1011, "Lock-door");
        fx.hub.addBoundDevice(RecordFixture.USER, "lock-12", 1011, "Back-lock");
        assertTrue(RecordFixture.waitFor(10000,
                () -> dao.BuddyInfoDao.getInstance().queryBuddy("lock-12", RecordFixture.USER) != null));
        long now = System.currentTimeMillis();
        fx.records.lockRecord("lock_record", BID, null, type, alarm, now - 1000);
        fx.records.lockRecord("lock_record", BID, null, type, alarm, now);
        fx.records.lockRecord("lock_record", "lock-12", null, type, alarm, now);

        Intent intent = new Intent();
        intent.putExtra("bid", BID);
        intent.putExtra("userName", RecordFixture.USER);
        intent.putExtra("role", 1011);
        return RecordFixture.open(NewMessageManagerFragment.class, intent);
    }

    /** Pulls the list to refresh and waits for it to list one row. */
    private static boolean pullListsOne(Activity list) {
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        RecyclerView rows = list.findViewById(R.id.recycler_lock_msg_alarm_parent);
        return RecordFixture.waitFor(10000, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
    }

    /** A gateway lock's messages (a list, not the recycler): edit, then cancel lists the day's messages again. */
    @Test
    public void cancellingEditOnAListLockListsTheDaysMessagesAgain() throws Exception {
        ListView rows = listLockLeftEditing("lock_msg", 1);
        assertEquals("the day's two messages, not the earlier one", 2, RecordFixture.count(rows));
    }

    /** A gateway lock's alarms (a list, not the recycler): edit, then cancel lists the day's alarms again. */
    @Test
    public void cancellingEditOnAListLockListsTheDaysAlarmsAgain() throws Exception {
        ListView rows = listLockLeftEditing("lock_alarm", 2);
        assertEquals("the day's two alarms, not the earlier one", 2, RecordFixture.count(rows));
    }

    /**
     * The centre of a gateway lock (role 6) on the records of kind at menuRow, two of them today on
     * the server and one of an earlier day on the phone; the navbar's edit button pressed twice.
     */
    private ListView listLockLeftEditing(String kind, int menuRow) throws Exception {
        String bid = "lock-31";
        fx = RecordFixture.start(bid, 6, "Gate-lock");
        long now = System.currentTimeMillis();
        fx.records.lockRecord(kind, bid, bid, 1, 0, now);
        fx.records.lockRecord(kind, bid, bid, 1, 0, now - 1000);
        long earlier = now - 3L * 24 * 3600 * 1000;
        if (menuRow == 1) {
            model.SmartLockMessageInfo old = new model.SmartLockMessageInfo();
            old.setUserName(RecordFixture.USER);
            old.setAid("old-1");
            old.setBid(bid);
            old.setLid(bid);
            old.setAlarmTime(String.valueOf(earlier));
            dao.DaoSession.getInstance().getSmartLockMessageInfoDao().insert(old);
        } else {
            model.AlarmInfo2 old = new model.AlarmInfo2();
            old.setUserName(RecordFixture.USER);
            old.setId("old-1");
            old.setDeviceId(bid);
            old.setLockId(bid);
            old.setAlarmTime(String.valueOf(earlier));
            dao.DaoSession.getInstance().getAlarmInfo2Dao().insert(old);
        }

        Intent intent = new Intent();
        intent.putExtra("bid", bid);
        intent.putExtra("userName", RecordFixture.USER);
        intent.putExtra("role", 6);
        intent.putExtra("lid", bid);
        NewMessageManagerFragment centre = RecordFixture.open(NewMessageManagerFragment.class, intent);
        Activity alarms = centre.getLocalActivityManager().getActivity("0");
        centre.findViewById(R.id.linear_messageMenuPopWindown).performClick();
        AppHarness.idle(200);
        RecordFixture.tapRow(RecordFixture.popupView(R.id.lv_messageInfoList), menuRow);
        RecordFixture.destroyReplaced(alarms);
        Activity list = centre.getLocalActivityManager().getActivity(String.valueOf(menuRow));
        ListView rows = list.findViewById(R.id.single_layout_listview);
        assertTrue("the day's two records are listed", RecordFixture.waitFor(10000, () -> RecordFixture.count(rows) == 2));

        Navbar navbar = centre.findViewById(R.id.navbar_messageManagerTitle);
        navbar.getNavbarRightBtn().performClick();   // edit: every record of the lock
        AppHarness.idle(200);
        assertEquals(3, RecordFixture.count(rows));
        navbar.getNavbarRightBtn().performClick();   // cancel
        AppHarness.idle(200);
        return rows;
    }

    /** The lock's page on the home screen, its message button, then lock alarms from the type menu. */
    @Test
    public void alarmsOfTheDayFromTheLocksPageSyncAndPickedOneDeletes() throws Exception {
        fx = RecordFixture.home(BID, 1011, "Lock-door");
        long now = System.currentTimeMillis();
        ServerState.Record alarm = fx.records.lockRecord("lock_record", BID, null, 0, 3, now);
        fx.records.lockRecord("lock_record", BID, null, 1, 0, now);   // a message: not on this list

        RecyclerView devices = fx.home.findViewById(R.id.recycler_main_dev_parent);
        assertTrue(RecordFixture.waitFor(10000, () -> devices.getChildCount() == 1));
        AppHarness.click(devices.getChildAt(0).findViewById(R.id.rl_dev_item_parent));
        Activity page = AppHarness.next(3000);
        AppHarness.idle(500);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.STORAGE_PERMISSIONS);
        RecordFixture.allowEmbeddedActivities();
        AppHarness.click(page.findViewById(R.id.in_rl_alarm_msg));
        NewMessageManagerFragment centre = (NewMessageManagerFragment) AppHarness.next(3000);
        Activity messages = centre.getLocalActivityManager().getActivity("1");
        centre.findViewById(R.id.linear_messageMenuPopWindown).performClick();
        AppHarness.idle(200);
        android.widget.ListView menu = RecordFixture.popupView(R.id.lv_messageInfoList);
        RecordFixture.tapRow(menu, 1);   // lock alarms
        RecordFixture.destroyReplaced(messages);
        LockAlarmActivity list = (LockAlarmActivity) centre.getLocalActivityManager().getActivity("1");

        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refresh_layout);
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");
        pull.onRefresh();
        RecyclerView rows = list.findViewById(R.id.recycler_lock_msg_alarm_parent);
        assertTrue("the day's alarm is listed",
                RecordFixture.waitFor(10000, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));

        Navbar navbar = centre.findViewById(R.id.navbar_messageManagerTitle);
        navbar.getNavbarRightBtn().performClick();
        AppHarness.idle(200);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        rows.getChildAt(0).findViewById(R.id.rl_lock_msg_alarm_parent).performClick();
        list.findViewById(R.id.realy_alarm_info_delete).performClick();
        AppHarness.idle(200);
        RecordFixture.clickDialogPositive();
        assertTrue("the server deleted the alarm", RecordFixture.waitFor(10000, () -> fx.records.find(alarm.aid) == null));
        assertTrue(RecordFixture.waitFor(5000,
                () -> AlarmMessageManager.getInstance().queryByType(RecordFixture.USER, BID, 0).isEmpty()));
        assertEquals(1, fx.records.recordsOf(BID, "lock_record").size());
    }
}
