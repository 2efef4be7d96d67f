package com.brivaro.doorbell.entity;

/**
 * A row of a device's smart sub-device list: the device list row plus the text naming what the
 * row opens (its settings). The name and type are the row's nick and role.
 */
public class DeviceItem2 extends DevListItem {

    private static final long serialVersionUID = 1L;

    private String mode;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getName() {
        return getNick();
    }

    public void setName(String name) {
        setNick(name);
    }

    public int getType() {
        return getRole();
    }

    public void setType(int type) {
        setRole(type);
    }
}
