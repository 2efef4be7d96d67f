package helper;

import android.content.Context;

import logging.Logger;

/**
 * Short toasts of the device detail screens.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(Context context, String text) {
        Logger.showToast(context, text);
    }
}
