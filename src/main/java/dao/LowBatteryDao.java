package dao;

import entity.DeviceInfo2;

/**
 * Whether a device's stored state calls for the low battery notice: a battery level of 30 or
 * below while it is not charging (charge status 1).
 */
public class LowBatteryDao {

    private static final LowBatteryDao INSTANCE = new LowBatteryDao();
    private static final int LOW_LEVEL = 30;

    public static LowBatteryDao getInstance() {
        return INSTANCE;
    }

    public boolean shouldShowLowBattery(String userName, String bid, String uid) {
        if (QueryUtils.anyNull(userName, bid)) {
            return false;
        }
        DeviceInfo2 info = DeviceInfoManager.getInstance().getDeviceInfo(bid, userName);
        return info != null && info.getChargeStatus() != 1 && info.getBatteryLevel() <= LOW_LEVEL;
    }
}
