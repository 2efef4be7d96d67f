package model;

/**
 * A Wi-Fi network an M1 device reported: its SSID, signal (dBm) and whether the device is joined
 * to it now.
 */
public class TabM1DeviceNetworkInfo {

    private String bid;
    private String userName;
    private String ssid;
    private int signal;
    private boolean current;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /** The SSID, under the name the settings screen reads it by. */
    public String getSsidName() {
        return ssid;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
