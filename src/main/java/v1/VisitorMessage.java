package v1;

import java.io.Serializable;

/**
 * One favourite visitor message of the user: the alarm (aid) of a device (bid) kept among the
 * favourites, its picture (fileKey, pvid), kind (infoType, 9 a video) and time (createTime,
 * milliseconds as text). As a query to the cloud it carries the time range and paging instead
 * (startTime, endTime, offset, limit). checked is the list's selection, never stored.
 */
public class VisitorMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String messageId;
    private String vipUserId;
    private String username;
    private String bid;
    private String aid;
    private String pvid;
    private String fileKey;
    private int infoType;
    private String createTime;
    private String startTime;
    private String endTime;
    private String offset;
    private String limit;
    private transient boolean checked;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getVipUserId() {
        return vipUserId;
    }

    public void setVipUserId(String vipUserId) {
        this.vipUserId = vipUserId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getPvid() {
        return pvid;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /** The time the record lists show: createTime. */
    public String getTime() {
        return createTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The record lists' name for the selection; the same as {@link #setChecked(boolean)}. */
    public void setSelected(boolean selected) {
        setChecked(selected);
    }
}
