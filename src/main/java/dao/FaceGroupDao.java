package dao;

import android.database.Cursor;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

import model.FaceGroupInfo;

/**
 * The face groups of a device as the server last listed them (uid, name, trusted or not), kept in
 * table FACE_GROUP by user name and device.
 */
public class FaceGroupDao {

    private static final FaceGroupDao INSTANCE = new FaceGroupDao();

    public static FaceGroupDao getInstance() {
        return INSTANCE;
    }

    private Database db() {
        Database db = DaoSession.getInstance().getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS FACE_GROUP (USER_NAME TEXT, BID TEXT, FACE_UID TEXT, "
                + "FACE_NAME TEXT, TRUST_FLAG INTEGER, PRIMARY KEY (USER_NAME, BID, FACE_UID))");
        return db;
    }

    /** Replaces the device's groups with these. */
    public void replaceAll(String userName, String bid, List<FaceGroupInfo> groups) {
        Database db = db();
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM FACE_GROUP WHERE USER_NAME = ? AND BID = ?", new Object[]{userName, bid});
            for (FaceGroupInfo group : groups) {
                db.execSQL("INSERT OR REPLACE INTO FACE_GROUP (USER_NAME, BID, FACE_UID, FACE_NAME, TRUST_FLAG) "
                        + "VALUES (?, ?, ?, ?, ?)", new Object[]{userName, bid, group.getFaceUid(), group.getFaceName(),
                        group.getTrustFlag()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<FaceGroupInfo> findAll(String userName, String bid) {
        return query("USER_NAME = ? AND BID = ?", userName, bid);
    }

    public FaceGroupInfo findByFaceUid(String userName, String bid, String faceUid) {
        return QueryUtils.first(query("USER_NAME = ? AND BID = ? AND FACE_UID = ?", userName, bid, faceUid));
    }

    private List<FaceGroupInfo> query(String where, String... args) {
        List<FaceGroupInfo> groups = new ArrayList<>();
        if (QueryUtils.anyNull((Object[]) args)) {
            return groups;
        }
        Cursor cursor = db().rawQuery("SELECT USER_NAME, BID, FACE_UID, FACE_NAME, TRUST_FLAG FROM FACE_GROUP WHERE "
                + where + " ORDER BY FACE_NAME", args);
        try {
            while (cursor.moveToNext()) {
                groups.add(new FaceGroupInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getInt(4)));
            }
        } finally {
            cursor.close();
        }
        return groups;
    }
}
