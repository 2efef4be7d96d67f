package model;

import java.io.Serializable;

/**
 * A smart lock under a gateway (sid / lid) and the query parameters sent for its records.
 */
public class LockInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sid;
    private String lid;
    private String bid;
    private String startTime;
    private String endTime;
    private String offset;
    private String limit;
    private String action;

    public LockInfo() {
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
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

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
