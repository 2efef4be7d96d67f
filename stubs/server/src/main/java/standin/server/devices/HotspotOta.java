package standin.server.devices;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Stand-in for a device in its own Wi-Fi hotspot mode as the firmware upgrade screen reaches it:
 * a TCP server on the hotspot's gateway address (this machine) at port 10001. It answers an
 * upgrade request ({"method":"ota_upg","size":n}) with its firmware version and the partition it
 * wants written ({"method":"ota_upg_ret","version":..,"parttion":"a"|"b"}), takes the n bytes of
 * the package and installs it when the package is one for its kind and that partition (packages
 * start "fw TYPE VERSION PART", see DeviceSettingRoutes): its firmware becomes that version and it
 * runs from the partition written.
 */
public final class HotspotOta implements Closeable {
    public static final int PORT = 10001;
    private static final Gson GSON = new Gson();

    private final StandInDevice device;
    private final ServerSocket server;
    /** The partition the device runs from; the other one is written. */
    public volatile String running = "a";

    private HotspotOta(StandInDevice device) throws IOException {
        this.device = device;
        this.server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        Thread thread = new Thread(this::serve, "hotspot " + device.bid);
        thread.setDaemon(true);
        thread.start();
    }

    /** Puts the device in hotspot mode. */
    public static HotspotOta start(StandInDevice device) throws IOException {
        return new HotspotOta(device);
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                JsonObject request = GSON.fromJson(readLine(in), JsonObject.class);
                if (request == null || !request.has("method") || !"ota_upg".equals(request.get("method").getAsString())) {
                    continue;
                }
                String target = "a".equals(running) ? "b" : "a";
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("method", "ota_upg_ret");
                reply.put("version", device.firmware);
                reply.put("parttion", target);
                out.write((GSON.toJson(reply) + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                int size = request.get("size").getAsInt();
                byte[] pack = in.readNBytes(size);
                String[] head = new String(pack, StandardCharsets.UTF_8).split("\n", 2)[0].split(" ");
                if (pack.length == size && head.length == 4 && "fw".equals(head[0])
                        && head[1].equals(String.valueOf(device.type)) && head[3].equals(target + ".bin")) {
                    device.firmware = head[2];
                    running = target;
                }
            } catch (IOException | RuntimeException e) {
                // the phone left the hotspot or sent something else: wait for the next one
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            line.write(b);
        }
        return line.toString("UTF-8");
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
