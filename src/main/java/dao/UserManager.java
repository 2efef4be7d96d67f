package dao;

import com.brivaro.doorbell.gen.LoginInfoDao;
import com.brivaro.doorbell.gen.LoginInfoDao.Properties;

import v1.LoginInfo;

/**
 * Logins stored on this phone (TAB_USER_LOGIN_INFO); the row with id 1 is the current account.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private LoginInfoDao dao() {
        return DaoSession.getInstance().getLoginInfoDao();
    }

    public LoginInfo queryById(long id) {
        return dao().load(id);
    }

    public LoginInfo getLoginInfo(long id) {
        return queryById(id);
    }

    public LoginInfo getUserInfo(long id) {
        return queryById(id);
    }

    public LoginInfo getUser(long id) {
        return queryById(id);
    }

    public LoginInfo findLoginInfo(long id) {
        return queryById(id);
    }

    public LoginInfo queryByUserName(String userName) {
        if (userName == null) {
            return null;
        }
        return QueryUtils.first(dao().queryBuilder().where(Properties.UserName.eq(userName)).limit(1).list());
    }

    public LoginInfo find(String userName) {
        return queryByUserName(userName);
    }

    /** Stores a login, replacing the row of its id (1 for the current account). */
    public void saveLogin(LoginInfo info) {
        dao().insertOrReplace(info);
    }
}
