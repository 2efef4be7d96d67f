package com.brivaro.doorbell.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import model.AlarmInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table "TAB_ALARM_INFO".
*/
public class AlarmInfoDao extends AbstractDao<AlarmInfo, Long> {

    public static final String TABLENAME = "TAB_ALARM_INFO";

    /**
     * Properties of entity AlarmInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Aid = new Property(1, String.class, "aid", false, "AID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Bid = new Property(3, String.class, "bid", false, "BID");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property ClassType = new Property(5, int.class, "classType", false, "CLASS_TYPE");
        public final static Property Time = new Property(6, String.class, "time", false, "TIME");
        public final static Property AlarmTime = new Property(7, String.class, "alarmTime", false, "ALARM_TIME");
        public final static Property FaceUid = new Property(8, String.class, "faceUid", false, "FACE_UID");
        public final static Property FaceName = new Property(9, String.class, "faceName", false, "FACE_NAME");
        public final static Property FaceTag = new Property(10, String.class, "faceTag", false, "FACE_TAG");
        public final static Property Fid = new Property(11, String.class, "fid", false, "FID");
        public final static Property Pvid = new Property(12, String.class, "pvid", false, "PVID");
        public final static Property PicId = new Property(13, String.class, "picId", false, "PIC_ID");
        public final static Property PicKey = new Property(14, String.class, "picKey", false, "PIC_KEY");
        public final static Property ServiceContext = new Property(15, String.class, "serviceContext", false, "SERVICE_CONTEXT");
        public final static Property Expires = new Property(16, String.class, "expires", false, "EXPIRES");
        public final static Property FilePath = new Property(17, String.class, "filePath", false, "FILE_PATH");
        public final static Property Url = new Property(18, String.class, "url", false, "URL");
        public final static Property ReadState = new Property(19, int.class, "readState", false, "READ_STATE");
    }


    public AlarmInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_ALARM_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"AID\" TEXT," + // 1: aid
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"BID\" TEXT," + // 3: bid
                "\"TYPE\" INTEGER NOT NULL," + // 4: type
                "\"CLASS_TYPE\" INTEGER NOT NULL," + // 5: classType
                "\"TIME\" TEXT," + // 6: time
                "\"ALARM_TIME\" TEXT," + // 7: alarmTime
                "\"FACE_UID\" TEXT," + // 8: faceUid
                "\"FACE_NAME\" TEXT," + // 9: faceName
                "\"FACE_TAG\" TEXT," + // 10: faceTag
                "\"FID\" TEXT," + // 11: fid
                "\"PVID\" TEXT," + // 12: pvid
                "\"PIC_ID\" TEXT," + // 13: picId
                "\"PIC_KEY\" TEXT," + // 14: picKey
                "\"SERVICE_CONTEXT\" TEXT," + // 15: serviceContext
                "\"EXPIRES\" TEXT," + // 16: expires
                "\"FILE_PATH\" TEXT," + // 17: filePath
                "\"URL\" TEXT," + // 18: url
                "\"READ_STATE\" INTEGER NOT NULL);"); // 19: readState
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmInfo entity) {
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
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getClassType());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
 
        String alarmTime = entity.getAlarmTime();
        if (alarmTime != null) {
            stmt.bindString(8, alarmTime);
        }
 
        String faceUid = entity.getFaceUid();
        if (faceUid != null) {
            stmt.bindString(9, faceUid);
        }
 
        String faceName = entity.getFaceName();
        if (faceName != null) {
            stmt.bindString(10, faceName);
        }
 
        String faceTag = entity.getFaceTag();
        if (faceTag != null) {
            stmt.bindString(11, faceTag);
        }
 
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(12, fid);
        }
 
        String pvid = entity.getPvid();
        if (pvid != null) {
            stmt.bindString(13, pvid);
        }
 
        String picId = entity.getPicId();
        if (picId != null) {
            stmt.bindString(14, picId);
        }
 
        String picKey = entity.getPicKey();
        if (picKey != null) {
            stmt.bindString(15, picKey);
        }
 
        String serviceContext = entity.getServiceContext();
        if (serviceContext != null) {
            stmt.bindString(16, serviceContext);
        }
 
        String expires = entity.getExpires();
        if (expires != null) {
            stmt.bindString(17, expires);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(18, filePath);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(19, url);
        }
        stmt.bindLong(20, entity.getReadState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmInfo entity) {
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
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getClassType());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
 
        String alarmTime = entity.getAlarmTime();
        if (alarmTime != null) {
            stmt.bindString(8, alarmTime);
        }
 
        String faceUid = entity.getFaceUid();
        if (faceUid != null) {
            stmt.bindString(9, faceUid);
        }
 
        String faceName = entity.getFaceName();
        if (faceName != null) {
            stmt.bindString(10, faceName);
        }
 
        String faceTag = entity.getFaceTag();
        if (faceTag != null) {
            stmt.bindString(11, faceTag);
        }
 
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(12, fid);
        }
 
        String pvid = entity.getPvid();
        if (pvid != null) {
            stmt.bindString(13, pvid);
        }
 
        String picId = entity.getPicId();
        if (picId != null) {
            stmt.bindString(14, picId);
        }
 
        String picKey = entity.getPicKey();
        if (picKey != null) {
            stmt.bindString(15, picKey);
        }
 
        String serviceContext = entity.getServiceContext();
        if (serviceContext != null) {
            stmt.bindString(16, serviceContext);
        }
 
        String expires = entity.getExpires();
        if (expires != null) {
            stmt.bindString(17, expires);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(18, filePath);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(19, url);
        }
        stmt.bindLong(20, entity.getReadState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlarmInfo readEntity(Cursor cursor, int offset) {
        AlarmInfo entity = new AlarmInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlarmInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setClassType(cursor.getInt(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAlarmTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFaceUid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFaceName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFaceTag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPvid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPicId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPicKey(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setServiceContext(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExpires(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFilePath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setReadState(cursor.getInt(offset + 19));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlarmInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlarmInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlarmInfo entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
