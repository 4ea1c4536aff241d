package com.norrator.teacher.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miaml.wxplayer.DensityUtils;

/**
 * Bottom dialog with one wheel of options and a submit button; submitting reports the option in
 * the middle of the wheel.
 */
public class OptionPickerDialog extends Dialog {

    public interface OptionSelectListener {
        void onOptionSelected(int index, String item);
    }

    private final String[] items;
    private OptionSelectListener listener;
    private float dividerRatio;
    private int offset = 2;
    private boolean cycleDisable;
    private int textSize = 16;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private String submitText = "确定";
    private int submitTextSize = 14;
    private int submitTextColor = Color.BLACK;
    private float lineSpaceMultiplier = 2.0F;
    private int dividerColor = Color.LTGRAY;
    private WheelView wheelView;

    public OptionPickerDialog(Activity activity, String[] items) {
        super(activity);
        this.items = items == null ? new String[0] : items;
    }

    /**
     * Divider length as a share cut off each end of the wheel's width; 0 is full width.
     */
    public void setDividerRatio(float dividerRatio) {
        this.dividerRatio = dividerRatio;
    }

    /**
     * Rows shown above and below the selected one.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * True stops the wheel from wrapping around from the last option to the first.
     */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /**
     * In sp.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setSubmitText(String submitText) {
        this.submitText = submitText;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    /**
     * In sp.
     */
    public void setSubmitTextSize(int submitTextSize) {
        this.submitTextSize = submitTextSize;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    /**
     * Row height as a multiple of the text size.
     */
    public void setLineSpaceMultiplier(float lineSpaceMultiplier) {
        this.lineSpaceMultiplier = lineSpaceMultiplier;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setOnOptionSelectListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = DensityUtils.dpToPx(context, 12);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView submit = new TextView(context);
        submit.setText(submitText);
        submit.setTextSize(submitTextSize);
        submit.setTextColor(submitTextColor);
        submit.setPadding(padding, padding, padding, padding);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && items.length > 0) {
                    int index = wheelView.getSelectedIndex();
                    listener.onOptionSelected(index, items[index]);
                }
                dismiss();
            }
        });
        LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        submitParams.gravity = Gravity.END;
        root.addView(submit, submitParams);

        wheelView = new WheelView(context);
        root.addView(wheelView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The wheel: drag to turn it, it settles on the nearest row, the middle row is the selection.
     */
    private class WheelView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float itemHeight;
        // Scroll position in px; row i is in the middle when scroll == i * itemHeight.
        private float scroll;
        private float lastY;

        WheelView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity);
            itemHeight = paint.getTextSize() * lineSpaceMultiplier;
        }

        int getSelectedIndex() {
            int index = Math.round(scroll / itemHeight);
            return normalize(index);
        }

        private int normalize(int index) {
            int count = items.length;
            if (count == 0) {
                return 0;
            }
            if (cycleDisable) {
                return Math.max(0, Math.min(count - 1, index));
            }
            return ((index % count) + count) % count;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = (int) (itemHeight * (2 * offset + 1));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (items.length == 0) {
                return;
            }
            float centerY = getHeight() / 2f;
            float centerX = getWidth() / 2f;
            int middle = Math.round(scroll / itemHeight);
            for (int i = middle - offset - 1; i <= middle + offset + 1; i++) {
                if (cycleDisable && (i < 0 || i >= items.length)) {
                    continue;
                }
                float y = centerY + i * itemHeight - scroll;
                paint.setColor(i == middle ? selectedTextColor : textColor);
                canvas.drawText(items[normalize(i)], centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
            }
            paint.setColor(dividerColor);
            float startX = getWidth() * dividerRatio;
            float endX = getWidth() * (1 - dividerRatio);
            canvas.drawLine(startX, centerY - itemHeight / 2, endX, centerY - itemHeight / 2, paint);
            canvas.drawLine(startX, centerY + itemHeight / 2, endX, centerY + itemHeight / 2, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    scroll -= event.getY() - lastY;
                    lastY = event.getY();
                    if (cycleDisable) {
                        scroll = Math.max(0, Math.min(scroll, (items.length - 1) * itemHeight));
                    }
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Settle on the nearest row.
                    scroll = Math.round(scroll / itemHeight) * itemHeight;
                    invalidate();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}
