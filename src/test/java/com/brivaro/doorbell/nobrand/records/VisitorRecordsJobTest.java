package com.brivaro.doorbell.nobrand.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.VisitorsRecordActivity;
import com.brivaro.doorbell.nobrand.ui.activity.visitoractivity.VisitorsRecordActivityNew;
import com.brivaro.doorbell.nobrand.ui.activity.visitoractivity.visitorfragment.VisitorFragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import dao.TabVisitorRecordDao;
import model.TabVisitorRecordInfo;
import standin.server.ServerState;

/**
 * Visitor records: one day's calls listed, another day picked on the calendar, a type picked,
 * delete; the newer screen's visitor list says it is empty when it is given no day, and shows a
 * day's rows when it is given one.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorRecordsJobTest {
    private static final String BID = "gate-07";
    private RecordFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = RecordFixture.start(BID, 34, "Gate-intercom");
    }

    @After
    public void tearDown() {
        if (fx != null) {
            fx.stop();
        }
    }

    @Test
    public void dayCalendarTypeAndDelete() throws Exception {
        fx.hub.ring(BID);
        fx.hub.ring(BID);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        fx.server.state.records.add(new ServerState.Record("visitor", BID, "visit-old", yesterday.getTimeInMillis(), 34));

        Intent intent = new Intent();
        intent.putExtra("bid", BID);
        intent.putExtra("dev_role", 34);
        VisitorsRecordActivity screen = RecordFixture.open(VisitorsRecordActivity.class, intent);
        ListView rows = screen.findViewById(R.id.single_layout_listview);
        assertTrue("today's two calls are listed", RecordFixture.waitFor(10000, () -> RecordFixture.count(rows) == 2));

        // the calendar popup: yesterday has one call
        screen.findViewById(R.id.linear_visitorDatePopWindown).performClick();
        MaterialCalendarView calendar = RecordFixture.popupView(R.id.cv_messageCalendarView);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        calendar.setSelectedDate(yesterday);
        screen.onDateSelected(calendar, CalendarDay.from(yesterday), true);
        assertTrue("yesterday's call is listed", RecordFixture.waitFor(10000, () -> RecordFixture.count(rows) == 1));

        // the type popup: the intercom's second type, incoming calls
        AppHarness.idle(300);
        screen.findViewById(R.id.linear_messageTypePopWindown).performClick();
        ListView types = RecordFixture.popupView(R.id.lv_messageInfoList);
        assertEquals(2, types.getAdapter().getCount());
        RecordFixture.tapRow(types, 1);
        assertEquals(screen.getString(R.string.incoming_calls_indoor),
                ((TextView) screen.findViewById(R.id.tv_visitorRecord_typeKey)).getText().toString());
        RecordFixture.tapRow(types, 0);
        assertTrue(RecordFixture.waitFor(5000, () -> RecordFixture.count(rows) == 1));

        // edit (every call of the device listed), pick the first, delete it on the server
        screen.getNavbar().getNavbarRightBtn().performClick();
        AppHarness.idle(200);
        RecordFixture.tapRow(rows, 1);
        String picked = ((TabVisitorRecordInfo) rows.getItemAtPosition(1)).getAid();
        screen.findViewById(R.id.realy_deleteSnapshotpic).performClick();
        AppHarness.idle(200);
        RecordFixture.clickDialogPositive();
        assertTrue("the server deleted the picked call", RecordFixture.waitFor(10000, () -> fx.records.find(picked) == null));
        assertEquals(2, fx.records.recordsOf(BID, "visitor").size());
        assertEquals(2, TabVisitorRecordDao.getInstance().queryAll(BID, RecordFixture.USER).size());
    }

    /** The visitor list (VisitorFragment) on the newer visitor records screen, given these arguments. */
    private View visitorList(Bundle arguments) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("bid", BID);
        intent.putExtra("dev_role", 34);
        VisitorsRecordActivityNew screen = RecordFixture.open(VisitorsRecordActivityNew.class, intent);
        VisitorFragment list = new VisitorFragment();
        list.setArguments(arguments);
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.fl_vst_list_data, list).commitNow();
        return list.requireView();
    }

    @Test
    public void visitorListWithoutADayShowsItIsEmpty() throws Exception {
        TextView empty = visitorList(new Bundle()).findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂时还没有消息哦~", empty.getText().toString());
    }

    @Test
    public void visitorListOfADayShowsItsRows() throws Exception {
        Bundle day = new Bundle();
        day.putString("FragmentValue", "2019-6-2");
        RecyclerView rows = visitorList(day).findViewById(R.id.recycler_view);
        assertTrue("the day's rows are bound", RecordFixture.waitFor(3000, () -> rows.getChildCount() > 1));
        assertEquals("A", ((TextView) rows.getChildAt(0)).getText().toString());
    }
}
