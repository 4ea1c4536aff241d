package com.norrator.teacher.entity.response;

public class UserInfoResponseEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String user_name;
        private String phone;
        private String head_portrait;
        private int type;

        public String getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public int getType() {
            return type;
        }
    }
}
