package h3;

import android.content.Context;

/**
 * Feature switches and name checks of the lock details screen.
 */
public class AppSettings {

    private final Context context;

    private AppSettings(Context context) {
        this.context = context;
    }

    public static AppSettings getInstance(Context context) {
        return new AppSettings(context);
    }

    public boolean isWechatEnabled() {
        return CommonUtils.getInstance(context).isWechatEnabled();
    }

    public static boolean isValidNick(String name) {
        return CommonUtils.isValidName(name);
    }
}
