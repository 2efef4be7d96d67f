package common;

import android.app.Activity;

import c2.KeyguardHelper;

/** The call screen's wake-up, under the name the capture screen uses (see KeyguardHelper). */
public final class WakeHelper {
    private WakeHelper() {
    }

    public static boolean needWake(Activity activity) {
        return KeyguardHelper.isLocked(activity);
    }

    public static void wake() {
        KeyguardHelper.unlockScreen();
    }
}
