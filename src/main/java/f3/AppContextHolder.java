package f3;

import android.content.Context;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.ui.activity.base.BaseAppApplication;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import model.AlarmMessage2;
import o4.PreferenceHelper;
import prefs.TimeRangeStore;

/**
 * Holds the application (set once in BaseAppApplication.onCreate) and the bound DoorBellService,
 * so code without a Context of its own can reach them. {@link #getInstance()} gives the signed-in
 * user's credentials as the screens ask for them; they all come from the session (UserSession):
 * the ids (uid) and the secrets (token) the server issued at sign-in.
 */
public final class AppContextHolder {

    /** The key this app calls the service API with ("YOUR_TEST_APP_KEY" on the test server). */
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String TEST_APP_KEY = "YOUR_TEST_APP_KEY";

    private static BaseAppApplication application;
    private static DoorBellService doorBellService;
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private AppContextHolder() {
    }

    public static void init(BaseAppApplication app) {
        application = app;
    }

    public static void setDoorBellService(DoorBellService service) {
        doorBellService = service;
    }

    public static BaseAppApplication getApplication() {
        return application;
    }

    public static Context getContext() {
        return application == null ? null : application.getApplicationContext();
    }

    public static Context get() {
        return getContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    /** The bound service, or the running instance when the binding has not reported yet. */
    public static DoorBellService getDoorBellService() {
        return doorBellService != null ? doorBellService : DoorBellService.getInstance();
    }

    public static UserSession getSession() {
        return UserSession.getInstance(getContext());
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    // ---- the signed-in user's credentials ----

    public String getUserName() {
        return getSession().getUserName();
    }

    public String getUsername() {
        return getUserName();
    }

    public String getLoginName() {
        return getUserName();
    }

    public String getUserId() {
        return getSession().getUserId();
    }

    public String getClientId() {
        return getUserId();
    }

    public String getAppId() {
        return getUserId();
    }

    public String getAccountId() {
        return getSession().getAccountId();
    }

    public String getToken() {
        return getSession().getToken();
    }

    public String getLoginToken() {
        return getToken();
    }

    public String getUserToken() {
        return getToken();
    }

    public String getAccessToken() {
        return getToken();
    }

    public String getClientSecret() {
        return getToken();
    }

    public String getAppSecret() {
        return getToken();
    }

    public String getAppToken() {
        return getToken();
    }

    public String getUserKey() {
        return getToken();
    }

    /** The app key; the test server (server address not shown as official) takes the test key. */
    public String getAppKey() {
        Context context = getContext();
        if (context != null && !new TimeRangeStore(context).getBoolean("serverIpDisplay")) {
            return TEST_APP_KEY;
        }
        return APP_KEY;
    }

    /** This phone's own id on the device network ("userBid"), under which its video service is bought. */
    public String getDeviceId() {
        Context context = getContext();
        return context == null ? "" : new PreferenceHelper(context).getString("userBid");
    }

    /** The id whose video service status the VIP screen shows last; the same as {@link #getDeviceId()}. */
    public String getLastVideoStatus() {
        return getDeviceId();
    }

    /** Drops a device's cached data through the service. */
    public void clearBuddyInfo(TabBuddyInfo buddy, AlarmMessage2 smartDevice) {
        DoorBellService service = getDoorBellService();
        if (service != null) {
            service.clearBuddyData(buddy, smartDevice);
        }
    }
}
