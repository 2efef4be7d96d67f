package com.brivaro.doorbell.entity;

/**
 * One entry of a message type menu: a device's message kind (type name, message type 1000 alarms,
 * 1001 lock messages, 1002 lock alarms) or an E1 Pro record kind (title, type).
 */
public class MessageItem {
    private String typeName;
    private String nick;
    private int role;
    private String sid;
    private int msgType;
    private String title;
    private int type;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /** The text the menu shows: the title, else the type name. */
    public String getTitle() {
        return title != null ? title : typeName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
