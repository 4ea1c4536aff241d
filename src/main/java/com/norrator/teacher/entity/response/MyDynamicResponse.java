package com.norrator.teacher.entity.response;

import java.io.Serializable;
import java.util.List;

public class MyDynamicResponse {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {

            private String dynamic_id;
            private String dynamic_create_id;
            private String head_portrait;
            private String user_name;
            private String dynamic_time;
            private int is_fabulous;
            private int dynamic_fabulous_number;
            private int dynamic_comment_number;
            private DynamicContentBean dynamic_content;

            public String getDynamic_id() {
                return dynamic_id;
            }

            public void setDynamic_id(String dynamic_id) {
                this.dynamic_id = dynamic_id;
            }

            public String getDynamic_create_id() {
                return dynamic_create_id;
            }

            public void setDynamic_create_id(String dynamic_create_id) {
                this.dynamic_create_id = dynamic_create_id;
            }

            public String getHead_portrait() {
                return head_portrait;
            }

            public void setHead_portrait(String head_portrait) {
                this.head_portrait = head_portrait;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getDynamic_time() {
                return dynamic_time;
            }

            public void setDynamic_time(String dynamic_time) {
                this.dynamic_time = dynamic_time;
            }

            public int getIs_fabulous() {
                return is_fabulous;
            }

            public void setIs_fabulous(int is_fabulous) {
                this.is_fabulous = is_fabulous;
            }

            public int getDynamic_fabulous_number() {
                return dynamic_fabulous_number;
            }

            public void setDynamic_fabulous_number(int dynamic_fabulous_number) {
                this.dynamic_fabulous_number = dynamic_fabulous_number;
            }

            public int getDynamic_comment_number() {
                return dynamic_comment_number;
            }

            public void setDynamic_comment_number(int dynamic_comment_number) {
                this.dynamic_comment_number = dynamic_comment_number;
            }

            public DynamicContentBean getDynamic_content() {
                return dynamic_content;
            }

            public void setDynamic_content(DynamicContentBean dynamic_content) {
                this.dynamic_content = dynamic_content;
            }
        }
    }

    public static class DynamicContentBean implements Serializable {

        private String text;
        private VideoInfo video;
        private List<ImageInfo> img;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public VideoInfo getVideo() {
            return video;
        }

        public void setVideo(VideoInfo video) {
            this.video = video;
        }

        public List<ImageInfo> getImg() {
            return img;
        }

        public void setImg(List<ImageInfo> img) {
            this.img = img;
        }
    }

    public static class VideoInfo implements Serializable {

        private String videoUrl;
        private ImageInfo videoImg;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public ImageInfo getVideoImg() {
            return videoImg;
        }

        public void setVideoImg(ImageInfo videoImg) {
            this.videoImg = videoImg;
        }
    }

    public static class ImageInfo implements Serializable {

        private String imgUrl;
        private int width;
        private int height;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
