package com.norrator.teacher.entity.response;

public class TemperatureEntity {

    public static class DataBean {

        public static class TemperatureList {
        }
    }
}
