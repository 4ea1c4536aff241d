package com.norrator.teacher.entity.response;

public class BabyInfoResponseEntity {

    public static class DataBean {

        public static class MemberBean {
        }
    }
}
