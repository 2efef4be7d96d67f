package f3;

import utils.AppUtils;

/** Whether a name or nickname holds characters it may not (the app's one rule, AppUtils). */
public class NameValidator {

    public static boolean hasSpecialCharacters(String name) {
        return AppUtils.containsIllegalChars(name);
    }

    public static boolean containsSpecialChars(String name) {
        return hasSpecialCharacters(name);
    }
}
