package com.norrator.teacher.entity.response;

import java.io.Serializable;

public class AllNotioceResponseEntity {

    public static class DataBean implements Serializable {
    }
}
