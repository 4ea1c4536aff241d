package com.norrator.teacher.entity.response;

public class ClassSignInDeatileResponseEntity {

    public static class DataBean {

        public static class ChildBean {
        }
    }
}
