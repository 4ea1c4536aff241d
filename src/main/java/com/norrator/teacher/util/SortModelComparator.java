/*
 * Orders SortModel items by their sort letters: "@" first, "#" last, and anything else by String
 * compareTo, so "@" < "A" < "B" < "#".
 */
package com.norrator.teacher.util;

import com.norrator.teacher.entity.SortModel;

import java.util.Comparator;

/**
 * Raw Comparator: arguments that are not SortModel fail at the cast.
 */
public class SortModelComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSortLetters((SortModel) lhs, (SortModel) rhs);
    }

    public int compareSortLetters(SortModel lhs, SortModel rhs) {
        if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
            return 0;
        } else if (lhs.getSortLetters().equals("@")
                || rhs.getSortLetters().equals("#")) {
            return -1;
        } else if (lhs.getSortLetters().equals("#")
                || rhs.getSortLetters().equals("@")) {
            return 1;
        } else {
            return lhs.getSortLetters().compareTo(rhs.getSortLetters());
        }
    }
}
