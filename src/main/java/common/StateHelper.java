package common;

import android.app.Activity;

import c2.KeyguardHelper;

/** The call screen's wake-up, under the name the incoming call screen uses (see KeyguardHelper). */
public final class StateHelper {
    private StateHelper() {
    }

    public static boolean isLocked(Activity activity) {
        return KeyguardHelper.isLocked(activity);
    }

    public static void unlockScreen() {
        KeyguardHelper.unlockScreen();
    }
}
