package dao;

import com.brivaro.doorbell.gen.SmartLockMessageInfoDao;
import com.brivaro.doorbell.gen.SmartLockMessageInfoDao.Properties;

import java.util.ArrayList;
import java.util.List;

import model.SmartLockMessageInfo;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Messages of smart locks (TAB_LOCK_MESSAGE_INFO) by user name, gateway bid and lock id, newest
 * first. Message times are milliseconds.
 */
public class LockMessageDao {

    private static final LockMessageDao INSTANCE = new LockMessageDao();

    public static LockMessageDao getInstance() {
        return INSTANCE;
    }

    private SmartLockMessageInfoDao dao() {
        return DaoSession.getInstance().getSmartLockMessageInfoDao();
    }

    private QueryBuilder<SmartLockMessageInfo> byLock(String userName, String bid, String lockId) {
        if (QueryUtils.anyNull(userName, bid, lockId)) {
            return null;
        }
        return dao().queryBuilder()
                .where(Properties.UserName.eq(userName), Properties.Bid.eq(bid), Properties.Lid.eq(lockId))
                .orderRaw("CAST(T.\"" + Properties.AlarmTime.columnName + "\" AS INTEGER) DESC");
    }

    public List<SmartLockMessageInfo> queryAll(String userName, String bid, String lockId) {
        QueryBuilder<SmartLockMessageInfo> qb = byLock(userName, bid, lockId);
        return qb == null ? new ArrayList<SmartLockMessageInfo>() : qb.list();
    }

    public List<SmartLockMessageInfo> queryByTimeRange(String userName, String bid, String lockId, String startTime, String endTime) {
        QueryBuilder<SmartLockMessageInfo> qb = byLock(userName, bid, lockId);
        if (qb == null || QueryUtils.anyNull(startTime, endTime)) {
            return new ArrayList<>();
        }
        return qb.where(QueryUtils.timeBetween(Properties.AlarmTime, QueryUtils.toLong(startTime, 0),
                QueryUtils.toLong(endTime, 0))).list();
    }

    public int countMessages(String userName, String bid, String lockId, String startTime, String endTime) {
        return queryByTimeRange(userName, bid, lockId, startTime, endTime).size();
    }

    /** Days with messages of the lock, as start-of-day millisecond strings. */
    public List<String> queryMessageDates(String userName, String bid, String lockId) {
        List<Long> times = new ArrayList<>();
        for (SmartLockMessageInfo info : queryAll(userName, bid, lockId)) {
            times.add(QueryUtils.toLong(info.getAlarmTime(), 0));
        }
        return QueryUtils.days(times);
    }

    /**
     * Unread messages of the lock. Callers pass the gateway bid and the lock id in either order, so
     * both orders are counted.
     */
    public int countUnreadLockMessages(String userName, String first, String second) {
        if (QueryUtils.anyNull(userName, first, second)) {
            return 0;
        }
        QueryBuilder<SmartLockMessageInfo> qb = dao().queryBuilder()
                .where(Properties.UserName.eq(userName), Properties.ReadState.eq(0));
        qb.whereOr(qb.and(Properties.Bid.eq(first), Properties.Lid.eq(second)),
                qb.and(Properties.Bid.eq(second), Properties.Lid.eq(first)));
        return (int) qb.count();
    }

    /** The message with this message id. */
    public SmartLockMessageInfo queryById(String aid) {
        if (aid == null) {
            return null;
        }
        return QueryUtils.first(dao().queryBuilder().where(Properties.Aid.eq(aid)).limit(1).list());
    }

    public void delete(List<SmartLockMessageInfo> messages) {
        if (messages != null) {
            dao().deleteInTx(messages);
        }
    }
}
