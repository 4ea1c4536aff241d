package com.norrator.teacher.timeselector.util;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
