/*
 * Week strip with a date header. CalendarUtils fetches the month's days and splits them into week
 * rows, and a ViewFlipper shows one row as a seven-column GridView. currentIndex picks the row in
 * monthlyDays, and arrow or swipe paging moves it. At a month edge, paging moves anchorDay to the
 * next or previous month and rebuilds the rows. Tapping a day sets both the selected and anchor
 * day, redraws the row and reports the date as text.
 */
package com.norrator.teacher.weekcalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norrator.teacher.ebabyteacher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 一个单独的星期选择器控件
 */

public class WeekCalendar extends LinearLayout {
    TextView previousButton;
    TextView yearMonthText;
    RelativeLayout monthLayout;
    TextView nextButton;
    ViewFlipper flipper;
    private Context context;
    private GridView gridView = null;

    private Drawable selectedBackground;
    private int selectedTextColor;
    private boolean hideToday = false;
    private CalendarDay todayDay;
    private int todayTextColor;
    private boolean showCornerMark = false;
    private Drawable cornerMarkDrawable;
    private CalendarDay selectedDay; //当前选中的日期
    private CalendarDay anchorDay; //当前任意选择的日期
    private int normalTextColor;
    private int weekBackgroundColor;
    private int weekTextColor;
    private int headerTextColor;
    private int dividerColor;
    private Drawable previousIcon;
    private Drawable nextIcon;
    private float dayTextSize;
    private float weekTextSize;

    /**
     * All days of the month currently held, as CalendarUtils returns them.
     */
    private List<CalendarDay> days;
    /**
     * Week rows from groupByWeek; the paging code treats the keys as rows 0 through size-1.
     */
    private Map<Integer, List> monthlyDays;
    /**
     * Key into monthlyDays of the row on screen.
     */
    private int currentIndex;

    private boolean showHeader = true;
    private OnMonthChangedListener monthChangedListener;
    private OnDateClickListener dateClickListener;
    /**
     * Dates to mark, each text that splits on '-' into integer year, month and day; null marks
     * none.
     */
    private List<String> selectDates = null;
    /**
     * Raw X of the last ACTION_DOWN, or -1 before any touch.
     */
    private float lastTouchX = -1;


    public WeekCalendar(Context context) {
        super(context);
        initView(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_week_calender, this, true);

        previousButton = (TextView) findViewById(R.id.iv_previous);
        yearMonthText = (TextView) findViewById(R.id.tv_year_mouth);
        monthLayout = (RelativeLayout) findViewById(R.id.month_layout);
        nextButton = (TextView) findViewById(R.id.iv_next);
        flipper = (ViewFlipper) findViewById(R.id.rv_day);

        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.WeekCalendar);
        selectedTextColor = types.getColor(R.styleable.WeekCalendar_daySelectedTextColor, Color.WHITE);
        todayTextColor = types.getColor(R.styleable.WeekCalendar_todayTextColor, Color.GRAY);
        normalTextColor = types.getColor(R.styleable.WeekCalendar_weekDayTextColor, Color.GRAY);
        weekBackgroundColor = types.getColor(R.styleable.WeekCalendar_weekBackgroundColor, Color.WHITE);
        weekTextColor = types.getColor(R.styleable.WeekCalendar_textColorWeek, Color.LTGRAY);
        headerTextColor = types.getColor(R.styleable.WeekCalendar_textColorYearMonth, Color.WHITE);
        dividerColor = types.getColor(R.styleable.WeekCalendar_dividerLineColor, Color.GRAY);
        previousIcon = types.getDrawable(R.styleable.WeekCalendar_titleIconLeft);
        nextIcon = types.getDrawable(R.styleable.WeekCalendar_titleIconRight);
        selectedBackground = types.getDrawable(R.styleable.WeekCalendar_daySelectedBg);
        cornerMarkDrawable = types.getDrawable(R.styleable.WeekCalendar_cornerMarkBg);
        hideToday = types.getBoolean(R.styleable.WeekCalendar_hideToday, false);
        showCornerMark = types.getBoolean(R.styleable.WeekCalendar_showCornerMark, false);
        // 16sp converted to pixels is the default for both sizes. getDimension also returns
        // pixels, matching the COMPLEX_UNIT_PX the adapter uses.
        float sixteenSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        dayTextSize = types.getDimension(R.styleable.WeekCalendar_fontSizeDay, sixteenSp);
        weekTextSize = types.getDimension(R.styleable.WeekCalendar_weekTextSize, sixteenSp);
        showHeader = types.getBoolean(R.styleable.WeekCalendar_showHeader, true);

        // initData must come first, because bindListeners builds the first grid from the
        // monthlyDays and currentIndex it fills.
        initData();
        bindListeners();
        types.recycle();
    }

    private void initData() {
        days = new ArrayList<>();
        // Called for its side effect of setting todayDay, which the next two lines copy.
        getToday();

        selectedDay = todayDay;
        anchorDay = todayDay;

        // monthChangedListener is still null during construction, so no month callback fires for
        // the first month.
        updateHeader(selectedDay);

        // Row of monthlyDays that holds the selected day.
        currentIndex = CalendarUtils.getWeekIndex(monthlyDays, selectedDay);
    }

    /**
     * Rebuilds days and monthlyDays for calendarDay's month, reports year and month as decimal
     * strings, and writes the full date into the header. Both paging callers reset currentIndex
     * afterwards, since the old row index belongs to the old month.
     */
    private void updateHeader(CalendarDay calendarDay) {
        days = CalendarUtils.getMonthDays(calendarDay);
        monthlyDays = CalendarUtils.groupByWeek(days);
        //更新回调
        if (monthChangedListener != null) {
            monthChangedListener.onMonthChanged(String.valueOf(calendarDay.year), String.valueOf(calendarDay.month));
        }
        yearMonthText.setText(String.format("%s年%s月%s日", String.valueOf(calendarDay.year),
                String.valueOf(calendarDay.month), String.valueOf(calendarDay.day)));

    }

    private void bindListeners() {
        // showHeader only toggles the header row's visibility.
        if (showHeader) {
            monthLayout.setVisibility(View.VISIBLE);
        } else {
            monthLayout.setVisibility(View.GONE);
        }
        previousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                previousPage(true);
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                nextPage(true);
            }
        });

        // The flipper starts with a single grid for the current row, and each page change leaves
        // it with one again.
        gridView = createGridView();
        gridView.setAdapter(new CalendarAdapter(context, monthlyDays.get(currentIndex)));
        flipper.addView(gridView);
    }

    private GridView createGridView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        GridView gridView = new GridView(context);
        // Seven columns, one per day cell of a week row.
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        // A transparent selector hides the default press highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        gridView.setLayoutParams(params);
        return gridView;
    }

    public void setSelectDates(List<String> dates) {
        selectDates = dates;
    }

    /**
     * Pattern yyyy-M-d gives a 1-based month and unpadded month and day, which are split on '-' to
     * build todayDay. The returned text has the same form.
     */
    public String getToday() {
        Date today = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d");//设置日期格式
        String todayText = df.format(today);
        int year = Integer.parseInt(todayText.split("-")[0]);
        int month = Integer.parseInt(todayText.split("-")[1]);
        int day = Integer.parseInt(todayText.split("-")[2]);
        todayDay = new CalendarDay(year, month, day);
        return year + "-" + month + "-" + day;
    }

    /**
     * A horizontal move of more than 80 raw pixels from the down point turns one page, leftward to
     * the next and rightward to the previous. Returning true takes the gesture from the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = lastTouchX - ev.getRawX();
                if (deltaX > 80) {     //左划
                    nextPage(true);
                    return true;
                } else if (deltaX < -80) {    //右滑
                    previousPage(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * withAnim is passed on as the click flag, and the slide animations are set either way. The
     * new grid goes in at index 1, showNext slides to it, and removing index 0 drops the old grid.
     */
    public void nextPage(boolean withAnim) {
        GridView temp = createGridView();
        List days = getNextMonthDays(withAnim);
        temp.setAdapter(new CalendarAdapter(context, days));
        flipper.addView(temp, 1);
        flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_out));
        flipper.showNext();
        flipper.removeViewAt(0);
    }

    /**
     * Mirror of nextPage, using the previous row and right-slide animations.
     */
    public void previousPage(boolean withAnim) {
        GridView temp = createGridView();
        List days = getPreviousMonthDays(withAnim);
        temp.setAdapter(new CalendarAdapter(context, days));
        flipper.addView(temp, 1);
        flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_out));
        flipper.showNext();
        flipper.removeViewAt(0);
    }

    /**
     * Moves to the next month on the last row, or always when click is false. An anchor already
     * flagged isNextMonthDay is a day of that month, and stays as a plain day of it. A click then
     * starts at row 1 unless getFirstWeekday gives 0; a non-click starts at row 0.
     */
    public List<CalendarDay> getNextMonthDays(boolean click) {
        // Example: with five rows and currentIndex 4, a click crosses into the next month, while
        // currentIndex 2 just moves to row 3.
        if (currentIndex == monthlyDays.size() - 1 || !click) {
            anchorDay = anchorDay.isNextMonthDay ? new CalendarDay(anchorDay.year, anchorDay.month, anchorDay.day)
                    : CalendarUtils.getNextMonth(anchorDay);
            // updateHeader replaces monthlyDays, so currentIndex is set right after to index the
            // new month.
            updateHeader(anchorDay);
            currentIndex = CalendarUtils.getFirstWeekday(anchorDay) == 0 || !click ? 0 : 1;
        } else {
            currentIndex++;
        }
        return monthlyDays.get(currentIndex);
    }


    /**
     * A click on any row but the first steps back one row. Otherwise anchorDay moves to the
     * previous month, unless it is flagged isLastMonthDay, in which case it is rebuilt as an
     * unflagged day of its own month.
     */
    public List<CalendarDay> getPreviousMonthDays(boolean click) {
        if (currentIndex != 0 && click) {
            currentIndex--;
        } else {
            anchorDay = anchorDay.isLastMonthDay ? new CalendarDay(anchorDay.year, anchorDay.month, anchorDay.day)
                    : CalendarUtils.getPreviousMonth(anchorDay);
            updateHeader(anchorDay);
            if (click) {
                // A click lands on the last row when getLastWeekday gives 6, else on the one
                // before it. For example, five rows with last weekday 3 give index 3.
                currentIndex = monthlyDays.size() - (CalendarUtils.getLastWeekday(anchorDay) == 6 ? 1 : 2);
            } else {
                currentIndex = 0;
            }
        }
        return monthlyDays.get(currentIndex);
    }

    /**
     * Receives the text built by getTheDayOfSelected.
     */
    public interface OnDateClickListener {
        void onDateClick(String params);
    }

    public interface OnMonthChangedListener {
        void onMonthChanged(String year, String mouth);
    }

    /**
     * Only month changes made after this call reach the listener.
     */
    public void setOnCurrentMonthDateListener(OnMonthChangedListener listener) {
        this.monthChangedListener = listener;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.dateClickListener = listener;
    }

    /**
     * Adapter for one week row. getItem reads the base class's copy and the click handler reads
     * the list passed in; both hold the same day objects.
     */
    public class CalendarAdapter extends BaseListAdapter {
        List<CalendarDay> days;

        public CalendarAdapter(Context context, List<CalendarDay> list) {
            super(context, list);
            days = list;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_week_calendar;
        }

        @Override
        public View getItemView(final int position, View convertView, ViewHolder holder) {
            final CalendarDay calendarData = (CalendarDay) getItem(position);
            TextView dayText = (TextView) holder.findView(R.id.tv_calendar_day);
            TextView weekText = (TextView) holder.findView(R.id.tv_calendar_week);
            ImageView cornerMarkIv = (ImageView) holder.findView(R.id.corner_mark_iv);

            // The week label is looked up by the cell's position in the row.
            Map<Integer, String> weekMap = CalendarUtils.getWeekNames(context);
            weekText.setText(weekMap.get(position));
            dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTextSize);
            weekText.setTextSize(TypedValue.COMPLEX_UNIT_PX, weekTextSize);
            weekText.setBackgroundColor(weekBackgroundColor);
            // With showCornerMark off the mark is hidden here, though a matching entry in
            // selectDates below still makes it visible.
            if (showCornerMark) {
                cornerMarkIv.setBackgroundDrawable(cornerMarkDrawable);
            } else {
                cornerMarkIv.setVisibility(View.GONE);
            }
            if (!hideToday) {
                if (calendarData.isSameDay(todayDay)) {
                    dayText.setText("今");
                } else {
                    dayText.setText(String.valueOf(calendarData.day));
                }
            } else {
                dayText.setText(String.valueOf(calendarData.day));
            }

            // Colour priority runs selected day, then neighbouring-month days in light grey, then
            // today, then normal. Today's branch also shows 今 in place of the number.
            if (calendarData.isSameDay(selectedDay)) {
                dayText.setTextColor(selectedTextColor);
                dayText.setBackgroundDrawable(selectedBackground);
            } else if (calendarData.isLastMonthDay || calendarData.isNextMonthDay) {
                dayText.setTextColor(Color.LTGRAY);
                dayText.setBackgroundDrawable(null);
            } else if (calendarData.isSameDay(todayDay)) {
                dayText.setTextColor(todayTextColor);
                dayText.setText("今");
                dayText.setBackgroundDrawable(null);
            } else {
                dayText.setBackgroundDrawable(null);
                dayText.setTextColor(normalTextColor);
            }

            // For a non-empty list the mark ends visible only when some entry matches, since a
            // match stops the loop. An entry without three integer parts throws.
            if (selectDates != null) {
                for (int i = 0; i < selectDates.size(); i++) {
                    String[] dateString = selectDates.get(i).split("-");
                    CalendarDay dateFromNet = new CalendarDay();
                    dateFromNet.year = Integer.parseInt(dateString[0]);
                    dateFromNet.month = Integer.parseInt(dateString[1]);
                    dateFromNet.day = Integer.parseInt(dateString[2]);
                    if (calendarData.isSameDay(dateFromNet)) {
                        cornerMarkIv.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        cornerMarkIv.setVisibility(View.GONE);
                    }
                }
            }

            // A new listener is set on every bind, so position always matches the cell shown.
            dayText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting anchorDay as well makes later paging move relative to the tapped
                    // day.
                    selectedDay = days.get(position);
                    anchorDay = days.get(position);
                    // Redraws this row so the highlight moves to the tapped cell.
                    notifyDataSetChanged();
                    if (dateClickListener != null) {
                        dateClickListener.onDateClick(getTheDayOfSelected());
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * 根据选择的日期，返回其年月日
     * 格式为  yyyy-MM-dd
     */
    private String getTheDayOfSelected() {
        // Also rewrites the header with the selected date, and returns empty text when nothing is
        // selected.
        String date = "";
        if (selectedDay != null) {
            String year = String.valueOf(selectedDay.year);
            String month = String.valueOf(selectedDay.month);
            String day = String.valueOf(selectedDay.day);
            yearMonthText.setText(year + "年" + month + "月" + day + "日");
            // Month and day are padded to two digits, so month 3 and day 12 give "03" and "12";
            // the year is not padded.
            date = String.format("%s-%s-%s", year,
                    (2 > month.length() ? "0" : "") + month,
                    (2 > day.length() ? "0" : "") + day);
        }
        return date;
    }

}
