package com.norrator.teacher.util;

import android.util.Log;

/**
 * App-wide logging under one tag.
 */
public class LogUtils {
    private static final String TAG = "ebabyteacher";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
