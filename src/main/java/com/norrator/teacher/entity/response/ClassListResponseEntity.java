package com.norrator.teacher.entity.response;

import java.io.Serializable;
import java.util.List;

public class ClassListResponseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String name;
        private String class_name;
        private String class_grade;
        private Integer class_number;
        private String class_type;
        private String class_alias;
        private Object limit_number;
        private Object entrance_time;
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getClass_grade() {
            return class_grade;
        }

        public void setClass_grade(String class_grade) {
            this.class_grade = class_grade;
        }

        public Integer getClass_number() {
            return class_number;
        }

        public void setClass_number(Integer class_number) {
            this.class_number = class_number;
        }

        public String getClass_type() {
            return class_type;
        }

        public void setClass_type(String class_type) {
            this.class_type = class_type;
        }

        public String getClass_alias() {
            return class_alias;
        }

        public void setClass_alias(String class_alias) {
            this.class_alias = class_alias;
        }

        public Object getLimit_number() {
            return limit_number;
        }

        public void setLimit_number(Object limit_number) {
            this.limit_number = limit_number;
        }

        public Object getEntrance_time() {
            return entrance_time;
        }

        public void setEntrance_time(Object entrance_time) {
            this.entrance_time = entrance_time;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
