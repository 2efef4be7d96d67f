package standin.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import standin.server.devices.DeviceHub;
import standin.server.devices.StandInDevice;

/**
 * Stand-in for the cloud's device settings (not the real server): the device shadow
 * (/api/device/setting: type 2 writes the "fields" JSON, 0 reads them back), the voice messages
 * left for a device's visitors (/api/device/leave_msg/upload, multipart) and a lock's safety
 * password (/api/lock/safe_pwd, JSON body; type 1 set, 2 check, 3 switch on or off with the
 * account's password, 4 change) and the latest firmware of a device kind (/api/device/version: its
 * version and its two packages, a.bin and b.bin, served by /api/device/firmware) and the wallpaper a
 * doorbell screen shows (/api/wallpaper/set index, /api/wallpaper/info). What is stored lives on the stand-in device and is what is read.
 */
public final class DeviceSettingRoutes {
    /** The key the app encrypts a changed safety password with (common.PasswordCipher). */
    static final String SAFE_PWD_KEY = "SAFE_PWD_KEY_PLACEHOLDER";
    static final int WRONG_PASSWORD = 4101;
    static final int NO_PASSWORD = 5404;
    static final int BAD_REQUEST = 4634;
    static final int NOT_FOUND = 4402;
    static final int PEER_OFFLINE = 4400;

    private static final Gson GSON = new Gson();

    private final StandInServer server;
    /** The voice messages uploaded for each device: file name, duration and the recording. */
    public final Map<String, List<Object[]>> leaveMessages = new ConcurrentHashMap<>();

    private DeviceSettingRoutes(StandInServer server) {
        this.server = server;
    }

    private static final Map<StandInServer, DeviceSettingRoutes> INSTANCES = Collections.synchronizedMap(new java.util.WeakHashMap<>());

    public static DeviceSettingRoutes register(StandInServer server) {
        DeviceSettingRoutes routes = new DeviceSettingRoutes(server);
        INSTANCES.put(server, routes);
        server.route("/api/device/setting", routes::setting);
        server.route("/api/device/leave_msg/upload", routes::leaveMessage);
        server.route("/api/lock/safe_pwd", routes::safePwd);
        server.route("/api/device/version", routes::firmwareVersion);
        server.route("/api/wallpaper/set", routes::setWallpaper);
        server.route("/api/wallpaper/info", routes::wallpaperInfo);
        server.route("/api/device/firmware", routes::firmwareFile);
        return routes;
    }

    public static DeviceSettingRoutes of(StandInServer server) {
        return INSTANCES.get(server);
    }

    private ServerState.Account signedIn(String uid, String token) {
        return server.state.signedIn(uid, token);
    }

    /** The device bid if the account sees it. */
    private StandInDevice device(ServerState.Account account, String bid) {
        StandInDevice device = bid == null ? null : DeviceHub.of(server).device(bid);
        return device != null && account.devices.contains(bid) ? device : null;
    }

    private Response setting(Request request) {
        ServerState.Account account = signedIn(request.param("uid"), request.param("token"));
        if (account == null) {
            return Response.answer(4001);
        }
        StandInDevice device = device(account, request.param("bid"));
        if (device == null) {
            return Response.answer(NOT_FOUND);
        }
        synchronized (device) {
            Map<String, Object> shadow = device.settings.computeIfAbsent("shadow", k -> new LinkedHashMap<>());
            if ("2".equals(request.param("type"))) {
                String fields = request.param("fields");
                if (fields == null || !device.online) {
                    return Response.answer(fields == null ? BAD_REQUEST : PEER_OFFLINE);
                }
                Map<String, Object> values = GSON.fromJson(fields, new TypeToken<Map<String, Object>>() { }.getType());
                shadow.putAll(values);
                return Response.answer(0);
            }
            return Response.answer(0, "settings", new LinkedHashMap<>(shadow));
        }
    }

    private Response leaveMessage(Request request) {
        Map<String, String> form = new LinkedHashMap<>();
        Multipart.Part file = null;
        for (Multipart.Part part : Multipart.parse(request)) {
            if (part.fileName != null) {
                file = part;
            } else {
                form.put(part.name, part.text());
            }
        }
        ServerState.Account account = signedIn(form.get("uid"), form.get("token"));
        if (account == null) {
            return Response.answer(4001);
        }
        StandInDevice device = device(account, form.get("deviceId"));
        if (device == null || file == null || file.data.length == 0) {
            return Response.answer(device == null ? NOT_FOUND : BAD_REQUEST);
        }
        leaveMessages.computeIfAbsent(device.bid, k -> Collections.synchronizedList(new ArrayList<>()))
                .add(new Object[]{file.fileName, form.get("duration"), file.data});
        return Response.answer(0);
    }

    private Response safePwd(Request request) {
        ServerState.Account account = signedIn(request.param("uid"), request.param("token"));
        if (account == null) {
            return Response.answer(4001);
        }
        Map<String, Object> body;
        try {
            body = GSON.fromJson(request.bodyText(), new TypeToken<Map<String, Object>>() { }.getType());
        } catch (RuntimeException e) {
            return Response.answer(BAD_REQUEST);
        }
        StandInDevice device = body == null ? null : device(account, String.valueOf(body.get("deviceId")));
        if (device == null) {
            return Response.answer(NOT_FOUND);
        }
        synchronized (device) {
            Map<String, Object> safe = device.settings.get("safe_pwd");
            Object pwd = body.get("pwd");
            switch (String.valueOf(request.param("type"))) {
                case "1": // set the first password and switch it on
                    if (pwd == null || String.valueOf(pwd).length() < 6) {
                        return Response.answer(BAD_REQUEST);
                    }
                    safe = new LinkedHashMap<>();
                    safe.put("pwd", String.valueOf(pwd));
                    safe.put("state", 1);
                    device.settings.put("safe_pwd", safe);
                    return Response.answer(0);
                case "2": // check
                    if (safe == null) {
                        return Response.answer(NO_PASSWORD);
                    }
                    return Response.answer(safe.get("pwd").equals(String.valueOf(pwd)) ? 0 : WRONG_PASSWORD);
                case "3": // switch, confirmed with the account's password
                case "4": // change, confirmed with the account's password
                    if (safe == null) {
                        return Response.answer(NO_PASSWORD);
                    }
                    String loginPwd = String.valueOf(body.get("loginPwd"));
                    if (!String.valueOf(account.password).equals(loginPwd) && !md5(String.valueOf(account.password)).equals(loginPwd)) {
                        return Response.answer(WRONG_PASSWORD);
                    }
                    if ("3".equals(request.param("type"))) {
                        Object state = body.get("state");
                        safe.put("state", state instanceof Number ? ((Number) state).intValue() : 0);
                    } else {
                        String plain = decrypt(String.valueOf(pwd));
                        if (plain == null || plain.length() < 6) {
                            return Response.answer(BAD_REQUEST);
                        }
                        safe.put("pwd", plain);
                    }
                    return Response.answer(0);
                default:
                    return Response.answer(BAD_REQUEST);
            }
        }
    }

    private Response setWallpaper(Request request) {
        ServerState.Account account = signedIn(request.param("uid"), request.param("token"));
        if (account == null) {
            return Response.answer(4001);
        }
        StandInDevice device = device(account, request.param("bid"));
        String index = request.param("index");
        if (device == null || index == null || !index.matches("[0-5]")) {
            return Response.answer(device == null ? NOT_FOUND : BAD_REQUEST);
        }
        if (!device.online) {
            return Response.answer(PEER_OFFLINE);
        }
        Map<String, Object> wallpaper = new LinkedHashMap<>();
        wallpaper.put("value", Integer.parseInt(index));
        device.settings.put("wallpaper", wallpaper);
        return Response.answer(0);
    }

    private Response wallpaperInfo(Request request) {
        ServerState.Account account = signedIn(request.param("uid"), request.param("token"));
        if (account == null) {
            return Response.answer(4001);
        }
        StandInDevice device = device(account, request.param("bid"));
        if (device == null) {
            return Response.answer(NOT_FOUND);
        }
        Object index = device.setting("wallpaper");
        return Response.answer(0, "local_flag", index == null ? 0 : index, "fid", "");
    }

    /** The latest firmware of each device kind (type), as the server offers it; tests may change it. */
    public final Map<String, String> latestFirmware = new ConcurrentHashMap<>();

    /** The bytes of a firmware package: its kind, version and part, repeated to 4 KiB. */
    static byte[] firmware(String type, String version, String part) {
        byte[] seed = ("fw " + type + " " + version + " " + part + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[4096];
        for (int i = 0; i < data.length; i++) {
            data[i] = seed[i % seed.length];
        }
        return data;
    }

    private Response firmwareVersion(Request request) {
        String type = request.param("type");
        if (type == null || type.isEmpty()) {
            return Response.answer(BAD_REQUEST);
        }
        String version = latestFirmware.getOrDefault(type, "1018");
        Map<String, Object> upgrade = new LinkedHashMap<>();
        upgrade.put("vtext", version);
        String base = server.baseUrl() + "/api/device/firmware?type=" + type + "&version=" + version + "&part=";
        upgrade.put("url", base + "a.bin");
        upgrade.put("size", firmware(type, version, "a.bin").length);
        upgrade.put("url2", base + "b.bin");
        upgrade.put("size2", firmware(type, version, "b.bin").length);
        upgrade.put("url3", "");
        upgrade.put("url4", "");
        return Response.answer(0, "upgrade", upgrade);
    }

    private Response firmwareFile(Request request) {
        String type = request.param("type");
        String version = request.param("version");
        String part = request.param("part");
        if (type == null || version == null || !("a.bin".equals(part) || "b.bin".equals(part))) {
            return Response.status(404, "no such firmware");
        }
        return Response.bytes("application/octet-stream", firmware(type, version, part));
    }

    /** The app keeps the account's password as its MD5 (lowercase hex). */
    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The password the app encrypted (AES, key the MD5 of SAFE_PWD_KEY, Base64), or null. */
    static String decrypt(String text) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(SAFE_PWD_KEY.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
