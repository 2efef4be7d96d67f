package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the stand-in server holds, in memory. Route groups keep their own tables here; codes that a
 * real server would send by e-mail or SMS are printed and kept in {@link #outbox} for a test to read.
 */
public final class ServerState {
    /** Log lines, also printed to the console. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    /** Codes "sent" by e-mail or SMS (and captcha codes): {to, code, purpose}, oldest first. */
    public final List<String[]> outbox = Collections.synchronizedList(new ArrayList<>());

    /** Accounts by uid (the account id). */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();

    /** Browser-like sessions by the JSESSIONID cookie value. */
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();

    /** SMS codes last sent, by phone number. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    /** Invitation (share) codes: code -> {owner uid, device bid, device nick}. */
    public final Map<String, String[]> shareCodes = new ConcurrentHashMap<>();

    /** Files the server keeps (uploaded pictures), by file id. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Records the devices made (alarms, visitor calls, lock messages and alarms), oldest first. */
    public final List<Record> records = Collections.synchronizedList(new ArrayList<>());

    /** The newest app version the server offers. */
    public volatile String appVersion = "1.0.0";

    /** One account of the cloud. */
    public static final class Account {
        public final String uid;
        public String userName;
        public String email;
        public String phone;
        public String password;
        public String nickname;
        public String avatar;
        public String token;
        /** A bind waiting for its code: {type, account, code}. */
        public String[] pendingBind;
        /** Bids of the devices bound to or shared with the account. */
        public final List<String> devices = Collections.synchronizedList(new ArrayList<>());

        public Account(String uid) {
            this.uid = uid;
        }
    }

    /**
     * One record of a device: kind "alarm", "visitor", "lock_msg" (a lock's message), "lock_alarm"
     * (a lock's alarm) or "lock_record" (an E1 Pro / D1 Pro record, msgType 1 message, 0 alarm);
     * its picture (fid, a file in files) and video (pvid); the face group it shows (faceUid, faceName).
     */
    public static final class Record {
        public final String kind;
        public final String bid;
        public final String aid;
        public final long time;
        public final int type;
        public String lid;
        public String fid;
        public String pvid;
        public int msgType;
        public String faceUid = "";
        public String faceName = "";

        public Record(String kind, String bid, String aid, long time, int type) {
            this.kind = kind;
            this.bid = bid;
            this.aid = aid;
            this.time = time;
            this.type = type;
        }
    }

    /** A session: the captcha shown to it and the e-mail code flow it runs. */
    public static final class Session {
        public String captcha;
        public String email;
        public String emailCode;
    }

    /** The account whose uid and token these are, or null. */
    public Account signedIn(String uid, String token) {
        Account account = uid == null ? null : accounts.get(uid);
        return account != null && account.token != null && account.token.equals(token) ? account : null;
    }

    /** Keeps a code "sent" to an address or phone and prints it. */
    public void send(String to, String code, String purpose) {
        outbox.add(new String[]{to, code, purpose});
        log("code " + code + " for " + to + " (" + purpose + ")");
    }

    /** The newest code sent to an address or phone, or null. */
    public String lastCode(String to) {
        synchronized (outbox) {
            for (int i = outbox.size() - 1; i >= 0; i--) {
                if (outbox.get(i)[0].equals(to)) {
                    return outbox.get(i)[1];
                }
            }
        }
        return null;
    }

    /** The account named by user name, e-mail or phone, or null. */
    public Account findAccount(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (name.equals(account.userName) || name.equalsIgnoreCase(String.valueOf(account.email))
                    || name.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    void log(String line) {
        log.add(line);
        System.out.println("[stand-in server] " + line);
    }
}
