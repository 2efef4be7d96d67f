package com.brivaro.doorbell.nobrand.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.QrcodeScanningActivity;
import com.brivaro.doorbell.nobrand.ui.activity.home.MainHomeActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.devices.DeviceHub;

import java.net.ServerSocket;

import o4.PreferenceHelper;

/** Sharing a device: the owner's share code, list and removal; another account takes the share. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    private StandInServer server;
    private DeviceHub hub;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        hub = DeviceHub.of(server);
        HomeFlow.account(server, "5001", "gina");
        HomeFlow.account(server, "5002", "hank");
        hub.addBoundDevice("gina", "DOOR9", 3, "Shop door");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ownerSharesListsAndRemovesAShare() throws Exception {
        hub.share("DOOR9", "hank");
        HomeFlow.loginToHome("gina");
        assertTrue(HomeFlow.waitFor(8000, () -> hub.loggedIn().contains("gina")));
        Activity share = AppHarness.start(new Intent("com.brivaro.doorbell.nobrand.ShareDevActivity").putExtra("bid", "DOOR9"));
        ListView users = share.findViewById(R.id.share_user_list);
        assertTrue("the share list", HomeFlow.waitFor(5000, () -> users.getAdapter() != null && users.getAdapter().getCount() == 1));
        assertNotNull(HomeFlow.findText(users, "hank"));

        HomeFlow.click(share.findViewById(R.id.btn_share_dev_family));
        TextView code = share.findViewById(R.id.tv_invitationCode);
        assertTrue("a share code", HomeFlow.waitFor(5000, () -> code.getText().length() == 8));
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_shareQRcode)).getDrawable()).getBitmap();
        HmsScan[] scans = ScanUtil.decodeWithBitmap(share, qr, null);
        assertTrue(scans[0].getOriginalValue().contains("?share_token=") && scans[0].getOriginalValue().endsWith("&nickName=gina"));

        share.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        users.performItemClick(users.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        HomeFlow.click(share.findViewById(R.id.btn_cancel_share_user));
        Dialog confirm = ShadowDialog.getLatestDialog();
        HomeFlow.click(HomeFlow.findText(confirm.getWindow().getDecorView(), share.getString(R.string.cancel_share_dev_tv)));
        assertTrue("share removed", HomeFlow.waitFor(5000, () -> hub.sharesOf("DOOR9").isEmpty()));
        AppHarness.idle(300);
        assertEquals(share.getString(R.string.setting_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, users.getAdapter().getCount());
    }

    @Test
    public void aDeviceNotSharedYetOpensItsShareScreen() throws Exception {
        MainHomeActivity home = HomeFlow.loginToHome("gina");
        Activity page = AppHarness.openDevicePage(home, "Shop door");
        HomeFlow.click(page.findViewById(R.id.layout_shareDev));
        Intent share = HomeFlow.nextIntent(3000);
        assertNotNull("the share screen opens, not the no-sharing toast", share);
        assertEquals("com.brivaro.doorbell.nobrand.ShareDevActivity", share.getAction());
        assertEquals("DOOR9", share.getStringExtra("bid"));
    }

    @Test
    public void anotherAccountScansTheShareAndSeesTheDevice() throws Exception {
        String token = hub.issueShareToken("DOOR9");
        MainHomeActivity home = HomeFlow.loginToHome("hank");
        assertTrue(HomeFlow.waitFor(8000, () -> hub.loggedIn().contains("hank")));
        Activity scanner = AppHarness.start(new Intent("com.brivaro.doorbell.nobrand.QrcodeScanningActivity"));
        assertTrue(scanner instanceof QrcodeScanningActivity);
        HomeFlow.showQrCodeToCamera(scanner, server.baseUrl() + "/app?share_token=" + token + "&nickName=gina");
        assertTrue("accepted", HomeFlow.waitFor(5000, scanner::isFinishing));
        assertTrue(hub.sharesOf("DOOR9").contains("hank"));
        assertTrue("on hank's home screen", HomeFlow.waitFor(8000,
                () -> HomeFlow.findText(home.getWindow().getDecorView(), "Shop door") != null));
    }

    @Test
    public void aShareOrBindThatGetsNoAnswerClosesItsDialogAndSaysSo() throws Exception {
        String token = hub.issueShareToken("DOOR9");
        HomeFlow.loginToHome("hank");
        assertTrue(HomeFlow.waitFor(8000, () -> hub.loggedIn().contains("hank")));
        int closed;
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putString("server_ip_new", "127.0.0.1:" + closed);
        String failed = RuntimeEnvironment.getApplication().getString(R.string.connection_server_falied);

        Activity scanner = AppHarness.start(new Intent("com.brivaro.doorbell.nobrand.QrcodeScanningActivity"));
        HomeFlow.showQrCodeToCamera(scanner, server.baseUrl() + "/app?share_token=" + token + "&nickName=gina");
        assertTrue("the failure is shown", HomeFlow.waitFor(5000, () -> failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse("the waiting dialog closes", ShadowDialog.getLatestDialog().isShowing());
        assertFalse(scanner.isFinishing());

        // a device's code scanned to bind it: the failure is shown, and the next scan is sent again
        Activity bind = AppHarness.start(new Intent("com.brivaro.doorbell.nobrand.QrcodeScanningActivity").putExtra("scan_m1", "scan_d1"));
        int shown = ShadowToast.shownToastCount();
        HomeFlow.showQrCodeToCamera(bind, "brivaro_qr_code:device_type=1004&code=D1-7");
        assertTrue("the failure is shown", HomeFlow.waitFor(5000, () -> ShadowToast.shownToastCount() == shown + 1
                && failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        HomeFlow.showQrCodeToCamera(bind, "brivaro_qr_code:device_type=1004&code=D1-7");
        assertTrue("sent again", HomeFlow.waitFor(5000, () -> ShadowToast.shownToastCount() == shown + 2));
        assertFalse(bind.isFinishing());
        assertFalse(hub.sharesOf("DOOR9").contains("hank"));
    }
}
