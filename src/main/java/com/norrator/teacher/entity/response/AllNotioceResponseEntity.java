package com.norrator.teacher.entity.response;

import java.io.Serializable;
import java.util.List;

public class AllNotioceResponseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String subject;
        private String content;
        private int pubtime;
        private int no_read;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getPubtime() {
            return pubtime;
        }

        public void setPubtime(int pubtime) {
            this.pubtime = pubtime;
        }

        public int getNo_read() {
            return no_read;
        }

        public void setNo_read(int no_read) {
            this.no_read = no_read;
        }
    }
}
