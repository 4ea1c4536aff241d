// A stand-in for nicevideoplayer's screen helper (used as f): e(Context) gives the screen height in px.
package com.xiao.nicevideoplayer;

import android.content.Context;

public class f {

    public static int e(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
