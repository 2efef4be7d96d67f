package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in routes (not the real cloud) for the records the devices make ({@link ServerState#records}:
 * alarms, visitor calls, lock messages and alarms), their pictures, and the face groups of the
 * alarms: list, count per day, delete, lock record sync, face list, create / rename / dissolve a
 * group, move a face, push options, keeping an alarm among the favourites, the Tmall link state.
 * Every route needs the signed-in account (uid, token) and answers only about its devices.
 *
 * <p>A test or a person adds lock records and face groups through {@link #of(StandInServer)}.
 */
public final class RecordRoutes {
    private static final Gson GSON = new Gson();
    private static final Map<StandInServer, RecordRoutes> ALL = new ConcurrentHashMap<>();

    private final ServerState state;
    private final AtomicInteger ids = new AtomicInteger(1);
    /** Faces whose alarms are not pushed: bid -> face uids. */
    private final Map<String, Set<String>> unpushed = new ConcurrentHashMap<>();
    /** Alarms kept among the favourites: uid -> aids. */
    public final Map<String, List<String>> collected = new ConcurrentHashMap<>();

    private RecordRoutes(ServerState state) {
        this.state = state;
    }

    public static void register(StandInServer server) {
        RecordRoutes routes = new RecordRoutes(server.state);
        ALL.put(server, routes);
        server.route("/api/message/list", routes::list);
        server.route("/api/message/count", routes::count);
        server.route("/api/message/delete", routes::delete);
        server.route("/api/message/lock_records", routes::lockRecords);
        server.route("/api/face/group/list", routes::faceList);
        server.route("/api/face/group/create", routes::createGroup);
        server.route("/api/face/group/nick", routes::renameGroup);
        server.route("/api/face/group/delete", routes::deleteGroup);
        server.route("/api/face/group/delete_all", routes::deleteGroupRecords);
        server.route("/api/face/move", routes::moveFace);
        server.route("/api/face/push_options", routes::pushOptions);
        server.route("/api/face/push_options/set", routes::setPushOption);
        server.route("/api/alarm/collect", routes::collect);
        server.route("/api/tmall/bind_status", routes::tmallStatus);
    }

    public static RecordRoutes of(StandInServer server) {
        return ALL.get(server);
    }

    // ---- what a test or a person does ---------------------------------------------------------

    /** A record of a lock (kind "lock_msg", "lock_alarm" or "lock_record" with msgType) at time. */
    public ServerState.Record lockRecord(String kind, String bid, String lid, int msgType, int type, long time) {
        ServerState.Record record = new ServerState.Record(kind, bid, kind + "-" + ids.getAndIncrement(), time, type);
        record.lid = lid;
        record.msgType = msgType;
        state.records.add(record);
        return record;
    }

    /** Puts the alarm aid into the face group faceUid named faceName ("" for a face not grouped yet). */
    public void setFace(String aid, String faceUid, String faceName) {
        ServerState.Record record = find(aid);
        if (record == null) {
            throw new IllegalArgumentException("no record " + aid);
        }
        record.faceUid = faceUid;
        record.faceName = faceName;
        if (record.pvid == null) {
            record.pvid = record.fid;   // the face's picture is the alarm's
        }
    }

    /** The record with this aid, or null. */
    public ServerState.Record find(String aid) {
        synchronized (state.records) {
            for (ServerState.Record record : state.records) {
                if (record.aid.equals(aid)) {
                    return record;
                }
            }
        }
        return null;
    }

    /** The records of a kind of device bid, oldest first. */
    public List<ServerState.Record> recordsOf(String bid, String kind) {
        List<ServerState.Record> out = new ArrayList<>();
        synchronized (state.records) {
            for (ServerState.Record record : state.records) {
                if (record.bid.equals(bid) && record.kind.equals(kind)) {
                    out.add(record);
                }
            }
        }
        return out;
    }

    // ---- routes -------------------------------------------------------------------------------

    private ServerState.Account signedIn(Request request) {
        String uid = request.param("uid");
        String token = request.param("token");
        if (uid == null && request.header("Content-Type") != null
                && request.header("Content-Type").startsWith("multipart/")) {
            for (Multipart.Part part : Multipart.parse(request)) {
                request.params.putIfAbsent(part.name, part.fileName == null ? part.text() : part.fileName);
            }
            uid = request.param("uid");
            token = request.param("token");
        }
        return state.signedIn(uid, token);
    }

    private static Map<String, Object> describe(ServerState.Record r) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("aid", r.aid);
        map.put("bid", r.bid);
        map.put("lid", r.lid);
        map.put("time", r.time);
        map.put("type", r.type);
        map.put("msg_type", r.msgType);
        map.put("record_type", "visitor".equals(r.kind) ? 0 : r.type);
        map.put("fid", r.fid);
        map.put("pvid", r.pvid);
        map.put("face_uid", r.faceUid);
        map.put("face_name", r.faceName);
        return map;
    }

    private static String kindOf(String requestCode) {
        switch (String.valueOf(requestCode)) {
            case "1000":
                return "alarm";
            case "1001":
                return "lock_msg";
            case "1002":
                return "lock_alarm";
            case "1003":
                return "visitor";
            default:
                return null;
        }
    }

    private static long number(JsonObject query, String key, long fallback) {
        JsonElement value = query == null ? null : query.get(key);
        try {
            return value == null || value.isJsonNull() ? fallback : Long.parseLong(value.getAsString());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String text(JsonObject query, String key) {
        JsonElement value = query == null ? null : query.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Records of one kind (by request_code) of a device the account sees, within the query's times. */
    private Response list(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4601);
        }
        if ("1006".equals(request.param("request_code"))) {
            return favorites(account, request);
        }
        String kind = kindOf(request.param("request_code"));
        if (kind == null) {
            return Response.answer(4600);
        }
        JsonObject query = request.param("query") == null ? null : GSON.fromJson(request.param("query"), JsonObject.class);
        String bid = request.param("bid") != null ? request.param("bid") : text(query, "bid");
        String lid = text(query, "lid");
        long start = number(query, "startTime", Long.MIN_VALUE);
        long end = number(query, "endTime", Long.MAX_VALUE);
        List<Map<String, Object>> list = new ArrayList<>();
        for (ServerState.Record r : snapshot()) {
            if (r.kind.equals(kind) && account.devices.contains(r.bid) && (bid == null || bid.equals(r.bid))
                    && (lid == null || r.lid == null || lid.equals(r.lid)) && r.time >= start && r.time <= end) {
                list.add(describe(r));
            }
        }
        Collections.reverse(list);
        return Response.answer(0, "list", list);
    }

    /** Records per day: type 0 alarms, 1 lock messages, 2 lock alarms, 3 visitor calls. */
    private Response count(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4601);
        }
        String[] kinds = {"alarm", "lock_msg", "lock_alarm", "visitor"};
        int type;
        try {
            type = Integer.parseInt(String.valueOf(request.param("type")));
        } catch (NumberFormatException e) {
            return Response.answer(4600);
        }
        if (type == 4) {
            return favoriteDays(account);
        }
        if (type < 0 || type >= kinds.length) {
            return Response.answer(4600);
        }
        String bid = request.param("bid");
        String lid = request.param("lock_id");
        TreeMap<Long, Integer> days = new TreeMap<>();
        for (ServerState.Record r : snapshot()) {
            if (r.kind.equals(kinds[type]) && account.devices.contains(r.bid) && (bid == null || bid.equals(r.bid))
                    && (lid == null || r.lid == null || lid.equals(r.lid))) {
                days.merge(dayStart(r.time), 1, Integer::sum);
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<Map<String, Object>> dates = new ArrayList<>();
        for (Map.Entry<Long, Integer> day : days.entrySet()) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("date", format.format(day.getKey()));
            map.put("time", day.getKey());
            map.put("count", day.getValue());
            map.put("visitor_count", type == 3 ? day.getValue() : 0);
            dates.add(map);
        }
        return Response.answer(0, "dates", dates);
    }

    /** Deletes the records whose aids the JSON body lists ({"ids": [...]}), with their files. */
    private Response delete(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4601);
        }
        if (request.bodyText().trim().startsWith("[")) {
            return uncollect(account, request.bodyText());
        }
        JsonObject body;
        try {
            body = GSON.fromJson(request.bodyText(), JsonObject.class);
        } catch (RuntimeException e) {
            return Response.answer(4600);
        }
        JsonArray aids = body == null ? null : body.getAsJsonArray("ids");
        if (aids == null || aids.size() == 0) {
            return Response.answer(4600);
        }
        int deleted = 0;
        for (JsonElement aid : aids) {
            ServerState.Record r = find(aid.getAsString());
            if (r != null && account.devices.contains(r.bid) && state.records.remove(r)) {
                if (r.fid != null) {
                    state.files.remove(r.fid);
                }
                deleted++;
            }
        }
        state.log("records deleted: " + deleted);
        return deleted == 0 ? Response.answer(4004) : Response.answer(0, "deleted", deleted);
    }

    /** A lock's / E1 Pro's records between two times (all when not given), with the days they fall on. */
    private Response lockRecords(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4601);
        }
        String bid = request.param("bid");
        if (bid == null || !account.devices.contains(bid)) {
            return Response.answer(4004);
        }
        long start = parse(request.param("start_time"), Long.MIN_VALUE);
        long end = parse(request.param("end_time"), Long.MAX_VALUE);
        List<Map<String, Object>> list = new ArrayList<>();
        TreeMap<Long, Boolean> alarmDays = new TreeMap<>();
        TreeMap<Long, Boolean> messageDays = new TreeMap<>();
        for (ServerState.Record r : snapshot()) {
            if (r.kind.equals("lock_record") && r.bid.equals(bid)) {
                (r.msgType == 1 ? messageDays : alarmDays).put(dayStart(r.time), true);
                if (r.time >= start && r.time <= end) {
                    list.add(describe(r));
                }
            }
        }
        Collections.reverse(list);
        return Response.answer(0, "list", list, "alarm_days", new ArrayList<>(alarmDays.keySet()),
                "message_days", new ArrayList<>(messageDays.keySet()));
    }

    /** The faces of a device's alarms: which group (uid, name) each alarm shows. */
    private Response faceList(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4601);
        }
        String bid = request.param("bid") != null ? request.param("bid") : request.param("call_id");
        if (bid == null || !account.devices.contains(bid)) {
            return Response.answer(4004);
        }
        List<Map<String, Object>> faces = new ArrayList<>();
        for (ServerState.Record r : recordsOf(bid, "alarm")) {
            if (!r.faceUid.isEmpty()) {
                Map<String, Object> face = new LinkedHashMap<>();
                face.put("aid", r.aid);
                face.put("face_uid", r.faceUid);
                face.put("face_name", r.faceName);
                face.put("trust", 1);
                faces.add(face);
            }
        }
        return Response.answer(0, "faces", faces);
    }

    /** A new group named face_name of device_id holding the alarms aids (comma separated). */
    private Response createGroup(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4601);
        }
        String bid = request.param("device_id");
        String name = request.param("face_name");
        if (bid == null || !account.devices.contains(bid)) {
            return Response.answer(4004);
        }
        if (name == null || name.trim().isEmpty()) {
            return Response.answer(4301);
        }
        String faceUid = "face-" + ids.getAndIncrement();
        for (String aid : String.valueOf(request.param("aids")).split(",")) {
            ServerState.Record r = find(aid);
            if (r != null && r.bid.equals(bid)) {
                r.faceUid = faceUid;
                r.faceName = name;
            }
        }
        return Response.answer(0, "face_uid", faceUid, "face_name", name);
    }

    /** Renames the group(s) face_uid (comma separated) of device_id; an empty name is refused. */
    private Response renameGroup(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4601);
        }
        String bid = request.param("device_id");
        String name = request.param("new_face_name");
        String old = request.param("old_face_name");
        if (bid == null || !account.devices.contains(bid)) {
            return Response.answer(4004);
        }
        if (name == null || name.trim().isEmpty()) {
            return Response.answer(4301);
        }
        List<String> uids = request.param("face_uid") == null ? Collections.emptyList()
                : java.util.Arrays.asList(request.param("face_uid").split(","));
        int renamed = 0;
        for (ServerState.Record r : recordsOf(bid, "alarm")) {
            if (uids.contains(r.faceUid) || (uids.isEmpty() && old != null && old.equals(r.faceName))) {
                r.faceName = name;
                renamed++;
            }
        }
        return renamed == 0 ? Response.answer(4004) : Response.answer(0, "face_name", name);
    }

    /** Dissolves the group(s) face_uid of bid: their faces stay, not grouped. */
    private Response deleteGroup(Request request) {
        return changeGroup(request, false);
    }

    /** Takes the group(s) face_uid of bid out of the face library (the app then deletes their alarms). */
    private Response deleteGroupRecords(Request request) {
        return changeGroup(request, true);
    }

    private Response changeGroup(Request request, boolean forget) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4601);
        }
        String bid = request.param("bid");
        String uids = request.param("face_uid");
        if (bid == null || !account.devices.contains(bid) || uids == null) {
            return Response.answer(4004);
        }
        List<String> faceUids = java.util.Arrays.asList(uids.split(","));
        int changed = 0;
        for (ServerState.Record r : recordsOf(bid, "alarm")) {
            if (faceUids.contains(r.faceUid)) {
                if (forget) {
                    r.faceUid = "";
                }
                r.faceName = "";
                changed++;
            }
        }
        return changed == 0 ? Response.answer(4004) : Response.answer(0);
    }

    /** Moves the face of alarm aid into the group face_uid / face_name. */
    private Response moveFace(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4601);
        }
        ServerState.Record r = find(String.valueOf(request.param("aid")));
        String faceUid = request.param("face_uid");
        if (r == null || !account.devices.contains(r.bid) || faceUid == null || faceUid.isEmpty()) {
            return Response.answer(4004);
        }
        r.faceUid = faceUid;
        r.faceName = request.param("face_name") == null ? "" : request.param("face_name");
        return Response.answer(0);
    }

    private Response pushOptions(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4601);
        }
        String bid = String.valueOf(request.param("bid"));
        List<String> uids = new ArrayList<>(unpushed.getOrDefault(bid, Collections.emptySet()));
        List<String> names = new ArrayList<>();
        for (String uid : uids) {
            for (ServerState.Record r : recordsOf(bid, "alarm")) {
                if (uid.equals(r.faceUid) && !names.contains(r.faceName)) {
                    names.add(r.faceName);
                }
            }
        }
        return Response.answer(0, "unPushFaceName", names, "unPushFaceUid", uids);
    }

    /** push 1: the group's alarms are pushed, 0: they are not. */
    private Response setPushOption(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4601);
        }
        String bid = request.param("bid");
        String faceUid = request.param("face_uid");
        if (bid == null || !account.devices.contains(bid) || faceUid == null) {
            return Response.answer(4004);
        }
        Set<String> set = unpushed.computeIfAbsent(bid, k -> ConcurrentHashMap.newKeySet());
        if ("0".equals(request.param("push"))) {
            set.add(faceUid);
        } else {
            set.remove(faceUid);
        }
        return Response.answer(0);
    }

    /** Keeps alarm aid of bid among the account's favourites; 4004 when there is no such alarm. */
    private Response collect(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4601);
        }
        ServerState.Record r = find(String.valueOf(request.param("aid")));
        if (r == null || !account.devices.contains(r.bid)) {
            return Response.answer(4004);
        }
        List<String> aids = collected.computeIfAbsent(account.uid, k -> Collections.synchronizedList(new ArrayList<>()));
        if (!aids.contains(r.aid)) {
            aids.add(r.aid);
        }
        return Response.answer(0);
    }

    /** The account's favourites (request code 1006) within the query's times, newest first. */
    private Response favorites(ServerState.Account account, Request request) {
        JsonObject query = request.param("query") == null ? null : GSON.fromJson(request.param("query"), JsonObject.class);
        long start = number(query, "startTime", Long.MIN_VALUE);
        long end = number(query, "endTime", Long.MAX_VALUE);
        List<Map<String, Object>> list = new ArrayList<>();
        for (ServerState.Record r : favoritesOf(account)) {
            if (r.time >= start && r.time <= end) {
                list.add(describe(r));
            }
        }
        Collections.reverse(list);
        return Response.answer(0, "list", list);
    }

    private List<ServerState.Record> favoritesOf(ServerState.Account account) {
        List<String> aids = collected.getOrDefault(account.uid, new ArrayList<>());
        List<ServerState.Record> list = new ArrayList<>();
        for (ServerState.Record r : snapshot()) {
            if (aids.contains(r.aid) && account.devices.contains(r.bid)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The account's favourites per day (count type 4). */
    private Response favoriteDays(ServerState.Account account) {
        TreeMap<Long, Integer> days = new TreeMap<>();
        for (ServerState.Record r : favoritesOf(account)) {
            days.merge(dayStart(r.time), 1, Integer::sum);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<Map<String, Object>> dates = new ArrayList<>();
        for (Map.Entry<Long, Integer> day : days.entrySet()) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("date", format.format(day.getKey()));
            map.put("time", day.getKey());
            map.put("count", day.getValue());
            map.put("visitor_count", 0);
            dates.add(map);
        }
        return Response.answer(0, "dates", dates);
    }

    /** Takes favourites off ([{"vipUserId", "id": [aids]}]); the alarms themselves stay. */
    private Response uncollect(ServerState.Account account, String body) {
        List<String> aids = collected.getOrDefault(account.uid, new ArrayList<>());
        int removed = 0;
        try {
            for (JsonElement group : GSON.fromJson(body, JsonArray.class)) {
                for (JsonElement aid : group.getAsJsonObject().getAsJsonArray("id")) {
                    removed += aids.remove(aid.getAsString()) ? 1 : 0;
                }
            }
        } catch (RuntimeException e) {
            return Response.answer(4600);
        }
        return removed == 0 ? Response.answer(4004) : Response.answer(0, "deleted", removed);
    }

    /** No account here has a Tmall Genie link. */
    private Response tmallStatus(Request request) {
        ServerState.Account account = signedIn(request);
        return account == null ? Response.answer(4601) : Response.answer(0, "bind", 0);
    }

    private List<ServerState.Record> snapshot() {
        synchronized (state.records) {
            return new ArrayList<>(state.records);
        }
    }

    private static long parse(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
