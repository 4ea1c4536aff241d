package com.norrator.teacher.entity.response;

public class LoginResponse {

    public static class DataBean {
    }
}
