package w1;

import dao.DeviceInfo;
import v1.TabFavoriteStatus;

/**
 * The favourites state of a user, read through DeviceInfo (TAB_FAVORITE_STATUS).
 */
public class FavoriteDao {

    private static final FavoriteDao INSTANCE = new FavoriteDao();

    public static FavoriteDao getInstance() {
        return INSTANCE;
    }

    public TabFavoriteStatus queryStatus(String userName) {
        return DeviceInfo.getInstance().queryFavoriteStatus(userName);
    }
}
