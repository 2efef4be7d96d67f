package com.brivaro.doorbell.entity;

import java.io.Serializable;

/**
 * Posted on the event bus when records were deleted (type / action: what was deleted).
 */
public class DeleteEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String action;
    private int resultCode;
    private boolean listNull;

    public DeleteEvent() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public boolean isListNull() {
        return listNull;
    }
}
