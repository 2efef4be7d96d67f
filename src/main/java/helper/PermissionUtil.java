package helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import f3.AppContextHolder;

/** Whether the app holds the microphone and camera permissions a call needs. */
public class PermissionUtil {
    private final Context context;

    public PermissionUtil(Activity activity) {
        this.context = activity;
    }

    public boolean hasRecordPermission() {
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean hasCameraPermission() {
        return granted(AppContextHolder.getContext(), Manifest.permission.CAMERA);
    }

    private static boolean granted(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
