package com.brivaro.doorbell.nobrand.ui.common.adapter;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import client.DoorBellClient;

/** The alarm records of a device (AlarmInfo) or of a lock (AlarmInfo2). */
public class AlarmListAdapter extends RecordListAdapter {
    private String deviceId;
    private int role;

    public AlarmListAdapter(Context context, Handler handler, List<?> alarms, DoorBellClient client) {
        super(context, alarms, null);
    }

    /** type: which lock records (2 lock alarms). */
    public AlarmListAdapter(Context context, String nickName, int type) {
        super(context, null, nickName);
    }

    public void setAllSelected(boolean selected) {
        setSelectAll(selected);
    }

    public void setCheckVisible(boolean visible) {
        setCheckBoxVisible(visible);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
