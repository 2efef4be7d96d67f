package com.brivaro.doorbell.entity;

/** One row of the opened services list: length bought, kept days, device and expiry. */
public class ServiceItem {

    private int count;
    private int subType;
    private int days;
    private String unit;
    /** Expiry, in milliseconds, as a decimal string. */
    private String expireTime;
    private String deviceNick;
    private int alarmCount;
    private String alarmCountText;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getDeviceNick() {
        return deviceNick;
    }

    public void setDeviceNick(String deviceNick) {
        this.deviceNick = deviceNick;
    }

    public int getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    public String getAlarmCountText() {
        return alarmCountText;
    }
}
