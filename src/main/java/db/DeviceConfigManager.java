package db;

import dao.DeviceInfoManager;

/**
 * A device's configuration switches kept with its stored info: the leave-message switch and the
 * volume level mode the device confirmed.
 */
public class DeviceConfigManager {

    private static final DeviceConfigManager INSTANCE = new DeviceConfigManager();

    public static DeviceConfigManager getInstance() {
        return INSTANCE;
    }

    public void updateSwitchSetting(int value, String bid, String userName) {
        DeviceInfoManager.getInstance().updateMessageSwitch(value, bid, userName);
    }

    public void updateLevelSetting(int value, String bid, String userName) {
        DeviceInfoManager.getInstance().updateVolumeMode(value, bid, userName);
    }
}
