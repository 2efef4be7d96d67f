package com.brivaro.doorbell.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivaro.doorbell.database.bean.TabPersonalDataInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table "TAB_PERSONAL_DATA_INFO".
*/
public class TabPersonalDataInfoDao extends AbstractDao<TabPersonalDataInfo, Long> {

    public static final String TABLENAME = "TAB_PERSONAL_DATA_INFO";

    /**
     * Properties of entity TabPersonalDataInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Nick = new Property(4, String.class, "nick", false, "NICK");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property Head_portrait = new Property(7, String.class, "head_portrait", false, "HEAD_PORTRAIT");
        public final static Property Avatar = new Property(8, String.class, "avatar", false, "AVATAR");
        public final static Property CurrentCredits = new Property(9, int.class, "currentCredits", false, "CURRENT_CREDITS");
        public final static Property CurrentLevel = new Property(10, String.class, "currentLevel", false, "CURRENT_LEVEL");
        public final static Property CreditsGap = new Property(11, int.class, "creditsGap", false, "CREDITS_GAP");
        public final static Property Remain = new Property(12, int.class, "remain", false, "REMAIN");
    }


    public TabPersonalDataInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_PERSONAL_DATA_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"TOKEN\" TEXT," + // 2: token
                "\"PHONE\" TEXT," + // 3: phone
                "\"NICK\" TEXT," + // 4: nick
                "\"NAME\" TEXT," + // 5: name
                "\"EMAIL\" TEXT," + // 6: email
                "\"HEAD_PORTRAIT\" TEXT," + // 7: head_portrait
                "\"AVATAR\" TEXT," + // 8: avatar
                "\"CURRENT_CREDITS\" INTEGER NOT NULL," + // 9: currentCredits
                "\"CURRENT_LEVEL\" TEXT," + // 10: currentLevel
                "\"CREDITS_GAP\" INTEGER NOT NULL," + // 11: creditsGap
                "\"REMAIN\" INTEGER NOT NULL);"); // 12: remain
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TabPersonalDataInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(5, nick);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }
 
        String head_portrait = entity.getHead_portrait();
        if (head_portrait != null) {
            stmt.bindString(8, head_portrait);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(9, avatar);
        }
        stmt.bindLong(10, entity.getCurrentCredits());
 
        String currentLevel = entity.getCurrentLevel();
        if (currentLevel != null) {
            stmt.bindString(11, currentLevel);
        }
        stmt.bindLong(12, entity.getCreditsGap());
        stmt.bindLong(13, entity.getRemain());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TabPersonalDataInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(5, nick);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }
 
        String head_portrait = entity.getHead_portrait();
        if (head_portrait != null) {
            stmt.bindString(8, head_portrait);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(9, avatar);
        }
        stmt.bindLong(10, entity.getCurrentCredits());
 
        String currentLevel = entity.getCurrentLevel();
        if (currentLevel != null) {
            stmt.bindString(11, currentLevel);
        }
        stmt.bindLong(12, entity.getCreditsGap());
        stmt.bindLong(13, entity.getRemain());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TabPersonalDataInfo readEntity(Cursor cursor, int offset) {
        TabPersonalDataInfo entity = new TabPersonalDataInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TabPersonalDataInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNick(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHead_portrait(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvatar(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCurrentCredits(cursor.getInt(offset + 9));
        entity.setCurrentLevel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreditsGap(cursor.getInt(offset + 11));
        entity.setRemain(cursor.getInt(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TabPersonalDataInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TabPersonalDataInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TabPersonalDataInfo entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
