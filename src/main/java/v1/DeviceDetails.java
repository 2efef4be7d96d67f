package v1;

import dao.DaoSession;
import java.io.Serializable;

/**
 * Stored details of a doorbell / lock device for one user.
 */
public class DeviceDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String bid;
    private String userName;
    private int devType;
    private String version;
    private String signalLevel;
    private String batteryLevel;
    private int wifiConfig;
    private int wifiSavePower;
    private int alarmStatus;
    private int ringIndex;
    private int netType;
    private int lightState;
    private int bellVolume;
    private int offRemindTime;
    private String ssid;
    private int lockSupport;
    private int wallpaperType;
    private String wallpaperFid;
    private int replyVoiceFlag;
    private int replyVoice;
    private int talkMode;
    private int streamType;
    private int videoWidth;
    private int videoHeight;
    private int lockStatus;
    private int callMode;
    private String callModeValue;
    private int callDirection;
    private int power;
    private int ownerWarn;
    private int tamperState;
    private int doorState;
    private int pirLevel;
    private String muteDays;
    private String muteStartTime;
    private String muteEndTime;

    public DeviceDetails() {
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

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(String signalLevel) {
        this.signalLevel = signalLevel;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getWifiConfig() {
        return wifiConfig;
    }

    public void setWifiConfig(int wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    public int getWifiSavePower() {
        return wifiSavePower;
    }

    public void setWifiSavePower(int wifiSavePower) {
        this.wifiSavePower = wifiSavePower;
    }

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public int getRingIndex() {
        return ringIndex;
    }

    public void setRingIndex(int ringIndex) {
        this.ringIndex = ringIndex;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int getLightState() {
        return lightState;
    }

    public void setLightState(int lightState) {
        this.lightState = lightState;
    }

    /** A lock's bell ring is the device's ring index: one value, read by both names. */
    public int getBellRing() {
        return ringIndex;
    }

    public void setBellRing(int bellRing) {
        this.ringIndex = bellRing;
    }

    public int getBellVolume() {
        return bellVolume;
    }

    public void setBellVolume(int bellVolume) {
        this.bellVolume = bellVolume;
    }

    public int getOffRemindTime() {
        return offRemindTime;
    }

    public void setOffRemindTime(int offRemindTime) {
        this.offRemindTime = offRemindTime;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getLockSupport() {
        return lockSupport;
    }

    public void setLockSupport(int lockSupport) {
        this.lockSupport = lockSupport;
    }

    public int getWallpaperType() {
        return wallpaperType;
    }

    public void setWallpaperType(int wallpaperType) {
        this.wallpaperType = wallpaperType;
    }

    public String getWallpaperFid() {
        return wallpaperFid;
    }

    public void setWallpaperFid(String wallpaperFid) {
        this.wallpaperFid = wallpaperFid;
    }

    public int getReplyVoiceFlag() {
        return replyVoiceFlag;
    }

    public void setReplyVoiceFlag(int replyVoiceFlag) {
        this.replyVoiceFlag = replyVoiceFlag;
    }

    public int getReplyVoice() {
        return replyVoice;
    }

    public void setReplyVoice(int replyVoice) {
        this.replyVoice = replyVoice;
    }

    public int getTalkMode() {
        return talkMode;
    }

    public void setTalkMode(int talkMode) {
        this.talkMode = talkMode;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public int getCallMode() {
        return callMode;
    }

    public void setCallMode(int callMode) {
        this.callMode = callMode;
    }

    public String getCallModeValue() {
        return callModeValue;
    }

    public void setCallModeValue(String callModeValue) {
        this.callModeValue = callModeValue;
    }

    public int getCallDirection() {
        return callDirection;
    }

    public void setCallDirection(int callDirection) {
        this.callDirection = callDirection;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getOwnerWarn() {
        return ownerWarn;
    }

    public void setOwnerWarn(int ownerWarn) {
        this.ownerWarn = ownerWarn;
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

    public int getPirLevel() {
        return pirLevel;
    }

    public void setPirLevel(int pirLevel) {
        this.pirLevel = pirLevel;
    }

    public String getMuteDays() {
        return muteDays;
    }

    public void setMuteDays(String muteDays) {
        this.muteDays = muteDays;
    }

    public String getMuteStartTime() {
        return muteStartTime;
    }

    public void setMuteStartTime(String muteStartTime) {
        this.muteStartTime = muteStartTime;
    }

    public String getMuteEndTime() {
        return muteEndTime;
    }

    public void setMuteEndTime(String muteEndTime) {
        this.muteEndTime = muteEndTime;
    }

    public int getAlarmState() {
        return alarmStatus;
    }

    public String getDevVersion() {
        return version;
    }

    public String getDeviceId() {
        return bid;
    }

    public String getFirmwareVersion() {
        return version;
    }

    public int getHeight() {
        return videoHeight;
    }

    public int getLightStatus() {
        return lightState;
    }

    public int getPirStatus() {
        return alarmStatus;
    }

    public String getSignal() {
        return signalLevel;
    }

    public int getStatusCode() {
        return alarmStatus;
    }

    public String getSwVersion() {
        return version;
    }

    public int getWidth() {
        return videoWidth;
    }

    public String getWifi() {
        return signalLevel;
    }

    /** Reloads this entity from its stored row; does nothing for a details object never stored. */
    public void refresh() {
        if (id != null) {
            DaoSession.getInstance().getTabDeviceDetailsDao().refresh(this);
        }
    }
}
