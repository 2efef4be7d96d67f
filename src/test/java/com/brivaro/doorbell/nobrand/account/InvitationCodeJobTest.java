package com.brivaro.doorbell.nobrand.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.InvitationCodeActivity;
import com.brivaro.doorbell.nobrand.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.ServerState;
import standin.server.StandInServer;
import standin.server.devices.DeviceHub;

/** Invitation code: a typed share code adds the shared device; an unknown or repeated one is refused. */
@RunWith(RobolectricTestRunner.class)
public class InvitationCodeJobTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sharedDeviceIsAddedByItsCode() throws Exception {
        ServerState.Account gina = Flows.account(server, "20002", "gina", "secret123");
        ServerState.Account alice = Flows.account(server, "20001", "alice", "secret123");
        DeviceHub hub = DeviceHub.of(server);
        hub.addBoundDevice("gina", "DOOR9", 3, "Shop door");
        server.state.shareCodes.put("AB12CD34", new String[]{gina.uid, "DOOR9", gina.nickname});
        Flows.login(Flows.launchTo(LoginActivity.class), "alice", "secret123");
        for (int i = 0; i < 40 && !hub.loggedIn().contains("alice"); i++) {
            AppHarness.idle(200);
        }

        Activity screen = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), InvitationCodeActivity.class));
        Flows.type(screen, R.id.et_inputInvitationCode, "ZZ99ZZ99");
        AppHarness.idle(1000);
        assertEquals(screen.getString(R.string.share_dev_prompt_invitation_is_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals("", Flows.text(screen, R.id.et_inputInvitationCode));
        assertFalse(alice.devices.contains("DOOR9"));

        Flows.type(screen, R.id.et_inputInvitationCode, "AB12CD34");
        AppHarness.idle(1000);
        assertEquals(screen.getString(R.string.share_dev_invitation_add_success), ShadowToast.getTextOfLatestToast());
        assertTrue(hub.sharesOf("DOOR9").contains("alice"));
        assertTrue(screen.isFinishing());

        screen = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), InvitationCodeActivity.class));
        Flows.type(screen, R.id.et_inputInvitationCode, "AB12CD34");
        AppHarness.idle(1000);
        assertEquals(screen.getString(R.string.share_dev_prompt_repeat_binding), ShadowToast.getTextOfLatestToast());
    }
}
