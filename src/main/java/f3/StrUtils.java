package f3;

import utils.StringUtils;

/** The same checks as {@link StringUtils}, under the name some screens import. */
public final class StrUtils {

    private StrUtils() {
    }

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }

    public static String concat(Object... parts) {
        return StringUtils.concat(parts);
    }
}
