package callback;

import okhttp3.Call;

/**
 * Answer of a request sent through {@link http.HttpRequestBuilder}: the server's body as text, or
 * the failure. Both arrive on the main thread; {@code id} is the request id (0 unless set).
 * Callers override either onError/onResponse or their other names onFailure/onSuccess
 * (onAdConfigResult for the advert config), so each first name delegates to the next.
 */
public abstract class HttpCallback {

    public void onError(Call call, Exception e, int id) {
        onFailure(call, e, id);
    }

    public void onFailure(Call call, Exception e, int id) {
        onAdConfigError(call, e, id);
    }

    public void onAdConfigError(Call call, Exception e, int id) {
    }

    public void onResponse(String response, int id) {
        onSuccess(response, id);
    }

    public void onSuccess(String response, int id) {
        onAdConfigResult(response, id);
    }

    public void onAdConfigResult(String result, int id) {
    }
}
