package y4;

/**
 * A device the logged-in user may call, as the signalling server lists it: its uid on the link,
 * its bid, its kind (devType), its name and whether it is online.
 */
public class Buddy {
    private String uid;
    private String bid;
    private int devType = -1;
    private String name;
    private boolean online;

    public Buddy(String uid, String bid, int devType) {
        this.uid = uid;
        this.bid = bid;
        this.devType = devType;
    }

    public String getUid() {
        return uid;
    }

    public String getBid() {
        return bid;
    }

    public int getDevType() {
        return devType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public String toString() {
        return "Buddy{uid=" + uid + ", bid=" + bid + ", devType=" + devType + ", online=" + online + "}";
    }
}
