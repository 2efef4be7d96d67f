package dao;

/**
 * The records of a device's visits (calls and alarms) the account has not read yet, counted from
 * the stored alarm records (AlarmInfoManager).
 */
public class CallHistoryDao {

    private static final CallHistoryDao INSTANCE = new CallHistoryDao();

    public static CallHistoryDao getInstance() {
        return INSTANCE;
    }

    public int countUnread(String bid, String userName) {
        return AlarmInfoManager.getInstance().countUnread(bid, userName);
    }
}
