/*
 * Models a feed of posts with two data levels, so rows come from getData().getData(). Each row
 * holds author fields, a time, like and comment counts, and a content block made of text, an
 * optional video and a list of images. DataBean, DynamicContentBean, VideoInfo and ImageInfo are
 * all Serializable, so one row with its content can pass through Java serialization.
 */
package com.norrator.teacher.entity.response;

import java.io.Serializable;
import java.util.List;

public class MyDynamicResponse {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {

            private String dynamic_id;
            private String dynamic_create_id;
            private String head_portrait;
            private String user_name;
            private String dynamic_time;
            /**
             * is_fabulous is an int, not a boolean, and its values are not defined here.
             */
            private int is_fabulous;
            /**
             * These counts have no setters, so they cannot be changed on an existing row.
             */
            private int dynamic_fabulous_number;
            private int dynamic_comment_number;
            private DynamicContentBean dynamic_content;

            public String getDynamic_id() {
                return dynamic_id;
            }

            public String getDynamic_create_id() {
                return dynamic_create_id;
            }

            public String getHead_portrait() {
                return head_portrait;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getDynamic_time() {
                return dynamic_time;
            }

            public int getIs_fabulous() {
                return is_fabulous;
            }

            public int getDynamic_fabulous_number() {
                return dynamic_fabulous_number;
            }

            public int getDynamic_comment_number() {
                return dynamic_comment_number;
            }

            public DynamicContentBean getDynamic_content() {
                return dynamic_content;
            }
        }
    }

    /**
     * DynamicContentBean, VideoInfo and ImageInfo sit on the outer class rather than inside
     * DataBean, so outside code names them as MyDynamicResponse.VideoInfo and so on.
     */
    public static class DynamicContentBean implements Serializable {

        private String text;
        private VideoInfo video;
        private List<ImageInfo> img;

        public String getText() {
            return text;
        }

        public VideoInfo getVideo() {
            return video;
        }

        public List<ImageInfo> getImg() {
            return img;
        }
    }

    public static class VideoInfo implements Serializable {

        private String videoUrl;
        /**
         * The video cover reuses ImageInfo, so it has the same url, width and height fields as the
         * list images.
         */
        private ImageInfo videoImg;

        public String getVideoUrl() {
            return videoUrl;
        }

        public ImageInfo getVideoImg() {
            return videoImg;
        }
    }

    public static class ImageInfo implements Serializable {

        private String imgUrl;
        /**
         * width and height read 0 when absent, so a caller computing an aspect ratio must guard
         * the division; for example, width 640 with height 0 would divide by zero.
         */
        private int width;
        private int height;

        public String getImgUrl() {
            return imgUrl;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
