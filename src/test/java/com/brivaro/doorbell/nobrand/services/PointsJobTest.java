package com.brivaro.doorbell.nobrand.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.IntegralActivity;
import com.brivaro.doorbell.nobrand.ui.activity.IntegralDetailActivity;
import com.brivaro.doorbell.nobrand.ui.activity.home.MainHomeActivity;
import com.brivaro.doorbell.ui.activity.LowBatteryDialogActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import dao.PersonalDataDao;
import t1.PermissionConstants;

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

    @Test
    public void theSignInOnTheMePageOpensThePointsOnceTheLastPermissionIsAllowed() throws Exception {
        // notifications and the microphone were allowed earlier, the storage not yet
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.NOTIFICATION_CODE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.AUDIO_CODE);
        MainHomeActivity home = AppHarness.loginToHome(ServiceFixture.USER, ServiceFixture.PASSWORD);
        ((TabLayout) home.findViewById(R.id.tab_main_bottom_area)).getTabAt(1).select();
        ServiceFixture.click(home.findViewById(R.id.img_sign_in));
        // the system asks for the storage and the user allows it
        int code = shadowOf(home).getLastRequestedPermission().requestCode;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.STORAGE_CODE);
        int[] allowed = new int[PermissionConstants.STORAGE_CODE.length];
        Arrays.fill(allowed, PackageManager.PERMISSION_GRANTED);
        home.onRequestPermissionsResult(code, PermissionConstants.STORAGE_CODE, allowed);
        Intent points = AppHarness.nextIntent(5000);
        while (points != null && (points.getComponent() == null
                || !IntegralActivity.class.getName().equals(points.getComponent().getClassName()))) {
            points = AppHarness.nextIntent(5000);
        }
        assertNotNull("the points page opens on that tap", points);
        assertEquals(1, points.getIntExtra("OpType", 0));
    }
}
