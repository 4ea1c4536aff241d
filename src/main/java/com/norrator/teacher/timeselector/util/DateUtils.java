package com.norrator.teacher.timeselector.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Server times are Unix seconds; picker dates are strings such as "2019-3-8",
 * "2019-03", or "2019-03-08 09:30".
 */
public class DateUtils {
    /**
     * Patterns picked by the fmt argument of formatDate and getCurrentTime.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", // 0
            "yyyy-MM",             // 1 month
            "yyyy-MM-dd",          // 2 day
            "yyyy-MM-dd HH:mm",    // 3 day and time
            "MM-dd",               // 4
            "HH:mm"                // 5 time of day
    };
    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String pattern(int fmt) {
        return fmt >= 0 && fmt < PATTERNS.length ? PATTERNS[fmt] : PATTERNS[0];
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Milliseconds of a picker date: "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or "yyyy-MM"; 0 when none
     * fits.
     */
    public static long toMillis(String date) {
        if (StringUtils.isEmpty(date)) {
            return 0;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date.trim()).getTime();
            } catch (ParseException e) {
                // try the next, shorter pattern
            }
        }
        return 0;
    }

    /**
     * "yyyy-MM-dd" of a time in seconds.
     */
    public static String formatDate(int seconds) {
        return formatDate(seconds, 2);
    }

    /**
     * A time in seconds in pattern fmt (see PATTERNS).
     */
    public static String formatDate(int seconds, int fmt) {
        return format(seconds * 1000L, pattern(fmt));
    }

    /**
     * "HH:mm" of a time in seconds.
     */
    public static String formatTime(int seconds) {
        return formatDate(seconds, 5);
    }

    /**
     * The current time in pattern fmt, e.g. 1 the month, 2 the day, 4 "MM-dd".
     */
    public static String getCurrentTime(int fmt) {
        return format(System.currentTimeMillis(), pattern(fmt));
    }

    /**
     * Now as "yyyy-MM-dd-HH-mm", to split into year, month, day, hour and minute.
     */
    public static String currentDateTime() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm");
    }

    /**
     * One hour from now (whole minutes), as "yyyy-MM-dd-HH-mm".
     */
    public static String defaultEndDateTime() throws ParseException {
        SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.getDefault());
        Date start = minuteFormat.parse(currentDateTime());
        return minuteFormat.format(new Date(start.getTime() + 60 * 60 * 1000L));
    }

    /**
     * Null when the text does not match the pattern.
     */
    public static Date parseDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Length between two "yyyy-MM-dd HH:mm" times, as formatDuration gives it.
     */
    public static String calculateDuration(String start, String end) {
        Date startDate = parseDate(start, "yyyy-MM-dd HH:mm");
        Date endDate = parseDate(end, "yyyy-MM-dd HH:mm");
        if (startDate == null || endDate == null) {
            return "";
        }
        return formatDuration(startDate, endDate);
    }

    /**
     * Length between two dates such as "1H", "1H30min" or "45min"; "0min" when end is not after
     * start.
     */
    public static String formatDuration(Date start, Date end) {
        long minutes = Math.max(0, (end.getTime() - start.getTime()) / 60000);
        long hours = minutes / 60;
        minutes = minutes % 60;
        if (hours == 0) {
            return minutes + "min";
        }
        return minutes == 0 ? hours + "H" : hours + "H" + minutes + "min";
    }

    /**
     * The date of a time given in seconds (unit 1, as the server sends) or else milliseconds.
     */
    public static Date toDate(Integer time, int unit) {
        long value = time == null ? 0 : time;
        return new Date(unit == 1 ? value * 1000L : value);
    }

    /**
     * The date of a time in seconds.
     */
    public static Date parseTimestamp(int seconds) {
        return toDate(seconds, 1);
    }

    /**
     * How long ago, for lists: 刚刚, N分钟前, N小时前, 昨天 HH:mm, MM-dd HH:mm this year, else
     * yyyy-MM-dd HH:mm.
     */
    public static String formatDisplayTime(Date date) {
        if (date == null) {
            return "";
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + format(date.getTime(), "HH:mm");
        }
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return format(date.getTime(), "MM-dd HH:mm");
        }
        return format(date.getTime(), "yyyy-MM-dd HH:mm");
    }

    /**
     * 星期日 .. 星期六 of the calendar's day.
     */
    public static String getWeek(Calendar calendar) {
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
    }

    /**
     * Sets the calendar to the start of its day.
     */
    public static void normalize(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
