package w1;

import com.brivaro.doorbell.gen.DeviceInfoDao;
import com.brivaro.doorbell.gen.DeviceInfoDao.Properties;

import dao.DaoSession;
import dao.QueryUtils;
import model.DeviceInfo;

/**
 * Stored details of M1 / split devices (TAB_DEVICE_INFO, one row per bid and user name).
 */
public class DeviceManager2 {

    private static final DeviceManager2 INSTANCE = new DeviceManager2();

    public static DeviceManager2 getInstance() {
        return INSTANCE;
    }

    private DeviceInfoDao dao() {
        return DaoSession.getInstance().getDeviceInfoDao();
    }

    public DeviceInfo getDevice(String bid, String userName) {
        if (QueryUtils.anyNull(bid, userName)) {
            return null;
        }
        return QueryUtils.first(dao().queryBuilder()
                .where(Properties.Bid.eq(bid), Properties.UserName.eq(userName)).limit(1).list());
    }

    public DeviceInfo queryDeviceInfo(String bid, String userName) {
        return getDevice(bid, userName);
    }

    public DeviceInfo queryInfo(String bid, String userName) {
        return getDevice(bid, userName);
    }

    /** Stores the device, replacing the row of the same bid and user name. */
    public void saveDevice(DeviceInfo device) {
        if (device == null) {
            return;
        }
        DeviceInfo old = getDevice(device.getBid(), device.getUserName());
        if (old != null) {
            device.setId(old.getId());
        }
        dao().insertOrReplace(device);
    }

    /** The device's stored details, or new ones for this bid and user name. */
    private DeviceInfo obtain(String bid, String userName) {
        DeviceInfo device = getDevice(bid, userName);
        if (device == null) {
            device = new DeviceInfo();
            device.setBid(bid);
            device.setUserName(userName);
        }
        return device;
    }

    public void updateLightColor(String bid, String userName, int red, int green, int blue, int alpha) {
        if (QueryUtils.anyNull(bid, userName)) {
            return;
        }
        DeviceInfo device = obtain(bid, userName);
        device.setRed(red);
        device.setGreen(green);
        device.setBlue(blue);
        device.setAlpha(alpha);
        dao().insertOrReplace(device);
    }

    public void updateNetType(int netType, String bid, String userName) {
        if (QueryUtils.anyNull(bid, userName)) {
            return;
        }
        DeviceInfo device = obtain(bid, userName);
        device.setNetType(netType);
        dao().insertOrReplace(device);
    }
}
