package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import logging.Logger;

/**
 * The app's in-process notices to its screens: action "broadcast_notify_type" with the notice
 * code under the same extra name (0 device list changed, 2 server timeout, 1011 login done...).
 */
public class BroadcastHelper {
    public static final String ACTION_NOTIFY = "broadcast_notify_type";
    private static final String TAG = "BroadcastHelper";
    private static final BroadcastHelper INSTANCE = new BroadcastHelper();

    public static BroadcastHelper getInstance() {
        return INSTANCE;
    }

    /** Sends notice type to the registered screens. */
    public void send(Context context, int type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_NOTIFY);
        intent.putExtra(ACTION_NOTIFY, type);
        Logger.d(TAG, "send ", type);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    public void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (context != null && receiver != null) {
            LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, filter);
        }
    }

    public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        register(context, receiver, filter);
    }

    public void unregister(Context context, BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
        }
    }

    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        unregister(context, receiver);
    }
}
