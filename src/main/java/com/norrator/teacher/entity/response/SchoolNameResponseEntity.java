/*
 * Wraps one name string in a data object; check getData() for null before reading it.
 */
package com.norrator.teacher.entity.response;

public class SchoolNameResponseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
