package dao;

import com.brivaro.doorbell.gen.LeaveMessageDao;
import com.brivaro.doorbell.gen.LeaveMessageDao.Properties;

import java.util.ArrayList;
import java.util.List;

import model.LeaveMessage;

/**
 * The voice messages left for devices (TAB_LEAVE_MESSAGE), newest first.
 */
public class StringUtils {

    private static final StringUtils INSTANCE = new StringUtils();

    public static StringUtils getInstance() {
        return INSTANCE;
    }

    private LeaveMessageDao dao() {
        return DaoSession.getInstance().getLeaveMessageDao();
    }

    /** The messages userName left for the device bid, newest first. */
    public List<LeaveMessage> queryLeaveMessages(String userName, String bid) {
        if (userName == null || bid == null) {
            return new ArrayList<LeaveMessage>();
        }
        return dao().queryBuilder()
                .where(Properties.UserName.eq(userName), Properties.Bid.eq(bid))
                .orderDesc(Properties.Id)
                .list();
    }

    public void insertLeaveMessage(LeaveMessage message) {
        dao().insert(message);
    }

    public void deleteLeaveMessage(LeaveMessage message) {
        dao().delete(message);
    }
}
