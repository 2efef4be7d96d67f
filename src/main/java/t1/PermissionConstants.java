package t1;

import android.Manifest;
import android.os.Build;

/**
 * Runtime permission groups the screens request through PermissionRequester. Storage is asked as
 * the media permissions from Android 13 (API 33) on and as external storage before that; the
 * notification permission exists only from API 33, so below that its group is empty and a request
 * for it is granted at once.
 */
public final class PermissionConstants {

    private PermissionConstants() {
    }

    private static String[] storage() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static String[] join(String[] first, String... more) {
        String[] all = new String[first.length + more.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(more, 0, all, first.length, more.length);
        return all;
    }

    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] CAMERA_PERMISSIONS = CAMERA;
    public static final String[] CAMERA_CODE = CAMERA;

    public static final String[] STORAGE = storage();
    public static final String[] STORAGE_PERMISSIONS = STORAGE;
    public static final String[] STORAGE_CODE = STORAGE;
    /** Saving and sharing pictures. */
    public static final String[] PERMISSIONS = STORAGE;
    /** Picking a picture from the gallery. */
    public static final String[] PHOTO_PERMISSIONS = STORAGE;
    /** The message list keeps downloaded pictures and clips. */
    public static final String[] REQUIRED_PERMISSIONS = STORAGE;
    /** Firmware files downloaded before an upgrade. */
    public static final String[] PERMISSIONS_SD_RECORD_WRITE_STORAGE_33 = STORAGE;

    public static final String[] AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    public static final String[] AUDIO_CODE = AUDIO_PERMISSIONS;

    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /** A call with a device: the phone's camera and microphone. */
    public static final String[] CALL_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /** Recording a call to a file: the call permissions plus storage. */
    public static final String[] SCREEN_RECORD_PERMISSIONS = join(STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO);

    public static final String[] NOTIFICATION_CODE = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.POST_NOTIFICATIONS} : new String[0];
}
