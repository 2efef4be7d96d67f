package com.brivaro.doorbell.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import model.DeviceInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table "TAB_DEVICE_INFO".
*/
public class DeviceInfoDao extends AbstractDao<DeviceInfo, Long> {

    public static final String TABLENAME = "TAB_DEVICE_INFO";

    /**
     * Properties of entity DeviceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bid = new Property(1, String.class, "bid", false, "BID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property LightId = new Property(3, int.class, "lightId", false, "LIGHT_ID");
        public final static Property LedStatus = new Property(4, int.class, "ledStatus", false, "LED_STATUS");
        public final static Property Red = new Property(5, int.class, "red", false, "RED");
        public final static Property Green = new Property(6, int.class, "green", false, "GREEN");
        public final static Property Blue = new Property(7, int.class, "blue", false, "BLUE");
        public final static Property Alpha = new Property(8, int.class, "alpha", false, "ALPHA");
        public final static Property NetType = new Property(9, int.class, "netType", false, "NET_TYPE");
        public final static Property RingIndex = new Property(10, int.class, "ringIndex", false, "RING_INDEX");
        public final static Property VolumeIndex = new Property(11, int.class, "volumeIndex", false, "VOLUME_INDEX");
        public final static Property SwVersion = new Property(12, String.class, "swVersion", false, "SW_VERSION");
        public final static Property RingMute = new Property(13, int.class, "ringMute", false, "RING_MUTE");
        public final static Property MuteStart = new Property(14, String.class, "muteStart", false, "MUTE_START");
        public final static Property MuteStop = new Property(15, String.class, "muteStop", false, "MUTE_STOP");
        public final static Property ImageWidth = new Property(16, int.class, "imageWidth", false, "IMAGE_WIDTH");
        public final static Property ImageHeight = new Property(17, int.class, "imageHeight", false, "IMAGE_HEIGHT");
    }


    public DeviceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_DEVICE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"BID\" TEXT," + // 1: bid
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"LIGHT_ID\" INTEGER NOT NULL," + // 3: lightId
                "\"LED_STATUS\" INTEGER NOT NULL," + // 4: ledStatus
                "\"RED\" INTEGER NOT NULL," + // 5: red
                "\"GREEN\" INTEGER NOT NULL," + // 6: green
                "\"BLUE\" INTEGER NOT NULL," + // 7: blue
                "\"ALPHA\" INTEGER NOT NULL," + // 8: alpha
                "\"NET_TYPE\" INTEGER NOT NULL," + // 9: netType
                "\"RING_INDEX\" INTEGER NOT NULL," + // 10: ringIndex
                "\"VOLUME_INDEX\" INTEGER NOT NULL," + // 11: volumeIndex
                "\"SW_VERSION\" TEXT," + // 12: swVersion
                "\"RING_MUTE\" INTEGER NOT NULL," + // 13: ringMute
                "\"MUTE_START\" TEXT," + // 14: muteStart
                "\"MUTE_STOP\" TEXT," + // 15: muteStop
                "\"IMAGE_WIDTH\" INTEGER NOT NULL," + // 16: imageWidth
                "\"IMAGE_HEIGHT\" INTEGER NOT NULL);"); // 17: imageHeight
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfo entity) {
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
        stmt.bindLong(4, entity.getLightId());
        stmt.bindLong(5, entity.getLedStatus());
        stmt.bindLong(6, entity.getRed());
        stmt.bindLong(7, entity.getGreen());
        stmt.bindLong(8, entity.getBlue());
        stmt.bindLong(9, entity.getAlpha());
        stmt.bindLong(10, entity.getNetType());
        stmt.bindLong(11, entity.getRingIndex());
        stmt.bindLong(12, entity.getVolumeIndex());
 
        String swVersion = entity.getSwVersion();
        if (swVersion != null) {
            stmt.bindString(13, swVersion);
        }
        stmt.bindLong(14, entity.getRingMute());
 
        String muteStart = entity.getMuteStart();
        if (muteStart != null) {
            stmt.bindString(15, muteStart);
        }
 
        String muteStop = entity.getMuteStop();
        if (muteStop != null) {
            stmt.bindString(16, muteStop);
        }
        stmt.bindLong(17, entity.getImageWidth());
        stmt.bindLong(18, entity.getImageHeight());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfo entity) {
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
        stmt.bindLong(4, entity.getLightId());
        stmt.bindLong(5, entity.getLedStatus());
        stmt.bindLong(6, entity.getRed());
        stmt.bindLong(7, entity.getGreen());
        stmt.bindLong(8, entity.getBlue());
        stmt.bindLong(9, entity.getAlpha());
        stmt.bindLong(10, entity.getNetType());
        stmt.bindLong(11, entity.getRingIndex());
        stmt.bindLong(12, entity.getVolumeIndex());
 
        String swVersion = entity.getSwVersion();
        if (swVersion != null) {
            stmt.bindString(13, swVersion);
        }
        stmt.bindLong(14, entity.getRingMute());
 
        String muteStart = entity.getMuteStart();
        if (muteStart != null) {
            stmt.bindString(15, muteStart);
        }
 
        String muteStop = entity.getMuteStop();
        if (muteStop != null) {
            stmt.bindString(16, muteStop);
        }
        stmt.bindLong(17, entity.getImageWidth());
        stmt.bindLong(18, entity.getImageHeight());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceInfo readEntity(Cursor cursor, int offset) {
        DeviceInfo entity = new DeviceInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLightId(cursor.getInt(offset + 3));
        entity.setLedStatus(cursor.getInt(offset + 4));
        entity.setRed(cursor.getInt(offset + 5));
        entity.setGreen(cursor.getInt(offset + 6));
        entity.setBlue(cursor.getInt(offset + 7));
        entity.setAlpha(cursor.getInt(offset + 8));
        entity.setNetType(cursor.getInt(offset + 9));
        entity.setRingIndex(cursor.getInt(offset + 10));
        entity.setVolumeIndex(cursor.getInt(offset + 11));
        entity.setSwVersion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRingMute(cursor.getInt(offset + 13));
        entity.setMuteStart(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMuteStop(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setImageWidth(cursor.getInt(offset + 16));
        entity.setImageHeight(cursor.getInt(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceInfo entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
