// Stand-in for RongCloud's Message: one stored chat message.
package io.rong.imlib.model;

/**
 * This stub has no content or sender, unlike RongCloud's Message, which has getContent and
 * getSenderUserId.
 */
public class Message {
    private final int messageId;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final long sentTime;
    private boolean read;

    public Message(int messageId, Conversation.ConversationType conversationType, String targetId, long sentTime) {
        this.messageId = messageId;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.sentTime = sentTime;
    }

    public int getMessageId() {
        return messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
