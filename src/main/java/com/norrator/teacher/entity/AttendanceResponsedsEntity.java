package com.norrator.teacher.entity;

public class AttendanceResponsedsEntity {

    public static class DataBean {
    }
}
