package x2;

import f3.TextFormatUtils;

/** The text of a community post as written (see {@link TextFormatUtils#formatContent}). */
public class TextFormatter {

    public static String format(String content) {
        return TextFormatUtils.formatContent(content);
    }
}
