package com.brivaro.doorbell.nobrand.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.vipvideo.VipVideoActivity;
import com.brivaro.doorbell.nobrand.ui.activity.vipvideo.VipVideoDailogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import o4.PreferenceHelper;
import w1.CloudPackageManager;

/**
 * VIP video of a device: the stand-in's plans, a purchase Alipay leaves unpaid (the service stays
 * closed and the screen says so), and one paid, which opens the service for the device; the pay
 * dialog's Alipay and WeChat Pay both end unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class VipVideoJobTest {
    private ServiceFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = ServiceFixture.start();
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putString("userBid", ServiceFixture.BID);
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    private static void pay(Activity screen) {
        ServiceFixture.click(screen.findViewById(R.id.btn_open));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ServiceFixture.click(sheet.getContentView().findViewById(R.id.tv_pay_popup_pay));
    }

    @Test
    public void onlyAPaidPurchaseOpensVipVideo() throws Exception {
        Activity screen = AppHarness.start(ServiceFixture.intent(VipVideoActivity.class));
        RecyclerView plans = screen.findViewById(R.id.rec_vip_plan_data);
        assertTrue("the plans are listed", ServiceFixture.waitFor(8000, () -> ServiceFixture.rows(plans) == 1));

        pay(screen);
        assertTrue("the screen says the order was not paid", ServiceFixture.toastShown(
                screen.getString(R.string.service_plan_order_to_cancel)));
        assertEquals("WAIT_PAY", fx.services.ordersOf(fx.uid).get(0).status);
        assertNull(CloudPackageManager.getInstance().getServiceInfo(ServiceFixture.BID, 8, 1));

        fx.services.settleNextOrder();
        PayTask.setNextResultStatusForTest("9000");
        pay(screen);
        assertTrue("the paid service is kept for the device", ServiceFixture.waitFor(10000,
                () -> CloudPackageManager.getInstance().getServiceInfo(ServiceFixture.BID, 8, 1) != null));
        assertEquals("open", CloudPackageManager.getInstance().getServiceInfo(ServiceFixture.BID, 8, 1).getStatus());
    }

    @Test
    public void theDialogsAlipayAndWechatPaymentsEndUnpaid() throws Exception {
        Activity dialog = AppHarness.start(ServiceFixture.intent(VipVideoDailogActivity.class));
        RecyclerView plans = dialog.findViewById(R.id.rec_dialog_data);
        assertTrue(ServiceFixture.waitFor(8000, () -> ServiceFixture.rows(plans) == 1));

        ServiceFixture.click(dialog.findViewById(R.id.icloud_ali_pay_btn));
        assertTrue(ServiceFixture.toastShown(dialog.getString(R.string.service_plan_order_to_cancel)));
        ServiceFixture.click(dialog.findViewById(R.id.icloud_wechat_pay_btn));
        assertTrue("WeChat cannot pay here", ServiceFixture.toastShown(dialog.getString(R.string.wechat_not_installed)));
        assertEquals(1, fx.services.ordersOf(fx.uid).size());
        assertEquals("WAIT_PAY", fx.services.ordersOf(fx.uid).get(0).status);
    }
}
