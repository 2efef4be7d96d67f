package y4;

import com.brivaro.icvss.websocket.WSClient;

import java.util.HashMap;

/**
 * The link's view of the logged-in user: own uid and name, the socket, the login state and the
 * buddies (devices) keyed by uid.
 */
public class UserManager {
    private volatile String uid;
    private volatile String userName;
    private volatile WSClient wsClient;
    private volatile boolean loggedIn;
    private final HashMap<String, Buddy> buddies = new HashMap<String, Buddy>();

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public WSClient getWsClient() {
        return wsClient;
    }

    public void setWsClient(WSClient wsClient) {
        this.wsClient = wsClient;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void onLogin(String uid, String userName) {
        this.uid = uid;
        this.userName = userName;
        this.loggedIn = true;
    }

    /** Clears the login; the buddies stay until the next list replaces them. */
    public void onLogout() {
        this.loggedIn = false;
    }

    /** A copy, so the caller may iterate while the list is replaced. */
    public synchronized HashMap<String, Buddy> getBuddyMap() {
        return new HashMap<String, Buddy>(buddies);
    }

    public synchronized void setBuddies(Iterable<Buddy> list) {
        buddies.clear();
        for (Buddy buddy : list) {
            buddies.put(buddy.getUid(), buddy);
        }
    }

    public synchronized void putBuddy(Buddy buddy) {
        buddies.put(buddy.getUid(), buddy);
    }

    public synchronized void removeBuddyByBid(String bid) {
        Buddy buddy = getBuddyByBid(bid);
        if (buddy != null) {
            buddies.remove(buddy.getUid());
        }
    }

    public synchronized Buddy getBuddyByUid(String uid) {
        return uid == null ? null : buddies.get(uid);
    }

    public synchronized Buddy getBuddyByBid(String bid) {
        if (bid == null) {
            return null;
        }
        for (Buddy buddy : buddies.values()) {
            if (bid.equals(buddy.getBid())) {
                return buddy;
            }
        }
        return null;
    }
}
