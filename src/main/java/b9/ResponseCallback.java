package b9;

import org.xutils.common.Callback;

/**
 * An xUtils request callback that needs nothing: each outcome is only logged. Callers override
 * the outcomes they care about.
 */
public class ResponseCallback<T> implements Callback.CommonCallback<T> {

    @Override
    public void onSuccess(T result) {
        logging.Logger.debug("ResponseCallback", " onSuccess: ", result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        logging.Logger.error("ResponseCallback", " onError: ", ex);
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
