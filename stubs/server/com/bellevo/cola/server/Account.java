package com.bellevo.cola.server;

import com.bellevo.cola.server.ColaServer.Fail;
import com.bellevo.cola.server.Store.User;

import static com.bellevo.cola.server.Store.map;

/** Accounts: SMS codes (kept in the outbox), register, login, passwords, delete, version. */
class Account {

    static void install(ColaServer s) {
        Store st = s.store;
        s.on("api/auth/mobile_check", r -> {
            if (st.byPhone(phone(r)) != null) throw new Fail(1, "该手机号已注册");
            return null;
        });
        s.on("api/auth/captcha_msg", r -> sendCode(st, phone(r)));
        s.on("api/auth/psw_captcha", r -> {
            if (st.byPhone(phone(r)) == null) throw new Fail(1, "该手机号未注册");
            return sendCode(st, phone(r));
        });
        s.on("api/auth/captcha_check", r -> {
            String code = st.captchas.get(phone(r));
            if (code == null || !code.equals(r.str("captcha"))) throw new Fail(1, "验证码错误");
            st.captchas.remove(phone(r));
            st.verified.add(phone(r));
            return null;
        });
        s.on("api/auth/psw_modify", r -> {
            User u = st.byPhone(phone(r));
            if (u == null) throw new Fail(1, "该手机号未注册");
            if (!st.verified.contains(u.mobile)) throw new Fail(1, "请先验证手机号");
            u.password = password(r.str("password"));
            st.verified.remove(u.mobile);
            return null;
        });
        s.on("api/auth/register", r -> {
            String mobile = phone(r);
            if (st.byPhone(mobile) != null) throw new Fail(1, "该手机号已注册");
            if (!st.verified.contains(mobile)) throw new Fail(1, "请先验证手机号");
            if (r.str("nickname").isEmpty()) throw new Fail(1, "昵称不能为空");
            User u = st.newUser(mobile, password(r.str("password")), r.str("nickname"));
            st.verified.remove(mobile);
            u.birthday = r.str("birthday").matches("-?\\d+") ? r.str("birthday") : "0";
            u.constellation = r.str("constellation");
            u.role = r.str("role");
            u.inviter = r.str("inviter");
            return map("app_version", st.appVersion, "id", u.id, "nickname", u.nickname, "mobile", u.mobile,
                    "token", u.token, "rongcloud_token", u.rongToken);
        });
        s.on("api/auth/login_act", r -> {
            User u = st.byPhone(phone(r));
            if (u == null || !u.password.equals(r.str("password"))) throw new Fail(1, "手机号或密码错误");
            if (u.frozen) throw new Fail(1040, "账号已被冻结");
            u.activeTime = Store.now();
            return map("app_version", st.appVersion, "user_info", map("id", u.id, "nickname", u.nickname,
                    "mobile", u.mobile, "img", u.avatar(), "token", u.token, "rongcloud_token", u.rongToken,
                    "img_arr", Personal.imgs(u.imgs)));
        });
        s.on("api/auth/psw_update", r -> {
            User u = r.user();
            if (!u.password.equals(r.str("old_password"))) throw new Fail(1, "原密码错误");
            u.password = password(r.str("new_password"));
            return null;
        });
        s.on("api/users/user_delete", r -> {
            st.delete(r.user());
            return null;
        });
        s.on("api/auth/version_info", r -> map("app_version", st.appVersion, "apk_url", st.baseUrl + "files/cola-" + st.appVersion + ".apk",
                "forced_update", st.forcedUpdate, "version_info", st.versionInfo));
    }

    private static String phone(ColaServer.Req r) {
        String m = r.str("mobile");
        if (!m.matches("\\d{6,15}")) throw new Fail(1, "手机号格式错误");
        return m;
    }

    private static String password(String p) {
        if (p.length() < 6) throw new Fail(1, "密码至少6位");
        return p;
    }

    private static Object sendCode(Store st, String mobile) {
        Store.Sms sms = new Store.Sms();
        sms.mobile = mobile;
        sms.code = String.format("%06d", st.random.nextInt(1000000));
        st.outbox.add(sms);
        st.captchas.put(mobile, sms.code);
        return null;
    }
}
