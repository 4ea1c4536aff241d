package com.norrator.teacher.entity.response;

public class ContactsDeatilResponseEntity {

    public static class DataBean {
    }
}
