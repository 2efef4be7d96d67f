package com.brivaro.doorbell.nobrand.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.CloudOpenServiceActivity;
import com.brivaro.doorbell.nobrand.ui.activity.CloudStorageDetailsActivity;
import com.brivaro.doorbell.nobrand.ui.activity.FavoritesOpenServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.ServiceRoutes;
import u1.CloudExpiryUtils;

/**
 * Cloud storage: the plans the stand-in offers are listed, one is chosen, a coupon checked by the
 * stand-in lowers its price (a wrong one is refused) and an order is made; with Alipay answering
 * unpaid the service stays closed and the screen says so, and only a paid order opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudServiceJobTest {
    private ServiceFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = ServiceFixture.start();
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    private Activity openCloudPlans() throws Exception {
        Intent intent = ServiceFixture.intent(CloudOpenServiceActivity.class);
        intent.putExtra("serviceType", 3);
        Activity screen = AppHarness.start(intent);
        ListView plans = screen.findViewById(R.id.lv_cloud_set_meal_details);
        assertTrue("the plans arrived", ServiceFixture.waitFor(8000,
                () -> plans.getAdapter() != null && plans.getAdapter().getCount() > 0));
        return screen;
    }

    /** Opens the pay sheet and returns its view. */
    private static PopupWindow openPaySheet(Activity screen) {
        ServiceFixture.click(screen.findViewById(R.id.btn_openNow));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(sheet);
        return sheet;
    }

    private static String shown(PopupWindow sheet, int id) {
        return String.valueOf(((TextView) sheet.getContentView().findViewById(id)).getText());
    }

    /** Types a code on the coupon screen the sheet opened and returns that screen. */
    private Intent couponRequest;

    private Activity submitCoupon(Activity screen, PopupWindow sheet, String code) throws Exception {
        ServiceFixture.click(sheet.getContentView().findViewById(R.id.rl_discount_coupon_parent));
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        couponRequest = started;
        Activity coupon = AppHarness.start(started);
        ((EditText) coupon.findViewById(R.id.et_coupon_code)).setText(code);
        ServiceFixture.click(coupon.findViewById(R.id.tv_use_coupon));
        return coupon;
    }

    @Test
    public void couponLowersThePriceAndAnUnpaidOrderLeavesTheServiceClosed() throws Exception {
        fx.services.issueCoupon("SAVE5", 5, "cloud-7d-m");
        Activity screen = openCloudPlans();
        assertEquals(3, ((ListView) screen.findViewById(R.id.lv_cloud_set_meal_details)).getAdapter().getCount());
        PopupWindow sheet = openPaySheet(screen);
        assertEquals("￥20.00", shown(sheet, R.id.tv_receipt_amount));

        Activity wrong = submitCoupon(screen, sheet, "NOSUCH");
        assertTrue("a wrong coupon is refused", ServiceFixture.toastShown("券码错误"));
        assertFalse(wrong.isFinishing());

        Activity right = submitCoupon(screen, sheet, "SAVE5");
        assertTrue(ServiceFixture.waitFor(8000, right::isFinishing));
        shadowOf(screen).receiveResult(couponRequest, Activity.RESULT_OK, shadowOf(right).getResultIntent());
        assertEquals("￥15", shown(sheet, R.id.tv_receipt_amount));

        ServiceFixture.click(sheet.getContentView().findViewById(R.id.tv_to_buy_service));
        assertTrue("the screen says the payment was not made", ServiceFixture.toastShown("用户中途取消！"));
        List<ServiceRoutes.Order> orders = fx.services.ordersOf(fx.uid);
        assertEquals(1, orders.size());
        assertEquals("cloud-7d-m", orders.get(0).plan.planId);
        assertEquals("15.00", orders.get(0).receipt.toPlainString());
        assertEquals("WAIT_PAY", orders.get(0).status);
        assertTrue("the cloud service stays closed", CloudExpiryUtils.isExpired(ServiceFixture.USER));
    }

    @Test
    public void tappingTheDeviceKeepsTheChosenPlan() throws Exception {
        Activity screen = openCloudPlans();
        ListView plans = screen.findViewById(R.id.lv_cloud_set_meal_details);
        plans.performItemClick(plans.getAdapter().getView(2, null, plans), 2, 2);
        ListView devices = screen.findViewById(R.id.lv_cloud_set_meal_dev_details);
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        PopupWindow sheet = openPaySheet(screen);
        assertEquals("￥45.00", shown(sheet, R.id.tv_receipt_amount));
        ServiceFixture.click(sheet.getContentView().findViewById(R.id.tv_to_buy_service));
        assertTrue(ServiceFixture.toastShown("用户中途取消！"));
        assertEquals("cloud-30d-m", fx.services.ordersOf(fx.uid).get(0).plan.planId);
    }

    @Test
    public void onlyAPaidOrderOpensTheService() throws Exception {
        Activity screen = openCloudPlans();
        PopupWindow sheet = openPaySheet(screen);
        fx.services.settleNextOrder();
        PayTask.setNextResultStatusForTest("9000");
        ServiceFixture.click(sheet.getContentView().findViewById(R.id.tv_to_buy_service));

        assertTrue("the paid service is fetched and kept", ServiceFixture.waitFor(10000,
                () -> !CloudExpiryUtils.isExpired(ServiceFixture.USER)));
        assertEquals("PAY_SUCCESS", fx.services.ordersOf(fx.uid).get(0).status);
        assertTrue(ServiceFixture.toastShown("感谢订购！"));

        Intent details = ServiceFixture.intent(CloudStorageDetailsActivity.class);
        details.putExtra("serviceType", 3);
        ListView opened = AppHarness.start(details).findViewById(R.id.lv_open_service_list);
        assertEquals("the opened service is listed", 1, opened.getAdapter().getCount());
    }

    @Test
    public void aFaceServiceOrderAlipayLeavesUnpaidStaysClosed() throws Exception {
        Intent intent = ServiceFixture.intent(FavoritesOpenServiceActivity.class);
        intent.putExtra("serviceType", 2);
        Activity screen = AppHarness.start(intent);
        ListView plans = screen.findViewById(R.id.lv_cloud_set_meal_details);
        assertTrue("the face plans arrived", ServiceFixture.waitFor(8000,
                () -> plans.getAdapter() != null && plans.getAdapter().getCount() == 2));
        PopupWindow sheet = openPaySheet(screen);
        ServiceFixture.click(sheet.getContentView().findViewById(R.id.tv_to_buy_service));
        assertTrue("the screen says the payment was not made", ServiceFixture.toastShown("用户中途取消！"));
        assertEquals("face-m", fx.services.ordersOf(fx.uid).get(0).plan.planId);
        assertEquals("WAIT_PAY", fx.services.ordersOf(fx.uid).get(0).status);
    }
}
