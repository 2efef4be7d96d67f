package qrcode;

/**
 * Reads a field of a device's QR text, "key=value" or "key:value" pairs separated by ';', ',' or
 * '&' (JSON-style quotes and braces allowed): the value after the first occurrence of key, or null.
 */
public class QrCodeParser {
    private static final String STOP = ";,&}\"' \t\r\n";

    public static String getValue(String text, String key) {
        if (text == null || key == null) {
            return null;
        }
        int at = text.indexOf(key);
        if (at < 0) {
            return null;
        }
        int i = at + key.length();
        while (i < text.length() && (text.charAt(i) == '"' || text.charAt(i) == '\'' || text.charAt(i) == ' ')) {
            i++;
        }
        if (i >= text.length() || (text.charAt(i) != '=' && text.charAt(i) != ':')) {
            return null;
        }
        i++;
        while (i < text.length() && (text.charAt(i) == '"' || text.charAt(i) == '\'' || text.charAt(i) == ' ')) {
            i++;
        }
        int end = i;
        while (end < text.length() && STOP.indexOf(text.charAt(end)) < 0) {
            end++;
        }
        return text.substring(i, end);
    }
}
