package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.devices.DeviceHub;
import standin.server.devices.StandInDevice;

/**
 * Part of the cloud server stand-in: an owner's sharing of a device (/api/share/info gives the
 * share QR data and an invitation code, /api/share/list the accounts it is shared with and their
 * remark nick, /api/share/cancel takes it from one, /api/share/nick sets the remark). Answers
 * {"code": 0, ...}; 4001 not signed in, 4402 not the owner's device or no such share.
 */
public final class ShareRoutes {
    private final StandInServer server;
    private final ServerState state;
    /** Remarks the owner gave: bid + "/" + uid -> nick. */
    private final Map<String, String> remarks = new ConcurrentHashMap<>();

    private ShareRoutes(StandInServer server) {
        this.server = server;
        this.state = server.state;
    }

    public static void register(StandInServer server) {
        ShareRoutes routes = new ShareRoutes(server);
        server.route("/api/share/info", routes::info);
        server.route("/api/share/list", routes::list);
        server.route("/api/share/cancel", routes::cancel);
        server.route("/api/share/nick", routes::nick);
    }

    private ServerState.Account signedIn(Request request) {
        return state.signedIn(request.param("uid"), request.param("token"));
    }

    /** The device bid if account owns it, else null. */
    private StandInDevice owned(ServerState.Account account, String bid) {
        StandInDevice device = bid == null ? null : DeviceHub.of(server).device(bid);
        return device != null && account.uid.equals(device.ownerUid) ? device : null;
    }

    private Response info(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4001);
        }
        StandInDevice device = owned(account, request.param("bid"));
        if (device == null) {
            return Response.answer(4402);
        }
        String token = DeviceHub.of(server).issueShareToken(device.bid);
        String code = token.substring(0, 8).toUpperCase();
        state.shareCodes.put(code, new String[]{account.uid, device.bid, account.nickname});
        String base = server.baseUrl();
        return Response.answer(0, "baseurl", base, "share_token", token, "expires", 86400, "invitation_code", code,
                "shareUrl", base + "/share", "downAppLink", base + "/app");
    }

    private Response list(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4001);
        }
        StandInDevice device = owned(account, request.param("bid"));
        if (device == null) {
            return Response.answer(4402);
        }
        List<Map<String, Object>> users = new ArrayList<>();
        for (String userName : DeviceHub.of(server).sharesOf(device.bid)) {
            ServerState.Account user = state.findAccount(userName);
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("uid", user.uid);
            u.put("nick", user.nickname != null ? user.nickname : user.userName);
            u.put("remark", remarks.getOrDefault(device.bid + "/" + user.uid, user.userName));
            u.put("head", user.avatar != null ? user.avatar : "");
            users.add(u);
        }
        return Response.answer(0, "users", users);
    }

    private Response cancel(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4001);
        }
        StandInDevice device = owned(account, request.param("bid"));
        ServerState.Account user = state.accounts.get(String.valueOf(request.param("share_uid")));
        if (device == null || user == null || !DeviceHub.of(server).unshare(device.bid, user.userName)) {
            return Response.answer(4402);
        }
        remarks.remove(device.bid + "/" + user.uid);
        return Response.answer(0);
    }

    private Response nick(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4001);
        }
        StandInDevice device = owned(account, request.param("bid"));
        ServerState.Account user = state.accounts.get(String.valueOf(request.param("share_uid")));
        String nick = request.param("nick");
        if (device == null || user == null || !user.devices.contains(device.bid)) {
            return Response.answer(4402);
        }
        if (nick == null || nick.trim().isEmpty()) {
            return Response.answer(4608);
        }
        remarks.put(device.bid + "/" + user.uid, nick);
        return Response.answer(0);
    }
}
