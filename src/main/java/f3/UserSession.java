package f3;

import android.content.Context;

import o4.PreferenceHelper;
import prefs.TimeRangeStore;

/**
 * The signed-in user's session as the app's settings hold it. The sign-in stores "userName" in the
 * login store (TimeRangeStore) and these keys in PreferenceHelper: "uid", "token", "account_id",
 * "session_id" (the server's session cookie), and the server addresses "server_ip" (core) and
 * "server_ip_new" (the one the user calls go to); see {@link t1.UrlBuilder} for an address.
 */
public class UserSession {
    private final PreferenceHelper prefs;
    private final TimeRangeStore loginStore;

    private UserSession(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = new PreferenceHelper(app);
        loginStore = new TimeRangeStore(app);
    }

    /** A view of the session over the settings of the given context's application. */
    public static UserSession getInstance(Context context) {
        return new UserSession(context);
    }

    public static UserSession from(Context context) {
        return getInstance(context);
    }

    public String getUserName() {
        return loginStore.getString("userName");
    }

    public String getUsername() {
        return getUserName();
    }

    public String getAccount() {
        return getUserName();
    }

    public String getUserId() {
        return prefs.getString("uid");
    }

    public String getToken() {
        return prefs.getString("token");
    }

    public String getAccountId() {
        return prefs.getString("account_id");
    }

    public String getSessionId() {
        return prefs.getString("session_id");
    }

    /** Address of the server the user calls go to ("server_ip_new", else the core one). */
    public String getServerAddress() {
        String address = prefs.getString("server_ip_new");
        return address == null || address.isEmpty() ? getServerHost() : address;
    }

    public String getServerIp() {
        return getServerAddress();
    }

    public String getApiHost() {
        return getServerAddress();
    }

    /** Address of the core server ("server_ip"). */
    public String getServerHost() {
        return prefs.getString("server_ip");
    }

    /** A guest has no account signed in. */
    public boolean isGuest() {
        String uid = getUserId();
        return uid == null || uid.isEmpty();
    }
}
