package a9;

import android.app.Application;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

import f3.AppContextHolder;

/**
 * File downloads through xUtils (set up on first use with the app).
 */
public class HttpClientHelper {

    private static HttpClientHelper instance;

    public static synchronized HttpClientHelper getInstance() {
        if (instance == null) {
            x.Ext.init((Application) AppContextHolder.getContext().getApplicationContext());
            instance = new HttpClientHelper();
        }
        return instance;
    }

    /** Downloads params' URL to its save path; the callback gets the file. */
    public Callback.Cancelable download(RequestParams params, Callback.CommonCallback<File> callback) {
        return x.http().get(params, callback);
    }
}
