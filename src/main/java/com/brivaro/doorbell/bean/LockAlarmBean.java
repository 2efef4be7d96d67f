package com.brivaro.doorbell.bean;

/**
 * One alarm time option of a lock: the time in seconds and whether it is the chosen one.
 */
public class LockAlarmBean {

    private int times;
    private boolean check;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
