package com.brivaro.doorbell.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import v1.CommunityGroupInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table "TAB_COMMUNITY_GROUP_INFO".
*/
public class CommunityGroupInfoDao extends AbstractDao<CommunityGroupInfo, Long> {

    public static final String TABLENAME = "TAB_COMMUNITY_GROUP_INFO";

    /**
     * Properties of entity CommunityGroupInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property ImageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Link = new Property(5, String.class, "link", false, "LINK");
        public final static Property PicId = new Property(6, String.class, "picId", false, "PIC_ID");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property ControlLink = new Property(8, String.class, "controlLink", false, "CONTROL_LINK");
        public final static Property GroupType = new Property(9, String.class, "groupType", false, "GROUP_TYPE");
        public final static Property GroupNumber = new Property(10, String.class, "groupNumber", false, "GROUP_NUMBER");
        public final static Property ShowModel = new Property(11, int.class, "showModel", false, "SHOW_MODEL");
        public final static Property ImgShow = new Property(12, int.class, "imgShow", false, "IMG_SHOW");
        public final static Property IntegralDescribe = new Property(13, String.class, "integralDescribe", false, "INTEGRAL_DESCRIBE");
        public final static Property Status = new Property(14, int.class, "status", false, "STATUS");
    }


    public CommunityGroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_COMMUNITY_GROUP_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"TYPE\" INTEGER NOT NULL," + // 2: type
                "\"TITLE\" TEXT," + // 3: title
                "\"IMAGE_URL\" TEXT," + // 4: imageUrl
                "\"LINK\" TEXT," + // 5: link
                "\"PIC_ID\" TEXT," + // 6: picId
                "\"URL\" TEXT," + // 7: url
                "\"CONTROL_LINK\" TEXT," + // 8: controlLink
                "\"GROUP_TYPE\" TEXT," + // 9: groupType
                "\"GROUP_NUMBER\" TEXT," + // 10: groupNumber
                "\"SHOW_MODEL\" INTEGER NOT NULL," + // 11: showModel
                "\"IMG_SHOW\" INTEGER NOT NULL," + // 12: imgShow
                "\"INTEGRAL_DESCRIBE\" TEXT," + // 13: integralDescribe
                "\"STATUS\" INTEGER NOT NULL);"); // 14: status
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommunityGroupInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        stmt.bindLong(3, entity.getType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(6, link);
        }
 
        String picId = entity.getPicId();
        if (picId != null) {
            stmt.bindString(7, picId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        String controlLink = entity.getControlLink();
        if (controlLink != null) {
            stmt.bindString(9, controlLink);
        }
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(10, groupType);
        }
 
        String groupNumber = entity.getGroupNumber();
        if (groupNumber != null) {
            stmt.bindString(11, groupNumber);
        }
        stmt.bindLong(12, entity.getShowModel());
        stmt.bindLong(13, entity.getImgShow());
 
        String integralDescribe = entity.getIntegralDescribe();
        if (integralDescribe != null) {
            stmt.bindString(14, integralDescribe);
        }
        stmt.bindLong(15, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommunityGroupInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        stmt.bindLong(3, entity.getType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(6, link);
        }
 
        String picId = entity.getPicId();
        if (picId != null) {
            stmt.bindString(7, picId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        String controlLink = entity.getControlLink();
        if (controlLink != null) {
            stmt.bindString(9, controlLink);
        }
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(10, groupType);
        }
 
        String groupNumber = entity.getGroupNumber();
        if (groupNumber != null) {
            stmt.bindString(11, groupNumber);
        }
        stmt.bindLong(12, entity.getShowModel());
        stmt.bindLong(13, entity.getImgShow());
 
        String integralDescribe = entity.getIntegralDescribe();
        if (integralDescribe != null) {
            stmt.bindString(14, integralDescribe);
        }
        stmt.bindLong(15, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CommunityGroupInfo readEntity(Cursor cursor, int offset) {
        CommunityGroupInfo entity = new CommunityGroupInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CommunityGroupInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLink(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setControlLink(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGroupType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGroupNumber(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setShowModel(cursor.getInt(offset + 11));
        entity.setImgShow(cursor.getInt(offset + 12));
        entity.setIntegralDescribe(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.getInt(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CommunityGroupInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CommunityGroupInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommunityGroupInfo entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
