// A stand-in for CameraView's logger (used as c.f): writes to the Android log.
package com.cjt2325.cameralibrary.c;

import android.util.Log;

public class f {

    private static final String TAG = "CameraView";

    public static void b(String msg) {
        Log.i(TAG, msg);
    }

    public static void b(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.d(tag, msg);
    }
}
