package com.norrator.teacher.entity.response;

import java.io.Serializable;

public class MyDynamicResponse {

    public static class DataBeanX {

        public static class DataBean implements Serializable {
        }
    }

    public static class DynamicContentBean implements Serializable {
    }

    public static class VideoInfo implements Serializable {
    }

    public static class ImageInfo implements Serializable {
    }
}
