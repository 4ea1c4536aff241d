package com.norrator.teacher.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableLoader extends com.a.a.k<com.a.a.c.d.c.b, Drawable> {
    /**
     * The context argument is neither kept nor passed on here.
     */
    public DrawableLoader(Context context) {
    }

}
