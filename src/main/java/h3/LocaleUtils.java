package h3;

import java.util.Locale;

/**
 * Language of the phone.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    /** True when the phone is set to Chinese. */
    public static boolean isChineseLanguage() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
