package device;

import utils.AppUtils;

/** The string resource naming a device role; the same as {@link AppUtils#getDevRoleNameRes(int)}. */
public final class DevRoleMapper {

    private DevRoleMapper() {
    }

    public static int getRoleRes(int role) {
        return AppUtils.getDevRoleNameRes(role);
    }

    public static int getRoleNameRes(int role) {
        return getRoleRes(role);
    }
}
