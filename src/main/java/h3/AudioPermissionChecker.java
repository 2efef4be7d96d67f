package h3;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether the app may record audio, checked before a call with the lock.
 */
public class AudioPermissionChecker {

    private final Context context;

    public AudioPermissionChecker(Context context) {
        this.context = context;
    }

    /** True when the record-audio permission is granted. */
    public boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
