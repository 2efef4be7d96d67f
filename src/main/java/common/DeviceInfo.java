package common;

import android.os.Build;

/**
 * Facts about the phone the app runs on.
 */
public class DeviceInfo {

    private DeviceInfo() {
    }

    /** Maker and model of the phone, e.g. "Google Pixel 7". */
    public static String getPhoneModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
