package model;

import java.io.Serializable;

/**
 * Stored details of an M1 / split device for one user (light colour, network, ring and mute settings).
 */
public class DeviceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String bid;
    private String userName;
    private int lightId;
    private int ledStatus;
    private int red;
    private int green;
    private int blue;
    private int alpha;
    private int netType;
    private int ringIndex;
    private int volumeIndex;
    private String swVersion;
    private int ringMute;
    private String muteStart;
    private String muteStop;
    private int imageWidth;
    private int imageHeight;

    public DeviceInfo() {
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

    public int getLightId() {
        return lightId;
    }

    public void setLightId(int lightId) {
        this.lightId = lightId;
    }

    public int getLedStatus() {
        return ledStatus;
    }

    public void setLedStatus(int ledStatus) {
        this.ledStatus = ledStatus;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int getRingIndex() {
        return ringIndex;
    }

    public void setRingIndex(int ringIndex) {
        this.ringIndex = ringIndex;
    }

    public int getVolumeIndex() {
        return volumeIndex;
    }

    public void setVolumeIndex(int volumeIndex) {
        this.volumeIndex = volumeIndex;
    }

    public String getSwVersion() {
        return swVersion;
    }

    public void setSwVersion(String swVersion) {
        this.swVersion = swVersion;
    }

    public int getRingMute() {
        return ringMute;
    }

    public void setRingMute(int ringMute) {
        this.ringMute = ringMute;
    }

    public String getMuteStart() {
        return muteStart;
    }

    public void setMuteStart(String muteStart) {
        this.muteStart = muteStart;
    }

    public String getMuteStop() {
        return muteStop;
    }

    public void setMuteStop(String muteStop) {
        this.muteStop = muteStop;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
