package dao;

import com.brivaro.doorbell.gen.AlarmInfo2Dao;
import com.brivaro.doorbell.gen.AlarmInfo2Dao.Properties;

import java.util.ArrayList;
import java.util.List;

import model.AlarmInfo2;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Alarms of smart locks (TAB_LOCK_ALARM_INFO) by user name, gateway device id and lock id, newest
 * first. Alarm times are milliseconds.
 */
public class LockAlarmDao {

    private static final LockAlarmDao INSTANCE = new LockAlarmDao();

    public static LockAlarmDao getInstance() {
        return INSTANCE;
    }

    private AlarmInfo2Dao dao() {
        return DaoSession.getInstance().getAlarmInfo2Dao();
    }

    private QueryBuilder<AlarmInfo2> byLock(String userName, String deviceId, String lockId) {
        if (QueryUtils.anyNull(userName, deviceId, lockId)) {
            return null;
        }
        return dao().queryBuilder()
                .where(Properties.UserName.eq(userName), Properties.DeviceId.eq(deviceId), Properties.LockId.eq(lockId))
                .orderRaw("CAST(T.\"" + Properties.AlarmTime.columnName + "\" AS INTEGER) DESC");
    }

    public List<AlarmInfo2> queryAllAlarms(String userName, String deviceId, String lockId) {
        QueryBuilder<AlarmInfo2> qb = byLock(userName, deviceId, lockId);
        return qb == null ? new ArrayList<AlarmInfo2>() : qb.list();
    }

    public List<AlarmInfo2> queryAlarms(String userName, String deviceId, String lockId, String startTime, String endTime) {
        QueryBuilder<AlarmInfo2> qb = byLock(userName, deviceId, lockId);
        if (qb == null || QueryUtils.anyNull(startTime, endTime)) {
            return new ArrayList<>();
        }
        return qb.where(QueryUtils.timeBetween(Properties.AlarmTime, QueryUtils.toLong(startTime, 0),
                QueryUtils.toLong(endTime, 0))).list();
    }

    public int countAlarms(String userName, String deviceId, String lockId, String startTime, String endTime) {
        return queryAlarms(userName, deviceId, lockId, startTime, endTime).size();
    }

    /** Days with alarms of the lock, as start-of-day millisecond strings. */
    public List<String> queryAlarmDates(String userName, String deviceId, String lockId) {
        List<Long> times = new ArrayList<>();
        for (AlarmInfo2 info : queryAllAlarms(userName, deviceId, lockId)) {
            times.add(QueryUtils.toLong(info.getAlarmTime(), 0));
        }
        return QueryUtils.days(times);
    }

    /**
     * Unread alarms of the lock. Callers pass the gateway id and the lock id in either order, so
     * both orders are counted.
     */
    public int countUnread(String userName, String first, String second) {
        if (QueryUtils.anyNull(userName, first, second)) {
            return 0;
        }
        QueryBuilder<AlarmInfo2> qb = dao().queryBuilder().where(Properties.UserName.eq(userName), Properties.ReadState.eq(0));
        qb.whereOr(qb.and(Properties.DeviceId.eq(first), Properties.LockId.eq(second)),
                qb.and(Properties.DeviceId.eq(second), Properties.LockId.eq(first)));
        return (int) qb.count();
    }

    /** The alarm with this alarm id. */
    public AlarmInfo2 queryAlarm(String id) {
        if (id == null) {
            return null;
        }
        return QueryUtils.first(dao().queryBuilder().where(Properties.Id.eq(id)).limit(1).list());
    }

    public void deleteAlarms(List<AlarmInfo2> alarms) {
        if (alarms != null) {
            dao().deleteInTx(alarms);
        }
    }
}
