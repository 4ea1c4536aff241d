package com.norrator.teacher.entity.response;

public class Uplaodmp4ResponseEntity {

    public static class DataBean {
    }
}
