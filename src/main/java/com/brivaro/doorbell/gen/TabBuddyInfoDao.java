/*
 * Maps TabBuddyInfo objects to rows of the SQLite table TAB_BUDDY_INFO through greenDAO's
 * AbstractDao, which drives the calls below during inserts, updates, queries and refreshes. Each
 * of the 34 columns has one fixed position, and that position is shared by four places: the
 * Properties ordinal, the column order in createTable, the statement parameter index in both
 * bindValues methods (ordinal plus one), and the cursor column in both readEntity methods (offset
 * plus ordinal). The primary key is the nullable Long id stored in "_id". After an insert,
 * greenDAO hands the new row id back through updateKeyAfterInsert so the in-memory entity carries
 * its key.
 */
package com.brivaro.doorbell.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table "TAB_BUDDY_INFO".
*/
public class TabBuddyInfoDao extends AbstractDao<TabBuddyInfo, Long> {

    /**
     * greenDAO's DaoConfig looks up this field by name to learn the table name. createTable spells
     * the same name out separately, so a rename must change both places.
     */
    public static final String TABLENAME = "TAB_BUDDY_INFO";

    /**
     * Properties of entity TabBuddyInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, entity property name, primary-key flag and
         * column name. Id is the only property flagged as the key, and it maps to the "_id" column
         * rather than an upper-case name like the others.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Nick = new Property(2, String.class, "nick", false, "NICK");
        /**
         * Properties typed int.class hold primitive entity fields. They become NOT NULL INTEGER
         * columns and are bound and read without null checks, unlike the Long and String
         * properties.
         */
        public final static Property Role = new Property(3, int.class, "role", false, "ROLE");
        public final static Property Bid = new Property(4, String.class, "bid", false, "BID");
        public final static Property IsShare = new Property(5, int.class, "isShare", false, "IS_SHARE");
        public final static Property Share = new Property(6, int.class, "share", false, "SHARE");
        public final static Property M1_bid = new Property(7, String.class, "m1_bid", false, "M1_BID");
        public final static Property Uid = new Property(8, String.class, "uid", false, "UID");
        public final static Property BuddyStatus = new Property(9, int.class, "buddyStatus", false, "BUDDY_STATUS");
        public final static Property DevUpgradeStatus = new Property(10, int.class, "devUpgradeStatus", false, "DEV_UPGRADE_STATUS");
        public final static Property Cloudstorage = new Property(11, String.class, "cloudstorage", false, "CLOUDSTORAGE");
        public final static Property Facedetect = new Property(12, String.class, "facedetect", false, "FACEDETECT");
        public final static Property UserName = new Property(13, String.class, "userName", false, "USER_NAME");
        public final static Property Is_standalone = new Property(14, int.class, "is_standalone", false, "IS_STANDALONE");
        public final static Property Default_rollover_day = new Property(15, int.class, "default_rollover_day", false, "DEFAULT_ROLLOVER_DAY");
        public final static Property Faceapi = new Property(16, String.class, "faceapi", false, "FACEAPI");
        public final static Property Face_status = new Property(17, String.class, "face_status", false, "FACE_STATUS");
        public final static Property Face_method = new Property(18, String.class, "face_method", false, "FACE_METHOD");
        public final static Property Face_origin = new Property(19, String.class, "face_origin", false, "FACE_ORIGIN");
        public final static Property Cloud_status = new Property(20, String.class, "cloud_status", false, "CLOUD_STATUS");
        public final static Property Cloud_method = new Property(21, String.class, "cloud_method", false, "CLOUD_METHOD");
        public final static Property Cloud_origin = new Property(22, String.class, "cloud_origin", false, "CLOUD_ORIGIN");
        public final static Property VoiceScenario = new Property(23, String.class, "voiceScenario", false, "VOICE_SCENARIO");
        public final static Property FavoriteLimit = new Property(24, int.class, "favoriteLimit", false, "FAVORITE_LIMIT");
        public final static Property PayRolloverDay = new Property(25, int.class, "payRolloverDay", false, "PAY_ROLLOVER_DAY");
        public final static Property Length = new Property(26, int.class, "length", false, "LENGTH");
        public final static Property LengthUnit = new Property(27, String.class, "lengthUnit", false, "LENGTH_UNIT");
        public final static Property FavoriteSize = new Property(28, String.class, "favoriteSize", false, "FAVORITE_SIZE");
        public final static Property Show_pir_warn = new Property(29, int.class, "show_pir_warn", false, "SHOW_PIR_WARN");
        public final static Property Speech = new Property(30, int.class, "speech", false, "SPEECH");
        public final static Property Intercom = new Property(31, int.class, "intercom", false, "INTERCOM");
        public final static Property Control = new Property(32, int.class, "control", false, "CONTROL");
        /**
         * SerialNumber is the last ordinal, 33, so the table has 34 columns and the highest
         * statement parameter index used is 34.
         */
        public final static Property SerialNumber = new Property(33, String.class, "serialNumber", false, "SERIAL_NUMBER");
    }


    /**
     * The DaoConfig passed here carries the table name, column metadata and statement cache that
     * AbstractDao uses. The session is handed to the superclass unchanged.
     */
    public TabBuddyInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite rejects the statement if the table is already present.
        // Passing true makes the call a no-op on an existing table, but it does not add any
        // columns the table lacks.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the key an alias of SQLite's rowid. A NULL key on insert
        // therefore gets a fresh id, and the row id returned by the insert equals _id. Primitive
        // int fields get NOT NULL columns, while text and key columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_BUDDY_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"NICK\" TEXT," + // 2: nick
                "\"ROLE\" INTEGER NOT NULL ," + // 3: role
                "\"BID\" TEXT," + // 4: bid
                "\"IS_SHARE\" INTEGER NOT NULL ," + // 5: isShare
                "\"SHARE\" INTEGER NOT NULL ," + // 6: share
                "\"M1_BID\" TEXT," + // 7: m1_bid
                "\"UID\" TEXT," + // 8: uid
                "\"BUDDY_STATUS\" INTEGER NOT NULL ," + // 9: buddyStatus
                "\"DEV_UPGRADE_STATUS\" INTEGER NOT NULL ," + // 10: devUpgradeStatus
                "\"CLOUDSTORAGE\" TEXT," + // 11: cloudstorage
                "\"FACEDETECT\" TEXT," + // 12: facedetect
                "\"USER_NAME\" TEXT," + // 13: userName
                "\"IS_STANDALONE\" INTEGER NOT NULL ," + // 14: is_standalone
                "\"DEFAULT_ROLLOVER_DAY\" INTEGER NOT NULL ," + // 15: default_rollover_day
                "\"FACEAPI\" TEXT," + // 16: faceapi
                "\"FACE_STATUS\" TEXT," + // 17: face_status
                "\"FACE_METHOD\" TEXT," + // 18: face_method
                "\"FACE_ORIGIN\" TEXT," + // 19: face_origin
                "\"CLOUD_STATUS\" TEXT," + // 20: cloud_status
                "\"CLOUD_METHOD\" TEXT," + // 21: cloud_method
                "\"CLOUD_ORIGIN\" TEXT," + // 22: cloud_origin
                "\"VOICE_SCENARIO\" TEXT," + // 23: voiceScenario
                "\"FAVORITE_LIMIT\" INTEGER NOT NULL ," + // 24: favoriteLimit
                "\"PAY_ROLLOVER_DAY\" INTEGER NOT NULL ," + // 25: payRolloverDay
                "\"LENGTH\" INTEGER NOT NULL ," + // 26: length
                "\"LENGTH_UNIT\" TEXT," + // 27: lengthUnit
                "\"FAVORITE_SIZE\" TEXT," + // 28: favoriteSize
                "\"SHOW_PIR_WARN\" INTEGER NOT NULL ," + // 29: show_pir_warn
                "\"SPEECH\" INTEGER NOT NULL ," + // 30: speech
                "\"INTERCOM\" INTEGER NOT NULL ," + // 31: intercom
                "\"CONTROL\" INTEGER NOT NULL ," + // 32: control
                "\"SERIAL_NUMBER\" TEXT);"); // 33: serialNumber
    }

    /**
     * Writes one entity into a greenDAO DatabaseStatement, used for insert and update statements.
     * Parameter n receives the property with ordinal n-1. The SQLiteStatement overload below
     * repeats the same sequence, so any change here must be mirrored there.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TabBuddyInfo entity) {
        // Statements are reused across entities, and null fields are skipped rather than bound.
        // Clearing first resets every parameter to NULL. Example: if entity A has name "x" and
        // entity B has a null name, skipping the clear would store B with "x".
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL. On insert, SQLite then assigns the next rowid, which
        // updateKeyAfterInsert later copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(3, nick);
        }
        // Primitive int getters cannot return null, so these columns are always bound. The int is
        // widened to the long that bindLong takes.
        stmt.bindLong(4, entity.getRole());
 
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(5, bid);
        }
        stmt.bindLong(6, entity.getIsShare());
        stmt.bindLong(7, entity.getShare());
 
        // The parameter index is the Properties ordinal plus one. For example, M1_bid has ordinal
        // 7, so it binds at 8.
        String m1_bid = entity.getM1_bid();
        if (m1_bid != null) {
            stmt.bindString(8, m1_bid);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(9, uid);
        }
        // BuddyStatus (ordinal 9) and DevUpgradeStatus (ordinal 10) bind at 10 and 11 in the same
        // way.
        stmt.bindLong(10, entity.getBuddyStatus());
        stmt.bindLong(11, entity.getDevUpgradeStatus());
 
        String cloudstorage = entity.getCloudstorage();
        if (cloudstorage != null) {
            stmt.bindString(12, cloudstorage);
        }
 
        String facedetect = entity.getFacedetect();
        if (facedetect != null) {
            stmt.bindString(13, facedetect);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(14, userName);
        }
        // Is_standalone and Default_rollover_day, at ordinals 14 and 15, bind unconditionally at
        // 15 and 16.
        stmt.bindLong(15, entity.getIs_standalone());
        stmt.bindLong(16, entity.getDefault_rollover_day());
 
        String faceapi = entity.getFaceapi();
        if (faceapi != null) {
            stmt.bindString(17, faceapi);
        }
 
        String face_status = entity.getFace_status();
        if (face_status != null) {
            stmt.bindString(18, face_status);
        }
 
        String face_method = entity.getFace_method();
        if (face_method != null) {
            stmt.bindString(19, face_method);
        }
 
        String face_origin = entity.getFace_origin();
        if (face_origin != null) {
            stmt.bindString(20, face_origin);
        }
 
        String cloud_status = entity.getCloud_status();
        if (cloud_status != null) {
            stmt.bindString(21, cloud_status);
        }
 
        String cloud_method = entity.getCloud_method();
        if (cloud_method != null) {
            stmt.bindString(22, cloud_method);
        }
 
        String cloud_origin = entity.getCloud_origin();
        if (cloud_origin != null) {
            stmt.bindString(23, cloud_origin);
        }
 
        String voiceScenario = entity.getVoiceScenario();
        if (voiceScenario != null) {
            stmt.bindString(24, voiceScenario);
        }
        // FavoriteLimit, PayRolloverDay and Length (ordinals 24 to 26) fill parameters 25 to 27.
        stmt.bindLong(25, entity.getFavoriteLimit());
        stmt.bindLong(26, entity.getPayRolloverDay());
        stmt.bindLong(27, entity.getLength());
 
        String lengthUnit = entity.getLengthUnit();
        if (lengthUnit != null) {
            stmt.bindString(28, lengthUnit);
        }
 
        String favoriteSize = entity.getFavoriteSize();
        if (favoriteSize != null) {
            stmt.bindString(29, favoriteSize);
        }
        // These four primitive flags, at ordinals 29 to 32, occupy parameters 30 to 33.
        stmt.bindLong(30, entity.getShow_pir_warn());
        stmt.bindLong(31, entity.getSpeech());
        stmt.bindLong(32, entity.getIntercom());
        stmt.bindLong(33, entity.getControl());
 
        // SerialNumber fills the last parameter, 34. A null value leaves it NULL because of the
        // clearBindings call at the top.
        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(34, serialNumber);
        }
    }

    /**
     * Same binding sequence as the DatabaseStatement overload above, but for a raw Android
     * SQLiteStatement. greenDAO calls this one when the underlying database is a standard Android
     * SQLiteDatabase. The indexes must stay identical to the other overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TabBuddyInfo entity) {
        // Clears the previous entity's values for the same reason as the other overload, since
        // null fields below are not bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(3, nick);
        }
        // Role is a primitive, so it is bound even when it is zero. Zero is stored as 0, not as
        // NULL.
        stmt.bindLong(4, entity.getRole());
 
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(5, bid);
        }
        stmt.bindLong(6, entity.getIsShare());
        stmt.bindLong(7, entity.getShare());
 
        String m1_bid = entity.getM1_bid();
        if (m1_bid != null) {
            stmt.bindString(8, m1_bid);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(9, uid);
        }
        stmt.bindLong(10, entity.getBuddyStatus());
        stmt.bindLong(11, entity.getDevUpgradeStatus());
 
        String cloudstorage = entity.getCloudstorage();
        if (cloudstorage != null) {
            stmt.bindString(12, cloudstorage);
        }
 
        String facedetect = entity.getFacedetect();
        if (facedetect != null) {
            stmt.bindString(13, facedetect);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(14, userName);
        }
        stmt.bindLong(15, entity.getIs_standalone());
        stmt.bindLong(16, entity.getDefault_rollover_day());
 
        String faceapi = entity.getFaceapi();
        if (faceapi != null) {
            stmt.bindString(17, faceapi);
        }
 
        String face_status = entity.getFace_status();
        if (face_status != null) {
            stmt.bindString(18, face_status);
        }
 
        String face_method = entity.getFace_method();
        if (face_method != null) {
            stmt.bindString(19, face_method);
        }
 
        String face_origin = entity.getFace_origin();
        if (face_origin != null) {
            stmt.bindString(20, face_origin);
        }
 
        String cloud_status = entity.getCloud_status();
        if (cloud_status != null) {
            stmt.bindString(21, cloud_status);
        }
 
        String cloud_method = entity.getCloud_method();
        if (cloud_method != null) {
            stmt.bindString(22, cloud_method);
        }
 
        String cloud_origin = entity.getCloud_origin();
        if (cloud_origin != null) {
            stmt.bindString(23, cloud_origin);
        }
 
        String voiceScenario = entity.getVoiceScenario();
        if (voiceScenario != null) {
            stmt.bindString(24, voiceScenario);
        }
        stmt.bindLong(25, entity.getFavoriteLimit());
        stmt.bindLong(26, entity.getPayRolloverDay());
        stmt.bindLong(27, entity.getLength());
 
        String lengthUnit = entity.getLengthUnit();
        if (lengthUnit != null) {
            stmt.bindString(28, lengthUnit);
        }
 
        String favoriteSize = entity.getFavoriteSize();
        if (favoriteSize != null) {
            stmt.bindString(29, favoriteSize);
        }
        stmt.bindLong(30, entity.getShow_pir_warn());
        stmt.bindLong(31, entity.getSpeech());
        stmt.bindLong(32, entity.getIntercom());
        stmt.bindLong(33, entity.getControl());
 
        // The last column is bound at index 34. Adding a property means extending both bindValues
        // methods, both readEntity methods and createTable with the same next index.
        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(34, serialNumber);
        }
    }

    /**
     * The offset lets greenDAO read this entity's columns when they do not start at cursor column
     * 0, as in queries that select other columns first. A NULL _id is returned as null rather than
     * 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TabBuddyInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments are passed positionally in ordinal order, each read from cursor
        // column offset plus ordinal. Example: with offset 5, serialNumber comes from column 38.
        // Text and key columns are checked with isNull so SQL NULL becomes Java null. The int
        // columns are NOT NULL by schema and are read directly.
        TabBuddyInfo entity = new TabBuddyInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nick
            cursor.getInt(offset + 3), // role
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bid
            cursor.getInt(offset + 5), // isShare
            cursor.getInt(offset + 6), // share
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // m1_bid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // uid
            cursor.getInt(offset + 9), // buddyStatus
            cursor.getInt(offset + 10), // devUpgradeStatus
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cloudstorage
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // facedetect
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userName
            cursor.getInt(offset + 14), // is_standalone
            cursor.getInt(offset + 15), // default_rollover_day
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // faceapi
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // face_status
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // face_method
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // face_origin
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // cloud_status
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // cloud_method
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // cloud_origin
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // voiceScenario
            cursor.getInt(offset + 24), // favoriteLimit
            cursor.getInt(offset + 25), // payRolloverDay
            cursor.getInt(offset + 26), // length
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // lengthUnit
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // favoriteSize
            cursor.getInt(offset + 29), // show_pir_warn
            cursor.getInt(offset + 30), // speech
            cursor.getInt(offset + 31), // intercom
            cursor.getInt(offset + 32), // control
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33) // serialNumber
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TabBuddyInfo entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, used to refresh an
        // entity greenDAO already holds. Null-capable columns are set to null when the cursor has
        // NULL, so stale values do not survive the refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNick(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Primitive columns are read with getInt without an isNull check, matching their NOT NULL
        // definition in createTable.
        entity.setRole(cursor.getInt(offset + 3));
        entity.setBid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsShare(cursor.getInt(offset + 5));
        entity.setShare(cursor.getInt(offset + 6));
        entity.setM1_bid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBuddyStatus(cursor.getInt(offset + 9));
        entity.setDevUpgradeStatus(cursor.getInt(offset + 10));
        entity.setCloudstorage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFacedetect(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIs_standalone(cursor.getInt(offset + 14));
        entity.setDefault_rollover_day(cursor.getInt(offset + 15));
        entity.setFaceapi(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFace_status(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFace_method(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFace_origin(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCloud_status(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCloud_method(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCloud_origin(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setVoiceScenario(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setFavoriteLimit(cursor.getInt(offset + 24));
        entity.setPayRolloverDay(cursor.getInt(offset + 25));
        entity.setLength(cursor.getInt(offset + 26));
        entity.setLengthUnit(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setFavoriteSize(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setShow_pir_warn(cursor.getInt(offset + 29));
        entity.setSpeech(cursor.getInt(offset + 30));
        entity.setIntercom(cursor.getInt(offset + 31));
        entity.setControl(cursor.getInt(offset + 32));
        // The column index is offset plus 33, matching the last ordinal. Every setter in this
        // method must use the same index as the corresponding constructor argument above.
        entity.setSerialNumber(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TabBuddyInfo entity, long rowId) {
        // Because "_id" is an INTEGER PRIMARY KEY, the insert's row id is the stored key. Copying
        // it into the entity lets later update, delete and refresh calls find the row. This
        // matters when the entity was inserted with a null id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TabBuddyInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TabBuddyInfo entity) {
        // True once the entity carries an id, whether it was set by the caller, copied in by
        // updateKeyAfterInsert, or read from the cursor.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that entities of this type may be written back with update
        // statements, not only inserted and deleted.
        return true;
    }
    
}
