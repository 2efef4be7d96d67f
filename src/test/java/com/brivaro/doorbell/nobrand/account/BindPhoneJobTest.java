package com.brivaro.doorbell.nobrand.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.BindPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dao.PersonalDataDao;
import standin.server.ServerState;
import standin.server.StandInServer;

/** Bind a phone to the signed-in account with the SMS code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneJobTest {
    private StandInServer server;
    private ServerState.Account alice;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        alice = Flows.account(server, "20001", "alice", "secret123");
        Flows.login(AppHarness.start(new Intent("com.brivaro.doorbell.nobrand.LoginActivity")), "alice", "secret123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity bindScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class);
        intent.putExtra("username", "alice");
        return AppHarness.start(intent);
    }

    @Test
    public void phoneIsBoundWithItsSmsCode() throws Exception {
        Activity screen = bindScreen();
        Flows.type(screen, R.id.et_phone_account, "13900139000");
        Flows.click(screen, R.id.tv_sendAuthCode);
        AppHarness.idle(1000);
        String code = server.state.smsCodes.get("13900139000");

        Flows.type(screen, R.id.et_phone_captcha, code.equals("000000") ? "111111" : "000000");
        Flows.click(screen, R.id.btn_bind_phone);
        AppHarness.idle(1000);
        assertEquals(screen.getString(R.string.wrong_authcode), Flows.text(screen, R.id.tv_authcode_error_hint));
        assertNull(alice.phone);

        Flows.type(screen, R.id.et_phone_captcha, code);
        Flows.click(screen, R.id.btn_bind_phone);
        AppHarness.idle(1000);
        assertEquals("13900139000", alice.phone);
        assertEquals("13900139000", PersonalDataDao.getInstance().query("alice").getPhone());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void phoneOfAnotherAccountIsRefused() throws Exception {
        ServerState.Account other = Flows.account(server, "20002", "carol", "secret123");
        other.phone = "13700137000";
        Activity screen = bindScreen();
        Flows.type(screen, R.id.et_phone_account, "13700137000");
        Flows.click(screen, R.id.tv_sendAuthCode);
        AppHarness.idle(1000);
        Flows.type(screen, R.id.et_phone_captcha, server.state.smsCodes.get("13700137000"));
        Flows.click(screen, R.id.btn_bind_phone);
        AppHarness.idle(1000);
        assertEquals(screen.getString(R.string.forgot_passwd_by_phone_hint_nine), Flows.text(screen, R.id.tv_phone_num_error_hint));
        assertNull(alice.phone);
    }
}
