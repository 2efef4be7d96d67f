package dao;

import v1.CommunityGroupInfo;
import w1.AdvertiseDao;

/** The community group entries of a user (see {@link AdvertiseDao#queryByType}). */
public class GroupDao {

    private static final GroupDao INSTANCE = new GroupDao();

    public static GroupDao getInstance() {
        return INSTANCE;
    }

    public CommunityGroupInfo getCommunityGroupInfo(String userName, int type) {
        return AdvertiseDao.getInstance().queryByType(userName, type);
    }
}
