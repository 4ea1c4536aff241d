package com.norrator.teacher.entity.response;

import java.io.Serializable;

public class NoticeResponseEntity {

    public static class DataBeanX {

        public static class DataBean implements Serializable {
        }
    }
}
