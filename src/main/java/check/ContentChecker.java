package check;

import android.content.Context;

import utils.StringUtils;

/**
 * Checks texts the user writes to the service (feedback): emoji and other pictographs are not
 * taken (see {@link StringUtils#containsEmoji}).
 */
public class ContentChecker {

    public ContentChecker(Context context) {
    }

    public boolean containsIllegalChars(String text) {
        return StringUtils.containsEmoji(text);
    }
}
