package entity;

/**
 * The days with records of a device or lock as the server counted them: how many days, and the
 * days themselves (start-of-day milliseconds, comma separated).
 */
public class DayRecord {
    private final int count;
    private final String days;

    public DayRecord(int count, String days) {
        this.count = count;
        this.days = days;
    }

    public int getCount() {
        return count;
    }

    public int getDayCount() {
        return getCount();
    }

    public String getDayList() {
        return days;
    }

    public String getDayAndCount() {
        return getDayList();
    }

    public String getDayIds() {
        return getDayList();
    }
}
