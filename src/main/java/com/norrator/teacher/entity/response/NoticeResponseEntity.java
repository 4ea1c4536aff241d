/*
 * Models a notice list with two data levels, so rows come from getData().getData(), and either
 * level may be null. Each row carries an id, subject, content, a sender name, an int pubtime and
 * an int no_read.
 */
package com.norrator.teacher.entity.response;

import java.io.Serializable;
import java.util.List;

public class NoticeResponseEntity {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Serializable, so a single row can pass whole through Java serialization.
         */
        public static class DataBean implements Serializable {

            private String id;
            private String subject;
            private String content;
            private String user_name;
            private int pubtime;
            /**
             * no_read is an int whose values are not defined here; read it as received.
             */
            private int no_read;

            public String getId() {
                return id;
            }

            public String getSubject() {
                return subject;
            }

            public String getContent() {
                return content;
            }

            public String getUser_name() {
                return user_name;
            }

            public int getPubtime() {
                return pubtime;
            }

            public int getNo_read() {
                return no_read;
            }
        }
    }
}
