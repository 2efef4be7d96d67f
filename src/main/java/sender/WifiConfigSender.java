package sender;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import f3.AppContextHolder;
import logging.Logger;
import o4.PreferenceHelper;

/**
 * Hands the Wi-Fi name and password to a device waiting for them (in setup mode, or on its own
 * hotspot for an AP bind): one UDP datagram "prefix|ssid|password" per call to the device's
 * hotspot address, then a pause of interval ms. That address is the PreferenceHelper setting
 * "device_hotspot_ip" ("host" or "host:port", port 8090 when none; the broadcast address when
 * unset); runs and tests point it at the stand-in device on this machine (127.0.0.1).
 */
public class WifiConfigSender {
    private static final String TAG = "WifiConfigSender";
    public static final int PORT = 8090;
    private final String host;
    private final int port;

    public WifiConfigSender() {
        this(AppContextHolder.get() == null ? "255.255.255.255"
                : new PreferenceHelper(AppContextHolder.get()).getStringWithDefault("device_hotspot_ip", "255.255.255.255"));
    }

    /** address: "host" or "host:port". */
    public WifiConfigSender(String address) {
        int colon = address.lastIndexOf(':');
        this.host = colon < 0 ? address : address.substring(0, colon);
        this.port = colon < 0 ? PORT : Integer.parseInt(address.substring(colon + 1));
    }

    public void send(String ssid, String password, String prefix, int intervalMs) {
        byte[] data = (prefix + "|" + ssid + "|" + (password == null ? "" : password)).getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
        } catch (IOException e) {
            Logger.w(TAG, "send failed: ", e.getMessage());
        }
        try {
            Thread.sleep(intervalMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
