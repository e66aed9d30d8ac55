package com.bellevo.cola.server;

import com.bellevo.cola.server.ColaServer.Fail;
import com.bellevo.cola.server.Store.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.bellevo.cola.server.Store.map;

/** Match settings and the shield list. */
class Settings {

    static void install(ColaServer s) {
        Store st = s.store;
        s.on("api/users/user_show", r -> {
            User me = r.user();
            List<String> roles = new ArrayList<>();
            for (String x : me.showRole.split("[^A-Za-z]+")) if (!x.isEmpty()) roles.add(x);
            return map("show_distance", me.showDistance, "new_mate", me.newMate, "open_news", me.openNews,
                    "show_role", roles, "show_age", Arrays.asList(me.showAge.split(",")));
        });
        s.on("api/users/user_setting", r -> {
            User me = r.user();
            if (!r.str("show_age").matches("\\d+,\\d+")) throw new Fail(1, "年龄范围错误");
            if (r.str("show_role").replaceAll("[^A-Za-z]", "").isEmpty()) throw new Fail(1, "请选择要显示的角色");
            me.showAge = r.str("show_age");
            me.showRole = r.str("show_role");
            me.showDistance = r.num("show_distance");
            me.newMate = r.num("new_mate");
            me.openNews = r.num("open_news");
            me.settingsSet = true;
            return null;
        });
        s.on("api/users/user_shield_list", r -> {
            List<Object> out = new ArrayList<>();
            for (int id : r.user().shields) {
                User u = st.user(id);
                if (u != null) out.add(map("id", u.id, "nickname", u.nickname, "img", u.avatar()));
            }
            return out;
        });
    }
}
