package com.brivaro.doorbell.ui.activity.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;

import java.util.ArrayList;
import java.util.List;

import dao.BuddyManager;
import logging.Logger;
import model.AlarmMessage2;
import model.DeviceSetting;

/**
 * Reads, off the main thread, the settings of the given devices (buddies, or smart devices of the
 * logged-in user) whose unread-alarm tag is set, and hands them to the handler as message 0 (obj:
 * the List of DeviceSetting). Nothing is sent when no device has the tag.
 */
public class GetAlarmUnreadTagThread extends Thread {
    private final Handler handler;
    private final List<TabBuddyInfo> buddies;
    private final List<AlarmMessage2> smartDevices;
    private final String caller;

    public GetAlarmUnreadTagThread(Context context, Handler handler, List<TabBuddyInfo> buddies,
                                   List<AlarmMessage2> smartDevices, String caller) {
        super("GetAlarmUnreadTag-" + caller);
        this.handler = handler;
        this.buddies = buddies;
        this.smartDevices = smartDevices;
        this.caller = caller;
    }

    @Override
    public void run() {
        List<DeviceSetting> tagged = new ArrayList<DeviceSetting>();
        if (buddies != null) {
            for (TabBuddyInfo info : buddies) {
                take(tagged, info.getBid(), info.getUserName());
            }
        }
        if (smartDevices != null) {
            DoorBellService service = DoorBellService.getInstance();
            String userName = service == null ? null : service.getUserName();
            for (AlarmMessage2 dev : smartDevices) {
                take(tagged, dev.getBid(), userName);
            }
        }
        Logger.debug("GetAlarmUnreadTagThread", caller, " tagged settings: ", tagged.size());
        if (!tagged.isEmpty() && handler != null) {
            Message msg = handler.obtainMessage(0, tagged);
            handler.sendMessage(msg);
        }
    }

    private void take(List<DeviceSetting> tagged, String bid, String userName) {
        if (bid == null || userName == null) {
            return;
        }
        DeviceSetting setting = BuddyManager.getInstance().getSetting(bid, userName);
        if (setting != null && setting.getAlarmTagFlag() == 1) {
            tagged.add(setting);
        }
    }
}
