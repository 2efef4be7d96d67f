package com.brivaro.doorbell.nobrand.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.ui.activity.SplashActivity;
import com.brivaro.doorbell.tools.push.MyHmsMessageService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import cn.jpush.android.service.JPushMessageReceiver;
import dao.BuddyInfoDao;
import o4.PreferenceHelper;
import standin.server.StandInServer;
import standin.server.devices.DeviceHub;

/** Push: a notification push shows and opens the screen of its kind; the alias follows the user. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        app = RuntimeEnvironment.getApplication();
        CommunityFlow.account(server, "8201", "paul");
        CommunityFlow.login("paul");
        // an installed app has a uid of its own
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.uid = 10123;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void push(String type, String extra) {
        app.sendBroadcast(JPushMessageReceiver.intent(app, type).putExtra("title", "Doorbell")
                .putExtra("alert", "Something happened").putExtra("extra", extra));
        AppHarness.idle(300);
    }

    /** Plays a notification push, taps it, and returns the screen the splash then opens. */
    private Intent openedScreen(String extra, int jumpType) throws Exception {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        int shown = notifications.getAllNotifications().size();
        push(JPushMessageReceiver.TYPE_ARRIVED, extra);
        assertEquals(shown + 1, notifications.getAllNotifications().size());
        Notification notification = notifications.getAllNotifications().get(shown);
        assertEquals("Doorbell", notification.extras.getString(Notification.EXTRA_TITLE));

        notification.contentIntent.send();
        AppHarness.idle(300);
        Intent splash = CommunityFlow.nextIntent(2000);
        assertEquals(SplashActivity.class.getName(), CommunityFlow.target(splash));
        assertEquals(jumpType, splash.getIntExtra("notify_jump_intent_type", -1));
        AppHarness.start(splash);
        return CommunityFlow.nextIntent(3000);
    }

    @Test
    public void aNotificationIsShownAndOpensTheScreenOfItsKind() throws Exception {
        Intent messages = openedScreen("{\"method\":\"newalm\",\"bid\":\"BELL01\"}", 1);
        assertEquals("com.brivaro.doorbell.nobrand.NewMessageManagerFragment", messages.getAction());
        assertEquals("BELL01", messages.getStringExtra("bid"));

        Intent call = openedScreen("{\"method\":\"ring\",\"bid\":\"BELL01\",\"type\":3}", 2);
        assertEquals("com.brivaro.doorbell.nobrand.InComingCallActivity", call.getAction());
        assertEquals("BELL01", call.getStringExtra("bid"));
        assertEquals(3, call.getIntExtra("op_type", 0));

        Intent bound = openedScreen("{\"method\":\"bind_success\",\"bid\":\"BELL02\"}", 3);
        assertEquals("com.brivaro.doorbell.nobrand.MainHomeActivity", bound.getAction());
        assertEquals(3, new PreferenceHelper(app).getInt("badgerCount"));
    }

    @Test
    public void aRingOfAnH5DoorbellWithoutItsTimeOpensTheCallScreen() throws Exception {
        DeviceHub hub = DeviceHub.of(server);
        hub.addDevice("H5BELL", 44, "Gate", "code-h5");
        hub.reportBind("H5BELL", "paul");
        assertTrue("the app lists the doorbell", CommunityFlow.waitFor(10000,
                () -> BuddyInfoDao.getInstance().queryBuddyInfo("H5BELL", "paul") != null));

        Intent call = openedScreen("{\"method\":\"ring\",\"bid\":\"H5BELL\",\"type\":44}", 2);
        assertEquals("com.brivaro.doorbell.nobrand.InComingCallActivity", call.getAction());
        assertEquals("H5BELL", call.getStringExtra("bid"));
    }

    private static String alias(Context context) {
        return context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", null);
    }

    @Test
    public void theAliasFollowsTheUserAndASignedOutUserGetsNoPushes() throws Exception {
        app.sendBroadcast(JPushMessageReceiver.intent(app, JPushMessageReceiver.TYPE_CONNECTED).putExtra("connected", true));
        AppHarness.idle(300);
        assertEquals("paul", alias(app));

        PreferenceHelper settings = new PreferenceHelper(app);
        settings.putBoolean("User_Active_Log_Out", true);
        app.sendBroadcast(JPushMessageReceiver.intent(app, JPushMessageReceiver.TYPE_CONNECTED).putExtra("connected", true));
        AppHarness.idle(300);
        assertEquals("paul", alias(app));   // not registered again, not yet removed on a plain phone

        app.sendBroadcast(JPushMessageReceiver.intent(app, JPushMessageReceiver.TYPE_MESSAGE)
                .putExtra("message", "ring").putExtra("extra", "{\"method\":\"ring\",\"bid\":\"BELL01\"}"));
        AppHarness.idle(300);
        assertNull("a signed-out phone drops its alias", alias(app));
        assertEquals(0, settings.getInt("badgerCount"));
        assertFalse(settings.getBoolean("isRing"));
    }

    @Test
    public void anHmsPushCountsOnlyForTheSignedInUser() throws Exception {
        PreferenceHelper settings = new PreferenceHelper(app);
        Robolectric.buildService(MyHmsMessageService.class, new Intent().putExtra("data",
                "{\"to\":\"someone_else\",\"title\":\"Doorbell\",\"extra\":{\"method\":\"ring\",\"bid\":\"BELL01\"}}"))
                .create().startCommand(0, 1);
        assertFalse(settings.getBoolean("isRing"));

        Robolectric.buildService(MyHmsMessageService.class, new Intent().putExtra("data",
                "{\"to\":\"paul\",\"title\":\"Doorbell\",\"extra\":{\"method\":\"ring\",\"bid\":\"BELL01\"}}"))
                .create().startCommand(0, 2);
        assertTrue(settings.getBoolean("isRing"));
    }
}
