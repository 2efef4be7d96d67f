package com.huawei.hms.push;

/**
 * Stand-in for an HMS push data message: its data payload (a JSON string).
 */
public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
