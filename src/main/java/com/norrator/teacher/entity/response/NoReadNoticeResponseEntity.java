package com.norrator.teacher.entity.response;

public class NoReadNoticeResponseEntity {

    public static class DataBean {
    }
}
