package com.brivaro.doorbell.nobrand.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.InterceptDialogActivity;

import event.DeviceEvent;
import o4.PreferenceHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** InterceptDialogActivity: the panel its operationType names, and what its buttons do. */
@RunWith(RobolectricTestRunner.class)
public class InterceptDialogJobTest {
    /** Records the events the dialog posts. */
    public static class Events {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(DeviceEvent event) {
            types.add(event.getType());
        }
    }

    private final Events events = new Events();

    @Before
    public void setUp() {
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    private static Activity open(int operationType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterceptDialogActivity.class);
        if (operationType >= 0) {
            intent.putExtra("operationType", operationType);
        }
        return Robolectric.buildActivity(InterceptDialogActivity.class, intent).setup().get();
    }

    private static boolean shown(Activity dialog, int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void updatePanelAgreePostsTheUpgradeEventAndCloses() {
        Activity dialog = open(1);
        assertTrue(shown(dialog, R.id.rl_vm0_update));
        assertFalse(shown(dialog, R.id.rl_permission));
        AppHarness.click(dialog, R.id.btn_agree_update);
        assertTrue(dialog.isFinishing());
        assertEquals(List.of(1003), events.types);
    }

    @Test
    public void photoPanelOfTypeThreePostsTheChosenSource() {
        Activity none = open(-1);
        assertFalse(shown(none, R.id.rl_vm0_update) || shown(none, R.id.rl_permission) || shown(none, R.id.rel_paper));
        Activity dialog = open(3);
        assertTrue(shown(dialog, R.id.rel_paper));
        assertFalse(shown(dialog, R.id.rl_vm0_update) || shown(dialog, R.id.rl_permission));
        AppHarness.click(dialog, R.id.tv_camera);
        assertTrue(dialog.isFinishing());
        assertEquals(List.of(2012), events.types);
    }

    @Test
    public void permissionHintAgainCountsThreeTimesThenStopsShowing() {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        for (int press = 1; press <= 4; press++) {
            Activity dialog = open(2);
            assertTrue(shown(dialog, R.id.rl_permission));
            AppHarness.click(dialog, R.id.btn_again);
            assertTrue(dialog.isFinishing());
            assertEquals(press == 4, prefs.getBooleanOrDefault("permission_is_show", false));
        }
        assertEquals(3, prefs.getInt("permission_is_show_time", 0));
    }
}
