package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the cloud's paid services (not the real billing system, which can't be had here):
 * the plans it offers, orders, coupons, points and the voice call notice settings, answered from
 * what it holds. An order stays unpaid (WAIT_PAY) until the pay platform tells the server it was
 * paid; here only a test does that, through {@link #confirmPaid(String)}. A service is open only
 * while a paid order's period runs; periods of paid orders of one service follow each other.
 *
 * <p>Amounts are yuan with two decimals. Points: 100 points are worth 1 yuan and may pay at most
 * half of an amount, in whole yuan; they are taken when the order is paid.
 */
public final class ServiceRoutes {
    private static final Gson GSON = new Gson();
    private static final Map<StandInServer, ServiceRoutes> ALL = new ConcurrentHashMap<>();
    private static final int POINTS_PER_YUAN = 100;
    /** Service type codes of the app's service records. */
    private static final Map<String, Integer> SERVICE_TYPES = new LinkedHashMap<>();

    static {
        SERVICE_TYPES.put("face", 2);
        SERVICE_TYPES.put("cloud", 3);
        SERVICE_TYPES.put("favorite", 4);
        SERVICE_TYPES.put("voice", 7);
        SERVICE_TYPES.put("rtc", 8);
    }

    /** The voice call notices a device can give. */
    private static final String[] VOICE_TYPES = {"ring", "low_power", "anti_prying", "care"};

    private final StandInServer server;
    private final ServerState state;
    private final AtomicInteger ids = new AtomicInteger(1);
    /** Plans offered, by plan id, in the order they are listed. */
    private final Map<String, Plan> plans = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Order> orders = Collections.synchronizedList(new ArrayList<>());
    /** Coupons issued, by code. */
    private final Map<String, Coupon> coupons = new ConcurrentHashMap<>();
    /** Points held, by uid, and the log of each account, newest first. */
    private final Map<String, Integer> points = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> pointsLog = new ConcurrentHashMap<>();
    /** Items (aid) that earned points already, by uid. */
    private final Map<String, List<String>> rewarded = new ConcurrentHashMap<>();
    private final Map<String, String> lastSignIn = new ConcurrentHashMap<>();
    /** Voice call notice contacts and settings, by uid (settings by device, then voice type). */
    private final Map<String, List<Map<String, Object>>> contacts = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Map<String, Map<String, Object>>>> voiceSettings = new ConcurrentHashMap<>();
    /** Set by a test: the next order made is reported paid by the pay platform as soon as it is made. */
    private volatile boolean settleNext;

    /** One plan offered. */
    public static final class Plan {
        public final String planId;
        public final String serviceName;
        public final String planName;
        public final int rolloverDay;
        public final int length;
        public final String lengthUnit;
        public final int callLimit;
        public final BigDecimal total;
        public final BigDecimal receipt;
        public String promoLabel;

        public Plan(String planId, String serviceName, String planName, int rolloverDay, int length, String lengthUnit,
                    int callLimit, String total, String receipt) {
            this.planId = planId;
            this.serviceName = serviceName;
            this.planName = planName;
            this.rolloverDay = rolloverDay;
            this.length = length;
            this.lengthUnit = lengthUnit;
            this.callLimit = callLimit;
            this.total = new BigDecimal(total);
            this.receipt = new BigDecimal(receipt);
        }
    }

    /** One order. */
    public static final class Order {
        public final String id;
        public final String uid;
        public final Plan plan;
        public final String deviceId;
        public String payMethod;
        public final BigDecimal receipt;
        public final int pointsUsed;
        public final String couponCode;
        /** WAIT_PAY, PAY_SUCCESS. */
        public volatile String status = "WAIT_PAY";
        public final long created = System.currentTimeMillis();
        public long paid;
        public long validStart;
        public long validEnd;

        Order(String id, String uid, Plan plan, String deviceId, String payMethod, BigDecimal receipt, int pointsUsed,
              String couponCode) {
            this.id = id;
            this.uid = uid;
            this.plan = plan;
            this.deviceId = deviceId;
            this.payMethod = payMethod;
            this.receipt = receipt;
            this.pointsUsed = pointsUsed;
            this.couponCode = couponCode;
        }
    }

    /** One coupon issued: what it takes off, for which plan (null: any), and its use. */
    private static final class Coupon {
        final String code;
        final int deduction;
        final String planId;
        String token;
        String heldBy;
        boolean used;

        Coupon(String code, int deduction, String planId) {
            this.code = code;
            this.deduction = deduction;
            this.planId = planId;
        }
    }

    private ServiceRoutes(StandInServer server) {
        this.server = server;
        this.state = server.state;
        offer(new Plan("cloud-7d-m", "cloud", "7-day cloud storage, 1 month", 7, 1, "month", 0, "30.00", "20.00"));
        offer(new Plan("cloud-7d-y", "cloud", "7-day cloud storage, 1 year", 7, 1, "year", 0, "300.00", "200.00"));
        offer(new Plan("cloud-30d-m", "cloud", "30-day cloud storage, 1 month", 30, 1, "month", 0, "60.00", "45.00"));
        offer(new Plan("face-m", "face", "Face recognition, 1 month", 0, 1, "month", 0, "15.00", "10.00"));
        offer(new Plan("face-y", "face", "Face recognition, 1 year", 0, 1, "year", 0, "150.00", "98.00"));
        offer(new Plan("voice-m", "voice", "Voice call notices, 1 month", 0, 1, "month", 30, "12.00", "9.90"));
        offer(new Plan("voice-s", "voice", "Voice call notices, 1 season", 0, 3, "month", 100, "36.00", "26.00"));
        offer(new Plan("rtc-m", "rtc", "VIP video, 1 month", 0, 1, "month", 0, "20.00", "15.00"));
        offer(new Plan("favorite-y", "favorite", "Favorites, 1 year", 0, 1, "year", 0, "50.00", "30.00"));
    }

    /** Registers the service routes on the server. */
    public static void register(StandInServer server) {
        ServiceRoutes routes = new ServiceRoutes(server);
        ALL.put(server, routes);
        server.route("/api/service/plans", routes::plans);
        server.route("/api/service/coupon_verify", routes::verifyCoupon);
        server.route("/api/service/order/create", routes::createOrderByQuery);
        server.route("/api/service/order/place", routes::placeOrder);
        server.route("/api/service/order/repay", routes::repay);
        server.route("/api/service/order", routes::orderStatus);
        server.route("/api/service/orders", routes::orderList);
        server.route("/api/service/details", routes::details);
        server.route("/api/integral/deduction", routes::deduction);
        server.route("/api/integral/operate", routes::operate);
        server.route("/api/integral/log", routes::log);
        server.route("/api/integral/add", routes::addForAction);
        server.route("/api/voice/settings", routes::voiceSettingList);
        server.route("/api/voice/settings/set", routes::setVoiceSetting);
        server.route("/api/voice/time", routes::setVoiceTime);
        server.route("/api/voice/contacts", routes::contactList);
        server.route("/api/voice/contacts/add", routes::addContact);
        server.route("/api/voice/contacts/delete", routes::deleteContact);
    }

    /** The service routes of a started server. */
    public static ServiceRoutes of(StandInServer server) {
        return ALL.get(server);
    }

    // ---- what a test or a person does ------------------------------------------------------

    /** Offers a plan (replacing one with the same id). */
    public void offer(Plan plan) {
        plans.put(plan.planId, plan);
    }

    /** Issues a coupon taking deduction yuan off a plan (planId null: any plan). */
    public void issueCoupon(String code, int deduction, String planId) {
        coupons.put(code, new Coupon(code, deduction, planId));
    }

    /**
     * The pay platform's notice that an order was paid: the order becomes PAY_SUCCESS, its period
     * follows the service's running one, its points are taken and its coupon used up. False when
     * the order is unknown or was paid already.
     */
    public synchronized boolean confirmPaid(String orderId) {
        Order order = order(orderId);
        if (order == null || !"WAIT_PAY".equals(order.status)) {
            return false;
        }
        long now = System.currentTimeMillis();
        long start = Math.max(now, serviceEnd(order.uid, order.plan.serviceName));
        order.paid = now;
        order.validStart = start;
        order.validEnd = periodEnd(start, order.plan);
        order.status = "PAY_SUCCESS";
        if (order.pointsUsed > 0) {
            points.merge(order.uid, -order.pointsUsed, Integer::sum);
            logPoints(order.uid, "服务抵扣 " + order.plan.planName, -order.pointsUsed);
        }
        if (order.couponCode != null && coupons.containsKey(order.couponCode)) {
            coupons.get(order.couponCode).used = true;
        }
        state.log("order " + orderId + " paid: " + order.plan.planId + " for " + order.uid);
        return true;
    }

    /** For tests: the pay platform reports the next order made paid as soon as it is made. */
    public void settleNextOrder() {
        settleNext = true;
    }

    /** Gives an account points (as earning them would), logged with the reason. */
    public void givePoints(String uid, int count, String reason) {
        points.merge(uid, count, Integer::sum);
        logPoints(uid, reason, count);
    }

    public int pointsOf(String uid) {
        return points.getOrDefault(uid, 0);
    }

    /** The account's orders, oldest first. */
    public List<Order> ordersOf(String uid) {
        List<Order> list = new ArrayList<>();
        synchronized (orders) {
            for (Order order : orders) {
                if (order.uid.equals(uid)) {
                    list.add(order);
                }
            }
        }
        return list;
    }

    public Order order(String orderId) {
        synchronized (orders) {
            for (Order order : orders) {
                if (order.id.equals(orderId)) {
                    return order;
                }
            }
        }
        return null;
    }

    /**
     * What the device list tells of a device's services, from its owner's paid orders (for all
     * the owner's devices or for this one): cloud storage and face recognition "open", "expired" or
     * "none" and how they were had, the days the cloud keeps its records, the voice notices it gives.
     */
    public Map<String, Object> deviceServices(String ownerUid, String bid) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String service : new String[]{"cloud", "face"}) {
            Order last = lastPaid(ownerUid, service, bid);
            map.put(service + "_status", state(last));
            map.put(service + "_method", last == null ? "" : "pay");
            if ("cloud".equals(service)) {
                map.put("default_rollover_day", last == null ? 0 : last.plan.rolloverDay);
            }
        }
        map.put("voiceScenario", String.join(",", VOICE_TYPES));
        return map;
    }

    /** What the device list tells of the account's favourites: whether a plan is offered (1), and their state. */
    public Map<String, Object> favorites(String uid) {
        Map<String, Object> map = new LinkedHashMap<>();
        synchronized (plans) {
            map.put("has_favorite", plans.values().stream().anyMatch(plan -> "favorite".equals(plan.serviceName)) ? 1 : 0);
        }
        map.put("favorite_status", state(lastPaid(uid, "favorite", null)));
        return map;
    }

    /** The account's paid order of a service (for all its devices, or for bid) that runs longest, or null. */
    private Order lastPaid(String uid, String serviceName, String bid) {
        Order last = null;
        for (Order order : uid == null ? new ArrayList<Order>() : ordersOf(uid)) {
            if ("PAY_SUCCESS".equals(order.status) && order.plan.serviceName.equals(serviceName)
                    && (bid == null || order.deviceId == null || order.deviceId.equals(bid))
                    && (last == null || order.validEnd > last.validEnd)) {
                last = order;
            }
        }
        return last;
    }

    /** A service's state by its paid order: "open" while its period runs, "expired" after, "none" without. */
    private static String state(Order last) {
        return last == null ? "none" : last.validEnd > System.currentTimeMillis() ? "open" : "expired";
    }

    /** The account's voice notice contacts' phone numbers. */
    public List<String> contactPhones(String uid) {
        List<String> phones = new ArrayList<>();
        for (Map<String, Object> contact : contacts.getOrDefault(uid, new ArrayList<>())) {
            phones.add(String.valueOf(contact.get("phone")));
        }
        return phones;
    }

    /** One stored voice notice setting of a device, or null. */
    public Map<String, Object> voiceSetting(String uid, String deviceId, String voiceType) {
        return settingsOf(uid).getOrDefault(deviceId, new LinkedHashMap<>()).get(voiceType);
    }

    // ---- helpers ---------------------------------------------------------------------------

    private static Response json(int code, String reason) {
        return Response.answer(code, "reason", reason);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** The signed-in account's uid (uid and token of the request), or null. */
    private String uidOf(Request request) {
        ServerState.Account account = state.signedIn(request.param("uid"), request.param("token"));
        return account == null ? null : account.uid;
    }

    private static JsonObject body(Request request) {
        try {
            JsonObject body = GSON.fromJson(request.bodyText(), JsonObject.class);
            return body == null ? new JsonObject() : body;
        } catch (JsonSyntaxException e) {
            return new JsonObject();
        }
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static long periodEnd(long start, Plan plan) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(start);
        switch (plan.lengthUnit) {
            case "day":
                end.add(Calendar.DATE, plan.length);
                break;
            case "season":
                end.add(Calendar.MONTH, 3 * plan.length);
                break;
            case "year":
                end.add(Calendar.YEAR, plan.length);
                break;
            default:
                end.add(Calendar.MONTH, plan.length);
                break;
        }
        return end.getTimeInMillis();
    }

    /** When the account's paid periods of a service end (0: none). */
    private long serviceEnd(String uid, String serviceName) {
        long end = 0;
        for (Order order : ordersOf(uid)) {
            if ("PAY_SUCCESS".equals(order.status) && order.plan.serviceName.equals(serviceName)) {
                end = Math.max(end, order.validEnd);
            }
        }
        return end;
    }

    /** What points may take off an amount: {points used, yuan}. */
    private int[] pointsFor(String uid, BigDecimal amount) {
        int held = pointsOf(uid);
        if (held < POINTS_PER_YUAN) {
            return new int[]{0, 0};
        }
        int yuan = Math.min(held / POINTS_PER_YUAN, amount.divide(BigDecimal.valueOf(2), 0, RoundingMode.DOWN).intValue());
        return new int[]{yuan * POINTS_PER_YUAN, yuan};
    }

    private void logPoints(String uid, String content, int score) {
        Map<String, Object> entry = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        entry.put("content", content);
        entry.put("time", now);
        entry.put("score", (score >= 0 ? "+" : "") + score);
        entry.put("year", new SimpleDateFormat("yyyy", Locale.US).format(new Date(now)));
        pointsLog.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<>())).add(0, entry);
    }

    private String prepayData(Order order) {
        if ("weixinpay".equals(order.payMethod)) {
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("appid", "standin-wechat-app");
            pay.put("partnerid", "standin-partner");
            pay.put("prepayid", "wx" + order.id);
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", Integer.toHexString(order.id.hashCode()));
            pay.put("timestamp", String.valueOf(order.created / 1000));
            pay.put("sign", AccountRoutes.md5(order.id + order.receipt));
            return GSON.toJson(pay);
        }
        return "app_id=standin-alipay-app&out_trade_no=" + order.id + "&total_amount=" + money(order.receipt)
                + "&subject=" + order.plan.planName;
    }

    /**
     * Makes an order of a plan for the account: the plan's price less the coupon (a code or the
     * token its check gave) and the points used. Answers {code, reason, order}; 4802 unknown plan,
     * 4623 unknown coupon, 4624 coupon used, 4625 coupon not for this plan, 4626 coupon held by
     * another account, 4627 not enough points.
     */
    private Object[] makeOrder(String uid, String planId, String serviceName, String payMethod, String deviceId,
                               String coupon, int pointsUsed) {
        Plan plan = planId == null ? null : plans.get(planId);
        if (plan == null || (serviceName != null && !plan.serviceName.equals(serviceName))) {
            return new Object[]{4802, "no price for plan " + planId};
        }
        BigDecimal amount = plan.receipt;
        Coupon used = null;
        if (coupon != null && !coupon.isEmpty()) {
            used = coupons.get(coupon);
            if (used == null) {
                for (Coupon c : coupons.values()) {
                    if (coupon.equals(c.token)) {
                        used = c;
                    }
                }
            }
            Object[] refused = couponProblem(used, uid, plan);
            if (refused != null) {
                return refused;
            }
            amount = amount.subtract(BigDecimal.valueOf(used.deduction)).max(BigDecimal.ZERO);
        }
        if (pointsUsed > 0) {
            int[] allowed = pointsFor(uid, amount);
            if (pointsUsed > allowed[0] || pointsUsed % POINTS_PER_YUAN != 0) {
                return new Object[]{4627, "not enough points"};
            }
            amount = amount.subtract(BigDecimal.valueOf(pointsUsed / POINTS_PER_YUAN));
        }
        Order order = new Order("SO" + System.currentTimeMillis() % 100000000 + ids.getAndIncrement(), uid, plan,
                deviceId, payMethod == null ? "alipay" : payMethod, amount, pointsUsed, used == null ? null : used.code);
        orders.add(order);
        if (used != null) {
            used.heldBy = uid;
        }
        state.log("order " + order.id + " made: " + plan.planId + " " + money(amount) + " by " + order.payMethod);
        if (settleNext) {
            settleNext = false;
            confirmPaid(order.id);
        }
        return new Object[]{0, null, order};
    }

    private static Object[] couponProblem(Coupon coupon, String uid, Plan plan) {
        if (coupon == null) {
            return new Object[]{4623, "unknown coupon"};
        }
        if (coupon.used) {
            return new Object[]{4624, "coupon used"};
        }
        if (coupon.planId != null && !coupon.planId.equals(plan.planId)) {
            return new Object[]{4625, "coupon not for this plan"};
        }
        if (coupon.heldBy != null && !coupon.heldBy.equals(uid)) {
            return new Object[]{4626, "coupon held by another account"};
        }
        return null;
    }

    private Response orderAnswer(Object[] made, boolean nested) {
        Map<String, Object> map = Response.fields((Integer) made[0]);
        map.put("reason", made[1]);
        if (made.length > 2) {
            Order order = (Order) made[2];
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderId", order.id);
            data.put("prepayData", prepayData(order));
            if (nested) {
                map.put("data", data);
            } else {
                map.putAll(data);
            }
        }
        return Response.json(map);
    }

    // ---- plans, coupons and orders -------------------------------------------------------

    /** The plans of a service. */
    private Response plans(Request request) {
        String type = request.param("type");
        List<Map<String, Object>> list = new ArrayList<>();
        int seq = 0;
        synchronized (plans) {
            for (Plan plan : plans.values()) {
                if (!plan.serviceName.equals(type)) {
                    continue;
                }
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("id", plan.planId);
                p.put("planId", plan.planId);
                p.put("planName", plan.planName);
                p.put("serviceName", plan.serviceName);
                p.put("seq", ++seq);
                p.put("rolloverDay", plan.rolloverDay);
                p.put("length", plan.length);
                p.put("lengthUnit", plan.lengthUnit);
                p.put("callLimit", plan.callLimit);
                p.put("favoriteSize", plan.rolloverDay > 0 ? plan.rolloverDay * 2 + "G" : null);
                p.put("totalAmount", money(plan.total));
                p.put("receiptAmount", money(plan.receipt));
                p.put("discountAmount", money(plan.total.subtract(plan.receipt)));
                p.put("userTotalAmount", money(plan.total));
                p.put("userReceiptAmount", money(plan.receipt));
                p.put("promoLabel", plan.promoLabel);
                p.put("subject", plan.planName);
                list.add(p);
            }
        }
        if (list.isEmpty()) {
            return json(4802, "no plans for " + type);
        }
        Map<String, Object> map = Response.fields(0);
        map.put("serviceName", type);
        map.put("timestamp", System.currentTimeMillis());
        map.put("servicePlans", list);
        return Response.json(map);
    }

    /** Checks a coupon for a plan; the answer's token stands for it in an order. */
    private Response verifyCoupon(Request request) {
        String uid = uidOf(request);
        if (uid == null) {
            return json(4001, "not signed in");
        }
        Plan plan = plans.get(String.valueOf(request.param("plan_id")));
        if (plan == null) {
            return json(4802, "unknown plan");
        }
        Coupon coupon = coupons.get(String.valueOf(request.param("coupon")));
        Object[] refused = couponProblem(coupon, uid, plan);
        if (refused != null) {
            return json((Integer) refused[0], (String) refused[1]);
        }
        if (coupon.token == null) {
            coupon.token = AccountRoutes.md5(coupon.code + uid + System.nanoTime());
        }
        coupon.heldBy = uid;
        Map<String, Object> map = Response.fields(0);
        map.put("deduction", coupon.deduction);
        map.put("coupon_code_auth_token", coupon.token);
        return Response.json(map);
    }

    /** An order from query parameters (the open-service screens): {code, orderId, prepayData}. */
    private Response createOrderByQuery(Request request) {
        String uid = uidOf(request);
        if (uid == null) {
            return json(4001, "not signed in");
        }
        return orderAnswer(makeOrder(uid, request.param("plan_id"), request.param("type"), request.param("pay_type"),
                request.param("device_id"), request.param("coupon_token"), 0), false);
    }

    /**
     * An order from a JSON body {planId, payMethod, receiptAmount, points: {used, amount},
     * couponCode}: {code, reason, data: {orderId, prepayData}}. The amount the app shows must be
     * the one the server computes (4801 otherwise).
     */
    private Response placeOrder(Request request) {
        String uid = uidOf(request);
        if (uid == null) {
            return json(4001, "not signed in");
        }
        JsonObject body = body(request);
        int used = body.has("points") && body.getAsJsonObject("points").has("used")
                ? body.getAsJsonObject("points").get("used").getAsInt() : 0;
        Object[] made = makeOrder(uid, text(body, "planId"), null, text(body, "payMethod"), null,
                text(body, "couponCode"), used);
        if ((Integer) made[0] == 0) {
            Order order = (Order) made[2];
            String shown = text(body, "receiptAmount");
            if (shown != null && new BigDecimal(shown).compareTo(order.receipt) != 0) {
                orders.remove(order);
                return json(4801, "price changed: " + money(order.receipt));
            }
        }
        return orderAnswer(made, true);
    }

    /** Makes an unpaid order payable again {orderId, payMethod}; 4806 when it is paid already. */
    private Response repay(Request request) {
        String uid = uidOf(request);
        if (uid == null) {
            return json(4001, "not signed in");
        }
        JsonObject body = body(request);
        Order order = order(String.valueOf(text(body, "orderId")));
        if (order == null || !order.uid.equals(uid)) {
            return json(4801, "unknown order");
        }
        if (!"WAIT_PAY".equals(order.status)) {
            return json(4806, "order paid already");
        }
        if (text(body, "payMethod") != null) {
            order.payMethod = text(body, "payMethod");
        }
        return orderAnswer(new Object[]{0, null, order}, true);
    }

    private Response orderStatus(Request request) {
        String uid = uidOf(request);
        Order order = order(String.valueOf(request.param("order_id")));
        if (uid == null || order == null || !order.uid.equals(uid)) {
            return json(4801, "unknown order");
        }
        Map<String, Object> map = Response.fields(0);
        map.put("orderStatus", order.status);
        return Response.json(map);
    }

    /** A page of the account's orders, newest first: order_type 0 unpaid, 1 paid. */
    private Response orderList(Request request) {
        String uid = uidOf(request);
        if (uid == null) {
            return json(4001, "not signed in");
        }
        boolean paid = "1".equals(request.param("order_type"));
        int page = parse(request.param("page"), 1);
        int size = parse(request.param("page_size"), 10);
        List<Order> mine = ordersOf(uid);
        Collections.reverse(mine);
        List<Map<String, Object>> list = new ArrayList<>();
        int matching = 0;
        for (Order order : mine) {
            if ("PAY_SUCCESS".equals(order.status) != paid) {
                continue;
            }
            matching++;
            if (matching <= (page - 1) * size || list.size() >= size) {
                continue;
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", order.id);
            o.put("userId", uid);
            o.put("serviceName", order.plan.serviceName);
            o.put("rolloverDay", order.plan.rolloverDay);
            o.put("serviceLength", order.plan.length);
            o.put("lengthUnit", order.plan.lengthUnit);
            o.put("callLimit", order.plan.callLimit);
            o.put("totalAmount", money(order.plan.total));
            o.put("receiptAmount", money(order.receipt));
            o.put("maxUsablePoints", order.pointsUsed);
            o.put("pointsAmount", order.pointsUsed / POINTS_PER_YUAN);
            o.put("payName", order.payMethod);
            o.put("createdTime", time(order.created));
            if (paid) {
                o.put("active", order.validEnd > System.currentTimeMillis() ? 1 : 0);
                o.put("validStart", time(order.validStart));
                o.put("validEnd", time(order.validEnd));
                o.put("paymentTime", time(order.paid));
            }
            list.add(o);
        }
        Map<String, Object> map = Response.fields(0);
        map.put("total", matching);
        map.put("list", list);
        return Response.json(map);
    }

    private static int parse(String value, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The services the account holds, one record per service bought: open while a paid period runs. */
    private Response details(Request request) {
        String uid = uidOf(request);
        if (uid == null) {
            return json(4001, "not signed in");
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> services = new ArrayList<>();
        for (Map.Entry<String, Integer> type : SERVICE_TYPES.entrySet()) {
            Order first = null;
            Order last = null;
            int calls = 0;
            for (Order order : ordersOf(uid)) {
                if ("PAY_SUCCESS".equals(order.status) && order.plan.serviceName.equals(type.getKey())) {
                    first = first == null ? order : first;
                    last = last == null || order.validEnd > last.validEnd ? order : last;
                    calls += order.plan.callLimit;
                }
            }
            if (last == null) {
                continue;
            }
            boolean open = last.validEnd > now;
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("serviceType", type.getValue());
            s.put("status", open ? "open" : "expired");
            s.put("statusCode", open ? 1 : 2);
            s.put("statusDesc", open ? "open" : "expired");
            s.put("packageId", last.plan.planId);
            s.put("packageName", last.plan.serviceName);
            s.put("buddyId", last.deviceId);
            s.put("expireTime", last.validEnd);
            s.put("endTime", last.validEnd);
            s.put("count", last.plan.length);
            s.put("days", last.plan.rolloverDay);
            s.put("unit", last.plan.lengthUnit);
            s.put("duration", last.plan.length);
            s.put("totalCount", calls);
            s.put("usedCount", 0);
            s.put("rolloverDay", last.plan.rolloverDay);
            s.put("orderCreateTime", first.validStart);
            s.put("settleTime", last.validEnd);
            s.put("remainDays", (int) Math.max(0, (last.validEnd - now) / (24L * 3600 * 1000)));
            services.add(s);
        }
        Map<String, Object> map = Response.fields(0);
        map.put("services", services);
        return Response.json(map);
    }

    // ---- points --------------------------------------------------------------------------

    /** What the account's points take off an amount. */
    private Response deduction(Request request) {
        String uid = uidOf(request);
        if (uid == null) {
            return json(4001, "not signed in");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(String.valueOf(request.param("amount")));
        } catch (NumberFormatException e) {
            return json(4002, "no amount");
        }
        int[] allowed = pointsFor(uid, amount);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currentPoints", pointsOf(uid));
        data.put("maxUsablePoints", allowed[0]);
        data.put("pointsAmount", allowed[1]);
        data.put("exchangeRate", POINTS_PER_YUAN);
        data.put("receiptAmount", money(amount.subtract(BigDecimal.valueOf(allowed[1]))));
        Map<String, Object> map = Response.fields(0);
        map.put("data", data);
        return Response.json(map);
    }

    /** Points for an operation: 1 the daily sign-in (+10, once a day, else 4008), 8 an advert watched (+5). */
    private Response operate(Request request) {
        String uid = uidOf(request);
        if (uid == null) {
            return json(4001, "not signed in");
        }
        int op = parse(request.param("op"), 0);
        int score;
        if (op == 1) {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            if (today.equals(lastSignIn.put(uid, today))) {
                return json(4008, "signed in today already");
            }
            score = 10;
            givePoints(uid, score, "每日签到");
        } else if (op == 8) {
            score = 5;
            givePoints(uid, score, "观看视频");
        } else {
            return json(4002, "unknown operation " + op);
        }
        Map<String, Object> map = Response.fields(0);
        map.put("type", op);
        map.put("score", score);
        map.put("remain", pointsOf(uid));
        return Response.json(map);
    }

    private Response log(Request request) {
        String uid = uidOf(request);
        if (uid == null) {
            return json(4001, "not signed in");
        }
        Map<String, Object> map = Response.fields(0);
        map.put("list", new ArrayList<>(pointsLog.getOrDefault(uid, new ArrayList<>())));
        map.put("remain", pointsOf(uid));
        return Response.json(map);
    }

    /** Points for sharing an item (aid): +5, once per item. */
    private Response addForAction(Request request) {
        String uid = uidOf(request);
        if (uid == null) {
            return json(4001, "not signed in");
        }
        String key = request.param("action") + ":" + request.param("aid");
        List<String> done = rewarded.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<>()));
        if (!done.contains(key)) {
            done.add(key);
            givePoints(uid, 5, String.valueOf(request.param("action")));
        }
        Map<String, Object> map = Response.fields(0);
        map.put("remain", pointsOf(uid));
        return Response.json(map);
    }

    // ---- voice call notices --------------------------------------------------------------

    /** The account's settings, made for each of its devices on first use. */
    private Map<String, Map<String, Map<String, Object>>> settingsOf(String uid) {
        Map<String, Map<String, Map<String, Object>>> mine = voiceSettings.computeIfAbsent(uid,
                k -> Collections.synchronizedMap(new LinkedHashMap<>()));
        ServerState.Account account = state.accounts.get(uid);
        if (account != null) {
            synchronized (account.devices) {
                for (String bid : account.devices) {
                    mine.computeIfAbsent(bid, b -> {
                        Map<String, Map<String, Object>> types = new LinkedHashMap<>();
                        for (String type : VOICE_TYPES) {
                            Map<String, Object> s = new LinkedHashMap<>();
                            s.put("id", b + "-" + type);
                            s.put("deviceId", b);
                            s.put("userId", uid);
                            s.put("voiceType", type);
                            // the care notice needs human detection, so it starts off
                            s.put("disable", "care".equals(type));
                            s.put("start", "0000");
                            s.put("end", "2400");
                            s.put("voiceWeeks", "1,2,3,4,5,6,7");
                            s.put("alarmTimeoutInMin", "care".equals(type) ? 360 : 0);
                            s.put("ringNotificationType", "ring".equals(type) ? "app" : null);
                            s.put("pirState", 1);
                            types.put(type, s);
                        }
                        return types;
                    });
                }
            }
        }
        return mine;
    }

    /** A device's settings by its bid or, as the app sends it back, by the device's name. */
    private Map<String, Map<String, Object>> deviceSettings(String uid, String id) {
        Map<String, Map<String, Map<String, Object>>> mine = settingsOf(uid);
        if (mine.containsKey(id)) {
            return mine.get(id);
        }
        for (String bid : mine.keySet()) {
            standin.server.devices.StandInDevice device = standin.server.devices.DeviceHub.of(server).device(bid);
            if (device != null && id != null && id.equals(device.name)) {
                return mine.get(bid);
            }
        }
        return null;
    }

    private Response voiceSettingList(Request request) {
        String uid = uidOf(request);
        if (uid == null) {
            return json(4001, "not signed in");
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, Map<String, Map<String, Object>>> device : settingsOf(uid).entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("deviceId", device.getKey());
            group.put("voiceSettings", new ArrayList<>(device.getValue().values()));
            groups.add(group);
        }
        Map<String, Object> map = Response.fields(0);
        map.put("voiceSettings", groups);
        return Response.json(map);
    }

    private static boolean isTime(String value) {
        return value != null && value.matches("\\d{4}") && Integer.parseInt(value.substring(0, 2)) <= 24
                && Integer.parseInt(value.substring(2)) < 60;
    }

    /** Stores one setting {deviceId, voiceType, disable, start, end, alarmTimeoutInMin, ringNotificationType}. */
    private Response setVoiceSetting(Request request) {
        String uid = uidOf(request);
        if (uid == null) {
            return json(4001, "not signed in");
        }
        JsonObject body = body(request);
        Map<String, Map<String, Object>> device = deviceSettings(uid, text(body, "deviceId"));
        Map<String, Object> setting = device == null ? null : device.get(String.valueOf(text(body, "voiceType")));
        if (setting == null) {
            return json(4404, "no such setting");
        }
        String start = text(body, "start");
        String end = text(body, "end");
        if ((start != null && !isTime(start)) || (end != null && !isTime(end))) {
            return json(4002, "times are HHmm");
        }
        if (body.has("disable")) {
            setting.put("disable", body.get("disable").getAsBoolean());
        }
        if (start != null) {
            setting.put("start", start);
        }
        if (end != null) {
            setting.put("end", end);
        }
        if (body.has("alarmTimeoutInMin")) {
            setting.put("alarmTimeoutInMin", body.get("alarmTimeoutInMin").getAsInt());
        }
        if (text(body, "ringNotificationType") != null) {
            setting.put("ringNotificationType", text(body, "ringNotificationType"));
        }
        return Response.json(Response.fields(0));
    }

    /** When a device's notices may call {deviceId, start, end, voiceWeeks}: start before end, days 1-7. */
    private Response setVoiceTime(Request request) {
        String uid = uidOf(request);
        if (uid == null) {
            return json(4001, "not signed in");
        }
        JsonObject body = body(request);
        Map<String, Map<String, Object>> device = deviceSettings(uid, text(body, "deviceId"));
        String start = text(body, "start");
        String end = text(body, "end");
        String weeks = text(body, "voiceWeeks");
        if (device == null) {
            return json(4404, "no such device");
        }
        if (!isTime(start) || !isTime(end) || start.compareTo(end) >= 0) {
            return json(4002, "the start must come before the end");
        }
        if (weeks == null || !weeks.matches("[1-7](,[1-7])*")) {
            return json(4002, "no weekday chosen");
        }
        for (Map<String, Object> setting : device.values()) {
            setting.put("start", start);
            setting.put("end", end);
            setting.put("voiceWeeks", weeks);
        }
        return Response.json(Response.fields(0));
    }

    private Response contactList(Request request) {
        String uid = uidOf(request);
        if (uid == null) {
            return json(4001, "not signed in");
        }
        Map<String, Object> map = Response.fields(0);
        map.put("list", new ArrayList<>(contacts.getOrDefault(uid, new ArrayList<>())));
        return Response.json(map);
    }

    /** Adds a contact {phone, smsCode}: the code last sent to the phone, at most 3 contacts. */
    private Response addContact(Request request) {
        String uid = uidOf(request);
        if (uid == null) {
            return json(4001, "not signed in");
        }
        JsonObject body = body(request);
        String phone = text(body, "phone");
        String sent = phone == null ? null : state.smsCodes.get(phone);
        if (sent == null || !sent.equals(text(body, "smsCode"))) {
            return json(4617, "wrong SMS code");
        }
        List<Map<String, Object>> mine = contacts.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<>()));
        if (contactPhones(uid).contains(phone)) {
            return json(4409, "contact added already");
        }
        if (mine.size() >= 3) {
            return json(4410, "at most 3 contacts");
        }
        state.smsCodes.remove(phone);
        Map<String, Object> contact = new LinkedHashMap<>();
        contact.put("id", "c" + ids.getAndIncrement());
        contact.put("phone", phone);
        mine.add(contact);
        return Response.json(Response.fields(0));
    }

    private Response deleteContact(Request request) {
        String uid = uidOf(request);
        if (uid == null) {
            return json(4001, "not signed in");
        }
        List<Map<String, Object>> mine = contacts.getOrDefault(uid, new ArrayList<>());
        boolean removed = mine.removeIf(c -> String.valueOf(c.get("id")).equals(request.param("id")));
        return removed ? Response.json(Response.fields(0)) : json(4404, "no such contact");
    }
}
