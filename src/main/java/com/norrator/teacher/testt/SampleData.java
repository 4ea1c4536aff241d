package com.norrator.teacher.testt;

import android.support.annotation.DrawableRes;

import com.norrator.teacher.ebabyteacher.R;

public class SampleData {

    public static String getGreeting(int index) {

        return String.format("I am %s handsome boy", index);
    }

    public static String getLikeText(int index) {
        return String.format("为我点赞 + %s", index);
    }


    @DrawableRes
    public static int getIconRes(int index) {
        // The low bit picks the icon: even indices get apple and odd ones call_phone, e.g. 4 gives
        // apple and 7 gives call_phone.
        if ((index & 1) == 0) {
            return R.drawable.apple;
        }

        return R.drawable.call_phone;
    }


}
