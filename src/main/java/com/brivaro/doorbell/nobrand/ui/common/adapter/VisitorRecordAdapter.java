package com.brivaro.doorbell.nobrand.ui.common.adapter;

import android.content.Context;

import java.util.List;

import client.DoorBellClient;
import entity.DeviceInfo2;

/** Visitor records of a device (TabVisitorRecordInfo) or favourite visitor messages. */
public class VisitorRecordAdapter extends RecordListAdapter {
    private String devId;
    private int devRole;
    private List<DeviceInfo2> deviceInfos;

    public VisitorRecordAdapter(Context context, List<?> records, DoorBellClient client, String devId) {
        super(context, records, null);
        this.devId = devId;
    }

    public VisitorRecordAdapter(Context context, List<?> records, DoorBellClient client) {
        this(context, records, client, null);
    }

    public void setRecords(List<?> records) {
        setData(records);
    }

    public void updateData(List<?> records) {
        setData(records);
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        setCheckBoxVisible(selectable);
    }

    public void setCheckable(boolean checkable) {
        setCheckBoxVisible(checkable);
    }

    public void setAllSelected(boolean selected) {
        setSelectAll(selected);
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevRole(int devRole) {
        this.devRole = devRole;
    }

    /** The devices of the record's gateway, for the names of its sub-devices. */
    public void setDeviceInfos(List<DeviceInfo2> deviceInfos) {
        this.deviceInfos = deviceInfos;
    }
}
