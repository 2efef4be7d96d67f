package helper;

import android.content.Context;

import logging.Logger;

/** The vip video dialog's names for the app's toasts and logs; each hands on to {@link Logger}. */
public final class ToastLogHelper {

    private ToastLogHelper() {
    }

    public static void showToast(Context context, int resId) {
        Logger.showToast(context, resId);
    }

    public static void showTextToast(Context context, String text) {
        Logger.showTextToast(context, text);
    }

    public static void showToastWithDuration(Context context, String text, int duration) {
        Logger.showToast(context, text, duration);
    }

    public static void logDebug(String tag, Object... parts) {
        Logger.debug(tag, parts);
    }

    public static void logError(String tag, Object... parts) {
        Logger.error(tag, parts);
    }
}
