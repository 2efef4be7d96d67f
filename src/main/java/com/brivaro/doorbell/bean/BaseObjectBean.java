package com.brivaro.doorbell.bean;

/**
 * The common part of the cloud server's JSON answers: the result "code" (0 for success) and the
 * "reason" it gives for a failure. Answers with more fields extend it.
 */
public class BaseObjectBean {

    private int code;
    private String reason;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "BaseObjectBean{code=" + code + ", reason='" + reason + "'}";
    }
}
