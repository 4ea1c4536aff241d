/*
 * Holds a list of entries whose only field is a date string; getData() returns null when no list
 * was set.
 */
package com.norrator.teacher.entity.response;

import java.util.List;

public class CurrentMopnthRecipesrespnse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String date;

        public String getDate() {
            return date;
        }
    }
}
