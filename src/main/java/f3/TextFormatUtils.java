package f3;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

/**
 * Fills string-resource templates and prepares posted texts for display.
 */
public final class TextFormatUtils {

    private TextFormatUtils() {
    }

    /** Fills the template's format specifiers ("%s", "%1$s"...) with the values in order. */
    public static String format(String template, Object... values) {
        return String.format(Locale.getDefault(), template, values);
    }

    /**
     * Texts of community posts are URL-encoded (UTF-8) when they are sent; this gives the text as
     * written. A text that is not valid URL encoding is shown as it is.
     */
    public static String formatContent(String content) {
        if (content == null) {
            return "";
        }
        try {
            return URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return content;
        }
    }
}
