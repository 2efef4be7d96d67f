package com.brivaro.doorbell.bean;

/**
 * This plain holder has no toString, so logging it prints only the class name and hash code, not
 * the fields.
 */
public class CSJBean {

    private String banner_id;  //广告位id
    /**
     * Every int field here reads 0 until set, so 0 doubles as "not provided"; the String ids read
     * null instead.
     */
    private int banner_status;
    private int banner_time;
    private String draw_id;
    private int draw_status;
    private int draw_time;
    private String lauch_id;
    private int lauch_status;
    private String reward_id;
    private int reward_status;
    private int version;

    /**
     * Accessor names keep the underscores of the fields, so the bean property names are banner_id
     * and so on, not camel case.
     */
    public String getBanner_id() {
        return banner_id;
    }

    public int getBanner_status() {
        return banner_status;
    }

    public int getBanner_time() {
        return banner_time;
    }

    public String getDraw_id() {
        return draw_id;
    }

    public int getDraw_status() {
        return draw_status;
    }

    public int getDraw_time() {
        return draw_time;
    }

    public String getLauch_id() {
        return lauch_id;
    }

    public int getLauch_status() {
        return lauch_status;
    }

    public String getReward_id() {
        return reward_id;
    }

    public int getReward_status() {
        return reward_status;
    }

    public int getVersion() {
        return version;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public void setBanner_status(int banner_status) {
        this.banner_status = banner_status;
    }

    public void setBanner_time(int banner_time) {
        this.banner_time = banner_time;
    }

    public void setDraw_id(String draw_id) {
        this.draw_id = draw_id;
    }

    public void setDraw_status(int draw_status) {
        this.draw_status = draw_status;
    }

    public void setDraw_time(int draw_time) {
        this.draw_time = draw_time;
    }

    public void setLauch_id(String lauch_id) {
        this.lauch_id = lauch_id;
    }

    public void setLauch_status(int lauch_status) {
        this.lauch_status = lauch_status;
    }

    public void setReward_id(String reward_id) {
        this.reward_id = reward_id;
    }

    public void setReward_status(int reward_status) {
        this.reward_status = reward_status;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
