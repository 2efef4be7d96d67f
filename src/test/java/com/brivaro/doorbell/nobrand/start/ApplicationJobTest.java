package com.brivaro.doorbell.nobrand.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.ui.activity.FirstActivity;
import com.brivaro.doorbell.ui.activity.base.BaseAppApplication;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import event.DeviceEvent;
import f3.AppContextHolder;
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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** BaseAppApplication: foreground and background moves, and the bound DoorBellService. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationJobTest {
    /** Records the events the application posts. */
    public static class Events {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(DeviceEvent event) {
            types.add(event.getType());
        }
    }

    private final Events events = new Events();
    private final PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void withConsentForegroundAndBackgroundMovesAreCountedAndTheServiceIsBound() {
        prefs.putBoolean("user_is_agree", true);
        DoorBellService service = AppHarness.bindDoorBellService();
        BaseAppApplication.getInstance().startDoorBellService();
        AppHarness.idle(200);
        assertEquals(service, AppContextHolder.getDoorBellService());

        ActivityController<FirstActivity> screen = Robolectric.buildActivity(FirstActivity.class).create().start();
        assertEquals(List.of(1014), events.types);
        assertEquals(1, prefs.getInt("mForeBackFlag", -1));
        screen.stop();
        assertEquals(List.of(1014, 1015), events.types);
        assertEquals(0, prefs.getInt("mForeBackFlag", -1));
    }

    @Test
    public void withoutConsentNothingIsCountedOrBound() {
        BaseAppApplication.getInstance().startDoorBellService();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        Robolectric.buildActivity(FirstActivity.class).create().start().stop();
        assertTrue(events.types.isEmpty());
        assertFalse(prefs.getBooleanOrDefault("user_is_agree", false));
    }

    @Test
    public void consentGivenOnAScreenKeepsTheAppInTheForegroundWhenTheNextScreenOpens() {
        ActivityController<FirstActivity> agreement = Robolectric.buildActivity(FirstActivity.class).create().start();
        prefs.putBoolean("user_is_agree", true);
        ActivityController<FirstActivity> next = Robolectric.buildActivity(FirstActivity.class).create().start();
        agreement.stop();
        assertTrue("still in the foreground", events.types.isEmpty());
        next.stop();
        assertEquals(List.of(1015), events.types);
        assertEquals(0, prefs.getInt("mForeBackFlag", -1));
    }
}
