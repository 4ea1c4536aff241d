package com.norrator.teacher.entity.response;

import java.io.Serializable;

public class FullSihgnResponseEntity {

    public static class DataBean implements Serializable {

        public static class ChildBean implements Serializable {
        }
    }
}
