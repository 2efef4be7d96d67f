package com.brivaro.doorbell.entity;

import java.io.Serializable;

/**
 * The number of alarms and visitor records on one day (dateMillis: start of the day).
 */
public class AlarmDateTime implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dateStr;
    private long dateMillis;
    private int count;
    private int visitorCount;

    public AlarmDateTime(String dateStr, long dateMillis, int count, int visitorCount) {
        this.dateStr = dateStr;
        this.dateMillis = dateMillis;
        this.count = count;
        this.visitorCount = visitorCount;
    }

    public String getDateStr() {
        return dateStr;
    }

    public long getDateMillis() {
        return dateMillis;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getVisitorCount() {
        return visitorCount;
    }

    public int getAlarmCount() {
        return count;
    }

    public String getDateTimeStr() {
        return dateStr;
    }

    public long getDateValue() {
        return dateMillis;
    }
}
