package device;

import helper.PermissionUtil;

/** Whether the app may use the camera (for the QR scanner). */
public class CameraPermissionChecker {

    public static boolean hasCameraPermission() {
        return PermissionUtil.hasCameraPermission();
    }
}
