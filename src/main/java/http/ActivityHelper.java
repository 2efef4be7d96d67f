package http;

import android.app.Activity;

/** The screen a face group edit runs on, for the requests it makes. */
public class ActivityHelper {
    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
