package tracker;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of live activities: each screen adds itself when it is created and removes itself
 * when it is destroyed.
 */
public final class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final Stack<Activity> activities = new Stack<>();

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.push(activity);
        }
    }

    public void add(Activity activity) {
        addActivity(activity);
    }

    public void push(Activity activity) {
        addActivity(activity);
    }

    public void register(Activity activity) {
        addActivity(activity);
    }

    /** The activity added last and not yet removed, or null. */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void remove(Activity activity) {
        removeActivity(activity);
    }

    public void unregister(Activity activity) {
        removeActivity(activity);
    }
}
