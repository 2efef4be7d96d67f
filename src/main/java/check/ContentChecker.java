package check;

import android.content.Context;

import utils.AppUtils;

/** Checks texts the user writes (see {@link AppUtils#containsIllegalChars}). */
public class ContentChecker {

    public ContentChecker(Context context) {
    }

    public boolean containsIllegalChars(String text) {
        return AppUtils.containsIllegalChars(text);
    }
}
