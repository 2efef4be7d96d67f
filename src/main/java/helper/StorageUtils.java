package helper;

import com.brivaro.doorbell.tools.file.FileUtils;

import f3.AppContextHolder;

/** Names and places of the app's storage folders. */
public class StorageUtils {

    /** The folder of saved pictures, under the app's storage (see AppUtils.getStorageDir). */
    public static String getImagePath() {
        return "image";
    }

    /** The app's storage root. */
    public static String getRootPath() {
        return FileUtils.getRootPath(AppContextHolder.getContext());
    }
}
