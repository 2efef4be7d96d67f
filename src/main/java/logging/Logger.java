package logging;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * The app's log and toast helper. Log calls take a tag and any number of parts, which are
 * joined into one line; toast calls take the Context (or Fragment) that shows the text and
 * either the text or a string resource id.
 */
public final class Logger {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean enabled = true;

    private Logger() {
    }

    /** Switches the log lines on or off (toasts are not affected). */
    public static void setEnabled(boolean on) {
        enabled = on;
    }

    private static String join(Object... parts) {
        if (parts == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (part instanceof Object[]) {
                sb.append(java.util.Arrays.toString((Object[]) part));
            } else {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    // ---- log lines ----

    public static void verbose(String tag, Object... parts) {
        if (enabled) {
            Log.v(tag, join(parts));
        }
    }

    public static void debug(String tag, Object... parts) {
        if (enabled) {
            Log.d(tag, join(parts));
        }
    }

    public static void info(String tag, Object... parts) {
        if (enabled) {
            Log.i(tag, join(parts));
        }
    }

    public static void warn(String tag, Object... parts) {
        if (enabled) {
            Log.w(tag, join(parts));
        }
    }

    public static void error(String tag, Object... parts) {
        if (enabled) {
            Log.e(tag, join(parts));
        }
    }

    public static void v(String tag, Object... parts) {
        verbose(tag, parts);
    }

    public static void trace(String tag, Object... parts) {
        verbose(tag, parts);
    }

    public static void d(String tag, Object... parts) {
        debug(tag, parts);
    }

    public static void log(String tag, Object... parts) {
        debug(tag, parts);
    }

    /** Logs under the simple class name of the given context. */
    public static void log(Context context, Object... parts) {
        debug(context == null ? "Logger" : context.getClass().getSimpleName(), parts);
    }

    public static void logDebug(String tag, Object... parts) {
        debug(tag, parts);
    }

    public static void debugValue(String tag, Object... parts) {
        debug(tag, parts);
    }

    public static void print(String tag, Object... parts) {
        debug(tag, parts);
    }

    public static void logParts(String tag, Object... parts) {
        debug(tag, parts);
    }

    public static void logText(String tag, Object... parts) {
        debug(tag, parts);
    }

    public static void logWithValue(String tag, Object... parts) {
        debug(tag, parts);
    }

    public static void i(String tag, Object... parts) {
        info(tag, parts);
    }

    public static void logInfo(String tag, Object... parts) {
        info(tag, parts);
    }

    public static void w(String tag, Object... parts) {
        warn(tag, parts);
    }

    public static void e(String tag, Object... parts) {
        error(tag, parts);
    }

    public static void logError(String tag, Object... parts) {
        error(tag, parts);
    }

    // ---- toasts ----

    private static Context contextOf(Object owner) {
        if (owner instanceof Context) {
            return (Context) owner;
        }
        if (owner instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) owner).getActivity();
        }
        if (owner instanceof android.app.Fragment) {
            return ((android.app.Fragment) owner).getActivity();
        }
        return null;
    }

    private static void show(Object owner, final CharSequence text, final int duration) {
        final Context context = contextOf(owner);
        if (context == null || text == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }

    private static void show(Object owner, int resId, int duration) {
        Context context = contextOf(owner);
        if (context != null) {
            show(context, context.getString(resId), duration);
        }
    }

    public static void showToast(Object owner, CharSequence text) {
        show(owner, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Object owner, int resId) {
        show(owner, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Object owner, CharSequence text, int duration) {
        show(owner, text, duration);
    }

    public static void showToast(Object owner, int resId, int duration) {
        show(owner, resId, duration);
    }

    public static void toast(Object owner, CharSequence text) {
        showToast(owner, text);
    }

    public static void toast(Object owner, int resId) {
        showToast(owner, resId);
    }

    public static void toastText(Object owner, CharSequence text) {
        showToast(owner, text);
    }

    public static void toastShortText(Object owner, CharSequence text) {
        showToast(owner, text);
    }

    public static void toastShort(Object owner, int resId) {
        showToast(owner, resId);
    }

    public static void toastRes(Object owner, int resId) {
        showToast(owner, resId);
    }

    public static void toastResource(Object owner, int resId) {
        showToast(owner, resId);
    }

    public static void showToastText(Object owner, CharSequence text) {
        showToast(owner, text);
    }

    public static void showToastText(Object owner, CharSequence text, int duration) {
        show(owner, text, duration);
    }

    public static void showTextToast(Object owner, CharSequence text) {
        showToast(owner, text);
    }

    public static void showText(Object owner, CharSequence text) {
        showToast(owner, text);
    }

    public static void showTextRes(Object owner, int resId) {
        showToast(owner, resId);
    }

    public static void showToastMessage(Object owner, CharSequence text) {
        showToast(owner, text);
    }

    public static void showMessage(Object owner, CharSequence text) {
        showToast(owner, text);
    }

    public static void showMessageRes(Object owner, int resId) {
        showToast(owner, resId);
    }

    public static void showShortToast(Object owner, CharSequence text) {
        showToast(owner, text);
    }

    public static void showTimedToast(Object owner, CharSequence text, int duration) {
        show(owner, text, duration);
    }

    public static void showLongToast(Object owner, CharSequence text) {
        show(owner, text, Toast.LENGTH_LONG);
    }

    public static void showToastLong(Object owner, CharSequence text) {
        show(owner, text, Toast.LENGTH_LONG);
    }

    public static void showToastRes(Object owner, int resId) {
        showToast(owner, resId);
    }

    public static void showToastRes(Object owner, int resId, int duration) {
        show(owner, resId, duration);
    }

    public static void showToastResId(Object owner, int resId) {
        showToast(owner, resId);
    }

    public static void showToastById(Object owner, int resId) {
        showToast(owner, resId);
    }

    public static void showResToast(Object owner, int resId) {
        showToast(owner, resId);
    }

    public static void showHint(Object owner, int resId) {
        showToast(owner, resId);
    }

    public static void showTip(Object owner, CharSequence text) {
        showToast(owner, text);
    }

    public static void showTipText(Object owner, CharSequence text) {
        showToast(owner, text);
    }

    public static void showTipRes(Object owner, int resId) {
        showToast(owner, resId);
    }

    public static void showTipById(Object owner, int resId) {
        showToast(owner, resId);
    }

    public static void showWarning(Object owner, CharSequence text) {
        showToast(owner, text);
    }

    public static void showWarningToast(Object owner, CharSequence text) {
        showToast(owner, text);
    }

    public static void showWarnToast(Object owner, CharSequence text) {
        showToast(owner, text);
    }

    public static void showError(Object owner, CharSequence text) {
        showToast(owner, text);
    }

    public static void showErrorToast(Object owner, CharSequence text) {
        showToast(owner, text);
    }

    public static void showErrorToast(Object owner, int resId) {
        showToast(owner, resId);
    }

    public static void showToastError(Object owner, CharSequence text) {
        showToast(owner, text);
    }

    public static void showSuccessToast(Object owner, CharSequence text) {
        showToast(owner, text);
    }
}
