package com.bellevo.cola.server;

import com.bellevo.cola.server.ColaServer.Fail;
import com.bellevo.cola.server.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.bellevo.cola.server.Store.map;

/** Cards, likes and matches: user_list_new, like/dislike, profiles, mates. */
class Cards {

    static void install(ColaServer s) {
        Store st = s.store;
        s.on("api/users/user_list_new", r -> {
            User me = r.user();
            try {
                double lat = Double.parseDouble(r.str("latitude")), lon = Double.parseDouble(r.str("longitude"));
                if (lat != 0 || lon != 0) {
                    me.lat = lat;
                    me.lon = lon;
                }
            } catch (NumberFormatException ignored) {
                // keeps the stored position
            }
            if (!r.str("area").isEmpty()) me.area = r.str("area");
            if (!r.str("address").isEmpty()) me.address = r.str("address");
            if (r.num("start_page") == 0) me.served.clear();
            int limit = r.num("limit_page") > 0 ? r.num("limit_page") : 25;
            List<User> cards = st.users.values().stream()
                    .filter(u -> u != me && u.id != 1 && !u.frozen && !u.imgs.isEmpty() && u.lat != null
                            && !me.likes.containsKey(u.id) && !me.dislikes.contains(u.id) && !me.mates.containsKey(u.id)
                            && !me.served.contains(u.id) && st.fits(me, u))
                    .sorted(Comparator.comparingInt(u -> Store.distance(me, u)))
                    .limit(limit).collect(Collectors.toList());
            List<Object> list = new ArrayList<>();
            for (User u : cards) {
                me.served.add(u.id);
                list.add(profile(st, me, u));
            }
            return map("user_list", list, "user_info", map("superlike_count", st.superLikesLeft(me)));
        });
        s.on("api/users/like_act", r -> {
            User me = r.user();
            Store.Talk talk = null;
            User target;
            if (r.num("bottle_id") != 0) {
                talk = Bottles.talk(st, me, r.num("bottle_id"), r.num("from"), r.num("to"));
                target = st.user(talk.from == me.id ? talk.to : talk.from);
            } else {
                target = st.user(r.num("user_id"));
            }
            if (target == null || target == me) throw new Fail(1, "用户不存在");
            boolean sup = r.num("super_like") == 1;
            if (sup && !Boolean.TRUE.equals(me.likes.get(target.id))) {
                if (st.superLikesLeft(me) <= 0) throw new Fail(1, "超级喜欢次数已用完");
                st.use(me, "superlike");
            }
            boolean liked = me.likes.containsKey(target.id);
            st.like(me, target, sup);
            if (talk != null && !liked) Bottles.addReply(talk, 2, me.id, target.id, "我喜欢了对方");
            return null;
        });
        s.on("api/users/dislike_act", r -> {
            User me = r.user();
            if (st.user(r.num("user_id")) == null) throw new Fail(1, "用户不存在");
            me.dislikes.add(r.num("user_id"));
            return null;
        });
        s.on("api/users/user_view", r -> profile(st, r.user(), found(st.find(r.str("user_id")))));
        s.on("api/users/userinfo", r -> profile(st, r.user(), found(st.byToken(r.str("token")))));
        s.on("api/users/user_mates", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            me.mates.entrySet().stream().sorted(Map.Entry.<Integer, Long>comparingByValue().reversed()).forEach(e -> {
                User u = st.user(e.getKey());
                boolean sup = Boolean.TRUE.equals(me.likes.get(u.id)) || Boolean.TRUE.equals(u.likes.get(me.id));
                out.add(map("id", u.id, "img", u.avatar(), "nickname", u.nickname, "token", u.token,
                        "mate_time", "" + e.getValue(), "super_like", sup ? 1 : 0));
            });
            return out;
        });
        s.on("api/users/mate_disable", r -> unmatch(st, r.user(), st.byToken(r.str("token"))));
        s.on("api/users/mate_cancel", r -> unmatch(st, r.user(), st.user(r.num("user_id"))));
    }

    private static User found(User u) {
        if (u == null) throw new Fail(1, "用户不存在");
        return u;
    }

    private static Object unmatch(Store st, User me, User other) {
        if (other == null || !me.mates.containsKey(other.id)) throw new Fail(1, "你们还不是配对关系");
        st.unmatch(me, other);
        return null;
    }

    /** A user as UserListEntity / UserDetailsEntity / CicleUserDataEntity read it, seen by the viewer. */
    static Map<String, Object> profile(Store st, User me, User u) {
        boolean self = me == u, friend = me.mates.containsKey(u.id);
        List<Object> circle = new ArrayList<>();
        List<Store.Post> posts = new ArrayList<>(st.posts.values());
        for (int i = posts.size() - 1; i >= 0 && circle.size() < 3; i--) {
            Store.Post p = posts.get(i);
            if (p.uid != u.id || !st.canSee(me, p)) continue;
            String url = !p.imgs.isEmpty() ? p.imgs.get(0).url : p.coverUrl;
            if (!url.isEmpty()) circle.add(map("url", url));
        }
        List<String> common = st.common(me, u);
        Map<String, Object> m = map("id", u.id, "nickname", u.nickname, "token", u.token, "img", u.avatar(),
                "signature", u.signature, "age", u.age(), "birthday", u.birthday, "distance", Store.distance(me, u),
                "active_address", u.activeAddress, "active_time", u.activeTime, "role", u.role, "city", u.city,
                "company", u.company, "job", u.job, "industry", u.industry, "constellation", u.constellation,
                "super_like", Boolean.TRUE.equals(u.likes.get(me.id)) ? 1 : 0,
                "like_number", st.users.values().stream().filter(o -> o.likes.containsKey(u.id)).count(),
                "like", me.likes.containsKey(u.id) || friend ? 1 : 0, "is_friend", friend ? 1 : 0,
                "weixin", self || friend ? u.weixin : "", "mobile", self ? u.mobile : "",
                "latitude", u.lat == null ? "" : "" + u.lat, "longitude", u.lon == null ? "" : "" + u.lon,
                "interest_num", common.size(), "common_interest", names(common),
                "circle_images", circle, "img_arr", Personal.imgs(u.imgs));
        for (String k : Store.LIST_KEYS) m.put(k, names(u.list(k)));
        List<Object> qa = new ArrayList<>();
        for (String[] q : u.qa) qa.add(map("question", q[0], "answer", q[1]));
        m.put("qa_arr", qa);
        return m;
    }

    static List<Object> names(List<String> list) {
        List<Object> out = new ArrayList<>();
        for (String n : list) out.add(map("name", n));
        return out;
    }
}
