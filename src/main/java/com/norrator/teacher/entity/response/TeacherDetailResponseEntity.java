package com.norrator.teacher.entity.response;

public class TeacherDetailResponseEntity {

    public static class DataBean {

        public static class ClassBean {
        }
    }
}
