package f3;

import java.util.regex.Pattern;

/**
 * Checks phone numbers typed or stored as account names: mainland mobile numbers (11 digits,
 * starting 13-19) and landlines with area code ("010-12345678", "075512345678").
 */
public final class PhoneChecker {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern LANDLINE = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");

    private PhoneChecker() {
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isPhone(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isValidPhone(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isLandline(String text) {
        return text != null && LANDLINE.matcher(text.trim()).matches();
    }
}
