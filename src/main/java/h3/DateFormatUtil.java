package h3;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts of the message, picture and file screens. Three forms are used:
 * "yyyy-MM-dd" for a day shown or queried, "yyyyMMdd" for a day folder or a day compared as a
 * number, and "yyyyMMddHHmmss" for file names (a picture "20230102123456.jpg" is read back by the
 * photo screens as date "20230102" and time "123456"). Times given as text are epoch seconds (10
 * digits or fewer) or milliseconds, or "yyyy-MM-dd HH:mm:ss".
 */
public final class DateFormatUtil {

    private static final String DAY = "yyyy-MM-dd";
    private static final String DAY_KEY = "yyyyMMdd";
    private static final String FILE_TIME = "yyyyMMddHHmmss";
    private static final String CLOCK = "HH:mm:ss";

    private DateFormatUtil() {
    }

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(Date date) {
        return format(date, DAY);
    }

    /**
     * A compact day "yyyyMMdd" (from a file name) becomes "yyyy-MM-dd" for display; an epoch time
     * becomes its day as "yyyyMMdd" digits, which callers compare as numbers.
     */
    public static String formatDate(String value) {
        if (value != null && value.length() == 8 && TextUtils.isDigitsOnly(value)) {
            return format(parse(value, DAY_KEY), DAY);
        }
        return toDayKey(value);
    }

    /** The day of an epoch time as "yyyyMMdd". */
    public static String toDayKey(String time) {
        return format(toDate(time), DAY_KEY);
    }

    /**
     * "HHmmss" (extra digits after the seconds are left out) becomes "HH:mm:ss"; an epoch time
     * (10 digits or more) gives its time of day.
     */
    public static String formatTime(String value) {
        if (value == null) {
            return "";
        }
        if (value.length() >= 10) {
            return format(toDate(value), CLOCK);
        }
        return formatPlainTime(value.length() > 6 ? value.substring(0, 6) : value);
    }

    /** "HHmmss" to "HH:mm:ss". */
    public static String formatPlainTime(String value) {
        return format(parse(value, "HHmmss"), CLOCK);
    }

    /** File name for a time in epoch milliseconds. */
    public static String formatTime(long time) {
        return format(new Date(time), FILE_TIME);
    }

    public static String toFileName(long time) {
        return formatTime(time);
    }

    /** File name "yyyyMMddHHmmss" for a time given as text. */
    public static String formatFileName(String time) {
        return format(toDate(time), FILE_TIME);
    }

    public static String formatFileTime(String time) {
        return formatFileName(time);
    }

    /** "yyyy-MM-dd" for a time given as text. */
    public static String formatTimestamp(String time) {
        return format(toDate(time), DAY);
    }

    /** File name for now. */
    public static String formatNow() {
        return format(new Date(), FILE_TIME);
    }

    public static String getFileTimestamp() {
        return formatNow();
    }

    public static String getTimeString() {
        return formatNow();
    }

    /** Today as "yyyyMMdd", the name of the day's picture folder. */
    public static String getCurrentDate() {
        return format(new Date(), DAY_KEY);
    }

    public static String getDateString() {
        return getCurrentDate();
    }

    public static String getTimestamp() {
        return getCurrentDate();
    }

    private static Date toDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String value = time.trim();
        if (TextUtils.isDigitsOnly(value)) {
            try {
                long number = Long.parseLong(value);
                return new Date(value.length() <= 10 ? number * 1000L : number);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        Date date = parse(value, "yyyy-MM-dd HH:mm:ss");
        return date != null ? date : parse(value, DAY);
    }

    private static Date parse(String value, String pattern) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setLenient(false);
        try {
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
