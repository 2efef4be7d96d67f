package z2;

import android.app.Activity;

import o4.PreferenceHelper;

/**
 * Set up when the community circle screen opens: the user now sees the new posts, so the count of
 * new posts kept for the community entry ("community_dynamic_count") starts again from 0.
 */
public class ActivityNotifier {

    public ActivityNotifier(Activity activity) {
        new PreferenceHelper(activity).putInt("community_dynamic_count", 0);
    }
}
