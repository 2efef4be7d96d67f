package f3;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

import logging.Logger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Blocking HTTP calls to the cloud server (run them off the main thread). The text calls send a
 * GET with the session cookie ("NAME=value", as cut from a Set-Cookie header) when one is given
 * and return the body, or null when the request fails or the server answers an error status.
 * The open* calls hand back the connection itself for callers that read headers or bytes.
 */
public class HttpClient {
    private static final String TAG = "HttpClient";
    private static final int TIMEOUT_SECONDS = 15;
    private static OkHttpClient client;

    /** The one OkHttp client of the app's own requests. */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static String get(String url, String cookie) {
        if (url == null || url.isEmpty()) {
            Logger.error(TAG, " get() url is null... ");
            return null;
        }
        try {
            Request.Builder builder = new Request.Builder().url(url).get();
            if (cookie != null && !cookie.isEmpty()) {
                builder.header("Cookie", cookie);
            }
            try (Response response = client().newCall(builder.build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    Logger.error(TAG, " get() failed, status: ", response.code(), " url: ", url);
                    return null;
                }
                return body.string();
            }
        } catch (IOException | RuntimeException e) {
            Logger.error(TAG, " get() error: ", e.toString());
            return null;
        }
    }

    public static String doGet(String url, String cookie) {
        return get(url, cookie);
    }

    public static String request(String url, String cookie) {
        return get(url, cookie);
    }

    public static String sendRequest(String url, String cookie) {
        return get(url, cookie);
    }

    public static String getWithCookie(String url, String cookie) {
        return get(url, cookie);
    }

    public static String fetchWithCookie(String url, String cookie) {
        return get(url, cookie);
    }

    /**
     * Opens the connection to url. The server address setting may name a plain http server; such
     * a connection is handed back under the HttpsURLConnection type the callers hold.
     */
    public static HttpsURLConnection openConnection(String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_SECONDS * 1000);
            connection.setReadTimeout(TIMEOUT_SECONDS * 1000);
            if (connection instanceof HttpsURLConnection) {
                return (HttpsURLConnection) connection;
            }
            return new PlainConnection((HttpURLConnection) connection);
        } catch (IOException | RuntimeException e) {
            Logger.error(TAG, " openConnection() error: ", e.toString());
            return null;
        }
    }

    public static HttpsURLConnection openHttpsConnection(String url) {
        return openConnection(url);
    }

    public static HttpURLConnection openHttpConnection(String url) {
        return openConnection(url);
    }

    /** A plain http connection seen through the HttpsURLConnection type; it has no TLS session. */
    private static final class PlainConnection extends HttpsURLConnection {
        private final HttpURLConnection plain;

        PlainConnection(HttpURLConnection plain) {
            super(plain.getURL());
            this.plain = plain;
        }

        @Override
        public String getCipherSuite() {
            throw new IllegalStateException("not a TLS connection: " + url);
        }

        @Override
        public Certificate[] getLocalCertificates() {
            return null;
        }

        @Override
        public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
            throw new SSLPeerUnverifiedException("not a TLS connection: " + url);
        }

        @Override
        public void connect() throws IOException {
            plain.connect();
        }

        @Override
        public void disconnect() {
            plain.disconnect();
        }

        @Override
        public boolean usingProxy() {
            return plain.usingProxy();
        }

        @Override
        public int getResponseCode() throws IOException {
            return plain.getResponseCode();
        }

        @Override
        public String getResponseMessage() throws IOException {
            return plain.getResponseMessage();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return plain.getInputStream();
        }

        @Override
        public InputStream getErrorStream() {
            return plain.getErrorStream();
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            return plain.getOutputStream();
        }

        @Override
        public String getHeaderField(String name) {
            return plain.getHeaderField(name);
        }

        @Override
        public String getHeaderField(int n) {
            return plain.getHeaderField(n);
        }

        @Override
        public String getHeaderFieldKey(int n) {
            return plain.getHeaderFieldKey(n);
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            return plain.getHeaderFields();
        }

        @Override
        public String getContentType() {
            return plain.getContentType();
        }

        @Override
        public int getContentLength() {
            return plain.getContentLength();
        }

        @Override
        public void setRequestProperty(String key, String value) {
            plain.setRequestProperty(key, value);
        }

        @Override
        public void addRequestProperty(String key, String value) {
            plain.addRequestProperty(key, value);
        }

        @Override
        public String getRequestProperty(String key) {
            return plain.getRequestProperty(key);
        }

        @Override
        public void setRequestMethod(String method) throws ProtocolException {
            plain.setRequestMethod(method);
        }

        @Override
        public String getRequestMethod() {
            return plain.getRequestMethod();
        }

        @Override
        public void setInstanceFollowRedirects(boolean followRedirects) {
            plain.setInstanceFollowRedirects(followRedirects);
        }

        @Override
        public boolean getInstanceFollowRedirects() {
            return plain.getInstanceFollowRedirects();
        }

        @Override
        public void setDoOutput(boolean doOutput) {
            plain.setDoOutput(doOutput);
        }

        @Override
        public void setDoInput(boolean doInput) {
            plain.setDoInput(doInput);
        }

        @Override
        public void setUseCaches(boolean useCaches) {
            plain.setUseCaches(useCaches);
        }

        @Override
        public void setConnectTimeout(int timeout) {
            plain.setConnectTimeout(timeout);
        }

        @Override
        public void setReadTimeout(int timeout) {
            plain.setReadTimeout(timeout);
        }
    }
}
