package dao;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.gen.TabBuddyInfoDao;
import com.brivaro.doorbell.gen.TabBuddyInfoDao.Properties;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The devices (buddies) bound to each user, stored in TAB_BUDDY_INFO, one row per bid and user
 * name.
 */
public class BuddyInfoDao {

    private static final BuddyInfoDao INSTANCE = new BuddyInfoDao();

    /** Service type of a face recognition plan; other types are cloud storage plans. */
    private static final int SERVICE_TYPE_FACE = 2;

    public static BuddyInfoDao getInstance() {
        return INSTANCE;
    }

    private TabBuddyInfoDao dao() {
        return DaoSession.getInstance().getTabBuddyInfoDao();
    }

    private QueryBuilder<TabBuddyInfo> byUser(String userName) {
        return dao().queryBuilder().where(Properties.UserName.eq(userName)).orderAsc(Properties.Id);
    }

    // ---- single device of a user ----

    /** Stores a device row (the device link's list): inserted, or replaced when its id is set. */
    public void saveBuddy(TabBuddyInfo info) {
        dao().insertOrReplace(info);
    }

    public TabBuddyInfo queryBuddy(String bid, String userName) {
        if (QueryUtils.anyNull(bid, userName)) {
            return null;
        }
        return QueryUtils.first(byUser(userName).where(Properties.Bid.eq(bid)).limit(1).list());
    }

    public TabBuddyInfo queryBuddyInfo(String bid, String userName) {
        return queryBuddy(bid, userName);
    }

    public TabBuddyInfo getBuddyInfo(String bid, String userName) {
        return queryBuddy(bid, userName);
    }

    public TabBuddyInfo find(String bid, String userName) {
        return queryBuddy(bid, userName);
    }

    public TabBuddyInfo findBuddy(String bid, String userName) {
        return queryBuddy(bid, userName);
    }

    public TabBuddyInfo findDevice(String bid, String userName) {
        return queryBuddy(bid, userName);
    }

    public TabBuddyInfo findBuddyInfo(String bid, String userName) {
        return queryBuddy(bid, userName);
    }

    public TabBuddyInfo query(String bid, String userName) {
        return queryBuddy(bid, userName);
    }

    public TabBuddyInfo findBuddyByDevice(String userName, String bid) {
        return queryBuddy(bid, userName);
    }

    /** Second lookup by device address: matches the bid, the M1 bid or the serial number. */
    public TabBuddyInfo findFallbackBuddyInfo(String userName, String deviceMac) {
        if (QueryUtils.anyNull(userName, deviceMac)) {
            return null;
        }
        QueryBuilder<TabBuddyInfo> qb = byUser(userName);
        qb.whereOr(Properties.Bid.eq(deviceMac), Properties.M1_bid.eq(deviceMac), Properties.SerialNumber.eq(deviceMac));
        return QueryUtils.first(qb.limit(1).list());
    }

    public boolean containsBuddy(String bid, String userName) {
        return queryBuddy(bid, userName) != null;
    }

    public boolean isCloudStorageOpen(String bid, String userName) {
        TabBuddyInfo info = queryBuddy(bid, userName);
        return info != null && "open".equals(info.getCloud_status());
    }

    public boolean isCloudStorageOpened(String bid, String userName) {
        return isCloudStorageOpen(bid, userName);
    }

    /** The expiry hint may show while its stored state is not "1" (already shown). */
    public boolean canShowCloudHint(String userName, String bid) {
        TabBuddyInfo info = queryBuddy(bid, userName);
        return info != null && !"1".equals(info.getCloudstorage());
    }

    public void setCloudHintState(String userName, String bid, String state) {
        TabBuddyInfo info = queryBuddy(bid, userName);
        if (info != null) {
            info.setCloudstorage(state);
            dao().update(info);
        }
    }

    /**
     * A nick is taken when another device of the same user already carries the new name; keeping
     * the device's own current nick is allowed.
     */
    public boolean isNickExists(String currentNick, String newNick) {
        if (newNick == null || newNick.equals(currentNick)) {
            return false;
        }
        return dao().queryBuilder().where(Properties.Nick.eq(newNick)).count() > 0;
    }

    // ---- lists ----

    public List<TabBuddyInfo> getBuddyList(String userName) {
        if (userName == null) {
            return new ArrayList<>();
        }
        return byUser(userName).list();
    }

    public List<TabBuddyInfo> queryBuddyList(String userName) {
        return getBuddyList(userName);
    }

    public List<TabBuddyInfo> queryBuddies(String userName) {
        return getBuddyList(userName);
    }

    public List<TabBuddyInfo> queryBuddyInfos(String userName) {
        return getBuddyList(userName);
    }

    public List<TabBuddyInfo> findBuddyInfos(String userName) {
        return getBuddyList(userName);
    }

    public List<TabBuddyInfo> getBuddiesForUser(String userName) {
        return getBuddyList(userName);
    }

    public List<TabBuddyInfo> queryAll(String userName) {
        return getBuddyList(userName);
    }

    public List<TabBuddyInfo> queryAllBuddies(String userName) {
        return getBuddyList(userName);
    }

    /** The user's devices in the order they were stored, the order the device list shows. */
    public List<TabBuddyInfo> getOrderedBuddyList(String userName) {
        return getBuddyList(userName);
    }

    public List<TabBuddyInfo> queryBuddies(String userName, int role) {
        if (userName == null) {
            return new ArrayList<>();
        }
        return byUser(userName).where(Properties.Role.eq(role)).list();
    }

    /** The user's smart locks (role 1003). */
    public List<TabBuddyInfo> queryLockBuddies(String userName) {
        return queryBuddies(userName, 1003);
    }

    /** Devices shared with the user. */
    public List<TabBuddyInfo> queryShareBuddies(String userName) {
        if (userName == null) {
            return new ArrayList<>();
        }
        return byUser(userName).where(Properties.IsShare.eq(1)).list();
    }

    // ---- updates ----

    public void updateNick(String nick, String bid, String userName) {
        TabBuddyInfo info = queryBuddy(bid, userName);
        if (info != null) {
            info.setNick(nick);
            dao().update(info);
        }
    }

    public void updateBuddyStatus(int status, String bid, String userName) {
        TabBuddyInfo info = queryBuddy(bid, userName);
        if (info != null) {
            info.setBuddyStatus(status);
            dao().update(info);
        }
    }

    public void updateUpgradeStatus(int status, String bid, String userName) {
        TabBuddyInfo info = queryBuddy(bid, userName);
        if (info != null) {
            info.setDevUpgradeStatus(status);
            dao().update(info);
        }
    }

    public void updateUpgradeProgress(int progress, String bid, String userName) {
        updateUpgradeStatus(progress, bid, userName);
    }

    /** Marks the device's face records as seen when its face groups are opened. */
    public void updateBuddyInfo(String bid, String userName) {
        TabBuddyInfo info = queryBuddy(bid, userName);
        if (info != null) {
            info.setFacedetect("1");
            dao().update(info);
        }
    }

    /** After a plan bought for all devices of a user: the service is open on each of them. */
    public void updateServiceType(String userName, int serviceType) {
        for (TabBuddyInfo info : getBuddyList(userName)) {
            openService(info, serviceType);
        }
    }

    public void updateUserService(String userName, int serviceType) {
        updateServiceType(userName, serviceType);
    }

    /** After a plan bought for one device. */
    public void updateDevService(String bid, String userName, int serviceType) {
        TabBuddyInfo info = queryBuddy(bid, userName);
        if (info != null) {
            openService(info, serviceType);
        }
    }

    private void openService(TabBuddyInfo info, int serviceType) {
        if (serviceType == SERVICE_TYPE_FACE) {
            info.setFace_status("open");
        } else {
            info.setCloud_status("open");
        }
        dao().update(info);
    }
}
