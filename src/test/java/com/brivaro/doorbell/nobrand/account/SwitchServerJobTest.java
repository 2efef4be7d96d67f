package com.brivaro.doorbell.nobrand.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.LoginActivity;
import com.brivaro.doorbell.nobrand.ui.activity.SwitchServerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;
import standin.server.ServerState;
import standin.server.StandInServer;

/** Switch server: the list of this machine's addresses, the choice stored and signed in through. */
@RunWith(RobolectricTestRunner.class)
public class SwitchServerJobTest {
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
    public void chosenServerIsStoredAndUsed() throws Exception {
        ServerState.Account alice = Flows.account(server, "20001", "alice", "secret123");
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        prefs.putString("server_ip", "");
        prefs.putString("server_ip_new", "");
        LoginActivity login = (LoginActivity) Flows.launchTo(LoginActivity.class);
        Flows.click(login, R.id.tv_switchServer);
        Activity screen = AppHarness.next(2000);
        assertTrue(screen instanceof SwitchServerActivity);

        ListView list = screen.findViewById(R.id.lv_switch_server);
        String[] texts = screen.getResources().getStringArray(R.array.switch_server_text);
        assertEquals(texts.length, list.getAdapter().getCount());
        assertEquals("Local server (localhost)", list.getAdapter().getItem(1));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Flows.click(screen, R.id.relative_navbar_rightBtn);
        AppHarness.idle(1500);
        assertEquals("localhost", new TimeRangeStore(screen).getString("distributeServerIp"));
        assertEquals("localhost:" + server.port(), prefs.getString("server_ip"));
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("activityResult", false));

        // the sign-in goes to the chosen server, which answers with its address as reached
        Flows.login(login, "alice", "secret123");
        assertEquals(alice.token, prefs.getString("token"));
        assertEquals("localhost:" + server.port(), prefs.getString("server_ip"));
    }
}
