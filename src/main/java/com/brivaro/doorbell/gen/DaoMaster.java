package com.brivaro.doorbell.gen;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import dao.DaoSession;

/**
 * Master of DAO (schema version 1): knows all DAOs, creates their tables and starts sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        TabBuddyInfoDao.createTable(db, ifNotExists);
        LoginInfoDao.createTable(db, ifNotExists);
        DeviceRecordDao.createTable(db, ifNotExists);
        AdverInfoDao.createTable(db, ifNotExists);
        CommunityGroupInfoDao.createTable(db, ifNotExists);
        AlarmInfoDao.createTable(db, ifNotExists);
        AlarmInfo2Dao.createTable(db, ifNotExists);
        SmartLockMessageInfoDao.createTable(db, ifNotExists);
        AlarmMessageDao.createTable(db, ifNotExists);
        AlarmMessage2Dao.createTable(db, ifNotExists);
        TabVisitorRecordInfoDao.createTable(db, ifNotExists);
        DeviceSettingDao.createTable(db, ifNotExists);
        TabDeviceDetailsDao.createTable(db, ifNotExists);
        E1ProInfoDao.createTable(db, ifNotExists);
        DeviceInfoDao.createTable(db, ifNotExists);
        TabFavoriteStatusDao.createTable(db, ifNotExists);
        LeaveMessageDao.createTable(db, ifNotExists);
        CloudServiceInfoDao.createTable(db, ifNotExists);
        AlarmSettingsDao.createTable(db, ifNotExists);
        TabR700DeviceDetailsInfoDao.createTable(db, ifNotExists);
        TabPersonalDataInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        dropTable(db, ifExists, TabBuddyInfoDao.TABLENAME);
        dropTable(db, ifExists, LoginInfoDao.TABLENAME);
        dropTable(db, ifExists, DeviceRecordDao.TABLENAME);
        dropTable(db, ifExists, AdverInfoDao.TABLENAME);
        dropTable(db, ifExists, CommunityGroupInfoDao.TABLENAME);
        dropTable(db, ifExists, AlarmInfoDao.TABLENAME);
        dropTable(db, ifExists, AlarmInfo2Dao.TABLENAME);
        dropTable(db, ifExists, SmartLockMessageInfoDao.TABLENAME);
        dropTable(db, ifExists, AlarmMessageDao.TABLENAME);
        dropTable(db, ifExists, AlarmMessage2Dao.TABLENAME);
        dropTable(db, ifExists, TabVisitorRecordInfoDao.TABLENAME);
        dropTable(db, ifExists, DeviceSettingDao.TABLENAME);
        dropTable(db, ifExists, TabDeviceDetailsDao.TABLENAME);
        dropTable(db, ifExists, E1ProInfoDao.TABLENAME);
        dropTable(db, ifExists, DeviceInfoDao.TABLENAME);
        dropTable(db, ifExists, TabFavoriteStatusDao.TABLENAME);
        dropTable(db, ifExists, LeaveMessageDao.TABLENAME);
        dropTable(db, ifExists, CloudServiceInfoDao.TABLENAME);
        dropTable(db, ifExists, AlarmSettingsDao.TABLENAME);
        dropTable(db, ifExists, TabR700DeviceDetailsInfoDao.TABLENAME);
        dropTable(db, ifExists, TabPersonalDataInfoDao.TABLENAME);
    }

    private static void dropTable(Database db, boolean ifExists, String tableName) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + tableName + "\"");
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(TabBuddyInfoDao.class);
        registerDaoClass(LoginInfoDao.class);
        registerDaoClass(DeviceRecordDao.class);
        registerDaoClass(AdverInfoDao.class);
        registerDaoClass(CommunityGroupInfoDao.class);
        registerDaoClass(AlarmInfoDao.class);
        registerDaoClass(AlarmInfo2Dao.class);
        registerDaoClass(SmartLockMessageInfoDao.class);
        registerDaoClass(AlarmMessageDao.class);
        registerDaoClass(AlarmMessage2Dao.class);
        registerDaoClass(TabVisitorRecordInfoDao.class);
        registerDaoClass(DeviceSettingDao.class);
        registerDaoClass(TabDeviceDetailsDao.class);
        registerDaoClass(E1ProInfoDao.class);
        registerDaoClass(DeviceInfoDao.class);
        registerDaoClass(TabFavoriteStatusDao.class);
        registerDaoClass(LeaveMessageDao.class);
        registerDaoClass(CloudServiceInfoDao.class);
        registerDaoClass(AlarmSettingsDao.class);
        registerDaoClass(TabR700DeviceDetailsInfoDao.class);
        registerDaoClass(TabPersonalDataInfoDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
