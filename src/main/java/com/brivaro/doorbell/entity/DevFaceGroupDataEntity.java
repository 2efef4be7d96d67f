package com.brivaro.doorbell.entity;

import java.io.Serializable;

/**
 * One face record of a device's face groups: the alarm (aid, fid picture, pvid video, time, type)
 * of device bid, the face (face_uid, face_name) it belongs to and the service context it came with.
 */
public class DevFaceGroupDataEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String aid;
    private String bid;
    private String fid;
    private String pvid;
    private String face_uid;
    private String face_name;
    private String time;
    private int type;
    private String serviceContext;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getPvid() {
        return pvid;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public String getFace_uid() {
        return face_uid;
    }

    public void setFace_uid(String face_uid) {
        this.face_uid = face_uid;
    }

    public String getFace_name() {
        return face_name;
    }

    public void setFace_name(String face_name) {
        this.face_name = face_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getServiceContext() {
        return serviceContext;
    }

    public void setServiceContext(String serviceContext) {
        this.serviceContext = serviceContext;
    }
}
