package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for JPush's wake-up receiver base class: a broadcast to it calls onWake with the
 * "wakeType" extra.
 */
public abstract class WakedResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onWake(intent.getIntExtra("wakeType", 0));
    }

    public void onWake(int wakeType) {
    }
}
