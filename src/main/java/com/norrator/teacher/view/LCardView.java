package com.norrator.teacher.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * White card with round corners and a shadow around its children.
 */
public class LCardView extends FrameLayout {

    public LCardView(Context context) {
        this(context, null);
    }

    public LCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        if (getBackground() == null) {
            setBackground(DrawableHelper.createRoundedDrawable(Color.WHITE, 8 * density));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(4 * density);
        }
    }
}
