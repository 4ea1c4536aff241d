package com.norrator.teacher.entity.response;

public class SchoolNameResponseEntity {

    public static class DataBean {
    }
}
