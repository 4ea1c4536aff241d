/*
 * Handles JPush broadcasts: onReceive logs each intent's extras, then dispatches on the action
 * string. Custom messages become a local system notification built by showNotification, whose tap
 * opens MainActivity with a "push" extra. Taps on notifications shown by the SDK go to
 * handleNotificationOpened, which picks a screen from the alert text. Registration and
 * notification-received broadcasts are only logged. All data comes from the intent's Bundle, and
 * nothing is kept between broadcasts.
 */
package com.norrator.teacher.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.cjt2325.cameralibrary.util.LogUtil;
import com.norrator.teacher.activity.MainActivity;
import com.norrator.teacher.activity.ManagementMeetingsActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.timeselector.util.StringUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJpushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Where this key is absent, getString returns null and the log shows "null".
        LogUtil.i("message  " + bundle.getString("cn.jpush.android.MESSAGE"));


        // The extras dump is built before any branching, so every broadcast, handled or not, is
        // logged with all its keys.
        LogUtil.i("MyReceiver", "onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle,context));

        // The constant sits on the left of equals, so a null action falls through to the final
        // else instead of throwing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            LogUtil.i("MyReceiverJPush用户注册成功");

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            bundle.getString("jpush.android.ALERT");
            LogUtil.i("extras  " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtil.i("MyReceiver接受到推送下来的自定义消息");
            // Custom messages get a notification built here from the same bundle.
            showNotification(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtil.i("MyReceiver用户点击打开了通知");
            handleNotificationOpened(context, bundle);

        } else {
            LogUtil.i("MyReceiverUnhandled intent - " + intent.getAction());
        }
    }

    /**
     * Renders each bundle entry as a "\nkey:..., value:..." line. The notification id is read as
     * an int and the connection flag as a boolean, so they print as a number and as true/false.
     * The EXTRA entry is expanded into one line per JSON field: {"a":"1","b":"2"} yields "value:
     * [a - 1]" and "value: [b - 2]", both labelled with the EXTRA key. An empty EXTRA or malformed
     * JSON adds no line and only writes a debug log. The context parameter is not read.
     */
    private static String extrasToString(Bundle bundle,Context context) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtil.d("MyReceiver", "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtil.d("MyReceiver", "Get message extra JSON error!");
                }
            } else {
                // Any other key is printed through Bundle.get, relying on the value's toString.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }


    /**
     * Posts a local notification whose title and text come from the bundle's title and alert keys;
     * the extras string is read but only logged.
     */
    private void showNotification(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        LogUtil.i("MyReceiver title : " + title);
        String message = bundle.getString("cn.jpush.android.ALERT");
        LogUtil.d("MyReceiver", "message : " + message);
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        LogUtil.d("MyReceiver", "extras : " + extras);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 8.0 使用通道
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // From API 26 on, a notification must belong to a channel, so a high-importance
            // channel is registered before building. The builder and setChannelId below use the
            // same "PUSH_NOTIFY_ID" id, and the three must stay in sync.
            NotificationChannel channel = new NotificationChannel("PUSH_NOTIFY_ID",
                    "PUSH_NOTIFY_NAME", NotificationManager.IMPORTANCE_HIGH);
            //后面这个参数表示通知的级别，分别有：
            //IMPORTANCE_DEFAULT：提示音
            //IMPORTANCE_HIGH：顶部悬挂式显示
            //IMPORTANCE_LOW：通知栏被折叠在“其他通知”中，无提示音
            //IMPORTANCE_MAX：比IMPORTANCE_HIGH高一级，可以通过全屏intent把其他在前台显示的activity覆盖，从而显示通知
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "PUSH_NOTIFY_ID");
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("push", "push");
        // Tapping opens MainActivity with push set to "push", unlike the "dynamic" value used in
        // handleNotificationOpened.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
        builder.setContentTitle(title).setContentIntent(pIntent).setContentText(message).setTicker("通知内容")
                .setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.launcher).setChannelId("PUSH_NOTIFY_ID")
                .setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();
        // FLAG_AUTO_CANCEL removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (manager != null) {
            // The fixed id 1 makes each new custom message replace the previously posted one
            // instead of stacking.
            manager.notify(1, notification);
        }
    }

    private void handleNotificationOpened(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.ALERT");
        if (!StringUtils.isEmpty(message)) {
            if (!message.contains("动态")&&!message.contains("回复")&&!message.contains("@")) {
                // Starting an activity from a receiver's non-Activity context needs
                // FLAG_ACTIVITY_NEW_TASK, which every branch here adds.
                context.startActivity(new Intent(context, ManagementMeetingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }else {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("push", "dynamic");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }else{
            context.startActivity(new Intent(context, ManagementMeetingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
