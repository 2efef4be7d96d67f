package w1;

import com.brivaro.doorbell.gen.CloudServiceInfoDao;
import com.brivaro.doorbell.gen.CloudServiceInfoDao.Properties;

import java.util.ArrayList;
import java.util.List;

import dao.DaoSession;
import v1.CloudServiceInfo;

/**
 * Cloud service plans and orders of users (TAB_CLOUD_SERVICE_INFO), by user name and service type
 * (2 face recognition, 3 cloud storage, 7 voice call, 8 lock video), newest first.
 */
public class CloudPackageManager {

    private static final CloudPackageManager INSTANCE = new CloudPackageManager();

    public static CloudPackageManager getInstance() {
        return INSTANCE;
    }

    public static CloudPackageManager h() {
        return getInstance();
    }

    private CloudServiceInfoDao dao() {
        return DaoSession.getInstance().getCloudServiceInfoDao();
    }

    /** Replaces all the user's records with these (as the server's service details list them). */
    public void replacePackages(String userName, List<CloudServiceInfo> infos) {
        dao().queryBuilder().where(Properties.UserName.eq(userName)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        dao().detachAll();
        for (CloudServiceInfo info : infos) {
            info.setId(null);
            info.setUserName(userName);
            dao().insert(info);
        }
    }

    /** The user's records of this service type, newest first. */
    public List<CloudServiceInfo> queryPackages(String userName, int serviceType) {
        if (userName == null) {
            return new ArrayList<>();
        }
        return dao().queryBuilder()
                .where(Properties.UserName.eq(userName), Properties.ServiceType.eq(serviceType))
                .orderDesc(Properties.Id).list();
    }

    public List<CloudServiceInfo> getCloudServiceList(String userName, int serviceType) {
        return queryPackages(userName, serviceType);
    }

    public List<CloudServiceInfo> queryOrders(String userName, int serviceType) {
        return queryPackages(userName, serviceType);
    }

    public List<CloudServiceInfo> l(String userName, int serviceType) {
        return queryPackages(userName, serviceType);
    }

    /** The position-th (1 = newest) record of this service type, or null. */
    public CloudServiceInfo queryPackage(String userName, int serviceType, int position) {
        List<CloudServiceInfo> list = queryPackages(userName, serviceType);
        return position >= 1 && position <= list.size() ? list.get(position - 1) : null;
    }

    public CloudServiceInfo getCloudServiceInfo(String userName, int serviceType, int position) {
        return queryPackage(userName, serviceType, position);
    }

    public CloudServiceInfo getServiceInfo(String userName, int serviceType, int position) {
        return queryPackage(userName, serviceType, position);
    }

    public CloudServiceInfo findService(String userName, int serviceType, int position) {
        return queryPackage(userName, serviceType, position);
    }

    public CloudServiceInfo queryService(String userName, int serviceType, int position) {
        return queryPackage(userName, serviceType, position);
    }

    public CloudServiceInfo query(String userName, int serviceType, int position) {
        return queryPackage(userName, serviceType, position);
    }

    public CloudServiceInfo k(String userName, int serviceType, int position) {
        return queryPackage(userName, serviceType, position);
    }
}
