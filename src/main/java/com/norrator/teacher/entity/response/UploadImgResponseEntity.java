package com.norrator.teacher.entity.response;

public class UploadImgResponseEntity {

    private String data;

    public String getData() {
        return data;
    }
}
