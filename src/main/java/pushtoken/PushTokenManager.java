package pushtoken;

import android.content.Context;

import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.huawei.hms.aaid.HmsInstanceId;

import logging.Logger;
import o4.PreferenceHelper;

/**
 * Gets the HMS push token of this phone (Huawei phones take their pushes through HMS instead of a
 * JPush alias) and hands it to the cloud link, marking HMS ("emui") as the push service in use.
 */
public class PushTokenManager {

    private static final String TAG = "PushTokenManager";
    private static final String HMS_SCOPE = "HCM";

    private final Context context;

    private PushTokenManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushTokenManager getInstance(Context context) {
        return new PushTokenManager(context);
    }

    /** Asks HMS for the token on a worker thread (the call may block). */
    public void requestToken() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String token;
                try {
                    token = HmsInstanceId.getInstance(context).getToken(context.getPackageName(), HMS_SCOPE);
                } catch (Exception e) {
                    Logger.error(TAG, " requestToken() getToken failed: " + e.getMessage());
                    return;
                }
                if (token == null || token.isEmpty()) {
                    Logger.error(TAG, " requestToken() no HMS token... ");
                    return;
                }
                new PreferenceHelper(context).putString("pushService", "emui");
                DoorBellService.getInstance().setHmsToken(token);
                if (DoorBellService.client != null) {
                    DoorBellService.client.setPushToken(token);
                }
            }
        }, TAG).start();
    }
}
