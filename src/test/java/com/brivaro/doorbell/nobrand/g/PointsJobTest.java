package com.brivaro.doorbell.nobrand.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.IntegralActivity;
import com.brivaro.doorbell.nobrand.ui.activity.IntegralDetailActivity;
import com.brivaro.doorbell.ui.activity.LowBatteryDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dao.PersonalDataDao;

/**
 * Points: the daily sign-in earns points once a day, the total the stand-in computes is shown, and
 * the points log lists what earned them.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsJobTest {
    private ServiceFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = ServiceFixture.start();
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    private static Activity openPoints() throws Exception {
        Intent intent = ServiceFixture.intent(IntegralActivity.class);
        intent.putExtra("username", ServiceFixture.USER);
        return AppHarness.start(intent);
    }

    @Test
    public void signInOnceADayAndTheLogAndTotalShown() throws Exception {
        fx.services.givePoints(fx.uid, 120, "share_alarm_commumity");
        Activity points = openPoints();
        Intent notice = ServiceFixture.started(LowBatteryDialogActivity.class);
        assertNotNull("the sign-in points are announced", notice);
        assertEquals(21, notice.getIntExtra("operationType", 0));
        assertEquals(1, notice.getIntExtra("integral_type", 0));
        assertEquals(130, fx.services.pointsOf(fx.uid));
        assertEquals(130, PersonalDataDao.getInstance().findByUsername(ServiceFixture.USER).getRemain());

        ServiceFixture.click(points.findViewById(R.id.tv_sign_in));
        assertTrue("a second sign-in the same day is refused", ServiceFixture.toastShown("今日你已签到"));
        assertEquals(130, fx.services.pointsOf(fx.uid));

        Activity again = openPoints();
        assertEquals("130", String.valueOf(((TextView) again.findViewById(R.id.tv_integral_value)).getText()));
        ServiceFixture.click(again.findViewById(R.id.lin_integral_detail));
        Activity log = AppHarness.start(ServiceFixture.started(IntegralDetailActivity.class));
        assertEquals("130", String.valueOf(((TextView) log.findViewById(R.id.tv_integral_count)).getText()));
        RecyclerView entries = log.findViewById(R.id.rv_integral_log_parent);
        assertTrue("the two log entries and the daily hint are listed",
                ServiceFixture.waitFor(8000, () -> ServiceFixture.rows(entries) == 3));
        TextView first = ServiceFixture.row(entries, 0).findViewById(R.id.integral_value_tv);
        assertEquals("+10", String.valueOf(first.getText()));
    }
}
