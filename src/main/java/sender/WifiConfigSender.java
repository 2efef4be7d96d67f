package sender;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import logging.Logger;

/**
 * Broadcasts the Wi-Fi name and password on the local network for a device in setup mode to pick
 * up: one UDP datagram "prefix|ssid|password" to port 8090 per call, then a pause of interval ms.
 */
public class WifiConfigSender {
    private static final String TAG = "WifiConfigSender";
    public static final int PORT = 8090;
    private final String host;

    public WifiConfigSender() {
        this("255.255.255.255");
    }

    public WifiConfigSender(String host) {
        this.host = host;
    }

    public void send(String ssid, String password, String prefix, int intervalMs) {
        byte[] data = (prefix + "|" + ssid + "|" + (password == null ? "" : password)).getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), PORT));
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
