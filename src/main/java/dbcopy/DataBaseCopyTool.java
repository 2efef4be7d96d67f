package dbcopy;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import dao.DaoSession;
import logging.Logger;

/**
 * Carries the tables of the database an earlier version of the app kept ({@link #OLD_DB_NAME})
 * over into the app database (DaoSession), in ten groups so the upgrade screen copies them one
 * after another. A table's rows are copied in the columns both versions have; rows of the same key
 * are replaced. Nothing is copied when the old database is absent; the last group removes it.
 */
public class DataBaseCopyTool {
    private static final String TAG = "DataBaseCopyTool";

    /** File name of the earlier versions' database. */
    public static final String OLD_DB_NAME = "doorbell_old.db";

    private final File oldDb;

    public DataBaseCopyTool(Context context) {
        oldDb = context.getDatabasePath(OLD_DB_NAME);
    }

    public void copyFirstGroup() {
        copy("TAB_USER_LOGIN_INFO", "TAB_DEVICE_RECORD");
    }

    public void copySecondGroup() {
        copy("TAB_PERSONAL_DATA_INFO", "TAB_BUDDY_INFO");
    }

    public void copyThirdGroup() {
        copy("TAB_SMART_DEV_INFO", "TAB_DEVICE_INFO");
    }

    public void copyFourthGroup() {
        copy("TAB_DEVICE_SETTING", "TAB_DEVICE_DETAILS", "TAB_R700_DEVICE_DETAILS_INFO");
    }

    public void copyFifthGroup() {
        copy("TAB_ALARM_INFO", "TAB_LOCK_ALARM_INFO");
    }

    public void copySixthGroup() {
        copy("TAB_ALARM_MESSAGE", "TAB_LOCK_MESSAGE_INFO");
    }

    public void copySeventhGroup() {
        copy("TAB_ALARM_SETTINGS", "TAB_E1PRO_INFO");
    }

    public void copyEighthGroup() {
        copy("TAB_VISITOR_RECORD_INFO", "TAB_LEAVE_MESSAGE");
    }

    public void copyNinthGroup() {
        copy("TAB_FAVORITE_STATUS", "TAB_CLOUD_SERVICE_INFO");
    }

    public void copyTenthGroup() {
        copy("TAB_COMMUNITY_GROUP_INFO", "TAB_ADVER_INFO");
        // the last group: the earlier database is carried over, so later starts skip the upgrade screen
        SQLiteDatabase.deleteDatabase(oldDb);
    }

    private void copy(String... tables) {
        if (!oldDb.exists()) {
            return;
        }
        Database db = DaoSession.getInstance().getDatabase();
        db.execSQL("ATTACH DATABASE ? AS old_db", new Object[]{oldDb.getAbsolutePath()});
        try {
            for (String table : tables) {
                Set<String> oldColumns = columns(db, "old_db", table);
                if (oldColumns.isEmpty()) {
                    continue;
                }
                StringBuilder shared = new StringBuilder();
                for (String column : columns(db, "main", table)) {
                    if (oldColumns.contains(column)) {
                        shared.append(shared.length() == 0 ? "" : ",").append('"').append(column).append('"');
                    }
                }
                if (shared.length() > 0) {
                    db.execSQL("INSERT OR REPLACE INTO main." + table + " (" + shared + ") SELECT " + shared
                            + " FROM old_db." + table);
                    Logger.debug(TAG, "copied ", table);
                }
            }
        } finally {
            db.execSQL("DETACH DATABASE old_db");
        }
    }

    /** The columns of a table of the schema, none when it has no such table. */
    private static Set<String> columns(Database db, String schema, String table) {
        Set<String> names = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA " + schema + ".table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return names;
    }
}
