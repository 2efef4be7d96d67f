package com.brivaro.doorbell.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import entity.DeviceRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table "TAB_DEVICE_RECORD".
*/
public class DeviceRecordDao extends AbstractDao<DeviceRecord, Long> {

    public static final String TABLENAME = "TAB_DEVICE_RECORD";

    /**
     * Properties of entity DeviceRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Psk = new Property(2, String.class, "psk", false, "PSK");
        public final static Property ExtraData = new Property(3, String.class, "extraData", false, "EXTRA_DATA");
        public final static Property Password = new Property(4, String.class, "password", false, "PASSWORD");
        public final static Property ShortPassword = new Property(5, String.class, "shortPassword", false, "SHORT_PASSWORD");
        public final static Property Time = new Property(6, String.class, "time", false, "TIME");
        public final static Property AccountData = new Property(7, String.class, "accountData", false, "ACCOUNT_DATA");
        public final static Property PasswordFlag = new Property(8, int.class, "passwordFlag", false, "PASSWORD_FLAG");
        public final static Property RegisterState = new Property(9, int.class, "registerState", false, "REGISTER_STATE");
    }


    public DeviceRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_DEVICE_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"PSK\" TEXT," + // 2: psk
                "\"EXTRA_DATA\" TEXT," + // 3: extraData
                "\"PASSWORD\" TEXT," + // 4: password
                "\"SHORT_PASSWORD\" TEXT," + // 5: shortPassword
                "\"TIME\" TEXT," + // 6: time
                "\"ACCOUNT_DATA\" TEXT," + // 7: accountData
                "\"PASSWORD_FLAG\" INTEGER NOT NULL," + // 8: passwordFlag
                "\"REGISTER_STATE\" INTEGER NOT NULL);"); // 9: registerState
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String psk = entity.getPsk();
        if (psk != null) {
            stmt.bindString(3, psk);
        }
 
        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(4, extraData);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }
 
        String shortPassword = entity.getShortPassword();
        if (shortPassword != null) {
            stmt.bindString(6, shortPassword);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
 
        String accountData = entity.getAccountData();
        if (accountData != null) {
            stmt.bindString(8, accountData);
        }
        stmt.bindLong(9, entity.getPasswordFlag());
        stmt.bindLong(10, entity.getRegisterState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String psk = entity.getPsk();
        if (psk != null) {
            stmt.bindString(3, psk);
        }
 
        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(4, extraData);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }
 
        String shortPassword = entity.getShortPassword();
        if (shortPassword != null) {
            stmt.bindString(6, shortPassword);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
 
        String accountData = entity.getAccountData();
        if (accountData != null) {
            stmt.bindString(8, accountData);
        }
        stmt.bindLong(9, entity.getPasswordFlag());
        stmt.bindLong(10, entity.getRegisterState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceRecord readEntity(Cursor cursor, int offset) {
        DeviceRecord entity = new DeviceRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPsk(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExtraData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShortPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAccountData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPasswordFlag(cursor.getInt(offset + 8));
        entity.setRegisterState(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceRecord entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
