package standin.server.devices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.Request;
import standin.server.Response;
import standin.server.ServerState;
import standin.server.StandInServer;

/**
 * Stand-in for the cloud's device side (not the real one, which can't be had here): the
 * signalling web socket the app's WSClient opens (its address is served at /link/address), the
 * stand-in devices bound to the accounts of {@link ServerState}, and the device routes of the
 * HTTP server (/api/device/..., /api/share/accept).
 *
 * <p>Socket protocol, JSON text messages. The app sends {"method", "seq", ...}; the answer repeats
 * "method" and "seq" with "result" (4000 done, else an app Result code):
 * <ul>
 * <li>login {user, password: the sign-in token} -> {uid, relay: {tcp_ip, tcp_port, ...}}</li>
 * <li>dev_list -> {devices: [{bid, uid, type, name, nick, online, shared, share, speech, ..., cloud_status, ...}],
 * has_favorite, favorite_status}</li>
 * <li>dev_cmd {bid, cmd, args} -> {value, data, name}: the device (or, for unbind, rename, reset
 * and add replies, the account's side) answers from what it holds</li>
 * <li>call_open {bid, sid} -> {channel, link}; call_close {bid, sid}; call_v2 goes to the device,
 * which answers an invite with "answer"; push_token, change_password, call_report, logout</li>
 * </ul>
 * The server sends on its own: dev_list (the account's devices changed), dev_state {bid, online},
 * bind {bid, result}, add_request {bid, name, user}, bind_433 {bid, sub, result}, ring {bid, time, op_type},
 * alarm {bid, aid, alarm_type, picture, time}, call_close {sid}.
 *
 * <p>A test or a person drives the devices through {@link #of(StandInServer)}: add devices,
 * report a bind, put one in setup mode to take the Wi-Fi the app sends ({@link WifiSetup}), make a
 * device ring, raise an alarm with a picture, take it on or off line.
 */
public final class DeviceHub {
    private static final Gson GSON = new Gson();
    private static final Map<StandInServer, DeviceHub> HUBS = new ConcurrentHashMap<>();

    private final StandInServer server;
    private final ServerState state;
    private final WebSocketServer socket;
    private final WifiSetup wifiSetup;
    /** Devices by bid. */
    private final Map<String, StandInDevice> devices = new ConcurrentHashMap<>();
    /** Share tokens: token -> bid. */
    private final Map<String, String> shareTokens = new ConcurrentHashMap<>();
    /** Requests to be added to a bound device: bid -> uids of the accounts asking. */
    private final Map<String, List<String>> addRequests = new ConcurrentHashMap<>();
    /** Pictures of alarms, kept in state.files too: fid list per device. */
    private final Map<String, List<String>> alarms = new ConcurrentHashMap<>();
    private final List<WebSocketServer.Connection> connections = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger ids = new AtomicInteger(1);
    /** Messages the app sent, for a test to read: "uid method ...". */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    /** The account a connection is logged in as. */
    private static final class Login {
        final String uid;
        final String userName;

        Login(String uid, String userName) {
            this.uid = uid;
            this.userName = userName;
        }
    }

    private DeviceHub(StandInServer server) throws IOException {
        this.server = server;
        this.state = server.state;
        this.socket = new WebSocketServer(new WebSocketServer.Handler() {
            @Override
            public void onOpen(WebSocketServer.Connection connection) {
                connections.add(connection);
            }

            @Override
            public void onText(WebSocketServer.Connection connection, String text) {
                onMessage(connection, text);
            }

            @Override
            public void onClose(WebSocketServer.Connection connection) {
                connections.remove(connection);
            }
        });
        this.wifiSetup = new WifiSetup(this);
    }

    /** Starts the hub of server: its socket and its routes. */
    public static DeviceHub install(StandInServer server) throws IOException {
        DeviceHub hub = new DeviceHub(server);
        HUBS.put(server, hub);
        server.route("/link/address", hub::linkAddress);
        server.route("/api/device/bind", hub::bindRoute);
        server.route("/api/device/delete", hub::deleteRoute);
        server.route("/api/device/info", hub::infoRoute);
        server.route("/api/device/status", hub::statusRoute);
        server.route("/api/share/accept", hub::acceptShareRoute);
        return hub;
    }

    /** The hub installed on server. */
    public static DeviceHub of(StandInServer server) {
        return HUBS.get(server);
    }

    public int port() {
        return socket.port();
    }

    /** ws://127.0.0.1:port/link */
    public String linkUrl() {
        return "ws://127.0.0.1:" + port() + "/link";
    }

    /** The devices' hotspot address, where the app hands them the Wi-Fi: 127.0.0.1:port. */
    public String hotspotAddress() {
        return "127.0.0.1:" + wifiSetup.port();
    }

    public void stop() {
        socket.stop();
        wifiSetup.close();
        HUBS.remove(server);
    }

    // ---- devices: what a test or a person does ---------------------------------------------------

    /** A new, unbound device; code binds it once (QR or typed). */
    public StandInDevice addDevice(String bid, int type, String name, String code) {
        StandInDevice device = new StandInDevice(bid, "u" + bid, type, name, code);
        devices.put(bid, device);
        log("device " + bid + " (" + type + ", " + name + ") ready, bind code " + code);
        return device;
    }

    /** A device bound to the account userName from the start. */
    public StandInDevice addBoundDevice(String userName, String bid, int type, String name) {
        StandInDevice device = addDevice(bid, type, name, "code-" + bid);
        ServerState.Account account = account(userName);
        bind(device, account);
        return device;
    }

    public StandInDevice device(String bid) {
        return devices.get(bid);
    }

    /** The bids the account userName sees (bound and shared). */
    public List<String> devicesOf(String userName) {
        ServerState.Account account = account(userName);
        return new ArrayList<>(account.devices);
    }

    /**
     * The device reports that the account userName set it up (the end of the app's binding
     * wait): bound when it is free, otherwise the account is told it belongs to another (its
     * add request goes to the owner once the app asks).
     */
    public void reportBind(String bid, String userName) {
        StandInDevice device = require(bid);
        ServerState.Account account = account(userName);
        if (device.ownerUid == null) {
            bind(device, account);
            push(account.uid, message("bind", "bid", bid, "result", StandInDevice.OK, "name", device.name, "type", device.type));
        } else if (device.ownerUid.equals(account.uid) || account.devices.contains(bid)) {
            push(account.uid, message("bind", "bid", bid, "result", StandInDevice.DUPLICATE, "name", device.name, "type", device.type));
        } else {
            addRequests.computeIfAbsent(bid, k -> Collections.synchronizedList(new ArrayList<>()));
            push(account.uid, message("add_request", "bid", bid, "name", device.name, "user", userName));
        }
    }

    /** The device is put in setup mode (or its hotspot on): it waits for the Wi-Fi the app sends. */
    public void awaitWifi(String bid) {
        wifiSetup.waiting = require(bid);
        log("device " + bid + " waits for its Wi-Fi at " + hotspotAddress());
    }

    /** The device's doorbell is pressed: every account that sees it is told. */
    public void ring(String bid) {
        StandInDevice device = require(bid);
        log("device " + bid + " rings");
        state.records.add(new ServerState.Record("visitor", bid, "visit-" + ids.getAndIncrement(),
                System.currentTimeMillis(), device.type));
        device.ringing = true;
        pushToViewers(device, message("ring", "bid", bid, "time", System.currentTimeMillis(), "op_type", device.type));
    }

    /** The device raises an alarm with a picture (kept as a file); returns the picture's file id. */
    public String alarm(String bid, int alarmType, byte[] picture) {
        StandInDevice device = require(bid);
        String fid = "alarm-" + ids.getAndIncrement();
        state.files.put(fid, picture);
        alarms.computeIfAbsent(bid, k -> Collections.synchronizedList(new ArrayList<>())).add(fid);
        ServerState.Record record = new ServerState.Record("alarm", bid, fid, System.currentTimeMillis(), alarmType);
        record.fid = fid;
        state.records.add(record);
        log("device " + bid + " alarm " + alarmType + ", picture " + fid);
        pushToViewers(device, message("alarm", "bid", bid, "aid", fid, "alarm_type", alarmType, "picture", fid,
                "time", System.currentTimeMillis()));
        return fid;
    }

    /** The picture ids of the device's alarms, oldest first. */
    public List<String> alarmsOf(String bid) {
        return new ArrayList<>(alarms.getOrDefault(bid, Collections.emptyList()));
    }

    /** The device goes on or off line. */
    public void setOnline(String bid, boolean online) {
        StandInDevice device = require(bid);
        device.online = online;
        pushToViewers(device, message("dev_state", "bid", bid, "online", online));
    }

    /** The device ends its call (hangs up on the app). */
    public void hangUp(String bid) {
        StandInDevice device = require(bid);
        String sid = device.callSid;
        if (sid != null) {
            device.callSid = null;
            pushToViewers(device, message("call_close", "bid", bid, "sid", sid));
        }
    }

    /**
     * A 433 sensor subId is triggered near the device bid while it is pairing: the accounts that
     * see the device hear the result (0 paired, 1 paired before). False when it was not pairing.
     */
    public boolean pair433(String bid, String subId, String subName) {
        StandInDevice device = require(bid);
        int result = device.pair(subId, subName);
        if (result < 0) {
            return false;
        }
        pushToViewers(device, message("bind_433", "bid", bid, "sub", subId, "result", result, "name", subName));
        return true;
    }

    /** Drops every open socket, as a lost connection would; the apps log in again. */
    public void dropConnections() {
        List<WebSocketServer.Connection> all;
        synchronized (connections) {
            all = new ArrayList<>(connections);
        }
        for (WebSocketServer.Connection c : all) {
            c.close();
        }
    }

    /** The user names logged in on the socket now. */
    public List<String> loggedIn() {
        List<String> users = new ArrayList<>();
        synchronized (connections) {
            for (WebSocketServer.Connection c : connections) {
                if (c.attachment instanceof Login) {
                    users.add(((Login) c.attachment).userName);
                }
            }
        }
        return users;
    }

    /** A share token for the owner's device, for the app's share QR code. */
    public String issueShareToken(String bid) {
        require(bid);
        String token = UUID.randomUUID().toString().replace("-", "");
        shareTokens.put(token, bid);
        return token;
    }

    /** Shares the device with another account; false when it already sees it. */
    public boolean share(String bid, String userName) {
        StandInDevice device = require(bid);
        ServerState.Account account = account(userName);
        if (account.devices.contains(bid) || account.uid.equals(device.ownerUid)) {
            return false;
        }
        account.devices.add(bid);
        pushDeviceList(account.uid);
        pushDeviceList(device.ownerUid);
        return true;
    }

    /** Takes a shared device from an account again. */
    public boolean unshare(String bid, String userName) {
        StandInDevice device = require(bid);
        ServerState.Account account = account(userName);
        if (account.uid.equals(device.ownerUid) || !account.devices.remove(bid)) {
            return false;
        }
        pushDeviceList(account.uid);
        pushDeviceList(device.ownerUid);
        return true;
    }

    /** The accounts (user names) the device is shared with. */
    public List<String> sharesOf(String bid) {
        StandInDevice device = require(bid);
        List<String> users = new ArrayList<>();
        for (ServerState.Account account : state.accounts.values()) {
            if (account.devices.contains(bid) && !account.uid.equals(device.ownerUid)) {
                users.add(account.userName);
            }
        }
        return users;
    }

    private StandInDevice require(String bid) {
        StandInDevice device = devices.get(bid);
        if (device == null) {
            throw new IllegalArgumentException("no device " + bid);
        }
        return device;
    }

    private ServerState.Account account(String userName) {
        ServerState.Account account = state.findAccount(userName);
        if (account == null) {
            throw new IllegalArgumentException("no account " + userName);
        }
        return account;
    }

    private void bind(StandInDevice device, ServerState.Account account) {
        device.ownerUid = account.uid;
        if (!account.devices.contains(device.bid)) {
            account.devices.add(device.bid);
        }
        log("device " + device.bid + " bound to " + account.userName);
        pushDeviceList(account.uid);
    }

    /** Unbinds: the owner frees the device for everyone, an account it is shared with leaves it. */
    private void unbind(StandInDevice device, String uid) {
        if (uid.equals(device.ownerUid)) {
            device.ownerUid = null;
            device.settings.clear();
            for (ServerState.Account account : state.accounts.values()) {
                if (account.devices.remove(device.bid)) {
                    pushDeviceList(account.uid);
                }
            }
            log("device " + device.bid + " unbound");
        } else {
            ServerState.Account account = state.accounts.get(uid);
            if (account != null && account.devices.remove(device.bid)) {
                pushDeviceList(uid);
                pushDeviceList(device.ownerUid);
            }
        }
    }

    private boolean sees(String uid, StandInDevice device) {
        ServerState.Account account = state.accounts.get(uid);
        return account != null && account.devices.contains(device.bid);
    }

    private void log(String line) {
        state.log.add(line);
        System.out.println("[stand-in server] " + line);
    }

    // ---- the socket ----------------------------------------------------------------------------

    private static Map<String, Object> message(String method, Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("method", method);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return map;
    }

    private void push(String uid, Map<String, Object> msg) {
        if (uid == null) {
            return;
        }
        String text = GSON.toJson(msg);
        synchronized (connections) {
            for (WebSocketServer.Connection c : connections) {
                Object login = c.attachment;
                if (login instanceof Login && uid.equals(((Login) login).uid)) {
                    c.send(text);
                }
            }
        }
    }

    private void pushToViewers(StandInDevice device, Map<String, Object> msg) {
        for (ServerState.Account account : state.accounts.values()) {
            if (account.devices.contains(device.bid)) {
                push(account.uid, msg);
            }
        }
    }

    /** Device list pushes made while a message is handled: sent once its answer is out. */
    private final ThreadLocal<List<String>> pushesAfterReply = new ThreadLocal<>();

    private void pushDeviceList(String uid) {
        List<String> later = pushesAfterReply.get();
        if (later != null && uid != null) {
            later.add(uid);
        } else if (uid != null) {
            Map<String, Object> list = message("dev_list", "devices", deviceList(uid));
            list.putAll(standin.server.ServiceRoutes.of(server).favorites(uid));
            push(uid, list);
        }
    }

    private List<Map<String, Object>> deviceList(String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        ServerState.Account account = state.accounts.get(uid);
        if (account == null) {
            return list;
        }
        synchronized (account.devices) {
            for (String bid : account.devices) {
                StandInDevice device = devices.get(bid);
                if (device != null) {
                    list.add(describe(device, uid));
                }
            }
        }
        return list;
    }

    private Map<String, Object> describe(StandInDevice device, String uid) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("bid", device.bid);
        map.put("uid", device.uid);
        map.put("type", device.type);
        map.put("role", device.type);
        map.put("name", device.name);
        map.put("nick", device.nick);
        map.put("online", device.online);
        map.put("firmware", device.firmware);
        map.put("signal", device.online ? 4 : 0);
        map.put("battery", device.battery);
        map.put("camera_width", device.cameraWidth);
        map.put("camera_height", device.cameraHeight);
        map.put("upgrade_status", device.firmware.equals(device.latestFirmware) ? 0 : 2);
        // what a lock doorbell reports with the list: its bell volume (3 until set) and whether it has a lock
        Object volume = device.setting("bell_volume");
        map.put("bell_volume", volume instanceof Number ? volume : 3);
        map.put("lock_support", device.unlockPassword != null ? 1 : 0);
        // a lock opens remotely when it has one; its shadow keeps the settings the app sent it: the
        // open-lock button (show_open_lock_button), the work mode and the alive period it opens remotely in
        map.put("flexible_unlock", device.unlockPassword != null ? 1 : 0);
        synchronized (device) {
            map.putAll(device.settings.getOrDefault("shadow", Collections.emptyMap()));
        }
        map.put("shared", !uid.equals(device.ownerUid));
        map.put("share", device.shareable ? 1 : 0);
        map.put("speech", device.speech);
        map.put("intercom", device.intercom);
        map.put("control", device.control);
        map.putAll(standin.server.ServiceRoutes.of(server).deviceServices(device.ownerUid, device.bid));
        return map;
    }

    private void onMessage(WebSocketServer.Connection connection, String text) {
        List<String> later = new ArrayList<>();
        pushesAfterReply.set(later);
        try {
            answerMessage(connection, text);
        } finally {
            pushesAfterReply.remove();
            for (String uid : later) {
                pushDeviceList(uid);
            }
        }
    }

    private void answerMessage(WebSocketServer.Connection connection, String text) {
        Map<String, Object> msg;
        try {
            msg = GSON.fromJson(text, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (RuntimeException e) {
            log("link: not json: " + text);
            return;
        }
        String method = String.valueOf(msg.get("method"));
        Object seq = msg.get("seq");
        Login login = connection.attachment instanceof Login ? (Login) connection.attachment : null;
        received.add((login == null ? "-" : login.userName) + " " + method + " " + text);
        Map<String, Object> reply = message(method);
        if (seq instanceof Number) {
            reply.put("seq", ((Number) seq).intValue());
        }
        int result;
        if ("login".equals(method)) {
            result = login(connection, msg, reply);
        } else if (login == null) {
            result = 4601; // UNLOGIN
        } else {
            result = handle(login, method, msg, reply);
        }
        if (result == 0) {
            return; // a message that takes no answer
        }
        reply.put("result", result);
        if (seq instanceof Number) {
            connection.send(GSON.toJson(reply));
        }
    }

    private int login(WebSocketServer.Connection connection, Map<String, Object> msg, Map<String, Object> reply) {
        ServerState.Account account = state.findAccount(String.valueOf(msg.get("user")));
        if (account == null) {
            return 4102; // NOTFOUND_LOGINNAME
        }
        Object token = msg.get("password");
        if (account.token == null || !account.token.equals(token)) {
            return 4101; // WRONG_PASSWD: the sign-in it carries is not the account's
        }
        connection.attachment = new Login(account.uid, account.userName);
        reply.put("uid", account.uid);
        Map<String, Object> relay = new LinkedHashMap<>();
        relay.put("tcp_ip", "127.0.0.1");
        relay.put("tcp_port", port());
        relay.put("udp_ip", "127.0.0.1");
        relay.put("udp_port", port());
        relay.put("stun_ip", "127.0.0.1");
        relay.put("stun_port", port());
        reply.put("relay", relay);
        log("link: " + account.userName + " logged in");
        return StandInDevice.OK;
    }

    @SuppressWarnings("unchecked")
    private int handle(Login login, String method, Map<String, Object> msg, Map<String, Object> reply) {
        switch (method) {
            case "logout":
                return StandInDevice.OK;
            case "dev_list":
                reply.put("devices", deviceList(login.uid));
                reply.putAll(standin.server.ServiceRoutes.of(server).favorites(login.uid));
                return StandInDevice.OK;
            case "push_token":
            case "call_report":
                return 0;
            case "delete_records": {
                Object ids = msg.get("ids");
                if (ids instanceof List) {
                    for (Object id : (List<Object>) ids) {
                        String fid = String.valueOf(id);
                        for (String bid : new ArrayList<>(state.accounts.get(login.uid).devices)) {
                            List<String> list = alarms.get(bid);
                            if (list != null && list.remove(fid)) {
                                state.files.remove(fid);
                            }
                            state.records.removeIf(r -> r.aid.equals(fid) && r.bid.equals(bid));
                        }
                    }
                }
                return 0;
            }
            case "change_password": {
                ServerState.Account account = state.accounts.get(login.uid);
                if (account == null || !standin.server.AccountRoutes.passwordMatches(account, (String) msg.get("old"))) {
                    return 4101;
                }
                Object password = msg.get("new");
                if (password == null || String.valueOf(password).isEmpty()) {
                    return 4301;
                }
                if (password.equals(account.password)) {
                    return 4114; // the new password is the old one
                }
                account.password = String.valueOf(password);
                return StandInDevice.OK;
            }
            case "dev_cmd": {
                String bid = String.valueOf(msg.get("bid"));
                Object args = msg.get("args");
                return command(login, bid, String.valueOf(msg.get("cmd")),
                        args instanceof Map ? (Map<String, Object>) args : new LinkedHashMap<>(), reply);
            }
            case "call_open": {
                StandInDevice device = devices.get(String.valueOf(msg.get("bid")));
                if (device == null || !sees(login.uid, device)) {
                    return StandInDevice.NOT_FOUND;
                }
                if (!device.online) {
                    return StandInDevice.PEER_OFFLINE;
                }
                if (device.callSid != null) {
                    return StandInDevice.DUPLICATE;
                }
                device.callSid = String.valueOf(msg.get("sid"));
                device.ringing = false;
                reply.put("channel", ids.getAndIncrement());
                reply.put("link", "relay");
                return StandInDevice.OK;
            }
            case "call_close": {
                StandInDevice device = devices.get(String.valueOf(msg.get("bid")));
                if (device != null && String.valueOf(msg.get("sid")).equals(device.callSid)) {
                    device.callSid = null;
                } else if (device != null && device.ringing && sees(login.uid, device)) {
                    device.ringing = false; // the ring is refused
                    log("device " + device.bid + " ring refused");
                }
                return 0;
            }
            case "call_v2":
                callV2(login, msg);
                return 0;
            default:
                return 4600; // UNDEFINED_METHOD
        }
    }

    /** An IoT call message to a device: it answers an invite while it is online and free. */
    private void callV2(Login login, Map<String, Object> msg) {
        String to = String.valueOf(msg.get("to"));
        StandInDevice device = null;
        for (StandInDevice d : devices.values()) {
            if (d.uid.equals(to)) {
                device = d;
            }
        }
        if (device == null || !sees(login.uid, device)) {
            return;
        }
        String state = String.valueOf(msg.get("state"));
        if ("invite".equals(state) && device.online && device.callSid == null) {
            device.callSid = "iot-" + msg.get("channel_id");
            push(login.uid, message("call_v2", "from", device.uid, "to", login.uid, "channel_id", msg.get("channel_id"),
                    "state", "answer", "peerid", msg.get("peerid")));
        } else if ("hangup".equals(state) && ("iot-" + msg.get("channel_id")).equals(device.callSid)) {
            device.callSid = null;
        }
    }

    /** A command to a device the account sees. */
    private int command(Login login, String bid, String cmd, Map<String, Object> args, Map<String, Object> reply) {
        StandInDevice device = devices.get(bid);
        for (StandInDevice d : devices.values()) {
            if (device == null && d.uid.equals(bid)) {
                device = d; // addressed by its link uid
            }
        }
        for (StandInDevice d : devices.values()) {
            if (device == null && d.uid.equals(bid)) {
                device = d; // some screens address a device by its uid
            }
        }
        if (device == null) {
            return StandInDevice.NOT_FOUND;
        }
        switch (cmd) {
            case "bind_m1":
                // binding by the device's serial: the M1 must be free
                if (device.ownerUid != null) {
                    return StandInDevice.DUPLICATE;
                }
                bind(device, state.accounts.get(login.uid));
                push(login.uid, message("bind", "bid", bid, "result", StandInDevice.OK, "name", device.name, "type", device.type));
                return StandInDevice.OK;
            case "reply_add":
                return replyAdd(login, device, args);
            default:
                break;
        }
        if (!sees(login.uid, device)) {
            return StandInDevice.NOT_FOUND;
        }
        switch (cmd) {
            case "rename": {
                Object name = args.get("name");
                if (name == null || String.valueOf(name).trim().isEmpty()) {
                    return StandInDevice.MISSING;
                }
                device.nick = String.valueOf(name);
                reply.put("name", device.nick);
                reply.put("value", 0);
                pushDeviceList(device.ownerUid);
                return StandInDevice.OK;
            }
            case "unbind":
                unbind(device, login.uid);
                reply.put("value", 0);
                return StandInDevice.OK;
            case "reset":
                if (!login.uid.equals(device.ownerUid)) {
                    return 4602; // UNAUTHORIZED_METHOD: only the owner resets
                }
                unbind(device, login.uid);
                reply.put("value", 0);
                return StandInDevice.OK;
            default: {
                StandInDevice.Answer answer = device.handle(cmd, args, login.userName);
                reply.put("value", answer.value);
                if ("upgrade".equals(cmd) && Integer.valueOf(1).equals(answer.value)) {
                    pushDeviceList(device.ownerUid); // back up with the new firmware
                }
                if (answer.data != null) {
                    reply.put("data", answer.data);
                }
                return answer.result;
            }
        }
    }

    /**
     * An answer about being added to a bound device: from an account that asked, accept 1 passes
     * the request to the owner; from the owner, accept 1 shares the device with the accounts that
     * asked and 0 refuses them. Each asking account then hears its bind result.
     */
    private int replyAdd(Login login, StandInDevice device, Map<String, Object> args) {
        boolean accept = args.get("accept") instanceof Number && ((Number) args.get("accept")).intValue() == 1;
        List<String> asking = addRequests.computeIfAbsent(device.bid, k -> Collections.synchronizedList(new ArrayList<>()));
        if (login.uid.equals(device.ownerUid)) {
            List<String> uids;
            synchronized (asking) {
                uids = new ArrayList<>(asking);
                asking.clear();
            }
            if (uids.isEmpty()) {
                return StandInDevice.NOT_FOUND;
            }
            for (String uid : uids) {
                ServerState.Account account = state.accounts.get(uid);
                if (account == null) {
                    continue;
                }
                if (accept && !account.devices.contains(device.bid)) {
                    account.devices.add(device.bid);
                    pushDeviceList(uid);
                }
                push(uid, message("bind", "bid", device.bid, "result", accept ? StandInDevice.OK : StandInDevice.DUPLICATE,
                        "name", device.name, "type", device.type));
            }
            return StandInDevice.OK;
        }
        if (accept) {
            if (!asking.contains(login.uid)) {
                asking.add(login.uid);
            }
            push(device.ownerUid, message("add_request", "bid", device.bid, "name", device.name, "user", login.userName));
        } else {
            asking.remove(login.uid);
        }
        return StandInDevice.OK;
    }

    // ---- HTTP routes -------------------------------------------------------------------------------

    private Response linkAddress(Request request) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", 0);
        map.put("url", linkUrl());
        return Response.json(map);
    }

    private ServerState.Account signedIn(Request request) {
        return state.signedIn(request.param("uid"), request.param("token"));
    }

    /** Binds by the code of a device (code=, or the QR text holding "code=" or the bid). */
    private Response bindRoute(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4001);
        }
        String code = request.param("code");
        String qrcode = request.param("qrcode");
        StandInDevice device = null;
        for (StandInDevice d : devices.values()) {
            if (code != null ? d.bindCode.equals(code) : qrcode != null && (qrcode.equals(d.bindCode) || qrcode.equals(d.bid)
                    || qrcode.contains("code=" + d.bindCode))) {
                device = d;
            }
        }
        if (device == null) {
            return Response.answer(StandInDevice.NOT_FOUND, "reason", "no device with this code");
        }
        if (device.ownerUid != null) {
            return Response.answer(StandInDevice.DUPLICATE, "reason", "already bound", "bdyname", device.name);
        }
        bind(device, account);
        Map<String, Object> dev = new LinkedHashMap<>();
        dev.put("bid", device.bid);
        dev.put("role", device.type);
        return Response.answer(0, "bdyname", device.name, "dev", dev);
    }

    private Response deleteRoute(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4001);
        }
        StandInDevice device = devices.get(String.valueOf(request.param("bid")));
        if (device == null || !account.devices.contains(device.bid)) {
            return Response.answer(StandInDevice.NOT_FOUND);
        }
        unbind(device, account.uid);
        return Response.answer(0);
    }

    private Response infoRoute(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4001);
        }
        String bid = request.param("bid");
        if (bid != null && !bid.isEmpty()) {
            StandInDevice device = devices.get(bid);
            if (device == null || !account.devices.contains(bid)) {
                return Response.answer(StandInDevice.NOT_FOUND);
            }
            return Response.answer(0, "dev", describe(device, account.uid));
        }
        return Response.answer(0, "devices", deviceList(account.uid));
    }

    private Response statusRoute(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4001);
        }
        StandInDevice device = devices.get(String.valueOf(request.param("bid")));
        if (device == null || !account.devices.contains(device.bid)) {
            return Response.answer(StandInDevice.NOT_FOUND);
        }
        Map<String, Object> safe = device.settings.get("safe_pwd"); // a lock's safety password (DeviceSettingRoutes)
        return Response.answer(0, "online", device.online ? 1 : 0, "status", device.online ? 1 : 0,
                "safe_pwd_status", safe == null ? 0 : safe.getOrDefault("state", 0));
    }

    /** Accepts a device shared by its owner's share token. */
    private Response acceptShareRoute(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4001);
        }
        String bid = shareTokens.get(String.valueOf(request.param("share_token")));
        StandInDevice device = bid == null ? null : devices.get(bid);
        if (device == null) {
            return Response.answer(StandInDevice.NOT_FOUND);
        }
        if (!share(bid, account.userName)) {
            return Response.answer(StandInDevice.DUPLICATE);
        }
        Map<String, Object> dev = new LinkedHashMap<>();
        dev.put("bid", bid);
        dev.put("role", device.type);
        ServerState.Account owner = device.ownerUid == null ? null : state.accounts.get(device.ownerUid);
        return Response.answer(0, "dev", dev, "nickname", owner == null ? "" : String.valueOf(owner.nickname));
    }
}
