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

    /** Keeps whether the user may have favourites (1) and the state of that service ("open", "expired", "none"). */
    public void saveFavoriteStatus(String userName, int hasFavorite, String favoriteStatus) {
        TabFavoriteStatus status = queryFavoriteStatus(userName);
        if (status == null) {
            status = new TabFavoriteStatus();
            status.setUserName(userName);
        }
        status.setHasFavorite(hasFavorite);
        status.setFavoriteStatus(favoriteStatus);
        DaoSession.getInstance().getTabFavoriteStatusDao().insertOrReplace(status);
    }
}
