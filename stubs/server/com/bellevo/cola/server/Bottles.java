package com.bellevo.cola.server;

import com.bellevo.cola.server.ColaServer.Fail;
import com.bellevo.cola.server.Store.Bottle;
import com.bellevo.cola.server.Store.Reply;
import com.bellevo.cola.server.Store.Talk;
import com.bellevo.cola.server.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.bellevo.cola.server.Store.map;

/** Drift bottles: daily throw/pick quotas, picking, conversations and the bottle list. */
class Bottles {

    static void install(ColaServer s) {
        Store st = s.store;
        s.on("api/bottle/getInitInfo", r -> left(st, r.user()));
        s.on("api/bottle/createBottle", r -> {
            User me = r.user();
            if (st.throwLimit - st.used(me, "throw") <= 0) throw new Fail(1101, "今天扔瓶子的次数已用完");
            if (r.str("content").isEmpty()) throw new Fail(1, "内容不能为空");
            st.createBottle(me.id, r.str("content"));
            st.use(me, "throw");
            return left(st, me);
        });
        s.on("api/bottle/pickBottle", r -> {
            User me = r.user();
            if (st.pickLimit - st.used(me, "pick") <= 0) throw new Fail(1103, "今天捞瓶子的次数已用完");
            st.use(me, "pick");
            List<Bottle> sea = st.bottles.values().stream()
                    .filter(b -> !b.deleted && b.uid != me.id && !st.user(b.uid).frozen
                            && st.talks.stream().noneMatch(t -> t.bottleId == b.id))
                    .collect(Collectors.toList());
            int leftPick = st.pickLimit - st.used(me, "pick");
            if (sea.isEmpty()) return map("bottle_id", 0, "leftPick", leftPick);
            Bottle b = sea.get(st.random.nextInt(sea.size()));
            Talk t = new Talk();
            t.bottleId = b.id;
            t.from = b.uid;
            t.to = me.id;
            t.readAt.put(me.id, Store.now());
            st.talks.add(t);
            Map<String, Object> m = entity(st, me, t);
            m.put("leftPick", leftPick);
            return m;
        });
        s.on("api/bottle/throwBottle", r -> {
            User me = r.user();
            if (!st.talks.removeIf(t -> t.bottleId == r.num("bottle_id") && t.to == me.id)) throw new Fail(1, "瓶子不存在");
            return left(st, me);
        });
        s.on("api/bottle/readBottle", r -> {
            User me = r.user();
            Talk t = talk(st, me, r.num("bottle_id"), r.num("from"), r.num("to"));
            Bottle b = st.bottles.get(t.bottleId);
            List<Reply> all = new ArrayList<>();
            Reply first = new Reply();
            first.type = 1;
            first.from = b.uid;
            first.to = t.to;
            first.content = b.content;
            first.time = b.created;
            all.add(first);
            all.addAll(t.replies);
            int limit = r.num("limit") > 0 ? r.num("limit") : 10;
            List<Object> page = new ArrayList<>();
            for (int i = all.size() - 1 - r.num("page") * limit, n = 0; i >= 0 && n < limit; i--, n++) {
                page.add(reply(st, all.get(i)));
            }
            t.readAt.put(me.id, Store.now());
            int other = t.from == me.id ? t.to : t.from;
            return map("bottle_id", b.id, "isLike", me.likes.containsKey(other) ? 1 : 0, "bottleReply", page);
        });
        s.on("api/bottle/replyBottle", r -> {
            User me = r.user();
            Talk t = talk(st, me, r.num("bottle_id"), r.num("from"), r.num("to"));
            if (t.to == 0) throw new Fail(1, "还没有人捞到这个瓶子");
            if (r.str("content").isEmpty()) throw new Fail(1, "内容不能为空");
            User other = st.user(t.from == me.id ? t.to : t.from);
            Reply rep = addReply(t, 1, me.id, other.id, r.str("content"));
            t.deletedBy.remove(me.id);
            if (!t.deletedBy.contains(other.id)) {
                st.push(st.user(1), other, "BottleMsg", map("bottle_id", t.bottleId, "from", t.from, "to", t.to, "content", rep.content));
            }
            return reply(st, rep);
        });
        s.on("api/bottle/getBottleList", r -> {
            User me = r.user();
            List<Talk> rows = new ArrayList<>();
            for (Bottle b : st.bottles.values()) {
                if (b.uid != me.id || b.deleted) continue;
                Talk held = st.talks.stream().filter(t -> t.bottleId == b.id).findFirst().orElse(null);
                if (held == null || held.replies.isEmpty()) rows.add(own(b));
            }
            for (Talk t : st.talks) {
                if (!t.deletedBy.contains(me.id) && (t.to == me.id || (t.from == me.id && !t.replies.isEmpty()))) rows.add(t);
            }
            rows.sort(Comparator.comparingLong((Talk t) -> t.updated).reversed());
            // An empty first page is told with a message: the list screen shows its empty image then.
            if (rows.isEmpty() && r.num("page") == 0) throw new Fail(1, "暂无数据");
            int limit = r.num("limit") > 0 ? r.num("limit") : 10;
            return rows.stream().skip((long) r.num("page") * limit).limit(limit).map(t -> entity(st, me, t)).collect(Collectors.toList());
        });
        s.on("api/bottle/delTalking", r -> {
            User me = r.user();
            Talk t = talk(st, me, r.num("bottle_id"), r.num("from"), r.num("to"));
            if (t.to == 0) st.bottles.get(t.bottleId).deleted = true;
            else t.deletedBy.add(me.id);
            return null;
        });
    }

    private static Map<String, Object> left(Store st, User me) {
        return map("leftThrow", st.throwLimit - st.used(me, "throw"), "leftPick", st.pickLimit - st.used(me, "pick"));
    }

    /** The author's own bottle before anyone replied: a conversation with to = 0. */
    private static Talk own(Bottle b) {
        Talk t = new Talk();
        t.bottleId = b.id;
        t.from = b.uid;
        t.updated = b.created;
        return t;
    }

    /** The conversation (bottle_id, from, to) that the caller takes part in. */
    static Talk talk(Store st, User me, int bottleId, int from, int to) {
        Bottle b = st.bottles.get(bottleId);
        if (b != null && to == 0 && b.uid == me.id && from == me.id) return own(b);
        for (Talk t : st.talks) {
            if (t.bottleId == bottleId && t.from == from && t.to == to && (from == me.id || to == me.id)) return t;
        }
        throw new Fail(1, "瓶子不存在");
    }

    static Reply addReply(Talk t, int type, int from, int to, String content) {
        Reply rep = new Reply();
        rep.type = type;
        rep.from = from;
        rep.to = to;
        rep.content = content;
        t.replies.add(rep);
        t.updated = rep.time;
        return rep;
    }

    private static Map<String, Object> reply(Store st, Reply rep) {
        User u = st.user(rep.from);
        return map("type", rep.type, "from", rep.from, "to", rep.to, "content", rep.content, "create_time", rep.time,
                "area", u == null ? "" : u.city, "img", u == null ? "" : u.avatar(), "time", rep.time);
    }

    /** A conversation as BottleInfoEntity, described by the other party (or by me when nobody picked it). */
    private static Map<String, Object> entity(Store st, User me, Talk t) {
        Bottle b = st.bottles.get(t.bottleId);
        User other = t.to == 0 ? me : st.user(t.from == me.id ? t.to : t.from);
        boolean isNew = t.replies.stream().anyMatch(x -> x.from != me.id && x.time >= t.readAt.getOrDefault(me.id, 0L));
        boolean del = t.to != 0 && (t.deletedBy.contains(other.id) || b.deleted);
        String last = t.replies.isEmpty() ? b.content : t.replies.get(t.replies.size() - 1).content;
        return map("bottle_id", b.id, "uid", other.id, "from", t.from, "to", t.to, "nickname", other.nickname,
                "img", other.avatar(), "content", last, "area", b.area, "signature", other.signature, "role", other.role,
                "age", other.age(), "isDel", del ? 1 : 0, "unusual", other.frozen ? 1 : 0, "isNew", isNew ? 1 : 0);
    }
}
