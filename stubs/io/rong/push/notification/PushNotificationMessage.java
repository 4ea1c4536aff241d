// Stand-in for RongCloud Push's PushNotificationMessage: the pushed message's type name.
package io.rong.push.notification;

/**
 * This stub has only objectName, while RongCloud's also has pushContent and targetId.
 */
public class PushNotificationMessage {
    private final String objectName;

    public PushNotificationMessage(String objectName) {
        this.objectName = objectName;
    }

    /** The message type, e.g. "RC:TxtMsg". */
    public String getObjectName() {
        return objectName;
    }
}
