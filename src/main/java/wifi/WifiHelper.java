package wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

import logging.Logger;

/**
 * The phone's Wi-Fi while a device is added: the network it is on (to go back to it), joining the
 * device's hotspot, and the phone's own hotspot (which must be off for that).
 */
public class WifiHelper {
    private static final String TAG = "WifiHelper";
    private final WifiManager wifiManager;

    public WifiHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** Whether the phone's own hotspot is on. */
    public boolean isHotspotActive(Context context) {
        return WifiStateUtils.isHotspotOn(wifiManager);
    }

    public void disableHotspot() {
        WifiStateUtils.turnOffHotspot(wifiManager);
    }

    /** The id of the network the phone is on, or -1. */
    public int getSavedNetworkId() {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? -1 : info.getNetworkId();
    }

    /** Joins the saved network networkId again. */
    public boolean enableNetwork(int networkId) {
        return wifiManager != null && networkId >= 0 && wifiManager.enableNetwork(networkId, true);
    }

    public boolean restoreNetwork(int networkId) {
        return enableNetwork(networkId);
    }

    /** A network to join: type 1 open, 2 WEP, 3 WPA. */
    public WifiConfiguration createConfig(String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == 1) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == 2) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return config;
    }

    /** Adds the network and joins it. */
    public boolean connect(WifiConfiguration config) {
        if (wifiManager == null) {
            return false;
        }
        int id = wifiManager.addNetwork(config);
        Logger.d(TAG, "join ", config.SSID, " as ", id);
        return id >= 0 && wifiManager.enableNetwork(id, true);
    }

    static Method method(Object target, String name, Class<?>... types) {
        try {
            Method m = target.getClass().getMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
