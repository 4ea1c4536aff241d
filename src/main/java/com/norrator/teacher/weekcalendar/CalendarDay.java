/*
 * Mutable date value holding year, month and day, plus a weekday slot and flags marking days that
 * belong to the month before or after the one shown.
 */
package com.norrator.teacher.weekcalendar;

public class CalendarDay {

    public int year;
    public int month;
    public int day;

    /**
     * Stays -1 until something sets it.
     */
    public int week = -1;

    public boolean isNextMonthDay = false;
    public boolean isLastMonthDay = false;

    public CalendarDay() {
    }

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Compares only year, month and day, ignoring week and both flags; a null argument throws
     * NullPointerException.
     */
    public boolean isSameDay(CalendarDay day) {
        return day.day == this.day && day.month == this.month && day.year == this.year;
    }

    @Override
    public String toString() {
        return "CalendarData{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", week=" + week +
                ", isNextMonthDay=" + isNextMonthDay +
                ", isLastMonthDay=" + isLastMonthDay +
                '}';
    }
}
