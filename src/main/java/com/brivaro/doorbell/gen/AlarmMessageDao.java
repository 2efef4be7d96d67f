package com.brivaro.doorbell.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import model.AlarmMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table "TAB_ALARM_MESSAGE".
*/
public class AlarmMessageDao extends AbstractDao<AlarmMessage, Long> {

    public static final String TABLENAME = "TAB_ALARM_MESSAGE";

    /**
     * Properties of entity AlarmMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Bid = new Property(2, String.class, "bid", false, "BID");
        public final static Property Aid = new Property(3, String.class, "aid", false, "AID");
        public final static Property DetailId = new Property(4, String.class, "detailId", false, "DETAIL_ID");
        public final static Property MsgType = new Property(5, int.class, "msgType", false, "MSG_TYPE");
        public final static Property InfoType = new Property(6, int.class, "infoType", false, "INFO_TYPE");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property AlarmType = new Property(8, int.class, "alarmType", false, "ALARM_TYPE");
        public final static Property LockType = new Property(9, int.class, "lockType", false, "LOCK_TYPE");
        public final static Property LockState = new Property(10, int.class, "lockState", false, "LOCK_STATE");
        public final static Property ResultMsg = new Property(11, int.class, "resultMsg", false, "RESULT_MSG");
        public final static Property Category = new Property(12, int.class, "category", false, "CATEGORY");
        public final static Property NickName = new Property(13, String.class, "nickName", false, "NICK_NAME");
        public final static Property Identifier = new Property(14, String.class, "identifier", false, "IDENTIFIER");
        public final static Property FileName = new Property(15, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileKey = new Property(16, String.class, "fileKey", false, "FILE_KEY");
        public final static Property FilePid = new Property(17, String.class, "filePid", false, "FILE_PID");
        public final static Property PicId = new Property(18, String.class, "picId", false, "PIC_ID");
        public final static Property PicUrl = new Property(19, String.class, "picUrl", false, "PIC_URL");
        public final static Property DataUrl = new Property(20, String.class, "dataUrl", false, "DATA_URL");
        public final static Property ResourceId = new Property(21, String.class, "resourceId", false, "RESOURCE_ID");
        public final static Property ServiceContext = new Property(22, String.class, "serviceContext", false, "SERVICE_CONTEXT");
        public final static Property Pvid = new Property(23, String.class, "pvid", false, "PVID");
        public final static Property ShowFlag = new Property(24, int.class, "showFlag", false, "SHOW_FLAG");
        public final static Property Time = new Property(25, long.class, "time", false, "TIME");
    }


    public AlarmMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_ALARM_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"BID\" TEXT," + // 2: bid
                "\"AID\" TEXT," + // 3: aid
                "\"DETAIL_ID\" TEXT," + // 4: detailId
                "\"MSG_TYPE\" INTEGER NOT NULL," + // 5: msgType
                "\"INFO_TYPE\" INTEGER NOT NULL," + // 6: infoType
                "\"TYPE\" INTEGER NOT NULL," + // 7: type
                "\"ALARM_TYPE\" INTEGER NOT NULL," + // 8: alarmType
                "\"LOCK_TYPE\" INTEGER NOT NULL," + // 9: lockType
                "\"LOCK_STATE\" INTEGER NOT NULL," + // 10: lockState
                "\"RESULT_MSG\" INTEGER NOT NULL," + // 11: resultMsg
                "\"CATEGORY\" INTEGER NOT NULL," + // 12: category
                "\"NICK_NAME\" TEXT," + // 13: nickName
                "\"IDENTIFIER\" TEXT," + // 14: identifier
                "\"FILE_NAME\" TEXT," + // 15: fileName
                "\"FILE_KEY\" TEXT," + // 16: fileKey
                "\"FILE_PID\" TEXT," + // 17: filePid
                "\"PIC_ID\" TEXT," + // 18: picId
                "\"PIC_URL\" TEXT," + // 19: picUrl
                "\"DATA_URL\" TEXT," + // 20: dataUrl
                "\"RESOURCE_ID\" TEXT," + // 21: resourceId
                "\"SERVICE_CONTEXT\" TEXT," + // 22: serviceContext
                "\"PVID\" TEXT," + // 23: pvid
                "\"SHOW_FLAG\" INTEGER NOT NULL," + // 24: showFlag
                "\"TIME\" INTEGER NOT NULL);"); // 25: time
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmMessage entity) {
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
 
        String aid = entity.getAid();
        if (aid != null) {
            stmt.bindString(4, aid);
        }
 
        String detailId = entity.getDetailId();
        if (detailId != null) {
            stmt.bindString(5, detailId);
        }
        stmt.bindLong(6, entity.getMsgType());
        stmt.bindLong(7, entity.getInfoType());
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getAlarmType());
        stmt.bindLong(10, entity.getLockType());
        stmt.bindLong(11, entity.getLockState());
        stmt.bindLong(12, entity.getResultMsg());
        stmt.bindLong(13, entity.getCategory());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(14, nickName);
        }
 
        String identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindString(15, identifier);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(16, fileName);
        }
 
        String fileKey = entity.getFileKey();
        if (fileKey != null) {
            stmt.bindString(17, fileKey);
        }
 
        String filePid = entity.getFilePid();
        if (filePid != null) {
            stmt.bindString(18, filePid);
        }
 
        String picId = entity.getPicId();
        if (picId != null) {
            stmt.bindString(19, picId);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(20, picUrl);
        }
 
        String dataUrl = entity.getDataUrl();
        if (dataUrl != null) {
            stmt.bindString(21, dataUrl);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(22, resourceId);
        }
 
        String serviceContext = entity.getServiceContext();
        if (serviceContext != null) {
            stmt.bindString(23, serviceContext);
        }
 
        String pvid = entity.getPvid();
        if (pvid != null) {
            stmt.bindString(24, pvid);
        }
        stmt.bindLong(25, entity.getShowFlag());
        stmt.bindLong(26, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmMessage entity) {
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
 
        String aid = entity.getAid();
        if (aid != null) {
            stmt.bindString(4, aid);
        }
 
        String detailId = entity.getDetailId();
        if (detailId != null) {
            stmt.bindString(5, detailId);
        }
        stmt.bindLong(6, entity.getMsgType());
        stmt.bindLong(7, entity.getInfoType());
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getAlarmType());
        stmt.bindLong(10, entity.getLockType());
        stmt.bindLong(11, entity.getLockState());
        stmt.bindLong(12, entity.getResultMsg());
        stmt.bindLong(13, entity.getCategory());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(14, nickName);
        }
 
        String identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindString(15, identifier);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(16, fileName);
        }
 
        String fileKey = entity.getFileKey();
        if (fileKey != null) {
            stmt.bindString(17, fileKey);
        }
 
        String filePid = entity.getFilePid();
        if (filePid != null) {
            stmt.bindString(18, filePid);
        }
 
        String picId = entity.getPicId();
        if (picId != null) {
            stmt.bindString(19, picId);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(20, picUrl);
        }
 
        String dataUrl = entity.getDataUrl();
        if (dataUrl != null) {
            stmt.bindString(21, dataUrl);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(22, resourceId);
        }
 
        String serviceContext = entity.getServiceContext();
        if (serviceContext != null) {
            stmt.bindString(23, serviceContext);
        }
 
        String pvid = entity.getPvid();
        if (pvid != null) {
            stmt.bindString(24, pvid);
        }
        stmt.bindLong(25, entity.getShowFlag());
        stmt.bindLong(26, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlarmMessage readEntity(Cursor cursor, int offset) {
        AlarmMessage entity = new AlarmMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlarmMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDetailId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgType(cursor.getInt(offset + 5));
        entity.setInfoType(cursor.getInt(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setAlarmType(cursor.getInt(offset + 8));
        entity.setLockType(cursor.getInt(offset + 9));
        entity.setLockState(cursor.getInt(offset + 10));
        entity.setResultMsg(cursor.getInt(offset + 11));
        entity.setCategory(cursor.getInt(offset + 12));
        entity.setNickName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIdentifier(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFileName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFileKey(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFilePid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPicId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPicUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDataUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setResourceId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setServiceContext(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPvid(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setShowFlag(cursor.getInt(offset + 24));
        entity.setTime(cursor.getLong(offset + 25));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlarmMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlarmMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlarmMessage entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
