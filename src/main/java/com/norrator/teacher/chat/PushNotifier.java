/*
 * initialize creates one notification channel with high importance on API 26 and later and does
 * nothing on older devices. Call it once before any notification is posted on CHANNEL_ID.
 */
package com.norrator.teacher.chat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Sets up push notifications at app start: the notification channel that push notifications are
 * posted on (see MyJpushReceiver), so they show on Android 8 and later.
 */
public class PushNotifier {
    public static final String CHANNEL_ID = "PUSH_NOTIFY_ID";
    public static final String CHANNEL_NAME = "PUSH_NOTIFY_NAME";

    public static void initialize(Context context) {
        // NotificationChannel exists only from API 26, so the early return also keeps older
        // devices from touching that class.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Calling this again with the same id does not make a second channel; the platform
            // keeps the existing one, and its importance does not change.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH));
        }
    }
}
