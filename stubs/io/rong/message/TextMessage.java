// Stand-in for RongCloud's TextMessage: a plain text message body; no screen here shows message text, so it isn't kept.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    /**
     * This stub ignores content, unlike RongCloud's, which returns it from getContent.
     */
    public TextMessage(String content) {
    }
}
