package dao;

import com.brivaro.doorbell.gen.AlarmMessage2Dao;
import com.brivaro.doorbell.gen.DeviceSettingDao;
import com.brivaro.doorbell.gen.DeviceSettingDao.Properties;
import com.brivaro.doorbell.gen.TabBuddyInfoDao;

import java.util.ArrayList;
import java.util.List;

import model.DeviceSetting;

/**
 * Removes bound devices of a user, and keeps each device's read / view flags (TAB_DEVICE_SETTING,
 * one row per bid and user name, created on the first flag written).
 */
public class BuddyManager {

    private static final BuddyManager INSTANCE = new BuddyManager();

    public static BuddyManager getInstance() {
        return INSTANCE;
    }

    private DeviceSettingDao dao() {
        return DaoSession.getInstance().getDeviceSettingDao();
    }

    // ---- removing a device ----

    /** Deletes the device of this user with its settings and the smart devices under it. */
    public void delete(String bid, String userName) {
        if (QueryUtils.anyNull(bid, userName)) {
            return;
        }
        DaoSession session = DaoSession.getInstance();
        session.getTabBuddyInfoDao().queryBuilder()
                .where(TabBuddyInfoDao.Properties.Bid.eq(bid), TabBuddyInfoDao.Properties.UserName.eq(userName))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        session.getAlarmMessage2Dao().queryBuilder()
                .where(AlarmMessage2Dao.Properties.UserName.eq(userName))
                .whereOr(AlarmMessage2Dao.Properties.Bid.eq(bid), AlarmMessage2Dao.Properties.OwnerBid.eq(bid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao().queryBuilder().where(Properties.Bid.eq(bid), Properties.UserName.eq(userName))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteBuddy(String bid, String userName) {
        delete(bid, userName);
    }

    public void deleteByBid(String bid, String userName) {
        delete(bid, userName);
    }

    // ---- device settings ----

    public DeviceSetting getSetting(String bid, String userName) {
        if (QueryUtils.anyNull(bid, userName)) {
            return null;
        }
        return QueryUtils.first(dao().queryBuilder()
                .where(Properties.Bid.eq(bid), Properties.UserName.eq(userName)).limit(1).list());
    }

    public DeviceSetting find(String bid, String userName) {
        return getSetting(bid, userName);
    }

    public DeviceSetting getDeviceSetting(String bid, String userName) {
        return getSetting(bid, userName);
    }

    public DeviceSetting queryDeviceSetting(String bid, String userName) {
        return getSetting(bid, userName);
    }

    public List<DeviceSetting> queryByUserName(String userName) {
        if (userName == null) {
            return new ArrayList<>();
        }
        return dao().queryBuilder().where(Properties.UserName.eq(userName)).list();
    }

    /** Stores the setting, replacing the row of the same bid and user name. */
    public void saveSetting(DeviceSetting setting) {
        if (setting == null) {
            return;
        }
        DeviceSetting old = getSetting(setting.getBid(), setting.getUserName());
        if (old != null) {
            setting.setId(old.getId());
        }
        dao().insertOrReplace(setting);
    }

    /** The stored setting, or a new one for this bid and user name. */
    private DeviceSetting obtain(String bid, String userName) {
        DeviceSetting setting = getSetting(bid, userName);
        if (setting == null) {
            setting = new DeviceSetting();
            setting.setBid(bid);
            setting.setUserName(userName);
        }
        return setting;
    }

    public void updateReadFlag(int flag, String bid, String userName) {
        if (QueryUtils.anyNull(bid, userName)) {
            return;
        }
        DeviceSetting setting = obtain(bid, userName);
        setting.setReadFlag(flag);
        dao().insertOrReplace(setting);
    }

    public void updateStatus(int state, String bid, String userName) {
        if (QueryUtils.anyNull(bid, userName)) {
            return;
        }
        DeviceSetting setting = obtain(bid, userName);
        setting.setState(state);
        dao().insertOrReplace(setting);
    }

    public void updateDeviceSetting(int state, String bid, String userName) {
        updateStatus(state, bid, userName);
    }

    public void updateReadState(int state, String bid, String userName) {
        updateStatus(state, bid, userName);
    }

    public void updateMessageState(int state, String bid, String userName) {
        updateStatus(state, bid, userName);
    }

    public void updatePhotoFlag(int flag, String bid, String userName) {
        if (QueryUtils.anyNull(bid, userName)) {
            return;
        }
        DeviceSetting setting = obtain(bid, userName);
        setting.setPhotoFlag(flag);
        dao().insertOrReplace(setting);
    }

    public void updateDeleteState(int state, String bid, String userName) {
        if (QueryUtils.anyNull(bid, userName)) {
            return;
        }
        DeviceSetting setting = obtain(bid, userName);
        setting.setDeleteState(state);
        dao().insertOrReplace(setting);
    }

    public void updateViewState(int state, String bid, String userName) {
        if (QueryUtils.anyNull(bid, userName)) {
            return;
        }
        DeviceSetting setting = obtain(bid, userName);
        setting.setViewState(state);
        dao().insertOrReplace(setting);
    }

    /** Sets the save state of every device setting of the user. */
    public void updateSaveState(int state, String userName) {
        for (DeviceSetting setting : queryByUserName(userName)) {
            setting.setSaveState(state);
            dao().update(setting);
        }
    }

    /** Sets the load state of every device setting of the user. */
    public void updateLoadState(int state, String userName) {
        for (DeviceSetting setting : queryByUserName(userName)) {
            setting.setLoadState(state);
            dao().update(setting);
        }
    }
}
