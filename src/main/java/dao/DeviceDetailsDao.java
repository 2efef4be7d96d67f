package dao;

import entity.DeviceDetailsInfo;
import entity.DeviceInfo2;

/**
 * Stored details of R900 devices as the incoming call screen reads them; they are kept with the
 * other device details (TAB_R700_DEVICE_DETAILS_INFO) by bid and user name.
 */
public class DeviceDetailsDao {

    private static final DeviceDetailsDao INSTANCE = new DeviceDetailsDao();

    public static DeviceDetailsDao getInstance() {
        return INSTANCE;
    }

    public DeviceDetailsInfo query(String bid, String userName) {
        return DeviceInfoManager.getInstance().getDeviceInfo(bid, userName);
    }

    /** How the device's recordings are played back: 1 when it records MP4 video, else 0. */
    public int getVodWay(String userName, String bid) {
        DeviceInfo2 info = DeviceInfoManager.getInstance().getDeviceInfo(bid, userName);
        return info == null ? 0 : info.getMp4Support();
    }
}
