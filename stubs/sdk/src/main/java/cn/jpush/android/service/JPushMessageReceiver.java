package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Stand-in for JPush's message receiver base class. A broadcast with {@link #ACTION} (sent by the
 * JPushInterface stand-in, or by a test to play a push) is turned into the matching callback by
 * its "type" extra: connected, alias, message, arrived (shown as a notification first), opened or
 * action.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String TYPE_CONNECTED = "connected";
    public static final String TYPE_ALIAS = "alias";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_ARRIVED = "arrived";
    public static final String TYPE_OPENED = "opened";
    public static final String TYPE_ACTION = "action";
    private static final String CHANNEL = "jpush_standin";
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public static Intent intent(Context context, String type) {
        return new Intent(ACTION).setPackage(context.getPackageName()).putExtra("type", type);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        if (TYPE_CONNECTED.equals(type)) {
            onConnected(context, intent.getBooleanExtra("connected", false));
        } else if (TYPE_ALIAS.equals(type)) {
            onAliasOperatorResult(context, new JPushMessage(intent.getStringExtra("alias"),
                    intent.getIntExtra("errorCode", 0), intent.getIntExtra("sequence", 0)));
        } else if (TYPE_MESSAGE.equals(type)) {
            CustomMessage message = new CustomMessage();
            message.message = intent.getStringExtra("message");
            message.extra = intent.getStringExtra("extra");
            onMessage(context, message);
        } else if (TYPE_ARRIVED.equals(type) || TYPE_OPENED.equals(type)) {
            NotificationMessage message = new NotificationMessage();
            message.notificationExtras = intent.getStringExtra("extra");
            if (TYPE_ARRIVED.equals(type)) {
                showNotification(context, intent);
                onNotifyMessageArrived(context, message);
            } else {
                onNotifyMessageOpened(context, message);
            }
        } else if (TYPE_ACTION.equals(type)) {
            onMultiActionClicked(context, intent);
        }
    }

    /**
     * As the SDK does with a notification push: shows it ("title", "alert" extras); tapping it
     * sends this receiver the "opened" broadcast with the same extras.
     */
    private static void showNotification(Context context, Intent push) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_HIGH));
        }
        int id = NEXT_ID.incrementAndGet();
        Intent opened = intent(context, TYPE_OPENED).putExtra("extra", push.getStringExtra("extra"));
        PendingIntent tap = PendingIntent.getBroadcast(context, id, opened,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        nm.notify(id, builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                        : android.R.drawable.stat_notify_chat)
                .setContentTitle(push.getStringExtra("title"))
                .setContentText(push.getStringExtra("alert"))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }
}
