package dao;

import android.database.Cursor;

import org.greenrobot.greendao.database.Database;

import entity.DayRecord;

/**
 * The days with records of a device or lock (type 0 alarms, 1 messages) as the server last counted
 * them, kept in table DAY_RECORD by user name and device. Callers pass the user name and the
 * device id in either order, so a query tries both.
 */
public class AlarmDayManager {

    private static final AlarmDayManager INSTANCE = new AlarmDayManager();

    public static AlarmDayManager getInstance() {
        return INSTANCE;
    }

    private Database db() {
        Database db = DaoSession.getInstance().getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS DAY_RECORD (USER_NAME TEXT, DEV_ID TEXT, TYPE INTEGER, "
                + "DAY_COUNT INTEGER, DAYS TEXT, PRIMARY KEY (USER_NAME, DEV_ID, TYPE))");
        return db;
    }

    /** Keeps the days (start-of-day milliseconds, comma separated) of the device's records of a type. */
    public void saveDayRecord(String userName, String devId, int type, int dayCount, String days) {
        if (QueryUtils.anyNull(userName, devId)) {
            return;
        }
        db().execSQL("INSERT OR REPLACE INTO DAY_RECORD (USER_NAME, DEV_ID, TYPE, DAY_COUNT, DAYS) VALUES (?, ?, ?, ?, ?)",
                new Object[]{userName, devId, type, dayCount, days});
    }

    public DayRecord queryDayRecord(String first, String second, int type) {
        if (QueryUtils.anyNull(first, second)) {
            return null;
        }
        Cursor cursor = db().rawQuery("SELECT DAY_COUNT, DAYS FROM DAY_RECORD WHERE TYPE = ? AND "
                        + "((USER_NAME = ? AND DEV_ID = ?) OR (USER_NAME = ? AND DEV_ID = ?))",
                new String[]{String.valueOf(type), first, second, second, first});
        try {
            return cursor.moveToFirst() ? new DayRecord(cursor.getInt(0), cursor.getString(1)) : null;
        } finally {
            cursor.close();
        }
    }
}
