package com.brivaro.doorbell.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import model.DeviceSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table "TAB_DEVICE_SETTING".
*/
public class DeviceSettingDao extends AbstractDao<DeviceSetting, Long> {

    public static final String TABLENAME = "TAB_DEVICE_SETTING";

    /**
     * Properties of entity DeviceSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bid = new Property(1, String.class, "bid", false, "BID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property ReadFlag = new Property(3, int.class, "readFlag", false, "READ_FLAG");
        public final static Property State = new Property(4, int.class, "state", false, "STATE");
        public final static Property DeleteState = new Property(5, int.class, "deleteState", false, "DELETE_STATE");
        public final static Property ViewState = new Property(6, int.class, "viewState", false, "VIEW_STATE");
        public final static Property AlarmTagFlag = new Property(7, int.class, "alarmTagFlag", false, "ALARM_TAG_FLAG");
        public final static Property PhotoCount = new Property(8, int.class, "photoCount", false, "PHOTO_COUNT");
        public final static Property AlarmFlag = new Property(9, int.class, "alarmFlag", false, "ALARM_FLAG");
        public final static Property CallHistoryFlag = new Property(10, int.class, "callHistoryFlag", false, "CALL_HISTORY_FLAG");
        public final static Property PhotoFlag = new Property(11, int.class, "photoFlag", false, "PHOTO_FLAG");
        public final static Property SaveState = new Property(12, int.class, "saveState", false, "SAVE_STATE");
        public final static Property LoadState = new Property(13, int.class, "loadState", false, "LOAD_STATE");
    }


    public DeviceSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_DEVICE_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"BID\" TEXT," + // 1: bid
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"READ_FLAG\" INTEGER NOT NULL," + // 3: readFlag
                "\"STATE\" INTEGER NOT NULL," + // 4: state
                "\"DELETE_STATE\" INTEGER NOT NULL," + // 5: deleteState
                "\"VIEW_STATE\" INTEGER NOT NULL," + // 6: viewState
                "\"ALARM_TAG_FLAG\" INTEGER NOT NULL," + // 7: alarmTagFlag
                "\"PHOTO_COUNT\" INTEGER NOT NULL," + // 8: photoCount
                "\"ALARM_FLAG\" INTEGER NOT NULL," + // 9: alarmFlag
                "\"CALL_HISTORY_FLAG\" INTEGER NOT NULL," + // 10: callHistoryFlag
                "\"PHOTO_FLAG\" INTEGER NOT NULL," + // 11: photoFlag
                "\"SAVE_STATE\" INTEGER NOT NULL," + // 12: saveState
                "\"LOAD_STATE\" INTEGER NOT NULL);"); // 13: loadState
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceSetting entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(2, bid);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        stmt.bindLong(4, entity.getReadFlag());
        stmt.bindLong(5, entity.getState());
        stmt.bindLong(6, entity.getDeleteState());
        stmt.bindLong(7, entity.getViewState());
        stmt.bindLong(8, entity.getAlarmTagFlag());
        stmt.bindLong(9, entity.getPhotoCount());
        stmt.bindLong(10, entity.getAlarmFlag());
        stmt.bindLong(11, entity.getCallHistoryFlag());
        stmt.bindLong(12, entity.getPhotoFlag());
        stmt.bindLong(13, entity.getSaveState());
        stmt.bindLong(14, entity.getLoadState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceSetting entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(2, bid);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        stmt.bindLong(4, entity.getReadFlag());
        stmt.bindLong(5, entity.getState());
        stmt.bindLong(6, entity.getDeleteState());
        stmt.bindLong(7, entity.getViewState());
        stmt.bindLong(8, entity.getAlarmTagFlag());
        stmt.bindLong(9, entity.getPhotoCount());
        stmt.bindLong(10, entity.getAlarmFlag());
        stmt.bindLong(11, entity.getCallHistoryFlag());
        stmt.bindLong(12, entity.getPhotoFlag());
        stmt.bindLong(13, entity.getSaveState());
        stmt.bindLong(14, entity.getLoadState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceSetting readEntity(Cursor cursor, int offset) {
        DeviceSetting entity = new DeviceSetting();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceSetting entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReadFlag(cursor.getInt(offset + 3));
        entity.setState(cursor.getInt(offset + 4));
        entity.setDeleteState(cursor.getInt(offset + 5));
        entity.setViewState(cursor.getInt(offset + 6));
        entity.setAlarmTagFlag(cursor.getInt(offset + 7));
        entity.setPhotoCount(cursor.getInt(offset + 8));
        entity.setAlarmFlag(cursor.getInt(offset + 9));
        entity.setCallHistoryFlag(cursor.getInt(offset + 10));
        entity.setPhotoFlag(cursor.getInt(offset + 11));
        entity.setSaveState(cursor.getInt(offset + 12));
        entity.setLoadState(cursor.getInt(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceSetting entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceSetting entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceSetting entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
