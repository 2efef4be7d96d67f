package session;

import android.content.Context;

import o4.PreferenceHelper;
import utils.AliasRegistrar;

/**
 * Starts the push session of the user signed in on this device: with a user name, and unless the
 * user signed out ("User_Active_Log_Out"), the user name becomes the push alias, so the cloud's
 * pushes for the user reach this device.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** register false ends the push session instead. */
    public void init(Context context, String userName, boolean register) {
        PreferenceHelper settings = new PreferenceHelper(context);
        if (!register || userName == null || userName.trim().isEmpty() || settings.getBoolean("User_Active_Log_Out")) {
            AliasRegistrar.deleteAlias(context, settings, false);
            return;
        }
        AliasRegistrar.setAlias(context, userName);
    }
}
