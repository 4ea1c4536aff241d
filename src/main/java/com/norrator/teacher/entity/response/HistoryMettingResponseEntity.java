package com.norrator.teacher.entity.response;

import java.io.Serializable;

public class HistoryMettingResponseEntity {

    public static class DataBeanX {

        public static class DataBean implements Serializable {

            public static class ParticipateMsgBean implements Serializable {
            }
        }
    }
}
