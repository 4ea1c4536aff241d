package com.norrator.teacher.entity.response;

public class SnapResponseEntity {

    public static class DataBean {
    }
}
