/*
 * Holds one row of the personal-data table as a serializable bean of thirteen mutable fields: a
 * boxed id, nine strings and three ints. It is built either through the all-arguments constructor
 * or through the no-argument constructor and setters, read through plain getters and rendered in
 * full by toString. No method validates, converts or links fields.
 */
package com.brivaro.doorbell.database.bean;

import java.io.Serializable;

/**
 * PersonalData表的bean
 */
public class TabPersonalDataInfo implements Serializable {
    /**
     * Fixed at 1, so instances serialized before fields were added still deserialize; fields
     * absent from the stream come back as null or 0.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Long, so it reads null rather than 0 on an empty bean; unboxing it then throws
     * NullPointerException.
     */
    private Long id;

    private String uid;
    private String token;
    private String phone;
    private String nick;
    private String name;
    private String email;
    /**
     * head_portrait and avatar are separate strings; neither setter touches the other, so the two
     * can differ.
     */
    private String head_portrait;
    private String avatar;

    /**
     * currentCredits and creditsGap are ints stored as given. creditsGap is not computed from
     * currentCredits or currentLevel here, so a caller that changes one has to update the other
     * itself.
     */
    private int currentCredits;
    private String currentLevel;
    private int creditsGap;

    private int remain;


    /**
     * Takes all thirteen values in declaration order. Adjacent strings such as phone, nick, name
     * and email can be swapped without a compile error.
     */
    public TabPersonalDataInfo(Long id, String uid, String token, String phone, String nick, String name, String email, String head_portrait, String avatar, int currentCredits, String currentLevel, int creditsGap, int remain) {
        this.id = id;
        this.uid = uid;
        this.token = token;
        this.phone = phone;
        this.nick = nick;
        this.name = name;
        this.email = email;
        this.head_portrait = head_portrait;
        this.avatar = avatar;
        this.currentCredits = currentCredits;
        this.currentLevel = currentLevel;
        this.creditsGap = creditsGap;
        this.remain = remain;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCreditsGap() {
        return creditsGap;
    }

    public int getCurrentCredits() {
        return currentCredits;
    }

    public String getCurrentLevel() {
        return currentLevel;
    }

    public String getEmail() {
        return email;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getPhone() {
        return phone;
    }

    public int getRemain() {
        return remain;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreditsGap(int creditsGap) {
        this.creditsGap = creditsGap;
    }

    public void setCurrentCredits(int currentCredits) {
        this.currentCredits = currentCredits;
    }

    public void setCurrentLevel(String currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Lists all thirteen fields in declaration order, quoting strings and printing null for
        // unset ones.
        return "TabPersonalDataInfo{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", phone='" + phone + '\'' +
                ", nick='" + nick + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", head_portrait='" + head_portrait + '\'' +
                ", avatar='" + avatar + '\'' +
                ", currentCredits=" + currentCredits +
                ", currentLevel='" + currentLevel + '\'' +
                ", creditsGap=" + creditsGap +
                ", remain=" + remain +
                '}';
    }

    /**
     * Creates an empty bean, with id and strings null and ints 0, for setters to fill.
     */
    public TabPersonalDataInfo() {
    }
}
