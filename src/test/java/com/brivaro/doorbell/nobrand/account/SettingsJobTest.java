package com.brivaro.doorbell.nobrand.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.APPUpgradeActivity;
import com.brivaro.doorbell.nobrand.ui.activity.AppSettingsActivity;
import com.brivaro.doorbell.nobrand.ui.activity.LoginActivity;
import com.brivaro.doorbell.nobrand.ui.activity.PersonSettingActivity;
import com.brivaro.doorbell.nobrand.ui.activity.PersonalDataActivity;
import com.brivaro.doorbell.nobrand.ui.activity.SplashActivity;
import com.brivaro.doorbell.nobrand.ui.activity.settings.AppPermissionSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import dao.PersonalDataDao;
import dbcopy.DataBaseCopyTool;
import o4.PreferenceHelper;
import standin.server.StandInServer;

/**
 * App settings: the advert switch is stored, the shortcuts open the system pages; the app version
 * check against the server; an upgraded app carries the earlier database over at its start.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        Flows.account(server, "20001", "alice", "secret123");
        Flows.login(Flows.launchTo(LoginActivity.class), "alice", "secret123");
        Flows.nextIntent(1000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int switchImage(Activity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.img_switch_state)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchIsStoredAndShortcutsOpenSystemPages() throws Exception {
        Intent data = new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class);
        Activity personal = AppHarness.start(data.putExtra("username", "alice"));
        Flows.click(personal, R.id.rl_private);
        Activity privacy = AppHarness.next(2000);
        assertTrue(privacy instanceof PersonSettingActivity);
        assertEquals(R.drawable.button_switch_on, switchImage(privacy));
        Flows.click(privacy, R.id.cb_switch);
        assertFalse(new PreferenceHelper(privacy).getBoolean("isShowAds_Csj", true));
        privacy = AppHarness.start(new Intent(privacy, PersonSettingActivity.class));
        assertEquals(R.drawable.button_switch_off, switchImage(privacy));

        ShadowBuild.setManufacturer("Xiaomi");
        Activity settings = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), AppSettingsActivity.class));
        Flows.click(settings, R.id.rl_notify_set);
        Activity shortcuts = AppHarness.next(2000);
        assertTrue(shortcuts instanceof AppPermissionSetActivity);
        assertEquals(View.VISIBLE, shortcuts.findViewById(R.id.ll_self_start_parent).getVisibility());
        Flows.click(shortcuts, R.id.tv_self_start);
        assertEquals("com.miui.securitycenter", Flows.nextIntent(500).getComponent().getPackageName());
        Flows.click(shortcuts, R.id.tv_notify);
        Intent notify = Flows.nextIntent(500);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notify.getAction());
        assertEquals(shortcuts.getPackageName(), notify.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        Flows.click(shortcuts, R.id.tv_permission);
        Intent details = Flows.nextIntent(500);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + shortcuts.getPackageName(), details.getDataString());
    }

    @Test
    public void versionCheckAgainstTheServer() throws Exception {
        Activity settings = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), AppSettingsActivity.class));
        PreferenceHelper prefs = new PreferenceHelper(settings);
        server.state.appVersion = "9.1.0";
        Flows.click(settings, R.id.rl_settings_software_version);
        AppHarness.idle(1500);
        assertTrue(prefs.getBoolean("update_client_flag"));
        assertEquals(settings.getString(R.string.check_version_prompt_one), ShadowToast.getTextOfLatestToast());

        server.state.appVersion = "1.0";
        Flows.click(settings, R.id.rl_settings_software_version);
        AppHarness.idle(1500);
        assertFalse(prefs.getBoolean("update_client_flag"));
    }

    @Test
    public void upgradedAppCarriesTheOldDatabaseOverAtStart() throws Exception {
        File old = RuntimeEnvironment.getApplication().getDatabasePath(DataBaseCopyTool.OLD_DB_NAME);
        old.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null);
        db.execSQL("CREATE TABLE TAB_PERSONAL_DATA_INFO (_id INTEGER PRIMARY KEY, UID TEXT, NICK TEXT, NAME TEXT,"
                + " CURRENT_CREDITS INTEGER NOT NULL, CREDITS_GAP INTEGER NOT NULL, REMAIN INTEGER NOT NULL, OLD_ONLY TEXT)");
        db.execSQL("INSERT INTO TAB_PERSONAL_DATA_INFO VALUES (77, '30001', 'Old Nick', 'olduser', 0, 0, 0, 'x')");
        db.close();

        AppHarness.launch();
        Activity upgrade = AppHarness.next(2000);
        assertTrue(upgrade instanceof APPUpgradeActivity);
        assertTrue(AppHarness.next(5000) instanceof SplashActivity);
        assertEquals("Old Nick", PersonalDataDao.getInstance().query("olduser").getNick());
        assertFalse(old.exists());

        AppHarness.launch();
        assertTrue(AppHarness.next(2000) instanceof SplashActivity);
    }
}
