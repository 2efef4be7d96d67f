package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Network state from ConnectivityManager and the phone's Wi-Fi from WifiManager.
 */
public final class NetworkUtils {

    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** True when some network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** True when the connected network is Wi-Fi. */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifi = wifiManager(context);
        return wifi != null && wifi.isWifiEnabled();
    }

    /** SSID of the Wi-Fi the phone is on, without quotes; "" when not on Wi-Fi or unknown. */
    public static String getCurrentSsid(Context context) {
        if (!isWifi(context)) {
            return "";
        }
        WifiManager wifi = wifiManager(context);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? "" : cleanSsid(info.getSSID());
    }

    public static String getWifiSsid(Context context) {
        return getCurrentSsid(context);
    }

    /** Names of the networks from the last scan, each once, in scan order. */
    public static List<String> getWifiSsidList(WifiManager wifiManager) {
        List<String> names = new ArrayList<>();
        if (wifiManager == null) {
            return names;
        }
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                String ssid = cleanSsid(result.SSID);
                if (!TextUtils.isEmpty(ssid) && !names.contains(ssid)) {
                    names.add(ssid);
                }
            }
        }
        return names;
    }

    /** True when the phone is on the network ssid and that network hides its name. */
    public static boolean isHiddenSsid(Context context, String ssid) {
        WifiManager wifi = wifiManager(context);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info != null && !TextUtils.isEmpty(ssid) && ssid.equals(cleanSsid(info.getSSID()))
                && info.getHiddenSSID();
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static String cleanSsid(String ssid) {
        if (ssid == null || UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
