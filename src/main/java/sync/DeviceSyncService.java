package sync;

import org.greenrobot.eventbus.EventBus;

import event.DeviceEvent;
import f3.AppContextHolder;
import f3.HttpClient;
import t1.UrlBuilder;

/**
 * Brings the records of a lock or E1 Pro (messages and alarms) between two times (empty: all)
 * from the cloud onto the phone, on a worker thread, then posts DeviceEvent 172 (result 0 when the
 * server answered, else -1).
 */
public final class DeviceSyncService {

    private DeviceSyncService() {
    }

    public static void syncLockMessages(String serverIp, String uid, String token, String userName, String bid,
                                        String startTime, String endTime) {
        sync(serverIp, uid, token, userName, bid, startTime, endTime);
    }

    public static void syncLockAlarmData(String serverIp, String uid, String token, String userName, String bid,
                                         String startTime, String endTime) {
        sync(serverIp, uid, token, userName, bid, startTime, endTime);
    }

    public static void syncAlarms(String serverIp, String uid, String token, String userName, String bid,
                                  String startTime, String endTime) {
        sync(serverIp, uid, token, userName, bid, startTime, endTime);
    }

    private static void sync(final String serverIp, final String uid, final String token, final String userName,
                             final String bid, final String startTime, final String endTime) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = HttpClient.get(UrlBuilder.buildLockRecordsUrl(serverIp, uid, token, bid,
                        emptyToNull(startTime), emptyToNull(endTime)), null);
                if (answer != null && AppContextHolder.getContext() != null) {
                    RecordStore.saveLockRecords(userName, bid, answer);
                }
                EventBus.getDefault().post(new DeviceEvent(172, answer == null ? -1 : 0));
            }
        }, "device-sync").start();
    }

    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}
