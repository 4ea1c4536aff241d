package com.norrator.teacher.entity.response;

import java.io.Serializable;

public class ClassListResponseEntity {

    public static class DataBean implements Serializable {
    }
}
