package h3;

import android.content.Context;

/**
 * Local folder of a device's alarm pictures.
 */
public final class LocalPathUtil {

    private LocalPathUtil() {
    }

    /** &lt;user&gt;/&lt;device&gt;/alarm/ under the app's files (see PathUtils). */
    public static String getAlarmDir(Context context, String deviceName, String userName) {
        return PathUtils.dir(context, userName, deviceName, "alarm");
    }
}
