package com.brivaro.doorbell.bean;

/**
 * A user stored on a smart lock: its number on the lock, how it opens the lock (type: fingerprint,
 * password, face...) and whether it is an admin (userType 1) or a plain user (0).
 */
public class LockManageUser {

    private int num;
    private int type;
    private int userType;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
