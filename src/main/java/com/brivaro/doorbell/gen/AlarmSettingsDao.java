package com.brivaro.doorbell.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import v1.AlarmSettings;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table "TAB_ALARM_SETTINGS".
*/
public class AlarmSettingsDao extends AbstractDao<AlarmSettings, Long> {

    public static final String TABLENAME = "TAB_ALARM_SETTINGS";

    /**
     * Properties of entity AlarmSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bid = new Property(1, String.class, "bid", false, "BID");
        public final static Property AlarmEnable = new Property(2, int.class, "alarmEnable", false, "ALARM_ENABLE");
        public final static Property AlarmTime = new Property(3, String.class, "alarmTime", false, "ALARM_TIME");
        public final static Property Sensitivity = new Property(4, String.class, "sensitivity", false, "SENSITIVITY");
        public final static Property Ringtone = new Property(5, String.class, "ringtone", false, "RINGTONE");
        public final static Property RingtoneVersion = new Property(6, int.class, "ringtoneVersion", false, "RINGTONE_VERSION");
        public final static Property PirMode = new Property(7, int.class, "pirMode", false, "PIR_MODE");
        public final static Property PageCount = new Property(8, int.class, "pageCount", false, "PAGE_COUNT");
        public final static Property StayTime = new Property(9, int.class, "stayTime", false, "STAY_TIME");
        public final static Property CaptureTime = new Property(10, String.class, "captureTime", false, "CAPTURE_TIME");
        public final static Property PictureNum = new Property(11, int.class, "pictureNum", false, "PICTURE_NUM");
        public final static Property Volume = new Property(12, int.class, "volume", false, "VOLUME");
        public final static Property RingType = new Property(13, String.class, "ringType", false, "RING_TYPE");
        public final static Property InfraredMode = new Property(14, int.class, "infraredMode", false, "INFRARED_MODE");
        public final static Property DebugMode = new Property(15, int.class, "debugMode", false, "DEBUG_MODE");
        public final static Property WifiSavePower = new Property(16, int.class, "wifiSavePower", false, "WIFI_SAVE_POWER");
        public final static Property LongRecord = new Property(17, int.class, "longRecord", false, "LONG_RECORD");
        public final static Property VideoTime = new Property(18, int.class, "videoTime", false, "VIDEO_TIME");
        public final static Property OwnerWarn = new Property(19, int.class, "ownerWarn", false, "OWNER_WARN");
        public final static Property TamperState = new Property(20, int.class, "tamperState", false, "TAMPER_STATE");
        public final static Property PirFlag = new Property(21, int.class, "pirFlag", false, "PIR_FLAG");
        public final static Property MessageSwitch = new Property(22, String.class, "messageSwitch", false, "MESSAGE_SWITCH");
        public final static Property MoveTrackSwitch = new Property(23, String.class, "moveTrackSwitch", false, "MOVE_TRACK_SWITCH");
    }


    public AlarmSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_ALARM_SETTINGS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"BID\" TEXT," + // 1: bid
                "\"ALARM_ENABLE\" INTEGER NOT NULL," + // 2: alarmEnable
                "\"ALARM_TIME\" TEXT," + // 3: alarmTime
                "\"SENSITIVITY\" TEXT," + // 4: sensitivity
                "\"RINGTONE\" TEXT," + // 5: ringtone
                "\"RINGTONE_VERSION\" INTEGER NOT NULL," + // 6: ringtoneVersion
                "\"PIR_MODE\" INTEGER NOT NULL," + // 7: pirMode
                "\"PAGE_COUNT\" INTEGER NOT NULL," + // 8: pageCount
                "\"STAY_TIME\" INTEGER NOT NULL," + // 9: stayTime
                "\"CAPTURE_TIME\" TEXT," + // 10: captureTime
                "\"PICTURE_NUM\" INTEGER NOT NULL," + // 11: pictureNum
                "\"VOLUME\" INTEGER NOT NULL," + // 12: volume
                "\"RING_TYPE\" TEXT," + // 13: ringType
                "\"INFRARED_MODE\" INTEGER NOT NULL," + // 14: infraredMode
                "\"DEBUG_MODE\" INTEGER NOT NULL," + // 15: debugMode
                "\"WIFI_SAVE_POWER\" INTEGER NOT NULL," + // 16: wifiSavePower
                "\"LONG_RECORD\" INTEGER NOT NULL," + // 17: longRecord
                "\"VIDEO_TIME\" INTEGER NOT NULL," + // 18: videoTime
                "\"OWNER_WARN\" INTEGER NOT NULL," + // 19: ownerWarn
                "\"TAMPER_STATE\" INTEGER NOT NULL," + // 20: tamperState
                "\"PIR_FLAG\" INTEGER NOT NULL," + // 21: pirFlag
                "\"MESSAGE_SWITCH\" TEXT," + // 22: messageSwitch
                "\"MOVE_TRACK_SWITCH\" TEXT);"); // 23: moveTrackSwitch
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmSettings entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(2, bid);
        }
        stmt.bindLong(3, entity.getAlarmEnable());
 
        String alarmTime = entity.getAlarmTime();
        if (alarmTime != null) {
            stmt.bindString(4, alarmTime);
        }
 
        String sensitivity = entity.getSensitivity();
        if (sensitivity != null) {
            stmt.bindString(5, sensitivity);
        }
 
        String ringtone = entity.getRingtone();
        if (ringtone != null) {
            stmt.bindString(6, ringtone);
        }
        stmt.bindLong(7, entity.getRingtoneVersion());
        stmt.bindLong(8, entity.getPirMode());
        stmt.bindLong(9, entity.getPageCount());
        stmt.bindLong(10, entity.getStayTime());
 
        String captureTime = entity.getCaptureTime();
        if (captureTime != null) {
            stmt.bindString(11, captureTime);
        }
        stmt.bindLong(12, entity.getPictureNum());
        stmt.bindLong(13, entity.getVolume());
 
        String ringType = entity.getRingType();
        if (ringType != null) {
            stmt.bindString(14, ringType);
        }
        stmt.bindLong(15, entity.getInfraredMode());
        stmt.bindLong(16, entity.getDebugMode());
        stmt.bindLong(17, entity.getWifiSavePower());
        stmt.bindLong(18, entity.getLongRecord());
        stmt.bindLong(19, entity.getVideoTime());
        stmt.bindLong(20, entity.getOwnerWarn());
        stmt.bindLong(21, entity.getTamperState());
        stmt.bindLong(22, entity.getPirFlag());
 
        String messageSwitch = entity.getMessageSwitch();
        if (messageSwitch != null) {
            stmt.bindString(23, messageSwitch);
        }
 
        String moveTrackSwitch = entity.getMoveTrackSwitch();
        if (moveTrackSwitch != null) {
            stmt.bindString(24, moveTrackSwitch);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmSettings entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(2, bid);
        }
        stmt.bindLong(3, entity.getAlarmEnable());
 
        String alarmTime = entity.getAlarmTime();
        if (alarmTime != null) {
            stmt.bindString(4, alarmTime);
        }
 
        String sensitivity = entity.getSensitivity();
        if (sensitivity != null) {
            stmt.bindString(5, sensitivity);
        }
 
        String ringtone = entity.getRingtone();
        if (ringtone != null) {
            stmt.bindString(6, ringtone);
        }
        stmt.bindLong(7, entity.getRingtoneVersion());
        stmt.bindLong(8, entity.getPirMode());
        stmt.bindLong(9, entity.getPageCount());
        stmt.bindLong(10, entity.getStayTime());
 
        String captureTime = entity.getCaptureTime();
        if (captureTime != null) {
            stmt.bindString(11, captureTime);
        }
        stmt.bindLong(12, entity.getPictureNum());
        stmt.bindLong(13, entity.getVolume());
 
        String ringType = entity.getRingType();
        if (ringType != null) {
            stmt.bindString(14, ringType);
        }
        stmt.bindLong(15, entity.getInfraredMode());
        stmt.bindLong(16, entity.getDebugMode());
        stmt.bindLong(17, entity.getWifiSavePower());
        stmt.bindLong(18, entity.getLongRecord());
        stmt.bindLong(19, entity.getVideoTime());
        stmt.bindLong(20, entity.getOwnerWarn());
        stmt.bindLong(21, entity.getTamperState());
        stmt.bindLong(22, entity.getPirFlag());
 
        String messageSwitch = entity.getMessageSwitch();
        if (messageSwitch != null) {
            stmt.bindString(23, messageSwitch);
        }
 
        String moveTrackSwitch = entity.getMoveTrackSwitch();
        if (moveTrackSwitch != null) {
            stmt.bindString(24, moveTrackSwitch);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlarmSettings readEntity(Cursor cursor, int offset) {
        AlarmSettings entity = new AlarmSettings();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlarmSettings entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlarmEnable(cursor.getInt(offset + 2));
        entity.setAlarmTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSensitivity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRingtone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRingtoneVersion(cursor.getInt(offset + 6));
        entity.setPirMode(cursor.getInt(offset + 7));
        entity.setPageCount(cursor.getInt(offset + 8));
        entity.setStayTime(cursor.getInt(offset + 9));
        entity.setCaptureTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPictureNum(cursor.getInt(offset + 11));
        entity.setVolume(cursor.getInt(offset + 12));
        entity.setRingType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setInfraredMode(cursor.getInt(offset + 14));
        entity.setDebugMode(cursor.getInt(offset + 15));
        entity.setWifiSavePower(cursor.getInt(offset + 16));
        entity.setLongRecord(cursor.getInt(offset + 17));
        entity.setVideoTime(cursor.getInt(offset + 18));
        entity.setOwnerWarn(cursor.getInt(offset + 19));
        entity.setTamperState(cursor.getInt(offset + 20));
        entity.setPirFlag(cursor.getInt(offset + 21));
        entity.setMessageSwitch(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMoveTrackSwitch(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlarmSettings entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlarmSettings entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlarmSettings entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
