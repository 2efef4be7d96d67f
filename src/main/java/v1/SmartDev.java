package v1;

import java.io.Serializable;

/**
 * A smart device of a group, as the video call screen lists it.
 */
public class SmartDev implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uid;
    private String nick;
    private String name;
    private int role;
    private String userName;
    private String groupId;

    public SmartDev() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
