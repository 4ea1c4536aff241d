package com.norrator.teacher.entity.response;

public class CreateGroupResponse {

    public static class DataBean {
    }
}
