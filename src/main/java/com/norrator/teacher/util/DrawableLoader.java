/*
 * A Glide TransitionOptions subclass whose constructor ignores its context and adds nothing to the
 * inherited behaviour.
 */
package com.norrator.teacher.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class DrawableLoader extends TransitionOptions<DrawableTransitionOptions, Drawable> {
    public DrawableLoader(Context context) {
    }

}
