package check;

import utils.AppUtils;

/** Input checks of the face group screens; the rules are AppUtils'. */
public final class InputChecker {

    private InputChecker() {
    }

    public static boolean isValidName(String name) {
        return AppUtils.isValidName(name);
    }
}
