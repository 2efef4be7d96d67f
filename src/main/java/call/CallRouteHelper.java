package call;

import android.content.Context;

import com.brivaro.doorbell.ui.activity.service.DoorBellService;

/**
 * Which way a device's ring reached the app: "" when its call waits on the IoT link (the
 * incoming call screen takes it there with activeCall), "session" when it came as a ring over
 * the session link, whose call the video screen opens itself.
 */
public class CallRouteHelper {
    private static final CallRouteHelper INSTANCE = new CallRouteHelper();

    public static CallRouteHelper getInstance() {
        return INSTANCE;
    }

    public String getRoute(Context context, String bid, String userName) {
        if (DoorBellService.icvss == null) {
            return "";
        }
        return DoorBellService.icvss.getCallManager().getCallCount() > 0 ? "" : "session";
    }
}
