/*
 * Holds data as a plain list of strings with no nested type; it is null when absent.
 */
package com.norrator.teacher.entity.response;

import java.util.List;

public class NoReadmessageresponseEntity {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
