package com.norrator.teacher.entity.response;

public class CurrentDayFoodResponseEntity {

    public static class DataBean {
    }
}
