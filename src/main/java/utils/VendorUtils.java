package utils;

import e4.BatteryHelper;

/** The maker of this phone (see {@link BatteryHelper#getDeviceType}). */
public class VendorUtils {

    /** Huawei and Honor phones, which get their pushes through HMS. */
    public static boolean isHuawei() {
        return BatteryHelper.getDeviceType() == BatteryHelper.TYPE_HUAWEI;
    }
}
