/*
 * Draws a grey capsule across the whole view with a blue capsule over it, whose width is the share
 * currentCount/maxCount. Either setter triggers a redraw.
 */
package com.norrator.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar filled to currentCount/maxCount.
 */
public class ProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Starts at 1 so that a bar with only currentCount set still has a nonzero divisor.
     */
    private int maxCount = 1;
    private int currentCount;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        invalidate();
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2;
        rect.set(0, 0, getWidth(), height);
        paint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Zero or negative counts leave only the track. The fraction is capped at 1, so 5 of 4
        // fills the bar, while 3 of 4 fills three quarters of the width.
        if (maxCount > 0 && currentCount > 0) {
            float fraction = Math.min(1f, currentCount / (float) maxCount);
            rect.set(0, 0, getWidth() * fraction, height);
            paint.setColor(Color.parseColor("#3399ff"));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
