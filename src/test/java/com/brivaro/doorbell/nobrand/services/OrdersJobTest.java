package com.brivaro.doorbell.nobrand.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.order.CloudOrderActivity;
import com.brivaro.doorbell.nobrand.ui.activity.order.CloudOrderDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Orders: the paid (pay-in) and unpaid (pay-out) lists the stand-in holds, one unpaid order's
 * details, and paying it again, which with Alipay answering unpaid leaves it unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobTest {
    private ServiceFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = ServiceFixture.start();
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    private static int rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rec_order);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void paidAndUnpaidListsAndAnOrdersDetails() throws Exception {
        for (int i = 0; i < 12; i++) {
            fx.placeOrder("cloud-7d-m");
        }
        fx.services.confirmPaid(fx.placeOrder("voice-m"));
        fx.services.confirmPaid(fx.placeOrder("cloud-30d-m"));

        Activity screen = AppHarness.start(ServiceFixture.intent(CloudOrderActivity.class));
        assertTrue("the paid orders are listed", ServiceFixture.waitFor(8000, () -> rows(screen) == 2));
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertTrue("all twelve unpaid orders are listed", ServiceFixture.waitFor(8000, () -> rows(screen) == 12));

        RecyclerView list = screen.findViewById(R.id.rec_order);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        ServiceFixture.click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (started != null && !started.getComponent().getClassName().equals(CloudOrderDetailActivity.class.getName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(started);
        Activity detail = AppHarness.start(started);
        assertEquals("￥30.00", String.valueOf(((TextView) detail.findViewById(R.id.tv_cloud_price)).getText()));

        ServiceFixture.click(detail.findViewById(R.id.btn_pay));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ServiceFixture.click(sheet.getContentView().findViewById(R.id.tv_pay_popup_pay));
        assertTrue("the detail screen says the payment was cancelled", ServiceFixture.toastShown(
                RuntimeEnvironment.getApplication().getString(R.string.service_plan_order_to_cancel)));
        assertEquals(12, fx.services.ordersOf(fx.uid).stream().filter(o -> "WAIT_PAY".equals(o.status)).count());
    }
}
