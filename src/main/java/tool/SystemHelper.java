package tool;

import android.app.Activity;

import helper.PermissionUtil;
import utils.AppUtils;

/** The microphone permission a call needs, and the digest a lock password is sent as. */
public class SystemHelper {
    private final PermissionUtil permissions;

    public SystemHelper(Activity activity) {
        permissions = new PermissionUtil(activity);
    }

    public boolean hasRecordPermission() {
        return permissions.hasRecordPermission();
    }

    public static String md5(String text) {
        return AppUtils.md5(text);
    }
}
