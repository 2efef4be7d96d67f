package util;

import utils.StringUtils;

/** The same emptiness check as {@link StringUtils#isEmpty}, under the name some screens import. */
public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }
}
