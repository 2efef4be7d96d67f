package f3;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import java.util.List;

import utils.AppUtils;
import v1.CloudServiceInfo;
import w1.CloudPackageManager;

/**
 * Cloud storage for a picture screen: whether the device has a cloud service (0 none, 1 expired,
 * 2 in force), the prompt to open one, and keeping an alarm among the cloud favourites.
 */
public class CloudServiceHelper {
    private final Activity activity;

    public CloudServiceHelper(Activity activity) {
        this.activity = activity;
    }

    /** 0 when the device never had a cloud service, 1 when it ended, 2 while one is in force. */
    public static int getServiceVersionId(Activity activity, String bid) {
        String userName = UserSession.getInstance(activity).getUserName();
        List<CloudServiceInfo> packages = CloudPackageManager.getInstance().queryPackages(userName, 0);
        int state = 0;
        for (CloudServiceInfo info : packages) {
            if (bid != null && bid.equals(info.getBuddyId())) {
                state = Math.max(state, info.getEndTime() > System.currentTimeMillis() ? 2 : 1);
            }
        }
        return state;
    }

    public static void showOpenServiceDialog(Activity activity, int versionId, View anchor) {
        String hint = versionId == 1 ? AppUtils.getExpiredTip(activity) : AppUtils.getCloudServiceHint(activity, null);
        AppUtils.showCloudServiceDialog(activity, hint, anchor);
    }

    public static void requestCollect(String serverIp, String uid, String token, String bid, String aid, Handler handler) {
        AppUtils.collectAlarm(serverIp, uid, token, bid, aid, handler);
    }

    public static void showCollectResult(Activity activity, int code) {
        AppUtils.showCollectResult(activity, code);
    }
}
