package com.norrator.teacher.entity.response;

public class Uplaodmp4ResponseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String video;

        public String getVideo() {
            return video;
        }
    }
}
