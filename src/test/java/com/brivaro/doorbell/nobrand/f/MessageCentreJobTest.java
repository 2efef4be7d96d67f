package com.brivaro.doorbell.nobrand.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.MessageInfoActivity;
import com.brivaro.doorbell.nobrand.ui.fragment.NewMessageManagerFragment;
import com.brivaro.doorbell.ui.view.Navbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dao.AlarmInfoManager;

/** Message centre: a device's alarms of the day, listed from the server; picked ones deleted. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreJobTest {
    private static final String BID = "door-01";
    private RecordFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = RecordFixture.start(BID, 1, "Front-door");
    }

    @After
    public void tearDown() {
        fx.stop();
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
        fx.hub.alarm(BID, 1, RecordFixture.PNG);
        String second = fx.hub.alarm(BID, 1, RecordFixture.PNG);

        NewMessageManagerFragment centre = openCentre();
        MessageInfoActivity list = (MessageInfoActivity) centre.getLocalActivityManager().getActivity("0");
        ListView rows = list.findViewById(R.id.single_layout_listview);
        assertTrue("both alarms were loaded from the server and listed",
                RecordFixture.waitFor(10000, () -> RecordFixture.count(rows) == 2));
        assertEquals(2, AlarmInfoManager.getInstance().getEntries(RecordFixture.USER, BID).size());

        // edit, pick the newest alarm (row 1 under the header), delete it
        Navbar navbar = centre.findViewById(R.id.navbar_messageManagerTitle);
        navbar.getNavbarRightBtn().performClick();
        AppHarness.idle(200);
        RecordFixture.tapRow(rows, 1);
        list.findViewById(R.id.realy_alarm_info_delete).performClick();
        AppHarness.idle(200);
        RecordFixture.clickDialogPositive();
        assertTrue("the server deleted the picked alarm",
                RecordFixture.waitFor(10000, () -> fx.records.find(second) == null));
        assertTrue("the list shows the other one",
                RecordFixture.waitFor(5000, () -> AlarmInfoManager.getInstance().getEntries(RecordFixture.USER, BID).size() == 1));
        assertEquals(1, fx.records.recordsOf(BID, "alarm").size());
    }
}
