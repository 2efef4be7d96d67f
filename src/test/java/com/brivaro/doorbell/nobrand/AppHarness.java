package com.brivaro.doorbell.nobrand;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import com.brivaro.doorbell.nobrand.ui.activity.LoginActivity;
import com.brivaro.doorbell.nobrand.ui.activity.home.MainHomeActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import butterknife.internal.DebouncingOnClickListener;
import o4.PreferenceHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;
import prefs.TimeRangeStore;
import standin.server.ServerState;
import standin.server.StandInServer;
import standin.server.devices.DeviceHub;

/**
 * What the launcher and the tests share: starts the cloud server stand-in and points the app's
 * server address setting at it (see t1.UrlBuilder: the address "127.0.0.1" plus the port setting
 * "server_port"; "server_ip" / "server_ip_new" as the distribution answer would store them),
 * follows the activities and services the app starts, and prints what a screen shows.
 */
public final class AppHarness {
    private static final Set<String> startedServices = new HashSet<>();

    private AppHarness() {
    }

    /** A new stand-in server on a free port of 127.0.0.1, with the app's settings pointing at it. */
    public static StandInServer startServer() throws IOException {
        resetStatics();
        StandInServer server = StandInServer.start();
        pointAppAt(RuntimeEnvironment.getApplication(), server);
        bindDoorBellService();
        return server;
    }

    /**
     * Robolectric gives each test a new application but keeps the app's static state: the
     * previous test's link service is stopped, and EventBus's default instance, the click guards
     * and the service's stand-in instance start afresh.
     */
    public static void resetStatics() {
        if (DoorBellService.serviceInstance != null) {
            DoorBellService.serviceInstance.onDestroy();
        }
        ReflectionHelpers.setStaticField(DoorBellService.class, "detached", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(common.ClickGuard.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Creates the app's DoorBellService as a binding with BIND_AUTO_CREATE would, and makes every
     * bindService to it connect with its binder (Robolectric connects with none by itself).
     */
    public static DoorBellService bindDoorBellService() {
        Application app = RuntimeEnvironment.getApplication();
        DoorBellService service = Robolectric.buildService(DoorBellService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DoorBellService.class),
                service.onBind(new Intent(app, DoorBellService.class)));
        return service;
    }

    /**
     * Clicks a view of the screen as a person would. ButterKnife's click guard is a static flag
     * that the main looper re-arms after a click; a test that ends before that would leave the
     * next test's clicks ignored, so it is re-armed first.
     */
    public static void click(Activity screen, int id) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and runs what it posted on the main looper. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app asks for (not built), waiting up to maxMillis; or null. */
    public static Intent nextIntent(long maxMillis) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + maxMillis;
        Intent intent;
        while ((intent = app.getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            idle(100);
        }
        return intent;
    }

    /** The first shown view whose text is text, or null. */
    public static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An account the stand-in holds, as if registered earlier. */
    public static ServerState.Account account(StandInServer server, String uid, String name, String password) {
        ServerState.Account account = new ServerState.Account(uid);
        account.userName = name;
        account.email = name + "@example.com";
        account.password = password;
        account.nickname = name;
        server.state.accounts.put(uid, account);
        return account;
    }

    /**
     * Signs in on the stand-in and stores the session where the app reads it, as LoginActivity
     * does (uid, token, account id; the user name); returns the server's answer.
     */
    public static JSONObject signIn(StandInServer server, String user, String password) throws Exception {
        String url = server.baseUrl() + "/api/user/login?username=" + user + "&passwd=" + password;
        String body = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        JSONObject json = new JSONObject(body);
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper prefs = new PreferenceHelper(app);
        prefs.putString("uid", json.getString("uid"));
        prefs.putString("token", json.getString("token"));
        prefs.putString("account_id", json.optString("account_id"));
        new TimeRangeStore(app).putString("userName", json.getString("username"));
        return json;
    }

    /**
     * Starts the app, signs in on its login screen (agreed on an earlier start, so no permission
     * prompts open over the home screen) and returns the home screen it opens.
     */
    public static MainHomeActivity loginToHome(String user, String password) throws Exception {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        prefs.putBoolean("is_no_permission_remind_next", true);
        prefs.putBoolean("is_no_permission_msg_remind_next", true);
        prefs.putBoolean("user_is_agree", true);
        Activity screen = launch();
        for (int i = 0; i < 5 && !(screen instanceof LoginActivity); i++) {
            screen = next(8000);
        }
        ((EditText) screen.findViewById(R.id.login_edit_userName)).setText(user);
        ((EditText) screen.findViewById(R.id.login_edit_password)).setText(password);
        ((CheckBox) screen.findViewById(R.id.cb_choose_agree)).setChecked(true);
        screen.findViewById(R.id.login_but_landing).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity home = next(8000);
        if (!(home instanceof MainHomeActivity)) {
            throw new AssertionError("login did not open the home screen but " + home);
        }
        return (MainHomeActivity) home;
    }

    /**
     * Taps the row of the home screen's device list that shows nick (waiting for it to be listed)
     * and returns the device's page it opens.
     */
    public static Activity openDevicePage(MainHomeActivity home, String nick) throws ClassNotFoundException {
        View list = home.findViewById(R.id.recycler_main_dev_parent);
        if (!waitFor(10000, () -> findText(list, nick) != null)) {
            throw new AssertionError("the home screen lists no " + nick);
        }
        View row = findText(list, nick);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        click(row.getId() == R.id.rl_dev_item_parent ? row : row.findViewById(R.id.rl_dev_item_parent));
        return next(3000);
    }

    /** Writes the server address settings for this server, and the devices' hotspot address. */
    public static void pointAppAt(Context context, StandInServer server) {
        PreferenceHelper prefs = new PreferenceHelper(context);
        prefs.putString("device_hotspot_ip", DeviceHub.of(server).hotspotAddress());
        prefs.putString("server_port", String.valueOf(server.port()));
        prefs.putString("server_ip", server.host() + ":" + server.port());
        prefs.putString("server_ip_new", server.host() + ":" + server.port());
        new TimeRangeStore(context).putString("distributeServerIp", server.host());
    }

    /** Runs the main looper's due work for the given span of its clock, letting network threads answer. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Runs the main looper (and lets network threads answer) until the condition holds, for up to
     * millis times SLACK (a slow or busy machine answers late; a condition that holds returns at
     * once). Returns whether it holds.
     */
    public static boolean waitFor(long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis * SLACK;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(100);
        }
        return true;
    }

    private static final int SLACK = 3;

    /** Launches the manifest's launcher activity. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest declares no launcher activity");
        }
        return start(intent);
    }

    /** Builds (create, start, resume, visible) the activity the intent names or resolves to. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        String name = componentOf(intent, false);
        if (name == null) {
            throw new IllegalStateException("no activity for " + intent);
        }
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Waits up to maxMillis times SLACK (main looper and network) for the app to start an activity and
     * returns it built, or null. Services it starts on the way are created and started too.
     */
    public static Activity next(long maxMillis) throws ClassNotFoundException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + maxMillis * SLACK;
        while (System.currentTimeMillis() < end) {
            startServices(app);
            Intent intent = app.getNextStartedActivity();
            if (intent != null) {
                return start(intent);
            }
            idle(200);
        }
        startServices(app);
        return null;
    }

    private static void startServices(ShadowApplication app) throws ClassNotFoundException {
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            String name = componentOf(intent, true);
            if (name != null && name.equals(DoorBellService.class.getName())
                    && DoorBellService.serviceInstance != null) {
                // bound already (bindDoorBellService): start the same service
                DoorBellService.serviceInstance.onStartCommand(intent, 0, 1);
            } else if (name != null && startedServices.add(name)) {
                Class<? extends Service> cls = Class.forName(name).asSubclass(Service.class);
                System.out.println("-- service " + name);
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            }
        }
    }

    private static String componentOf(Intent intent, boolean service) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            return component.getClassName();
        }
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = service ? app.getPackageManager().resolveService(intent, 0)
                : app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            return null;
        }
        return service ? info.serviceInfo.name : info.activityInfo.name;
    }

    /** Prints the screen's view tree: type, id name, text, visibility. */
    public static void dump(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView(), "  ");
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID && v.getId() > 0) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id without a resource name
            }
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (text != null && text.length() > 0) {
                line.append(" \"").append(text).append('"');
            } else if (hint != null && hint.length() > 0) {
                line.append(" hint \"").append(hint).append('"');
            }
        }
        if (v.getVisibility() == View.INVISIBLE) {
            line.append(" (invisible)");
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
