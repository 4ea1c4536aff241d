/*
 * Declares two boolean queries, isAtEnd and isAtStart; nothing here implements them.
 */
package com.norrator.teacher.view;

public interface PageBoundaryChecker {
    boolean isAtEnd();
    boolean isAtStart();
}
