// Stand-in for JPush's JPushMessageReceiver: the base of the app's JPush receiver; no callback of it is overridden, so a broadcast does nothing.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    /**
     * The real JPushMessageReceiver routes each JPush intent to callbacks such as onMessage; this
     * body drops it.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
