package dao;

import com.brivaro.doorbell.gen.DeviceRecordDao;
import com.brivaro.doorbell.gen.DeviceRecordDao.Properties;

import entity.DeviceRecord;

/**
 * Accounts registered or signed in on this phone (TAB_DEVICE_RECORD), one row per user name (an
 * account name or a phone number).
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    private DeviceRecordDao dao() {
        return DaoSession.getInstance().getDeviceRecordDao();
    }

    public DeviceRecord findByUserName(String userName) {
        if (userName == null) {
            return null;
        }
        return QueryUtils.first(dao().queryBuilder().where(Properties.UserName.eq(userName)).limit(1).list());
    }

    public DeviceRecord queryRecord(String userName) {
        return findByUserName(userName);
    }

    public DeviceRecord queryByPhone(String phone) {
        return findByUserName(phone);
    }

    /** The account of this user name, or else the one registered with this e-mail. */
    public DeviceRecord findByName(String name) {
        DeviceRecord record = findByUserName(name);
        if (record == null && name != null) {
            record = QueryUtils.first(dao().queryBuilder().where(Properties.AccountData.eq(name)).limit(1).list());
        }
        return record;
    }

    /** Every account used on this phone. */
    public java.util.List<DeviceRecord> loadAll() {
        return dao().loadAll();
    }

    /** Stores the account, replacing the row of the same user name. */
    public void saveRecord(DeviceRecord record) {
        if (record == null) {
            return;
        }
        DeviceRecord old = findByUserName(record.getUserName());
        if (old != null) {
            record.setId(old.getId());
        }
        dao().insertOrReplace(record);
    }

    public void insert(DeviceRecord record) {
        saveRecord(record);
    }

    public void update(DeviceRecord record) {
        saveRecord(record);
    }

    /** Whether the account's password is stored encrypted (password flag 1). */
    public boolean isPasswordEncrypted(String userName) {
        DeviceRecord record = findByUserName(userName);
        return record != null && record.getPasswordFlag() == 1;
    }

    /** Whether the given password (encrypted like the stored one) matches the stored password. */
    public boolean checkPassword(String userName, String password) {
        DeviceRecord record = findByUserName(userName);
        return record != null && password != null && password.equals(record.getPassword());
    }
}
