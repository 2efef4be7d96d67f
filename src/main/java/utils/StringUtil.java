package utils;

/** The same joining as {@link StringUtils#concat}, under the name some screens import. */
public final class StringUtil {

    private StringUtil() {
    }

    public static String concat(Object... parts) {
        return StringUtils.concat(parts);
    }
}
