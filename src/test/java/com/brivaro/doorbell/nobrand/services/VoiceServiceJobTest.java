package com.brivaro.doorbell.nobrand.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.voice.AddContactActivity;
import com.brivaro.doorbell.nobrand.ui.activity.voice.VoiceServiceSetActivity;
import com.brivaro.doorbell.nobrand.ui.activity.voice.VoiceServiceTimeActivity;
import com.brivaro.doorbell.nobrand.ui.activity.voice.VoiceTelServiceActivity;
import com.brivaro.doorbell.ui.activity.LowBatteryDialogActivity;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import w1.CloudPackageManager;

/**
 * The voice call notice service: its plans and an unpaid purchase; the notice settings stored by
 * the stand-in and shown back; contacts added with the SMS code sent to them, and removed.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceServiceJobTest {
    private static final String PHONE = "13912345678";
    private ServiceFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = ServiceFixture.start();
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    @Test
    public void plansAndAnUnpaidPurchaseLeaveTheServiceClosed() throws Exception {
        Activity screen = AppHarness.start(ServiceFixture.intent(VoiceTelServiceActivity.class));
        RecyclerView plans = screen.findViewById(R.id.rcl_choose_tc);
        assertTrue("the voice plans are listed", ServiceFixture.waitFor(8000, () -> ServiceFixture.rows(plans) == 2));

        ServiceFixture.click(screen.findViewById(R.id.btn_get_voice_service));
        assertTrue("the buy sheet opens", ServiceFixture.waitFor(8000,
                () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(String.valueOf(((TextView) sheet.getContentView().findViewById(R.id.tv_voice_pay_amount)).getText())
                .contains("9.90"));
        ServiceFixture.click(sheet.getContentView().findViewById(R.id.tv_voice_pay_alipay));

        Intent notice = ServiceFixture.started(LowBatteryDialogActivity.class);
        assertNotNull("the screen tells the payment failed", notice);
        assertTrue(notice.getBooleanExtra("is_pay_failed", false));
        assertEquals("WAIT_PAY", fx.services.ordersOf(fx.uid).get(0).status);
        assertEquals("voice-m", fx.services.ordersOf(fx.uid).get(0).plan.planId);
        assertEquals(null, CloudPackageManager.getInstance().findService(ServiceFixture.USER, 7, 1));
    }

    @Test
    public void settingsAreStoredAndContactsAddedWithTheirCode() throws Exception {
        Activity screen = AppHarness.start(ServiceFixture.intent(VoiceServiceSetActivity.class));
        RecyclerView settings = screen.findViewById(R.id.rec_voice_setting);
        assertTrue("the device's notices are listed", ServiceFixture.waitFor(8000, () -> ServiceFixture.rows(settings) == 4));

        ServiceFixture.click(ServiceFixture.row(settings, 0).findViewById(R.id.cb_voice_call_sw));
        assertTrue("switching the ring notice off is stored", ServiceFixture.waitFor(8000,
                () -> Boolean.TRUE.equals(fx.services.voiceSetting(fx.uid, ServiceFixture.BID, "ring").get("disable"))));

        ServiceFixture.click(ServiceFixture.row(settings, 0).findViewById(R.id.rel_create_home));
        Activity times = AppHarness.start(ServiceFixture.started(VoiceServiceTimeActivity.class));
        ServiceFixture.click(times.findViewById(R.id.rel_custom_time));
        RecyclerView week = times.findViewById(R.id.rec_week);
        ServiceFixture.click(ServiceFixture.row(week, 5));
        ServiceFixture.click(ServiceFixture.row(week, 6));
        ServiceFixture.click(((BaseActivity) times).getRightText());
        assertTrue("the weekdays are stored", ServiceFixture.waitFor(8000,
                () -> "1,2,3,4,5".equals(fx.services.voiceSetting(fx.uid, ServiceFixture.BID, "care").get("voiceWeeks"))));

        Activity again = AppHarness.start(ServiceFixture.intent(VoiceServiceSetActivity.class));
        RecyclerView shown = again.findViewById(R.id.rec_voice_setting);
        assertTrue(ServiceFixture.waitFor(8000, () -> ServiceFixture.rows(shown) == 4));
        assertFalse("the ring notice shows off", ((CheckBox) ServiceFixture.row(shown, 0).findViewById(R.id.cb_voice_call_sw)).isChecked());

        ServiceFixture.click(again.findViewById(R.id.rel_create_new_user));
        Activity add = AppHarness.start(ServiceFixture.started(AddContactActivity.class));
        ((EditText) add.findViewById(R.id.et_phoneNum)).setText(PHONE);
        ServiceFixture.click(add.findViewById(R.id.tv_sendAuthCode));
        ServiceFixture.clickDialogButton(R.string.right);
        TextView send = add.findViewById(R.id.tv_sendAuthCode);
        assertTrue("a code is sent", ServiceFixture.waitFor(8000, () -> fx.server.state.lastCode(PHONE) != null
                && send.getText().toString().matches("\\d+ .*")));
        ((EditText) add.findViewById(R.id.et_smsCode)).setText(wrong(fx.server.state.lastCode(PHONE)));
        ServiceFixture.click(add.findViewById(R.id.btn_next));
        assertEquals(add.getString(R.string.wrong_authcode),
                String.valueOf(((TextView) add.findViewById(R.id.tv_authcode_error_hint)).getText()));
        ((EditText) add.findViewById(R.id.et_smsCode)).setText(fx.server.state.lastCode(PHONE));
        ServiceFixture.click(add.findViewById(R.id.btn_next));
        assertTrue(ServiceFixture.waitFor(8000, add::isFinishing));
        assertEquals(1, fx.services.contactPhones(fx.uid).size());

        Activity listed = AppHarness.start(ServiceFixture.intent(VoiceServiceSetActivity.class));
        RecyclerView contacts = listed.findViewById(R.id.rec_user);
        assertTrue(ServiceFixture.waitFor(8000, () -> ServiceFixture.rows(contacts) == 1));
        ServiceFixture.click(ServiceFixture.row(contacts, 0).findViewById(R.id.rel_item_contact_user));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ServiceFixture.click(sheet.getContentView().findViewById(R.id.tv_action_sheet_confirm));
        assertTrue("the contact is removed", ServiceFixture.waitFor(8000,
                () -> fx.services.contactPhones(fx.uid).isEmpty() && ServiceFixture.rows(contacts) == 0));
    }

    @Test
    public void aCareNoticeLeftOnWhileDetectionIsOffIsClosedOnOpening() throws Exception {
        // switched on earlier, while the doorbell's human detection was on; now it is off
        fx.services.voiceSetting(fx.uid, ServiceFixture.BID, "care").put("disable", false);
        Activity screen = AppHarness.start(ServiceFixture.intent(VoiceServiceSetActivity.class));
        RecyclerView settings = screen.findViewById(R.id.rec_voice_setting);
        assertTrue("the device's notices are listed", ServiceFixture.waitFor(8000, () -> ServiceFixture.rows(settings) == 4));
        assertTrue("the care notice is switched off", ServiceFixture.waitFor(8000,
                () -> Boolean.TRUE.equals(fx.services.voiceSetting(fx.uid, ServiceFixture.BID, "care").get("disable"))));
        AppHarness.idle(1000);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aNewCodeCanBeAskedForWhenTheCountdownEnds() throws Exception {
        Activity add = AppHarness.start(ServiceFixture.intent(AddContactActivity.class));
        ((EditText) add.findViewById(R.id.et_phoneNum)).setText(PHONE);
        TextView send = add.findViewById(R.id.tv_sendAuthCode);
        ServiceFixture.click(send);
        ServiceFixture.clickDialogButton(R.string.right);
        assertTrue("a code is sent", ServiceFixture.waitFor(8000, () -> fx.server.state.lastCode(PHONE) != null
                && send.getText().toString().matches("\\d+ .*")));
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue("the countdown ends", ServiceFixture.waitFor(30000,
                () -> add.getString(R.string.again_get_auth_info).equals(String.valueOf(send.getText()))));

        ServiceFixture.click(send);
        assertTrue("sending again is asked to confirm", ShadowDialog.getLatestDialog() != asked);
        ServiceFixture.clickDialogButton(R.string.right);
        assertTrue("a second code is sent", ServiceFixture.waitFor(8000,
                () -> List.copyOf(fx.server.state.outbox).stream().filter(m -> PHONE.equals(m[0])).count() == 2));
    }

    private static String wrong(String code) {
        return code.startsWith("1") ? "2" + code.substring(1) : "1" + code.substring(1);
    }
}
