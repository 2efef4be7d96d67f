package dao;

import com.brivaro.doorbell.gen.AdverInfoDao;
import com.brivaro.doorbell.gen.AdverInfoDao.Properties;

import v1.AdverInfo;

/**
 * Downloaded adverts and themes (TAB_ADVER_INFO), one per type (1 splash advert, 2 theme).
 */
public class AdverDataManager {

    private static final AdverDataManager INSTANCE = new AdverDataManager();

    public static AdverDataManager getInstance() {
        return INSTANCE;
    }

    private AdverInfoDao dao() {
        return DaoSession.getInstance().getAdverInfoDao();
    }

    public AdverInfo queryAdverInfo(int type) {
        return QueryUtils.first(dao().queryBuilder().where(Properties.Type.eq(type)).limit(1).list());
    }

    public AdverInfo getAdver(int type) {
        return queryAdverInfo(type);
    }

    public void deleteAdverInfo(int type) {
        dao().queryBuilder().where(Properties.Type.eq(type)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** Stores the advert, replacing the one of the same type. */
    public void saveAdverInfo(AdverInfo info) {
        if (info == null) {
            return;
        }
        AdverInfo old = queryAdverInfo(info.getType());
        if (old != null) {
            info.setId(old.getId());
        }
        dao().insertOrReplace(info);
    }
}
