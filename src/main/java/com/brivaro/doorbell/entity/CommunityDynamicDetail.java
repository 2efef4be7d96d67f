package com.brivaro.doorbell.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A new community message about one of the user's posts: who (nick) commented on or liked
 * (kind "comment" / "like") the post shareId of the given type, with the comment text and time.
 */
public class CommunityDynamicDetail implements Parcelable {

    private String shareId;
    private int type;
    private String nick;
    private String kind;
    private String content;
    private long time;

    public CommunityDynamicDetail() {
    }

    protected CommunityDynamicDetail(Parcel in) {
        shareId = in.readString();
        type = in.readInt();
        nick = in.readString();
        kind = in.readString();
        content = in.readString();
        time = in.readLong();
    }

    public static final Creator<CommunityDynamicDetail> CREATOR = new Creator<CommunityDynamicDetail>() {
        @Override
        public CommunityDynamicDetail createFromParcel(Parcel in) {
            return new CommunityDynamicDetail(in);
        }

        @Override
        public CommunityDynamicDetail[] newArray(int size) {
            return new CommunityDynamicDetail[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareId);
        dest.writeInt(type);
        dest.writeString(nick);
        dest.writeString(kind);
        dest.writeString(content);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getShareId() {
        return shareId;
    }

    public int getType() {
        return type;
    }

    public String getNick() {
        return nick;
    }

    public String getKind() {
        return kind;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
