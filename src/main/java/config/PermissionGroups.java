package config;

import android.Manifest;

/**
 * Permission groups for the older add-device and voice-message screens.
 */
public final class PermissionGroups {

    private PermissionGroups() {
    }

    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] RECORD = {Manifest.permission.RECORD_AUDIO};
}
