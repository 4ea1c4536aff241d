package com.norrator.teacher.entity.response;

public class GradeResponseEntity {

    public static class DataBean {
    }
}
