package f3;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * Asks for runtime permissions and reports one result: true when every permission of the request
 * is granted. A request whose permissions are all held already (or that runs below Android 6.0)
 * answers at once, before request returns; otherwise the system dialog is shown through a small
 * fragment added to the activity, and the answer comes from its result.
 * Usage: getInstance().with(activity).setCallback(granted -> ...).request(code, permissions).
 */
public class PermissionRequester {

    private static final String TAG = "PermissionRequester";
    private static final String FRAGMENT_TAG = "permission_requester";
    private static final PermissionRequester INSTANCE = new PermissionRequester();

    /** Receives the result of one request. */
    public interface Callback {
        void onResult(boolean granted);
    }

    private FragmentActivity activity;
    private Callback callback;

    public static PermissionRequester getInstance() {
        return INSTANCE;
    }

    /** The activity the system dialog is shown over. */
    public PermissionRequester with(FragmentActivity activity) {
        this.activity = activity;
        return this;
    }

    public PermissionRequester from(FragmentActivity activity) {
        return with(activity);
    }

    public PermissionRequester bind(FragmentActivity activity) {
        return with(activity);
    }

    public PermissionRequester setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionRequester callback(Callback callback) {
        return setCallback(callback);
    }

    public PermissionRequester onResult(Callback callback) {
        return setCallback(callback);
    }

    public PermissionRequester setListener(Callback callback) {
        return setCallback(callback);
    }

    /**
     * Takes the activity and callback set before it, so the next with/setCallback starts a new
     * request.
     */
    public void request(int requestCode, String... permissions) {
        FragmentActivity host = activity;
        Callback resultCallback = callback;
        activity = null;
        callback = null;
        if (host == null) {
            Logger.error(TAG, " request() without an activity, code: ", requestCode);
            return;
        }
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(host, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            deliver(resultCallback, true);
            return;
        }
        FragmentManager manager = host.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.ask(requestCode, missing.toArray(new String[0]), resultCallback);
    }

    public void check(int requestCode, String... permissions) {
        request(requestCode, permissions);
    }

    private static void deliver(Callback callback, boolean granted) {
        if (callback != null) {
            callback.onResult(granted);
        }
    }

    /** Headless fragment that owns the system permission request and its answer. */
    public static class RequestFragment extends Fragment {
        private final android.util.SparseArray<Callback> pending = new android.util.SparseArray<>();

        void ask(int requestCode, String[] permissions, Callback callback) {
            // The fragment API only passes the lower 16 bits back.
            int code = requestCode & 0xffff;
            pending.put(code, callback);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            Callback callback = pending.get(requestCode);
            pending.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            Logger.debug(TAG, " onRequestPermissionsResult() code: ", requestCode, " granted: ", granted);
            deliver(callback, granted);
        }
    }
}
