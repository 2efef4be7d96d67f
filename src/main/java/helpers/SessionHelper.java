package helpers;

import android.content.Context;

import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import f3.AppContextHolder;
import f3.UserSession;
import o4.PreferenceHelper;
import utils.AliasRegistrar;
import utils.AppUtils;

/**
 * The signed-in user's session on this device: its user directory name (the user name, read from
 * the settings and kept until {@link #refresh()}), and ending it: {@link #release()} stops the
 * user's push alias, {@link #logout} signs out through AppUtils.
 */
public class SessionHelper {
    private static String userDir;
    private final Context context;

    public SessionHelper(Context context) {
        this.context = context;
    }

    /** Name of the signed-in user's directory (the user name). */
    public static synchronized String getUserDir() {
        if (userDir == null) {
            refresh();
        }
        return userDir;
    }

    /** Reads the signed-in user again from the settings. */
    public static synchronized void refresh() {
        Context context = AppContextHolder.getContext();
        userDir = context == null ? null : UserSession.getInstance(context).getUserName();
    }

    /** Stops push messages to this device for the signed-in user. */
    public void release() {
        AliasRegistrar.deleteAlias(context, new PreferenceHelper(context), false);
    }

    public void logout(Context context, DoorBellService service, boolean removeLogin) {
        AppUtils.getInstance(context).logout(context, service, removeLogin);
        refresh();
    }
}
