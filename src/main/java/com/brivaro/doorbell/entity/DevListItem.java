package com.brivaro.doorbell.entity;

import java.io.Serializable;

/**
 * One device row of a device list.
 */
public class DevListItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userName;
    private String nick;
    private String bid;
    private int role;
    private int status;
    private int ownerWarn;
    private int power;
    private int alarmState;
    private int wifi;
    private int tamperState;
    private int doorState;
    private int batteryStatus;
    private int supportAli;

    public DevListItem() {
    }

    public DevListItem(String userName, String nick, String bid, int role, int status) {
        this.userName = userName;
        this.nick = nick;
        this.bid = bid;
        this.role = role;
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOwnerWarn() {
        return ownerWarn;
    }

    public void setOwnerWarn(int ownerWarn) {
        this.ownerWarn = ownerWarn;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getAlarmState() {
        return alarmState;
    }

    public void setAlarmState(int alarmState) {
        this.alarmState = alarmState;
    }

    public int getWifi() {
        return wifi;
    }

    public void setWifi(int wifi) {
        this.wifi = wifi;
    }

    public int getTamperState() {
        return tamperState;
    }

    public void setTamperState(int tamperState) {
        this.tamperState = tamperState;
    }

    public int getDoorState() {
        return doorState;
    }

    public void setDoorState(int doorState) {
        this.doorState = doorState;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public int getSupportAli() {
        return supportAli;
    }

    public int getDevType() {
        return role;
    }

    public int getEleValue() {
        return power;
    }

    public int getOnline() {
        return status;
    }

    public int getPirStatus() {
        return alarmState;
    }

    public void setDevName(String nick) {
        this.nick = nick;
    }

    public void setDevStatus(int status) {
        this.status = status;
    }
}
