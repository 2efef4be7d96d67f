package utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers: emptiness checks, joining, formatting resource templates (%s / %d), the
 * verification-code digest and the emoji check.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** Joins the parts in order; null parts are left out. */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                if (part != null) {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    /** Fills a template such as a string resource with %s / %d placeholders. */
    public static String format(String template, Object... args) {
        return template == null ? null : String.format(template, args);
    }

    public static String formatString(String template, Object... args) {
        return format(template, args);
    }

    /** A hint line for Html.fromHtml: two leading spaces, then the template filled with the value. */
    public static String formatHint(String template, String value) {
        return "&nbsp;&nbsp;" + format(template, value);
    }

    /** Like {@link #formatHint} with the value shown in red. */
    public static String formatHtml(String template, String value) {
        return "&nbsp;&nbsp;" + format(template, "<font color=\"#FF0000\">" + value + "</font>");
    }

    /** Replaces every occurrence of target in text. */
    public static String replace(String text, String target, String replacement) {
        return text == null ? null : text.replace(target, replacement);
    }

    /** A result code string that names no result: missing (read as "error"), blank or "error". */
    public static boolean isErrorResult(String resultCode) {
        return isBlank(resultCode) || "error".equalsIgnoreCase(resultCode.trim());
    }

    /**
     * The digest the server sends as "hint" with a verification code: lowercase MD5 hex of
     * account + code (+ key when one is given), UTF-8.
     */
    public static String encrypt(String account, String code, String key) {
        if (account == null || code == null) {
            return null;
        }
        return md5Hex(account + code + (key == null ? "" : key));
    }

    public static String encryptSmsCode(String phone, String code, String key) {
        return encrypt(phone, code, key);
    }

    static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when the text holds an emoji or other pictographic symbol. */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp >= 0x1F000 && cp <= 0x1FAFF
                    || cp >= 0x2600 && cp <= 0x27BF
                    || cp >= 0x2300 && cp <= 0x23FF
                    || cp >= 0x2B00 && cp <= 0x2BFF
                    || cp == 0xFE0F || cp == 0x200D) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
