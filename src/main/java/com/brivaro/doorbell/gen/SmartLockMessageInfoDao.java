package com.brivaro.doorbell.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import model.SmartLockMessageInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table "TAB_LOCK_MESSAGE_INFO".
*/
public class SmartLockMessageInfoDao extends AbstractDao<SmartLockMessageInfo, Long> {

    public static final String TABLENAME = "TAB_LOCK_MESSAGE_INFO";

    /**
     * Properties of entity SmartLockMessageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Aid = new Property(1, String.class, "aid", false, "AID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Bid = new Property(3, String.class, "bid", false, "BID");
        public final static Property Lid = new Property(4, String.class, "lid", false, "LID");
        public final static Property AlarmTime = new Property(5, String.class, "alarmTime", false, "ALARM_TIME");
        public final static Property ReadState = new Property(6, int.class, "readState", false, "READ_STATE");
    }


    public SmartLockMessageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_LOCK_MESSAGE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"AID\" TEXT," + // 1: aid
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"BID\" TEXT," + // 3: bid
                "\"LID\" TEXT," + // 4: lid
                "\"ALARM_TIME\" TEXT," + // 5: alarmTime
                "\"READ_STATE\" INTEGER NOT NULL);"); // 6: readState
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SmartLockMessageInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String aid = entity.getAid();
        if (aid != null) {
            stmt.bindString(2, aid);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(4, bid);
        }
 
        String lid = entity.getLid();
        if (lid != null) {
            stmt.bindString(5, lid);
        }
 
        String alarmTime = entity.getAlarmTime();
        if (alarmTime != null) {
            stmt.bindString(6, alarmTime);
        }
        stmt.bindLong(7, entity.getReadState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SmartLockMessageInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String aid = entity.getAid();
        if (aid != null) {
            stmt.bindString(2, aid);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(4, bid);
        }
 
        String lid = entity.getLid();
        if (lid != null) {
            stmt.bindString(5, lid);
        }
 
        String alarmTime = entity.getAlarmTime();
        if (alarmTime != null) {
            stmt.bindString(6, alarmTime);
        }
        stmt.bindLong(7, entity.getReadState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SmartLockMessageInfo readEntity(Cursor cursor, int offset) {
        SmartLockMessageInfo entity = new SmartLockMessageInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SmartLockMessageInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlarmTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReadState(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SmartLockMessageInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SmartLockMessageInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SmartLockMessageInfo entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
