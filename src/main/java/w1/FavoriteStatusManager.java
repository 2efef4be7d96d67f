package w1;

import v1.TabFavoriteStatus;

/** The favorites service state of a user; the same as {@link FavoriteStatusDao#queryStatus(String)}. */
public class FavoriteStatusManager {

    private static final FavoriteStatusManager INSTANCE = new FavoriteStatusManager();

    public static FavoriteStatusManager getInstance() {
        return INSTANCE;
    }

    public TabFavoriteStatus getStatus(String userName) {
        return FavoriteStatusDao.getInstance().queryStatus(userName);
    }
}
