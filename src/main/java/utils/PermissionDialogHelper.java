package utils;

import util.PermissionHelper;

/**
 * The permission dialogs under the name the incoming call screen uses: getInstance(context),
 * attach and showSettingDialog are util.PermissionHelper's.
 */
public class PermissionDialogHelper extends PermissionHelper {
}
