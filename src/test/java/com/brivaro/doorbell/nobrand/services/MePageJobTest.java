package com.brivaro.doorbell.nobrand.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.FavoritesActivity;
import com.brivaro.doorbell.nobrand.ui.activity.cloud_storage.CloudStorageMainActivity;
import com.brivaro.doorbell.nobrand.ui.activity.home.MainHomeActivity;
import com.brivaro.doorbell.nobrand.ui.activity.order.CloudOrderActivity;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.server.ServiceRoutes;
import standin.server.StandInServer;
import standin.server.devices.DeviceHub;

/** The Me page: the service entries a user's paid plans open (cloud storage, orders, favourites). */
@RunWith(RobolectricTestRunner.class)
public class MePageJobTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** A plan bought and paid for the account elsewhere (another phone), as the server keeps it. */
    private void paidElsewhere(String planId) throws Exception {
        OkHttpClient http = new OkHttpClient();
        JSONObject login = new JSONObject(http.newCall(new Request.Builder().url(server.baseUrl()
                + "/api/user/login?username=" + ServiceFixture.USER + "&passwd=" + ServiceFixture.PASSWORD).build())
                .execute().body().string());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                "{\"planId\":\"" + planId + "\",\"payMethod\":\"alipay\"}");
        JSONObject order = new JSONObject(http.newCall(new Request.Builder().url(server.baseUrl()
                + "/api/service/order/place?uid=" + login.getString("uid") + "&token=" + login.getString("token"))
                .post(body).build()).execute().body().string());
        assertTrue(ServiceRoutes.of(server).confirmPaid(order.getJSONObject("data").getString("orderId")));
    }

    @Test
    public void paidPlansOpenTheCloudOrdersAndFavouritesEntries() throws Exception {
        server = AppHarness.startServer();
        AppHarness.account(server, "3001", ServiceFixture.USER, ServiceFixture.PASSWORD);
        DeviceHub.of(server).addBoundDevice(ServiceFixture.USER, ServiceFixture.BID, 3, "Front door");
        paidElsewhere("cloud-7d-m");
        paidElsewhere("favorite-y");

        MainHomeActivity home = AppHarness.loginToHome(ServiceFixture.USER, ServiceFixture.PASSWORD);
        ((TabLayout) home.findViewById(R.id.tab_main_bottom_area)).getTabAt(1).select();
        View cloud = home.findViewById(R.id.tv_mime_cloud_stores_review);
        assertTrue("the device list tells the cloud storage is open",
                ServiceFixture.waitFor(10000, () -> cloud.getVisibility() == View.VISIBLE));
        assertEquals("and the voice notices it gives", View.VISIBLE,
                home.findViewById(R.id.mime_voice_call_service_btn).getVisibility());
        ServiceFixture.click(cloud);
        assertNotNull(ServiceFixture.started(CloudStorageMainActivity.class));

        ServiceFixture.click(home.findViewById(R.id.mime_integral_btn));
        assertNotNull(ServiceFixture.started(CloudOrderActivity.class));
        View favourites = home.findViewById(R.id.rl_collect_parent);
        assertEquals("the list tells the favourites are open", View.VISIBLE, favourites.getVisibility());
        ServiceFixture.click(favourites);
        assertNotNull(ServiceFixture.started(FavoritesActivity.class));
    }
}
