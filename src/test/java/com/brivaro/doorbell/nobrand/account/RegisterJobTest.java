package com.brivaro.doorbell.nobrand.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.LoginActivity;
import com.brivaro.doorbell.nobrand.ui.activity.PhoneNumRegisterActivity;
import com.brivaro.doorbell.nobrand.ui.activity.PhoneNumRegisterTwoActivity;
import com.brivaro.doorbell.nobrand.ui.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import o4.PreferenceHelper;
import standin.server.ServerState;
import standin.server.StandInServer;

/** Register by e-mail (captcha) and by phone (SMS code); a registration signs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The code last "sent" for the purpose (the stand-in's console). */
    private String lastCode(String purpose) {
        synchronized (server.state.outbox) {
            for (int i = server.state.outbox.size() - 1; i >= 0; i--) {
                if (server.state.outbox.get(i)[2].equals(purpose)) {
                    return server.state.outbox.get(i)[1];
                }
            }
        }
        return null;
    }

    private void fillEmailForm(Activity register, String email, String password, String again, String captcha) {
        Flows.type(register, R.id.et_userName, "bob_1");
        Flows.type(register, R.id.et_email, email);
        Flows.type(register, R.id.et_passWord, password);
        Flows.type(register, R.id.et_rePassword, again);
        Flows.type(register, R.id.et_captcha, captcha);
        Flows.click(register, R.id.btn_register);
        AppHarness.idle(1500);
    }

    @Test
    public void registerByEmailRefusesBadInputThenSignsIn() throws Exception {
        // the shipped configuration registers by phone from the login screen (FeatureConfig): the e-mail screen itself
        Activity register = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        AppHarness.idle(1500);
        String captcha = lastCode("captcha");
        assertNotNull(captcha);

        fillEmailForm(register, "bob-at-example", "secret12", "secret12", captcha);
        assertEquals(View.VISIBLE, register.findViewById(R.id.tv_email_msg).getVisibility());
        assertEquals(register.getString(R.string.register_notify_email_error), Flows.text(register, R.id.tv_email_msg));

        fillEmailForm(register, "bob@example.com", "secret12", "secret13", captcha);
        assertEquals(register.getString(R.string.register_notify_two_different_ps), Flows.text(register, R.id.tv_rePassword_msg));
        assertNull(server.state.findAccount("bob_1"));

        String wrong = captcha.equals("0000") ? "1111" : "0000";
        fillEmailForm(register, "bob@example.com", "secret12", "secret12", wrong);
        assertEquals(register.getString(R.string.wrong_authcode), ShadowToast.getTextOfLatestToast());
        assertNull(server.state.findAccount("bob_1"));

        fillEmailForm(register, "bob@example.com", "secret12", "secret12", lastCode("captcha"));
        ServerState.Account bob = server.state.findAccount("bob_1");
        assertNotNull(bob);
        assertEquals("bob@example.com", bob.email);
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerByPhoneWithSmsCodeSignsIn() throws Exception {
        Activity login = Flows.launchTo(LoginActivity.class);
        Flows.click(login, R.id.btn_userRegister);
        Activity first = AppHarness.next(3000);
        assertTrue(first instanceof PhoneNumRegisterActivity);

        Flows.type(first, R.id.et_phoneNum, "13800138000");
        Flows.click(first, R.id.tv_sendAuthCode);
        AppHarness.idle(1500);
        String sms = server.state.smsCodes.get("13800138000");
        assertNotNull(sms);

        Flows.type(first, R.id.et_smsCode, sms.equals("000000") ? "111111" : "000000");
        Flows.click(first, R.id.btn_agree_agreement_hint);
        assertEquals(first.getString(R.string.wrong_authcode), Flows.text(first, R.id.tv_authcode_error_hint));

        Flows.type(first, R.id.et_smsCode, sms);
        Flows.click(first, R.id.btn_next);
        Activity second = AppHarness.next(3000);
        assertTrue(second instanceof PhoneNumRegisterTwoActivity);
        Flows.type(second, R.id.et_phoneNum_regis_pas, "phonepass1");
        Flows.type(second, R.id.et_phoneNum_regis_pas_again, "phonepass1");
        Flows.click(second, R.id.btn_sign_up);
        AppHarness.idle(2000);

        ServerState.Account account = server.state.findAccount("13800138000");
        assertNotNull(account);
        assertTrue(second.isFinishing());
        assertTrue(first.isFinishing());
        assertEquals("com.brivaro.doorbell.nobrand.MainHomeActivity", Flows.nextIntent(1000).getAction());
        assertEquals(account.token, new PreferenceHelper(login).getString("token"));
    }
}
