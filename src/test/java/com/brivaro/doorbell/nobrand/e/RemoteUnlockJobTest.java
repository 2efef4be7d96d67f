package com.brivaro.doorbell.nobrand.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.PassWordUnLockActivity;
import com.brivaro.doorbell.nobrand.ui.activity.UnLockSuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dao.BuddyInfoDao;

/** Remote unlock of a gateway lock from its password screen (PassWordUnLockActivity). */
@RunWith(RobolectricTestRunner.class)
public class RemoteUnlockJobTest {
    private CallFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = CallFixture.start("lock-1", 6, "Front gate");
        fixture.device.unlockPassword = "123456";
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    private PassWordUnLockActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassWordUnLockActivity.class);
        intent.putExtra("uid", BuddyInfoDao.getInstance().queryBuddy("lock-1", CallFixture.USER).getUid());
        intent.putExtra("lid", com.brivaro.doorbell.ui.activity.service.DoorBellService.getInstance()
                .findDeviceInfo("lock-1").getLid());
        return Robolectric.buildActivity(PassWordUnLockActivity.class, intent).setup().get();
    }

    private static void submit(Activity screen, String password) {
        ((EditText) screen.findViewById(R.id.ed_unlockPwd)).setText(password);
        screen.findViewById(R.id.btn_passwordUnLock).performClick();
        AppHarness.idle(100);
    }

    @Test
    public void rightPasswordOpensTheLockAndShowsSuccess() throws Exception {
        PassWordUnLockActivity screen = open();
        submit(screen, "123456");
        assertTrue(CallFixture.waitFor(10000, () -> !fixture.device.unlocks.isEmpty()));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertTrue(CallFixture.waitFor(5000, screen::isFinishing));
        next = next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UnLockSuccessActivity.class.getName(), next.getComponent().getClassName());
        Activity success = AppHarness.start(next);
        AppHarness.dump(success);
    }

    @Test
    public void wrongPasswordShowsTheLocksError() {
        PassWordUnLockActivity screen = open();
        submit(screen, "654321");
        TextView error = screen.findViewById(R.id.tv_pwdUnlockError);
        assertTrue(CallFixture.waitFor(10000, () -> error.getText().length() > 0));
        assertEquals(screen.getResources().getStringArray(R.array.open_lock_error)[0], error.getText().toString());
        assertTrue(fixture.device.unlocks.isEmpty());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void emptyOrShortPasswordIsRefusedOnTheScreen() {
        PassWordUnLockActivity screen = open();
        submit(screen, "  ");
        assertEquals(screen.getString(R.string.login_passed_not_be_empty), ShadowToast.getTextOfLatestToast());
        submit(screen, "123");
        assertEquals(screen.getString(R.string.unlocking_pwd_length_error), ShadowToast.getTextOfLatestToast());
        CallFixture.waitFor(1000, () -> false);
        assertTrue(fixture.device.unlocks.isEmpty());
        assertTrue(fixture.hub.received.stream().noneMatch(m -> m.contains("\"unlock\"")));
    }
}
