package com.brivaro.icvss.websocket;

import com.brivaro.icvss.core.impl.ICVSSEngineImpl;
import com.brivaro.icvss.nio.base.Connection;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import logging.Logger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The signalling socket: an OkHttp web socket to the server. Each text message received goes to
 * the engine, which routes it by its "method" on the engine thread; the listener hears when the
 * socket opens and when it is lost.
 */
public class WSClient implements Connection {
    private static final String TAG = "WSClient";

    public interface Listener {
        void onOpen(WSClient client);

        void onClosed(WSClient client, String reason);
    }

    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)
            .pingInterval(30, TimeUnit.SECONDS)
            .build();

    private final String url;
    private final ICVSSEngineImpl engine;
    private final Listener listener;
    private final SocketAddress remote;
    private WebSocket socket;
    private volatile boolean open;
    private volatile boolean closed;

    public WSClient(String url, ICVSSEngineImpl engine, Listener listener) {
        this.url = url;
        this.engine = engine;
        this.listener = listener;
        URI uri = URI.create(url);
        int port = uri.getPort();
        if (port == -1) {
            String scheme = uri.getScheme();
            port = "wss".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) ? 443 : 80;
        }
        this.remote = InetSocketAddress.createUnresolved(uri.getHost(), port);
    }

    public String getUrl() {
        return url;
    }

    public void connect() {
        Logger.debug(TAG, "connect ", url);
        socket = HTTP.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                open = true;
                listener.onOpen(WSClient.this);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                Logger.verbose(TAG, "<- ", text);
                engine.dispatchMessage(WSClient.this, remote, text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                lost("closed " + code + " " + reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                lost(String.valueOf(t));
            }
        });
    }

    private void lost(String reason) {
        boolean wasOpen = open;
        open = false;
        Logger.warn(TAG, "socket lost: ", reason, ", was open: ", wasOpen);
        if (!closed) {
            closed = true;
            listener.onClosed(this, reason);
        }
    }

    @Override
    public boolean send(String text) {
        if (!open || socket == null) {
            Logger.warn(TAG, "send on a socket that is not open");
            return false;
        }
        Logger.verbose(TAG, "-> ", text);
        return socket.send(text);
    }

    @Override
    public boolean isConnected() {
        return open;
    }

    /** Closes without telling the listener. */
    @Override
    public void close() {
        closed = true;
        open = false;
        if (socket != null) {
            socket.close(1000, "bye");
        }
    }
}
