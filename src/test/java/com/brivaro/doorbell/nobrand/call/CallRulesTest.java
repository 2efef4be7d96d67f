package com.brivaro.doorbell.nobrand.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.PassWordUnLockActivity;
import com.brivaro.doorbell.nobrand.ui.activity.VideoCallCaptureActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dao.BuddyInfoDao;

/** The rules the call and unlock jobs rest on: the device's state decides what the screens may do. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceShadow.class)
public class CallRulesTest {
    private CallFixture fixture;

    @After
    public void tearDown() {
        fixture.stop();
    }

    private void bind(String bid, int type) throws Exception {
        fixture = CallFixture.start(bid, type, "Gate");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    /** The device rings and the incoming call screen opens for it (as the home screen opens it). */
    private Activity ring(String bid) throws Exception {
        fixture.hub.ring(bid);
        Intent intent = new Intent("com.brivaro.doorbell.nobrand.InComingCallActivity");
        intent.putExtra("bid", bid).putExtra("op_type", 0).putExtra("inComingFlagHangupCall", true)
                .putExtra("ring_time", String.valueOf(System.currentTimeMillis()));
        return AppHarness.start(intent);
    }

    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            CallFixture.tap(view);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aLockOpenedLessThanAMinuteAgoAsksBeforeOpeningAgain() throws Exception {
        bind("lock-5", 1014);
        fixture.device.unlockPassword = "123456";
        Activity first = ring("lock-5");
        CallFixture.tap(first.findViewById(R.id.btn_remote_unlock));
        assertTrue("the lock opens from the call", CallFixture.waitFor(10000, () -> fixture.device.unlocks.size() == 1));
        assertTrue(CallFixture.waitFor(3000,
                () -> first.getString(R.string.unlocking_success).equals(ShadowToast.getTextOfLatestToast())));

        CallFixture.waitFor(1200, () -> false);
        Activity second = ring("lock-5");
        CallFixture.tap(second.findViewById(R.id.btn_remote_unlock));
        assertTrue("the screen asks first", CallFixture.waitFor(5000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(1, fixture.device.unlocks.size());
        assertTrue(tapText(ask.getWindow().getDecorView(), second.getString(R.string.ssdk_oks_confirm)));
        assertTrue("confirmed, it opens again", CallFixture.waitFor(10000, () -> fixture.device.unlocks.size() == 2));
    }

    @Test
    public void theDeviceHangingUpEndsTheCall() throws Exception {
        bind("bell-5", 1005);
        Intent intent = new Intent("com.brivaro.doorbell.nobrand.VideoCallE6Activity");
        intent.putExtra("bid", "bell-5").putExtra("inComingFlag", false).putExtra("role", 1005)
                .putExtra("isWakeUp", false).putExtra("op_type", 0);
        Activity call = AppHarness.start(intent);
        CallFixture.showSurfaces(call.getWindow().getDecorView());
        assertTrue(CallFixture.waitFor(10000, fixture.device::inCall));
        fixture.hub.hangUp("bell-5");
        assertTrue(CallFixture.waitFor(3000,
                () -> call.getString(R.string.dev_end_call).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(CallFixture.waitFor(5000, call::isFinishing));
    }

    @Test
    public void aRingingDeviceThatGoesOfflineEndsTheIncomingCall() throws Exception {
        bind("bell-6", 1005);
        Activity incoming = ring("bell-6");
        fixture.hub.setOnline("bell-6", false);
        assertTrue(CallFixture.waitFor(5000, incoming::isFinishing));
        assertEquals(0, BuddyInfoDao.getInstance().queryBuddy("bell-6", CallFixture.USER).getBuddyStatus());
        assertFalse(fixture.hub.received.stream().anyMatch(m -> m.contains("call_open")));
    }

    @Test
    public void answeringAnotherKindOfDoorbellOpensTheCaptureCall() throws Exception {
        bind("bell-7", 1);
        Activity incoming = ring("bell-7");
        CallFixture.tap(incoming.findViewById(R.id.tv_VideoCall));
        Activity next = AppHarness.next(5000);
        assertNotNull(next);
        assertTrue(next instanceof VideoCallCaptureActivity);
    }

    @Test
    public void anOfflineGatewayLockShowsItsError() throws Exception {
        bind("lock-6", 6);
        fixture.device.unlockPassword = "123456";
        fixture.hub.setOnline("lock-6", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassWordUnLockActivity.class);
        intent.putExtra("uid", BuddyInfoDao.getInstance().queryBuddy("lock-6", CallFixture.USER).getUid());
        intent.putExtra("lid", DoorBellService.getInstance().findDeviceInfo("lock-6").getLid());
        Activity screen = Robolectric.buildActivity(PassWordUnLockActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.ed_unlockPwd)).setText("123456");
        CallFixture.tap(screen.findViewById(R.id.btn_passwordUnLock));
        TextView error = screen.findViewById(R.id.tv_pwdUnlockError);
        assertTrue(CallFixture.waitFor(10000, () -> error.getText().length() > 0));
        assertEquals(screen.getResources().getStringArray(R.array.open_lock_error)[2], error.getText().toString());
        assertTrue(fixture.device.unlocks.isEmpty());
    }

    /** A doorbell with recorded replies plays the one picked during its live view. */
    @Test
    public void thePickedRecordedReplyIsPlayedByTheDoorbell() throws Exception {
        bind("bell-8", 44);
        Intent intent = new Intent("com.brivaro.doorbell.nobrand.VideoCallCaptureActivity");
        intent.putExtra("bid", "bell-8").putExtra("inComingFlag", false).putExtra("role", 44)
                .putExtra("isWakeUp", false).putExtra("op_type", 0);
        Activity call = AppHarness.start(intent);
        CallFixture.showSurfaces(call.getWindow().getDecorView());
        assertTrue(CallFixture.waitFor(10000, fixture.device::inCall));
        CallFixture.tap(call.findViewById(R.id.ll_reply_voice_parent));
        Dialog picker = ShadowDialog.getLatestDialog();
        android.widget.NumberPicker wheel = find(picker.getWindow().getDecorView(), android.widget.NumberPicker.class);
        assertEquals(call.getString(R.string.h5_reply_three), wheel.getDisplayedValues()[2]);
        wheel.setValue(2);
        assertTrue(tapText(picker.getWindow().getDecorView(), call.getString(android.R.string.ok)));
        assertFalse(picker.isShowing());
        assertTrue(CallFixture.waitFor(5000, () -> fixture.device.setting("reply_voice") != null));
        assertEquals(2, ((Number) fixture.device.setting("reply_voice")).intValue());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
