package com.brivaro.doorbell.entity;

/** One visitor record type of the type chooser: a device (name, role, id) and whether it is picked. */
public class MessageTypeEntity {
    private String name;
    private int devRole;
    private String devId;
    private boolean selected;

    public MessageTypeEntity() {
    }

    public MessageTypeEntity(String name, int devRole, String devId, boolean selected) {
        this.name = name;
        this.devRole = devRole;
        this.devId = devId;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDevRole() {
        return devRole;
    }

    public void setDevRole(int devRole) {
        this.devRole = devRole;
    }

    public String getDevId() {
        return devId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
