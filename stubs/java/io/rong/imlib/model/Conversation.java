// Stand-in for RongCloud IMLib 2.x io.rong.imlib.model.Conversation.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        /**
         * PRIVATE is the only type in this stub, while the library's enum also has types such as
         * GROUP and SYSTEM.
         */
        PRIVATE;

        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final String conversationTitle;
    private final boolean top;
    private final int unreadMessageCount;
    private final Message latestMessage;

    public Conversation(ConversationType type, String targetId, String title, boolean top, int unread, Message latest) {
        this.conversationType = type;
        this.targetId = targetId;
        this.conversationTitle = title;
        this.top = top;
        this.unreadMessageCount = unread;
        this.latestMessage = latest;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public boolean isTop() {
        return top;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /** null when the history was cleared. */
    public Message getLatestMessage() {
        return latestMessage;
    }
}
