package com.brivaro.doorbell.ui.widget.circledemo.bean;

import java.io.Serializable;

/**
 * One like of a community post, named by the nickname of the user who gave it.
 */
public class FavortItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String nickName;

    public FavortItem() {
    }

    public FavortItem(String id, String nickName) {
        this.id = id;
        this.nickName = nickName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
