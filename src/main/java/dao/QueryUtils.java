package dao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Small helpers the managers share: argument checks, day ranges and time conditions. Times are
 * epoch milliseconds, stored as text or as numbers.
 */
public final class QueryUtils {

    private QueryUtils() {
    }

    /** True when any of the values is null; such a key matches no stored row. */
    public static boolean anyNull(Object... values) {
        for (Object v : values) {
            if (v == null) {
                return true;
            }
        }
        return false;
    }

    public static <T> T first(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public static long toLong(String value, long fallback) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * Start and end (inclusive) in milliseconds of a day given as a date text whose digits start
     * with the year (2024-05-01, 20240501, 2024/05/01 10:00) or as milliseconds of any moment of
     * that day. Null when the text is neither.
     */
    public static long[] dayRange(String day) {
        if (day == null) {
            return null;
        }
        String digits = day.replaceAll("[^0-9]", "");
        Calendar cal = Calendar.getInstance();
        if (digits.length() >= 12 && digits.equals(day.trim())) {
            cal.setTimeInMillis(Long.parseLong(digits));
        } else if (digits.length() >= 8) {
            cal.clear();
            cal.set(Integer.parseInt(digits.substring(0, 4)), Integer.parseInt(digits.substring(4, 6)) - 1,
                    Integer.parseInt(digits.substring(6, 8)));
        } else {
            return null;
        }
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long start = cal.getTimeInMillis();
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return new long[]{start, cal.getTimeInMillis() - 1};
    }

    /** Start of the day of a moment in milliseconds. */
    public static long dayStart(long millis) {
        return dayRange(String.valueOf(millis))[0];
    }

    /** Condition: the text column holding milliseconds lies within [start, end]. */
    public static WhereCondition timeBetween(Property property, long start, long end) {
        return new WhereCondition.StringCondition(
                "CAST(T.\"" + property.columnName + "\" AS INTEGER) BETWEEN ? AND ?", start, end);
    }

    /** Condition: the text column holding milliseconds lies within the given day. */
    public static WhereCondition onDay(Property property, String day) {
        long[] range = dayRange(day);
        if (range == null) {
            return new WhereCondition.StringCondition("0");
        }
        return timeBetween(property, range[0], range[1]);
    }

    /** Distinct days, as start-of-day millisecond strings in ascending order, of the given times. */
    public static List<String> days(List<Long> times) {
        Set<Long> days = new TreeSet<>();
        for (Long t : times) {
            if (t != null && t > 0) {
                days.add(dayStart(t));
            }
        }
        List<String> result = new ArrayList<>();
        for (Long d : days) {
            result.add(String.valueOf(d));
        }
        return result;
    }
}
