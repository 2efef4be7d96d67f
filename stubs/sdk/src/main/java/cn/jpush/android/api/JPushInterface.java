package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Stand-in for the JPush SDK entry point (JPush is not served by any registry here). It keeps the
 * connection flag, a registration id made once per install, and the alias in local preferences,
 * and reports connection and alias results to the app's JPushMessageReceiver by a broadcast
 * limited to this package (action {@link JPushMessageReceiver#ACTION}).
 */
public class JPushInterface {

    private static final String PREFS = "jpush_standin";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp.getString("rid", null) == null) {
            sp.edit().putString("rid", UUID.randomUUID().toString().replace("-", "").substring(0, 18)).apply();
        }
        sp.edit().putBoolean("connected", true).apply();
        Intent intent = JPushMessageReceiver.intent(context, JPushMessageReceiver.TYPE_CONNECTED);
        intent.putExtra("connected", true);
        context.sendBroadcast(intent);
    }

    public static boolean getConnectionState(Context context) {
        return prefs(context).getBoolean("connected", false);
    }

    /** Empty until init has run, as with a client not yet registered. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("rid", "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        sendAliasResult(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        String alias = prefs(context).getString("alias", null);
        prefs(context).edit().remove("alias").apply();
        sendAliasResult(context, sequence, alias);
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    private static void sendAliasResult(Context context, int sequence, String alias) {
        Intent intent = JPushMessageReceiver.intent(context, JPushMessageReceiver.TYPE_ALIAS);
        intent.putExtra("sequence", sequence);
        intent.putExtra("alias", alias);
        intent.putExtra("errorCode", getConnectionState(context) ? 0 : 6022);
        context.sendBroadcast(intent);
    }
}
