package com.brivaro.doorbell.nobrand.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.MessageInfoActivity;
import com.brivaro.doorbell.nobrand.ui.activity.VisitorsRecordActivity;
import com.brivaro.doorbell.nobrand.ui.fragment.NewMessageManagerFragment;
import com.brivaro.doorbell.ui.view.Navbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dao.AlarmInfoManager;
import dao.TabVisitorRecordDao;

/** The rules the record jobs rest on: what edit and delete refuse, loads that repeat, a failed delete. */
@RunWith(RobolectricTestRunner.class)
public class RecordRulesTest {
    private static final String BID = "door-09";
    private RecordFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = RecordFixture.start(BID, 34, "Hall-door");
    }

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
        intent.putExtra("role", 34);
        return RecordFixture.open(NewMessageManagerFragment.class, intent);
    }

    private ListView alarmRows(NewMessageManagerFragment centre) {
        return ((MessageInfoActivity) centre.getLocalActivityManager().getActivity("0")).findViewById(R.id.single_layout_listview);
    }

    @Test
    public void anEmptyListHasNoEditModeAndNothingPickedDeletesNothing() throws Exception {
        NewMessageManagerFragment centre = openCentre();
        Navbar navbar = centre.findViewById(R.id.navbar_messageManagerTitle);
        navbar.getNavbarRightBtn().performClick();
        AppHarness.idle(300);
        assertTrue(ShadowToast.showedToast(centre.getString(R.string.edit_tv_empty_hint)));

        fx.hub.alarm(BID, 1, RecordFixture.PNG);
        NewMessageManagerFragment again = openCentre();
        MessageInfoActivity list = (MessageInfoActivity) again.getLocalActivityManager().getActivity("0");
        assertTrue(RecordFixture.waitFor(10000, () -> RecordFixture.count(alarmRows(again)) == 1));
        ((Navbar) again.findViewById(R.id.navbar_messageManagerTitle)).getNavbarRightBtn().performClick();
        AppHarness.idle(300);
        list.findViewById(R.id.realy_alarm_info_delete).performClick();
        AppHarness.idle(200);
        assertTrue(ShadowToast.showedToast(list.getString(R.string.not_deletd_obj)));
        assertEquals(1, fx.records.recordsOf(BID, "alarm").size());
    }

    @Test
    public void aSecondLoadKeepsEachRecordOnce() throws Exception {
        fx.hub.alarm(BID, 1, RecordFixture.PNG);
        fx.hub.alarm(BID, 1, RecordFixture.PNG);
        NewMessageManagerFragment first = openCentre();
        assertTrue(RecordFixture.waitFor(10000, () -> RecordFixture.count(alarmRows(first)) == 2));
        fx.hub.alarm(BID, 1, RecordFixture.PNG);
        NewMessageManagerFragment second = openCentre();
        assertTrue(RecordFixture.waitFor(10000, () -> RecordFixture.count(alarmRows(second)) == 3));
        assertEquals(3, AlarmInfoManager.getInstance().getEntries(RecordFixture.USER, BID).size());
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheRecord() throws Exception {
        fx.hub.ring(BID);
        Intent intent = new Intent();
        intent.putExtra("bid", BID);
        intent.putExtra("dev_role", 34);
        VisitorsRecordActivity screen = RecordFixture.open(VisitorsRecordActivity.class, intent);
        ListView rows = screen.findViewById(R.id.single_layout_listview);
        assertTrue(RecordFixture.waitFor(10000, () -> RecordFixture.count(rows) == 1));
        // another phone of the account deleted the call meanwhile
        fx.server.state.records.clear();

        screen.getNavbar().getNavbarRightBtn().performClick();
        AppHarness.idle(200);
        RecordFixture.tapRow(rows, 1);
        screen.findViewById(R.id.realy_deleteSnapshotpic).performClick();
        AppHarness.idle(200);
        RecordFixture.clickDialogPositive();
        String failed = screen.getString(R.string.delete_device_failed);
        assertTrue("the phone says the delete failed", RecordFixture.waitFor(10000, () -> ShadowToast.showedToast(failed)));
        assertEquals(1, TabVisitorRecordDao.getInstance().queryAll(BID, RecordFixture.USER).size());
    }
}
