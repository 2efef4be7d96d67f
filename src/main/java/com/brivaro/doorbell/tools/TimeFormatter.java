package com.brivaro.doorbell.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and compares the times the app shows: "yyyy-MM-dd HH:mm:ss" times (as the server
 * sends order and plan times), "yyyy-MM-dd" dates, whole days between two times and countdowns.
 * A time given as text may be either form, or epoch milliseconds.
 */
public class TimeFormatter {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";
    private static final long DAY = 24L * 3600 * 1000;
    private static final TimeFormatter INSTANCE = new TimeFormatter();

    public static TimeFormatter getInstance() {
        return INSTANCE;
    }

    /** Short name of {@link #getInstance()} used by the order screens. */
    public static TimeFormatter d() {
        return getInstance();
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Epoch milliseconds of a time given as text; -1 when it cannot be read. */
    public static long parse(String time) {
        if (time == null || time.trim().isEmpty()) {
            return -1;
        }
        String t = time.trim();
        if (t.matches("\\d{10,}")) {
            return Long.parseLong(t);
        }
        for (String pattern : new String[]{TIME, DATE}) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(t).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        return -1;
    }

    /** "yyyy-MM-dd HH:mm:ss" of millis. */
    public String formatTime(long millis) {
        return format(TIME, millis);
    }

    /** "yyyy-MM-dd" of millis. */
    public String formatDate(long millis) {
        return format(DATE, millis);
    }

    /** The date part ("yyyy-MM-dd") of a time given as text; the text itself when unreadable. */
    public String format(String time) {
        long millis = parse(time);
        return millis < 0 ? time : formatDate(millis);
    }

    /** "yyyy-MM-dd" of millis. */
    public String format(long millis) {
        return formatDate(millis);
    }

    /** The current time, "yyyy-MM-dd HH:mm:ss". */
    public String getCurrentTime() {
        return formatTime(System.currentTimeMillis());
    }

    public String now() {
        return getCurrentTime();
    }

    public String c() {
        return getCurrentTime();
    }

    /** Whole days from "from" back to "since" (later minus earlier when from is later). */
    public int daysBetween(String from, String since) {
        long a = parse(from);
        long b = parse(since);
        if (a < 0 || b < 0) {
            return 0;
        }
        return (int) ((a - b) / DAY);
    }

    public int a(String from, String since) {
        return daysBetween(from, since);
    }

    /** Milliseconds from "end" until "until" (negative once passed). */
    public long getInterval(String until, String end) throws ParseException {
        long a = parse(until);
        long b = parse(end);
        if (a < 0 || b < 0) {
            throw new ParseException("unreadable time: " + (a < 0 ? until : end), 0);
        }
        return a - b;
    }

    /** The time "days" days after time, "yyyy-MM-dd HH:mm:ss"; the text itself when unreadable. */
    public static String offsetTime(int days, String time) {
        long millis = parse(time);
        return millis < 0 ? time : format(TIME, millis + days * DAY);
    }

    /** A countdown of millis as "HH:mm:ss" (hours may pass 24); 0 when it has run out. */
    public String formatCountdown(long millis) {
        long s = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
