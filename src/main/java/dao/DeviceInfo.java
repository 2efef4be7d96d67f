package dao;

import com.brivaro.doorbell.gen.TabFavoriteStatusDao.Properties;

import v1.TabFavoriteStatus;

/**
 * The favourites (collection) state of users (TAB_FAVORITE_STATUS), one row per user name.
 */
public class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public TabFavoriteStatus queryFavoriteStatus(String userName) {
        if (userName == null) {
            return null;
        }
        return QueryUtils.first(DaoSession.getInstance().getTabFavoriteStatusDao().queryBuilder()
                .where(Properties.UserName.eq(userName)).limit(1).list());
    }
}
