package com.brivaro.doorbell.nobrand.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.PassWordUnLockActivity;
import com.brivaro.doorbell.nobrand.ui.activity.UnLockSuccessActivity;
import com.brivaro.doorbell.nobrand.ui.activity.VideoCallE6Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalTime;
import java.util.HashMap;
import java.util.Map;

import dao.BuddyInfoDao;
import t1.PermissionConstants;

/** Remote unlock of a gateway lock from its password screen (PassWordUnLockActivity). */
@RunWith(RobolectricTestRunner.class)
public class RemoteUnlockJobTest {
    private CallFixture fixture;

    private void bindLock(String bid, int type) throws Exception {
        fixture = CallFixture.start(bid, type, "Front gate");
        fixture.device.unlockPassword = "123456";
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    private PassWordUnLockActivity open() throws Exception {
        bindLock("lock-1", 6);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassWordUnLockActivity.class);
        intent.putExtra("uid", BuddyInfoDao.getInstance().queryBuddy("lock-1", CallFixture.USER).getUid());
        intent.putExtra("lid", com.brivaro.doorbell.ui.activity.service.DoorBellService.getInstance()
                .findDeviceInfo("lock-1").getLid());
        return Robolectric.buildActivity(PassWordUnLockActivity.class, intent).setup().get();
    }

    private static void submit(Activity screen, String password) {
        ((EditText) screen.findViewById(R.id.ed_unlockPwd)).setText(password);
        CallFixture.tap(screen.findViewById(R.id.btn_passwordUnLock));
        AppHarness.idle(100);
    }

    /** The lock's keypad screen (E1ProOpenLockPassActivity), as the device list opens it. */
    private Activity keypad() throws Exception {
        bindLock("lock-3", 1003);
        Intent intent = new Intent("com.brivaro.doorbell.nobrand.E1ProOpenLockPassActivity");
        intent.putExtra("userName", CallFixture.USER).putExtra("bid", "lock-3").putExtra("type", 1003);
        return AppHarness.start(intent);
    }

    private static void type(Activity screen, String digits) {
        for (char c : digits.toCharArray()) {
            int id = screen.getResources().getIdentifier("btn_num_0" + c, "id", screen.getPackageName());
            CallFixture.tap(screen.findViewById(id));
        }
        CallFixture.waitFor(1100, () -> false);
        CallFixture.tap(screen.findViewById(R.id.tv_save_pass_submit));
    }

    @Test
    public void keypadOpensTheLockWithTheRightPasswordOnly() throws Exception {
        Activity screen = keypad();
        type(screen, "654321");
        assertTrue(CallFixture.waitFor(10000,
                () -> screen.getString(R.string.login_error_worngpasswd).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(fixture.device.unlocks.isEmpty());
        assertEquals("", ((TextView) screen.findViewById(R.id.et_text_view_circle)).getText().toString());
        assertFalse(screen.isFinishing());

        type(screen, "123456");
        assertTrue(CallFixture.waitFor(10000, () -> !fixture.device.unlocks.isEmpty()));
        assertTrue(CallFixture.waitFor(5000, screen::isFinishing));
        assertEquals(screen.getString(R.string.unlocking_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keypadRefusesAnEmptyPassword() throws Exception {
        Activity screen = keypad();
        CallFixture.tap(screen.findViewById(R.id.tv_save_pass_submit));
        assertEquals(screen.getString(R.string.register_input_password), ShadowToast.getTextOfLatestToast());
        CallFixture.waitFor(1000, () -> false);
        assertTrue(fixture.hub.received.stream().noneMatch(m -> m.contains("\"unlock\"")));
    }

    @Test
    public void rightPasswordOpensTheLockAndShowsSuccess() throws Exception {
        PassWordUnLockActivity screen = open();
        submit(screen, "123456");
        assertTrue(CallFixture.waitFor(10000, () -> fixture.device.unlocks.size() == 1));
        assertTrue(CallFixture.waitFor(5000, screen::isFinishing));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UnLockSuccessActivity.class.getName(), next.getComponent().getClassName());
        Activity success = AppHarness.start(next);
        assertEquals(success.getString(R.string.remote_unlock),
                ((TextView) success.findViewById(R.id.tv_navbar_titleText)).getText().toString());
        CallFixture.tap(success.findViewById(R.id.btn_password_unLock));
        assertTrue(success.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheLocksError() throws Exception {
        PassWordUnLockActivity screen = open();
        submit(screen, "654321");
        TextView error = screen.findViewById(R.id.tv_pwdUnlockError);
        assertTrue(CallFixture.waitFor(10000, () -> error.getText().length() > 0));
        assertEquals(screen.getResources().getStringArray(R.array.open_lock_error)[0], error.getText().toString());
        assertTrue(fixture.device.unlocks.isEmpty());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void emptyOrShortPasswordIsRefusedOnTheScreen() throws Exception {
        PassWordUnLockActivity screen = open();
        submit(screen, "  ");
        assertEquals(screen.getString(R.string.login_passed_not_be_empty), ShadowToast.getTextOfLatestToast());
        submit(screen, "123");
        assertEquals(screen.getString(R.string.unlocking_pwd_length_error), ShadowToast.getTextOfLatestToast());
        CallFixture.waitFor(1000, () -> false);
        assertTrue(fixture.device.unlocks.isEmpty());
        assertTrue(fixture.hub.received.stream().noneMatch(m -> m.contains("\"unlock\"")));
    }

    /** The lock's "remote unlock button" setting (OpenRemoteButtonActivity) is kept by the device's settings. */
    @Test
    public void remoteUnlockButtonSettingIsKept() throws Exception {
        bindLock("lock-4", 1014);
        Intent intent = new Intent("com.brivaro.doorbell.nobrand.OpenRemoteButtonActivity");
        intent.putExtra("bid", "lock-4").putExtra("show_open_lock_button", 0);
        Activity screen = AppHarness.start(intent);
        CallFixture.tap(screen.findViewById(R.id.cb_switch));
        assertEquals(screen.getString(R.string.supervisorycontrol_open),
                ((TextView) screen.findViewById(R.id.tv_switch_state)).getText().toString());
        assertTrue(CallFixture.waitFor(5000,
                () -> screen.getString(R.string.superviory_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", String.valueOf(((java.util.Map<?, ?>) fixture.device.settings.get("shadow")).get("show_open_lock_button")));
    }

    /**
     * A VL lock that keeps its open-lock button on and an alive period of the whole day: once the
     * home screen lists what it reports, its page shows the open button, and a tap opens the lock.
     */
    @Test
    public void vlLockOpensWithTheButtonOfItsPage() throws Exception {
        fixture = CallFixture.home("lock-6", 1014, "Back door");
        fixture.device.unlockPassword = "123456";
        fixture.device.settings.put("shadow", new HashMap<>(Map.of("show_open_lock_button", "1",
                "alive_start_time", "00:00", "alive_stop_time", "23:59")));
        SwipeRefreshLayout swipe = fixture.home.findViewById(R.id.swipe_refresh_main_dev_layout);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertTrue("the list is in", CallFixture.waitFor(10000, () -> !swipe.isRefreshing()));
        Activity page = AppHarness.openDevicePage(fixture.home, "Back door");
        View open = page.findViewById(R.id.lin_remote_open_door);
        assertEquals(View.VISIBLE, open.getVisibility());
        // the period's bounds are excluded: not in the day's first or last minutes
        while (LocalTime.now().isBefore(LocalTime.of(0, 1)) || LocalTime.now().isAfter(LocalTime.of(23, 57))) {
            Thread.sleep(1000);
        }
        CallFixture.tap(open);
        assertTrue("the lock opens", CallFixture.waitFor(10000, () -> fixture.device.unlocks.size() == 1));

        // its monitor, opened from the page, shows the open button too
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.AUDIO_PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.STORAGE);
        CallFixture.tap(page.findViewById(R.id.iv_smart_lock_state));
        Activity call = AppHarness.next(3000);
        assertTrue(call instanceof VideoCallE6Activity);
        View callButton = call.findViewById(R.id.btn_remote_vl2_unlock);
        assertEquals(View.VISIBLE, callButton.getVisibility());
        CallFixture.tap(callButton);
        assertTrue("the lock opens again", CallFixture.waitFor(10000, () -> fixture.device.unlocks.size() == 2));
    }

    /** Naming who opened the lock (E1ProDialogBaseActivity, its nick panel) after an opening. */
    @Test
    public void openerOfTheLockIsNamed() throws Exception {
        Activity keypad = keypad();
        type(keypad, "123456");
        assertTrue(CallFixture.waitFor(10000, () -> !fixture.device.unlocks.isEmpty()));
        Intent intent = new Intent("com.brivaro.doorbell.nobrand.E1ProDialogBaseActivity");
        intent.putExtra("userName", CallFixture.USER).putExtra("bid", "lock-3").putExtra("hint_type", 4)
                .putExtra("lock_detail_id", "lock-3-0");
        Activity dialog = AppHarness.start(intent);
        CallFixture.tap(dialog.findViewById(R.id.tv_save_btn));
        assertEquals(dialog.getString(R.string.input_lock_nick_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_open_lock_nick)).setText("Grandma");
        CallFixture.tap(dialog.findViewById(R.id.tv_save_btn));
        assertTrue(CallFixture.waitFor(5000, dialog::isFinishing));
        assertEquals("Grandma", fixture.device.unlocks.get(0)[0]);
    }
}
