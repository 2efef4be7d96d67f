package device;

import android.app.Activity;

import helper.PermissionUtil;
import utils.AppUtils;
import wifi.DeviceSetup;

/** What the add-device screen does around a bind: end the setup, hide the keyboard, camera check. */
public class DeviceUtils {

    /** Ends the running device setup (the bind is over). */
    public static void resetBindState() {
        DeviceSetup.reset();
    }

    public static void hideSoftKeyboard(Activity activity) {
        AppUtils.hideSoftKeyboard(activity);
    }

    public static boolean checkCameraPermission() {
        return PermissionUtil.hasCameraPermission();
    }
}
