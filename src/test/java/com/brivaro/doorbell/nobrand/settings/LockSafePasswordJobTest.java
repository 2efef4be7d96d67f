package com.brivaro.doorbell.nobrand.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.ui.activity.smartlock.Vl0SetSafePwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import o4.PreferenceHelper;

/** A lock's safety password: set on the lock, then checked; a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class LockSafePasswordJobTest {
    private DeviceFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = DeviceFixture.start("VL0LOCK", 1003, "Back door");
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    private static View view(Activity screen, String idName) {
        return screen.findViewById(screen.getResources().getIdentifier(idName, "id", screen.getPackageName()));
    }

    @Test
    public void passwordIsSetThenWrongOneRefusedAndRightOneAccepted() throws Exception {
        Activity screen = AppHarness.start(fx.intent(Vl0SetSafePwdActivity.class));
        AppHarness.idle(500);
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        String statusKey = DeviceFixture.USER + fx.device.bid + "-SAFE_PWD_STATUS";
        assertEquals(0, prefs.getInt(statusKey));

        ((EditText) view(screen, "ped_pwd_pop")).setText("246810");
        assertTrue("the lock keeps the password", DeviceFixture.waitFor(10000, () -> prefs.getInt(statusKey) == 1));
        Map<String, Object> safe = fx.device.settings.get("safe_pwd");
        assertEquals("246810", safe.get("pwd"));
        assertEquals(View.VISIBLE, view(screen, "rel_safe_pwd_change").getVisibility());

        view(screen, "rel_safe_pwd_change").performClick();
        AppHarness.idle(100);
        EditText digits = (EditText) view(screen, "pwdEditText");
        digits.setText("111111");
        String refused = screen.getString(com.brivaro.doorbell.R.string.vl0_set_safe_pwd_result_fail_4);
        assertTrue("a wrong password is refused", DeviceFixture.waitFor(10000,
                () -> refused.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        String changeHint = screen.getString(com.brivaro.doorbell.R.string.setting_change_safe_pwd_hint1);
        assertTrue(DeviceFixture.findText(screen.getWindow().getDecorView(), changeHint) == null);

        digits.setText("246810");
        assertTrue("the right one opens the change step", DeviceFixture.waitFor(10000,
                () -> DeviceFixture.findText(screen.getWindow().getDecorView(), changeHint) != null));
    }
}
