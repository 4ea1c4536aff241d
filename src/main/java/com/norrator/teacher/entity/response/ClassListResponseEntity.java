/*
 * Parsed class list whose Serializable rows hold a class's fields plus a checked flag; only id and
 * checked can be changed after parsing.
 */
package com.norrator.teacher.entity.response;

import java.io.Serializable;
import java.util.List;

public class ClassListResponseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String name;
        private String class_name;
        private String class_grade;
        /**
         * Integer, not int, so a missing class_number reads null; unboxing it to int then throws
         * NullPointerException.
         */
        private Integer class_number;
        private String class_type;
        private String class_alias;
        /**
         * Typed Object, so whatever JSON type arrives is kept in the parser's own form (with Gson,
         * a number becomes a Double); callers must check the type before use.
         */
        private Object limit_number;
        private Object entrance_time;
        /**
         * checked starts false and is changed only through setChecked.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        /**
         * setId is the only setter among the reply fields, so a row's id can be replaced after
         * parsing.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getClass_grade() {
            return class_grade;
        }

        public Integer getClass_number() {
            return class_number;
        }

        public String getClass_type() {
            return class_type;
        }

        public String getClass_alias() {
            return class_alias;
        }

        public Object getLimit_number() {
            return limit_number;
        }

        public Object getEntrance_time() {
            return entrance_time;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
