package com.brivaro.doorbell.nobrand.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.PopupWindow;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.BindEmailOneActivity;
import com.brivaro.doorbell.nobrand.ui.activity.BindEmailTwoActivity;
import com.brivaro.doorbell.nobrand.ui.activity.ChangeNickActivity;
import com.brivaro.doorbell.nobrand.ui.activity.PersonalDataActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import dao.PersonalDataDao;
import standin.server.ServerState;
import standin.server.StandInServer;
import t1.PermissionConstants;

/** Personal data: nickname, head picture (picked, cropped, uploaded) and binding an e-mail. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataJobTest {
    private StandInServer server;
    private ServerState.Account alice;
    private Activity personal;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        alice = Flows.account(server, "20001", "alice", "secret123");
        // the Me page's "edit data" opens the personal data
        Activity home = AppHarness.loginToHome("alice", "secret123");
        ((TabLayout) home.findViewById(R.id.tab_main_bottom_area)).getTabAt(1).select();
        Flows.click(home, R.id.tv_mime_edit_data);
        personal = AppHarness.next(3000);
        assertTrue(personal instanceof PersonalDataActivity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nicknameChangeIsShownBack() throws Exception {
        assertEquals("alice", Flows.text(personal, R.id.tv_user_nick));
        Flows.click(personal, R.id.rl_nick);
        Activity nick = AppHarness.next(2000);
        assertTrue(nick instanceof ChangeNickActivity);
        Flows.type(nick, R.id.et_nick_name, "  ");
        Flows.click(nick, R.id.btn_submit);
        assertEquals(nick.getString(R.string.hint_change_share_dev_nickname_bt), Flows.text(nick, R.id.tv_nick_error_hint));

        Flows.type(nick, R.id.et_nick_name, "Alice W");
        Flows.click(nick, R.id.btn_submit);
        AppHarness.idle(1500);
        assertEquals("Alice W", alice.nickname);
        assertTrue(nick.isFinishing());
        assertEquals("Alice W", Flows.text(personal, R.id.tv_user_nick));
    }

    @Test
    public void headPictureIsPickedCroppedAndUploaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.PHOTO_PERMISSIONS);
        Flows.click(personal, R.id.rl_head_photo);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_local_select_photos).performClick();

        // the gallery answers with a 300 x 200 picture
        ShadowActivity shadow = shadowOf(personal);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(personal.getCacheDir(), "gallery.png");
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // the crop screen cuts it square, within 150 x 150
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        Activity cropScreen = AppHarness.start(crop.intent);
        assertTrue(cropScreen.isFinishing());
        shadow.receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        AppHarness.idle(3000);

        assertNotNull(alice.avatar);
        byte[] uploaded = server.state.files.get(alice.avatar.substring(alice.avatar.indexOf("fid=") + 4));
        Bitmap stored = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(150, stored.getWidth());
        assertEquals(150, stored.getHeight());
        assertEquals(alice.avatar, PersonalDataDao.getInstance().query("alice").getAvatar());
    }

    @Test
    public void emailIsBoundWithTheCodeSentToIt() throws Exception {
        Flows.account(server, "20002", "carol", "secret123");
        Flows.click(personal, R.id.rl_email);
        Activity one = AppHarness.next(2000);
        assertTrue(one instanceof BindEmailOneActivity);
        AppHarness.idle(1000);
        // an e-mail another account has is refused
        Flows.type(one, R.id.et_account, "carol@example.com");
        Flows.type(one, R.id.et_captcha, server.state.outbox.get(server.state.outbox.size() - 1)[1]);
        Flows.click(one, R.id.btn_forgot_passWd_submit);
        AppHarness.idle(1500);
        assertEquals(one.getString(R.string.personal_data_bind_email_error), Flows.text(one, R.id.tv_account_error_hint));

        Flows.type(one, R.id.et_account, "alice.new@example.com");
        Flows.type(one, R.id.et_captcha, server.state.outbox.get(server.state.outbox.size() - 1)[1]);
        Flows.click(one, R.id.btn_forgot_passWd_submit);
        Activity two = AppHarness.next(3000);
        assertTrue(two instanceof BindEmailTwoActivity);
        AppHarness.idle(1000);
        String code = server.state.lastCode("alice.new@example.com");
        assertNotNull(code);
        Flows.type(two, R.id.et_authInfo, code.equals("000000") ? "111111" : "000000");
        Flows.click(two, R.id.btn_email_update_pas_submit);
        AppHarness.idle(1000);
        assertEquals(two.getString(R.string.wrong_authcode), Flows.text(two, R.id.tv_authcode_error_hint));

        Flows.type(two, R.id.et_authInfo, code);
        Flows.click(two, R.id.btn_email_update_pas_submit);
        AppHarness.idle(1000);
        assertEquals("alice.new@example.com", alice.email);
        assertTrue(two.isFinishing());
        assertTrue(one.isFinishing());
        assertEquals("alice.new@example.com", Flows.text(personal, R.id.tv_user_email));
    }
}
