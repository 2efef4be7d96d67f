package com.brivaro.doorbell.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import entity.E1ProInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table "TAB_E1PRO_INFO".
*/
public class E1ProInfoDao extends AbstractDao<E1ProInfo, Long> {

    public static final String TABLENAME = "TAB_E1PRO_INFO";

    /**
     * Properties of entity E1ProInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bid = new Property(1, String.class, "bid", false, "BID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property WifiStatus = new Property(3, int.class, "wifiStatus", false, "WIFI_STATUS");
        public final static Property WifiName = new Property(4, String.class, "wifiName", false, "WIFI_NAME");
        public final static Property WifiLevel = new Property(5, int.class, "wifiLevel", false, "WIFI_LEVEL");
        public final static Property OffRemindTime = new Property(6, int.class, "offRemindTime", false, "OFF_REMIND_TIME");
        public final static Property Version = new Property(7, String.class, "version", false, "VERSION");
        public final static Property DevVersion = new Property(8, int.class, "devVersion", false, "DEV_VERSION");
        public final static Property LockState = new Property(9, int.class, "lockState", false, "LOCK_STATE");
        public final static Property ScreenTime = new Property(10, int.class, "screenTime", false, "SCREEN_TIME");
        public final static Property Power = new Property(11, int.class, "power", false, "POWER");
        public final static Property DoorState = new Property(12, int.class, "doorState", false, "DOOR_STATE");
        public final static Property MainBoltState = new Property(13, int.class, "mainBoltState", false, "MAIN_BOLT_STATE");
        public final static Property BackLockState = new Property(14, int.class, "backLockState", false, "BACK_LOCK_STATE");
        public final static Property OpenLockType = new Property(15, int.class, "openLockType", false, "OPEN_LOCK_TYPE");
    }


    public E1ProInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_E1PRO_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"BID\" TEXT," + // 1: bid
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"WIFI_STATUS\" INTEGER NOT NULL," + // 3: wifiStatus
                "\"WIFI_NAME\" TEXT," + // 4: wifiName
                "\"WIFI_LEVEL\" INTEGER NOT NULL," + // 5: wifiLevel
                "\"OFF_REMIND_TIME\" INTEGER NOT NULL," + // 6: offRemindTime
                "\"VERSION\" TEXT," + // 7: version
                "\"DEV_VERSION\" INTEGER NOT NULL," + // 8: devVersion
                "\"LOCK_STATE\" INTEGER NOT NULL," + // 9: lockState
                "\"SCREEN_TIME\" INTEGER NOT NULL," + // 10: screenTime
                "\"POWER\" INTEGER NOT NULL," + // 11: power
                "\"DOOR_STATE\" INTEGER NOT NULL," + // 12: doorState
                "\"MAIN_BOLT_STATE\" INTEGER NOT NULL," + // 13: mainBoltState
                "\"BACK_LOCK_STATE\" INTEGER NOT NULL," + // 14: backLockState
                "\"OPEN_LOCK_TYPE\" INTEGER NOT NULL);"); // 15: openLockType
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, E1ProInfo entity) {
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
        stmt.bindLong(4, entity.getWifiStatus());
 
        String wifiName = entity.getWifiName();
        if (wifiName != null) {
            stmt.bindString(5, wifiName);
        }
        stmt.bindLong(6, entity.getWifiLevel());
        stmt.bindLong(7, entity.getOffRemindTime());
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(8, version);
        }
        stmt.bindLong(9, entity.getDevVersion());
        stmt.bindLong(10, entity.getLockState());
        stmt.bindLong(11, entity.getScreenTime());
        stmt.bindLong(12, entity.getPower());
        stmt.bindLong(13, entity.getDoorState());
        stmt.bindLong(14, entity.getMainBoltState());
        stmt.bindLong(15, entity.getBackLockState());
        stmt.bindLong(16, entity.getOpenLockType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, E1ProInfo entity) {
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
        stmt.bindLong(4, entity.getWifiStatus());
 
        String wifiName = entity.getWifiName();
        if (wifiName != null) {
            stmt.bindString(5, wifiName);
        }
        stmt.bindLong(6, entity.getWifiLevel());
        stmt.bindLong(7, entity.getOffRemindTime());
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(8, version);
        }
        stmt.bindLong(9, entity.getDevVersion());
        stmt.bindLong(10, entity.getLockState());
        stmt.bindLong(11, entity.getScreenTime());
        stmt.bindLong(12, entity.getPower());
        stmt.bindLong(13, entity.getDoorState());
        stmt.bindLong(14, entity.getMainBoltState());
        stmt.bindLong(15, entity.getBackLockState());
        stmt.bindLong(16, entity.getOpenLockType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public E1ProInfo readEntity(Cursor cursor, int offset) {
        E1ProInfo entity = new E1ProInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, E1ProInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWifiStatus(cursor.getInt(offset + 3));
        entity.setWifiName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWifiLevel(cursor.getInt(offset + 5));
        entity.setOffRemindTime(cursor.getInt(offset + 6));
        entity.setVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDevVersion(cursor.getInt(offset + 8));
        entity.setLockState(cursor.getInt(offset + 9));
        entity.setScreenTime(cursor.getInt(offset + 10));
        entity.setPower(cursor.getInt(offset + 11));
        entity.setDoorState(cursor.getInt(offset + 12));
        entity.setMainBoltState(cursor.getInt(offset + 13));
        entity.setBackLockState(cursor.getInt(offset + 14));
        entity.setOpenLockType(cursor.getInt(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(E1ProInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(E1ProInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(E1ProInfo entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
