package com.norrator.teacher.entity.response;

public class ClassTypeResponseEnity {

    public static class DataBean {
    }
}
