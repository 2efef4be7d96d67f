package com.brivaro.doorbell.entity;

/**
 * A Wi-Fi network a device sees: its SSID and signal strength (dBm, negative).
 */
public class WifiItem {

    private String ssid;
    private int signal;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }
}
