package com.brivaro.doorbell.ui.widget.circledemo.bean;

import java.io.Serializable;

/**
 * One comment under a community post: who wrote it, whom it answers (empty for a plain comment)
 * and whether the signed-in user wrote it (then it may be deleted).
 */
public class CommentItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String discuss_id;
    private String discuss_user;
    private String reply_user;
    private String discuss_content;
    private String discuss_time;
    private boolean discuss_owner;

    public CommentItem() {
    }

    public String getDiscuss_id() {
        return discuss_id;
    }

    public void setDiscuss_id(String discuss_id) {
        this.discuss_id = discuss_id;
    }

    public String getDiscuss_user() {
        return discuss_user;
    }

    public void setDiscuss_user(String discuss_user) {
        this.discuss_user = discuss_user;
    }

    public String getReply_user() {
        return reply_user;
    }

    public void setReply_user(String reply_user) {
        this.reply_user = reply_user;
    }

    public String getDiscuss_content() {
        return discuss_content;
    }

    public void setDiscuss_content(String discuss_content) {
        this.discuss_content = discuss_content;
    }

    public String getDiscuss_time() {
        return discuss_time;
    }

    public void setDiscuss_time(String discuss_time) {
        this.discuss_time = discuss_time;
    }

    public boolean isDiscuss_owner() {
        return discuss_owner;
    }

    public void setDiscuss_owner(boolean discuss_owner) {
        this.discuss_owner = discuss_owner;
    }
}
