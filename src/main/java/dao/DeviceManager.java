package dao;

import com.brivaro.doorbell.gen.TabDeviceDetailsDao;
import com.brivaro.doorbell.gen.TabDeviceDetailsDao.Properties;

import v1.DeviceDetails;

/**
 * Stored details of doorbell and lock devices (TAB_DEVICE_DETAILS, one row per bid and user
 * name). An update of a device without stored details stores them.
 */
public class DeviceManager {

    private static final DeviceManager INSTANCE = new DeviceManager();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    private TabDeviceDetailsDao dao() {
        return DaoSession.getInstance().getTabDeviceDetailsDao();
    }

    /** A value written into the stored details of a device. */
    private interface Change {
        void apply(DeviceDetails details);
    }

    /** Applies the change to the device's stored details, storing them first if there are none. */
    private void update(String bid, String userName, Change change) {
        if (QueryUtils.anyNull(bid, userName)) {
            return;
        }
        DeviceDetails details = queryDetails(bid, userName);
        if (details == null) {
            details = new DeviceDetails();
            details.setBid(bid);
            details.setUserName(userName);
        }
        change.apply(details);
        dao().insertOrReplace(details);
    }

    // ---- lookups ----

    public DeviceDetails queryDetails(String bid, String userName) {
        if (QueryUtils.anyNull(bid, userName)) {
            return null;
        }
        return QueryUtils.first(dao().queryBuilder()
                .where(Properties.Bid.eq(bid), Properties.UserName.eq(userName)).limit(1).list());
    }

    public DeviceDetails find(String bid, String userName) {
        return queryDetails(bid, userName);
    }

    public DeviceDetails findDetails(String bid, String userName) {
        return queryDetails(bid, userName);
    }

    public DeviceDetails findDevice(String bid, String userName) {
        return queryDetails(bid, userName);
    }

    public DeviceDetails getDevice(String bid, String userName) {
        return queryDetails(bid, userName);
    }

    public DeviceDetails getDeviceDetails(String bid, String userName) {
        return queryDetails(bid, userName);
    }

    public DeviceDetails query(String bid, String userName) {
        return queryDetails(bid, userName);
    }

    public DeviceDetails queryDevDetails(String bid, String userName) {
        return queryDetails(bid, userName);
    }

    public DeviceDetails queryDevice(String bid, String userName) {
        return queryDetails(bid, userName);
    }

    /** Makes sure the device has a stored details row. */
    public void saveDevice(String bid, String userName) {
        if (QueryUtils.anyNull(bid, userName) || queryDetails(bid, userName) != null) {
            return;
        }
        DeviceDetails details = new DeviceDetails();
        details.setBid(bid);
        details.setUserName(userName);
        dao().insert(details);
    }

    // ---- updates ----

    /** What the device reports in the device list: its firmware version, Wi-Fi signal and battery levels. */
    public void updateReport(final String version, final String signalLevel, final String batteryLevel,
                             String bid, String userName) {
        update(bid, userName, details -> {
            details.setVersion(version);
            details.setSignalLevel(signalLevel);
            details.setBatteryLevel(batteryLevel);
        });
    }

    /** What a lock doorbell reports in the device list: its bell volume and whether it has a lock. */
    public void updateLockReport(final int bellVolume, final int lockSupport, String bid, String userName) {
        update(bid, userName, details -> {
            details.setBellVolume(bellVolume);
            details.setLockSupport(lockSupport);
        });
    }

    public void updateAlarmStatus(final int value, String bid, String userName) {
        update(bid, userName, details -> details.setAlarmStatus(value));
    }

    public void saveAlarmStatus(int value, String bid, String userName) {
        updateAlarmStatus(value, bid, userName);
    }

    public void updateAlarmSoundNum(final int value, String bid, String userName) {
        update(bid, userName, details -> details.setBellVolume(value));
    }

    /** The doorbell ring picked from the details (DevAlarmSettingActivity's answer 16), where they read it. */
    public void updatePirLevel(final int value, String bid, String userName) {
        update(bid, userName, details -> details.setRingIndex(value));
    }

    public void updateLightState(final int value, String bid, String userName) {
        update(bid, userName, details -> details.setLightState(value));
    }

    public void updateLockOffRemind(final int value, String bid, String userName) {
        update(bid, userName, details -> details.setOffRemindTime(value));
    }

    public void updateWorkMode(final int value, String bid, String userName) {
        update(bid, userName, details -> details.setWifiSavePower(value));
    }

    /** The Wi-Fi network the device was configured with. */
    public void updateDeviceWifi(String bid, final String ssid, String userName) {
        update(bid, userName, details -> details.setSsid(ssid));
    }

    public void updateMuteDays(final String days, String bid, String userName) {
        update(bid, userName, details -> details.setMuteDays(days));
    }

    public void updateMuteStartTime(final String time, String bid, String userName) {
        update(bid, userName, details -> details.setMuteStartTime(time));
    }

    public void updateMuteEndTime(final String time, String bid, String userName) {
        update(bid, userName, details -> details.setMuteEndTime(time));
    }

    public void updateWallpaper(final int type, String bid, String userName) {
        update(bid, userName, details -> details.setWallpaperType(type));
    }

    /** Wallpaper chosen on the device: its type (local flag) and the file id of a custom one. */
    public void updateWallpaper(final int type, final String fid, String bid, String userName) {
        update(bid, userName, details -> {
            details.setWallpaperType(type);
            details.setWallpaperFid(fid);
        });
    }
}
