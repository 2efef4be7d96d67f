package e4;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * The phone's system (ROM) and the permission its calls screen needs to show over other apps:
 * getPhoneType 1 MIUI, 2 Flyme, 3 EMUI, 4 other (GetPhoneInfoUtil$ROM_TYPE order, from 1).
 */
public class PermissionUtils {
    /** MIUI's "show screens from the background" operation. */
    private static final int OP_BACKGROUND_START = 10021;

    public static int getPhoneType() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("xiaomi") || maker.contains("redmi")) {
            return 1;
        } else if (maker.contains("meizu")) {
            return 2;
        } else if (maker.contains("huawei") || maker.contains("honor")) {
            return 3;
        }
        return 4;
    }

    /** 0 when the app may show its screens from the background, 1 when not. */
    public static int getPermissionState(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method m = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Object mode = m.invoke(ops, OP_BACKGROUND_START, Binder.getCallingUid(), context.getPackageName());
            return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode) ? 0 : 1;
        } catch (Exception e) {
            return 1;
        }
    }

    /** Whether the app may draw over other apps. */
    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
