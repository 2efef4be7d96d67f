package display;

import android.content.Context;

/** Unit conversion for view sizes. */
public final class SizeUtil {

    private SizeUtil() {
    }

    /** Pixels to scaled pixels (sp) with the display's font scale, rounded. */
    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}
