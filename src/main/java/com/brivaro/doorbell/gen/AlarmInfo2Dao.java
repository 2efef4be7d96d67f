package com.brivaro.doorbell.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import model.AlarmInfo2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table "TAB_LOCK_ALARM_INFO".
*/
public class AlarmInfo2Dao extends AbstractDao<AlarmInfo2, Long> {

    public static final String TABLENAME = "TAB_LOCK_ALARM_INFO";

    /**
     * Properties of entity AlarmInfo2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property RowId = new Property(0, Long.class, "rowId", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property DeviceId = new Property(3, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property LockId = new Property(4, String.class, "lockId", false, "LOCK_ID");
        public final static Property Token = new Property(5, String.class, "token", false, "TOKEN");
        public final static Property AlarmTime = new Property(6, String.class, "alarmTime", false, "ALARM_TIME");
        public final static Property ReadState = new Property(7, int.class, "readState", false, "READ_STATE");
    }


    public AlarmInfo2Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_LOCK_ALARM_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: rowId
                "\"ID\" TEXT," + // 1: id
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"DEVICE_ID\" TEXT," + // 3: deviceId
                "\"LOCK_ID\" TEXT," + // 4: lockId
                "\"TOKEN\" TEXT," + // 5: token
                "\"ALARM_TIME\" TEXT," + // 6: alarmTime
                "\"READ_STATE\" INTEGER NOT NULL);"); // 7: readState
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmInfo2 entity) {
        stmt.clearBindings();
 
        Long rowId = entity.getRowId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(4, deviceId);
        }
 
        String lockId = entity.getLockId();
        if (lockId != null) {
            stmt.bindString(5, lockId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(6, token);
        }
 
        String alarmTime = entity.getAlarmTime();
        if (alarmTime != null) {
            stmt.bindString(7, alarmTime);
        }
        stmt.bindLong(8, entity.getReadState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmInfo2 entity) {
        stmt.clearBindings();
 
        Long rowId = entity.getRowId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(4, deviceId);
        }
 
        String lockId = entity.getLockId();
        if (lockId != null) {
            stmt.bindString(5, lockId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(6, token);
        }
 
        String alarmTime = entity.getAlarmTime();
        if (alarmTime != null) {
            stmt.bindString(7, alarmTime);
        }
        stmt.bindLong(8, entity.getReadState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlarmInfo2 readEntity(Cursor cursor, int offset) {
        AlarmInfo2 entity = new AlarmInfo2();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlarmInfo2 entity, int offset) {
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLockId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToken(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAlarmTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReadState(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlarmInfo2 entity, long rowId) {
        entity.setRowId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlarmInfo2 entity) {
        if(entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlarmInfo2 entity) {
        return entity.getRowId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
