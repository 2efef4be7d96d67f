package user;

import android.content.Context;

import f3.UserSession;
import o4.PreferenceHelper;
import utils.AppUtils;

/**
 * Facts about the signed-in user: whether a WeChat account is bound to it (the setting
 * userName + "wechat_bound"), and which names the user may give a device.
 */
public class UserHelper {

    private static UserHelper instance;

    private final Context context;

    private UserHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UserHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UserHelper(context);
        }
        return instance;
    }

    public boolean isWechatBound() {
        String userName = UserSession.getInstance(context).getUserName();
        return new PreferenceHelper(context).getBoolean(userName + "wechat_bound", false);
    }

    public static boolean isValidName(String name) {
        return AppUtils.isValidName(name);
    }
}
