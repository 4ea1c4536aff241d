// A stand-in for nicevideoplayer's helper (NiceUtil): getScreenHeight(Context) gives the screen height in px.
package com.xiao.nicevideoplayer;

import android.content.Context;

public class NiceUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
