package com.brivaro.doorbell.entity;

import java.io.Serializable;

/**
 * One cell of a device page's grid (a sub-device or the share entry): icon, title, the bid it
 * opens (null for the share entry), a description and its state ("1" online, "0" offline, "-1"
 * not available).
 */
public class DevGridItem implements Serializable {
    private int iconRes;
    private String title;
    private String bid;
    private String desc;
    private String status;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
