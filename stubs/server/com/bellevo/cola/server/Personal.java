package com.bellevo.cola.server;

import com.bellevo.cola.server.ColaServer.Fail;
import com.bellevo.cola.server.Store.Img;
import com.bellevo.cola.server.Store.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.bellevo.cola.server.Store.map;

/** Profile editing, photos, option lists, reports and feedback. */
class Personal {
    static final Map<String, List<String>> ITEMS = new LinkedHashMap<>();

    static {
        ITEMS.put("tag", List.of("温柔", "独立", "文艺", "运动达人", "吃货", "宅", "旅行控", "猫奴"));
        ITEMS.put("industry", List.of("互联网", "金融", "教育", "医疗", "设计", "媒体", "学生", "其他"));
        ITEMS.put("job", List.of("产品经理", "程序员", "设计师", "教师", "医生", "销售", "自由职业"));
        ITEMS.put("city", List.of("北京市", "上海市", "广州市", "深圳市", "成都市", "杭州市", "重庆市", "武汉市"));
        ITEMS.put("sports", List.of("跑步", "游泳", "瑜伽", "篮球", "羽毛球", "健身", "网球", "徒步", "骑行", "滑雪",
                "攀岩", "乒乓球"));
        ITEMS.put("music", List.of("流行", "摇滚", "民谣", "古典", "爵士", "电子"));
        ITEMS.put("food", List.of("火锅", "川菜", "日料", "西餐", "甜品", "烧烤"));
        ITEMS.put("movies", List.of("喜剧", "爱情", "科幻", "悬疑", "动画", "纪录片"));
        ITEMS.put("books", List.of("小说", "诗歌", "历史", "哲学", "漫画", "传记"));
        ITEMS.put("footprint", List.of("北京", "上海", "成都", "西藏", "云南", "日本", "泰国"));
        ITEMS.put("question", List.of("你理想中的周末是怎样的？", "你最难忘的一次旅行是？", "你最喜欢的一本书是？",
                "你希望另一半是什么样的人？", "你最拿手的一道菜是？"));
    }

    static void install(ColaServer s) {
        Store st = s.store;
        s.on("api/users/user_items", r -> {
            r.user();
            Map<String, Object> m = new LinkedHashMap<>();
            ITEMS.forEach((k, v) -> m.put(k, Cards.names(v)));
            return m;
        });
        s.on("api/users/userdetails_act", r -> {
            User me = r.user();
            if (r.str("nickname").isEmpty()) throw new Fail(1, "昵称不能为空");
            me.nickname = r.str("nickname");
            if (!r.str("role").isEmpty()) me.role = r.str("role");
            if (r.str("birthday").matches("-?\\d+")) me.birthday = r.str("birthday");
            if (!r.str("constellation").isEmpty()) me.constellation = r.str("constellation");
            return null;
        });
        s.on("api/users/userinterest_act", r -> {
            User me = r.user();
            String type = r.str("type");
            if (!Store.LIST_KEYS.contains(type) || type.equals("tag")) throw new Fail(1, "类型错误");
            me.lists.put(type, split(r.str("content")));
            return null;
        });
        s.on("api/users/userbasic_act", r -> {
            User me = r.user();
            String c = r.str("content");
            switch (r.str("type")) {
                case "tag": me.lists.put("tag", split(c)); break;
                case "industry": me.industry = c; break;
                case "job": me.job = c; break;
                case "city": me.city = c; break;
                case "company": me.company = c; break;
                case "weixin": me.weixin = c; break;
                case "active_address": me.activeAddress = c; break;
                case "signature": me.signature = c; break;
                default: throw new Fail(1, "类型错误");
            }
            return null;
        });
        s.on("api/users/userquestion_act", r -> {
            User me = r.user();
            List<String[]> qa = new ArrayList<>();
            for (String item : r.str("qa_arr").split("&")) {
                int i = item.indexOf(',');
                if (i > 0) qa.add(new String[]{item.substring(0, i), item.substring(i + 1)});
            }
            me.qa = qa;
            return null;
        });
        s.on("api/users/img_upload", r -> {
            User me = r.user();
            List<Img> next = parseImgs(st, r.str("img_str"), me.imgs);
            Set<String> del = new HashSet<>(Arrays.asList(r.str("img_del").split("\\D+")));
            next.removeIf(i -> del.contains("" + i.id));
            if (next.isEmpty()) throw new Fail(1, "请至少上传一张照片");
            if (!next.get(0).url.equals(me.avatar())) me.avatarReview = false;
            me.imgs = next;
            return imgs(next);
        });
        s.on("api/users/feedback_act", r -> {
            User me = r.user();
            if (r.str("content").isEmpty()) throw new Fail(1, "输入内容不能为空");
            Store.Feedback f = new Store.Feedback();
            f.uid = me.id;
            f.content = r.str("content");
            st.feedbacks.add(f);
            return null;
        });
        s.on("api/users/complainAll", r -> {
            User me = r.user();
            report(st, me, r.str("type"), r.str("object_id"), r.str("reason"), r.num("bottle_id"));
            return null;
        });
    }

    static void report(Store st, User me, String type, String objectId, String reason, int bottleId) {
        if (type.isEmpty() || objectId.isEmpty()) throw new Fail(1, "举报对象不存在");
        if (reason.isEmpty()) throw new Fail(1, "请填写举报原因");
        Store.Report rep = new Store.Report();
        rep.id = ++st.reportSeq;
        rep.reporter = me.id;
        rep.type = type;
        rep.objectId = objectId;
        rep.reason = reason;
        rep.bottleId = bottleId;
        st.reports.add(rep);
    }

    /** "url,width,height,size" entries joined by "&"; known urls keep their image id. */
    static List<Img> parseImgs(Store st, String s, List<Img> known) {
        List<Img> out = new ArrayList<>();
        for (String item : s.split("&")) {
            if (item.isBlank()) continue;
            String[] f = item.split(",");
            if (f.length != 4) throw new Fail(1, "图片格式错误");
            Img old = known.stream().filter(i -> i.url.equals(f[0])).findFirst().orElse(null);
            out.add(old != null ? old : st.newImg(f[0], f[1], f[2], f[3]));
        }
        return out;
    }

    static List<Object> imgs(List<Img> list) {
        List<Object> out = new ArrayList<>();
        for (Img i : list) out.add(map("id", i.id, "url", i.url, "width", i.width, "height", i.height, "size", i.size));
        return out;
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String x : s.split("[,&]")) if (!x.isBlank()) out.add(x.trim());
        return out;
    }
}
