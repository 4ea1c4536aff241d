package com.norrator.teacher.entity.response;

import java.io.Serializable;
import java.util.List;

public class NoticeResponseEntity {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private int last_page;
        private List<DataBean> data;

        public int getLast_page() {
            return last_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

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
            private String user_name;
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

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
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
}
