package com.brivaro.doorbell.nobrand.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import dao.BuddyInfoDao;
import standin.server.ServerState;
import standin.server.StandInServer;
import standin.server.devices.DeviceHub;
import standin.server.devices.StandInDevice;

/**
 * What the device settings jobs start from: the stand-in server, an account signed in on the app
 * (kept as the login screen keeps it), a stand-in device of the wanted kind bound to it, and the
 * device link service logged in with the device listed.
 */
final class DeviceFixture {
    static final String USER = "dora";
    static final String PASSWORD = "secret123";

    final StandInServer server;
    final DeviceHub hub;
    final StandInDevice device;
    final DoorBellService service;
    /** The home screen, when the fixture started from the login screen. */
    com.brivaro.doorbell.nobrand.ui.activity.home.MainHomeActivity home;

    private DeviceFixture(StandInServer server, StandInDevice device, DoorBellService service) {
        this.server = server;
        this.hub = DeviceHub.of(server);
        this.device = device;
        this.service = service;
    }

    static DeviceFixture start(String bid, int type, String name) throws Exception {
        StandInServer server = AppHarness.startServer();
        ServerState.Account account = AppHarness.account(server, "2001", USER, PASSWORD);
        AppHarness.signIn(server, USER, PASSWORD);
        StandInDevice device = device(server, bid, type, name);
        Application app = RuntimeEnvironment.getApplication();
        DoorBellService service = Robolectric.buildService(DoorBellService.class).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DoorBellService.class),
                service.onBind(null));
        assertTrue("the link logged in and listed the device", waitFor(15000, () -> DoorBellService.userApi.isLoggedIn()
                && BuddyInfoDao.getInstance().queryBuddy(bid, USER) != null));
        return new DeviceFixture(server, device, service);
    }

    /** The app's own start: USER, with a device (bid, type, name) bound, signs in on the login screen. */
    static DeviceFixture home(String bid, int type, String name) throws Exception {
        StandInServer server = AppHarness.startServer();
        AppHarness.account(server, "2001", USER, PASSWORD);
        DeviceFixture fx = new DeviceFixture(server, device(server, bid, type, name), DoorBellService.serviceInstance);
        fx.home = AppHarness.loginToHome(USER, PASSWORD);
        assertTrue("the link logged in and listed the device", waitFor(15000, () -> DoorBellService.userApi.isLoggedIn()
                && BuddyInfoDao.getInstance().queryBuddy(bid, USER) != null));
        return fx;
    }

    private static StandInDevice device(StandInServer server, String bid, int type, String name) {
        StandInDevice device = DeviceHub.of(server).addBoundDevice(USER, bid, type, name);
        // these devices report their firmware as a build number (1018 is shown as 1.0.18)
        device.firmware = "1018";
        device.latestFirmware = "1018";
        return device;
    }

    /** An intent for a screen of this device, with the extras its settings screens pass. */
    Intent intent(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("bid", device.bid);
        intent.putExtra("userName", USER);
        intent.putExtra("uid", device.bid);
        intent.putExtra("type", device.type);
        return intent;
    }

    static boolean waitFor(long millis, BooleanSupplier condition) {
        return AppHarness.waitFor(millis, condition);
    }

    /** The first shown view whose text is text, or null. */
    static View findText(View root, String text) {
        return AppHarness.findText(root, text);
    }

    void stop() {
        service.onDestroy();
        server.stop();
    }
}
