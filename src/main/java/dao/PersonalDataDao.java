package dao;

import com.brivaro.doorbell.database.bean.TabPersonalDataInfo;
import com.brivaro.doorbell.gen.TabPersonalDataInfoDao;
import com.brivaro.doorbell.gen.TabPersonalDataInfoDao.Properties;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Personal data of users (TAB_PERSONAL_DATA_INFO), found by the user name the account signs in
 * with: its name, phone number or e-mail.
 */
public class PersonalDataDao {

    private static final PersonalDataDao INSTANCE = new PersonalDataDao();

    public static PersonalDataDao getInstance() {
        return INSTANCE;
    }

    private TabPersonalDataInfoDao dao() {
        return DaoSession.getInstance().getTabPersonalDataInfoDao();
    }

    public TabPersonalDataInfo query(String userName) {
        if (userName == null) {
            return null;
        }
        QueryBuilder<TabPersonalDataInfo> qb = dao().queryBuilder();
        qb.whereOr(Properties.Name.eq(userName), Properties.Phone.eq(userName), Properties.Email.eq(userName));
        return QueryUtils.first(qb.limit(1).list());
    }

    public TabPersonalDataInfo findByUserName(String userName) {
        return query(userName);
    }

    public TabPersonalDataInfo findByUsername(String userName) {
        return query(userName);
    }

    public TabPersonalDataInfo queryByUserName(String userName) {
        return query(userName);
    }

    public TabPersonalDataInfo getPersonalData(String userName) {
        return query(userName);
    }

    public TabPersonalDataInfo queryPersonalData(String userName) {
        return query(userName);
    }

    public TabPersonalDataInfo queryUser(String userName) {
        return query(userName);
    }

    /** Stores the changed personal data (a row read from here, or a new one). */
    public void update(TabPersonalDataInfo info) {
        if (info != null) {
            dao().insertOrReplace(info);
        }
    }

    public void updateAvatar(String userName, String avatar) {
        TabPersonalDataInfo info = query(userName);
        if (info != null) {
            info.setAvatar(avatar);
            dao().update(info);
        }
    }
}
