package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Community, help, feedback and advert routes of the cloud server stand-in (the paths t1.UrlBuilder
 * builds under /api/community, /api/help, /api/feedback and /api/adver): the feed of posts with
 * their likes and comments, publishing (from a record the server holds, or uploaded), reports,
 * the new-message list of a post's author, the community agreement, the help center and its
 * pages, the feedback box, the launch advert / theme files and the advert SDK's configuration.
 *
 * <p>Answers are JSON objects with a numeric "code": 0 done, 4401 not signed in (uid and token),
 * 4404 no such post, 4001 an empty or over-long text, 4403 not allowed (another user's post or
 * comment; publishing a record the server does not hold, which the app then uploads), 4407 the
 * record was already published, 4415 the post was already reported by the user.
 */
public final class CommunityRoutes {

    private static final Map<StandInServer, CommunityRoutes> ROUTES = new ConcurrentHashMap<>();

    /** A post of the feed. */
    public static final class Post {
        public final String id;
        public final String ownerUid;
        public final String nick;
        public final String content;
        public final int type;
        public final long createTime;
        public String aid;
        public String fid;
        public String thumbFid;
        public String linkUrl;
        public String linkTitle;
        public boolean notDiscuss;
        public final List<Comment> comments = Collections.synchronizedList(new ArrayList<>());
        /** uid -> nickname of the users who liked it. */
        public final Map<String, String> likes = Collections.synchronizedMap(new LinkedHashMap<>());
        /** uid -> reason of the users who reported it. */
        public final Map<String, String> reports = new ConcurrentHashMap<>();

        Post(String id, String ownerUid, String nick, String content, int type, long createTime) {
            this.id = id;
            this.ownerUid = ownerUid;
            this.nick = nick;
            this.content = content;
            this.type = type;
            this.createTime = createTime;
        }
    }

    /** A comment under a post; reply is the author answered, or null. */
    public static final class Comment {
        public final String id;
        public final String uid;
        public final String user;
        public final String reply;
        public final String content;
        public final long time;

        Comment(String id, String uid, String user, String reply, String content, long time) {
            this.id = id;
            this.uid = uid;
            this.user = user;
            this.reply = reply;
            this.content = content;
            this.time = time;
        }
    }

    /** An advert (type 1) or theme (type 2) the server offers, its file kept under its name. */
    public static final class Advert {
        public final int type;
        public final String name;
        public final int version;
        public final int playTime;
        public final long startTime;
        public final long endTime;

        Advert(int type, String name, int version, int playTime, long startTime, long endTime) {
            this.type = type;
            this.name = name;
            this.version = version;
            this.playTime = playTime;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    private final ServerState state;
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** Newest first. */
    public final List<Post> posts = Collections.synchronizedList(new ArrayList<>());
    /** uid -> the new messages about the user's posts: {shareId, type, nick, kind, content, time}; seen ones are dropped. */
    public final Map<String, List<Map<String, Object>>> messages = new ConcurrentHashMap<>();
    /** uids of the users who agreed to the community agreement. */
    public final Set<String> agreed = ConcurrentHashMap.newKeySet();
    /** Feedback received: the form of each. */
    public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
    public final Map<Integer, Advert> adverts = new ConcurrentHashMap<>();
    private final Map<String, byte[]> advertFiles = new ConcurrentHashMap<>();
    /** The advert SDK's configurations by name: its slots' ids, whether each shows (status 0), its version. */
    public final Map<String, Map<String, Object>> adConfigs = new ConcurrentHashMap<>();

    private CommunityRoutes(ServerState state) {
        this.state = state;
    }

    public static void register(StandInServer server) {
        CommunityRoutes r = new CommunityRoutes(server.state);
        ROUTES.put(server, r);
        server.route("/api/community/list", r::list);
        server.route("/api/community/detail", r::detail);
        server.route("/api/community/like", r::like);
        server.route("/api/community/unlike", r::unlike);
        server.route("/api/community/comment", r::comment);
        server.route("/api/community/comment_delete", r::deleteComment);
        server.route("/api/community/delete", r::delete);
        server.route("/api/community/disclose", r::disclose);
        server.route("/api/community/messages", r::messages);
        server.route("/api/community/publish", r::publish);
        server.route("/api/community/upload", r::upload);
        server.route("/api/community/protocol", r::protocol);
        server.route("/api/community/protocol_status", r::protocolStatus);
        server.route("/api/help/guide", r::helpGuide);
        server.routePrefix("/api/help/page", r::helpPage);
        server.route("/api/help/use", r::helpPage);
        server.route("/api/feedback", r::feedback);
        server.route("/api/adver/info", r::adverInfo);
        server.route("/api/adver/file", r::adverFile);
        server.route("/api/ad/config", r::adConfig);
    }

    /** The routes registered on server. */
    public static CommunityRoutes of(StandInServer server) {
        return ROUTES.get(server);
    }

    // ---- what a test or the server's own data adds ------------------------------------------

    /** A post of the account, as if the user had published it (type 3 picture, 5 video, 10 link). */
    public Post addPost(ServerState.Account owner, String content, int type) {
        Post post = new Post("S" + nextId.getAndIncrement(), owner.uid, nickOf(owner), content, type,
                System.currentTimeMillis());
        posts.add(0, post);
        return post;
    }

    /** A comment of the author under the post (reply: the author answered, or null); its author is told. */
    public Comment addComment(Post post, ServerState.Account author, String reply, String content) {
        Comment comment = new Comment("D" + nextId.getAndIncrement(), author.uid, nickOf(author), reply, content,
                System.currentTimeMillis());
        post.comments.add(comment);
        notifyOwner(post, author, "comment", content);
        return comment;
    }

    /** Offers an advert (type 1) or theme (type 2) file; playTime is the app's "seconds 99 times" form. */
    public void putAdvert(int type, String name, byte[] file, int version, int playTime, long startTime, long endTime) {
        advertFiles.put(name, file);
        adverts.put(type, new Advert(type, name, version, playTime, startTime, endTime));
    }

    // ---- helpers ---------------------------------------------------------------------------

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private ServerState.Account signedIn(Request request) {
        return state.signedIn(request.param("uid"), request.param("token"));
    }

    private static String nickOf(ServerState.Account account) {
        return blank(account.nickname) ? account.userName : account.nickname;
    }

    private Post post(String id) {
        synchronized (posts) {
            for (Post post : posts) {
                if (post.id.equals(id) || (post.linkUrl != null && post.linkUrl.equals(id))) {
                    return post;
                }
            }
        }
        return null;
    }

    /** The post as the app reads it (PeopleNearbyInfo), seen by the viewer. */
    private Map<String, Object> postJson(Post post, ServerState.Account viewer) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", post.id);
        map.put("shareId", post.id);
        map.put("uid", post.ownerUid);
        map.put("aid", post.aid);
        map.put("nick", post.nick);
        map.put("content", post.content);
        map.put("type", post.type);
        map.put("createTime", post.createTime);
        map.put("fid", post.fid);
        map.put("thumbFid", post.thumbFid);
        map.put("linkUrl", post.linkUrl);
        map.put("linkTitle", post.linkTitle);
        map.put("notDiscuss", post.notDiscuss);
        map.put("commentForbidden", post.notDiscuss);
        map.put("mine", post.ownerUid.equals(viewer.uid));
        map.put("liked", post.likes.containsKey(viewer.uid));
        List<Map<String, Object>> likes = new ArrayList<>();
        synchronized (post.likes) {
            for (Map.Entry<String, String> like : post.likes.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", like.getKey());
                item.put("nickName", like.getValue());
                likes.add(item);
            }
        }
        map.put("favorters", likes);
        List<Map<String, Object>> comments = new ArrayList<>();
        synchronized (post.comments) {
            for (Comment comment : post.comments) {
                comments.add(commentJson(comment, viewer));
            }
        }
        map.put("comments", comments);
        return map;
    }

    private static Map<String, Object> commentJson(Comment comment, ServerState.Account viewer) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("discuss_id", comment.id);
        map.put("discuss_user", comment.user);
        map.put("reply_user", comment.reply);
        map.put("discuss_content", comment.content);
        map.put("discuss_time", String.valueOf(comment.time));
        map.put("discuss_owner", comment.uid.equals(viewer.uid));
        return map;
    }

    /** Tells the post's author (unless it is the actor) of a like or comment. */
    private void notifyOwner(Post post, ServerState.Account actor, String kind, String content) {
        if (post.ownerUid.equals(actor.uid)) {
            return;
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("shareId", post.id);
        message.put("type", post.type);
        message.put("nick", nickOf(actor));
        message.put("kind", kind);
        message.put("content", content);
        message.put("time", System.currentTimeMillis());
        messages.computeIfAbsent(post.ownerUid, k -> Collections.synchronizedList(new ArrayList<>())).add(message);
    }

    // ---- feed ------------------------------------------------------------------------------

    /** A page of the feed (start, limit), newest first, with the viewer's count of new messages. */
    private Response list(Request request) {
        ServerState.Account viewer = signedIn(request);
        if (viewer == null) {
            return Response.answer(4401);
        }
        int start = Math.max(0, parseInt(request.param("start"), 0));
        int limit = Math.max(0, parseInt(request.param("limit"), 10));
        List<Map<String, Object>> page = new ArrayList<>();
        synchronized (posts) {
            for (int i = start; i < posts.size() && i < start + limit; i++) {
                page.add(postJson(posts.get(i), viewer));
            }
        }
        Map<String, Object> map = Response.fields(0);
        map.put("list", page);
        map.put("unread", messages.getOrDefault(viewer.uid, Collections.emptyList()).size());
        return Response.json(map);
    }

    private Response detail(Request request) {
        ServerState.Account viewer = signedIn(request);
        if (viewer == null) {
            return Response.answer(4401);
        }
        Post post = post(request.param("share_id"));
        if (post == null) {
            return Response.answer(4404);
        }
        Map<String, Object> map = Response.fields(0);
        map.put("detail", postJson(post, viewer));
        return Response.json(map);
    }

    private Response like(Request request) {
        ServerState.Account viewer = signedIn(request);
        if (viewer == null) {
            return Response.answer(4401);
        }
        Post post = post(request.param("share_id"));
        if (post == null) {
            return Response.answer(4404);
        }
        if (post.likes.put(viewer.uid, nickOf(viewer)) == null) {
            notifyOwner(post, viewer, "like", "");
        }
        Map<String, Object> map = Response.fields(0);
        map.put("nickName", nickOf(viewer));
        return Response.json(map);
    }

    private Response unlike(Request request) {
        ServerState.Account viewer = signedIn(request);
        if (viewer == null) {
            return Response.answer(4401);
        }
        Post post = post(request.param("share_id"));
        if (post == null) {
            return Response.answer(4404);
        }
        post.likes.remove(viewer.uid);
        Map<String, Object> map = Response.fields(0);
        map.put("nickName", nickOf(viewer));
        return Response.json(map);
    }

    private Response comment(Request request) {
        ServerState.Account viewer = signedIn(request);
        if (viewer == null) {
            return Response.answer(4401);
        }
        Post post = post(request.param("share_id"));
        if (post == null) {
            return Response.answer(4404);
        }
        String content = request.param("content");
        if (blank(content) || content.length() > 140) {
            return Response.answer(4001);
        }
        if (post.notDiscuss) {
            return Response.answer(4403);
        }
        Comment comment = addComment(post, viewer, blank(request.param("reply_user")) ? null : request.param("reply_user"),
                content.trim());
        Map<String, Object> map = Response.fields(0);
        map.put("comment", commentJson(comment, viewer));
        return Response.json(map);
    }

    private Response deleteComment(Request request) {
        ServerState.Account viewer = signedIn(request);
        if (viewer == null) {
            return Response.answer(4401);
        }
        String id = request.param("discuss_id");
        synchronized (posts) {
            for (Post post : posts) {
                synchronized (post.comments) {
                    for (Comment comment : post.comments) {
                        if (comment.id.equals(id)) {
                            if (!comment.uid.equals(viewer.uid)) {
                                return Response.answer(4403);
                            }
                            post.comments.remove(comment);
                            return Response.answer(0);
                        }
                    }
                }
            }
        }
        return Response.answer(4404);
    }

    private Response delete(Request request) {
        ServerState.Account viewer = signedIn(request);
        if (viewer == null) {
            return Response.answer(4401);
        }
        Post post = post(request.param("share_id"));
        if (post == null) {
            return Response.answer(4404);
        }
        if (!post.ownerUid.equals(viewer.uid)) {
            return Response.answer(4403);
        }
        posts.remove(post);
        return Response.answer(0);
    }

    private Response disclose(Request request) {
        ServerState.Account viewer = signedIn(request);
        if (viewer == null) {
            return Response.answer(4401);
        }
        Post post = post(request.param("share_id"));
        if (post == null) {
            return Response.answer(4404);
        }
        String content = request.param("content");
        if (blank(content)) {
            return Response.answer(4001);
        }
        if (post.reports.putIfAbsent(viewer.uid, content.trim()) != null) {
            return Response.answer(4415);
        }
        return Response.answer(0);
    }

    /** The viewer's new messages; once listed they count as seen. */
    private Response messages(Request request) {
        ServerState.Account viewer = signedIn(request);
        if (viewer == null) {
            return Response.answer(4401);
        }
        List<Map<String, Object>> list = messages.remove(viewer.uid);
        Map<String, Object> map = Response.fields(0);
        map.put("list", list == null ? new ArrayList<>() : new ArrayList<>(list));
        return Response.json(map);
    }

    /** Publishes a record (aid) of the user's device that the server holds; 4403 asks for the upload. */
    private Response publish(Request request) {
        ServerState.Account viewer = signedIn(request);
        if (viewer == null) {
            return Response.answer(4401);
        }
        String aid = request.param("aid");
        if (published(viewer, aid)) {
            return Response.answer(4407);
        }
        String idea = request.param("user_idea");
        if (idea != null && idea.length() > 140) {
            return Response.answer(4001);
        }
        synchronized (state.records) {
            for (ServerState.Record record : state.records) {
                if (record.aid != null && record.aid.equals(aid) && record.fid != null && viewer.devices.contains(record.bid)) {
                    Post post = addPost(viewer, idea, record.pvid != null ? 5 : 3);
                    post.aid = aid;
                    post.fid = record.fid;
                    return Response.answer(0);
                }
            }
        }
        return Response.answer(4403);
    }

    private boolean published(ServerState.Account viewer, String aid) {
        if (blank(aid)) {
            return false;
        }
        synchronized (posts) {
            for (Post post : posts) {
                if (aid.equals(post.aid) && post.ownerUid.equals(viewer.uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A post with its file and preview sent as a multipart form (fields uid, token, aid, type, user_idea). */
    private Response upload(Request request) {
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (Multipart.Part part : Multipart.parse(request)) {
            if (part.fileName == null) {
                fields.put(part.name, part.text());
            } else {
                files.put(part.name, part.data);
            }
        }
        ServerState.Account viewer = state.accounts.get(String.valueOf(fields.get("uid")));
        if (viewer == null || viewer.token == null || !viewer.token.equals(fields.get("token"))) {
            return Response.answer(4401);
        }
        if (!files.containsKey("upload") || !files.containsKey("preview")) {
            return Response.answer(4001);
        }
        if (published(viewer, fields.get("aid"))) {
            return Response.answer(4407);
        }
        Post post = addPost(viewer, decode(fields.get("user_idea")), parseInt(fields.get("type"), 3));
        post.aid = fields.get("aid");
        post.fid = "A" + post.id;
        post.thumbFid = "B" + post.id;
        state.files.put(post.fid, files.get("upload"));
        state.files.put(post.thumbFid, files.get("preview"));
        return Response.answer(0);
    }

    private static String decode(String text) {
        try {
            return text == null ? null : java.net.URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    private Response protocol(Request request) {
        if (blank(request.param("type"))) {
            return Response.answer(4001);
        }
        Map<String, Object> map = Response.fields(0);
        map.put("protocol_context", "cn".equals(request.param("language"))
                ? "社区公约：文明发言，尊重他人，不发布违法内容。"
                : "Community agreement: be civil, respect others, post nothing unlawful.");
        return Response.json(map);
    }

    private Response protocolStatus(Request request) {
        ServerState.Account viewer = signedIn(request);
        if (viewer == null) {
            return Response.answer(4401);
        }
        agreed.add(viewer.uid);
        return Response.answer(0);
    }

    // ---- help and feedback -----------------------------------------------------------------

    /** The help center of a device role: common questions and question groups, each with its page. */
    private Response helpGuide(Request request) {
        if (signedIn(request) == null) {
            return Response.answer(4401);
        }
        String base = "http://" + hostOf(request) + "/api/help/page?page=";
        boolean lock = parseInt(request.param("dev_role"), -1) >= 1000;
        Map<String, Object> map = Response.fields(0);
        List<Map<String, Object>> hot = new ArrayList<>();
        hot.add(question(lock ? "How do I add a fingerprint?" : "How do I add the doorbell?", base + (lock ? "lock_fingerprint" : "add_device")));
        hot.add(question("Why is the device offline?", base + "offline"));
        map.put("hot_question", hot);
        List<Map<String, Object>> groups = new ArrayList<>();
        Map<String, Object> network = new LinkedHashMap<>();
        network.put("class_title", "Network");
        network.put("question", List.of(question("Changing the Wi-Fi", base + "wifi"),
                question("Weak signal", base + "signal")));
        groups.add(network);
        Map<String, Object> calls = new LinkedHashMap<>();
        calls.put("class_title", "Calls and messages");
        calls.put("question", List.of(question("No ring on the phone", base + "no_ring")));
        groups.add(calls);
        map.put("classification", groups);
        return Response.json(map);
    }

    private static Map<String, Object> question(String title, String page) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("title", title);
        map.put("page_path", page);
        return map;
    }

    /** A help page (by "page", or the app's "h5_type" and "dev_type", or a device's use help "bid"). */
    private Response helpPage(Request request) {
        String name = request.param("page");
        if (blank(name)) {
            name = request.param("bid") != null ? "use_" + request.param("bid")
                    : "h5_" + request.param("h5_type") + "_" + request.param("dev_type");
        }
        String html = "<html><head><title>Help: " + name + "</title></head><body><h1>Help: " + name
                + "</h1></body></html>";
        return Response.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The feedback form of a signed-in user; the text must have 10 to 200 characters. */
    private Response feedback(Request request) {
        if (signedIn(request) == null) {
            return Response.answer(4401);
        }
        String content = request.param("content");
        if (content == null || content.trim().length() < 10 || content.trim().length() > 200) {
            return Response.answer(4001);
        }
        feedback.add(new LinkedHashMap<>(request.params));
        return Response.answer(0);
    }

    // ---- adverts ---------------------------------------------------------------------------

    /** The advert or theme of a type: "none" when there is none, else its "upgrade" record. */
    private Response adverInfo(Request request) {
        Advert advert = adverts.get(parseInt(request.param("type"), 0));
        Map<String, Object> map = Response.fields(0);
        if (advert == null) {
            map.put("msg", "none");
            return Response.json(map);
        }
        String url = "http://" + hostOf(request) + "/api/adver/file?name=" + advert.name;
        Map<String, Object> upgrade = new LinkedHashMap<>();
        upgrade.put("name", advert.name);
        upgrade.put("name2", advert.name);
        upgrade.put("url2", url);
        upgrade.put("version", advert.version);
        upgrade.put("playtime", advert.playTime);
        upgrade.put("bannerUrls", List.of(url));
        upgrade.put("start_time", String.valueOf(advert.startTime));
        upgrade.put("end_time", advert.endTime);
        upgrade.put("detail", "");
        upgrade.put("comment", "");
        map.put("msg", "ok");
        map.put("pop_up_count", 1);
        map.put("upgrade", upgrade);
        return Response.json(map);
    }

    /** The advert configuration of the name asked, as held; 4404 when none is held. */
    private Response adConfig(Request request) {
        String name = String.valueOf(request.param("name"));
        Map<String, Object> config = adConfigs.get(name);
        return config == null ? Response.answer(4404) : Response.answer(0, name, config);
    }

    private Response adverFile(Request request) {
        byte[] data = advertFiles.get(String.valueOf(request.param("name")));
        return data == null ? Response.status(404, "no file") : Response.bytes("application/octet-stream", data);
    }

    private static String hostOf(Request request) {
        String host = request.header("Host");
        return host == null ? "127.0.0.1" : host;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
