// Stand-in for RongCloud IMKit's RongContext: the chat kit's application context.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext());
    }

    /** Null until RongIM.init has run. */
    public static RongContext getInstance() {
        return instance;
    }
}
