package com.brivaro.doorbell.nobrand.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.AppSettingsActivity;
import com.brivaro.doorbell.nobrand.ui.activity.LoginActivity;
import com.brivaro.doorbell.nobrand.ui.activity.home.MainHomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import o4.PreferenceHelper;
import standin.server.ServerState;
import standin.server.StandInServer;

/** Sign in with a platform's user (WeChat, QQ, Sina): the cloud account it makes, kept for the next launch, the cancel. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginJobTest {
    private StandInServer server;
    private Activity login;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        prefs.putBoolean("is_no_permission_remind_next", true);
        prefs.putBoolean("is_no_permission_msg_remind_next", true);
        login = Flows.launchTo(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_choose_agree)).setChecked(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wechatUserSignsInAndIsShownByNickname() throws Exception {
        login.getSharedPreferences(Platform.SETTING, 0).edit()
                .putString("Wechat.id", "o6_wx83").putString("Wechat.nickname", "Lily Wu").apply();
        Flows.click(login, R.id.linear_login_wechat);
        Activity home = AppHarness.next(8000);
        assertTrue(home instanceof MainHomeActivity);
        ServerState.Account account = server.state.findAccount("Wechat-o6_wx83");
        assertNotNull(account);
        assertEquals(account.token, new PreferenceHelper(home).getString("token"));

        // the Me page names the user by the platform's nickname, the settings offer no password change
        ((TabLayout) home.findViewById(R.id.tab_main_bottom_area)).getTabAt(1).select();
        assertTrue(AppHarness.waitFor(2000, () -> "Lily Wu".equals(Flows.text(home, R.id.tv_mime_phone_num))));
        Flows.click(home, R.id.ll_mime_setting_parent);
        Activity settings = AppHarness.next(3000);
        assertTrue(settings instanceof AppSettingsActivity);
        assertEquals(View.GONE, settings.findViewById(R.id.rl_settings_change_password).getVisibility());
        assertTrue(AppHarness.waitFor(3000, () -> server.state.log.contains("link: Wechat-o6_wx83 logged in")));

        // the sign-in is kept: the next launch goes home by itself
        Flows.launchTo(MainHomeActivity.class);
    }

    @Test
    public void cancelledPlatformSignInShowsItsToast() throws Exception {
        // the stand-in names no QQ user: the person leaves QQ's sign-in
        Flows.click(login, R.id.linear_login_qq);
        assertTrue(AppHarness.waitFor(2000, () -> login.getString(R.string.third_party_login_cancel)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals("", new PreferenceHelper(login).getString("token"));
    }
}
