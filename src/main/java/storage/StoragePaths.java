package storage;

import android.content.Context;

import h3.PathUtils;

/** Where a device's snapshots are kept on this phone (see PathUtils). */
public final class StoragePaths {

    private StoragePaths() {
    }

    /** The snapshot folder of deviceName for userName; date, when given, names a day's sub folder. */
    public static String getDevicePicturePath(Context context, String deviceName, String date, String userName) {
        String dir = PathUtils.getSnapshotDir(context, deviceName, userName);
        return date == null ? dir : dir + date + java.io.File.separator;
    }
}
