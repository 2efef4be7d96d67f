package h3;

import android.content.Context;
import android.hardware.Camera;

import f3.UserSession;
import o4.PreferenceHelper;
import utils.AppUtils;

/**
 * Account and device helpers of the mine tab, the community list and the doorbell details.
 */
public class CommonUtils {

    /** Set for the overseas build, which signs in with Facebook and has no WeChat. */
    private static final String KEY_OVERSEAS = "facebook_login_support";

    private final PreferenceHelper preferences;

    private CommonUtils(Context context) {
        preferences = new PreferenceHelper(context.getApplicationContext());
    }

    public static CommonUtils getInstance(Context context) {
        return new CommonUtils(context);
    }

    /** WeChat (sharing and sign-in) is offered unless this is the overseas build. */
    public boolean isWechatEnabled() {
        return !preferences.getBoolean(KEY_OVERSEAS, false);
    }

    public static UserSession getUserSession(Context context) {
        return UserSession.getInstance(context);
    }

    /** For phones before Android 6.0, where the camera permission can only be seen by opening it. */
    @SuppressWarnings("deprecation")
    public static boolean isCameraAvailable() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /** A device name without the characters the server refuses. */
    public static boolean isValidName(String name) {
        return AppUtils.isLegalName(name);
    }

    /** An 11-digit mobile number grouped "138 1234 5678"; anything else as it is. */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    public static String maskPhoneNumber(String phone) {
        return AppUtils.maskPhoneNumber(phone);
    }

    /** Folder for pictures saved from the community. */
    public static String getSavePath(Context context, String folder) {
        return AppUtils.getStorageDir(context, folder);
    }
}
