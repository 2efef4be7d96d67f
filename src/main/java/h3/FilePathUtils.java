package h3;

import android.content.Context;

/**
 * Per-account folders of the app (see {@link PathUtils}): the account's own folder, its
 * downloads, and the pictures shared from a device on a day. Each path ends with a separator and
 * the folder is created.
 */
public final class FilePathUtils {

    private FilePathUtils() {
    }

    public static String getUserDir(Context context, String userName) {
        return PathUtils.dir(context, userName);
    }

    public static String getDownloadPath(Context context, String userName) {
        return PathUtils.dir(context, userName, "download");
    }

    public static String getShareImageDir(Context context, String deviceName, String date, String userName) {
        return PathUtils.dir(context, userName, deviceName, "share", date);
    }
}
