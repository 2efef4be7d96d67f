package com.brivaro.doorbell.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Per-day counts of a date query (type: message kind, queryType and devicePosition: what was asked).
 */
public class DateCountResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private int queryType;
    private int devicePosition;
    private ArrayList<AlarmDateTime> dateList;

    public DateCountResult(int type, int queryType, int devicePosition, ArrayList<AlarmDateTime> dateList) {
        this.type = type;
        this.queryType = queryType;
        this.devicePosition = devicePosition;
        this.dateList = dateList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getQueryType() {
        return queryType;
    }

    public int getDevicePosition() {
        return devicePosition;
    }

    public ArrayList<AlarmDateTime> getDateList() {
        return dateList;
    }

    public ArrayList<AlarmDateTime> getAlarmDateTimes() {
        return dateList;
    }

    public ArrayList<AlarmDateTime> getDateTimes() {
        return dateList;
    }
}
