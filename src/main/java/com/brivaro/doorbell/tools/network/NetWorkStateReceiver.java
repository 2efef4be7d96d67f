/*
 * Turns connectivity broadcasts into DeviceEvent posts on the default EventBus: code 215 when wifi
 * or mobile is connected or a network becomes available, and 216 otherwise. Below API 21 each
 * broadcast reads the wifi and mobile NetworkInfo and posts at once. From API 21 each broadcast
 * unregisters the static callback left by the previous one and requests a network with a new
 * callback. That callback's onAvailable and onLost post 215 and 216 only when isRepeatedEvent and
 * lastEventCode show a change. The time and code fields of the receiver instance hold the state
 * this suppression depends on.
 */
package com.brivaro.doorbell.tools.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import org.greenrobot.eventbus.EventBus;

import logging.Logger;
import event.DeviceEvent;

public class NetWorkStateReceiver extends BroadcastReceiver {

   private final String tag = NetWorkStateReceiver.class.getSimpleName();

   /**  上次事件   */
   private long lastEventTime = 0L;

   /**  上次发出的事件码   */
   private int lastEventCode = 0;

   /**
    * Static, so a later receiver instance can unregister the callback that an earlier instance
    * registered.
    */
   private static ConnectivityManager.NetworkCallback networkCallback;

    /**
     * @return //如果重复则为 true，
     */
    public boolean isRepeatedEvent(){
        // Returns true when at most 3000 ms have passed since the previous call, and stores the
        // current time on every call, repeats included. Because lastEventTime starts at 0, the
        // first call is never a repeat. Example: calls at 0, 2000 and 4500 ms return false, true,
        // true, because the third measures 2500 ms from the second call, not from the first.
        long curEventTimeMs = System.currentTimeMillis();
        long dt = curEventTimeMs - lastEventTime;
        lastEventTime = curEventTimeMs;
        return dt <= 3000;
    }
   @Override
   public void onReceive(Context context, Intent intent) {

       // Below API 21 the state is read directly on each broadcast, and the repeat suppression of
       // the callback path does not apply.
       if (Build.VERSION.SDK_INT < 21){
           ConnectivityManager connectivityManager = (ConnectivityManager) context
                   .getSystemService(Context.CONNECTIVITY_SERVICE);

           NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
           NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
           boolean mobileConnected = mobileNetworkInfo != null && mobileNetworkInfo.isConnected();

           // The first three branches post the same code 215 and differ only in the logged text;
           // 216 is posted only when neither network is connected.
           if (wifiNetworkInfo.isConnected() && mobileConnected) {
               EventBus.getDefault().post(new DeviceEvent(215));
               Logger.log(tag, " WIFI已连接,移动数据已连接 ");
           } else if (wifiNetworkInfo.isConnected() && !mobileConnected) {
               EventBus.getDefault().post(new DeviceEvent(215));
               Logger.log(tag, " WIFI已连接,移动数据已断开 ");
           } else if (!wifiNetworkInfo.isConnected() && mobileConnected) {
               EventBus.getDefault().post(new DeviceEvent(215));
               Logger.log(tag, " WIFI已断开,移动数据已连接 ");
           } else {
               EventBus.getDefault().post(new DeviceEvent(216));
               Logger.log(tag, " WIFI已断开,移动数据已断开 ");
           }
       }else {
           ConnectivityManager cm = (ConnectivityManager) context
                   .getSystemService(Context.CONNECTIVITY_SERVICE);
           if (cm != null) {
               // Keeps repeated broadcasts from leaving several callbacks registered through this
               // field.
               if (networkCallback != null) {
                   cm.unregisterNetworkCallback(networkCallback);
               }
               // Nothing is added to the builder, so the request keeps the default capabilities of
               // NetworkRequest.Builder.
               NetworkRequest.Builder builder = new NetworkRequest.Builder();
               // Every broadcast received replaces the previously registered callback with a new
               // one, which uses this receiver's lastEventTime.
               cm.requestNetwork(builder.build(), networkCallback = new ConnectivityManager.NetworkCallback() {

                           @Override
                           public void onAvailable(Network network) {
                               super.onAvailable(network);
                               // onAvailable and onLost share one window. Within 3000 ms only a
                               // repeat of the same state posts nothing.
                               if (!isRepeatedEvent() || lastEventCode != 215) {
                                   lastEventCode = 215;
                                   EventBus.getDefault().post(new DeviceEvent(215));
                                   Logger.log(tag, " 网络可用的回调 onAvailable()... ");
                               }
                           }

                           // The capability, link-property, losing and unavailable callbacks only
                           // log; none of them posts an event or touches the repeat state.
                           @Override
                           public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                               super.onCapabilitiesChanged(network, networkCapabilities);
                               Logger.log(tag, " onCapabilitiesChanged()... ");
                           }

                           @Override
                           public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                               super.onLinkPropertiesChanged(network, linkProperties);
                               Logger.log(tag, " onLinkPropertiesChanged()... ");
                           }

                           @Override
                           public void onLosing(Network network, int maxMsToLive) {
                               super.onLosing(network, maxMsToLive);
                               Logger.log(tag, " onLosing()... ");
                           }

                           @Override
                           public void onLost(Network network) {
                               super.onLost(network);
                               // Example: onAvailable posts 215, and onLost 1000 ms later still
                               // posts 216 because the code differs. A second onLost 1000 ms after
                               // that is dropped.
                               if (!isRepeatedEvent() || lastEventCode != 216) {
                                   lastEventCode = 216;
                                   EventBus.getDefault().post(new DeviceEvent(216));
                                   Logger.log(tag, " 网络丢失的回调 onLost()... ");
                               }
                           }

                           @Override
                           public void onUnavailable() {
                               super.onUnavailable();
                               Logger.log(tag, " onUnavailable()... ");
                           }
                       }
               );
           } else {
               // Without a ConnectivityManager no callback can be registered, so 216 is posted at
               // once.
               EventBus.getDefault().post(new DeviceEvent(216));
               Logger.log(tag, " 网络异常的回调 onLost()... ");
           }
       }
   }
 }
