package v1;

import java.io.Serializable;

/**
 * Alarm (PIR) settings of a device, one row per device bid.
 */
public class AlarmSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String bid;
    private int alarmEnable;
    private String alarmTime;
    private String sensitivity;
    private String ringtone;
    private int ringtoneVersion;
    private int pirMode;
    private int pageCount;
    private int stayTime;
    private String captureTime;
    private int pictureNum;
    private int volume;
    private String ringType;
    private int infraredMode;
    private int debugMode;
    private int wifiSavePower;
    private int longRecord;
    private int videoTime;
    private int ownerWarn;
    private int tamperState;
    private int pirFlag;
    private String messageSwitch;
    private String moveTrackSwitch;

    public AlarmSettings() {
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

    public int getAlarmEnable() {
        return alarmEnable;
    }

    public void setAlarmEnable(int alarmEnable) {
        this.alarmEnable = alarmEnable;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(String sensitivity) {
        this.sensitivity = sensitivity;
    }

    public String getRingtone() {
        return ringtone;
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public int getRingtoneVersion() {
        return ringtoneVersion;
    }

    public void setRingtoneVersion(int ringtoneVersion) {
        this.ringtoneVersion = ringtoneVersion;
    }

    public int getPirMode() {
        return pirMode;
    }

    public void setPirMode(int pirMode) {
        this.pirMode = pirMode;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getStayTime() {
        return stayTime;
    }

    public void setStayTime(int stayTime) {
        this.stayTime = stayTime;
    }

    public String getCaptureTime() {
        return captureTime;
    }

    public void setCaptureTime(String captureTime) {
        this.captureTime = captureTime;
    }

    public int getPictureNum() {
        return pictureNum;
    }

    public void setPictureNum(int pictureNum) {
        this.pictureNum = pictureNum;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getRingType() {
        return ringType;
    }

    public void setRingType(String ringType) {
        this.ringType = ringType;
    }

    public int getInfraredMode() {
        return infraredMode;
    }

    public void setInfraredMode(int infraredMode) {
        this.infraredMode = infraredMode;
    }

    public int getDebugMode() {
        return debugMode;
    }

    public void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
    }

    public int getWifiSavePower() {
        return wifiSavePower;
    }

    public void setWifiSavePower(int wifiSavePower) {
        this.wifiSavePower = wifiSavePower;
    }

    public int getLongRecord() {
        return longRecord;
    }

    public void setLongRecord(int longRecord) {
        this.longRecord = longRecord;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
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

    public int getPirFlag() {
        return pirFlag;
    }

    public void setPirFlag(int pirFlag) {
        this.pirFlag = pirFlag;
    }

    public String getMessageSwitch() {
        return messageSwitch;
    }

    public void setMessageSwitch(String messageSwitch) {
        this.messageSwitch = messageSwitch;
    }

    public String getMoveTrackSwitch() {
        return moveTrackSwitch;
    }

    public void setMoveTrackSwitch(String moveTrackSwitch) {
        this.moveTrackSwitch = moveTrackSwitch;
    }

    public int getPirStatus() {
        return alarmEnable;
    }

    public int getStatusCode() {
        return alarmEnable;
    }
}
