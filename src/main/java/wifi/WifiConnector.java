package wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/** Joins a saved network again by its name (after the phone was on a device's hotspot). */
public class WifiConnector {

    /** True when a saved network ssid exists and joining it was started. */
    public static boolean connect(WifiManager wifiManager, String ssid) {
        if (wifiManager == null || ssid == null) {
            return false;
        }
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return false;
        }
        String quoted = "\"" + ssid + "\"";
        for (WifiConfiguration config : configs) {
            if (quoted.equals(config.SSID) || ssid.equals(config.SSID)) {
                return wifiManager.enableNetwork(config.networkId, true);
            }
        }
        return false;
    }

    public static boolean connectToWifi(WifiManager wifiManager, String ssid) {
        return connect(wifiManager, ssid);
    }
}
