package w1;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;

import dao.BuddyInfoDao;
import dao.BuddyManager;

/** The account's device rows under the name the video call screen uses (see dao.BuddyInfoDao). */
public class TabBuddyInfoDao {
    private static final TabBuddyInfoDao INSTANCE = new TabBuddyInfoDao();

    public static TabBuddyInfoDao getInstance() {
        return INSTANCE;
    }

    public TabBuddyInfo getBuddy(String bid, String userName) {
        return BuddyInfoDao.getInstance().queryBuddy(bid, userName);
    }

    public void deleteBuddy(String bid, String userName) {
        BuddyManager.getInstance().deleteBuddy(bid, userName);
    }
}
