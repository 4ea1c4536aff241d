/*
 * Draws a month grid on eight equal rows and turns taps into either a month change or a day
 * selection. The month Calendar is held at day 1 of the shown month, and the selected Calendar
 * holds the chosen day, which is today at first. onDraw reads both Calendars; onTap and
 * changeMonth write them, invalidate, and then call dateSelectListener if one is set. Drawing and
 * hit-testing share rowHeight, cellWidth and firstColumn, so the tap arithmetic always matches
 * where the days were painted.
 */
package com.norrator.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Month calendar: a title row with arrows to the previous and next month, the week names, and the
 * days, Sunday first. Marked days ("yyyy-MM-dd") get a dot. Tapping a day selects it and reports
 * it; the arrows change the month and report it as "yyyy-MM".
 */
public class NeewCalendar extends View {

    /**
     * Both callbacks run only after the view's state has changed. onMonthChanged gets the new
     * month as yyyy-MM, and onDateSelected gets the selected day as a Date.
     */
    public interface DateSelectListener {
        void onDateSelected(java.util.Date date);

        void onMonthChanged(String month);
    }

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public DateSelectListener dateSelectListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar month = Calendar.getInstance();
    /**
     * Starts as the current moment, so today is circled until another day is tapped; it is
     * compared with the drawn days by year and day of year only.
     */
    private final Calendar selected = Calendar.getInstance();
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    private List<String> markedDates = new ArrayList<>();
    private float downX;
    private float downY;

    public NeewCalendar(Context context) {
        this(context, null);
    }

    public NeewCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeping day 1 means month arithmetic in changeMonth never clamps the day, and
        // DAY_OF_WEEK gives the column of the month's first day.
        month.set(Calendar.DAY_OF_MONTH, 1);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMarkedDates(ArrayList<String> dates) {
        // A private copy is stored, so later changes to the caller's list don't show. Entries must
        // match dayFormat's yyyy-MM-dd output exactly to get a dot.
        markedDates = dates == null ? new ArrayList<String>() : new ArrayList<>(dates);
        invalidate();
    }

    private float rowHeight() {
        // Title, week names and up to six weeks.
        return getHeight() / 8f;
    }

    private float cellWidth() {
        return getWidth() / 7f;
    }

    /**
     * Gives 0 for Sunday through 6 for Saturday, since Calendar.SUNDAY is 1 and the other days
     * follow it in order; a month starting on Wednesday gives 3.
     */
    private int firstColumn() {
        return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float cell = cellWidth();
        float scaled = getResources().getDisplayMetrics().scaledDensity;

        paint.setTextSize(16 * scaled);
        paint.setColor(Color.parseColor("#333333"));
        drawCentered(canvas, month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月",
                getWidth() / 2f, row / 2);
        drawCentered(canvas, "<", cell / 2, row / 2);
        drawCentered(canvas, ">", getWidth() - cell / 2, row / 2);

        paint.setTextSize(13 * scaled);
        paint.setColor(Color.parseColor("#999999"));
        for (int i = 0; i < 7; i++) {
            drawCentered(canvas, WEEK_NAMES[i], cell * i + cell / 2, row * 1.5f);
        }

        // A clone walks through the days, so month itself stays on day 1.
        Calendar day = (Calendar) month.clone();
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int first = firstColumn();
        paint.setTextSize(14 * scaled);
        for (int d = 1; d <= days; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            // Day d sits first + d - 1 cells into the grid. For example, with first = 6 and 31
            // days, day 31 is index 36: column 1, day row 5, drawn in the eighth and last row.
            int index = first + d - 1;
            float cx = cell * (index % 7) + cell / 2;
            float cy = row * (2 + index / 7) + row / 2;
            boolean isSelected = sameDay(day, selected);
            if (isSelected) {
                paint.setColor(Color.parseColor("#3399ff"));
                // The circle is drawn before the number so the white text lands on top of it.
                canvas.drawCircle(cx, cy, Math.min(cell, row) * 0.4f, paint);
            }
            paint.setColor(isSelected ? Color.WHITE : Color.parseColor("#333333"));
            drawCentered(canvas, String.valueOf(d), cx, cy);
            // The dot turns white on the selected day so it stays visible on the blue circle.
            if (markedDates.contains(dayFormat.format(day.getTime()))) {
                paint.setColor(isSelected ? Color.WHITE : Color.parseColor("#ff6600"));
                canvas.drawCircle(cx, cy + row * 0.3f, 3 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }

    private void drawCentered(Canvas canvas, String text, float cx, float cy) {
        // ascent is negative, so moving the baseline by minus half of (descent + ascent) puts the
        // text's vertical middle at cy.
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }

    /**
     * Year plus day of year fixes a single date, so month and day of month need no separate check;
     * the time of day is ignored.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Returning true on down is what makes the view receive the matching up event.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float slop = 10 * getResources().getDisplayMetrics().density;
                // An up counts as a tap only if the finger moved less than 10 dp on each axis from
                // where it went down, so drags select nothing.
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    onTap(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void onTap(float x, float y) {
        float row = rowHeight();
        float cell = cellWidth();
        int rowIndex = (int) (y / row);
        int column = (int) (x / cell);
        // Only the two outer title cells act as arrows; taps elsewhere in the title row do
        // nothing.
        if (rowIndex == 0) {
            if (column == 0) {
                changeMonth(-1);
            } else if (column == 6) {
                changeMonth(1);
            }
            return;
        }
        // Row 1 holds the week names and does not respond to taps.
        if (rowIndex < 2) {
            return;
        }
        // Reverses the index formula from onDraw. For a month starting on Wednesday (firstColumn
        // 3), row 3 column 0 gives 1 * 7 + 0 - 3 + 1 = 5.
        int day = (rowIndex - 2) * 7 + column - firstColumn() + 1;
        // Blank cells before day 1 or after the last day give out-of-range numbers and are
        // ignored.
        if (day < 1 || day > month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return;
        }
        // Copying month first moves the selection into the shown month, and only then is the day
        // set.
        selected.setTime(month.getTime());
        selected.set(Calendar.DAY_OF_MONTH, day);
        invalidate();
        if (dateSelectListener != null) {
            dateSelectListener.onDateSelected(selected.getTime());
        }
    }

    private void changeMonth(int amount) {
        // Because month sits on day 1, adding months never spills into another month. The selected
        // day is not changed.
        month.add(Calendar.MONTH, amount);
        invalidate();
        if (dateSelectListener != null) {
            dateSelectListener.onMonthChanged(monthFormat.format(month.getTime()));
        }
    }
}
