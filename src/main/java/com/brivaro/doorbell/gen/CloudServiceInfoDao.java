package com.brivaro.doorbell.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import v1.CloudServiceInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table "TAB_CLOUD_SERVICE_INFO".
*/
public class CloudServiceInfoDao extends AbstractDao<CloudServiceInfo, Long> {

    public static final String TABLENAME = "TAB_CLOUD_SERVICE_INFO";

    /**
     * Properties of entity CloudServiceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property ServiceType = new Property(2, int.class, "serviceType", false, "SERVICE_TYPE");
        public final static Property StatusCode = new Property(3, int.class, "statusCode", false, "STATUS_CODE");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property StatusDesc = new Property(5, String.class, "statusDesc", false, "STATUS_DESC");
        public final static Property PackageId = new Property(6, String.class, "packageId", false, "PACKAGE_ID");
        public final static Property PackageName = new Property(7, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property BuddyId = new Property(8, String.class, "buddyId", false, "BUDDY_ID");
        public final static Property ExpireTime = new Property(9, long.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property EndTime = new Property(10, long.class, "endTime", false, "END_TIME");
        public final static Property Count = new Property(11, int.class, "count", false, "COUNT");
        public final static Property SubType = new Property(12, int.class, "subType", false, "SUB_TYPE");
        public final static Property Days = new Property(13, int.class, "days", false, "DAYS");
        public final static Property Unit = new Property(14, String.class, "unit", false, "UNIT");
        public final static Property AlarmCount = new Property(15, int.class, "alarmCount", false, "ALARM_COUNT");
        public final static Property Duration = new Property(16, int.class, "duration", false, "DURATION");
        public final static Property TotalCount = new Property(17, int.class, "totalCount", false, "TOTAL_COUNT");
        public final static Property UsedCount = new Property(18, int.class, "usedCount", false, "USED_COUNT");
        public final static Property RolloverDay = new Property(19, int.class, "rolloverDay", false, "ROLLOVER_DAY");
        public final static Property OrderCreateTime = new Property(20, long.class, "orderCreateTime", false, "ORDER_CREATE_TIME");
        public final static Property SettleTime = new Property(21, long.class, "settleTime", false, "SETTLE_TIME");
        public final static Property RemainDays = new Property(22, int.class, "remainDays", false, "REMAIN_DAYS");
    }


    public CloudServiceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_CLOUD_SERVICE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"SERVICE_TYPE\" INTEGER NOT NULL," + // 2: serviceType
                "\"STATUS_CODE\" INTEGER NOT NULL," + // 3: statusCode
                "\"STATUS\" TEXT," + // 4: status
                "\"STATUS_DESC\" TEXT," + // 5: statusDesc
                "\"PACKAGE_ID\" TEXT," + // 6: packageId
                "\"PACKAGE_NAME\" TEXT," + // 7: packageName
                "\"BUDDY_ID\" TEXT," + // 8: buddyId
                "\"EXPIRE_TIME\" INTEGER NOT NULL," + // 9: expireTime
                "\"END_TIME\" INTEGER NOT NULL," + // 10: endTime
                "\"COUNT\" INTEGER NOT NULL," + // 11: count
                "\"SUB_TYPE\" INTEGER NOT NULL," + // 12: subType
                "\"DAYS\" INTEGER NOT NULL," + // 13: days
                "\"UNIT\" TEXT," + // 14: unit
                "\"ALARM_COUNT\" INTEGER NOT NULL," + // 15: alarmCount
                "\"DURATION\" INTEGER NOT NULL," + // 16: duration
                "\"TOTAL_COUNT\" INTEGER NOT NULL," + // 17: totalCount
                "\"USED_COUNT\" INTEGER NOT NULL," + // 18: usedCount
                "\"ROLLOVER_DAY\" INTEGER NOT NULL," + // 19: rolloverDay
                "\"ORDER_CREATE_TIME\" INTEGER NOT NULL," + // 20: orderCreateTime
                "\"SETTLE_TIME\" INTEGER NOT NULL," + // 21: settleTime
                "\"REMAIN_DAYS\" INTEGER NOT NULL);"); // 22: remainDays
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudServiceInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        stmt.bindLong(3, entity.getServiceType());
        stmt.bindLong(4, entity.getStatusCode());
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
 
        String statusDesc = entity.getStatusDesc();
        if (statusDesc != null) {
            stmt.bindString(6, statusDesc);
        }
 
        String packageId = entity.getPackageId();
        if (packageId != null) {
            stmt.bindString(7, packageId);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(8, packageName);
        }
 
        String buddyId = entity.getBuddyId();
        if (buddyId != null) {
            stmt.bindString(9, buddyId);
        }
        stmt.bindLong(10, entity.getExpireTime());
        stmt.bindLong(11, entity.getEndTime());
        stmt.bindLong(12, entity.getCount());
        stmt.bindLong(13, entity.getSubType());
        stmt.bindLong(14, entity.getDays());
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(15, unit);
        }
        stmt.bindLong(16, entity.getAlarmCount());
        stmt.bindLong(17, entity.getDuration());
        stmt.bindLong(18, entity.getTotalCount());
        stmt.bindLong(19, entity.getUsedCount());
        stmt.bindLong(20, entity.getRolloverDay());
        stmt.bindLong(21, entity.getOrderCreateTime());
        stmt.bindLong(22, entity.getSettleTime());
        stmt.bindLong(23, entity.getRemainDays());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudServiceInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        stmt.bindLong(3, entity.getServiceType());
        stmt.bindLong(4, entity.getStatusCode());
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
 
        String statusDesc = entity.getStatusDesc();
        if (statusDesc != null) {
            stmt.bindString(6, statusDesc);
        }
 
        String packageId = entity.getPackageId();
        if (packageId != null) {
            stmt.bindString(7, packageId);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(8, packageName);
        }
 
        String buddyId = entity.getBuddyId();
        if (buddyId != null) {
            stmt.bindString(9, buddyId);
        }
        stmt.bindLong(10, entity.getExpireTime());
        stmt.bindLong(11, entity.getEndTime());
        stmt.bindLong(12, entity.getCount());
        stmt.bindLong(13, entity.getSubType());
        stmt.bindLong(14, entity.getDays());
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(15, unit);
        }
        stmt.bindLong(16, entity.getAlarmCount());
        stmt.bindLong(17, entity.getDuration());
        stmt.bindLong(18, entity.getTotalCount());
        stmt.bindLong(19, entity.getUsedCount());
        stmt.bindLong(20, entity.getRolloverDay());
        stmt.bindLong(21, entity.getOrderCreateTime());
        stmt.bindLong(22, entity.getSettleTime());
        stmt.bindLong(23, entity.getRemainDays());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CloudServiceInfo readEntity(Cursor cursor, int offset) {
        CloudServiceInfo entity = new CloudServiceInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CloudServiceInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServiceType(cursor.getInt(offset + 2));
        entity.setStatusCode(cursor.getInt(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatusDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPackageId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPackageName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBuddyId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExpireTime(cursor.getLong(offset + 9));
        entity.setEndTime(cursor.getLong(offset + 10));
        entity.setCount(cursor.getInt(offset + 11));
        entity.setSubType(cursor.getInt(offset + 12));
        entity.setDays(cursor.getInt(offset + 13));
        entity.setUnit(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAlarmCount(cursor.getInt(offset + 15));
        entity.setDuration(cursor.getInt(offset + 16));
        entity.setTotalCount(cursor.getInt(offset + 17));
        entity.setUsedCount(cursor.getInt(offset + 18));
        entity.setRolloverDay(cursor.getInt(offset + 19));
        entity.setOrderCreateTime(cursor.getLong(offset + 20));
        entity.setSettleTime(cursor.getLong(offset + 21));
        entity.setRemainDays(cursor.getInt(offset + 22));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CloudServiceInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CloudServiceInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CloudServiceInfo entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
