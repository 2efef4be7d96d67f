package network;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

/** The band of a Wi-Fi network in reach by its name: 1 2.4 GHz, 2 5 GHz, 0 not found. */
public class WifiTypeChecker {
    private static WifiTypeChecker instance;
    private final WifiManager wifiManager;

    private WifiTypeChecker(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized WifiTypeChecker getInstance(Context context) {
        if (instance == null) {
            instance = new WifiTypeChecker(context);
        }
        return instance;
    }

    public int getNetworkType(String ssid) {
        if (wifiManager == null || ssid == null) {
            return 0;
        }
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult r : results) {
                if (ssid.equals(r.SSID)) {
                    return r.frequency > 4900 ? 2 : 1;
                }
            }
        }
        return 0;
    }
}
