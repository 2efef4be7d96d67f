package w1;

import dao.AlarmMessageManager;

/**
 * The stored messages (alarms, visits) of a device, removed together when the device leaves
 * the account.
 */
public class DeviceMessageDao {

    private static final DeviceMessageDao INSTANCE = new DeviceMessageDao();

    public static DeviceMessageDao getInstance() {
        return INSTANCE;
    }

    public void deleteByDevice(String bid, String userName) {
        AlarmMessageManager manager = AlarmMessageManager.getInstance();
        manager.deleteMessages(manager.queryAll(userName, bid));
    }
}
