/*
 * Builds month grids as lists of CalendarDay. Each month helper starts from a fresh Calendar,
 * cleared and set to the first of the given day's month, so only the input's year and month matter
 * to them. getMonthDays produces the padded list, groupByWeek cuts it into seven-day rows, and
 * getWeekIndex finds the row holding a given day. The month-step helpers return first days, so
 * their results are always valid dates.
 */
package com.norrator.teacher.weekcalendar;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Month and week arithmetic for WeekCalendar. Weeks run Sunday (column 0) to Saturday (6); a
 * month's rows are padded with the days of the months around it so every row has seven days.
 * Months are 1-based, as in CalendarDay.
 */
public class CalendarUtils {
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private static Calendar firstOfMonth(CalendarDay day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day, and month - 1 converts to Calendar's zero-based
        // months.
        calendar.clear();
        calendar.set(day.year, day.month - 1, 1);
        return calendar;
    }

    private static CalendarDay toDay(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Column (0 = Sunday) of the first day of the day's month.
     */
    public static int getFirstWeekday(CalendarDay day) {
        return firstOfMonth(day).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /**
     * Column (6 = Saturday) of the last day of the day's month.
     */
    public static int getLastWeekday(CalendarDay day) {
        Calendar calendar = firstOfMonth(day);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /**
     * Every day of the day's month, led by the previous month's days and followed by the next
     * month's, which are flagged, to fill whole weeks.
     */
    public static List<CalendarDay> getMonthDays(CalendarDay day) {
        List<CalendarDay> days = new ArrayList<>();
        Calendar calendar = firstOfMonth(day);
        int lead = getFirstWeekday(day);
        // Steps back into the previous month by the number of leading columns, so the first
        // padding day lands in column 0.
        calendar.add(Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < lead; i++) {
            CalendarDay padding = toDay(calendar);
            padding.isLastMonthDay = true;
            days.add(padding);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // After the leading loop the calendar is back on day 1 of the month itself, so this is
        // that month's length, not the previous month's.
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < count; i++) {
            days.add(toDay(calendar));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Example: a 30-day month starting on Wednesday has 3 leading days, and 3 + 30 = 33, so 2
        // next-month days bring it to 35, which is five rows.
        while (days.size() % 7 != 0) {
            CalendarDay padding = toDay(calendar);
            padding.isNextMonthDay = true;
            days.add(padding);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // week is the column, with 0 for Sunday, which holds because the list always starts on a
        // Sunday.
        for (int i = 0; i < days.size(); i++) {
            days.get(i).week = i % 7;
        }
        return days;
    }

    /**
     * Rows of seven days, keyed 0, 1, 2... from the top.
     */
    public static Map<Integer, List> groupByWeek(List<CalendarDay> days) {
        // A HashMap keeps no key order, so rows must be read by key 0, 1, 2 and so on to get them
        // in order.
        Map<Integer, List> weeks = new HashMap<>();
        for (int i = 0; i < days.size(); i += 7) {
            // Each row is a copy rather than a view of days. The min bound only matters for lists
            // whose length isn't a multiple of seven.
            weeks.put(i / 7, new ArrayList<>(days.subList(i, Math.min(i + 7, days.size()))));
        }
        return weeks;
    }

    /**
     * The row holding the day (as a day of the month itself, not as padding); 0 when no row does.
     */
    public static int getWeekIndex(Map<Integer, List> weeks, CalendarDay day) {
        // Entries are visited in no fixed order, but only one in-month cell can match, so the
        // order doesn't affect the result. A result of 0 can't tell the first row from no match.
        for (Map.Entry<Integer, List> entry : weeks.entrySet()) {
            for (Object item : entry.getValue()) {
                CalendarDay calendarDay = (CalendarDay) item;
                if (calendarDay.isSameDay(day) && !calendarDay.isLastMonthDay && !calendarDay.isNextMonthDay) {
                    return entry.getKey();
                }
            }
        }
        return 0;
    }

    /**
     * The first day of the next month.
     */
    public static CalendarDay getNextMonth(CalendarDay day) {
        // Starting from day 1 means adding a month never clamps the day.
        Calendar calendar = firstOfMonth(day);
        calendar.add(Calendar.MONTH, 1);
        return toDay(calendar);
    }

    /**
     * The first day of the previous month.
     */
    public static CalendarDay getPreviousMonth(CalendarDay day) {
        Calendar calendar = firstOfMonth(day);
        calendar.add(Calendar.MONTH, -1);
        return toDay(calendar);
    }

    /**
     * Short week names by column, 0 = 日 (Sunday) to 6 = 六.
     */
    public static Map<Integer, String> getWeekNames(Context context) {
        // Keys 0 to 6 match the week column set by getMonthDays.
        Map<Integer, String> names = new HashMap<>();
        for (int i = 0; i < WEEK_NAMES.length; i++) {
            names.put(i, WEEK_NAMES[i]);
        }
        return names;
    }
}
