package w1;

import dao.BuddyManager;

/**
 * Read state of a device's records for a user, kept with the device's settings.
 */
public class DeviceReadStateManager {

    private static final DeviceReadStateManager INSTANCE = new DeviceReadStateManager();

    public static DeviceReadStateManager getInstance() {
        return INSTANCE;
    }

    public void updateReadFlag(String userName, String bid, int flag) {
        BuddyManager.getInstance().updateReadFlag(flag, bid, userName);
    }
}
