/*
 * Models a live-view payload with an int area_number, a token, and three lists of camera areas for
 * class, public and kitchen areas. The three area types share the same five fields but are
 * distinct classes, so code that renders them must handle each type or copy them into a common
 * form. getData() and each list may be null.
 */
package com.norrator.teacher.entity.response;

import java.util.List;

public class LiveResponseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * area_number is a separate int; nothing here keeps it equal to the combined size of the
         * three lists.
         */
        private int area_number;
        private String token;
        private List<ClassAreaBean> class_area;
        private List<PublicAreaBean> public_area;
        /**
         * KitchenAreaBean is declared on LiveResponseEntity itself rather than inside DataBean, so
         * outside code names it LiveResponseEntity.KitchenAreaBean, unlike DataBean.ClassAreaBean
         * and DataBean.PublicAreaBean.
         */
        private List<KitchenAreaBean> kitchen_area;

        public int getArea_number() {
            return area_number;
        }

        public String getToken() {
            return token;
        }

        public List<ClassAreaBean> getClass_area() {
            return class_area;
        }

        public List<PublicAreaBean> getPublic_area() {
            return public_area;
        }

        public List<KitchenAreaBean> getKitchen_area() {
            return kitchen_area;
        }

        public static class ClassAreaBean {

            private String area_name;
            private String equipment_serial;
            private String serial_img;
            private int channel_no;
            /**
             * online is an int, not a boolean, and its values are not defined here, so compare it
             * against what the payload actually sends.
             */
            private int online;

            public String getArea_name() {
                return area_name;
            }

            public String getEquipment_serial() {
                return equipment_serial;
            }

            public String getSerial_img() {
                return serial_img;
            }

            public int getChannel_no() {
                return channel_no;
            }

            public int getOnline() {
                return online;
            }
        }

        public static class PublicAreaBean {

            private String area_name;
            private String equipment_serial;
            private String serial_img;
            private int channel_no;
            private int online;

            public String getArea_name() {
                return area_name;
            }

            public String getEquipment_serial() {
                return equipment_serial;
            }

            public String getSerial_img() {
                return serial_img;
            }

            public int getChannel_no() {
                return channel_no;
            }

            public int getOnline() {
                return online;
            }
        }
    }

    public static class KitchenAreaBean {

        private String area_name;
        private String equipment_serial;
        private String serial_img;
        private int channel_no;
        private int online;

        public String getArea_name() {
            return area_name;
        }

        public String getEquipment_serial() {
            return equipment_serial;
        }

        public String getSerial_img() {
            return serial_img;
        }

        public int getChannel_no() {
            return channel_no;
        }

        public int getOnline() {
            return online;
        }
    }
}
