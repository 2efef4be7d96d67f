package u1;

import v1.CloudServiceInfo;
import w1.CloudPackageManager;

/**
 * Whether the user's cloud storage service (service type 3) has run out, judged by its newest
 * record. A user who never bought it counts as expired, so the screens offer the plans.
 */
public final class CloudExpiryUtils {

    private static final int SERVICE_CLOUD_STORAGE = 3;
    private static final int NEWEST = 1;

    private CloudExpiryUtils() {
    }

    public static boolean isExpiredCloud(String userName) {
        CloudServiceInfo info = CloudPackageManager.getInstance().queryPackage(userName,
                SERVICE_CLOUD_STORAGE, NEWEST);
        return info == null || info.getExpireTime() <= System.currentTimeMillis();
    }

    public static boolean isExpired(String userName) {
        return isExpiredCloud(userName);
    }
}
