package f3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import logging.Logger;
import q3.SocketListener;

/**
 * The TCP connection to a device on its own hotspot (used to push firmware): connects on a
 * background thread, reads the device's lines and hands them to the listener, and sends text or
 * bytes. One connection at a time.
 */
public class SocketManager {
    private static final String TAG = "SocketManager";
    private static final SocketManager INSTANCE = new SocketManager();

    private Socket socket;
    private OutputStream out;
    private int generation;

    public static SocketManager getInstance() {
        return INSTANCE;
    }

    public void connect(final String host, final int port, final SocketListener listener) {
        close();
        final int gen;
        synchronized (this) {
            gen = generation;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(host, port), 10000);
                    synchronized (SocketManager.this) {
                        if (gen != generation) {
                            s.close();
                            return;
                        }
                        socket = s;
                        out = s.getOutputStream();
                    }
                } catch (IOException e) {
                    Logger.warn(TAG, "connect failed: ", e.getMessage());
                    listener.onMessage(-1, String.valueOf(e.getMessage()));
                    return;
                }
                listener.onMessage(0, "");
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    while ((line = in.readLine()) != null) {
                        listener.onMessage(200, line);
                    }
                } catch (IOException e) {
                    Logger.debug(TAG, "connection ended: ", e.getMessage());
                } finally {
                    synchronized (SocketManager.this) {
                        if (socket == s) {
                            close();
                        }
                    }
                }
            }
        }, TAG).start();
    }

    public synchronized boolean sendString(String text) {
        return sendBytes((text + "\n").getBytes(StandardCharsets.UTF_8));
    }

    public synchronized boolean sendBytes(byte[] data) {
        if (out == null) {
            return false;
        }
        try {
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            Logger.warn(TAG, "send failed: ", e.getMessage());
            return false;
        }
    }

    public synchronized void close() {
        generation++;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
        socket = null;
        out = null;
    }
}
