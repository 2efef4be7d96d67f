package util;

import android.text.TextUtils;

import f3.TextFormatUtils;

/**
 * String checks and template filling for the add-device and call screens.
 */
public final class TextHelper {

    private TextHelper() {
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** True for null, empty or only whitespace. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static String fillPlaceholder(String template, Object... values) {
        return TextFormatUtils.format(template, values);
    }

    public static String format(String template, Object... values) {
        return fillPlaceholder(template, values);
    }
}
