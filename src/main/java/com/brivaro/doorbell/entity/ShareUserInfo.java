package com.brivaro.doorbell.entity;

import java.io.Serializable;

/**
 * An account a device is shared with: its user id, nick name, the remark the owner gave it and
 * its head portrait URL.
 */
public class ShareUserInfo implements Serializable {

    private String userId;
    private String nick;
    private String remark;
    private String headUrl;

    public ShareUserInfo() {
    }

    public ShareUserInfo(String userId, String nick, String remark, String headUrl) {
        this.userId = userId;
        this.nick = nick;
        this.remark = remark;
        this.headUrl = headUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
