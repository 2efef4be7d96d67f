package com.brivaro.doorbell.nobrand.records;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import dao.BuddyInfoDao;
import standin.server.RecordRoutes;
import standin.server.ServerState;
import standin.server.StandInServer;
import standin.server.devices.DeviceHub;

/**
 * What the record jobs start from: the stand-in server with an account signed in on the app
 * (stored as the login screen stores it), one stand-in device bound to it, and the device link
 * running with the device listed.
 */
final class RecordFixture {
    static final String USER = "alice";
    static final String PASSWORD = "secret123";
    /** A small PNG the stand-in devices send as alarm pictures. */
    static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);

    final StandInServer server;
    final DeviceHub hub;
    final RecordRoutes records;
    final DoorBellService service;
    /** The home screen, when the fixture started from the login screen. */
    com.brivaro.doorbell.nobrand.ui.activity.home.MainHomeActivity home;

    private RecordFixture(StandInServer server, DoorBellService service) {
        this.server = server;
        this.hub = DeviceHub.of(server);
        this.records = RecordRoutes.of(server);
        this.service = service;
    }

    /** Signs in USER, binds a device (bid, type, name) to it and brings the link up. */
    static RecordFixture start(String bid, int type, String name) throws Exception {
        // the phone's storage is there
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        StandInServer server = AppHarness.startServer();
        ServerState.Account account = AppHarness.account(server, "1001", USER, PASSWORD);
        signIn(server);
        DeviceHub.of(server).addBoundDevice(USER, bid, type, name);
        Application app = RuntimeEnvironment.getApplication();
        DoorBellService service = Robolectric.buildService(DoorBellService.class).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DoorBellService.class),
                service.onBind(null));
        assertTrue("the link logged in and listed the device",
                waitFor(30000, () -> BuddyInfoDao.getInstance().queryBuddy(bid, USER) != null));
        return new RecordFixture(server, service);
    }

    /** The app's own start: USER, with a device (bid, type, name) bound, signs in on the login screen. */
    static RecordFixture home(String bid, int type, String name) throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        StandInServer server = AppHarness.startServer();
        AppHarness.account(server, "1001", USER, PASSWORD);
        DeviceHub.of(server).addBoundDevice(USER, bid, type, name);
        RecordFixture fx = new RecordFixture(server, DoorBellService.serviceInstance);
        fx.home = AppHarness.loginToHome(USER, PASSWORD);
        assertTrue("the home screen's link lists the device",
                waitFor(30000, () -> BuddyInfoDao.getInstance().queryBuddy(bid, USER) != null));
        return fx;
    }

    /** The login screen's sign-in: the server's answer kept in the app's settings. */
    private static void signIn(StandInServer server) throws Exception {
        JSONObject json = AppHarness.signIn(server, USER, PASSWORD);
        v1.LoginInfo info = new v1.LoginInfo();
        info.setId(1L);
        info.setUserName(json.getString("username"));
        info.setPassword(PASSWORD);
        info.setToken(json.getString("token"));
        info.setAccount(USER);
        info.setUserNumber(json.getString("uid"));
        info.setThirdParty(false);
        dao.UserManager.getInstance().saveLogin(info);
    }

    /**
     * Lets an ActivityGroup (the message centre) start its embedded list activities: Robolectric's
     * ActivityThread has no system context, which a launch through LocalActivityManager reads.
     */
    static void allowEmbeddedActivities() throws Exception {
        Object thread = org.robolectric.util.ReflectionHelpers.callStaticMethod(android.app.ActivityThread.class,
                "currentActivityThread");
        Application app = RuntimeEnvironment.getApplication();
        Class<?> ipm = Class.forName("android.content.pm.IPackageManager");
        Object robolectricPm = android.app.ActivityThread.getPackageManager();
        // the launch asks the package manager for the SDK sandbox's name, which Robolectric lacks
        Object pm = java.lang.reflect.Proxy.newProxyInstance(ipm.getClassLoader(), new Class<?>[]{ipm},
                (proxy, method, args) -> "getSdkSandboxPackageName".equals(method.getName())
                        ? "com.android.sdksandbox" : method.invoke(robolectricPm, args));
        java.lang.reflect.Constructor<?> make = Class.forName("android.app.ApplicationPackageManager")
                .getDeclaredConstructor(Class.forName("android.app.ContextImpl"), ipm);
        make.setAccessible(true);
        android.content.Context system = app.createPackageContext(app.getPackageName(), 0);
        org.robolectric.util.ReflectionHelpers.setField(system, "mPackageManager", make.newInstance(system, pm));
        org.robolectric.util.ReflectionHelpers.setField(thread, "mSystemContext", system);
    }

    /**
     * An embedded list the message centre replaced by another is destroyed on a phone; Robolectric's
     * ActivityThread does not run the destroy of embedded activities (the replaced one stays
     * subscribed to the app's events), so it is run here.
     */
    static void destroyReplaced(Activity replaced) {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(replaced)) {
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(replaced);
        }
    }

    /** Builds the screen the intent names (the one a job begins on). */
    static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        allowEmbeddedActivities();
        return screen.cast(AppHarness.start(intent));
    }

    /** Waits (main looper and network) until the condition holds or the time is up. */
    static boolean waitFor(long millis, BooleanSupplier condition) {
        return AppHarness.waitFor(millis, condition);
    }

    /** The number of records a list shows (its header and footer rows left out). */
    static int count(ListView list) {
        android.widget.ListAdapter adapter = list.getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Lays a list out so that its rows exist, and returns the row at position. */
    static View row(android.widget.AbsListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the row at position of a list (as the list's own item click). */
    static void tapRow(android.widget.AbsListView list, int position) {
        View row = row(list, position);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppHarness.idle(100);
    }

    /** A view of the popup shown last (a chooser under a title bar). */
    @SuppressWarnings("unchecked")
    static <T extends View> T popupView(int id) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : (T) popup.getContentView().findViewById(id);
    }

    /** Clicks the view reading text in the dialog shown last. */
    static void clickDialogText(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View button = withText(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        button.performClick();
        AppHarness.idle(200);
    }

    private static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Confirms the dialog shown last (its positive button). */
    static void clickDialogPositive() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        AppHarness.idle(200);
    }

    /** The visible rows' texts, joined, for messages. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    void stop() {
        service.onDestroy();
        server.stop();
        // the screens of this test stay subscribed to the app-wide EventBus, which outlives it
        java.util.Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        for (Object subscriber : new java.util.ArrayList<>(subscribers.keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
