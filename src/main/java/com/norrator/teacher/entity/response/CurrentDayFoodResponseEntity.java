/*
 * Models a list of entries, each with an int type, a remark, a path, an int date and a dateStr
 * string.
 */
package com.norrator.teacher.entity.response;

import java.util.List;

public class CurrentDayFoodResponseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int type;
        private String remark;
        private String path;
        /**
         * Only date lacks a setter, so the raw int stays as received while dateStr can be set
         * separately; nothing here keeps the two in step.
         */
        private int date;
        private String dateStr;

        public int getType() {
            return type;
        }

        /**
         * type, remark and path can be edited in place, and getData() returns the stored list
         * itself, so every holder of it sees those edits.
         */
        public void setType(int type) {
            this.type = type;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getDate() {
            return date;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }
    }
}
