package utils;

import android.text.TextUtils;

import f3.TextFormatUtils;

/**
 * String checks and template filling for the device screens.
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static String format(String template, Object... values) {
        return TextFormatUtils.format(template, values);
    }

    /** Joins the parts; a null part adds nothing. */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
