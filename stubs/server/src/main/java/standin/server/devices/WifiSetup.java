package standin.server.devices;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for a device waiting for its Wi-Fi, in setup mode or with its own hotspot on for an AP
 * bind (not a real one, which can't be had here): the device's hotspot address, a UDP socket on
 * this machine (127.0.0.1) at a free port, which the app's setting "device_hotspot_ip" points at
 * (sender.WifiConfigSender). The device waiting ({@link DeviceHub#awaitWifi}) takes the first
 * datagram "user|ssid|password" of an account: it joins that network (kept as its "network"
 * setting) and reports that the account set it up ({@link DeviceHub#reportBind}).
 */
final class WifiSetup implements Closeable {
    private final DeviceHub hub;
    private final DatagramSocket socket;
    /** The device waiting for its Wi-Fi, or null. */
    volatile StandInDevice waiting;

    WifiSetup(DeviceHub hub) throws IOException {
        this.hub = hub;
        this.socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "wifi setup");
        thread.setDaemon(true);
        thread.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    private void serve() {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String[] parts = new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8).split("\\|", 3);
                StandInDevice device = waiting;
                if (device == null || parts.length < 3 || parts[1].isEmpty()) {
                    continue;
                }
                Map<String, Object> network = new LinkedHashMap<>();
                network.put("ssid", parts[1]);
                network.put("password", parts[2]);
                network.put("wireless", 1);
                synchronized (device) {
                    device.settings.put("network", network);
                }
                hub.reportBind(device.bid, parts[0]);
                waiting = null;
            } catch (IOException | RuntimeException e) {
                // closed, or the Wi-Fi of no account: wait for the next datagram
            }
        }
    }

    @Override
    public void close() {
        socket.close();
    }
}
