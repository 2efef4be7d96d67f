package common;

import android.content.Context;

import utils.AppUtils;

/** The screen's size in pixels (see AppUtils). */
public final class ScreenSize {
    private ScreenSize() {
    }

    public static int getWidth(Context context) {
        return AppUtils.getScreenWidth(context);
    }

    public static int getHeight(Context context) {
        return AppUtils.getScreenHeight(context);
    }
}
