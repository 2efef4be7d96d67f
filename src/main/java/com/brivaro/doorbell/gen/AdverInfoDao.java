package com.brivaro.doorbell.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import v1.AdverInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table "TAB_ADVER_INFO".
*/
public class AdverInfoDao extends AbstractDao<AdverInfo, Long> {

    public static final String TABLENAME = "TAB_ADVER_INFO";

    /**
     * Properties of entity AdverInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Name2 = new Property(3, String.class, "name2", false, "NAME2");
        public final static Property Url2 = new Property(4, String.class, "url2", false, "URL2");
        public final static Property Detail = new Property(5, String.class, "detail", false, "DETAIL");
        public final static Property Comment = new Property(6, String.class, "comment", false, "COMMENT");
        public final static Property Version = new Property(7, int.class, "version", false, "VERSION");
        public final static Property BannerUrl = new Property(8, String.class, "bannerUrl", false, "BANNER_URL");
        public final static Property PlayTime = new Property(9, int.class, "playTime", false, "PLAY_TIME");
        public final static Property StartTime = new Property(10, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(11, String.class, "endTime", false, "END_TIME");
        public final static Property ShowImgPath = new Property(12, String.class, "showImgPath", false, "SHOW_IMG_PATH");
        public final static Property ThemePath = new Property(13, String.class, "themePath", false, "THEME_PATH");
        public final static Property DownloadStatus = new Property(14, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
    }


    public AdverInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_ADVER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TYPE\" INTEGER NOT NULL," + // 1: type
                "\"NAME\" TEXT," + // 2: name
                "\"NAME2\" TEXT," + // 3: name2
                "\"URL2\" TEXT," + // 4: url2
                "\"DETAIL\" TEXT," + // 5: detail
                "\"COMMENT\" TEXT," + // 6: comment
                "\"VERSION\" INTEGER NOT NULL," + // 7: version
                "\"BANNER_URL\" TEXT," + // 8: bannerUrl
                "\"PLAY_TIME\" INTEGER NOT NULL," + // 9: playTime
                "\"START_TIME\" TEXT," + // 10: startTime
                "\"END_TIME\" TEXT," + // 11: endTime
                "\"SHOW_IMG_PATH\" TEXT," + // 12: showImgPath
                "\"THEME_PATH\" TEXT," + // 13: themePath
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL);"); // 14: downloadStatus
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdverInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(4, name2);
        }
 
        String url2 = entity.getUrl2();
        if (url2 != null) {
            stmt.bindString(5, url2);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(6, detail);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(7, comment);
        }
        stmt.bindLong(8, entity.getVersion());
 
        String bannerUrl = entity.getBannerUrl();
        if (bannerUrl != null) {
            stmt.bindString(9, bannerUrl);
        }
        stmt.bindLong(10, entity.getPlayTime());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(11, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(12, endTime);
        }
 
        String showImgPath = entity.getShowImgPath();
        if (showImgPath != null) {
            stmt.bindString(13, showImgPath);
        }
 
        String themePath = entity.getThemePath();
        if (themePath != null) {
            stmt.bindString(14, themePath);
        }
        stmt.bindLong(15, entity.getDownloadStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdverInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(4, name2);
        }
 
        String url2 = entity.getUrl2();
        if (url2 != null) {
            stmt.bindString(5, url2);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(6, detail);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(7, comment);
        }
        stmt.bindLong(8, entity.getVersion());
 
        String bannerUrl = entity.getBannerUrl();
        if (bannerUrl != null) {
            stmt.bindString(9, bannerUrl);
        }
        stmt.bindLong(10, entity.getPlayTime());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(11, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(12, endTime);
        }
 
        String showImgPath = entity.getShowImgPath();
        if (showImgPath != null) {
            stmt.bindString(13, showImgPath);
        }
 
        String themePath = entity.getThemePath();
        if (themePath != null) {
            stmt.bindString(14, themePath);
        }
        stmt.bindLong(15, entity.getDownloadStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AdverInfo readEntity(Cursor cursor, int offset) {
        AdverInfo entity = new AdverInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AdverInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName2(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDetail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setComment(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVersion(cursor.getInt(offset + 7));
        entity.setBannerUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPlayTime(cursor.getInt(offset + 9));
        entity.setStartTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEndTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShowImgPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setThemePath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDownloadStatus(cursor.getInt(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AdverInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AdverInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdverInfo entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
