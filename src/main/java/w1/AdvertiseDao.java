package w1;

import com.brivaro.doorbell.gen.CommunityGroupInfoDao;
import com.brivaro.doorbell.gen.CommunityGroupInfoDao.Properties;

import java.util.ArrayList;
import java.util.List;

import dao.DaoSession;
import dao.QueryUtils;
import v1.CommunityGroupInfo;

/**
 * Advert and group entries of users (TAB_COMMUNITY_GROUP_INFO), by user name and type (0 circle
 * banner, 2 device page, 4 community group, 6 mine page).
 */
public class AdvertiseDao {

    private static final AdvertiseDao INSTANCE = new AdvertiseDao();

    public static AdvertiseDao getInstance() {
        return INSTANCE;
    }

    private CommunityGroupInfoDao dao() {
        return DaoSession.getInstance().getCommunityGroupInfoDao();
    }

    public CommunityGroupInfo queryByType(String userName, int type) {
        if (userName == null) {
            return null;
        }
        return QueryUtils.first(dao().queryBuilder()
                .where(Properties.UserName.eq(userName), Properties.Type.eq(type)).limit(1).list());
    }

    public CommunityGroupInfo getAdvertise(String userName, int type) {
        return queryByType(userName, type);
    }

    public CommunityGroupInfo query(String userName, int type) {
        return queryByType(userName, type);
    }

    public CommunityGroupInfo queryGroupInfo(String userName, int type) {
        return queryByType(userName, type);
    }

    /** All entries of the user. */
    public List<CommunityGroupInfo> queryAdverts(String userName) {
        if (userName == null) {
            return new ArrayList<>();
        }
        return dao().queryBuilder().where(Properties.UserName.eq(userName)).orderAsc(Properties.Id).list();
    }

    /** Whether the entry of this type shows (imgShow 1) or is hidden. */
    public void updateShowState(String userName, int type, int imgShow) {
        CommunityGroupInfo info = queryByType(userName, type);
        if (info != null) {
            info.setImgShow(imgShow);
            dao().update(info);
        }
    }
}
