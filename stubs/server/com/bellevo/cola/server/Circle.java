package com.bellevo.cola.server;

import com.bellevo.cola.server.ColaServer.Fail;
import com.bellevo.cola.server.Store.Comment;
import com.bellevo.cola.server.Store.Post;
import com.bellevo.cola.server.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.bellevo.cola.server.Store.map;

/** Friend circle: posts, audiences, likes, comments, notifications, shields. */
class Circle {

    static void install(ColaServer s) {
        Store st = s.store;
        s.on("api/news/news_list", r -> {
            User me = r.user();
            User author = r.str("user_id").isEmpty() ? null : st.find(r.str("user_id"));
            if (!r.str("user_id").isEmpty() && author == null) throw new Fail(1, "用户不存在");
            String type = r.str("type");
            int limit = r.num("limit_page") > 0 ? r.num("limit_page") : 10;
            List<Post> all = new ArrayList<>(st.posts.values());
            Collections.reverse(all);
            return all.stream().filter(p -> st.canSee(me, p) && !me.shields.contains(p.uid)
                            && (author != null ? p.uid == author.id
                            : type.equals("1") ? me.mates.containsKey(p.uid)
                            : type.equals("2") ? me.likes.containsKey(p.uid)
                            : !type.equals("3") || p.uid == me.id))
                    .skip((long) r.num("start_page") * limit).limit(limit)
                    .map(p -> post(st, me, p)).collect(Collectors.toList());
        });
        s.on("api/news/news_view", r -> {
            User me = r.user();
            Post p = post(st, me, r.num("circle_id"));
            Map<String, Object> m = post(st, me, p);
            List<Object> comments = new ArrayList<>();
            for (Comment c : st.comments.values()) if (c.circleId == p.id && c.level == 1) comments.add(comment(st, me, c));
            m.put("comments", comments);
            List<Object> likers = new ArrayList<>();
            for (int uid : p.likers) {
                User u = st.user(uid);
                if (u != null) likers.add(0, map("uid", u.id, "img", u.avatar(), "nickname", u.nickname));
            }
            m.put("like_users", likers);
            return m;
        });
        s.on("api/news/news_like_act", r -> {
            User me = r.user();
            Post p = post(st, me, r.num("circle_id"));
            if (!p.likers.remove(me.id)) {
                p.likers.add(me.id);
                st.notifyAuthor(me, p, "circle_praise", p.id, "");
            } else {
                st.records.removeIf(x -> x.type.equals("circle_praise") && x.circleId == p.id && x.fromUid == me.id);
            }
            return null;
        });
        s.on("api/news/news_like_list", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (int uid : post(st, me, r.num("circle_id")).likers) {
                User u = st.user(uid);
                if (u != null) out.add(0, map("uid", u.id, "img", u.avatar(), "nickname", u.nickname, "signature", u.signature));
            }
            return out;
        });
        s.on("api/news/news_record_list", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Store.Record x : st.records) {
                User u = st.user(x.fromUid);
                Post p = st.posts.get(x.circleId);
                if (x.toUid != me.id || u == null || p == null) continue;
                String img = !p.imgs.isEmpty() ? p.imgs.get(0).url : p.coverUrl;
                out.add(0, map("uid", u.id, "nickname", u.nickname, "img", u.avatar(), "object_type", img.isEmpty() ? "text" : "img",
                        "object_con", p.content, "type", x.type, "default_img", img, "content", x.content,
                        "create_time", x.created, "object_id", x.objectId, "circle_id", p.id));
            }
            return out;
        });
        s.on("api/news/news_delete", r -> {
            User me = r.user();
            Post p = post(st, me, r.num("circle_id"));
            if (p.uid != me.id) throw new Fail(1, "只能删除自己的动态");
            st.posts.remove(p.id);
            st.comments.values().removeIf(c -> c.circleId == p.id);
            st.records.removeIf(x -> x.circleId == p.id);
            return null;
        });
        s.on("api/news/news_shield_create", r -> {
            User me = r.user();
            if (st.user(r.num("user_id")) == null || r.num("user_id") == me.id) throw new Fail(1, "用户不存在");
            me.shields.add(r.num("user_id"));
            return null;
        });
        s.on("api/circles/circle_shield_cancel", r -> {
            r.user().shields.remove(r.num("user_id"));
            return null;
        });
        s.on("api/news/comment_view", r -> {
            User me = r.user();
            Comment c = st.comments.get(r.num("comment_id"));
            if (c == null) throw new Fail(1, "评论不存在");
            post(st, me, c.circleId);
            return comment(st, me, st.comments.get(c.root));
        });
        s.on("api/news/comment_like_act", r -> {
            User me = r.user();
            Comment c = st.comments.get(r.num("comment_id"));
            if (c == null) throw new Fail(1, "评论不存在");
            if (!c.likers.remove(me.id)) c.likers.add(me.id);
            return null;
        });
        s.on("api/news/comment_create", r -> {
            User me = r.user();
            Post p = post(st, me, r.num("circle_id"));
            if (r.str("content").isEmpty()) throw new Fail(1, "评论内容不能为空");
            Comment c = st.addComment(me, p, r.num("pid"), r.str("content"));
            return map("user_id", me.id, "circle_id", p.id, "pid", c.pid, "content", c.content, "id", c.id, "create_time", c.created);
        });
        s.on("api/news/comment_delete", r -> {
            User me = r.user();
            Comment c = st.comments.get(r.num("comment_id"));
            if (c == null) throw new Fail(1, "评论不存在");
            Post p = st.posts.get(c.circleId);
            if (c.uid != me.id && (p == null || p.uid != me.id)) throw new Fail(1, "只能删除自己的评论");
            st.comments.values().removeIf(x -> x.id == c.id || (c.level == 1 && x.root == c.id));
            st.records.removeIf(x -> x.type.equals("circle_comments") && !st.comments.containsKey(x.objectId));
            return null;
        });
        s.on("api/news/report_comment", r -> {
            User me = r.user();
            if (!st.comments.containsKey(r.num("comment_id"))) throw new Fail(1, "评论不存在");
            Personal.report(st, me, "comment", r.str("comment_id"), r.str("reason"), 0);
            return null;
        });
        s.on("api/news/news_create", r -> {
            User me = r.user();
            Post p = new Post();
            p.uid = me.id;
            p.content = r.str("content");
            p.imgs = Personal.parseImgs(st, r.str("img_str"), new ArrayList<>());
            p.videoUrl = r.str("video_url");
            p.coverUrl = r.str("cover_url");
            p.address = r.str("address");
            p.status = r.p.containsKey("status") ? r.num("status") : 1;
            for (String id : r.str("user_ids").split("\\D+")) if (!id.isEmpty()) p.allowed.add(Integer.parseInt(id));
            if (p.content.isEmpty() && p.imgs.isEmpty() && p.videoUrl.isEmpty()) throw new Fail(1, "内容不能为空");
            if (p.status == 3 && p.allowed.isEmpty()) throw new Fail(1, "请至少选择一个好友");
            p.id = ++st.postSeq;
            st.posts.put(p.id, p);
            for (int mate : me.mates.keySet()) {
                User u = st.user(mate);
                if (st.canSee(u, p)) st.push(st.user(1), u, "SystemMsg", map("type", "circle_create", "sendID", "" + me.id, "circle_id", p.id));
            }
            return map("id", p.id);
        });
        s.on("api/news/user_friends", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            me.mates.forEach((id, time) -> {
                User u = st.user(id);
                out.add(0, map("id", u.id, "token", u.token, "img", u.avatar(), "nickname", u.nickname, "mate_time", time));
            });
            return out;
        });
    }

    /** The post the caller may see, else "动态不存在". */
    private static Post post(Store st, User me, int id) {
        Post p = st.posts.get(id);
        if (p == null || !st.canSee(me, p)) throw new Fail(1, "动态不存在或已删除");
        return p;
    }

    /** A post as CicleListEntity (and the head of CicleDetailEntity) reads it. */
    private static Map<String, Object> post(Store st, User me, Post p) {
        User a = st.user(p.uid);
        Store.Img av = a.imgs.isEmpty() ? new Store.Img() : a.imgs.get(0);
        List<Object> imgs = new ArrayList<>();
        for (Store.Img i : p.imgs) imgs.add(map("url", i.url, "width", i.width, "height", i.height, "size", i.size));
        return map("id", p.id, "content", p.content, "create_time", p.created, "address", p.address,
                "video_url", p.videoUrl, "cover_url", p.coverUrl, "uimg", a.avatar(), "uimg_size", av.size,
                "uimg_width", av.width, "uimg_height", av.height, "nickname", a.nickname, "uid", a.id,
                "relation_type", st.relation(me, a.id), "status", p.status, "user_token", a.token,
                "like_num", p.likers.size(), "is_like", p.likers.contains(me.id) ? 1 : 0,
                "comment_num", st.comments.values().stream().filter(c -> c.circleId == p.id).count(), "img_arr", imgs);
    }

    /** A first-level comment with its replies (newest first), as CommentsBean / CicleCommentLevelEntity read it. */
    private static Map<String, Object> comment(Store st, User me, Comment c) {
        List<Object> sub = new ArrayList<>();
        for (Comment x : st.comments.values()) {
            if (x.root != c.id || x.id == c.id) continue;
            User to = st.user(x.toUid);
            Map<String, Object> m = base(st, x);
            m.put("to_uid", x.toUid);
            m.put("to_nickname", to == null ? "" : to.nickname);
            sub.add(0, m);
        }
        Map<String, Object> m = base(st, c);
        m.put("like_num", c.likers.size());
        m.put("is_like", c.likers.contains(me.id) ? 1 : 0);
        m.put("num", sub.size());
        m.put("sub", sub);
        return m;
    }

    private static Map<String, Object> base(Store st, Comment c) {
        User u = st.user(c.uid);
        return map("id", c.id, "pid", c.pid, "level", c.level, "uid", c.uid, "unickname", u == null ? "" : u.nickname,
                "uimg", u == null ? "" : u.avatar(), "circle_id", c.circleId, "create_time", c.created, "content", c.content);
    }
}
