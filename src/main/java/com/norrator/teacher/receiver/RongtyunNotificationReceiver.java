/*
 * Receives RongCloud push callbacks, logging the message object name on arrival and a fixed marker
 * on click. Both return false, so neither callback reports the event as handled.
 */
package com.norrator.teacher.receiver;

import android.content.Context;

import com.norrator.teacher.util.LogUtils;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongtyunNotificationReceiver extends PushMessageReceiver{
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        LogUtils.log("message ==="+pushNotificationMessage.getObjectName());
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        LogUtils.log("aaaaappppppp");
        return false;
    }
}
