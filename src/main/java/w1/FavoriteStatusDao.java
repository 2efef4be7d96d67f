package w1;

import v1.TabFavoriteStatus;

/** The favorites service state of a user (see {@link dao.DeviceInfo#queryFavoriteStatus}). */
public class FavoriteStatusDao {

    private static final FavoriteStatusDao INSTANCE = new FavoriteStatusDao();

    public static FavoriteStatusDao getInstance() {
        return INSTANCE;
    }

    public TabFavoriteStatus queryStatus(String userName) {
        return dao.DeviceInfo.getInstance().queryFavoriteStatus(userName);
    }
}
