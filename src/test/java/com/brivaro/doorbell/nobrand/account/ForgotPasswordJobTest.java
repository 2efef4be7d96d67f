package com.brivaro.doorbell.nobrand.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.ForgotPasPhoneActivity;
import com.brivaro.doorbell.nobrand.ui.activity.ForgotPasPhoneTwoActivity;
import com.brivaro.doorbell.nobrand.ui.activity.ForgotPassWdOneActivity;
import com.brivaro.doorbell.nobrand.ui.activity.ForgotPassWdTwoActivity;
import com.brivaro.doorbell.nobrand.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import o4.PreferenceHelper;
import standin.server.ServerState;
import standin.server.StandInServer;

import java.time.Duration;

/** Forgot password: a code by e-mail (after the captcha) or by SMS, a new password, a login with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordJobTest {
    private StandInServer server;
    private ServerState.Account alice;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        alice = Flows.account(server, "20001", "alice", "secret123");
        alice.phone = "13900139000";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the login screen to the e-mail step with the captcha the stand-in drew. */
    private Activity emailStepOne(LoginActivity login) throws Exception {
        Flows.click(login, R.id.tv_forgotPasswd);
        Activity one = AppHarness.next(3000);
        assertTrue(one instanceof ForgotPassWdOneActivity);
        AppHarness.idle(1000);
        return one;
    }

    @Test
    public void resetByEmailCodeThenLogin() throws Exception {
        LoginActivity login = (LoginActivity) Flows.launchTo(LoginActivity.class);
        Activity one = emailStepOne(login);
        String captcha = server.state.outbox.get(server.state.outbox.size() - 1)[1];
        Flows.type(one, R.id.et_account, "alice@example.com");
        Flows.type(one, R.id.et_captcha, captcha);
        Flows.click(one, R.id.btn_forgot_passWd_submit);
        AppHarness.idle(1000);
        Activity two = AppHarness.next(3000);
        assertTrue(two instanceof ForgotPassWdTwoActivity);
        assertEquals("alice@example.com", Flows.text(two, R.id.tv_userInfo));
        AppHarness.idle(1000);
        String code = server.state.lastCode("alice@example.com");
        assertNotNull(code);

        // a wrong code is refused on the code field
        Flows.enter(two, R.id.et_authInfo, code.equals("000000") ? "111111" : "000000");
        Flows.enter(two, R.id.et_setting_passwd, "newpass77");
        Flows.enter(two, R.id.et_setting_passwd_again, "newpass77");
        Flows.click(two, R.id.btn_email_update_pas_submit);
        AppHarness.idle(1000);
        assertEquals(two.getString(R.string.wrong_authcode), Flows.text(two, R.id.tv_authcode_error_hint));
        assertEquals("secret123", alice.password);

        Flows.enter(two, R.id.et_authInfo, code);
        Flows.enter(two, R.id.et_setting_passwd_again, "newpass77");
        Flows.click(two, R.id.btn_email_update_pas_submit);
        AppHarness.idle(1000);
        assertEquals("newpass77", alice.password);
        assertTrue(two.isFinishing());
        assertTrue(one.isFinishing());

        Flows.login(login, "alice", "secret123");
        assertEquals(login.getString(R.string.login_error_worngpasswd), ShadowToast.getTextOfLatestToast());
        Flows.login(login, "alice", "newpass77");
        assertEquals(alice.token, new PreferenceHelper(login).getString("token"));
    }

    @Test
    public void unknownEmailIsRefused() throws Exception {
        Activity one = emailStepOne((LoginActivity) Flows.launchTo(LoginActivity.class));
        String captcha = server.state.outbox.get(server.state.outbox.size() - 1)[1];
        Flows.type(one, R.id.et_account, "nobody@example.com");
        Flows.type(one, R.id.et_captcha, captcha);
        Flows.click(one, R.id.btn_forgot_passWd_submit);
        AppHarness.idle(1500);
        assertEquals(one.getString(R.string.email_not_register), Flows.text(one, R.id.tv_account_error_hint));
        assertEquals(null, AppHarness.next(500));
    }

    @Test
    public void resetByPhoneSmsCodeThenLogin() throws Exception {
        LoginActivity login = (LoginActivity) Flows.launchTo(LoginActivity.class);
        Activity one = emailStepOne(login);
        assertEquals(android.view.View.VISIBLE, one.findViewById(R.id.tv_phone_retrieve_pas).getVisibility());
        Flows.click(one, R.id.tv_phone_retrieve_pas);
        Activity phone = AppHarness.next(3000);
        assertTrue(phone instanceof ForgotPasPhoneActivity);

        Flows.type(phone, R.id.et_phone_account, "13900139000");
        Flows.click(phone, R.id.tv_sendAuthCode);
        AppHarness.idle(1000);
        Flows.clickDialogButton(R.string.right);
        AppHarness.idle(1000);
        String sms = server.state.smsCodes.get("13900139000");
        assertNotNull(sms);
        Flows.type(phone, R.id.et_phone_captcha, sms.equals("000000") ? "111111" : "000000");
        Flows.click(phone, R.id.btn_next);
        assertEquals(phone.getString(R.string.wrong_authcode), Flows.text(phone, R.id.tv_authcode_error_hint));

        Flows.type(phone, R.id.et_phone_captcha, sms);
        Flows.click(phone, R.id.btn_next);
        Activity two = AppHarness.next(3000);
        assertTrue(two instanceof ForgotPasPhoneTwoActivity);
        Flows.type(two, R.id.et_phoneNum_regis_pas, "phonepass9");
        Flows.type(two, R.id.et_phoneNum_regis_pas_again, "phonepass9");
        Flows.click(two, R.id.btn_sign_up);
        AppHarness.idle(1500);
        assertEquals("phonepass9", alice.password);
        assertTrue(two.isFinishing());
        assertTrue(phone.isFinishing());
        assertEquals("13900139000", Flows.text(login, R.id.login_edit_userName));

        Flows.login(login, "13900139000", "phonepass9");
        assertEquals(alice.token, new PreferenceHelper(login).getString("token"));
    }

    @Test
    public void aNewSmsCodeCanBeAskedForOnceTheCountdownEnds() throws Exception {
        Activity one = emailStepOne((LoginActivity) Flows.launchTo(LoginActivity.class));
        Flows.click(one, R.id.tv_phone_retrieve_pas);
        Activity phone = AppHarness.next(3000);
        Flows.type(phone, R.id.et_phone_account, "13900139000");
        Flows.click(phone, R.id.tv_sendAuthCode);
        AppHarness.idle(1000);
        Flows.clickDialogButton(R.string.right);
        AppHarness.idle(1000);
        // a tap while the countdown runs asks for nothing
        Flows.click(phone, R.id.tv_sendAuthCode);
        AppHarness.idle(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(phone.getString(R.string.again_get_auth_info), Flows.text(phone, R.id.tv_sendAuthCode));

        Flows.click(phone, R.id.tv_sendAuthCode);
        AppHarness.idle(1000);
        assertTrue(Flows.dialogShows(R.string.forgot_passwd_by_phone_hint_six));
        Flows.clickDialogButton(R.string.right);
        AppHarness.idle(1000);
        assertEquals(2, List.copyOf(server.state.log).stream().filter(line -> line.contains("/api/sms/send")).count());
    }

    @Test
    public void aPasswordShortenedToItsConfirmationIsAccepted() throws Exception {
        LoginActivity login = (LoginActivity) Flows.launchTo(LoginActivity.class);
        Flows.click(emailStepOne(login), R.id.tv_phone_retrieve_pas);
        Activity phone = AppHarness.next(3000);
        Flows.type(phone, R.id.et_phone_account, "13900139000");
        Flows.click(phone, R.id.tv_sendAuthCode);
        AppHarness.idle(1000);
        Flows.clickDialogButton(R.string.right);
        AppHarness.idle(1000);
        Flows.type(phone, R.id.et_phone_captcha, server.state.smsCodes.get("13900139000"));
        Flows.click(phone, R.id.btn_next);
        Activity two = AppHarness.next(3000);
        // a typo in the first field, seen and taken out after the confirmation was typed
        Flows.type(two, R.id.et_phoneNum_regis_pas, "phonepass99");
        Flows.type(two, R.id.et_phoneNum_regis_pas_again, "phonepass9");
        Flows.type(two, R.id.et_phoneNum_regis_pas, "phonepass9");
        Flows.click(two, R.id.btn_sign_up);
        AppHarness.idle(1500);
        assertEquals("phonepass9", alice.password);
    }
}
