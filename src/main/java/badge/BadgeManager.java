package badge;

import android.app.Notification;
import android.content.Context;

import utils.AppUtils;

/** The number on the app's launcher icon (see {@link AppUtils#setBadgeCount}). */
public class BadgeManager {

    /** notification: the notification the count belongs to, or null. */
    public static void setBadgeCount(Context context, int count, Notification notification) {
        AppUtils.setBadgeCount(context, count);
    }
}
