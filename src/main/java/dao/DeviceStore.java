package dao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.Device433Info;

/**
 * The 433 MHz sensors paired to each device (by the device's bid) as the device last reported
 * them, with the changes the app made since.
 */
public class DeviceStore {

    private static final DeviceStore INSTANCE = new DeviceStore();
    private final Map<String, List<Device433Info>> devices = new LinkedHashMap<>();

    public static DeviceStore getInstance() {
        return INSTANCE;
    }

    /** The sensors of device bid (never null). */
    public synchronized List<Device433Info> getDevices(String bid, String userName) {
        List<Device433Info> list = devices.get(bid);
        return list == null ? new ArrayList<Device433Info>() : new ArrayList<>(list);
    }

    /** The device's list as it reported it: sensor id -> name (a sensor kept keeps its switch). */
    public synchronized void storeDevices(String bid, Map<String, String> sensors) {
        List<Device433Info> old = devices.get(bid);
        List<Device433Info> list = new ArrayList<>();
        for (Map.Entry<String, String> e : sensors.entrySet()) {
            Device433Info known = find(old, e.getKey());
            list.add(new Device433Info(e.getKey(), e.getValue(), known == null ? 1 : known.getAlarmSwitch()));
        }
        devices.put(bid, list);
    }

    public synchronized void addDevice(String bid, String deviceId, String name) {
        List<Device433Info> list = devices.get(bid);
        if (list == null) {
            list = new ArrayList<>();
            devices.put(bid, list);
        }
        if (find(list, deviceId) == null) {
            list.add(new Device433Info(deviceId, name, 1));
        }
    }

    public synchronized void removeDevice(String bid, String deviceId) {
        List<Device433Info> list = devices.get(bid);
        Device433Info info = find(list, deviceId);
        if (info != null) {
            list.remove(info);
        }
    }

    public synchronized void updateDeviceName(String name, String deviceId, String bid) {
        Device433Info info = find(devices.get(bid), deviceId);
        if (info != null) {
            info.setDeviceName(name);
        }
    }

    public synchronized void updateAlarmSwitch(int value, String deviceId, String bid) {
        Device433Info info = find(devices.get(bid), deviceId);
        if (info != null) {
            info.setAlarmSwitch(value);
        }
    }

    private static Device433Info find(List<Device433Info> list, String deviceId) {
        if (list != null) {
            for (Device433Info info : list) {
                if (info.getDeviceId().equals(deviceId)) {
                    return info;
                }
            }
        }
        return null;
    }
}
