package com.bellevo.cola.server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/** In-memory state of the stand-in: users, relations, posts, bottles, reports and the IM relay. */
public class Store {
    /** The helper account "她趣小助手" holds user id 1; its token is the app's helper target id. */
    public static final String HELPER_TOKEN = "0615F5TUPBC9";
    static final List<String> LIST_KEYS = List.of("tag", "sports", "music", "food", "movies", "books", "footprint");

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Integer, Post> posts = new LinkedHashMap<>();
    public final Map<Integer, Comment> comments = new LinkedHashMap<>();
    public final List<Record> records = new ArrayList<>();
    public final Map<Integer, Bottle> bottles = new LinkedHashMap<>();
    public final List<Talk> talks = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public final List<Msg> messages = new ArrayList<>();
    public final List<Sms> outbox = new ArrayList<>();
    final Map<String, String> captchas = new HashMap<>();
    final Set<String> verified = new HashSet<>();
    final Map<String, Integer> daily = new HashMap<>();
    final Random random = new Random();

    public String appVersion = "2.0.1";
    public String versionInfo = "修复已知问题@优化使用体验";
    public int forcedUpdate;
    public int throwLimit = 18, pickLimit = 21, superLikes = 3;
    String baseUrl = "";
    int userSeq, imgSeq, postSeq, commentSeq, bottleSeq, reportSeq;
    long msgSeq;

    public static class User {
        public int id;
        public String token, rongToken, mobile, password, inviter = "";
        public String nickname = "", role = "", birthday = "0", constellation = "";
        public String signature = "", company = "", job = "", industry = "", city = "", weixin = "", activeAddress = "";
        public String area = "", address = "";
        public List<Img> imgs = new ArrayList<>();
        public final Map<String, List<String>> lists = new HashMap<>();
        public List<String[]> qa = new ArrayList<>();
        public Double lat, lon;
        public long activeTime = now();
        public boolean frozen, avatarReview;
        public boolean settingsSet;
        public String showAge = "18,1000", showRole = "T,P,H,BI";
        public int showDistance = 10000000, newMate = 1, openNews = 1;
        /** target id -> true when it was a super like. */
        public final Map<Integer, Boolean> likes = new LinkedHashMap<>();
        public final Set<Integer> dislikes = new HashSet<>(), shields = new LinkedHashSet<>(), served = new HashSet<>();
        /** mate id -> unix seconds of the match. */
        public final Map<Integer, Long> mates = new LinkedHashMap<>();

        public String avatar() {
            return imgs.isEmpty() ? "" : imgs.get(0).url;
        }

        public int age() {
            long b = Long.parseLong(birthday.isEmpty() ? "0" : birthday);
            return Period.between(LocalDate.ofInstant(Instant.ofEpochSecond(b), ZoneId.systemDefault()), LocalDate.now()).getYears();
        }

        public List<String> list(String key) {
            return lists.computeIfAbsent(key, k -> new ArrayList<>());
        }
    }

    public static class Img {
        public int id;
        public String url, width, height, size;
    }

    public static class Post {
        public int id, uid, status = 1;
        public String content = "", videoUrl = "", coverUrl = "", address = "";
        public List<Img> imgs = new ArrayList<>();
        /** status 3: the users chosen to see it. */
        public Set<Integer> allowed = new HashSet<>();
        public final Set<Integer> likers = new LinkedHashSet<>();
        public long created = now();
    }

    public static class Comment {
        public int id, circleId, uid, pid, root, level, toUid;
        public String content;
        public final Set<Integer> likers = new LinkedHashSet<>();
        public long created = now();
    }

    /** A like or comment on someone's post, listed by news_record_list. */
    public static class Record {
        public int toUid, fromUid, circleId, objectId;
        public String type, content = "";
        public long created = now();
    }

    public static class Bottle {
        public int id, uid;
        public String content, area;
        public boolean deleted;
        public long created = now();
    }

    /** A bottle conversation between its author (from) and one picker (to). */
    public static class Talk {
        public int bottleId, from, to;
        public final List<Reply> replies = new ArrayList<>();
        public final Set<Integer> deletedBy = new HashSet<>();
        public final Map<Integer, Long> readAt = new HashMap<>();
        public long updated = now();
    }

    public static class Reply {
        public int type, from, to;
        public String content;
        public long time = now();
    }

    public static class Report {
        public int id, reporter, bottleId;
        public String type, objectId, reason;
        public long time = now();
    }

    public static class Feedback {
        public int uid;
        public String content;
        public long time = now();
    }

    public static class Msg {
        public long messageId, sentTime;
        public String senderId, targetId, conversationType, objectName, content;
    }

    public static class Sms {
        public String mobile, code;
        public long time = now();
    }

    public Store() {
        User helper = newUser("", UUID.randomUUID().toString(), "她趣小助手");
        helper.token = HELPER_TOKEN;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    User newUser(String mobile, String password, String nickname) {
        User u = new User();
        u.id = ++userSeq;
        u.token = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        u.rongToken = UUID.randomUUID().toString();
        u.mobile = mobile;
        u.password = password;
        u.nickname = nickname;
        users.put(u.id, u);
        return u;
    }

    Img newImg(String url, String width, String height, String size) {
        Img i = new Img();
        i.id = ++imgSeq;
        i.url = url;
        i.width = width;
        i.height = height;
        i.size = size;
        return i;
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    public synchronized User byToken(String token) {
        for (User u : users.values()) if (u.token.equals(token)) return u;
        return null;
    }

    public synchronized User byPhone(String mobile) {
        for (User u : users.values()) if (!mobile.isEmpty() && mobile.equals(u.mobile)) return u;
        return null;
    }

    User byRong(String rongToken) {
        for (User u : users.values()) if (u.rongToken.equals(rongToken)) return u;
        return null;
    }

    /** A user by numeric id or by token. */
    User find(String idOrToken) {
        try {
            return users.get(Integer.parseInt(idOrToken));
        } catch (NumberFormatException e) {
            return byToken(idOrToken);
        }
    }

    // ---- test-facing seeding and inspection ----

    /** A registered user with one photo (when avatarUrl is given) standing at lat/lon. birthday in unix seconds. */
    public synchronized User createUser(String phone, String password, String nickname, String role, long birthday,
                                        String avatarUrl, double lat, double lon) {
        User u = newUser(phone, password, nickname);
        u.role = role;
        u.birthday = String.valueOf(birthday);
        if (avatarUrl != null) u.imgs.add(newImg(avatarUrl, "600", "600", "20480"));
        u.lat = lat;
        u.lon = lon;
        return u;
    }

    /** The last SMS code sent to this phone, or null. */
    public synchronized String lastCode(String phone) {
        for (int i = outbox.size() - 1; i >= 0; i--) if (outbox.get(i).mobile.equals(phone)) return outbox.get(i).code;
        return null;
    }

    public synchronized void freeze(int userId) {
        User u = users.get(userId);
        u.frozen = true;
        push(users.get(1), u, "DisableUser", map("user_token", u.token));
    }

    public synchronized void markAvatarReview(int userId) {
        users.get(userId).avatarReview = true;
    }

    public synchronized void setVersion(String version, boolean forced) {
        appVersion = version;
        forcedUpdate = forced ? 1 : 0;
    }

    /** A like from one user to another, as like_act records it. */
    public synchronized void like(int fromId, int toId, boolean superLike) {
        like(users.get(fromId), users.get(toId), superLike);
    }

    public synchronized boolean isMate(int a, int b) {
        return users.get(a).mates.containsKey(b);
    }

    /** A post by uid; status 0 only me, 1 public, 2 matches, 3 chosen users. */
    public synchronized Post createPost(int uid, String content, int status, String... imgUrls) {
        Post p = new Post();
        p.id = ++postSeq;
        p.uid = uid;
        p.content = content;
        p.status = status;
        for (String url : imgUrls) p.imgs.add(newImg(url, "600", "600", "20480"));
        posts.put(p.id, p);
        return p;
    }

    public synchronized Comment comment(int uid, int circleId, int pid, String content) {
        return addComment(users.get(uid), posts.get(circleId), pid, content);
    }

    /** A like on a post, as news_like_act records it. */
    public synchronized void likePost(int uid, int circleId) {
        Post p = posts.get(circleId);
        if (p.likers.add(uid)) notifyAuthor(users.get(uid), p, "circle_praise", p.id, "");
    }

    public synchronized Bottle createBottle(int uid, String content) {
        Bottle b = new Bottle();
        b.id = ++bottleSeq;
        b.uid = uid;
        b.content = content;
        User u = users.get(uid);
        b.area = u.area.isEmpty() ? u.city : u.area;
        bottles.put(b.id, b);
        return b;
    }

    /** An IM message from one user to another, e.g. "RC:TxtMsg" with {"content":"hi"}. */
    public synchronized Msg sendIm(int fromId, int toId, String objectName, String contentJson) {
        return push(users.get(fromId), users.get(toId), objectName, contentJson);
    }

    // ---- shared rules ----

    Msg push(User from, User to, String objectName, Object content) {
        Msg m = new Msg();
        m.messageId = ++msgSeq;
        m.senderId = from.token;
        m.targetId = to.token;
        m.conversationType = "private";
        m.objectName = objectName;
        m.content = content instanceof String ? (String) content : ColaServer.GSON.toJson(content);
        m.sentTime = System.currentTimeMillis();
        messages.add(m);
        return m;
    }

    /** Records a like; a like back makes a match and sends CustomMsg to each of the two whose new-match switch is on. */
    boolean like(User a, User b, boolean superLike) {
        a.dislikes.remove(b.id);
        a.likes.put(b.id, superLike || Boolean.TRUE.equals(a.likes.get(b.id)));
        if (!b.likes.containsKey(a.id) || a.mates.containsKey(b.id)) return false;
        long t = now();
        a.mates.put(b.id, t);
        b.mates.put(a.id, t);
        if (a.newMate == 1) push(b, a, "CustomMsg", matchMsg(b, a));
        if (b.newMate == 1) push(a, b, "CustomMsg", matchMsg(a, b));
        return true;
    }

    void unmatch(User a, User b) {
        a.mates.remove(b.id);
        b.mates.remove(a.id);
        a.likes.remove(b.id);
        b.likes.remove(a.id);
        a.dislikes.add(b.id);
        b.dislikes.add(a.id);
        push(a, b, "cancelMate", map("user_token", a.token));
    }

    private Map<String, Object> matchMsg(User s, User r) {
        List<String> common = common(s, r);
        boolean sup = Boolean.TRUE.equals(s.likes.get(r.id)) || Boolean.TRUE.equals(r.likes.get(s.id));
        return map("sendID", "" + s.id, "sendNick", s.nickname, "sendIcon", s.avatar(), "sendToken", s.token,
                "sendAge", "" + s.age(), "sendDistance", "" + distance(s, r), "interest", common.isEmpty() ? "" : common.get(0),
                "status", "1", "content", "", "receiveID", "" + r.id, "receiveToken", r.token, "superLike", sup ? "1" : "0");
    }

    /** Interests the two share, over the six interest lists. */
    List<String> common(User a, User b) {
        List<String> out = new ArrayList<>();
        for (String k : LIST_KEYS.subList(1, LIST_KEYS.size()))
            for (String s : a.list(k)) if (b.list(k).contains(s) && !out.contains(s)) out.add(s);
        return out;
    }

    /** Metres between two users, 0 when either has no position. */
    static int distance(User a, User b) {
        if (a.lat == null || b.lat == null) return 0;
        double p1 = Math.toRadians(a.lat), p2 = Math.toRadians(b.lat);
        double dp = p2 - p1, dl = Math.toRadians(b.lon - a.lon);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)));
    }

    /** Whether u passes the viewer's saved match settings (age range, distance, roles). */
    boolean fits(User me, User u) {
        if (!me.settingsSet) return true;
        int[] age = Arrays.stream(me.showAge.split(",")).map(String::trim).mapToInt(Integer::parseInt).toArray();
        if (age.length == 2 && (u.age() < age[0] || u.age() > age[1])) return false;
        if (me.lat != null && distance(me, u) > me.showDistance) return false;
        List<String> roles = Arrays.asList(me.showRole.split("[^A-Za-z]+"));
        return me.showRole.isBlank() || roles.contains(u.role);
    }

    boolean canSee(User v, Post p) {
        if (p.uid == v.id) return true;
        switch (p.status) {
            case 0: return false;
            case 2: return v.mates.containsKey(p.uid);
            case 3: return p.allowed.contains(v.id);
            default: return true;
        }
    }

    String relation(User v, int authorId) {
        if (v.mates.containsKey(authorId)) return "friend";
        Boolean like = v.likes.get(authorId);
        return like == null ? "none" : like ? "super_like" : "like";
    }

    Comment addComment(User u, Post p, int pid, String content) {
        Comment c = new Comment();
        c.id = ++commentSeq;
        c.circleId = p.id;
        c.uid = u.id;
        c.pid = pid;
        c.content = content;
        if (pid == 0) {
            c.level = 1;
            c.root = c.id;
        } else {
            Comment parent = comments.get(pid);
            if (parent == null || parent.circleId != p.id) throw new ColaServer.Fail(1, "评论不存在");
            c.level = parent.level == 1 ? 2 : 3;
            c.root = parent.root;
            if (c.level == 3) c.toUid = parent.uid;
        }
        comments.put(c.id, c);
        notifyAuthor(u, p, "circle_comments", c.id, content);
        return c;
    }

    /** Records a like or comment for the post's author and tells them with SystemMsg. */
    void notifyAuthor(User actor, Post p, String type, int objectId, String content) {
        if (actor.id == p.uid) return;
        Record r = new Record();
        r.toUid = p.uid;
        r.fromUid = actor.id;
        r.circleId = p.id;
        r.objectId = objectId;
        r.type = type;
        r.content = content;
        records.add(r);
        push(users.get(1), users.get(p.uid), "SystemMsg", map("type", type, "sendID", "" + actor.id, "circle_id", p.id));
    }

    int used(User u, String kind) {
        return daily.getOrDefault(u.id + ":" + kind + ":" + LocalDate.now(), 0);
    }

    void use(User u, String kind) {
        daily.merge(u.id + ":" + kind + ":" + LocalDate.now(), 1, Integer::sum);
    }

    /** Super likes the user has left today. */
    public int superLikesLeft(User u) {
        return superLikes - used(u, "superlike");
    }

    void delete(User u) {
        users.remove(u.id);
        for (User o : users.values()) {
            o.likes.remove(u.id);
            o.mates.remove(u.id);
        }
        posts.values().removeIf(p -> p.uid == u.id);
        bottles.values().removeIf(b -> b.uid == u.id);
        talks.removeIf(t -> t.from == u.id || t.to == u.id);
    }
}
