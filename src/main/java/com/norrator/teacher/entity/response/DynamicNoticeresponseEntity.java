/*
 * Models a list of notice entries, each tying a content item and a receiver to a sender's name and
 * portrait. All fields are read-only, but the list and each content_img list are returned as
 * stored, so changing them changes the shared instance.
 */
package com.norrator.teacher.entity.response;

import java.util.List;

public class DynamicNoticeresponseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content_id;
        /**
         * comment_id and comment_content are typed as Object, so their runtime type is not fixed
         * here; check for null and use instanceof before casting.
         */
        private Object comment_id;
        private String receive_id;
        private int news_type;
        private String news_content;
        private Object comment_content;
        private String content_title;
        private List<String> content_img;
        /**
         * Held as an int rather than a date type; any conversion is up to the caller, and an
         * absent value reads 0.
         */
        private int create_time;
        private String head_portrait;
        private String user_name;

        public String getContent_id() {
            return content_id;
        }

        public Object getComment_id() {
            return comment_id;
        }

        public String getReceive_id() {
            return receive_id;
        }

        public int getNews_type() {
            return news_type;
        }

        public String getNews_content() {
            return news_content;
        }

        public Object getComment_content() {
            return comment_content;
        }

        public String getContent_title() {
            return content_title;
        }

        public List<String> getContent_img() {
            return content_img;
        }

        public int getCreate_time() {
            return create_time;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
