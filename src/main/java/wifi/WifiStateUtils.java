package wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/** The phone's own hotspot (the system's hidden WifiManager calls; off where they are missing). */
public class WifiStateUtils {

    public static boolean isHotspotOn(WifiManager wifiManager) {
        if (wifiManager == null) {
            return false;
        }
        Method m = WifiHelper.method(wifiManager, "isWifiApEnabled");
        try {
            return m != null && Boolean.TRUE.equals(m.invoke(wifiManager));
        } catch (Exception e) {
            return false;
        }
    }

    public static void turnOffHotspot(WifiManager wifiManager) {
        if (wifiManager == null) {
            return;
        }
        Method m = WifiHelper.method(wifiManager, "setWifiApEnabled", WifiConfiguration.class, boolean.class);
        try {
            if (m != null) {
                m.invoke(wifiManager, null, false);
            }
        } catch (Exception ignored) {
            // the system refuses: the hotspot stays as it is
        }
    }
}
