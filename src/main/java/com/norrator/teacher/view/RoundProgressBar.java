/*
 * startProgress runs a one-second animator from 0 to the clamped target, storing each frame in
 * progress and invalidating. onDraw turns progress and max into a grey full ring, a round-capped
 * arc and a whole-number percentage. max is shared by both paths, so startProgress sets it before
 * any frame is drawn.
 */
package com.norrator.teacher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top up to progress/max, with the percentage in its middle.
 */
public class RoundProgressBar extends View {

    public interface ProgressListener {
        void onFinish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int ringColor = Color.parseColor("#e5e5e5");
    private int progressColor = Color.parseColor("#3399ff");
    private int max = 100;
    private float progress;
    private ValueAnimator animator;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Animates from 0 to progress (of max) and then calls listener.onFinish.
     */
    public void startProgress(final ProgressListener listener, int progress, int max) {
        // A non-positive max becomes 1 so that onDraw never divides by zero, and the target is
        // clamped to 0..max; 150 of 100 animates to 100.
        this.max = max <= 0 ? 1 : max;
        int target = Math.max(0, Math.min(progress, this.max));
        // A running animator is cancelled before the new one starts. Android still calls
        // onAnimationEnd on cancel, so the earlier listener's onFinish runs at that point.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, target);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RoundProgressBar.this.progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float ringWidth = 6 * density;
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring's centre line is inset by half the stroke width so that the whole stroke fits
        // inside the view's smaller side.
        float radius = size / 2f - ringWidth / 2f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(ringColor);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setColor(progressColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 of 100 sweeps 90
        // degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(progressColor);
        // The percentage is truncated, not rounded: progress 37.9 of 50 shows 75%.
        String text = (int) (progress * 100 / max) + "%";
        // The paint aligns text to the left here, so subtracting half the measured width centres
        // the text.
        float textWidth = paint.measureText(text);
        canvas.drawText(text, cx - textWidth / 2, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
