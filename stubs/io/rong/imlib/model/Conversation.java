// Stand-in for RongCloud's Conversation: a chat with one user or group, shown in the conversation list.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        /**
         * This stub has only five types, while RongCloud's enum also has DISCUSSION, CHATROOM and
         * CUSTOMER_SERVICE.
         */
        PRIVATE, GROUP, SYSTEM, APP_PUBLIC_SERVICE, PUBLIC_SERVICE;

        /** The lower-case name used in rong:// URIs, e.g. "private". */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final String conversationTitle;

    public Conversation(ConversationType conversationType, String targetId, String conversationTitle) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.conversationTitle = conversationTitle;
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

    @Override
    public String toString() {
        return conversationTitle;
    }
}
