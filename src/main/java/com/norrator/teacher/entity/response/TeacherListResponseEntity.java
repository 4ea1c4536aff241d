package com.norrator.teacher.entity.response;

public class TeacherListResponseEntity {

    public static class DataBean {
    }
}
