package standin.server.devices;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One stand-in device of the cloud (doorbell, lock, split...): its id (bid) and link uid, its kind
 * (the app's device type), its own name and the one the user gave it, whom it is bound to, whether
 * it is online, what it offers, the settings it keeps, the unlock password it checks and the
 * sub-devices paired to it. It answers the commands the app sends it from what it holds.
 */
public final class StandInDevice {
    /** Result codes, as the app's Result class numbers them. */
    static final int OK = 4000;
    static final int PEER_OFFLINE = 4400;
    static final int NOT_FOUND = 4402;
    static final int DUPLICATE = 4407;
    static final int MISSING = 4300;

    public final String bid;
    public final String uid;
    public final int type;
    /** Its own name, as its hardware reports it: "<bid>-1". */
    public volatile String name;
    /** What the user calls it; renaming changes only this. */
    public volatile String nick;
    /** Whether its owner may share it with other accounts. */
    public volatile boolean shareable = true;
    /** What it offers, as the device list reports it: voice (speech) 1, intercom 1 two-way, control 1 splits. */
    public volatile int speech = 1;
    public volatile int intercom = 1;
    public volatile int control = 1;
    /** The code that binds it (printed on it / in its QR code); used once. */
    public final String bindCode;
    /** The account that bound it, or null while it is unbound. */
    public volatile String ownerUid;
    public volatile boolean online = true;
    /** The password its lock opens with, or null when it has no lock. */
    public volatile String unlockPassword;
    /** Firmware as the devices report it, a build number (1000 is shown as 1.0.00). */
    public volatile String firmware = "1000";
    public volatile String latestFirmware = "1000";
    /** Its battery level in percent and its camera's picture size, as it reports them with the device list. */
    public volatile int battery = 100;
    public volatile int cameraWidth = 960;
    public volatile int cameraHeight = 1280;
    /** Settings by command name: the arguments last sent with it. */
    public final Map<String, Map<String, Object>> settings = new LinkedHashMap<>();
    /** Paired sub-devices (433 sensors, split indoor units): id -> name. */
    public final Map<String, String> subDevices = new LinkedHashMap<>();
    public final Map<String, Integer> subSwitches = new LinkedHashMap<>();
    public final Set<String> tempPasswords = new LinkedHashSet<>();
    /** Rings until the app answers (opens a call) or refuses (closes it). */
    public volatile boolean ringing;
    /** The session call (sid) it is in, or null. */
    volatile String callSid;

    /** Whether the device is in a call with the app now. */
    public boolean inCall() {
        return callSid != null;
    }
    /** Lock openings: {user, time}, oldest first. */
    public final List<String[]> unlocks = new ArrayList<>();
    /** The Wi-Fi networks the device sees (SSID to signal in dBm); a test may add some. */
    public final Map<String, Integer> wifiInReach = new LinkedHashMap<>();
    /** A lock's users: {num, type (how the user opens the lock), admin 1 or 0}. */
    public final List<int[]> lockUsers = new ArrayList<>();

    public StandInDevice(String bid, String uid, int type, String name, String bindCode) {
        this.bid = bid;
        this.uid = uid;
        this.type = type;
        this.name = bid + "-1";
        this.nick = name;
        this.bindCode = bindCode;
    }

    /** The answer to a command: the result code, a value and data to go with it. */
    static final class Answer {
        final int result;
        final Object value;
        final Map<String, Object> data;

        Answer(int result, Object value, Map<String, Object> data) {
            this.result = result;
            this.value = value;
            this.data = data;
        }
    }

    static Answer ok(Object value) {
        return new Answer(OK, value, null);
    }

    static Answer fail(int code) {
        return new Answer(code, -1, null);
    }

    /** What the device does with cmd (the account-side commands are the hub's). */
    synchronized Answer handle(String cmd, Map<String, Object> args, String fromUser) {
        if (!online) {
            return fail(PEER_OFFLINE);
        }
        Object value = args.get("value");
        switch (cmd) {
            case "wake_up":
            case "status":
                return ok(1);
            case "restart":
                return ok(1);
            case "upgrade": {
                if (firmware.equals(latestFirmware)) {
                    return ok(0);
                }
                firmware = latestFirmware;
                return ok(1);
            }
            case "unlock": {
                Object password = args.get("password");
                boolean quick = password == null || "".equals(password);
                if (unlockPassword == null) {
                    return fail(NOT_FOUND);
                }
                if (!quick && !unlockPassword.equals(password) && !tempPasswords.contains(String.valueOf(password))) {
                    return new Answer(1, 1, null);
                }
                unlocks.add(new String[]{String.valueOf(fromUser), String.valueOf(System.currentTimeMillis())});
                return ok(0);
            }
            case "temp_password": {
                String password = String.valueOf(args.get("password"));
                if (password.isEmpty() || "null".equals(password)) {
                    return new Answer(2, 2, null);
                }
                if (!tempPasswords.add(password)) {
                    return new Answer(3, 3, null);
                }
                return ok(0);
            }
            case "wifi": {
                settings.put(cmd, new LinkedHashMap<>(args));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("uid", uid);
                data.put("ssid", args.get("ssid"));
                return new Answer(OK, 0, data);
            }
            case "details":
            case "alarm_settings":
            case "network_info": {
                Map<String, Object> data = new LinkedHashMap<>();
                for (Map.Entry<String, Map<String, Object>> e : settings.entrySet()) {
                    data.put(e.getKey(), e.getValue());
                }
                data.put("firmware", firmware);
                data.put("name", name);
                List<Map<String, Object>> wifi = new ArrayList<>();
                for (Map.Entry<String, Integer> w : wifiInReach.entrySet()) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("ssid", w.getKey());
                    item.put("signal", w.getValue());
                    wifi.add(item);
                }
                data.put("wifi_list", wifi);
                Map<String, Object> joined = settings.get("network");
                if (joined != null && Integer.valueOf(1).equals(toInt(joined.get("wireless")))) {
                    data.put("ssid", joined.get("ssid"));
                }
                return new Answer(OK, 0, data);
            }
            case "lock_user":
                return lockUser(String.valueOf(args.get("action")), args);
            case "list_433":
            case "splits": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("subs", new LinkedHashMap<>(subDevices));
                return new Answer(OK, subDevices.size(), data);
            }
            case "delete_433": {
                String sub = String.valueOf(args.get("sub"));
                if (subDevices.remove(sub) == null) {
                    return fail(NOT_FOUND);
                }
                subSwitches.remove(sub);
                return new Answer(OK, 0, sub(sub));
            }
            case "edit_433":
            case "split_rename": {
                String sub = String.valueOf(args.get("sub"));
                if (!subDevices.containsKey(sub)) {
                    return fail(NOT_FOUND);
                }
                Object field = args.get("field");
                if (field != null && ((Number) field).intValue() == 1) {
                    subSwitches.put(sub, Integer.parseInt(String.valueOf(args.get("value"))));
                    return new Answer(OK, 1, sub(sub));
                }
                Object newName = args.containsKey("name") ? args.get("name") : args.get("value");
                subDevices.put(sub, String.valueOf(newName));
                return new Answer(OK, 0, sub(sub));
            }
            case "bind_parent": {
                String sub = String.valueOf(args.get("sub"));
                if (subDevices.containsKey(sub)) {
                    return fail(DUPLICATE);
                }
                subDevices.put(sub, sub);
                return ok(0);
            }
            default: {
                // a setting: the device keeps what was sent and reports the value back
                settings.put(cmd, new LinkedHashMap<>(args));
                return ok(value instanceof Number ? value : 0);
            }
        }
    }

    /** A lock's user management: value 1 done, 0 refused; user_list reports the users. */
    private Answer lockUser(String action, Map<String, Object> args) {
        int type = args.get("type") instanceof Number ? ((Number) args.get("type")).intValue() : -1;
        int num = args.get("num") instanceof Number ? ((Number) args.get("num")).intValue() : -1;
        switch (action) {
            case "pwd_verify":
                return ok(unlockPassword != null && unlockPassword.equals(args.get("value")) ? 1 : 0);
            case "add_user": {
                if (type < 0) {
                    return ok(0);
                }
                int next = 1;
                for (int[] user : lockUsers) {
                    next = Math.max(next, user[0] + 1);
                }
                boolean admin = args.get("level") instanceof Number && ((Number) args.get("level")).intValue() == 1;
                lockUsers.add(new int[]{next, type, admin ? 1 : 0});
                return ok(1);
            }
            case "del_user":
                for (int[] user : lockUsers) {
                    if (user[0] == num && user[1] == type) {
                        lockUsers.remove(user);
                        return ok(1);
                    }
                }
                return ok(0);
            case "user_list": {
                List<Map<String, Object>> admins = new ArrayList<>();
                List<Map<String, Object>> users = new ArrayList<>();
                for (int[] user : lockUsers) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("num", user[0]);
                    item.put("type", user[1]);
                    (user[2] == 1 ? admins : users).add(item);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("admin", admins);
                data.put("user", users);
                return new Answer(OK, 1, data);
            }
            default:
                return fail(MISSING);
        }
    }

    private static Integer toInt(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : null;
    }

    private static Map<String, Object> sub(String id) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sub", id);
        return data;
    }

    /**
     * A 433 sensor (or other sub-device) signals while the device is in pairing mode (bind_433):
     * 0 paired, 1 it was paired before; -1 when the device is not pairing.
     */
    synchronized int pair(String subId, String subName) {
        if (settings.remove("bind_433") == null) {
            return -1;
        }
        if (subDevices.containsKey(subId)) {
            return 1;
        }
        subDevices.put(subId, subName);
        subSwitches.put(subId, 1);
        return 0;
    }

    /** The value last set with cmd, or null. */
    public synchronized Object setting(String cmd) {
        Map<String, Object> args = settings.get(cmd);
        return args == null ? null : args.get("value");
    }
}
