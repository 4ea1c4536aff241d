/*
 * Models one teacher's detail: personal fields, school and role, and a list of classes, each with
 * an id and a name. All levels are read-only, and getData() and the class list may be null.
 */
package com.norrator.teacher.entity.response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TeacherDetailResponseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String user_name;
        /**
         * sex is an int whose values are not defined here, and birthday is a String, so any
         * parsing is up to the caller.
         */
        private int sex;
        private String birthday;
        private String phone;
        private String school_name;
        private String role_id;
        private String role_name;
        /**
         * Gson maps the JSON key class onto classX because class is a Java keyword; without this
         * annotation Gson would look for a classX key and leave the list null.
         */
        @SerializedName("class")
        private List<ClassBean> classX;

        public String getUser_name() {
            return user_name;
        }

        public int getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getPhone() {
            return phone;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getRole_name() {
            return role_name;
        }

        public List<ClassBean> getClassX() {
            return classX;
        }

        public static class ClassBean {

            private String id;
            private String class_name;

            public String getId() {
                return id;
            }

            public String getClass_name() {
                return class_name;
            }
        }
    }
}
