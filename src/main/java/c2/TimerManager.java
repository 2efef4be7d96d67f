package c2;

import android.content.Context;

import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import logging.Logger;
import network.NetworkUtils;

/**
 * The home screen's periodic check of the device link: while the network is up and the account is
 * not logged in on the link, the service is asked to log in again (message 28).
 */
public class TimerManager {
    private static final String TAG = "TimerManager";
    private static final TimerManager INSTANCE = new TimerManager();
    private Context context;

    public static TimerManager getInstance() {
        return INSTANCE;
    }

    /** Starts checking for the app of context (the first check runs at once). */
    public void start(Context context) {
        this.context = context.getApplicationContext();
        check();
    }

    public void check() {
        DoorBellService service = DoorBellService.getInstance();
        if (context == null || service == null || DoorBellService.userApi == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context) && !DoorBellService.userApi.isLoggedIn()) {
            Logger.i(TAG, "link not logged in, logging in again");
            service.postThrottledMessage(DoorBellService.MSG_LOGIN);
        }
    }
}
