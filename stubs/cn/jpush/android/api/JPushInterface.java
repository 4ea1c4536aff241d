// Stand-in for JPush's JPushInterface: keeps the alias, tags and stopped state the app sets; pushes to the alias reach the app as broadcasts with these action and extra names.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

    private static final String PREFS = "jpush_stand_in";

    /** The stand-in logs nothing, so there is no debug output to turn on. */
    public static void setDebugMode(boolean enable) {
    }

    public static void init(Context context) {
        prefs(context);
    }

    /**
     * In JPush, stopPush halts the push service; here it only sets a flag that deliver checks.
     */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    /** A null alias or null tags leave the stored value unchanged; the callback gets 0 on the main thread. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (alias != null) {
            editor.putString("alias", alias);
        }
        if (tags != null) {
            editor.putStringSet("tags", new HashSet<>(tags));
        }
        editor.apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    /** The push service's side: a custom message to this alias, broadcast to the app's receivers unless push is stopped. */
    public static void sendMessage(Context context, String alias, String title, String message) {
        deliver(context, alias, new Intent(ACTION_MESSAGE_RECEIVED).putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_NOTIFICATION_TITLE, title).putExtra(EXTRA_ALERT, message));
    }

    /** The push service's side: the user of this alias opened the notification showing this alert. */
    public static void openNotification(Context context, String alias, String alert) {
        deliver(context, alias, new Intent(ACTION_NOTIFICATION_OPENED).putExtra(EXTRA_ALERT, alert));
    }

    private static void deliver(Context context, String alias, Intent intent) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.getBoolean("stopped", false) && alias.equals(prefs.getString("alias", null))) {
            context.sendBroadcast(intent.addCategory(context.getPackageName()).setPackage(context.getPackageName()));
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
