package model;

import java.io.Serializable;

/**
 * A smart sub-device (lock, camera of a group...) of a user, under its owner / base device ownerBid.
 */
public class AlarmMessage2 implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String userName;
    private String bid;
    private String ownerBid;
    private String nick;
    private String name;
    private int role;
    private int type;
    private int status;
    private String uid;
    private String groupId;
    private String lockId;
    private String sid;
    private String floorId;
    private int appearType;
    private int remoteStatus;
    private int upgradeStatus;
    private String ringBid;
    private String alarmBid;

    public AlarmMessage2() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setOwnerBid(String ownerBid) {
        this.ownerBid = ownerBid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public int getAppearType() {
        return appearType;
    }

    public void setAppearType(int appearType) {
        this.appearType = appearType;
    }

    public int getRemoteStatus() {
        return remoteStatus;
    }

    public void setRemoteStatus(int remoteStatus) {
        this.remoteStatus = remoteStatus;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public String getRingBid() {
        return ringBid;
    }

    public void setRingBid(String ringBid) {
        this.ringBid = ringBid;
    }

    public String getAlarmBid() {
        return alarmBid;
    }

    public void setAlarmBid(String alarmBid) {
        this.alarmBid = alarmBid;
    }

    public String getBaseId() {
        return ownerBid;
    }

    public int getBuddyStatus() {
        return status;
    }

    public String getDevBid() {
        return bid;
    }

    public String getDevId() {
        return bid;
    }

    public String getDeviceId() {
        return bid;
    }

    public String getNickName() {
        return nick;
    }

    public int getOnline() {
        return status;
    }

    public String getOwnerBid() {
        return ownerBid;
    }
}
