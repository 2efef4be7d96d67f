package http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import callback.HttpCallback;
import f3.HttpClient;
import httpform.FormRequestBuilder;
import logging.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Builds one request to the cloud server and sends it with OkHttp:
 * {@code HttpRequestBuilder.get().url(u).build().execute(callback)}. A GET carries its params in
 * the query; a POST sends them as a form, as multipart when files are added, or the text given to
 * {@link #params(String)} as a JSON body. The callback gets the body or the failure on the main
 * thread.
 */
public class HttpRequestBuilder {
    private static final String TAG = "HttpRequestBuilder";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private final boolean post;
    private String url;
    private String body;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Object[]> files = new ArrayList<>();

    protected HttpRequestBuilder(boolean post) {
        this.post = post;
    }

    public static HttpRequestBuilder get() {
        return new HttpRequestBuilder(false);
    }

    public static HttpRequestBuilder getInstance() {
        return get();
    }

    public static HttpRequestBuilder create() {
        return get();
    }

    public static HttpRequestBuilder post() {
        return new HttpRequestBuilder(true);
    }

    public static FormRequestBuilder postForm() {
        return new FormRequestBuilder();
    }

    public HttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public HttpRequestBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    /** A JSON text sent as the body; the request becomes a POST. */
    public HttpRequestBuilder params(String jsonBody) {
        this.body = jsonBody;
        return this;
    }

    public HttpRequestBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public HttpRequestBuilder addFile(String name, String fileName, File file) {
        files.add(new Object[]{name, fileName, file});
        return this;
    }

    public RequestCall build() {
        return new RequestCall(toRequest());
    }

    private Request toRequest() {
        if (url == null) {
            return null;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            Logger.error(TAG, " bad url: ", url);
            return null;
        }
        Request.Builder builder = new Request.Builder();
        if (!post && body == null) {
            HttpUrl.Builder query = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                query.addQueryParameter(entry.getKey(), entry.getValue());
            }
            return builder.url(query.build()).get().build();
        }
        RequestBody requestBody;
        if (body != null) {
            requestBody = RequestBody.create(JSON, body);
        } else if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            for (Object[] file : files) {
                multipart.addFormDataPart((String) file[0], (String) file[1], RequestBody.create(OCTET, (File) file[2]));
            }
            requestBody = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            requestBody = form.build();
        }
        return builder.url(httpUrl).post(requestBody).build();
    }

    /** A built request; execute and enqueue both send it without blocking the caller. */
    public static class RequestCall {
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final HttpCallback callback) {
            if (request == null) {
                final Exception error = new IllegalArgumentException("no valid url");
                MAIN.post(() -> callback.onError(null, error, 0));
                return;
            }
            HttpClient.client().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    MAIN.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try (ResponseBody responseBody = response.body()) {
                        if (!response.isSuccessful() || responseBody == null) {
                            final IOException e = new IOException("status " + response.code() + " for " + request.url());
                            MAIN.post(() -> callback.onError(call, e, 0));
                            return;
                        }
                        final String text = responseBody.string();
                        MAIN.post(() -> callback.onResponse(text, 0));
                    } catch (final IOException e) {
                        MAIN.post(() -> callback.onError(call, e, 0));
                    }
                }
            });
        }

        public void enqueue(HttpCallback callback) {
            execute(callback);
        }
    }
}
