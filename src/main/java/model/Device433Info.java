package model;

/** A 433 MHz sensor paired to a device: its id, its name and whether it raises alarms (1) or not (0). */
public class Device433Info {
    private final String deviceId;
    private String deviceName;
    private int alarmSwitch;

    public Device433Info(String deviceId, String deviceName, int alarmSwitch) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.alarmSwitch = alarmSwitch;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getAlarmSwitch() {
        return alarmSwitch;
    }

    public void setAlarmSwitch(int alarmSwitch) {
        this.alarmSwitch = alarmSwitch;
    }
}
