package startup;

import android.app.Activity;

import c2.KeyguardHelper;

/** The call screen's wake-up, under the name the voice chat screen uses (see KeyguardHelper). */
public final class StartupCheck {
    private StartupCheck() {
    }

    public static boolean isNeeded(Activity activity) {
        return KeyguardHelper.isLocked(activity);
    }

    public static void run() {
        KeyguardHelper.unlockScreen();
    }
}
