/*
 * Holds one row of the buddy table as a serializable bean of thirty-four mutable fields: a boxed
 * Long id, nineteen strings and fourteen ints. A row is built either with the no-argument
 * constructor and setters or with the all-arguments constructor, whose parameter order matches
 * field declaration order. Getters and setters pass values straight through, with no checks,
 * defaults or conversions, and toString renders most fields. No field is derived from another in
 * this class, so any consistency between values rests with whoever writes them.
 */
package com.brivaro.doorbell.database.bean;

import java.io.Serializable;

/**
 * Buddy表的bean
 */
public class TabBuddyInfo implements Serializable {
    /**
     * Fixed at 1, so Java serialization keeps accepting instances serialized before fields were
     * added; fields missing from the stream come back as null or 0. Changing it makes all earlier
     * serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Long, unlike the other numeric fields, so it is null rather than 0 on a bean made with
     * the no-argument constructor.
     */
    private Long id;
    private String name;
    private String nick;
    /**
     * Primitive ints such as role default to 0, so an unset value cannot be told apart from an
     * explicit 0.
     */
    private int role;
    private String bid;
    private int isShare;
    private int share;
    /**
     * Kept as a string separate from bid; nothing in this class relates the two values.
     */
    private String m1_bid;

    private String uid;
    private int buddyStatus;
    private int devUpgradeStatus;
    private String cloudstorage;
    private String facedetect;
    private String userName;
    private int is_standalone;
    private int default_rollover_day;
    private String faceapi;
    /**
     * The three face_ strings and the three cloud_ strings are independent fields; the bean never
     * checks that a group of three is filled together.
     */
    private String face_status;
    private String face_method;
    private String face_origin;
    private String cloud_status;
    private String cloud_method;
    private String cloud_origin;
    private String voiceScenario;
    private int favoriteLimit;
    private int payRolloverDay;

    /**
     * length is an int and lengthUnit a separate string; the bean never combines them, so a reader
     * has to pair them itself.
     */
    private int length;
    private String lengthUnit;
    /**
     * Stored as a String although favoriteLimit and length are ints, so any arithmetic on it needs
     * parsing outside this class.
     */
    private String favoriteSize;

    private int show_pir_warn;

    /**
     * speech, intercom, control and serialNumber are set only by the all-arguments constructor or
     * their setters, and none of them appears in toString.
     */
    private int speech;
    private int intercom;
    private int control;
    private String serialNumber;

    @Override
    public String toString() {
        // Builds the text by concatenation in declaration order from id through show_pir_warn.
        // Strings are wrapped in single quotes and print as null when unset; ints print as plain
        // numbers.
        return "TabBuddyInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", nick='" + nick + '\'' +
                ", role=" + role +
                ", bid='" + bid + '\'' +
                ", isShare=" + isShare +
                ", share=" + share +
                ", m1_bid='" + m1_bid + '\'' +
                ", uid='" + uid + '\'' +
                ", buddyStatus=" + buddyStatus +
                ", devUpgradeStatus=" + devUpgradeStatus +
                ", cloudstorage='" + cloudstorage + '\'' +
                ", facedetect='" + facedetect + '\'' +
                ", userName='" + userName + '\'' +
                ", is_standalone=" + is_standalone +
                ", default_rollover_day=" + default_rollover_day +
                ", faceapi='" + faceapi + '\'' +
                ", face_status='" + face_status + '\'' +
                ", face_method='" + face_method + '\'' +
                ", face_origin='" + face_origin + '\'' +
                ", cloud_status='" + cloud_status + '\'' +
                ", cloud_method='" + cloud_method + '\'' +
                ", cloud_origin='" + cloud_origin + '\'' +
                ", voiceScenario='" + voiceScenario + '\'' +
                ", favoriteLimit=" + favoriteLimit +
                ", payRolloverDay=" + payRolloverDay +
                ", length=" + length +
                ", lengthUnit='" + lengthUnit + '\'' +
                ", favoriteSize='" + favoriteSize + '\'' +
                ", show_pir_warn=" + show_pir_warn +
                '}';
    }

    /**
     * Creates an empty bean: id and all strings null, all ints 0, to be filled by setters.
     */
    public TabBuddyInfo() {
    }

    /**
     * Takes all thirty-four fields positionally, in declaration order. Many neighbours share a
     * type, for example isShare and share, or face_status, face_method and face_origin, so a
     * swapped pair compiles and stores values in the wrong fields. Adding a field means updating
     * every call of this constructor.
     */
    public TabBuddyInfo(Long id, String name, String nick, int role, String bid, int isShare, int share, String m1_bid, String uid, int buddyStatus, int devUpgradeStatus, String cloudstorage, String facedetect, String userName, int is_standalone, int default_rollover_day, String faceapi, String face_status, String face_method, String face_origin, String cloud_status, String cloud_method, String cloud_origin, String voiceScenario, int favoriteLimit, int payRolloverDay, int length, String lengthUnit, String favoriteSize, int show_pir_warn, int speech, int intercom, int control,String serialNumber) {
        this.id = id;
        this.name = name;
        this.nick = nick;
        this.role = role;
        this.bid = bid;
        this.isShare = isShare;
        this.share = share;
        this.m1_bid = m1_bid;
        this.uid = uid;
        this.buddyStatus = buddyStatus;
        this.devUpgradeStatus = devUpgradeStatus;
        this.cloudstorage = cloudstorage;
        this.facedetect = facedetect;
        this.userName = userName;
        this.is_standalone = is_standalone;
        this.default_rollover_day = default_rollover_day;
        this.faceapi = faceapi;
        this.face_status = face_status;
        this.face_method = face_method;
        this.face_origin = face_origin;
        this.cloud_status = cloud_status;
        this.cloud_method = cloud_method;
        this.cloud_origin = cloud_origin;
        this.voiceScenario = voiceScenario;
        this.favoriteLimit = favoriteLimit;
        this.payRolloverDay = payRolloverDay;
        this.length = length;
        this.lengthUnit = lengthUnit;
        this.favoriteSize = favoriteSize;
        this.show_pir_warn = show_pir_warn;
        this.speech = speech;
        this.intercom = intercom;
        this.control = control;
        this.serialNumber = serialNumber;
    }

    /**
     * Getters return the stored value as is; string getters return null on a bean that was never
     * fully populated.
     */
    public String getBid() {
        return bid;
    }

    public int getBuddyStatus() {
        return buddyStatus;
    }

    public String getCloud_method() {
        return cloud_method;
    }

    public String getCloud_origin() {
        return cloud_origin;
    }

    public String getCloud_status() {
        return cloud_status;
    }

    public String getCloudstorage() {
        return cloudstorage;
    }

    public int getControl() {
        return control;
    }

    public int getDefault_rollover_day() {
        return default_rollover_day;
    }

    public int getDevUpgradeStatus() {
        return devUpgradeStatus;
    }

    public String getFace_method() {
        return face_method;
    }

    public String getFace_origin() {
        return face_origin;
    }

    public String getFace_status() {
        return face_status;
    }

    public String getFaceapi() {
        return faceapi;
    }

    public String getFacedetect() {
        return facedetect;
    }

    public int getFavoriteLimit() {
        return favoriteLimit;
    }

    public String getFavoriteSize() {
        return favoriteSize;
    }

    /**
     * Returns the boxed id; unboxing it into a long throws NullPointerException while it is still
     * null.
     */
    public Long getId() {
        return id;
    }

    public int getIntercom() {
        return intercom;
    }

    public int getIsShare() {
        return isShare;
    }

    public int getIs_standalone() {
        return is_standalone;
    }

    public int getLength() {
        return length;
    }

    public String getLengthUnit() {
        return lengthUnit;
    }

    public String getM1_bid() {
        return m1_bid;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public int getPayRolloverDay() {
        return payRolloverDay;
    }

    public int getRole() {
        return role;
    }

    /**
     * serialNumber can be read here, but toString leaves it out, so the bean's string form never
     * shows it.
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    public int getShare() {
        return share;
    }

    public int getShow_pir_warn() {
        return show_pir_warn;
    }

    public int getSpeech() {
        return speech;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getVoiceScenario() {
        return voiceScenario;
    }

    /**
     * Each setter overwrites one field with no validation, range check or side effect; any string,
     * null included, and any int are accepted.
     */
    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setBuddyStatus(int buddyStatus) {
        this.buddyStatus = buddyStatus;
    }

    public void setCloud_method(String cloud_method) {
        this.cloud_method = cloud_method;
    }

    public void setCloud_origin(String cloud_origin) {
        this.cloud_origin = cloud_origin;
    }

    public void setCloud_status(String cloud_status) {
        this.cloud_status = cloud_status;
    }

    public void setCloudstorage(String cloudstorage) {
        this.cloudstorage = cloudstorage;
    }

    public void setControl(int control) {
        this.control = control;
    }

    public void setDefault_rollover_day(int default_rollover_day) {
        this.default_rollover_day = default_rollover_day;
    }

    public void setDevUpgradeStatus(int devUpgradeStatus) {
        this.devUpgradeStatus = devUpgradeStatus;
    }

    public void setFace_method(String face_method) {
        this.face_method = face_method;
    }

    public void setFace_origin(String face_origin) {
        this.face_origin = face_origin;
    }

    public void setFace_status(String face_status) {
        this.face_status = face_status;
    }

    public void setFaceapi(String faceapi) {
        this.faceapi = faceapi;
    }

    public void setFacedetect(String facedetect) {
        this.facedetect = facedetect;
    }

    public void setFavoriteLimit(int favoriteLimit) {
        this.favoriteLimit = favoriteLimit;
    }

    public void setFavoriteSize(String favoriteSize) {
        this.favoriteSize = favoriteSize;
    }

    /**
     * Accepts null, which puts the id back to its unset state.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setIntercom(int intercom) {
        this.intercom = intercom;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public void setIs_standalone(int is_standalone) {
        this.is_standalone = is_standalone;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLengthUnit(String lengthUnit) {
        this.lengthUnit = lengthUnit;
    }

    public void setM1_bid(String m1_bid) {
        this.m1_bid = m1_bid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPayRolloverDay(int payRolloverDay) {
        this.payRolloverDay = payRolloverDay;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setShare(int share) {
        this.share = share;
    }

    /**
     * Takes any int; the bean places no limit on this or the other int fields.
     */
    public void setShow_pir_warn(int show_pir_warn) {
        this.show_pir_warn = show_pir_warn;
    }

    public void setSpeech(int speech) {
        this.speech = speech;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVoiceScenario(String voiceScenario) {
        this.voiceScenario = voiceScenario;
    }
}
