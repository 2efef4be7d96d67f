package s3;

import android.content.Context;

import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import logging.Logger;

/** Restarts the device link: the service connects and logs in anew. */
public class NetworkHelper {
    private static final NetworkHelper INSTANCE = new NetworkHelper();

    public static NetworkHelper getInstance() {
        return INSTANCE;
    }

    public void restartNetwork(Context context) {
        DoorBellService service = DoorBellService.getInstance();
        if (service == null) {
            Logger.warn("NetworkHelper", "no link service to restart");
            return;
        }
        service.sendServiceMessage(DoorBellService.MSG_CONNECT);
    }
}
