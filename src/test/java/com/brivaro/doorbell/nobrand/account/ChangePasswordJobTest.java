package com.brivaro.doorbell.nobrand.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.AppSettingsActivity;
import com.brivaro.doorbell.nobrand.ui.activity.LoginActivity;
import com.brivaro.doorbell.nobrand.ui.activity.UpdatePassWordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import o4.PreferenceHelper;
import standin.server.ServerState;
import standin.server.StandInServer;

/** Change password from the settings: the old one checked on the phone and over the device link. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordJobTest {
    private StandInServer server;
    private ServerState.Account alice;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        alice = Flows.account(server, "20001", "alice", "secret123");
        Flows.login(Flows.launchTo(LoginActivity.class), "alice", "secret123");
        assertEquals("com.brivaro.doorbell.nobrand.MainHomeActivity", Flows.nextIntent(1000).getAction());
        AppHarness.idle(1000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Settings, "change password", the old password typed into the dialog. */
    private Activity askWithOld(Activity settings, String old) {
        Flows.click(settings, R.id.rl_settings_change_password);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_oldPassword)).setText(old);
        Flows.clickDialogButton(R.string.ok);
        return settings;
    }

    private Activity newPassword(Activity update, String password, String again) {
        Flows.type(update, R.id.et_updatePwd, password);
        Flows.type(update, R.id.et_updatePwd_again, again);
        Flows.click(update, R.id.btn_updatePassWd);
        AppHarness.idle(1000);
        return update;
    }

    @Test
    public void changePasswordThenSignInAgain() throws Exception {
        Activity settings = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), AppSettingsActivity.class));
        askWithOld(settings, "not-mine");
        assertTrue(Flows.dialogShows(R.string.login_error_worngpasswd));
        Flows.clickDialogButton(R.string.ok);
        assertEquals(null, Flows.nextIntent(300));

        askWithOld(settings, "secret123");
        Activity update = AppHarness.next(2000);
        assertTrue(update instanceof UpdatePassWordActivity);
        newPassword(update, "changed88", "changed88");
        assertEquals("changed88", alice.password);
        assertTrue(update.isFinishing());
        assertEquals(update.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());

        // the settings hear it and sign out
        shadowOf(settings).receiveResult(new Intent(settings, UpdatePassWordActivity.class),
                shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        Flows.clickDialogButton(R.string.ok);
        assertEquals(LoginActivity.class.getName(), Flows.target(Flows.nextIntent(1000)));
        assertEquals("", new PreferenceHelper(settings).getString("token"));

        Activity login = AppHarness.start(new Intent("com.brivaro.doorbell.nobrand.LoginActivity"));
        Flows.login(login, "alice", "changed88");
        assertEquals(alice.token, new PreferenceHelper(login).getString("token"));
    }

    @Test
    public void theLinkChecksTheOldPasswordAndTheNewOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePassWordActivity.class);
        Activity update = AppHarness.start(intent.putExtra("oldPassWord", "stale-old"));
        newPassword(update, "changed88", "changed88");
        assertEquals(update.getString(R.string.old_password_is_wrong), ShadowToast.getTextOfLatestToast());

        update = AppHarness.start(intent.putExtra("oldPassWord", "secret123"));
        newPassword(update, "secret123", "secret123");
        assertEquals(update.getString(R.string.newpasswd_cannot_same_oldpasswd), ShadowToast.getTextOfLatestToast());
        newPassword(update, "changed88", "changed89");
        assertEquals(update.getString(R.string.register_notify_two_different_ps), ShadowToast.getTextOfLatestToast());
        assertEquals("secret123", alice.password);
    }
}
