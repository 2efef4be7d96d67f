package h3;

import android.content.Context;

import java.io.File;

/**
 * Local folders of the app under its external files directory (internal files directory when
 * there is no external storage): per account and device, and one for advert files. Each path ends
 * with a separator and the folder is created.
 */
public final class PathUtils {

    private PathUtils() {
    }

    static String dir(Context context, String... names) {
        File base = context.getExternalFilesDir(null);
        File dir = base != null ? base : context.getFilesDir();
        for (String name : names) {
            dir = new File(dir, String.valueOf(name));
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Snapshots of one device: &lt;account&gt;/&lt;device&gt;/snapshot/. */
    public static String getSnapshotDir(Context context, String deviceName, String account) {
        return dir(context, account, deviceName, "snapshot");
    }

    /** Downloaded advert files. */
    public static String getAdverDir(Context context) {
        return dir(context, "adver");
    }
}
