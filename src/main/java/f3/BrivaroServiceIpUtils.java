package f3;

import android.content.Context;

/**
 * The address of the server the app's core requests go to (the signed-in session's server).
 */
public class BrivaroServiceIpUtils {

    private final Context context;

    private BrivaroServiceIpUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BrivaroServiceIpUtils getInstance(Context context) {
        return new BrivaroServiceIpUtils(context);
    }

    public String getServerCoreIp() {
        return UserSession.getInstance(context).getServerAddress();
    }
}
