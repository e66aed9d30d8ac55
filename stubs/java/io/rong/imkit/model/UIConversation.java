// Stand-in for RongCloud IMKit 2.x io.rong.imkit.model.UIConversation.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class UIConversation {
    private final Conversation conversation;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    /** Sender of the latest message, null when there is none. */
    public String getConversationSenderId() {
        Message m = conversation.getLatestMessage();
        return m == null ? null : m.getSenderUserId();
    }

    public boolean isTop() {
        return conversation.isTop();
    }

    public String getUIConversationTitle() {
        return conversation.getConversationTitle();
    }
}
