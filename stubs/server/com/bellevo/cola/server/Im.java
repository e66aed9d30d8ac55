package com.bellevo.cola.server;

import com.bellevo.cola.server.ColaServer.Fail;
import com.bellevo.cola.server.Store.User;

import java.util.ArrayList;
import java.util.List;

import static com.bellevo.cola.server.Store.map;

/** The IM relay the RongIM stand-in talks to; a user's IM id is their user token. */
class Im {

    static void install(ColaServer s) {
        Store st = s.store;
        s.on("im/connect", r -> map("user_id", rong(st, r).token));
        s.on("im/send", r -> {
            User me = rong(st, r);
            User to = st.byToken(r.str("target_id"));
            if (to == null) throw new Fail(1, "对方不存在");
            Store.Msg m = st.push(me, to, r.str("object_name"), r.p.getOrDefault("content", ""));
            if (!r.str("conversation_type").isEmpty()) m.conversationType = r.str("conversation_type");
            return map("message_id", m.messageId, "sent_time", m.sentTime);
        });
        s.on("im/fetch", r -> {
            User me = rong(st, r);
            long after;
            try {
                after = Long.parseLong(r.str("after"));
            } catch (NumberFormatException e) {
                after = 0;
            }
            List<Object> out = new ArrayList<>();
            for (Store.Msg m : st.messages) {
                if (m.messageId <= after || !(m.senderId.equals(me.token) || m.targetId.equals(me.token))) continue;
                out.add(map("message_id", m.messageId, "sender_id", m.senderId, "target_id", m.targetId,
                        "conversation_type", m.conversationType, "object_name", m.objectName, "content", m.content,
                        "sent_time", m.sentTime));
            }
            return out;
        });
    }

    private static User rong(Store st, ColaServer.Req r) {
        User u = st.byRong(r.str("rong_token"));
        if (u == null) throw new Fail(1, "rong_token无效");
        return u;
    }
}
