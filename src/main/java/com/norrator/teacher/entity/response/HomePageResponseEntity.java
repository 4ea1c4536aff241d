package com.norrator.teacher.entity.response;

import java.util.List;

public class HomePageResponseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private SignBean sign;
        private List<NoticeBean> notice;
        private List<CountBean> count;

        public SignBean getSign() {
            return sign;
        }

        public void setSign(SignBean sign) {
            this.sign = sign;
        }

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public void setNotice(List<NoticeBean> notice) {
            this.notice = notice;
        }

        public List<CountBean> getCount() {
            return count;
        }

        public void setCount(List<CountBean> count) {
            this.count = count;
        }

        public static class SignBean {

            private String class_id;
            private String class_name;
            private int ycount;
            private int scount;
            private int qcount;
            private String attendance;

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public int getYcount() {
                return ycount;
            }

            public void setYcount(int ycount) {
                this.ycount = ycount;
            }

            public int getScount() {
                return scount;
            }

            public void setScount(int scount) {
                this.scount = scount;
            }

            public int getQcount() {
                return qcount;
            }

            public void setQcount(int qcount) {
                this.qcount = qcount;
            }

            public String getAttendance() {
                return attendance;
            }

            public void setAttendance(String attendance) {
                this.attendance = attendance;
            }
        }

        public static class NoticeBean {

            private String subject;
            private String content;
            private int pubtime;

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
        }

        public static class CountBean {

            private String name;
            private int fullCount;
            private int yCount;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getFullCount() {
                return fullCount;
            }

            public void setFullCount(int fullCount) {
                this.fullCount = fullCount;
            }

            public int getYCount() {
                return yCount;
            }

            public void setYCount(int yCount) {
                this.yCount = yCount;
            }
        }
    }
}
