package dao;

import com.brivaro.doorbell.gen.AlarmMessageDao;
import com.brivaro.doorbell.gen.AlarmMessageDao.Properties;

import java.util.ArrayList;
import java.util.List;

import model.AlarmMessage;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Messages and alarms of locks and video locks (TAB_ALARM_MESSAGE) by user name and device bid,
 * newest first. The type asked for is the message type (0 alarm, 1 message); a day is a date text
 * or milliseconds of that day.
 */
public class AlarmMessageManager {

    private static final AlarmMessageManager INSTANCE = new AlarmMessageManager();

    public static AlarmMessageManager getInstance() {
        return INSTANCE;
    }

    private AlarmMessageDao dao() {
        return DaoSession.getInstance().getAlarmMessageDao();
    }

    private QueryBuilder<AlarmMessage> byDevice(String userName, String bid) {
        if (QueryUtils.anyNull(userName, bid)) {
            return null;
        }
        return dao().queryBuilder().where(Properties.UserName.eq(userName), Properties.Bid.eq(bid))
                .orderDesc(Properties.Time);
    }

    private List<AlarmMessage> onDay(String userName, String bid, String day, Integer msgType) {
        QueryBuilder<AlarmMessage> qb = byDevice(userName, bid);
        long[] range = QueryUtils.dayRange(day);
        if (qb == null || range == null) {
            return new ArrayList<>();
        }
        qb.where(Properties.Time.between(range[0], range[1]));
        if (msgType != null) {
            qb.where(Properties.MsgType.eq(msgType));
        }
        return qb.list();
    }

    // ---- all of a device ----

    public List<AlarmMessage> queryAll(String userName, String bid) {
        QueryBuilder<AlarmMessage> qb = byDevice(userName, bid);
        return qb == null ? new ArrayList<AlarmMessage>() : qb.list();
    }

    public List<AlarmMessage> queryByDevice(String userName, String bid) {
        return queryAll(userName, bid);
    }

    public List<AlarmMessage> getDeviceMessages(String userName, String bid) {
        return queryAll(userName, bid);
    }

    public List<AlarmMessage> getUserMessages(String userName, String bid) {
        return queryAll(userName, bid);
    }

    public List<AlarmMessage> queryByType(String userName, String bid, int msgType) {
        QueryBuilder<AlarmMessage> qb = byDevice(userName, bid);
        return qb == null ? new ArrayList<AlarmMessage>() : qb.where(Properties.MsgType.eq(msgType)).list();
    }

    public List<AlarmMessage> queryAll(String userName, String bid, int msgType) {
        return queryByType(userName, bid, msgType);
    }

    public List<AlarmMessage> getDeviceMessagesByType(String userName, String bid, int msgType) {
        return queryByType(userName, bid, msgType);
    }

    // ---- one day ----

    public List<AlarmMessage> queryByDate(String userName, String bid, String day, int msgType) {
        return onDay(userName, bid, day, msgType);
    }

    public List<AlarmMessage> queryByDay(String userName, String bid, String day, int msgType) {
        return onDay(userName, bid, day, msgType);
    }

    public List<AlarmMessage> getAlarmMessages(String userName, String bid, String day, int msgType) {
        return onDay(userName, bid, day, msgType);
    }

    public List<AlarmMessage> query(String userName, String bid, String day, int msgType) {
        return onDay(userName, bid, day, msgType);
    }

    /** All messages and alarms of the lock on the day. */
    public List<AlarmMessage> queryByDay(String bid, String userName, String day) {
        return onDay(userName, bid, day, null);
    }

    public List<AlarmMessage> queryByDayAndType(String bid, String userName, String day, int msgType) {
        return onDay(userName, bid, day, msgType);
    }

    // ---- nick names ----

    /** The newest message of the lock whose nick name was changed. */
    public AlarmMessage queryNickRecord(String bid, String userName) {
        QueryBuilder<AlarmMessage> qb = byDevice(userName, bid);
        return qb == null ? null
                : QueryUtils.first(qb.where(Properties.NickName.isNotNull(), Properties.NickName.notEq("")).limit(1).list());
    }

    /** Names the lock user of the record lockDetailId on all its messages. */
    public void updateLockMsgNick(String userName, String bid, String lockDetailId, String nick) {
        QueryBuilder<AlarmMessage> qb = byDevice(userName, bid);
        if (qb == null || lockDetailId == null) {
            return;
        }
        List<AlarmMessage> list = qb.where(Properties.DetailId.eq(lockDetailId)).list();
        for (AlarmMessage msg : list) {
            msg.setNickName(nick);
        }
        dao().updateInTx(list);
    }

    // ---- deleting ----

    public void deleteMessages(List<AlarmMessage> messages) {
        if (messages != null) {
            dao().deleteInTx(messages);
        }
    }

    public void delete(List<AlarmMessage> messages) {
        deleteMessages(messages);
    }

    public void deleteAll(List<AlarmMessage> messages) {
        deleteMessages(messages);
    }
}
