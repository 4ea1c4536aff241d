/*
 * Draws a capsule track and a round knob whose colours and position all follow checked, and flips
 * checked on each finger lift. setColors replaces the five colours, whose defaults are set in the
 * fields. The view is made clickable, and onMeasure gives it a default size of 50 by 28 dp.
 */
package com.norrator.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.miaml.wxplayer.DensityUtils;

/**
 * On/off switch: a rounded track with a round knob that sits left when off and right when on.
 * A tap toggles it and tells the listener.
 */
public class SlideButton extends View {

    public interface OnCheckedListener {
        void onCheckedChanged(boolean checked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int strokeColor = Color.parseColor("#cccccc");
    private int checkedColor = Color.parseColor("#78cecb");
    private int uncheckedColor = Color.WHITE;
    private int knobCheckedColor = Color.WHITE;
    private int knobUncheckedColor = Color.WHITE;
    private boolean checked;
    private OnCheckedListener onCheckedListener;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /**
     * @param strokeColor        outline of the track and knob while off
     * @param checkedColor       track fill while on
     * @param uncheckedColor     track fill while off
     * @param knobCheckedColor   knob while on
     * @param knobUncheckedColor knob while off
     */
    public void setColors(int strokeColor, int checkedColor, int uncheckedColor,
                          int knobCheckedColor, int knobUncheckedColor) {
        this.strokeColor = strokeColor;
        this.checkedColor = checkedColor;
        this.uncheckedColor = uncheckedColor;
        this.knobCheckedColor = knobCheckedColor;
        this.knobUncheckedColor = knobUncheckedColor;
        invalidate();
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses the default only when the parent leaves room: an EXACTLY spec wins, and
        // an AT_MOST spec caps the default.
        setMeasuredDimension(resolveSize(DensityUtils.dpToPx(getContext(), 50), widthMeasureSpec),
                resolveSize(DensityUtils.dpToPx(getContext(), 28), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is one pixel per dp of density, but never less than 1 px.
        float stroke = Math.max(1f, getResources().getDisplayMetrics().density);
        float height = getHeight();
        float width = getWidth();
        float radius = height / 2;
        // The rectangle is inset by half the stroke so the outline isn't cut off at the view's
        // edges. A corner radius of height/2 turns the ends into semicircles.
        rect.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? checkedColor : uncheckedColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // When on, the outline takes the fill colour and so blends into the track.
        paint.setColor(checked ? checkedColor : strokeColor);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Example: at height 56 px and density 2, radius is 28, stroke is 2 and the knob radius is
        // 24, so the knob's edge stays 4 px from the view's edge.
        float knobRadius = radius - stroke * 2;
        // The centre sits one radius in from the left or right end, lining the knob up with the
        // track's rounded end.
        float cx = checked ? width - radius : radius;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? knobCheckedColor : knobUncheckedColor);
        canvas.drawCircle(cx, radius, knobRadius, paint);
        // Only the knob in the off state gets an outline, so a white knob stays visible on a white
        // track.
        if (!checked) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            canvas.drawCircle(cx, radius, knobRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button returns false, so it neither toggles nor takes the gesture.
        if (!isEnabled()) {
            return false;
        }
        // Any lift toggles, however far the finger moved and wherever it ended. Returning true for
        // every event keeps the gesture coming to this view.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            checked = !checked;
            invalidate();
            if (onCheckedListener != null) {
                onCheckedListener.onCheckedChanged(checked);
            }
            // performClick runs any click listener and sends the accessibility click event after
            // the toggle.
            performClick();
        }
        return true;
    }
}
