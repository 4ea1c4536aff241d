package com.norrator.teacher.entity.response;

public class UserInfoResponseEntity {

    public static class DataBean {
    }
}
