package com.brivaro.doorbell.entity;

/**
 * How many new community messages (comments and likes on the user's posts) the user has not seen.
 */
public class UnreadCountInfo {

    private final String userName;
    private final int count;

    public UnreadCountInfo(String userName, int count) {
        this.userName = userName;
        this.count = count;
    }

    public String getUserName() {
        return userName;
    }

    public int getCount() {
        return count;
    }
}
