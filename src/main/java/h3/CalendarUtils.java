package h3;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day arithmetic for the message lists: today, the first and last millisecond of a day (the
 * query range sent to the server), and the texts of the local lists. A day is keyed as
 * "yyyy-MM-dd", the form the day queries of the local store compare.
 */
public final class CalendarUtils {

    private static final String DAY = "yyyy-MM-dd";

    private CalendarUtils() {
    }

    public static Date now() {
        return new Date();
    }

    public static Date getToday() {
        return now();
    }

    public static Date getCurrentDate() {
        return now();
    }

    /** 00:00:00.000 of the date's day. */
    public static Date getStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date getDayStart(Date date) {
        return getStartOfDay(date);
    }

    /** 23:59:59.999 of the date's day. */
    public static Date getEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public static Date getDayEnd(Date date) {
        return getEndOfDay(date);
    }

    /** Parses "yyyy-M-d" (one or two digit month and day); null when the text is no date. */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DAY, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Day key "yyyy-MM-dd" of an epoch time in milliseconds. */
    public static String formatDate(long time) {
        return format(time, DAY);
    }

    public static String getDayString(long time) {
        return formatDate(time);
    }

    public static String formatTimestamp(long time) {
        return formatDate(time);
    }

    public static String formatDateTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** Date and minute of an epoch time, as the order periods show them. */
    public static String formatTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** Time of day "HH:mm" of an epoch time in milliseconds given as text. */
    public static String formatTime(String time) {
        if (time == null) {
            return "";
        }
        try {
            return format(Long.parseLong(time.trim()), "HH:mm");
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String formatHeader(String time) {
        return formatTime(time);
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
