package model;

/**
 * A notice shown in a device page's scrolling line: motion (PIR), door state, network state (type
 * 2)... with its text, the links a tap opens and, for a server record, the record's id and time.
 */
public class PirEvent {
    private String bid;
    private String userName;
    private int type;
    private int subType;
    private String text;
    private String defaultText;
    private String url;
    private String altUrl;
    private String recordId;
    private String time;
    private String extra;
    private boolean read;
    private boolean valid = true;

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

    public int getType() {
        return type;
    }

    public void setSourceType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The text shown when the notice has no own text. */
    public String getDefaultText() {
        return defaultText != null ? defaultText : text;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAltUrl() {
        return altUrl;
    }

    public void setAltUrl(String altUrl) {
        this.altUrl = altUrl;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
