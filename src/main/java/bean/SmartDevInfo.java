package bean;

import java.io.Serializable;

/**
 * A smart device of a floor, as the incoming call screen lists it.
 */
public class SmartDevInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String bid;
    private String nick;
    private int role;
    private String floorId;

    public SmartDevInfo() {
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }
}
