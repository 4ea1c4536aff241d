/*
 * Holds a list of entries, each with only a user name and a portrait, both read-only; getData()
 * returns the stored list and may be null.
 */
package com.norrator.teacher.entity.response;

import java.util.List;

public class NoticeObjectresponseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String user_name;
        private String head_portrait;

        public String getUser_name() {
            return user_name;
        }

        public String getHead_portrait() {
            return head_portrait;
        }
    }
}
