package com.norrator.teacher.entity.response;

import java.io.Serializable;

public class NoticeRangeResponseEntity {

    public static class DataBean implements Serializable {
    }
}
