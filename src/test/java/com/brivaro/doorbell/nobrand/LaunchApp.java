package com.brivaro.doorbell.nobrand;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * Starts the app under Robolectric: the cloud server stand-in, the app's server setting pointed
 * at it, then the manifest's launcher activity (FirstActivity), following every activity the app
 * starts and printing what each screen shows, until the login screen (or, with a stored login,
 * the home screen). Run with  mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    /** How long a screen may take to move on (splash countdown, adverts, network). */
    private static final long SCREEN_WAIT_MILLIS = 5000;
    private static final int MAX_SCREENS = 12;

    @Test
    public void launch() throws Exception {
        StandInServer server = AppHarness.startServer();
        System.out.println("Cloud server stand-in at " + server.baseUrl());
        try {
            Activity screen = AppHarness.launch();
            for (int i = 0; i < MAX_SCREENS && screen != null; i++) {
                AppHarness.idle(500);
                AppHarness.dump(screen);
                String name = screen.getClass().getSimpleName();
                if (name.equals("MainHomeActivity")) {
                    break;
                }
                if (name.equals("LowBatteryDialogActivity")) {
                    // the first launch's user agreement: tick it and agree, as a person would
                    System.out.println("-- ticking the agreement and pressing agree");
                    screen.findViewById(R.id.cb_choose).performClick();
                    screen.findViewById(R.id.btn_agree_agreement_hint).performClick();
                    AppHarness.idle(500);
                }
                Activity next = AppHarness.next(SCREEN_WAIT_MILLIS);
                if (next == null) {
                    System.out.println("-- " + name + " stays");
                    break;
                }
                System.out.println("-- " + name + " started " + next.getClass().getName());
                screen = next;
            }
        } finally {
            server.stop();
        }
    }
}
