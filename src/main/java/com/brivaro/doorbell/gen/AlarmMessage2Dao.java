package com.brivaro.doorbell.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import model.AlarmMessage2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table "TAB_SMART_DEV_INFO".
*/
public class AlarmMessage2Dao extends AbstractDao<AlarmMessage2, Long> {

    public static final String TABLENAME = "TAB_SMART_DEV_INFO";

    /**
     * Properties of entity AlarmMessage2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Bid = new Property(2, String.class, "bid", false, "BID");
        public final static Property OwnerBid = new Property(3, String.class, "ownerBid", false, "OWNER_BID");
        public final static Property Nick = new Property(4, String.class, "nick", false, "NICK");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Role = new Property(6, int.class, "role", false, "ROLE");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property Uid = new Property(9, String.class, "uid", false, "UID");
        public final static Property GroupId = new Property(10, String.class, "groupId", false, "GROUP_ID");
        public final static Property LockId = new Property(11, String.class, "lockId", false, "LOCK_ID");
        public final static Property Sid = new Property(12, String.class, "sid", false, "SID");
        public final static Property FloorId = new Property(13, String.class, "floorId", false, "FLOOR_ID");
        public final static Property AppearType = new Property(14, int.class, "appearType", false, "APPEAR_TYPE");
        public final static Property RemoteStatus = new Property(15, int.class, "remoteStatus", false, "REMOTE_STATUS");
        public final static Property UpgradeStatus = new Property(16, int.class, "upgradeStatus", false, "UPGRADE_STATUS");
        public final static Property RingBid = new Property(17, String.class, "ringBid", false, "RING_BID");
        public final static Property AlarmBid = new Property(18, String.class, "alarmBid", false, "ALARM_BID");
    }


    public AlarmMessage2Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_SMART_DEV_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"BID\" TEXT," + // 2: bid
                "\"OWNER_BID\" TEXT," + // 3: ownerBid
                "\"NICK\" TEXT," + // 4: nick
                "\"NAME\" TEXT," + // 5: name
                "\"ROLE\" INTEGER NOT NULL," + // 6: role
                "\"TYPE\" INTEGER NOT NULL," + // 7: type
                "\"STATUS\" INTEGER NOT NULL," + // 8: status
                "\"UID\" TEXT," + // 9: uid
                "\"GROUP_ID\" TEXT," + // 10: groupId
                "\"LOCK_ID\" TEXT," + // 11: lockId
                "\"SID\" TEXT," + // 12: sid
                "\"FLOOR_ID\" TEXT," + // 13: floorId
                "\"APPEAR_TYPE\" INTEGER NOT NULL," + // 14: appearType
                "\"REMOTE_STATUS\" INTEGER NOT NULL," + // 15: remoteStatus
                "\"UPGRADE_STATUS\" INTEGER NOT NULL," + // 16: upgradeStatus
                "\"RING_BID\" TEXT," + // 17: ringBid
                "\"ALARM_BID\" TEXT);"); // 18: alarmBid
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmMessage2 entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(3, bid);
        }
 
        String ownerBid = entity.getOwnerBid();
        if (ownerBid != null) {
            stmt.bindString(4, ownerBid);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(5, nick);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        stmt.bindLong(7, entity.getRole());
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getStatus());
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(10, uid);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(11, groupId);
        }
 
        String lockId = entity.getLockId();
        if (lockId != null) {
            stmt.bindString(12, lockId);
        }
 
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(13, sid);
        }
 
        String floorId = entity.getFloorId();
        if (floorId != null) {
            stmt.bindString(14, floorId);
        }
        stmt.bindLong(15, entity.getAppearType());
        stmt.bindLong(16, entity.getRemoteStatus());
        stmt.bindLong(17, entity.getUpgradeStatus());
 
        String ringBid = entity.getRingBid();
        if (ringBid != null) {
            stmt.bindString(18, ringBid);
        }
 
        String alarmBid = entity.getAlarmBid();
        if (alarmBid != null) {
            stmt.bindString(19, alarmBid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmMessage2 entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(3, bid);
        }
 
        String ownerBid = entity.getOwnerBid();
        if (ownerBid != null) {
            stmt.bindString(4, ownerBid);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(5, nick);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        stmt.bindLong(7, entity.getRole());
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getStatus());
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(10, uid);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(11, groupId);
        }
 
        String lockId = entity.getLockId();
        if (lockId != null) {
            stmt.bindString(12, lockId);
        }
 
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(13, sid);
        }
 
        String floorId = entity.getFloorId();
        if (floorId != null) {
            stmt.bindString(14, floorId);
        }
        stmt.bindLong(15, entity.getAppearType());
        stmt.bindLong(16, entity.getRemoteStatus());
        stmt.bindLong(17, entity.getUpgradeStatus());
 
        String ringBid = entity.getRingBid();
        if (ringBid != null) {
            stmt.bindString(18, ringBid);
        }
 
        String alarmBid = entity.getAlarmBid();
        if (alarmBid != null) {
            stmt.bindString(19, alarmBid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlarmMessage2 readEntity(Cursor cursor, int offset) {
        AlarmMessage2 entity = new AlarmMessage2();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlarmMessage2 entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOwnerBid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNick(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRole(cursor.getInt(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setUid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGroupId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLockId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFloorId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAppearType(cursor.getInt(offset + 14));
        entity.setRemoteStatus(cursor.getInt(offset + 15));
        entity.setUpgradeStatus(cursor.getInt(offset + 16));
        entity.setRingBid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAlarmBid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlarmMessage2 entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlarmMessage2 entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlarmMessage2 entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
