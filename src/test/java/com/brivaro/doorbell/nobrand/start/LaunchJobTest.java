package com.brivaro.doorbell.nobrand.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.LoginActivity;
import com.brivaro.doorbell.nobrand.ui.activity.SplashActivity;
import com.brivaro.doorbell.ui.activity.LowBatteryDialogActivity;
import com.brivaro.doorbell.ui.activity.ServiceAgreementActivity;

import o4.PreferenceHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.CommunityRoutes;
import standin.server.StandInServer;

/** The launch: FirstActivity, the splash, and the first launch's user agreement. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static PreferenceHelper prefs() {
        return new PreferenceHelper(RuntimeEnvironment.getApplication());
    }

    /** FirstActivity and the splash, up to the screen the splash starts. */
    private static Activity splash() throws Exception {
        Activity first = AppHarness.launch();
        assertTrue(first.isFinishing());
        Activity splash = AppHarness.next(3000);
        assertTrue(splash instanceof SplashActivity);
        return splash;
    }

    @Test
    public void splashShowsItsLogoAndMovesOnToLoginAfterItsTimeout() throws Exception {
        prefs().putBoolean("user_is_agree", true);
        Activity splash = splash();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_appStartLogo).getVisibility());
        // nothing moves on before the timeout
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(AppHarness.next(6000) instanceof LoginActivity);
    }

    @Test
    public void anAdvertTheServerOffersShowsWithItsCountdownAndSkipButton() throws Exception {
        // "3 s, at most 3 times"
        SplashActivity splash = splashWithAdvert(3993);
        assertEquals("3s", ((TextView) splash.findViewById(R.id.btn_countDown)).getText().toString());
        assertEquals(View.GONE, splash.findViewById(R.id.iv_appStartLogo).getVisibility());
        assertEquals(1, prefs().getInt("adverDisplayTime", 0));
        AppHarness.click(splash, R.id.btn_skipped_advert);
        assertTrue(AppHarness.next(2000) instanceof LoginActivity);
    }

    @Test
    public void anAdvertOfNineSecondsShowsItsCountdown() throws Exception {
        // "9 s, at most 3 times"
        SplashActivity splash = splashWithAdvert(9993);
        assertEquals("9s", ((TextView) splash.findViewById(R.id.btn_countDown)).getText().toString());
    }

    /** An agreed user's splash, with the server offering one advert of these times, once its countdown shows. */
    private SplashActivity splashWithAdvert(int times) throws Exception {
        prefs().putBoolean("user_is_agree", true);
        CommunityRoutes.of(server).putAdvert(1, "spring.jpg", new byte[]{9, 8, 7}, 2, times, 0, 0);
        SplashActivity splash = (SplashActivity) splash();
        TextView countdown = splash.findViewById(R.id.btn_countDown);
        for (int i = 0; i < 30 && !countdown.getText().toString().endsWith("s"); i++) {
            AppHarness.idle(100);
        }
        return splash;
    }

    @Test
    public void firstLaunchAsksForTheAgreementAndAgreeingStoresItAndOpensLogin() throws Exception {
        Activity splash = splash();
        Activity agreement = AppHarness.next(3000);
        assertTrue(agreement instanceof LowBatteryDialogActivity);
        assertEquals(View.VISIBLE, agreement.findViewById(R.id.rl_agreement_dialog).getVisibility());
        View agree = agreement.findViewById(R.id.btn_agree_agreement_hint);
        assertFalse(agree.isEnabled());
        agreement.findViewById(R.id.cb_choose).performClick();
        assertTrue(agree.isEnabled());
        agree.performClick();
        assertTrue(agreement.isFinishing());
        assertTrue(prefs().getBooleanOrDefault("user_is_agree", false));
        assertTrue(AppHarness.next(6000) instanceof LoginActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreementLinksShowTheServiceAndPrivacyTextsFromTheServer() throws Exception {
        splash();
        Activity agreement = AppHarness.next(3000);
        TextView content = agreement.findViewById(R.id.tv_agreement_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        Activity page = AppHarness.next(3000);
        assertTrue(page instanceof ServiceAgreementActivity);
        WebView web = page.findViewById(R.id.wb_set);
        for (int i = 0; i < 20 && shadowOf(web).getLastLoadDataWithBaseURL() == null; i++) {
            AppHarness.idle(200);
        }
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Privacy policy"));
    }

    @Test
    public void decliningTheAgreementClosesTheApp() throws Exception {
        Activity splash = splash();
        Activity agreement = AppHarness.next(3000);
        agreement.findViewById(R.id.btn_no_agree_agreement_hint).performClick();
        AppHarness.idle(300);
        assertTrue(agreement.isFinishing());
        assertTrue(splash.isFinishing());
        assertFalse(prefs().getBooleanOrDefault("user_is_agree", false));
        assertNull(AppHarness.next(1000));
    }
}
