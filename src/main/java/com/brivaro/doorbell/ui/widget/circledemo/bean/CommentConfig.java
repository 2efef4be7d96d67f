package com.brivaro.doorbell.ui.widget.circledemo.bean;

/**
 * Where a comment being written goes: the post (circlePosition, its shareId) and, for a reply,
 * the comment answered (commentPosition) and its author.
 */
public class CommentConfig {

    /** A comment on the post itself, or a reply to one of its comments. */
    public enum Type {
        PUBLIC, REPLY
    }

    public int circlePosition = -1;
    public int commentPosition = -1;
    public Type commentType;
    /** The author answered by a reply. */
    public String replyUser;
    /** The same author, as the community tab reads it (filled from replyUser when shown). */
    public String replyUserName;
    public String shareId;
}
