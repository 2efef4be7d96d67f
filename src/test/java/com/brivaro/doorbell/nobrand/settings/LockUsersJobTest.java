package com.brivaro.doorbell.nobrand.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.R;
import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.ui.activity.LockManageActivity;
import com.brivaro.doorbell.ui.activity.D1DetailsActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dao.DeviceManager;

/** A lock's users: after its password, listed from the lock, one removed, one added. */
@RunWith(RobolectricTestRunner.class)
public class LockUsersJobTest {
    private DeviceFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = DeviceFixture.start("D1LOCK", 1004, "Front door");
        fx.device.unlockPassword = "135790";
        fx.device.lockUsers.add(new int[]{1, 1, 1});
        fx.device.lockUsers.add(new int[]{2, 2, 0});
        DoorBellService.userApi.refresh();
        assertTrue("the list reports the lock", DeviceFixture.waitFor(10000, () -> DeviceManager.getInstance()
                .queryDetails(fx.device.bid, DeviceFixture.USER).getLockSupport() == 1));
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    /** The shown dialog asking for the lock's password (the details screen may show its loading later). */
    private static AlertDialog passwordPrompt() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            ViewGroup custom = shown.isShowing() ? shown.findViewById(android.R.id.custom) : null;
            if (custom != null && custom.getChildAt(0) instanceof EditText) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }

    @Test
    public void usersAreListedRemovedAndAdded() throws Exception {
        Activity details = AppHarness.start(fx.intent(D1DetailsActivity.class));
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_lock_manage).getVisibility());
        AppHarness.click(details, R.id.rl_lock_manage);
        Activity screen = AppHarness.next(5000);
        assertTrue(screen instanceof LockManageActivity);
        AlertDialog prompt = passwordPrompt();
        ((EditText) ((ViewGroup) prompt.findViewById(android.R.id.custom)).getChildAt(0)).setText("135790");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        RecyclerView list = screen.findViewById(R.id.rec_lock_user_data);
        assertTrue("the lock's users are listed", DeviceFixture.waitFor(10000,
                () -> !prompt.isShowing() && list.getAdapter().getItemCount() == 2));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_user).getVisibility());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView num = list.getChildAt(1).findViewById(R.id.tv_user_num);
        assertEquals(screen.getString(R.string.lock_num) + 2, num.getText().toString());

        list.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String done = screen.getString(R.string.lock_manage_add_success);
        assertTrue("the lock removes the user", DeviceFixture.waitFor(10000,
                () -> done.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(1, fx.device.lockUsers.size());
        DeviceFixture.findText(screen.getWindow().getDecorView(), "同步").performClick();
        assertTrue(DeviceFixture.waitFor(10000, () -> list.getAdapter().getItemCount() == 1));

        AppHarness.click(screen, R.id.lin_add_user);
        AppHarness.click(screen, R.id.rel_add_user_level_zero);
        AppHarness.click(screen, R.id.tv_finger);
        AppHarness.click(screen, R.id.btn_next);
        TextView status = screen.findViewById(R.id.tv_status);
        assertTrue("the lock adds the user", DeviceFixture.waitFor(10000, () -> done.contentEquals(status.getText())));
        assertEquals(2, fx.device.lockUsers.size());
        assertEquals(1, fx.device.lockUsers.get(1)[1]);
        assertEquals(0, fx.device.lockUsers.get(1)[2]);
        AppHarness.click(screen, R.id.btn_finish);
        assertTrue(screen.isFinishing());
    }
}
