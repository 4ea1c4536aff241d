package com.norrator.teacher.entity.response;

import java.io.Serializable;

public class ClassBabyInfoResponseEntity {

    public static class DataBean {

        public static class ChildBean implements Serializable {
        }
    }
}
