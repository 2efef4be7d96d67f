package wifi;

import android.net.wifi.WifiManager;

import logging.Logger;

/**
 * Keeps the phone's Wi-Fi receiving the device's broadcast answers while a device is being set up
 * (a multicast lock named after the network it joins); one setup at a time, released when the
 * setup ends.
 */
public class DeviceSetup {
    private static final String TAG = "DeviceSetup";
    private static WifiManager.MulticastLock current;
    private final WifiManager wifiManager;

    public DeviceSetup(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /** Starts the setup of a device that is to join the network ssid. */
    public void start(String ssid) {
        if (wifiManager == null) {
            return;
        }
        synchronized (DeviceSetup.class) {
            release();
            current = wifiManager.createMulticastLock("device-setup:" + ssid);
            current.setReferenceCounted(false);
            current.acquire();
        }
        Logger.d(TAG, "setup started for ", ssid);
    }

    public void stop() {
        release();
    }

    /** Ends the running setup, if any. */
    public static synchronized void release() {
        if (current != null) {
            if (current.isHeld()) {
                current.release();
            }
            current = null;
        }
    }

    public static void reset() {
        release();
    }

    public static void resetState() {
        release();
    }

    public static synchronized boolean isRunning() {
        return current != null;
    }
}
