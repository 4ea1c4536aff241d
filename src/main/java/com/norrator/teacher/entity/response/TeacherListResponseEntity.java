package com.norrator.teacher.entity.response;

import java.util.List;

public class TeacherListResponseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String user_name;
        private String role_name;

        public String getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getRole_name() {
            return role_name;
        }
    }
}
