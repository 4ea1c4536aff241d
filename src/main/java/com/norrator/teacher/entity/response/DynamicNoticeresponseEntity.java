package com.norrator.teacher.entity.response;

import java.util.List;

public class DynamicNoticeresponseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String content_id;
        private Object comment_id;
        private String receive_id;
        private int news_type;
        private String news_content;
        private Object comment_content;
        private String content_title;
        private List<String> content_img;
        private int create_time;
        private String head_portrait;
        private String user_name;

        public String getContent_id() {
            return content_id;
        }

        public void setContent_id(String content_id) {
            this.content_id = content_id;
        }

        public Object getComment_id() {
            return comment_id;
        }

        public void setComment_id(Object comment_id) {
            this.comment_id = comment_id;
        }

        public String getReceive_id() {
            return receive_id;
        }

        public void setReceive_id(String receive_id) {
            this.receive_id = receive_id;
        }

        public int getNews_type() {
            return news_type;
        }

        public void setNews_type(int news_type) {
            this.news_type = news_type;
        }

        public String getNews_content() {
            return news_content;
        }

        public void setNews_content(String news_content) {
            this.news_content = news_content;
        }

        public Object getComment_content() {
            return comment_content;
        }

        public void setComment_content(Object comment_content) {
            this.comment_content = comment_content;
        }

        public String getContent_title() {
            return content_title;
        }

        public void setContent_title(String content_title) {
            this.content_title = content_title;
        }

        public List<String> getContent_img() {
            return content_img;
        }

        public void setContent_img(List<String> content_img) {
            this.content_img = content_img;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public void setHead_portrait(String head_portrait) {
            this.head_portrait = head_portrait;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
