package com.brivaro.doorbell.entity;

import com.brivaro.doorbell.ui.widget.circledemo.bean.CommentItem;
import com.brivaro.doorbell.ui.widget.circledemo.bean.FavortItem;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A post of the people-nearby circle (or one being shared), with its likes and comments.
 */
public class PeopleNearbyInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String uid;
    private String aid;
    private String bid;
    private String devId;
    private String token;
    private String userIdea;
    private String coordinates;
    private String previewPath;
    private String filePath;
    private int type;
    private String url;
    private String time;
    private long createTime;
    private String fid;
    private String thumbFid;
    private String headFileId;
    private String headPortrait;
    private String shareId;
    private String nick;
    private String content;
    private String topic;
    private String topicUrl;
    private String linkUrl;
    private String linkTitle;
    private String title;
    private String subscript;
    private int width;
    private boolean liked;
    private boolean expand;
    private boolean commentForbidden;
    private boolean notDiscuss;
    private boolean mine;
    private List<CommentItem> comments = new ArrayList<>();
    private List<FavortItem> favorters = new ArrayList<>();

    public PeopleNearbyInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserIdea() {
        return userIdea;
    }

    public void setUserIdea(String userIdea) {
        this.userIdea = userIdea;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getThumbFid() {
        return thumbFid;
    }

    public String getHeadFileId() {
        return headFileId;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getShareId() {
        return shareId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubscript() {
        return subscript;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isCommentForbidden() {
        return commentForbidden;
    }

    public boolean isNotDiscuss() {
        return notDiscuss;
    }

    public boolean isMine() {
        return mine;
    }

    public List<CommentItem> getComments() {
        return comments;
    }

    public List<FavortItem> getFavorters() {
        return favorters;
    }

    public String getDeviceId() {
        return devId;
    }

    public List<FavortItem> getFavorites() {
        return favorters;
    }

    public List<FavortItem> getFavorts() {
        return favorters;
    }

    public String getFileId() {
        return fid;
    }

    public int getMediaType() {
        return type;
    }

    public String getNickName() {
        return nick;
    }

    public String getPicUrl() {
        return url;
    }

    public String getThumbFileId() {
        return thumbFid;
    }

    public boolean hasFavort() {
        return liked;
    }

    public boolean isPraised() {
        return liked;
    }

    public void setFavorited(boolean liked) {
        this.liked = liked;
    }

    public void setHasFavort(boolean liked) {
        this.liked = liked;
    }

    public boolean hasComment() {
        return comments != null && !comments.isEmpty();
    }
}
