package com.brivaro.doorbell.entity;

import java.io.Serializable;

/** A device found while adding (an M1 by its serial): its kind's name and its own name. */
public class DeviceItem implements Serializable {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
