package c2;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import logging.Logger;

/**
 * A call screen that opens while the phone sleeps or is locked: {@link #isLocked} tells whether
 * it is so (and remembers the screen), {@link #unlockScreen} turns the screen on and asks the
 * system to put the lock screen away for it.
 */
public final class KeyguardHelper {
    private static final String TAG = "KeyguardHelper";
    private static WeakReference<Activity> screen = new WeakReference<>(null);

    private KeyguardHelper() {
    }

    /** Whether the screen is off or the lock screen shows over the given call screen. */
    public static boolean isLocked(Activity activity) {
        screen = new WeakReference<>(activity);
        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        PowerManager power = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        boolean locked = keyguard != null && keyguard.isKeyguardLocked();
        boolean asleep = power != null && !power.isInteractive();
        return locked || asleep;
    }

    /** Wakes the screen for the remembered call screen and dismisses the lock screen over it. */
    public static void unlockScreen() {
        Activity activity = screen.get();
        if (activity == null) {
            return;
        }
        PowerManager power = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (power != null && !power.isInteractive()) {
            @SuppressWarnings("deprecation")
            PowerManager.WakeLock lock = power.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "doorbell:call");
            lock.acquire(10000L);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true);
            activity.setTurnScreenOn(true);
            KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguard != null) {
                keyguard.requestDismissKeyguard(activity, null);
            }
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        Logger.debug(TAG, " screen woken for ", activity.getClass().getSimpleName());
    }
}
