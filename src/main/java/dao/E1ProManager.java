package dao;

import com.brivaro.doorbell.gen.E1ProInfoDao;
import com.brivaro.doorbell.gen.E1ProInfoDao.Properties;

import entity.E1ProInfo;

/**
 * Stored details of E1 Pro locks (TAB_E1PRO_INFO, one row per bid and user name). An update of a
 * lock without stored details stores them.
 */
public class E1ProManager {

    private static final E1ProManager INSTANCE = new E1ProManager();

    public static E1ProManager getInstance() {
        return INSTANCE;
    }

    private E1ProInfoDao dao() {
        return DaoSession.getInstance().getE1ProInfoDao();
    }

    public E1ProInfo getE1ProInfo(String userName, String bid) {
        if (QueryUtils.anyNull(bid, userName)) {
            return null;
        }
        return QueryUtils.first(dao().queryBuilder()
                .where(Properties.Bid.eq(bid), Properties.UserName.eq(userName)).limit(1).list());
    }

    public E1ProInfo find(String userName, String bid) {
        return getE1ProInfo(userName, bid);
    }

    public E1ProInfo queryInfo(String userName, String bid) {
        return getE1ProInfo(userName, bid);
    }

    private E1ProInfo obtain(String userName, String bid) {
        E1ProInfo info = getE1ProInfo(userName, bid);
        if (info == null) {
            info = new E1ProInfo();
            info.setBid(bid);
            info.setUserName(userName);
        }
        return info;
    }

    public void updateLockOffRemind(String userName, String bid, int seconds) {
        if (QueryUtils.anyNull(bid, userName)) {
            return;
        }
        E1ProInfo info = obtain(userName, bid);
        info.setOffRemindTime(seconds);
        dao().insertOrReplace(info);
    }

    public void updateOpenLockType(String userName, String bid, int type) {
        if (QueryUtils.anyNull(bid, userName)) {
            return;
        }
        E1ProInfo info = obtain(userName, bid);
        info.setOpenLockType(type);
        dao().insertOrReplace(info);
    }
}
