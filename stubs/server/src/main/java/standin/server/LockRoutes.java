package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.devices.DeviceHub;
import standin.server.devices.StandInDevice;

/**
 * Stand-in for the cloud's lock records (not the real server): /api/lock/unlock_info lists the
 * openings a stand-in lock has recorded (newest first, start/limit paging), /api/lock/open_nick
 * renames who made one of them (id "bid-n", the n-th opening), /api/lock/unlock_remind keeps the
 * lock's remind time (remind_time, seconds), for an account that sees the lock.
 */
final class LockRoutes {
    /** The message type of a lock opening, as the app's lock messages number it. */
    private static final int TYPE_UNLOCK = 7;

    private final StandInServer server;

    private LockRoutes(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        LockRoutes routes = new LockRoutes(server);
        server.route("/api/lock/unlock_info", routes::unlockInfo);
        server.route("/api/lock/open_nick", routes::openNick);
        server.route("/api/lock/unlock_remind", routes::unlockRemind);
    }

    /** The account that signed the request, or null. */
    private ServerState.Account signedIn(Request request) {
        return server.state.signedIn(request.param("uid"), request.param("token"));
    }

    /** The lock bid that the account sees, or null. */
    private StandInDevice lock(ServerState.Account account, String bid) {
        StandInDevice lock = bid == null ? null : DeviceHub.of(server).device(bid);
        return lock != null && account.devices.contains(bid) ? lock : null;
    }

    private Response openNick(Request request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        ServerState.Account account = signedIn(request);
        String bid = request.param("bid");
        StandInDevice lock = account == null ? null : lock(account, bid);
        String id = String.valueOf(request.param("id"));
        String nick = request.param("nick");
        int index = id.startsWith(bid + "-") ? number(id.substring(bid.length() + 1), -1) : -1;
        if (account == null) {
            answer.put("code", 4001);
        } else if (lock == null || index < 0 || nick == null || nick.trim().isEmpty()) {
            answer.put("code", lock == null || index < 0 ? 4402 : 4300);
        } else {
            synchronized (lock) {
                if (index >= lock.unlocks.size()) {
                    answer.put("code", 4402);
                } else {
                    lock.unlocks.get(index)[0] = nick;
                    answer.put("code", 0);
                }
            }
        }
        return Response.json(answer);
    }

    private Response unlockRemind(Request request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        ServerState.Account account = signedIn(request);
        StandInDevice lock = account == null ? null : lock(account, request.param("bid"));
        int remindTime = number(request.param("remind_time"), Integer.MIN_VALUE);
        if (account == null) {
            answer.put("code", 4001);
        } else if (lock == null || remindTime == Integer.MIN_VALUE) {
            answer.put("code", lock == null ? 4402 : 4300);
        } else {
            synchronized (lock) {
                lock.settings.computeIfAbsent("lock", k -> new LinkedHashMap<>()).put("remind_time", remindTime);
            }
            answer.put("code", 0);
        }
        return Response.json(answer);
    }

    private Response unlockInfo(Request request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        ServerState.Account account = signedIn(request);
        if (account == null) {
            answer.put("code", 4001);
            return Response.json(answer);
        }
        String bid = request.param("bid");
        StandInDevice lock = lock(account, bid);
        if (lock == null) {
            answer.put("code", 4402);
            return Response.json(answer);
        }
        int start = number(request.param("start"), 0);
        int limit = number(request.param("limit"), 10);
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (lock) {
            for (int i = lock.unlocks.size() - 1 - start; i >= 0 && list.size() < limit; i--) {
                String[] opening = lock.unlocks.get(i);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", bid + "-" + i);
                item.put("time", Long.parseLong(opening[1]));
                item.put("type", TYPE_UNLOCK);
                item.put("user", opening[0]);
                list.add(item);
            }
        }
        answer.put("code", 0);
        answer.put("list", list);
        return Response.json(answer);
    }

    private static int number(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
