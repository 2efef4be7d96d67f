package helper;

import android.content.Context;

import h3.LocalPathUtil;

/** Where a device's alarm pictures are kept on this phone (see LocalPathUtil). */
public final class StoragePathUtils {

    private StoragePathUtils() {
    }

    public static String getAlarmImagePath(Context context, String deviceName, String userName) {
        return LocalPathUtil.getAlarmDir(context, deviceName, userName);
    }
}
