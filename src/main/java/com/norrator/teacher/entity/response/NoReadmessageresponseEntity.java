package com.norrator.teacher.entity.response;

import java.util.List;

public class NoReadmessageresponseEntity {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
