package com.norrator.teacher.entity.response;

public class DynamicNoticeresponseEntity {

    public static class DataBean {
    }
}
