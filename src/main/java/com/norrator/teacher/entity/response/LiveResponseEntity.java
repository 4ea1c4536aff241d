package com.norrator.teacher.entity.response;

public class LiveResponseEntity {

    public static class DataBean {

        public static class ClassAreaBean {
        }

        public static class PublicAreaBean {
        }
    }

    public static class KitchenAreaBean {
    }
}
