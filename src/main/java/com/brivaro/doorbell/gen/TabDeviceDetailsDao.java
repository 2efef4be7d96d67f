package com.brivaro.doorbell.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import v1.DeviceDetails;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table "TAB_DEVICE_DETAILS".
*/
public class TabDeviceDetailsDao extends AbstractDao<DeviceDetails, Long> {

    public static final String TABLENAME = "TAB_DEVICE_DETAILS";

    /**
     * Properties of entity DeviceDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bid = new Property(1, String.class, "bid", false, "BID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property DevType = new Property(3, int.class, "devType", false, "DEV_TYPE");
        public final static Property Version = new Property(4, String.class, "version", false, "VERSION");
        public final static Property SignalLevel = new Property(5, String.class, "signalLevel", false, "SIGNAL_LEVEL");
        public final static Property BatteryLevel = new Property(6, String.class, "batteryLevel", false, "BATTERY_LEVEL");
        public final static Property WifiConfig = new Property(7, int.class, "wifiConfig", false, "WIFI_CONFIG");
        public final static Property WifiSavePower = new Property(8, int.class, "wifiSavePower", false, "WIFI_SAVE_POWER");
        public final static Property AlarmStatus = new Property(9, int.class, "alarmStatus", false, "ALARM_STATUS");
        public final static Property RingIndex = new Property(10, int.class, "ringIndex", false, "RING_INDEX");
        public final static Property NetType = new Property(11, int.class, "netType", false, "NET_TYPE");
        public final static Property LightState = new Property(12, int.class, "lightState", false, "LIGHT_STATE");
        public final static Property BellRing = new Property(13, int.class, "bellRing", false, "BELL_RING");
        public final static Property BellVolume = new Property(14, int.class, "bellVolume", false, "BELL_VOLUME");
        public final static Property OffRemindTime = new Property(15, int.class, "offRemindTime", false, "OFF_REMIND_TIME");
        public final static Property Ssid = new Property(16, String.class, "ssid", false, "SSID");
        public final static Property LockSupport = new Property(17, int.class, "lockSupport", false, "LOCK_SUPPORT");
        public final static Property WallpaperType = new Property(18, int.class, "wallpaperType", false, "WALLPAPER_TYPE");
        public final static Property WallpaperFid = new Property(19, String.class, "wallpaperFid", false, "WALLPAPER_FID");
        public final static Property ReplyVoiceFlag = new Property(20, int.class, "replyVoiceFlag", false, "REPLY_VOICE_FLAG");
        public final static Property ReplyVoice = new Property(21, int.class, "replyVoice", false, "REPLY_VOICE");
        public final static Property TalkMode = new Property(22, int.class, "talkMode", false, "TALK_MODE");
        public final static Property StreamType = new Property(23, int.class, "streamType", false, "STREAM_TYPE");
        public final static Property VideoWidth = new Property(24, int.class, "videoWidth", false, "VIDEO_WIDTH");
        public final static Property VideoHeight = new Property(25, int.class, "videoHeight", false, "VIDEO_HEIGHT");
        public final static Property LockStatus = new Property(26, int.class, "lockStatus", false, "LOCK_STATUS");
        public final static Property CallMode = new Property(27, int.class, "callMode", false, "CALL_MODE");
        public final static Property CallModeValue = new Property(28, String.class, "callModeValue", false, "CALL_MODE_VALUE");
        public final static Property CallDirection = new Property(29, int.class, "callDirection", false, "CALL_DIRECTION");
        public final static Property Power = new Property(30, int.class, "power", false, "POWER");
        public final static Property OwnerWarn = new Property(31, int.class, "ownerWarn", false, "OWNER_WARN");
        public final static Property TamperState = new Property(32, int.class, "tamperState", false, "TAMPER_STATE");
        public final static Property DoorState = new Property(33, int.class, "doorState", false, "DOOR_STATE");
        public final static Property PirLevel = new Property(34, int.class, "pirLevel", false, "PIR_LEVEL");
        public final static Property MuteDays = new Property(35, String.class, "muteDays", false, "MUTE_DAYS");
        public final static Property MuteStartTime = new Property(36, String.class, "muteStartTime", false, "MUTE_START_TIME");
        public final static Property MuteEndTime = new Property(37, String.class, "muteEndTime", false, "MUTE_END_TIME");
    }


    public TabDeviceDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_DEVICE_DETAILS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"BID\" TEXT," + // 1: bid
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"DEV_TYPE\" INTEGER NOT NULL," + // 3: devType
                "\"VERSION\" TEXT," + // 4: version
                "\"SIGNAL_LEVEL\" TEXT," + // 5: signalLevel
                "\"BATTERY_LEVEL\" TEXT," + // 6: batteryLevel
                "\"WIFI_CONFIG\" INTEGER NOT NULL," + // 7: wifiConfig
                "\"WIFI_SAVE_POWER\" INTEGER NOT NULL," + // 8: wifiSavePower
                "\"ALARM_STATUS\" INTEGER NOT NULL," + // 9: alarmStatus
                "\"RING_INDEX\" INTEGER NOT NULL," + // 10: ringIndex
                "\"NET_TYPE\" INTEGER NOT NULL," + // 11: netType
                "\"LIGHT_STATE\" INTEGER NOT NULL," + // 12: lightState
                "\"BELL_RING\" INTEGER NOT NULL," + // 13: bellRing
                "\"BELL_VOLUME\" INTEGER NOT NULL," + // 14: bellVolume
                "\"OFF_REMIND_TIME\" INTEGER NOT NULL," + // 15: offRemindTime
                "\"SSID\" TEXT," + // 16: ssid
                "\"LOCK_SUPPORT\" INTEGER NOT NULL," + // 17: lockSupport
                "\"WALLPAPER_TYPE\" INTEGER NOT NULL," + // 18: wallpaperType
                "\"WALLPAPER_FID\" TEXT," + // 19: wallpaperFid
                "\"REPLY_VOICE_FLAG\" INTEGER NOT NULL," + // 20: replyVoiceFlag
                "\"REPLY_VOICE\" INTEGER NOT NULL," + // 21: replyVoice
                "\"TALK_MODE\" INTEGER NOT NULL," + // 22: talkMode
                "\"STREAM_TYPE\" INTEGER NOT NULL," + // 23: streamType
                "\"VIDEO_WIDTH\" INTEGER NOT NULL," + // 24: videoWidth
                "\"VIDEO_HEIGHT\" INTEGER NOT NULL," + // 25: videoHeight
                "\"LOCK_STATUS\" INTEGER NOT NULL," + // 26: lockStatus
                "\"CALL_MODE\" INTEGER NOT NULL," + // 27: callMode
                "\"CALL_MODE_VALUE\" TEXT," + // 28: callModeValue
                "\"CALL_DIRECTION\" INTEGER NOT NULL," + // 29: callDirection
                "\"POWER\" INTEGER NOT NULL," + // 30: power
                "\"OWNER_WARN\" INTEGER NOT NULL," + // 31: ownerWarn
                "\"TAMPER_STATE\" INTEGER NOT NULL," + // 32: tamperState
                "\"DOOR_STATE\" INTEGER NOT NULL," + // 33: doorState
                "\"PIR_LEVEL\" INTEGER NOT NULL," + // 34: pirLevel
                "\"MUTE_DAYS\" TEXT," + // 35: muteDays
                "\"MUTE_START_TIME\" TEXT," + // 36: muteStartTime
                "\"MUTE_END_TIME\" TEXT);"); // 37: muteEndTime
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceDetails entity) {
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
        stmt.bindLong(4, entity.getDevType());
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }
 
        String signalLevel = entity.getSignalLevel();
        if (signalLevel != null) {
            stmt.bindString(6, signalLevel);
        }
 
        String batteryLevel = entity.getBatteryLevel();
        if (batteryLevel != null) {
            stmt.bindString(7, batteryLevel);
        }
        stmt.bindLong(8, entity.getWifiConfig());
        stmt.bindLong(9, entity.getWifiSavePower());
        stmt.bindLong(10, entity.getAlarmStatus());
        stmt.bindLong(11, entity.getRingIndex());
        stmt.bindLong(12, entity.getNetType());
        stmt.bindLong(13, entity.getLightState());
        stmt.bindLong(14, entity.getBellRing());
        stmt.bindLong(15, entity.getBellVolume());
        stmt.bindLong(16, entity.getOffRemindTime());
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(17, ssid);
        }
        stmt.bindLong(18, entity.getLockSupport());
        stmt.bindLong(19, entity.getWallpaperType());
 
        String wallpaperFid = entity.getWallpaperFid();
        if (wallpaperFid != null) {
            stmt.bindString(20, wallpaperFid);
        }
        stmt.bindLong(21, entity.getReplyVoiceFlag());
 
        stmt.bindLong(22, entity.getReplyVoice());
        stmt.bindLong(23, entity.getTalkMode());
        stmt.bindLong(24, entity.getStreamType());
        stmt.bindLong(25, entity.getVideoWidth());
        stmt.bindLong(26, entity.getVideoHeight());
        stmt.bindLong(27, entity.getLockStatus());
        stmt.bindLong(28, entity.getCallMode());
 
        String callModeValue = entity.getCallModeValue();
        if (callModeValue != null) {
            stmt.bindString(29, callModeValue);
        }
        stmt.bindLong(30, entity.getCallDirection());
        stmt.bindLong(31, entity.getPower());
        stmt.bindLong(32, entity.getOwnerWarn());
        stmt.bindLong(33, entity.getTamperState());
        stmt.bindLong(34, entity.getDoorState());
        stmt.bindLong(35, entity.getPirLevel());
 
        String muteDays = entity.getMuteDays();
        if (muteDays != null) {
            stmt.bindString(36, muteDays);
        }
 
        String muteStartTime = entity.getMuteStartTime();
        if (muteStartTime != null) {
            stmt.bindString(37, muteStartTime);
        }
 
        String muteEndTime = entity.getMuteEndTime();
        if (muteEndTime != null) {
            stmt.bindString(38, muteEndTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceDetails entity) {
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
        stmt.bindLong(4, entity.getDevType());
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }
 
        String signalLevel = entity.getSignalLevel();
        if (signalLevel != null) {
            stmt.bindString(6, signalLevel);
        }
 
        String batteryLevel = entity.getBatteryLevel();
        if (batteryLevel != null) {
            stmt.bindString(7, batteryLevel);
        }
        stmt.bindLong(8, entity.getWifiConfig());
        stmt.bindLong(9, entity.getWifiSavePower());
        stmt.bindLong(10, entity.getAlarmStatus());
        stmt.bindLong(11, entity.getRingIndex());
        stmt.bindLong(12, entity.getNetType());
        stmt.bindLong(13, entity.getLightState());
        stmt.bindLong(14, entity.getBellRing());
        stmt.bindLong(15, entity.getBellVolume());
        stmt.bindLong(16, entity.getOffRemindTime());
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(17, ssid);
        }
        stmt.bindLong(18, entity.getLockSupport());
        stmt.bindLong(19, entity.getWallpaperType());
 
        String wallpaperFid = entity.getWallpaperFid();
        if (wallpaperFid != null) {
            stmt.bindString(20, wallpaperFid);
        }
        stmt.bindLong(21, entity.getReplyVoiceFlag());
 
        stmt.bindLong(22, entity.getReplyVoice());
        stmt.bindLong(23, entity.getTalkMode());
        stmt.bindLong(24, entity.getStreamType());
        stmt.bindLong(25, entity.getVideoWidth());
        stmt.bindLong(26, entity.getVideoHeight());
        stmt.bindLong(27, entity.getLockStatus());
        stmt.bindLong(28, entity.getCallMode());
 
        String callModeValue = entity.getCallModeValue();
        if (callModeValue != null) {
            stmt.bindString(29, callModeValue);
        }
        stmt.bindLong(30, entity.getCallDirection());
        stmt.bindLong(31, entity.getPower());
        stmt.bindLong(32, entity.getOwnerWarn());
        stmt.bindLong(33, entity.getTamperState());
        stmt.bindLong(34, entity.getDoorState());
        stmt.bindLong(35, entity.getPirLevel());
 
        String muteDays = entity.getMuteDays();
        if (muteDays != null) {
            stmt.bindString(36, muteDays);
        }
 
        String muteStartTime = entity.getMuteStartTime();
        if (muteStartTime != null) {
            stmt.bindString(37, muteStartTime);
        }
 
        String muteEndTime = entity.getMuteEndTime();
        if (muteEndTime != null) {
            stmt.bindString(38, muteEndTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceDetails readEntity(Cursor cursor, int offset) {
        DeviceDetails entity = new DeviceDetails();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceDetails entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDevType(cursor.getInt(offset + 3));
        entity.setVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSignalLevel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBatteryLevel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWifiConfig(cursor.getInt(offset + 7));
        entity.setWifiSavePower(cursor.getInt(offset + 8));
        entity.setAlarmStatus(cursor.getInt(offset + 9));
        entity.setRingIndex(cursor.getInt(offset + 10));
        entity.setNetType(cursor.getInt(offset + 11));
        entity.setLightState(cursor.getInt(offset + 12));
        entity.setBellRing(cursor.getInt(offset + 13));
        entity.setBellVolume(cursor.getInt(offset + 14));
        entity.setOffRemindTime(cursor.getInt(offset + 15));
        entity.setSsid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLockSupport(cursor.getInt(offset + 17));
        entity.setWallpaperType(cursor.getInt(offset + 18));
        entity.setWallpaperFid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setReplyVoiceFlag(cursor.getInt(offset + 20));
        entity.setReplyVoice(cursor.getInt(offset + 21));
        entity.setTalkMode(cursor.getInt(offset + 22));
        entity.setStreamType(cursor.getInt(offset + 23));
        entity.setVideoWidth(cursor.getInt(offset + 24));
        entity.setVideoHeight(cursor.getInt(offset + 25));
        entity.setLockStatus(cursor.getInt(offset + 26));
        entity.setCallMode(cursor.getInt(offset + 27));
        entity.setCallModeValue(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setCallDirection(cursor.getInt(offset + 29));
        entity.setPower(cursor.getInt(offset + 30));
        entity.setOwnerWarn(cursor.getInt(offset + 31));
        entity.setTamperState(cursor.getInt(offset + 32));
        entity.setDoorState(cursor.getInt(offset + 33));
        entity.setPirLevel(cursor.getInt(offset + 34));
        entity.setMuteDays(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setMuteStartTime(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setMuteEndTime(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceDetails entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceDetails entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceDetails entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
