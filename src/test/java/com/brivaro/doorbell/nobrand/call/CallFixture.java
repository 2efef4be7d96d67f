package com.brivaro.doorbell.nobrand.call;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.media.RingtoneManager;

import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.nobrand.AppHarness;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import dao.BuddyInfoDao;
import standin.server.ServerState;
import standin.server.StandInServer;
import standin.server.devices.DeviceHub;
import standin.server.devices.StandInDevice;

/**
 * What the call and unlock jobs start from: the stand-in server with an account signed in on the
 * app (stored as the login screen stores it), one stand-in device bound to it, and the device
 * link service running and logged in with the device listed.
 */
final class CallFixture {
    static final String USER = "alice";
    static final String PASSWORD = "secret123";

    final StandInServer server;
    final DeviceHub hub;
    final StandInDevice device;
    final DoorBellService service;
    /** The home screen, when the fixture started from the app's login (home). */
    com.brivaro.doorbell.nobrand.ui.activity.home.MainHomeActivity home;

    private CallFixture(StandInServer server, StandInDevice device, DoorBellService service) {
        this.server = server;
        this.hub = DeviceHub.of(server);
        this.device = device;
        this.service = service;
    }

    /** Signs in USER, binds a device (bid, type, name) to it and brings the link up. */
    static CallFixture start(String bid, int type, String name) throws Exception {
        // a new app process: the click guard's last click and the event bus's subscribers (screens
        // of an earlier test) would outlive a test, while the looper clock starts over
        ReflectionHelpers.setStaticField(common.ClickGuard.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        StandInServer server = AppHarness.startServer();
        ServerState.Account account = AppHarness.account(server, "1001", USER, PASSWORD);
        AppHarness.signIn(server, USER, PASSWORD);
        StandInDevice device = DeviceHub.of(server).addBoundDevice(USER, bid, type, name);

        Application app = ringtone();
        DoorBellService service = Robolectric.buildService(DoorBellService.class).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DoorBellService.class),
                service.onBind(null));
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && BuddyInfoDao.getInstance().queryBuddy(bid, USER) == null) {
            AppHarness.idle(200);
        }
        assertTrue("the link logged in and listed the device", DoorBellService.userApi.isLoggedIn()
                && BuddyInfoDao.getInstance().queryBuddy(bid, USER) != null);
        return new CallFixture(server, device, service);
    }

    /**
     * The app's own start: a device (bid, type, name) bound to USER, who signs in on the login
     * screen; returns with the home screen open and the link listing the device.
     */
    static CallFixture home(String bid, int type, String name) throws Exception {
        StandInServer server = AppHarness.startServer();
        AppHarness.account(server, "1001", USER, PASSWORD);
        StandInDevice device = DeviceHub.of(server).addBoundDevice(USER, bid, type, name);
        ringtone();
        CallFixture fixture = new CallFixture(server, device, DoorBellService.serviceInstance);
        fixture.home = AppHarness.loginToHome(USER, PASSWORD);
        assertTrue("the home screen's link lists the device", waitFor(15000,
                () -> BuddyInfoDao.getInstance().queryBuddy(bid, USER) != null));
        return fixture;
    }

    /** The phone's ringtone, which the incoming call screen plays. */
    private static Application ringtone() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        return app;
    }

    /** Waits (main looper and network) until the condition holds or the time is up. */
    static boolean waitFor(long millis, java.util.function.BooleanSupplier condition) {
        return AppHarness.waitFor(millis, condition);
    }

    /** The screen's surfaces come up (as the window would make them), each telling its callbacks. */
    static void showSurfaces(android.view.View view) {
        if (view instanceof android.view.SurfaceView) {
            ((SurfaceShadow) org.robolectric.shadow.api.Shadow.extract(view)).getFakeSurfaceHolder().create();
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                showSurfaces(group.getChildAt(i));
            }
        }
    }

    /** Taps the view and lets the screen (and the click debouncing, which re-arms on the main looper) settle. */
    static void tap(android.view.View view) {
        assertTrue("tapped " + view, view.performClick());
        AppHarness.idle(150);
    }

    void stop() {
        AppHarness.idle(200);
        service.onDestroy();
        server.stop();
    }
}
