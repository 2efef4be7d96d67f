package com.brivaro.doorbell.nobrand.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.AppSettingsActivity;
import com.brivaro.doorbell.nobrand.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dao.AccountManager;
import dao.UserManager;
import o4.PreferenceHelper;
import prefs.TimeRangeStore;
import standin.server.ServerState;
import standin.server.StandInServer;

/** Log in with account and password; the next launch signs in by itself; log out from settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private StandInServer server;
    private ServerState.Account alice;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        alice = Flows.account(server, "20001", "alice", "secret123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginKeepsTheSessionUntilLogout() throws Exception {
        Activity screen = Flows.launchTo(LoginActivity.class);
        Flows.login(screen, "alice", "wrong-pass");
        assertEquals(screen.getString(R.string.login_error_worngpasswd), ShadowToast.getTextOfLatestToast());

        Flows.login(screen, "alice", "secret123");
        assertEquals("com.brivaro.doorbell.nobrand.MainHomeActivity", Flows.nextIntent(1000).getAction());
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        assertEquals("20001", prefs.getString("uid"));
        assertEquals(alice.token, prefs.getString("token"));
        assertEquals("alice", new TimeRangeStore(RuntimeEnvironment.getApplication()).getString("userName"));
        assertEquals("alice", UserManager.getInstance().queryById(1L).getAccount());
        assertTrue(AccountManager.getInstance().isPasswordEncrypted("alice"));
        AppHarness.idle(1500);
        assertTrue(server.state.log.contains("link: alice logged in"));

        // the next launch goes to the home screen by itself
        Activity splash = Flows.launchTo(com.brivaro.doorbell.nobrand.ui.activity.SplashActivity.class);
        assertNotNull(splash);
        assertEquals("com.brivaro.doorbell.nobrand.MainHomeActivity", Flows.nextIntent(3000).getAction());

        // log out from the settings
        Activity settings = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), AppSettingsActivity.class));
        Flows.click(settings, R.id.btn_logout_account);
        Flows.clickDialogButton(R.string.ok);
        Intent login = Flows.nextIntent(1000);
        assertEquals(LoginActivity.class.getName(), Flows.target(login));
        assertEquals("", prefs.getString("token"));
        assertEquals("", prefs.getString("uid"));

        Flows.launchTo(com.brivaro.doorbell.nobrand.ui.activity.SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), Flows.target(Flows.nextIntent(3000)));
    }

    @Test
    public void unknownUserIsRefused() throws Exception {
        Activity screen = AppHarness.start(new Intent("com.brivaro.doorbell.nobrand.LoginActivity"));
        Flows.login(screen, "nobody", "secret123");
        assertEquals(screen.getString(R.string.login_error_no_user), ShadowToast.getTextOfLatestToast());
        assertEquals("", new PreferenceHelper(screen).getString("token"));
    }

    @Test
    public void loginNeedsTheAgreement() throws Exception {
        Activity screen = AppHarness.start(new Intent("com.brivaro.doorbell.nobrand.LoginActivity"));
        Flows.type(screen, R.id.login_edit_userName, "alice");
        Flows.type(screen, R.id.login_edit_password, "secret123");
        Flows.click(screen, R.id.login_but_landing);
        AppHarness.idle(500);
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.lin_agree).getVisibility());
        assertEquals(null, alice.token);
        Flows.click(screen, R.id.btn_agree_agreement_hint);
        AppHarness.idle(1500);
        assertNotNull(alice.token);
        assertTrue(new PreferenceHelper(screen).getBoolean("user_is_agree"));
    }

    @Test
    public void removedAccountCanNoLongerSignIn() throws Exception {
        Activity login = AppHarness.start(new Intent("com.brivaro.doorbell.nobrand.LoginActivity"));
        Flows.login(login, "alice", "secret123");
        Activity remove = AppHarness.start(new Intent("com.brivaro.doorbell.nobrand.AccountRemoveActivity"));
        Flows.click(remove, R.id.remove_account_btn);
        Flows.clickDialogButton(R.string.ok);
        AppHarness.idle(1500);
        assertNull(server.state.accounts.get("20001"));
        assertEquals(LoginActivity.class.getName(), Flows.target(Flows.nextIntent(1000)));

        Activity again = AppHarness.start(new Intent("com.brivaro.doorbell.nobrand.LoginActivity"));
        Flows.login(again, "alice", "secret123");
        assertEquals(again.getString(R.string.login_error_no_user), ShadowToast.getTextOfLatestToast());
    }
}
