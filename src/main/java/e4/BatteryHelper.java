package e4;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import logging.Logger;

/**
 * Phone brand handling for background running: which brand (ROM) the phone has, and the brand's
 * auto-start page so the user can let the app start in the background to receive rings.
 * Types: 1 Huawei/Honor, 2 Xiaomi/Redmi, 3 vivo, 4 OPPO/realme/OnePlus, 5 any other brand (no
 * auto-start page of its own).
 */
public final class BatteryHelper {

    private static final String TAG = "BatteryHelper";

    public static final int TYPE_HUAWEI = 1;
    public static final int TYPE_XIAOMI = 2;
    public static final int TYPE_VIVO = 3;
    public static final int TYPE_OPPO = 4;
    public static final int TYPE_OTHER = 5;

    private BatteryHelper() {
    }

    /** Brand type of this phone from Build.MANUFACTURER. */
    public static int getDeviceType() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("huawei") || maker.contains("honor")) {
            return TYPE_HUAWEI;
        }
        if (maker.contains("xiaomi") || maker.contains("redmi")) {
            return TYPE_XIAOMI;
        }
        if (maker.contains("vivo")) {
            return TYPE_VIVO;
        }
        if (maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus")) {
            return TYPE_OPPO;
        }
        return TYPE_OTHER;
    }

    public static int getRomType() {
        return getDeviceType();
    }

    /**
     * Opens the brand's auto-start manager; where the brand has none, or its page is missing on
     * this phone, the app's own settings page.
     */
    public static void openSelfStartSettings(int deviceType, Activity activity) {
        ComponentName component = null;
        switch (deviceType) {
            case TYPE_HUAWEI:
                component = new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                break;
            case TYPE_XIAOMI:
                component = new ComponentName("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity");
                break;
            case TYPE_VIVO:
                component = new ComponentName("com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
                break;
            case TYPE_OPPO:
                component = new ComponentName("com.coloros.safecenter",
                        "com.coloros.safecenter.startupapp.StartupAppListActivity");
                break;
            default:
                break;
        }
        if (component != null) {
            try {
                activity.startActivity(new Intent().setComponent(component)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            } catch (ActivityNotFoundException | SecurityException e) {
                Logger.warn(TAG, " no auto-start page for type ", deviceType, ": ", e.getMessage());
            }
        }
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
