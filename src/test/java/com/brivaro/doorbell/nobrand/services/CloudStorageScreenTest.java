package com.brivaro.doorbell.nobrand.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.cloud_storage.CloudStorageMainActivity;
import com.brivaro.doorbell.ui.activity.LowBatteryDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.ServiceRoutes;
import u1.CloudExpiryUtils;

/**
 * The cloud storage screen: the stand-in's plans on the page, the first chosen, points lowering
 * its price, and the pay sheet; Alipay answering unpaid leaves the order unpaid, the points
 * untouched and the service closed, and the screen opens the payment-failed notice.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudStorageScreenTest {
    private ServiceFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = ServiceFixture.start();
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    private static String text(Activity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    @Test
    public void pointsLowerThePriceAndAnUnpaidOrderKeepsThem() throws Exception {
        fx.services.givePoints(fx.uid, 500, "test");
        Activity screen = AppHarness.start(ServiceFixture.intent(CloudStorageMainActivity.class));
        assertTrue("the first plan is chosen and priced", ServiceFixture.waitFor(8000,
                () -> text(screen, R.id.tv_immediate_payment_money).contains("20")));

        ServiceFixture.click(screen.findViewById(R.id.cb_integral_deduction_pay));
        assertTrue(text(screen, R.id.tv_immediate_payment_money).contains("15"));

        ServiceFixture.click(screen.findViewById(R.id.icloud_open_btn));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(sheet);
        ServiceFixture.click(sheet.getContentView().findViewById(R.id.tv_pay_popup_pay));

        Intent notice = null;
        long end = System.currentTimeMillis() + 10000;
        while (notice == null && System.currentTimeMillis() < end) {
            AppHarness.idle(200);
            notice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the screen tells the payment failed", notice);
        assertEquals(LowBatteryDialogActivity.class.getName(), notice.getComponent().getClassName());
        assertTrue(notice.getBooleanExtra("is_pay_failed", false));

        ServiceRoutes.Order order = fx.services.ordersOf(fx.uid).get(0);
        assertEquals("15.00", order.receipt.toPlainString());
        assertEquals(500, order.pointsUsed);
        assertEquals("WAIT_PAY", order.status);
        assertEquals("points are taken only by a paid order", 500, fx.services.pointsOf(fx.uid));
        assertTrue(CloudExpiryUtils.isExpired(ServiceFixture.USER));
    }
}
