package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stand-in for the doorbell cloud server (not the real one, which can't be had here): a small HTTP
 * server on 127.0.0.1 at a free port, started by the launcher and by the tests. It answers the
 * routes that the app's UrlBuilder builds from what it holds in {@link ServerState}. Route groups
 * register themselves in {@link #start()}.
 */
public final class StandInServer {

    /** Handles one request. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final class Route {
        final String path;
        final boolean prefix;
        final Handler handler;

        Route(String path, boolean prefix, Handler handler) {
            this.path = path;
            this.prefix = prefix;
            this.handler = handler;
        }
    }

    public final ServerState state = new ServerState();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::dispatch);
    }

    /** Starts a server with every route group on a free port of 127.0.0.1. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        // route groups: one line each
        AccountRoutes.register(server);
        ServiceRoutes.register(server);
        CommunityRoutes.register(server);
        standin.server.devices.DeviceHub.install(server);
        DeviceSettingRoutes.register(server);
        ShareRoutes.register(server);
        RecordRoutes.register(server);
        LockRoutes.register(server);
        ProtocolRoutes.register(server);
        server.http.start();
        return server;
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port */
    public String baseUrl() {
        return "http://" + host() + ":" + port();
    }

    /** Answers requests whose path equals {@code path}. */
    public void route(String path, Handler handler) {
        routes.add(new Route(path, false, handler));
    }

    /** Answers requests whose path starts with {@code prefix}. */
    public void routePrefix(String prefix, Handler handler) {
        routes.add(new Route(prefix, true, handler));
    }

    public void stop() {
        http.stop(0);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI(),
                    exchange.getRequestHeaders(), readAll(exchange.getRequestBody()));
            Handler handler = find(request.path);
            response = handler == null ? Response.status(404, "no route " + request.path) : handler.handle(request);
            state.log(request.method + " " + exchange.getRequestURI() + " -> " + response.status);
        } catch (Exception e) {
            response = Response.status(500, String.valueOf(e));
            state.log("error " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        for (String[] header : response.headers) {
            exchange.getResponseHeaders().add(header[0], header[1]);
        }
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private Handler find(String path) {
        Handler best = null;
        int bestLength = -1;
        for (Route route : routes) {
            boolean match = route.prefix ? path.startsWith(route.path) : path.equals(route.path);
            if (match && route.path.length() > bestLength) {
                best = route.handler;
                bestLength = route.path.length();
            }
        }
        return best;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
