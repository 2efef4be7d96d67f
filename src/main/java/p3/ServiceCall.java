package p3;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import f3.AppContextHolder;
import f3.HttpClient;
import f3.UserSession;
import logging.Logger;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import t1.UrlBuilder;

/**
 * The service, order, points and voice notice calls of the cloud server, for the task classes of
 * this package. Every call is the signed-in user's (the session's server address, uid and token,
 * see {@link UserSession}); a body is JSON. An answer is read into the bean the caller names, or
 * null when the server could not be reached or sent no readable answer.
 */
final class ServiceCall {
    private static final String TAG = "ServiceCall";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private ServiceCall() {
    }

    private static UserSession session() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : UserSession.getInstance(context);
    }

    /** The url of a path with the user's uid and token and the given name/value pairs. */
    static String url(String path, Object... pairs) {
        UserSession session = session();
        String base = session == null ? null : UrlBuilder.baseUrl(session.getServerAddress());
        if (base == null) {
            return null;
        }
        StringBuilder url = new StringBuilder(base).append(path)
                .append("?uid=").append(encode(session.getUserId()))
                .append("&token=").append(encode(session.getToken()));
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                url.append('&').append(pairs[i]).append('=').append(encode(String.valueOf(pairs[i + 1])));
            }
        }
        return url.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> T get(Class<T> type, String path, Object... pairs) {
        String url = url(path, pairs);
        return url == null ? null : read(type, HttpClient.get(url, null));
    }

    static <T> T post(Class<T> type, String path, String json, Object... pairs) {
        String url = url(path, pairs);
        if (url == null) {
            return null;
        }
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, json == null ? "{}" : json)).build();
        try (Response response = HttpClient.client().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Logger.error(TAG, " post failed, status: ", response.code(), " path: ", path);
                return null;
            }
            return read(type, body.string());
        } catch (IOException | RuntimeException e) {
            Logger.error(TAG, " post error: ", e.toString());
            return null;
        }
    }

    private static <T> T read(Class<T> type, String answer) {
        if (answer == null) {
            return null;
        }
        try {
            return GSON.fromJson(answer, type);
        } catch (JsonSyntaxException e) {
            Logger.error(TAG, " unreadable answer: ", answer);
            return null;
        }
    }

    /** Hands an answer to a handler as message what. */
    static void send(Handler handler, int what, Object answer) {
        if (handler != null) {
            Message message = handler.obtainMessage(what, answer);
            handler.sendMessage(message);
        }
    }

    /** The value after the server address and the two credentials, or null. */
    static String extra(String[] args, int index) {
        return args != null && args.length > index ? args[index] : null;
    }
}
