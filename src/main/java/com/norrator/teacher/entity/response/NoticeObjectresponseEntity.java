package com.norrator.teacher.entity.response;

public class NoticeObjectresponseEntity {

    public static class DataBean {
    }
}
