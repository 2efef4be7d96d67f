package com.brivaro.doorbell.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import v1.TabFavoriteStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table "TAB_FAVORITE_STATUS".
*/
public class TabFavoriteStatusDao extends AbstractDao<TabFavoriteStatus, Long> {

    public static final String TABLENAME = "TAB_FAVORITE_STATUS";

    /**
     * Properties of entity TabFavoriteStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property HasFavorite = new Property(3, int.class, "hasFavorite", false, "HAS_FAVORITE");
        public final static Property FavoriteStatus = new Property(4, String.class, "favoriteStatus", false, "FAVORITE_STATUS");
        public final static Property StatusCode = new Property(5, int.class, "statusCode", false, "STATUS_CODE");
        public final static Property StatusText = new Property(6, String.class, "statusText", false, "STATUS_TEXT");
    }


    public TabFavoriteStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_FAVORITE_STATUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"STATUS\" INTEGER NOT NULL," + // 2: status
                "\"HAS_FAVORITE\" INTEGER NOT NULL," + // 3: hasFavorite
                "\"FAVORITE_STATUS\" TEXT," + // 4: favoriteStatus
                "\"STATUS_CODE\" INTEGER NOT NULL," + // 5: statusCode
                "\"STATUS_TEXT\" TEXT);"); // 6: statusText
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TabFavoriteStatus entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getHasFavorite());
 
        String favoriteStatus = entity.getFavoriteStatus();
        if (favoriteStatus != null) {
            stmt.bindString(5, favoriteStatus);
        }
        stmt.bindLong(6, entity.getStatusCode());
 
        String statusText = entity.getStatusText();
        if (statusText != null) {
            stmt.bindString(7, statusText);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TabFavoriteStatus entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getHasFavorite());
 
        String favoriteStatus = entity.getFavoriteStatus();
        if (favoriteStatus != null) {
            stmt.bindString(5, favoriteStatus);
        }
        stmt.bindLong(6, entity.getStatusCode());
 
        String statusText = entity.getStatusText();
        if (statusText != null) {
            stmt.bindString(7, statusText);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TabFavoriteStatus readEntity(Cursor cursor, int offset) {
        TabFavoriteStatus entity = new TabFavoriteStatus();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TabFavoriteStatus entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setHasFavorite(cursor.getInt(offset + 3));
        entity.setFavoriteStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatusCode(cursor.getInt(offset + 5));
        entity.setStatusText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TabFavoriteStatus entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TabFavoriteStatus entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TabFavoriteStatus entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
