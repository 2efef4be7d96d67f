package com.brivaro.doorbell.nobrand.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.home.MainHomeActivity;
import com.brivaro.doorbell.nobrand.ui.fragment.MainFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.ui.activity.LowBatteryDialogActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import standin.server.StandInServer;
import standin.server.devices.DeviceHub;

/**
 * The home screen: the account's devices with name and state, the add prompt, the tabs, a reconnect,
 * a device deleted from its details leaving the list, the authorisation QR code saved to the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {
    private StandInServer server;
    private DeviceHub hub;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        hub = DeviceHub.of(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RecyclerView devList(MainHomeActivity home) {
        return home.findViewById(R.id.recycler_main_dev_parent);
    }

    @Test
    public void homeListsTheAccountsDevicesAndSwitchesTabs() throws Exception {
        HomeFlow.account(server, "3001", "carol");
        hub.addBoundDevice("carol", "BELL01", 3, "Front door");
        hub.addBoundDevice("carol", "BELL02", 41, "Garden gate");
        hub.setOnline("BELL02", false);

        MainHomeActivity home = HomeFlow.loginToHome("carol");
        assertTrue("both devices listed", HomeFlow.waitFor(15000, () -> devList(home).getAdapter() != null
                && devList(home).getAdapter().getItemCount() == 2));
        AppHarness.idle(300);
        View root = home.getWindow().getDecorView();
        assertNotNull(HomeFlow.findText(root, "Front door"));
        View gate = HomeFlow.findText(root, "Garden gate");
        assertNotNull(gate);
        TextView gateState = ((View) gate.getParent()).findViewById(R.id.tv_dev_pir_status);
        assertEquals(home.getString(R.string.main_dev_offline_hint), gateState.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.rl_main_add_dev_content).getVisibility());

        // the device comes on line: the home screen shows it
        hub.setOnline("BELL02", true);
        assertTrue(HomeFlow.waitFor(5000, () -> !home.getString(R.string.main_dev_offline_hint)
                .equals(((TextView) ((View) HomeFlow.findText(home.getWindow().getDecorView(), "Garden gate").getParent())
                        .findViewById(R.id.tv_dev_pir_status)).getText().toString())));

        // a device opens its page (MainFragment with the device's DeviceItemFragment)
        Activity page = AppHarness.openDevicePage(home, "Front door");
        assertTrue(page instanceof MainFragment);
        AppHarness.idle(500);
        assertNotNull(HomeFlow.findText(page.getWindow().getDecorView(), "Front door"));
        page.finish();

        TabLayout tabs = home.findViewById(R.id.tab_main_bottom_area);
        ViewPager pager = home.findViewById(R.id.vp_main_content_area);
        tabs.getTabAt(1).select();
        AppHarness.idle(300);
        assertEquals(1, pager.getCurrentItem());
        tabs.getTabAt(0).select();
        AppHarness.idle(300);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void withoutDevicesTheAddPromptOpensAddDevice() throws Exception {
        HomeFlow.account(server, "3002", "dave");
        MainHomeActivity home = HomeFlow.loginToHome("dave");
        assertTrue(HomeFlow.waitFor(8000, () -> hub.loggedIn().contains("dave")));
        AppHarness.idle(500);
        View prompt = home.findViewById(R.id.rl_main_add_dev_content);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        HomeFlow.click(prompt);
        Intent add = HomeFlow.nextIntent(2000);
        assertEquals("com.brivaro.doorbell.nobrand.AddDevActivity", add.getAction());
    }

    @Test
    public void aDroppedLinkLogsInAgain() throws Exception {
        HomeFlow.account(server, "3003", "erin");
        hub.addBoundDevice("erin", "BELL03", 3, "Porch");
        HomeFlow.loginToHome("erin");
        assertTrue(HomeFlow.waitFor(10000, () -> hub.loggedIn().contains("erin")));
        hub.dropConnections();
        assertTrue("the link noticed", HomeFlow.waitFor(5000, () -> !DoorBellService.userApi.isLoggedIn()));
        assertTrue("logged in again", HomeFlow.waitFor(20000, () -> hub.loggedIn().contains("erin")
                && DoorBellService.userApi.isLoggedIn()));
    }

    @Test
    public void aDeviceDeletedFromItsDetailsLeavesTheList() throws Exception {
        HomeFlow.account(server, "3004", "finn");
        hub.addBoundDevice("finn", "BELL04", 3, "Side gate");
        MainHomeActivity home = HomeFlow.loginToHome("finn");
        Activity page = AppHarness.openDevicePage(home, "Side gate");
        AppHarness.click(page, R.id.rl_deviceSetting);
        Activity details = AppHarness.next(3000);
        HomeFlow.click(details.findViewById(R.id.btn_delete_device));
        Dialog confirm = ShadowDialog.getLatestDialog();
        HomeFlow.click(HomeFlow.findText(confirm.getWindow().getDecorView(), details.getString(R.string.ok)));
        assertTrue("deleted on the server", HomeFlow.waitFor(10000, () -> hub.devicesOf("finn").isEmpty()));
        assertTrue("the row leaves the home list", HomeFlow.waitFor(5000,
                () -> HomeFlow.findText(home.getWindow().getDecorView(), "Side gate") == null));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_main_add_dev_content).getVisibility());
    }

    @Test
    public void theAuthorisationQrCodeIsSavedToThePhonesGallery() throws Exception {
        // the QR code as the home screen hands it to its dialog
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(210, 210, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LowBatteryDialogActivity.class);
        intent.putExtra("wxContext", png.toByteArray());
        intent.putExtra("operationType", 17);
        Activity dialog = AppHarness.start(intent);

        HomeFlow.click(dialog.findViewById(R.id.btn_save_wx_remind));

        ContentResolver resolver = dialog.getContentResolver();
        try (Cursor saved = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.RELATIVE_PATH},
                null, null, null)) {
            assertEquals("one picture in the phone's pictures", 1, saved.getCount());
            saved.moveToFirst();
            assertTrue(saved.getString(1).endsWith(".jpg"));
            assertEquals("Pictures/", saved.getString(2));
            try (InputStream in = resolver.openInputStream(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getLong(0)))) {
                byte[] head = new byte[2];
                assertEquals(2, in.read(head));
                assertTrue("the JPEG is written to it", (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8);
            }
        }
    }
}
