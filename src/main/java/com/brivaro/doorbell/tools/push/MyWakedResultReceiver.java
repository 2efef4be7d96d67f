/*
 * Logs the JPush registration ID, read through the shared application context, each time JPush
 * reports a wake event, after the base class has handled it.
 */
package com.brivaro.doorbell.tools.push;

import logging.Logger;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.WakedResultReceiver;

import f3.AppContextHolder;

public class MyWakedResultReceiver extends WakedResultReceiver {
    @Override
    public void onWake(int wakeType) {
        super.onWake(wakeType);
        Logger.debug("MyWakedResultReceiver",
            " onWake registration id: ", JPushInterface.getRegistrationID(AppContextHolder.getContext()));
    }
}
