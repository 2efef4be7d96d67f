package strings;

import utils.StringUtils;

/** The same emptiness check as {@link StringUtils#isEmpty}, under the name some screens import. */
public final class StringChecker {

    private StringChecker() {
    }

    public static boolean isNullOrEmpty(String s) {
        return StringUtils.isEmpty(s);
    }
}
