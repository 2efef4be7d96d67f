package screen;

import android.content.Context;

import utils.AppUtils;

/** Screen sizes (see {@link AppUtils#getScreenWidth}). */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return AppUtils.getScreenWidth(context);
    }
}
