package com.norrator.teacher.entity.response;

public class LiveUrlResponseEntity {

    public static class DataBean {
    }
}
