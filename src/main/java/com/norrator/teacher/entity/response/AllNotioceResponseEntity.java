/*
 * Parsed notice list; each DataBean row is read-only and Serializable, so one row can be handed on
 * whole; getData is null when the reply had no data.
 */
package com.norrator.teacher.entity.response;

import java.io.Serializable;
import java.util.List;

public class AllNotioceResponseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String subject;
        private String content;
        /**
         * pubtime and no_read are ints: a missing key reads 0, and a JSON number beyond int range
         * will not fit.
         */
        private int pubtime;
        private int no_read;

        public String getSubject() {
            return subject;
        }

        public String getContent() {
            return content;
        }

        public int getPubtime() {
            return pubtime;
        }

        public int getNo_read() {
            return no_read;
        }
    }
}
