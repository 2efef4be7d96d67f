package standin.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Account routes of the cloud server stand-in (the paths t1.UrlBuilder builds): distribution of
 * the server address, captcha, account checks, register (name + e-mail, phone), login (also as a
 * third-party platform's user), e-mail and SMS codes, password reset and change, binding e-mail /
 * phone, nickname and head picture, removal, app version, invitation codes, and the files it keeps.
 *
 * <p>Answers are JSON objects with a numeric "code" (0 or 4000 for success, as each app screen
 * expects). A session is the JSESSIONID cookie; the first answer to a request without one sets
 * it. A password is accepted as typed or as the app's stored form of it, the first 12 characters
 * of its lowercase hex MD5 ({@link #storedForm}). An SMS answer's "hint" is the lowercase hex
 * MD5 of phone + code, which the app compares with its own hash of what the user types.
 */
public final class AccountRoutes {
    private final ServerState state;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger nextUid = new AtomicInteger(10001);

    private AccountRoutes(ServerState state) {
        this.state = state;
    }

    /** Registers the account routes on the server. */
    public static void register(StandInServer server) {
        AccountRoutes routes = new AccountRoutes(server.state);
        server.route("/api/distribute", routes::distribute);
        server.route("/api/user/captcha", routes::captcha);
        server.route("/api/user/check", routes::check);
        server.route("/api/user/register", routes::register);
        server.route("/api/user/register_phone", routes::registerPhone);
        server.route("/api/user/login", routes::login);
        server.route("/api/user/login_third", routes::loginThirdParty);
        server.route("/api/user/email_code", routes::emailCode);
        server.route("/api/user/email_code_again", routes::emailCodeAgain);
        server.route("/api/user/reset_password", routes::resetPassword);
        server.route("/api/user/reset_password_phone", routes::resetPasswordByPhone);
        server.route("/api/user/change_password", routes::changePassword);
        server.route("/api/sms/send", routes::sendSms);
        server.route("/api/user/bind_code", routes::bindCode);
        server.route("/api/user/bind", routes::bind);
        server.route("/api/user/nick", routes::nick);
        server.route("/api/user/avatar", routes::avatar);
        server.route("/api/user/remove", routes::remove);
        server.route("/api/app/version", routes::appVersion);
        server.route("/api/app/log", routes::appLog);
        server.route("/api/share/accept_code", routes::acceptShareCode);
        server.route("/api/file", routes::file);
    }

    // ---- helpers ---------------------------------------------------------------------------

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    private String hex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder out = new StringBuilder();
        for (byte b : data) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (byte b : digest) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The form in which the app keeps a password and signs in with it. */
    public static String storedForm(String password) {
        return md5(password).substring(0, 12);
    }

    /** Whether given is the account's password, as typed or in the stored form. */
    public static boolean passwordMatches(ServerState.Account account, String given) {
        return given != null && account.password != null
                && (given.equals(account.password) || given.equals(storedForm(account.password)));
    }

    /** "host:port" the request reached this server on. */
    private static String hostOf(Request request) {
        String host = request.header("Host");
        return host == null ? "127.0.0.1" : host;
    }

    private static String sessionId(Request request) {
        String cookies = request.header("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String trimmed = cookie.trim();
                if (trimmed.startsWith("JSESSIONID=")) {
                    return trimmed.substring("JSESSIONID=".length());
                }
            }
        }
        return null;
    }

    /** The request's session, or null when it sent none the server knows. */
    private ServerState.Session session(Request request) {
        String id = sessionId(request);
        return id == null ? null : state.sessions.get(id);
    }

    /** Answers with the session cookie set when the request came without a known session. */
    private Response withSession(Request request, Response response, String[] newId) {
        if (newId[0] != null) {
            response.header("Set-Cookie", "JSESSIONID=" + newId[0] + "; Path=/; HttpOnly");
        }
        return response;
    }

    /** The request's session, made (and its id put in newId[0]) when it has none. */
    private ServerState.Session openSession(Request request, String[] newId) {
        ServerState.Session session = session(request);
        if (session == null) {
            newId[0] = hex(16);
            session = new ServerState.Session();
            state.sessions.put(newId[0], session);
        }
        return session;
    }

    /** The account whose uid and token the request carries, or null. */
    private ServerState.Account signedIn(Request request) {
        return state.signedIn(request.param("uid"), request.param("token"));
    }

    private static int passwordProblem(String password) {
        if (empty(password)) {
            return 4301;
        }
        if (password.length() < 6) {
            return 4203;
        }
        if (password.length() > 16) {
            return 4204;
        }
        return 0;
    }

    private String fileUrl(Request request, String fid) {
        return "http://" + hostOf(request) + "/api/file?fid=" + fid;
    }

    // ---- routes ----------------------------------------------------------------------------

    /** The servers to use: this one, as the request reached it. */
    private Response distribute(Request request) {
        Map<String, Object> map = Response.fields(0);
        map.put("server_ip", hostOf(request));
        map.put("server_ip_new", hostOf(request));
        return Response.json(map);
    }

    /** A new captcha for the session, as a PNG picture of its four digits. */
    private Response captcha(Request request) throws IOException {
        String[] newId = new String[1];
        ServerState.Session session = openSession(request, newId);
        session.captcha = digits(4);
        state.send("captcha:" + (newId[0] != null ? newId[0] : sessionId(request)), session.captcha, "captcha");
        return withSession(request, Response.bytes("image/png", png(session.captcha)), newId);
    }

    /** Whether an account exists (type name, email or phone); a given captcha must match. */
    private Response check(Request request) {
        String[] newId = new String[1];
        ServerState.Session session = openSession(request, newId);
        String authCode = request.param("authcode");
        if (!empty(authCode) && (session.captcha == null || !session.captcha.equalsIgnoreCase(authCode))) {
            return withSession(request, Response.answer(4603), newId);
        }
        String account = request.param("account");
        boolean exists = state.findAccount(account) != null;
        int code = exists ? 4000 : "phone".equals(request.param("type")) ? 4414 : 4401;
        return withSession(request, Response.answer(code), newId);
    }

    /** Register by user name, e-mail and password; the session's captcha must match. */
    private Response register(Request request) {
        ServerState.Session session = session(request);
        String userName = request.param("username");
        String email = request.param("email");
        String password = request.param("passwd");
        if (session == null || session.captcha == null) {
            return Response.answer(4606);
        }
        if (!session.captcha.equalsIgnoreCase(String.valueOf(request.param("authcode")))) {
            return Response.answer(4603);
        }
        if (empty(userName) || userName.length() < 3) {
            return Response.answer(4200);
        }
        if (userName.length() > 32) {
            return Response.answer(4201);
        }
        if (userName.matches("\\d+")) {
            return Response.answer(4202);
        }
        if (state.findAccount(userName) != null) {
            return Response.answer(4404);
        }
        if (!empty(email) && state.findAccount(email) != null) {
            return Response.answer(4405);
        }
        int problem = passwordProblem(password);
        if (problem != 0) {
            return Response.answer(problem);
        }
        ServerState.Account account = new ServerState.Account(String.valueOf(nextUid.getAndIncrement()));
        account.userName = userName;
        account.email = email;
        account.password = password;
        account.nickname = userName;
        state.accounts.put(account.uid, account);
        session.captcha = null;
        state.log("registered " + userName + " uid " + account.uid);
        return Response.answer(4000);
    }

    /** Register by phone number and password. */
    private Response registerPhone(Request request) {
        String phone = request.param("phone");
        String password = request.param("passwd");
        if (empty(phone)) {
            return Response.answer(4414);
        }
        if (state.findAccount(phone) != null) {
            return Response.answer(4404);
        }
        int problem = passwordProblem(password);
        if (problem != 0) {
            return Response.answer(problem);
        }
        ServerState.Account account = new ServerState.Account(String.valueOf(nextUid.getAndIncrement()));
        account.userName = phone;
        account.phone = phone;
        account.password = password;
        account.nickname = phone;
        state.accounts.put(account.uid, account);
        state.log("registered phone " + phone + " uid " + account.uid);
        return Response.answer(4000);
    }

    /** Sign in by user name, e-mail or phone; issues a new token. */
    private Response login(Request request) {
        ServerState.Account account = state.findAccount(request.param("username"));
        if (account == null) {
            return Response.answer(4401);
        }
        if (!passwordMatches(account, request.param("passwd"))) {
            return Response.answer(4101);
        }
        return signIn(request, account);
    }

    /**
     * Sign in as a third-party platform's user: the account named platform-id (no password), made
     * at the first sign-in with the nickname the platform gives.
     */
    private Response loginThirdParty(Request request) {
        String platform = request.param("platform");
        String openId = request.param("openid");
        if (empty(platform) || empty(openId)) {
            return Response.answer(4401);
        }
        String userName = platform + "-" + openId;
        ServerState.Account account = state.findAccount(userName);
        if (account == null) {
            account = new ServerState.Account(String.valueOf(nextUid.getAndIncrement()));
            account.userName = userName;
            account.nickname = empty(request.param("nickname")) ? userName : request.param("nickname");
            state.accounts.put(account.uid, account);
            state.log("registered " + userName + " uid " + account.uid);
        }
        return signIn(request, account);
    }

    /** Issues the account a new token; the answer holds what the app keeps of a sign-in. */
    private Response signIn(Request request, ServerState.Account account) {
        account.token = hex(16);
        Map<String, Object> map = Response.fields(0);
        map.put("uid", account.uid);
        map.put("account_id", account.uid);
        map.put("token", account.token);
        map.put("username", account.userName);
        map.put("nickname", account.nickname);
        map.put("email", account.email);
        map.put("phone", account.phone);
        map.put("avatar", account.avatar);
        map.put("server_ip", hostOf(request));
        map.put("server_ip_new", hostOf(request));
        return Response.json(map);
    }

    /** Sends a code to the e-mail of an account (forgotten password); the session's captcha must match. */
    private Response emailCode(Request request) {
        String[] newId = new String[1];
        ServerState.Session session = openSession(request, newId);
        String authCode = request.param("authcode");
        if (session.captcha == null || !session.captcha.equalsIgnoreCase(String.valueOf(authCode))) {
            return withSession(request, Response.answer(4603), newId);
        }
        ServerState.Account account = state.findAccount(request.param("account"));
        if (account == null) {
            return withSession(request, Response.answer(4401), newId);
        }
        if (empty(account.email)) {
            return withSession(request, Response.answer(4408), newId);
        }
        session.email = account.email;
        session.emailCode = digits(6);
        state.send(account.email, session.emailCode, "reset password");
        return withSession(request, Response.answer(4000), newId);
    }

    /** Sends the session's e-mail a new code. */
    private Response emailCodeAgain(Request request) {
        ServerState.Session session = session(request);
        if (session == null || session.email == null) {
            return Response.answer(4401);
        }
        session.emailCode = digits(6);
        state.send(session.email, session.emailCode, "reset password");
        return Response.answer(4000);
    }

    /** New password for the session's e-mail, with the code sent to it. */
    private Response resetPassword(Request request) {
        ServerState.Session session = session(request);
        if (session == null || session.emailCode == null) {
            return Response.answer(4606);
        }
        if (!session.emailCode.equals(request.param("authcode"))) {
            return Response.answer(4604);
        }
        String password = request.param("passwd");
        if (passwordProblem(password) != 0) {
            return Response.answer(4301);
        }
        ServerState.Account account = state.findAccount(session.email);
        if (account == null) {
            return Response.answer(4401);
        }
        account.password = password;
        account.token = null;
        session.emailCode = null;
        state.log("password reset by e-mail for " + account.userName);
        return Response.answer(4000);
    }

    /** New password for a phone's account, with the SMS code sent to it. */
    private Response resetPasswordByPhone(Request request) {
        String phone = request.param("phone");
        String sent = phone == null ? null : state.smsCodes.get(phone);
        if (sent == null || !sent.equals(request.param("smscode"))) {
            return Response.answer(4617);
        }
        ServerState.Account account = state.findAccount(phone);
        if (account == null) {
            return Response.answer(4414);
        }
        String password = request.param("passwd");
        int problem = passwordProblem(password);
        if (problem != 0) {
            return Response.answer(problem);
        }
        account.password = password;
        account.token = null;
        state.smsCodes.remove(phone);
        state.log("password reset by phone for " + account.userName);
        return Response.answer(0);
    }

    /** Change of password by the signed-in user, the old one checked. */
    private Response changePassword(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4001);
        }
        if (!passwordMatches(account, request.param("old_passwd"))) {
            return Response.answer(4101);
        }
        String password = request.param("passwd");
        int problem = passwordProblem(password);
        if (problem != 0) {
            return Response.answer(problem);
        }
        if (password.equals(account.password)) {
            return Response.answer(4114);
        }
        account.password = password;
        return Response.answer(0);
    }

    /** An SMS code to a phone; "passlost" needs an account with it, "register" one without. */
    private Response sendSms(Request request) {
        String phone = request.param("phone");
        if (empty(phone) || !phone.matches("\\d{5,15}")) {
            return Response.answer(4120);
        }
        String action = String.valueOf(request.param("action"));
        boolean exists = state.findAccount(phone) != null;
        if ("passlost".equals(action) && !exists) {
            return Response.answer(4414);
        }
        if ("register".equals(action) && exists) {
            return Response.answer(4406);
        }
        String code = digits(6);
        state.smsCodes.put(phone, code);
        state.send(phone, code, "sms " + action);
        Map<String, Object> map = Response.fields(0);
        map.put("hint", md5(phone + code));
        return Response.json(map);
    }

    /** Sends the code that binding an e-mail to the signed-in account needs. */
    private Response bindCode(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4001);
        }
        String email = request.param("account");
        if (empty(email)) {
            return Response.answer(4408);
        }
        ServerState.Account owner = state.findAccount(email);
        if (owner != null && owner != account) {
            return Response.answer(4405);
        }
        account.pendingBind = new String[]{"email", email, digits(6)};
        state.send(email, account.pendingBind[2], "bind e-mail");
        return Response.answer(0);
    }

    /** Binds an e-mail (code from bind_code) or a phone (SMS code) to the signed-in account. */
    private Response bind(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4001);
        }
        String type = request.param("type");
        String target = request.param("account");
        String code = request.param("authcode");
        ServerState.Account owner = state.findAccount(target);
        if (owner != null && owner != account) {
            return Response.answer("phone".equals(type) ? 4406 : 4405);
        }
        if ("email".equals(type)) {
            String[] pending = account.pendingBind;
            if (pending == null || !pending[1].equalsIgnoreCase(String.valueOf(target)) || !pending[2].equals(code)) {
                return Response.answer(4604);
            }
            account.email = target;
            account.pendingBind = null;
            return Response.answer(0);
        }
        if ("phone".equals(type)) {
            String sent = target == null ? null : state.smsCodes.get(target);
            if (sent == null || !sent.equals(code)) {
                return Response.answer(4617);
            }
            account.phone = target;
            state.smsCodes.remove(target);
            return Response.answer(0);
        }
        return Response.answer(4002);
    }

    private Response nick(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4001);
        }
        String nick = request.param("nick");
        if (empty(nick)) {
            return Response.answer(4002);
        }
        account.nickname = nick;
        return Response.answer(0);
    }

    /** Head picture upload (multipart); answers the picture's address. */
    private Response avatar(Request request) {
        byte[] picture = null;
        for (Multipart.Part part : Multipart.parse(request)) {
            if (part.fileName != null) {
                picture = part.data;
            } else if (part.name != null && !request.params.containsKey(part.name)) {
                request.params.put(part.name, part.text());
            }
        }
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4001);
        }
        if (picture == null || picture.length == 0) {
            return Response.answer(4002);
        }
        String fid = hex(8);
        state.files.put(fid, picture);
        account.avatar = fileUrl(request, fid);
        Map<String, Object> map = Response.fields(0);
        map.put("fid", fid);
        map.put("avatar", account.avatar);
        return Response.json(map);
    }

    /** Removes the signed-in account (account_id with its token). */
    private Response remove(Request request) {
        ServerState.Account account = state.accounts.get(String.valueOf(request.param("account_id")));
        if (account == null || account.token == null || !account.token.equals(request.param("token"))) {
            return Response.answer(4001);
        }
        state.accounts.remove(account.uid);
        state.log("removed account " + account.userName);
        return Response.answer(0);
    }

    /** The newest version held, and whether it is newer than the one the app runs. */
    private Response appVersion(Request request) {
        String held = state.appVersion;
        Map<String, Object> map = Response.fields(0);
        map.put("version", held);
        map.put("need_update", compareVersions(held, request.param("version")) > 0);
        return Response.json(map);
    }

    /** Keeps an app log the signed-in user sends. */
    private Response appLog(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4001);
        }
        String fid = hex(8);
        state.files.put(fid, request.body);
        state.log("app log from " + account.userName + ": " + request.body.length + " bytes, fid " + fid);
        Map<String, Object> map = Response.fields(0);
        map.put("fid", fid);
        return Response.json(map);
    }

    /** Accepts a device shared by invitation code. */
    private Response acceptShareCode(Request request) {
        ServerState.Account account = signedIn(request);
        if (account == null) {
            return Response.answer(4001);
        }
        String[] share = state.shareCodes.get(String.valueOf(request.param("code")));
        if (share == null) {
            return Response.answer(4409);
        }
        if (account.devices.contains(share[1]) || account.uid.equals(share[0])) {
            return Response.answer(4407);
        }
        account.devices.add(share[1]);
        ServerState.Account owner = state.accounts.get(share[0]);
        Map<String, Object> map = Response.fields(0);
        map.put("bid", share[1]);
        map.put("nickname", share[2] != null ? share[2] : owner != null ? owner.nickname : "");
        return Response.json(map);
    }

    private Response file(Request request) {
        byte[] data = state.files.get(String.valueOf(request.param("fid")));
        // a file that is gone (its record deleted) answers 404 with code 4403, as the app expects
        return data == null ? new Response(404, "application/json; charset=utf-8",
                "{\"code\":4403}".getBytes(java.nio.charset.StandardCharsets.UTF_8))
                : Response.bytes("application/octet-stream", data);
    }

    // ---- pictures and versions -------------------------------------------------------------

    static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** Seven-segment digits drawn on a small picture (no fonts needed). */
    private static byte[] png(String code) throws IOException {
        final int[] segments = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        BufferedImage image = new BufferedImage(24 * code.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(30, 60, 140));
        for (int i = 0; i < code.length(); i++) {
            int s = segments[code.charAt(i) - '0'];
            int x = 6 + 24 * i;
            int y = 6;
            if ((s & 1) != 0) g.fillRect(x, y, 14, 3);
            if ((s & 2) != 0) g.fillRect(x + 12, y, 3, 14);
            if ((s & 4) != 0) g.fillRect(x + 12, y + 13, 3, 14);
            if ((s & 8) != 0) g.fillRect(x, y + 25, 14, 3);
            if ((s & 16) != 0) g.fillRect(x, y + 13, 3, 14);
            if ((s & 32) != 0) g.fillRect(x, y, 3, 14);
            if ((s & 64) != 0) g.fillRect(x, y + 12, 14, 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
