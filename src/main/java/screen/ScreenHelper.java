package screen;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/** Keeps the screen on while a call screen runs its call. */
public final class ScreenHelper {
    private static WeakReference<Activity> callScreen = new WeakReference<>(null);

    private ScreenHelper() {
    }

    public static void onCallStart(Activity activity) {
        callScreen = new WeakReference<>(activity);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void onCallEnd() {
        Activity activity = callScreen.get();
        callScreen = new WeakReference<>(null);
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
