package com.norrator.teacher.entity.response;

public class HomePageResponseEntity {

    public static class DataBean {

        public static class SignBean {
        }

        public static class NoticeBean {
        }

        public static class CountBean {
        }
    }
}
