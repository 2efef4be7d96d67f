package model;

import java.io.Serializable;

/**
 * Read / view flags of one device for one user.
 */
public class DeviceSetting implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String bid;
    private String userName;
    private int readFlag;
    private int state;
    private int deleteState;
    private int viewState;
    private int alarmTagFlag;
    private int photoCount;
    private int alarmFlag;
    private int callHistoryFlag;
    private int photoFlag;
    private int saveState;
    private int loadState;

    public DeviceSetting() {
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

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDeleteState() {
        return deleteState;
    }

    public void setDeleteState(int deleteState) {
        this.deleteState = deleteState;
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int viewState) {
        this.viewState = viewState;
    }

    public int getAlarmTagFlag() {
        return alarmTagFlag;
    }

    public void setAlarmTagFlag(int alarmTagFlag) {
        this.alarmTagFlag = alarmTagFlag;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public int getAlarmFlag() {
        return alarmFlag;
    }

    public void setAlarmFlag(int alarmFlag) {
        this.alarmFlag = alarmFlag;
    }

    public int getCallHistoryFlag() {
        return callHistoryFlag;
    }

    public void setCallHistoryFlag(int callHistoryFlag) {
        this.callHistoryFlag = callHistoryFlag;
    }

    public int getPhotoFlag() {
        return photoFlag;
    }

    public void setPhotoFlag(int photoFlag) {
        this.photoFlag = photoFlag;
    }

    public int getSaveState() {
        return saveState;
    }

    public void setSaveState(int saveState) {
        this.saveState = saveState;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }
}
