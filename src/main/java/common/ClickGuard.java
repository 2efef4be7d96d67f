package common;

import android.os.SystemClock;

/**
 * Ignores a second tap that follows the previous accepted one too closely.
 */
public final class ClickGuard {

    private static final long MIN_INTERVAL_MS = 1000L;
    private static long lastClickTime;

    private ClickGuard() {
    }

    /** True when this tap comes less than a second after the last accepted one; the tap is then ignored. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
