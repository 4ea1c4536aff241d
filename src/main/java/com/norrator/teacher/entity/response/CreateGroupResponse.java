/*
 * Wraps a single group_id string in a data object; check getData() for null before reading the id.
 */
package com.norrator.teacher.entity.response;

public class CreateGroupResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String group_id;

        public String getGroup_id() {
            return group_id;
        }
    }
}
