package t1;

import android.content.Context;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import f3.AppContextHolder;
import f3.UserSession;
import o4.PreferenceHelper;

/**
 * Builds the cloud server's URLs.
 *
 * <p>Server address setting. Every server address the app keeps is "host" or "host:port":
 * "distributeServerIp" (picked in SwitchServerActivity from R.array.switch_server_value), and
 * "server_ip" / "server_ip_new" that the distribution answer stores (UserSession reads them).
 * Methods taking a server address use it; the others use UserSession's. An address without a
 * port gets the port held in the PreferenceHelper setting "server_port" (when set), otherwise
 * the scheme's own. An address without a scheme is http. So the server stand-in on 127.0.0.1 at a
 * free port is reached by switch_server_value "127.0.0.1" plus "server_port" = its port, and it
 * answers the distribution with its "127.0.0.1:port".
 *
 * <p>Values may come in already URL-encoded (some callers encode passwords and nicknames); only
 * characters not yet escaped are encoded here.
 */
public class UrlBuilder {

    // ---- address -------------------------------------------------------------------------

    /** "http://host:port" of a server address, with the port setting applied. */
    public static String baseUrl(String address) {
        if (address == null || address.trim().isEmpty()) {
            address = sessionAddress();
        }
        if (address == null || address.trim().isEmpty()) {
            return null;
        }
        String url = address.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        String hostPart = url.substring(url.indexOf("://") + 3);
        if (!hostPart.contains(":") && !hostPart.contains("/")) {
            String port = portSetting();
            if (port != null && !port.isEmpty()) {
                url = url + ":" + port;
            }
        }
        return url;
    }

    private static String sessionAddress() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : UserSession.getInstance(context).getServerAddress();
    }

    private static String portSetting() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : new PreferenceHelper(context).getString("server_port");
    }

    /** base + path + "?k=v&..." (the pairs whose value is not null), or null when no address is known. */
    private static String url(String address, String path, Object... pairs) {
        String base = baseUrl(address);
        if (base == null) {
            return null;
        }
        StringBuilder url = new StringBuilder(base).append(path);
        char separator = '?';
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                url.append(separator).append(pairs[i]).append('=').append(encode(String.valueOf(pairs[i + 1])));
                separator = '&';
            }
        }
        return url.toString();
    }

    private static String encode(String value) {
        StringBuilder out = new StringBuilder();
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            boolean escaped = b == '%' && i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2]);
            if (escaped || (b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                    || "-_.~,:".indexOf(b) >= 0) {
                out.append((char) b);
            } else {
                out.append('%').append(Character.toUpperCase(Character.forDigit(b >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(b & 15, 16)));
            }
        }
        return out.toString();
    }

    private static boolean isHex(byte b) {
        return Character.digit(b, 16) >= 0;
    }

    // ---- distribution, account and personal data ----------------------------------------

    /** The distribution server's answer holds the "server_ip" and "server_ip_new" to use. */
    public static String buildDistributeUrl(String distributeIp, String appId, String appKey) {
        return url(distributeIp, "/api/distribute", "appid", appId, "appkey", appKey);
    }

    /** A captcha image; its answer sets the session cookie the next account calls send. */
    public static String buildCaptchaUrl(String serverIp) {
        return url(serverIp, "/api/user/captcha");
    }

    /** Whether an account exists; type is "name", "email" or "phone"; authcode (captcha) may be null. */
    public static String buildCheckAccountUrl(String serverIp, String account, String authCode, String type) {
        return url(serverIp, "/api/user/check", "account", account, "authcode", authCode, "type", type);
    }

    /** Register by user name and e-mail; the params (username, email, passwd, authcode...) are appended by the caller. */
    public static String buildRegisterUrl(String serverIp) {
        return url(serverIp, "/api/user/register");
    }

    public static String buildPhoneRegisterUrl(String serverIp, String phone, String password) {
        return url(serverIp, "/api/user/register_phone", "phone", phone, "passwd", password);
    }

    public static String buildLoginUrl(String serverIp, String userName, String password) {
        return url(serverIp, "/api/user/login", "username", userName, "passwd", password);
    }

    /** Sign in as a third-party platform's user (platform NAME, user id, nickname); the first sign-in makes the account. */
    public static String buildThirdPartyLoginUrl(String serverIp, String platform, String userId, String nickname) {
        return url(serverIp, "/api/user/login_third", "platform", platform, "openid", userId, "nickname", nickname);
    }

    /** Sends an e-mail code for a forgotten password (needs the captcha of the session). */
    public static String buildEmailCodeUrl(String serverIp, String account, String authCode, String type) {
        return url(serverIp, "/api/user/email_code", "account", account, "authcode", authCode, "type", type);
    }

    /** Sends the session's e-mail code again. */
    public static String buildEmailCodeAgainUrl(String serverIp) {
        return url(serverIp, "/api/user/email_code_again");
    }

    /** Sets a new password with the e-mail code of the session. */
    public static String buildResetPasswordUrl(String serverIp, String authCode, String password) {
        return url(serverIp, "/api/user/reset_password", "authcode", authCode, "passwd", password);
    }

    public static String getResetPasswordByPhoneUrl(String serverIp, String phone, String smsCode, String password) {
        return url(serverIp, "/api/user/reset_password_phone", "phone", phone, "smscode", smsCode, "passwd", password);
    }

    /** An SMS code to phone; action tells what for ("passlost", "register", "add_contact"...). */
    public static String buildSmsCodeUrl(String serverIp, String phone, String appId, String appKey, String action) {
        return url(serverIp, "/api/sms/send", "phone", phone, "appid", appId, "appkey", appKey, "action", action);
    }

    /** Binds an e-mail or phone (type "email" / "phone") with the code sent to it. */
    public static String getBindUrl(String serverIp, String uid, String token, String type, String account, String authCode) {
        return url(serverIp, "/api/user/bind", "uid", uid, "token", token, "type", type, "account", account,
                "authcode", authCode);
    }

    /** Sends the code that binding this e-mail needs. */
    public static String getEmailAuthCodeUrl(String serverIp, String uid, String token, String email) {
        return url(serverIp, "/api/user/bind_code", "uid", uid, "token", token, "type", "email", "account", email);
    }

    public static String buildChangeNickUrl(String serverIp, String uid, String token, String nick) {
        return url(serverIp, "/api/user/nick", "uid", uid, "token", token, "nick", nick);
    }

    /** Upload (multipart POST) of the user's head picture. */
    public static String buildUploadAvatarUrl(String serverIp, String uid, String token, String photo, int type) {
        return url(serverIp, "/api/user/avatar", "uid", uid, "token", token, "photo", photo, "type", type);
    }

    public static String buildRemoveAccountUrl(String serverIp, String accountId, String userName, String token) {
        return url(serverIp, "/api/user/remove", "account_id", accountId, "username", userName, "token", token);
    }

    /** The newest app version the server holds, compared with the running one. */
    public static String buildAppVersionUrl(String serverIp, String version) {
        return url(serverIp, "/api/app/version", "version", version);
    }

    /** Accepts a device shared by invitation code. */
    public static URL buildShareCodeUrl(String serverIp, String uid, String token, String shareCode) {
        String url = url(serverIp, "/api/share/accept_code", "uid", uid, "token", token, "code", shareCode);
        try {
            return url == null ? null : new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** The service agreement / privacy text (type) in a language. */
    public static String buildAgreementUrl(String userName, String protocolType, String language) {
        return url(null, "/api/protocol", "username", userName, "type", protocolType, "language", language);
    }

    /** Upload (POST, text body) of the app's log for the signed-in user. */
    public static String buildUploadLogUrl(String serverIp, String uid, String token) {
        return url(serverIp, "/api/app/log", "uid", uid, "token", token);
    }

    // ---- files and pictures --------------------------------------------------------------

    /** A file the server keeps, named by key (e.g. "fid") = id. */
    public static String buildFileUrl(String serverIp, String uid, String token, String key, String id) {
        return url(serverIp, "/api/file", "uid", uid, "token", token, key, id);
    }

    /** Keeps alarm aid of device bid among the user's favourites (cloud collection); answers {"code": 0} when done. */
    public static String buildCollectAlarmUrl(String serverIp, String uid, String token, String bid, String aid) {
        return url(serverIp, "/api/alarm/collect", "uid", uid, "token", token, "bid", bid, "aid", aid);
    }

    /** A picture to show: a web address or a local file stays as it is, a file id becomes its file URL. */
    public static String getImageUrl(Context context, String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://") || new File(path).exists()) {
            return path;
        }
        UserSession session = UserSession.getInstance(context);
        return buildFileUrl(session.getServerAddress(), session.getUserId(), session.getToken(), "fid", path);
    }

    public static String resolveImagePath(Context context, String path) {
        return getImageUrl(context, path);
    }

    /** An advert picture on the advert server. */
    public static String buildImageUrl(String serverUrl, String imageName, String type) {
        return url(serverUrl, "/api/ad/image", "name", imageName, "type", type);
    }

    public static String buildAdConfigUrl(String token, String appId, String appKey, String name, String language) {
        return url(null, "/api/ad/config", "token", token, "appid", appId, "appkey", appKey, "name", name,
                "language", language);
    }

    public static String buildUploadUrl(String serverIp) {
        return url(serverIp, "/api/community/upload");
    }

    public static String getLeaveMsgUploadUrl(String serverIp) {
        return url(serverIp, "/api/device/leave_msg/upload");
    }

    // ---- devices and sharing -------------------------------------------------------------

    public static String buildBindDevUrl(String serverIp, String uid, String token, String qrcode) {
        return url(serverIp, "/api/device/bind", "uid", uid, "token", token, "qrcode", qrcode);
    }

    public static String getBindDevUrl(String serverIp, String uid, String token, String qrcode) {
        return buildBindDevUrl(serverIp, uid, token, qrcode);
    }

    public static String getBindDevByCodeUrl(String serverIp, String uid, String token, String code) {
        return url(serverIp, "/api/device/bind", "uid", uid, "token", token, "code", code);
    }

    public static String getAppAuthQrCodeUrl(String serverIp, String uid, String token, String reqId) {
        return url(serverIp, "/api/device/auth_qrcode", "uid", uid, "token", token, "req_id", reqId);
    }

    public static String getDeleteDeviceUrl(String serverIp, String uid, String bid, String token) {
        return url(serverIp, "/api/device/delete", "uid", uid, "bid", bid, "token", token);
    }

    public static String getDeviceStatusUrl(String serverIp, String uid, String token, String bid) {
        return url(serverIp, "/api/device/status", "uid", uid, "token", token, "bid", bid);
    }

    /** A lock's safety password (JSON body): type 1 set, 2 check, 3 switch on or off, 4 change. */
    public static String buildSafePwdUrl(String serverIp, String uid, String token, int type) {
        return url(serverIp, "/api/lock/safe_pwd", "uid", uid, "token", token, "type", type);
    }

    /** The device's settings (type 0 read, 1 its capabilities, 2 write the fields). */
    public static String buildDeviceSettingUrl(String serverIp, String uid, String token, String bid, int type,
                                               int opType, String mobileToken) {
        return url(serverIp, "/api/device/setting", "uid", uid, "token", token, "bid", bid, "type", type,
                "op_type", opType, "mobile_token", mobileToken);
    }

    /** Device data of a kind (type) for one device (bid) or the devices of a role. */
    public static String buildDeviceInfoUrl(String serverIp, String uid, String token, String bid, int type,
                                            Integer role) {
        return url(serverIp, "/api/device/info", "uid", uid, "token", token, "bid", bid, "type", type, "role", role);
    }

    public static String buildDeviceVersionUrl(String serverIp, String type, String tp) {
        return url(serverIp, "/api/device/version", "type", type, "tp", tp);
    }

    /** The owner's share requests of a device: action info (share QR), list, cancel or nick. */
    public static String buildDeviceShareUrl(String serverIp, String uid, String token, String action, String bid,
                                             String shareUid, String nick) {
        return url(serverIp, "/api/share/" + action, "uid", uid, "token", token, "bid", bid, "share_uid", shareUid,
                "nick", nick);
    }

    public static String getAcceptShareUrl(String serverIp, String uid, String token, String shareToken) {
        return url(serverIp, "/api/share/accept", "uid", uid, "token", token, "share_token", shareToken);
    }

    public static String buildBindWechatUrl(String serverIp, String uid, String token, String bid) {
        return url(serverIp, "/api/wechat/bind_qrcode", "uid", uid, "token", token, "bid", bid);
    }

    public static String getDevWallpaperInfoUrl(String accountId, String uid, String token, String bid) {
        return url(null, "/api/wallpaper/info", "account_id", accountId, "uid", uid, "token", token, "bid", bid);
    }

    public static String buildWallpaperUrl(String serverIp, String uid, String token, String index, String bid) {
        return url(serverIp, "/api/wallpaper/set", "uid", uid, "token", token, "index", index, "bid", bid);
    }

    public static String buildUnlockRemindUrl(String serverIp, String uid, String token, String bid, String remindTime) {
        return url(serverIp, "/api/lock/unlock_remind", "uid", uid, "token", token, "bid", bid, "remind_time", remindTime);
    }

    public static String buildOpenLockNickUrl(String serverIp, String uid, String token, String bid, String lockDetailId,
                                              String nick) {
        return url(serverIp, "/api/lock/open_nick", "uid", uid, "token", token, "bid", bid, "id", lockDetailId,
                "nick", nick);
    }

    /** Unlock records of a lock, a page (start, limit) between two times. */
    public static String buildUnlockInfoUrl(String serverIp, String uid, String token, String bid, String startTime,
                                            String endTime, String start, String limit) {
        return url(serverIp, "/api/lock/unlock_info", "uid", uid, "token", token, "bid", bid, "start_time", startTime,
                "end_time", endTime, "start", start, "limit", limit);
    }

    // ---- messages, visitors, integral ----------------------------------------------------

    /** Deletes the messages whose ids the request body lists. */
    public static String buildDeleteMessagesUrl(String serverIp, String uid, String token, String productKey) {
        return url(serverIp, "/api/message/delete", "uid", uid, "token", token, "product_key", productKey);
    }

    /** Unread message counts (type 0 device alarms, 1 lock, 2 lock records, 3 visitors, 4 favourites). */
    public static String buildMessageCountUrl(String serverIp, String uid, String token, int type, String bid,
                                              String lockId) {
        return url(serverIp, "/api/message/count", "uid", uid, "token", token, "type", type, "bid", bid,
                "lock_id", lockId);
    }

    /** Messages of a device (bid) or kind (action) that match the query (a JSON of its fields). */
    public static String buildMessageListUrl(String serverIp, String uid, String token, String bid, String account,
                                             String query, int requestCode) {
        return url(serverIp, "/api/message/list", "uid", uid, "token", token, "bid", bid, "account", account,
                "query", query, "request_code", requestCode);
    }

    /** The records of a lock / E1 Pro (messages and alarms) between two times (null: all), with their days. */
    public static String buildLockRecordsUrl(String serverIp, String uid, String token, String bid, String startTime,
                                             String endTime) {
        return url(serverIp, "/api/message/lock_records", "uid", uid, "token", token, "bid", bid,
                "start_time", startTime, "end_time", endTime);
    }

    public static String buildIntegralUrl(String serverIp, String uid, String token, String action, String aid) {
        return url(serverIp, "/api/integral/add", "uid", uid, "token", token, "action", action, "aid", aid);
    }

    // ---- community, face groups, help, services ------------------------------------------

    public static String buildCommunityBannerUrl(String serverIp, String uid, String token) {
        return url(serverIp, "/api/community/banner", "uid", uid, "token", token);
    }

    public static String buildShareListUrl(String serverIp, String uid, String token, String level, String type,
                                           int start, int limit, String location, int sort) {
        return url(serverIp, "/api/community/list", "uid", uid, "token", token, "level", level, "type", type,
                "start", start, "limit", limit, "location", location, "sort", sort);
    }

    public static String buildCommunityListUrl(String serverIp, String uid, String token, String level, String type,
                                               int start, int limit, String location, int sort) {
        return buildShareListUrl(serverIp, uid, token, level, type, start, limit, location, sort);
    }

    public static String buildPublishUrl(String serverIp, String uid, String token, String bid, String aid,
                                         String userIdea, String coordinates) {
        return url(serverIp, "/api/community/publish", "uid", uid, "token", token, "bid", bid, "aid", aid,
                "user_idea", userIdea, "coordinates", coordinates);
    }

    public static String buildProtocolUrl(String serverIp, String type, String language) {
        return url(serverIp, "/api/community/protocol", "type", type, "language", language);
    }

    public static String buildProtocolStatusUrl(String serverIp, String uid, String token) {
        return url(serverIp, "/api/community/protocol_status", "uid", uid, "token", token);
    }

    /**
     * A community call of the signed-in user: /api/community/&lt;action&gt; with uid, token and the
     * further name/value pairs (like, unlike, comment, comment_delete, delete, detail, disclose,
     * messages).
     */
    public static String buildCommunityUrl(String serverIp, String uid, String token, String action, Object... pairs) {
        Object[] all = new Object[pairs.length + 4];
        all[0] = "uid";
        all[1] = uid;
        all[2] = "token";
        all[3] = token;
        System.arraycopy(pairs, 0, all, 4, pairs.length);
        return url(serverIp, "/api/community/" + action, all);
    }

    /** Feedback of the user (sent as a form). */
    public static String buildFeedbackUrl(String serverIp) {
        return url(serverIp, "/api/feedback");
    }

    /** A help page the app shows by its h5 type (and device type), in a language. */
    public static String buildHelpPageUrl(int h5Type, int devType, String language) {
        return url(null, "/api/help/page", "h5_type", h5Type, "dev_type", devType, "language", language);
    }

    /** The launch advert (type 1) or theme (type 2) the server offers, given the version held. */
    public static String buildAdverThemeUrl(String serverIp, int type, int version) {
        return url(serverIp, "/api/adver/info", "type", type, "version", version);
    }

    public static String createFaceGroupUrl(String serverIp) {
        return url(serverIp, "/api/face/group/create");
    }

    public static String setFaceGroupNickUrl(String serverIp) {
        return url(serverIp, "/api/face/group/nick");
    }

    public static String setFaceNickUrl(String serverIp) {
        return setFaceGroupNickUrl(serverIp);
    }

    public static String deleteFaceGroupUrl(String serverIp, String uid, String token, String bid, String faceUid) {
        return url(serverIp, "/api/face/group/delete", "uid", uid, "token", token, "bid", bid, "face_uid", faceUid);
    }

    public static String delGroupAllDataUrl(String serverIp, String uid, String token, String bid, String faceUid) {
        return url(serverIp, "/api/face/group/delete_all", "uid", uid, "token", token, "bid", bid, "face_uid", faceUid);
    }

    /** Moves the face of alarm aid from one face group of device bid to another (uid and name). */
    public static String moveFaceUrl(String serverIp, String uid, String token, String bid, String aid,
                                     String fromFaceUid, String toFaceUid, String toFaceName) {
        return url(serverIp, "/api/face/move", "uid", uid, "token", token, "bid", bid, "aid", aid,
                "from_face_uid", fromFaceUid, "face_uid", toFaceUid, "face_name", toFaceName);
    }

    /** Whether the account's Tmall Genie link holds device bid: {"code", "bind": 0/1}. */
    public static String tmallBindStatusUrl(String serverIp, String uid, String token, String bid) {
        return url(serverIp, "/api/tmall/bind_status", "uid", uid, "token", token, "bid", bid);
    }

    public static String buildFaceGroupListUrl(String serverIp, String uid, String token, String bid) {
        return url(serverIp, "/api/face/group/list", "uid", uid, "token", token, "bid", bid);
    }

    public static String getUserFaceGroupsListUrl(String serverIp, String uid, String token, String callId) {
        return url(serverIp, "/api/face/group/list", "uid", uid, "token", token, "call_id", callId);
    }

    public static String getUserGroupPushOptionsUrl(String serverIp, String uid, String token, String bid, String type) {
        return url(serverIp, "/api/face/push_options", "uid", uid, "token", token, "bid", bid, "type", type);
    }

    public static String groupPushOptionsUrl(String serverIp, String uid, String token, String bid, String faceUid,
                                             String name, String type, int push) {
        return url(serverIp, "/api/face/push_options/set", "uid", uid, "token", token, "bid", bid,
                "face_uid", faceUid, "name", name, "type", type, "push", push);
    }

    public static String getHelpGuideUrl(String serverIp, String uid, String token, int devRole, String language) {
        return url(serverIp, "/api/help/guide", "uid", uid, "token", token, "dev_role", devRole, "language", language);
    }

    public static String getUseHelpUrl(String accountId, String uid, String token, String bid) {
        return url(null, "/api/help/use", "account_id", accountId, "uid", uid, "token", token, "bid", bid);
    }

    public static String buildQueryServicePlanUrl(String serverIp, String type) {
        return url(serverIp, "/api/service/plans", "type", type);
    }

    public static String getQueryServicePlanUrl(String serverIp, String type) {
        return buildQueryServicePlanUrl(serverIp, type);
    }

    public static String buildQueryServiceOrderUrl(String serverIp, String uid, String token, String orderId) {
        return url(serverIp, "/api/service/order", "uid", uid, "token", token, "order_id", orderId);
    }

    public static String getQueryServiceOrderUrl(String serverIp, String uid, String token, String orderId) {
        return buildQueryServiceOrderUrl(serverIp, uid, token, orderId);
    }

    public static String buildCreateServiceOrderUrl(String serverIp, String uid, String token, String type,
                                                    String payType, String timestamp, String deviceId, String openType,
                                                    String couponToken, String planId, int appId) {
        return url(serverIp, "/api/service/order/create", "uid", uid, "token", token, "type", type,
                "pay_type", payType, "timestamp", timestamp, "device_id", deviceId, "open_type", openType,
                "coupon_token", couponToken, "plan_id", planId, "appid", appId);
    }

    public static String getCreateServiceOrderUrl(String serverIp, String uid, String token, String type,
                                                  String payType, String timestamp, String deviceId, String openType,
                                                  String couponToken, String planId, int appId) {
        return buildCreateServiceOrderUrl(serverIp, uid, token, type, payType, timestamp, deviceId, openType,
                couponToken, planId, appId);
    }

    public static String buildCouponVerifyUrl(String serverIp, String uid, String token, String couponCode, String planId) {
        return url(serverIp, "/api/service/coupon_verify", "uid", uid, "token", token, "coupon", couponCode,
                "plan_id", planId);
    }
}
