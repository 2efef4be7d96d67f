package window;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import o4.PreferenceHelper;

/**
 * Window transparency. Push handling records whether the next incoming-call screen opens dimmed:
 * not for a ring ("ring" pushes open it at full strength), dimmed for any other push. The
 * incoming-call screen applies that flag when it starts and clears it when the call is taken.
 */
public final class WindowAlphaUtils {

    private static final String KEY_DIMMED = "window_alpha_dimmed";
    private static final float DIMMED_ALPHA = 0.5f;

    private WindowAlphaUtils() {
    }

    /** Dims the whole window of the activity, e.g. while a popup is open; 1 undoes it. */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /** Stores the dim flag for the next incoming-call screen. */
    public static void update(Context context, boolean dimmed) {
        new PreferenceHelper(context.getApplicationContext()).putBoolean(KEY_DIMMED, dimmed);
    }

    /** Applies the stored dim flag to the starting screen. */
    public static void init(Activity activity) {
        boolean dimmed = new PreferenceHelper(activity.getApplicationContext()).getBoolean(KEY_DIMMED, false);
        setBackgroundAlpha(activity, dimmed ? DIMMED_ALPHA : 1f);
    }

    /** Sets the screen dimmed or not and stores that as the flag. */
    public static void setDimmed(Activity activity, boolean dimmed) {
        update(activity, dimmed);
        setBackgroundAlpha(activity, dimmed ? DIMMED_ALPHA : 1f);
    }
}
