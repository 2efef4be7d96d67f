package sdk;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import logging.Logger;

/**
 * Starts the third-party services in two steps: what may run before the user has agreed to the
 * privacy terms (init/start) and what may only run after (the *WithConsent calls, push, extras).
 * Of these services only push (JPush) is present in this build; the others have no library here.
 */
public final class StoreRegistry {

    private static final String TAG = "StoreRegistry";

    private static Context appContext;
    private static boolean started;
    private static boolean consented;

    private StoreRegistry() {
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized void start() {
        started = appContext != null;
        Logger.debug(TAG, "start, started = ", started);
    }

    public static synchronized void initWithConsent(Context context) {
        appContext = context.getApplicationContext();
        consented = true;
    }

    public static synchronized void startWithConsent() {
        if (consented && appContext != null) {
            initPush(appContext);
        }
    }

    public static synchronized void startExtra() {
        Logger.debug(TAG, "startExtra, consented = ", consented);
    }

    public static void initPush(Context context) {
        JPushInterface.init(context.getApplicationContext());
    }
}
