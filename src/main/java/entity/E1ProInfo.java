package entity;

import java.io.Serializable;

/**
 * Stored details of an E1 Pro lock for one user.
 */
public class E1ProInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String bid;
    private String userName;
    private int wifiStatus;
    private String wifiName;
    private int wifiLevel;
    private int offRemindTime;
    private String version;
    private int devVersion;
    private int lockState;
    private int screenTime;
    private int power;
    private int doorState;
    private int mainBoltState;
    private int backLockState;
    private int openLockType;

    public E1ProInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public int getWifiStatus() {
        return wifiStatus;
    }

    public void setWifiStatus(int wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public int getWifiLevel() {
        return wifiLevel;
    }

    public void setWifiLevel(int wifiLevel) {
        this.wifiLevel = wifiLevel;
    }

    public int getOffRemindTime() {
        return offRemindTime;
    }

    public void setOffRemindTime(int offRemindTime) {
        this.offRemindTime = offRemindTime;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getDevVersion() {
        return devVersion;
    }

    public void setDevVersion(int devVersion) {
        this.devVersion = devVersion;
    }

    public int getLockState() {
        return lockState;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }

    public int getScreenTime() {
        return screenTime;
    }

    public void setScreenTime(int screenTime) {
        this.screenTime = screenTime;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getDoorState() {
        return doorState;
    }

    public void setDoorState(int doorState) {
        this.doorState = doorState;
    }

    public int getMainBoltState() {
        return mainBoltState;
    }

    public void setMainBoltState(int mainBoltState) {
        this.mainBoltState = mainBoltState;
    }

    public int getBackLockState() {
        return backLockState;
    }

    public void setBackLockState(int backLockState) {
        this.backLockState = backLockState;
    }

    public int getOpenLockType() {
        return openLockType;
    }

    public void setOpenLockType(int openLockType) {
        this.openLockType = openLockType;
    }

    public int getLockStatus() {
        return lockState;
    }

    public String getNetworkName() {
        return wifiName;
    }

    public int getSignal() {
        return wifiLevel;
    }

    public int getWifi() {
        return wifiLevel;
    }
}
